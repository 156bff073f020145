/*
 * Declares an empty class with no fields or methods.
 */
package com.torrono.lotteryapp.firebase;

public class App
{

}
