/*
 * Partner section whose title, and so whose empty-state text, is "My Wallet".
 */
package tech.branevia.retrofitapiintegration;

/**
 * Partner panel section "My Wallet".
 */
public class Partner_MyWallet extends PartnerSection {

    @Override
    protected String sectionTitle() {
        return "My Wallet";
    }
}
