package wd;

import java.io.IOException;

import ae.i_2;

/**
 * Outcome of an enqueued call: c receives the response, h the failure.
 */
public interface l_2 {
    void c(i_2 call, n0_2 response);

    void h(i_2 call, IOException e);
}
