package transport;

/**
 * The destination of an upload: the backend its events go to.
 */
public final class UploadRequest {
}
