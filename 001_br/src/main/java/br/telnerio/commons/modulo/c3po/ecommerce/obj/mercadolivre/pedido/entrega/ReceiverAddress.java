package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ReceiverAddress {

    @JsonProperty("country")
    private Country country;
    @JsonProperty("address_line")
    private String addressLine;
    @JsonProperty("types")
    private List<String> types;
    @JsonProperty("agency")
    private ReceiverAddressAgency agency;
    @JsonProperty("city")
    private City city;
    /**
     * Typed Object, so Jackson stores whatever the JSON holds here: a map for an object, a list
     * for an array, a wrapper or String for a scalar, or null.
     */
    @JsonProperty("geolocation_type")
    private Object geolocationType;
    /**
     * Boxed Double rather than double, so a missing or null coordinate stays null instead of
     * becoming 0.0.
     */
    @JsonProperty("latitude")
    private Double latitude;
    @JsonProperty("municipality")
    private Municipality municipality;
    @JsonProperty("street_name")
    private String streetName;
    @JsonProperty("zip_code")
    private String zipCode;
    @JsonProperty("geolocation_source")
    private Object geolocationSource;
    @JsonProperty("street_number")
    private String streetNumber;
    @JsonProperty("receiver_name")
    private String receiverName;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("state")
    private State state;
    @JsonProperty("neighborhood")
    private Neighborhood neighborhood;
    @JsonProperty("geolocation_last_updated")
    private Object geolocationLastUpdated;
    @JsonProperty("receiver_phone")
    private String receiverPhone;
    @JsonProperty("longitude")
    private Double longitude;

    /**
     * 
     * @return
     *     The country
     */
    public Country getCountry() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * 
     * @return
     *     The addressLine
     */
    public String getAddressLine() {
        return addressLine;
    }

    /**
     * 
     * @param addressLine
     *     The address_line
     */
    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    /**
     * 
     * @return
     *     The types
     */
    public List<String> getTypes() {
        return types;
    }

    /**
     * 
     * @param types
     *     The types
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * 
     * @return
     *     The agency
     */
    public ReceiverAddressAgency getAgency() {
        return agency;
    }

    /**
     * 
     * @param agency
     *     The agency
     */
    public void setAgency(ReceiverAddressAgency agency) {
        this.agency = agency;
    }

    /**
     * 
     * @return
     *     The city
     */
    public City getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(City city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The geolocationType
     */
    public Object getGeolocationType() {
        return geolocationType;
    }

    /**
     * 
     * @param geolocationType
     *     The geolocation_type
     */
    public void setGeolocationType(Object geolocationType) {
        this.geolocationType = geolocationType;
    }

    /**
     * 
     * @return
     *     The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * 
     * @param latitude
     *     The latitude
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 
     * @return
     *     The municipality
     */
    public Municipality getMunicipality() {
        return municipality;
    }

    /**
     * 
     * @param municipality
     *     The municipality
     */
    public void setMunicipality(Municipality municipality) {
        this.municipality = municipality;
    }

    /**
     * 
     * @return
     *     The streetName
     */
    public String getStreetName() {
        return streetName;
    }

    /**
     * 
     * @param streetName
     *     The street_name
     */
    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    /**
     * 
     * @return
     *     The zipCode
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * 
     * @param zipCode
     *     The zip_code
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * 
     * @return
     *     The geolocationSource
     */
    public Object getGeolocationSource() {
        return geolocationSource;
    }

    /**
     * 
     * @param geolocationSource
     *     The geolocation_source
     */
    public void setGeolocationSource(Object geolocationSource) {
        this.geolocationSource = geolocationSource;
    }

    /**
     * 
     * @return
     *     The streetNumber
     */
    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * 
     * @param streetNumber
     *     The street_number
     */
    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * 
     * @return
     *     The receiverName
     */
    public String getReceiverName() {
        return receiverName;
    }

    /**
     * 
     * @param receiverName
     *     The receiver_name
     */
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * 
     * @return
     *     The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * 
     * @param comment
     *     The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The state
     */
    public State getState() {
        return state;
    }

    /**
     * 
     * @param state
     *     The state
     */
    public void setState(State state) {
        this.state = state;
    }

    /**
     * 
     * @return
     *     The neighborhood
     */
    public Neighborhood getNeighborhood() {
        return neighborhood;
    }

    /**
     * 
     * @param neighborhood
     *     The neighborhood
     */
    public void setNeighborhood(Neighborhood neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     * 
     * @return
     *     The geolocationLastUpdated
     */
    public Object getGeolocationLastUpdated() {
        return geolocationLastUpdated;
    }

    /**
     * 
     * @param geolocationLastUpdated
     *     The geolocation_last_updated
     */
    public void setGeolocationLastUpdated(Object geolocationLastUpdated) {
        this.geolocationLastUpdated = geolocationLastUpdated;
    }

    /**
     * 
     * @return
     *     The receiverPhone
     */
    public String getReceiverPhone() {
        return receiverPhone;
    }

    /**
     * 
     * @param receiverPhone
     *     The receiver_phone
     */
    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    /**
     * 
     * @return
     *     The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 
     * @param longitude
     *     The longitude
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Undoes a char-by-char XOR of the input with two fixed masks and a key built from the
     * caller's class and method names. Running it on its own output gives back the input, and the
     * result always has the input's length. A null input throws NullPointerException, a non-String
     * throws ClassCastException, and an empty string returns empty. The key comes from the stack,
     * so the result is right only when called directly from the class and method the string was
     * prepared for. Moving or renaming that caller changes the output.
     */
    public static String decodeString(Object in) {
        // the key is the calling class name followed by the calling method name
        StackTraceElement caller = new LinkageError().getStackTrace()[3 >> 1];
        // 5 >> 3 is 0, so the class name goes in front. Class "a.B" with method "m" gives the key
        // "a.Bm".
        String b1 = new StringBuffer(caller.getMethodName()).insert(5 >> 3, caller.getClassName()).toString();
        int maxc = b1.length() - 1;
        // 4 << 4 is 64. Shift binds tighter than XOR, so the next line is 24 ^ 2, which is 26.
        int mk1 = 4 << 4;
        int mk2 = 3 << 3 ^ 2;
        String s = (String) in;
        int length = s.length();
        char[] array = new char[length];
        // The key index starts at the last key char and moves one step toward the front for each
        // pair of input chars.
        int mask_i = maxc;

        // walks the input backwards, alternating two masks and stepping the key every two chars
        for (int i = length - 1; i >= 0; ) {
            // The later char of each pair uses mask 64 and the earlier one uses mask 26. Both use
            // the same key char.
            array[i] = (char) (mk1 ^ (s.charAt(i) ^ b1.charAt(mask_i)));
            i--;
            // With an odd length, the first char is handled alone here and the loop ends.
            if (i < 0) {
                break;
            }
            array[i] = (char) (mk2 ^ (s.charAt(i) ^ b1.charAt(mask_i)));
            i--;
            mask_i--;
            // Wraps to the end of the key, so inputs longer than twice the key length reuse it.
            // With key "a.Bm" (maxc 3), the last pair uses 'm', the next 'B', then '.', 'a', and
            // 'm' again.
            if (mask_i < 0) {
                mask_i = maxc;
            }
        }

        return new String(array);
    }


    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
