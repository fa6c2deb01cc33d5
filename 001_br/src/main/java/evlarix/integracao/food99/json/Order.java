/*
 * Models a whole order: identifiers and timing strings, the merchant, item, fee and discount
 * lists, totals, payments, customer, and separate blocks for schedule, delivery, takeout and
 * indoor handling.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Order {

  public String id;
  public String type;
  public String displayId;
  public String sourceAppId;
  public String orderTiming;
  public String createdAt;
  public String preparationStartDateTime;
  public Merchant merchant;
  // The three lists are created empty, so code walking them on a new Order sees zero elements
  // instead of null.
  public List<OrderItem> items = new ArrayList<>();
  public List<OtherFee> otherFees = new ArrayList<>();
  public List<Discount> discounts = new ArrayList<>();
  public Total total;
  public Payments payments;
  public Customer customer;
  public Schedule schedule;
  public Delivery delivery;
  public Takeout takeout;
  public Indoor indoor;
  public String extraInfo;
  public String originalJson;

}
