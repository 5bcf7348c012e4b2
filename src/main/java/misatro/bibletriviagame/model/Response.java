/*
 * Holder for a response that carries a result code and message, a list of message strings, a base
 * URL and a self link, with no data payload.
 */
package misatro.bibletriviagame.model;

import java.util.ArrayList;

public class Response {
    public String responseObjectType;
    public resultype resultType;
    public ArrayList<String> messages;
    public String apiBaseUrl;
    public links links;

    public static class resultype {
        public int code;
        public String message;
    }
    public static class links {
        public self self;

        public static class self {
            public String href;
            /**
             * The explicit no-argument constructors leave href and self as null until they are
             * assigned.
             */
            public self(){

            }

        }

        public links() {
        }
    }
}
