/*
 * Runs a one-task screen in which the task button loads a single interstitial that is shown as
 * soon as it loads. Clicking the shown ad sets this visit's reward to 5 rupees. Firebase handles
 * are set up first, and a listener on Users/<uid> keeps the stored profile, rupees and points in
 * fields. The go-back button adds the reward to the stored rupees, rewrites the whole user record
 * with points unchanged and returns to the main menu. showingDatabaseFromFirebase is a separate
 * reader that copies profile fields out of a snapshot's children.
 */
package co.in.velmenix.mslindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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

public class EarningTwo extends AppCompatActivity {


    String TAG = "101";

    /**
     * Reward for this visit: 0 until the shown ad is clicked, then 5.
     */
    private int currentRupees = 0;
    private int previousRupees = 0;
    /**
     * Stored points, written back as read because this screen earns none.
     */
    private int previousPoints = 0;

    private Button btnTaskOne;
    private Button btngoBack;


    // CREATING REFERENCE FOR DATABASES

    private FirebaseAuth.AuthStateListener stateListener;
    // For Getting User Details
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    private DatabaseReference ref;
    private FirebaseDatabase database;
    private DatabaseReference userInfoDatabase;

    private String email;
    private String number;
    private String name;
    private String password;


    // UID OF THE SIGNED IN USER
    private String firebaseId;

    // LISTENER ON THE USER'S DETAILS, AND WHETHER THEY HAVE ARRIVED
    private ValueEventListener userDetailsListener;
    private boolean userDetailsFetched;


    /**
     * Interstitial loaded by the task button and shown from onAdLoaded.
     */
    private InterstitialAd adOne;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_two);

        btnTaskOne = (Button)findViewById(R.id.taskOne);
        btngoBack = (Button)findViewById(R.id.goBack);

        // This runs before the listener block, which needs user, ref and firebaseId.
        settingUptheFirebase();


        AudienceNetworkAds.initialize(this);
        adOne = new InterstitialAd(this,"YOUR_PLACEMENT_ID");


        //************************FETCHING USER DETAILS************************//

        if(user != null){
            // Fires with the current record and again on every change, so previousRupees tracks
            // the database until onDestroy removes the listener.
            userDetailsListener = ref.child("Users").child(firebaseId).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    UserInformation user = dataSnapshot.getValue(UserInformation.class);
                    // The flag is set before the null check, so a missing record still allows a
                    // save.
                    userDetailsFetched = true;
                    if(user != null){
                        name = user.getName();
                        email = user.getEmail();
                        password = user.getPassword();
                        number = user.getNumber();
                        previousRupees = user.getRupees();
                        previousPoints = user.getPoints();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure the flag stays false and the go-back button saves nothing.
                    Toast.makeText(getApplicationContext(),"Error"+databaseError.getMessage(),Toast.LENGTH_SHORT).show();

                }
            });
        }



        //************************AD ONE************************//


        adOne.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // The ad is shown as soon as it loads, without further input.
                adOne.show();



            }

            @Override
            public void onAdClicked(Ad ad) {
                Toast.makeText(getApplicationContext(),"You Got 5 Coins",Toast.LENGTH_SHORT).show();
                // This assigns rather than adds, so several clicks still give a reward of exactly
                // 5.
                currentRupees = 5;            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });








        onClickListeners();




    }

    private void onClickListeners() {

        btnTaskOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else branch runs only when adOne is null.
                if(adOne != null){

                    Log.e("mytag", "Working");
                    adOne.loadAd();

                    // Hiding the task button and revealing go-back means the task is started once
                    // per visit.
                    btnTaskOne.setVisibility(View.INVISIBLE);
                    btngoBack.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Click Again After 10 Seconds",Toast.LENGTH_SHORT).show();                    }

            }
        });



        btngoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is issued before the main menu starts, and the write is not awaited.
                savingTheNewDataInFirebase();

                // Calling The Main Menu
                Intent it = new Intent(EarningTwo.this,MainMenuActivity.class);
                startActivity(it);
                finish();

            }
        });

    }



    //****************************************REGION TO SAVE NEW DATA IN FIREBASE******************************************


    private void savingTheNewDataInFirebase() {

        // NOTHING IS SAVED BEFORE THE USER'S DETAILS HAVE ARRIVED, SO THAT THEY ARE NOT OVERWRITTEN
        if(!userDetailsFetched){
            return;
        }

        // Example: with 30 stored rupees, a clicked ad gives 35; without a click 0 is added and 30
        // is written back.
        previousRupees = previousRupees+ currentRupees;


        // setValue replaces the whole record, so every field comes from the last fetched snapshot.
        UserInformation userUpdatedInfo = new UserInformation(email,
                password,
                number,
                name,
                previousRupees,
                previousPoints

        );

        // Writes to Users/<uid>, the node the listener watches.
        userInfoDatabase.child(firebaseId).setValue(userUpdatedInfo);
    }



    //****************************************REGION FOR INITILIZATION OF FIREBASE******************************************


    private void settingUptheFirebase() {


        //firebase set up

        database = FirebaseDatabase.getInstance();
        ref = database.getReference();


        userInfoDatabase = database.getReference("Users");

        // for authentication
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
        if(user != null){
            firebaseId = user.getUid();
        }




    }



    //****************************************REGION FOR READING DATA FROM DATAABASE******************************************


    private void showingDatabaseFromFirebase(DataSnapshot dataSnapshot) {

        // Treats each child of the snapshot as the parent of a node keyed by firebaseId, and
        // deserialises that node once per field. Each child overwrites the same fields, so the
        // last child's values win. Points are not copied, so previousPoints keeps its earlier
        // value.
        for(DataSnapshot singleSnapshot : dataSnapshot.getChildren()){
            UserInformation uInfo = new UserInformation();
            uInfo.setName(singleSnapshot.child(firebaseId).getValue(UserInformation.class).getName());
            uInfo.setEmail(singleSnapshot.child(firebaseId).getValue(UserInformation.class).getEmail());
            uInfo.setNumber(singleSnapshot.child(firebaseId).getValue(UserInformation.class).getNumber());
            uInfo.setRupees(singleSnapshot.child(firebaseId).getValue(UserInformation.class).getRupees());
            uInfo.setPassword(singleSnapshot.child(firebaseId).getValue(UserInformation.class).getPassword());


            name = uInfo.getName();
            email = uInfo.getEmail();
            password = uInfo.getPassword();
            number = uInfo.getNumber();
            previousRupees = uInfo.getRupees();

        }



    }



    //****************************************REGION FOR REMOVING THE LISTENER******************************************


    @Override
    protected void onDestroy() {
        // The listener exists only when a user was signed in, so firebaseId is set here.
        if(userDetailsListener != null){
            ref.child("Users").child(firebaseId).removeEventListener(userDetailsListener);
        }
        super.onDestroy();
    }
}
