package cn.net.normetor.welvinor.doctor.units.user_transaction.model;

import java.util.Map;

/**
 * 支付宝 payV2 的结果：resultStatus（9000 成功，6001 取消…）、result
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
