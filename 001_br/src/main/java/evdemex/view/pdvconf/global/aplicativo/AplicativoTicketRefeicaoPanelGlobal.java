/*
 * Lays out one section with two fields, one numeric and one text, each created lazily by its
 * public getter. getFormGeral, which the constructor calls once, adds both fields to a form.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.view.ImplantarHashPafNfce;

public class AplicativoTicketRefeicaoPanelGlobal extends UnicoFormPanel {
	private UnicoNumberField txtTeclaAtalhoTicketRefeicao;
	private UnicoTextField txtProdutoTicketRefeicao;

	public AplicativoTicketRefeicaoPanelGlobal() {
		add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	public UnicoForm getFormGeral() {
		UnicoForm formGeral = new UnicoForm();
		// Each call to this public method makes a new UnicoForm, but it holds the same two field
		// instances, because the getters return them after the first creation.
		formGeral.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtTeclaAtalhoTicketRefeicao(), 15, true);
		formGeral.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtProdutoTicketRefeicao(), 15, true);
		return formGeral;
	}

	public UnicoNumberField getTxtTeclaAtalhoTicketRefeicao() {
		if (txtTeclaAtalhoTicketRefeicao == null) {
			txtTeclaAtalhoTicketRefeicao = new UnicoNumberField("", "");
			// Pre-filled with a default text when it is created, so a new panel shows that value
			// until the user changes it.
			txtTeclaAtalhoTicketRefeicao.setText(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return txtTeclaAtalhoTicketRefeicao;
	}

	public UnicoTextField getTxtProdutoTicketRefeicao() {
		if (txtProdutoTicketRefeicao == null) {
			// The first argument comes from Dominio.CODIGOPRODUTO.getTamanho(), so this field
			// follows that domain definition rather than a literal written here.
			txtProdutoTicketRefeicao = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return txtProdutoTicketRefeicao;
	}
}
