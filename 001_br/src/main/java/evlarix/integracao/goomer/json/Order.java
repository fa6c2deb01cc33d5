/*
 * Public-field order filled by the JSON converter, with timestamps, status, table and tab numbers,
 * customer, address, product and payment lists, totals and fees, plus a raw JSON copy that the
 * converter skips.
 */
package evlarix.integracao.goomer.json;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Order {
    public String id;
    public String orderNumber;
    /**
     * ZonedDateTime fields need a mapper with the Java time module registered, as the shared HTTPS
     * client mapper has.
     */
    public ZonedDateTime orderDateTime;
    public ZonedDateTime deliveryDateTime;
    public boolean scheduled;
    public ZonedDateTime scheduledDateTime;
    public String status;
    public String operation;
    public String deliveryWay;
    /**
     * Boxed Long, so table and tab stay null for orders that have neither.
     */
    public Long table;
    public Long tab;
    public String identifierCode;
    public Customer customer;
    public Address address;
    public String cpfFiscal;
    /**
     * Lists start empty, so a missing products or payments array still iterates.
     */
    public List<Product> products = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public Double total;
    public Double discount;
    public Double deliveryFee;
    public Double serviceFee;
    public Double paymentChange;
    /**
     * Skipped by the converter; code that parses the order must fill it with the raw text.
     */
    @JsonIgnore
    public String originalJson;
}
