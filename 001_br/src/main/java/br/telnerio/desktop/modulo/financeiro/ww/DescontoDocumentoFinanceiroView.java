/*
 * Builds the screen that discounts receivable documents. It collects a date, a document type,
 * extra days for the average term and a choice between card and other documents, then fills an
 * item table from a barcode row or an import button, and shows totals computed from those items.
 * Items enter through carregaItens, which either replaces the list or appends to it, checking each
 * appended item against the table and against pending discounts. It can then recalculate
 * anticipation days through the business-rule singleton and refreshes the totals. calculaTotais
 * writes the gross value and average term that calculaValores later reads back from the fields, so
 * totals must always be computed before values. The table's data list is the state that every
 * calculation and validation shares.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Desconto (antecipacao) de documentos financeiros a receber: data, tipo de documento, os documentos descontados
 * (importados ou lidos pelo codigo de barras do cheque) e o valor liquido recebido, do qual saem os juros e as taxas.
 */
@SuppressWarnings("serial")
public class DescontoDocumentoFinanceiroView extends UnicoFormPanel<DescontoDocumentoFinanceiro> {

	/**
	 * Unlike most fields below these are package-private. Like all of them, each stays null until
	 * its getter first runs.
	 */
	UnicoDateField editData;
	UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
	UnicoRadioButton radCartaoDebitoCredito;
	UnicoRadioButton radOutrosDocumentos;
	private UnicoButtonGroup buttonGroupTipo;
	private UnicoNumberField editDiasAdicionaisPrazoMedio;
	private UnicoTextField txtCodigoBarraCheque;
	private UnicoButton botaoOkCheque;
	private UnicoButton botaoImportarDocumentos;
	private UnicoTable<DescontoDocumentoFinanceiroItem> table;
	private UnicoNumberField txtValorTotalBruto;
	private UnicoNumberField txtPrazoMedio;
	private UnicoNumberField txtValorLiquidoDesconto;
	private UnicoNumberField txtJuros;
	private UnicoNumberField txtTaxaDescontoMes;
	private UnicoNumberField txtTaxaJurosEfetivoMes;
	/**
	 * Passed to the pending-discount check in validaItem. It stays null until
	 * setIdDescontoAlterado is called.
	 */
	private Long idDescontoAlterado;

	public DescontoDocumentoFinanceiroView() {
		initComponents();
	}

	/**
	 * Calling each getter here creates the component, so later getter calls return these same
	 * laid-out instances. The sections are added top to bottom: header form, type radio group,
	 * barcode form, item table, totals form.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditData(), 15, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoDocumentoFinanceiro(), 35, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditDiasAdicionaisPrazoMedio(), 10, true);
		add(UnicoFormItem.IIiiIiiiiIIii(""), form, true);
		add(ChamadaMenu.IIiiIiiiiIIii(""), getButtonGroupTipo(), true);

		UnicoForm formCheque = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		formCheque.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtCodigoBarraCheque(), 40, false);
		formCheque.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), getBotaoOkCheque(), 10, false);
		formCheque.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), getBotaoImportarDocumentos(), 15, true);
		add(UnicoFormItem.IIiiIiiiiIIii(""), formCheque, true);

		UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
		panelItens.setTable(getTable(), 22, 30);
		add(ChamadaMenu.IIiiIiiiiIIii(""), panelItens, true);

		UnicoForm formTotais = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorTotalBruto(), 15, false);
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtPrazoMedio(), 10, false);
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorLiquidoDesconto(), 15, false);
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtJuros(), 15, false);
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtTaxaDescontoMes(), 10, false);
		formTotais.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtTaxaJurosEfetivoMes(), 10, true);
		add(ChamadaMenu.IIiiIiiiiIIii(""), formTotais, true);

		setComponentDefault(getEditData());
	}

	/**
	 * Because of the null check, the focus listener is attached only once, however many times the
	 * getter is called; the same holds for every lazy getter in this class.
	 */
	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(ChamadaMenu.IIiiIiiiiIIii(""));
			editData.setObrigatorio(true);
			editData.addFocusListener(new DescontoDocumentoFinanceiroView$5(this));
		}
		return editData;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
		if (comboTipoDocumentoFinanceiro == null) {
			comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
			comboTipoDocumentoFinanceiro.setObrigatorio(true);
			// The options are not fixed here. The callback fetches the receivable document types
			// for the current session's context whenever the combo asks to load.
			comboTipoDocumentoFinanceiro.setCarregarComboboxListener(
					() -> TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao()));
			comboTipoDocumentoFinanceiro.addValidador(new DescontoDocumentoFinanceiroView$10(this));
			comboTipoDocumentoFinanceiro.addItemListener(new DescontoDocumentoFinanceiroView$11(this));
		}
		return comboTipoDocumentoFinanceiro;
	}

	public UnicoRadioButton getRadCartaoDebitoCredito() {
		if (radCartaoDebitoCredito == null) {
			radCartaoDebitoCredito = new UnicoRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
			radCartaoDebitoCredito.addItemListener(new DescontoDocumentoFinanceiroView$12(this));
		}
		return radCartaoDebitoCredito;
	}

	public UnicoRadioButton getRadOutrosDocumentos() {
		if (radOutrosDocumentos == null) {
			radOutrosDocumentos = new UnicoRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
			// Other documents starts selected, so carregaItens passes false as the card flag until
			// the user picks the card option.
			radOutrosDocumentos.setSelected(true);
			radOutrosDocumentos.addItemListener(new DescontoDocumentoFinanceiroView$13(this));
		}
		return radOutrosDocumentos;
	}

	public UnicoButtonGroup getButtonGroupTipo() {
		if (buttonGroupTipo == null) {
			buttonGroupTipo = new UnicoButtonGroup(ChamadaMenu.IIiiIiiiiIIii(""));
			// Other documents is added before card, and both share one group, so selecting one
			// clears the other.
			buttonGroupTipo.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), getRadOutrosDocumentos(), 30, false);
			buttonGroupTipo.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRadCartaoDebitoCredito(), 30, true);
		}
		return buttonGroupTipo;
	}

	public UnicoNumberField getEditDiasAdicionaisPrazoMedio() {
		if (editDiasAdicionaisPrazoMedio == null) {
			// Zero decimal places, so only whole days are entered; criarCampoValor also passes the
			// decimal count second. carregaItens reads this value with intValue. The key listener
			// class is the same one attached to the net value field.
			editDiasAdicionaisPrazoMedio = new UnicoNumberField(4, 0, ChamadaMenu.IIiiIiiiiIIii(""));
			editDiasAdicionaisPrazoMedio.addKeyListener(new DescontoDocumentoFinanceiroView$8(this));
		}
		return editDiasAdicionaisPrazoMedio;
	}

	public UnicoTextField getTxtCodigoBarraCheque() {
		if (txtCodigoBarraCheque == null) {
			txtCodigoBarraCheque = new UnicoTextField(34, ChamadaMenu.IIiiIiiiiIIii(""));
			txtCodigoBarraCheque.addKeyListener(new DescontoDocumentoFinanceiroView$1(this));
		}
		return txtCodigoBarraCheque;
	}

	public UnicoButton getBotaoOkCheque() {
		if (botaoOkCheque == null) {
			botaoOkCheque = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoOkCheque.addActionListener(new DescontoDocumentoFinanceiroView$2(this));
		}
		return botaoOkCheque;
	}

	public UnicoButton getBotaoImportarDocumentos() {
		if (botaoImportarDocumentos == null) {
			botaoImportarDocumentos = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			botaoImportarDocumentos.addActionListener(new DescontoDocumentoFinanceiroView$4(this));
		}
		return botaoImportarDocumentos;
	}

	public UnicoTable<DescontoDocumentoFinanceiroItem> getTable() {
		if (table == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			// Only the first of the ten columns gets JIDE's checkbox renderer and editor, so its
			// boolean cell is drawn and edited as a checkbox.
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 60,
					new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 150));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 50));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 100));
			table = new UnicoTable<DescontoDocumentoFinanceiroItem>(colunas);
			// Starts with an empty list rather than none, so getItens and every loop over it work
			// before any load.
			table.setFonteDados(new ArrayList<>());
			table.addCellEditorListener(new DescontoDocumentoFinanceiroView$7(this));
		}
		return table;
	}

	/**
	 * Every total field is built here with the same first size argument and a caller-chosen
	 * decimal count. Only the net value field is made editable; the others are outputs written by
	 * calculaTotais and calculaValores.
	 */
	private UnicoNumberField criarCampoValor(int casasDecimais, boolean editavel) {
		UnicoNumberField campo = new UnicoNumberField(15, casasDecimais, ChamadaMenu.IIiiIiiiiIIii(""));
		campo.setEnabled(editavel);
		return campo;
	}

	public UnicoNumberField getTxtValorTotalBruto() {
		if (txtValorTotalBruto == null) {
			txtValorTotalBruto = criarCampoValor(2, false);
		}
		return txtValorTotalBruto;
	}

	public UnicoNumberField getTxtPrazoMedio() {
		if (txtPrazoMedio == null) {
			txtPrazoMedio = criarCampoValor(2, false);
		}
		return txtPrazoMedio;
	}

	public UnicoNumberField getTxtValorLiquidoDesconto() {
		if (txtValorLiquidoDesconto == null) {
			// The one input among the totals. The user types the net amount received, and
			// calculaValores derives interest and rates from it.
			txtValorLiquidoDesconto = criarCampoValor(2, true);
			txtValorLiquidoDesconto.setObrigatorio(true);
			txtValorLiquidoDesconto.addValidador(new DescontoDocumentoFinanceiroView$6(this));
			txtValorLiquidoDesconto.addKeyListener(new DescontoDocumentoFinanceiroView$8(this));
		}
		return txtValorLiquidoDesconto;
	}

	public UnicoNumberField getTxtJuros() {
		if (txtJuros == null) {
			txtJuros = criarCampoValor(2, false);
		}
		return txtJuros;
	}

	public UnicoNumberField getTxtTaxaDescontoMes() {
		if (txtTaxaDescontoMes == null) {
			// Six decimal places, against two for money values, since it holds a monthly rate
			// rather than an amount.
			txtTaxaDescontoMes = criarCampoValor(6, false);
		}
		return txtTaxaDescontoMes;
	}

	public UnicoNumberField getTxtTaxaJurosEfetivoMes() {
		if (txtTaxaJurosEfetivoMes == null) {
			txtTaxaJurosEfetivoMes = criarCampoValor(6, false);
		}
		return txtTaxaJurosEfetivoMes;
	}

	/**
	 * Every method here reads and appends items through this list and then calls
	 * fireTableDataChanged so the table shows the change.
	 */
	public List<DescontoDocumentoFinanceiroItem> getItens() {
		return getTable().getFonteDados();
	}

	public void setIdDescontoAlterado(Long idDescontoAlterado) {
		this.idDescontoAlterado = idDescontoAlterado;
	}

	/**
	 * Carrega os documentos na tabela.
	 * @param itens documentos do desconto
	 * @param limpar substitui os documentos ja carregados
	 * @param recalcular recalcula dias de antecipacao e valores pela data informada
	 */
	public void carregaItens(List<DescontoDocumentoFinanceiroItem> itens, boolean limpar, boolean recalcular) {
		// Replacing swaps in a fresh empty list before the new items are added.
		if (limpar) {
			getTable().setFonteDados(new ArrayList<>());
		}
		if (itens != null) {
			for (DescontoDocumentoFinanceiroItem item : itens) {
				try {
					// Only appended items are checked. A replacing load accepts every item as
					// given, without looking for repeated document ids or pending discounts.
					if (!limpar) {
						validaItem(item);
					}
					getItens().add(item);
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		}
		// Without a date the anticipation days are left as they are, but when recalcular is true
		// the values are still recomputed below.
		if (recalcular && getEditData().getLocalDate() != null) {
			DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(getItens(), getEditData().getLocalDate(),
					getRadCartaoDebitoCredito().isSelected(), getEditDiasAdicionaisPrazoMedio().getValor().intValue());
		}
		// The order matters. The table refreshes, then calculaTotais fills gross value and average
		// term, and only then can calculaValores read those fields.
		getTable().fireTableDataChanged();
		calculaTotais();
		if (recalcular) {
			calculaValores(null);
		}
	}

	/* o documento nao pode estar na tabela nem em outro desconto ainda nao efetivado */
	void validaItem(DescontoDocumentoFinanceiroItem item) throws UnicoMensagemUsuarioException {
		// Matches by document id and also counts rejected items already in the table. Re-adding a
		// rejected document is therefore refused too.
		for (DescontoDocumentoFinanceiroItem existente : getItens()) {
			if (existente.getIdDocumentoFinanceiro().equals(item.getIdDocumentoFinanceiro())) {
				throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), item.getNumeroDocumento());
			}
		}
		// The last argument is passed as true. The id of the discount being edited is passed along
		// with it, and it is null when setIdDescontoAlterado was never called.
		if (DescontoDocumentoFinanceiroItemRN.getInstance().isDocumentoExisteEmDescontoNaoEfetivado(idDescontoAlterado,
				item.getIdDocumentoFinanceiro(), true)) {
			throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), item.getNumeroDocumento());
		}
	}

	/* todos os documentos aceitos devem ser do tipo de documento do desconto */
	public void validaTiposDocumentos(Long idTipoDocumento) throws UnicoMensagemUsuarioException {
		// A null or zero type id skips the whole check.
		if (Util.longNullOuZero(idTipoDocumento)) {
			return;
		}
		for (DescontoDocumentoFinanceiroItem item : getItens()) {
			// Rejected items are ignored. For example, with type 7 an accepted item of type 9
			// throws, while a rejected item of type 9 passes.
			if (!item.isRejeitado() && !idTipoDocumento.equals(item.getIdTipoDocumentoFinanceiro())) {
				throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), item.getNumeroDocumento());
			}
		}
	}

	/* documentos de cartao so podem ser antecipados antes do vencimento */
	public void validaVencimentoDocumentosCartaoDebitoCredito(LocalDate data) throws UnicoMensagemUsuarioException {
		if (data == null) {
			return;
		}
		for (DescontoDocumentoFinanceiroItem item : getItens()) {
			// An item passes only when its due date is strictly after the given date. A due date
			// equal to the date throws, one day later passes, and items with no due date always
			// pass.
			if (!item.isRejeitado() && item.getVencimento() != null && !item.getVencimento().isAfter(data)) {
				throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), item.getNumeroDocumento());
			}
		}
	}

	/**
	 * Acts on the selected row and does nothing when no row is selected. It then recomputes totals
	 * before values, for the reason given in carregaItens.
	 */
	void rejeitarDocumento(boolean rejeitado) {
		DescontoDocumentoFinanceiroItem item = getTable().getObjetoSelecionado();
		if (item != null) {
			item.setRejeitado(rejeitado);
			calculaTotais();
			calculaValores(null);
		}
	}

	/* valor bruto e prazo medio dos documentos aceitos */
	void calculaTotais() {
		// Sums only non-rejected items. For example, items of 100, 200 (rejected) and 300 give a
		// gross value of 400.
		BigDecimal valorBruto = BigDecimal.ZERO;
		for (DescontoDocumentoFinanceiroItem item : getItens()) {
			if (!item.isRejeitado()) {
				valorBruto = valorBruto.add(item.getValorBruto());
			}
		}
		getTxtValorTotalBruto().setValor(valorBruto);
		// The whole list is passed, and how rejected items count toward the average term is left
		// to the rule class.
		getTxtPrazoMedio().setValor(DescontoDocumentoFinanceiroItemRN.getInstance().getPrazoMedio(getItens()));
	}

	/* a partir do valor liquido: juros, taxas e o rateio pelos documentos */
	void calculaValores(KeyEvent evento) {
		BigDecimal valorBruto = getTxtValorTotalBruto().getValor();
		BigDecimal valorLiquido = getTxtValorLiquidoDesconto().getValor();
		BigDecimal prazoMedio = getTxtPrazoMedio().getValor();
		// All three outputs are zeroed when the net value is missing or zero, when the gross value
		// is missing or zero, or when the net value is not below the gross value. In that case the
		// items are not re-spread and the table is not refreshed.
		if (Util.bigDecimalNullOrZero(valorLiquido) || Util.bigDecimalNullOrZero(valorBruto) || valorLiquido.compareTo(valorBruto) >= 0) {
			getTxtJuros().setValor(BigDecimal.ZERO);
			getTxtTaxaDescontoMes().setValor(BigDecimal.ZERO);
			getTxtTaxaJurosEfetivoMes().setValor(BigDecimal.ZERO);
			return;
		}
		DescontoDocumentoFinanceiroItemRN rn = DescontoDocumentoFinanceiroItemRN.getInstance();
		// Interest is simply gross minus net. For example, a gross of 1000 and a net of 950 give
		// 50. The two monthly rates come from the rule class using the same pair plus the average
		// term.
		getTxtJuros().setValor(valorBruto.subtract(valorLiquido));
		getTxtTaxaDescontoMes().setValor(rn.getTaxaDesconto(valorLiquido, valorBruto, prazoMedio));
		getTxtTaxaJurosEfetivoMes().setValor(rn.getTaxaEfetivaMes(valorLiquido, valorBruto, prazoMedio));
		// Spreads the discount over the items in place, then refreshes the table so the new
		// per-item values show.
		rn.calculaValoresDesconto(getItens(), valorLiquido, valorBruto);
		getTable().fireTableDataChanged();
	}

	void limpaDadosCheque() {
		// Empties the barcode field and puts focus back on it, ready for the next reading.
		getTxtCodigoBarraCheque().setValor("");
		getTxtCodigoBarraCheque().requestFocus();
	}
}
