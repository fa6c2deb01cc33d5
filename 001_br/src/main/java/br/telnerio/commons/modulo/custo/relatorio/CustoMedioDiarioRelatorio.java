/*
 * Builds a daily average-cost report for the products picked by the filters, over a date range and
 * for one branch. getRelatorio stores the filters in fields that the other methods read, so one
 * instance must run one report at a time. buscaDados loads, for each product and each day, the
 * opening balance, the cost-composition movements and the remaining stock movements, into per-day
 * RDadosProduto entries. One of two writers then walks those days, carries the previous day's
 * closing into the opening, and lets agrupaComposicaoeOutrosDocumentos merge, sort and re-average
 * the movements. That call also stores the day's closing, which the next day's carry-over reads.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CustoMedioDiarioRelatorio extends AbstractRelatorio {
	/**
	 * Branch id used in the SQL filters and in the branch lookups; it is reassigned on every
	 * getRelatorio call.
	 */
	private Long idFilial = null;
	private Entidade fornecedor;
	private Produto produtoPesquisa;
	private Long idGrupo;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	/**
	 * Branch object loaded once per report and passed to the stock-balance lookup for each day's
	 * opening quantity.
	 */
	private Filial filial;

	/**
	 * True only when a single product was requested; it decides whether escreveParametros prints
	 * the product's code and name.
	 */
	private boolean isImprimePorProduto;

	/**
	 * Every argument is copied into a field before buscaDados runs, because the data loaders read
	 * the filters from those fields instead of parameters. A null dataFinal is replaced by today's
	 * date inside buscaDados, while dataInicial must be non-null, since the day loop starts from
	 * it.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, Long idFilial, Entidade fornecedor, Produto produto, Long idGrupo, LocalDate dataInicial, LocalDate dataFinal)
			throws UnicoMensagemUsuarioException {
		this.idFilial = idFilial;
		this.fornecedor = fornecedor;
		this.produtoPesquisa = produto;
		this.idGrupo = idGrupo;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		// The branch is resolved from idFilial up front, so the per-day balance queries reuse it
		// instead of reloading it for every day.
		this.filial = FilialRN.getInstance().buscarPorId(idFilial);
		this.isImprimePorProduto = (produto == null ? false : true);

		// Loading finishes before any writing, so every product's whole date range sits in memory
		// before the first row is produced.
		List<RProduto> buscaDados = buscaDados();

		// The same filter picks the layout: one product prints the column titles once at the top,
		// while many products repeat a product header and the titles for every day.
		if (produto != null) {
			return escreveRelatorioProdutoFiltrado(saida, buscaDados);
		} else {
			return escreveRelatorioVariosProdutos(saida, buscaDados);
		}
	}

	/**
	 * Multi-product layout: for each product and day it prints a product header, the column
	 * titles, the opening row, the movement rows and the closing row.
	 */
	private Remessa escreveRelatorioVariosProdutos(SaidaRelatorio saida, List<RProduto> produtos) throws UnicoMensagemUsuarioException {
		// The int array has eight values, one for each of the eight columns that every row below
		// writes; adding or removing a column means changing both together.
		UViewer viewer = new UViewer(saida, CsrtDFe.IiIIiiiiiiIiiI(""), new int[] { 75, 25, 50, 20, 30, 30, 30, 35 });
		viewer.setFonte(new Font(Font.HELVETICA, 7, Font.NORMAL));
		viewer.inicioRelatorio();
		escreveParametros(viewer);

		for (RProduto produto : produtos) {
			// The carry-over below needs the previous day processed before the current one, so the
			// days must be iterated in date order by the map RProduto returns.
			for (Iterator<LocalDate> iterator = produto.getDadosProduto().keySet().iterator(); iterator.hasNext();) {
				LocalDate datag = iterator.next();
				RDadosProduto dadosProduto = produto.getDadosProduto().get(datag);

				// The opening balance loaded from the database is kept only for the first day of
				// the range, because that day has no previous entry. From the second day on it is
				// replaced by the closing computed in memory for the day before, so a day's
				// movements flow into the next day's opening.
				if (produto.getDadosProduto().get(datag.plusDays(-1)) != null) {
					RSaldoDia saldoDiaAnt = produto.getDadosProduto().get(datag.plusDays(-1)).getSaldoDia();
					dadosProduto.getSaldoAnterior().setQuantidade(saldoDiaAnt.getSaldoDia());
					dadosProduto.getSaldoAnterior().setCustoMedioAnterior(saldoDiaAnt.getCustoMedioDia());
					dadosProduto.getSaldoAnterior().setTotalCMAnterior(saldoDiaAnt.getTotalDia());
				}
				// This call has to come after the carry-over because its running average starts
				// from the opening values just copied. It also fills dadosProduto's closing
				// balance, which the closing row below and the next day's carry-over both read.
				List<ComposicaoAgrupadas> listaAgrupadas = this.agrupaComposicaoeOutrosDocumentos(dadosProduto, produto.getCasasDecimaisCusto(), datag);

				viewer.setGrauCinza(0.7f);
				viewer.inicioLinha();
				viewer.escreveTextoSemFundo(Formula.IiIIiiiiiiIiiI("") + produto.getDescricaoProduto());
				viewer.fimLinha();

				viewer.saltaLinha();
				viewer.setGrauCinza(0.8f);
				this.escreveTituloColunas(viewer);
				viewer.saltaLinha();
				// The shaded opening row appears only on days that have movements; an empty day
				// still prints the product header, the titles and a closing row equal to the
				// opening.
				if (!Util.listNullOrEmpty(listaAgrupadas)) {
					viewer.setGrauCinza(0.9f);
					this.escreveSaldoAnteriorDoDia(viewer, dadosProduto, produto);
					viewer.saltaLinha();
					viewer.setGrauCinza(1.0f);
				}
				// Movement rows come out in the date/time order produced by the merge, and each
				// average shown is already rounded to the product's cost decimals.
				for (Iterator<ComposicaoAgrupadas> iterator2 = listaAgrupadas.iterator(); iterator2.hasNext();) {
					ComposicaoAgrupadas composicao = iterator2.next();
					viewer.inicioLinha();
					viewer.escreveColuna("");
					viewer.escreveColuna(Util.formataDataHora(composicao.getDataHora(), ""));
					viewer.escreveColuna(composicao.getTipoDocumento());
					viewer.escreveColuna(composicao.getBaseCustoMedio());
					viewer.escreveColuna(composicao.getCustoMedioMovimento(), produto.getCasasDecimaisCusto());
					viewer.escreveColuna(composicao.getQuantidade(), produto.getCasasDecimaisUnidade());
					viewer.escreveColuna(composicao.getPrecoCusto(), produto.getCasasDecimaisCusto());
					viewer.escreveColuna(composicao.getTotal(), produto.getCasasDecimaisCusto());
					viewer.fimLinha();
				}
				viewer.saltaLinha();
				if (!Util.listNullOrEmpty(listaAgrupadas)) {
					viewer.setGrauCinza(0.9f);
				} else {
					viewer.setGrauCinza(1.0f);
				}
				// The closing row is shaded only when the day had movements, matching the opening
				// row's shading.
				viewer.inicioLinha();
				viewer.escreveColuna(CsrtDFe.IiIIiiiiiiIiiI(""));
				viewer.escreveColuna(Util.formataDataHora(dadosProduto.getSaldoDia().getData(), ""));
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna(dadosProduto.getSaldoDia().getCustoMedioDia(), produto.getCasasDecimaisCusto());
				viewer.escreveColuna(dadosProduto.getSaldoDia().getSaldoDia(), produto.getCasasDecimaisUnidade());
				// The sixth numeric slot is always written as zero in both the opening and the
				// closing rows, so balance rows never show a unit cost.
				viewer.escreveColuna(BigDecimal.ZERO, produto.getCasasDecimaisCusto());
				viewer.escreveColuna(dadosProduto.getSaldoDia().getTotalDia(), produto.getCasasDecimaisCusto());
				viewer.fimLinha();
				viewer.saltaLinha();
			}
		}
		viewer.inicioRodape();
		viewer.fimRodape();
		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * Single-product layout: the same per-day logic as escreveRelatorioVariosProdutos, but the
	 * column titles are written once before the loop and no product header is repeated.
	 */
	private Remessa escreveRelatorioProdutoFiltrado(SaidaRelatorio saida, List<RProduto> produtos) throws UnicoMensagemUsuarioException {
		String titulo = Formula.IiIIiiiiiiIiiI("");
		UViewer viewer = new UViewer(saida, titulo, new int[] { 75, 25, 50, 20, 30, 30, 30, 35 });
		viewer.setFonte(new Font(Font.HELVETICA, 8, Font.NORMAL));
		viewer.inicioRelatorio();
		escreveParametros(viewer);
		// Titles come before the loop here, so every day of the product shares one header block.
		viewer.setGrauCinza(0.8f);
		this.escreveTituloColunas(viewer);
		viewer.saltaLinha();

		for (RProduto produto : produtos) {
			for (Iterator<LocalDate> iterator = produto.getDadosProduto().keySet().iterator(); iterator.hasNext();) {
				LocalDate datag = iterator.next();
				RDadosProduto dadosProduto = produto.getDadosProduto().get(datag);

				if (produto.getDadosProduto().get(datag.plusDays(-1)) != null) {
					RSaldoDia saldoDiaAnt = produto.getDadosProduto().get(datag.plusDays(-1)).getSaldoDia();
					dadosProduto.getSaldoAnterior().setQuantidade(saldoDiaAnt.getSaldoDia());
					dadosProduto.getSaldoAnterior().setCustoMedioAnterior(saldoDiaAnt.getCustoMedioDia());
					dadosProduto.getSaldoAnterior().setTotalCMAnterior(saldoDiaAnt.getTotalDia());
				}
				List<ComposicaoAgrupadas> listaAgrupadas = this.agrupaComposicaoeOutrosDocumentos(dadosProduto, produto.getCasasDecimaisCusto(), datag);
				if (!Util.listNullOrEmpty(listaAgrupadas)) {
					viewer.setGrauCinza(0.9f);
					this.escreveSaldoAnteriorDoDia(viewer, dadosProduto, produto);
					viewer.saltaLinha();
					viewer.setGrauCinza(1.0f);
				}
				for (Iterator<ComposicaoAgrupadas> iterator2 = listaAgrupadas.iterator(); iterator2.hasNext();) {
					ComposicaoAgrupadas composicao = iterator2.next();
					viewer.inicioLinha();
					viewer.escreveColuna("");
					viewer.escreveColuna(Util.formataDataHora(composicao.getDataHora(), CsrtDFe.IiIIiiiiiiIiiI("")));
					viewer.escreveColuna(composicao.getTipoDocumento());
					viewer.escreveColuna(composicao.getBaseCustoMedio());
					viewer.escreveColuna(composicao.getCustoMedioMovimento(), produto.getCasasDecimaisCusto());
					viewer.escreveColuna(composicao.getQuantidade(), produto.getCasasDecimaisUnidade());
					viewer.escreveColuna(composicao.getPrecoCusto(), produto.getCasasDecimaisCusto());
					viewer.escreveColuna(composicao.getTotal(), produto.getCasasDecimaisCusto());
					viewer.fimLinha();
					// Unlike the multi-product layout, a blank line follows every movement row,
					// not just the end of each day.
					viewer.saltaLinha();
				}
				if (!Util.listNullOrEmpty(listaAgrupadas)) {
					viewer.setGrauCinza(0.9f);
				} else {
					viewer.setGrauCinza(1.0f);
				}
				viewer.inicioLinha();
				viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""));
				viewer.escreveColuna(Util.formataDataHora(dadosProduto.getSaldoDia().getData(), ""));
				viewer.escreveColuna("");
				viewer.escreveColuna("");
				viewer.escreveColuna(dadosProduto.getSaldoDia().getCustoMedioDia(), produto.getCasasDecimaisCusto());
				viewer.escreveColuna(dadosProduto.getSaldoDia().getSaldoDia(), produto.getCasasDecimaisUnidade());
				viewer.escreveColuna(BigDecimal.ZERO, produto.getCasasDecimaisCusto());
				viewer.escreveColuna(dadosProduto.getSaldoDia().getTotalDia(), produto.getCasasDecimaisCusto());
				viewer.fimLinha();
			}
		}
		viewer.inicioRodape();
		viewer.fimRodape();
		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * Writes one title row with eight cells, matching the eight data columns.
	 */
	private void escreveTituloColunas(UViewer viewer) {
		viewer.inicioLinha();
		// The boolean passed is false for the first four cells and true for the last four, the
		// same split as the text and numeric columns in the data rows.
		viewer.escreveColuna(CsrtDFe.IiIIiiiiiiIiiI(""), false);
		viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""), false);
		viewer.escreveColuna(CsrtDFe.IiIIiiiiiiIiiI(""), false);
		viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""), false);
		viewer.escreveColuna(CsrtDFe.IiIIiiiiiiIiiI(""), true);
		viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""), true);
		viewer.escreveColuna(CsrtDFe.IiIIiiiiiiIiiI(""), true);
		viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""), true);
		viewer.fimLinha();
	}

	/**
	 * Prints the filter summary, with the period first and then the branch name. Supplier, product
	 * and group lines are added only when those filters were given.
	 */
	private void escreveParametros(UViewer viewer) {
		viewer.escreveTextoSemFundo(CsrtDFe.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicial, "") + Formula.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(dataFinal, ""));
		viewer.escreveTextoSemFundo(CsrtDFe.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).getRazaoSocialCompleta());
		if (fornecedor != null) {
			viewer.escreveTextoSemFundo(Formula.IiIIiiiiiiIiiI("") + fornecedor.getNome());
		}
		if (isImprimePorProduto) {
			viewer.escreveTextoSemFundo(CsrtDFe.IiIIiiiiiiIiiI("") + produtoPesquisa.getCodigo() + Formula.IiIIiiiiiiIiiI("") + produtoPesquisa.getNome());
		}
		// A null or zero group id counts as no group filter, the same test that getIdsProdutos
		// uses.
		if (!Util.longNullOuZero(idGrupo)) {
			viewer.escreveTextoSemFundo(CsrtDFe.IiIIiiiiiiIiiI("")
					+ HierarquiaGrupoProdutoRN.getInstance().getNomeGrupoSubGrupo(idGrupo));
		}
	}

	/**
	 * Writes the day's opening row from getSaldoAnterior, using the product's decimals for cost
	 * and quantity.
	 */
	private void escreveSaldoAnteriorDoDia(UViewer viewer, RDadosProduto dadosProduto, RProduto produto) {
		viewer.inicioLinha();
		viewer.escreveColuna(Formula.IiIIiiiiiiIiiI(""));
		viewer.escreveColuna(Util.formataDataHora(dadosProduto.getSaldoAnterior().getData(), ""));
		viewer.escreveColuna("");
		viewer.escreveColuna("");
		viewer.escreveColuna(dadosProduto.getSaldoAnterior().getCustoMedioAnterior(), produto.getCasasDecimaisCusto());
		viewer.escreveColuna(dadosProduto.getSaldoAnterior().getQuantidade(), produto.getCasasDecimaisUnidade());
		viewer.escreveColuna(BigDecimal.ZERO, produto.getCasasDecimaisCusto());
		viewer.escreveColuna(dadosProduto.getSaldoAnterior().getTotalCMAnterior(), produto.getCasasDecimaisCusto());
		viewer.fimLinha();
	}

	/**
	 * Merges the day's composition rows and other movements into one list, sorts it by date/time
	 * and recomputes the weighted average after each row. Rows whose base value equals NAO take
	 * the current average as their cost, and only rows whose base equals SIM can move the average.
	 * Worked example: opening 10 units at 5.00; a SIM row of 10 at 8.00 gives (10×5 + 10×8) / 20 =
	 * 6.5; a following NAO row of -5 is costed at 6.5 (total -32.5), leaves the average at 6.5 and
	 * the quantity at 15. The closing stored is 15 units at 6.5, total 97.5.
	 */
	private List<ComposicaoAgrupadas> agrupaComposicaoeOutrosDocumentos(RDadosProduto dadosProduto, int casasDecimaisCusto, LocalDate data) {
		List<ComposicaoAgrupadas> composicoes = new ArrayList<>();

		// Only the first composition row gets the first label and the rest get a single space; the
		// other movements use their own first-row label through index.
		int i = 1;
		for (Iterator<RComposicaoCustoMedio> iterator = dadosProduto.getComposicoes().iterator(); iterator.hasNext();) {
			RComposicaoCustoMedio composicaoCustoMedio = iterator.next();
			ComposicaoAgrupadas composicao = new ComposicaoAgrupadas((i == 1 ? CsrtDFe.IiIIiiiiiiIiiI("") : " "), composicaoCustoMedio.getDataHora(), composicaoCustoMedio.getTipoDocumento(), composicaoCustoMedio.getBaseCustoMedio(),
					composicaoCustoMedio.getQuantidade(), composicaoCustoMedio.getPrecoCusto(), composicaoCustoMedio.getTotal(), composicaoCustoMedio.getCustoMedioMovimento());
			i++;
			composicoes.add(composicao);
		}

		int index = 0;
		// These rows come from getOutrosMovimentosDia, which already left out the ids returned by
		// the composition query, so no movement appears twice.
		for (Iterator<RMovimentosDia> iterator1 = dadosProduto.getOutrosMovimentos().iterator(); iterator1.hasNext();) {
			RMovimentosDia movimentosDia = iterator1.next();
			ComposicaoAgrupadas composicao = new ComposicaoAgrupadas((index == 0 ? Formula.IiIIiiiiiiIiiI("") : " "), movimentosDia.getDataHora(), movimentosDia.getTipoDocumento(), movimentosDia.getBaseCustoMedio(), movimentosDia.getQuantidade(),
					movimentosDia.getPrecoCusto(), movimentosDia.getTotal(), movimentosDia.getCustoMedioMovimento());
			index++;
			composicoes.add(composicao);
		}
		// Comparator.comparing throws NullPointerException on a null date/time, so every row must
		// carry one; equal times keep their insertion order because the stream sort is stable.
		composicoes = composicoes.stream()
				.sorted(Comparator.comparing(ComposicaoAgrupadas::getDataHora))
				.collect(Collectors.toList());

		// recalcula o custo médio a cada movimento, em ordem de data/hora
		BigDecimal saldoAnterior = dadosProduto.getSaldoAnterior().getQuantidade();
		// The chain starts from the opening values, which the caller may have just overwritten
		// with the previous day's closing; a null average here would break the multiplications
		// below.
		BigDecimal precoCustoAnterior = dadosProduto.getSaldoAnterior().getCustoMedioAnterior();
		for (Iterator<ComposicaoAgrupadas> iterator2 = composicoes.iterator(); iterator2.hasNext();) {
			ComposicaoAgrupadas composicaoCustoMedioBusca = iterator2.next();
			// baseCustoMedio must be non-null, because String.compareTo throws on a null argument.
			// A NAO row is revalued at the running average, so it cannot shift the average through
			// its own price.
			if (EnumSimNao.NAO.getDescricao().compareTo(composicaoCustoMedioBusca.getBaseCustoMedio()) == 0) {
				composicaoCustoMedioBusca.setPrecoCusto(precoCustoAnterior);
				composicaoCustoMedioBusca.setTotal(precoCustoAnterior.multiply(composicaoCustoMedioBusca.getQuantidade()).setScale(10, RoundingMode.HALF_EVEN));
			}
			// The row's value uses the price left after the NAO revaluation, at 10 decimals.
			BigDecimal valorComposicao = composicaoCustoMedioBusca.getQuantidade().multiply(composicaoCustoMedioBusca.getPrecoCusto()).setScale(10, RoundingMode.HALF_EVEN);

			BigDecimal composicaoTotalAnterior;
			BigDecimal composicaoQuantidade;
			// A zero or negative running quantity is dropped rather than netted: the prior total
			// becomes zero and the new quantity is just this row's quantity. For example, a
			// running quantity of -3 followed by an entry of 10 yields 10, not 7.
			if (saldoAnterior != null && saldoAnterior.compareTo(BigDecimal.ZERO) > 0) {
				composicaoTotalAnterior = saldoAnterior.multiply(precoCustoAnterior).setScale(10, RoundingMode.HALF_EVEN);
				composicaoQuantidade = saldoAnterior.add(composicaoCustoMedioBusca.getQuantidade());
			} else {
				composicaoTotalAnterior = BigDecimal.ZERO;
				composicaoQuantidade = composicaoCustoMedioBusca.getQuantidade();
			}
			BigDecimal composicaoCustoMedio = precoCustoAnterior;

			// The division only happens for SIM rows with a positive resulting quantity. Any other
			// row, including a SIM row that leaves the quantity at zero or below, keeps the
			// previous average.
			if (EnumSimNao.SIM.getDescricao().compareTo(composicaoCustoMedioBusca.getBaseCustoMedio()) == 0) {
				if (composicaoQuantidade != null && composicaoQuantidade.compareTo(BigDecimal.ZERO) > 0) {
					composicaoCustoMedio = composicaoTotalAnterior.add(valorComposicao).divide(composicaoQuantidade, 10, RoundingMode.HALF_EVEN);
				}
			}
			// The unrounded 10-decimal average carries into the next row, so display rounding
			// never compounds along the chain.
			precoCustoAnterior = composicaoCustoMedio;
			saldoAnterior = composicaoQuantidade;

			composicaoCustoMedioBusca.setCustoMedioMovimento(composicaoCustoMedio);
		}

		// Rounding runs only after the loop, so it changes the displayed averages but not the
		// chain that produced the closing values.
		atualizaCasasDecimaisCusto(composicoes, casasDecimaisCusto);
		// The closing balance is written into dadosProduto as a side effect; the writers and the
		// next day's carry-over read it from there, not from the returned list.
		dadosProduto.getSaldoDia().setData(data);
		dadosProduto.getSaldoDia().setCustoMedioDia(precoCustoAnterior);
		dadosProduto.getSaldoDia().setSaldoDia(saldoAnterior);
		// The closing total has no setScale, so it keeps the combined scale of the 10-decimal
		// average and the quantity; the viewer applies the cost decimals when printing.
		dadosProduto.getSaldoDia().setTotalDia(precoCustoAnterior.multiply(saldoAnterior));

		return composicoes;
	}

	/**
	 * Rounds each row's average to the product's cost decimals with HALF_EVEN; an average of 6.125
	 * with 2 decimals becomes 6.12.
	 */
	private void atualizaCasasDecimaisCusto(List<ComposicaoAgrupadas> composicoes, int casasDecimaisCusto) {
		for (Iterator<ComposicaoAgrupadas> iterator = composicoes.iterator(); iterator.hasNext();) {
			ComposicaoAgrupadas composicao = iterator.next();
			composicao.setCustoMedioMovimento(composicao.getCustoMedioMovimento().setScale(casasDecimaisCusto, RoundingMode.HALF_EVEN));
		}
	}

	/**
	 * Returns one RProduto per product found, each holding one RDadosProduto per calendar day of
	 * the range. An empty id list returns an empty list, and the report then prints only its
	 * parameters.
	 */
	private List<RProduto> buscaDados() {
		List<RProduto> retorno = new ArrayList<RProduto>();
		List<Long> idsProdutos = getIdsProdutos();

		if (!Util.listNullOrEmpty(idsProdutos)) {
			Map<Long, Produto> dadosProdutos = ProdutoRN.getInstance().getDadosProdutos(idsProdutos);
			// A missing end date becomes today, and the field itself is changed, so the range is
			// open-ended up to the run date.
			if (dataFinal == null) {
				dataFinal = DataHoraFactory.getData();
			}
			for (Map.Entry<Long, Produto> entry : dadosProdutos.entrySet()) {
				LocalDate data = dataInicial;
				Produto produto = entry.getValue();
				if (produto != null) {
					RProduto rProduto = new RProduto();
					rProduto.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
					rProduto.setDescricaoProduto(produto.getCodigo() + CsrtDFe.IiIIiiiiiiIiiI("") + produto.getNome());
					Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
					// When the unit of measure is not found, the quantity decimals stay at
					// whatever RProduto holds by default.
					if (unidademedida != null) {
						rProduto.setCasasDecimaisUnidade(unidademedida.getCasasdecimais());
					}
					// The end date is inclusive because the loop compares against the day after
					// dataFinal: 1st to 3rd gives three entries. An initial date after the final
					// date gives no days, and a null initial date throws here.
					while (data.isBefore(dataFinal.plusDays(1))) {
						RDadosProduto dadosProduto = new RDadosProduto();
						// The opening balance is loaded from the database for every day, but the
						// writers keep it only for the first day and overwrite the others with the
						// carried closing.
						getComposicaoSaldoAnterior(dadosProduto, data, entry, rProduto, produto);
						// The composition query runs before the other-movements query because its
						// returned ids are what keeps the second query from picking the same
						// movements again.
						List<Long> controleIds = getComposicaoCustoMedioDiaCalulaCusto(dadosProduto, rProduto, entry.getKey(), data);
						// Each day issues its own queries, so the number of lookups grows with
						// products times days.
						getOutrosMovimentosDia(controleIds, dadosProduto, rProduto, entry.getKey(), data);
						rProduto.getDadosProduto().put(data, dadosProduto);
						data = data.plusDays(1);
					}
					retorno.add(rProduto);
				}
			}
		}
		return retorno;
	}

	/**
	 * The dataInicial parameter here is the day being loaded, not the report's start date, and it
	 * hides the field of the same name.
	 */
	private void getComposicaoSaldoAnterior(RDadosProduto dadosProduto, LocalDate dataInicial, Map.Entry<java.lang.Long,br.telnerio.commons.domain.pojo.Produto> entry, RProduto rProduto, Produto produto) {
		dadosProduto.getSaldoAnterior().setData(dataInicial);
		// The stock balance is looked up with the previous day and the current day as the last two
		// arguments, and its quantity is rounded to the unit decimals.
		BigDecimal saldo = MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(null, filial, 0L, entry.getKey(), null, 0, dataInicial.minusDays(1), dataInicial);
		dadosProduto.getSaldoAnterior().setQuantidade(saldo.setScale(rProduto.getCasasDecimaisUnidade(), RoundingMode.HALF_EVEN));

		// The opening average comes from the latest matching record strictly before this day, or
		// zero when none exists.
		BigDecimal custoMedioAnterior = getCustoMedioAnterior(idFilial, entry.getKey(), dataInicial);
		dadosProduto.getSaldoAnterior().setCustoMedioAnterior(custoMedioAnterior);
		// The opening total is built from the unrounded balance times the average, then rounded to
		// the product's cost decimals.
		dadosProduto.getSaldoAnterior().setTotalCMAnterior(saldo.multiply(custoMedioAnterior).setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
	}

	/**
	 * Chooses the products. A product filter yields just that id; with no supplier and no group,
	 * every product of the branch's company is returned; otherwise a query is built with the given
	 * filters.
	 */
	private List<Long> getIdsProdutos() {
		List<Long> idsProdutos = new ArrayList<>();
		// A product filter wins over the supplier and group filters, which are then ignored.
		if (produtoPesquisa != null) {
			idsProdutos.add(produtoPesquisa.getId());
			return idsProdutos;
		}

		Long empresa = FilialRN.getInstance().buscarPorId(idFilial).getIdEmpresa();
		// This shortcut uses the company's full product list and skips the query below completely.
		if (fornecedor == null && Util.longNullOuZero(this.idGrupo)) {
			return ProdutoRN.getInstance().getIdsProdutos(empresa);
		}

		USelect uselect = new USelect(Formula.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL("", ""));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		// The supplier join and condition are added only when a supplier was given.
		if (fornecedor != null) {
			uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
			uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
		}

		// The group filter matches the chosen group's children as returned by
		// buscarHierarquiasFilhas, passed as an array to a CONTIDO_EM condition.
		if (!Util.longNullOuZero(this.idGrupo)) {
			List<HierarquiaGrupoProduto> subGrupos = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(this.idGrupo);
			uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
			uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subGrupos.toArray(new HierarquiaGrupoProduto[subGrupos.size()])));
		}

		// The company condition is applied only when company support is enabled in the system, so
		// otherwise products of every company can match.
		if (EmpresaRN.getInstance().isHabilitarEmpresaNoSistema()) {
			uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));
			uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
		}

		// Each returned row adds one id, and duplicates are not removed here.
		Sql sql = new Sql(uselect);
		sql.executaQuery();
		while (sql.next()) {
			idsProdutos.add(sql.getLong(""));
		}
		sql.close();
		return idsProdutos;
	}

	/**
	 * Finds the stored average cost for a product and branch before a date. A null product or date
	 * drops that condition, and the result starts at zero when no row matches.
	 */
	private BigDecimal getCustoMedioAnterior(Long idFilial, Long idProduto, LocalDate dataAnterior2) {
		BigDecimal custoMedioanterior = BigDecimal.ZERO;
		USelect uselect = new USelect(CsrtDFe.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(""));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia("", Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

		// A null idProduto adds no product condition, and the single row may then belong to any
		// product.
		if (idProduto != null) {
			uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}
		if (dataAnterior2 != null) {
			uselect.add(new Condicao("", Operador.MENOR_QUE, dataAnterior2));
		}
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Because of the ordering plus setLimit(1), the loop below reads at most one row.
		uselect.add(new Ordem(CsrtDFe.IiIIiiiiiiIiiI(""), true));
		uselect.setLimit(1);

		Sql sql = new Sql(uselect);
		sql.executaQuery();
		// The value of the last row read replaces the zero default.
		while (sql.next()) {
			custoMedioanterior = sql.getBigDecimal(Formula.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return custoMedioanterior;
	}

	/**
	 * Loads the day's cost-composition rows for one product and branch, adds them to dadosProduto,
	 * and returns their ids so getOutrosMovimentosDia can exclude them. A row is kept when it
	 * passes the fixed filters and the OR group below, whose numeric tests (2, above 50, 15, 13)
	 * match the branches that label each row.
	 */
	private List<Long> getComposicaoCustoMedioDiaCalulaCusto(RDadosProduto dadosProduto, RProduto rProduto, Long idProduto, LocalDate data) {
		List<Long> retorno = new ArrayList<Long>();

		USelect uselect = new USelect(CsrtDFe.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL(new Formula(Formula.IiIIiiiiiiIiiI("")).menos(CsrtDFe.IiIIiiiiiiIiiI("")), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL("", ""));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(""));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia("", Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uselect.add(new Condicao("", Operador.IGUAL, data));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		// The explicit E joins the parenthesised OR group to the fixed filters; without it the OR
		// could widen the whole WHERE clause.
		uselect.add(new Condicao(OperadorLogico.E));
		uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		uselect.add(new Condicao(Separador.FECHA_PARENTESIS));

		// The first two alternatives also require the SIM flag, while 15 and 13 below are accepted
		// without it.
		uselect.add(new Condicao(OperadorLogico.OU));
		uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		uselect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uselect.add(new Condicao(OperadorLogico.OU));

		// The closing parenthesis for the outer group comes after the 13 test, so all four
		// alternatives stay grouped together.
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
		uselect.add(new Condicao(OperadorLogico.OU));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));
		uselect.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(uselect);
		sql.executaQuery();
		// Every row's id is recorded before the row is built, so the exclusion list matches
		// exactly what was loaded.
		while (sql.next()) {
			retorno.add(sql.getLong(""));
			RComposicaoCustoMedio composicaoCustoMedio = new RComposicaoCustoMedio();
			composicaoCustoMedio.setDataHora(sql.getDateTime(CsrtDFe.IiIIiiiiiiIiiI("")));
			int tipoDocumento = sql.getInt(Formula.IiIIiiiiiiIiiI(""));
			// Types 15 and 13 get a fixed suffix; types above 50 add a string column; all others
			// use a column value plus a suffix.
			if (tipoDocumento == 15 || tipoDocumento == 13) {
				composicaoCustoMedio.setTipoDocumento(tipoDocumento + CsrtDFe.IiIIiiiiiiIiiI(""));
			} else if (tipoDocumento > 50) {
				composicaoCustoMedio.setTipoDocumento(tipoDocumento + Formula.IiIIiiiiiiIiiI("") + sql.getString(CsrtDFe.IiIIiiiiiiIiiI("")));
			} else {
				composicaoCustoMedio.setTipoDocumento((sql.getString(Formula.IiIIiiiiiiIiiI(""))) + CsrtDFe.IiIIiiiiiiIiiI(""));
			}
			// The quantity is read at the unit's decimals, and the price is rounded to the cost
			// decimals before any total is computed.
			composicaoCustoMedio.setQuantidade(sql.getBigDecimal(Formula.IiIIiiiiiiIiiI(""), rProduto.getCasasDecimaisUnidade()));
			composicaoCustoMedio.setPrecoCusto(sql.getBigDecimal(CsrtDFe.IiIIiiiiiiIiiI("")).setScale(rProduto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
			// A null or zero quantity cannot produce a meaningful price × quantity, so the stored
			// total column is used instead; otherwise 3 units at 2.50 give 7.50.
			if (Util.bigDecimalNullOrZero(composicaoCustoMedio.getQuantidade())) {
				composicaoCustoMedio.setTotal(sql.getBigDecimal(Formula.IiIIiiiiiiIiiI("")).setScale(rProduto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
			} else {
				composicaoCustoMedio.setTotal(composicaoCustoMedio.getPrecoCusto().multiply(composicaoCustoMedio.getQuantidade()).setScale(rProduto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
			}
			dadosProduto.getComposicoes().add(composicaoCustoMedio);
		}
		sql.close();
		return retorno;
	}

	/**
	 * Loads the day's remaining stock movements for one product and branch into dadosProduto,
	 * skipping ids already taken by the composition query.
	 */
	private void getOutrosMovimentosDia(List<Long> controleIds, RDadosProduto dadosProduto, RProduto rProduto, Long idProduto, LocalDate data) {
		USelect uselect = new USelect(CsrtDFe.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL(new Formula(Formula.IiIIiiiiiiIiiI("")).menos(CsrtDFe.IiIIiiiiiiIiiI("")), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(""));
		uselect.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));
		uselect.add(new Referencia(""));
		uselect.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));

		uselect.add(new Referencia("", Formula.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uselect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uselect.add(new Condicao("", Operador.IGUAL, data));
		uselect.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		// The NAO_CONTIDO_EM condition is added only for a non-empty id list, so no empty list is
		// ever passed to it.
		if (!Util.listNullOrEmpty(controleIds)) {
			uselect.add(new Condicao("", Operador.NAO_CONTIDO_EM, controleIds.toArray(new Long[controleIds.size()])));
		}

		Sql sql = new Sql(uselect);
		sql.executaQuery();
		while (sql.next()) {
			BigDecimal precoCusto = sql.getBigDecimal(CsrtDFe.IiIIiiiiiiIiiI(""));
			RMovimentosDia movimentosDia = new RMovimentosDia();

			BigDecimal quantidade = sql.getBigDecimal(Formula.IiIIiiiiiiIiiI(""), rProduto.getCasasDecimaisUnidade());
			// A null price or quantity from the query would throw here, and the total is rounded
			// to the cost decimals.
			BigDecimal total = quantidade.multiply(precoCusto).setScale(rProduto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
			movimentosDia.setDataHora(sql.getDateTime(CsrtDFe.IiIIiiiiiiIiiI("")));
			int tipoDocumento = sql.getInt(Formula.IiIIiiiiiiIiiI(""));
			// Types above 50 append a string column; type 2 uses a column with a suffix; every
			// other type is resolved through getTipoDocumento, which may run another lookup for
			// each movement.
			if (tipoDocumento > 50) {
				movimentosDia.setTipoDocumento(tipoDocumento + CsrtDFe.IiIIiiiiiiIiiI("") + sql.getString(Formula.IiIIiiiiiiIiiI("")));
			} else {

				if (tipoDocumento == 2) {
					movimentosDia.setTipoDocumento(sql.getString(CsrtDFe.IiIIiiiiiiIiiI("")) + Formula.IiIIiiiiiiIiiI(""));
				} else {
					movimentosDia.setTipoDocumento(getTipoDocumento(tipoDocumento, sql.getLong(CsrtDFe.IiIIiiiiiiIiiI(""))));
				}
			}
			movimentosDia.setQuantidade(quantidade);
			movimentosDia.setPrecoCusto(precoCusto);
			movimentosDia.setTotal(total.setScale(rProduto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
			dadosProduto.getOutrosMovimentos().add(movimentosDia);
		}
		sql.close();
	}

	/**
	 * Builds a document label from the type and the movement id. Types 1, 14 and 16 look up cupom
	 * data, type 3 looks up return data, and other types get fixed labels; a lookup that returns
	 * null leaves the result as an empty string.
	 */
	private String getTipoDocumento(int tipoDocumento, Long idMovimento) {
		String tipo = "";
		// Type 1 uses a single field from the cupom data, and a null field gives an empty label.
		if (tipoDocumento == 1) {
			Map<String, Object> dadosCupom = OperacaoRN.getInstance().buscarDadosCupomMovimentoEstoque(idMovimento);
			if (dadosCupom != null) {
				tipo = dadosCupom.get("") == null ? "" : dadosCupom.get("") + Formula.IiIIiiiiiiIiiI("");
			}
		} else if (tipoDocumento == 3) {
			Map<String, Object> dadosDevolucao = DevolucaoRN.getInstance().buscarDadosDevolucaoMovimentoEstoque(idMovimento);
			if (dadosDevolucao != null) {
				tipo = dadosDevolucao.get("") == null ? CsrtDFe.IiIIiiiiiiIiiI("")
						: dadosDevolucao.get("") + Formula.IiIIiiiiiiIiiI("");
			}
		} else if (tipoDocumento == 16 || tipoDocumento == 14) {
			Map<String, Object> dadosCupom = OperacaoRN.getInstance().buscarDadosCupomMovimentoEstoque(idMovimento);
			if (dadosCupom != null) {
				if ((dadosCupom.get(CsrtDFe.IiIIiiiiiiIiiI("")) == null) || (dadosCupom.get(Formula.IiIIiiiiiiIiiI("")) == null)) {
					tipo = CsrtDFe.IiIIiiiiiiIiiI("");
				} else {
					tipo = dadosCupom.get(Formula.IiIIiiiiiiIiiI("")) + "" + dadosCupom.get(CsrtDFe.IiIIiiiiiiIiiI("")) + Formula.IiIIiiiiiiIiiI("");
				}
			}
		} else if (tipoDocumento == -4 || tipoDocumento == -6 || tipoDocumento == -5) {
			// Types -4, -5 and -6 share one fixed label without any lookup.
			tipo = CsrtDFe.IiIIiiiiiiIiiI("");
		} else {
			tipo = Formula.IiIIiiiiiiIiiI("");
		}
		return tipo;
	}

	/**
	 * One row of the merged daily list. Its price, total and average are mutable because
	 * agrupaComposicaoeOutrosDocumentos overwrites them while it recomputes the chain.
	 */
	public static class ComposicaoAgrupadas {

		public ComposicaoAgrupadas(String descricao, LocalDateTime dataHora, String tipoDocumento, String baseCustoMedio, BigDecimal quantidade, BigDecimal precoCusto, BigDecimal total, BigDecimal custoMedioMovimento) {
			super();
			this.descricao = descricao;
			this.dataHora = dataHora;
			this.tipoDocumento = tipoDocumento;
			this.baseCustoMedio = baseCustoMedio;
			this.quantidade = quantidade;
			this.precoCusto = precoCusto;
			this.total = total;
			this.custoMedioMovimento = custoMedioMovimento;
		}

		/**
		 * Holds the label the merge assigns: the first row of each source gets a label string and
		 * later rows get a single space.
		 */
		private String descricao;
		private LocalDateTime dataHora;
		private String tipoDocumento;
		private String baseCustoMedio;
		private BigDecimal quantidade;
		private BigDecimal precoCusto;
		private BigDecimal total;
		private BigDecimal custoMedioMovimento;

		public String getDescricao() {
			return descricao;
		}

		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}

		public LocalDateTime getDataHora() {
			return dataHora;
		}

		public void setDataHora(LocalDateTime dataHora) {
			this.dataHora = dataHora;
		}

		public String getTipoDocumento() {
			return tipoDocumento;
		}

		public void setTipoDocumento(String tipoDocumento) {
			this.tipoDocumento = tipoDocumento;
		}

		public String getBaseCustoMedio() {
			return baseCustoMedio;
		}

		public void setBaseCustoMedio(String baseCustoMedio) {
			this.baseCustoMedio = baseCustoMedio;
		}

		public BigDecimal getQuantidade() {
			return quantidade;
		}

		public void setQuantidade(BigDecimal quantidade) {
			this.quantidade = quantidade;
		}

		public BigDecimal getPrecoCusto() {
			return precoCusto;
		}

		public void setPrecoCusto(BigDecimal precoCusto) {
			this.precoCusto = precoCusto;
		}

		public BigDecimal getTotal() {
			return total;
		}

		public void setTotal(BigDecimal total) {
			this.total = total;
		}

		public BigDecimal getCustoMedioMovimento() {
			return custoMedioMovimento;
		}

		public void setCustoMedioMovimento(BigDecimal custoMedioMovimento) {
			this.custoMedioMovimento = custoMedioMovimento;
		}
	}
}
