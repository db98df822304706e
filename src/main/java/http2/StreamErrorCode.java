package http2;

/**
 * HTTP/2 error codes (RFC 7540 section 7).
 */
public enum StreamErrorCode {
    NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR, FLOW_CONTROL_ERROR, REFUSED_STREAM, CANCEL
}
