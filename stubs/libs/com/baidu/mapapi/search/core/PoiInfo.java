// Stand-in for the Baidu map search SDK's PoiInfo (com.baidu.mapapi.search.core), which no registry
// serves: a place found by a search.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
