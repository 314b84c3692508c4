/*
 * Shows one game's credit packs and starts payment for the chosen one. onCreate loads the game
 * named by the "id" extra with singleDeal and, on success, fills the name, the banner and the pack
 * list; tapping a pack sets or clears selected. The buy button refuses to go on until a pack is
 * selected. createPaypalOrder then asks the server for an order, stores the order with the game
 * and pack in the session, and opens the order's approve link in a custom tab. game is set only by
 * a successful load and selected only by a pack click, so both are present whenever an order is
 * created.
 */
package com.drarinix.GamingAndTinder;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.GamingAndTinder.ListAdapters.SKUAdapter;
import com.drarinix.GamingAndTinder.Models.GamingItem;
import com.drarinix.models.PaypalModels.PaypalResponseModel;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import unnamed.GamesApi;
import unnamed.OnItemClickListener;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

/**
 * One game's credits ("id" = prod_id, GamesApi.singleDeal): a pack is picked from the list and paid
 * through PayPal (GamesApi.paypalCreateOrder); the order is kept with setGamingPurchase for
 * ProcessCompleteActivity, where PayPal returns.
 */
public class GameDetailActivity extends AppCompatActivity {

    /**
     * Null until singleDeal returns a successful result with data.
     */
    public GamingItem.GamingData game;
    /**
     * The pack to buy, or null when none is chosen; the buy button checks it before any order is
     * made.
     */
    public GamingItem.GamingData.SKUItem selected;
    public ImageView banner;
    public TextView name;
    public RecyclerView skuList;
    public Button buyButton;
    public PreferenceStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        session = new PreferenceStore(this);
        banner = (ImageView) findViewById(R.id.game_detail_banner);
        name = (TextView) findViewById(R.id.game_detail_name);
        skuList = (RecyclerView) findViewById(R.id.game_detail_sku_list);
        buyButton = (Button) findViewById(R.id.game_detail_buy);
        skuList.setLayoutManager(new LinearLayoutManager(this));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null) {
                    AppUtils.showMessage(GameDetailActivity.this, "Please select a pack");
                } else {
                    createPaypalOrder();
                }
            }
        });
        RestAdapterFactory.createLoggingRestAdapter(this).create(GamesApi.class).singleDeal(getIntent().getStringExtra("id"), new Callback<GamingItem>() {
            @Override
            public void success(GamingItem gamingItem, Response response) {
                // The result text is compared without regard to case, and a success that carries
                // no data is treated as unavailable.
                if (!"success".equalsIgnoreCase(gamingItem.getResult()) || gamingItem.getData() == null) {
                    AppUtils.showMessage(GameDetailActivity.this, "This game is not available right now");
                    return;
                }
                game = gamingItem.getData();
                name.setText(game.getProd_name());
                Picasso.with(GameDetailActivity.this).load(game.getProd_banner()).placeholder(R.drawable.placeholder_rectangle).into(banner);
                // An out-of-stock game keeps its screen but cannot be bought; only the value "1"
                // disables the button.
                buyButton.setEnabled(!"1".equals(game.getOutOfStock()));
                final SKUAdapter adapter = new SKUAdapter(game.getArrayList(), GameDetailActivity.this);
                adapter.setItemClicked(new OnItemClickListener() {
                    @Override
                    public void itemClicked(int position) {
                        GamingItem.GamingData.SKUItem item = game.getArrayList().get(position);
                        // Follows the item's own selected flag after the click, so a click that
                        // leaves the pack unselected clears the choice.
                        selected = item.isSelected() ? item : null;
                    }
                });
                skuList.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void createPaypalOrder() {
        // The dialog is indeterminate and cannot be cancelled, so the user waits until either
        // callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", true, false);
        // The amount is read once here, so the stored purchase holds the same amount as the
        // request.
        final String amount = selected.getPrice().getAmount();
        RestAdapterFactory.createLoggingRestAdapter(this).create(GamesApi.class).paypalCreateOrder(amount, selected.getSkuName(), game.getProdApiName(), new Callback<PaypalResponseModel>() {
            @Override
            public void success(PaypalResponseModel model, Response response) {
                progressDialog.dismiss();
                // Unlike the game load, the status here must be exactly "success", with case
                // counting.
                if (!"success".equals(model.getStatus())) {
                    AppUtils.showAlert(GameDetailActivity.this, "Order cannot be placed right now");
                    return;
                }
                String url = "";
                // Takes the href of the first link whose rel is approve and ignores the other
                // links.
                for (int i = 0; i < model.getData().getLinks().size(); i++) {
                    if (model.getData().getLinks().get(i).getRel().equals("approve")) {
                        url = model.getData().getLinks().get(i).getHref();
                        break;
                    }
                }
                // Saved before the browser opens, so the screen reached after payment can find the
                // order id, game, amount, pack and API name.
                session.setGamingPurchase(model.getData().getId(), game.getProdId(), amount, selected.getSkuName(), game.getProdApiName());
                CustomTabsIntent browser = new CustomTabsIntent.Builder().build();
                browser.intent.setData(Uri.parse(url));
                startActivity(browser.intent);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // A 403 reply goes to the shared forbidden handler with the server's reason; every
                // other failure, including no response at all, shows the same alert.
                if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                    AppUtils.handleForbidden(GameDetailActivity.this, error.getResponse().getReason());
                } else {
                    AppUtils.showAlert(GameDetailActivity.this, "Order cannot be placed right now");
                }
            }
        });
    }
}
