/*
 * Edits one billing address passed in the intent extra "address"; onCreate fills five EditTexts
 * from it and keeps its id. The top bar's right button saves the edited fields through
 * updateAddress, and a button marks the address as default via setDefaultAddress. A text link asks
 * for confirmation before calling deleteAddress. Save and default replies share saveHandler while
 * delete uses deleteHandler; each closes the progress dialog, toasts the server message and
 * finishes the screen on CODE_20000.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.ToastUtils;

import unnamed.Address;
import unnamed.ApiClient;
import unnamed.CartHelper;
import unnamed.UserSession;

public class BillToAddressActivity extends BaseActivity implements
        OnClickListener {

    private static final String CLASS_NAME = BillToAddressActivity.class
            .getName();
    private EditText nameEdit, mobileEdit, postalCodeEdit, locationEdit,
            detailEdit;
    /**
     * Id of the address being edited. It stays null when no extra was passed and is then sent as
     * is in the save, default and delete requests.
     */
    private String addressId;

    /**
     * Runs on the main looper, so it can update the UI even though the request starts on a
     * background thread.
     */
    public Handler saveHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            dismissProgressDialog();
            // Concatenating with "" turns a null obj into "null" instead of throwing. Only an obj
            // that prints as "-1" stops here, after the dialog is already closed.
            if ("-1".equals(msg.obj + "")) {
                return;
            }
            String responseCode = data.getString("responseCode");
            String responseMessage = data.getString("responseMessage");
            if (CODE_20000.equals(responseCode)) {
                ToastUtils.show(BillToAddressActivity.this, responseMessage);
                BillToAddressActivity.this.finish();
            } else {
                ToastUtils.show(BillToAddressActivity.this, responseMessage);
            }
        };
    };
    public Handler deleteHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            dismissProgressDialog();
            if ("-1".equals(msg.obj + "")) {
                return;
            }
            String responseCode = data.getString("responseCode");
            String responseMessage = data.getString("responseMessage");
            if (CODE_20000.equals(responseCode)) {
                ToastUtils.show(BillToAddressActivity.this, responseMessage);
                BillToAddressActivity.this.finish();
            } else {
                ToastUtils.show(BillToAddressActivity.this, responseMessage);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitleRes(R.string.billToAddr);
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);
        topBarView.setRightClickListener(this);
        topBarView.setRightHidden(true);
        View root = getLayoutInflater().inflate(
                R.layout.activity_bill_to_address, null);
        setContentView(root);

        nameEdit = (EditText) root.findViewById(R.id.etName);
        mobileEdit = (EditText) root.findViewById(R.id.etMobile);
        postalCodeEdit = (EditText) root.findViewById(R.id.etPostalCode);
        locationEdit = (EditText) root.findViewById(R.id.etLocation);
        detailEdit = (EditText) root.findViewById(R.id.etDetailedAddress);
        TextView del_tv = (TextView) root.findViewById(R.id.tvDelBillAddr);
        del_tv.setOnClickListener(this);
        Button btnSetDefault = (Button)root.findViewById(R.id.btnSetDefault);
        btnSetDefault.setOnClickListener(this);

        Address address = (Address) getIntent()
                .getSerializableExtra("address");
        if (address != null) {
            addressId = address.getId();
            // String.valueOf turns a null field into "null", so both a null value and the literal
            // text "null" show as an empty box.
            nameEdit.setText("null".equals(String.valueOf(address.getName())) ? ""
                    : String.valueOf(address.getName()));
            mobileEdit.setText("null".equals(String.valueOf(address.getMobile())) ? ""
                    : String.valueOf(address.getMobile()));
            postalCodeEdit.setText("null".equals(String.valueOf(address.getPostalCode())) ? ""
                    : String.valueOf(address.getPostalCode()));
            locationEdit.setText("null".equals(String.valueOf(address.getLocation())) ? ""
                    : String.valueOf(address.getLocation()));
            detailEdit.setText("null".equals(String.valueOf(address.getDetailedAddress())) ? ""
                    : String.valueOf(address.getDetailedAddress()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.btnRight) {
            // Built from the current text of the fields, not from the original object, so any
            // field the user cleared is sent as an empty string.
            Address addr = new Address();
            addr.setId(addressId);
            addr.setName(nameEdit.getText().toString());
            addr.setMobile(mobileEdit.getText().toString());
            addr.setPostalCode(postalCodeEdit.getText().toString());
            addr.setLocation(locationEdit.getText().toString());
            addr.setDetailedAddress(detailEdit.getText().toString());
            showProgressDialog();
            // The request starts off the UI thread, but its result still lands on saveHandler's
            // main-looper thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ApiClient.getInstance(BillToAddressActivity.this).updateAddress(addr, saveHandler);
                }
            }).start();
        } else if(id == R.id.tvDelBillAddr){
            CartHelper loadingDialog = new CartHelper(this);
            loadingDialog.setMessage("确认删除收单地址？");
            loadingDialog.setConfirmText("删除");
            loadingDialog.show();
            // This resource text replaces the message set above before the dialog can be read.
            loadingDialog.setMessage(getResources().getString(R.string.deleteOrderAddrTips));
            // Confirming closes the prompt, shows the progress dialog and sends the delete; if the
            // prompt is dismissed, nothing is sent.
            loadingDialog.setOnConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingDialog.dismiss();
                    showProgressDialog();
                    ApiClient.getInstance(BillToAddressActivity.this).deleteAddress(addressId, deleteHandler);
                }
            });
        } else if (id == R.id.btnSetDefault) {
            String userId = UserSession.getUserId(this);
            // Without a logged-in user id the tap does nothing and shows no message.
            if(!TextUtils.isEmpty(userId)){
            Address addr = new Address();
            addr.setUserId(userId);
            addr.setId(addressId);
            addr.setName(nameEdit.getText().toString());
            addr.setMobile(mobileEdit.getText().toString());
            addr.setPostalCode(postalCodeEdit.getText().toString());
            addr.setLocation(locationEdit.getText().toString());
            addr.setDetailedAddress(detailEdit.getText().toString());
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Shares saveHandler, so success here also closes this screen.
                    ApiClient.getInstance(BillToAddressActivity.this).setDefaultAddress(addr, saveHandler);
                }
            }).start();
            }
        }
    }
}
