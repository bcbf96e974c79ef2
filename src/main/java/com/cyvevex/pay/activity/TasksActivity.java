/*
 * Shows the user's completed tasks in a list, with a count of completed tasks and the credit
 * balance in the header. onCreate starts two separate WebApi requests with the stored token, one
 * for credits and one for tasks. When the task query succeeds, its list replaces the taskArrayList
 * field, and a new adapter is then attached on the UI thread. The adapter and its getView both
 * read that field, so it must be set before the list is built.
 */
package com.cyvevex.pay.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.model.Task;
import com.cyvevex.pay.request.WebApi;

import java.util.ArrayList;
import java.util.List;

public class TasksActivity extends AppCompatActivity {

    /**
     * The list starts empty and is replaced, not filled, by each successful query.
     */
    List<Task> taskArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        initToolBar();
        getCredits();
        initData();
        Local.getInstance().incrementPageViewCounter(this);
    }

    private void initData() {

        TextView txtCount = findViewById(R.id.txt_tasks_complete_totally);

        WebApi api = new WebApi();
        api.myInterfaces.setOnQueryTask((success, tasks_num, taskArrayList) -> {
            if (success) {
                // The field is set on the callback's thread before the UI work is posted, so
                // populateListView sees the new list.
                this.taskArrayList = taskArrayList;
                runOnUiThread(() -> {
                    populateListView();
                    txtCount.setText(tasks_num);
                });
            }
        });
        api.queryTask(Local.getInstance().getToken(getApplicationContext()));
    }

    private void getCredits() {
        TextView txtBalanceHeader = findViewById(R.id.txt_balance_header);

        WebApi api = new WebApi();
        api.myInterfaces.setOnGetCredits((success, message, unboostedCredits, totalCredits, boostedCredits, creditsPerDollar) -> {
            if (success) {
                // The balance is unboosted plus boosted credits, shown to two decimals; a failed
                // reply leaves the header unchanged.
                runOnUiThread(() -> txtBalanceHeader.setText(ADText.getInstance().bold("<" + ADText.getInstance().decimalFormatter(unboostedCredits + boostedCredits, 2) + ">")));
            }
        });
        api.getCredits(Local.getInstance().getToken(getApplicationContext()));
    }

    private void populateListView() {

        // A fresh adapter is created on every successful query, bound to whatever list
        // taskArrayList holds at that moment.
        MyListAdapter adapter = new MyListAdapter();
        ListView list = findViewById(R.id.list_financial_details);
        list.setAdapter(adapter);

    }

    private class MyListAdapter extends ArrayAdapter<Task> {
        public MyListAdapter() {
            super(TasksActivity.this, R.layout.cell_task, taskArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // A row is inflated only when no recycled view is offered; a recycled row has all four
            // texts overwritten below, so no values from an earlier task remain.
            if (itemView == null) {
                itemView = getLayoutInflater().inflate(R.layout.cell_task, parent, false);
            }
            Task task = taskArrayList.get(position);
            TextView txtDate = itemView.findViewById(R.id.txt_date);
            TextView txtName = itemView.findViewById(R.id.txt_name);
            TextView txtDescription = itemView.findViewById(R.id.txt_description);
            TextView txtCredits = itemView.findViewById(R.id.txt_credits);

            txtDate.setText(task.getDate());
            txtName.setText(task.getName());
            txtDescription.setText(task.getDescription());
            // Credits use the same two-decimal formatter as the balance header.
            txtCredits.setText(ADText.getInstance().decimalFormatter(task.getCreditsDouble(), 2));

            return itemView;
        }

    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // The title reads "Earning Details" even though this screen lists tasks.
            getSupportActionBar().setTitle("Earning Details");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
