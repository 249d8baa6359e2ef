// Stand-in for the Baidu Map SDK (not served here): a point of interest on the map. No map is
// rendered here, so no POI is ever tapped; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public class MapPoi {
}
