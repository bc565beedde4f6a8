/*
 * Partner section whose title, and so whose empty-state text, is "My Profile".
 */
package tech.branevia.retrofitapiintegration;

/**
 * Partner panel section "My Profile".
 */
public class Partner_MyProfile extends PartnerSection {

    @Override
    protected String sectionTitle() {
        return "My Profile";
    }
}
