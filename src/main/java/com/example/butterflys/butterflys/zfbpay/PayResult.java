package com.example.butterflys.butterflys.zfbpay;

import android.text.TextUtils;

/**
 * Reads Alipay's pay result text, "resultStatus={9000};result={…};memo={…}": 9000 paid, 8000 still
 * being confirmed, anything else not paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part);
            } else if (part.startsWith("result=")) {
                result = value(part);
            }
        }
    }

    /** The text between the braces of key={value}. */
    private static String value(String part) {
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
