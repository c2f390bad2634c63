package unnamed;

import com.pelberen.ui.insurance.CarInsuranceActivity;

/** Helper kept by the car insurance screen; the screen calls none of its members. */
public class CarInsuranceHelper {

    private final CarInsuranceActivity activity;

    public CarInsuranceHelper(CarInsuranceActivity activity) {
        this.activity = activity;
    }
}
