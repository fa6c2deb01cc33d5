/*
 * Assembles the SOAP envelope for an NFS-e call. An opening text is built from fixed fragments
 * and, when a header is given, the header is added to it. The body then gets two regex
 * replacements tied to tagPrincipal, and the result is the opening text, a fragment, the body and
 * a closing fragment.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.uboleto.UBoleto;

public class UniSoapNfseCitta extends UniSoapNfse {

	private String tagPrincipal;

	public UniSoapNfseCitta(String wsdl, String operation, String tagPrincipal) {
		super(wsdl, operation);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalho, String body) {
		// The middle fragment is added only when tagPrincipal starts with a given prefix; a null
		// tagPrincipal throws NullPointerException here.
		String tag = "" +
			new StringBuilder().insert(2 & 5, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(tagPrincipal.startsWith(UBoleto.IiIIiiiiiiIiiI(""))
																									 ? CompraCresceVendas.IiIIiiiiiiIiiI("")
																									 : "").append(UBoleto.IiIIiiiiiiIiiI(""))
																									 .toString();
		// A null cabecalho leaves the header part out entirely instead of appending "null".
		if (cabecalho != null) {
			tag = new StringBuilder().insert(3 >> 2, tag).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).append(cabecalho).append(UBoleto.IiIIiiiiiiIiiI(""))
										.toString();
		}
		// tagPrincipal goes into a regex pattern, so characters such as dots or brackets in it act
		// as regex syntax.
		body = body.replaceAll(new StringBuilder().insert(5 >> 3, CompraCresceVendas.IiIIiiiiiiIiiI(""))
												  .append(tagPrincipal)
												  .toString(),
				new StringBuilder().insert(3 ^ 3, UBoleto.IiIIiiiiiiIiiI("")).append(tagPrincipal)
												  .toString());
		body = body.replaceAll(new StringBuilder().append(CompraCresceVendas.IiIIiiiiiiIiiI(""))
												  .append(tagPrincipal)
												  .toString(),
				new StringBuilder().insert(3 >> 2, UBoleto.IiIIiiiiiiIiiI("")).append(tagPrincipal)
												  .toString());
		return new StringBuilder().insert(2 & 5, tag).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).append(body).append(UBoleto.IiIIiiiiiiIiiI("")).toString();
	}

}
