/*
 * Public-field delivery address filled by the JSON converter, with street parts, postal code and
 * nested coordinates.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class DeliveryAddress {

  public String street;
  public String number;
  public String complement;
  public String reference;
  public String district;
  public String city;
  public String state;
  public String postalCode;
  // A nested object, left null when the JSON has no coordinates.
  public Coordinates coordinates;
}
