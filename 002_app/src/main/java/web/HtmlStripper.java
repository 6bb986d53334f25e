package web;

public class HtmlStripper {

    public static String stripTags(String source) {
        int i = 0;
        // set by '<' and cleared by the '>' that closes a tag
        boolean intag = false;
        // This is what we'll return
        String result = "";
        while (i < source.length()) {
            // Copy only characters outside tags
            char ch = source.charAt(i);
            // '<' opens a tag and '>' closes one; a '>' outside any tag is kept as text.
            if (ch == '<') {
                intag = true;
            } else if (ch == '>' && intag) {
                intag = false;
            } else if (!intag) {
                // String concatenation in a loop costs quadratic time on long input.
                result += ch;
            }
            i++;
        }
        return result;
    }
}
