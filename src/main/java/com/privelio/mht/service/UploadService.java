package com.privelio.mht.service;

import com.privelio.mht.bean.PickerBean;
import com.privelio.mht.bean.Result;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Declares the upload endpoints for publishing a file with its cover and for loading the picker
 * categories.
 */
public interface UploadService {
    /**
     * The form fields come from the map, each as a separate part; the file and the cover are added
     * as two prebuilt multipart parts.
     */
    @Multipart
    @POST("/Home/Business/do_File_Release")
    Observable<Result<String>> uploadVideo(@PartMap Map<String, RequestBody> map,
                                           @Part MultipartBody.Part file,
                                           @Part MultipartBody.Part cover);

    /**
     * This sends no body and returns the category choices as a list of PickerBean.
     */
    @POST("/Home/Business/do_typeall")
    Observable<Result<List<PickerBean>>> loadPickerBean();
}
