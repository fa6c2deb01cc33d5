/*
 * Public-field payment summary with prepaid and pending amounts and a method list that starts
 * empty.
 */
package evlarix.integracao.ifood.jsonv2.order;

import java.util.ArrayList;
import java.util.List;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Payments {
	public Double prepaid;
	public Double pending;
	public List<Method> methods = new ArrayList<>();
}
