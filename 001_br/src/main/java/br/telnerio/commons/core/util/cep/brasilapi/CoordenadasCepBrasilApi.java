/*
 * Jackson target for the coordinates of a CEP: latitude and longitude keep the text the JSON
 * carries and are not parsed into numbers.
 */
package br.telnerio.commons.core.util.cep.brasilapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored, so only these two are read from the object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoordenadasCepBrasilApi {

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("longitude")
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
