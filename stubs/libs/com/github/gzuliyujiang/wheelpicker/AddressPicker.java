// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Province, city and county wheels over the divisions in china_address.json beside this class
 * ({"provinces": [{"name", "cities": [{"name", "counties": ["name", ...]}]}]}). OK gives the three chosen.
 */
public class AddressPicker extends LinkagePicker {
    /** Address modes: all three wheels, province and city, city and county. */
    private static final int PROVINCE_CITY = 1;
    private static final int CITY_COUNTY = 2;

    /**
     * This stub reads the address data when the picker is built, on the calling thread, from a
     * classpath resource beside this class. A file that is missing or malformed throws
     * IllegalStateException. AndroidPicker instead reads china_address.json from the app's assets
     * through an address loader and parser.
     */
    private final List<ProvinceEntity> provinces = load();
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        setData(new AddressProvider());
    }

    /** Hides the county wheel (1) or the province wheel (2); the hidden level is still picked. */
    public void setAddressMode(int addressMode) {
        firstWheelView.setVisibility(addressMode == CITY_COUNTY ? View.GONE : View.VISIBLE);
        thirdWheelView.setVisibility(addressMode == PROVINCE_CITY ? View.GONE : View.VISIBLE);
    }

    public void setDefaultValue(String province, String city, String county) {
        super.setDefaultValue(province, city, county);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked(firstWheelView.getCurrentItem(),
                    secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }

    private static List<ProvinceEntity> load() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = AddressPicker.class.getResourceAsStream("china_address.json")) {
            JSONArray provinceArray = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("provinces");
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObject = provinceArray.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(provinceObject.getString("name"));
                JSONArray cityArray = provinceObject.getJSONArray("cities");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.getJSONObject(j);
                    CityEntity city = new CityEntity(cityObject.getString("name"));
                    JSONArray countyArray = cityObject.getJSONArray("counties");
                    for (int k = 0; k < countyArray.length(); k++) {
                        city.getCounties().add(new CountyEntity(countyArray.getString(k)));
                    }
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            throw new IllegalStateException("china_address.json can't be read", e);
        }
        return provinces;
    }

    private static int indexOfName(List<? extends TextProvider> entities, Object name) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).provideText().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private class AddressProvider implements LinkageProvider {
        @Override
        public boolean firstLevelVisible() {
            return true;
        }

        @Override
        public boolean thirdLevelVisible() {
            return true;
        }

        @Override
        public List<ProvinceEntity> provideFirstData() {
            return provinces;
        }

        @Override
        public List<CityEntity> linkageSecondData(int firstIndex) {
            return firstIndex < 0 ? new ArrayList<>() : provinces.get(firstIndex).getCities();
        }

        @Override
        public List<CountyEntity> linkageThirdData(int firstIndex, int secondIndex) {
            return secondIndex < 0 ? new ArrayList<>() : linkageSecondData(firstIndex).get(secondIndex).getCounties();
        }

        @Override
        public int findFirstIndex(Object firstValue) {
            return indexOfName(provinces, firstValue);
        }

        @Override
        public int findSecondIndex(int firstIndex, Object secondValue) {
            return indexOfName(linkageSecondData(firstIndex), secondValue);
        }

        @Override
        public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
            return indexOfName(linkageThirdData(firstIndex, secondIndex), thirdValue);
        }
    }
}
