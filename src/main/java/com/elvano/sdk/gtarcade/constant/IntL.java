/*
 * Maps Java field names to Android string resource names, so UI code can find text by name at
 * runtime instead of through generated R.string ids. A caller passes a value into
 * getResources().getIdentifier(value, "string", packageName) to get its resource id. getIdentifier
 * returns 0 when no string resource has that exact name, so each value must match a resource name
 * character for character. The class holds only compile-time constants with no state, and each
 * value is copied into calling classes at compile time, so a changed value needs those callers
 * rebuilt.
 */
package com.elvano.sdk.gtarcade.constant;

/**
 * String传值 可作为唯一标识符 加载资源id static int
 * 调用处通过 getResources().getIdentifier(IntL.bind_recommend, "string", getPackageName()) 获取资源id
 */
public final class IntL {
    /**
     * The first few values carry no gta_ prefix, so lookups use the bare name; get_one asks
     * getIdentifier for a string resource named exactly get_one.
     */
    public final static String get_one = "get_one";
    public final static String agree_to_the_terms_of_service = "agree_to_the_terms_of_service";
    public final static String already_have_account = "already_have_account";
    public final static String completely_agree_start = "completely_agree_start";
    public final static String whether_guardian_permission = "whether_guardian_permission";
    public final static String google_refund_marked_words = "google_refund_marked_words";
    /**
     * From here the field name often drops the prefix that the value keeps: IntL.logout passes
     * gta_logout, so the resource must be named gta_logout, and a resource named just logout would
     * not be found.
     */
    public final static String logout = "gta_logout";
    public final static String sure_to_logout = "gta_sure_to_logout";
    public final static String uninitialized = "gta_uninitialized";
    public final static String login_with = "gta_login_with";
    public final static String register_environment_anomaly = "gta_register_environment_anomaly";
    public final static String donot_have_account = "donot_have_account";
    public final static String account = "gta_account";
    public final static String account_exist = "gta_account_exist";
    public final static String email = "gta_email";
    public final static String input_email = "gta_input_email";
    public final static String password = "gta_password";
    public final static String input_password = "gta_input_password";
    public final static String input_verification_code = "gta_input_verification_code";
    public final static String go_login = "gta_go_login";
    /**
     * agree and disagree sit among prefixed keys yet have bare values, so their resources are
     * named without gta_.
     */
    public final static String agree = "agree";
    public final static String disagree = "disagree";
    public final static String all_agree = "gta_all_agree";
    /**
     * The field cannot be called continue because that is a Java keyword, so the name go_on
     * carries the value continue that is passed to the lookup.
     */
    public final static String go_on = "continue";
    public final static String refuse = "refuse";
    public final static String bind_email = "gta_bind_email";
    public final static String bind_email_hint = "gta_bind_email_hint";
    /**
     * back is another bare value; renaming the field is harmless, but renaming the value breaks
     * the lookup unless the resource is renamed too.
     */
    public final static String back = "back";
    public final static String send_email = "gta_send_email";
    public final static String logging = "gta_logging";
    public final static String register_failure = "gta_register_failure";
    public final static String login_failed = "gta_login_failed";
    public final static String facebook = "gta_facebook";
    public final static String twitter = "gta_twitter";
    public final static String invalid_email = "gta_invalid_email";
    public final static String forgot_password = "gta_forgot_password";
    public final static String network_error = "gta_network_error";
    public final static String risk_hint = "gta_risk_hint";
    public final static String refresh = "gta_refresh";
    public final static String agreen_protocal = "gta_agreen_protocal";
    public final static String read_and_agree = "gta_read_and_agree";
    public final static String privacy_policy = "gta_privacy_policy";
    public final static String user_services_agreement = "gta_user_services_agreement";
    public final static String password_not_illegal = "gta_password_not_illegal";
    public final static String password_contains_spaces = "gta_password_contains_spaces";
    public final static String gtarcade = "gta_gtarcade";
    public final static String quick_login = "quick_login";
    public final static String bind_send_not = "gta_bind_send_not";
    public final static String bind_recommend = "gta_bind_recommend";
    public final static String bind_guest_recommend = "gta_bind_guest_recommend";
    public final static String ok = "gta_ok";
    public final static String setup_complete = "gta_setup_complete";
    public final static String success = "gta_success";
    public final static String bind_success = "gta_bind_success";
    public final static String bind_success_email = "gta_bind_success_email";
    public final static String bind_ok = "gta_bind_ok";
    /**
     * Unlike its neighbours, this value has no gta_ prefix, so its resource name is
     * password_entered_is_incorrect, not gta_password_entered_is_incorrect.
     */
    public final static String password_entered_is_incorrect = "password_entered_is_incorrect";
    public final static String account_update = "gta_account_update";
    public final static String add_new_account = "add_new_account";
    public final static String login = "gta_login";
    public final static String already_binded = "gta_already_binded";
    public final static String sth_wrong = "gta_sth_wrong";
    public final static String bind_advise = "gta_bind_advise";
    public final static String email_is_bind = "gta_email_is_bind";
    public final static String loading = "gta_loading";
    public final static String detecting = "gta_detecting";
    public final static String play_as_guest = "gta_play_as_guest";
    public final static String play_as_guest_no_arrow = "gta_play_as_guest_no_arrow";
    public final static String agree_following_terms = "gta_agree_following_terms";
    public final static String bind_captcha_recommend = "gta_bind_captcha_recommend";
    public final static String bind_captcha = "gta_bind_captcha";
    public final static String login_with_gtacade = "gta_login_with_gtacade";
    public final static String bind_captcha_hint = "gta_bind_captcha_hint";
    public final static String bind_resend = "gta_bind_resend";
    public final static String bind_sended = "gta_bind_sended";
    public final static String web_error = "gta_web_error";
    public final static String sign_up = "gta_sign_up";
    public final static String forgot_send = "gta_forgot_send";
    public final static String forgot_title = "gta_forgot_title";
    public final static String forgot_sending = "gta_forgot_sending";
    public final static String forgot_content = "gta_forgot_content";
    public final static String error = "gta_error";
    public final static String welcome = "gta_welcome";
    public final static String sign_in_google = "gta_sign_in_google";
    public final static String join_gtarcade = "gta_join_gtarcade";
    public final static String link_gtarcade = "gta_link_gtarcade";
    /**
     * These five fields already include gta_ in their names, so field and value are identical:
     * IntL.gta_use_google_login passes gta_use_google_login.
     */
    public final static String gta_use_twitter_login = "gta_use_twitter_login";
    public final static String gta_use_gta_login = "gta_use_gta_login";
    public final static String gta_use_facebook_login = "gta_use_facebook_login";
    public final static String gta_use_guest_login = "gta_use_guest_login";
    public final static String gta_use_google_login = "gta_use_google_login";
    /**
     * quick_logins differs from quick_login only by its final s, and each is a separate key, so
     * swapping them fetches the other resource.
     */
    public final static String quick_logins = "quick_logins";
    public final static String other_login_type = "gta_other_login_type";
    public final static String switch_account = "gta_switch_account";
    public final static String confirm = "gta_confirm";
    public final static String confirm_clear_login_records = "gta_confirm_clear_login_records";
    public final static String google = "gta_google";
    public final static String link_google = "gta_link_google";
    public final static String link_facebook = "gta_link_facebook";
    public final static String link_twitter = "gta_link_twitter";
    public final static String login_to_gtacade = "gta_login_to_gtacade";
    public final static String login_toast = "gta_login_toast";
    /**
     * exit is bare while the cancel key beside it is gta_cancel, so the prefix must follow each
     * resource's own name rather than a pattern among the fields.
     */
    public final static String exit = "exit";
    public final static String cancel = "gta_cancel";
    public final static String agree_to_use = "gta_agree_to_use";
    public final static String request_permission = "gta_request_permission";
    public final static String get_permission = "gta_get_permission";
    public final static String link_accounts = "gta_link_accounts";
    public final static String link_success = "gta_link_success";
    public final static String link_recommend = "gta_link_recommend";
    public final static String linking = "gta_linking";
    public final static String data_exception = "gta_data_exception";
    public final static String next = "gta_next";
    public final static String registering = "gta_registering";
    /**
     * The per_ keys follow the usual rule of field name plus a leading gta_, so per_tip resolves
     * gta_per_tip.
     */
    public final static String per_forward = "gta_per_forward";
    public final static String per_continue = "gta_per_continue";
    public final static String per_cancel = "gta_per_cancel";
    public final static String per_tip = "gta_per_tip";
    public final static String per_account_tip = "gta_per_account_tip";
    public final static String per_account_content = "gta_per_account_content";
    public final static String per_sdcard_request = "gta_per_sdcard_request";
    public final static String per_sdcard_request_hint = "gta_per_sdcard_request_hint";
    public final static String per_camera_warning = "gta_per_camera_warning";
    public final static String per_sdcard_warning = "gta_per_sdcard_warning";
    public final static String per_sdcard_camera_warning = "gta_per_sdcard_camera_warning";
    public final static String per_yes = "gta_per_yes";
    /**
     * The html_ keys follow the same rule: html_per_sdcard_warning passes
     * gta_html_per_sdcard_warning.
     */
    public final static String html_sdcard_permission_refuse_hint = "gta_html_sdcard_permission_refuse_hint";
    public final static String html_per_sdcard_warning = "gta_html_per_sdcard_warning";
    public final static String html_permission_refuse_hint = "gta_html_permission_refuse_hint";

    /**
     * From this point every value equals its field name with no prefix, so activate_now looks up a
     * resource named activate_now.
     */
    public final static String activate_now = "activate_now";
    public final static String cannot_service = "cannot_service";
    /**
     * Writing static final instead of final static changes nothing, because both orders declare
     * the same constant.
     */
    public static final String done = "done";
    public static final String activation_code_error = "activation_code_error";
    public static final String activation_success = "activation_success";
    public static final String contact_customer_service = "contact_customer_service";
    public final static String enter_activation_code = "enter_activation_code";
    public final static String quick_registration = "quick_registration";
    public final static String replenishment_order = "replenishment_order";
    public static final String start_game = "start_game";
    public static final String filling_money_successfully = "filling_money_successfully";
    public static final String select_date_of_birth = "select_date_of_birth";
    /**
     * Field and value match here, but only the value has to keep pace with the resource name; the
     * field can be renamed freely as long as its callers are updated.
     */
    public final static String gtarcade_account_unavailable = "gtarcade_account_unavailable";
    public final static String account_entered_does_not_exist = "account_entered_does_not_exist";
    public final static String account_entered_already_exists = "account_entered_already_exists";
    public final static String refuse_data_collection = "refuse_data_collection";
    public final static String country_region = "country_region";
    public final static String select_region_country = "select_region_country";
    public final static String complete = "complete";
    public final static String after_guardian_permission = "after_guardian_permission";
    public final static String without_guardian_permission = "without_guardian_permission";
    public final static String quick_register = "quick_register";
    public final static String take_in = "take_in";

    /**
     * The last four keys use the same bare naming; adding a key means adding a string resource of
     * the same name, or getIdentifier returns 0 for it.
     */
    public static final String data_collection_hint = "data_collection_hint";
    public static final String delete_record = "delete_record";
    public static final String activation_code_hint_content = "activation_code_hint_content";
    public static final String recover_password = "recover_password";
}
