/*
 * Describes a partnership plan for a park and client: a tolerance, whether the discount is kept, a
 * type, a price and a discount percentage stored as a string. isDescontoTotal combines price and
 * percentage. toString returns the name, so that is what lists and logs show. The static decode
 * helper XORs each character against a key made from the caller's class name followed by its
 * method name.
 */
package br.telnerio.commons.core.selfparking.model;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class ConvenioSelfParking {

    private String id;
    private String name;
    private String parkId;
    private String clientId;
    private String tolerance; //Tolerância para usar plano
    private boolean keepDiscount;
    private String type;
    private BigDecimal price; //Valor do plano
    private String percentage; //Percentual de desconto

    public boolean isDescontoTotal() {
        // Scale 2 is requested, and null is passed as the fallback value; the null check on the
        // next line turns that fallback into false.
        BigDecimal percentage = Util.string2BigDecimal(this.percentage, 2, null);
        // compareTo ignores scale, so "100", "100.0" and "100.00" all match. A 100 percentage with
        // a non-zero price is not a total discount.
        return percentage != null && percentage.compareTo(new BigDecimal("100")) == 0 && Util.bigDecimalNullOrZero(this.price);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTolerance() {
        return tolerance;
    }

    public void setTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isKeepDiscount() {
        return keepDiscount;
    }

    public void setKeepDiscount(boolean keepDiscount) {
        this.keepDiscount = keepDiscount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        return name;
    }

    // XOR-decodes a string with a key built from the calling class and method names.
    public static String decode(Object inputObj) {
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        StackTraceElement element = stackTrace[1];
        // The key is class name then method name, the reverse order of
        // CalculoTicketRequestSelfParking.decode, so the two helpers are not interchangeable.
        String key = (element.getClassName() + element.getMethodName());
        int keyIdx = key.length() - 1;
        int keyStartIdx = keyIdx;
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x7D;
        int encCharInt = 0x5B;
        // Each key character serves one pair of characters counted from the end. The last input
        // character takes 0x7D and the one before it takes 0x5B, and then the key index steps back
        // and wraps to the end of the key when it passes zero.
        for (int i = inlen - 1; (i) >= 0; ) {
            output[(i)] = (char) (decCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (encCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            if ((--keyIdx < 0)) {
                keyIdx = keyStartIdx;
            }
            i--;
        }
        return (new String(output));
    }
}
