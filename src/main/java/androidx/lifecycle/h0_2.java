package androidx.lifecycle;

import java.math.BigInteger;

import app.feedback.RateUsDialogFragment;
import databinding.FeedbackBinding;
import functions.ValueInitializer;
import version.Version;

/**
 * R8-merged lazy initializer. kind 1: a Version's comparison key, major, minor and patch packed
 * in 32-bit fields. kind 2: the rate dialog's view binding.
 */
public final class h0_2 implements ValueInitializer {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object create() {
        switch (kind) {
            case 1: {
                Version version = (Version) target;
                // Key is major·2^64 + minor·2^32 + patch; 1.2.3 gives 18446744082299486211. Order
                // holds only for non-negative parts.
                return BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor))
                        .shiftLeft(32).or(BigInteger.valueOf(version.patch));
            }
            default: {
                // Every kind other than 1 builds the rate dialog binding.
                RateUsDialogFragment fragment = (RateUsDialogFragment) target;
                return FeedbackBinding.inflate(fragment.getLayoutInflater());
            }
        }
    }
}
