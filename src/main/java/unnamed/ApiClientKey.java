/*
 * Keys an ApiClient with optional options. equals needs both keys to be non-global, but the only
 * constructor sets global to true and options to null, so two distinct keys never compare equal
 * and the hash is identity-based.
 */
package unnamed;

public final class ApiClientKey<O extends ApiClient.ApiOptions>
{
  public final ApiClient<O> api;
  public final boolean global;
  public final O options;
  public final int identityHash;

  public ApiClientKey(ApiClient<O> api)
  {
    this.api = api;
    options = null;
    global = true;
    identityHash = System.identityHashCode(this);
  }

  @Override
  public final boolean equals(Object other)
  {
    if (other == this) return true;
    if ((other instanceof ApiClientKey))
    {
      ApiClientKey key = (ApiClientKey)other;

      return !global && !key.global && ParcelUtil.equal(api, key.api) && ParcelUtil.equal(options, key.options);
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    return this.identityHash;
  }
}
