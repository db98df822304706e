package rpcproto;

/**
 * Reads and writes the messages of one type; defaultInstance stands for the type.
 */
public final class MessageMarshaller {
    public final Object defaultInstance;

    public MessageMarshaller(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
