package unnamed;

/** One keyword of the search history. */
public class SearchRecord {
    public long id;
    public String content;
    public long createAt;

    public SearchRecord(long id, String content, long createAt) {
        this.id = id;
        this.content = content;
        this.createAt = createAt;
    }
}
