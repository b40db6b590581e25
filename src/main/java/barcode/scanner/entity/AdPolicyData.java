/*
 * Plain holder for ad display settings; every field is public, and the trigger method starts as
 * the click constant until a caller assigns another.
 */
package barcode.scanner.entity;

public class AdPolicyData {
    public static final String AD_TRIGGER_CLICK = "click";
    public static final String AD_COVER_IMG_DOWN = "down";
    public String str_ad_layout;
    public int str_ad_timeout_interval;
    public boolean bool_ad_refresh_enable;
    public int str_ad_refresh_interval;
    public String str_ad_trigger_method = AD_TRIGGER_CLICK;
}
