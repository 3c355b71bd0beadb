package file.hamza.management;

/**
 * Folder manager type; RestoreActivity only declares a field of it.
 */
public class FileHamzaManag {
}
