package unnamed;

/** Where a click URL's redirects ended, or the fetcher's error code (0 none). */
public class UrlFetchResult {
    public String url;
    public int error;

    public UrlFetchResult(String url, int error) {
        this.url = url;
        this.error = error;
    }
}
