/*
 * Holds app settings that Gson fills from JSON. Each field is bound by @SerializedName to the
 * exact JSON key shown, so renaming a Java field does not change the wire format, but changing the
 * annotation string does. Gson leaves fields whose key is absent at their Java defaults: null for
 * the strings and the nested object, false for the boolean. All styling values are kept as raw
 * strings and nothing here parses or checks them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppSettings {

    @SerializedName("currencyName")
    public String currencyName;

    /**
     * Null when the JSON has no "customization" key, so readers must check it before reading any
     * styling value.
     */
    @SerializedName("customization")
    public Customization customization;

    /**
     * Defaults to false when the key is missing, so a JSON without it reads the same as an
     * explicit false.
     */
    @SerializedName("isProfileSurveys")
    public boolean isProfileSurveys;

    /**
     * A non-static inner class: each instance is tied to an enclosing AppSettings, and every field
     * maps one snake_case JSON key to a string.
     */
    public class Customization implements Serializable {

        @SerializedName("header_background_color")
        public String headerBackgroundColor;
        @SerializedName("header_text_color")
        public String headerTextColor;

        /**
         * Several values come as static and hover or on-press pairs; each half is a separate key
         * and may be present without the other.
         */
        @SerializedName("support_tab_background_static")
        public String supportTabBackgroundStatic;
        @SerializedName("offer_cards_offer_name_text")
        public String offerCardsOfferNameText;
        @SerializedName("offerwall_background_color")
        public String offerwallBackgroundColor;
        @SerializedName("offerwall_background_image")
        public String offerwallBackgroundImage;

        @SerializedName("offer_cards_credit_button_background_static")
        public String offerCardsCreditButtonBackgroundStatic;
        @SerializedName("offer_cards_credit_button_background_hover")
        public String offerCardsCreditButtonBackgroundHover;
        @SerializedName("offer_cards_credit_button_text_static")
        public String offerCardsCreditButtonTextStatic;
        @SerializedName("offer_cards_credit_button_text_hover")
        public String offerCardsCreditButtonTextHover;
        @SerializedName("offer_cards_special_offer_header_background")
        public String offerCardsSpecialOfferHeaderBackground;
        @SerializedName("offer_cards_special_offer_header_text")
        public String offerCardsSpecialOfferHeaderText;
        @SerializedName("support_tab_text_or_border_color_static")
        public String supportTabTextOrBorderColorStatic;

        @SerializedName("header_menu_icon_color_static")
        public String headerMenuIconColorStatic;
        @SerializedName("header_menu_icon_color_on_press")
        public String headerMenuIconColorOnPress;

        @SerializedName("general_button_support_email_send_static")
        public String generalButtonSupportEmailSendStatic;
        @SerializedName("general_button_support_email_send_on_press")
        public String generalButtonSupportEmailSendOnPress;

        @SerializedName("general_button_save_static")
        public String generalButtonSaveStatic;
        @SerializedName("general_button_save_on_press")
        public String generalButtonSaveOnPress;
    }
}
