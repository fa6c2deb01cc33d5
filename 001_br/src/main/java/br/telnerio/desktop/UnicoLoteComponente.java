/*
 * Form section that shows lot (lote) inputs for a product, choosing its layout from the movement
 * type. setProduto rebuilds the layout on every call and must come after setIdLocalEstoque,
 * setInformarLoteSaida, setPermitirLoteVencido and setValidarSaldoZero, because it reads them. For
 * ENTRADA it shows a lot number field with a generate button plus emission and due date fields.
 * For SAIDA it shows a combo of existing lots queried for the product. validarLote, requestFocus
 * and limpar then follow the same ENTRADA/SAIDA split.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Componente de lote olhando para a entidade Produto.cls se controlar lote ai
 * usa este componente. Tráz a seleção de um lote na saída ou caso seja uma
 * entrada o insert de vários campos (lote, emissão, vencimento) Precisa usar o
 * componente setProduto
 *
 */
public class UnicoLoteComponente extends UnicoForm {

	private UnicoTableComboBox comboLote;
	private UnicoTextField txtLote;
	UnicoDateField txtEmissao;
	private UnicoDateField txtVencimento;
	private UnicoButton btnGerarNumeroLote;
	private TipoMovimento tipoMovimento;
	Produto produto;
	/**
	 * Passed unchanged to the SAIDA lot query, and read only when setProduto loads the combo.
	 */
	private Long idLocalEstoque;

	/**
	 * True only after setProduto received a product that has lots.
	 */
	private boolean usandoLote;
	/**
	 * When true, the SAIDA combo is enabled even if the lot is not chosen manually for this
	 * product.
	 */
	private boolean informarLoteSaida;
	/**
	 * The default comes from the current filial. It is negated in the query, so false excludes
	 * expired lots.
	 */
	private boolean permitirLoteVencido = Contexto.getInstance().getFilial().isPermitirBaixarLoteVencido();
	/**
	 * The default is a per-filial boolean property, forwarded to the lot query as is.
	 */
	private boolean validarSaldoZero = PropriedadeRN.getInstance()
			.getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 329);

	/**
	 * Optional. It supplies a highest code that gerarCodigoLote compares with the stored next
	 * code.
	 */
	private MaiorCodigoLoteListener maiorCodigoLoteListener;

	/**
	 * Instanciar informando o tipo de movimento Atraves do tipo de movimento
	 * identifica se deve fazer o combo ou o insert
	 *
	 * @param tipoMovimento
	 */
	public UnicoLoteComponente(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
		int margen = 0;
		// Zero margins and an empty title make the section blend into the enclosing form.
		setMargem(margen, margen, margen, margen);
		setTitulo("");
		((TitledBorder) getBorder()).setBorder(BorderFactory.createEmptyBorder());
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	/**
	 * Inicia o lote caso o produto tenha lote
	 *
	 * @param produto
	 */
	public void setProduto(Produto produto) {
		// Uses the filial of the current session context.
		setProduto(produto, Contexto.getInstance().getFilial().getId());
	}

	public void setProduto(Produto produto, Long idFilial) {
		this.produto = produto;
		// Reset on every call, so a null product or one without lots leaves an empty section and
		// usandoLote false.
		this.usandoLote = false;
		limparComponentes();
		if (produto != null && produto.isPossuiLote()) {
			this.usandoLote = true;
			if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
				addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtLote(), 15, false, false);
				addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, getBtnGerarNumeroLote(), 3, false, false);
				addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtEmissao(), 15, false, false);
				addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtVencimento(), 15, false, false);
			} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
				// The combo is loaded before it is enabled and placed. If it stays disabled,
				// validarLote does not require a selection.
				carregarComoLote(produto, idFilial);
				getComboLote().setEnabled(informarLoteSaida
						|| LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto));
				addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboLote(), 20, false, true);
			}
			// Packing happens only here for the lot layouts, because limparComponentes has already
			// packed the empty state.
			pack();
		}
	}

	/**
	 * Limpa todos os componentes para inserir os novos
	 */
	private void limparComponentes() {
		// Both the form's item map and its Swing children are cleared, so the next layout starts
		// from empty.
		getMapItens().clear();
		removeAll();
		repaint();
		pack();
	}

	/**
	 * Pega o combobox que traz o dados do lote no caso a saida a entrada este
	 * componente não é usado
	 */
	public UnicoTableComboBox getComboLote() {
		if (comboLote == null) {
			comboLote = new UnicoTableComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), null);
		}
		return comboLote;
	}

	/**
	 * Carrega o combo X produto com os lotes
	 *
	 * @param produto
	 */
	private void carregarComoLote(Produto produto, Long idFilial) {
		if (produto != null) {
			// The query filters by product, filial and stock location. It excludes expired lots
			// unless allowed and applies the zero-balance setting.
			getComboLote().setGridControler(LoteCommonRN.getInstance().getGridPorIdProduto(
					Contexto.getInstance().getSessao(), produto.getId(), idFilial, idLocalEstoque,
					!permitirLoteVencido, validarSaldoZero, false));
			// Typed search matches column 1, and the search indices cover columns 1 to 4.
			getComboLote().setColunaPesquisa(1);
			getComboLote().setSearchColumnIndices(new int[] { 1, 2, 3, 4 });
		}
	}

	/**
	 * Caso seja uma entrada este componente é o digitar do nº do lote
	 */
	public UnicoTextField getTxtLote() {
		if (txtLote == null) {
			txtLote = new UnicoTextField(30, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return txtLote;
	}

	/**
	 * Caso seja uma entrada este componente é o digitar da data de emissão
	 */
	public UnicoDateField getTxtEmissao() {
		if (txtEmissao == null) {
			txtEmissao = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtEmissao.setValidaComponenteAoGravar(false);
			txtEmissao.setObrigatorio(true);
			// When the emission editor loses focus with a date, a product whose date control is
			// FABRICACAO gets its due date filled in. For example, emission day D with a deadline
			// of 30 gives a due date of D plus 30 days. A null or zero deadline shows an error and
			// leaves the due date untouched.
			txtEmissao.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					LocalDate localDate = txtEmissao.getLocalDate();
					if (localDate != null) {
						if (TipoDataControleLote.FABRICACAO.equals(produto.getTipoDataControleLote())) {
							if (Util.intNullOuZero(produto.getPrazoVencimentoLote())) {
								MensagemSistema.showMensagemErro(ExceptionHandler.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
							} else {
								getTxtVencimento().setValor(localDate.plusDays(produto.getPrazoVencimentoLote().intValue()));
							}
						}
					}
				}
			});
		}
		return txtEmissao;
	}

	/**
	 * Caso seja uma entrada este componente é o digitar da data de vencimento
	 */
	public UnicoDateField getTxtVencimento() {
		if (txtVencimento == null) {
			txtVencimento = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// Skipped by the form's save validation but marked required. validarLote checks it
			// explicitly instead.
			txtVencimento.setValidaComponenteAoGravar(false);
			txtVencimento.setObrigatorio(true);
		}
		return txtVencimento;
	}

	/**
	 * Botão gera um n° lote para o produto com base no maior código de lote
	 */
	public UnicoButton getBtnGerarNumeroLote() {
		if (btnGerarNumeroLote == null) {
			btnGerarNumeroLote = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnGerarNumeroLote.addActionListener(event -> gerarCodigoLote());
			// Not focusable, so keyboard focus traversal moves between the date and lot fields
			// without stopping on the button.
			btnGerarNumeroLote.setFocusable(false);
		}
		return btnGerarNumeroLote;
	}

	/**
	 * Suggests the larger of the stored next code and one past the listener's highest code. For
	 * example, a stored next code of 8 with a listener maximum of 10 gives 11, and a next code of
	 * 12 with the same maximum gives 12. Without a listener the maximum stays 0, so a positive
	 * next code is used as is.
	 */
	private void gerarCodigoLote() {
		Long maior = 0L;
		if (maiorCodigoLoteListener != null) {
			maior = Long.valueOf(maiorCodigoLoteListener.getMaiorCodigo(produto.getId()).intValue());
		}
		Long proximoCodigo = LoteCommonRN.getInstance().buscarProximoCodigo(produto.getId(), null);
		if (proximoCodigo.compareTo(maior) > 0) {
			getTxtLote().setText(Util.all2Atring(proximoCodigo));
		} else {
			getTxtLote().setText(Util.all2Atring(maior + 1));
		}
	}

	/**
	 * Faz a validação do lote
	 */
	public void validarLote() throws UnicoMensagemUsuarioException {
		if (produto != null && produto.isPossuiLote()) {
			if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
				if (Util.stringNullOrEmpty(getTxtLote().getValorString())) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							PainelDePrecoMain.IIiiIiiiiIIii(""));
				} else if (getTxtEmissao().getValor() == null) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							PainelDePrecoMain.IIiiIiiiiIIii(""));
				} else if (getTxtVencimento().getValor() == null) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							PainelDePrecoMain.IIiiIiiiiIIii(""));
				}
			} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
				if (getComboLote().isEnabled() && getComboLote().getValor() == null) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							PainelDePrecoMain.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	@Override
	public void requestFocus() {
		// Focuses the first input of the current layout. For any other case it does nothing and
		// does not call the superclass.
		if (produto != null && produto.isPossuiLote()) {
			if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
				getTxtLote().requestFocus();
			} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
				getComboLote().requestFocus();
			}
		}
	}

	/*
	 * Limpa os campos
	 */
	public void limpar() {
		// Clears values only, leaving the layout in place. The getters create the components if
		// they do not exist yet.
		if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
			getTxtLote().setValor(null);
			getTxtEmissao().setValor(null);
			getTxtVencimento().setValor(null);
		} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
			getComboLote().setValor(null);
		}
	}

	public boolean isUsandoLote() {
		return usandoLote;
	}

	public void setInformarLoteSaida(boolean informarLoteSaida) {
		this.informarLoteSaida = informarLoteSaida;
	}

	public void setPermitirLoteVencido(boolean permitirLoteVencido) {
		this.permitirLoteVencido = permitirLoteVencido;
	}

	public void setValidarSaldoZero(boolean validarSaldoZero) {
		this.validarSaldoZero = validarSaldoZero;
	}

	/**
	 * Does not rebuild the layout. The new type takes effect on the next setProduto call.
	 */
	public void setTipoMovimento(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}

	public void setMaiorCodigoLoteListener(MaiorCodigoLoteListener maiorCodigoLoteListener) {
		this.maiorCodigoLoteListener = maiorCodigoLoteListener;
	}

}
