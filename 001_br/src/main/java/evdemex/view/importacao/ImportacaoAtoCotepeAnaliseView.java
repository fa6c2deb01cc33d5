/*
 * Lays out the analysis screen as one form built from inherited getters: the file text field and
 * its chooser button, then the combos from getComboEncode, getComboIndicadorAT and
 * getComboDescontoSubTotalIncideIss, and packs it after adding.
 */
package evdemex.view.importacao;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

public class ImportacaoAtoCotepeAnaliseView extends ImportacaoAtoCotepeOperacoesView {

	/**
	 * Replaces the parent's layout completely, since super.initComponentes is not called.
	 */
	@Override
	protected void initComponentes() {
		UnicoForm formPrincipal = new UnicoForm("");
		formPrincipal.addFormComponente(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTextArquivoTDM(), 50, false);
		formPrincipal.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, getBotaoEscolheTDM(), 15, true);
		formPrincipal.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboEncode(), 18, false);
		formPrincipal.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboIndicadorAT(), 18, false);
		formPrincipal.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboDescontoSubTotalIncideIss(), 18, true);
		
		add(NfseManagerView.IIiiIiiiiIIii(""), formPrincipal, true);
		packAllForms();
	}
}
