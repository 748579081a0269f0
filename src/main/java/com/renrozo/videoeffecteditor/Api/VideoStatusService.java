/*
 * Declares two form-encoded POST calls that send Authorization and key headers and return
 * Gson-parsed wrappers: one lists effects by category and subcategory, the other lists categories.
 */
package com.renrozo.videoeffecteditor.Api;

import com.renrozo.videoeffecteditor.GetsetClass.CatGetsetClass;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.Service.ResponseData;
import com.renrozo.videoeffecteditor.Service.Responsecategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoStatusService {

    @FormUrlEncoded()
    @POST()
    Call<ResponseData<List<EffectGetsetClass>>> getEffectsList(@Url String baseurl, @Header("Authorization") String Authorization, @Header("key") String key, @Field("category") String category, @Field("subcategory") String subcategory);

    /**
     * Here category is the only form field, and the response wraps a list of CatGetsetClass.
     */
    @FormUrlEncoded()
    @POST()
    Call<Responsecategory<List<CatGetsetClass>>> getcat(@Url String baseurl, @Header("Authorization") String Authorization, @Header("key") String key, @Field("category") String category);

}
