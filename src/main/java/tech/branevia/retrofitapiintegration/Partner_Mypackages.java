/*
 * Partner section whose title, and so whose empty-state text, is "My Packages".
 */
package tech.branevia.retrofitapiintegration;

/**
 * Partner panel section "My Packages".
 */
public class Partner_Mypackages extends PartnerSection {

    @Override
    protected String sectionTitle() {
        return "My Packages";
    }
}
