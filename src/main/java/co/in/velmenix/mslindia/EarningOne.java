/*
 * Runs a four-step task screen in which each task button loads one interstitial ad, which is shown
 * as soon as it loads. Each time a shown ad is dismissed, the points and rupees earned in this
 * visit go up. In onCreate the Firebase handles are set up first, then a listener on Users/<uid>
 * keeps the stored profile, rupees and points in fields, and then the ad listener and button
 * handlers are attached. The buttons reveal one another in order, from task one to task four and
 * then the go-back button. Going back adds the visit's earnings to the stored totals, rewrites the
 * whole user record and returns to the main menu.
 */
package co.in.velmenix.mslindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class EarningOne extends AppCompatActivity {

    String TAG = "101";

    private Button btnTaskOne;
    private Button btnTaskTwo;
    private Button btnTaskThree;
    private Button btnTaskFour;
    private Button btngoBack;
    /**
     * Rupees earned during this visit; they are added to previousRupees only when the user goes
     * back.
     */
    private int currentRupees;
    /**
     * Stored rupee total, refreshed by every snapshot of the user record and increased at save
     * time.
     */
    private int previousRupees;
    /**
     * Points earned during this visit, starting at 0 and raised by 4 on each ad dismissal.
     */
    private int currentPoints;
    /**
     * Stored point total, refreshed by every snapshot and increased at save time like
     * previousRupees.
     */
    private int previousPoints;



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
     * One interstitial reused by all four task buttons; each click calls loadAd on it again.
     */
    private InterstitialAd adOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_one);

        // The Audience Network SDK is initialised before the interstitial is built on this
        // activity's context.
        AudienceNetworkAds.initialize(this);
        adOne = new InterstitialAd(this,"YOUR_PLACEMENT_ID");

        btnTaskOne = (Button)findViewById(R.id.taskOne);
        btnTaskTwo = (Button)findViewById(R.id.taskTwo);
        btnTaskThree = (Button)findViewById(R.id.taskThree);
        btnTaskFour = (Button)findViewById(R.id.taskFour);
        btngoBack = (Button)findViewById(R.id.goBack);




        // This must run before the listener block below, which reads the user, ref and firebaseId
        // it sets.
        settingUptheFirebase();


        // With no signed-in user no listener is attached, so userDetailsFetched stays false and
        // the go-back button saves nothing.
        if(user != null){
            // addValueEventListener fires once with the current record and again on every later
            // change, so the stored totals follow the database until onDestroy removes the
            // listener.
            userDetailsListener = ref.child("Users").child(firebaseId).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // This local user shadows the FirebaseUser field; getValue gives null when no
                    // record exists at the path.
                    UserInformation user = dataSnapshot.getValue(UserInformation.class);
                    // The flag is set before the null check, so an absent record also counts as
                    // fetched.
                    userDetailsFetched = true;
                    if(user != null){
                        email = user.getEmail();
                        password = user.getPassword();
                        number = user.getNumber();
                        name = user.getName();
                        previousRupees = user.getRupees();
                        previousPoints = user.getPoints();

                        Log.d("EarningOne", " " + user.getEmail() );
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed or refused read only shows a toast; the flag stays false, so going
                    // back saves nothing.
                    Toast.makeText(getApplicationContext(),"Error"+databaseError.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }



        adOne.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is shown as soon as it loads, so each task click leads straight to a
                // displayed ad.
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
                Toast.makeText(getApplicationContext(),"You Got 1 Coins",Toast.LENGTH_SHORT).show();
                // Each dismissed ad adds 4 points to this visit's count.
                currentPoints = currentPoints + 4;

                // rupees are only credited once enough points have been collected
                if(currentPoints >= 16){
                    // Example: dismissals one to three leave points at 4, 8 and 12 with rupees at
                    // 0; the fourth brings points to 16 and rupees to 4, and every later dismissal
                    // adds 4 more rupees.
                    currentRupees = currentRupees + 4;

                }


            }
        });


        // Attached after setAdListener, so any load started by a click reports to the listener
        // above.
        onClickListeners();





    }


    /**
     * Wires the five buttons as a chain: each task button loads the ad, hides itself and shows the
     * next one, and the fourth reveals the go-back button, so each task is started once per visit.
     */
    private void onClickListeners() {

        Log.e(TAG,"Class Entered");

btnTaskOne.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Log.e(TAG,"Button Clicked");

        if(adOne != null){

            Log.e(TAG,"Method Entered");

            adOne.loadAd();
            Log.e(TAG,"Ad Functions");

            btnTaskOne.setVisibility(View.INVISIBLE);
            btnTaskTwo.setVisibility(View.VISIBLE);
        }
        else{
            // Reached only when adOne is null; visibility is left unchanged so the same task can
            // be tried again.
            Toast.makeText(getApplicationContext(),"Click Again After 5 Seconds",Toast.LENGTH_SHORT).show();                    }

    }
});



//************************NEXT TASK************************//

        btnTaskTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adOne != null){
                    adOne.loadAd();
                    btnTaskTwo.setVisibility(View.INVISIBLE);
                    btnTaskThree.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Click Again After 5 Seconds",Toast.LENGTH_SHORT).show();                    }

            }
        });


//************************NEXT TASK************************//

        btnTaskThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adOne != null){
                    adOne.loadAd();
                    btnTaskThree.setVisibility(View.INVISIBLE);
                    btnTaskFour.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Click Again After 5 Seconds",Toast.LENGTH_SHORT).show();                    }

            }
        });


//************************NEXT TASK************************//

        btnTaskFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adOne != null){
                    adOne.loadAd();
                    btnTaskFour.setVisibility(View.INVISIBLE);
                    btngoBack.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Click Again After 5 Seconds",Toast.LENGTH_SHORT).show();                    }



            }
        });



//************************NEXT TASK************************//

        btngoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is issued before the main menu opens; setValue does not block, so the
                // write finishes in the background.
                savingTheNewDataInFirebase();

                // Calling The Main Menu
                Intent it = new Intent(EarningOne.this,MainMenuActivity.class);
                startActivity(it);
                // finish() removes this screen, so back from the main menu does not return to the
                // used tasks.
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

        // Example: stored 20 rupees and 40 points, plus 4 rupees and 16 points earned, are written
        // as 24 and 56.
        previousRupees = previousRupees+ currentRupees;
        previousPoints = previousPoints+ currentPoints;


        // setValue replaces every child at the path, so the record is rebuilt from all fetched
        // fields; this is why the fetched-flag guard above is needed.
        UserInformation userUpdatedInfo = new UserInformation(email,
                password,
                number,
                name,
                previousRupees,
                previousPoints

        );

        // Writes to Users/<uid>, the same node the listener watches.
        userInfoDatabase.child(firebaseId).setValue(userUpdatedInfo);
    }



    //****************************************REGION FOR INITILIZATION OF FIREBASE******************************************


    private void settingUptheFirebase() {


        //firebase set up

        database = FirebaseDatabase.getInstance();
        ref = database.getReference();


        // Points at Users, so its child(firebaseId) is the same node as
        // ref.child("Users").child(firebaseId).
        userInfoDatabase = database.getReference("Users");

        // for authentication
        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, and then firebaseId stays null.
        user = mAuth.getCurrentUser();
        if(user != null){
            firebaseId = user.getUid();
        }




    }


    //****************************************REGION FOR DESTROYING THE AD******************************************


    @Override
    protected void onDestroy() {
        if(adOne != null){
            adOne.destroy();
        }
        if(userDetailsListener != null){
            // userDetailsListener is set only when a user was signed in, so firebaseId is non-null
            // here.
            ref.child("Users").child(firebaseId).removeEventListener(userDetailsListener);
        }
        super.onDestroy();
    }
}
