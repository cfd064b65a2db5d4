// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/** A city with its counties. */
public class CityEntity implements TextProvider {
    private final String name;
    private final List<CountyEntity> counties = new ArrayList<>();

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * AndroidPicker names this list getCountyList and also gives each entity a code.
     */
    public List<CountyEntity> getCounties() {
        return counties;
    }

    @Override
    public String provideText() {
        return name;
    }
}
