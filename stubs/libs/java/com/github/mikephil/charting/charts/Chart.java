// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
// Plain: a chart is a View that keeps the data object it is given and draws nothing of it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;

/**
 * Base of the three charts: holds the data handed to setData and the description.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private final Description mDescription = new Description();
    private T mData;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's setData also works out the value ranges and legend; this stub only keeps the
     * data.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }
}
