/*
 * Builds the form for changing an operation's payment means: a general section with the customer
 * field and payment condition combo, and a financial section held in a lazily created
 * AlteraMeioPagamentoFinanceiroView. setOperacao preloads the customer and puts the whole net
 * value on term before generating the financial documents. Picking a different payment condition
 * and leaving the combo regenerates those documents. Each getter creates its component once and
 * then returns the same instance, so the transaction window and this form share one financial
 * form.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

public class AlteraMeioPagamentoOperacaoView extends UnicoFormPanel {
	private UnicoPromptTextFieldEntidade txtEntidade;
	UnicoAutoCompletionComboBox cmbCondPagto;
	private AlteraMeioPagamentoFinanceiroView financeiroForm;

	public AlteraMeioPagamentoOperacaoView() {
		// Both sections are added with true, since 2 ^ 3 and -(-1) are each 1.
		this.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getFormGeral(), (2 ^ 3) != 0);
		this.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getFinanceiroForm(), -(-1) != 0);
	}

	private UnicoForm getFormGeral() {
		UnicoForm formGeral = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		// 3 & 4 is 0, so both flags of the customer row are false; the next two rows pass false
		// then true.
		int gridWidth = 3 & 4;
		formGeral.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "",
				this.getTxtEntidade(), 0x3e & 0x55, gridWidth != 0, gridWidth != 0);
		// The customer field's text display is added as its own component, with null as the second
		// argument.
		formGeral.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null,
				this.getTxtEntidade().getTextDisplay(), 0x3f & 0x7c, 3 >> 2 != 0, (4 ^ 5) != 0);
		formGeral.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getCmbCondPagto(), 0x37 & 0x7a,
				(3 & 4) != 0, 3 >> 1 != 0);
		return formGeral;
	}

	public AlteraMeioPagamentoFinanceiroView getFinanceiroForm() {
		// Created on first call only; later calls, including the transaction window's, get this
		// same instance.
		if (this.financeiroForm == null) {
			this.financeiroForm = new AlteraMeioPagamentoFinanceiroView();
		}

		return this.financeiroForm;
	}

	public UnicoPromptTextFieldEntidade getTxtEntidade() {
		if (this.txtEntidade == null) {
			// Only CLIENTE entities can be chosen, and blocked-customer checking is on, as 3 >> 1
			// is 1.
			this.txtEntidade = new UnicoPromptTextFieldEntidade(
					new TipoEntidade[] { TipoEntidade.CLIENTE });
			this.txtEntidade.setVerificarClienteBloqueado(3 >> 1 != 0);
		}

		return this.txtEntidade;
	}

	public UnicoAutoCompletionComboBox getCmbCondPagto() {
		if (this.cmbCondPagto == null) {
			this.cmbCondPagto = new UnicoAutoCompletionComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					0xc & 0x7f);
			// Options are loaded on demand with sale-scope payment conditions for the session
			// current at load time.
			this.cmbCondPagto.setCarregarComboboxListener(() -> {
				return CondicaoPagamentoRN.getInstance()
						.getSelectCombo(
								Contexto.getInstance().getSessao(),
								EscopoCondicaoPagamento.VENDA,
								null);
			});
			this.cmbCondPagto.getEditor().getEditorComponent()
					.addFocusListener(new FocusAdapter() {
						// Condition id seen when the editor gained focus, compared on focus loss
						// to detect a change.
						private Long ultimoID = null;

						@Override
						public void focusGained(FocusEvent evt) {
							this.ultimoID = AlteraMeioPagamentoOperacaoView.this.cmbCondPagto
									.getValorLong();
						}

						// Regenerates the financial documents when the payment condition changes
						@Override
						public void focusLost(FocusEvent evt) {
							Long idCondPagto = AlteraMeioPagamentoOperacaoView.this.cmbCondPagto
									.getValorLong();
							// Nothing happens when the combo is emptied or the id equals the one
							// at focus gain: gained with 3 and lost with 3 keeps the documents,
							// lost with 5 rebuilds them.
							if (idCondPagto != null && (
							this.ultimoID == null
									|| !idCondPagto.equals(this.ultimoID))) {
								// The table is emptied first so the regenerated documents start
								// from an empty list.
								AlteraMeioPagamentoOperacaoView.this.getFinanceiroForm()
										.getTableFinanceiro().getFonteDados().clear();

								// Errors are shown through UnicoTratamentoExcecao instead of
								// leaving the focus event; if a step fails the table stays
								// cleared.
								try {
									AlteraMeioPagamentoOperacaoView.this.getFinanceiroForm()
											.setIdCondicaoPagamento(idCondPagto);
									AlteraMeioPagamentoOperacaoView.this.getFinanceiroForm()
											.atualizarFinanceiro(null);
									AlteraMeioPagamentoOperacaoView.this.getFinanceiroForm()
											.gerarDocumentosFinanceiro();
								} catch (UnicoMensagemUsuarioException e) {
									UnicoTratamentoExcecao.tratarErro(e);
								}
							}

						}
					});
		}

		return this.cmbCondPagto;
	}

	/**
	 * Sets the net value as total and term amount, zero as cash, enables the cash field and shows
	 * the term panel (both flags evaluate to true); these values are in place before
	 * atualizarFinanceiro runs.
	 */
	public void setOperacao(Operacao operacao) {
		this.getTxtEntidade().setValor(this.getCliente(operacao));
		this.getFinanceiroForm().setOperacao(operacao);
		this.getFinanceiroForm().setTotalFinanceiro(operacao.getValorLiquido());
		this.getFinanceiroForm().getTxtTotalDocumento().setValor(operacao.getValorLiquido());
		this.getFinanceiroForm().getTxtValorAPrazo().setValor(operacao.getValorLiquido());
		this.getFinanceiroForm().getTxtValorAVista().setValor(BigDecimal.ZERO);
		this.getFinanceiroForm().getTxtValorAVista().setEnabled(-(-1) != 0);
		this.getFinanceiroForm().getPanelAPrazo().setVisivel(3 >> 1 != 0);

		// Errors are reported rather than thrown, so the transaction window's constructor still
		// completes.
		try {
			this.getFinanceiroForm().atualizarFinanceiro(null);
			this.getFinanceiroForm().gerarDocumentosFinanceiro();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

	}

	/**
	 * A null or empty customer code gives null without any lookup.
	 */
	private Entidade getCliente(Operacao operacao) {
		return Util.stringNullOrEmpty(operacao.getCliente())
				? null
				: EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente());
	}
}
