/*
 * Declares an empty public class with no fields or methods.
 */
package fps.hamza.bgmi.gfxtools;

public class hamza
{
}
