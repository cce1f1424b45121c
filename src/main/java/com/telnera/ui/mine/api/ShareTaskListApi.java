/*
 * Reads the current user's share-task progress: shares made, reward so far, whether the task is
 * finished (1) and the task steps (userFlag above 0 = step done).
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//分享任务
public final class ShareTaskListApi implements IRequestApi {

    /**
     * No parameters are sent; the path alone selects the data.
     */
    @Override
    public String getApi() {
        return "/share/task/list";
    }

    public static final class DataBean {
        /**
         * shareNum and finished are Integer, so a missing value is null. Comparing finished with 1
         * is safest as Integer.valueOf(1).equals(getFinished()), which returns false on null.
         */
        private Integer shareNum;
        /**
         * Money totals arrive as strings, so any arithmetic on them needs parsing first.
         */
        private String rewardSum;
        private Integer finished;
        /**
         * Null when absent, so iterate only after a check.
         */
        private List<TaskListBean> taskList;

        public Integer getShareNum() {
            return shareNum;
        }

        public void setShareNum(Integer shareNum) {
            this.shareNum = shareNum;
        }

        public String getRewardSum() {
            return rewardSum;
        }

        public void setRewardSum(String rewardSum) {
            this.rewardSum = rewardSum;
        }

        public Integer getFinished() {
            return finished;
        }

        public void setFinished(Integer finished) {
            this.finished = finished;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public static class TaskListBean {
            private String taskName;
            private String taskReward;
            /**
             * Boxed. If userFlag is null, a test like getUserFlag() > 0 throws a
             * NullPointerException, so guard it first.
             */
            private Integer userFlag;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskReward() {
                return taskReward;
            }

            public void setTaskReward(String taskReward) {
                this.taskReward = taskReward;
            }

            public Integer getUserFlag() {
                return userFlag;
            }

            public void setUserFlag(Integer userFlag) {
                this.userFlag = userFlag;
            }
        }
    }
}
