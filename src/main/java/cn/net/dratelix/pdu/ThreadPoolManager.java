/*
 * Lazily creates one shared manager: the first getInstance call builds it with its context,
 * running initContext, createPools and then making a cached thread pool; later calls return that
 * object and ignore their argument.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ThreadPoolManager instance = null;
    private ExecutorService executor;

    private final String configPoolName = "config_pool";
    private final String publicPoolName = "public_pool";
    private final String unitPoolName = "unit_pool";
    private final String submitPoolName = "submit_pool";
    private final String localPoolName = "local_pool";
    private final String orderPoolName = "order_pool";
    private final String synPoolName = "syn_pool";

    private ThreadPoolManager() {
    }

    private ThreadPoolManager(Context context) {
        initContext(context);
        createPools();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * A null key throws NullPointerException and an empty key StringIndexOutOfBoundsException, as
     * substring(0, 1) needs one character; "syn_pool" also takes the three-character branch.
     */
    public String parsePoolName(String key) {
        // The extracted prefixes are not used; the method always returns an empty string.
        key.substring(0, 1);
        if (key.startsWith("syn")) {
            key.substring(0, 3);
        }
        return "";
    }

    private void initContext(Context context) {
    }

    /**
     * Passes all seven pool names through parsePoolName and drops each result.
     */
    private void createPools() {
        parsePoolName(publicPoolName);
        parsePoolName(configPoolName);
        parsePoolName(submitPoolName);
        parsePoolName(unitPoolName);
        parsePoolName(localPoolName);
        parsePoolName(orderPoolName);
        parsePoolName(synPoolName);
    }


    public static ThreadPoolManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                // Checked again under the class lock so two threads that both saw null construct
                // only one instance.
                if (instance == null)
                    instance = new ThreadPoolManager(context);
            }
        }
        return instance;
    }

}
