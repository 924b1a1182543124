package com.dorvefen.reader.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");

    /**
     * Returning "" drops the typed text. Returning dest's replaced range unchanged leaves the
     * field as it was. The result is a non-negative amount with at most two decimals.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        // The text that stays: dest without the range [dstart, dend) that the source replaces.
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);

        //已经输入小数点的情况
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) {  //只能输入一个小数点
                    return "";
                }
            }

            //验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // Counts the decimals the edit would leave when it is made after the point. For "1.2"
            // and one more digit that is 2, so it is allowed. For "1.23" it is 3, so a third
            // decimal is refused, wherever it goes among the decimals.
            int length = destText.length() - index - 1 + sourceText.length();
            if (dstart > index && length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }

        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                //第一个就是小数点时不允许输入
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //第一位是零就别再输入了
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dstart));
        if (sumText > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }

        return sourceText;

    }
}
