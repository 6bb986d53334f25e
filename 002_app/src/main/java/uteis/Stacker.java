package uteis;

/**
 * The current thread's call stack as text, for logs and error reports.
 */
public class Stacker {

    /** One frame per line, starting at the caller of describeStack. */
    public static String describeStack() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < stack.length; i++) {
            sb.append("\tat ").append(stack[i]).append('\n');
        }
        return sb.toString();
    }

    public static void printStack() {
        System.out.println(describeStack());
    }
}
