package request;

/**
 * A request to an address with its parameters.
 */
public final class Request {
    public final String url;
    public final Parameters parameters;

    public Request(String url, Parameters parameters) {
        this.url = url;
        this.parameters = parameters;
    }
}
