/*
 * Holds one advertising banner as parsed from a response: the image, a key, and a nested click
 * action made of a command type plus its parameters. The toString methods print the nested beans
 * for logging.
 */
package cn.net.normetor.welvinor.doctor.model;

/**
 * 广告返回数据
 *
 */
public class ADBannerBean {

    /**
     * sg_key : 162741778414
     */

    public ClickBean click;
    public String img;
    public String sg_key;

    /**
     * Not included in toString below, so it never shows up in logged output.
     */
    public String home_img;

    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    /**
     * Describes what a click on the banner does: cmdType names the command and param carries its
     * arguments.
     */
    public static class ClickBean {
        /**
         * cmdType : openSystemBrowser
         */

        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {
            /**
             * unitKey :
             * action :
             */

            public String unitKey;
            /**
             * Typed Object, so any JSON shape under options is kept as whatever value the parser
             * builds.
             */
            public Object options;
            public String action;

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }
        }
    }
}
