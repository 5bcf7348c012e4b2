/*
 * Holder for a list-of-questions response: a result code and message, a base URL, an item count,
 * the questions themselves, and next, self and last links that each hold one href.
 */
package misatro.bibletriviagame.model;

import java.util.ArrayList;

public class QuestionAnswerApiList {
    public String responseObjectType;
    public resultType resultType;
    public String apiBaseUrl ;
    public int count;
    public ArrayList<QuestionAnswer> data;
    public links links;

    public static class resultType{
        public int code;
        public String message;
    }
    public static class links{
        public InternalLink next;
        public InternalLink self;
        public InternalLink last;

        public static class InternalLink{
            public String href;
        }
    }
}
