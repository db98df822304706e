package k9;

import app.lb.e_2;

/**
 * The transport state of a client call stream.
 */
public class k_2 extends e_2 {
}
