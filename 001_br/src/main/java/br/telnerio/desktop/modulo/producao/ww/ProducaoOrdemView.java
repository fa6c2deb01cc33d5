/*
 * Builds the production-order screen: a header form, a table of operations and five detail tables
 * (inputs, machines, labour, indicators, attachments) for whichever operation is selected.
 * Selecting an operation row clears the detail tables and refills them from that operation's own
 * lists. Changing the order's product empties the operation table and queues the operations that
 * already have a stored id in listaOperacaoExcluir. The edit methods open an input dialog on the
 * selected detail row, write the value back and refresh that table. Every component is built
 * lazily by its getter, and the constructor calls each getter once to lay out the panel.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoAnexo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoMaquina;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Cadastro da ordem de producao: produto, quantidade, datas e as operacoes com seus insumos,
 * maquinas, mao de obra, indicadores e anexos.
 */
public class ProducaoOrdemView extends UnicoFormPanel<ProducaoOrdem> {

	UnicoPromptTextFieldProduto txtProduto;
	UnicoNumberField txtQuantidade;
	UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
	UnicoPromptTextFieldProduto txtOperacaoProduzido;
	boolean isSaldoEstoque;

	private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaOperacao;
	private UnicoDateField txtDataEmissao;
	private UnicoDateField txtDataNecessidade;
	private UnicoCheckBox chkLote;
	private UnicoTable<ProducaoOrdemOperacao> tabelaOperacao;
	private ProducaoOrdemViewInsumoTable tabelaInsumo;
	private UnicoTable<ProducaoOrdemOperacaoMaquina> tabelaMaquina;
	private UnicoTable<ProducaoOrdemOperacaoFuncao> tabelaMaoObra;
	private UnicoTable<ProducaoOrdemOperacaoIndicador> tabelaIndicador;
	private UnicoTable<ProducaoOrdemOperacaoAnexo> tabelaAnexo;
	/**
	 * Operations removed from the table that already have an id. It only grows, through
	 * carregaOperacao. Operations that were never stored are simply dropped and never reach this
	 * list.
	 */
	private final List<ProducaoOrdemOperacao> listaOperacaoExcluir = new ArrayList<>();

	/**
	 * Each getter call here creates its component and attaches its listeners on first use. By the
	 * time the panel is shown, the product, quantity, unit and operation-product fields already
	 * have their focus adapters, and the tables have their mouse and selection listeners.
	 */
	public ProducaoOrdemView() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getTxtProduto(), 50, false);
		form.addFormComponente("", "", getComboUnidadeMedida(), 15, false);
		form.addFormComponente("", "", getTxtQuantidade(), 15, true);
		form.addFormComponente("", "", getTxtDataEmissao(), 13, false);
		form.addFormComponente("", "", getTxtDataNecessidade(), 13, false);
		form.addFormComponente("", "", getChkLote(), 15, true);
		form.addFormComponente("", "", getTxtOperacaoProduzido(), 50, false);
		form.addFormComponente("", "", getComboUnidadeMedidaOperacao(), 15, true);
		this.add("", form, true);
		this.add("", getTabelaOperacao(), true);
		this.add("", getTabelaInsumo(), true);
		this.add("", getTabelaMaquina(), true);
		this.add("", getTabelaMaoObra(), true);
		this.add("", getTabelaIndicador(), true);
		this.add("", getTabelaAnexo(), true);
	}

	// ------------------------------------------------------------ operacoes

	public List<ProducaoOrdemOperacao> getListaOperacao() {
		// The copy is a new list, so adding or removing elements in the returned list leaves the
		// operation table's rows unchanged.
		return new ArrayList<>(getTabelaOperacao().getFonteDados());
	}

	public List<ProducaoOrdemOperacao> getListaOperacaoExcluir() {
		// A copy for the same reason: callers can read the pending deletions but cannot add to or
		// remove from the queue held by the view.
		return new ArrayList<>(listaOperacaoExcluir);
	}

	/** Producao em lote: cada operacao respeita o lote minimo de producao. */
	public boolean isLote() {
		return getChkLote().isSelected();
	}

	/** Ao trocar o produto, as operacoes da ordem anterior deixam de valer. */
	public void carregaOperacao(boolean mudouProdutoSelecionado) throws UnicoMensagemUsuarioException {
		// If the same product was only re-confirmed, the current operations and their detail
		// tables are kept as they are.
		if (!mudouProdutoSelecionado) {
			return;
		}
		for (ProducaoOrdemOperacao operacao : getTabelaOperacao().getFonteDados()) {
			// Only operations with a non-null, non-zero id are queued. For example, with rows
			// whose ids are 7 and null, only the row with id 7 goes into listaOperacaoExcluir, and
			// the unsaved row is discarded.
			if (!Util.longNullOuZero(operacao.getId())) {
				listaOperacaoExcluir.add(operacao);
			}
		}
		getTabelaOperacao().setFonteDados(new ArrayList<>());
		// Once the operations are gone, no row is selected, so the detail tables and the
		// operation-product field are emptied here to stop them showing the removed operation.
		limpaCampos();
	}

	/** Carrega as embalagens do produto da ordem. */
	public void carregaEmbalagemUnidadeMedida(boolean mudouProdutoSelecionado) {
		Produto produto = getTxtProduto().getValor();
		// With no product, the combo is reset whatever the flag says. With the same product, it is
		// left alone, so the package the user picked is not reset just because the field lost
		// focus again.
		if (produto == null) {
			getComboUnidadeMedida().setIdProduto(null, null);
		} else if (mudouProdutoSelecionado) {
			getComboUnidadeMedida().setIdProduto(produto.getId(), null);
		}
	}

	/** Carrega as embalagens do produto produzido na operacao selecionada. */
	public void carregaOperacaoEmbalagemUnidadeMedida(boolean mudouProdutoSelecionado) {
		Produto produto = getTxtOperacaoProduzido().getValor();
		// Same rule as carregaEmbalagemUnidadeMedida, but driven by the operation's produced
		// product and feeding the operation's unit combo.
		if (produto == null) {
			getComboUnidadeMedidaOperacao().setIdProduto(null, null);
		} else if (mudouProdutoSelecionado) {
			getComboUnidadeMedidaOperacao().setIdProduto(produto.getId(), null);
		}
	}

	/** Limpa as listas da operacao mostrada. */
	public void limpaCampos() {
		// Shared by carregaOperacao and mostraOperacaoSelecionada. Each table gets a fresh empty
		// list instead of having its current list cleared, so the lists previously shown are not
		// emptied through the table.
		getTabelaInsumo().setFonteDados(new ArrayList<>());
		getTabelaMaquina().setFonteDados(new ArrayList<>());
		getTabelaMaoObra().setFonteDados(new ArrayList<>());
		getTabelaIndicador().setFonteDados(new ArrayList<>());
		getTabelaAnexo().setFonteDados(new ArrayList<>());
		getTxtOperacaoProduzido().setValor(null);
	}

	/** Mostra as listas da operacao selecionada. */
	private void mostraOperacaoSelecionada() {
		ProducaoOrdemOperacao operacao = getTabelaOperacao().getObjetoSelecionado();
		// Clearing first means a null selection, for example after the operation table is emptied,
		// ends with blank detail tables, and rows from the previous operation never linger.
		limpaCampos();
		if (operacao == null) {
			return;
		}
		// The operation's own list is passed when it is non-null; lista substitutes an empty list
		// for a null one so the table always gets a list.
		getTabelaInsumo().setFonteDados(lista(operacao.getListaInsumo()));
		getTabelaMaquina().setFonteDados(lista(operacao.getListaMaquina()));
		getTabelaMaoObra().setFonteDados(lista(operacao.getListaMaoObra()));
		getTabelaIndicador().setFonteDados(lista(operacao.getListaIndicador()));
		getTabelaAnexo().setFonteDados(lista(operacao.getListaArquivo()));
	}

	/**
	 * Returns the same list object when it is non-null and a new empty ArrayList only for null, so
	 * only the null case creates a list.
	 */
	private static <T> List<T> lista(List<T> itens) {
		return itens == null ? new ArrayList<>() : itens;
	}

	// ------------------------------------------------------------ alteracoes por duplo clique

	public void alteraInsumo() {
		// The reader and writer references tell alteraValor which BigDecimal property to edit; for
		// an input this is the quantity, for machines and labour the standard time.
		alteraValor(getTabelaInsumo(), ProducaoOrdemOperacaoInsumo::getQuantidade, ProducaoOrdemOperacaoInsumo::setQuantidade);
	}

	public void alteraMaquina() {
		alteraValor(getTabelaMaquina(), ProducaoOrdemOperacaoMaquina::getTempoPadrao, ProducaoOrdemOperacaoMaquina::setTempoPadrao);
	}

	public void alteraMaoObra() {
		alteraValor(getTabelaMaoObra(), ProducaoOrdemOperacaoFuncao::getTempoPadrao, ProducaoOrdemOperacaoFuncao::setTempoPadrao);
	}

	public void alteraIndicador() {
		ProducaoOrdemOperacaoIndicador indicador = getTabelaIndicador().getObjetoSelecionado();
		if (indicador == null) {
			return;
		}
		// A null result means the dialog was cancelled and the description is kept. Any other
		// string, including a blank one, replaces it, and only then is the table refreshed.
		String descricao = MensagemSistema.showInputDialog("", indicador.getDescricaoIndicador());
		if (descricao != null) {
			indicador.setDescricaoIndicador(descricao);
			getTabelaIndicador().fireTableDataChanged();
		}
	}

	public void alteraAnexoArquivo() {
		ProducaoOrdemOperacaoAnexo anexo = getTabelaAnexo().getObjetoSelecionado();
		if (anexo == null) {
			return;
		}
		String descricao = MensagemSistema.showInputDialog("", anexo.getDescricao());
		if (descricao != null) {
			anexo.setDescricao(descricao);
			getTabelaAnexo().fireTableDataChanged();
		}
	}

	/**
	 * Works for any detail table: the selected row is read through leitor, shown in a dialog,
	 * parsed and written back through escritor. Nothing happens when no row is selected.
	 */
	private <T> void alteraValor(UnicoTable<T> tabela, Function<T, BigDecimal> leitor, java.util.function.BiConsumer<T, BigDecimal> escritor) {
		T selecionado = tabela.getObjetoSelecionado();
		if (selecionado == null) {
			return;
		}
		BigDecimal atual = leitor.apply(selecionado);
		// toPlainString keeps the dialog free of exponent notation; a value stored as 1.5E+3 is
		// shown as 1500. A null value starts the dialog blank.
		String digitado = MensagemSistema.showInputDialog("", atual == null ? "" : atual.toPlainString());
		// A cancelled or empty dialog leaves the row untouched.
		if (Util.stringNullOrEmpty(digitado)) {
			return;
		}
		try {
			// Whitespace is trimmed and every comma becomes a dot, so "2,5" is stored as 2.5.
			// "1.234,5" becomes "1.234.5", which BigDecimal rejects. The NumberFormatException
			// then shows an error with the typed text, and the old value stays.
			escritor.accept(selecionado, new BigDecimal(digitado.trim().replace(',', '.')));
			// The refresh runs only after a successful write, so a rejected entry does not repaint
			// the table.
			tabela.fireTableDataChanged();
		} catch (NumberFormatException e) {
			MensagemSistema.showMensagemErro("", digitado);
		}
	}

	// ------------------------------------------------------------ componentes

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			// The order's product is marked mandatory. Its focus adapter receives this view so it
			// can reach the methods above that reload units and operations.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.setObrigatorio(true);
			txtProduto.addFocusListener(new ProducaoOrdemViewProdutoFocusAdapter(this));
		}
		return txtProduto;
	}

	public UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("");
			txtQuantidade.addFocusListener(new ProducaoOrdemViewQuantidadeFocusAdapter(this));
		}
		return txtQuantidade;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox();
			comboUnidadeMedida.addFocusListener(new ProducaoOrdemViewUnidadeMedidaFocusAdapter(this));
		}
		return comboUnidadeMedida;
	}

	public UnicoPromptTextFieldProduto getTxtOperacaoProduzido() {
		if (txtOperacaoProduzido == null) {
			txtOperacaoProduzido = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtOperacaoProduzido.addFocusListener(new ProducaoOrdemViewOperacaoProduzidoFocusAdapter(this));
		}
		return txtOperacaoProduzido;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaOperacao() {
		if (comboUnidadeMedidaOperacao == null) {
			comboUnidadeMedidaOperacao = new UnicoUnidadeMedidaEmbalagemComboBox();
		}
		return comboUnidadeMedidaOperacao;
	}

	public UnicoDateField getTxtDataEmissao() {
		if (txtDataEmissao == null) {
			txtDataEmissao = new UnicoDateField("");
		}
		return txtDataEmissao;
	}

	public UnicoDateField getTxtDataNecessidade() {
		if (txtDataNecessidade == null) {
			txtDataNecessidade = new UnicoDateField("");
		}
		return txtDataNecessidade;
	}

	public UnicoCheckBox getChkLote() {
		if (chkLote == null) {
			chkLote = new UnicoCheckBox("", "");
		}
		return chkLote;
	}

	public UnicoTable<ProducaoOrdemOperacao> getTabelaOperacao() {
		if (tabelaOperacao == null) {
			tabelaOperacao = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("sequencia", ""), new UnicoTableModelTwoColuna("operacaoDescricao", ""), new UnicoTableModelTwoColuna("codigoProdutoProduzido", ""), new UnicoTableModelTwoColuna("descricaoProdutoProduzido", ""), new UnicoTableModelTwoColuna("quantidadeRendimento", "")));
			tabelaOperacao.setFonteDados(new ArrayList<>());
			// Selection events that are still adjusting, such as those fired while dragging across
			// rows, are skipped, so the detail tables are reloaded once per settled selection.
			tabelaOperacao.getSelectionModel().addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) {
					mostraOperacaoSelecionada();
				}
			});
		}
		return tabelaOperacao;
	}

	public ProducaoOrdemViewInsumoTable getTabelaInsumo() {
		if (tabelaInsumo == null) {
			// The inputs table is a dedicated subclass that receives this view. Like the other
			// detail tables, it starts with an empty list so setFonteDados never leaves it without
			// rows to render.
			tabelaInsumo = new ProducaoOrdemViewInsumoTable(this, java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoProduto", ""), new UnicoTableModelTwoColuna("descricaoProduto", ""), new UnicoTableModelTwoColuna("quantidade", ""), new UnicoTableModelTwoColuna("saldoEstoque", "")), false);
			tabelaInsumo.setFonteDados(new ArrayList<>());
			tabelaInsumo.addMouseListener(new ProducaoOrdemViewInsumoMouseAdapter(this));
		}
		return tabelaInsumo;
	}

	public UnicoTable<ProducaoOrdemOperacaoMaquina> getTabelaMaquina() {
		if (tabelaMaquina == null) {
			tabelaMaquina = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoTipoMaquina", ""), new UnicoTableModelTwoColuna("descricaoTipoMaquina", ""), new UnicoTableModelTwoColuna("tempoPadrao", ""), new UnicoTableModelTwoColuna("tempoSetupPadrao", "")));
			tabelaMaquina.setFonteDados(new ArrayList<>());
			tabelaMaquina.addMouseListener(new ProducaoOrdemViewMaquinaMouseAdapter(this));
		}
		return tabelaMaquina;
	}

	public UnicoTable<ProducaoOrdemOperacaoFuncao> getTabelaMaoObra() {
		if (tabelaMaoObra == null) {
			tabelaMaoObra = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoFuncao", ""), new UnicoTableModelTwoColuna("descricaoFuncao", ""), new UnicoTableModelTwoColuna("tempoPadrao", "")));
			tabelaMaoObra.setFonteDados(new ArrayList<>());
			tabelaMaoObra.addMouseListener(new ProducaoOrdemViewMaoObraMouseAdapter(this));
		}
		return tabelaMaoObra;
	}

	public UnicoTable<ProducaoOrdemOperacaoIndicador> getTabelaIndicador() {
		if (tabelaIndicador == null) {
			tabelaIndicador = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoIndicador", ""), new UnicoTableModelTwoColuna("descricaoIndicador", "")));
			tabelaIndicador.setFonteDados(new ArrayList<>());
			tabelaIndicador.addMouseListener(new ProducaoOrdemViewIndicadorMouseAdapter(this));
		}
		return tabelaIndicador;
	}

	public UnicoTable<ProducaoOrdemOperacaoAnexo> getTabelaAnexo() {
		if (tabelaAnexo == null) {
			tabelaAnexo = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("nome", ""), new UnicoTableModelTwoColuna("descricao", "")));
			tabelaAnexo.setFonteDados(new ArrayList<>());
			tabelaAnexo.addMouseListener(new ProducaoOrdemViewAnexoMouseAdapter(this));
		}
		return tabelaAnexo;
	}
}
