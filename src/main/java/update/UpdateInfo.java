package update;

/**
 * The update that the server offered at start: its version, the file's address and the change
 * notes (rows separated by '#').
 */
public class UpdateInfo {
    public static String updateVersion;
    public static String updateUrl;
    public static String updateContent;
}
