/*
 * Callback for a report's outcome; each method receives a localized status message.
 */
package smith.lib.reports;

public interface ReporterListener {

public void onFail(String message);
public void onSuccess(String message);

}
