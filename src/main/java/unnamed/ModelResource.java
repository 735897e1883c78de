/*
 * Model resource backed by a ModelBuffer and registered with ResourceTypes at class load; the
 * constructor loads the buffer using its limit as the length, and close and toString go to the
 * loaded delegate.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class ModelResource extends BufferResource implements Closeable
{
    // Registers this type with the resource registry when the class is loaded.
    static
    {
        ResourceTypes.register(ModelResource.class);
    }

    public ModelResource(ModelBuffer packetIn, ModelContext app) throws IOException
    {
        load(packetIn, packetIn.buffer.limit(), app);
    }

    @Override
    public void close() throws IOException
    {
        delegate.close();
    }

    @Override
    public String toString()
    {
        String content = delegate.toString();
        // The 7 is the length of "model(" plus ")", so content "abc" becomes "model(abc)".
        return StringUtils.appendAll(StringUtils.lengthPlus(content, 7), "model(", content, ")");
    }
}
