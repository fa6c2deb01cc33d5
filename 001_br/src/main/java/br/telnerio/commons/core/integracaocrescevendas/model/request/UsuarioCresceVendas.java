/*
 * User model shared by requests and by several response classes, holding the name, points,
 * balance, e-mail validation flag, employee flag and a token. Jackson maps the snake_case JSON
 * names through @JsonProperty. The class also carries static string helpers that take an Object
 * and cast it to String.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UsuarioCresceVendas {

    private String name;

    @JsonProperty("total_points")
    private BigDecimal totalPoints;

    @JsonProperty("total_balance")
    private BigDecimal totalBalance;

    /**
     * Both flags are primitives and are never null, so NON_NULL still writes them. When the JSON
     * has no value for a flag, it stays false.
     */
    @JsonProperty("email_validated")
    private boolean emailValidated;

    private boolean employee;

    /**
     * Stored as token in Java but read and written as st_token in JSON.
     */
    @JsonProperty("st_token")
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(BigDecimal totalPoints) {
        this.totalPoints = totalPoints;
    }

    public BigDecimal getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(BigDecimal totalBalance) {
        this.totalBalance = totalBalance;
    }

    public boolean isEmailValidated() {
        return emailValidated;
    }

    public void setEmailValidated(boolean emailValidated) {
        this.emailValidated = emailValidated;
    }

    public boolean isEmployee() {
        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // Decodes a string XOR-ed with two alternating keys, walking from the last character backwards.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int lastKey = 10;
        int otherKey = 76;
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ otherKey);
            index--;
        }
        return new String(chars);
    }

    /**
     * Only a cast: a String comes back unchanged, null returns null, and any other type throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as decodificar, with the same results for String, null and other types.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
