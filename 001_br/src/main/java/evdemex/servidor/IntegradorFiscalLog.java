/*
 * Holds one shared PdvLog, INT_FIS, built from two coded strings; the private constructor allows
 * only static use.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;

public class IntegradorFiscalLog {
	
	public static final PdvLog INT_FIS = new PdvLog(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));

	private IntegradorFiscalLog() {}
	
}
