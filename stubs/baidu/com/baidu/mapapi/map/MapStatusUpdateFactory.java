// Stand-in for the Baidu Map SDK (not served here): builds MapStatusUpdate objects.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
