/*
 * Holds one shared PdvLog constant, TRN_NFCE, built from two library-supplied strings; the private
 * constructor blocks instantiation.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;

public class TrnNfceLog {
	public final static PdvLog TRN_NFCE = new PdvLog(TotTribTinus.IiIIiiiiiiIiiI(""),
													 InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));

	private TrnNfceLog() {}
}
