/*
 * Builds a read-only HTML report on replenishing one product and shows it in a dialog, either for
 * a whole company with one row per branch or for a single branch. Each constructor stores its
 * summaries, then carregaDados assembles the markup in one StringBuilder by calling five section
 * builders in a fixed order, and init centres and shows the dialog. Whether resumoFilial is null
 * is the switch that every section builder reads: non-null selects the single-branch figures, null
 * selects iteration over resumosFiliais. Text fragments from ControleFactory and
 * ConfiguracaoRankingProdutos are interleaved with figures rounded half-even, and the result goes
 * into a lazily built JEditorPane that the content panel also displays.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ResumoVendaMensalRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Extends UnicoDialog and overrides criarContentPanel to supply the scrollable report view; the
 * two constructors define the two report modes, company and branch.
 */
public class JanelaAnaliseCompraDetalhada extends UnicoDialog {

	/**
	 * Created on the first call of getEditorPane and reused afterwards, so the instance placed in
	 * the scroll pane is the same one that carregaDados fills.
	 */
	private JEditorPane editorPane;
	/**
	 * Supplies the content type, the default document and the rendering, which makes the pane
	 * parse the assembled text as HTML.
	 */
	private HTMLEditorKit editorKit;

	/**
	 * Required in both modes: it gives the product code, name and variation for the header, the
	 * product id and variation for the monthly sales query, and the fallback figures in the stock
	 * section when no branch is selected.
	 */
	private ResumoReposicaoProdutoEmpresa resumoEmpresa;
	/**
	 * Set only by the branch constructor; its being null or not decides the mode in every section
	 * builder.
	 */
	private ResumoReposicaoProduto resumoFilial;
	/**
	 * Set only by the company constructor and iterated when resumoFilial is null, giving one row
	 * per entry in list order; an empty list yields sections with no branch rows, and a null list
	 * would throw NullPointerException at the first loop.
	 */
	private List<ResumoReposicaoProduto> resumosFiliais;

	// Detalhamento empresa
	public JanelaAnaliseCompraDetalhada(ResumoReposicaoProdutoEmpresa resumoEmpresa, List<ResumoReposicaoProduto> resumos) {

		// The title is a fragment followed by the company found by the summary's company id,
		// joined through string conversion, so a missing company shows as the text null.
		super(ControleFactory.IIiiIiiiiIIii("") + EmpresaRN.getInstance().buscarPorId(resumoEmpresa.getIdEmpresa()));

		// Both fields must be assigned before carregaDados, which reads them; resumoFilial stays
		// null here, which puts every section into company mode.
		this.resumoEmpresa = resumoEmpresa;
		this.resumosFiliais = resumos;

		// The report text is set before init makes the dialog visible, so the window is never
		// shown empty.
		carregaDados();

		init();

	}

	// Detalhamento Filial
	public JanelaAnaliseCompraDetalhada(ResumoReposicaoProdutoEmpresa resumoEmpresa, ResumoReposicaoProduto resumoFilial) {

		// resumoFilial must be non-null, since its branch id is read for the title first;
		// resumosFiliais stays null and is never read, because every section then takes the
		// single-branch path.
		super(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + FilialRN.getInstance().buscarPorId(resumoFilial.getIdFilial()));

		this.resumoEmpresa = resumoEmpresa;
		this.resumoFilial = resumoFilial;

		carregaDados();

		init();

	}

	/**
	 * Centres the dialog over the frame returned by getFramePai and makes it visible; both
	 * constructors call it last, after the report text is in place.
	 */
	private void init() {
		setLocationRelativeTo(getFramePai());
		setVisible(true);
	}

	/**
	 * Assembles the whole report in one buffer and hands it to the editor pane in a single setText
	 * call, so the document is parsed once rather than per section.
	 */
	private void carregaDados() {

		StringBuilder htmlInformacao = new StringBuilder();
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		// Header line: product code, a separating fragment, then the product name from the company
		// summary, which is the same object in both modes.
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoEmpresa.getCodigoProduto()).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoEmpresa.getProduto());
		// The variation is appended only when Util.stringNullOrEmpty reports text, so products
		// without a variation show just code and name.
		if (!Util.stringNullOrEmpty(resumoEmpresa.getDescricaoVariacao())) {
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("") + resumoEmpresa.getDescricaoVariacao());
		}
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

		// Sections appear in the page in exactly this call order; each builder appends its own
		// surrounding fragments to the shared buffer.
		addInformacoesUltimosAnos(htmlInformacao);
		addVendasUltimosMeses(htmlInformacao);
		addInformacoesPedidos(htmlInformacao);
		addInformacoesEstoque(htmlInformacao);
		addInformacoesSugestao(htmlInformacao);

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

		// setText replaces any previous document content with the parsed markup.
		getEditorPane().setText(htmlInformacao.toString());
		// Moving the caret to the start keeps the scroll pane at the top of the report instead of
		// wherever the caret ended after loading.
		getEditorPane().setCaretPosition(0);
	}

	/**
	 * Appends the pricing and suggestion table: current and promotional prices with their markups,
	 * cost and purchase-price valuations, last and average purchase price, suggested and effected
	 * quantities. Every one of these getters must return a non-null BigDecimal, or setScale throws
	 * NullPointerException.
	 */
	private void addInformacoesSugestao(StringBuilder htmlInformacao) {

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

		// Branch mode writes a single row from resumoFilial; company mode writes one row per
		// summary in resumosFiliais.
		if (resumoFilial != null) {
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Prices keep two decimals, percentages and quantities none; with half-even rounding a
			// markup of 32.5 shows as 32 and 33.5 as 34, and a price of 10.125 shows as 10.12.
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getPrecoVendaAtual().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getPercentualMarkupAtual().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getPrecoVendaPromocional().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getPercentualMarkupPromo().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorizacaoCusto().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorizacaoPrecoCompra().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getUltimoPrecoCompra().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getMediaPrecoCompra().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQuantidadeSugerida().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQuantidadeEfetivada().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		} else {
			// These rows carry no branch name, so they can be matched to branches only by their
			// position, which follows the list order.
			for (ResumoReposicaoProduto resumo : resumosFiliais) {
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getPrecoVendaAtual().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getPercentualMarkupAtual().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getPrecoVendaPromocional().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getPercentualMarkupPromo().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorizacaoCusto().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorizacaoPrecoCompra().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getUltimoPrecoCompra().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getMediaPrecoCompra().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQuantidadeSugerida().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQuantidadeEfetivada().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
			}
		}

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

	}

	/**
	 * Appends the stock and lead-time block as a single set of values, never per branch: each
	 * figure comes from resumoFilial when present, otherwise from the company summary, so company
	 * mode shows the aggregated company figures.
	 */
	private void addInformacoesEstoque(StringBuilder htmlInformacao) {

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

		// The first-movement date is chosen by the same ternary and formatted through
		// Util.formataDataHora.
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(Util.formataDataHora(resumoFilial != null ? resumoFilial.getDataPrimeiraMovimentacao() : resumoEmpresa.getDataPrimeiraMovimentacao(), "")).append(ControleFactory.IIiiIiiiiIIii(""));
		// Lead time and safety-stock days are appended through StringBuilder's string conversion,
		// without any rounding.
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial != null ? resumoFilial.getLeadTimeCompra() : resumoEmpresa.getLeadTimeCompra()).append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial != null ? resumoFilial.getDiaEstoqueSeguro() : resumoEmpresa.getDiaEstoqueSeguro()).append(ControleFactory.IIiiIiiiiIIii(""));
		// The ternary is parenthesised so setScale applies to whichever summary was chosen; the
		// stock quantity is rounded half-even to whole units, e.g. 12.5 becomes 12.
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append((resumoFilial != null ? resumoFilial.getQuantidadeEstoque() : resumoEmpresa.getQuantidadeEstoque()).setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append((resumoFilial != null ? resumoFilial.getValorizacaoCusto() : resumoEmpresa.getValorizacaoCusto()).setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append((resumoFilial != null ? resumoFilial.getValorizacaoPrecoCompra() : resumoEmpresa.getValorizacaoPrecoCompra()).setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append((resumoFilial != null ? resumoFilial.getUltimoPrecoCompra() : resumoEmpresa.getUltimoPrecoCompra()).setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append((resumoFilial != null ? resumoFilial.getMediaPrecoCompra() : resumoEmpresa.getMediaPrecoCompra()).setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	}

	/**
	 * Appends the purchase-order table as quantity and value pairs for open orders, the current
	 * month and the one- and two-month getters; quantities are rounded to whole units and values
	 * to two decimals.
	 */
	private void addInformacoesPedidos(StringBuilder htmlInformacao) {

		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));

		// Branch mode writes one row from resumoFilial; otherwise each summary in resumosFiliais
		// gets its own row in list order.
		if (resumoFilial != null) {
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQtdPedidoAberto().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorPedidoAberto().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQtdPedidoMesAtual().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorPedidoMesAtual().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQtdPedidoUmMes().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorPedidoUmMes().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getQtdPedidoDoisMeses().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumoFilial.getValorPedidoDoisMeses().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		} else {
			for (ResumoReposicaoProduto resumo : resumosFiliais) {
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQtdPedidoAberto().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorPedidoAberto().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQtdPedidoMesAtual().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorPedidoMesAtual().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQtdPedidoUmMes().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorPedidoUmMes().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getQtdPedidoDoisMeses().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(resumo.getValorPedidoDoisMeses().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
			}
		}

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
	}

	/**
	 * Appends the sales table for the Trinta and Noventa getter families: day counts unrounded,
	 * quantities and averages to whole units, values to two decimals.
	 */
	private void addVendasUltimosMeses(StringBuilder htmlInformacao) {

		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

		if (resumoFilial != null) {

			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
			// Unlike the order and suggestion tables, each sales row starts with the branch name
			// taken from the summary.
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getFilial()).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdDiasVendaTrinta()).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdVendidaTrinta().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdMediaVendidaTrinta().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getValorVendidoTrinta().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdDiasVendaNoventa()).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdVendidaNoventa().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getQtdMediaVendidaNoventa().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumoFilial.getValorVendidoNoventa().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

		} else {

			// One row per branch summary in list order, built with the same cells as the
			// single-branch row.
			for (ResumoReposicaoProduto resumo : resumosFiliais) {
				htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getFilial()).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdDiasVendaTrinta()).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdVendidaTrinta().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdMediaVendidaTrinta().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getValorVendidoTrinta().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdDiasVendaNoventa()).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdVendidaNoventa().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getQtdMediaVendidaNoventa().setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(resumo.getValorVendidoNoventa().setScale(2, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));
				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			}

		}

		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	}

	/**
	 * Appends the month-by-month sales history: it chooses the branch ids, queries monthly totals
	 * for the product and variation, and writes one row per branch with one cell per fiscal month
	 * plus a total.
	 */
	private void addInformacoesUltimosAnos(StringBuilder htmlInformacao) {

		// Pega a filial do resumo ou todas as filiais da empresa
		Long[] idsFiliais = null;
		// Branch mode queries only that branch, as a one-element id array.
		if (resumoFilial != null) {
			idsFiliais = new Long[1];
			idsFiliais[0] = resumoFilial.getIdFilial();
		} else {
			// Company mode queries every branch of the company of the context's current filial,
			// read through Contexto rather than from the company summary.
			List<Filial> listaFilial = FilialRN.getInstance().getFiliaisPorEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
			// Maps each branch to its id, keeping list order; an empty branch list yields an empty
			// array.
			idsFiliais = listaFilial.stream().map(filial -> filial.getId()).toArray(size -> new Long[size]);
		}

		// Pega a lista de Vendas das Filiais
		Map<String, Map<String, BigDecimal>> vendaMensal = ResumoVendaMensalRN.getInstance().getDadosVendas(idsFiliais, resumoEmpresa.getIdProduto(), resumoEmpresa.getVariacao());

		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		// An integer property, looked up by the number 447 for the context's filial, is appended
		// inside this heading.
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii("")).append(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 447)).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

		// One row per map entry, in whatever order the returned map iterates.
		vendaMensal.entrySet().forEach(e -> {
			String nomeFilial = e.getKey();
			Map<String, BigDecimal> vendaFilial = e.getValue();
			htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(nomeFilial).append(ControleFactory.IIiiIiiiiIIii(""));

			BigDecimal soma = BigDecimal.ZERO;
			MesFiscal[] mesesFiscais = MesFiscal.values();
			for (int i = 0; i < mesesFiscais.length; i++) {
				MesFiscal mesFiscal = mesesFiscais[i];
				if (mesFiscal == MesFiscal.TODOS) {
					continue;
				}

				// A month absent from the branch's map counts as zero, so every row has the same
				// number of cells.
				BigDecimal valor = vendaFilial.get(mesFiscal.getDescricao().toLowerCase());
				if (valor == null) {
					valor = BigDecimal.ZERO;
				}

				htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(valor.setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));

				// The total adds the unrounded values and is rounded only once at the end: three
				// months of 0.4 each show as 0, 0, 0 but the total 1.2 shows as 1.
				soma = soma.add(valor);
			}
			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(soma.setScale(0, BigDecimal.ROUND_HALF_EVEN)).append(ControleFactory.IIiiIiiiiIIii(""));

			htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		});

		htmlInformacao.append(ControleFactory.IIiiIiiiiIIii(""));
		htmlInformacao.append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	}

	/**
	 * Removes the OK button so the dialog offers no confirm action, retitles the cancel button and
	 * its tooltip with fragments, and wraps the shared editor pane in a scroll pane inside a form
	 * panel.
	 */
	@Override
	protected JPanel criarContentPanel() {
		getPanelBotoes().remove(getBotaoOk());
		getBotaoCancelar().setText(ControleFactory.IIiiIiiiiIIii(""));
		getBotaoCancelar().setToolTipText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

		UnicoFormPanel formPanel = new UnicoFormPanel();
		JScrollPane scrollPane = new JScrollPane(getEditorPane());
		formPanel.add(scrollPane);
		return formPanel;
	}

	/**
	 * Lazily builds the read-only pane; because the field has no initializer, the instance is kept
	 * whichever of criarContentPanel or carregaDados calls this getter first.
	 */
	private JEditorPane getEditorPane() {
		if (editorPane == null) {
			editorPane = new JEditorPane();
			editorPane.setEditable(false);
			editorPane.setContentType(getEditorKit().getContentType());
			editorPane.setEditorKit(getEditorKit());
			// The document comes from the same kit that sets the content type, so text passed to
			// setText is parsed by that kit as HTML.
			editorPane.setDocument(getEditorKit().createDefaultDocument());
			// The fixed preferred size of 1100 by 500 sets the dialog's viewport; a longer report
			// scrolls inside the JScrollPane instead of growing the window.
			editorPane.setPreferredSize(new Dimension(1100, 500));
		}
		return editorPane;
	}

	/**
	 * Lazily creates one HTMLEditorKit shared by all the editor pane settings, so content type,
	 * kit and document come from the same object.
	 */
	private HTMLEditorKit getEditorKit() {
		if (editorKit == null) {
			editorKit = new HTMLEditorKit();
		}
		return editorKit;
	}

}
