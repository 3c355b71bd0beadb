package fps.hamza.bgmi.gfxtools;

/**
 * Told by Floaty's service before and after the screen turns.
 */
public interface FloatyOrientationListener {

	void beforeOrientationChange(Floaty floaty);

	void afterOrientationChange(Floaty floaty);
}
