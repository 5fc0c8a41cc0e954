// Stand-in for zviewpagerlib (OnItemClickListener): a tap on a banner page, by its data position.
package cc.ibooker.zviewpagerlib;

public interface OnItemClickListener {

    void onItemClickListener(int position);
}
