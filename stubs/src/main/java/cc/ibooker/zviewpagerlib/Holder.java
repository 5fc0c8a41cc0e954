// Stand-in for zviewpagerlib (Holder): makes and fills the view of one banner page.
package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
