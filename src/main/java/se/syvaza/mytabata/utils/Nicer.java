package se.syvaza.mytabata.utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Nicer {

    public static String secondsToString(int seconds) {
        // Example: 45 gives "45 sec".
        if (seconds < 60) {
            return seconds + " sec";
        } else {
            // Minutes rounded up: 60 gives "1 min", 90 gives "2 min", 125 gives "3 min".
            return String.format(Locale.ENGLISH, "%d min", 1 + TimeUnit.SECONDS.toMinutes(seconds - 1));
        }
    }
}
