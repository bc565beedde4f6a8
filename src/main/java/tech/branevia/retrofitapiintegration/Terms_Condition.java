/*
 * Shows the app's terms and conditions as one fixed block of text in a TextView, under a toolbar
 * with an up arrow. onCreate inflates the layout, looks up both views, fills in the text and then
 * sets up the toolbar, in that order. Pressing the up arrow closes the screen with a fade. The
 * whole text lives in a string literal here, so changing any clause means editing this file.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class Terms_Condition extends AppCompatActivity {

    /**
     * Receives the whole terms text in onCreate; its id must exist in activity_terms__condition,
     * or findViewById returns null and the setText call throws a NullPointerException.
     */
    TextView longtext;
    /**
     * Installed as the support action bar by setupToolbar, so it must be assigned before that
     * method runs.
     */
    Toolbar tbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat needs super.onCreate to run before setContentView so that its delegate is in
        // place when the layout is inflated.
        super.onCreate(savedInstanceState);
        // Both findViewById calls below depend on this layout being set first; before it they
        // would return null.
        setContentView(R.layout.activity_terms__condition);

        longtext=findViewById(R.id.longtext);
        tbar =findViewById(R.id.terms_toolbar);

        // Sets the full text in one call. Every section heading and numbered clause is followed by
        // a "\n", so each starts on its own line, and the text ends with a trailing newline after
        // the last clause. No styling beyond line breaks is applied. Quoted defined terms inside
        // clauses use escaped \" characters, so an edit must keep those quotes escaped and keep
        // each piece joined with +.
        longtext.setText("Section 1: Introduction" + "\n"+
                "We are Foodexample, a brand of Sample Meals Limited, unless otherwise stated."+"\n"+
                "Section 2: Definitions"+"\n"+
                "2.1. \"Agreement\" is a reference to these Terms and Conditions, the Privacy Policy, any order form and payment instructions provided to you;"+"\n"+
                "2.2. \"Privacy Policy\" means the policy displayed on our Website which details how we collect and store your personal data;"+"\n"+
                "2.3. \"you\", \"your\" and \"yours\" are references to you the person accessing this Website and ordering any Goods or Services from the Website or from any other channel provided by foodexample;"+"\n"+
                "2.4. \"we\", \"us\", \"our\", and \"foodexample\" are references to the Company;"+"\n"+
                        "2.5. \"Goods\" is a reference to any goods which we may offer for sale from our Website from time to time;"+"\n"+
                        "2.6.\"Service\" or \"Services\" is a reference to any service which we may supply and which you may request via our Website;"+"\n"+
                        "2.7. \"Participating Sellers\" is a third party, which has agreed to co-operate with the Company to prepare and/or deliver the Goods or Services."+"\n"+
                        "2.8. \"Food Delivery\" is a reference to perishable goods and to any form of delivery service, and"+"\n"+
                        "2.9. \"Website\" is a reference to our Website http://www.foodexample.example or our mobile applications on which we offer our Goods or Services."+"\n"+
                        "Section 3: Ordering"+"\n"+
                        "3.1. Any contract for the supply of Food/ Goods or Services from this Website is between you and the Foodexample. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"\n"+
                        "3.2. Food Delivery, Good and Services purchased from this Website are intended for your use only and you warrant that any Goods purchased by you are not for resale and that you are acting as principal only and not as agent for another party when receiving the Services."+"\n"+
                        "3.3. Please note that some of our Goods may be suitable for certain age ranges only. You should check that the product you are ordering is suitable for the intended recipient."+"\n"+
                        "3.4. When ordering from this Website you may be required to provide an e-mail address and password. You must ensure that you keep the combination of these details secure and do not provide this information to a third party."+"\n"+
                        "3.5. We will take all reasonable care, in so far as it is in our power to do so, to keep the details of your order and payment secure, but in the absence of negligence on our part we cannot be held liable for any loss you may suffer if a third party procures unauthorized access to any data you provide when accessing or ordering from the Website."+"\n"+
                        "3.6. Any order that you place with us is subject to product availability, delivery capacity and acceptance by us and the Participating seller. When you place your order online, we will send you an email and text message to confirm that we have received it. This email confirmation will be produced automatically so that you have confirmation of your order details. You must inform us immediately if any details are incorrect. If the product for which you placed the order is not available or if we are not able to your deliver to your location, we will inform you through Phone Call or SMS."+"\n"+
                        "3.7. If the Food Delivery and/or Goods are not available or if there is no delivery capacity, we will also let you know by text message (SMS) or phone call."+"\n"+
                        "Section 4: Prices and Payment"+"\n"+
                        "4.1. Any contract for the supply of Food/ Goods or Services from this Website is between you and the Foodexample. You agree to take particular care when providing us with your details and warrant that these details are accurate and complete at the time of ordering. You also warrant that the credit or debit card details that you provide are for your own credit or debit card and that you have sufficient funds to make the payment."+"\n"+
                        "4.2. All prices listed on the Website are correct at the time of publication. We also reserve the right to alter the Goods or Services available for sale on the Website and to stop listing Sellers, Goods or Services."+"\n"+
                        "4.3. All prices for delivery by Foodexample or a third party provider assigned by Foodexample listed on the Website are correct at the time of publication, however, we reserve the right to alter these in the future"+"\n"+
                        "4.4. The total price for Food Delivery, Goods or Services ordered, including delivery charges and other charges, will be displayed on the Website when you place your order. Full payment must be made for all Goods despatched and Services provided. Payment has to be made in cash or, if available on the website, by online payment, e.g. credit, debit card or bank transfers."+"\n"+
                        "4.5. If you choose online payment, you must pay for your order before it is delivered. To ensure that shopping online is secure, your debit/credit card details will be encrypted to prevent the possibility of someone being able to read them as they are sent over the internet. Your credit card company may also conduct security checks to confirm it is you placing the order."+"\n"+
                        "4.6. If a customer pays twice for the same order by mistake, the extra amount will be refunded via same source within 15 to 20 working days."+"\n"+
                        "4.7. If a customer chooses seller for any goods and services and pays via our website , we will be responsible for the order confirmation, change in seller, or any meals you want to skip, will be taken care of by us."+"\n"+
                        "Section 5: Delivery"+"\n"+
                        "5.1. Delivery periods quoted at the time of ordering are approximate only and may vary. Goods will be delivered to the address designated by you at the time of ordering."+"\n"+
                        "5.2. If delivery is done by the Participating seller or its delivery partners, it is the Participating sellers sole responsibility to provide Food Delivery in a timely manner."+"\n"+
                        "5.3. In the case delivery is done by Foodexample or a third party delivery partner assigned by Foodexample, we will give great care to deliver in a timely manner. Foodexample takes no responsibility for late delivery for reasons beyond its control."+"\n"+
                        "5.4. All orders are delivered by Foodexample Delivery Network or any other reputed delivery service that we may choose to use from time to time. We and the Participating seller will make every effort to deliver within the time stated, however, we will not be liable for any loss caused to you by ordering late. If the Goods are not delivered within the estimated delivery time quoted by us, please contact us by telephone or email and we will try to ensure that you receive your order as quickly as possible."+"\n"+
                        "5.5. In case of a late delivery, the delivery charge will neither be voided nor refunded by Foodexample."+"\n"+
                        "5.6. All risk in the Goods and the Food Delivery shall pass to you upon delivery."+"\n"+
                        "5.7. If you fail to accept delivery of Food Delivery and/or Goods at the time they are ready for delivery, or we are unable to deliver at the nominated time due to your failure to provide appropriate instructions, or authorizations, then such goods shall be deemed to have been delivered to you and all risk and responsibility in relation to such goods shall pass to you. Any storage, insurance and other costs which we incur as a result of the inability to deliver shall be your responsibility and you shall indemnify us in full for such cost."+"\n"+
                        "5.8. You must ensure that at the time of delivery of Food Delivery and/or Goods adequate arrangements, including access where necessary, are in place for the safe delivery of such goods. We cannot be held liable for any damage, cost or expense incurred to such goods or premises where this arises as a result of a failure to provide adequate access or arrangements for delivery."+"\n"+
                        "5.9. Foodexample and Participating Sellers, who will prepare your order, will try our best to deliver the product to you at the place of delivery requested by you in your order within the time confirmed and will aim to inform you if they expect that they are unable to meet the estimated delivery time."+"\n"+
                        "5.10. Participating Sellers and Foodexample shall not be liable to you for any losses, liabilities, costs, damages, charges or expenses arising out of late delivery."+"\n"+
                        "5.11. Please note that it might not be possible for us to deliver to some locations. If this is the case, we will inform you using the contact details that you provide to us when you make your order and arrange for cancellation of the order or delivery to an alternative delivery address."+"\n"+
                        "5.12. Incase of the unlikely event of non delivery of the food items for reasons beyond the control of the customer, Foodexample, will refund the full amount to the customer including the delivery charges, within will be 15 to 20 working days via the same source by which the payment was made."+"\n"+
                        "Section 6: Cancellation"+"\n"+
                        "6.1. You must notify Foodexample immediately if you decide to cancel your order, preferably by phone, and quote your order number. Orders can be cancelled 24 hours before the schedule delivery time which is 7PM-10PM every weekday for Dinners and 12 PM-2PM for lunches and 7AM-10AM for Breakfasts."+"\n"+
                        "6.2. For cancellations after the cut off period, if the Participating Seller accepts your cancellation, no cancellation fee applies. If the Seller refuses cancellation, e.g. because preparation of Food has been completed and/or delivery personnel has already been dispatched, it may not be cancelled. We will not be able to refund any order, which has been already prepared/ dispatched"+"\n"+
                        "6.3. We may cancel a contract if the product is not available for any reason. We will notify you if this is the case and return any payment that you have made"+"\n"+
                        "6.4. If the cancellation was made in time and once the seller has accepted your cancellation, we will refund or re-credit your debit or credit card with the full amount within 14 days, which includes the initial delivery charge (where applicable) which you paid for the delivery of the Goods or the Services, as applicable."+"\n"+
                        "6.5. In the unlikely event that we delivers a wrong item, you have the right to reject the delivery of the wrong item and you shall be fully refunded for the missing item. If we can only do a partial delivery (a few items might be not available), we would inform you or propose a replacement for missing items. You have the right to refuse a partial order before delivery and get a refund, but after accepting order you cannot apply for refund."+"\n"+
                        "6.6. Meal subscription plans have to be used during the period of validity. In case of user not availing the meals during the specified period, the meals will lapse. This is valid for Daily meal and Tiffin by Foodexample. Refund or extension of lapsed plans will not be possible."+"\n"+
                        "Section 7: Information"+"\n"+
                        "7.1. Where we have requested information from you to provide Food Delivery, Goods or Services you agree to provide us with accurate and complete information."+"\n"+
                        "7.2. You authorize us to use, store or otherwise process your personal information in order to provide the Food Delivery, Goods or Services to you and for marketing and credit control purposes (the \"Purpose\"). The Purpose may include the disclosure of your personal information to selected third parties from time to time where we believe that the services offered by such third parties may be of interest to you or where this is required by law or in order to provide the Food Delivery, Goods or Service to you."+"\n"+
                        "7.3. You are entitled to request a copy of the personal information we hold on you. Please contact us if you wish to request this information."+"\n"+
                        "Section 8: Complaints"+"\n"+
                        "8.1 We take complaints very seriously and aim to respond to your complaints within 5 business days. All complaints should be addressed to support@foodexample.example. The Customer Support Team can also be reached at 5550101234"+"\n"+
                        "Section 9: Limitation of Liability"+"\n"+
                        "9.1. Great care has been taken to ensure that the information available on this Website is correct and error free. We apologize for any errors or omissions that may have occurred. We cannot warrant that use of the Website will be error free or fit for purpose, timely, that defects will be corrected, or that the site or the server that makes it available are free of viruses or bugs or represents the full functionality, accuracy, reliability of the Website and we do not make any warranty whatsoever, whether express or implied, relating to fitness for purpose, or accuracy."+"\n"+
                        "9.2. By accepting these terms of use you agree to relieve us from any liability whatsoever arising from your use of information from any third party, or your use of any third party website, or your consumption of any food or beverages from a Participating Seller."+"\n"+
                        "9.3. We disclaim any and all liability to you for the supply of the Food Delivery, Goods and Services to the fullest extent permissible under applicable law. This does not affect your statutory rights as a consumer. If we are found liable for any loss or damage to you such liability is limited to the amount you have paid for the relevant Goods or Services. We cannot accept any liability for any loss, damage or expense, including any direct or indirect loss such as loss of profits to you, howsoever arising. This limitation of liability does not apply to personal injury or death arising as a direct result of our negligence."+"\n"+
                        "9.4. We do not accept any liability for any delays, failures, errors or omissions or loss of transmitted information, viruses or other contamination or destructive properties transmitted to you or your computer system via our Website."+"\n"+
                        "9.5. We shall not be held liable for any failure or delay in performing Services or delivering Goods where such failure arises as a result of any act or omission, which is outside our reasonable control such as all overwhelming and unpreventable events caused directly and exclusively by forces of nature that can be neither anticipated, nor controlled, nor prevented by the exercise of prudence, diligence, and care, including but not limited to: war, riot, civil commotion; compliance with any law or governmental order, rule, regulation or direction and acts of third parties."+"\n"+
                        "9.6. If we have contracted to provide identical or similar order to more than one Customer and are prevented from fully meeting our obligations to you by reason of an Event of Force Majeure, we may decide at our absolute discretion which orders we will fill and to what extent."+"\n"+
                        "9.7. The products sold by us are provided for private domestic and consumer use only. Accordingly, we do not accept liability for any indirect loss, consequential loss, loss of data, loss of income or profit, loss of damage to property and/or loss from claims of third parties arising out of the use of the Website or for any products or services purchased from us."+"\n"+
                        "9.8. We have taken all reasonable steps to prevent Internet fraud and ensure any data collected from you is stored as securely and safely as possible. However, we cannot be held liable in the extremely unlikely event of a breach in our secure computer servers or those of third parties."+"\n"+
                        "9.9. In the event Foodexample has a reasonable belief that there exists an abuse of vouchers and/or discount codes or in suspected instances of fraud, Foodexample may cause the shopper (or customer) to be blocked immediately and reserves the right to refuse future service. Additionally, should there exist an abuse of vouchers or discount codes, Foodexample reserves the right to seek compensation from any and all violators."+"\n"+
                        "9.10. Foodexample has done everything in its capacity to maintain the quality of food supplied by its Sellers. However in the unlikely event of Poor Quality of Food reported by the customer, Foodexample customer support team will take a majority opinion of the customers whom the same food was delivered on the given day and if a wide spread quality issue exists, we will consider the issue and handle accordingly."+"\n"+
                        "Section 10: General"+"\n"+
                        "10.1. All prices are in Indian Rupees. Prices are inclusive of taxes unless otherwise indicated"+"\n"+
                        "10.2. We may subcontract any part or parts of the Services or Goods that we provide to you from time to time and we may assign or novate any part or parts of our rights under these Terms and Conditions without your consent or any requirement to notify you."+"\n"+
                        "10.3. We may alter or vary the Terms and Conditions at any time without notice to you."+"\n"+
                        "10.4. Payment must be made either at the time of ordering the Food Delivery, Goods or Services from us by credit card or at the time of delivery by cash. Failure to pay on time will result in the cancellation of your order."+"\n"+
                        "10.5. Do not use or launch any automated system or program in connection with our website or its online ordering functionality;"+"\n"+
                        "10.6. Do not collect or harvest any personally identifiable information from the website, use communication systems provided by the website for any commercial solicitation purposes, solicit for any reason whatsoever any users of the website with respect to their submissions to the website, or publish or distribute any vouchers or codes in connection with the website, or scrape or hack the website."+"\n"+
                        "10.7. The Terms and Conditions together with the Privacy Policy, any order form and payment instructions constitute the entire agreement between you and us. No other terms whether expressed or implied shall form part of this Agreement. In the event of any conflict between these Terms and Conditions and any other term or provision on the Website, these Terms and Conditions shall prevail."+"\n"+
                        "10.8. If any term or condition of our Agreement shall be deemed invalid, illegal or unenforceable, the parties hereby agree that such term or condition shall be deemed to be deleted and the remainder of the Agreement shall continue in force without such term or condition."+"\n"+
                        "10.9. These Terms and Conditions and our Agreement shall be governed by and construed in accordance with the laws of India. The parties hereto submit to the exclusive jurisdiction of the courts of India."+"\n"+
                        "10.10. No delay or failure on our part to enforce our rights or remedies under the Agreement shall constitute a waiver on our part of such rights or remedies unless such waiver is confirmed in writing."+"\n"+
                        "10.11. These Terms and Conditions and a contract (and all non-contractual obligations arising out of or connected to them) shall be governed and construed in accordance with India Laws. Both we and you hereby submit to the non-exclusive jurisdiction of the India Courts. All dealings, correspondence and contacts between us shall be made or conducted in the English language."+"\n"
        );


        // Runs only after tbar has been looked up; calling it earlier would pass a null toolbar to
        // setSupportActionBar.
        setupToolbar();


    }

    /**
     * Makes tbar the action bar, turns on the up arrow and sets the title. Both chained
     * getSupportActionBar() calls come after setSupportActionBar, so they act on the toolbar just
     * installed.
     */
    private void setupToolbar() {

        setSupportActionBar(tbar);
        // A tap on the up arrow reaches onOptionsItemSelected with the id android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This title replaces whatever label the action bar would otherwise show for this
        // activity.
        getSupportActionBar().setTitle("Terms & Conditions");
    }

    /**
     * Closes the screen when the up arrow is pressed; every other item goes only to the superclass
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
        {
            // Ends this activity, so the activity below it in the back stack is shown again.
            finish();
            // Placed right after finish so the closing transition fades the returning screen in
            // and this one out, instead of using the default animation.
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        // The superclass is called for every item, including home after finish has already been
        // requested, and its result is returned as this method's result.
        return super.onOptionsItemSelected(item);

    }


}
