/*
 * Glide disk-cache constants: a 150,000,000-byte limit and the directory name.
 */
package cn.net.normetor.welvinor.doctor.utils.glide;

public class GlideCatchConfig {

    //150m
    public final static int GLIDE_CATCH_SIZE = 1000 * 1000 * 150;

    public static final String GLIDE_CARCH_DIR = "image_catch";
}
