package misatro.bibletriviagame.model;

/**
 * Envelope for a single-user reply: status in resultType, payload in data.
 */
public class UserRequest {

    public resultType resultType;
    public User data;

    public class resultType{
        public int code;
        public String message;
    }

}
