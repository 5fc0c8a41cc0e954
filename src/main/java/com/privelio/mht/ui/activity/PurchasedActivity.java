/*
 * Lists the user's purchased or downloaded items in three tabs (audio, video, article) and lets
 * them toggle edit mode, select items, and delete them locally and on the server. initView reads
 * STATE from the intent and the stored user session, sets the title and attaches the adapter.
 * initData then loads every list in one MineService call. Shared state drives every click:
 * mineBuyBean holds all three lists, which picks the tab shown, isFlag is edit mode, and number
 * counts selected items. Each handler updates the item select flags and number together, then
 * refreshes the adapter and the delete label.
 */
package com.privelio.mht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privelio.mht.R;
import com.privelio.mht.adapter.BuyDownAdapter;
import com.privelio.mht.bean.MineBuyBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.loginBean.DeleteMineBuyParameterBean;
import com.privelio.mht.bean.loginBean.MineBuyParameterBean;
import com.privelio.mht.global.ApiGenerator;
import com.privelio.mht.service.MineService;
import com.privelio.mht.utils.CommonUtil;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.RecyclerMannegerUtils;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @类描述: 下载管理 和 我的 通用
 * 通过标识位 判断是那个页面   我的购买   我的下载
 */
public class PurchasedActivity extends BaseActivity {

	@BindView(R.id.activity_purchased_title)
	TextView activityPurchasedTitle;
	@BindView(R.id.activity_download_compile)
	TextView activityDownloadCompile;
	@BindView(R.id.activity_download_text)
	TextView activityDownloadText;
	@BindView(R.id.activity_download_mp3)
	TextView activityDownloadMp3;
	@BindView(R.id.activity_download_video)
	TextView activityDownloadVideo;
	@BindView(R.id.activity_download_ry)
	RecyclerView recyclerView;
	@BindView(R.id.rl_download_back)
	RelativeLayout ivDownloadBack;
	@BindView(R.id.activity_download_dele_number)
	TextView activityDownloadDeleNumber;
	@BindView(R.id.activity_download_dialog_rl)
	LinearLayout activityDownloadDialogRl;
	@BindView(R.id.activity_download_rl)
	RelativeLayout titleLayout;
	@BindView(R.id.activity_download_select_all)
	TextView activityDownloadSelectAll;

	/**
	 * Title 上编辑的个数
	 */
	private int number = 0;
	/**
	 * true为显示， false为隐藏
	 */
	private boolean isFlag = false;
	/**
	 * true为全选， false为全不选
	 */
	private boolean isSelectAll = false;

	/**
	 * Current tab; starts at VIDEO, matching the adapter first bound to getVideo in initView and
	 * the video button that initData disables.
	 */
	private int which = VIDEO;

	/**
	 * Read from the intent; 555 gives the purchase title and the purchase endpoints, 554 the
	 * download title. Any other value, including -1 when the extra is missing, keeps the layout's
	 * title but uses the download endpoints.
	 */
	private int STATE;

	public static final int AUDIO = 1;
	public static final int VIDEO = 2;
	public static final int ARTICLE = 3;

	/**
	 * Replaced by a fresh instance in initView, which is the one actually used.
	 */
	private MineService service = ApiGenerator.createService(MineService.class);

	/**
	 * The list last pruned by deleteItem; the delete success handler shows it again.
	 */
	private List<MineBuyBean.baseBean> shortList = new ArrayList<>();

	private BuyDownAdapter downAdapter;
	private UserInfo userInfo;
	private MineBuyBean mineBuyBean;
	private Observable observable;

	@Override
	int setLayout() {
		return R.layout.activity_download_and_purchased;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		STATE = getIntent().getIntExtra("STATE", -1);
		service = ApiGenerator.createService(MineService.class);
		// Session read back from JSON stored under "userToken"; getData and deleteItem both take
		// session_id, token and login_ip from it.
		userInfo = XmlStorage.beanFromJson(this, "userToken", UserInfo.class);
		if (STATE == 555) {
			activityPurchasedTitle.setText(R.string.mine_buy);
		} else if (STATE == 554) {
			activityPurchasedTitle.setText(R.string.mine_download);
		}
		RecyclerMannegerUtils.setVerticalMannager(recyclerView, this);
		// Empty bean so the adapter has a list before the server replies; getData later swaps in a
		// new mineBuyBean, and handlers always read the current one.
		mineBuyBean = new MineBuyBean();
		downAdapter = new BuyDownAdapter(R.layout.item_download_mp3_and_mp4, mineBuyBean.getVideo());
		recyclerView.setAdapter(downAdapter);
		changeItemClick();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//异步加载
		CommonUtil.openProgressDialog(this);
		// A disabled tab button marks the selected tab, as ButtonIsEnable does later.
		activityDownloadVideo.setEnabled(false);
		getData();
		CommonUtil.closeProgressDialog();
	}

	@OnClick({R.id.activity_download_compile, R.id.activity_download_dele_number,
			R.id.activity_download_video, R.id.activity_download_select_all,
			R.id.rl_download_back, R.id.activity_download_mp3,
			R.id.activity_download_text})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.activity_download_compile:
				if (isFlag) {
					isFlag = false;
				} else {
					isFlag = true;
				}     //判断编辑按钮字样
				SelectAndDeleteIsVisible();
				break;
			case R.id.activity_download_dele_number:
				// Deletion runs only with a selection; the progress dialog opened here is closed
				// by either callback in deleteMineBuy.
				if (number > 0) {
					CommonUtil.openProgressDialog(this);
					deleteItem();
				}
				break;
			case R.id.activity_download_select_all:
				// Toggling select-all marks every item in the current tab and sets number to that
				// tab's size or 0.
				isSelectAll = !isSelectAll;
				notiyDataAll();
				buttonDeleIsVisible();
				break;
			case R.id.activity_download_mp3:
				// Switching tabs leaves edit mode and clears the count; since isSelectAll is now
				// false, notiyDataAll then clears every select flag on the new tab before showing
				// it.
				which = AUDIO;
				resetView();
				notiyDataAll();
				break;
			case R.id.activity_download_video:
				which = VIDEO;
				resetView();
				notiyDataAll();
				break;
			case R.id.activity_download_text:
				which = ARTICLE;
				resetView();
				notiyDataAll();
				break;
			case R.id.rl_download_back:
				finish();
				break;
		}
	}

	/**
	 * 重置
	 */
	private void resetView() {
		// Flags are reset first so the three view updates below reflect the cleared state.
		isSelectAll = false;
		isFlag = false;
		number = 0;
		SelectAndDeleteIsVisible();
		buttonDeleIsVisible();
		ButtonIsEnable();
	}

	/**
	 * 判断编辑时显示的字样
	 */
	private void SelectAndDeleteIsVisible() {
		// Passes edit mode to the adapter, then shows the select/delete bar and swaps the edit
		// button's label.
		downAdapter.setVisible(isFlag);
		if (isFlag) {
			activityDownloadDialogRl.setVisibility(View.VISIBLE);
			activityDownloadCompile.setText(R.string.down_cancel);
		} else {
			activityDownloadDialogRl.setVisibility(View.GONE);
			activityDownloadCompile.setText(R.string.Editor);
		}
	}


	/**
	 * 删除按钮显示选中个数
	 */
	private void buttonDeleIsVisible() {
		// With 0 selected the label is the plain delete string in gray; with 3 it becomes that
		// string followed by "( 3 )" in the accent color.
		if (number == 0) {
			activityDownloadDeleNumber.setText(R.string.dwon_dele);
			activityDownloadDeleNumber.setTextColor(getResources().getColor(R.color.wight_gray));
		} else {
			String s = getResources().getString(R.string.dwon_dele) + "( " + number + " )";
			activityDownloadDeleNumber.setText(s);
			activityDownloadDeleNumber.setTextColor(getResources().getColor(R.color.colorAccent));
		}
	}

	/**
	 * 处理导航按钮的样式
	 */
	private void ButtonIsEnable() {
		// Enables all three, then disables the current one, so exactly one tab button is disabled.
		activityDownloadMp3.setEnabled(true);
		activityDownloadVideo.setEnabled(true);
		activityDownloadText.setEnabled(true);

		switch (which) {
			case AUDIO:
				activityDownloadMp3.setEnabled(false);
				break;
			case VIDEO:
				activityDownloadVideo.setEnabled(false);
				break;
			case ARTICLE:
				activityDownloadText.setEnabled(false);
				break;
		}
	}

	/**
	 * 删除item内容
	 */
	private void deleteItem() {
		buttonDeleIsVisible();
		if (which == AUDIO) {
			shortList = mineBuyBean.getAudio();
		} else if (which == VIDEO) {
			shortList = mineBuyBean.getVideo();
		} else {
			shortList = mineBuyBean.getArticle();
		}
		LogUtil.d("------------删除刷新:" + number);
		if (number == 0) {
			ToastUtil.showToast(getString(R.string.no_select));
		} else {
			StringBuffer buffer = new StringBuffer();
			// Walks backward so removing an item never shifts the ones still to be visited. With
			// items 1 and 3 of five selected, their ids are appended in the order 3 then 1.
			for (int i = shortList.size() - 1; i >= 0; i--) {
				if (shortList.get(i).isSelect()) {
					MineBuyBean.baseBean baseBean = shortList.get(i);
					shortList.remove(baseBean);
					buffer.append(baseBean.getId() + ",");
				}
			}
			// Drops the trailing comma, e.g. "12,7," becomes "12,7".
			String idstr = buffer.substring(0, buffer.lastIndexOf(","));
			LogUtil.d("------------删除:" + idstr);
			// The local list and count change before the server answers; the request below carries
			// the joined ids as del_ids.
			number = 0;
			downAdapter.setNotifyData(shortList);
			buttonDeleIsVisible();

			String session = String.valueOf(userInfo.session_id);
			DeleteMineBuyParameterBean deleteMineBuyParameterBean = new DeleteMineBuyParameterBean();
			deleteMineBuyParameterBean.session_id = session;
			deleteMineBuyParameterBean.token = userInfo.token;
			deleteMineBuyParameterBean.login_ip = userInfo.login_ip;
			deleteMineBuyParameterBean.del_ids = idstr;
			deleteMineBuy(deleteMineBuyParameterBean);
		}
	}

	/**
	 * 改变所有item选中中状态
	 */
	private void notiyDataAll() {
		LogUtil.d("--------刷新:" + isFlag);
		List<MineBuyBean.baseBean> baseBeans;
		// Picks the same list for each tab as changeItemClick, though the branches are ordered
		// differently.
		if (which == AUDIO) {       //mp3
			baseBeans = mineBuyBean.getAudio();
		} else if (which == VIDEO) {
			baseBeans = mineBuyBean.getVideo();
		} else {
			baseBeans = mineBuyBean.getArticle();
		}
		for (MineBuyBean.baseBean bean : baseBeans) {
			bean.setSelect(isSelectAll);
		}
		if (isSelectAll) {
			number = baseBeans.size();
		} else {
			number = 0;
		}
		downAdapter.setNotifyData(baseBeans);
	}


	/**
	 * 点击事件
	 */
	private void changeItemClick() {
		LogUtil.d("----------改变item");
		downAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// In edit mode a tap toggles one item. With 3 items and 2 selected, tapping the
				// third makes number 3, equal to the size, so isSelectAll turns true and the next
				// select-all click clears them all.
				if (isFlag) {       //处于编辑状态
					List<MineBuyBean.baseBean> baseBeans;
					if (which == AUDIO) {
						baseBeans = mineBuyBean.getAudio();
					} else if (which == ARTICLE) {
						baseBeans = mineBuyBean.getArticle();
					} else {
						baseBeans = mineBuyBean.getVideo();
					}
					if (baseBeans.get(position).isSelect()) {
						baseBeans.get(position).setSelect(false);
						number--;
					} else {
						baseBeans.get(position).setSelect(true);
						number++;
					}
					if (number == baseBeans.size()) {
						isSelectAll = true;
					} else {
						isSelectAll = false;
					}
					adapter.notifyDataSetChanged();
					buttonDeleIsVisible();
				} else {
					// Outside edit mode a tap opens VideoDetailsActivity with the item's id, its
					// type and uid 0. The ARTICLE tab has no case, so nothing starts there.
					Intent intent = new Intent(PurchasedActivity.this, VideoDetailsActivity.class);
					switch (which) {
						case AUDIO:
							intent.putExtra("videoId", Integer.valueOf(mineBuyBean.getAudio().get(position).getAudio_id()));
							intent.putExtra("type", mineBuyBean.getAudio().get(position).getType());
							intent.putExtra("uid", 0);
							startActivity(intent);
							break;
						case VIDEO:
							intent.putExtra("videoId", Integer.valueOf(mineBuyBean.getVideo().get(position).getVideo_id()));
							intent.putExtra("type", mineBuyBean.getVideo().get(position).getType());
							intent.putExtra("uid", 0);
							startActivity(intent);
							break;
					}
				}
			}
		});
	}

	/**
	 * 拉取后台数据
	 */
	private void getData() {
		MineBuyParameterBean mineBuyParameterBean = new MineBuyParameterBean(
				userInfo.session_id, userInfo.token, userInfo.login_ip);
		LogUtil.e("post:" + STATE);

		// Same STATE split as in initView: 555 loads purchases, every other value loads downloads.
		if (STATE == 555) {
			observable = service.loadMineBuy(mineBuyParameterBean);
		} else {
			observable = service.loadMineDownload(mineBuyParameterBean);
		}
		// The request runs on the io scheduler and the result arrives on the main thread, so the
		// callback can touch views.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<MineBuyBean>>() {
					@Override
					public void call(Result<MineBuyBean> valueResult) {
						LogUtil.d("-----------我的返回:" + new Gson().toJson(valueResult));
						// Only code "1" with non-null data replaces the bean. The list shown is
						// then the current tab's, which may have changed while loading. Other
						// replies are only logged.
						if (valueResult.getCode().equals("1") && valueResult.getData() != null) {
							mineBuyBean = valueResult.getData();
							downAdapter.setNotifyData(which == AUDIO ? mineBuyBean.getAudio()
									: which == ARTICLE ? mineBuyBean.getArticle() : mineBuyBean.getVideo());
						} else {
							LogUtil.e(valueResult.getMessage());
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Failures are only logged; the list on screen stays as it was.
						LogUtil.e("------------" + throwable.getMessage());
					}
				});
	}

	/**
	 * 编辑 批量删除
	 */
	private void deleteMineBuy(DeleteMineBuyParameterBean bean) {
		LogUtil.d("--------批量删除post:" + bean.del_ids);
		Observable<Result<String>> observable;
		// Same STATE split as getData, so deletions go to the list that was loaded.
		if (STATE == 555) {
			observable = service.loadDeletMineBuy(bean);
		} else {
			observable = service.loadDeletMineDownload(bean);
		}

		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<String>>() {
					@Override
					public void call(Result<String> result) {
						// Closed in both the success and error callbacks, pairing with the open in
						// onViewClicked.
						CommonUtil.closeProgressDialog();
						LogUtil.d("------------删除返回:" + new Gson().toJson(result));
						if (result.getCode().equals("1") && result.getData() != null) {
							LogUtil.e("loadDeletMineBuy-------cg" + result.getMessage());
							// On success shows the already pruned shortList again and zeroes the
							// count and delete label.
							downAdapter.setNotifyData(shortList);
							number = 0;
							buttonDeleIsVisible();
						} else {
							LogUtil.e("loadDeletMineBuy-------加载失败" + result.getMessage());
						}
						// The server's message is toasted whatever the code was.
						ToastUtil.showToast(result.getMessage());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						CommonUtil.closeProgressDialog();
						LogUtil.e("loadDeletMineBuy-------请求失败" + throwable.getMessage());
					}
				});
	}

	@Override
	public void finish() {
		// RESULT_OK is set whenever the screen closes, so the caller always receives OK.
		setResult(RESULT_OK);
		super.finish();
	}
}
