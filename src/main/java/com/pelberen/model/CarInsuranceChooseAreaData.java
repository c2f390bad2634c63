/*
 * Holds one name; new CarInsuranceChooseAreaData("A") prints as
 * CarInsuranceChooseAreaData{Name='A'}.
 */
package com.pelberen.model;

public class CarInsuranceChooseAreaData {

    @Override
    public String toString() {
        return "CarInsuranceChooseAreaData{" +
                "Name='" + Name + '\'' +
                '}';
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    String Name;

    public CarInsuranceChooseAreaData(String name) {
        Name = name;
    }


}
