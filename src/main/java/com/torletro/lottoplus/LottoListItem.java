/*
 * Holds one saved pick: six numbers set and read one at a time, plus an id string used as the
 * delete key. Numbers stay 0 until set, and getNumberImage shows 0 as the ball_1 image.
 */
package com.torletro.lottoplus;

public class LottoListItem {
    private int number1;
    private int number2;
    private int number3;
    private int number4;
    private int number5;
    private int number6;
    /**
     * Passed to SaveNumberDAO.delete_number; SaveNumberActivity fills it with the saved number
     * string itself.
     */
    private String id;

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return this.id;
    }

    public void setNumber1(int number){
        this.number1 = number;
    }

    public void setNumber2(int number){
        this.number2 = number;
    }
    public void setNumber3(int number){
        this.number3 = number;
    }
    public void setNumber4(int number){
        this.number4 = number;
    }
    public void setNumber5(int number){
        this.number5 = number;
    }
    public void setNumber6(int number){
        this.number6 = number;
    }

    public int getNumber1(){
        return this.number1;
    }
    public int getNumber2(){
        return this.number2;
    }
    public int getNumber3(){
        return this.number3;
    }
    public int getNumber4(){
        return this.number4;
    }
    public int getNumber5(){
        return this.number5;
    }
    public int getNumber6(){
        return this.number6;
    }
}
