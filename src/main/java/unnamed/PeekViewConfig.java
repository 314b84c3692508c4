/*
 * Protected no-argument subclass of PeekView.b that only calls its superclass constructor.
 */
package unnamed;

import com.klinker.android.peekview.PeekView;

public class PeekViewConfig extends PeekView.b {

    protected PeekViewConfig() {
        super();
    }
}
