/*
 * Builds a message from the warning and error text inherited from AbstractResultadoSincronizar,
 * warnings first. Each non-empty text becomes a block of label, line break, text, line break and a
 * blank line. With neither present the result is "".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

public class ResultadoSincronizarEntidades extends AbstractResultadoSincronizar {

	public String getMensagem() {
		StringBuilder builder = new StringBuilder();

		if (!Util.stringNullOrEmpty(getAvisos())) {
			builder.append(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))
			       .append(Util.newLine())
			       .append(getAvisos())
			       .append(Util.newLine());
			builder.append(Util.newLine());
		}
		if (!Util.stringNullOrEmpty(getErros())){
			builder.append(ContatoClienteREST.IiIIiiiiiiIiiI(""))
		           .append(Util.newLine())
		           .append(getErros())
		           .append(Util.newLine());
			builder.append(Util.newLine());
		}
		return builder.toString();
	}

}
