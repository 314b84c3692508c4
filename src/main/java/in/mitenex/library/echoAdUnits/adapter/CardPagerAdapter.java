/*
 * Renders each Card of a list as one pager page and wires its taps to tracking events and to
 * opening links or apps. instantiateItem inflates the card layout and fills in the banner, title,
 * HTML body, coupon and a content button or image, each only when the card has data for it. It
 * then adds the page to the container. destroyItem removes that page, and isViewFromObject treats
 * the returned view itself as the page key. Each tap resolves an Action from the card and the
 * builder through Utility.getResolvedAction, sends its event with that action's postback data,
 * then opens the action; links inside the HTML body are rewired through setTextViewHTML and
 * makeLinkClickable to report and open by the same path.
 */
package in.mitenex.library.echoAdUnits.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.mitenex.library.echoAdUnits.Logger;
import in.mitenex.library.echoAdUnits.R;
import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.Card;

import java.util.List;

import android.support.v4.view.PagerAdapter;

/**
 * Keeps the card list and builder for its whole life. getCount reads cards.size() on each call, so
 * changes to the list have to be reported to the pager, and the builder supplies fallback actions
 * and per-card alignments.
 */
public class CardPagerAdapter extends PagerAdapter {
    public static final String TAG = "CardPagerAdapter";
    public Context context;
    public LayoutInflater mLayoutInflater;
    public List<Card> cards;
    public MultiCardUnitBuilder builder;

    public CardPagerAdapter(Context context, List<Card> cards, MultiCardUnitBuilder builder) {
        this.context = context;
        // The inflater comes from the passed context, so that context's theme applies to every
        // inflated page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
        this.builder = builder;
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags. A tap
     * on that link then sends a content-link event and opens the link through Utility, instead of
     * running the span's own URL handling.
     */
    private void makeLinkClickable(SpannableStringBuilder buffer, final URLSpan span, final Context context, final Action bodyAction) {
        // Range and flags must be read before removeSpan below, because a removed span no longer
        // has a position in the buffer.
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        int flags = buffer.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {

                    // The event carries the tapped link's URL plus the body action's postback
                    // data, or nulls when no body action was resolved.
                    Utility.sendEvent(context, Utility.onContentLinkClick, span.getURL(),
                            (bodyAction != null) ? bodyAction.getPostbackUrls() : null,
                            (bodyAction != null) ? bodyAction.getPostbackParameters() : null
                    );
                    if (bodyAction != null) {
                        //if body action exists
                        bodyAction.setUrl(span.getURL());
                        Utility.OpenAppOrBrowserFromUrl(context, bodyAction);
                    } else {
                        //if body action not exists, sending default action
                        Utility.OpenAppOrBrowserFromUrl(context, new Action(span.getURL(), 1));
                    }
                } catch (Exception ex) {
                    // An exception while sending or opening is only logged and the tap is dropped,
                    // so it does not escape the click handler.
                    Logger.Log("d", TAG, "url error link:" + span.getURL());
                    Logger.LogException(TAG, ex);
                }
            }
        };

        buffer.setSpan(clickable, start, end, flags);
        // Removing the original matters because URLSpan is itself clickable: left in place, the
        // tap could be handled by its own onClick instead of the replacement.
        buffer.removeSpan(span);
    }

    /**
     * Parses html into spans, rewires each link through makeLinkClickable, shows the result with
     * link tapping enabled, and returns how many links were found. A body with two anchor tags
     * returns 2; plain text returns 0, which the caller uses to make the whole view clickable
     * instead.
     */
    private int setTextViewHTML(TextView text, String html, Context context, Action bodyAction) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The array is taken once up front, so replacing spans inside the loop does not change
        // what is iterated.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, context, bodyAction);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
        // render but do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        return urls.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView;
        // When Utility.Rx is null the library's own R resources are used; otherwise the layout and
        // every view id below are looked up by name through Utility's Rx helpers.
        if (Utility.Rx == null) {
            itemView = mLayoutInflater.inflate(R.layout.echoadunits_layout_card_item, container, false);
        } else {
            itemView = mLayoutInflater.inflate(Utility.getRxLayout("echoadunits_layout_card_item"), container, false);
        }
        // If inflation yields null, nothing is added to the container and null is returned as the
        // page object.
        if (itemView != null) {

            //region BannerImage
            Bitmap banner = cards.get(position).getContentBanner();
            // The in-memory banner is preferred; the path-based getter is only tried when it is
            // null.
            if (banner == null) {
                banner = cards.get(position).getContentBannerFromPath();
            }
            if (banner != null) {
                final ImageView imageView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_image : Utility.getRxID("echoadunits_content_image"));
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(banner);
                    final Bitmap mContentBanner = banner;
                    // Sizing is deferred to the first pre-draw, after the ImageView has been laid
                    // out, and runs only once.
                    imageView.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    // Remove after the first run so it doesn't fire forever
                                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // The returned array is read as height at index 0 and width at
                                    // index 1.
                                    int[] dimension = Utility.getImageHeightAndWidth(imageView, mContentBanner);
                                    imageView.setMinimumHeight(dimension[0]);
                                    imageView.setMinimumWidth(dimension[1]);
                                    // Returning true lets the current draw pass go ahead.
                                    return true;
                                }
                            });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card and its actions are read at click time, not when the page
                            // was built, so later changes to the card's banner action or the
                            // builder's default are picked up.
                            Action bannerAction = Utility.getResolvedAction(cards.get(position).getBannerAction(), builder.getBannerAction(), builder, cards.get(position), null);
                            Utility.sendEvent(context, Utility.onBannerClick, true,
                                    bannerAction != null ? bannerAction.getPostbackUrls() : null,
                                    bannerAction != null ? bannerAction.getPostbackParameters() : null
                            );
                            Utility.OpenAppOrBrowserFromUrl(context, bannerAction);
                        }
                    });
                }
            }
            //endregion

            //region Title
            String title = cards.get(position).getContentTitle();
            // Besides null and blank, the literal text "null" also counts as no title.
            if (title != null && !title.trim().isEmpty() && !title.equals("null")) {
                final TextView textView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_title : Utility.getRxID("echoadunits_content_title"));
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Action titleAction = Utility.getResolvedAction(cards.get(position).getTitleAction(), builder.getTitleAction(), builder, cards.get(position), null);
                            Utility.sendEvent(context, Utility.onTitleClick, true,
                                    titleAction != null ? titleAction.getPostbackUrls() : null,
                                    titleAction != null ? titleAction.getPostbackParameters() : null
                            );
                            Utility.OpenAppOrBrowserFromUrl(context, titleAction);
                        }
                    });
                }
            }
            //endregion

            //region Body (HTML or Plain)
            String body = cards.get(position).getContentBody();
            if (body != null && !body.trim().isEmpty()) {
                if (cards.get(position).getCouponText() != null && !cards.get(position).getCouponText().isEmpty()) {
                    // When the card has coupon text, two HTML line breaks are appended to the body
                    // before it is rendered.
                    body += "<br><br>";
                }
                final TextView textView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_body : Utility.getRxID("echoadunits_content_body"));
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    // Unlike banner and title, the body action is resolved once while building the
                    // page. The link spans and the fallback listener share that one instance.
                    final Action bodyAction = Utility.getResolvedAction(cards.get(position).getBodyAction(), builder.getBodyAction(), builder, cards.get(position), null);
                    // A whole-view listener is installed only when the body has no links, so
                    // tapping a link never also fires the body click event.
                    if (setTextViewHTML(textView, body, context, bodyAction) == 0) {
                        //send event and open Action when no url found in html body
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utility.sendEvent(context, Utility.onBodyClick, true,
                                        bodyAction != null ? bodyAction.getPostbackUrls() : null,
                                        bodyAction != null ? bodyAction.getPostbackParameters() : null
                                );
                                Utility.OpenAppOrBrowserFromUrl(context, bodyAction);
                            }
                        });
                    }
                }
            }
            //endregion

            //region Coupon
            String coupon = cards.get(position).getCouponText();
            if (coupon != null && !coupon.trim().isEmpty()) {
                final TextView textView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_coupon : Utility.getRxID("echoadunits_content_coupon"));
                if (textView != null) {
                    // The coupon code is not shown at first. The view shows the button text if the
                    // card sets one, otherwise the layout's own text, until it is tapped.
                    if (cards.get(position).getCouponButtonText() != null && !cards.get(position).getCouponButtonText().trim().isEmpty()) {
                        textView.setText(cards.get(position).getCouponButtonText());
                    }

                    final String couponCode = coupon;
                    // The cast requires the coupon view's parent in the layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // Alignment is read from the builder's card list at the same position, not
                    // from this adapter's list. 0 centers, 1 aligns left, 2 aligns right and any
                    // other value centers; for example 2 adds ALIGN_PARENT_RIGHT.
                    switch (builder.getCards().get(position).getCouponButtonAlignment()) {
                        case 0:
                            p.addRule(RelativeLayout.CENTER_IN_PARENT);
                            break;
                        case 1:
                            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            break;
                        case 2:
                            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;
                        default:
                            p.addRule(RelativeLayout.CENTER_IN_PARENT);
                            break;
                    }
                    // Setting the params back makes the view request a new layout with the added
                    // rule.
                    textView.setLayoutParams(p);

                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap reveals the code in place of the button text, then copies it.
                            textView.setText(couponCode);
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("coupon", couponCode);
                            // The toast only appears when a clipboard service was obtained; the
                            // event and action below run either way.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(context,
                                        "Coupon copied to clipboard.",
                                        Toast.LENGTH_SHORT).show();
                            }
                            Action couponAction = Utility.getResolvedAction(cards.get(position).getCouponAction(), builder.getCouponAction(), builder, cards.get(position), null);
                            Utility.sendEvent(context, Utility.onCouponClick, true,
                                    couponAction != null ? couponAction.getPostbackUrls() : null,
                                    couponAction != null ? couponAction.getPostbackParameters() : null
                            );
                            Utility.OpenAppOrBrowserFromUrl(context, couponAction);
                        }
                    });
                }
            }
            //endregion

            //region SEC
            final Action buttonAction = Utility.getResolvedAction(cards.get(position).getContentButtonAction(), builder.getContentButtonAction(), builder, cards.get(position), null);
            // Neither the content button nor the content image is shown unless a content button
            // action resolves. The action is resolved once while building the page and captured by
            // both listeners, which therefore use it without null checks.
            if (buttonAction != null) {
                final Bitmap buttonImage = cards.get(position).getContentButtonImage();
                String buttonText = cards.get(position).getContentButtonText();
                // Text wins over image: the image is used only when the card has no button text.
                if (buttonText != null && !buttonText.isEmpty()) {
                    Button button = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_action_button : Utility.getRxID("echoadunits_content_action_button"));
                    if (null != button) {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) button.getLayoutParams();
                        // Same alignment mapping as the coupon, taken from the builder's card
                        // content-button alignment.
                        switch (builder.getCards().get(position).getContentButtonAlignment()) {
                            case 0:
                                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                                break;
                            case 1:
                                p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                break;
                            case 2:
                                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                break;
                            default:
                                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                                break;
                        }
                        button.setLayoutParams(p);

                        button.setVisibility(View.VISIBLE);
                        button.setText(cards.get(position).getContentButtonText());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utility.sendEvent(context, Utility.onContentButtonClick, true,
                                        buttonAction.getPostbackUrls(),
                                        buttonAction.getPostbackParameters()
                                );
                                Utility.OpenAppOrBrowserFromUrl(context, buttonAction);
                            }
                        });
                    }
                } else {
                    // A card with neither button text nor button image shows nothing in this
                    // section.
                    if (buttonImage != null) {
                        final ImageView buttonImageView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_content_action_image : Utility.getRxID("echoadunits_content_action_image"));
                        if (buttonImageView != null) {
                            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) buttonImageView.getLayoutParams();
                            // Same mapping again, using the content-image alignment.
                            switch (builder.getCards().get(position).getContentImageAlignment()) {
                                case 0:
                                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    break;
                                case 1:
                                    p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    break;
                                case 2:
                                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    break;
                                default:
                                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    break;
                            }
                            buttonImageView.setLayoutParams(p);

                            buttonImageView.setVisibility(View.VISIBLE);
                            // Same one-shot pre-draw sizing as the banner, computed against the
                            // button bitmap.
                            buttonImageView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {

                                        @Override
                                        public boolean onPreDraw() {
                                            // Remove after the first run so it doesn't fire forever
                                            buttonImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            int[] dimension = Utility.getImageHeightAndWidth(buttonImageView, buttonImage);
                                            buttonImageView.setMinimumHeight(dimension[0]);
                                            buttonImageView.setMinimumWidth(dimension[1]);
                                            return true;
                                        }
                                    });
                            buttonImageView.setImageBitmap(buttonImage);
                            buttonImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utility.sendEvent(context, Utility.onContentButtonClick, true,
                                            buttonAction.getPostbackUrls(),
                                            buttonAction.getPostbackParameters()
                                    );
                                    Utility.OpenAppOrBrowserFromUrl(context, buttonAction);
                                }
                            });
                        }
                    }
                }
            }
            //endregion
            container.addView(itemView);
        }
        // The view doubles as the page key that destroyItem and isViewFromObject receive back.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key returned by instantiateItem is the page view
        // itself.
        return view == object;
    }

}
