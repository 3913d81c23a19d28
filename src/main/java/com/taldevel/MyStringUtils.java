package com.taldevel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the first run of digits in a name and steps it up or down, keeping its zero-padded width.
 */
public class MyStringUtils {

    /**
     * Example: "12_0045.jpg" matches, and only the number after the underscore changes, giving
     * "12_0046.jpg". Other names go through giveIncrementedStringName, which uses the first digit
     * run.
     */
    public static String giveIncrementedStringWhencomplexPatter(String name) {
        // matches needs the whole string to fit, while retrunStringThisWay uses find with the same
        // pattern.
        boolean matches = name.matches("(^[0-9]{1,})+(_)+([0-9]{1,})+(.*$)");
        if (matches) {
            System.out.println(" 1: matches pattern");
            return retrunStringThisWay(name);
        } else {
            System.out.println(" 2 Not matching pattern");
            return giveIncrementedStringName(name);
        }

    }

    private static String retrunStringThisWay(String name) {

        final String regex = "(^[0-9]{1,})+(_)+([0-9]{1,})+(.*$)";

        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(name);

            if (matcher.find()) {

            System.out.println("group 1: " + matcher.group(0));

            System.out.println("group 2: " + matcher.group(1));
            System.out.println("group 3: " + matcher.group(3));
            System.out.println("group 4: " + matcher.group(4));

                // Group 2 is dropped and a single underscore is written, so "12__3" becomes
                // "12_4".
                String prefix = matcher.group(1);
                String number = matcher.group(3);
                String extratext = matcher.group(4);

                number = giveIncrementedStringName(number);

            return (prefix + "_" + number + extratext);
            }
            else
                return "";


    }


    /**
     * Example: "img_009.png" has "009", which becomes 10 padded to "010", giving "img_010.png". A
     * name without digits returns "".
     */
    public static String giveIncrementedStringName(String str) {

            // took number portion
            String numberPart = extractNumber(str);

            if (!numberPart.isEmpty()) {

                // length of the number portion, kept as the minimum width
                int lenghtOfNumberInString = numberPart.length();

                // convert String number to Int
                int numberInInt = ConvertStringToInter(numberPart);

                // get next number
                int intPlusOne = numberInInt + 1;

                // convert Int to String
                String result = ConvertIntToString(intPlusOne);

                // Digits beyond int range parse to 0. So "99999999999" becomes 1, padded to
                // "00000000001".
                StringBuilder sb = new StringBuilder();
                while (sb.length() + result.length() < lenghtOfNumberInString) {
                    sb.append('0');
                }
                // replaceFirst changes only the first digit run, so "7_x7" becomes "8_x7". Digits
                // carry no regex meaning, so the match is literal.
                sb.append(intPlusOne);
                result = sb.toString();

                //Put new thing
                return str.replaceFirst(numberPart, result);

            }
            return "";
        }



    /**
     * Like giveIncrementedStringName but subtracts one. "005" becomes "004", and "0" or "000"
     * returns "" because the result would be negative.
     */
    public static String giveDecrementedStringName(String str) {
        // took number portion
        String numberPart = extractNumber(str);

        if (!numberPart.isEmpty()) {

            // length of the number portion, kept as the minimum width
            int lenghtOfNumberInString = numberPart.length();

            // convert String number to Int
            int numberInInt = ConvertStringToInter(numberPart);

            // get previous number
            int intMinusOne = numberInInt - 1;

            // MiniumLimit
            if (intMinusOne > -1) {
                // convert Int to String
                String result = ConvertIntToString(intMinusOne);

                // Pads to the old width, so "010" becomes "009".
                StringBuilder sb = new StringBuilder();
                while (sb.length() + result.length() < lenghtOfNumberInString) {
                    sb.append('0');
                }
                sb.append(intMinusOne);
                result = sb.toString();

                //Put new thing
                return str.replaceFirst(numberPart, result);

            } else {
                return "";
            }
        }
        return "";
    }



    /**
     * Returns only the first contiguous digit run, so "a12b34" gives "12". Null, empty or
     * digit-free input gives "".
     */
    public static String extractNumber(String str) {

        if (str != null && !str.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            boolean found = false;
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                    found =true;
                } else if (found){//If we already found a digit before and this char is not a digit, stop looping
                    break;
                }
            }
            return sb.toString();
        }else {
            return  "";
        }

    }

    /**
     * True when at least one digit is present. Null and empty give false.
     */
    public static boolean isDigitAvailbale(String str) {
        if (str == null || str.isEmpty())
            return false;
        for (char c : str.toCharArray()) {
            if (Character.isDigit(c)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns 0 for anything Integer.parseInt rejects, including null, empty and out-of-range
     * values.
     */
    public static int ConvertStringToInter(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static String ConvertIntToString(int Value) {
        String str = "";
        try {
            str = String.valueOf(Value);

        } catch (Exception e) {
        }
        return str;
    }


}
