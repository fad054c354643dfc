package unnamed;

/** What the test screen's tap creates; creating it is the whole action. */
public class StartAction {
}
