/*
 * Loads the main menu layout and sets each of its three buttons to start another screen (the two
 * earning screens and the payment request screen) on top of the menu, which stays on the back
 * stack because it is never finished.
 */
package co.in.velmenix.mslindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainMenuActivity extends AppCompatActivity {

    private Button btnEarningOne;
    private Button btnEarningTwo;
    private Button btnGetPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // The layout has to be set first, since findViewById only searches the current content
        // view, and onClickListeners must run after these lookups because it sets listeners on
        // these fields.
        btnEarningOne = (Button)findViewById(R.id.btnEarningOne);
        btnEarningTwo = (Button)findViewById(R.id.btnEarningTwo);
        btnGetPayment = (Button)findViewById(R.id.btnGetPayment);

        onClickListeners();
    }


    private void onClickListeners() {

        btnEarningOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this,EarningOne.class));
            }
        });


//************************NEXT SCREEN************************//

        btnEarningTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this,EarningTwo.class));
            }
        });


//************************NEXT SCREEN************************//

        btnGetPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this,GetPaymentActivity.class));
            }
        });
    }
}
