/*
 * Abstract subtype of LunarCalendar that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseTask extends LunarCalendar {
}
