package unnamed;

/** What the feed editor's bound buttons ask of the screen. */
public interface JobFeedEditView {
    void okClick();

    void addRegionClick();

    void addZhiweiClick();
}
