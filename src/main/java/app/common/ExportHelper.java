package app.common;

/**
 * Process-wide holder kept by ExportUtil.helper; it carries no state of its own.
 */
public final class ExportHelper {
}
