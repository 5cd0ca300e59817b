/*
 * Null-safe checks on strings and string arrays; each returns false or null instead of throwing
 * when its input is null or empty.
 */
package drarivio.weaponmaster.setup.helper;

public class ModUtils {
    
    /**
     * True when value is non-null and holds at least minLength entries, so a minLength of 0
     * accepts any non-null array.
     */
    public static boolean arrayExist(String[] value, int minLength)
    {
        if(value != null && value.length >= minLength)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Both bounds are inclusive, so minLength 1 and maxLength 3 accept lengths 1, 2 and 3.
     */
    public static boolean arrayExist(String[] value, int minLength, int maxLength)
    {
        if(value != null && value.length >= minLength && value.length <= maxLength)
        {
            return true;
        }
        return false;
    }
    
    public static boolean stringExist(String value)
    {
        if(value != null && value.length() > 0)
        {
            return true;
        }
        return false;
    }
    
    public static boolean stringContains(String value, String contain)
    {
        if(value != null && value.length() > 0 && contain != null && contain.length() > 0 && value.contains(contain))
        {
            return true;
        }
        return false;
    }
    
    public static String[] splitString(String value, String regex)
    {
        // The guard tests regex as plain text, but split reads it as a regular expression. Null
        // comes back for null or empty input, or when the text does not occur.
        if(stringContains(value, regex))
        {
            return value.split(regex);
        }
        return null;
    }
    
    public static boolean stringEquals(String value, String value2)
    {
        // The match ignores case, and the result is false whenever value is null or empty, even if
        // value2 is empty too.
        if(stringExist(value) && value.equalsIgnoreCase(value2))
        {
            return true;
        }
        return false;
    }
}
