/*
 * Partner section whose title, and so whose empty-state text, is "My Users".
 */
package tech.branevia.retrofitapiintegration;

/**
 * Partner panel section "My Users".
 */
public class Partner_MyUsers extends PartnerSection {

    @Override
    protected String sectionTitle() {
        return "My Users";
    }
}
