// Stand-in for Guava's lenient message formatting (outside code): each %s takes the next argument,
// arguments left over are appended in square brackets.
package app.util;

final class MessageFormatter {
    private MessageFormatter() {
    }

    static String format(String template, Object... args) {
        String text = String.valueOf(template);
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int used = 0;
        while (used < args.length) {
            int at = text.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            builder.append(text, start, at).append(args[used++]);
            start = at + 2;
        }
        builder.append(text, start, text.length());
        if (used < args.length) {
            builder.append(" [").append(args[used++]);
            while (used < args.length) {
                builder.append(", ").append(args[used++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
