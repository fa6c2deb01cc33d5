/*
 * Carries a catalog's id, status, context list and modification time as public fields, with a
 * toString that joins them in declaration order.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Catalog {

	public String catalogId;
	public String status;
	/**
	 * Starts as an empty list, so it prints as [] rather than null when nothing replaces it.
	 */
	public List<String> context = new ArrayList<String>();
	public String modifiedAt;
	
	@Override
	public String toString() {
		// Each field follows a separator from a static IiIIiiiiiiIiiI call, alternating between
		// two classes, with one more after the last field.
		return RegistroD4PafEcf.IiIIiiiiiiIiiI("") + this.catalogId + TransactionStartRequest.IiIIiiiiiiIiiI("") + this.status
			+ RegistroD4PafEcf.IiIIiiiiiiIiiI("") + this.context + TransactionStartRequest.IiIIiiiiiiIiiI("")
			+ this.modifiedAt + RegistroD4PafEcf.IiIIiiiiiiIiiI("");
	}
}
