/*
 * Partner section whose title, and so whose empty-state text, is "My Orders".
 */
package tech.branevia.retrofitapiintegration;

/**
 * Partner panel section "My Orders".
 */
public class Partner_MyOrders extends PartnerSection {

    @Override
    protected String sectionTitle() {
        return "My Orders";
    }
}
