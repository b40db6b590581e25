/*
 * Maps each supported file type to its suffix, which toString returns as well.
 */
package app.core;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");
    
    public final String suffix;

    private FileExtension(String str) {
        this.suffix = str;
    }

    @Override
    public final String toString() {
        return this.suffix;
    }
}
