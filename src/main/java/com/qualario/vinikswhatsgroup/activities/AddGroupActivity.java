/*
 * Lets the user enter a group's name and link, pick its type from a list fetched from the server,
 * and post the group. onCreate binds the views, wires the submit button and starts the type
 * request. That request's callback fills both groupTypeList and the spinner from one response, so
 * a spinner position indexes the list. addGroup checks the inputs and posts them with the chosen
 * type's id. Every network callback closes the progress dialog first, and shows a toast when the
 * body is missing or not successful.
 */
package com.qualario.vinikswhatsgroup.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.models.GroupData;
import com.qualario.vinikswhatsgroup.network.NetworkApiClient;
import com.qualario.vinikswhatsgroup.responsies.GroupDataResponse;
import com.qualario.vinikswhatsgroup.utils.StringUtils;
import com.qualario.vinikswhatsgroup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a new group (its name, its join link and a type from the grid's types) to the server. The
 * caller receives RESULT_OK once the server has stored it.
 */
public class AddGroupActivity extends BaseActivity {
    @Bind(R.id.et_group_name)
    EditText etGroupName;
    @Bind(R.id.et_group_link)
    EditText etGroupLink;
    @Bind(R.id.sp_group_type)
    Spinner spGroupType;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    List<GroupData> groupTypeList = new ArrayList<>();
    Activity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // This must come after setContentView so that the bound views exist; until then the fields
        // are null.
        ButterKnife.bind(this);
        // setActionBarWithBackButton reads actionBar, so actionBar has to be assigned first.
        actionBar = getSupportActionBar();
        setActionBarWithBackButton("Add Group");
        TAG = "AddGroupActivity";
        // Kept so that the anonymous callbacks can pass the activity as a Context.
        thisActivity = this;
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addGroup();
            }
        });
        // The same types as the grid's.
        getGroupTypes("1");
    }

    private void getGroupTypes(String id) {
        showProgressDialog();
        NetworkApiClient.getWhatsAppGroupType(id).enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    // The names are built from this list in the same order, so addGroup can turn a
                    // spinner position back into a type id.
                    groupTypeList = response.body().getData();
                    List<String> names = new ArrayList<>();
                    for (GroupData groupType : groupTypeList) {
                        names.add(groupType.getGroupName());
                    }
                    spGroupType.setAdapter(new ArrayAdapter<>(thisActivity,
                            android.R.layout.simple_spinner_dropdown_item, names));
                } else {
                    Utils.showToast(thisActivity, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                Utils.showToast(thisActivity, "Something went wrong");
            }
        });
    }

    private void addGroup() {
        String name = etGroupName.getText().toString().trim();
        String url = etGroupLink.getText().toString().trim();
        // With no adapter set, as after a failed type request, or with an empty one, this is -1
        // (AdapterView.INVALID_POSITION), and the check below refuses it before the list is
        // indexed.
        int position = spGroupType.getSelectedItemPosition();
        // Both texts are already trimmed, so a link of only spaces counts as empty. For example, a
        // name with an empty link shows this toast and sends nothing.
        if (!StringUtils.isValid(name) || !StringUtils.isValid(url) || position < 0) {
            Utils.showToast(thisActivity, "Enter the group's name, link and type");
            return;
        }
        showProgressDialog();
        String groupTypeId = groupTypeList.get(position).getId();
        NetworkApiClient.addGroup(name, url, groupTypeId).enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    Utils.showToast(thisActivity, "Group added");
                    // The result is set before finish so that it reaches the caller's
                    // onActivityResult.
                    setResult(Activity.RESULT_OK);
                    finish();
                    // Called right after finish so that the exit uses these animations instead of
                    // the default transition.
                    Utils.closeActivityAnimation(thisActivity);
                } else {
                    Utils.showToast(thisActivity, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives with this id. It closes the screen without
        // setting a result, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            Utils.closeActivityAnimation(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
