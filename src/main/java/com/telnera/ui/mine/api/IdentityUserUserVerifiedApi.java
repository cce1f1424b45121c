/*
 * Reads the current user's verification states, one object per identity (worker, merchant,
 * company, agent); an identity never applied for is null. verifiesStatus: 0 pending, 1 approved,
 * 2 rejected.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//用户认证信息
public final class IdentityUserUserVerifiedApi implements IRequestApi {

    /**
     * The class declares no fields, so it adds no parameters to the request, and the fixed path
     * below names no user.
     */
    @Override
    public String getApi() {
        return "/identity/user/userVerified";
    }

    /**
     * Holds the four identities side by side with no common supertype, so a caller reads each
     * one's getVerifiesStatus separately and null-checks the DTO first.
     */
    public static final class DataBean {
        private WorkerInfoDTO workerInfoDTO;
        private BusinessInfoDTO businessInfoDTO;
        private CompanyInfoDTO companyInfoDTO;
        /**
         * Each of the four getters can be null on its own; for example, a user who applied only as
         * a worker gives a non-null getWorkerInfoDTO and a null getCompanyInfoDTO.
         */
        private AgentInfoDTO agentInfoDTO;

        public WorkerInfoDTO getWorkerInfoDTO() {
            return workerInfoDTO;
        }

        public void setWorkerInfoDTO(WorkerInfoDTO workerInfoDTO) {
            this.workerInfoDTO = workerInfoDTO;
        }

        public BusinessInfoDTO getBusinessInfoDTO() {
            return businessInfoDTO;
        }

        public void setBusinessInfoDTO(BusinessInfoDTO businessInfoDTO) {
            this.businessInfoDTO = businessInfoDTO;
        }

        public CompanyInfoDTO getCompanyInfoDTO() {
            return companyInfoDTO;
        }

        public void setCompanyInfoDTO(CompanyInfoDTO companyInfoDTO) {
            this.companyInfoDTO = companyInfoDTO;
        }

        public AgentInfoDTO getAgentInfoDTO() {
            return agentInfoDTO;
        }

        public void setAgentInfoDTO(AgentInfoDTO agentInfoDTO) {
            this.agentInfoDTO = agentInfoDTO;
        }

        /**
         * Static nested, like the other three, so instances are created without an enclosing
         * DataBean; besides the status it carries cardName.
         */
        public static class WorkerInfoDTO {
            /**
             * A boxed Integer that may itself be null; in Java, getVerifiesStatus() == 1 unboxes
             * it and throws NullPointerException when it is null, so a null check must come before
             * such a comparison.
             */
            private Integer verifiesStatus;
            private String cardName;

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }
        }

        /**
         * Holds only the status; an object that is present but has a null status is a different
         * case from the whole entry being null.
         */
        public static class BusinessInfoDTO {
            private Integer verifiesStatus;

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }
        }

        /**
         * Besides the status, the company entry carries companyTelephone as text.
         */
        public static class CompanyInfoDTO {
            private Integer verifiesStatus;
            private String companyTelephone;

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }

            public String getCompanyTelephone() {
                return companyTelephone;
            }

            public void setCompanyTelephone(String companyTelephone) {
                this.companyTelephone = companyTelephone;
            }
        }

        /**
         * Like BusinessInfoDTO, only the status is mapped.
         */
        public static class AgentInfoDTO {
            private Integer verifiesStatus;

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }
        }
    }
}
