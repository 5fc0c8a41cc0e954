// Stand-in for zviewpagerlib (GeneralVpLayout): a ViewPager banner whose pages come from Holders,
// with a row of indicator dots, auto-scrolling between start() and stop(), and page taps.
package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class GeneralVpLayout<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private List<T> data;
    private int focusedPoint;
    private int normalPoint;
    private int duration = 3000;
    private boolean scrollable = true;
    private OnItemClickListener onItemClickListener;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, duration);
        }
    };

    public GeneralVpLayout(Context context) {
        this(context, null);
    }

    public GeneralVpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollable && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pointLayout = new LinearLayout(context);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(pointLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    public <H extends Holder<T>> GeneralVpLayout<T> init(final HolderCreator<H> creator, final List<T> data) {
        this.data = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updatePoints();
        return this;
    }

    public GeneralVpLayout<T> setPageIndicator(int focusedRes, int normalRes) {
        focusedPoint = focusedRes;
        normalPoint = normalRes;
        updatePoints();
        return this;
    }

    public GeneralVpLayout<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        pointLayout.setLayoutParams(params);
        return this;
    }

    public GeneralVpLayout<T> setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Milliseconds between automatic page turns.
     */
    public GeneralVpLayout<T> setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Whether the user may swipe between pages.
     */
    public GeneralVpLayout<T> setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    public GeneralVpLayout<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void start() {
        stop();
        postDelayed(turning, duration);
    }

    public void stop() {
        removeCallbacks(turning);
    }

    private void updatePoints() {
        int count = data == null ? 0 : data.size();
        while (pointLayout.getChildCount() > count) {
            pointLayout.removeViewAt(pointLayout.getChildCount() - 1);
        }
        while (pointLayout.getChildCount() < count) {
            ImageView point = new ImageView(getContext());
            point.setPadding(4, 0, 4, 0);
            pointLayout.addView(point);
        }
        for (int i = 0; i < count; i++) {
            int res = i == viewPager.getCurrentItem() ? focusedPoint : normalPoint;
            ((ImageView) pointLayout.getChildAt(i)).setImageResource(res);
        }
    }
}
