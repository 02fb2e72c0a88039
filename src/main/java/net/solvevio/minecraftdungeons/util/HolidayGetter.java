/*
 * Month-based seasonal checks. Each method compares the month of a date captured once when the
 * class loads, so a whole month counts and the answer stays fixed while the program runs.
 */
package net.solvevio.minecraftdungeons.util;

import java.time.LocalDate;

public class HolidayGetter {
    static LocalDate today = LocalDate.now();

    public static boolean isChristmas(){
        // True on every day of December, not just a single date.
        if(today.getMonthValue() == 12){
            return true;
        }
        return false;
    }

    public static boolean isHalloween(){
        if(today.getMonthValue() == 10){
            return true;
        }
        return false;
    }

    public static boolean isAprilFools(){
        if(today.getMonthValue() == 4){
            return true;
        }
        return false;
    }
}
