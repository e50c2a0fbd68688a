/*
 * Shows the specification groups passed in by the caller and returns the chosen group's products
 * id. onCreate reads the "specificationValues" extra as a list of lists and shows it through
 * SpecificationListAdapter, or shows an empty notice instead. Tapping a row returns that row's
 * products id under "productsId" with RESULT_OK and finishes.
 */
package com.minelin.yaohbbuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorbebex.cy.bean.entity.Specification;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.SpecificationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecificationListActivity extends BaseFlingRightActivity {
	public static final String tag = AddressListActivity.class.getSimpleName();
    private ListView lv_listview;
    private TextView tv_no_spe;

    private SpecificationListAdapter lv_adapter;
    private AddressListActivity.AddressBroadcastReceiver receiver = null;
    private List<List<Specification>> sfv;
    private String specificationproductsId;
    Specification sf;

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specification_list);
        init();

        // The new list is replaced at once by the extra. If the extra is missing, sfv becomes null
        // and the else branch runs.
        sfv = new ArrayList<List<Specification>>();
        sfv = (List<List<Specification>>) getIntent().getSerializableExtra("specificationValues");
        if (sfv != null && sfv.size() > 0) {
            lv_adapter = new SpecificationListAdapter(this,sfv);
            lv_listview.setAdapter(lv_adapter);
        } else {
            // Shows the empty-data toast and reveals the tv_no_spe notice.
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            tv_no_spe.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        lv_listview = (ListView) findViewById(R.id.spe_list);
        tv_no_spe = (TextView) findViewById(R.id.tv_no_spe);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                // Only the first Specification in the tapped row is read; its getProducts value
                // becomes the result.
                String products = sfv.get(position).get(0).getProducts();
                bundle.putString("productsId",products);
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
