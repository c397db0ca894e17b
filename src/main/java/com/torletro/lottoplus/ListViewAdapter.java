/*
 * Binds saved lotto picks to a ListView, one row per LottoListItem with six ball images and a
 * delete button. getView reuses recycled rows through a ViewHolder kept as the row's tag and gets
 * each ball's drawable from Common.getNumberImage. Tapping delete removes the pick from storage by
 * its id through SaveNumberDAO, then from the in-memory list, and refreshes the rows.
 */
package com.torletro.lottoplus;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torletro.lottoplus.savenumber.SaveNumberDAO;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    /**
     * The two-argument constructor replaces this with the caller's list itself, so removals made
     * here also change the caller's list.
     */
    private ArrayList<LottoListItem> listViewItemList = new ArrayList<LottoListItem>();
    /**
     * Reassigned on every getView call; click listeners read the list and their captured position,
     * not this field.
     */
    private ViewHolder mViewHolder;
    /**
     * Null after the no-argument constructor, but getView inflates rows through it.
     */
    private Context mContext;

    public ListViewAdapter() {
    }

    public ListViewAdapter(Context context, ArrayList<LottoListItem> al) {
        super();
        mContext = context;
        listViewItemList = al;
    }

    @Override
    public int getCount() {
        return listViewItemList.size() ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 1회만 inflate 한다
        if(convertView == null){

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            convertView= inflater.inflate(R.layout.number_listview_item, parent, false);

            // A holder is built only for a freshly inflated row; recycled rows get theirs back
            // from the tag.
            mViewHolder = new ViewHolder();

            mViewHolder.lotto_list_item_1 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_1));
            mViewHolder.lotto_list_item_2 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_2));
            mViewHolder.lotto_list_item_3 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_3));
            mViewHolder.lotto_list_item_4 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_4));
            mViewHolder.lotto_list_item_5 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_5));
            mViewHolder.lotto_list_item_6 = ((ImageView) convertView.findViewById(R.id.lotto_list_item_6));

            mViewHolder.lotto_list_item_delete = ((Button) convertView.findViewById(R.id.lotto_list_item_delete));

        }
        else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        convertView.setTag(mViewHolder);

        mViewHolder.lotto_list_item_1.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber1()));
        mViewHolder.lotto_list_item_2.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber2()));
        mViewHolder.lotto_list_item_3.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber3()));
        mViewHolder.lotto_list_item_4.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber4()));
        mViewHolder.lotto_list_item_5.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber5()));
        mViewHolder.lotto_list_item_6.setBackground(Common.getNumberImage(mContext, listViewItemList.get(position).getNumber6()));

        // 삭제 버튼 클릭 이벤트 처리
        mViewHolder.lotto_list_item_delete.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A DAO is opened and closed for each click.
                SaveNumberDAO dao = new SaveNumberDAO(mContext);
                String id = listViewItemList.get(position).getId();
                dao.delete_number(id);
                dao.close();

                // After the removal, notifyDataSetChanged rebinds the rows so that their captured
                // positions match the shorter list.
                listViewItemList.remove(listViewItemList.get(position));
                notifyDataSetChanged();

                Toast.makeText(mContext, R.string.success_delete_message, Toast.LENGTH_SHORT).show();
                Log.d(Common.TAG, "lotto_list_item_delete : " + position);
            }
        });
        mViewHolder.lotto_list_item_delete.setTag(position);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position ;
    }

    @Override
    public Object getItem(int position) {
        return listViewItemList.get(position) ;
    }



    /**
     * View.findViewById()를 최소화 하기위하여 홀더를 사용함
     * 전체 성능의 개선은 미비하나 findViewById()가 중첩된 뷰의 경우 심할 경우
     * 매우 성능이 나빠 질수있음
     */
    class ViewHolder{
        private Button lotto_list_item_delete;
        private ImageView lotto_list_item_1;
        private ImageView lotto_list_item_2;
        private ImageView lotto_list_item_3;
        private ImageView lotto_list_item_4;
        private ImageView lotto_list_item_5;
        private ImageView lotto_list_item_6;
    }
}
