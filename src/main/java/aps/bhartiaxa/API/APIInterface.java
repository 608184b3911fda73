/*
 * Declares the endpoints of the guard, site, location, panic, KYC, login, checklist and report web
 * service as Retrofit methods, so the annotations alone decide each URL, HTTP verb and how each
 * argument is sent. GET methods put their arguments in the query string. @FormUrlEncoded POST
 * methods send them as a URL-encoded form body. Methods returning Call send nothing until the
 * caller runs execute or enqueue. Methods returning rx Observable need an RxJava call adapter
 * registered on the Retrofit instance, and they send the request only when subscribed.
 */
package aps.bhartiaxa.API;

import aps.bhartiaxa.model.CaptureImgResponse;
import aps.bhartiaxa.model.Center;
import aps.bhartiaxa.model.Geofance;
import aps.bhartiaxa.model.GrmResponse;
import aps.bhartiaxa.model.Guard;
import aps.bhartiaxa.model.GuardDataEntryResponse;
import aps.bhartiaxa.model.Guarddatabyguardid;
import aps.bhartiaxa.model.LocationResponse;
import aps.bhartiaxa.model.Panic;
import aps.bhartiaxa.model.Shift;
import aps.bhartiaxa.model.SiteLoginResponse;
import aps.bhartiaxa.model.allguard;
import aps.bhartiaxa.model.police_response;
import aps.bhartiaxa.model.report_response1;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface APIInterface {
    /**
     * Paths without a leading slash, like this one, are resolved relative to the base URL's path.
     * Paths that start with "/" resolve from the host root instead, so the two forms reach the
     * same endpoint only when the base URL has no path of its own.
     */
    @GET("sgm_android/WebService.asmx/Get_Bhartiaxa_guard_data")
    Call<List<Guarddatabyguardid>> GetGuardDatabyGuardID(@Query("guard_id") String guardID);

    @GET("sgm_android/WebService.asmx/getakllguard")
    Call<List<allguard>> getallguard();

    @GET("sgm_android/WebService.asmx/Get_Bhartiaxa_site_Guard")
    Call<List<Guard>> getguardbysitecode(@Query("site_id") String siteId);

    /**
     * Observable methods like this one send no request until subscribed, and each new subscription
     * issues a fresh request.
     */
    @GET("/sgm_android/WebService.asmx/getguardrepdata1")
    Observable<List<Guard>> getGuardCheckOutList(@Query("date") String date, @Query("imei") String imei);

    @GET("/sgm_android/WebService.asmx/getguardSify_sitecode")
    Observable<List<Guard>> getGuardCheckinList(
            @Query("sitecode") String sitecode,
            @Query("date") String date);

    @GET("/sgm_android/WebService.asmx/getalertpriority")
    Observable<List<Panic>> getPanicInfo();

    /**
     * lat and lon are doubles, so Retrofit writes them in their Java string form; for example,
     * 19.07 goes out as lat=19.07.
     */
    @GET("/sgm_android/WebService.asmx/geofencecheck")
    Observable<List<Geofance>> getGeofance(@Query("imei") String imei,
                                           @Query("lat") double lat,
                                           @Query("lon") double lon);

    @GET("/sgm_android/WebService.asmx/getshiftSify")
    Observable<List<Shift>> getShiftInfo(@Query("center_id") String centerId);

    @GET("/sgm_android/WebService.asmx/getcenter")
    Observable<List<Center>> getCenterInfo(@Query("imei") String imei);

    @GET("/sgm_android/WebService.asmx/getsitefromsitecode")
    Observable<List<Shift>> getSitecode(@Query("sitecode") String sitecode);

    /**
     * Calls the same getsitefromsitecode endpoint as getSitecode but parses the reply as
     * SiteLoginResponse instead of Shift, so each model must match the returned JSON on its own.
     */
    @GET("/sgm_android/WebService.asmx/getsitefromsitecode?")
    Observable<List<SiteLoginResponse>> getSiteResponse(@Query("sitecode") String sitecode);

    /**
     * Query keys go out exactly as written, e.g. gaurd_name, so changing their spelling or case
     * changes the request. The boolean flags are sent as the text true or false.
     */
    @GET("/sgm_android/WebService.asmx/Ins_guard_Shift_Updt")
    Observable<List<GuardDataEntryResponse>> sendGuardAttendence(
            @Query("grdid") String grdid,
            @Query("gaurd_name") String gaurd_name,
            @Query("dttm") String dttm,
            @Query("imei") String imei,
            @Query("rep_flag") boolean rep_flag,
            @Query("intm_flag") boolean intm_flag,
            @Query("shift_id") String shift_id);

    /**
     * Posts to the same Ins_guard_Shift_Updt_img endpoint as imageCapture, but as a form, so
     * img_data travels in the body instead of the URL. The keys mix upper case (GRDID, DTTM) and
     * lower case (shift_id), and each is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/sgm_android/WebService.asmx/Ins_guard_Shift_Updt_img")
    Observable<List<GuardDataEntryResponse>> sendGuardAttendence_img(
            @Field("GRDID") String grdid,
            @Field("GAURD_NAME") String gaurd_name,
            @Field("DTTM") String dttm,
            @Field("IMEI") String imei,
            @Field("REP_FLAG") boolean rep_flag,
            @Field("intm_flag") boolean intm_flag,
            @Field("shift_id") String shift_id,
            @Field("site_code") String site_code,
            @Field("img_data") String img_data,
            @Field("outtm_flag") String out
    );

    /**
     * GET form of the image upload. Every value, including img_data and the flags passed here as
     * strings, is percent-encoded into the query string, so the URL grows with the image size.
     */
    @GET("/sgm_android/WebService.asmx/Ins_guard_Shift_Updt_img")
    Call<List<CaptureImgResponse>> imageCapture(
            @Query("GRDID") String grdid,
            @Query("GAURD_NAME") String gaurd_name,
            @Query("DTTM") String dttm,
            @Query("IMEI") String imei,
            @Query("REP_FLAG") String rep_flag,
            @Query("intm_flag") String intm_flag,
            @Query("shift_id") String shift_id,
            @Query("img_data") String img_data);

    /**
     * All ten values are strings, so the caller formats numbers such as battery or speed before
     * the call. Keys like Accurate, Panic and Direction keep their capital letters in the URL.
     */
    @GET("/sgm_android/WebService.asmx/insertfolochist")
    Call<List<LocationResponse>> sendGpsData(@Query("lat") String latitude,
                                             @Query("lon") String longitude,
                                             @Query("imei") String imeinumber,
                                             @Query("battery") String battery_percantage,
                                             @Query("date_time") String date_time,
                                             @Query("Accurate") String accuracy,
                                             @Query("Panic") String panic_level,
                                             @Query("Speed") String speed,
                                             @Query("location") String address,
                                             @Query("Direction") String direction);

    /**
     * The reply is parsed as a single GrmResponse object rather than a list, and this path uses
     * lowercase webservice.asmx.
     */
    @GET("/sgm_android/webservice.asmx/Ins_TataAIA_Panic_alert")
    Call<GrmResponse> sendPanicInfo(@Query("alert_name") String alert_name,
                                    @Query("remark") String remark,
                                    @Query("UserId") String userId,
                                    @Query("SiteId") String siteCode,
                                    @Query("DateTime") String issueDate);

    /**
     * The image and remark go in the form body, keyed exactly as guard_id, Image, UserId and
     * remark.
     */
    @FormUrlEncoded
    @POST("/sgm_android/WebService.asmx/Police_verification")
    Call<List<police_response>> SendPoliceVerification(
            @Field("guard_id") String guard_id,
            @Field("Image") String Image,
            @Field("UserId") String UserId,
            @Field("remark") String remark
    );

    /**
     * Sends the document image and number as form fields and parses the reply into KYC_Model
     * items.
     */
    @FormUrlEncoded
    @POST("sgm_android/WebService.asmx/Api_Uploard_Kyc")
    Call<List<KYC_Model>> Submit_KYC(
            @Field("guard_id") String guard_id,
            @Field("Image_type") String Image_type,
            @Field("ImageData") String ImageData,
            @Field("DocumentNumber") String DocumentNumber,
            @Field("UserId") String UserId
    );


    @FormUrlEncoded
    @POST("/sgm_android/webservice.asmx/facilityuserlogin2")
    Call<List<login_model>> get_login(@Field("user_id") String user_id,
                                      @Field("pwd") String pwd);

    /**
     * FUserId carries the user id passed in, and the reply is parsed as a list of site_model
     * items.
     */
    @GET("sgm_android/WebService.asmx/GetFacilityUserSites")
    Call<List<site_model>> get_site(@Query("FUserId") String user_id);

    @GET("sgm_android/WebService.asmx/getHK_NonTech_FS_Data")
    Call<List<nontech_model>> get_nontechcnical();

    @GET("sgm_android/WebService.asmx/getHeadingData")
    Call<List<technical_heading_model>> get_techcnical_heding();

    /**
     * serviceID is the only parameter and is sent as a query value.
     */
    @GET("sgm_android/WebService.asmx/GetCheckBoxDetails")
    Call<List<technical_checkbox_model>> get_technical_checbkbox(@Query("serviceID") String serviceID);

    /**
     * sumbit_technical and get_support take the same SiteID and ChkPointsId, but the user id key
     * differs: FUserId here and in get_support, lowercase fuserid in sumbit_technical.
     */
    @GET("sgm_android/WebService.asmx/InsUpHK_NonTech_FS_Log")
    Call<support_response> submit_nontechnical(@Query("SiteID") String SiteID,
                                               @Query("ChkPointsId") String ChkPointsId,
                                               @Query("FUserId") String FUserId);

    @GET("sgm_android/WebService.asmx/InsUpDGlog")
    Call<support_response> sumbit_technical(@Query("SiteID") String SiteID,
                                            @Query("ChkPointsId") String ChkPointsId,
                                            @Query("fuserid") String fuserid);

    @GET("sgm_android/WebService.asmx/InsUpFacilitySuport")
    Call<support_response> get_support(@Query("SiteID") String SiteID,
                                       @Query("ChkPointsId") String ChkPointsId,
                                       @Query("FUserId") String fuserid,
                                       @Query("Remark") String Remark);

    /**
     * Form post of a text-only report, with the reply parsed as report_response1 items.
     */
    @FormUrlEncoded
    @POST("sgm_android/WebService.asmx/insupTataAIA_HK_NonTech_FS_Rpt")
    Call<List<report_response1>> send_report(
            @Field("SiteID") String SiteID,
            @Field("ChkPointsId") String ChkPointsId,
            @Field("FUserId") String fuserid,
            @Field("Comment") String Comment
    );

    /**
     * Same fields as send_report plus Image and a SCOPE_IDENTITY value, posted to the Rpt2
     * endpoint with replies parsed as GrmResponse.
     */
    @FormUrlEncoded
    @POST("sgm_android/WebService.asmx/insupTataAIA_HK_NonTech_FS_Rpt2")
    Call<List<GrmResponse>> send_report_img(
            @Field("SiteID") String SiteID,
            @Field("ChkPointsId") String ChkPointsId,
            @Field("FUserId") String fuserid,
            @Field("Comment") String Comment,
            @Field("Image") String Image,
            @Field("SCOPE_IDENTITY") String SCOPE_IDENTITY
    );

    /**
     * Like send_report_img, but sends Status in place of SCOPE_IDENTITY and posts to the RptNew2
     * endpoint.
     */
    @FormUrlEncoded
    @POST("sgm_android/WebService.asmx/insupTataAIA_HK_NonTech_FS_RptNew2")
    Call<List<GrmResponse>> send_report_img_new(
            @Field("SiteID") String SiteID,
            @Field("ChkPointsId") String ChkPointsId,
            @Field("FUserId") String fuserid,
            @Field("Comment") String Comment,
            @Field("Image") String Image,
            @Field("Status") String Status
    );
}
