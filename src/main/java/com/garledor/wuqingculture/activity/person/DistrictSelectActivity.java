/*
 * Lets the user drill down from a province list to a city list to an area list in one ListView,
 * and then reports the choice. Each tap on a level stores that row's text in a shared
 * AddressModel, then fetches the next level through CommonAction and swaps in a new adapter. A tap
 * on an area posts an AddressEvent of type 3 carrying the model and closes the screen. The three
 * list fields fill in that order and are never cleared, so which one is non-null tells the click
 * handler which level is on screen.
 */
package com.garledor.wuqingculture.activity.person;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.AddressModel;
import com.garledor.model.AreaModel;
import com.garledor.model.CityModel;
import com.garledor.model.ProvinceModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.event.AddressEvent;
import com.garledor.wuqingculture.utils.T;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DistrictSelectActivity extends BaseActivity {

    private ListView lvList;
    /**
     * Each level's list stays null until its load succeeds, so a non-null list means that level
     * has been displayed at least once.
     */
    private List<AreaModel> areaModelList;
    private List<CityModel> cityModelList;
    private List<ProvinceModel> provinceModelList;
    /**
     * Gathers the province, city and area text, one field per tap, and is handed over whole once
     * an area is picked.
     */
    private AddressModel addressModel;
    ContentLoadingProgressBar progressBar;
    private int provinceId;
    private int cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_select);
        setTitleText("地区选择");
        initView();
        loadProvince();
    }

    private void initView() {
        addressModel = new AddressModel();
        // The spinner is laid over the content and shown only for the first (province) load; both
        // province callbacks hide it, while the city and area loads show none.
        progressBar = new ContentLoadingProgressBar(this);
        addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.show();
        lvList = (ListView) findViewById(R.id.lv_list);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Area chosen: hand the full selection back and close
                if (areaModelList != null) {
                    // Area is tested first because the deepest non-null list is the one on screen;
                    // type 3 is the value EditAddressActivity treats as a district pick, and post
                    // (not postSticky) reaches only subscribers registered at this moment.
                    addressModel.setArea(areaModelList.get(position).toString());
                    AddressEvent addressEvent = new AddressEvent();
                    addressEvent.setType(3);
                    addressEvent.setAddressModel(addressModel);
                    EventBus.getDefault().post(addressEvent);
                    finish();
                    return ;
                }
                // Reached while the area list is still null, i.e. cities are showing; for example,
                // tapping row 2 stores that city's text, then loadArea(String.valueOf(its id))
                // replaces the rows with its areas.
                if (cityModelList != null){
                    addressModel.setCity(cityModelList.get(position).toString());
                    cityId = cityModelList.get(position).getCityId();
                    loadArea(String.valueOf(cityId));
                    return;
                }
                // Province level: the row's id, converted to a string, selects which cities
                // loadCity fetches.
                if (provinceModelList != null){
                    addressModel.setProvince(provinceModelList.get(position).toString());
                    provinceId = provinceModelList.get(position).getProvinceId();
                    loadCity(String.valueOf(provinceId));
                    return;
                }

            }
        });
    }

    private void loadProvince(){
        CommonAction.getInstance().provinceList(new CallBackListener<List<ProvinceModel>>() {
            @Override
            public void onSuccess(List<ProvinceModel> provinceModelList) {
                progressBar.hide();
                // The field is set before the adapter is attached so that the next tap's lookup by
                // position matches the rows now shown.
                DistrictSelectActivity.this.provinceModelList = provinceModelList;
                ArrayAdapter<ProvinceModel> arrayAdapter = new ArrayAdapter<>(DistrictSelectActivity.this,
                        android.R.layout.simple_list_item_1, provinceModelList);
                lvList.setAdapter(arrayAdapter);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                progressBar.hide();
                T.s(errorCode);
            }
        });
    }
    /**
     * On failure the province list stays up and cityModelList stays null, so the next tap is
     * handled as a province pick again.
     */
    private void loadCity(String provinceId){
        CommonAction.getInstance().cityList(provinceId, new CallBackListener<List<CityModel>>() {
            @Override
            public void onSuccess(List<CityModel> cityModelList) {
                DistrictSelectActivity.this.cityModelList = cityModelList;
                ArrayAdapter<CityModel> arrayAdapter = new ArrayAdapter<>(DistrictSelectActivity.this,
                        android.R.layout.simple_list_item_1, cityModelList);
                lvList.setAdapter(arrayAdapter);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }
    /**
     * Same pattern one level down; once this succeeds, every later tap takes the area branch and
     * ends the screen.
     */
    private void loadArea(String cityId){
        CommonAction.getInstance().areaList(cityId, new CallBackListener<List<AreaModel>>() {
            @Override
            public void onSuccess(List<AreaModel> areaModelList) {
                DistrictSelectActivity.this.areaModelList = areaModelList;
                ArrayAdapter<AreaModel> arrayAdapter = new ArrayAdapter<>(DistrictSelectActivity.this,
                        android.R.layout.simple_list_item_1, areaModelList);
                lvList.setAdapter(arrayAdapter);

            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });

    }
}
