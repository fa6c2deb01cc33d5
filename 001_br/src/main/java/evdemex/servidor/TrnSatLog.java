/*
 * Holds one shared PdvLog constant, TRN_SAT, built from two library-supplied strings; the private
 * constructor blocks instantiation.
 */
package evdemex.servidor;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

public class TrnSatLog {
	public final static PdvLog TRN_SAT   = new PdvLog(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
													  AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

	private TrnSatLog() {}
}
