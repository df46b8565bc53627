/*
 * Two callbacks to show or hide an adapter's bottom layout.
 */
package com.obmetia.iov.driver.interfaces;

public interface AdapterBottomInterface {
    void showBottomLayout();

    void hideBottomLayout();
}
