/*
 * Turns a byte count into a readable size string, stepping by 1024 from bytes up to terabytes.
 */
package cn.net.normetor.welvinor.doctor.utils.file;

/**
 * 文件处理工具类
 */
public class FileUtil {

    /**
     * Sizes under 1024 stay in bytes. Larger ones print with two decimals in the largest unit that
     * stays at or above 1, so 1536 gives "1.50K". Zero or negative sizes give "0K".
     */
    public static String formatFileSize(long fileSize) {//传入文件的字节大小
        if (fileSize > 0) {
            double kiloByte = fileSize / 1024.0;    //1kb
            if (kiloByte < 1 && kiloByte > 0) {
                return fileSize + "Byte";
            }
            double megaByte = kiloByte / 1024.0;    //1M
            if (megaByte < 1) {
                return String.format("%.2f", kiloByte) + "K";
            }
            double gigaByte = megaByte / 1024.0;    //1G
            if (gigaByte < 1) {
                return String.format("%.2f", megaByte) + "M";
            }

            double teraBytes = gigaByte / 1024.0;    //1T
            if (teraBytes < 1) {
                return String.format("%.2f", gigaByte) + "G";
            }
            return String.format("%.2f", teraBytes) + "T";
        }
        return "0K";
    }
}
