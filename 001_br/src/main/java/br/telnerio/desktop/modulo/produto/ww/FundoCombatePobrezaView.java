/*
 * Builds the form for a FundoCombatePobreza record with three inputs: a state combo filled from
 * EstadoRN, an NCM combo limited to product NCMs, and a rate field. The state and the rate are
 * marked required, the NCM is not, and the state combo gets the initial focus.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.FundoCombatePobreza;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.produto.componentes.UnicoNcmTableComboBox;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro das aliquotas do fundo de combate a pobreza (FCP) por estado e NCM.
 */
public class FundoCombatePobrezaView extends UnicoFormPanel<FundoCombatePobreza> {

	/**
	 * Public, so it is also readable from outside the class.
	 */
	public static final long serialVersionUID = 1L;

	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoNcmTableComboBox comboNcm;
	private UnicoNumberField txtAliquota;

	public FundoCombatePobrezaView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// Laid out in this order: state, NCM, rate.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboEstado(), 25, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboNcm(), 40, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtAliquota(), 10, true);
		// Set after the form is built, making the state combo the default component.
		setComponentDefault(getComboEstado());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			comboEstado = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), 16);
			// Options and lookups for the state combo come from the EstadoRN singleton.
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			comboEstado.setObrigatorio(true);
		}
		return comboEstado;
	}

	public UnicoNcmTableComboBox getComboNcm() {
		if (comboNcm == null) {
			// TipoRegistroNcm.PRODUTO limits the combo to product NCMs; unlike the other two
			// inputs it is not marked required.
			comboNcm = new UnicoNcmTableComboBox(TipoRegistroNcm.PRODUTO, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboNcm;
	}

	public UnicoNumberField getTxtAliquota() {
		if (txtAliquota == null) {
			txtAliquota = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Required, like the state combo.
			txtAliquota.setObrigatorio(true);
		}
		return txtAliquota;
	}
}
