/*
 * Builds a per-day sales progression report. It loads a sales ranking for the chosen period,
 * branches and invoice models, then folds each product's sale details into one entry per calendar
 * date. It prints one row per date and a totals footer. getRelatorio fetches the data,
 * processaDados groups it into a map keyed by the date's text, and imprimirRelatorio drives the
 * viewer in a fixed order: filters, title and rows, a blank line, then a bold footer. Rows and
 * footer derive margin percentage, items per order and average ticket the same way, and each
 * division is guarded against a zero denominator.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumDeDias;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.RankingVendasRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ProgressaoVendasDiariaGestaoRelatorio extends AbstractRelatorio {

	public Remessa getRelatorio(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais,
								SaidaRelatorio saidaRelatorio, EnumDeDias dia, List<ModeloNotaFiscal> modelosNf) throws UnicoMensagemUsuarioException {

		RankingVendasRN rn = new RankingVendasRN();

		// Only the period, branches and invoice models come from the caller; cost is fixed to
		// TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA and the origin to PROGRESSAO_VENDAS, and every
		// other ranking filter is passed as null, false or zero.
		RankingVendas rankingVendas = rn.getRankingVendas(sessao, dataInicial, dataFinal, null, null, null, null, filiais, null, null, null, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA,
															false, null, null, null, null, null, null, null, 0, null, false, OrigemRelatorioGestaoCustoPreco.PROGRESSAO_VENDAS, null, false, null, false, false, modelosNf,
															null, null, null, false, 0, null, null, null, null, false, null);

		return imprimirRelatorio(saidaRelatorio, rankingVendas, dia, processaDados(dia, rankingVendas));
	}

	private Remessa imprimirRelatorio(SaidaRelatorio saidaRelatorio, RankingVendas rankingVendas, EnumDeDias dia, Map<String, ProgressaoVendasDadosRelatorio> mapaDadosRelatorio) throws UnicoMensagemUsuarioException {
		final String qual = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		// There are thirteen column widths, one for each column written by escreveTitulo,
		// escreveLinha and escreveRodape, so adding or removing a column means changing all four
		// together.
		UViewer viewer = new UViewer(saidaRelatorio, qual, new int[] {10, 8, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10});

		// Rows use 6-point Helvetica, and the footer later reuses this size in bold.
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		viewer.inicioRelatorio();

		escreveFiltrosRelatorio(rankingVendas.getFiltro(), viewer, dia);

		// Writes the title header first and then the rows, ordered by date.
		escreveLinha(viewer, mapaDadosRelatorio);

		viewer.saltaLinha();

		// The current font is kept so it can be restored after the bold footer, before
		// fimRelatorio is called.
		Font fontPadrao = viewer.getFonte();
		viewer.setFonte(new Font(Font.HELVETICA, fontPadrao.getSize(), Font.BOLD));

		escreveRodape(viewer, mapaDadosRelatorio.values());

		viewer.setFonte(fontPadrao);

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Merges every product's details into one ProgressaoVendasDadosRelatorio per date; products
	 * sold on the same date add into the same entry, so the result holds one entry per distinct
	 * date across all products.
	 */
	private Map<String, ProgressaoVendasDadosRelatorio> processaDados(EnumDeDias dia, RankingVendas rankingVendas) {
		final Map<String, ProgressaoVendasDadosRelatorio> mapaDadosRelatorio = new HashMap<>();

		for (RankingVendasProduto rankingVendasProduto : rankingVendas.getProdutos()) {

			List<RankingVendasProdutoDetalhe> dadosDetalhe = rankingVendasProduto.getDetalhes().stream()
					.sorted(Comparator.comparing(RankingVendasProdutoDetalhe::getData)).collect(Collectors.toList());

			if(!EnumDeDias.TODOS.equals(dia)){
				dadosDetalhe = rankingVendasProduto.getDetalhes().stream()
						.filter(rankingVendasProdutoDetalhe -> rankingVendasProdutoDetalhe.getData().getDayOfWeek().equals(dia.getDayOfWeek()))
						.sorted(Comparator.comparing(RankingVendasProdutoDetalhe::getData)).collect(Collectors.toList());
			}

			// Groups the product's details by date, so several sales of one product on the same
			// day are accumulated together.
			Map<LocalDate, List<RankingVendasProdutoDetalhe>> entryStream = dadosDetalhe.stream().collect(Collectors.groupingBy(RankingVendasProdutoDetalhe::getData));

			for (Map.Entry<LocalDate, List<RankingVendasProdutoDetalhe>> entry : entryStream.entrySet()) {
				// The key is the date's ISO text. The first product with a sale on that date
				// creates the entry with its weekday, and later products reuse it and only add
				// values through somaValores.
				mapaDadosRelatorio.computeIfAbsent(entry.getKey().toString(), key -> new ProgressaoVendasDadosRelatorio(entry.getKey(), EnumDeDias.getDiaSemana(entry.getKey().getDayOfWeek())))
								  .somaValores(entry.getValue().stream().collect(ProgressaoVendasAcumulador::new, ProgressaoVendasAcumulador::accumulatorRanking, (total, parcial) -> {
									  // stream sequencial: o combinador nao e utilizado
								  }));
			}
		}

		return mapaDadosRelatorio;
	}

	/**
	 * Prints the branch filter and the invoice-model filter, then the period as the start date
	 * joined to the end date, then the description of the weekday filter.
	 */
	private void escreveFiltrosRelatorio(RankingVendasFiltro filtro, UViewer viewer, EnumDeDias dia) {


		imprimirParametroFilias(viewer, filtro.getFiliais());
		imprimirParametroModelosNotaFiscal(viewer, filtro.getModelosNotaFiscal());
		// 0x2 & 0x5 is 0, so the start date is inserted at the front of the empty builder before
		// the separator and the end date are appended.
		viewer.escreveParametro(RegistroZ4.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0x2 & 0x5, Util.formataDataHora(filtro.getDataInicial(), ""))
							.append(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""))
							.append(Util.formataDataHora(filtro.getDataFinal(), "")).toString());
		viewer.escreveParametro(RegistroZ4.IiIIiiiiiiIiiI(""), dia.getDescricao());
	}

	/**
	 * Writes the thirteen column headings; the first two get false, and every constant comparison
	 * after them evaluates to true.
	 */
	private void escreveTitulo(UViewer viewer) {
		viewer.inicioTitulo();
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0x5 > 0x2);
		viewer.escreveTitulo("", 0x5 > 0x2);
		viewer.escreveTitulo("", 0x5 > 0x4);
		viewer.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), 0x5 > 0x2);
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0x4 > 0x2);
		viewer.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), 0x5 > 0x4);
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0x3 > 0x1);
		viewer.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), 0x5 > 0x4);
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0x3 > 0x1);
		viewer.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), 0x3 > 0x1);
		viewer.escreveTitulo(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0x2 > 0x1);
		viewer.fimTitulo();
	}

	/**
	 * Rows are sorted by date here because the map from processaDados keeps no order.
	 */
	private void escreveLinha(UViewer viewer, Map<String, ProgressaoVendasDadosRelatorio> mapaAcumuladorRelatorio) {
		escreveTitulo(viewer);
		mapaAcumuladorRelatorio.values().stream().sorted(Comparator.comparing(ProgressaoVendasDadosRelatorio::getData)).collect(Collectors.toList()).forEach(dados -> {
			// The percentage is margin divided by net sale at 10 decimals, multiplied by Util.CEM
			// and rounded half-even to 2 places; it stays zero when net sale is null or zero, so
			// the division never fails.
			BigDecimal porcentagem = BigDecimal.ZERO;

			if(!Util.bigDecimalNullOrZero(dados.getVendaLiquida())){
				porcentagem = dados.getMargem().divide(dados.getVendaLiquida(),10, RoundingMode.HALF_EVEN).multiply(Util.CEM)
								.setScale(2, RoundingMode.HALF_EVEN);
			}

			// The order count is the number of document keys gathered for the date.
			BigDecimal qtdPedidos = new BigDecimal(dados.getChaveUnicaDocumentos().size());
			BigDecimal itensPorPedido = BigDecimal.ZERO;
			BigDecimal ticketMedioPedido = BigDecimal.ZERO;

			// Both averages need at least one document; for example, 30 items across 4 documents
			// give 7.5 items per order, shown as 7.50.
			if(!Util.bigDecimalNullOrZero(qtdPedidos)){
				itensPorPedido = dados.getNumeroItens().divide(qtdPedidos, 10, RoundingMode.HALF_EVEN);
				ticketMedioPedido = dados.getVendaLiquida().divide(qtdPedidos, 10, RoundingMode.HALF_EVEN);
			}

			viewer.inicioLinha();
			viewer.escreveColuna(dados.getData());
			viewer.escreveColuna(dados.getDia());
			viewer.escreveColuna(dados.getVendaBruta(), 2);
			viewer.escreveColuna(dados.getAcrescimo(), 2);
			viewer.escreveColuna(dados.getDesconto(), 2);
			viewer.escreveColuna(dados.getVendaLiquida(), 2);
			viewer.escreveColuna(dados.getCmv(), 2);
			viewer.escreveColuna(dados.getMargem(), 2);
			viewer.escreveColuna(porcentagem, 2);
			viewer.escreveColuna(dados.getNumeroItens(), 3);
			viewer.escreveColuna(itensPorPedido, 2);
			viewer.escreveColuna(qtdPedidos, 0);
			viewer.escreveColuna(ticketMedioPedido, 2);

			viewer.fimLinha();
		});
	}

	/**
	 * Totals every daily entry through accumulatorTotalizador and derives the ratios from those
	 * totals, the same way the rows do, instead of averaging the row ratios.
	 */
	private void escreveRodape(UViewer viewer, Collection<ProgressaoVendasDadosRelatorio> collection) {
		ProgressaoVendasAcumulador totalAcumulado = collection.stream().collect(ProgressaoVendasAcumulador::new,
				ProgressaoVendasAcumulador::accumulatorTotalizador, (total, parcial) -> {
					// stream sequencial: o combinador nao e utilizado
				});

		BigDecimal porcentagemTotal = BigDecimal.ZERO;
		if(!Util.bigDecimalNullOrZero(totalAcumulado.getValorVendaLiquida())){
			porcentagemTotal = totalAcumulado.getValorMargem().divide(totalAcumulado.getValorVendaLiquida(), 10, RoundingMode.HALF_EVEN)
											 .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
		}


		BigDecimal qtdPedidos = new BigDecimal(totalAcumulado.getChaveUnicaDocumentos().size());

		BigDecimal itensPorPedido = BigDecimal.ZERO;
		BigDecimal ticketMedioPedido = BigDecimal.ZERO;

		if(!Util.bigDecimalNullOrZero(qtdPedidos)){
			itensPorPedido = totalAcumulado.getQuantidade().divide(qtdPedidos,10,RoundingMode.HALF_EVEN);
			// Unlike the rows, the footer rounds the average ticket to 2 places during the
			// division itself.
			ticketMedioPedido = totalAcumulado.getValorVendaLiquida().divide(qtdPedidos,2, RoundingMode.HALF_EVEN);
		}

		viewer.inicioRodape();
		// The first two footer cells line up with the date and weekday columns: a label, then an
		// empty cell.
		viewer.escreveColunaComFundo(RegistroZ4.IiIIiiiiiiIiiI(""));
		viewer.escreveColunaComFundo("");
		viewer.escreveColunaComFundo(totalAcumulado.getVendaBruta(), 2);
		viewer.escreveColunaComFundo(totalAcumulado.getValorAcrescimo(), 2);
		viewer.escreveColunaComFundo(totalAcumulado.getValorDesconto(), 2);
		viewer.escreveColunaComFundo(totalAcumulado.getValorVendaLiquida(), 2);
		viewer.escreveColunaComFundo(totalAcumulado.getCmv(), 2);
		viewer.escreveColunaComFundo(totalAcumulado.getValorMargem(), 2);
		viewer.escreveColunaComFundo(porcentagemTotal, 2);
		viewer.escreveColunaComFundo(totalAcumulado.getQuantidade(), 3);
		viewer.escreveColunaComFundo(itensPorPedido, 2);
		viewer.escreveColunaComFundo(qtdPedidos, 0);
		viewer.escreveColunaComFundo(ticketMedioPedido, 2);
		viewer.fimRodape();
	}

}
