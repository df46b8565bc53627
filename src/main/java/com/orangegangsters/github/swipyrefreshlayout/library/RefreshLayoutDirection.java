package com.orangegangsters.github.swipyrefreshlayout.library;

public enum RefreshLayoutDirection{
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    RefreshLayoutDirection(int value){
        mValue = value;
    }

    /**
     * Unknown values fall back to BOTH, so 5 gives BOTH.
     */
    public static RefreshLayoutDirection getFromInt(int value){
        for(RefreshLayoutDirection direction: RefreshLayoutDirection.values()){
            if(direction.mValue == value){
                return direction;
            }
        }

        return BOTH;
    }
}
