/*
 * Lets a signed-in user ask for a payout. A listener on Users/<uid> keeps the email, number, name
 * and rupee balance in fields. The request button checks that balance and the three form fields
 * before writing a RequestPayment under RequestPayments/<uid>. An interstitial starts loading when
 * the screen opens and is shown once it loads. The notify button opens a dialog with a fixed
 * layout, and both a sent request and the back button lead to the main menu.
 */
package co.in.velmenix.mslindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import co.in.velmenix.mslindia.Model.RequestPayment;
import co.in.velmenix.mslindia.Model.UserInformation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Date;

public class GetPaymentActivity extends AppCompatActivity {


    private ImageButton btnNotify;
    private Button btnGetPayment;

    // EDIT TEXT FOR PAYMENT REQUEST FROM USER
    private EditText etUserNumber;
    private EditText etUserCountry;
    private EditText etUserName;
    /**
     * Rupee balance from the latest snapshot; it stays 0 until the first snapshot arrives.
     */
    private int balanceGT;


    // FROM DATABASE
    private String numberGT;
    private String emailGT;
    private String usernameGT;


    // CREATING REFERENCE FOR DATABASES

    private FirebaseAuth.AuthStateListener stateListener;
    // For Getting User Details
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    private DatabaseReference userInfoDatabase;
    private FirebaseDatabase database;
    /**
     * RequestPayments node, where each user's request sits under a child keyed by uid.
     */
    private DatabaseReference requestDatabase;

    // UID OF THE SIGNED IN USER
    private String firebaseId;
    // LISTENER ON THE USER'S DETAILS
    private ValueEventListener userDetailsListener;
    String TAG = "101";


    private InterstitialAd adOne;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_payment);



        AudienceNetworkAds.initialize(this);
        // Built before setAdListener and the loadAd call at the end of onCreate, both of which use
        // it.
        adOne = new InterstitialAd(this,"YOUR_PLACEMENT_ID");

        etUserNumber = (EditText) findViewById(R.id.moboEt) ;
        etUserCountry  = (EditText) findViewById(R.id.etCountry);
        etUserName = (EditText)findViewById(R.id.etPayee);
        btnNotify = (ImageButton) findViewById(R.id.notify);
        btnGetPayment = (Button)findViewById(R.id.btnGetPay);


        btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked();


            }
        });

        // SETTING UP THE FIREBASE
        database = FirebaseDatabase.getInstance();
        userInfoDatabase = database.getReference();
        //request menu
        requestDatabase = database.getReference("RequestPayments");
        //getting the current user
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // Without a signed-in user no listener is attached, so balanceGT stays 0 and every request
        // fails the 3000 check.
        if(user != null){
            firebaseId = user.getUid();

            // Fires with the current record and again on each change until onDestroy removes the
            // listener.
            userDetailsListener = userInfoDatabase.child("Users").child(firebaseId).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    showingDatabaseFromFirebase(dataSnapshot);


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    //if case we are not able to fetch we will show the error
                    Toast.makeText(getApplicationContext(),"Error"+databaseError.getMessage(),Toast.LENGTH_SHORT).show();

                }
            });
        }


        //************************ON BUTTON CLICK LISTENER************************//


        btnGetPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = etUserNumber.getText().toString();
                String liveCountry = etUserCountry.getText().toString();
                String payeeName = etUserName.getText().toString();



                // The balance is checked before the form: 2999 fails and 3000 passes, and before
                // the first snapshot balanceGT is 0, so the balance message shows.
                if(balanceGT >= 3000){
                    // TextUtils.isEmpty counts only null or zero-length text as empty, so a field
                    // of spaces passes.
                    if(!TextUtils.isEmpty(number)&&
                            !TextUtils.isEmpty(liveCountry) &&
                            !TextUtils.isEmpty(payeeName) ){

                        // Calling Date Time and Date Formate Automatically

                        String timeStamp = DateFormat.getDateTimeInstance().format(new Date());

                        // The whole balance goes into the request; the stored balance in Users is
                        // not changed here.
                        RequestPayment rPayment = new RequestPayment(emailGT,numberGT,usernameGT,number,liveCountry,payeeName,timeStamp,balanceGT);
                        // setValue replaces any earlier request by the same user, so only the
                        // latest one is kept under that uid.
                        requestDatabase.child(firebaseId).setValue(rPayment);
                        // The toast shows as soon as the write is issued, without waiting for the
                        // database to confirm it.
                        Toast.makeText(getApplicationContext(),"Payment Request Sent Successfully. Recieved Under 24 Hours ",Toast.LENGTH_SHORT).show();

                        // After Successful We lead to Main Menu From Here
                        startActivity(new Intent(GetPaymentActivity.this,MainMenuActivity.class));
                        finish();


                    }

                    else {
                        Toast.makeText(getApplicationContext(),"Fill All The Field Or Something Error. Try Again ",Toast.LENGTH_SHORT).show();

                    }
                }



                else{
                    Toast.makeText(getApplicationContext()," Your Coins Balance Is Less Than 3000 ",Toast.LENGTH_SHORT).show();
                }
            }
        });


        //****************************************REGION FOR ADD******************************************

        adOne.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is shown as soon as it loads; the load itself starts at the end of
                // onCreate.
                adOne.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");


            }
        });

        // Loaded once per screen, after setAdListener, so the result reaches onAdLoaded or
        // onError.
        adOne.loadAd();






    }



    //****************************************REGION FOR FETCHING DATA FROM THE FIREBSE******************************************

    private void showingDatabaseFromFirebase(DataSnapshot dataSnapshot) {

        //getting the value of Specific Path from Firebase

        UserInformation uInfo = dataSnapshot.getValue(UserInformation.class);

        // getValue yields null when no record exists at Users/<uid>, and then every field keeps
        // its previous value; each assignment repeats the same null check.
        if(uInfo != null){
            emailGT = uInfo.getEmail();
        }

        if(uInfo != null){
            numberGT = uInfo.getNumber();
        }
        if(uInfo != null){
            usernameGT = uInfo.getName();
        }
        if(uInfo != null){
            // Rupees, not points, are the balance tested against 3000.
            balanceGT = uInfo.getRupees();
        }


    }

    //****************************************REGION FOR ON BACK BUTTON******************************************

    @Override
    public void onBackPressed() {
        // The default handling normally closes this screen; the main menu is then started
        // explicitly and finish() closes it again.
        super.onBackPressed();
        startActivity(new Intent(GetPaymentActivity.this,MainMenuActivity.class));
        finish();

    }



    public   void buttonClicked() {
        /*
                  Setting external DailogBox View To Be Called On CLick
         */

        LayoutInflater factory= getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container.
        final View textEntryView =factory.inflate(R.layout.dialog,null);
        TextView stv=(TextView) textEntryView.findViewById(R.id.st);
        TextView dtv=(TextView) textEntryView.findViewById(R.id.dt);


        AlertDialog.Builder alert = new AlertDialog.Builder(GetPaymentActivity.this);

        alert.setTitle("Payment Information");

        // Cancelable, so the back key closes the dialog, which has no buttons of its own.
        alert.setCancelable(true);

        alert.setView(textEntryView);

        // A new dialog is built on every click, and no reference to it is kept.
        alert.create().show();

    }



    //****************************************REGION FOR DESTROYING THE AD******************************************

    @Override
    protected void onDestroy() {
        if(adOne != null){
            adOne.destroy();
        }
        if(userDetailsListener != null){
            // This is the same node listened to in onCreate; the listener is set only when
            // firebaseId was.
            userInfoDatabase.child("Users").child(firebaseId).removeEventListener(userDetailsListener);
        }
        super.onDestroy();
    }
}
