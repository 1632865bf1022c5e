package unnamed;

/** The outcome of a backup request: {@link VersionList} on success, {@link ErrorMessage} on failure. */
public abstract class ResultBase {
}
