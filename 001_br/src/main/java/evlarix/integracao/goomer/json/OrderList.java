/*
 * Public-field list of strings under orders, empty by default, filled by the JSON converter.
 */
package evlarix.integracao.goomer.json;

import java.util.ArrayList;
import java.util.List;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class OrderList {
    public List<String> orders = new ArrayList<>();
}
