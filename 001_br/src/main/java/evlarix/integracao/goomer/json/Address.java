/*
 * Public-field address filled by the JSON converter, with street, number, complement,
 * neighborhood, reference, city, state and zip code.
 */
package evlarix.integracao.goomer.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Address {
    public String street;
    public String streetNumber;
    public String complement;
    public String neighborhood;
    public String reference;
    public String city;
    public String state;
    public String zipCode;
}
