// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and whose ad
// network is not here: the parameters of an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private float mExpressViewAcceptedWidth;
    private float mExpressViewAcceptedHeight;
    private int mImgAcceptedWidth;
    private int mImgAcceptedHeight;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mAdSlot.mExpressViewAcceptedWidth = width;
            mAdSlot.mExpressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mAdSlot.mImgAcceptedWidth = width;
            mAdSlot.mImgAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
