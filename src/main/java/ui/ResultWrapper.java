package ui;

import com.google.zxing.client.result.ParsedResult;

/** A decoded code parsed by zxing's ResultParser (what ResultFactory.parse gives the scan job and the history store). */
public final class ResultWrapper {
    public final ParsedResult parsed;

    public ResultWrapper(ParsedResult parsed) {
        this.parsed = parsed;
    }

    /** The text the result page shows, without carriage returns. */
    public CharSequence getDisplayText() {
        return parsed.getDisplayResult().replace("\r", "");
    }
}
