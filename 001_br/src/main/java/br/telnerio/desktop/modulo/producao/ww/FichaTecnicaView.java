/*
 * Builds a form panel for editing a product's production recipe. The first area holds a header
 * form for the recipe product, its standard quantity and production settings, then an item form, a
 * tree table of input products and read-only cost fields, followed by further areas for notes with
 * an image, specifications and fragmentation quantities. Each widget is created lazily by its
 * getter, so every method reaches widgets only through getters, and listener and renderer helpers
 * receive this view so they can call back into it. populaFicha loads a product's saved data into
 * the widgets; carregaItemFichaTecnicaParaAlterar, gravaItem and limpaItem share indexItemAlterado
 * to tell an update from an insert; atualizaCustos sums item costs into the two cost fields.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.domain.pojo.producao.TipoQuantidade;
import br.telnerio.commons.domain.regranegocio.QuantidadeFichaTecnicaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaEspecificacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTreeTable;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Ficha tecnica de um produto: os insumos (em arvore, com os insumos dos insumos), quantidade padrao produzida,
 * unidade e quantidade alternativas, receita, especificacoes, quantidades de fragmentacao e o custo da ficha.
 */
@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class FichaTecnicaView extends UnicoFormPanel {

	// Product fixed by the caller; when non-null the recipe product field is locked to it, and
	// carregarOutraFichaTecnica keeps it instead of clearing the field.
	private final Produto produtoPai;
	// Package-private, like the next few fields, so classes of this package can reach them
	// directly; each is created on the first call of its getter.
	UnicoPromptTextFieldProduto editProdutoFicha;
	UnicoPromptTextFieldProduto editProduto;
	UnicoNumberField editQuantidadePadrao;
	UnicoTreeTable<FichaTecnicaProduto> treeTable;
	boolean exibirSaldoEstoque;
	private UnicoNumberField editQuantidade;
	private UnicoButton botaoIncluirItem;
	private UnicoButton botaoExcluirItem;
	private UnicoButton botaoCarregarOutraFichaTecnica;
	private UnicoAutoCompletionComboBox comboUnidadeMedidaAlternativa;
	private UnicoNumberField editQuantidadeAlternativa;
	private UnicoEnumComboBox<TipoQuantidade> comboTipoQuantidade;
	private UnicoEnumComboBox<TipoQuantidadeProducao> comboTipoQuantidadeProducao;
	private UnicoEnumComboBox<TipoGeracaoProducao> comboGeracaoProducao;
	private UnicoTextArea editReceita;
	private UnicoCheckBox checkRegistraProducaoSubItens;
	private UnicoNumberField editCustoTotal;
	private UnicoNumberField editCustoUnitario;
	private UnicoTable<QuantidadeFichaTecnica> tableFragmentacao;
	private UnicoCadastroLista<FichaTecnicaEspecificacao> cadastroFichaTecnicaEspecificacoes;
	private JLabel labelImagem;
	// Position in the tree table's data list of the item being edited, or -1 when the item form
	// adds a new item; set by carregaItemFichaTecnicaParaAlterar, read by gravaItem and reset by
	// limpaItem.
	private int indexItemAlterado = -1;

	// Lays out the widgets, then, when a product is given, fixes it in the locked recipe product
	// field and loads its recipe and image; with null the form opens empty and the field stays
	// editable.
	public FichaTecnicaView(Produto produtoPai, int modo) {
		this.produtoPai = produtoPai;
		initComponents();
		if (produtoPai != null) {
			// The value must be set before populaFicha, because populaFicha reads the product back
			// from this field rather than from produtoPai.
			getEditProdutoFicha().setValor(produtoPai);
			getEditProdutoFicha().setEnabled(false);
			populaFicha();
			verificaImagemProduto(produtoPai);
		}
	}

	// Adds the widgets in display order: product header, item form, item tree with its include and
	// remove buttons, and cost form; then, after each addNovaTab call, the notes with image, the
	// specifications list and the fragmentation table.
	private void initComponents() {
		UnicoForm formProduto = new UnicoForm("");
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditProdutoFicha(), 20, false, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getEditProdutoFicha().getTextDisplay(), 40, false, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getBotaoCarregarOutraFichaTecnica(), 10, true);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditQuantidadePadrao(), 12, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboTipoQuantidade(), 20, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboTipoQuantidadeProducao(), 20, true);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboUnidadeMedidaAlternativa(), 20, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditQuantidadeAlternativa(), 12, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboGeracaoProducao(), 20, false);
		formProduto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getCheckRegistraProducaoSubItens(), 20, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formProduto, true);

		UnicoForm formItem = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getEditProduto(), 20, false, false);
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 40, false, false);
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getEditQuantidade(), 12, true, false);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formItem, true);

		UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
		panelItens.add(new JScrollPane(getTreeTable()));
		panelItens.addBotao(getBotaoIncluirItem());
		panelItens.addBotao(getBotaoExcluirItem());
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), panelItens, true);

		UnicoForm formCusto = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		formCusto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditCustoTotal(), 15, false);
		formCusto.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditCustoUnitario(), 15, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formCusto, true);

		addNovaTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		UnicoForm formReceita = new UnicoForm("");
		formReceita.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditReceita(), 100, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formReceita, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getLabelImagem(), true);

		addNovaTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getCadastroFichaTecnicaEspecificacoes(), true);

		addNovaTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		UnicoTableBotoesPanel panelFragmentacao = new UnicoTableBotoesPanel();
		panelFragmentacao.setTable(getTableFragmentacao(), 10, 30);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), panelFragmentacao, true);

		setComponentDefault(getEditProdutoFicha());
	}

	// Created once and marked required; its focus listener is built with this view so it can act
	// on the form when focus changes.
	public UnicoPromptTextFieldProduto getEditProdutoFicha() {
		if (editProdutoFicha == null) {
			editProdutoFicha = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			editProdutoFicha.setObrigatorio(true);
			editProdutoFicha.addFocusListener(new FocoProdutoFicha(this));
		}
		return editProdutoFicha;
	}

	// Unlike the recipe product field this one is not marked required, since gravaItem rejects a
	// missing product itself.
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			editProduto.addFocusListener(new FocoProduto(this));
		}
		return editProduto;
	}

	// Starts empty and is reset to zero by limpaItem, which is the state in which carregaItem
	// suggests a quantity of one.
	public UnicoNumberField getEditQuantidade() {
		if (editQuantidade == null) {
			editQuantidade = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editQuantidade;
	}

	public UnicoNumberField getEditQuantidadePadrao() {
		if (editQuantidadePadrao == null) {
			editQuantidadePadrao = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Defaults to one, the same value populaFicha uses when the product's standard
			// quantity is null or zero, so a fresh form divides the unit cost by one.
			editQuantidadePadrao.setValor(BigDecimal.ONE);
			editQuantidadePadrao.addFocusListener(new FocoQuantidadePadrao(this));
		}
		return editQuantidadePadrao;
	}

	public UnicoAutoCompletionComboBox getComboUnidadeMedidaAlternativa() {
		if (comboUnidadeMedidaAlternativa == null) {
			comboUnidadeMedidaAlternativa = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
			comboUnidadeMedidaAlternativa.setRegraNegocio(UnidademedidaRN.getInstance());
		}
		return comboUnidadeMedidaAlternativa;
	}

	public UnicoNumberField getEditQuantidadeAlternativa() {
		if (editQuantidadeAlternativa == null) {
			editQuantidadeAlternativa = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editQuantidadeAlternativa;
	}

	public UnicoEnumComboBox<TipoQuantidade> getComboTipoQuantidade() {
		if (comboTipoQuantidade == null) {
			comboTipoQuantidade = new UnicoEnumComboBox<>(TipoQuantidade.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return comboTipoQuantidade;
	}

	public UnicoEnumComboBox<TipoQuantidadeProducao> getComboTipoQuantidadeProducao() {
		if (comboTipoQuantidadeProducao == null) {
			comboTipoQuantidadeProducao = new UnicoEnumComboBox<>(TipoQuantidadeProducao.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return comboTipoQuantidadeProducao;
	}

	public UnicoEnumComboBox<TipoGeracaoProducao> getComboGeracaoProducao() {
		if (comboGeracaoProducao == null) {
			comboGeracaoProducao = new UnicoEnumComboBox<>(TipoGeracaoProducao.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return comboGeracaoProducao;
	}

	public UnicoTextArea getEditReceita() {
		if (editReceita == null) {
			editReceita = new UnicoTextArea(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editReceita;
	}

	public UnicoCheckBox getCheckRegistraProducaoSubItens() {
		if (checkRegistraProducaoSubItens == null) {
			checkRegistraProducaoSubItens = new UnicoCheckBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Toggling changes which cost each item reports in atualizaCustos (it passes the
			// negated flag), so the tree totals are refreshed at once.
			checkRegistraProducaoSubItens.addItemListener(evento -> getTreeTable().atualizaTotaisView());
		}
		return checkRegistraProducaoSubItens;
	}

	public UnicoNumberField getEditCustoTotal() {
		if (editCustoTotal == null) {
			editCustoTotal = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Read-only for the user; in this class its value is set only by atualizaCustos.
			editCustoTotal.setEnabled(false);
		}
		return editCustoTotal;
	}

	public UnicoNumberField getEditCustoUnitario() {
		if (editCustoUnitario == null) {
			editCustoUnitario = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Read-only like the total; holds the total divided by the standard quantity.
			editCustoUnitario.setEnabled(false);
		}
		return editCustoUnitario;
	}

	public UnicoTreeTable<FichaTecnicaProduto> getTreeTable() {
		if (treeTable == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 300));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 60));
			// The quantity and cost columns get their own renderers, each built with a reference
			// to this view.
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100,
					new RenderizadorQuantidadeFichaTecnica(this)));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100,
					new RenderizadorCustoFichaTecnica(this)));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			// The tree is a TabelaFichaTecnica that also receives this view, and mouse clicks on
			// it go to a CliqueFichaTecnica listener built the same way.
			treeTable = new TabelaFichaTecnica(this, colunas);
			treeTable.addMouseListener(new CliqueFichaTecnica(this));
		}
		return treeTable;
	}

	public UnicoTable<QuantidadeFichaTecnica> getTableFragmentacao() {
		if (tableFragmentacao == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			tableFragmentacao = new UnicoTable<QuantidadeFichaTecnica>(colunas, true);
			// Starts with an empty list so the table has a data source even before any product is
			// loaded.
			tableFragmentacao.setFonteDados(new ArrayList<>());
		}
		return tableFragmentacao;
	}

	public UnicoCadastroLista<FichaTecnicaEspecificacao> getCadastroFichaTecnicaEspecificacoes() {
		if (cadastroFichaTecnicaEspecificacoes == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 200));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 400));
			cadastroFichaTecnicaEspecificacoes = new UnicoCadastroLista<>(FichaTecnicaEspecificacao.class, colunas);
		}
		return cadastroFichaTecnicaEspecificacoes;
	}

	private JLabel getLabelImagem() {
		if (labelImagem == null) {
			labelImagem = new JLabel();
		}
		return labelImagem;
	}

	public UnicoButton getBotaoIncluirItem() {
		if (botaoIncluirItem == null) {
			botaoIncluirItem = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			// Validation errors thrown by gravaItem are shown through the shared error handler
			// instead of escaping the Swing listener.
			botaoIncluirItem.addActionListener(evento -> {
				try {
					gravaItem();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoIncluirItem;
	}

	public UnicoButton getBotaoExcluirItem() {
		if (botaoExcluirItem == null) {
			botaoExcluirItem = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirItem.addActionListener(evento -> {
				// Lets the tree table remove its item, then clears the form, which also resets
				// indexItemAlterado so a following include appends instead of writing to a
				// position that may have shifted.
				getTreeTable().removeItem();
				limpaItem();
			});
		}
		return botaoExcluirItem;
	}

	public UnicoButton getBotaoCarregarOutraFichaTecnica() {
		if (botaoCarregarOutraFichaTecnica == null) {
			botaoCarregarOutraFichaTecnica = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.PESQUISAR);
			botaoCarregarOutraFichaTecnica.addActionListener(evento -> carregarOutraFichaTecnica());
		}
		return botaoCarregarOutraFichaTecnica;
	}

	// Queries the feature manager on every call rather than caching the answer in this view.
	boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	/* limpa a ficha para escolher outro produto */
	private void carregarOutraFichaTecnica() {
		// A product fixed through the constructor is kept; only a view opened without one clears
		// and re-enables the product field.
		if (produtoPai == null) {
			getEditProdutoFicha().setValor((Produto) null);
			getEditProdutoFicha().setEnabled(true);
		}
		// Each list gets a fresh empty list rather than null, so later reads of the data sources,
		// such as the cost sum below, see empty data.
		getTreeTable().setFonteDados(new ArrayList<>());
		getTableFragmentacao().setFonteDados(new ArrayList<>());
		getCadastroFichaTecnicaEspecificacoes().getTable().setFonteDados(new ArrayList<>());
		getEditReceita().setValor(null);
		// Header values go back to their defaults: standard quantity one, alternative quantity
		// zero, no alternative unit and no image.
		getEditQuantidadePadrao().setValor(BigDecimal.ONE);
		getEditQuantidadeAlternativa().setValor(BigDecimal.ZERO);
		getComboUnidadeMedidaAlternativa().setValor(null);
		getLabelImagem().setIcon(null);
		limpaItem();
		// With the tree now empty this sets both cost fields to zero: the sum is zero, and zero
		// divided by the standard quantity of one stays zero.
		calculaCustoTotalFicha(getTreeTable().getFonteDados());
		getEditProdutoFicha().requestFocus();
	}

	/* carrega a ficha gravada do produto escolhido */
	void populaFicha() {
		Produto produto = getEditProdutoFicha().getValor();
		// Without a product nothing is loaded and the form keeps what it shows.
		if (produto == null) {
			return;
		}
		// A failure loading the items is shown to the user but does not stop the method, so the
		// header fields and the other tables are still filled.
		try {
			List<FichaTecnicaProduto> itens = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProdutoComFilhos(
					Contexto.getInstance().getSessao(), produto.getId(), 0, false, false, 1, null);
			// A null result becomes an empty list so the tree is never given a null source.
			getTreeTable().setFonteDados(itens != null ? itens : new ArrayList<>());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		// A null or zero standard quantity shows as one; a product saved with 0 opens with 1,
		// keeping the unit cost division defined.
		getEditQuantidadePadrao().setValor(Util.bigDecimalNullOrZero(produto.getQuantidadePadrao()) ? BigDecimal.ONE : produto.getQuantidadePadrao());
		getComboUnidadeMedidaAlternativa().setValor(produto.getIdUnidadeMedidaAlternativa());
		getEditQuantidadeAlternativa().setValor(produto.getQuantidadeAlternativa());
		getComboTipoQuantidade().setValor(produto.getTipoQuantidade());
		getComboTipoQuantidadeProducao().setValor(produto.getTipoQuantidadeProducao());
		getComboGeracaoProducao().setValor(produto.getTipoGeracaoProducao());
		getEditReceita().setValor(produto.getReceitaFichaTecnica());
		getCheckRegistraProducaoSubItens().setSelected(produto.isRegistraProducaoSubItens());
		// Fragmentation quantities are looked up by the product's id together with its own unit of
		// measure.
		List<QuantidadeFichaTecnica> fragmentacao = QuantidadeFichaTecnicaCommonRN.getInstance().buscaListaPorIdProduto(produto.getId(),
				produto.getIdUnidadeMedida());
		getTableFragmentacao().setFonteDados(fragmentacao != null ? fragmentacao : new ArrayList<>());
		List<FichaTecnicaEspecificacao> especificacoes = FichaTecnicaEspecificacaoRN.getInstance().buscaListaPorIdProduto(produto.getId());
		getCadastroFichaTecnicaEspecificacoes().getTable().setFonteDados(especificacoes != null ? especificacoes : new ArrayList<>());
		// Totals are refreshed last, once the sub-item checkbox and the standard quantity hold
		// this product's values.
		getTreeTable().atualizaTotaisView();
	}

	/* mostra a imagem do produto, quando houver */
	void verificaImagemProduto(Produto produto) {
		String caminho = produto != null ? produto.getCaminhoImagem() : null;
		// The image is shown only for a non-empty path that exists on disk; otherwise any previous
		// icon is removed, so switching products never leaves a stale image.
		if (!Util.stringNullOrEmpty(caminho) && new File(caminho).exists()) {
			getLabelImagem().setIcon(new ImageIcon(caminho));
		} else {
			getLabelImagem().setIcon(null);
		}
	}

	/* ao escolher o insumo, sugere a quantidade */
	void carregaItem(Produto produto) {
		// Suggests one only when the quantity is null or zero, so a quantity already typed is
		// kept; a null product changes nothing.
		if (produto != null && Util.bigDecimalNullOrZero(getEditQuantidade().getValor())) {
			getEditQuantidade().setValor(BigDecimal.ONE);
		}
	}

	/* leva o insumo da linha selecionada (primeiro nivel) para os campos de edicao */
	void carregaItemFichaTecnicaParaAlterar() {
		int linha = getTreeTable().getSelectedRow();
		FichaTecnicaProduto item = getTreeTable().getObjeto(linha);
		// Nothing happens when no item is at the selected row or the item's nivel is above 1, so
		// only first-level items reach the edit fields.
		if (item == null || item.getNivel() > 1) {
			return;
		}
		// The position comes from the data list, not the visible row, so gravaItem can replace
		// that entry; indexOf gives the first equal entry, or -1 if absent, in which case the next
		// include appends.
		indexItemAlterado = getTreeTable().getFonteDados().indexOf(item);
		// Uses the loaded product object when present, otherwise hands the field the item's
		// product id.
		getEditProduto().setValor(item.getProduto() != null ? item.getProduto() : item.getIdProduto());
		getEditQuantidade().setValor(item.getQuantidade());
		getEditQuantidade().requestFocus();
	}

	private void gravaItem() throws UnicoMensagemUsuarioException {
		Produto produto = getEditProduto().getValor();
		BigDecimal quantidade = getEditQuantidade().getValor();
		// Rejects a missing product and a quantity that is null, zero or negative: 0 fails the
		// null-or-zero check and -2 fails the sign check.
		if (produto == null || Util.bigDecimalNullOrZero(quantidade) || quantidade.signum() < 0) {
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		// A new item is built even when editing; it is always first-level and takes the product's
		// own unit of measure.
		FichaTecnicaProduto item = new FichaTecnicaProduto();
		item.setIdProduto(produto.getId());
		item.setProduto(produto);
		item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		item.setQuantidade(quantidade);
		item.setNivel(1);
		// indexItemAlterado chooses the path: 3 replaces the entry at position 3, while -1 appends
		// a new item.
		if (indexItemAlterado > -1) {
			getTreeTable().updateItem(item, indexItemAlterado);
		} else {
			getTreeTable().addItem(item);
		}
		// Clearing the form before the totals refresh also ends edit mode, so the next include
		// appends.
		limpaItem();
		getTreeTable().atualizaTotaisView();
	}

	private void limpaItem() {
		// Resetting the index ends any pending edit; both gravaItem and the remove button rely on
		// this.
		indexItemAlterado = -1;
		getEditProduto().setValor((Produto) null);
		getEditQuantidade().setValor(BigDecimal.ZERO);
	}

	/* custo da ficha pelo custo dos insumos; o unitario divide pela quantidade padrao */
	void calculaCustoTotalFicha(List<FichaTecnicaProduto> itens) {
		// Same sum as atualizarCamposTotalGestao, with the gestao flag passed as false to each
		// item.
		atualizaCustos(itens, false);
	}

	/* com a gestao de custo e preco o custo dos insumos vem do custo gerencial */
	void atualizarCamposTotalGestao(List<FichaTecnicaProduto> itens) {
		atualizaCustos(itens, true);
	}

	private void atualizaCustos(List<FichaTecnicaProduto> itens, boolean gestaoCusto) {
		// Starts at zero, so a null or empty list yields a total of zero.
		BigDecimal custoTotal = BigDecimal.ZERO;
		if (itens != null) {
			// The checkbox is read once for the whole loop; each item gets its negation, so a
			// ticked box asks items for their cost with that flag false.
			boolean subItens = getCheckRegistraProducaoSubItens().isSelected();
			for (FichaTecnicaProduto item : itens) {
				BigDecimal custo = item.getCustoTotal(!subItens, gestaoCusto);
				// Items that report no cost are skipped rather than breaking the sum.
				if (custo != null) {
					custoTotal = custoTotal.add(custo);
				}
			}
		}
		getEditCustoTotal().setValor(custoTotal);
		BigDecimal quantidadePadrao = getEditQuantidadePadrao().getValor();
		// Unit cost is total over standard quantity at six decimals, half-even: total 10 and
		// quantity 3 give 3.333333. A null or zero quantity shows the total itself, avoiding a
		// division by zero.
		getEditCustoUnitario().setValor(Util.bigDecimalNullOrZero(quantidadePadrao) ? custoTotal
				: custoTotal.divide(quantidadePadrao, 6, RoundingMode.HALF_EVEN));
	}
}
