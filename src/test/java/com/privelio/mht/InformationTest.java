/*
 * Robolectric tests drive the app's feed, post detail, comment list, posting screen, own-articles
 * list, favourites and red-packet ads against the stub API server held by the test base. The post
 * and comment helpers write straight into the server's store under its lock and record each object
 * in a per-test list, so the @After method can hide or remove it. Most tests sign up a fresh
 * phone, switch to a tab, click views, and idle the main looper so answers and layout reach the
 * screen. A failing request is forced by swapping the user's server token and undone by restoring
 * the saved one.
 */
package com.privelio.mht;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.CommentListBean;
import com.privelio.mht.camera.PhotoPickerActivity;
import com.privelio.mht.camera.ShowImageListActivity;
import com.privelio.mht.ui.activity.ArticleUpActivity;
import com.privelio.mht.ui.activity.CollectionActivity;
import com.privelio.mht.ui.activity.CommentRelayActivity;
import com.privelio.mht.ui.activity.InformationArticleActivity;
import com.privelio.mht.ui.activity.InformationCommentActivity;
import com.privelio.mht.ui.activity.MainActivity;
import com.privelio.mht.ui.activity.MineArticleActivity;
import com.privelio.mht.ui.fragment.FragmentFactory;
import com.privelio.mht.ui.fragment.InformationFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information feed, a post and its comments, posting, my articles, a favourited article, red-packet ads. */
public class InformationTest extends AppTestBase {

    /**
     * Static, so ids keep rising across all tests in a run; posts, comments and ads made here all
     * draw from this one counter, so no two of them share an id.
     */
    private static int nextId = 90000;
    /**
     * Posts this test added, including ones the app uploaded (the posting test adds those after
     * the upload); they are flagged gone after the test, not removed.
     */
    private final List<ApiServer.Item> made = new ArrayList<>();
    /**
     * Comments and ads added by this test, removed from the store by identity after the test.
     */
    private final List<ApiServer.Comment> comments = new ArrayList<>();
    private final List<ApiServer.Ad> ads = new ArrayList<>();

    /** Posts, comments and ads a test added to the store leave it again, so it stays as seeded. */
    @After
    public void dropPosts() {
        // Every store change in this class holds the server's lock, so it can't interleave with
        // other code locking the same object.
        synchronized (server) {
            // Posts are hidden by their gone flag rather than removed, and the first test's count
            // of feed posts filters on that flag too.
            for (ApiServer.Item it : made) {
                it.gone = true;
            }
            server.db.comments.removeAll(comments);
            server.db.ads.removeAll(ads);
        }
    }

    /**
     * Builds a type-5 item whose name and text are both the given text and whose time is in
     * seconds, like now(). Each image name becomes a URL under the server, so "p3.png" becomes
     * server.url() + "/files/seed/p3.png". The item is added to the store and to made.
     */
    private ApiServer.Item post(int uid, long time, String text, String... imgs) {
        ApiServer.Item it = new ApiServer.Item();
        it.id = nextId++;
        it.type = 5;
        it.uid = uid;
        it.name = it.text = text;
        it.time = time;
        for (String img : imgs) {
            it.imgs.add(server.url() + "/files/seed/" + img);
        }
        synchronized (server) {
            server.db.items.add(it);
        }
        made.add(it);
        return it;
    }

    /**
     * Adds a comment whose target is a post id; time is in seconds, so 1600000000 + i makes later
     * comments newer.
     */
    private void comment(int uid, int target, long time, String content) {
        ApiServer.Comment c = new ApiServer.Comment();
        c.id = nextId++;
        c.uid = uid;
        c.target = target;
        c.time = time;
        c.content = content;
        synchronized (server) {
            server.db.comments.add(c);
        }
        comments.add(c);
    }

    /** Signs a new user up through the register screen and returns the main screen it opens. */
    private static MainActivity signUp(String phone) {
        // MineSettingsTest.signUp only returns the intent for the main screen; launching it here
        // gives the tests a live MainActivity.
        return launch(MineSettingsTest.signUp(phone));
    }

    /**
     * Clicks the tab strip child at index and settles, then returns the root view of the fragment
     * FragmentFactory gives for that same index.
     */
    private static View tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(index).performClick();
        settle();
        return FragmentFactory.createFragment(index).getView();
    }

    /** Lets delayed work and layout passes run. */
    private static void settle() {
        // Advances the paused main looper's clock by 100 ms and runs what falls due, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Same as settle, but for a caller-chosen stretch of looper time, for work scheduled further
     * ahead.
     */
    private static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Scrolls and settles first, since findViewHolderForAdapterPosition returns null for a row
     * that is not laid out. An id of 0 clicks the whole row; any other id clicks that child of the
     * row.
     */
    private static void clickIn(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        // Unchecked cast: T must match the adapter's item type, or the ClassCastException only
        // shows where an item is used.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static int indexOf(List<BaseInformationBean.ResultBean> rows, int id) {
        for (int i = 0; i < rows.size(); i++) {
            // Bean ids are strings, so the int id is turned into one before comparing.
            if (rows.get(i).getId().equals("" + id)) {
                return i;
            }
        }
        // -1 means the post is not in the loaded rows; openPost waits for a non-negative index
        // before using it.
        return -1;
    }

    /** Every row on screen shows its image strip exactly when its post has images. */
    private static void assertImageStrips(RecyclerView list) {
        // Only children the list has laid out are checked; getChildAdapterPosition maps each child
        // view back to its data row.
        List<BaseInformationBean.ResultBean> rows = rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            assertEquals(!rows.get(position).getImgurl().isEmpty(),
                    child.findViewById(R.id.ll_information_photos).getVisibility() == View.VISIBLE);
        }
    }

    private static InformationCommentActivity openPost(MainActivity main, RecyclerView feed, int id) {
        // The post must already be in the feed data before its row can be clicked; the started
        // intent is checked to target the comment screen before it is launched.
        waitUntil(() -> indexOf(rows(feed), id) >= 0);
        clickIn(feed, indexOf(rows(feed), id), 0);
        Intent open = nextStarted(main);
        assertEquals(InformationCommentActivity.class.getName(), open.getComponent().getClassName());
        return launch(open);
    }

    private static long now() {
        // Seconds, the unit of Item.time, so now() + 100 sorts ahead of the seeded
        // 1600000000-range posts.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Toast the app shows when the server turns the session down; tests wait for it after expire.
     */
    private static final String EXPIRED = "登录已失效，请重新登录";

    /** Ends the user's session on the server, as an expiry would; returns the token it had. */
    private static String expire(String phone) {
        // The whole swap holds the lock; the caller must put the returned token back before later
        // requests can pass.
        synchronized (server) {
            String token = server.user(phone).token;
            server.user(phone).token = "expired";
            return token;
        }
    }

    @Test
    public void feedPagesItsPostsWithTheirImagesAndTakesBackLikesAndCollects() {
        MainActivity main = signUp("13900040001");
        // Nine old posts with one image each, timed 1600000000 to 1600000008, so they sort below
        // the new imageless post.
        for (int i = 0; i < 9; i++) {
            post(1004, 1600000000 + i, "旧帖" + i, "p" + i + ".png");
        }
        // Timed 100 s in the future, so it is newest and must land in row 0.
        ApiServer.Item plain = post(1004, now() + 100, "没有图片的帖子");
        RecyclerView feed = tab(main, FragmentFactory.RECOMMEND).findViewById(R.id.rlv_information_list);
        InformationFragment fragment = (InformationFragment) FragmentFactory.createFragment(FragmentFactory.RECOMMEND);
        List<BaseInformationBean.ResultBean> rows = rows(feed);
        // The first page is expected to hold ten rows; the rest of the posts come from load more.
        waitUntil(() -> rows.size() == 10);
        assertEquals("" + plain.id, rows.get(0).getId());
        assertEquals("没有图片的帖子", rows.get(0).getText_url());
        assertImageStrips(feed);

        long all;
        // Counts the visible type-5 posts in the store, which the fully paged feed must end up
        // matching.
        synchronized (server) {
            all = server.db.items.stream().filter(it -> it.type == 5 && !it.gone).count();
        }
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.srl_information_refresh);
        // A page that fails to load is asked for again by the next load more.
        String token = expire("13900040001");
        // With the token swapped, this load more fails with the expiry toast; after the token is
        // back, the next load more must still reach all posts.
        refresh.autoLoadmore();
        waitForToast(EXPIRED);
        server.user("13900040001").token = token;
        later(3000);
        refresh.autoLoadmore();
        waitUntil(() -> rows.size() == all);
        later(3000);
        // A refresh that fails keeps the pages shown, so load more still starts after them.
        token = expire("13900040001");
        ShadowToast.reset();
        refresh.autoRefresh();
        waitForToast(EXPIRED);
        server.user("13900040001").token = token;
        later(3000);
        refresh.autoLoadmore();
        waitForToast("无法加载更多");
        assertEquals(all, rows.size());

        // A newer post with images takes the top row, whose view showed the post without images.
        ApiServer.Item pictured = post(1004, now() + 200, "有图的帖子", "a.png", "b.png");
        later(3000);
        refresh.autoRefresh();
        waitUntil(() -> rows.get(0).getId().equals("" + pictured.id));
        settle();
        assertImageStrips(feed);

        InformationCommentActivity post = openPost(main, feed, pictured.id);
        // Liking on the post screen sets RESULT_FIVE; handing that result to the main screen must
        // raise row 0's like count to "1" in the data and in the shown view.
        click(post, R.id.likeIv);
        waitForToast("点赞成功");
        assertEquals(InformationFragment.RESULT_FIVE, shadowOf(post).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, InformationCommentActivity.class),
                shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        settle();
        assertEquals("1", rows.get(0).getPoints_num());
        assertEquals("1", ((TextView) feed.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_recommend_finder_num)).getText().toString());

        InformationCommentActivity again = openPost(main, feed, pictured.id);
        // Collecting works the same way through the result: row 0 ends with is_collect 1 and a
        // collect count of "1".
        click(again, R.id.collectIv);
        waitForToast("收藏成功");
        shadowOf(main).receiveResult(new Intent(main, InformationCommentActivity.class),
                shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(1, rows.get(0).getIs_collect());
        assertEquals("1", rows.get(0).getCollect_num());
    }

    private static PopupWindow popup() {
        // The last popup window Robolectric saw anywhere in the app, so it must be read right
        // after the click that showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static CommentRelayActivity write(Intent intent, String text) {
        // Launches the compose screen and types the text but does not send; callers click send
        // themselves.
        CommentRelayActivity relay = launch(intent);
        ((EditText) relay.findViewById(R.id.commentTv)).setText(text);
        return relay;
    }

    /** Scrolls to the list's last item, as a user reaching its end would. */
    private static void toEnd(RecyclerView list) {
        // itemCount counts every item the adapter reports, so the scroll reaches the bottom of the
        // list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** How many comment fragments the screen holds in its comment container. */
    private static long commentLists(FragmentActivity screen, int container) {
        // Counts the fragments placed in the given container; after an activity is recreated, a
        // count of 1 shows the comment list was not added a second time.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == container).count();
    }

    @Test
    public void postShowsItsTextAndImagesAndTakesLikeCollectAndShare() {
        MainActivity main = signUp("13900040002");
        RecyclerView feed = tab(main, FragmentFactory.RECOMMEND).findViewById(R.id.rlv_information_list);
        // Seeded post 15; recreating the screen checks the restored state as well as the first
        // one.
        InformationCommentActivity post = controller(openPost(main, feed, 15)).recreate().get();
        assertEquals(1, commentLists(post, R.id.commentLayout));
        assertEquals("周末去爬山，山顶的风景太美了，推荐大家去看看。",
                ((TextView) post.findViewById(R.id.contentTv)).getText().toString());
        ViewGroup images = post.findViewById(R.id.imageLayout);
        // The seeded post has two images; clicking the second must open the preview at "2/2".
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        ShowImageListActivity preview = launch(nextStarted(post));
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.numView)).getText().toString());

        click(post, R.id.likeIv);
        waitForToast("点赞成功");
        click(post, R.id.collectIv);
        waitForToast("收藏成功");
        int uid = server.user("13900040002").id;
        // The server keys likes and collects as "uid:postId", so both must hold the same key.
        assertTrue(server.db.likes.contains(uid + ":15") && server.db.collects.contains(uid + ":15"));

        click(post, R.id.shareIv);
        PopupWindow share = popup();
        share.getContentView().findViewById(R.id.rl_share_chat).performClick();
        // Choosing the chat target must show the share-success toast and close the popup.
        waitForToast(post.getString(R.string.share_succes));
        assertFalse(share.isShowing());
    }

    @Test
    public void commentsLoadMoreAgainAfterACommentAndTakeLikesRepliesAndReports() {
        MainActivity main = signUp("13900040003");
        ApiServer.Item it = post(1004, now() + 300, "评论很多的帖子");
        // Eleven comments, one more than the first page of ten, so a second page is needed.
        for (int i = 0; i < 11; i++) {
            comment(1005, it.id, 1600000000 + i, "评论" + i);
        }
        RecyclerView feed = tab(main, FragmentFactory.RECOMMEND).findViewById(R.id.rlv_information_list);
        InformationCommentActivity post = openPost(main, feed, it.id);
        Fragment fragment = post.getSupportFragmentManager().findFragmentById(R.id.commentLayout);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        List<CommentListBean.ArticleBean> rows = rows(list);
        waitUntil(() -> rows.size() == 10);
        // The token is swapped before scrolling to the end, so the second page fails.
        String token = expire("13900040003");
        toEnd(list);
        later(1000);
        ArrayList<View> failed = new ArrayList<>();
        // Each check settles first, then looks for the retry text in the row at position 10, the
        // one after the ten loaded comments.
        waitUntil(() -> {
            settle();
            list.findViewHolderForAdapterPosition(10).itemView
                    .findViewsWithText(failed, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return !failed.isEmpty();
        });
        // With the token back, clicking that failed row retries the page and brings in the
        // eleventh comment.
        server.user("13900040003").token = token;
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        settle();
        later(1000);
        waitUntil(() -> rows.size() == 11);

        post.findViewById(R.id.inputLayoutText).performClick();
        Intent open = nextStarted(post);
        CommentRelayActivity relay = write(open, "我的评论");
        click(relay, R.id.sendBtn);
        waitUntil(relay::isFinishing);
        // The result goes back with null data; the post screen is then expected to reload the
        // comments from the first page.
        shadowOf(post).receiveResult(open, shadowOf(relay).getResultCode(), null);
        // After the reload the list shows one page again, ten rows, with the new comment first.
        waitUntil(() -> rows.size() == 10 && "我的评论".equals(rows.get(0).content));
        toEnd(list);
        later(1000);
        // Loading to the end again gives all twelve: the eleven seeded and the new one.
        waitUntil(() -> rows.size() == 12);

        clickIn(list, 0, R.id.condition_zan);
        waitForToast("点赞成功");
        assertEquals(1, rows.get(0).is_point);

        clickIn(list, 1, R.id.say_icon);
        relay = write(nextStarted(post), "回复一下");
        click(relay, R.id.sendBtn);
        waitUntil(relay::isFinishing);
        // Replies are stored with pid set to the replied comment's id, which the bean holds as a
        // string.
        int commentId = Integer.parseInt(rows.get(1).id);
        assertTrue(server.db.comments.stream().anyMatch(c -> c.pid == commentId && "回复一下".equals(c.content)));

        clickIn(list, 1, R.id.iv_more);
        // The report option in the row's popup opens the compose screen, where the reason and a
        // contact are filled in.
        popup().getContentView().findViewById(R.id.btn_report).performClick();
        relay = write(nextStarted(post), "广告内容");
        ((EditText) relay.findViewById(R.id.commentUserTv)).setText("13900040003");
        click(relay, R.id.sendBtn);
        waitForToast("举报成功，我们会尽快处理");
        assertTrue(relay.isFinishing());
        // The newest report in the store must name the comment that was reported.
        assertEquals(commentId, server.db.reports.get(server.db.reports.size() - 1).get("comment_id"));
    }

    @Test
    public void postingPickedImagesPutsThePostInTheFeedAndAnEmptyPostIsRefused() throws Exception {
        // Two tiny files in the cache dir stand for picked photos; their bytes don't matter, only
        // that the paths exist.
        List<String> pictures = new ArrayList<>();
        for (String name : new String[]{"g1.jpg", "g2.jpg"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            pictures.add(file.getPath());
        }
        Gallery.holding(pictures.toArray(new String[0]));
        // Camera and storage permissions are granted up front, before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = signUp("13900040004");
        View feedTab = tab(main, FragmentFactory.RECOMMEND);
        RecyclerView feed = feedTab.findViewById(R.id.rlv_information_list);
        feedTab.findViewById(R.id.iv_information_fragment_share).performClick();
        ((AdapterView<?>) popup().getContentView()).performItemClick(null, 0, 0);
        ArticleUpActivity up = launch(nextStarted(main));
        click(up, R.id.tv_article_up);
        // Posting with no content is refused at once with an empty-content toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        RecyclerView tiles = up.findViewById(R.id.rlv_article_list);
        clickIn(tiles, 0, R.id.imageView);
        Intent pick = nextStarted(up);
        PhotoPickerActivity picker = launch(pick);
        GridView grid = picker.findViewById(R.id.gv_photo_picker);
        // Grid items 1 and 2 are picked and returned to the posting screen as its result.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        click(picker, R.id.tv_photo_picker_done);
        shadowOf(up).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, tiles.getAdapter().getItemCount());
        String token = expire("13900040004");
        click(up, R.id.tv_article_up);
        waitForToast(EXPIRED);
        // A failed upload keeps all three items in the list.
        assertEquals(3, tiles.getAdapter().getItemCount());
        server.user("13900040004").token = token;
        ((EditText) up.findViewById(R.id.et_article_text)).setText("新发的帖子");
        click(up, R.id.tv_article_up);
        waitForToast("上传成功");
        assertTrue(up.isFinishing());
        int uid = server.user("13900040004").id;
        synchronized (server) {
            // Items the server made for this user are added to made, so dropPosts hides them too.
            server.db.items.stream().filter(it -> it.uid == uid).forEach(made::add);
        }

        ((SmartRefreshLayout) feedTab.findViewById(R.id.srl_information_refresh)).autoRefresh();
        List<BaseInformationBean.ResultBean> rows = rows(feed);
        waitUntil(() -> !rows.isEmpty() && "新发的帖子".equals(rows.get(0).getText_url()));
        // The uploaded post must carry both images, now stored under the server's /files/ path.
        assertEquals(2, rows.get(0).getImgurl().size());
        assertTrue(rows.get(0).getImgurl().get(0).startsWith(server.url() + "/files/"));
    }

    @Test
    public void myArticlesListOpenAndDeleteAndTheMineTabReloads() {
        MainActivity main = signUp("13900040005");
        int uid = server.user("13900040005").id;
        // Two posts of the user's own; second is newer (1600000200), so it is row 0 and first is
        // row 1.
        ApiServer.Item first = post(uid, 1600000100, "我的第一篇", "m.png");
        ApiServer.Item second = post(uid, 1600000200, "我的第二篇");
        View mine = tab(main, FragmentFactory.MINE);
        TextView count = mine.findViewById(R.id.tv_mine_article);
        // The Mine tab's article count must show both posts.
        waitUntil(() -> "2".equals(count.getText().toString()));
        mine.findViewById(R.id.ll_mine_article).performClick();
        Intent open = nextStarted(main);
        MineArticleActivity articles = launch(open);
        RecyclerView list = articles.findViewById(R.id.rlv_mine_article_list);
        List<BaseInformationBean.ResultBean> rows = rows(list);
        waitUntil(() -> rows.size() == 2);

        clickIn(list, 0, R.id.ll_mine_article_all);
        Intent detail = nextStarted(articles);
        assertEquals(InformationCommentActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's bean under "DATA"; row 0 is the newer post.
        assertEquals("" + second.id, ((BaseInformationBean.ResultBean) detail.getSerializableExtra("DATA")).getId());

        // Deleting row 1 removes first; the server flags it gone and the screen sets RESULT_OK.
        clickIn(list, 1, R.id.btn_mine_article_delete);
        waitUntil(() -> rows.size() == 1);
        assertTrue(first.gone);
        assertEquals(Activity.RESULT_OK, shadowOf(articles).getResultCode());
        // Handing RESULT_OK to the main screen must make the Mine tab reload its count to "1".
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void aFavouritedArticleShowsWithItsLikesAndComments() {
        MainActivity main = signUp("13900040006");
        int uid = server.user("13900040006").id;
        synchronized (server) {
            // Favourites are stored as "uid:postId" keys; seeded post 13 becomes one directly,
            // with no UI step.
            server.db.collects.add(uid + ":13");
        }
        comment(1003, 13, 1600000000, "写得很实用");
        tab(main, FragmentFactory.MINE).findViewById(R.id.ll_mine_collect).performClick();
        CollectionActivity collection = launch(nextStarted(main));
        RecyclerView list = collection.findViewById(R.id.ry_collection_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        clickIn(list, 0, R.id.rl_collection_all);
        // Recreated, so the restored article screen must hold exactly one comment list.
        InformationArticleActivity article = controller((InformationArticleActivity) launch(nextStarted(collection)))
                .recreate().get();
        assertEquals(1, commentLists(article, R.id.rv_information_comment));
        assertEquals("如何拍好一部纪录片", ((TextView) article.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("光影工作室", ((TextView) article.findViewById(R.id.nameTv)).getText().toString());
        RecyclerView comments = article.getSupportFragmentManager()
                .findFragmentById(R.id.rv_information_comment).getView().findViewById(R.id.recyclerView);
        List<CommentListBean.ArticleBean> rows = rows(comments);
        waitUntil(() -> rows.size() == 1);
        assertEquals("写得很实用", rows.get(0).content);

        click(article, R.id.rl_article_detail_five);
        waitForToast("点赞成功");
        // Liking from the article screen stores the same "uid:13" key form.
        assertTrue(server.db.likes.contains(uid + ":13"));
    }

    /** The red-packet tab; its rows are the ads newest first, so ad n is at row ads.size() - n. */
    private static ListView redPackets(MainActivity main) {
        ListView list = tab(main, FragmentFactory.RED_PACKED).findViewById(R.id.rv_redpacket_list);
        // Waits until every ad in the store has a row, so the row arithmetic in adRow holds.
        waitUntil(() -> list.getAdapter().getCount() == server.db.ads.size());
        settle();
        return list;
    }

    private static View adRow(ListView list, int ad) {
        // Row for ad n is size - n; with four ads, ad 2 sits at row 2.
        int position = server.db.ads.size() - ad;
        list.setSelection(position);
        settle();
        // A ListView only holds children for visible rows, so the child index is the row's offset
        // from the first visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void watchToTheEnd(View row) {
        SeekBar progress = row.findViewById(R.id.bottom_seek_progress);
        // setProgress only notifies listeners when the value changes, so going to 0 first makes
        // the move to 100 a real change even if the bar already stood at 100.
        progress.setProgress(0);
        progress.setProgress(100);
    }

    @Test
    public void watchingAnAdToItsEndClaimsItsRedPacketOnceADay() {
        MainActivity main = signUp("13900040007");
        ApiServer.User me = server.user("13900040007");
        ListView list = redPackets(main);
        View row = adRow(list, 2);
        // The row had to be scrolled to, so the offset in adRow is really used.
        assertTrue(list.getFirstVisiblePosition() > 0);
        row.findViewById(R.id.iv_jz_red).performClick();
        // Tapping the red packet before the ad has played through is refused with a toast.
        assertEquals("您必须看完本段广告才能领取红包", ShadowToast.getTextOfLatestToast());

        watchToTheEnd(row);
        waitForToast("领取成功");
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_jz_red).getVisibility());
        later(500);
        // After the claim the tab shows an overlay with the amount.
        View overlay = FragmentFactory.createFragment(FragmentFactory.RED_PACKED).getView().findViewById(R.id.ctl_red_red);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        String money = ((TextView) overlay.findViewById(R.id.iv_red_pack_money)).getText().toString();
        // The amount text after its first character must equal the balance the server now holds.
        assertEquals(Double.parseDouble(money.substring(1)), me.balance, 0.001);

        watchToTheEnd(row);
        // A second full watch the same day is refused and the balance stays the same.
        waitForToast("您今天已领取");
        assertEquals(Double.parseDouble(money.substring(1)), me.balance, 0.001);
    }

    @Test
    public void adsOutOfTimeOrOutOfPacketsPayNothing() {
        MainActivity main = signUp("13900040008");
        ListView list = redPackets(main);
        // Ad 3 is outside its claim window and ad 4 has no packets left; neither may add to the
        // zero balance.
        watchToTheEnd(adRow(list, 3));
        waitForToast("该视频不在领取时间段内");
        watchToTheEnd(adRow(list, 4));
        waitForToast("红包已领完");
        assertEquals(0, server.user("13900040008").balance, 0);
    }

    @Test
    public void aPageOfAdsThatFailsToLoadIsAskedForAgain() {
        // Ten extra ads inserted at the front of the store, so the tab holds more than one page of
        // ten.
        for (int i = 0; i < 10; i++) {
            ApiServer.Ad ad = new ApiServer.Ad();
            ad.id = nextId++;
            ad.uid = 1001;
            ad.title = "更早的广告" + i;
            ad.video_url = server.url() + "/files/seed/ad1.mp4";
            ad.img_src = server.url() + "/files/seed/ad1.png";
            ads.add(ad);
        }
        synchronized (server) {
            server.db.ads.addAll(0, ads);
        }
        MainActivity main = signUp("13900040009");
        ListView list = tab(main, FragmentFactory.RED_PACKED).findViewById(R.id.rv_redpacket_list);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        SmartRefreshLayout refresh = FragmentFactory.createFragment(FragmentFactory.RED_PACKED).getView()
                .findViewById(R.id.rfl_redpacket_list);
        String token = expire("13900040009");
        // The load more with the swapped token fails; after the token is back, the next one must
        // bring the count up to every ad in the store.
        refresh.autoLoadmore();
        waitForToast(EXPIRED);
        server.user("13900040009").token = token;
        settle();
        refresh.autoLoadmore();
        waitUntil(() -> list.getAdapter().getCount() == server.db.ads.size());
    }

    /** Idles the main looper for the given real time, so answers on their way arrive. */
    private static void idleFor(int millis) {
        // The condition only turns true once the wall clock passes end, so the wait lasts at least
        // millis of real time.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void leavingTheAdsRightAfterAClaimShowsNothingMoreOfIt() {
        MainActivity main = signUp("13900040010");
        watchToTheEnd(adRow(redPackets(main), 1));
        waitForToast("领取成功");
        // Tearing down the main screen right after a claim; later(1000) lets anything still
        // pending run.
        controller(main).pause().stop().destroy();
        later(1000);

        // A fresh main screen, since the old one was destroyed.
        main = launch(MainActivity.class, new Intent());
        View row = adRow(redPackets(main), 2);
        int toasts = ShadowToast.shownToastCount();
        // Both the watch and the teardown run while this thread holds the server's lock; if the
        // stub server takes the same lock to answer, the claim's answer can only arrive after the
        // screen is gone.
        synchronized (server) {
            watchToTheEnd(row);
            controller(main).pause().stop().destroy();
        }
        idleFor(1000);
        // No toast may appear from an answer that arrives after the screen was destroyed.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
