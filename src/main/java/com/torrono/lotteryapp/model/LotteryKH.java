/*
 * Plain bean for one Khmer draw record, with no checks of its own. Every field is kept as the
 * stored text, so a key missing from the record leaves its field null.
 */
package com.torrono.lotteryapp.model;

/**
 * One Khmer draw: its day and time, whether the row is a header ("yes"), and four prizes.
 */
public class LotteryKH {

    /**
     * Text in yyyy-MM-dd form; KhmerFragmentTest shows rows ordered newest first by this, and by
     * time within one day.
     */
    private String day;
    /**
     * KhmerFragmentTest shows "yes" colours a row as a header, while "no" or an absent value gives
     * an ordinary row.
     */
    private String header;
    private String time;
    /**
     * The tests show a Khmer row as time, prize1, prize2, prize3, prize4, so the day itself is not
     * displayed.
     */
    private String prize1;
    private String prize2;
    private String prize3;
    private String prize4;

    /**
     * Firebase's getValue(LotteryKH.class) creates the object through this constructor and fills it
     * through the setters, whose property names match the stored keys.
     */
    public LotteryKH() {

    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrize1() {
        return prize1;
    }

    public void setPrize1(String prize1) {
        this.prize1 = prize1;
    }

    public String getPrize2() {
        return prize2;
    }

    public void setPrize2(String prize2) {
        this.prize2 = prize2;
    }

    public String getPrize3() {
        return prize3;
    }

    public void setPrize3(String prize3) {
        this.prize3 = prize3;
    }

    public String getPrize4() {
        return prize4;
    }

    public void setPrize4(String prize4) {
        this.prize4 = prize4;
    }
}
