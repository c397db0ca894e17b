package com.torletro.lottoplus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 공통으로 사용하는 SharedPreference
 */
public class SharedPreferenceUtil {
    public static final String PREFERENCE       = "LOTTO_PLUS";
    public static final String NUMBER_VALUE     = "NUMBER_VALUE"; //번호 갯수

    /**
     * 생성할 번호 갯수
     * @param context
     * @param value
     */
    public static void setNumberCount(Context context, int value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(NUMBER_VALUE, value);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    /**
     * 생성할 번호 갯수
     * @param context
     * @return Number Count
     */
    public static int getNumberCount(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Returns 5 until setNumberCount has stored a value.
        return  pref.getInt(NUMBER_VALUE, 5); //default 설정 5개
    }
}
