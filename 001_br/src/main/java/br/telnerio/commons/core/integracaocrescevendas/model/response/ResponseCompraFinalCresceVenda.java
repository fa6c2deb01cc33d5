/*
 * Result of finishing a purchase: points, balance, the user and a flag for an existing coupon. The
 * class has no NON_NULL rule, so null fields are written as null. The one-argument constructor
 * builds a result that carries only the coupon flag and leaves the other fields null.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;

import java.math.BigDecimal;

public class ResponseCompraFinalCresceVenda {

    /**
     * An Integer, not an int, so a missing value is held as null rather than zero.
     */
    private Integer points;
    private BigDecimal balance;
    private UsuarioCresceVendas user;

    /**
     * Set only by the one-argument constructor or the setter. The no-argument constructor leaves
     * it false.
     */
    private boolean cupomExistente;

    public ResponseCompraFinalCresceVenda() {
    }

    public ResponseCompraFinalCresceVenda(boolean cupomExistente) {
        this.cupomExistente = cupomExistente;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public UsuarioCresceVendas getUser() {
        return user;
    }

    public void setUser(UsuarioCresceVendas user) {
        this.user = user;
    }

    public boolean isCupomExistente() {
        return cupomExistente;
    }

    public void setCupomExistente(boolean cupomExistente) {
        this.cupomExistente = cupomExistente;
    }

    // Decodes a string XOR-ed with two alternating keys, walking from the last character backwards.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int lastKey = 9;
        int otherKey = 33;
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
}
