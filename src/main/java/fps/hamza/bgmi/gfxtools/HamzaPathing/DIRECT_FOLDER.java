/*
 * Returns the constant string DIRECT_FOLDER_URI1 from one static method.
 */
package fps.hamza.bgmi.gfxtools.HamzaPathing;

public class DIRECT_FOLDER
{
	public static String DIRECT1()
	{
		return "DIRECT_FOLDER_URI1";
	}
}
