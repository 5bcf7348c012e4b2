/*
 * Holder pairing a result code and message with one user record.
 */
package misatro.bibletriviagame.model;

import java.io.Serializable;

public class UserRequest {

    public resultType resultType;
    public User data;

    public class resultType implements Serializable {
        public int code;
        public String message;
    }

}
