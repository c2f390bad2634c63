/*
 * Nested holder for a reply whose data has two parts: mission_list, a fixed set of named mission
 * entries, and user_info, two integral values. Each mission entry has its own type, so only the
 * keys declared here can be read into it. All fields are private with getters only, so values
 * arrive by reflection. Any absent object comes back as null, and any absent state reads 0.
 */
package com.pelberen.model;

public class BgbPerfectData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Typed as Mission_listBean, not as the similarly named MissionListBean below.
         */
        private Mission_listBean mission_list;
        private User_infoBean user_info;

        /**
         * Null when the reply had no mission_list, so callers check it before reading any mission.
         */
        public Mission_listBean getMission_list() {
            return mission_list;
        }

        public User_infoBean getUser_info() {
            return user_info;
        }

        /**
         * Has no fields; it only groups the types Mission101Bean, Mission102Bean and
         * Mission103Bean, which the first three fields of Mission_listBean use.
         */
        public static class MissionListBean {
            /**
             * Holds goto_url, mission and state; it has no integral or miscode field, unlike
             * Mission21Bean and the others below.
             */
            public static class Mission101Bean {
                private String goto_url;
                private String mission;
                /**
                 * state is a primitive int, so an absent key reads 0 and cannot be told apart from
                 * a sent 0.
                 */
                private int state;

                public String getGoto_url() {
                    return goto_url;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            /**
             * Same three fields as Mission101Bean; it is a separate type only so mission102 has
             * its own class.
             */
            public static class Mission102Bean {
                private String goto_url;
                private String mission;
                private int state;

                public String getGoto_url() {
                    return goto_url;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            /**
             * Same three fields as Mission101Bean, used by mission103.
             */
            public static class Mission103Bean {
                private String goto_url;
                private String mission;
                private int state;

                public String getGoto_url() {
                    return goto_url;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }
        }

        /**
         * Holds eleven named mission fields, each with its own type. The first three reach the
         * types nested in MissionListBean through the DataBean.MissionListBean path.
         */
        public static class Mission_listBean {
            private DataBean.MissionListBean.Mission101Bean mission101;
            private DataBean.MissionListBean.Mission102Bean mission102;
            private DataBean.MissionListBean.Mission103Bean mission103;
            private Mission21Bean mission21;
            private Mission22Bean mission22;
            private Mission24Bean mission24;
            private Mission25Bean mission25;
            private Mission26Bean mission26;
            private Mission27Bean mission27;
            private Mission29Bean mission29;
            private Mission37Bean mission37;

            /**
             * Each getter here returns null when that mission key was absent, so callers must
             * check every entry they read.
             */
            public DataBean.MissionListBean.Mission101Bean getMission101() {
                return mission101;
            }

            public DataBean.MissionListBean.Mission102Bean getMission102() {
                return mission102;
            }

            public DataBean.MissionListBean.Mission103Bean getMission103() {
                return mission103;
            }

            public Mission21Bean getMission21() {
                return mission21;
            }

            public Mission22Bean getMission22() {
                return mission22;
            }

            public Mission24Bean getMission24() {
                return mission24;
            }

            public Mission25Bean getMission25() {
                return mission25;
            }

            public Mission26Bean getMission26() {
                return mission26;
            }

            public Mission27Bean getMission27() {
                return mission27;
            }

            public Mission29Bean getMission29() {
                return mission29;
            }

            public Mission37Bean getMission37() {
                return mission37;
            }

            /**
             * Holds integral and miscode as strings, alongside mission and state. Mission22Bean,
             * Mission24Bean through Mission27Bean and Mission29Bean have the same four fields.
             */
            public static class Mission21Bean {
                /**
                 * Kept as a String, so a caller that needs a number parses it; null means the key
                 * was absent.
                 */
                private String integral;
                private String miscode;
                private String mission;
                /**
                 * A primitive int, so an absent state reads 0.
                 */
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission22Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission24Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission25Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission26Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission27Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            public static class Mission29Bean {
                private String integral;
                private String miscode;
                private String mission;
                private int state;

                public String getIntegral() {
                    return integral;
                }

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }

            /**
             * Has no integral field, so only miscode, mission and state are read for this entry.
             */
            public static class Mission37Bean {
                private String miscode;
                private String mission;
                private int state;

                public String getMiscode() {
                    return miscode;
                }

                public String getMission() {
                    return mission;
                }

                public int getState() {
                    return state;
                }
            }
        }

        /**
         * Holds frozen_integral and integral, both as strings; callers parse them before any
         * arithmetic, and each is null when absent.
         */
        public static class User_infoBean {
            private String frozen_integral;
            private String integral;

            public String getFrozen_integral() {
                return frozen_integral;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
