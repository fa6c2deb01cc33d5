/*
 * Describes one option chosen for an order item, with the same index, codes, unit, quantity,
 * prices and instructions fields as OrderItem but no nested options.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class OrderOption {

  public Integer index;
  public String id;
  public String name;
  public String externalCode;
  public String unit;
  public String ean;
  public Double quantity;
  public Price unitPrice;
  public Price totalPrice;
  public String specialInstructions;

}
