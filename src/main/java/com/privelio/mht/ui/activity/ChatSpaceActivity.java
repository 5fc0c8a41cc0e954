/*
 * Shows a paged feed of posts, either the signed-in user's or a friend's, under a header with
 * avatar, name and a background image, and lets the user like, comment, reply, delete, post and
 * change the background. initView reads the stored login data and the Intent extras, then wires
 * the adapter, header, refresh and load-more listeners; initData(Bundle) starts the first load,
 * which chains the first page with a background-image request. Refresh, load-more and reloads
 * after a new post go through getData. disposeData then merges each page into chatSpaceBeanList,
 * the list that backs FriendsCommentAdapter. Adapter clicks record listPos, itemIndex and type,
 * and the send button, the delete dialog and the delete and comment callbacks read them later, so
 * a click must come before sendComment or deleteSay. Every ChatService call subscribes on the io
 * scheduler and delivers on the main thread, and a result code of "1" means success throughout.
 */
package com.privelio.mht.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.FriendsCommentAdapter;
import com.privelio.mht.bean.ChatLikeSay;
import com.privelio.mht.bean.ChatSendComment;
import com.privelio.mht.bean.ChatSpaceBean;
import com.privelio.mht.bean.ChatSpaceFriendPostBean;
import com.privelio.mht.bean.ChatSpaceListPostBean;
import com.privelio.mht.bean.DeleteCommentBean;
import com.privelio.mht.bean.DeleteSayBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserIdPostBean;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.UserToken;
import com.privelio.mht.camera.SystemFunctionHelper;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.ChatService;
import com.privelio.mht.utils.BitmapUtil;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RequestBodyHelper;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;
import com.privelio.mht.widget.DividerItemDecorationVertical;
import com.privelio.mht.widget.PopupWindow.CommonPopupWindow;
import com.privelio.mht.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatSpaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in initView. The value 0 (CHAT_SPACE_MYSELF) shows the user's own feed
     * and offers posting. Any other value, including the -1 default when the extra is missing,
     * takes the friend path, which reads USER_ID, USER_NAME and USER_HEAD from the Intent.
     */
    public static String USER_STYLE = "USER_STYLE";
    public static int CHAT_SPACE_MYSELF = 0;
    public static int CHAT_SPACE_FRIEND = 1;

    @BindView(R.id.title)
    RelativeLayout titleLayout;
    @BindView(R.id.chat_space_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Not bound with BindView, because it sits inside the header view inflated in initView. Both
     * initData's background fetch and a successful postChatSpceBg load into it.
     */
    ImageView bgView;//顶部背景
    //评论
    @BindView(R.id.inputLayout)
    RelativeLayout inputLayout;
    @BindView(R.id.editView)
    EditText editView;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.sendView)
    TextView sendView;


    private ChatService chatService;
    /**
     * Holds only post items, while the adapter also shows a header at position 0, so every click
     * callback subtracts 1 from the adapter position before indexing here.
     */
    private ArrayList<Object> chatSpaceBeanList;
    private FriendsCommentAdapter friendsCommentAdapter;
    /**
     * Request code for ChatSendContentActivity. onActivityResult reloads from page 1 only for this
     * code with RESULT_OK, and hands any other OK result to helper.
     */
    private int REQUEST = 90;

    /**
     * True only during a pull-to-refresh. disposeData then replaces the list instead of appending
     * to it and resets the flag, so a second swipe is ignored until the first page arrives or
     * fails.
     */
    private boolean isLoading = false;
    /**
     * Next page to request, starting at 1. disposeData raises it after each non-empty page, so
     * after the first page nextPage is 2 and the next load-more asks for page 2.
     */
    private int nextPage = 1;
    /**
     * Rebuilt by every initData or getData call, for the current userStyle only. sendComment
     * reuses the matching bean for its refetch, so it relies on one of those calls having run
     * first.
     */
    private ChatSpaceListPostBean chatSpacePostBean = null;
    private ChatSpaceFriendPostBean chatSpaceFriendPostBean = null;

    private Observable<Result<ChatSpaceBean>> observable;
    /**
     * Holds the first page between initData's flatMap step and its subscriber. That way
     * disposeData gets the page only after the background request has also answered.
     */
    private Result<ChatSpaceBean> listResult;

    /**
     * Set by disposeData from the latest non-empty page and null until one arrives. sendComment
     * compares its page_num with nextPage.
     */
    private ChatSpaceBean.PageInfoBean pageInfoBean;
    private UserToken userToken;
    private UserInfo userInfo;

    /**
     * listPos and itemIndex keep the values of the latest adapter click until the next one.
     * Dialogs and network callbacks read them when they run, not when they were opened.
     */
    private int listPos;//标记选中的listview的Position
    private int itemIndex;//回复列表中的index

    /**
     * Values for type. type starts at 0, so until an item is clicked it matches neither, and
     * sendComment then fills neither say_id nor to_uid.
     */
    private static final int COMMENT = 666;
    private static final int REPLY = 665;
    private int type;//类型
    /**
     * Actions reported by the adapter. onClickItem and onClickCommentItem test only for SEND and
     * treat every other action as a delete.
     */
    public static final int SEND = 888;
    public static final int DELETE = 887;

    /**
     * Created when the background dialog opens, or on demand by onActivityResult and
     * onRequestPermissionsResult, always with the same listener and "chatSpaceBg" tag.
     */
    private SystemFunctionHelper helper;
    private CommonPopupWindow popupWindow;
    private RequestManager glide;

    private int userStyle;//区分自己的个人信息或者对方的个人信息
    private String userName, headStr;//用户名和头像
    private int userId;//用户id
    private boolean isCreate = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_chat_space;
    }

    @Override
    protected void initView() {
        glide = Glide.with(this);


        sendView.setOnClickListener(this);
        backIv.setOnClickListener(this);
        sendIv.setOnClickListener(this);
        // Both beans are parsed from the JSON stored under "userToken". userToken supplies
        // session_id, token and login_ip for every request, and userInfo supplies the user's own
        // nickname, avatar and session_id.
        userToken = XmlStorage.beanFromJson(this, "userToken", UserToken.class);
        userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);

        userStyle = getIntent().getIntExtra(USER_STYLE, -1);//查看朋友圈的类型;
        // On the own feed userId is the session_id, which initData sends as uid for the background
        // and postChatSpceBg sends as uid for the upload.
        if (userStyle == CHAT_SPACE_MYSELF) {
            userName = userInfo.nickname;
            headStr = userInfo.head_img;
            userId = userInfo.session_id;
            sendIv.setVisibility(View.VISIBLE);
        } else {
            userId = getIntent().getIntExtra("USER_ID", -1);
            LogUtil.e("-----------朋友id:" + userId);
            userName = getIntent().getStringExtra("USER_NAME");
            headStr = getIntent().getStringExtra("USER_HEAD");
            sendIv.setVisibility(View.INVISIBLE);
        }
        // Padding equal to the status bar height keeps the title content below the status bar.
        titleLayout.setPadding(0, CommonUtil.getStatusBarHeight(this), 0, 0);

        chatSpaceBeanList = new ArrayList<>();
        friendsCommentAdapter = new FriendsCommentAdapter(R.layout.item_chat_space, chatSpaceBeanList, this, new FriendsCommentAdapter.OnclickCommentListener() {
            @Override
            protected void onClickItem(int position, int action) {
                super.onClickItem(position, action);
                // The header takes adapter position 0, so position 3 maps to list index 2.
                listPos = position - 1;//去掉头布局
                type = COMMENT;
                // type is set before the branch, so both the input-box path and the delete dialog
                // see COMMENT.
                if (action == SEND) {
                    //对说说进行评论
                    ChatSpaceBean.SayListBean saysBean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(listPos);
                    inputLayout.setVisibility(View.VISIBLE);
                    editView.setHint("评论:" + saysBean.nickname);
                } else {
                    //删除说说
                    deleteSay(getResources().getString(R.string.chat_space_say));
                }
            }

            @Override
            protected void onClickCommentItem(int index, int position, int action) {
                super.onClickCommentItem(index, position, action);
                listPos = position - 1;//去掉头布局

                itemIndex = index;
                type = REPLY;
                if (action == SEND) {
                    //对象评论进行回复
                    ChatSpaceBean.SayListBean.ComReplyBean replyBean = ((ChatSpaceBean.SayListBean) chatSpaceBeanList.get(listPos)).com_reply.get(itemIndex);
                    inputLayout.setVisibility(View.VISIBLE);
                    editView.setHint("回复:" + replyBean.from_nickname);
                } else {
                    //删除回复
                    deleteSay(getResources().getString(R.string.chat_space_comment));
                }

            }

            @Override
            public void onClickLike(int position) {
                // Same header offset as the other callbacks. pos is passed on, so the like
                // callback updates the item that was clicked even if listPos changes meanwhile.
                int pos = position - 1;
                ChatLikeSay chatLikeSay = new ChatLikeSay();
                chatLikeSay.session_id = userToken.session_id;
                chatLikeSay.token = userToken.token;
                chatLikeSay.login_ip = userToken.login_ip;
                ChatSpaceBean.SayListBean sayListBean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(pos);
                // Ids arrive as strings. A non-numeric id would make Integer.parseInt throw
                // NumberFormatException here, before any request is sent.
                chatLikeSay.say_id = Integer.parseInt(sayListBean.id);
                if (sayListBean.point_status == 1) {
                    //说说已经点赞,执行取消点赞
                    cancelLike(chatLikeSay, pos);
                } else {
                    //点赞
                    sayLike(chatLikeSay, pos);
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(friendsCommentAdapter);
        recyclerView.addItemDecoration(new DividerItemDecorationVertical(this, linearLayoutManager.getOrientation(), false));

        //初始化头布局
        View headView = getLayoutInflater().inflate(R.layout.item_head_chat_space, null);
        RoundImageView headImageView = (RoundImageView) headView.findViewById(R.id.headIv);
        headImageView.setType(1);
        // A null or empty head URL shows the default user icon instead of starting a Glide load.
        if (!TextUtils.isEmpty(headStr))
            glide.load(headStr).asBitmap().into(headImageView);
        else
            headImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_photo));
        TextView userNameView = (TextView) headView.findViewById(R.id.userName);
        userNameView.setText(userName);
        bgView = (ImageView) headView.findViewById(R.id.bgView);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the own feed lets a tap on the background open the picker; on a friend's
                // feed the tap does nothing.
                if (userStyle == CHAT_SPACE_MYSELF) {
                    showBgDialog();
                }
            }
        });
        friendsCommentAdapter.addHeaderView(headView);

        chatService = ApiGenerator.createService(ChatService.class);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The isLoading guard drops extra swipes while a refresh is pending. The old list
                // stays on screen until disposeData clears it as the new first page arrives.
                if (!isLoading) {
                    hideKeyBoard();
                    nextPage = 1;
                    isLoading = true;
                    getData();
                }
            }
        });
        // Any child click inside an item closes the keyboard and hides the input row, so a
        // half-typed comment is dismissed.
        friendsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                hideKeyBoard();
            }
        });
        friendsCommentAdapter.setEnableLoadMore(true);
        // Load-more calls getData without resetting, so it asks for nextPage as left by the last
        // non-empty page, and disposeData appends the result.
        friendsCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.e("------------p:" + nextPage + "--------总页码:" + pageInfoBean.page_num);
                getData();
            }
        }, recyclerView);
    }

    private void showBgDialog() {
        // helper is created here, when the background dialog opens, and after a restart where its
        // result arrives. Its photo result comes back through onActionListener.
        helper = new SystemFunctionHelper(onActionListener, "chatSpaceBg", this);
        // This root is inflated only to measure its height. The popup builds its own view from the
        // same layout id, and -1 as width is Android's MATCH_PARENT.
        View root = LayoutInflater.from(this).inflate(R.layout.item_personal_head, null);
        CommonUtil.measureWidthAndHeight(root);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_personal_head)
                .setWidthAndHeight(-1, root.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        View.OnClickListener onPopIconClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = v.getId();
                                switch (id) {
                                    case R.id.btn_take_photo:
                                        // 拍照
                                        ToastUtil.showToast("拍照");
                                        helper.openCamera();
                                        if (popupWindow != null)
                                            popupWindow.dismiss();
                                        break;
                                    case R.id.btn_select_photo:
                                        // 相册
                                        ToastUtil.showToast("相册选取");
                                        helper.openPhotoAlbum();
                                        if (popupWindow != null)
                                            popupWindow.dismiss();
                                        break;
                                    case R.id.btn_cancel:
                                        if (popupWindow != null)
                                            popupWindow.dismiss();
                                        break;
                                }
                            }
                        };
                        view.findViewById(R.id.btn_take_photo).setOnClickListener(onPopIconClickListener);
                        view.findViewById(R.id.btn_select_photo).setOnClickListener(onPopIconClickListener);
                        view.findViewById(R.id.btn_cancel).setOnClickListener(onPopIconClickListener);
                    }
                }).create();
        // Anchored to the window's content root and shown at the bottom edge.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Path of the latest photo selection. postChatSpceBg uploads a compressed copy, and on success
     * shows this original local path in bgView without refetching.
     */
    private String filePath;
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String iconPath) {
            super.onPhotoSelect(iconPath);
            if (!TextUtils.isEmpty(iconPath)) {
                CommonUtil.openProgressDialog(ChatSpaceActivity.this);
                filePath = iconPath;
                postChatSpceBg();//上传背景图
            }
        }
    };

    /**
     * Uploads the new background as a request body built from a map of uid (as a string) and the
     * image File.
     */
    private void postChatSpceBg() {

        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("uid", userId + "");
        // The upload uses the file returned by BitmapUtil.compressImageUpload, not the selected
        // file itself.
        File file = new File(BitmapUtil.compressImageUpload(filePath));
        stringObjectMap.put("bg_img", file);
        chatService.changeChatSpaceBgView(RequestBodyHelper.getRequestBody(stringObjectMap).build()).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(result.getMessage());
                        // The server message is shown whether or not the upload succeeded, and
                        // only code "1" changes bgView.
                        if (result.getCode().equals("1")) {
                            glide.load(filePath).into(bgView);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to helper, which is recreated first if it is null
        // so the forward never meets a null helper.
        if (helper == null) helper = new SystemFunctionHelper(onActionListener, "chatSpaceBg", this);
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Confirmation dialog for deleting a post or a reply. message is display text only. The choice
     * between post and reply is made from type, listPos and itemIndex as they stand when the
     * positive button is pressed; the negative button just closes the dialog.
     */
    private void deleteSay(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatSpaceBean.SayListBean sayListBean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(listPos);
                // REPLY deletes the single reply at itemIndex through deleteReplyService. Any other
                // type deletes the whole post through deletePostService.
                if (type == REPLY) {
                    //删除回复
                    DeleteSayBean deleteSayBean = new DeleteSayBean();
                    deleteSayBean.session_id = userToken.session_id;
                    deleteSayBean.login_ip = userToken.login_ip;
                    deleteSayBean.token = userToken.token;
                    // Replies are deleted by their own id, parsed from the reply at itemIndex.
                    deleteSayBean.id = Integer.parseInt(sayListBean.com_reply.get(itemIndex).id);
                    deleteReplyService(sayListBean, deleteSayBean);
                } else {
                    DeleteCommentBean deleteCommentBean = new DeleteCommentBean();
                    deleteCommentBean.session_id = userToken.session_id;
                    deleteCommentBean.login_ip = userToken.login_ip;
                    deleteCommentBean.token = userToken.token;
                    // Posts are deleted by say_id, the post's id.
                    deleteCommentBean.say_id = Integer.parseInt(sayListBean.id);
                    deletePostService(sayListBean, deleteCommentBean);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * On code "1" removes the post at listPos, read when the response arrives, and refreshes the
     * whole adapter. The server message is shown in both outcomes.
     */
    private void deletePostService(ChatSpaceBean.SayListBean sayListBean, DeleteCommentBean deleteCommentBean) {
        chatService.postDelete(deleteCommentBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (result.getCode().equals("1")) {
                            chatSpaceBeanList.remove(listPos);
                            friendsCommentAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    private void deleteReplyService(final ChatSpaceBean.SayListBean sayListBean, DeleteSayBean deleteSayBean) {
        chatService.replyDelete(deleteSayBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (result.getCode().equals("1")) {
                            // Removes the reply from the same bean object, then stores that bean
                            // back at listPos so the adapter redraws it after
                            // notifyDataSetChanged.
                            sayListBean.com_reply.remove(itemIndex);
                            chatSpaceBeanList.set(listPos, sayListBean);
                            friendsCommentAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Likes the post at pos. On code "1" it updates the item locally instead of refetching.
     */
    private void sayLike(ChatLikeSay chatLikeSay, final int pos) {
        chatService.sayLike(chatLikeSay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.getCode().equals("1")) {
                            ChatSpaceBean.SayListBean bean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(pos);
                            // Marks the post liked and appends a like entry holding the user's
                            // session_id and nickname. A post with no like list yet gets a new one
                            // first, so the first like never meets a null list.
                            bean.point_status = 1;
                            ChatSpaceBean.SayListBean.PointBean pointBean = new ChatSpaceBean.SayListBean.PointBean();
                            pointBean.id = userInfo.session_id + "";
                            pointBean.nickname = userInfo.nickname;
                            if (bean.point == null) {
                                bean.point = new ArrayList<ChatSpaceBean.SayListBean.PointBean>();
                            }
                            bean.point.add(pointBean);
                            chatSpaceBeanList.set(pos, bean);
                            friendsCommentAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(result.getMessage());
                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Unlikes the post at pos. On code "1" it clears point_status and removes the user's own entry
     * locally.
     */
    private void cancelLike(ChatLikeSay chatLikeSay, final int pos) {
        chatService.cancelLike(chatLikeSay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.getCode().equals("1")) {
                            ChatSpaceBean.SayListBean bean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(pos);
                            bean.point_status = 0;
                            String id = userInfo.session_id + "";
                            // Removes the first entry whose id equals the user's session_id as a
                            // string. The break right after remove ends the for-each, because
                            // continuing after removing from a standard list such as ArrayList
                            // would throw ConcurrentModificationException.
                            for (ChatSpaceBean.SayListBean.PointBean pointBean : bean.point) {
                                if (pointBean.id.equals(id)) {
                                    bean.point.remove(pointBean);
                                    break;
                                }
                            }

                            chatSpaceBeanList.set(pos, bean);
                            friendsCommentAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(result.getMessage());
                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Closes the soft keyboard and hides the input row. It runs on refresh, on any item child
     * click and after a comment is sent.
     */
    private void hideKeyBoard() {
        CommonUtil.closeSoftKeyBoard(this);
        inputLayout.setVisibility(View.GONE);
    }


    /**
     * First load. It sends the same page request as getData, then chains a background-image
     * request for userId. The list appears only after both answer, and a refused page becomes an
     * error whose message is shown.
     */
    private void initData() {
        CommonUtil.openProgressDialog(this);

        //先抓朋友圈的数据

        if (userStyle == CHAT_SPACE_MYSELF) {
            //自己的朋友圈
            chatSpacePostBean = new ChatSpaceListPostBean();
            chatSpacePostBean.session_id = userToken.session_id;
            chatSpacePostBean.token = userToken.token;
            chatSpacePostBean.login_ip = userToken.login_ip;
            chatSpacePostBean.p = nextPage;
            LogUtil.d("------------自己上传朋友圈信息:p=" + chatSpacePostBean.p);
            observable = chatService.getChapSpaceBeans(chatSpacePostBean);
        } else {
            //朋友的朋友圈
            chatSpaceFriendPostBean = new ChatSpaceFriendPostBean();
            chatSpaceFriendPostBean.session_id = userToken.session_id;
            chatSpaceFriendPostBean.token = userToken.token;
            chatSpaceFriendPostBean.login_ip = userToken.login_ip;
            chatSpaceFriendPostBean.friend_id = userId;
            chatSpaceFriendPostBean.p = nextPage;
            LogUtil.d("------------朋友朋友圈信息:friend_id=" + chatSpaceFriendPostBean.friend_id + ",p=" + chatSpaceFriendPostBean.p);
            observable = chatService.getFriendsChapSpaceBean(chatSpaceFriendPostBean);
        }

        // flatMap comes before observeOn, so it runs off the main thread. The one-second sleep
        // therefore holds a background thread, not the UI.
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<ChatSpaceBean>, Observable<Result<String>>>() {
                    @Override
                    public Observable<Result<String>> call(Result<ChatSpaceBean> chatSpaceBeanResult) {
                        LogUtil.d("---------返回朋友圈信息:" + new Gson().toJson(chatSpaceBeanResult));
                        if (chatSpaceBeanResult.getCode().equals("1")) {
                            //抓背景
                            listResult = chatSpaceBeanResult;
                            try {
                                //延迟一秒
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            UserIdPostBean userIdPostBean = new UserIdPostBean();
                            userIdPostBean.uid = userId;
                            return chatService.getFriendsBg(userIdPostBean);
                        }
                        // Turning a refused page into Observable.error skips the background
                        // request and sends its message to the error handler below.
                        return Observable.error(new Throwable(chatSpaceBeanResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        CommonUtil.closeProgressDialog();
                        // disposeData runs before the background code is checked, so the list is
                        // shown even when the background request is refused, and bgView then keeps
                        // its current image.
                        disposeData(listResult);
                        if (result.getCode().equals("1")) {
                            // The error drawable is shown in bgView when the returned image fails
                            // to load.
                            glide.load(result.getData()).asBitmap().error(R.drawable.bg_chat_space_view).into(bgView);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the page is refused, either request fails, or disposeData
                        // is never called, so the list stays as it was.
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });


    }

    /**
     * Fetches one page only. Refresh, load-more and a new own post all come through here. The built
     * post bean is kept for sendComment's refetch.
     */
    private void getData() {
        CommonUtil.openProgressDialog(this);
        //先抓朋友圈的数据

        if (userStyle == CHAT_SPACE_MYSELF) {
            //自己的朋友圈
            chatSpacePostBean = new ChatSpaceListPostBean();
            chatSpacePostBean.session_id = userToken.session_id;
            chatSpacePostBean.token = userToken.token;
            chatSpacePostBean.login_ip = userToken.login_ip;
            chatSpacePostBean.p = nextPage;
            LogUtil.e("------------自己上传朋友圈信息:p=" + chatSpacePostBean.p);
            observable = chatService.getChapSpaceBeans(chatSpacePostBean);
        } else {
            //朋友的朋友圈
            chatSpaceFriendPostBean = new ChatSpaceFriendPostBean();
            chatSpaceFriendPostBean.session_id = userToken.session_id;
            chatSpaceFriendPostBean.token = userToken.token;
            chatSpaceFriendPostBean.login_ip = userToken.login_ip;
            chatSpaceFriendPostBean.friend_id = userId;
            chatSpaceFriendPostBean.p = nextPage;
            LogUtil.e("------------朋友朋友圈信息:friend_id=" + chatSpaceFriendPostBean.friend_id + ",p=" + chatSpaceFriendPostBean.p);
            observable = chatService.getFriendsChapSpaceBean(chatSpaceFriendPostBean);
        }

        // Unlike initData, this path fetches no background image.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ChatSpaceBean>>() {
                    @Override
                    public void call(Result<ChatSpaceBean> chatSpaceBeanResult) {
                        CommonUtil.closeProgressDialog();

                        // A refused page goes through disposeData too, which ends the refresh.
                        disposeData(chatSpaceBeanResult);
                        if (chatSpaceBeanResult.getCode().equals("1")) {
                            // On a refused page disposeData has already called loadMoreFail, so
                            // loadMoreComplete is only called after a successful page.
                            friendsCommentAdapter.loadMoreComplete();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        // Ends as disposeData ends a refused page.
                        if (isLoading) {
                            swipeRefreshLayout.setRefreshing(false);
                            isLoading = false;
                            chatSpaceBeanList.clear();
                            friendsCommentAdapter.notifyDataSetChanged();
                        }
                        // Every failure, refresh included, also marks load-more as failed.
                        friendsCommentAdapter.loadMoreFail();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Shared page handler. A pending refresh clears the list first so the new page replaces it;
     * otherwise the page is appended. For example, 10 posts shown with nextPage 2, plus a page of
     * 10, gives 20 posts and nextPage 3.
     */
    private void disposeData(Result<ChatSpaceBean> result) {
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            chatSpaceBeanList.clear();
            friendsCommentAdapter.notifyDataSetChanged();
        }
        LogUtil.e("------------页码:" + nextPage);
        LogUtil.e("--------朋友圈返回:" + new Gson().toJson(result));
        if (result.getCode().equals("1") && result.getData() != null) {
            //有数据
            if (result.getData().say_list.size() > 0) {
                chatSpaceBeanList.addAll(result.getData().say_list);
                pageInfoBean = result.getData().page_info;
                // nextPage moves on only after a non-empty page, so a failed or empty page is asked
                // for again next time.
                nextPage++;
                friendsCommentAdapter.setEnableLoadMore(true);
                friendsCommentAdapter.notifyDataSetChanged();
            } else {
                // An empty say_list is read as the end of the feed. Load-more stays off until a
                // later non-empty page, such as one from a refresh, turns it back on.
                friendsCommentAdapter.setEnableLoadMore(false);
                friendsCommentAdapter.loadMoreComplete();
            }

        } else {
            // A null data object is handled the same way as a code other than "1": load-more is
            // marked failed and the server message is shown.
            friendsCommentAdapter.loadMoreFail();
            ToastUtil.showToast(result.getMessage());
        }
    }


    @Override
    protected void initData(Bundle arg0) {
        // The saved-state bundle is ignored. The first load always starts from nextPage, which is
        // 1 on a new instance.
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST) {
                //刷新朋友圈数据
                nextPage = 1;
                chatSpaceBeanList.clear();
                getData();
            } else {
                // After a restart only the result arrives, so helper is made again here.
                if (helper == null) helper = new SystemFunctionHelper(onActionListener, "chatSpaceBg", this);
                // Any other OK result, such as a camera or album result, is passed to helper,
                // which reports the chosen image through onActionListener.
                helper.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backIv:
                finish();
                break;

            // The text is trimmed first, so whitespace-only input sends nothing.
            case R.id.sendView:
                String message = editView.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    sendComment(message);
                }
                break;
            case R.id.sendIv:
                //发布图文消息
                startActivityForResult(new Intent(this, ChatSendContentActivity.class), REQUEST);
                break;

        }
    }

    /**
     * Posts a comment or a reply to the post at listPos, then reloads every shown post.
     */
    private void sendComment(String message) {
        CommonUtil.openProgressDialog(this);
        ChatSendComment chatSendComment = new ChatSendComment();
        chatSendComment.session_id = userToken.session_id;
        chatSendComment.token = userToken.token;
        chatSendComment.login_ip = userToken.login_ip;
        chatSendComment.content = message;
        // Reads the target post at listPos, as set by the latest adapter click.
        ChatSpaceBean.SayListBean sayListBean = (ChatSpaceBean.SayListBean) chatSpaceBeanList.get(listPos);
        if (type == REPLY) {
            //回复
            ChatSpaceBean.SayListBean.ComReplyBean comReplyBean = sayListBean.com_reply.get(itemIndex);
            // A reply copies say_id, the author uid (sent as to_uid) and pid from the reply at
            // itemIndex. A comment takes say_id and to_uid from the post and leaves pid unset.
            chatSendComment.say_id = Integer.parseInt(comReplyBean.say_id);
            chatSendComment.to_uid = Integer.parseInt(comReplyBean.uid);
            chatSendComment.pid = Integer.parseInt(comReplyBean.pid);
        } else if (type == COMMENT) {
            //评论
            chatSendComment.say_id = Integer.parseInt(sayListBean.id);
            chatSendComment.to_uid = Integer.parseInt(sayListBean.uid);

        }

        LogUtil.e("----------发送评论:say_id=" + chatSendComment.say_id + ",to_uid=" + chatSendComment.to_uid);
        // Taken before sending, so the refetch asks for page 1 with per_num equal to this count.
        // For example, 25 posts shown gives p=1 and per_num=25, which returns the same span of
        // posts in one page.
        final int shown = chatSpaceBeanList.size();
        chatService.postComment(chatSendComment)
                .flatMap(new Func1<Result, Observable<Result<ChatSpaceBean>>>() {
                    @Override
                    public Observable<Result<ChatSpaceBean>> call(Result result) {
                        if (result.getCode().equals("1")) {

                            try {
                                //延迟一秒
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Every shown post again, as one page from the first.
                            if (userStyle == CHAT_SPACE_MYSELF) {
                                chatSpacePostBean.p = 1;
                                // per_num is set only on this stored bean. The next getData builds
                                // a fresh bean without it, so later pages go back to the server's
                                // default page size.
                                chatSpacePostBean.per_num = shown;
                                return chatService.getChapSpaceBeans(chatSpacePostBean);
                            } else {
                                chatSpaceFriendPostBean.p = 1;
                                chatSpaceFriendPostBean.per_num = shown;
                                return chatService.getFriendsChapSpaceBean(chatSpaceFriendPostBean);

                            }

                        }
                        // A refused comment becomes an error that the error handler shows, and the
                        // list is left unchanged.
                        return Observable.error(new Throwable(result.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ChatSpaceBean>>() {
                    @Override
                    public void call(Result<ChatSpaceBean> chatSpaceBeanResult) {
                        CommonUtil.closeProgressDialog();
                        LogUtil.e("--------AAA");
                        if (chatSpaceBeanResult.getCode().equals("1")) {
                            //发送成功
                            chatSpaceBeanList.clear();
                            chatSpaceBeanList.addAll(chatSpaceBeanResult.getData().say_list);
                            friendsCommentAdapter.setNewData(chatSpaceBeanList);
                            editView.setText("");
                            hideKeyBoard();
                            // page_num 2 with nextPage at 3 ends load-more. If nextPage is at or
                            // below page_num, load-more stays available.
                            if (pageInfoBean.page_num < nextPage) {
                                friendsCommentAdapter.loadMoreEnd();
                            }
                            ToastUtil.showToast("发送评论成功!");

                        } else {
                            // Reached when the comment was accepted but the refetch was refused.
                            // Load-more is marked failed and the message is shown.
                            friendsCommentAdapter.loadMoreFail();
                            ToastUtil.showToast(chatSpaceBeanResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.closeProgressDialog();
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }


}
