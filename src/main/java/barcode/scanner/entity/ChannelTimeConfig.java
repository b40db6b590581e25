/*
 * Holds a key and four integer time settings, each defaulting to 120.
 */
package barcode.scanner.entity;

public class ChannelTimeConfig {
    public String key;
    public int gp = 120;
    public int ad = 120;
    public int app = 120;
    public int thr = 120;
}
