package unnamed;

import androidx.fragment.app.Fragment;

/**
 * What MainActivity shows for an unknown navigation item: an empty page (no view).
 */
public class DefaultFragment extends Fragment {
}
