package misatro.bibletriviagame;

/**
 * A class to expose resources ids via data binding
 */
public class BR {
    /**
     * Data binding resource id zero, meaning all properties.
     */
    public static final int _all = 0;
}
