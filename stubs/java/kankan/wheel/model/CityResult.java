package kankan.wheel.model;

/**
 * Stand-in for the modified android-wheel library's model: a picked province, city and district.
 */
public class CityResult {

    private String proviceName;
    private String cityName;
    private String districtName;

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
