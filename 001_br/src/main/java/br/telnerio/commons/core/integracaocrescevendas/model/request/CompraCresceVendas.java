/*
 * Purchase request body with registration, point of sale, operator, payment, discounts and items.
 * Unset fields are left out of the JSON. Its static helpers each return the argument cast to
 * String.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Because of NON_NULL, a request filled only with registration and items is serialized with just
 * those two keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompraCresceVendas {

    private String registration;
    private Integer pdv;
    private String operator;
    private PagamentoCresceVendas payment;
    private List<DescontoCompraCresceVenda> discounts;
    private List<ItemCresceVendas> items;

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public PagamentoCresceVendas getPayment() {
        return payment;
    }

    public void setPayment(PagamentoCresceVendas payment) {
        this.payment = payment;
    }

    public List<DescontoCompraCresceVenda> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DescontoCompraCresceVenda> discounts) {
        this.discounts = discounts;
    }

    public List<ItemCresceVendas> getItems() {
        return items;
    }

    public void setItems(List<ItemCresceVendas> items) {
        this.items = items;
    }

    /**
     * Returns the argument cast to String. A null argument returns null, and a non-String argument
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Performs only the same cast as the helper above, with no conversion of the text.
     */
    public static String decode(Object texto) {
        return (String) texto;
    }

    /**
     * Performs only the same cast, so it behaves like the other helpers in this class.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Performs only the same cast and does not read any field of a purchase.
     */
    public static String nomeCompra(Object texto) {
        return (String) texto;
    }
}
