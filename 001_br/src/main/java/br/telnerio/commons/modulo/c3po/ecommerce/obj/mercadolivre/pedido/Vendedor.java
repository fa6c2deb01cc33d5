/*
 * Holds the seller of an order as bound from JSON: names, nickname, email, id, a Phone and an
 * alternative phone. It also carries a static decoder and three static methods that only cast
 * their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Vendedor {

    /**
     * Nested object: Jackson builds a Phone from the "phone" key and leaves this null when the key
     * is missing.
     */
    @JsonProperty("phone")
    private Phone phone;
    @JsonProperty("alternative_phone")
    private TelefoneAlternativo alternativePhone;
    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("email")
    private String email;

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public TelefoneAlternativo getAlternativePhone() {
        return alternativePhone;
    }

    public void setAlternativePhone(TelefoneAlternativo alternativePhone) {
        this.alternativePhone = alternativePhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys
    public static String decodeString(Object encoded) {
        int trace47 = 75;
        int trace48 = 11;
        String inactiveValue = (String) encoded;
        char[] yyk = new char[inactiveValue.length()];
        // Starting from the last index ties the key choice to length: for four characters,
        // positions 3 and 1 get 75 while 2 and 0 get 11; a null argument fails on length() with
        // NullPointerException.
        int ind = inactiveValue.length() - 1;
        while (ind >= 0) {
            yyk[ind] = (char) (inactiveValue.charAt(ind) ^ trace47);
            ind--;
            if (ind < 0) {
                break;
            }
            yyk[ind] = (char) (inactiveValue.charAt(ind) ^ trace48);
            ind--;
        }
        return new String(yyk);
    }

    /**
     * Returns its argument as a String with no change; null comes back null and a non-String
     * throws ClassCastException, the same as obterTexto and obterNome.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
