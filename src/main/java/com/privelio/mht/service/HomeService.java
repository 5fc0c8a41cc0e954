/*
 * Declares the Retrofit endpoints for the home and browsing screens. These cover the category
 * tabs, recommendations, category tree levels and category video lists, banners, search and news.
 * It also includes the phone and WeChat login, phone binding, SMS code and registration calls.
 * Each method returns an RxJava Observable that sends its POST only when subscribed. Most
 * endpoints take an arbitrary object serialized as JSON, but two take a typed bean instead. The
 * response payload is decoded by Gson into whatever type each method declares inside Result.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.BannerBean;
import com.privelio.mht.bean.BaseInformationBean;
import com.privelio.mht.bean.BingdingBean;
import com.privelio.mht.bean.CategoryBean;
import com.privelio.mht.bean.CategoryVideoBean;
import com.privelio.mht.bean.GetThereCategoryBean;
import com.privelio.mht.bean.GetTwoCategoryBean;
import com.privelio.mht.bean.HomeVedioBean;
import com.privelio.mht.bean.InformationSearchBean;
import com.privelio.mht.bean.LoginType;
import com.privelio.mht.bean.MobileBean;
import com.privelio.mht.bean.RecommendPageBean;
import com.privelio.mht.bean.Result;
import com.privelio.mht.bean.SearchActivityBean;
import com.privelio.mht.bean.UserInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeService {
    String BASE_URL = "";

    //主页radioGroup 音频、视频、其他
    @POST("/Home/Pingmht/do_Home_screen")
    Observable<Result<HomeVedioBean>> loadSp(@Body Object params);


    //电影、音频、其他子页面的 推荐
    @POST("/Home/Pingmht/do_Quality_Recommendation")
    Observable<Result<List<RecommendPageBean>>> loadRecommendPage();


    //电影、音频、其他子页面的 Home
    @POST("/Home/Pingmht/do_Class_I")
    Observable<Result<List<CategoryBean>>> loadHomeClassify();

    //子页面的 分类
    @POST("/Home/Pingmht/do_set")
    Observable<Result<List<GetThereCategoryBean>>> categoryTwoNew(@Body Object object);

    //首页子页面的，分类进来的视频，通过map<String,Object>传递条件
    @POST("/Home/Pingmht/do_get_set_video")
    Observable<Result<List<CategoryVideoBean>>> loadGetCategoryVideo(@Body Object params);

    //分类页面
    @POST("/Home/Business/do_typetwo")
    Observable<Result<List<GetTwoCategoryBean>>> loadGetTwo(@Body Object params);

    //分类页面
    @POST("/Home/Business/do_typethree")
    Observable<Result<List<GetThereCategoryBean>>> loadGetThere(@Body Object params);


    //视频、电影、子页面的 分类
    @POST("/Home/Pingmht/do_get_video")
    Observable<Result<List<CategoryVideoBean>>> loadCategoryVideo(@Body Object params);


    /**
     * No parameters are sent here; the banner list comes back decoded as a list of BannerBean.
     */
    @POST("/Home/Pingmht/do_banner")
    Observable<Result<List<BannerBean>>> loadBanner();

    /**
     * The search filters travel in the params object, and the matches come back as a list of
     * SearchActivityBean.
     */
    @POST("/Home/Pingmht/do_Home_search")
    Observable<Result<List<SearchActivityBean>>> loadSearch(@Body Object params);

    /*
     * 资讯首页显示
     * **/
    @POST("/Home/Consultation/do_Consultation_Home")
    Observable<Result<BaseInformationBean>> loadInformation(@Body Object params);

    /*
     *资讯
     * **/
    @POST("/Home/Consultation/do_Consulting_Home_Search")
    Observable<Result<List<InformationSearchBean>>> loadInformationSearch(@Body Object params);


    /*
     *登录
     * **/
    @POST("/Home/Login/app_login_mobile")
    Observable<Result<UserInfo>> loadPhoneLogin(@Body Object params);

    /*
     *微信登录
     * **/
    @POST("/Home/Login/app_login_wx")
    Observable<Result<UserInfo>> loginWx(@Body Object params);

    /*
     *微信绑定手机号
     * **/
    @POST("/Home/Login/bind_phone")
    Observable<Result<LoginType>> bingdingPhine(@Body BingdingBean bingdingBean);

    //随机验证码
    @POST("/Home/Login/send_sms")
    Observable<Result<String>> getCode(@Body MobileBean mobileBean);

    /*
     *手机号注册
     * **/
    @POST("/Home/Login/register_mobile")
    Observable<Result<UserInfo>> registerPhone(@Body Object params);

}
