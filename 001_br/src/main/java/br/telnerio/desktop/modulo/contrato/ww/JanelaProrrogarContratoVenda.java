/*
 * Collects one date and passes it, with the stored contract, to ContratoVendaRN.prorrogarContrato.
 * The constructor only stores the contract. criarContentPanel puts the required date field into a
 * form, and gravarObjeto reads the field and calls the rules object with the current session.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import javax.swing.JPanel;

/**
 * Janela para prorrogar o contrato de venda.
 **/

public class JanelaProrrogarContratoVenda extends UnicoDialog {

	public static final long serialVersionUID = 6398376920849298727L;

	private UnicoDateField editDataProrrogacao;

	/**
	 * Stored unchanged by the constructor and read only in gravarObjeto.
	 */
	private ContratoVenda contratoVenda;

	public JanelaProrrogarContratoVenda(ContratoVenda contratoVenda) {
		super(Desconto.IIiiIiiiiIIii(""));
		this.contratoVenda = contratoVenda;

	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setTitulo("");

		UnicoForm form = new UnicoForm();
		// The date field is added with size 15 and a false final flag.
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getEditDataProrrogacao(), 15,
				false);

		panel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);

		return panel;
	}

	public UnicoDateField getEditDataProrrogacao() {
		if (editDataProrrogacao == null) {
			editDataProrrogacao = new UnicoDateField("");
			// Marked required, and created only once, so the form and gravarObjeto read the same
			// field instance.
			editDataProrrogacao.setObrigatorio(true);
		}
		return editDataProrrogacao;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		ContratoVendaRN.getInstance().prorrogarContrato(Contexto.getInstance().getSessao(), contratoVenda, getEditDataProrrogacao().getLocalDate());
	}

}
