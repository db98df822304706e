/*
 * Sends a back press to the fragment's host activity; SearchFragment posts it 500 ms after a
 * result is chosen, which closes the search screen.
 */
package search;

public final class BackPressRunnable implements Runnable {
    public final int kind;
    public final SearchFragment fragment;

    public BackPressRunnable(SearchFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int i = SearchFragment.DEFAULT_FLAG;
                // getActivity() is null once the fragment is detached, so a run that comes too
                // late does nothing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                    break;
                }
                break;
            default:
                int i2 = SearchFragment.DEFAULT_FLAG;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                    break;
                }
                break;
        }
    }
}
