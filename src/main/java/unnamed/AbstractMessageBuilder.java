/*
 * Base for protobuf-lite message builders; mergeFrom2 treats itself as a GeneratedMessageLite
 * builder and merges only messages of that builder's own class.
 */
package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public abstract class AbstractMessageBuilder<MessageType extends AbstractMessageLite<MessageType, ?>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLite.Builder, Cloneable {
    public final AbstractMessageBuilder mergeFrom2(MessageLite substitute) {
        GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) (Object) this;
        // Checking against the default instance's class rejects other message types before the
        // cast below could throw ClassCastException.
        if (builder.getDefaultInstanceForType().getClass().isInstance(substitute)) {
            builder.mergeFrom((GeneratedMessageLite) substitute);
            return this;
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }

    public abstract MessageLite buildPartial();

    @Override
    public abstract BuilderType clone();
}
