/*
 * Lists the saved picks. init reads every saved record through SaveNumberDAO, getList turns each
 * comma-separated number string into a LottoListItem, and a ListViewAdapter over that list is set
 * on the ListView.
 */
package com.torletro.lottoplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torletro.lottoplus.savenumber.SaveNumberDAO;
import com.torletro.lottoplus.savenumber.SaveNumberVO;

import java.util.ArrayList;
import java.util.List;

public class SaveNumberActivity extends Activity {

    private ArrayAdapter<SaveNumberVO> mArrayAdapter;
    private int mAdapterlayout = android.R.layout.simple_list_item_1;
    private List<SaveNumberVO> mSaveNumberList;
    private Context mContext;
    private ListView mListNum;
    ListViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_listview);

        mListNum = (ListView)findViewById(R.id.listNumero);
        mContext = this;

        init();
    }

    private void init()
    {
        SaveNumberDAO dao = new SaveNumberDAO(this);
        mSaveNumberList = dao.getSaveNumberList();
        // The DAO is closed right after reading, so it is not held for the life of the screen.
        dao.close();

        ArrayList<LottoListItem> al = getList();

        adapter = new ListViewAdapter(mContext, al);

        mArrayAdapter = new ArrayAdapter<SaveNumberVO>(this, mAdapterlayout,mSaveNumberList);

        mListNum.setAdapter(adapter);
    }

    private ArrayList<LottoListItem> getList(){

        Log.d(Common.TAG, "mSaveNumberList Size : " + mSaveNumberList.size());

        ArrayList<LottoListItem> listViewItemList = new ArrayList<LottoListItem>();

        for(int i = 0; i < mSaveNumberList.size(); i++)
        {
            // Each saved string must hold at most six integers separated by commas. "3, 11, 19,
            // 27, 35, 42" splits into six parts that are trimmed and parsed. A seventh part
            // overflows num, a non-numeric part makes parseInt throw, and fewer parts leave the
            // remaining numbers at 0.
            String[] splitText = mSaveNumberList.get(i).getSaveNumber().split(",");
            int[] num = new int[6];

            for(int a = 0; a<splitText.length; a++){
                num[a] = Integer.parseInt(splitText[a].trim());
            }


            Log.d(Common.TAG, "mSaveNumberList.get(i).getSaveNumber() : " + mSaveNumberList.get(i).getSaveNumber());


            LottoListItem llItem = new LottoListItem();
            llItem.setNumber1(num[0]);
            llItem.setNumber2(num[1]);
            llItem.setNumber3(num[2]);
            llItem.setNumber4(num[3]);
            llItem.setNumber5(num[4]);
            llItem.setNumber6(num[5]);

            // The whole saved string serves as the id, so deleting from the list removes the
            // record whose number string matches.
            llItem.setId(mSaveNumberList.get(i).getSaveNumber());

            listViewItemList.add(llItem);
        }

        return listViewItemList;
    }
}
