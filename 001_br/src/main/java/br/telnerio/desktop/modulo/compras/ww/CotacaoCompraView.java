/*
 * Edits a purchase quotation with a header form, a products table and a suppliers table. Each
 * table is fed by an entry row whose include button either appends a new row or, after a row was
 * loaded for change, rewrites that row in place. indiceProdutoAlterado and
 * indiceFornecedorAlterado hold the model row under change, or -1 for a new row. Each successful
 * include resets them to -1. Suppliers are added one at a time or a whole supplier group at once,
 * and suppliers already listed are skipped.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.StatusTomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.GrupoFornecedorRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CotacaoCompraView extends UnicoFormPanel<CotacaoCompra> {

	private static final long serialVersionUID = 1L;

	private UnicoNumberField txtCodigo;
	private UnicoTextField editDescricao;
	private UnicoDateTimeField validade;
	private UnicoAutoCompletionComboBox comboCondicaoPagamento;
	private UnicoTextField editObservacao;

	private UnicoPromptTextFieldProduto editProduto;
	private UnicoNumberField editQuantidade;
	private UnicoButton botaoOkProduto;
	private UnicoButton botaoDetalhes;
	private UnicoTable<ProdutoCotacao> tableProdutoCotacao;

	private UnicoAutoCompletionComboBox editFornecedor;
	UnicoAutoCompletionComboBox comboGrupoFornecedor;
	UnicoTextField editEmailFornecedor;
	private UnicoTextField editCelularFornecedor;
	private UnicoButton botaoOkFornecedor;
	private UnicoTable<TomadaPreco> tableFornecedorTomadaPreco;

	/**
	 * True when the branch list has more than one entry. It is fixed for the life of the view.
	 */
	final boolean isTrabalhaComFilial;

	/** The quotation as it was loaded (to undo unsaved changes) and the one created by this screen. */
	CotacaoCompra cotacaoCompraOriginal;
	CotacaoCompra cotacaoCompraControle;

	/**
	 * Model index (after getSortedRowAt) of the product row loaded by carregaProdutoAlteracao, or
	 * -1 when the entry row creates a new product. gravaProduto resets it after storing.
	 */
	private int indiceProdutoAlterado = -1;
	/**
	 * Same rule for the supplier table: the model index of the row being changed, or -1.
	 * gravaFornecedor resets it whenever it stores something.
	 */
	private int indiceFornecedorAlterado = -1;

	public CotacaoCompraView() {
		// Must be assigned before initComponents, because getTableProdutoCotacao reads it to
		// decide on the branch column.
		isTrabalhaComFilial = FilialRN.getInstance().getTodasFiliaisApenasCodigoNome().size() > 1;
		initComponents();
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("codigo", "Código", getTxtCodigo(), 12, false);
		form.addFormComponente("descricao", "Descrição", getEditDescricao(), 50, false);
		form.addFormComponente("validade", "Validade", getValidade(), 18, true);
		form.addFormComponente("idCondicaoPagamento", "Condição de pagamento", getComboCondicaoPagamento(), 40, false);
		form.addFormComponente("observacao", "Observação", getEditObservacao(), 60, true);
		add("", form, true);

		UnicoForm formProduto = new UnicoForm("Produtos");
		formProduto.addFormComponente("", "Produto", getEditProduto(), 15, false, false);
		formProduto.addFormComponente("", "", getEditProduto().getTextDisplay(), 40, false, false);
		formProduto.addFormComponente("", "Quantidade", getEditQuantidade(), 12, false, false);
		formProduto.addFormComponente("", null, getBotaoOkProduto(), 6, false, false);
		formProduto.addFormComponente("", null, getBotaoDetalhes(), 6, false, true);
		add("", formProduto, true);
		UnicoTableBotoesPanel panelProdutos = new UnicoTableBotoesPanel();
		panelProdutos.setTable(getTableProdutoCotacao());
		add("", panelProdutos, true);

		UnicoForm formFornecedor = new UnicoForm("Fornecedores");
		formFornecedor.addFormComponente("", "Grupo de fornecedores", getComboGrupoFornecedor(), 25, false, false);
		formFornecedor.addFormComponente("", "Fornecedor", getEditFornecedor(), 35, false, false);
		formFornecedor.addFormComponente("", "E-mail", getEditEmailFornecedor(), 30, false, false);
		formFornecedor.addFormComponente("", "Celular", getEditCelularFornecedor(), 15, false, false);
		formFornecedor.addFormComponente("", null, getBotaoOkFornecedor(), 6, false, true);
		add("", formFornecedor, true);
		UnicoTableBotoesPanel panelFornecedores = new UnicoTableBotoesPanel();
		panelFornecedores.setTable(getTableFornecedorTomadaPreco());
		add("", panelFornecedores, true);
	}

	public UnicoNumberField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoNumberField("Código");
			txtCodigo.setEnabled(false);
		}
		return txtCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField("Descrição");
		}
		return editDescricao;
	}

	public UnicoDateTimeField getValidade() {
		if (validade == null) {
			validade = new UnicoDateTimeField("Validade");
		}
		return validade;
	}

	public UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
		if (comboCondicaoPagamento == null) {
			comboCondicaoPagamento = new UnicoAutoCompletionComboBox("Condição de pagamento", null);
			// The options load lazily through the listener and are limited to payment conditions
			// of purchase scope for the current session.
			comboCondicaoPagamento.setCarregarComboboxListener(() -> new UnicoComboboxControler(CondicaoPagamentoRN.getInstance()
					.getSelectCombo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.COMPRA)));
		}
		return comboCondicaoPagamento;
	}

	public UnicoTextField getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextField("Observação");
		}
		return editObservacao;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	public UnicoNumberField getEditQuantidade() {
		if (editQuantidade == null) {
			editQuantidade = new UnicoNumberField("Quantidade");
		}
		return editQuantidade;
	}

	public UnicoButton getBotaoOkProduto() {
		if (botaoOkProduto == null) {
			botaoOkProduto = new UnicoButton("Incluir produto", IconesFactory.Botoes.INCLUIR);
			botaoOkProduto.addActionListener(e -> gravaProduto());
		}
		return botaoOkProduto;
	}

	public UnicoButton getBotaoDetalhes() {
		if (botaoDetalhes == null) {
			botaoDetalhes = new UnicoButton("Detalhes", IconesFactory.Botoes.DETALHAR);
			botaoDetalhes.setVisible(false);
		}
		return botaoDetalhes;
	}

	public UnicoTable<ProdutoCotacao> getTableProdutoCotacao() {
		if (tableProdutoCotacao == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			// The branch column exists only with more than one branch, so every later column
			// shifts by one position between the two cases.
			if (isTrabalhaComFilial) {
				colunas.add(new UnicoTableModelTwoColuna("codigoFilial", "Filial", 8));
			}
			colunas.add(new UnicoTableModelTwoColuna("codigo", "Código", 12));
			colunas.add(new UnicoTableModelTwoColuna("nomeProduto", "Produto", 40));
			colunas.add(new UnicoTableModelTwoColuna("descricaoVariacao", "Variação", 15));
			colunas.add(new UnicoTableModelTwoColuna("unidadeMedida", "Unidade", 8));
			colunas.add(new UnicoTableModelTwoColuna("quantidade", "Quantidade", 12));
			tableProdutoCotacao = new CotacaoCompraView$2(this, colunas);
			// Starts with an empty ArrayList so gravaProduto can add to getFonteDados before any
			// quotation is set.
			tableProdutoCotacao.setFonteDados(new ArrayList<>());
			tableProdutoCotacao.addMouseListener(new CotacaoCompraView$3(this));
		}
		return tableProdutoCotacao;
	}

	public UnicoAutoCompletionComboBox getComboGrupoFornecedor() {
		if (comboGrupoFornecedor == null) {
			comboGrupoFornecedor = new UnicoAutoCompletionComboBox("Grupo de fornecedores", null);
			comboGrupoFornecedor.setCarregarComboboxListener(() -> GrupoFornecedorRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
			comboGrupoFornecedor.addFocusListener(new CotacaoCompraView$5(this));
		}
		return comboGrupoFornecedor;
	}

	public UnicoAutoCompletionComboBox getEditFornecedor() {
		if (editFornecedor == null) {
			editFornecedor = new UnicoAutoCompletionComboBox("Fornecedor", null);
			editFornecedor.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FORNECEDOR));
			editFornecedor.addActionListener(e -> {
				// Suggests the supplier's e-mail and mobile
				Entidade fornecedor = Util.longNullOuZero(editFornecedor.getValorLong()) ? null
						: EntidadeRN.getInstance().buscarPorId(editFornecedor.getValorLong());
				// With no supplier chosen (null or zero id), the contact fields keep what they
				// had, so typed values are not wiped.
				if (fornecedor != null) {
					getEditEmailFornecedor().setValor(fornecedor.getEmail());
					getEditCelularFornecedor().setValor(fornecedor.getCelular());
				}
			});
		}
		return editFornecedor;
	}

	public UnicoTextField getEditEmailFornecedor() {
		if (editEmailFornecedor == null) {
			editEmailFornecedor = new UnicoTextField("E-mail");
			editEmailFornecedor.addFocusListener(new CotacaoCompraView$1(this));
		}
		return editEmailFornecedor;
	}

	public UnicoTextField getEditCelularFornecedor() {
		if (editCelularFornecedor == null) {
			editCelularFornecedor = new UnicoTextField("Celular");
		}
		return editCelularFornecedor;
	}

	public UnicoButton getBotaoOkFornecedor() {
		if (botaoOkFornecedor == null) {
			botaoOkFornecedor = new UnicoButton("Incluir fornecedor", IconesFactory.Botoes.INCLUIR);
			botaoOkFornecedor.addActionListener(e -> gravaFornecedor());
		}
		return botaoOkFornecedor;
	}

	public UnicoTable<TomadaPreco> getTableFornecedorTomadaPreco() {
		if (tableFornecedorTomadaPreco == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("codigoFornecedor", "Código", 10));
			colunas.add(new UnicoTableModelTwoColuna("nomeFornecedor", "Fornecedor", 40));
			colunas.add(new UnicoTableModelTwoColuna("emailFornecedor", "E-mail", 30));
			colunas.add(new UnicoTableModelTwoColuna("celularFornecedor", "Celular", 15));
			tableFornecedorTomadaPreco = new UnicoTable<>(colunas);
			tableFornecedorTomadaPreco.setFonteDados(new ArrayList<>());
			tableFornecedorTomadaPreco.addMouseListener(new CotacaoCompraView$4(this));
		}
		return tableFornecedorTomadaPreco;
	}

	public void setProdutos(List<ProdutoCotacao> produtos) {
		getTableProdutoCotacao().setFonteDados(produtos);
		getTableProdutoCotacao().fireTableDataChanged();
	}

	public void setFornecedores(List<TomadaPreco> fornecedores) {
		getTableFornecedorTomadaPreco().setFonteDados(fornecedores);
		getTableFornecedorTomadaPreco().fireTableDataChanged();
	}

	@Override
	public void setObjeto(CotacaoCompra objetoPojo) {
		super.setObjeto(objetoPojo);
		// Only the first non-null quotation with a non-zero id is remembered. Later calls, a null
		// quotation, or one with a null or zero id leave cotacaoCompraOriginal as it is.
		if (cotacaoCompraOriginal == null && objetoPojo != null && !Util.longNullOuZero(objetoPojo.getId())) {
			cotacaoCompraOriginal = objetoPojo;
		}
	}

	/** The details button is only offered for a selected product that already has quotes. */
	void exibeBotaoDetalhes() {
		int linha = getTableProdutoCotacao().getSelectedRow();
		boolean exibir = false;
		if (linha >= 0) {
			// getSelectedRow gives a view index. getSortedRowAt maps it to the model index so the
			// right item is read when the table is sorted; for example, in a sorted table view row
			// 0 may be model row 4.
			ProdutoCotacao produto = getTableProdutoCotacao().getFonteDados().get(getTableProdutoCotacao().getSortedRowAt(linha));
			// A null list and an empty list both hide the button.
			exibir = !Util.listNullOrEmpty(produto.getTomadaPrecoItens());
		}
		getBotaoDetalhes().setVisible(exibir);
	}

	/** Brings the selected product back to the fields to change its quantity. */
	void carregaProdutoAlteracao() {
		int linha = getTableProdutoCotacao().getSelectedRow();
		// With no selection, the entry fields and the change index stay untouched.
		if (linha < 0) {
			return;
		}
		// The model index is kept rather than the view row, so the later write in gravaProduto
		// targets the same item even if the table is sorted in between.
		indiceProdutoAlterado = getTableProdutoCotacao().getSortedRowAt(linha);
		ProdutoCotacao produto = getTableProdutoCotacao().getFonteDados().get(indiceProdutoAlterado);
		getEditProduto().setValor(produto.getIdProduto());
		getEditQuantidade().setValor(produto.getQuantidade());
		getEditQuantidade().requestFocus();
	}

	/** Brings the selected supplier back to the fields to change its contact. */
	void carregaFornecedorAlteracao() {
		int linha = getTableFornecedorTomadaPreco().getSelectedRow();
		if (linha < 0) {
			return;
		}
		indiceFornecedorAlterado = getTableFornecedorTomadaPreco().getSortedRowAt(linha);
		TomadaPreco tomadaPreco = getTableFornecedorTomadaPreco().getFonteDados().get(indiceFornecedorAlterado);
		getEditFornecedor().setValor(tomadaPreco.getIdFornecedor());
		getEditEmailFornecedor().setValor(tomadaPreco.getEmailFornecedor());
		getEditCelularFornecedor().setValor(tomadaPreco.getCelularFornecedor());
		// Focus goes to the e-mail field, because in change mode gravaFornecedor only rewrites the
		// e-mail and mobile of the row.
		getEditEmailFornecedor().requestFocus();
	}

	private void gravaProduto() {
		Produto produto = getEditProduto().getValor();
		BigDecimal quantidade = getEditQuantidade().getValor();
		// Nothing is stored without a product and a positive quantity. A quantity of 0 or -1
		// returns early, and the entry fields and any change index stay as they are.
		if (produto == null || quantidade == null || quantidade.signum() <= 0) {
			return;
		}
		List<ProdutoCotacao> produtos = getTableProdutoCotacao().getFonteDados();
		// In change mode the existing item is rewritten in place and not appended again. Otherwise
		// a fresh item is built and appended below.
		ProdutoCotacao item = indiceProdutoAlterado >= 0 ? produtos.get(indiceProdutoAlterado) : new ProdutoCotacao();
		item.setIdProduto(produto.getId());
		item.setCodigo(produto.getCodigo());
		item.setNomeProduto(produto.getNome());
		item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		// The branch is always the current context branch, also when an existing item is changed.
		item.setIdFilial(Contexto.getInstance().getFilial().getId());
		item.setQuantidade(quantidade);
		if (indiceProdutoAlterado < 0) {
			produtos.add(item);
		}
		// Reset so the next include creates a new row. The fields are then cleared and focus
		// returns to the product.
		indiceProdutoAlterado = -1;
		getTableProdutoCotacao().fireTableDataChanged();
		getEditProduto().setValor(null);
		getEditQuantidade().setValor(null);
		getEditProduto().requestFocus();
	}

	private void gravaFornecedor() {
		List<TomadaPreco> tomadas = getTableFornecedorTomadaPreco().getFonteDados();
		// A chosen group takes precedence over a single supplier. With neither chosen, nothing
		// changes and the change index is kept.
		if (!Util.longNullOuZero(getComboGrupoFornecedor().getValorLong())) {
			// Every supplier of the group not yet in the quotation
			for (Entidade fornecedor : EntidadeRN.getInstance().buscarFornecedoresDoGrupoDeFornecedor(getComboGrupoFornecedor().getValorLong())) {
				// The duplicate check compares supplier ids, so adding the same group twice adds
				// nothing the second time. New rows take e-mail and mobile from the supplier
				// record, not from the entry fields.
				if (tomadas.stream().noneMatch(t -> fornecedor.getId().equals(t.getIdFornecedor()))) {
					tomadas.add(novaTomadaPreco(fornecedor, fornecedor.getEmail(), fornecedor.getCelular()));
				}
			}
			// Only the group combo is cleared here. The shared reset below clears the supplier and
			// contact fields.
			getComboGrupoFornecedor().setValor(null);
		} else if (!Util.longNullOuZero(getEditFornecedor().getValorLong())) {
			Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(getEditFornecedor().getValorLong());
			// In change mode only the contact data of the loaded row is rewritten. The supplier on
			// that row stays the same even if the combo now holds another one.
			if (indiceFornecedorAlterado >= 0) {
				TomadaPreco tomada = tomadas.get(indiceFornecedorAlterado);
				tomada.setEmailFornecedor(getEditEmailFornecedor().getValorString());
				tomada.setCelularFornecedor(getEditCelularFornecedor().getValorString());
			} else if (tomadas.stream().noneMatch(t -> fornecedor.getId().equals(t.getIdFornecedor()))) {
				tomadas.add(novaTomadaPreco(fornecedor, getEditEmailFornecedor().getValorString(), getEditCelularFornecedor().getValorString()));
			}
		} else {
			return;
		}
		indiceFornecedorAlterado = -1;
		getTableFornecedorTomadaPreco().fireTableDataChanged();
		getEditFornecedor().setValor(null);
		getEditEmailFornecedor().setValor(null);
		getEditCelularFornecedor().setValor(null);
	}

	private TomadaPreco novaTomadaPreco(Entidade fornecedor, String email, String celular) {
		TomadaPreco tomada = new TomadaPreco();
		tomada.setIdFornecedor(fornecedor.getId());
		tomada.setCodigoFornecedor(fornecedor.getCodigo());
		tomada.setNomeFornecedor(fornecedor.getNome());
		tomada.setEmailFornecedor(email);
		tomada.setCelularFornecedor(celular);
		// Every new row starts as NAO_PREENCHIDO, whichever path adds it.
		tomada.setStatusTomadaPreco(StatusTomadaPreco.NAO_PREENCHIDO);
		return tomada;
	}
}
