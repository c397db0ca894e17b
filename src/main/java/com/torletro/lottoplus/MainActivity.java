/*
 * Shows the main screen: the Generate button starts a new LottoAnimation, and when it ends that
 * animation calls stopAnimation, which fills the result list. The number of sets per run is kept
 * in SharedPreferenceUtil as a count from one upward, and the spinner is its view. The spinner
 * writes the count on selection, and stopAnimation reads it. Each generated row keeps its own
 * numbers and saves them through SaveNumberDAO as the string Common.arrayToStr builds.
 */
package com.torletro.lottoplus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.torletro.lottoplus.savenumber.SaveNumberDAO;
import com.torletro.lottoplus.util.LottoAnimation;
import com.torletro.lottoplus.util.SharedPreferenceUtil;

/**
 * Main screen: generates number sets behind a ball animation, chooses how many sets, and opens the
 * saved numbers, the QR scanner and the winning numbers site.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * One view per ball in a row, in display order: index j shows number[j]. It is package-private
     * because the tests read balls back through it.
     */
    static final int[] BALL_IDS = {R.id.lotto_list_item_1, R.id.lotto_list_item_2,
            R.id.lotto_list_item_3, R.id.lotto_list_item_4, R.id.lotto_list_item_5, R.id.lotto_list_item_6};

    private ImageView mAniView;
    private RelativeLayout mResultLayout;
    private LinearLayout mNumberSets;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. It is shared with every LottoAnimation this screen starts.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAniView = (ImageView) findViewById(R.id.animation_view);
        mResultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        mNumberSets = (LinearLayout) findViewById(R.id.number_sets);

        // 생성할 번호 갯수 1~5
        Spinner countSpinner = (Spinner) findViewById(R.id.number_count_spinner);
        // Stored counts start at one and spinner positions at zero: a stored count of 3 selects
        // position 2.
        countSpinner.setSelection(SharedPreferenceUtil.getNumberCount(this) - 1);
        countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reverse mapping: picking position 1 stores a count of 2.
                SharedPreferenceUtil.setNumberCount(MainActivity.this, position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.generate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new animation object for each tap, all of them sharing the one handler and
                // result layout.
                new LottoAnimation(MainActivity.this, mAniView, mHandler, mResultLayout).startAnimation();
            }
        });
        findViewById(R.id.saved_numbers_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SaveNumberActivity.class));
            }
        });
        findViewById(R.id.qr_scan_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ASDecoderActivity.class));
            }
        });
        findViewById(R.id.lotto_site_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common._LOTTO_SITE)));
            }
        });
    }

    /**
     * Called by LottoAnimation when the animation ends: shows the chosen number of sets, each with
     * a save button.
     */
    public void stopAnimation() {
        // Clears the previous run's rows, so a second run replaces the list instead of adding to
        // it.
        mNumberSets.removeAllViews();
        // The count is read when the animation ends, so a spinner change made during the animation
        // already applies.
        int count = SharedPreferenceUtil.getNumberCount(this);
        for (int i = 0; i < count; i++) {
            // Final so this row's save listener captures this set, not a later one; each loop pass
            // draws a fresh array.
            final int[] number = Common.getNumber();
            // Inflated against mNumberSets for its layout params but not attached; addView below
            // attaches it once it is filled.
            View row = getLayoutInflater().inflate(R.layout.number_listview_item, mNumberSets, false);
            for (int j = 0; j < BALL_IDS.length; j++) {
                // Expects getNumber to return at least six values, one per entry in BALL_IDS.
                row.findViewById(BALL_IDS[j]).setBackground(Common.getNumberImage(this, number[j]));
            }

            // The row layout's delete button is relabelled and used as this row's save button.
            Button saveButton = (Button) row.findViewById(R.id.lotto_list_item_delete);
            saveButton.setText(R.string.save);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A DAO is opened and closed within each click, so no database handle outlives
                    // the tap.
                    SaveNumberDAO dao = new SaveNumberDAO(MainActivity.this);
                    dao.save_number(Common.arrayToStr(number));
                    dao.close();
                    Toast.makeText(MainActivity.this, R.string.success_save_message, Toast.LENGTH_SHORT).show();
                }
            });
            mNumberSets.addView(row);
        }
    }
}
