package unnamed;

import com.lorrarex.alarm.util.SyncVersion;

import java.util.List;

/** The backups the server answered with (the list request, or the one an upload stored). */
public final class VersionList extends ResultBase {
    public final List<SyncVersion> versions;

    public VersionList(List<SyncVersion> versions) {
        this.versions = versions;
    }
}
