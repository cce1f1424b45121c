/*
 * Describes a fetch of the user's skill cart from /skills/cart/list. Each DataBean is one skill
 * in the cart; enable is not sent by the server but set by the pay screen to mark the skills
 * the user chose to pay for.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class SkillsCartListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/skills/cart/list";
    }

    public final static class DataBean {

        private int id;
        private int skillId;
        private String skillName;
        private float signPrice;
        private int buyNum;
        private String mainImg;
        private boolean enable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSkillId() {
            return skillId;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public float getSignPrice() {
            return signPrice;
        }

        public void setSignPrice(float signPrice) {
            this.signPrice = signPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
