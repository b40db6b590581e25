/*
 * Holds the layout resource id and the ids of the title, body, media, icon, option, advertiser,
 * star rating and action views for a native ad. Builder collects the ids through chained setters,
 * and build copies all nine into a new ViewBinder through the static setters. Any id never set
 * stays 0. Instances are read through getters, but the public static setters can still change a
 * built binder in place.
 */
package com.adsdk.android.ads.nativead;

public class ViewBinder {

    /**
     * These plain ints default to 0 when the builder never set the matching id.
     */
    private int layoutId;
    private int titleId;
    private int bodyId;
    private int mediaId;
    private int iconId;

    /**
     * Like the ids above, these are stored without validation, so any int, including a negative
     * one, is kept.
     */
    private int optionViewId;
    private int advertiserId;
    private int starRatingViewId;
    private int actionId;


    /**
     * Each getter returns the stored id as given, with 0 meaning it was never set.
     */
    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getBodyId() {return bodyId;}

    public int getMediaId() {return mediaId;}

    public int getOptionViewId() {
        return optionViewId;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public int getStarRatingViewId() {
        return starRatingViewId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getIconId() {return iconId;}

    /**
     * Each static setter writes straight into the given binder, so passing null throws
     * NullPointerException. build relies on these setters.
     */
    public static void setTitleId2(ViewBinder viewBinder, int titleId) {
        viewBinder.titleId = titleId;
    }

    public static void setBodyId2(ViewBinder viewBinder, int bodyId) {
        viewBinder.bodyId = bodyId;
    }

    public static void setMediaId2(ViewBinder viewBinder, int mediaId) {
        viewBinder.mediaId = mediaId;
    }

    public static void setIconId2(ViewBinder viewBinder, int iconId) {
        viewBinder.iconId = iconId;
    }

    public static void setLayoutId2(ViewBinder viewBinder, int layoutId) {
        viewBinder.layoutId = layoutId;
    }

    public static void setOptionViewId2(ViewBinder viewBinder, int optionViewId) {
        viewBinder.optionViewId = optionViewId;
    }

    public static void setAdvertiserId2(ViewBinder viewBinder, int advertiserId) {
        viewBinder.advertiserId = advertiserId;
    }

    public static void setStarRatingViewId2(ViewBinder viewBinder, int starRatingViewId) {
        viewBinder.starRatingViewId = starRatingViewId;
    }

    public static void setActionId2(ViewBinder viewBinder, int actionId) {
        viewBinder.actionId = actionId;
    }

    /**
     * Each build returns a new ViewBinder, so one Builder can make several binders. Later setter
     * calls never affect binders already built.
     */
    public static class Builder {

        /**
         * The Builder keeps its own copies of the ids, separate from any ViewBinder until build.
         */
        private int titleId;
        private int bodyId;
        private int mediaId;
        private int iconId;
        private int layoutId;
        private int optionViewId;
        private int advertiserId;
        private int starRatingViewId;
        private int actionId;

        /**
         * @param resId Title的资源id
         * @return Builder
         */
        public Builder setTitleId(int resId) {
            titleId = resId;
            return this;
        }

        /**
         * Each Builder setter overwrites the previous value and returns this, so calls chain and
         * the last call for a field wins. For example, setBodyId(5).setBodyId(7) leaves bodyId at
         * 7.
         */
        public Builder setBodyId(int resId) {
            bodyId = resId;
            return this;
        }

        public Builder setMediaId(int resId) {
            mediaId = resId;
            return this;
        }

        public Builder setIconId(int resId) {
            iconId = resId;
            return this;
        }

        public Builder setLayoutId(int resId) {
            layoutId = resId;
            return this;
        }

        public Builder setOptionViewId(int resId) {
            optionViewId = resId;
            return this;
        }

        public Builder setAdvertiserId(int resId) {
            advertiserId = resId;
            return this;
        }

        public Builder setStarRatingViewId(int resId) {
            starRatingViewId = resId;
            return this;
        }

        public Builder setActionId(int resId) {
            actionId = resId;
            return this;
        }

        /**
         * Copies all nine ids, including unset zeros. The order has no effect, since each setter
         * writes a separate field.
         */
        public ViewBinder build() {
            ViewBinder viewBinder = new ViewBinder();
            ViewBinder.setLayoutId2(viewBinder, layoutId);
            ViewBinder.setTitleId2(viewBinder, titleId);
            ViewBinder.setBodyId2(viewBinder, bodyId);
            ViewBinder.setMediaId2(viewBinder, mediaId);
            ViewBinder.setIconId2(viewBinder, iconId);
            ViewBinder.setActionId2(viewBinder, actionId);
            ViewBinder.setAdvertiserId2(viewBinder, advertiserId);
            ViewBinder.setOptionViewId2(viewBinder, optionViewId);
            ViewBinder.setStarRatingViewId2(viewBinder, starRatingViewId);

            return viewBinder;
        }
    }
}
