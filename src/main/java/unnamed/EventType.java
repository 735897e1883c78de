package unnamed;

/** Events the ad SDK reports (AppContextHolder keeps them). */
public enum EventType {
    CLICKED, VIEW, LOAD_PICKS_NET_SUCCESS, LOAD_PICKS_NET_FAIL, LOAD_PICKS_CACHE_SUCCESS, LOAD_PICKS_CACHE_FAIL,
    AppLoader_doTransport
}
