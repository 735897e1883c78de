/*
 * Maps any error to an already completed Task holding a FallbackValue built from the source's
 * fallback.
 */
package unnamed;

public final class ErrorMapper implements ResponseMapper
{
    public final FallbackSource source;

    @Override
    public final Task apply(final Object error) {
        final FallbackSource source = this.source;
        // The error argument is ignored. The fallback is read at call time, so later changes to
        // source.fallback show up.
        return Logger.completedTask(new FallbackValue(source.fallback));
    }

    public ErrorMapper(final FallbackSource source) {
        this.source = source;
    }
}
