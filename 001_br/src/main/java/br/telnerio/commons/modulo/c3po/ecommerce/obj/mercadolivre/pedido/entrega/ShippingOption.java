package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * A shipping option whose cost and list_cost are BigDecimal, so amounts keep the exact decimal
 * digits of the JSON instead of binary rounding. Speed is typed Object and holds whatever
 * structure the JSON gives.
 */
public class ShippingOption {

    @JsonProperty("cost")
    private BigDecimal cost;
    @JsonProperty("name")
    private String name;
    @JsonProperty("id")
    private String id;
    @JsonProperty("list_cost")
    private BigDecimal listCost;
    @JsonProperty("currency_id")
    private String currencyId;
    @JsonProperty("speed")
    private Object speed;

    /**
     * 
     * @return
     *     The cost
     */
    public BigDecimal getCost() {
        return cost;
    }

    /**
     * 
     * @param cost
     *     The cost
     */
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The listCost
     */
    public BigDecimal getListCost() {
        return listCost;
    }

    /**
     * 
     * @param listCost
     *     The list_cost
     */
    public void setListCost(BigDecimal listCost) {
        this.listCost = listCost;
    }

    /**
     * 
     * @return
     *     The currencyId
     */
    public String getCurrencyId() {
        return currencyId;
    }

    /**
     * 
     * @param currencyId
     *     The currency_id
     */
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * 
     * @return
     *     The speed
     */
    public Object getSpeed() {
        return speed;
    }

    /**
     * 
     * @param speed
     *     The speed
     */
    public void setSpeed(Object speed) {
        this.speed = speed;
    }

    /**
     * Same scheme as ReceiverAddress.decodeString, but with masks 117 and 97 instead of 64 and 26.
     * The output depends on the direct caller's class and method name, so moving or renaming the
     * caller changes it. Null input throws NullPointerException, and empty input returns empty.
     */
    public static String decodeString(Object in) {
        // the key is the calling class name followed by the calling method name
        StackTraceElement caller = new LinkageError().getStackTrace()[5 >> 2];
        // 3 >> 2 is 0, so the class name is placed before the method name.
        String b1 = new StringBuffer(caller.getMethodName()).insert(3 >> 2, caller.getClassName()).toString();
        int maxc = b1.length() - 1;
        String s = (String) in;
        int length = s.length();
        char[] array = new char[length];
        // 7 << 4 ^ 5 is 117, and the next line is 6 << 4 ^ 1, which is 97. Mask 97 applies to the
        // later char of each pair and 117 to the earlier one.
        int key1 = (2 ^ 5) << 4 ^ 5;
        int key2 = (3 ^ 5) << 4 ^ 1;
        int mask_i = maxc;

        // walks the input backwards, alternating two masks and stepping the key every two chars
        for (int i = length - 1; i >= 0; ) {
            array[i] = (char) (key2 ^ (s.charAt(i) ^ b1.charAt(mask_i)));
            i--;
            if (i < 0) {
                break;
            }
            array[i] = (char) (key1 ^ (s.charAt(i) ^ b1.charAt(mask_i)));
            i--;
            mask_i--;
            if (mask_i < 0) {
                mask_i = maxc;
            }
        }

        return new String(array);
    }

}
