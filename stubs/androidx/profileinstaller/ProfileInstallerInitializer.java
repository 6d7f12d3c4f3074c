// Stand-in for ProfileInstaller's ProfileInstallerInitializer.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
