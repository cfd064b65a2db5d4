// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/** A province with its cities. */
public class ProvinceEntity implements TextProvider {
    private final String name;
    private final List<CityEntity> cities = new ArrayList<>();

    public ProvinceEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * AndroidPicker names this list getCityList and also gives each entity a code.
     */
    public List<CityEntity> getCities() {
        return cities;
    }

    @Override
    public String provideText() {
        return name;
    }
}
