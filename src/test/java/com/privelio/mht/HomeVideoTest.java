/*
 * Robolectric UI tests drive the home tab, category, search and video detail screens against a
 * local ApiServer, whose in-memory db the tests seed and read while holding the server lock. An
 * okhttp interceptor fails any request whose path contains the static offline text and counts each
 * refusal in refused. network() adds that interceptor to ApiGenerator.httpClient, backOnline
 * clears offline only after a new refusal, and the @After hook clears it again. Most steps click
 * or pull, then poll with waitUntil until an adapter count, a text, a drawable or the hosted
 * fragment changes.
 */
package com.privelio.mht;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

import com.privelio.mht.adapter.FirstAdapter;
import com.privelio.mht.bean.HomeVedioBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.ui.activity.CategoryActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.SearchActivity;
import com.privelio.mht.ui.activity.VideoDetailsActivity;
import com.privelio.mht.ui.fragment.CatalogFragment;
import com.privelio.mht.ui.fragment.CommentFragment;
import com.privelio.mht.ui.fragment.DetailFragment;
import com.privelio.mht.ui.fragment.FragmentFactory;
import com.privelio.mht.widget.VideoPlayerStandard;
import com.privelio.mht.ui.fragment.FristFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, categories and search, against the API stand-in. */
public class HomeVideoTest extends AppTestBase {

    /** While set, the app's requests whose path holds this text fail as without a network. */
    static volatile String offline;
    /** How many requests offline has failed. */
    static final AtomicInteger refused = new AtomicInteger();

    /**
     * offline is read once into a local, so a clear from another thread between the null check and
     * contains cannot cause a NullPointerException. The thrown IOException makes okhttp report the
     * call as failed. With offline set to "/" every request fails, because every encoded path
     * starts with a slash.
     */
    private static final Interceptor NETWORK = chain -> {
        String part = offline;
        if (part != null && chain.request().url().encodedPath().contains(part)) {
            refused.incrementAndGet();
            throw new IOException();
        }
        return chain.proceed(chain.request());
    };

    /** Waits until a request has failed since refused read before, then lets requests through. */
    static void backOnline(int before) {
        // Comparing against a count taken before the action means the screen's own request must
        // have failed before requests pass again. Clearing offline sooner would let that pending
        // request succeed.
        waitUntil(() -> refused.get() > before);
        offline = null;
    }

    /** Lets offline reach the screens opened from now on. */
    static void network() {
        // The contains check keeps repeated calls from stacking the interceptor. newBuilder keeps
        // the existing settings and interceptors. Only the static field is replaced, so clients
        // taken from it earlier stay unaffected.
        if (!ApiGenerator.httpClient.interceptors().contains(NETWORK)) {
            ApiGenerator.httpClient = ApiGenerator.httpClient.newBuilder().addInterceptor(NETWORK).build();
        }
    }

    @After
    public void online() {
        // A test that ends mid-outage would otherwise fail the next test's requests. The
        // interceptor stays installed and passes everything through while offline is null.
        offline = null;
    }

    /** Whether the app's progress dialog is on screen. */
    static boolean busy() {
        // Only the most recent dialog is checked, so a later dialog of another kind makes this
        // report false.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** How many rows the list shows once it has laid out. */
    static int shown(RecyclerView list) {
        // Idling the main looper for 20 ms runs pending layout passes. getChildCount then counts
        // attached row views, not adapter items, so an adapter can hold rows while this returns 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildCount();
    }

    /** A user the store knows, with a wallet and a pay password, signed in through the login screen. */
    static Intent signInWith(String phone, double balance, String payPwd) {
        synchronized (server) {
            ApiServer.User u = server.user(phone);
            if (u == null) {
                u = new ApiServer.User();
                // The id and nickname come from the phone's tail. For "13900031002", substring(6)
                // gives id 31002, and the detail test finds likes keyed "31002:2". substring(7)
                // gives nickname suffix "1002".
                u.id = Integer.parseInt(phone.substring(6));
                u.phone = phone;
                u.nickname = "用户" + phone.substring(7);
                server.db.users.add(u);
            }
            // These are overwritten for an existing user too, so a phone can be reused with a new
            // wallet state.
            u.balance = balance;
            u.pay_pwd = payPwd;
        }
        return signIn(phone);
    }

    /**
     * Scrolling lets the list bind the position. The loop idles in 20 ms steps until a holder
     * exists, so the final lookup cannot return null. The returned itemView is clicked or searched
     * by callers.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Free videos and audio in the store (other tests add some): the home list's two pages. */
    static int free() {
        synchronized (server) {
            // Counts type 1 or 2 items with is_charge 0 at call time, so items added earlier in
            // the same test are included.
            return (int) server.db.items.stream().filter(it -> (it.type == 1 || it.type == 2) && it.is_charge == 0).count();
        }
    }

    static HomeVedioBean.ResultBean firstRow(RecyclerView list) {
        // Reads the adapter's data rather than laid-out views. Data index 0 is shown at adapter
        // position 1: the home test clicks row 1 and expects id 12, the same id this returns.
        return ((FirstAdapter) list.getAdapter()).getData().get(0);
    }

    static void assertOpensDetail(Intent intent, int videoId, int type, int uid) {
        // Missing extras read as -1, so an intent lacking one fails unless -1 was expected.
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(videoId, intent.getIntExtra("videoId", -1));
        assertEquals(type, intent.getIntExtra("type", -1));
        assertEquals(uid, intent.getIntExtra("uid", -1));
    }

    @Test
    public void homeTabPagesFlipsFreeAndChargedAndOpensEachScreen() {
        // The shop is seeded first, so the five extra videos add to its items.
        CatalogPayTest.shop();
        synchronized (server) {
            // Five more old free videos make the free list two pages long.
            for (int i = 0; i < 5; i++) {
                ApiServer.Item it = new ApiServer.Item();
                // Ids 900 to 904, all type 2, owned by uid 2001.
                it.id = 900 + i;
                it.type = 2;
                it.uid = 2001;
                it.name = "旧视频" + i;
                it.url = server.url() + "/files/seed/v1.mp4";
                server.db.items.add(it);
            }
        }
        // Signed in with balance 0 and no pay password.
        MainActivity main = launch(signInWith("13900031001", 0, null));
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(0).performClick();
        // The view is read from the fragment that createFragment returns for FIRST, so this needs
        // to be the instance the tab shows.
        FristFragment home = (FristFragment) FragmentFactory.createFragment(FragmentFactory.FIRST);
        RecyclerView list = home.getView().findViewById(R.id.rv_first_recycler);
        // The first page is 10 rows plus the one extra adapter item.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 10);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.rv_first_swipeRefresh);
        refresh.autoLoadmore();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + free());
        // Idling three seconds lets the earlier load settle so autoLoadmore can start another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        refresh.autoLoadmore();
        // A third load finds nothing, and the latest toast says so.
        assertEquals("无法加载更多", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        refresh.autoRefresh();
        // A refresh drops back to the first page only.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 10);

        // Banner, category grid and recommendations.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.gvl_item_first_viewpager)).getChildAt(0);
        // The banner needs an adapter and a page before its first page can be instantiated.
        waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        // The banner turns by itself, so the first page is asked of its adapter, not of its children.
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // Banner page 0 opens video 1, type 2, owner 1001.
        assertOpensDetail(nextStarted(main), 1, 2, 1001);
        RecyclerView grid = home.getView().findViewById(R.id.rv_item_first_list);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // dashes is the parent of the first indicator. The first indicator shows, the second is
        // gone, and the grandparent's third child has zero height.
        View dashes = (View) home.getView().findViewById(R.id.tv_first_head_first).getParent();
        assertEquals(View.VISIBLE, dashes.findViewById(R.id.tv_first_head_first).getVisibility());
        assertEquals(View.GONE, dashes.findViewById(R.id.tv_first_head_sec).getVisibility());
        assertEquals(0, ((ViewGroup) dashes.getParent()).getChildAt(2).getHeight());
        // Grid row 1 opens the category screen for id "2", the music category that the third test
        // finds empty.
        row(grid, 1).performClick();
        Intent category = nextStarted(main);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("firstId"));
        assertEquals("音乐", category.getStringExtra("titleName"));
        // The right arrow opens recommended video 8, owner 1002.
        home.getView().findViewById(R.id.iv_first_category_right).performClick();
        assertOpensDetail(nextStarted(main), 8, 2, 1002);
        // Adapter position 1 is the first data row, video 12 of type 1.
        row(list, 1).performClick();
        assertOpensDetail(nextStarted(main), 12, 1, 1002);
        // The search bar opens the screen with searchId 1, which the search tests use for video
        // search.
        click(main, R.id.rl_first_ss_all);
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("searchId", 0));

        // The label flips to the charged list from its first page, and back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The list holds both pages again before the flip, so the flip is seen to reset rather
        // than append.
        refresh.autoLoadmore();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + free());
        click(main, R.id.tv_first_fragment_free);
        assertEquals(main.getString(R.string.charge_treasure), ((TextView) main.findViewById(R.id.tv_first_fragment_free)).getText());
        // The charged list starts at video 7.
        waitUntil(() -> "7".equals(firstRow(list).getId()));
        click(main, R.id.tv_first_fragment_free);
        // Flipping back reloads only the first free page, id 12 with 11 items, not the two pages
        // shown before.
        waitUntil(() -> "12".equals(firstRow(list).getId()) && list.getAdapter().getItemCount() == 1 + 10);
    }

    @Test
    public void categoryPagesFiltersBySubCategoryAndResets() {
        Intent intent = new Intent().putExtra("titleName", "电影").putExtra("firstId", "1");
        CategoryActivity category = launch(CategoryActivity.class, intent);
        RecyclerView list = category.findViewById(R.id.rv_category_list);
        RecyclerView subs = category.findViewById(R.id.ry_category_bottom_choice);
        TextView number = category.findViewById(R.id.tv_activity_category_number);
        // Category 1 holds 5 videos and 3 sub-categories.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && subs.getAdapter().getItemCount() == 3);
        assertEquals("电影", ((TextView) category.findViewById(R.id.activity_category_title)).getText());
        assertEquals("共5个视频", number.getText().toString());
        SmartRefreshLayout refresh = category.findViewById(R.id.srl_category_load);
        // All 5 rows are already shown, so the extra load must end without appending duplicates.
        refresh.autoLoadmore();
        waitUntil(() -> !refresh.isLoading());
        assertEquals(5, list.getAdapter().getItemCount());

        click(category, R.id.tv_category_filter);
        // Sub-category position 2 narrows the list to 3 videos, and the count text follows.
        row(subs, 2).performClick();
        click(category, R.id.tv_frame_layout_confirm);
        waitUntil(() -> "共3个视频".equals(number.getText().toString()));
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // The first filtered row opens video 3.
        assertOpensDetail(nextStarted(category), 3, 2, 1001);
        // Reset brings back all 5 rows.
        click(category, R.id.tv_frame_layout_reset);
        waitUntil(() -> "共5个视频".equals(number.getText().toString()));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** Whether each row the category list shows has its picture (one arriving lays the list out again). */
    static boolean pictured(RecyclerView list) {
        // shown(list) is evaluated again on each pass and idles the looper each time, so a
        // relayout caused by an arriving picture is seen. An empty list counts as pictured.
        for (int i = 0; i < shown(list); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_item_category_main_iv)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void categorySpinnersEndAndClearedRowsGoWhenAPageFailsOrIsEmpty() {
        // Music has no videos: a pull comes back empty, and the next pull refreshes again.
        CategoryActivity music = launch(CategoryActivity.class, new Intent().putExtra("titleName", "音乐").putExtra("firstId", "2"));
        SmartRefreshLayout pull = music.findViewById(R.id.srl_category_load);
        // Both pulls must end. autoRefresh returning true the second time shows the layout accepts
        // a new refresh after an empty result.
        for (int i = 0; i < 2; i++) {
            assertTrue(pull.autoRefresh());
            waitUntil(() -> !pull.isRefreshing());
        }

        // Installed before launch, so this screen's client can be failed.
        network();
        Intent intent = new Intent().putExtra("titleName", "电影").putExtra("firstId", "1");
        CategoryActivity category = launch(CategoryActivity.class, intent);
        RecyclerView list = category.findViewById(R.id.rv_category_list);
        RecyclerView subs = category.findViewById(R.id.ry_category_bottom_choice);
        SmartRefreshLayout refresh = category.findViewById(R.id.srl_category_load);
        // Waiting for pictures keeps image loads from being refused once offline is set.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && subs.getAdapter().getItemCount() == 3 && pictured(list));
        offline = "/";
        assertTrue(refresh.autoRefresh());
        // Failed refresh and load-more must still close their spinners.
        waitUntil(() -> !refresh.isRefreshing());
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        click(category, R.id.tv_category_filter);
        row(subs, 2).performClick();
        // The count is taken just before confirm, so backOnline waits for the filter request's own
        // failure.
        int failed = refused.get();
        click(category, R.id.tv_frame_layout_confirm);
        // A failed filter page leaves no rows laid out.
        waitUntil(() -> shown(list) == 0);

        backOnline(failed);
        // The filter is still chosen, so confirming online loads its 3 rows.
        click(category, R.id.tv_frame_layout_confirm);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && shown(list) > 0 && pictured(list));
        offline = "/";
        failed = refused.get();
        // Reset while offline also clears the rows.
        click(category, R.id.tv_frame_layout_reset);
        waitUntil(() -> shown(list) == 0);
        backOnline(failed);
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && !refresh.isRefreshing());
    }

    @Test
    public void searchShowsArticleAvatarsAndClosesItsDialogWhenTheNetworkFails() {
        network();
        // Without a searchId the results are rows with an avatar image, which must load.
        SearchActivity articles = launch(SearchActivity.class, new Intent());
        ((EditText) articles.findViewById(R.id.et_search_input)).setText("如何拍好");
        click(articles, R.id.iv_search_search);
        RecyclerView list = articles.findViewById(R.id.rv_search_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ImageView avatar = row(list, 0).findViewById(R.id.iv_information_item_title_tx);
        waitUntil(() -> avatar.getDrawable() != null);
        // The second search fails, and its progress dialog must close.
        offline = "/";
        click(articles, R.id.iv_search_search);
        waitUntil(() -> !busy());

        // offline is still "/" here, so this video search fails as well and must close its dialog.
        SearchActivity videos = launch(SearchActivity.class, new Intent().putExtra("searchId", 1));
        ((EditText) videos.findViewById(R.id.et_search_input)).setText("山川");
        click(videos, R.id.iv_search_search);
        waitUntil(() -> !busy());
    }

    @Test
    public void searchByNameOpensTheDetailAndRefusesEmptyText() {
        SearchActivity search = launch(SearchActivity.class, new Intent().putExtra("searchId", 1));
        // Empty input is refused with a toast.
        click(search, R.id.iv_search_search);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_input)).setText("山川");
        click(search, R.id.iv_search_search);
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 2).performClick();
        // Opening a result also finishes the search screen.
        assertOpensDetail(nextStarted(search), 1, 2, 1001);
        assertTrue(search.isFinishing());
    }

    static void assertIcon(ImageView view, int drawable) {
        // sameAs compares size and pixels, so a swapped icon is detected whatever drawable
        // instance the view holds. The view must hold a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable)));
    }

    @Test
    public void videoDetailShowsTheItemTogglesLikeAndCollectSharesAndSwitchesTabs() {
        // Only the sign-in is needed; the detail screen is launched directly.
        signInWith("13900031002", 0, null);
        Intent intent = new Intent().putExtra("videoId", 2).putExtra("type", 2).putExtra("uid", 1001);
        VideoDetailsActivity detail = launch(VideoDetailsActivity.class, intent);
        TextView name = detail.findViewById(R.id.tv_video_details_name);
        waitUntil(() -> "山川纪行 第二集".equals(name.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_video_details_time)).getText().toString().endsWith("发布"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_video_details_eyes)).getText().toString().endsWith("看过"));
        assertEquals("时长25:30", ((TextView) detail.findViewById(R.id.tv_video_details_video_time)).getText().toString());
        assertEquals("评论(0)", ((TextView) detail.findViewById(R.id.tv_video_detail_comment_view)).getText().toString());
        VideoPlayerStandard player = detail.findViewById(R.id.jcvps_video_details_sp);
        assertEquals(server.url() + "/files/seed/v2.mp4", player.getCurrentUrl().toString());
        // Charged and not bought: playback is paused and rewound at the end of the preview.
        long[] media = {-1, 0};
        JZVideoPlayer.setMediaInterface(new JZMediaSystem() {
            @Override
            public void pause() {
                media[1]++;
            }

            @Override
            public void seekTo(long time) {
                media[0] = time;
            }
        });
        // Progress 10, not from the user, ends the preview: one pause, a seek to 0 and the
        // please_buy toast. The default media interface is restored right after so later players
        // are unaffected.
        player.onProgressChanged(null, 10, false);
        JZVideoPlayer.setMediaInterface(new JZMediaSystem());
        assertEquals(detail.getString(R.string.please_buy), ShadowToast.getTextOfLatestToast());
        assertEquals(0, media[0]);
        assertEquals(1, media[1]);
        // The catalog tab is shown first.
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout) instanceof CatalogFragment);

        ImageView like = detail.findViewById(R.id.iv_article_detail_five);
        assertIcon(like, R.drawable.butoon_dianzan);
        click(detail, R.id.rl_article_detail_five);
        waitForToast("点赞成功");
        assertIcon(like, R.drawable.butoon_quxiaodainzan);
        ImageView collect = detail.findViewById(R.id.iv_article_detail_collect);
        click(detail, R.id.rl_article_detail_collect);
        waitForToast("收藏成功");
        assertIcon(collect, R.drawable.bnt_shouchang);
        click(detail, R.id.rl_article_detail_collect);
        waitForToast("已取消收藏");
        assertIcon(collect, R.drawable.bnt_weishouchang);
        // The db keys are "userId:videoId". The like stays, while collecting twice removes the
        // collect.
        assertTrue(server.db.likes.contains("31002:2"));
        assertFalse(server.db.collects.contains("31002:2"));

        click(detail, R.id.rl_article_detail_share);
        // The share popup is the application's latest popup window.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.rl_share_chat).performClick();
        waitForToast(detail.getString(R.string.share_succes));

        // Not bought: the charged item's download is refused.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_video_detail_download).getVisibility());
        click(detail, R.id.rl_video_detail_download);
        assertEquals(detail.getString(R.string.please_buy), ShadowToast.getTextOfLatestToast());

        // Each tab swaps the fragment in the same frame layout.
        click(detail, R.id.rl_video_detail_detail);
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout) instanceof DetailFragment);
        click(detail, R.id.rl_video_detail_comment);
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_video_detail_frame_layout) instanceof CommentFragment);
    }
}
