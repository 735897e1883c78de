package unnamed;

/**
 * Parser for protocol messages.
 */
public class MessageParser<MessageType extends ProtoMessage>
        implements ProtoParser<MessageType> {
    static {
        // Runs once at class initialization, before any parser of this class is used.
        ProtoRuntime.initialize();
    }
}
