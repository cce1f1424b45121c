/*
 * One province of GET user/region, with its cities and their districts.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Three nested levels: this class, ChildBeanX inside it and ChildBean inside that. Each level has
 * an int id and an areaName, and only the top two carry a child list, so the tree stops at the
 * third level.
 */
public class RegionCityBean {

    private int id;
    private String areaName;
    /**
     * The getter returns the stored list itself, or null when nothing was set. A district is
     * reached as region.getChild().get(i).getChild().get(j), and an unchecked null at either level
     * throws NullPointerException.
     */
    private List<ChildBeanX> child;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    public static class ChildBeanX {

        private int id;
        private String areaName;
        private List<ChildBean> child;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * Despite the shared simple name, this class is distinct from SkillBean.ChildBean, so code
         * that uses both must qualify one of them.
         */
        public static class ChildBean {

            private int id;
            private String areaName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }
    }
}
