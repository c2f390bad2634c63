package unnamed;

import com.pelberen.city.WheelView;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
