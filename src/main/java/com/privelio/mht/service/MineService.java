/*
 * Declares the Retrofit endpoints for the personal center. These cover the profile, identity and
 * group verification, and the wallet, purse and record lists. They also cover purchases,
 * downloads, collections, the deposit, articles, the payment password, app settings, withdrawal,
 * Alipay binding and charging, and payments. Every method is a POST that returns an RxJava
 * Observable and runs when subscribed. Two endpoints take a raw RequestBody sent without
 * conversion; the rest serialize their object argument as JSON.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.BalanceBean;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.GetAppSettingBean;
import com.privelio.mht.bean.GetShopDataBean;
import com.privelio.mht.bean.GetUserCollectBean;
import com.privelio.mht.bean.MineBuyBean;
import com.privelio.mht.bean.RecordDetailBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.bean.VideoRedPacketRecordBean;
import com.privelio.mht.bean.WalletBalanceBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Several paths appear on more than one method with different declared result types. For example,
 * "/Home/Person/my_purse" is decoded as BalanceBean by getMyPurse and as WalletBalanceBean by
 * loadBalance. Likewise, "/Home/Person/withdraw" is a raw Result in postWithdraw and a Result of
 * String in withDraw. The same JSON response is mapped by Gson onto whichever type the called
 * method declares. The charge, buy, withdraw and red packet record lists all share
 * VideoRedPacketRecordBean as their element type.
 */
public interface MineService {
    String BASE_URL = "";

    /*
    读取我的信息
     **/
    @POST("/Home/Person/personal_info")
    Observable<Result<UserInfo>> getPersonalInformation(@Body Object params);

    /*
    修改我的信息
     **/
    @POST("/Home/Person/change_pinfo")
    Observable<Result<String>> ChangePersonalInformation(@Body RequestBody body);

    /*
    人脸识别
     **/
    @POST("/Home/Attestation/attes_person")
    Observable<Result<String>> loadPersonalAuthentication(@Body Object params);

    /*
    团体认证
     **/
    @POST("/Home/Attestation/attes_group")
    Observable<Result<String>> loadGroupAuthentication(@Body RequestBody body);

    /*
    资金钱包
     **/
    @POST("/Home/Person/my_purse")
    Observable<Result<BalanceBean>> getMyPurse(@Body Object object);

    /*
    红包视频打赏支出明细
     **/
    @POST("/Home/Person/charge_record")
    Observable<Result<List<VideoRedPacketRecordBean>>> getChargeRecord(@Body Object params);

    /*
    购买记录
     **/
    @POST("/Home/Person/buy_record")
    Observable<Result<List<VideoRedPacketRecordBean>>> getBuyRecord(@Body Object params);
    /*
    提现记录
     **/
    @POST("/Home/Person/withdraw_record")
    Observable<Result<List<VideoRedPacketRecordBean>>> getWithdrawRecord(@Body Object params);

    /*
    广告/小视频红包收入明细
     **/
    @POST("/Home/Person/advert_redpacket")
    Observable<Result<List<VideoRedPacketRecordBean>>> getVideoRedPacketRecord(@Body Object params);

    /*
    我的钱包余额
     **/
    @POST("/Home/Person/my_purse")
    Observable<Result<WalletBalanceBean>> loadBalance(@Body Object params);


    /*
     红包视频支付明细详情
      **/
    @POST("/Home/Person/the_detail")
    Observable<Result<RecordDetailBean>> payListDetail(@Body Object object);

    /*
    获取数据商城的 我的购买
     **/
    @POST("/Home/Person/my_buy")
    Observable<Result<MineBuyBean>> loadMineBuy(@Body Object object);

    /*
    获取数据商城的 我的下载
     **/
    @POST("/Home/Person/my_download")
    Observable<Result<MineBuyBean>> loadMineDownload(@Body Object object);

    /*
    获取店铺数据
     **/
    @POST("/Home/Business/do_shop_Data_details")
    Observable<Result<GetShopDataBean>> loadShopData(@Body Object object);

    /*
    获取用户信息
     **/
    @POST("/Home/Person/personal_homepage")
    Observable<Result<UserInfo>> loadPersonalInformation(@Body Object object);

    /*
    获取用户的收藏
     **/
    @POST("/Home/Pingmht/do_get_Collection")
    Observable<Result<List<GetUserCollectBean>>> loadUserCollect(@Body Object object);

    /*
    删除视频收藏
     **/
    @POST("/Home/Pingmht/do_delete_Collection")
    Observable<Result<String>> loadDeleteUserCollect(@Body Object object);

    /*
    删除个人中心购买记录
     **/
    @POST("/Home/Person/del_buy")
    Observable<Result<String>> loadDeletMineBuy(@Body Object object);

    /*
    删除个人中心下载记录
     **/
    @POST("/Home/Person/del_download")
    Observable<Result<String>> loadDeletMineDownload(@Body Object object);

    /*
    保证金余额查询
     **/
    @POST("/Home/Business/do_Guarantee_amount")
    Observable<Result<BalanceBean>> depositBalance(@Body Object object);

    /*
      取消保证金
     **/
    @POST("/Home/shop/do_Cancel_cash")
    Observable<Result<String>> cashDeposit(@Body Object object);

    /*
      获取我的资讯
     **/
    @POST("/Home/Consultation/do_my_article")
    Observable<Result<List<BaseInformationBean.ResultBean>>> getMineArticle(@Body Object object);

    /*
      删除我的资讯
     **/
    @POST("/Home/Consultation/do_del_my_article")
    Observable<Result<String>> deleteMineArticle(@Body Object object);

    /*
      设置支付密码
     **/
    @POST("/Home/Set/change_paypwd")
    Observable<Result<String>> loadpassword(@Body Object object);

    /*
    获取app设置信息
     **/
    @POST("/Home/Set/get_appset")
    Observable<Result<GetAppSettingBean>> GetAppSetting(@Body Object object);

    /*
    设置用户提现
     **/
    @POST("/Home/Person/withdraw")
    Observable<Result> postWithdraw(@Body Object params);

    //我的钱包提现数据接口，需要的数据都放在map集合里面
    @POST("/Home/Person/withdraw")
    Observable<Result<String>> withDraw (@Body Object object);


    //设置支付密码状态
    @POST("/Home/Person/paypwd_set_status")
    Observable<Result<String>> loadpasswordState(@Body Object object);

    //绑定支付宝
    @POST("/Home/Person/bind_ali_account")
    Observable<Result<String>> bindAli(@Body Object params);

    //充值支付
    @POST("/Home/Alipay/charge")
    Observable<Result<String>> aliCharge(@Body Object params);

    //小视频支付
    @POST("/Home/Pingmht/do_payment")
    Observable<Result<String>> payMent(@Body Object params);

    //缴纳保证金
    @POST("/Home/Ply/plyBond")
    Observable<Result<String>> paymentDeposit(@Body Object params);

}
