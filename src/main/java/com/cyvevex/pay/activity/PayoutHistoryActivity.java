/*
 * Lists the user's past payout requests. On creation it registers a query callback on a new WebApi
 * and requests the payouts with the stored token. On success the returned list replaces
 * payoutArrayList, and a new adapter is bound to the list view on the UI thread. On failure the
 * message is shown in an alert.
 */
package com.cyvevex.pay.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.model.Payout;
import com.cyvevex.pay.request.WebApi;

import java.util.ArrayList;
import java.util.List;

public class PayoutHistoryActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced by the fetched list. The adapter wraps whatever list this field
     * holds when the adapter is constructed.
     */
    List<Payout> payoutArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_payout_history);
        initToolBar();
        initData();
        Local.getInstance().incrementPageViewCounter(this);
    }

    private void initData() {

        WebApi api = new WebApi();
        api.myInterfaces
            .setOnQueryPayouts((success, message, list) -> {
                // On failure no adapter is set, so the list stays empty and the message is shown.
                if(success){
                    // Assigned before populateListView is posted, so the new adapter wraps the
                    // fetched list.
                    payoutArrayList = list;
                    runOnUiThread(this::populateListView);

                } else runOnUiThread(() -> new ADAlert(this).show(message));
            });

        api.queryPayouts(Local.getInstance().getToken(getApplicationContext()));
    }

    private void populateListView() {

        // A new adapter is created on each call rather than refreshing an existing one.
        ArrayAdapter<Payout> adapter = new MyListAdapter();
        ListView list = findViewById(R.id.list_payout_history);
        list.setAdapter(adapter);
    }

    private void initToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // getSupportActionBar can return null; the exception is caught here, and the null
            // check below guards the up arrow.
            getSupportActionBar().setTitle("Payout History");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adapter over payoutArrayList that fills each cell with a logo, amount, payout info and date.
     */
    private class MyListAdapter extends ArrayAdapter<Payout> {
        public MyListAdapter(){
            super(PayoutHistoryActivity.this, R.layout.cell_payout_history, payoutArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // make sure we have a view to work with (may have been given null)
            View itemView = convertView;
            if(itemView == null){
                itemView= getLayoutInflater().inflate(R.layout.cell_payout_history, parent, false);
            }

            // find the payout to work with.
            Payout currentPayout = payoutArrayList.get(position);

            ImageView imgLogo;
            TextView txtAmount;
            TextView txtEmail;
            TextView txtDate;

            imgLogo = itemView.findViewById(R.id.img_logo);
            txtAmount = itemView.findViewById(R.id.txt_amount);
            txtEmail = itemView.findViewById(R.id.txt_email);
            txtDate = itemView.findViewById(R.id.txt_date);

            // Names other than these three show no logo.
            switch (currentPayout.getPaymentMethod()) {
                case "PayPal" -> imgLogo.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), com.cyvevex.R.drawable.icon_paypal));
                case "Tether" -> imgLogo.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), com.cyvevex.R.drawable.icon_t));
                case "BitCoin" -> imgLogo.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), com.cyvevex.R.drawable.icon_b));
                // Clearing matters because a recycled cell may still hold the previous payout's
                // logo.
                default -> imgLogo.setImageDrawable(null);
            }

            txtAmount.setText(currentPayout.getAmount());
            txtEmail.setText(currentPayout.getPayoutInfo());
            txtDate.setText(currentPayout.getDate());

            return itemView;
        }

    }
}
