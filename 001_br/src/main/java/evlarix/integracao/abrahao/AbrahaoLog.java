/*
 * Provides the PdvLog instance that the integration client passes to its base class. The private
 * constructor keeps the class from being instantiated.
 */
package evlarix.integracao.abrahao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;

import evdemex.servidor.PdvLog;

public class AbrahaoLog {

	public static final PdvLog INT_FIS = new PdvLog(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
	
	private AbrahaoLog() {
		
	}

}
