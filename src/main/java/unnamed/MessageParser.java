/*
 * Abstract protobuf Parser base; initializing the class calls
 * ExtensionRegistryLite.getEmptyRegistry() once and discards the result.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

/**
 * Parser for protocol messages.
 */
public abstract class MessageParser<MessageType extends MessageLite>
        implements Parser<MessageType> {
    static {
        ExtensionRegistryLite.getEmptyRegistry();
    }
}
