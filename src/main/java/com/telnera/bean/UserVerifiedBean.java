/*
 * Answer of GET user/userVerified: the verification state of each role.
 */
package com.telnera.bean;

/**
 * Each of the four parts is a nested object that stays null when the answer leaves it out, so a
 * caller has to check the part before calling getVerifiesStatus on it.
 */
public class UserVerifiedBean {

    private WorkerInfoDTOBean workerInfoDTO;
    private BusinessInfoDTO businessInfoDTO;
    private CompanyInfoDTO companyInfoDTO;
    private AgentInfoDTO agentInfoDTO;

    public WorkerInfoDTOBean getWorkerInfoDTO() {
        return workerInfoDTO;
    }

    public void setWorkerInfoDTO(WorkerInfoDTOBean workerInfoDTO) {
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
     * The four nested classes have the same single field but are distinct types, so one cannot
     * stand in for another; static nesting lets them be built without a UserVerifiedBean.
     */
    public static class WorkerInfoDTOBean {

        /**
         * An int, so a part that is present but lacks verifiesStatus reads 0, the same as a status
         * sent as 0.
         */
        private int verifiesStatus;

        public int getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(int verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }
    }

    /**
     * Holds only verifiesStatus, like WorkerInfoDTOBean; its name drops the Bean suffix the worker
     * class has.
     */
    public static class BusinessInfoDTO {

        private int verifiesStatus;

        public int getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(int verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }
    }

    public static class CompanyInfoDTO {

        private int verifiesStatus;

        public int getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(int verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }
    }

    public static class AgentInfoDTO {

        private int verifiesStatus;

        public int getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(int verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }
    }
}
