/*
 * Declares the Retrofit endpoints for the friend-circle feature: posts, friends, likes, comments
 * and the background image. Each call returns an RxJava Observable that sends its POST on
 * subscription, with the body converted to JSON by the Gson converter. The paths begin with "/",
 * so they resolve from the host root of the base URL.
 */
package com.privelio.mht.service;

import com.privelio.mht.bean.ChatSpaceBean;
import com.privelio.mht.bean.ResponsId;
import com.privelio.mht.bean.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ChatService {

    /**
     * The params object is serialized as JSON as it stands, so its fields, or its map keys, become
     * the request keys.
     */
    @POST("/Home/Fricircle/get_say")
    Observable<Result<ChatSpaceBean>> getChapSpaceBeans(@Body Object params);

    @POST("/Home/Fricircle/get_say_friend")
    Observable<Result<ChatSpaceBean>> getFriendsChapSpaceBean(@Body Object params);

    @POST("/Home/Fricircle/add_friend")
    Observable<Result<String>> addFriend(@Body Object params);

    @POST("/Home/Fricircle/del_friend")
    Observable<Result<String>> deleteFriend(@Body Object params);

    @POST("/Home/Fricircle/polling_uid")
    Observable<Result<ResponsId>> requestFriendId(@Body Object params);

    /**
     * Each map entry becomes one multipart form part, named by its key, and carries its own
     * content type.
     */
    @Multipart
    @POST("/Home/Fricircle/release_say")
    Observable<Result<String>> postFile(@PartMap Map<String, RequestBody> params);

    @POST("/Home/Fricircle/del_say")
    Observable<Result<String>> postDelete(@Body Object params);

    /**
     * A ready-made RequestBody is sent as is, without Gson conversion, so the caller chooses the
     * content type.
     */
    @POST("/Home/Fricircle/change_fricircle_bg")
    Observable<Result<String>> changeChatSpaceBgView(@Body RequestBody requestBody);

    @POST("/Home/Fricircle/del_com_reply")
    Observable<Result<String>> replyDelete(@Body Object params);

    //获取朋友圈的背景墙
    @POST("/Home/Fricircle/get_fricircle_bg")
    Observable<Result<String>> getFriendsBg(@Body Object params);

    //点赞,取消点赞
    @POST("/Home/Fricircle/say_point")
    Observable<Result> sayLike(@Body Object params);

    /**
     * Here the response is declared as a raw Result, so the payload has no declared element type.
     */
    @POST("/Home/Fricircle/cancel_point")
    Observable<Result> cancelLike(@Body Object params);

    @POST("/Home/Fricircle/say_com_replay")
    Observable<Result> postComment(@Body Object params);
}
