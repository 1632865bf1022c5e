package unnamed;

/** One row of the home list: a Header, a SectionItem title or an AlarmItem. */
public abstract class AdapterItem {
}
