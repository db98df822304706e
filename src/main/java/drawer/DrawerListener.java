package drawer;

/**
 * Told when a side drawer of the home screen has opened or closed.
 */
public interface DrawerListener {
    void onDrawerOpened(DrawerSide side);

    void onDrawerClosed(DrawerSide side);
}
