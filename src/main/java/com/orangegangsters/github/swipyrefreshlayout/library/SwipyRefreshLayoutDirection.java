/*
 * Directions a swipe-to-refresh layout accepts, each tied to an integer code that getFromInt maps
 * back by scanning values().
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection{
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value){
        mValue = value;
    }

    /**
     * Unknown values fall back to BOTH, so 5 gives BOTH.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value){
        for(SwipyRefreshLayoutDirection direction: SwipyRefreshLayoutDirection.values()){
            if(direction.mValue == value){
                return direction;
            }
        }

        return BOTH;
    }
}
