package drawer;

/**
 * The home screen's side drawers: shortcuts on the left, About on the right.
 */
public enum DrawerSide {
    LEFT,
    RIGHT
}
