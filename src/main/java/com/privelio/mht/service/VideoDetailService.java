/*
 * Declares the Retrofit endpoints for the video and store detail screens. These cover likes,
 * collections, rewards, download records, detail and recommendation loading, store info and
 * catalogs. They also cover order amounts, the payment password status, balance payment, bulk
 * purchase and the wallet balance. Each returns an RxJava Observable whose POST runs on
 * subscription, with its argument serialized as JSON by Gson.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.BulkBuyingBean;
import com.privelio.mht.bean.DeleteStoreInfoBean;
import com.privelio.mht.bean.OrderIdBean;
import com.privelio.mht.bean.ReponseCatalogListBean;
import com.privelio.mht.bean.ReponseStoreInfo;
import com.privelio.mht.bean.ReponseVideoDetailBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.WalletBalanceBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VideoDetailService {
    /**
     * With Result of Object, Gson decodes the payload into generic maps, lists or primitives, not
     * a bean.
     */
    @POST("/Home/Pingmht/do_video_Give")
    Observable<Result<Object>> isLike(@Body Object params);

    @POST("/Home/Pingmht/do_Collection")
    Observable<Result<Object>> isCollect(@Body Object params);

    @POST("/Home/Pingmht/do_Reward")
    Observable<Result<String>> giveReward(@Body Object params);

    @POST("/Home/Pingmht/do_download")
    Observable<Result<Object>> downLoadRecord(@Body Object params);

    @POST("/Home/Pingmht/do_shop_details")
    Observable<Result<ReponseVideoDetailBean>> loadObjectDetail(@Body Object params);

    /**
     * This endpoint takes a typed DeleteStoreInfoBean, so only that bean's fields are sent.
     */
    @POST("/Home/Business/do_Set_to_charge")
    Observable<Result<String>> deleteStoreInfo(@Body DeleteStoreInfoBean deleteStoreInfoBean);

    @POST("/Home/Pingmht/do_Recommended_content")
    Observable<Result<ReponseVideoDetailBean>> loadBoutiqueRecommendDetail(@Body Object params);

    @POST("/Home/Shop/do_shop")
    Observable<Result<ReponseStoreInfo>> loadStoreInfo(@Body Object params);

    @POST("/Home/Pingmht/do_shop_Catalog")
    Observable<Result<List<ReponseCatalogListBean>>> loadReponseCatalogList(@Body Object params);

    /**
     * The order ID and total amount come back in an OrderIdBean, which is then used for the
     * payment calls below.
     */
    @POST("/Home/Pingmht/do_userandvideo_moneyall")
    Observable<Result<OrderIdBean>> getOrderIdMoneyAll(@Body Object params);

    /**
     * This is the same path as MineService.loadpasswordState; here the status is read as a String.
     */
    @POST("/Home/Person/paypwd_set_status")
    Observable<Result<String>> getPayPwdStatus(@Body Object params);

    //余额支付
    @POST("/Home/Alipay/pay")
    Observable<Result<String>> payOrder(@Body Object params);

    /**
     * The body object is serialized as JSON, and the result decodes into BulkBuyingBean.
     */
    @POST("/Home/Shop/do_Bulk_purchase")
    Observable<Result<BulkBuyingBean>> bulkBuying(@Body Object body);

    //我的钱包余额
    @POST("/Home/Person/my_purse")
    Observable<Result<WalletBalanceBean>> loadBalance(@Body Object object);


}
