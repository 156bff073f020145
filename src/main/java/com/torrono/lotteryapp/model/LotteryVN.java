/*
 * Plain bean for one Vietnamese result record, with no checks of its own. All fields stay as the
 * stored text, and a key missing from the record leaves its field null, as in the test records
 * that carry only date and day.
 */
package com.torrono.lotteryapp.model;

/**
 * One Vietnamese result: its date (yyyy-MM-dd), day, and the a2..d3 results.
 */
public class LotteryVN {

    /**
     * The tests show the list ordered newest first by this text, and a tapped row hands it to
     * WebviewActivity as Intent.EXTRA_TEXT.
     */
    private String date;
    private String day;
    /**
     * VietnamFragmentTest shows a row laid out as date, day, then a2, a3, b2, b3, c2, c3, d2, d3
     * in that order.
     */
    private String a2;
    private String a3;
    private String b2;
    private String b3;
    private String c2;
    private String c3;
    private String d2;
    private String d3;

    /**
     * Firebase's getValue(LotteryVN.class) creates the object through this constructor and fills it
     * through the setters, whose property names match the stored keys.
     */
    public LotteryVN() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getB2() {
        return b2;
    }

    public void setB2(String b2) {
        this.b2 = b2;
    }

    public String getB3() {
        return b3;
    }

    public void setB3(String b3) {
        this.b3 = b3;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getD2() {
        return d2;
    }

    public void setD2(String d2) {
        this.d2 = d2;
    }

    public String getD3() {
        return d3;
    }

    public void setD3(String d3) {
        this.d3 = d3;
    }
}
