/*
 * Holder for a response wrapping a single question, along with its result code and message, base
 * URL and self link.
 */
package misatro.bibletriviagame.model;

public class SingleQuestionAnswer {
    public String responseObjectType;
    public resultType resultType;
    public String apiBaseUrl = null;
    public QuestionAnswer data;
    public links links;

    public static class resultType {
        public int code;
        public String message;
    }

    public static class links {
        public self self;

        public static class self {
            public String href;
        }
    }
}
