package web;

public class HtmlStripper {

    public static String stripTags(String source) {
        int i = 0;
        // toggled by each '<' or '>' character
        boolean intag = false;
        // This is what we'll return
        String result = "";
        while (i < source.length()) {
            // Copy only characters outside tags
            char ch = source.charAt(i);
            // Each angle bracket flips the state, so a stray '>' in text inverts which parts are
            // kept.
            if (ch == '<' || ch == '>') {
                intag = !intag;
            } else if (!intag) {
                // String concatenation in a loop costs quadratic time on long input.
                result += ch;
            }
            i++;
        }
        return result;
    }
}
