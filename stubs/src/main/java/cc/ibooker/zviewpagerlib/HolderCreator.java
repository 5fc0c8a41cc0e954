// Stand-in for zviewpagerlib (HolderCreator): gives a new Holder for each banner page.
package cc.ibooker.zviewpagerlib;

public interface HolderCreator<H> {

    H createHolder();
}
