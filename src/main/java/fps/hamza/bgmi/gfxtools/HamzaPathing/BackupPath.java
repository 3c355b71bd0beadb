/*
 * Supplies one fixed absolute path for shared storage's Android data directory.
 */
package fps.hamza.bgmi.gfxtools.HamzaPathing;

public class BackupPath
{

	public static String datafolder()
	{
		return "/storage/emulated/0/Android/data/";
	}
}
