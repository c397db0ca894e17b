/*
 * Static helpers for lotto numbers. They map a ball number to its drawable, join a pick into a
 * comma-separated string, draw six sorted distinct numbers from 1 to 45, and draw a list of
 * distinct numbers from 1 to 59. TAG is the log tag that the other classes share.
 */
package com.torletro.lottoplus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Common {

    public static final String TAG = "TorleTro";

    // 로또 당첨 번호 사이트
    public static final String _LOTTO_SITE = "http://search.naver.com/search.naver?where=nexearch&query=%EB%A1%9C%EB%98%90&sm=top_hty&fbm=1&ie=utf8";

    // 번호 이미지 리턴
    public static Drawable getNumberImage(Context context, int number) {

        Drawable num = null;

        // Values 1 to 45 map to ball_1 through ball_45; any other value, such as 0 or 46, falls
        // back to the ball_1 image.
        if(number == 1)
            num = context.getDrawable(R.drawable.ball_1);
        else if(number == 2)
            num = context.getDrawable(R.drawable.ball_2);
        else if(number == 3)
            num = context.getDrawable(R.drawable.ball_3);
        else if(number == 4)
            num = context.getDrawable(R.drawable.ball_4);
        else if(number == 5)
            num = context.getDrawable(R.drawable.ball_5);
        else if(number == 6)
            num = context.getDrawable(R.drawable.ball_6);
        else if(number == 7)
            num = context.getDrawable(R.drawable.ball_7);
        else if(number == 8)
            num = context.getDrawable(R.drawable.ball_8);
        else if(number == 9)
            num = context.getDrawable(R.drawable.ball_9);
        else if(number == 10)
            num = context.getDrawable(R.drawable.ball_10);
        else if(number == 11)
            num = context.getDrawable(R.drawable.ball_11);
        else if(number == 12)
            num = context.getDrawable(R.drawable.ball_12);
        else if(number == 13)
            num = context.getDrawable(R.drawable.ball_13);
        else if(number == 14)
            num = context.getDrawable(R.drawable.ball_14);
        else if(number == 15)
            num = context.getDrawable(R.drawable.ball_15);
        else if(number == 16)
            num = context.getDrawable(R.drawable.ball_16);
        else if(number == 17)
            num = context.getDrawable(R.drawable.ball_17);
        else if(number == 18)
            num = context.getDrawable(R.drawable.ball_18);
        else if(number == 19)
            num = context.getDrawable(R.drawable.ball_19);
        else if(number == 20)
            num = context.getDrawable(R.drawable.ball_20);
        else if(number == 21)
            num = context.getDrawable(R.drawable.ball_21);
        else if(number == 22)
            num = context.getDrawable(R.drawable.ball_22);
        else if(number == 23)
            num = context.getDrawable(R.drawable.ball_23);
        else if(number == 24)
            num = context.getDrawable(R.drawable.ball_24);
        else if(number == 25)
            num = context.getDrawable(R.drawable.ball_25);
        else if(number == 26)
            num = context.getDrawable(R.drawable.ball_26);
        else if(number == 27)
            num = context.getDrawable(R.drawable.ball_27);
        else if(number == 28)
            num = context.getDrawable(R.drawable.ball_28);
        else if(number == 29)
            num = context.getDrawable(R.drawable.ball_29);
        else if(number == 30)
            num = context.getDrawable(R.drawable.ball_30);
        else if(number == 31)
            num = context.getDrawable(R.drawable.ball_31);
        else if(number == 32)
            num = context.getDrawable(R.drawable.ball_32);
        else if(number == 33)
            num = context.getDrawable(R.drawable.ball_33);
        else if(number == 34)
            num = context.getDrawable(R.drawable.ball_34);
        else if(number == 35)
            num = context.getDrawable(R.drawable.ball_35);
        else if(number == 36)
            num = context.getDrawable(R.drawable.ball_36);
        else if(number == 37)
            num = context.getDrawable(R.drawable.ball_37);
        else if(number == 38)
            num = context.getDrawable(R.drawable.ball_38);
        else if(number == 39)
            num = context.getDrawable(R.drawable.ball_39);
        else if(number == 40)
            num = context.getDrawable(R.drawable.ball_40);
        else if(number == 41)
            num = context.getDrawable(R.drawable.ball_41);
        else if(number == 42)
            num = context.getDrawable(R.drawable.ball_42);
        else if(number == 43)
            num = context.getDrawable(R.drawable.ball_43);
        else if(number == 44)
            num = context.getDrawable(R.drawable.ball_44);
        else if(number == 45)
            num = context.getDrawable(R.drawable.ball_45);
        else
            num = context.getDrawable(R.drawable.ball_1);

        return num;
    }

    /**
     * Joins with ", " and treats index 5 as the last element. {3, 11, 19, 27, 35, 42} gives "3,
     * 11, 19, 27, 35, 42". Seven values give "1, 2, 3, 4, 5, 67, ". A shorter array, such as {1,
     * 2}, ends with ", ", and an empty one gives "".
     */
    public static String arrayToStr(int[] number)
    {
        String temp = "";
        for(int i = 0; i < number.length;i++){
            if(i == 5) {
                temp = temp + number[i];
            }
            else {
                temp = temp + number[i] + ", ";
            }
        }

        return temp;
    }
    // 1-45까지의 난수 발생하기
    public static int[] getNumber() {

        // Draws six distinct numbers from 1 to 45 and returns them in ascending order.
        int[] lotto = new int[6];
        for (int i = 0; i < lotto.length; i++) {
            // Math.random() * 45 lies in [0, 45); adding 1 and truncating gives 1 to 45.
            lotto[i] = (int) ((Math.random() * 45) + 1);

            for (int j = 0; j < i; j++) {
                if (lotto[i] == lotto[j]){
                    // On a repeat, i drops by one so the outer i++ redraws the same slot. For
                    // example, if slot 2 draws 7 and slot 0 holds 7, i becomes 1 and then returns
                    // to 2. The earlier slots are distinct, so no further match can occur in this
                    // pass.
                    i--;
                }
            }
        }

        Arrays.sort(lotto);
        return lotto;
    }

    /**
     * Returns quantity distinct numbers in draw order, unsorted. getRandomInt(60) gives 0 to 59
     * and 0 is rejected, so only 1 to 59 can appear. A quantity of 0 or less returns an empty
     * list, and a quantity above 59 never finishes.
     */
    public static List<Integer> sorteio(int quantity) {
        List<Integer> numbers = new ArrayList<>();
        while (numbers.size() < quantity) {
            Integer currentNumber = getRandomInt(60);
            // contains compares the boxed Integers by value, so repeats are skipped rather than
            // added.
            if (currentNumberIsValid(currentNumber) && !numbers.contains(currentNumber)) {
                numbers.add(currentNumber);
            }
        }
        return numbers;
    }

    private static boolean currentNumberIsValid(Integer currentNumber) {
        return currentNumber > 0 && currentNumber < 61;
    }

    private static Integer getRandomInt(int limit) {
        // The cast truncates, giving 0 to limit - 1.
        return ((int) (Math.random() * limit));
    }

}
