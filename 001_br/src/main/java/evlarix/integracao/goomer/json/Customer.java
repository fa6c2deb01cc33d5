/*
 * Public-field customer filled by the JSON converter, with name, phone and cpf.
 */
package evlarix.integracao.goomer.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Customer {
    public String name;
    public String phone;
    public String cpf;
}
