/*
 * Builds the Swing form for a sales contract: a header (client, contract type, dates, billing day,
 * contract file path), an editor for one contracted service at a time, the table of items and the
 * contract total. Each getter creates its component on first call and attaches its listeners, and
 * initComponents calls them all to build the layout. An item is typed in the item fields and
 * gravaLancamento writes it either into a new ContratoVendaItem appended to the table or into the
 * row chosen by alterarLancamento. The field linhaItem links those two methods, and limparCampos
 * resets it. Every change to the table ends with atualizaTotalContrato recomputing the contract
 * total.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Cadastro do contrato de venda: cabecalho do contrato e os servicos contratados.
 */
public class ContratoVendaView extends UnicoFormPanel<ContratoVenda> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editCodigo;
	UnicoPromptTextFieldEntidade editCliente;
	private UnicoAutoCompletionComboBox comboTipoContrato;
	private UnicoDateField editDataInicial;
	private UnicoDateField editDataFinal;
	private UnicoNumberField editDiaFaturamento;
	private UnicoNumberField editValorTotal;
	private UnicoTextField editArquivo;
	private UnicoButton btnArquivo;

	private UnicoPromptTextFieldProduto editServico;
	private UnicoNumberField editQuantidade;
	UnicoNumberField editPrecoUnitario;
	private UnicoNumberField editValorTotalItem;
	private ContratoVendaViewCampoDetalheTextField editDetalhe;
	private UnicoButton btnDetalhe;
	private UnicoButton btnGravarItem;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoTable<ContratoVendaItem> tableItens;
	private UnicoTableBotoesPanel panelTable;

	// Row of the item being edited; -1 when a new item is being added
	private int linhaItem = -1;

	public ContratoVendaView() {
		super();
		initComponents();
	}

	/**
	 * Lays out four blocks from top to bottom: contract header, item editor, item table with its
	 * buttons, then the contract total. Because the getters create components lazily, these calls
	 * also build every widget and attach its listeners.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente("codigo", "Código", getEditCodigo(), 15, false, false);
		form.addFormComponente("idCliente", "Cliente", getEditCliente(), 20, true, false);
		// The client's display text sits unlabelled beside the client code, and the service
		// display text is placed the same way in the item form.
		form.addFormComponente("", null, getEditCliente().getTextDisplay(), 50, false, true);
		form.addFormComponente("idTipoContrato", "Tipo de contrato", getComboTipoContrato(), 30, true, false);
		form.addFormComponente("dataInicial", "Data inicial", getEditDataInicial(), 15, true, false);
		form.addFormComponente("dataFinal", "Data final", getEditDataFinal(), 15, false, false);
		form.addFormComponente("diaFaturamento", "Dia do faturamento", getEditDiaFaturamento(), 10, true, true);
		form.addFormComponente("", "Arquivo do contrato", getEditArquivo(), 60, false, false);
		form.addFormComponente("", getBtnArquivo(), 5, true);

		UnicoForm formItem = new UnicoForm();
		formItem.addFormComponente("", "Serviço", getEditServico(), 20, false, false);
		formItem.addFormComponente("", null, getEditServico().getTextDisplay(), 50, false, true);
		formItem.addFormComponente("", "Quantidade", getEditQuantidade(), 10, false, false);
		formItem.addFormComponente("", "Preço unitário", getEditPrecoUnitario(), 15, false, false);
		formItem.addFormComponente("", "Total", getEditValorTotalItem(), 15, false, true);
		formItem.addFormComponente("", "Informação adicional", getEditDetalhe(), 60, false, false);
		formItem.addFormComponente("", getBtnDetalhe(), 5, false);
		formItem.addFormComponente("", getBtnGravarItem(), 10, true);

		UnicoForm formTotal = new UnicoForm();
		formTotal.addFormComponente("valorTotal", "Valor total do contrato", getEditValorTotal(), 20, false, true);

		add("", form, true);
		add("", formItem, true);
		add("", getPanelTable(), true);
		add("", formTotal, true);
		setComponenteSequenciador(getEditCodigo());
	}

	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(20, "");
		}
		return editCodigo;
	}

	public UnicoPromptTextFieldEntidade getEditCliente() {
		if (editCliente == null) {
			// Restricts the client prompt to entities of type CLIENTE.
			editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
			editCliente.addFocusListener(new ContratoVendaViewClienteFocusListener(this));
		}
		return editCliente;
	}

	public UnicoAutoCompletionComboBox getComboTipoContrato() {
		if (comboTipoContrato == null) {
			comboTipoContrato = new UnicoAutoCompletionComboBox("", null);
			comboTipoContrato.setRegraNegocio(TipoContratoRN.getInstance());
		}
		return comboTipoContrato;
	}

	public UnicoDateField getEditDataInicial() {
		if (editDataInicial == null) {
			editDataInicial = new UnicoDateField("");
			// A new contract starts on today's date as given by DataHoraFactory.
			editDataInicial.setValor(DataHoraFactory.getData());
		}
		return editDataInicial;
	}

	public UnicoDateField getEditDataFinal() {
		if (editDataFinal == null) {
			editDataFinal = new UnicoDateField("");
		}
		return editDataFinal;
	}

	public UnicoNumberField getEditDiaFaturamento() {
		if (editDiaFaturamento == null) {
			editDiaFaturamento = new UnicoNumberField(2, 0, "");
		}
		return editDiaFaturamento;
	}

	public UnicoNumberField getEditValorTotal() {
		if (editValorTotal == null) {
			editValorTotal = new UnicoNumberField("");
			// Disabled because the contract total is only ever set by atualizaTotalContrato from
			// the item totals.
			editValorTotal.setEnabled(false);
		}
		return editValorTotal;
	}

	public UnicoTextField getEditArquivo() {
		if (editArquivo == null) {
			editArquivo = new UnicoTextField(255, "");
		}
		return editArquivo;
	}

	public UnicoButton getBtnArquivo() {
		if (btnArquivo == null) {
			btnArquivo = new UnicoButton("", IconesFactory.Botoes.ABRIRPASTA);
			// Only the absolute path of the chosen file is put in the text field, and the file is
			// not read here. Cancelling the dialog leaves the field as it was.
			btnArquivo.addActionListener(e -> {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
					getEditArquivo().setValor(chooser.getSelectedFile().getAbsolutePath());
				}
			});
		}
		return btnArquivo;
	}

	/** Path of the contract file chosen to be stored with the contract. */
	public String getCaminhoArquivo() {
		return getEditArquivo().getValorString();
	}

	public UnicoPromptTextFieldProduto getEditServico() {
		if (editServico == null) {
			editServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
			editServico.addPromptListener(new ContratoVendaViewProdutoPromptListener(this));
		}
		return editServico;
	}

	public UnicoNumberField getEditQuantidade() {
		if (editQuantidade == null) {
			editQuantidade = new UnicoNumberField("");
			// Quantity defaults to 1. Leaving the field recomputes the item total, so typing 3 and
			// tabbing away updates the Total field at once.
			editQuantidade.setValor(BigDecimal.ONE);
			editQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusLost(java.awt.event.FocusEvent e) {
					calculaValorTotalItem();
				}
			});
		}
		return editQuantidade;
	}

	public UnicoNumberField getEditPrecoUnitario() {
		if (editPrecoUnitario == null) {
			editPrecoUnitario = new UnicoNumberField("");
			// Price starts at zero until a service is chosen or a price is typed.
			editPrecoUnitario.setValor(BigDecimal.ZERO);
			editPrecoUnitario.addFocusListener(new ContratoVendaViewPrecoFocusListener(this));
		}
		return editPrecoUnitario;
	}

	public UnicoNumberField getEditValorTotalItem() {
		if (editValorTotalItem == null) {
			editValorTotalItem = new UnicoNumberField("");
			// Disabled because the item total comes only from calculaValorTotalItem or from a
			// loaded item.
			editValorTotalItem.setEnabled(false);
		}
		return editValorTotalItem;
	}

	public ContratoVendaViewCampoDetalheTextField getEditDetalhe() {
		if (editDetalhe == null) {
			editDetalhe = new ContratoVendaViewCampoDetalheTextField(this, 250, "");
		}
		return editDetalhe;
	}

	public UnicoButton getBtnDetalhe() {
		if (btnDetalhe == null) {
			btnDetalhe = new UnicoButton("", "", IconesFactory.Botoes.DETALHAR);
			// The detail button only moves the focus to the detail field.
			btnDetalhe.addActionListener(e -> getEditDetalhe().requestFocus());
		}
		return btnDetalhe;
	}

	public UnicoButton getBtnGravarItem() {
		if (btnGravarItem == null) {
			btnGravarItem = new UnicoButton("", IconesFactory.Botoes.GRAVAR);
			btnGravarItem.addActionListener(e -> gravaLancamento());
		}
		return btnGravarItem;
	}

	public UnicoTableBotoesPanel getPanelTable() {
		if (panelTable == null) {
			panelTable = new UnicoTableBotoesPanel();
			// Preferred size of the table area in pixels, with each side button 90 pixels wide.
			panelTable.setPreferredSize(new Dimension(760, 220));
			panelTable.setLarguraPadraoBotao(90);
			panelTable.setTable(getTableItens());
			panelTable.addBotao(getBotaoIncluir());
			panelTable.addBotao(getBotaoAlterar());
			panelTable.addBotao(getBotaoExcluir());
		}
		return panelTable;
	}

	public UnicoTable<ContratoVendaItem> getTableItens() {
		if (tableItens == null) {
			// One renderer instance is shared by the three BigDecimal columns: quantity, unit
			// price and total.
			BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(2);
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("codigoServico", "Código", 100));
			colunas.add(new UnicoTableModelTwoColuna("descricaoServico", "Serviço", 250));
			colunas.add(new UnicoTableModelTwoColuna("quantidade", "Quantidade", 80, renderer));
			colunas.add(new UnicoTableModelTwoColuna("precoUnitario", "Preço unitário", 100, renderer));
			colunas.add(new UnicoTableModelTwoColuna("valorTotal", "Total", 100, renderer));
			colunas.add(new UnicoTableModelTwoColuna("informacaoAdicional", "Informação adicional", 200));
			tableItens = new UnicoTable<>(colunas);
			// Starts with an empty list, so the table already has a list when the first item is
			// saved.
			tableItens.setFonteDados(new ArrayList<>());
			tableItens.addMouseListener(new ContratoVendaViewMouseListener(this));
		}
		return tableItens;
	}

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluir.addActionListener(e -> {
				// Clearing resets linhaItem to -1, so the next save appends a new item instead of
				// overwriting the one being edited.
				limparCampos();
				getEditServico().requestFocus();
			});
		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterar.addActionListener(e -> alterarLancamento());
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.addActionListener(e -> excluirLancamento());
		}
		return botaoExcluir;
	}

	/** Loads the selected item into the item fields for editing. */
	public void alterarLancamento() {
		ContratoVendaItem item = getTableItens().getObjetoSelecionado();
		// With no row selected nothing changes, and linhaItem keeps its value.
		if (item == null) {
			return;
		}
		// Remembering the row is what makes gravaLancamento update this item in place instead of
		// appending a new one.
		linhaItem = getTableItens().getSelectedRow();
		getEditServico().setValor(item.getIdServico());
		getEditQuantidade().setValor(item.getQuantidade());
		getEditPrecoUnitario().setValor(item.getPrecoUnitario());
		// The stored item total is shown as it is, and it is recomputed from quantity and price
		// when the item is saved.
		getEditValorTotalItem().setValor(item.getValorTotal());
		getEditDetalhe().setValor(item.getInformacaoAdicional());
		getEditQuantidade().requestFocus();
	}

	public void gravaLancamento() {
		Produto servico = getEditServico().getValor();
		// A service is required. Without one the focus goes back to the service field and nothing
		// is saved, so an edit in progress keeps its row.
		if (servico == null) {
			getEditServico().requestFocus();
			return;
		}
		// Recomputed before it is read, so the stored total matches the current quantity and price
		// even when no focus-lost event has run.
		calculaValorTotalItem();
		ContratoVendaItem item;
		// New items get today's date and NORMAL status. An edited item keeps its own inclusion
		// date and status.
		if (linhaItem == -1) {
			item = new ContratoVendaItem();
			item.setDataInclusao(DataHoraFactory.getData());
			item.setStatus(StatusContratoVendaItem.NORMAL);
		} else {
			// The edited item is the object held by the table model, so the setters below change
			// the row in place.
			item = getTableItens().getModelo().get(linhaItem);
		}
		item.setIdServico(servico.getId());
		item.setCodigoServico(servico.getCodigo());
		item.setDescricaoServico(servico.getNome());
		item.setQuantidade(getEditQuantidade().getValor());
		item.setPrecoUnitario(getEditPrecoUnitario().getValor());
		item.setValorTotal(getEditValorTotalItem().getValor());
		item.setInformacaoAdicional(getEditDetalhe().getValorString());
		// Only a new item is appended, because an edited one is already in the list.
		if (linhaItem == -1) {
			getTableItens().getModelo().add(item);
		}
		// Refreshes the table, recomputes the contract total, then clears the fields, which sets
		// linhaItem back to -1 for the next save.
		getTableItens().fireTableDataChanged();
		atualizaTotalContrato();
		limparCampos();
		getEditServico().requestFocus();
	}

	public void excluirLancamento() {
		int linha = getTableItens().getSelectedRow();
		// getSelectedRow is negative when nothing is selected, and then nothing happens.
		if (linha >= 0) {
			getTableItens().remover(linha);
			atualizaTotalContrato();
			// Clearing after a removal also drops linhaItem, which could otherwise point at a row
			// that moved up after the removal.
			limparCampos();
		}
	}

	/** Fills the item price from the chosen service. */
	public void carregaDadosServico(Produto servico) {
		// A null service, or a service with no price, puts zero in the price. The total is then
		// recomputed, for example quantity 2 at a price of 0 gives 0.00.
		if (servico == null) {
			getEditPrecoUnitario().setValor(BigDecimal.ZERO);
		} else {
			getEditPrecoUnitario().setValor(servico.getPreco() != null ? servico.getPreco() : BigDecimal.ZERO);
		}
		calculaValorTotalItem();
	}

	/** Item total = quantity x unit price. */
	public void calculaValorTotalItem() {
		// A null quantity or price counts as zero, so the item total is never null.
		BigDecimal quantidade = getEditQuantidade().getValor() != null ? getEditQuantidade().getValor() : BigDecimal.ZERO;
		BigDecimal preco = getEditPrecoUnitario().getValor() != null ? getEditPrecoUnitario().getValor() : BigDecimal.ZERO;
		// Rounded to two places with HALF_UP. For example 3 × 12.345 = 37.035, which becomes
		// 37.04.
		getEditValorTotalItem().setValor(quantidade.multiply(preco).setScale(2, RoundingMode.HALF_UP));
	}

	/** Contract total = sum of the items not cancelled nor removed. */
	public void atualizaTotalContrato() {
		// Starts at zero, so an empty or null item list gives a total of 0.
		BigDecimal total = BigDecimal.ZERO;
		List<ContratoVendaItem> itens = getTableItens().getFonteDados();
		if (itens != null) {
			for (ContratoVendaItem item : itens) {
				// Items with no total, or with status CANCELADO or EXCLUIDO, are left out. For
				// example items of 100.00 NORMAL, 50.00 CANCELADO and 20.00 NORMAL give 120.00.
				if (item.getValorTotal() != null && !StatusContratoVendaItem.CANCELADO.equals(item.getStatus())
						&& !StatusContratoVendaItem.EXCLUIDO.equals(item.getStatus())) {
					total = total.add(item.getValorTotal());
				}
			}
		}
		getEditValorTotal().setValor(total);
	}

	private void limparCampos() {
		// Reset first, so after any clear (include, save or delete) the next save creates a new
		// item.
		linhaItem = -1;
		getEditServico().setValor((Produto) null);
		getEditQuantidade().setValor(BigDecimal.ONE);
		getEditPrecoUnitario().setValor(BigDecimal.ZERO);
		getEditValorTotalItem().setValor(BigDecimal.ZERO);
		getEditDetalhe().setValor("");
	}
}
