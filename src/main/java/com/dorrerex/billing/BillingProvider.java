package com.dorrerex.billing;

/**
 * The provider interface that gives access to billing state.
 */
public interface BillingProvider {
    /**
     * Gets a reference to the current {@link BillingManager}
     */
    public BillingManager getBillingManager();

    /**
     * Checks whether this instance is interacting with a premium user
     */
    public boolean isPremium();

    /**
     * Used to signal this instance that the user purchased a premium item.
     *
     * @param isPremium indicates whether the user has purchased a premium item.
     */
    void setIsPremium(boolean isPremium);

}
