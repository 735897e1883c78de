/*
 * Groups one or more audio formats. Two groups are equal when their format arrays match element by
 * element. The hash is computed once from the array and cached, with 0 meaning not yet computed.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroup
{
  public final int length;
  public final AudioFormat[] formats;

  public int hashCodeCache;

  public TrackGroup(AudioFormat... paramVarArgs)
  {
    // checkArgument rejects an empty group.
    ArrayUtil.checkArgument(paramVarArgs.length > 0);
    this.formats = paramVarArgs;
    this.length = paramVarArgs.length;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    TrackGroup localTrackGroup = (TrackGroup)obj;
    return (this.length == localTrackGroup.length) && (Arrays.equals(this.formats, localTrackGroup.formats));
  }

  @Override
  public final int hashCode()
  {
    if (this.hashCodeCache == 0)
    {
      this.hashCodeCache = (Arrays.hashCode(this.formats) + 527);
    }
    return this.hashCodeCache;
  }
}
