/*
 * Once the existing text holds a '.' or ',', rejects a second separator and caps the digits after
 * it at decimalDigits. Returning null accepts the edit unchanged.
 */
package com.braratia.cn.Controller;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter{

    private final int decimalDigits;

    public DecimalInputFilter(int decimalDigits){
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend){
        String result = null;
        int index = -1;
        for (int i = 0, len = dest.length(); i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                index = i;
                break;
            }
        }

        // 已经输入了小数点时，不再接受小数点或逗号
        if (index >= 0) {
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // 验证小数位精度是否正确,只验证连续输入的情况
            if (dend > index) {
                // Counts the separator plus everything after it. With decimalDigits 2, "3.1" gives
                // 2 and accepts one more digit, while "3.14" gives 3 and rejects the next one.
                int decimals = dest.length() - index;
                if (decimals > decimalDigits) {
                    return "";
                }
            }
        }

        return result;
    }
}
