package com.calbelio.health.healthplatform.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an ID-card number: "age" and "birthday" hold the birth date (yyyy-MM-dd), "sex" is 男 or 女.
 * A number whose date is not a real day throws.
 */
public class CardUtil {

    /** 18 characters: birth date yyyyMMdd at 6-14, sex digit at 16 (odd = 男). */
    public static Map<String, String> getCarInfo(String card) throws ParseException {
        return info(card.substring(6, 14), card.charAt(16));
    }

    /** 15 digits: birth date yyMMdd at 6-12 (19yy), sex digit at 14. */
    public static Map<String, String> getCarInfo15W(String card) throws ParseException {
        return info("19" + card.substring(6, 12), card.charAt(14));
    }

    private static Map<String, String> info(String yyyyMMdd, char sexDigit) throws ParseException {
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        in.setLenient(false);
        Date birth = in.parse(yyyyMMdd);
        if (!Character.isDigit(sexDigit)) {
            throw new ParseException("sex digit", 0);
        }
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(birth);
        Map<String, String> map = new HashMap<>();
        map.put("age", birthday);
        map.put("birthday", birthday);
        map.put("sex", (sexDigit - '0') % 2 == 1 ? "男" : "女");
        return map;
    }
}
