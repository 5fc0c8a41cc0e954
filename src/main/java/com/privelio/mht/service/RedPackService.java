/*
 * Declares the endpoints for red packet ad videos: one loads the video list, and one claims a red
 * packet.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.RedVideoBean;
import com.privelio.mht.bean.Result;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RedPackService {
    /**
     * Returns a list of RedVideoBean for the given parameters, sent as JSON.
     */
    @POST("/Home/Advertisingvideo/do_advert_home")
    Observable<Result<List<RedVideoBean>>> initRedPack(@Body Object params);
    @POST("/Home/Advertisingvideo/do_Receive_a_red_envelope")
    Observable<Result<String>> receiveRed(@Body Object params);
}
