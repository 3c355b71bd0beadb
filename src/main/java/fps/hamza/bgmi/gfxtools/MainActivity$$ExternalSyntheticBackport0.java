package fps.hamza.bgmi.gfxtools;

@com.android.tools.r8.annotations.SynthesizedClassV2(kind = 23, versionHash = "40f128498ce04fb3e425038379a46737a455e9986358e2286b02aa3fdac976a4")
public final /* synthetic */ class MainActivity$$ExternalSyntheticBackport0 {
    public static /* synthetic */ void addSuppressedQuietly(java.lang.Throwable throwable, java.lang.Throwable throwable2) {
        try {
            java.lang.Throwable.class.getDeclaredMethod("addSuppressed", java.lang.Throwable.class).invoke(throwable, throwable2);
        } catch (Exception e) {
        }
    }
}
