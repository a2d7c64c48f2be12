/* Stand-in for the phone's GPU probe: under Robolectric there is no EGL, so libGDX is told that GL ES 2.0 is there. */
package org.galrabex.brickgame.phone;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
