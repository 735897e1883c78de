package unnamed;

public abstract class AbstractMessageBuilder<MessageType extends AbstractProtoMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements ProtoMessageBuilder, Cloneable {
    /**
     * Assumes this builder is a GeneratedProtoMessage.Builder. Only a message of the same class as
     * the builder's default instance is merged; anything else throws IllegalArgumentException.
     */
    public final AbstractMessageBuilder mergeFrom2(ProtoMessage substitute) {
        GeneratedProtoMessage.Builder builder = (GeneratedProtoMessage.Builder) this;
        if (builder.defaultInstance.getClass().isInstance(substitute)) {
            builder.mergeFrom((GeneratedProtoMessage) substitute);
            return builder;
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }

    public abstract ProtoMessage buildPartial();
}
