/*
 * Declares a single multipart upload endpoint for news articles. Every map entry is sent as its
 * own form part.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * The call goes out only when the returned Observable is subscribed to.
 */
public interface InformationService {

    /*

    * 用户上传资讯
    *
    * */
    @Multipart
    @POST("/Home/Business/do_Consulting_articles_up")
    Observable<Result<String>> postInformation(@PartMap Map<String, RequestBody> params);
}
