/*
 * Builds a transfer-requisition report as an eight-column UViewer table and returns the UViewer's
 * Remessa. getRelatorio writes the chosen filters and the column titles, then gets rows from
 * getDadosRelatorio, which runs one query built by getSqlRequisicoes. Each item's balance is the
 * requested quantity minus what went out plus what came back, floored at zero, and the status
 * filter keeps or drops the row by that balance. Items that carry a variation string also get
 * per-variation balances from carrgaVariacoesItem, which nets the requested quantity per code
 * against grouped exit and entry movements. imprimirVariacoesItem prints those as sub-rows
 * directly under their item, after the list is sorted.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.OrdenacaoRequisicaoTransferenciaRelatorio;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRequisicaoTransferenciaRelatorio;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.RequisicaoTransferenciaItemBaixaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * The class declares no fields, so each call to getRelatorio works only from its own parameters
 * and locals.
 */
public class RequisicaoTransferenciaRelatorio extends AbstractRelatorio {

	/**
	 * The steps run in a fixed order: start the report, write the parameters, write the titles,
	 * write the rows, end the report, then read the remessa. The same filter values feed both the
	 * header text and the query. ordenacaoRequisicaoTransferenciaRelatorio is dereferenced
	 * whenever rows exist, so it must not be null in that case.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiaisOrigem, List<Filial> filiaisDestino, LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto, String requisicoes, Produto produto, StatusRequisicaoTransferenciaRelatorio statusRequisicaoTransferenciaRelatorio, OrdenacaoRequisicaoTransferenciaRelatorio ordenacaoRequisicaoTransferenciaRelatorio) throws UnicoMensagemUsuarioException {
		// getColunas fixes eight widths, and every item row and every variation sub-row below
		// writes exactly eight values to fill them.
		UViewer uViewer = new UViewer(saidaRelatorio, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), getColunas());
		uViewer.inicioRelatorio();

		escreveParametros(uViewer, filiaisOrigem, filiaisDestino, dataInicial, dataFinal, idGrupoProduto, requisicoes, produto);
		escreveTitulo(uViewer);

		List<RelatorioItemRequisicao> relatorioItemRequisicaoList = getDadosRelatorio(filiaisOrigem, filiaisDestino, dataInicial, dataFinal, idGrupoProduto, requisicoes, produto, statusRequisicaoTransferenciaRelatorio);

		// With no rows, sorting and row output are skipped, but the report still gets its
		// parameters and titles and is closed normally.
		if (!Util.listNullOrEmpty(relatorioItemRequisicaoList)) {
			// Requisition order uses product code to break ties. For example, (R2,P1), (R1,P9),
			// (R1,P3) become (R1,P3), (R1,P9), (R2,P1). Any ordering value other than these two
			// keeps the query's order.
			if (ordenacaoRequisicaoTransferenciaRelatorio.in(OrdenacaoRequisicaoTransferenciaRelatorio.REQUISICAO)) {
				relatorioItemRequisicaoList.sort(Comparator.comparing(RelatorioItemRequisicao::getRequisicao).thenComparing(RelatorioItemRequisicao::getCodigoProduto));
			} else if (ordenacaoRequisicaoTransferenciaRelatorio.in(OrdenacaoRequisicaoTransferenciaRelatorio.PRODUTO)) {
				// List.sort is stable, so items with the same product code keep their relative
				// query order.
				relatorioItemRequisicaoList.sort(Comparator.comparing(RelatorioItemRequisicao::getCodigoProduto));
			}

			// Each item's variation sub-rows are printed right after its own row, so they stay
			// under their parent whichever ordering was chosen.
			for (RelatorioItemRequisicao relatorioItemRequisicao : relatorioItemRequisicaoList) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(relatorioItemRequisicao.getRequisicao());
				uViewer.escreveColuna(relatorioItemRequisicao.getCodigoProduto());
				uViewer.escreveColuna(relatorioItemRequisicao.getDescricaoProduto());
				uViewer.escreveColuna(relatorioItemRequisicao.getUnidadeMedida());
				uViewer.escreveColuna(relatorioItemRequisicao.getEmbalagem());
				uViewer.escreveColuna(relatorioItemRequisicao.getQuantidadeSolicitada());
				uViewer.escreveColuna(relatorioItemRequisicao.getQuantidadeSaldo());
				uViewer.escreveColuna(relatorioItemRequisicao.getSaldoEstoque());
				uViewer.fimLinha();

				if (!Util.listNullOrEmpty(relatorioItemRequisicao.getVariacoes()))
					imprimirVariacoesItem(uViewer, relatorioItemRequisicao);
			}
		}
		// fimRelatorio must come before getRemessa so that the returned remessa holds the finished
		// report.
		uViewer.fimRelatorio();
		return uViewer.getRemessa();
	}

	/**
	 * The widths line up by index with the write order in getRelatorio: requisition, product code,
	 * description (the widest, at 50), unit, packaging, requested, balance and stock.
	 */
	private int[] getColunas() {
		int[] colunas = new int[8];
		colunas[0] = 15;
		colunas[1] = 10;
		colunas[2] = 50;
		colunas[3] = 8;
		colunas[4] = 8;
		colunas[5] = 10;
		colunas[6] = 10;
		colunas[7] = 10;
		return colunas;
	}

	/**
	 * One header line is written for each filter that is actually set. A null or empty list, a
	 * null or empty string, a null or zero group id and a null product print nothing. Branch names
	 * are sorted by toString, so the header does not depend on the order in which branches were
	 * picked.
	 */
	private void escreveParametros(UViewer uViewer, List<Filial> filiaisOrigem, List<Filial> filiaisDestino, LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto, String requisicoes, Produto produto) {
		if (!Util.listNullOrEmpty(filiaisOrigem))
			uViewer.escreveTextoSemFundo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + filiaisOrigem.stream().map(Filial::toString).sorted().collect(Collectors.joining(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))));
		if (!Util.listNullOrEmpty(filiaisDestino))
			uViewer.escreveTextoSemFundo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + filiaisDestino.stream().map(Filial::toString).sorted().collect(Collectors.joining(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))));
		// getDataPeriodo is inherited. Its text is printed only when it comes back non-empty.
		String dataPeriodo = getDataPeriodo(dataInicial, dataFinal);
		if (!Util.stringNullOrEmpty(dataPeriodo))
			uViewer.escreveTextoSemFundo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + dataPeriodo);
		// The group is shown by the name that HierarquiaGrupoProdutoRN resolves, not by its
		// numeric id.
		if (!Util.longNullOuZero(idGrupoProduto))
			uViewer.escreveTextoSemFundo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + HierarquiaGrupoProdutoRN.getInstance().getNomeGrupoSubGrupo(idGrupoProduto));
		if (!Util.stringNullOrEmpty(requisicoes))
			uViewer.escreveTextoSemFundo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + requisicoes);
		if (produto != null)
			uViewer.escreveTextoSemFundo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + produto);
	}

	/**
	 * Eight titles are written, one per column, in the same order as getColunas and the row
	 * writes. The flag is false for the four columns that hold strings and true for the four that
	 * hold BigDecimal values.
	 */
	private void escreveTitulo(UViewer uViewer) {
		uViewer.inicioTitulo();
		uViewer.escreveTitulo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), true);
		uViewer.fimTitulo();
	}

	/**
	 * Runs the query once and turns each surviving row into an item. The status check here is
	 * exact and per row, while the query's status condition is broader. A row dropped here never
	 * triggers the variation lookups, which saves their extra queries.
	 */
	private List<RelatorioItemRequisicao> getDadosRelatorio(List<Filial> filiaisOrigem, List<Filial> filiaisDestino, LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto, String requisicoes, Produto produto, StatusRequisicaoTransferenciaRelatorio statusRequisicaoTransferenciaRelatorio) {
		List<RelatorioItemRequisicao> relatorioItemRequisicaoList = new ArrayList<>();

		USelect uSelect = getSqlRequisicoes(filiaisOrigem, filiaisDestino, dataInicial, dataFinal, idGrupoProduto, requisicoes, produto, statusRequisicaoTransferenciaRelatorio);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			// Three query columns give requested, out and returned. For example, 10 − 7 + 2 = 5.
			// With 10 − 12 + 0 = −2, the clamp below raises the result to 0.
			BigDecimal quantidadeSaldo = sql.getBigDecimal("")
				.subtract(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(sql.getBigDecimal(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));

			// Over-delivery is clamped to zero, so an item that was sent in excess counts as fully
			// served rather than open.
			if (quantidadeSaldo.compareTo(BigDecimal.ZERO) < 0)
				quantidadeSaldo = BigDecimal.ZERO;

			// ATENDIDOS keeps only rows with a zero balance, and ABERTOS keeps only rows with a
			// non-zero balance. compareTo ignores scale, so 0.00 counts as zero. A balance of 5 is
			// dropped under ATENDIDOS and kept under ABERTOS.
			if (!StatusRequisicaoTransferenciaRelatorio.TODOS.in(statusRequisicaoTransferenciaRelatorio)) {
				if (StatusRequisicaoTransferenciaRelatorio.ATENDIDOS.in(statusRequisicaoTransferenciaRelatorio) && BigDecimal.ZERO.compareTo(quantidadeSaldo) != 0)
					continue;

				if (StatusRequisicaoTransferenciaRelatorio.ABERTOS.in(statusRequisicaoTransferenciaRelatorio) && BigDecimal.ZERO.compareTo(quantidadeSaldo) == 0)
					continue;
			}

			RelatorioItemRequisicao relatorioItemRequisicao = new RelatorioItemRequisicao();

			relatorioItemRequisicaoList.add(relatorioItemRequisicao);

			relatorioItemRequisicao.setIdItem(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setIdFilial(sql.getLong(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setIdProduto(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setRequisicao(sql.getString(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setCodigoProduto(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setDescricaoProduto(sql.getString(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setUnidadeMedida(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			// This count of decimals later sets the scale of each variation balance in
			// carrgaVariacoesItem.
			relatorioItemRequisicao.setDecimaisUnidadeMedida(sql.getInt(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setEmbalagem(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			relatorioItemRequisicao.setQuantidadeSolicitada(sql.getBigDecimal(""));
			relatorioItemRequisicao.setQuantidadeSaldo(quantidadeSaldo);
			relatorioItemRequisicao.setSaldoEstoque(sql.getBigDecimal(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
			// carrgaVariacoesItem reads the item's id, branch, product and decimals. Those setters
			// must therefore run before this call, as they do above.
			relatorioItemRequisicao.setVariacoes(carrgaVariacoesItem(relatorioItemRequisicao, sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")), statusRequisicaoTransferenciaRelatorio));
		}
		// The result set is closed once every row has been read and the variation lookups for each
		// row are done.
		sql.close();
		return relatorioItemRequisicaoList;
	}

	/**
	 * Returns an empty list when the item has no variation string. Otherwise it builds one entry
	 * per variation code found in that string and applies the same status rules as the item, but
	 * to each variation's own balance. Codes that appear only in movements, and not in the
	 * requested string, never produce an entry.
	 */
	private List<RelatorioVariacaoRequisicao> carrgaVariacoesItem(RelatorioItemRequisicao relatorioItemRequisicao, String variacoes, StatusRequisicaoTransferenciaRelatorio statusRequisicaoTransferenciaRelatorio) {
		List<RelatorioVariacaoRequisicao> relatorioVariacaoRequisicaoList = new ArrayList<>();

		if (!Util.stringNullOrEmpty(variacoes)) {
			// Descriptions are found below by matching each Variacao's ordem to the variation
			// code.
			List<Variacao> variacaoList = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(relatorioItemRequisicao.getIdProduto(), TipoVariacao.TIPO_VARIACAO);

			Map<Integer, BigDecimal> mapQuantidadeSolicitada = mapVariacoes(variacoes);
			Map<Integer, BigDecimal> mapEntradas = agruparVariacoes(RequisicaoTransferenciaItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemRequisicao(TipoMovimento.ENTRADA, relatorioItemRequisicao.getIdItem(), true));
			Map<Integer, BigDecimal> mapSaidas = agruparVariacoes(RequisicaoTransferenciaItemBaixaCommonRN.getInstance().buscaMovimentacoesPorItemRequisicao(TipoMovimento.SAIDA, relatorioItemRequisicao.getIdItem(), true));

			for (Iterator<Map.Entry<Integer, BigDecimal>> iterator = mapQuantidadeSolicitada.entrySet().iterator(); iterator.hasNext(); ) {
				Map.Entry<Integer, BigDecimal> entry = iterator.next();
				BigDecimal quantidadeSolicitada = entry.getValue();
				// A code with no matching exit or entry movement counts as zero for that side.
				BigDecimal quantidadeRetirada = mapSaidas.get(entry.getKey()) != null ? mapSaidas.get(entry.getKey()) : BigDecimal.ZERO;
				BigDecimal quantidadeDevolvida = mapEntradas.get(entry.getKey()) != null ? mapEntradas.get(entry.getKey()) : BigDecimal.ZERO;
				// For example, requested 4, out 3, returned 1 and two decimals give 2.00 with
				// HALF_EVEN rounding. Unlike the item balance, this value is not clamped, so a
				// negative result stays non-zero and passes the ABERTOS check.
				BigDecimal quantidadeSaldo = quantidadeSolicitada.subtract(quantidadeRetirada).add(quantidadeDevolvida).setScale(relatorioItemRequisicao.getDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN);

				if (!StatusRequisicaoTransferenciaRelatorio.TODOS.in(statusRequisicaoTransferenciaRelatorio)) {
					if (StatusRequisicaoTransferenciaRelatorio.ATENDIDOS.in(statusRequisicaoTransferenciaRelatorio) && BigDecimal.ZERO.compareTo(quantidadeSaldo) != 0)
						continue;

					if (StatusRequisicaoTransferenciaRelatorio.ABERTOS.in(statusRequisicaoTransferenciaRelatorio) && BigDecimal.ZERO.compareTo(quantidadeSaldo) == 0)
						continue;
				}

				RelatorioVariacaoRequisicao relatorioVariacaoRequisicao = new RelatorioVariacaoRequisicao();
				relatorioVariacaoRequisicaoList.add(relatorioVariacaoRequisicao);

				relatorioVariacaoRequisicao.setCodigo(entry.getKey());
				// A code with no Variacao of matching ordem gets an empty description rather than
				// null.
				Variacao variacao = variacaoList.stream().filter(v -> v.getOrdem().equals(entry.getKey())).findFirst().orElse(null);
				relatorioVariacaoRequisicao.setDescricao(variacao != null ? variacao.getDescricao() : "");
				relatorioVariacaoRequisicao.setQuantidadeSolicitada(entry.getValue());
				relatorioVariacaoRequisicao.setQuantidadeSaldo(quantidadeSaldo);
				// Stock is looked up per variation code for the item's branch and product. That is
				// one ProdutoRN call for each printed variation.
				relatorioVariacaoRequisicao.setSaldoEstoque(ProdutoRN.getInstance().getSaldoEstoque(relatorioItemRequisicao.getIdFilial(), null, entry.getKey(), relatorioItemRequisicao.getIdProduto()));
			}
		}
		return relatorioVariacaoRequisicaoList;
	}

	/**
	 * Merges the variation strings of all movements into a single string with
	 * VariacaoRN.agruparVariacoes, then parses it into per-code totals. A null or empty movement
	 * list gives an empty map, which the caller reads as zero for every code.
	 */
	private Map<Integer, BigDecimal> agruparVariacoes(List<RequisicaoTransferenciaItemBaixa> requisicaoTransferenciaItemBaixaList) {
		Map<Integer, BigDecimal> mapVariacoes = new HashMap<>();

		if (!Util.listNullOrEmpty(requisicaoTransferenciaItemBaixaList)) {
			String variacoesConcatenadas = "";
			List<String> valoresVariacoes = requisicaoTransferenciaItemBaixaList.stream().map(RequisicaoTransferenciaItemBaixa::getVariacoes).collect(Collectors.toList());

			for (String variacao : valoresVariacoes) {
				// Until the accumulator holds text, the next string is taken as it is. So if the
				// first movements have no variations, the first non-empty one becomes the seed.
				if (Util.stringNullOrEmpty(variacoesConcatenadas))
					variacoesConcatenadas = variacao;
				else
					variacoesConcatenadas = VariacaoRN.getInstance().agruparVariacoes(variacoesConcatenadas, variacao);
			}
			// mapVariacoes also sums repeated codes, so the totals hold even if the merged string
			// still lists a code more than once.
			mapVariacoes = mapVariacoes(variacoesConcatenadas);
		}
		return mapVariacoes;
	}
	
	/**
	 * Splits the string into entries and splits each entry into an integer code and a BigDecimal
	 * quantity. Repeated codes are summed: code 3 with 2 and code 3 with 1.5 give {3=3.5}. A
	 * non-numeric code throws NumberFormatException, and an entry without a quantity part throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Map<Integer, BigDecimal> mapVariacoes(String variacoes) {
		Map<Integer, BigDecimal> mapVariacoes = new HashMap<>();

		if (!Util.stringNullOrEmpty(variacoes)) {
			String[] split = variacoes.split("");

			for (int i = 0; i < split.length; i++) {
				String variacao = split[i];
				int codigoVariacao = Integer.parseInt(variacao.split(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))[0]);
				BigDecimal quantidadeSolicitada = new BigDecimal(variacao.split(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))[1]);
				BigDecimal quantidadeAgrupada = mapVariacoes.get(codigoVariacao) == null ? BigDecimal.ZERO : mapVariacoes.get(codigoVariacao);
				mapVariacoes.put(codigoVariacao, quantidadeAgrupada.add(quantidadeSolicitada));
			}
		}
		return mapVariacoes;
	}

	/**
	 * The query has twelve plain columns, four correlated sums of movements and one stock
	 * subquery. It also has three joins and a date range that is always applied. Every other
	 * condition is added only when its filter is set.
	 */
	private USelect getSqlRequisicoes(List<Filial> filiaisOrigem, List<Filial> filiaisDestino, LocalDate dataInicial,
			LocalDate dataFinal, Long idGrupoProduto, String requisicoes, Produto produto, StatusRequisicaoTransferenciaRelatorio statusRequisicaoTransferenciaRelatorio) {
		USelect uSelect = new USelect(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));

		uSelect.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		// There are four movement sums: exits and entries, each computed once with the variation
		// flag true and once with it false. getDadosRelatorio reads these by name to compute the
		// balance.
		uSelect.add(getColunaQuantidadeRequisicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), TipoMovimento.SAIDA, true));
		uSelect.add(getColunaQuantidadeRequisicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoMovimento.ENTRADA, true));
		uSelect.add(getColunaQuantidadeRequisicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), TipoMovimento.SAIDA, false));
		uSelect.add(getColunaQuantidadeRequisicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoMovimento.ENTRADA, false));
		uSelect.add(getColunaSaldoEstoque());

		uSelect.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.ENTRE, dataInicial, dataFinal));

		if (!Util.listNullOrEmpty(filiaisOrigem))
			uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiaisOrigem.toArray(new Filial[0])));
		if (!Util.listNullOrEmpty(filiaisDestino))
			uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiaisDestino.toArray(new Filial[0])));
		if (!Util.longNullOuZero(idGrupoProduto))
			uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
		if (produto != null)
			uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		if (statusRequisicaoTransferenciaRelatorio != null && !statusRequisicaoTransferenciaRelatorio.in(StatusRequisicaoTransferenciaRelatorio.TODOS)) {
			List<StatusRequisicaoTransferencia> statusRequisicaoTransferenciasList = new ArrayList<>();

			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.FATURADO_PARCIAL);
			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.REQUISICAO_GERADA);
			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.REQUISICAO_GERADA_PARCIAL);
			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.FATURADO_PARCIAL);
			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.FATURADO_PARCIAL_REQUISICAO_GERADA);
			statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.FATURADO_PARCIAL_REQUISICAO_GERADA_PARCIAL);

			if (statusRequisicaoTransferenciaRelatorio.in(StatusRequisicaoTransferenciaRelatorio.ABERTOS))
				statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.ABERTO);
			else if (statusRequisicaoTransferenciaRelatorio.in(StatusRequisicaoTransferenciaRelatorio.ATENDIDOS))
				statusRequisicaoTransferenciasList.add(StatusRequisicaoTransferencia.FATURADO);

			// At least six statuses are added above, so this condition is always appended whenever
			// this block runs.
			if (!Util.listNullOrEmpty(statusRequisicaoTransferenciasList))
				uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusRequisicaoTransferenciasList.stream().map(StatusRequisicaoTransferencia::getId).toArray(Integer[]::new)));
		}

		// getRequisicoes turns the free-text list into an array for CONTIDO_EM. The condition is
		// added inside its own parentheses, after an explicit AND.
		if (!Util.stringNullOrEmpty(requisicoes)) {
			uSelect.add(new Condicao(OperadorLogico.E));
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getRequisicoes(requisicoes)));
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		return uSelect;
	}
	
	/**
	 * Builds a scalar subquery that sums movements of one TipoMovimento. An
	 * IGUAL_REFERENCIA_EXTERNA condition ties it to the outer row. The flag switches which table
	 * is joined and which field must be non-null and greater than zero.
	 */
	private ColunaSQL getColunaQuantidadeRequisicao(String coluna, TipoMovimento tipoMovimento, boolean trazerVariacoes) {
		USelect uSelect = new USelect(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), coluna);
		uSelect.add(new ColunaSQL(Funcao.SUM, "", ""));

		uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));

		if (trazerVariacoes) {
			uSelect.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))); 
			uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		} else {
			uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		}
		return new ColunaSQL(uSelect);
	}
	
	/**
	 * Builds a scalar subquery for the stock column. Two IGUAL_REFERENCIA_EXTERNA conditions tie
	 * it to the outer row, and one more condition requires a field equal to 0.
	 */
	private ColunaSQL getColunaSaldoEstoque() {
		USelect uSelect = new USelect(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(""));

		uSelect.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		return new ColunaSQL(uSelect);
	}
	
	/**
	 * Replaces Windows line breaks and one other separator with a common separator, then splits on
	 * it. The input must be non-null, which getSqlRequisicoes checks before calling this.
	 */
	private String[] getRequisicoes(String requisicoes) {
		return requisicoes.replace("\r\n", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).replace(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).split(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Writes one sub-row per variation. The requisition, code, unit and packaging columns are left
	 * empty, and the variation description goes in the product description column. The eight
	 * writes match the widths from getColunas. A null item or an empty variation list prints
	 * nothing.
	 */
	private void imprimirVariacoesItem(UViewer uViewer, RelatorioItemRequisicao relatorioItemRequisicao) {
		if (relatorioItemRequisicao != null && !Util.listNullOrEmpty(relatorioItemRequisicao.getVariacoes())) {
			for (Iterator<RelatorioVariacaoRequisicao> iterator = relatorioItemRequisicao.getVariacoes().iterator(); iterator.hasNext(); ) {
				RelatorioVariacaoRequisicao relatorioVariacaoRequisicao = iterator.next();
				uViewer.inicioLinha();
				uViewer.escreveColuna("");
				uViewer.escreveColuna("");
				uViewer.escreveColuna(relatorioVariacaoRequisicao.getDescricao());
				uViewer.escreveColuna("");
				uViewer.escreveColuna("");
				uViewer.escreveColuna(relatorioVariacaoRequisicao.getQuantidadeSolicitada());
				uViewer.escreveColuna(relatorioVariacaoRequisicao.getQuantidadeSaldo());
				uViewer.escreveColuna(relatorioVariacaoRequisicao.getSaldoEstoque());
				uViewer.fimLinha();
			}
		}
	}
}
