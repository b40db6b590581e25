/*
 * Immutable value key that pairs a lifecycle owner with a camera id, so the two together can index
 * camera maps. Equality and hashing cover both fields, and the constructor refuses nulls, which
 * lets equals and hashCode dereference them without checks.
 */
package app.callback;

import androidx.lifecycle.LifecycleOwner;

import camera.CameraId;

public final class CameraKey {

    public final LifecycleOwner lifecycleOwner;

    public final CameraId cameraId;

    public CameraKey(LifecycleOwner lifecycleOwner,

            CameraId cameraId) {
        // Each field is checked before it is assigned, so a null argument fails at once with a
        // message that names the field.
        if (lifecycleOwner == null) {
            throw new NullPointerException("Null lifecycleOwner");
        }
        this.lifecycleOwner = lifecycleOwner;
        if (cameraId == null) {
            throw new NullPointerException("Null cameraId");
        }
        this.cameraId = cameraId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraKey) {
            CameraKey that = (CameraKey) obj;
            return (this.lifecycleOwner.equals(that.lifecycleOwner))
                    && (this.cameraId.equals(that.cameraId));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes ((1 * 1000003) ^ ownerHash) * 1000003 ^ cameraHash, with int overflow wrapping.
        // Both fields affect the result, and equal keys hash alike.
        int hash = 1;
        hash *= 1000003;
        hash ^= this.lifecycleOwner.hashCode();
        hash *= 1000003;
        hash ^= this.cameraId.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "Key{"
                + "lifecycleOwner=" + lifecycleOwner
                + ", "
                + "cameraId=" + cameraId
                + "}";
    }
}
