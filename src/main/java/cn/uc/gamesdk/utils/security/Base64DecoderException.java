package cn.uc.gamesdk.utils.security;

/**
 * Thrown when Base64 decoding has an error.
 */
public class Base64DecoderException extends Exception {
    /**
     * Fixed serialization version; the class adds no fields of its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
