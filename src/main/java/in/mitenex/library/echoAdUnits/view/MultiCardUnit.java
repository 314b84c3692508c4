/*
 * Inflates a card ad layout into this vertical LinearLayout, then wires it up in build from a
 * MultiCardUnitBuilder. Build sets the toolbar title and close handling, a ViewPager of either
 * native cards or web view cards with dot tabs, an info button, and a bottom engagement bar of
 * like, share and download icons. The bar is set up for the first card at build time and set up
 * again on each tab selection. The selected tab index is kept in the position field, so the close
 * and info handlers resolve actions for the card on screen. Actions are resolved per card with
 * builder-level fallbacks through Utility.getResolvedAction and reported through
 * Utility.sendEvent. Every constructor calls init, so the child views exist before build looks
 * them up.
 */
package in.mitenex.library.echoAdUnits.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.mitenex.library.echoAdUnits.InfoActivity;
import in.mitenex.library.echoAdUnits.Logger;
import in.mitenex.library.echoAdUnits.R;
import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.adapter.CardPagerAdapter;
import in.mitenex.library.echoAdUnits.adapter.WebViewPagerAdapter;
import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.Card;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Callers construct the view, which inflates the layout at once, and then call build with a
 * builder. Build returns this, so the two steps can be chained.
 */
public class MultiCardUnit extends LinearLayout{

    public static final String TAG = "MultiCardUnit";

    /**
     * One like flag for the whole unit, not one per card. Setting up the bar again for another
     * card does not reset it, so the icon state and the value sent in the next like event carry
     * over between cards.
     */
    public boolean isLiked = false;
    /**
     * Index of the last selected tab, written by the tab listeners and read by the toolbar close
     * handler and the info handler. It stays at 0 until a tab selection is reported, and it is
     * written before any bounds check, so readers compare it against the list size themselves.
     */
    public int position;

    /**
     * Each constructor defers to init, so the layout is inflated whichever constructor the
     * framework or the caller picks.
     */
    public MultiCardUnit(Context context) {
        super(context);
        init();
    }

    public MultiCardUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiCardUnit(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    // Checks whether TabLayout accepts the BaseOnTabSelectedListener interface
    private boolean isFunctionAvailable() {
        // The lookup succeeds only if this nested interface exists and TabLayout has an
        // addOnTabSelectedListener overload that takes it. Any failure, such as
        // ClassNotFoundException or NoSuchMethodException, is logged and reported as false.
        String className = "android.support.design.widget.TabLayout$BaseOnTabSelectedListener";
        final Class<?> onTabSelectedListener;
        try {
            onTabSelectedListener = Class.forName(className);
            TabLayout.class.getMethod("addOnTabSelectedListener", onTabSelectedListener);
        } catch (Exception e){
            Logger.Log("e", TAG, "Method addOnTabSelectedListener not found with " +
                    "BaseOnTabSelectedListener Interface.");
            return false;
        }
        return true;
    }

    /**
     * Used only on failure paths after a write has thrown; a null stream is skipped and a second
     * failure while closing is swallowed.
     */
    private static void closeQuietly(OutputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception ignored) {
        }
    }


    /**
     * Each call replaces the icon's click listener, so the latest likeAction passed in is the one
     * used. Clicking toggles isLiked. The event carries the new state (!isLiked before the flip),
     * and only the change to liked tints the icon with the theme accent and opens the action's
     * target through Utility.
     */
    private void setLikeIcon(final ImageView likeView, final Action likeAction){
        likeView.setVisibility(VISIBLE);
        likeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.sendEvent(getContext(), Utility.onLikeClick, !isLiked,
                        likeAction!=null?likeAction.getPostbackUrls():null,
                        likeAction!=null?likeAction.getPostbackParameters():null);
                // The event above is sent before the flag flips, so a first click reports true and
                // a second reports false.
                if(!isLiked){
                    likeView.setColorFilter(Utility.getThemeAccentColor(getContext()));
                    isLiked = true;
                    Utility.OpenAppOrBrowserFromUrl(getContext(), likeAction);
                }else{
                    likeView.clearColorFilter();
                    isLiked = false;
                }
            }
        });
    }

    /**
     * With no url, the share is an image of the content container plus text. With a url, it is
     * text only and no container is captured.
     */
    private void setShareIcon(final ImageView shareView, final String shareText, final String url,
                              final Action shareAction){
        final View view;
        // An empty url is treated like null here, but the text built below still treats an empty
        // url as present, since it only checks for null.
        if(url ==null || url.isEmpty()) {
            // When Utility.Rx is non-null, ids are looked up by name through Utility.getRxID
            // instead of the R constants. The same switch is used for every lookup in this class.
            view = findViewById(Utility.Rx == null ? R.id.echoadunits_content_container : Utility.getRxID("echoadunits_content_container"));
            // The drawing cache must be enabled before the click handler calls buildDrawingCache
            // and getDrawingCache; if the container is missing, view stays null and the share
            // falls back to plain text.
            if(view!=null) view.setDrawingCacheEnabled(true);
        } else view = null;
        shareView.setVisibility(VISIBLE);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String type;
                Intent intent = new Intent();
                if(view!=null) {
                    // The cached bitmap is copied with createBitmap before destroyDrawingCache, so
                    // the copy stays valid after the cache is released.
                    view.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                    view.destroyDrawingCache();
                    File outputDir = getContext().getExternalCacheDir();
                    // Each share writes a new file named from the current time in the app's
                    // external cache dir, e.g. temp<millis>.jpg. Earlier files are not removed
                    // here.
                    File targetFile = new File(outputDir, "/temp"+System.currentTimeMillis()+".jpg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(targetFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }catch (Exception e){
                        Logger.LogException(TAG, e);
                        closeQuietly(fos);
                        // If the image cannot be written, the click ends here: no share intent is
                        // started and no share event is sent.
                        return;
                    }
                    targetFile.setReadable(true, false);
                    // The content URI comes from FileProvider with the authority "<package
                    // name>.echoadunits_file_provider_authority". The app must declare a provider
                    // with that authority whose paths cover the external cache dir, or
                    // getUriForFile throws.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            getContext(),
                            getContext().getPackageName() + ".echoadunits_file_provider_authority",
                            targetFile));
                    type = "image/jpeg";
                }else type = "text/plain";
                intent.setType(type);
                intent.setAction(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Nested ternary: with shareText "Hi" and url "u" the text is "Hi\nu"; with url
                // "u" and no or empty shareText it is "u"; with no url it is "Hi", or "" when
                // shareText is null.
                String sharingText = url!=null? shareText!=null && !shareText.isEmpty()?
                shareText+"\n"+url:url:shareText!=null?shareText:"";
                intent.putExtra(Intent.EXTRA_TEXT, sharingText);
                // The share event is sent before the chooser opens, so it is recorded whether or
                // not the user completes a share.
                Utility.sendEvent(getContext(), Utility.onShareClick, true,
                        shareAction!=null?shareAction.getPostbackUrls():null,
                        shareAction!=null?shareAction.getPostbackParameters():null);
                getContext().startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }

    /**
     * The icon is shown only if the content container exists. On click, the container is captured
     * as a JPEG into the public Pictures directory and a media scan is requested so the image
     * appears in galleries.
     */
    private void setDownloadIcon(final ImageView downloadView, final String contentTitle,
                                 final Action downloadAction){
        final View view = findViewById(Utility.Rx==null?R.id.echoadunits_content_container:Utility.getRxID("echoadunits_content_container"));
        if(view!=null){
            view.setDrawingCacheEnabled(true);
            downloadView.setVisibility(VISIBLE);
            downloadView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole save runs only when Utility.getPermission returns true; otherwise
                    // the click does nothing, not even send the event.
                    if(Utility.getPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        view.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                        view.destroyDrawingCache();
                        File path = Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // A failed mkdir only shows a toast; the write below is still attempted
                        // and then fails into the catch.
                        if(!path.exists()){
                            if(!path.mkdir()){
                                Toast.makeText(getContext(), "Problem in saving image. Check storage permission.", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                        File file = null;
                        // File names are "<title> - <millis>.jpg", or "Image - <millis>.jpg" when
                        // the title is null or empty, so repeated saves of one card do not
                        // overwrite each other.
                        if(contentTitle ==null || contentTitle.isEmpty()){
                            file = new File(path, "Image - "+System.currentTimeMillis()+".jpg");
                        }else {
                            file = new File(path, contentTitle +" - "+System.currentTimeMillis()+".jpg");
                        }
                        OutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            // The success toast is reached only after the stream is flushed and
                            // closed without an exception.
                            Toast.makeText(getContext(), "Picture saved in your gallery", Toast.LENGTH_SHORT)
                                    .show();
                        }catch (Exception e){
                            Logger.LogException(TAG, e);
                            closeQuietly(outputStream);
                        }
                        // The scan request is sent even if the write above failed, and its own
                        // failures are only logged.
                        try {
                            // From API 19 a scan is requested for the single file; older versions
                            // get a MEDIA_MOUNTED broadcast for the whole external storage root.
                            if (Build.VERSION.SDK_INT >= 19) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                getContext().sendBroadcast(mediaScanIntent);
                            } else {
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                        }catch (Exception e){
                            Logger.LogException(TAG, e);
                        }
                        // The download event is sent whether or not the save succeeded, but only
                        // when permission was granted.
                        Utility.sendEvent(getContext(), Utility.onDownloadClick, true,
                                downloadAction!=null?downloadAction.getPostbackUrls():null,
                                downloadAction!=null?downloadAction.getPostbackParameters():null);
                    }
                }
            });
        }
    }

    /**
     * Exactly one of card or webViewCard is expected to be non-null. Card is checked first, and
     * with both null the webViewCard dereferences throw. The same builder serves as the fallback
     * for every setting.
     */
    private void setEngagementBarForIndex(final MultiCardUnitBuilder builder, final Card card,
                                          final WebViewCard webViewCard){
        // The sponsor_txt lookup is dereferenced without a null check, so the layout must contain
        // that view.
        if(builder.displaySponsoredTxt()) {
            findViewById(Utility.Rx == null ? R.id.sponsor_txt : Utility.getRxID("sponsor_txt")).setVisibility(VISIBLE);
        }else {
            findViewById(Utility.Rx == null ? R.id.sponsor_txt : Utility.getRxID("sponsor_txt")).setVisibility(GONE);
        }
        int engagement = card!=null?card.getEngagementOptions():webViewCard.getEngagementOptions();
        // 0 on the card falls back to the builder's options; bit flags: 1 like, 2 share, 4 download
        engagement = engagement!=0?engagement:builder.getEngagementOptions();
        // Zero after the fallback means no engagement option at all, so the whole bottom bar is
        // hidden and the icons are left as they were.
        if(engagement==0){
            findViewById(Utility.Rx ==null?R.id.echoadunits_bottom_bar:Utility.getRxID("echoadunits_bottom_bar")).setVisibility(GONE);
            return;
        }else findViewById(Utility.Rx ==null?R.id.echoadunits_bottom_bar:Utility.getRxID("echoadunits_bottom_bar")).setVisibility(VISIBLE);
        ImageView likeView = (ImageView) findViewById(Utility.Rx==null?R.id.echoadunits_like:Utility.getRxID("echoadunits_like"));
        if(likeView!=null) {
            // Example: card options 0 with builder options 6 give 6. Here 6 & 1 is 0 so like is
            // hidden, while 6 & 2 and 6 & 4 show share and download.
            if ((engagement & 1) == 1) {
                // The card's own like action is passed first and the builder's second; how they
                // are merged is up to Utility.getResolvedAction.
                Action likeAction = card!=null?
                Utility.getResolvedAction(card.getLikeAction(), builder.getLikeAction(), builder, card, null):
                Utility.getResolvedAction(webViewCard.getLikeAction(), builder.getLikeAction(), builder, null, webViewCard);
                setLikeIcon(likeView, likeAction);
            } else {
                likeView.setVisibility(GONE);
            }
        }
        ImageView shareView = (ImageView) findViewById(Utility.Rx==null?R.id.echoadunits_share:Utility.getRxID("echoadunits_share"));
        if(shareView!=null) {
            if ((engagement & 2) == 2) {
                Action shareAction = card!=null? Utility.getResolvedAction(card.getShareAction(), builder.getShareAction(), builder, card, null):
                Utility.getResolvedAction(webViewCard.getShareAction(), builder.getShareAction(), builder, null, webViewCard);
                // Share text priority is the native card's text, then the web view card's, then
                // the builder's, each used only if non-null and non-empty; otherwise null.
                String shareText = card != null && card.getShareText() != null && !card.getShareText().isEmpty() ? card.getShareText() : webViewCard != null && webViewCard.getShareText() != null && !webViewCard.getShareText().isEmpty() ? webViewCard.getShareText() : builder.getShareText() != null && !builder.getShareText().isEmpty() ? builder.getShareText() : null;
                // Only web view cards supply a url, so native cards always share an image of the
                // content, and web view cards share text when they have a url.
                String url = webViewCard !=null?webViewCard.getWebViewUrl():null;
                setShareIcon(shareView, shareText, url, shareAction);
            } else {
                shareView.setVisibility(GONE);
            }
        }
        ImageView downloadView = (ImageView) findViewById(Utility.Rx==null?R.id.echoadunits_download:Utility.getRxID("echoadunits_download"));
        if(downloadView!=null) {
            // The icon is shown only if WRITE_EXTERNAL_STORAGE is already held when the bar is set
            // up. Without it, bit 4 still leaves the download icon hidden.
            if ((engagement & 4) == 4 &&
                    Utility.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Action downloadAction = card!=null? Utility.getResolvedAction(card.getDownloadAction(), builder.getDownloadAction(), builder, card, null):
                Utility.getResolvedAction(webViewCard.getDownloadAction(), builder.getDownloadAction(), builder, null, webViewCard);
                String contentTitle = card!=null?card.getContentTitle():webViewCard.getWebViewTitle();
                // Falls back to the builder's toolbar title when the card has no title; if that is
                // also null or empty, setDownloadIcon uses "Image".
                setDownloadIcon(downloadView, contentTitle!=null &&!contentTitle.isEmpty()?contentTitle:builder.getToolbarTitle(), downloadAction);
            } else {
                downloadView.setVisibility(GONE);
            }
        }
    }

    /**
     * Every step runs inside one try block, so the first exception stops the remaining wiring, is
     * logged, and this is still returned.
     */
    public MultiCardUnit build(final MultiCardUnitBuilder builder) {
        try {
            // A missing toolbar skips the title and close handler, but the null toolbar is still
            // passed to onTabChanged below.
            final Toolbar toolbar = (Toolbar) (Utility.Rx == null ? findViewById(R.id.echoadunits_toolbar) : findViewById(Utility.getRxID("echoadunits_toolbar")));
            if (toolbar != null) {
                toolbar.setTitle(builder.getToolbarTitle());
                toolbar.setNavigationOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Action closeAction = null;
                        // Resolves the close action for the card at position. Native cards are
                        // checked before web view cards, and an out-of-range position leaves
                        // closeAction null so the event goes out without postback data.
                        if (builder.getCards() != null && builder.getCards().size() > position) {
                            closeAction = Utility.getResolvedAction(builder.getCards().get(position).getCloseBtnAction(), builder.getCloseBtnAction(), builder, builder.getCards().get(position), null);
                        } else if (builder.getWebViewCards() != null && builder.getWebViewCards().size() > position) {
                            closeAction = Utility.getResolvedAction(builder.getWebViewCards().get(position).getCloseBtnAction(), builder.getCloseBtnAction(), builder, null, builder.getWebViewCards().get(position));
                        }
                        Utility.sendEvent(getContext(), Utility.onCloseButtonClick, true,
                                closeAction != null ? closeAction.getPostbackUrls() : null,
                                closeAction != null ? closeAction.getPostbackParameters() : null);
                        // The close event is sent before Utility.handleCloseEvent runs.
                        Utility.handleCloseEvent(getContext());
                    }
                });
            }
            final List<Card> cards = builder.getCards();
            final List<WebViewCard> webViewCards = builder.getWebViewCards();
            // The bar is set up for index 0 before any tab listener exists, because TabLayout
            // reports later selections but the first card is shown without one.
            if (cards != null && cards.size() > 0) {
                setEngagementBarForIndex(builder, cards.get(0), null);
            } else if (webViewCards != null && webViewCards.size() > 0) {
                setEngagementBarForIndex(builder, null, webViewCards.get(0));
                // The web view tab callback is called for index 0 here. Later tab selections call
                // it again, and it must be set on the builder when web view cards are given.
                builder.getOnWebViewTabChanged().onTabChanged(0, toolbar);
            }
            // Both card lists are handled in turn and share one ViewPager. If both are non-empty,
            // the web view adapter set later replaces this one, and both blocks register tab
            // listeners on the same TabLayout.
            if (cards != null && cards.size() > 0) {
                CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(getContext(), cards, builder);
                final ViewPager viewPager = (ViewPager) (Utility.Rx == null ? findViewById(R.id.echoadunits_viewPager) : findViewById(Utility.getRxID("echoadunits_viewPager")));
                if (viewPager != null) {
                    viewPager.setAdapter(cardPagerAdapter);
                    final TabLayout tabLayout = (TabLayout) (Utility.Rx == null ? findViewById(R.id.echoadunits_tabDots) : findViewById(Utility.getRxID("echoadunits_tabDots")));
                    if (tabLayout != null) {
                        // A single card needs no dots, so the tab strip is hidden and no swipe
                        // listener is added.
                        if (cards.size() > 1) {
                            // When the BaseOnTabSelectedListener overload is not found by
                            // reflection, the listener is added through the OnTabSelectedListener
                            // call compiled here. When it is found, the proxy branch below
                            // registers through it.
                            if (!isFunctionAvailable()) {
                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // The value returned by tab.getPosition() is used as the page index.
                                        // It is stored in position before the bounds check, so
                                        // close and info see it even when it is out of range.
                                        final int pos = tab.getPosition();
                                        position = pos;
                                        if (cards != null && cards.size() > pos) {
                                            final Action swipeAction = Utility.getResolvedAction(cards.get(pos).getCardSwipeAction(), builder.getCardSwipeAction(), builder, cards.get(pos), null);
                                            Utility.sendEvent(getContext(), Utility.onCardSwipe, pos,
                                                    swipeAction != null ? swipeAction.getPostbackUrls() : null,
                                                    swipeAction != null ? swipeAction.getPostbackParameters() : null);
                                            setEngagementBarForIndex(builder, cards.get(pos), null);
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else {
                                // Register the listener through a dynamic proxy of the listener interface
                                String className = "android.support.design.widget.TabLayout$BaseOnTabSelectedListener";
                                final Class<?> onTabSelectedListener;
                                try {
                                    onTabSelectedListener = Class.forName(className);
                                    // The proxy implements the listener interface loaded by name.
                                    // Only onTabSelected does anything; every other method,
                                    // including those from Object, gets null back.
                                    Object listener = Proxy.newProxyInstance(onTabSelectedListener.getClassLoader(), new Class[]{onTabSelectedListener}, new InvocationHandler() {
                                        @Override
                                        public Object invoke(final Object proxy, final Method method, final Object[] args) {
                                            if (method.getName().equals("onTabSelected")) {
                                                // args[0] is the selected Tab, the only argument of
                                                // onTabSelected.
                                                final TabLayout.Tab tab = (TabLayout.Tab) args[0];
                                                if (tab != null) {
                                                    final int pos = tab.getPosition();
                                                    position = pos;
                                                    // Same handling as the direct listener: store the
                                                    // index, report the swipe with the resolved swipe
                                                    // action, then set up the bar for that card.
                                                    if (cards != null && cards.size() > pos) {
                                                        final Action swipeAction = Utility.getResolvedAction(cards.get(pos).getCardSwipeAction(), builder.getCardSwipeAction(), builder, cards.get(pos), null);
                                                        Utility.sendEvent(getContext(), Utility.onCardSwipe, pos,
                                                                swipeAction != null ? swipeAction.getPostbackUrls() : null,
                                                                swipeAction != null ? swipeAction.getPostbackParameters() : null);
                                                        setEngagementBarForIndex(builder, cards.get(pos), null);
                                                    }
                                                }
                                            }
                                            return null;
                                        }
                                    });
                                    // Looked up again rather than reused from isFunctionAvailable;
                                    // a failure here is logged and leaves the tabs without a swipe
                                    // listener.
                                    final Method addOnTabSelectedListenerMethod = TabLayout.class.getMethod("addOnTabSelectedListener", onTabSelectedListener);
                                    addOnTabSelectedListenerMethod.invoke(tabLayout, listener);
                                } catch (Exception e) {
                                    Logger.LogException(TAG, e);
                                }
                            }
                            // For native cards the swipe listener is added before the tabs are
                            // linked to the pager, so selections made during setup are reported to
                            // it.
                            tabLayout.setupWithViewPager(viewPager, true);
                        } else {
                            tabLayout.setVisibility(GONE);
                        }
                    }
                }
            }
            if (webViewCards != null && webViewCards.size() > 0) {
                final WebViewPagerAdapter webViewPagerAdapter = new WebViewPagerAdapter(getContext(), webViewCards, builder);
                final ViewPager viewPager = (ViewPager) (Utility.Rx == null ? findViewById(R.id.echoadunits_viewPager) : findViewById(Utility.getRxID("echoadunits_viewPager")));
                if (viewPager != null) {
                    viewPager.setAdapter(webViewPagerAdapter);
                    final TabLayout tabLayout = (TabLayout) (Utility.Rx == null ? findViewById(R.id.echoadunits_tabDots) : findViewById(Utility.getRxID("echoadunits_tabDots")));
                    if (tabLayout != null) {
                        // A single web view card hides the dots and adds no listener, so the web
                        // view tab callback is called only once, with index 0.
                        if (webViewCards.size() > 1) {
                            // For web view cards the tabs are linked to the pager before the swipe
                            // listener is added, which is the reverse of the native card order.
                            tabLayout.setupWithViewPager(viewPager, true);
                            if (!isFunctionAvailable()) {
                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                                                       @Override
                                                                       public void onTabSelected(TabLayout.Tab tab) {
                                                                           if (tab != null) {
                                                                               int pos = tab.getPosition();
                                                                               position = pos;
                                                                               if (webViewCards != null && webViewCards.size() > pos) {
                                                                                   final Action swipeAction = Utility.getResolvedAction(webViewCards.get(pos).getCardSwipeAction(), builder.getCardSwipeAction(), builder, null, webViewCards.get(pos));
                                                                                   Utility.sendEvent(getContext(), Utility.onCardSwipe, pos,
                                                                                           swipeAction != null ? swipeAction.getPostbackUrls() : null,
                                                                                           swipeAction != null ? swipeAction.getPostbackParameters() : null);
                                                                                   setEngagementBarForIndex(builder, null, webViewCards.get(pos));
                                                                               }
                                                                               // Unlike the swipe event, the web view tab callback
                                                                               // runs for any index the tab reports, even one
                                                                               // beyond the list, and receives the toolbar, which
                                                                               // may be null.
                                                                               builder.getOnWebViewTabChanged().onTabChanged(pos, toolbar);
                                                                           }
                                                                       }

                                                                       @Override
                                                                       public void onTabUnselected(TabLayout.Tab tab) {

                                                                       }

                                                                       @Override
                                                                       public void onTabReselected(TabLayout.Tab tab) {

                                                                       }
                                                                   }
                                );

                            } else {
                                // Register the listener through a dynamic proxy of the listener interface
                                String className = "android.support.design.widget.TabLayout$BaseOnTabSelectedListener";
                                final Class<?> onTabSelectedListener;
                                try {
                                    onTabSelectedListener = Class.forName(className);
                                    Object listener = Proxy.newProxyInstance(onTabSelectedListener.getClassLoader(), new Class[]{onTabSelectedListener}, new InvocationHandler() {
                                        @Override
                                        public Object invoke(final Object proxy, final Method method, final Object[] args) {
                                            // Equality on the proxy is by identity, e.g. when the
                                            // listener list checks whether it already holds it;
                                            // without this branch equals would get null back.
                                            if (method.getName().equals("equals")) {
                                                return args != null && args.length == 1 && proxy == args[0];
                                            }
                                            if (method.getName().equals("onTabSelected")) {
                                                final TabLayout.Tab tab = (TabLayout.Tab) args[0];
                                                if (tab != null) {
                                                    int pos = tab.getPosition();
                                                    position = pos;
                                                    if (webViewCards != null && webViewCards.size() > pos) {
                                                        final Action swipeAction = Utility.getResolvedAction(webViewCards.get(pos).getCardSwipeAction(), builder.getCardSwipeAction(), builder, null, webViewCards.get(pos));
                                                        Utility.sendEvent(getContext(), Utility.onCardSwipe, pos,
                                                                swipeAction != null ? swipeAction.getPostbackUrls() : null,
                                                                swipeAction != null ? swipeAction.getPostbackParameters() : null);
                                                        setEngagementBarForIndex(builder, null, webViewCards.get(pos));
                                                    }
                                                    // Same handling as the direct web view listener,
                                                    // with the tab callback run after the bounds-checked
                                                    // swipe report.
                                                    builder.getOnWebViewTabChanged().onTabChanged(pos, toolbar);
                                                }
                                            }
                                            return null;
                                        }
                                    });
                                    final Method addOnTabSelectedListenerMethod = TabLayout.class.getMethod("addOnTabSelectedListener", onTabSelectedListener);
                                    addOnTabSelectedListenerMethod.invoke(tabLayout, listener);
                                } catch (Exception e) {
                                    Logger.LogException(TAG, e);
                                }
                            }
                        } else {
                            tabLayout.setVisibility(GONE);
                        }
                    }
                }
            }
            ImageView infoBtn = (ImageView) (Utility.Rx == null ? findViewById(R.id.echoadunits_content_info_icon) : findViewById(Utility.getRxID("echoadunits_content_info_icon")));
            if (infoBtn != null) {
                // When the builder disables the info icon it is hidden and no click handler is
                // set.
                if (builder.isShowInfoIcon()) {
                    infoBtn.setVisibility(VISIBLE);
                    infoBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Action infoBtnAction = null, unsubscribeAction = null;
                            // As with close, position picks the card, native cards are checked
                            // first, and an out-of-range position leaves both actions null.
                            if (cards != null && cards.size() > position) {
                                infoBtnAction = Utility.getResolvedAction(cards.get(position).getInfoBtnAction(), builder.getInfoBtnAction(), builder, cards.get(position), null);
                                unsubscribeAction = Utility.getResolvedAction(cards.get(position).getUnsubscribeAction(), builder.getUnsubscribeAction(), builder, cards.get(position), null);
                            } else if (webViewCards != null && webViewCards.size() > position) {
                                infoBtnAction = Utility.getResolvedAction(webViewCards.get(position).getInfoBtnAction(), builder.getInfoBtnAction(), builder, null, webViewCards.get(position));
                                unsubscribeAction = Utility.getResolvedAction(webViewCards.get(position).getUnsubscribeAction(), builder.getUnsubscribeAction(), builder, null, webViewCards.get(position));
                            }
                            // The info event uses the info action's postback data, while the
                            // unsubscribe action's data is only passed on to InfoActivity.
                            Utility.sendEvent(getContext(), Utility.onInfoIconClick, true,
                                    infoBtnAction != null ? infoBtnAction.getPostbackUrls() : null,
                                    infoBtnAction != null ? infoBtnAction.getPostbackParameters() : null);
                            try {
                                Intent infoActivityIntent = new Intent(getContext(), InfoActivity.class);
                                // Each extra is added only when the action asks for it through its
                                // use flag and the value is non-null; with no unsubscribe action
                                // InfoActivity starts with no extras.
                                if (unsubscribeAction != null) {
                                    if (unsubscribeAction.usePostbackUrls() && unsubscribeAction.getPostbackUrls() != null) {
                                        infoActivityIntent.putStringArrayListExtra("unsubscribePostbackUrls", unsubscribeAction.getPostbackUrls());
                                    }
                                    if (unsubscribeAction.usePostbackParams() && unsubscribeAction.getPostbackParameters() != null) {
                                        infoActivityIntent.putExtra("unsubscribePostbackParameters", unsubscribeAction.getPostbackParameters());
                                    }
                                }
                                // Starting the activity sits in its own try, so a failure here is
                                // logged without affecting the click handler's earlier event.
                                getContext().startActivity(infoActivityIntent);
                            }catch (Exception e){
                                Logger.LogException(TAG, e);
                            }
                        }
                    });
                } else {
                    infoBtn.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
        // Returned even after an exception, so callers get the view in whatever state the wiring
        // reached.
        return this;
    }

    /**
     * Inflates into this view as the root, so the layout's children become children of this
     * LinearLayout and findViewById in build can reach them. An inflation failure is only logged,
     * leaving the unit empty, and later lookups return null.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        try {
            // When Utility.Rx is non-null, the layout is found by name through Utility.getRxLayout
            // instead of the R constant.
            inflater.inflate(Utility.Rx==null?R.layout.echoadunits_layout_multi_card_unit: Utility.getRxLayout("echoadunits_layout_multi_card_unit"), this);
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
    }
}
