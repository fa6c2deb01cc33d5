/*
 * setProduto loads a product and its operations into the operation table and empties the detail
 * area. Selecting an operation row then fills the produced product, the observation and the five
 * detail tables from that operation's own lists. Edits go straight into the objects on screen. The
 * alteraX methods change quantities, times and descriptions of the selected row; the observation
 * is written back on focus loss; and a changed produced product is stored in the selected
 * operation. getListaOperacao and getListaOperacaoExcluir return copies of their lists for the
 * code that saves them.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoAnexos;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaOperacaoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Ficha tecnica por operacoes de um produto: para cada operacao, o produto produzido, os insumos,
 * maquinas, mao de obra, indicadores e anexos.
 */
public class FichaTecnicaOperacaoView extends UnicoFormPanel<FichaTecnicaOperacao> {

	/**
	 * Package-visible and read directly by carregaOperacaoEmbalagemUnidadeMedida, which relies on
	 * the constructor having built it through getTxtOperacaoProduzido.
	 */
	UnicoPromptTextFieldProduto txtOperacaoProduzido;
	boolean isSaldoEstoque;

	/**
	 * Null when setProduto received a null id.
	 */
	private Produto produto;
	private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaOperacao;
	private UnicoTextArea txtObservacao;
	private UnicoTable<FichaTecnicaOperacao> tabelaOperacao;
	private UnicoTable<FichaTecnicaProduto> tabelaInsumo;
	private UnicoTable<FichaTecnicaMaquina> tabelaMaquina;
	private UnicoTable<FichaTecnicaFuncao> tabelaMaoObra;
	private UnicoTable<FichaTecnicaIndicador> tabelaIndicador;
	private UnicoTable<FichaTecnicaOperacaoAnexos> tabelaAnexo;
	private final List<FichaTecnicaOperacao> listaOperacaoExcluir = new ArrayList<>();

	public FichaTecnicaOperacaoView() {
		// Building the form and adding the tables calls every lazy getter, so all components and
		// listeners exist once the constructor returns.
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getTxtOperacaoProduzido(), 50, false);
		form.addFormComponente("", "", getComboUnidadeMedidaOperacao(), 15, true);
		form.addFormComponente("", "", getTxtObservacao(), 100, 3, true);
		this.add("", form, true);
		this.add("", getTabelaOperacao(), true);
		this.add("", getTabelaInsumo(), true);
		this.add("", getTabelaMaquina(), true);
		this.add("", getTabelaMaoObra(), true);
		this.add("", getTabelaIndicador(), true);
		this.add("", getTabelaAnexo(), true);
	}

	public Produto getProduto() {
		return produto;
	}

	/** Carrega o produto e as operacoes da ficha tecnica dele. */
	public void setProduto(Long idProduto) {
		// A null id clears the product and skips the lookup.
		this.produto = idProduto == null ? null : CacheSistema.getInstance().getProduto(idProduto);
		// The removal list is reset whenever a product is loaded.
		listaOperacaoExcluir.clear();
		List<FichaTecnicaOperacao> operacoes = idProduto == null ? null : FichaTecnicaOperacaoRN.getInstance().buscarListaPorIdProdutoPai(idProduto);
		// The table always gets a list, an empty one when there is no product or the lookup
		// returned null.
		getTabelaOperacao().setFonteDados(operacoes == null ? new ArrayList<>() : operacoes);
		// The detail area is emptied here and refilled by mostraOperacaoSelecionada only when an
		// operation row is selected.
		limpaCampos();
	}

	public List<FichaTecnicaOperacao> getListaOperacao() {
		// A new list with the same operation objects: adding or removing elements does not affect
		// the table, but changing an operation does.
		return new ArrayList<>(getTabelaOperacao().getFonteDados());
	}

	public List<FichaTecnicaOperacao> getListaOperacaoExcluir() {
		return new ArrayList<>(listaOperacaoExcluir);
	}

	/** Carrega as embalagens do produto produzido na operacao. */
	public void carregaOperacaoEmbalagemUnidadeMedida(boolean mudouProdutoSelecionado) {
		// No null check on the field itself; it exists because the constructor built it.
		Produto produzido = txtOperacaoProduzido.getValor();
		// With no produced product, the unit combo is cleared.
		if (produzido == null) {
			getComboUnidadeMedidaOperacao().setIdProduto(null, null);
		} else if (mudouProdutoSelecionado) {
			getComboUnidadeMedidaOperacao().setIdProduto(produzido.getId(), null);
			FichaTecnicaOperacao operacao = getTabelaOperacao().getObjetoSelecionado();
			if (operacao != null) {
				// The new product id goes into the selected operation right away, before any save.
				operacao.setIdProdutoProduzido(produzido.getId());
			}
		}
	}

	private void limpaCampos() {
		// Each table gets a new empty list instead of having its current source cleared, so the
		// lists owned by the operation shown before are not emptied here.
		getTabelaInsumo().setFonteDados(new ArrayList<>());
		getTabelaMaquina().setFonteDados(new ArrayList<>());
		getTabelaMaoObra().setFonteDados(new ArrayList<>());
		getTabelaIndicador().setFonteDados(new ArrayList<>());
		getTabelaAnexo().setFonteDados(new ArrayList<>());
		getTxtOperacaoProduzido().setValor(null);
		getTxtObservacao().setValor(null);
	}

	/** Mostra as listas da operacao selecionada. */
	private void mostraOperacaoSelecionada() {
		FichaTecnicaOperacao operacao = getTabelaOperacao().getObjetoSelecionado();
		// Cleared before the null check, so losing the selection leaves the detail area empty.
		limpaCampos();
		if (operacao == null) {
			return;
		}
		getTxtOperacaoProduzido().setValor(operacao.getIdProdutoProduzido());
		getTxtObservacao().setValor(operacao.getObservacao());
		// The tables receive the operation's own lists when present, so edits to rows in these
		// tables change objects held by the operation.
		getTabelaInsumo().setFonteDados(lista(operacao.getListaInsumo()));
		getTabelaMaquina().setFonteDados(lista(operacao.getListaMaquina()));
		getTabelaMaoObra().setFonteDados(lista(operacao.getListaMaoObra()));
		getTabelaIndicador().setFonteDados(lista(operacao.getListaIndicador()));
		getTabelaAnexo().setFonteDados(lista(operacao.getListaArquivo()));
	}

	private static <T> List<T> lista(List<T> itens) {
		// A null list becomes a new empty one; a non-null list is returned as is, not copied.
		return itens == null ? new ArrayList<>() : itens;
	}

	// ------------------------------------------------------------ alteracoes por duplo clique

	public void alteraInsumo() {
		// The quantity of the selected insumo is edited as a decimal through alteraValor; the two
		// following methods do the same for the standard time of a machine and of a labour
		// function.
		alteraValor(getTabelaInsumo(), FichaTecnicaProduto::getQuantidade, FichaTecnicaProduto::setQuantidade);
	}

	public void alteraMaquina() {
		alteraValor(getTabelaMaquina(), FichaTecnicaMaquina::getTempoPadrao, FichaTecnicaMaquina::setTempoPadrao);
	}

	public void alteraMaoObra() {
		alteraValor(getTabelaMaoObra(), FichaTecnicaFuncao::getTempoPadrao, FichaTecnicaFuncao::setTempoPadrao);
	}

	public void alteraIndicador() {
		FichaTecnicaIndicador indicador = getTabelaIndicador().getObjetoSelecionado();
		if (indicador == null) {
			return;
		}
		// A null answer leaves the description unchanged, while an empty answer is stored as
		// typed, unlike the numeric edits in alteraValor.
		String descricao = MensagemSistema.showInputDialog("", indicador.getDescricaoIndicador());
		if (descricao != null) {
			indicador.setDescricaoIndicador(descricao);
			getTabelaIndicador().fireTableDataChanged();
		}
	}

	public void alteraAnexoArquivo() {
		FichaTecnicaOperacaoAnexos anexo = getTabelaAnexo().getObjetoSelecionado();
		if (anexo == null) {
			return;
		}
		// The same rule applies to attachments: null keeps the old description, and any other
		// answer replaces it.
		String descricao = MensagemSistema.showInputDialog("", anexo.getDescricao());
		if (descricao != null) {
			anexo.setDescricao(descricao);
			getTabelaAnexo().fireTableDataChanged();
		}
	}

	/**
	 * Shared by the three numeric edits: leitor reads the current value, the dialog shows it, and
	 * a valid answer is written with escritor and the table is refreshed.
	 */
	private <T> void alteraValor(UnicoTable<T> tabela, Function<T, BigDecimal> leitor, BiConsumer<T, BigDecimal> escritor) {
		T selecionado = tabela.getObjetoSelecionado();
		if (selecionado == null) {
			return;
		}
		BigDecimal atual = leitor.apply(selecionado);
		// A null value appears as an empty field; toPlainString shows 1000 rather than 1E+3.
		String digitado = MensagemSistema.showInputDialog("", atual == null ? "" : atual.toPlainString());
		// An empty or null answer leaves the value as it was.
		if (Util.stringNullOrEmpty(digitado)) {
			return;
		}
		try {
			// A comma is accepted as the decimal separator: " 2,5 " becomes 2.5. "1.234,5" becomes
			// "1.234.5", which fails to parse and goes to the error branch.
			escritor.accept(selecionado, new BigDecimal(digitado.trim().replace(',', '.')));
			tabela.fireTableDataChanged();
		} catch (NumberFormatException e) {
			// On an invalid number the value is kept and the typed text is shown in the error
			// message.
			MensagemSistema.showMensagemErro("", digitado);
		}
	}

	// ------------------------------------------------------------ componentes

	public UnicoPromptTextFieldProduto getTxtOperacaoProduzido() {
		if (txtOperacaoProduzido == null) {
			txtOperacaoProduzido = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtOperacaoProduzido.addFocusListener(new FichaTecnicaOperacaoView$1(this));
		}
		return txtOperacaoProduzido;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaOperacao() {
		if (comboUnidadeMedidaOperacao == null) {
			comboUnidadeMedidaOperacao = new UnicoUnidadeMedidaEmbalagemComboBox();
		}
		return comboUnidadeMedidaOperacao;
	}

	public UnicoTextArea getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextArea("");
			txtObservacao.addFocusListener(new ObservacaoFocusAdapter());
		}
		return txtObservacao;
	}

	public UnicoTable<FichaTecnicaOperacao> getTabelaOperacao() {
		if (tabelaOperacao == null) {
			tabelaOperacao = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("sequencia", ""), new UnicoTableModelTwoColuna("operacaoDescricao", ""), new UnicoTableModelTwoColuna("codigoProdutoProduzido", ""), new UnicoTableModelTwoColuna("descricaoProdutoProduzido", ""), new UnicoTableModelTwoColuna("quantidadeRendimento", "")));
			tabelaOperacao.setFonteDados(new ArrayList<>());
			tabelaOperacao.getSelectionModel().addListSelectionListener(e -> {
				// getValueIsAdjusting skips the intermediate events of a click or drag, so the
				// detail area is rebuilt once per final selection.
				if (!e.getValueIsAdjusting()) {
					mostraOperacaoSelecionada();
				}
			});
		}
		return tabelaOperacao;
	}

	public UnicoTable<FichaTecnicaProduto> getTabelaInsumo() {
		if (tabelaInsumo == null) {
			tabelaInsumo = new FichaTecnicaOperacaoView$3(this, java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoProduto", ""), new UnicoTableModelTwoColuna("descricaoProduto", ""), new UnicoTableModelTwoColuna("quantidade", ""), new UnicoTableModelTwoColuna("saldoEstoque", "")), false);
			tabelaInsumo.setFonteDados(new ArrayList<>());
			tabelaInsumo.addMouseListener(new FichaTecnicaOperacaoView$4(this));
		}
		return tabelaInsumo;
	}

	public UnicoTable<FichaTecnicaMaquina> getTabelaMaquina() {
		if (tabelaMaquina == null) {
			tabelaMaquina = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoTipoMaquina", ""), new UnicoTableModelTwoColuna("descricaoTipoMaquina", ""), new UnicoTableModelTwoColuna("tempoPadrao", ""), new UnicoTableModelTwoColuna("tempoSetupPadrao", "")));
			tabelaMaquina.setFonteDados(new ArrayList<>());
			tabelaMaquina.addMouseListener(new FichaTecnicaOperacaoView$7(this));
		}
		return tabelaMaquina;
	}

	public UnicoTable<FichaTecnicaFuncao> getTabelaMaoObra() {
		if (tabelaMaoObra == null) {
			tabelaMaoObra = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoFuncao", ""), new UnicoTableModelTwoColuna("descricaoFuncao", ""), new UnicoTableModelTwoColuna("tempoPadrao", "")));
			tabelaMaoObra.setFonteDados(new ArrayList<>());
			tabelaMaoObra.addMouseListener(new FichaTecnicaOperacaoView$9(this));
		}
		return tabelaMaoObra;
	}

	public UnicoTable<FichaTecnicaIndicador> getTabelaIndicador() {
		if (tabelaIndicador == null) {
			tabelaIndicador = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("codigoIndicador", ""), new UnicoTableModelTwoColuna("descricaoIndicador", "")));
			tabelaIndicador.setFonteDados(new ArrayList<>());
			tabelaIndicador.addMouseListener(new FichaTecnicaOperacaoView$10(this));
		}
		return tabelaIndicador;
	}

	public UnicoTable<FichaTecnicaOperacaoAnexos> getTabelaAnexo() {
		if (tabelaAnexo == null) {
			tabelaAnexo = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("nome", ""), new UnicoTableModelTwoColuna("descricao", "")));
			tabelaAnexo.setFonteDados(new ArrayList<>());
			tabelaAnexo.addMouseListener(new FichaTecnicaOperacaoView$11(this));
		}
		return tabelaAnexo;
	}

	/** A observacao digitada fica na operacao selecionada. */
	private class ObservacaoFocusAdapter extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			// With no operation selected nothing is stored; the typed text stays only in the field
			// until limpaCampos or the next selection overwrites it.
			FichaTecnicaOperacao operacao = getTabelaOperacao().getObjetoSelecionado();
			if (operacao != null) {
				operacao.setObservacao(getTxtObservacao().getValorSring());
			}
		}
	}
}
