package unnamed;

import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

/**
 * Error listener of InfoFragment's second request; it does what MatchInfoErrorListener does.
 */
public class UrlErrorListener extends MatchInfoErrorListener {

    public UrlErrorListener(InfoFragment fragment) {
        // Adds nothing; errors are handled as in MatchInfoErrorListener.
        super(fragment);
    }
}
