/*
 * Declares an abstract subclass of LunarCalendar that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSharedState extends LunarCalendar
{
}
