/*
 * Builds a purchase analysis for each product, variation and filial from sales, stock, open
 * purchase orders, current costs and last purchases. It then turns selected rows into draft
 * purchase items, purchase orders, quotations and transfer requests. processaDados runs the stages
 * in a fixed order, and each stage fills fields that later stages read: sales and products without
 * sales create the rows, values and last purchases enrich them, suggestions are computed per
 * filial, totals roll filials up to the product, and the ABC class is set from those totals. All
 * stages share listaProdutos and mapListaProdutos, which hold the same product objects, so an
 * instance keeps the result of one run until gerarItensAnalise clears them.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.PrecoProdutoFuturo;
import br.telnerio.commons.domain.pojo.ProdutoSemVenda;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaFilial;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraFiltro;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.CampoCurvaABC;
import br.telnerio.commons.domain.pojo.enuns.ClasseABC;
import br.telnerio.commons.domain.pojo.enuns.OrigemCotacao;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraFiltroRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoSemVendaRN;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ResumoVendaDiariaGestaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.AnaliseComprasListener;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CustoProdutoCacheRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProduto;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class AnaliseComprasRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Created lazily by getCache; supplies filial codes for rows that were not read from a query,
	 * and supplier and state data for orders.
	 */
	private CacheLocal cache;
	/**
	 * Every product row of the analysis, one per product and variation, kept in insertion order
	 * until definirClasseABC sorts it and the final filters of processaDados remove rows.
	 */
	private List<AnaliseVendasProduto> listaProdutos;
	/**
	 * Index of listaProdutos by product id. Each list holds that product's variation rows as the
	 * same objects, so an update made through either view is seen by both.
	 */
	private Map<Long, List<AnaliseVendasProduto>> mapListaProdutos;

	/**
	 * Returns a fresh instance on each call, so the lists of one analysis are never shared with
	 * another.
	 */
	public static AnaliseComprasRN getInstance() {
		return new AnaliseComprasRN();
	}

	/**
	 * Validates the filter, hands it to AnaliseCompraFiltroRN, then runs the stages in order. When
	 * a listener is given, it receives a message before each stage and a step after it. Throws
	 * UnicoMensagemUsuarioException before any sales query when the filter has no dates at all, or
	 * when a filter with only a supplier yields no products.
	 */
	public void processaDados(Sessao sessao, AnaliseCompraFiltro filtro, AnaliseComprasListener listener)
			throws UnicoMensagemUsuarioException {
		// Stays null when no product group is chosen; the query builders skip the group condition
		// when the list is null or empty.
		List<HierarquiaGrupoProduto> hierarquias = null;
		if (!Util.longNullOuZero(filtro.getIdGrupoProduto())) {
			hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(filtro.getIdGrupoProduto());
		}
		Long[] idsFamilia = null;
		if (!Util.longNullOuZero(filtro.getIdFamilia())) {
			idsFamilia = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(filtro.getIdFamilia());
		}
		Long[] idsProdutos = null;
		// Selected requisitions take priority: their distinct product ids restrict the analysis,
		// and the supplier lookup is not run.
		if (!Util.listNullOrEmpty(filtro.getRequisicoesSelecionadas())) {
			idsProdutos = Util.lista2Array(Long.class, filtro.getRequisicoesSelecionadas().stream().map(req -> req.getIdProduto()).distinct().collect(Collectors.toList()));
		} else {
			// A supplier given without a single product expands to that supplier's products: first
			// those seen in its third-party entry notes, then those registered to it.
			if (!Util.longNullOuZero(filtro.getIdFornecedor()) && Util.longNullOuZero(filtro.getIdProduto())) {
				idsProdutos = getProdutosPorFornecedor(filtro);
			}
		}
		// A filter with only a supplier that found no products stops here with a user message.
		if (!Util.longNullOuZero(filtro.getIdFornecedor()) && Util.longNullOuZero(filtro.getIdProduto()) && Util.arrayNullOrEmpty(idsProdutos)) {
			throw new UnicoMensagemUsuarioException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
		}
		// Only the case where both dates are missing is rejected here.
		if (filtro.getDataInicial() == null && filtro.getDataFinal() == null) {
			throw new UnicoMensagemUsuarioException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
		}
		AnaliseCompraFiltroRN.getInstance().atualizaFiltroUsuario(sessao, filtro);

		if (listener != null) {
			// The step count must match the incrementarProgresso calls below: eight steps, plus
			// one when purchase orders are considered.
			listener.setTotalLinhas(filtro.isConsiderarPedidoCompra() ? 9 : 8);
		}

		// Processa valores de venda e saldo estoque
		definirMensagemProgresso(listener, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// Creates the first rows from sold products and fills sales, daily averages and stock.
		processaVendas(filtro, hierarquias, idsFamilia, idsProdutos);
		incrementarProgresso(listener);

		// processa produtos sem venda para adicionar no relatório
		definirMensagemProgresso(listener, X509Data.IiIIiiiiiiIiiI(""));
		// Adds rows for products without sales in the period; the ids already in the analysis are
		// passed to the lookup together with the filters.
		processaProdutosSemVendas(sessao, filtro, hierarquias, idsFamilia, idsProdutos);
		incrementarProgresso(listener);
		
		//adiciona nas listas de produtos, filiais sem vendas ou saldo
		if(!filtro.isDescartarSugestaoCompraZerada()) {
			addFiliaisFaltantes(filtro.getIdsFiliais());
		}
		

		// processa os valores atuais de preço e custo
		definirMensagemProgresso(listener, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// Must run after all rows and filials exist, because it only fills the filial rows already
		// in the list.
		processaValoresAtuais(sessao);
		incrementarProgresso(listener);

		// Processa última compra
		definirMensagemProgresso(listener, X509Data.IiIIiiiiiiIiiI(""));
		// The last entry is set on the product and copied to all of its variation rows.
		processaUltimasCompras();
		incrementarProgresso(listener);

		// processa os dados de pedido de compra
		if (filtro.isConsiderarPedidoCompra()) {
			definirMensagemProgresso(listener, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
			// Runs before calcularSugestaoCompra, which subtracts the quantities gathered here; it
			// may also create rows for products that are only on order.
			processaPedidosCompra(filtro);
			incrementarProgresso(listener);
		}

		// Calcula sugestões de compra
		definirMensagemProgresso(listener, X509Data.IiIIiiiiiiIiiI(""));
		calcularSugestaoCompra(filtro);
		incrementarProgresso(listener);

		// Totaliza as informações das filiais por produto
		definirMensagemProgresso(listener, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// Product totals are summed from the filials here, so the ABC ranking and the
		// zero-suggestion filter that follow see product-level values.
		totalizarInformacoes();
		incrementarProgresso(listener);

		definirMensagemProgresso(listener, X509Data.IiIIiiiiiiIiiI(""));
		// Also sorts listaProdutos by the chosen curve field, so the list is returned in
		// descending order.
		definirClasseABC(filtro);
		incrementarProgresso(listener);
		
		definirMensagemProgresso(listener, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// Removal uses the product total, which adds up filial suggestions that are never below
		// zero; only products whose total is zero are dropped.
		if(filtro.isDescartarSugestaoCompraZerada()) {
			getListaProdutos().removeIf((prod) -> {
				if(prod.getQuantidadeSugeridaCompra().compareTo(BigDecimal.ZERO) <= 0) {
					return true;
				}
				return false;
			});
		}
		
		// Rows of another class are dropped only after classification, so the cumulative
		// percentages still come from all products.
		if(filtro.getClasseABC() != null) {
			getListaProdutos().removeIf((p) -> {
				if(!p.getClasse().equals(filtro.getClasseABC())) {
					return true;
				}
				return false;
			});
		}
		
		incrementarProgresso(listener);
	}

	/**
	 * Returns the sold ids followed by the registered ids. The second query excludes the first
	 * set, so no id comes back from both queries.
	 */
	private Long[] getProdutosPorFornecedor(AnaliseCompraFiltro filtro) {
		List<Long> ids = getIdsProdutosVendidosPorFornecedor(filtro.getIdFornecedor());
		ids = getIdsProdutosCadastradosPorFornecedor(filtro.getIdFornecedor(), ids);
		return ids.toArray(new Long[ids.size()]);
	}

	/**
	 * Reads the distinct product ids from entry notes issued by third parties with this supplier,
	 * through a select joining three references.
	 */
	private List<Long> getIdsProdutosVendidosPorFornecedor(Long idFornecedor) {
		List<Long> ids = new ArrayList<>();
		USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			ids.add(sql.getLong(X509Data.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return ids;
	}

	/**
	 * Appends the supplier's registered products to idsVendidos and returns that same list, so the
	 * caller's list is changed in place. Example: sold ids [4, 7] with registered products 4, 7
	 * and 9 gives [4, 7, 9].
	 */
	private List<Long> getIdsProdutosCadastradosPorFornecedor(Long idFornecedor, List<Long> idsVendidos) {
		USelect select = new USelect(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		select.setDistinct(true);
		select.add(new ColunaSQL(""));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		// The exclusion condition is only added when there are sold ids, so no empty not-in list
		// is sent.
		if (!Util.listNullOrEmpty(idsVendidos)) {
			select.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsVendidos.toArray(new Long[idsVendidos.size()])));
		}
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			idsVendidos.add(sql.getLong(""));
		}
		sql.close();
		return idsVendidos;
	}

	/**
	 * For each product, looks up each filtered filial and creates an empty row only when none
	 * exists. orElseGet runs its lambda only for missing filials, and the new row is attached
	 * through addFilial inside it. The decimal places are copied from the product so that later
	 * rounding matches.
	 */
	private void addFiliaisFaltantes(List<Long> idsFiliais) {
		getListaProdutos().stream().forEach((p) -> {
			for (Long idFilial : idsFiliais) {
				p.getFiliais().stream().filter(f -> f.getIdFilial().equals(idFilial)).findFirst().orElseGet(() -> {
					AnaliseVendasProdutoFilial novoFilial = new AnaliseVendasProdutoFilial();
					novoFilial.setIdFilial(idFilial);
					novoFilial.setCodigoFilial(getCache().getFilial(idFilial).getCodigo());
					p.addFilial(novoFilial);
					novoFilial.setCasasDecimaisCusto(p.getCasasDecimaisCusto());
					novoFilial.setCasasDecimaisVenda(p.getCasasDecimaisVenda());
					novoFilial.setCasasDecimaisUnidade(p.getCasasDecimaisUnidade());
					return novoFilial;
				});
			}
		});
	}

	/**
	 * Sales come from two sources: the daily summary for the days it covers and the raw movement
	 * for the days outside it. Example: the summary covers days 10 to 20 and the filter asks for 5
	 * to 25; the summary query reads 10 to 20, the movement query reads 5 to 9 and its extra
	 * window 21 to 25. Both feed the same rows through processaProdutoFilial, then averages and
	 * stock are computed over all rows.
	 */
	private void processaVendas(AnaliseCompraFiltro filtro, List<HierarquiaGrupoProduto> hierarquias, Long idsFamilia[], Long idsProdutos[]) {
		// Período disponível no resumo diário
		LocalDate inicioPeriodoSemResumo = ResumoVendaDiariaGestaoRN.getInstance().getPrimeiroDiaComResumo(filtro.getIdsFiliais());
		LocalDate fimPeriodoSemResumo = ResumoVendaDiariaGestaoRN.getInstance().getUltimoDiaComResumo(filtro.getIdsFiliais());

		// Datas para o processamento da parte de movimentação
		LocalDate dataInicialMov = filtro.getDataInicial();
		LocalDate dataFinalMov = filtro.getDataFinal();
		// Second movement window, set only when the filter runs past both ends of the summary.
		LocalDate dataVendaAdicionalInicial = null;
		LocalDate dataVendaAdicionalFinal = null;

		// Datas para o processamento da parte de resumo diário
		LocalDate dataInicial = filtro.getDataInicial();
		LocalDate dataFim = filtro.getDataFinal();

		boolean processaMovimento = false;
		boolean apenasMovimento = false;

		// verifica se o período do filtro utiliza o resumo diário
		if (inicioPeriodoSemResumo != null && fimPeriodoSemResumo != null) {
			// Here processaMovimento means the summary query runs, and apenasMovimento means only
			// the summary query runs and the movement query is skipped.
			processaMovimento = isUtilizaResumo(filtro, inicioPeriodoSemResumo, fimPeriodoSemResumo);
			apenasMovimento = isProcessarApenasPeloResumo(filtro, inicioPeriodoSemResumo, fimPeriodoSemResumo);

			if (processaMovimento) {
				if (apenasMovimento) {
					dataInicial = filtro.getDataInicial();
					dataFim = filtro.getDataFinal();
				} else {
					// Clamps the summary window to the overlap of the filter and the summary
					// range.
					dataInicial = filtro.getDataInicial().compareTo(inicioPeriodoSemResumo) >= 0 ? filtro.getDataInicial() : inicioPeriodoSemResumo;
					dataFim = filtro.getDataFinal().compareTo(fimPeriodoSemResumo) <= 0 ? filtro.getDataFinal() : fimPeriodoSemResumo;
					// The filter starts before and ends after the summary: movement covers the
					// days before it and, through the extra window, the days after it.
					if (filtro.getDataInicial().compareTo(inicioPeriodoSemResumo) < 0 && filtro.getDataFinal().compareTo(fimPeriodoSemResumo) > 0) {
						dataInicialMov = getInicialFiltroVendasAntesResumo(filtro, inicioPeriodoSemResumo);
						dataFinalMov = getFinalFiltroVendasAntesResumo(filtro, inicioPeriodoSemResumo, fimPeriodoSemResumo);
						dataVendaAdicionalInicial = getInicialFiltroVendasDepoisResumo(filtro, fimPeriodoSemResumo);
						dataVendaAdicionalFinal = getFinalFiltroVendasDepoisResumo(filtro, fimPeriodoSemResumo);
					} else {
						// Only the end passes the summary: movement covers the day after the
						// summary end through the filter end.
						if (filtro.getDataFinal().compareTo(fimPeriodoSemResumo) > 0) {
							dataInicialMov = getInicialFiltroVendasDepoisResumo(filtro, fimPeriodoSemResumo);
							dataFinalMov = getFinalFiltroVendasDepoisResumo(filtro, fimPeriodoSemResumo);
						} else {
							// Otherwise movement covers the days before the summary start.
							dataInicialMov = getInicialFiltroVendasAntesResumo(filtro, inicioPeriodoSemResumo);
							dataFinalMov = getFinalFiltroVendasAntesResumo(filtro, inicioPeriodoSemResumo, fimPeriodoSemResumo);
						}
					}
				}
			}
		}

		if (processaMovimento) {
			// processa as vendas pelo resumo diário
			SqlNativo sql = new SqlNativo(getSqlResumoVendas(filtro, dataInicial, dataFim, hierarquias, idsFamilia, idsProdutos));
			sql.executaQuery();
			while (sql.next()) {
				Long idProduto = sql.getLong(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				Long idFilial = sql.getLong(X509Data.IiIIiiiiiiIiiI(""));
				// Summary rows carry a single variation number each, so no splitting is needed
				// here.
				int variacao = sql.getInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				LocalDate dataVenda = sql.getDate("");
				BigDecimal quantidadeVendida = sql.getBigDecimal("");
				BigDecimal valorVendido = sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI(""), 2);
				BigDecimal quantidadeVendidaPromocao = sql.getBigDecimal(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				BigDecimal valorVendidoPromocao = sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI(""), 2);
				// Finds or creates the row for this product, variation and filial; for a new row
				// the product data comes from this result row.
				AnaliseVendasProdutoFilial filialVenda = processaProdutoFilial(idProduto, idFilial, variacao, sql);
				filialVenda.somaValorVendido(valorVendido);
				filialVenda.somaQuantidadeVendida(quantidadeVendida);
				filialVenda.addDataVenda(dataVenda);
				filialVenda.somaQuantidadeVendidaPromocao(quantidadeVendidaPromocao);
				filialVenda.somaValorVendidoPromocao(valorVendidoPromocao);
				// A day counts as a promotion day only when its promotional quantity is non-zero.
				if (!Util.bigDecimalNullOrZero(quantidadeVendidaPromocao)) {
					filialVenda.addDataVendaPromocao(dataVenda);
				}
			}
			sql.close();
		}
		// Runs whenever the filter is not wholly inside the summary, including when there is no
		// summary at all.
		if (!apenasMovimento) {
			// processa as vendas pela movimentação
			SqlNativo sql = new SqlNativo(getSqlVendas(filtro, dataInicialMov, dataFinalMov, dataVendaAdicionalInicial, dataVendaAdicionalFinal, hierarquias, idsFamilia, idsProdutos));
			sql.executaQuery();
			while (sql.next()) {
				Long idProduto = sql.getLong(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				Long idFilial = sql.getLong(X509Data.IiIIiiiiiiIiiI(""));
				Long idPromocao = sql.getLong(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				// Movement rows may carry a packed variation string, which VariacaoRN.stringToMap
				// turns into a map from variation number to quantity.
				String variacoes = sql.getString(X509Data.IiIIiiiiiiIiiI(""));
				LocalDate dataVenda = sql.getDate(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				BigDecimal quantidadeVendida = sql.getBigDecimal("");
				BigDecimal valorVendido = sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI(""), 2);
				if (!Util.stringNullOrEmpty(variacoes)) {
					Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(variacoes);
					Iterator<Map.Entry<Integer, Integer>> it = mapVariacoes.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, Integer> entry = it.next();
						int variacao = entry.getKey();
						BigDecimal quantidadeVariacao = new BigDecimal(entry.getValue());
						// Each variation gets its own row, and its value is the row value times
						// its share of the quantity. Example: 10 units sold for 100.00, with
						// variation 2 taking 3 units, gives 3/10 = 0.3000000000 and a value of
						// 30.00.
						AnaliseVendasProdutoFilial filialVenda = processaProdutoFilial(idProduto, idFilial, variacao, sql);
						// rateia o valor vendido proporcionalmente à quantidade da variação
						BigDecimal valorVariacao = valorVendido.multiply(quantidadeVariacao.divide(quantidadeVendida, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
						filialVenda.somaQuantidadeVendida(quantidadeVariacao);
						filialVenda.somaValorVendido(valorVariacao);
						filialVenda.addDataVenda(dataVenda);
						// Any non-zero promotion id marks the whole movement row as promotional,
						// for every one of its variations.
						if (!Util.longNullOuZero(idPromocao)) {
							filialVenda.somaQuantidadeVendidaPromocao(quantidadeVariacao);
							filialVenda.somaValorVendidoPromocao(valorVariacao);
							filialVenda.addDataVendaPromocao(dataVenda);
						}
					}
				} else {
					// Rows without variations go to variation 0.
					int variacao = 0;
					AnaliseVendasProdutoFilial filialVenda = processaProdutoFilial(idProduto, idFilial, variacao, sql);
					filialVenda.somaValorVendido(valorVendido);
					filialVenda.somaQuantidadeVendida(quantidadeVendida);
					filialVenda.addDataVenda(dataVenda);
					if (!Util.longNullOuZero(idPromocao)) {
						filialVenda.somaQuantidadeVendidaPromocao(quantidadeVendida);
						filialVenda.somaValorVendidoPromocao(valorVendido);
						filialVenda.addDataVendaPromocao(dataVenda);
					}
				}
			}
			sql.close();
		}

		// Averages need all sales loaded, so they run after both queries.
		processaMediaVendas(filtro);

		// Stock is fetched only for the products that reached the list through sales.
		processaEstoque();
	}

	/**
	 * Decides whether the summary query runs. With only the start date set, it runs when the start
	 * is on or before the summary end. With only the end date set, it runs when the end is on or
	 * after the summary start.
	 */
	private boolean isUtilizaResumo(AnaliseCompraFiltro filtro, LocalDate inicioPeriodoSemResumo, LocalDate fimPeriodoSemResumo) {
		LocalDate dataInicial = filtro.getDataInicial();
		LocalDate dataFinal = filtro.getDataFinal();
		boolean processaMovimento = false;
		if (dataInicial != null && dataFinal != null) {
			if (dataInicial.compareTo(inicioPeriodoSemResumo) >= 0 || dataInicial.compareTo(fimPeriodoSemResumo) <= 0) {
				processaMovimento = true;
			} else if (dataFinal.compareTo(inicioPeriodoSemResumo) >= 0 || dataFinal.compareTo(fimPeriodoSemResumo) <= 0) {
				processaMovimento = true;
			}
		} else if (dataInicial != null) {
			if (dataInicial.compareTo(fimPeriodoSemResumo) <= 0) {
				processaMovimento = true;
			}
		} else if (dataFinal != null) {
			if (dataFinal.compareTo(inicioPeriodoSemResumo) >= 0) {
				processaMovimento = true;
			}
		}
		return processaMovimento;
	}

	/**
	 * True only when both dates exist and both lie inside the summary range, inclusive at either
	 * end; the movement query is then skipped.
	 */
	private boolean isProcessarApenasPeloResumo(AnaliseCompraFiltro filtro, LocalDate inicioPeriodoSemResumo, LocalDate fimPeriodoSemResumo) {
		LocalDate dataInicial = filtro.getDataInicial();
		LocalDate dataFinal = filtro.getDataFinal();
		boolean apenasMovimento = false;
		if (dataInicial != null && dataFinal != null) {
			if (dataInicial.compareTo(inicioPeriodoSemResumo) >= 0 && dataInicial.compareTo(fimPeriodoSemResumo) <= 0) {
				if (dataFinal.compareTo(inicioPeriodoSemResumo) >= 0 && dataFinal.compareTo(fimPeriodoSemResumo) <= 0) {
					apenasMovimento = true;
				}
			}
		}
		return apenasMovimento;
	}

	/**
	 * Movement start for the part before the summary: the filter start when it is earlier than the
	 * summary start, otherwise null, which getSqlVendas treats as no lower bound.
	 */
	private LocalDate getInicialFiltroVendasAntesResumo(AnaliseCompraFiltro filtro, LocalDate inicioPeriodoSemResumo) {
		LocalDate dataInicial = filtro.getDataInicial();
		if (dataInicial != null && dataInicial.compareTo(inicioPeriodoSemResumo) < 0) {
			return dataInicial;
		}
		return null;
	}

	/**
	 * Movement end for the part before the summary: the day before the summary start in the three
	 * listed cases, otherwise the filter end. Example: a summary starting on day 10 gives day 9.
	 */
	private LocalDate getFinalFiltroVendasAntesResumo(AnaliseCompraFiltro filtro, LocalDate inicioPeriodoSemResumo, LocalDate fimPeriodoSemResumo) {
		LocalDate dataFinal = filtro.getDataFinal();
		LocalDate dataInicial = filtro.getDataInicial();
		if (dataInicial != null && dataInicial.compareTo(inicioPeriodoSemResumo) < 0 && dataFinal != null && dataFinal.compareTo(fimPeriodoSemResumo) > 0) {
			return DataHoraFactory.of(inicioPeriodoSemResumo.getYear(), inicioPeriodoSemResumo.getMonthValue(), inicioPeriodoSemResumo.getDayOfMonth()).minusDays(1);
		} else if (dataInicial != null && dataInicial.compareTo(inicioPeriodoSemResumo) < 0 && dataFinal != null && dataFinal.compareTo(fimPeriodoSemResumo) < 0) {
			return DataHoraFactory.of(inicioPeriodoSemResumo.getYear(), inicioPeriodoSemResumo.getMonthValue(), inicioPeriodoSemResumo.getDayOfMonth()).minusDays(1);
		} else if (dataFinal != null && dataFinal.compareTo(fimPeriodoSemResumo) > 0) {
			return DataHoraFactory.of(inicioPeriodoSemResumo.getYear(), inicioPeriodoSemResumo.getMonthValue(), inicioPeriodoSemResumo.getDayOfMonth()).minusDays(1);
		} else {
			return dataFinal;
		}
	}

	/**
	 * Start of the part after the summary: the day after the summary end, or null when the filter
	 * does not pass it. Example: a summary ending on day 20 gives day 21.
	 */
	private LocalDate getInicialFiltroVendasDepoisResumo(AnaliseCompraFiltro filtro, LocalDate fimPeriodoSemResumo) {
		LocalDate dataFinal = filtro.getDataFinal();
		if (dataFinal != null && dataFinal.compareTo(fimPeriodoSemResumo) > 0) {
			return DataHoraFactory.of(fimPeriodoSemResumo.getYear(), fimPeriodoSemResumo.getMonthValue(), fimPeriodoSemResumo.getDayOfMonth()).plusDays(1);
		}
		return null;
	}

	/**
	 * End of the part after the summary: the filter end when it passes the summary end, otherwise
	 * null.
	 */
	private LocalDate getFinalFiltroVendasDepoisResumo(AnaliseCompraFiltro filtro, LocalDate fimPeriodoSemResumo) {
		LocalDate dataFinal = filtro.getDataFinal();
		if (dataFinal != null && dataFinal.compareTo(fimPeriodoSemResumo) > 0) {
			return dataFinal;
		}
		return null;
	}

	/**
	 * Find-or-create for a product row and its filial row. The product is looked up in
	 * mapListaProdutos by id and variation. A new one is added to both the map list and
	 * listaProdutos so the two stay in step. With sql null, as from processaPedidosCompra, a new
	 * row gets only its id, variation and description, and its filial row gets no code.
	 */
	private AnaliseVendasProdutoFilial processaProdutoFilial(Long idProduto, Long idFilial, int variacao, Sql sql) {
		List<AnaliseVendasProduto> idPropdutos = getMapListaProdutos().computeIfAbsent(idProduto, v -> new ArrayList<>());
		AnaliseVendasProduto produto = idPropdutos.stream().filter(p -> p.getIdProduto().equals(idProduto) && p.getVariacao() == variacao).findFirst().orElseGet(() -> {
			AnaliseVendasProduto novoProduto = new AnaliseVendasProduto();
			novoProduto.setIdProduto(idProduto);
			novoProduto.setVariacao(variacao);
			Variacao var = null;
			// Variation 0 means no variation, so no description is looked up.
			if (variacao > 0) {
				var = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO, variacao);
			}
			novoProduto.setDescricaoVariacao(var != null ? var.getDescricao() : null);
			if (sql != null) {
				novoProduto.setCodigoProduto(sql.getString(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
				novoProduto.setEanProduto(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
				novoProduto.setNomeProduto(sql.getString(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
				novoProduto.setCasasDecimaisCusto(sql.getInt(X509Data.IiIIiiiiiiIiiI("")));
				novoProduto.setCasasDecimaisVenda(sql.getInt(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
				novoProduto.setIdFornecedorProduto(sql.getLong(X509Data.IiIIiiiiiiIiiI("")));
				novoProduto.setIdUnidadeMedida(sql.getLong(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
				novoProduto.setUnidadeMedida(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
				novoProduto.setCasasDecimaisUnidade(sql.getInt(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
				novoProduto.setEstoqueMinimo(sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
				novoProduto.setEstoqueMaximo(sql.getBigDecimal(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
			}
			idPropdutos.add(novoProduto);
			getListaProdutos().add(novoProduto);
			return novoProduto;
		});
		// Filial rows copy the product's decimal places when they are created.
		AnaliseVendasProdutoFilial filialVenda = produto.getFiliais().stream().filter(f -> f.getIdFilial().equals(idFilial)).findFirst().orElseGet(() -> {
			AnaliseVendasProdutoFilial novoFilial = new AnaliseVendasProdutoFilial();
			novoFilial.setIdFilial(idFilial);
			if (sql != null) {
				novoFilial.setCodigoFilial(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
			}
			novoFilial.setCasasDecimaisCusto(produto.getCasasDecimaisCusto());
			novoFilial.setCasasDecimaisVenda(produto.getCasasDecimaisVenda());
			novoFilial.setCasasDecimaisUnidade(produto.getCasasDecimaisUnidade());
			produto.addFilial(novoFilial);
			return novoFilial;
		});
		return filialVenda;
	}

	// Cria o registro da análise para produtos sem venda no período, a partir dos dados do produto sem venda
	private AnaliseVendasProdutoFilial processaProdutoFilial(Long idProduto, Long idFilial, int variacao, ProdutoSemVenda psv) {
		// Same lookup as the query-based overload, but the product data comes from psv, and the
		// filial code comes from the local cache because there is no query row.
		List<AnaliseVendasProduto> idPropdutos = getMapListaProdutos().computeIfAbsent(idProduto, v -> new ArrayList<>());
		AnaliseVendasProduto produto = idPropdutos.stream().filter(p -> p.getIdProduto().equals(idProduto) && p.getVariacao() == variacao).findFirst().orElseGet(() -> {
			AnaliseVendasProduto novoProduto = new AnaliseVendasProduto();
			novoProduto.setIdProduto(idProduto);
			Variacao var = null;
			if (variacao > 0) {
				var = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO, variacao);
			}
			novoProduto.setVariacao(variacao);
			novoProduto.setDescricaoVariacao(var != null ? var.getDescricao() : null);

			novoProduto.setCodigoProduto(psv.getCodigoProduto());
			novoProduto.setEanProduto(psv.getEanProduto());
			novoProduto.setNomeProduto(psv.getNomeProduto());
			novoProduto.setCasasDecimaisCusto(psv.getCasasDecimaisCusto());
			novoProduto.setCasasDecimaisVenda(psv.getCasasDecimaisVenda());
			novoProduto.setIdFornecedorProduto(psv.getIdFornecedorProduto());
			novoProduto.setIdUnidadeMedida(psv.getIdUnidadeMedida());
			novoProduto.setUnidadeMedida(psv.getUnidadeMedida());
			novoProduto.setCasasDecimaisUnidade(psv.getCasasDecimaisUnidade());
			novoProduto.setEstoqueMinimo(psv.getEstoqueMinimo());
			novoProduto.setEstoqueMaximo(psv.getEstoqueMaximo());
			idPropdutos.add(novoProduto);
			getListaProdutos().add(novoProduto);
			return novoProduto;
		});
		AnaliseVendasProdutoFilial filialVenda = produto.getFiliais().stream().filter(f -> f.getIdFilial().equals(idFilial)).findFirst().orElseGet(() -> {
			AnaliseVendasProdutoFilial novoFilial = new AnaliseVendasProdutoFilial();
			novoFilial.setIdFilial(idFilial);
			novoFilial.setCodigoFilial(getCache().getFilial(idFilial).getCodigo());
			produto.addFilial(novoFilial);
			novoFilial.setCasasDecimaisCusto(produto.getCasasDecimaisCusto());
			novoFilial.setCasasDecimaisVenda(produto.getCasasDecimaisVenda());
			novoFilial.setCasasDecimaisUnidade(produto.getCasasDecimaisUnidade());
			return novoFilial;
		});
		return filialVenda;
	}

	/**
	 * Builds the movement query text by appending fixed fragments, formatted dates and numeric
	 * ids. Without an extra window, the dates become plain bounds. With one, the two windows are
	 * built as separate parts, sqlInicial and sqlFinal, and each bound is added only when its date
	 * is set, with a joining fragment only when a window has both bounds.
	 */
	private String getSqlVendas(AnaliseCompraFiltro filtro, LocalDate dataInicialVenda, LocalDate dataFinalVenda, LocalDate dataInicialVendaAdicional, LocalDate dataFinalVendaAdicional, List<HierarquiaGrupoProduto> hierarquias, Long idsFamilia[], Long idsProdutos[]) {
		String sql = ImpostoIpiNFE.IiIIiiiiiiIiiI("");
		if (!Util.listNullOrEmpty(filtro.getIdsFiliais())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.list2String(filtro.getIdsFiliais(), ImpostoIpiNFE.IiIIiiiiiiIiiI(""))).append(X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		if (dataInicialVendaAdicional == null && dataFinalVendaAdicional == null) {
			if (dataInicialVenda != null) {
				sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicialVenda, "")).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			}
			if (dataFinalVenda != null) {
				sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinalVenda, "")).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			}
		} else {
			String sqlInicial = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			if (dataInicialVenda != null) {
				sqlInicial = new StringBuilder().append(sqlInicial).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicialVenda, "")).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			}
			if (dataFinalVenda != null) {
				if (dataInicialVenda != null) {
					sqlInicial = new StringBuilder().append(sqlInicial).append(X509Data.IiIIiiiiiiIiiI("")).toString();
				}
				sqlInicial = new StringBuilder().append(sqlInicial).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinalVenda, "") + X509Data.IiIIiiiiiiIiiI("")).toString();
			}
			String sqlFinal = new StringBuilder().append(sqlInicial).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			if (dataInicialVendaAdicional != null) {
				sqlFinal = new StringBuilder().append(sqlFinal).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicialVendaAdicional, "")).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
			}
			if (dataFinalVendaAdicional != null) {
				if (dataInicialVendaAdicional != null) {
					sqlFinal = new StringBuilder().append(sqlFinal).append(X509Data.IiIIiiiiiiIiiI("")).toString();
				}
				sqlFinal = new StringBuilder().append(sqlFinal).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinalVendaAdicional, "")).append(X509Data.IiIIiiiiiiIiiI("")).toString();
			}
			sql = new StringBuilder().append(sqlFinal).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.listNullOrEmpty(filtro.getModelosDocumentoFiscal())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataListaEnum(filtro.getModelosDocumentoFiscal())).toString();
		}
		// The product id list is used only when no single product is chosen; a single product has
		// its own condition further down.
		if (!Util.arrayNullOrEmpty(idsProdutos) && Util.longNullOuZero(filtro.getIdProduto())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.array2String(idsProdutos, X509Data.IiIIiiiiiiIiiI("")) + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.listNullOrEmpty(hierarquias)) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.array2String(Util.getListaIds(hierarquias), ImpostoIpiNFE.IiIIiiiiiiIiiI(""))).append(X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.arrayNullOrEmpty(idsFamilia)) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.array2String(idsFamilia, X509Data.IiIIiiiiiiIiiI("")) + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdProduto())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(filtro.getIdProduto()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdComprador())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(filtro.getIdComprador()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdFabricante())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(filtro.getIdFabricante()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdMarca())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(filtro.getIdMarca()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdRepositor())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(filtro.getIdRepositor()).toString();
		}
		// The flag filters add fixed conditions that carry no values.
		if (filtro.isConsApenasProdutosPorCotacao()) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (filtro.isDescartarProdutosSazonais()) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		// The closing fragment is always appended last, after every optional condition.
		sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		return sql;
	}

	/**
	 * Builds the summary query the same way as getSqlVendas, but with a single date window and no
	 * document model filter.
	 */
	private String getSqlResumoVendas(AnaliseCompraFiltro filtro, LocalDate dataInicial, LocalDate dataFinal, List<HierarquiaGrupoProduto> hierarquias, Long idsFamilia[], Long idsProdutos[]) {
		String sql = X509Data.IiIIiiiiiiIiiI("");
		if (!Util.listNullOrEmpty(filtro.getIdsFiliais())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.list2String(filtro.getIdsFiliais(), X509Data.IiIIiiiiiiIiiI("")) + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (dataInicial != null) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicial, "") + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (dataFinal != null) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "") + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.arrayNullOrEmpty(idsProdutos) && Util.longNullOuZero(filtro.getIdProduto())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.array2String(idsProdutos, ImpostoIpiNFE.IiIIiiiiiiIiiI("")) + X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.listNullOrEmpty(hierarquias)) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(Util.array2String(Util.getListaIds(hierarquias), X509Data.IiIIiiiiiiIiiI("")) + ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.arrayNullOrEmpty(idsFamilia)) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(Util.array2String(idsFamilia, ImpostoIpiNFE.IiIIiiiiiiIiiI("")) + X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdProduto())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(filtro.getIdProduto()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdComprador())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(filtro.getIdComprador()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdFabricante())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(filtro.getIdFabricante()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdMarca())) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).append(filtro.getIdMarca()).toString();
		}
		if (!Util.longNullOuZero(filtro.getIdRepositor())) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(filtro.getIdRepositor()).toString();
		}
		if (filtro.isConsApenasProdutosPorCotacao()) {
			sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).toString();
		}
		if (filtro.isDescartarProdutosSazonais()) {
			sql = new StringBuilder().append(sql).append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).toString();
		}
		sql = new StringBuilder().append(sql).append(X509Data.IiIIiiiiiiIiiI("")).toString();
		return sql;
	}

	/**
	 * Computes the daily average per filial and per product over the inclusive number of filter
	 * days. Example: days 1 to 30 give 30 days; 45 units sold, 15 of them on promotion, with
	 * promotions excluded gives (45 − 15) / 30 = 1 per day. The product average sums the adjusted
	 * filial quantities before dividing.
	 */
	private void processaMediaVendas(AnaliseCompraFiltro filtro) {
		// ChronoUnit.DAYS.between leaves out the end day, so one is added to include it; a filter
		// covering a single day gives 1.
		BigDecimal totalDias = new BigDecimal(ChronoUnit.DAYS.between(filtro.getDataInicial(), filtro.getDataFinal())).add(BigDecimal.ONE);
		for (AnaliseVendasProduto produto : getListaProdutos()) {
			BigDecimal quantidadeVendidaProduto = BigDecimal.ZERO;
			for (AnaliseVendasProdutoFilial filial : produto.getFiliais()) {
				BigDecimal quantidadeVendida = filial.getQuantidadeVendida();
				if (!filtro.isConsVendasPromocaoMediaDiaria()) {
					quantidadeVendida = quantidadeVendida.subtract(filial.getQuantidadeVendidaPromocao());
				}
				quantidadeVendidaProduto = quantidadeVendidaProduto.add(quantidadeVendida);
				if (!Util.bigDecimalNullOrZero(totalDias)) {
					filial.setMediaVendasDiaria(quantidadeVendida.divide(totalDias, 20, RoundingMode.HALF_EVEN));
				}
			}
			if (!Util.bigDecimalNullOrZero(totalDias)) {
				produto.setMediaVendasDiaria(quantidadeVendidaProduto.divide(totalDias, 20, RoundingMode.HALF_EVEN));
			}
		}
	}

	/**
	 * Each filial row takes the quantity of the first balance that matches its product, filial and
	 * variation; rows with no match keep their current stock. The balances are searched linearly
	 * for every row.
	 */
	private void processaEstoque() {
		List<Long> idsProduto = getListaProdutos().stream().map(r -> r.getIdProduto()).distinct().collect(Collectors.toList());
		if (!Util.listNullOrEmpty(idsProduto)) {
			List<SaldoEstoque> saldos = SaldoEstoqueRN.getInstance().buscarListaPorIdsProdutos(idsProduto);
			if (!Util.listNullOrEmpty(saldos)) {
				for (AnaliseVendasProduto produto : getListaProdutos()) {
					for (AnaliseVendasProdutoFilial filial : produto.getFiliais()) {
						Optional<SaldoEstoque> opt = saldos.stream().filter(s -> (s.getIdProduto().equals(produto.getIdProduto())) && s.getIdfilial().equals(filial.getIdFilial()) && (s.getVariacao().equals(produto.getVariacao()))).findFirst();
						opt.ifPresent(saldoEstoque -> filial.setSaldoEstoque(saldoEstoque.getQuantidade()));
					}
				}
			}
		}
	}

	/**
	 * Adds open purchase-order quantities by product, filial and variation, for the products
	 * already in the list and the filtered filials. Rows that are missing from the analysis are
	 * created without product data.
	 */
	private void processaPedidosCompra(AnaliseCompraFiltro filtro) {
		List<Long> idsProduto = getListaProdutos().stream().map(r -> r.getIdProduto()).distinct().collect(Collectors.toList());
		Sql selectProdutosPedidoCompra = new Sql(PedidoCompraItemRN.getInstance().getSelectPedidoCompraProduto(filtro.getIdsFiliais(), idsProduto, null, null));
		selectProdutosPedidoCompra.executaQuery();
		while (selectProdutosPedidoCompra.next()) {
			Long idProduto = selectProdutosPedidoCompra.getLong(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
			Long idFilial = selectProdutosPedidoCompra.getLong(X509Data.IiIIiiiiiiIiiI(""));
			// A non-empty variation string splits the quantity by variation; otherwise the whole
			// quantity goes to variation 0.
			Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(selectProdutosPedidoCompra.getString(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
			BigDecimal quantidadePedidoCompra = selectProdutosPedidoCompra.getBigDecimal("");
			if (!Util.mapNullOrEmpty(mapVariacoes)) {
				Iterator<Map.Entry<Integer, Integer>> it = mapVariacoes.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, Integer> entry = it.next();
					int variacao = entry.getKey();
					BigDecimal quantidadeVariacao = new BigDecimal(entry.getValue());
					AnaliseVendasProdutoFilial filialPedidoCompra = processaProdutoFilial(idProduto, idFilial, variacao, (Sql) null);
					filialPedidoCompra.somaQuantidadePedidoCompra(quantidadeVariacao);
				}
			} else {
				int variacao = 0;
				AnaliseVendasProdutoFilial filialPedidoCompra = processaProdutoFilial(idProduto, idFilial, variacao, (Sql) null);
				filialPedidoCompra.somaQuantidadePedidoCompra(quantidadePedidoCompra);
			}
		}
		selectProdutosPedidoCompra.close();
	}

	/**
	 * Returns without work for a filter with only a supplier that found no products, matching the
	 * check in processaDados.
	 */
	private void processaProdutosSemVendas(Sessao sessao, AnaliseCompraFiltro filtro, List<HierarquiaGrupoProduto> hierarquias, Long[] idsFamilia, Long[] idsProdutos) {
		if (Util.longNullOuZero(filtro.getIdProduto()) && !Util.longNullOuZero(filtro.getIdFornecedor()) && Util.arrayNullOrEmpty(idsProdutos)) {
			return;
		}
		Long[] idsProdutosAnalise = getListaProdutos().stream().map(AnaliseVendasProduto::getIdProduto).distinct().toArray(Long[]::new);
		List<Long> idsFiliais = filtro.getIdsFiliais();
		// With no filial filter, every filial id that FilialRN returns for the session's company
		// is used.
		if (Util.listNullOrEmpty(idsFiliais)) {
			idsFiliais = FilialRN.getInstance().buscarListaIdFiliais(true, sessao.getFilial().getIdEmpresa());
		}
		ProdutoSemVendaRN prodRN = new ProdutoSemVendaRN();
		List<ProdutoSemVenda> listaProdutoSemVenda = prodRN.buscaProdutosSemVendas(filtro.getIdProduto(), filtro.getIdFornecedor(), Util.lista2Array(Long.class, idsFiliais), idsProdutosAnalise, hierarquias, idsFamilia, idsProdutos, filtro.isDescartarProdutosSazonais(), true, false, !Util.listNullOrEmpty(filtro.getRequisicoesSelecionadas()), filtro.getIdComprador(), filtro.getIdFabricante(), filtro.getIdMarca(), filtro.getIdRepositor());
		if (!Util.listNullOrEmpty(listaProdutoSemVenda)) {
			for (ProdutoSemVenda produtoSemVenda : listaProdutoSemVenda) {
				Long idProduto = produtoSemVenda.getIdProduto();
				for (ProdutoSemVendaFilial filialSemVenda : produtoSemVenda.getFiliais()) {
					Long idFilial = filialSemVenda.getIdFilial();
					// Products with variations get one row per variation in each filial, with that
					// variation's stock. Other products get a variation 0 row with the filial's
					// stock.
					if (!Util.listNullOrEmpty(produtoSemVenda.getVariacoes())) {
						for (ProdutoSemVendaVariacao psvvar : produtoSemVenda.getVariacoes()) {
							AnaliseVendasProdutoFilial prodVar = processaProdutoFilial(idProduto, idFilial, psvvar.getVariacao(), produtoSemVenda);
							prodVar.setSaldoEstoque(psvvar.getSaldoVariacao());
						}
					} else {
						int variacao = 0;
						AnaliseVendasProdutoFilial prodVar = processaProdutoFilial(idProduto, idFilial, variacao, produtoSemVenda);
						prodVar.setSaldoEstoque(filialSemVenda.getSaldoEstoque());
					}
				}
			}
		}
	}

	/**
	 * Fills current cost, acquisition cost, CMV and price for each filial row. The values come
	 * from the cost-management cache when that feature is active, and from per-filial subqueries
	 * otherwise. The ids come from all rows, so products added without sales are included.
	 */
	private void processaValoresAtuais(Sessao sessao) throws UnicoMensagemUsuarioException {
		Long idsProdutos[] = getListaProdutos().stream().map(AnaliseVendasProduto::getIdProduto).distinct().toArray(Long[]::new);
		Long idsFiliais[] = getListaProdutos().stream().flatMap(p -> p.getFiliais().stream()).map(AnaliseVendasProdutoFilial::getIdFilial).distinct().toArray(Long[]::new);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			CustoProdutoCacheRN custoCache = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.ANALISE_COMPRAS, idsFiliais, null, null, false);
			custoCache.setIdsProdutosFiltro(idsProdutos);
			custoCache.processarApenasCustosAtuais();
			// Future margins for the filials and costs held by the cache are grouped by product
			// for lookup.
			Map<Long, List<PrecoProdutoFuturo>> precoFuturo = PrecoProdutoRN.getInstance().buscarMargemFutura(sessao, custoCache.getMapFilialIdsCustos()).stream().collect(Collectors.groupingBy(PrecoProdutoFuturo::getIdProduto));
			getListaProdutos().forEach(produto -> processaProdutoFiliaisGestao(produto, custoCache, precoFuturo));
		} else {
			processaValoresProdutosFiliais(idsFiliais, idsProdutos);
		}
	}

	/**
	 * listaFuturo is null when a product has no future price; processaProdutoFilialGestao checks
	 * for that.
	 */
	private void processaProdutoFiliaisGestao(AnaliseVendasProduto produto, CustoProdutoCacheRN custoCache, Map<Long, List<PrecoProdutoFuturo>> precoFuturo) {
		List<PrecoProdutoFuturo> listaFuturo = precoFuturo.get(produto.getIdProduto());
		produto.getFiliais().forEach(filial -> processaProdutoFilialGestao(produto, filial, custoCache, listaFuturo));
	}

	/**
	 * Costs are taken at the current date-time and rounded half-even to the product's cost decimal
	 * places. CMV and price come from the first future price for the same filial and stay unset
	 * when none matches.
	 */
	private void processaProdutoFilialGestao(AnaliseVendasProduto produto, AnaliseVendasProdutoFilial filial, CustoProdutoCacheRN custoCache, List<PrecoProdutoFuturo> listaFuturo) {
		filial.setCustoAtual(custoCache.getCustoProduto(produto.getIdProduto(), filial.getIdFilial(), DataHoraFactory.getDataHora()).setScale(produto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
		filial.setCustoAquisicaoAtual(custoCache.getCustoAquisicaoProduto(produto.getIdProduto(), filial.getIdFilial(), DataHoraFactory.getDataHora()).setScale(produto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
		if (!Util.listNullOrEmpty(listaFuturo)) {
			listaFuturo.stream().filter(f -> f.getIdFilial().equals(filial.getIdFilial())).findFirst().ifPresent(pf -> {
				filial.setCmvAtual(pf.getCustoMercadoriaVendida());
				filial.setPrecoAtual(pf.getPreco());
			});
		}
	}

	/**
	 * Runs one query for the last entry of the listed products and filials and copies it onto
	 * every variation row of each product. If several rows come back for one product, the last one
	 * read wins.
	 */
	private void processaUltimasCompras() {
		Long idsProdutos[] = getListaProdutos().stream().map(AnaliseVendasProduto::getIdProduto).distinct().toArray(Long[]::new);
		Long idsFiliais[] = getListaProdutos().stream().map(AnaliseVendasProduto::getFiliais).flatMap(f -> f.stream().map(AnaliseVendasProdutoFilial::getIdFilial)).distinct().toArray(Long[]::new);

		String sql = new StringBuilder()
				.append(X509Data.IiIIiiiiiiIiiI(""))
				.append(TipoNotaFiscal.ENTRADA.getId())
				.append(ImpostoIpiNFE.IiIIiiiiiiIiiI(""))
				.append((!Util.arrayNullOrEmpty(idsFiliais) ? new StringBuilder().append(X509Data.IiIIiiiiiiIiiI("")).append(Util.array2String(idsFiliais, ImpostoIpiNFE.IiIIiiiiiiIiiI(""))).append(X509Data.IiIIiiiiiiIiiI("")).toString() : "")).append(ImpostoIpiNFE.IiIIiiiiiiIiiI(""))
				.append((!Util.arrayNullOrEmpty(idsProdutos) ? new StringBuilder().append(X509Data.IiIIiiiiiiIiiI("")).append(Util.array2String(idsProdutos, ImpostoIpiNFE.IiIIiiiiiiIiiI(""))).append(X509Data.IiIIiiiiiiIiiI("")).toString() : ""))
				.append(ImpostoIpiNFE.IiIIiiiiiiIiiI(""))
				.toString();
		SqlNativo ultimaCompra = new SqlNativo(sql);
		ultimaCompra.executaQuery();
		while (ultimaCompra.next()) {
			Long idProduto = ultimaCompra.getLong(X509Data.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = ultimaCompra.getBigDecimal("");
			BigDecimal embalagem = ultimaCompra.getBigDecimal(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotal = ultimaCompra.getBigDecimal(X509Data.IiIIiiiiiiIiiI(""));
			LocalDate dataEmissao = ultimaCompra.getDate(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));

			List<AnaliseVendasProduto> lista = getMapListaProdutos().get(idProduto);
			if (!Util.listNullOrEmpty(lista)) {
				for (AnaliseVendasProduto produto : lista) {
					produto.setDataUltimaEntrada(dataEmissao);
					// Converts the quantity to units by the package factor. Example: 10 packages
					// of 12 give 120, rounded to the unit's decimal places.
					produto.setQuantidadeUltimaEntrada(quantidade.multiply(embalagem).setScale(produto.getCasasDecimaisUnidade(), RoundingMode.HALF_EVEN));
					// Divides the total by the package factor, first to 10 places and then to the
					// cost decimals. Example: 60.00 over 12 gives 5.00.
					produto.setUltimoPrecoCompra(valorTotal.divide(embalagem, 10, RoundingMode.HALF_EVEN).setScale(produto.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
				}
			}
		}
		ultimaCompra.close();
	}

	/**
	 * Ranks products in descending order by quantity or value sold, as the curve field chooses,
	 * then gives each one the class for its cumulative share. Example: values 50, 30 and 20 give
	 * cumulative shares of 50%, 80% and 100%. When the total is zero, no class is set.
	 */
	private void definirClasseABC(AnaliseCompraFiltro filtro) {
		getListaProdutos().sort(Comparator.<AnaliseVendasProduto, BigDecimal>comparing(CampoCurvaABC.QUANTIDADE.equals(filtro.getCampoCurvaABC()) ? AnaliseVendasProduto::getQuantidadeVendida : AnaliseVendasProduto::getValorVendido).reversed());
		BigDecimal totalClasse = getListaProdutos().stream().map(CampoCurvaABC.QUANTIDADE.equals(filtro.getCampoCurvaABC()) ? AnaliseVendasProduto::getQuantidadeVendida : AnaliseVendasProduto::getValorVendido).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (!Util.bigDecimalNullOrZero(totalClasse)) {
			BigDecimal percentualAcumulado = BigDecimal.ZERO;
			for (AnaliseVendasProduto produto : getListaProdutos()) {
				// Each product's share is added to the running total before its class is read, so
				// the product's own share counts toward its class.
				percentualAcumulado = percentualAcumulado.add((CampoCurvaABC.QUANTIDADE.equals(filtro.getCampoCurvaABC()) ? produto.getQuantidadeVendida() : produto.getValorVendido()).divide(totalClasse, 20, RoundingMode.HALF_DOWN).multiply(Util.CEM));
				produto.setClasse(ClasseABC.getClasseABC(percentualAcumulado));
			}
		}
	}

	/**
	 * Suggestion per filial: the average times the days to cover, rounded up; then optionally less
	 * stock and open orders, raised to reach the minimum stock, capped at the maximum, floored at
	 * zero and raised by the expected growth. Example: an average of 2.5 over 7 days gives 17.5,
	 * rounded up to 18; less stock of 5 gives 13; less 3 on order gives 10; a minimum of 20 lifts
	 * it to 15; a maximum of 12 caps it at 7; 10% growth gives 7.7.
	 */
	private void calcularSugestaoCompra(AnaliseCompraFiltro filtro) {
		for (AnaliseVendasProduto produto : getListaProdutos()) {
			for (AnaliseVendasProdutoFilial filial : produto.getFiliais()) {
				BigDecimal sugestaoCompra = BigDecimal.ZERO;

				// With no positive average the base stays at zero, so only the minimum-stock rule
				// can produce a purchase.
				if (filial.getMediaVendasDiaria().compareTo(BigDecimal.ZERO) > 0) {
					sugestaoCompra = filial.getMediaVendasDiaria().multiply(new BigDecimal(filtro.getDiasParaCompra())).setScale(0, RoundingMode.CEILING);
				}
				if (filtro.isConsiderarEstoqueAtual()) {
					sugestaoCompra = sugestaoCompra.subtract(filial.getSaldoEstoque()).setScale(0, RoundingMode.CEILING);
				}
				if (filtro.isConsiderarPedidoCompra()) {
					sugestaoCompra = sugestaoCompra.subtract(filial.getQuantidadePedidoCompra()).setScale(0, RoundingMode.CEILING);
				}
				if (filtro.isConsiderarEstoqueMinimo()) {
					// The minimum rule applies only when stock is already below the minimum and
					// the current suggestion would not reach it. The suggestion is then replaced
					// by the gap.
					if (filial.getSaldoEstoque().compareTo(produto.getEstoqueMinimo()) < 0 && filial.getSaldoEstoque().add(sugestaoCompra).compareTo(produto.getEstoqueMinimo()) < 0) {
						sugestaoCompra = produto.getEstoqueMinimo().subtract(filial.getSaldoEstoque()).setScale(0, RoundingMode.CEILING);
					}
				}
				// A zero or null maximum means no cap.
				if (filtro.isConsiderarEstoqueMaximo() && !Util.bigDecimalNullOrZero(produto.getEstoqueMaximo())) {
					if (filial.getSaldoEstoque().add(sugestaoCompra).compareTo(produto.getEstoqueMaximo()) > 0) {
						sugestaoCompra = produto.getEstoqueMaximo().subtract(filial.getSaldoEstoque()).setScale(0, RoundingMode.CEILING);
					}
				}
				// Negative suggestions, such as when stock exceeds demand, become zero and receive
				// no growth.
				if (sugestaoCompra.compareTo(BigDecimal.ZERO) < 0) {
					sugestaoCompra = BigDecimal.ZERO;
				} else if (!Util.bigDecimalNullOrZero(filtro.getPercentualCrescimentoEsperado())) {
					// Growth is added on top and not rounded up again, so the result can be
					// fractional.
					sugestaoCompra = sugestaoCompra.add(sugestaoCompra.multiply(filtro.getPercentualCrescimentoEsperado()).divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
				}
				filial.setQuantidadeSugeridaCompra(sugestaoCompra);
			}
		}
	}

	/**
	 * Concatenates the draft items of each selected product across all its filials. If any product
	 * already has an inserted item, the exception stops the whole call, and nothing built for
	 * earlier products is returned.
	 */
	public List<RascunhoCompraItem> transformaEmRascunhoCompraItem(List<RascunhoCompraItem> inseridos, List<AnaliseVendasProduto> listaSelecionados) throws UnicoMensagemUsuarioException {
		List<RascunhoCompraItem> retorno = new ArrayList<>();
		for (AnaliseVendasProduto prodRetorno : listaSelecionados) {
			retorno.addAll(transformaEmRascunhoCompraItem(inseridos, prodRetorno, prodRetorno.getFiliais()));
		}
		return retorno;
	}

	/**
	 * Checks every filial against the items already inserted before building any item; a duplicate
	 * of product, variation and filial throws with the product's code, name and variation in the
	 * message. Each filial then becomes one item with a package factor of one, all three prices
	 * from the current cost, and all three quantities from the suggestion.
	 */
	public List<RascunhoCompraItem> transformaEmRascunhoCompraItem(List<RascunhoCompraItem> inseridos, AnaliseVendasProduto prodRetorno, List<AnaliseVendasProdutoFilial> listaFiliais) throws UnicoMensagemUsuarioException {
		for (AnaliseVendasProdutoFilial filial : listaFiliais) {
			if (inseridos.stream().anyMatch(r -> (filial.getIdFilial().equals(r.getIdFilial())) && (r.getIdProduto().equals(prodRetorno.getIdProduto())) && (r.getVariacao() == prodRetorno.getVariacao()))) {
				throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), new StringBuilder().append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(prodRetorno.getCodigoProduto()).append(X509Data.IiIIiiiiiiIiiI("")).append(prodRetorno.getNomeProduto()).append((!Util.stringNullOrEmpty(prodRetorno.getDescricaoVariacao()) ? new StringBuilder().append(ImpostoIpiNFE.IiIIiiiiiiIiiI("")).append(prodRetorno.getDescricaoVariacao()).toString() : "")).append(X509Data.IiIIiiiiiiIiiI("")).toString());
			}
		}
		List<RascunhoCompraItem> retorno = new ArrayList<>();
		for (AnaliseVendasProdutoFilial filial : listaFiliais) {
			RascunhoCompraItem item = new RascunhoCompraItem();
			item.setIdProduto(prodRetorno.getIdProduto());
			item.setIdFornecedor(prodRetorno.getIdFornecedorProduto());
			item.setCodigoProduto(prodRetorno.getCodigoProduto());
			item.setEanProduto(prodRetorno.getEanProduto());
			item.setNomeProduto(prodRetorno.getNomeProduto());
			item.setVariacao(prodRetorno.getVariacao());
			item.setIdUnidadeMedida(prodRetorno.getIdUnidadeMedida());
			item.setUnidadeMedida(prodRetorno.getUnidadeMedida());
			item.setUnidadeMedidaComEmbalagem(prodRetorno.getUnidadeMedida());
			item.setEmbalagem(BigDecimal.ONE);
			item.setCasasDecimaisCusto(prodRetorno.getCasasDecimaisCusto());
			item.setCasasDecimaisUnidade(prodRetorno.getCasasDecimaisUnidade());
			item.setDescricaoVariacao(prodRetorno.getDescricaoVariacao());
			item.setFilial(filial.getCodigoFilial());
			item.setIdFilial(filial.getIdFilial());
			item.setPrecoCompraUNPrincipal(filial.getCustoAtual());
			item.setPrecoCompra(filial.getCustoAtual());
			item.setPrecoCompraAjustado(filial.getCustoAtual());
			item.setQuantidadeSugeridaUNPrincipal(filial.getQuantidadeSugeridaCompra());
			item.setQuantidadeSugerida(filial.getQuantidadeSugeridaCompra());
			item.setQuantidadeAjustada(filial.getQuantidadeSugeridaCompra());
			retorno.add(item);
		}
		return retorno;
	}

	/**
	 * Rolls filial rows up to the product. Stock, suggestion, promotion and sales figures are
	 * summed, while current costs, CMV and price are taken from one filial through findAny and not
	 * averaged. A product with no filials gets zeros.
	 */
	private void totalizarInformacoes() {
		for (AnaliseVendasProduto produto : getListaProdutos()) {
			produto.setSaldoEstoque(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getSaldoEstoque).reduce(BigDecimal.ZERO, BigDecimal::add));
			produto.setSaldoEstoqueProduto(produto.getSaldoEstoque());
			produto.setCustoAquisicaoAtual(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getCustoAquisicaoAtual).findAny().orElse(BigDecimal.ZERO));
			produto.setCustoAtual(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getCustoAtual).findAny().orElse(BigDecimal.ZERO));
			produto.setCmvAtual(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getCmvAtual).findAny().orElse(BigDecimal.ZERO));
			produto.setQuantidadeSugeridaCompra(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getQuantidadeSugeridaCompra).reduce(BigDecimal.ZERO, BigDecimal::add));
			produto.setValorVendidoPromocao(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getValorVendidoPromocao).reduce(BigDecimal.ZERO, BigDecimal::add));
			produto.setQuantidadeVendidaPromocao(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getQuantidadeVendidaPromocao).reduce(BigDecimal.ZERO, BigDecimal::add));
			produto.setPrecoAtual(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getPrecoAtual).findAny().orElse(BigDecimal.ZERO));
			produto.setQuantidadeVendida(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getQuantidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add));
			produto.setValorVendido(produto.getFiliais().stream().map(AnaliseVendasProdutoFilial::getValorVendido).reduce(BigDecimal.ZERO, BigDecimal::add));
		}
	}

	/**
	 * Itens da analise de compra do filtro (reprocessados quando pedido), com as sugestoes de compra nas casas
	 * decimais da unidade e os precos e custos nas casas decimais de preco.
	 */
	public List<AnaliseVendasProduto> gerarItensAnalise(AnaliseCompraFiltro filtro, boolean reprocessar, int casasDecimaisUnidade, int casasDecimaisPreco)
			throws UnicoMensagemUsuarioException {
		// Processing runs again when asked or when nothing has been processed yet. Both fields are
		// cleared first because the stages only add to them.
		if (reprocessar || listaProdutos == null) {
			listaProdutos = null;
			mapListaProdutos = null;
			// Runs with the session from Contexto and no progress listener.
			processaDados(br.telnerio.commons.core.sistema.Contexto.getInstance().getSessao(), filtro, null);
		}
		// Rescaling changes the objects held in listaProdutos, so a later call without
		// reprocessing rescales values that were already rounded.
		for (AnaliseVendasProduto produto : getListaProdutos()) {
			produto.setQuantidadeSugeridaCompra(escala(produto.getQuantidadeSugeridaCompra(), casasDecimaisUnidade));
			produto.setUltimoPrecoCompra(escala(produto.getUltimoPrecoCompra(), casasDecimaisPreco));
			produto.setCustoAquisicaoAtual(escala(produto.getCustoAquisicaoAtual(), casasDecimaisPreco));
			produto.setPrecoAtual(escala(produto.getPrecoAtual(), casasDecimaisPreco));
			for (AnaliseVendasProdutoFilial filial : produto.getFiliais()) {
				filial.setQuantidadeSugeridaCompra(escala(filial.getQuantidadeSugeridaCompra(), casasDecimaisUnidade));
			}
		}
		return getListaProdutos();
	}

	/**
	 * Rounds half-even to the given places and passes null through.
	 */
	private static BigDecimal escala(BigDecimal valor, int casasDecimais) {
		return valor == null ? null : valor.setScale(casasDecimais, RoundingMode.HALF_EVEN);
	}

	/** Na analise vinda de requisicoes a sugestao de compra de cada produto passa a ser a quantidade requisitada. */
	public void atualizaSugestaoRequisicao(List<AnaliseVendasProduto> produtos, List<RequisicaoCompraItem> itensRequisicao) {
		// A null product list or no requisition items leaves the suggestions untouched.
		if (produtos == null || Util.listNullOrEmpty(itensRequisicao)) {
			return;
		}
		for (AnaliseVendasProduto produto : produtos) {
			// Sums the quantities of all requisition items for the product, skipping null
			// quantities. Example: items of 4 and 6 give 10.
			BigDecimal requisitado = itensRequisicao.stream()
					.filter(item -> produto.getIdProduto() != null && produto.getIdProduto().equals(item.getIdProduto()) && item.getQuantidade() != null)
					.map(RequisicaoCompraItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
			// Only a positive total replaces the product-level suggestion; the filial rows keep
			// theirs.
			if (requisitado.signum() > 0) {
				produto.setQuantidadeSugeridaCompra(requisitado);
			}
		}
	}

	/**
	 * Null-safe wrapper, like incrementarProgresso, so the stages can report progress without a
	 * listener.
	 */
	public void definirMensagemProgresso(AnaliseComprasListener listener, String msg) {
		if (listener != null) {
			listener.setMensagem(msg);
		}
	}

	public void incrementarProgresso(AnaliseComprasListener listener) {
		if (listener != null) {
			listener.atualizador();
		}
	}

	/**
	 * Creates the list lazily; only gerarItensAnalise resets it.
	 */
	public List<AnaliseVendasProduto> getListaProdutos() {
		if (listaProdutos == null) {
			listaProdutos = new ArrayList<>();
		}
		return listaProdutos;
	}

	private Map<Long, List<AnaliseVendasProduto>> getMapListaProdutos() {
		if (mapListaProdutos == null) {
			mapListaProdutos = new HashMap<>();
		}
		return mapListaProdutos;
	}

	private CacheLocal getCache() {
		if (cache == null) {
			cache = new CacheLocal();
		}
		return cache;
	}

	/**
	 * Creates purchase orders from draft items. Items with a null or zero adjusted quantity are
	 * first removed from the caller's list, and an empty result throws. With no supplier given,
	 * items are grouped by their own supplier: separarPorFornecedor makes one order per supplier
	 * at idFilial, otherwise one per supplier and filial. Transfer requests follow only in the
	 * separarPorFornecedor case, and the used draft is cleared at the end.
	 */
	public void gerarPedidoCompraAnalise(Sessao sessao, Long idFilial, Long idFornecedor, List<RascunhoCompraItem> listaItens, Long idCondPgto, Long idLocalEstoque, LocalDate dataPrevista, boolean separarPorFornecedor, boolean gerarTransferencia, Long idNaturezaOperacao, AnaliseCompraFiltro analiseCompraFiltro) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaItens)) {
			listaItens.removeIf(r -> Util.bigDecimalNullOrZero(r.getQuantidadeAjustada()));
		}
		if (Util.listNullOrEmpty(listaItens)) {
			throw new UnicoMensagemUsuarioException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
		}
		List<RequisicaoCompraItem> requisicoes = null;
		if (analiseCompraFiltro != null) {
			requisicoes = analiseCompraFiltro.getRequisicoesSelecionadas();
		}
		boolean calcularImposto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);
		NaturezaOperacao natureza = null;
		if (calcularImposto) {
			// The natureza is looked up and required only when the tax feature is active;
			// otherwise it stays null and taxes are skipped.
			if (Util.longNullOuZero(idNaturezaOperacao)) {
				throw new UnicoMensagemUsuarioException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
			}
			natureza = NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);
			if (natureza == null) {
				throw new UnicoMensagemUsuarioException(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
			}
		}
		if (Util.longNullOuZero(idFornecedor)) {
			// pedido independente do fornecedor cadastrado
			Map<Long, List<RascunhoCompraItem>> mapFornecedor = listaItens.stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdFornecedor));
			for (Map.Entry<Long, List<RascunhoCompraItem>> mf : mapFornecedor.entrySet()) {
				Long fornecedor = mf.getKey();
				if (separarPorFornecedor) {
					// um pedido para cada fornecedor
					geraPedidoCompra(sessao, idFilial, fornecedor, mf.getValue(), calcularImposto, natureza, getFornecedor(fornecedor), getCodigoEstadoFornecedor(fornecedor), idCondPgto, dataPrevista, idLocalEstoque, requisicoes);
				} else {
					// um pedido para cada fornecedor e cada filial
					Map<Long, List<RascunhoCompraItem>> mapFilial = mf.getValue().stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdFilial));
					for (Map.Entry<Long, List<RascunhoCompraItem>> entryFilial : mapFilial.entrySet()) {
						geraPedidoCompra(sessao, entryFilial.getKey(), fornecedor, entryFilial.getValue(), calcularImposto, natureza, getFornecedor(fornecedor), getCodigoEstadoFornecedor(fornecedor), idCondPgto, dataPrevista, idLocalEstoque, requisicoes);
					}
				}
			}
		} else {
			if (separarPorFornecedor) {
				geraPedidoCompra(sessao, idFilial, idFornecedor, listaItens, calcularImposto, natureza, getFornecedor(idFornecedor), getCodigoEstadoFornecedor(idFornecedor), idCondPgto, dataPrevista, idLocalEstoque, requisicoes);
			} else {
				Map<Long, List<RascunhoCompraItem>> mapFilial = listaItens.stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdFilial));
				for (Map.Entry<Long, List<RascunhoCompraItem>> entryFilial : mapFilial.entrySet()) {
					geraPedidoCompra(sessao, entryFilial.getKey(), idFornecedor, entryFilial.getValue(), calcularImposto, natureza, getFornecedor(idFornecedor), getCodigoEstadoFornecedor(idFornecedor), idCondPgto, dataPrevista, idLocalEstoque, requisicoes);
				}
			}
		}
		// Only in this mode do all orders go to idFilial, which the transfer requests then name as
		// the requested filial.
		if (separarPorFornecedor) {
			if (gerarTransferencia && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				geraRequisicoesTransferencia(sessao, idFilial, listaItens);
			}
		}
		AnaliseCompraFiltroRN.getInstance().limpaRascunhoUtilizado(sessao, analiseCompraFiltro);
	}

	private Entidade getFornecedor(Long idEntidade) {
		return getCache().getEntidade(idEntidade);
	}

	/**
	 * Returns an empty code when the supplier or its state is not found. cache is read directly;
	 * it is non-null because getFornecedor has already gone through getCache.
	 */
	private String getCodigoEstadoFornecedor(Long idForn) {
		Entidade fornecedor = getFornecedor(idForn);
		String codigoEstado = "";
		if (fornecedor != null) {
			Estado estado = cache.getEstado(fornecedor.getEndereco().getIdEstado());
			if (estado != null) {
				codigoEstado = estado.getCodigo();
			}
		}
		return codigoEstado;
	}

	/**
	 * Builds and saves one order. Items are grouped by product and adjusted price, so the same
	 * product at two prices becomes two order items; quantities are summed and variation
	 * quantities merged into one string. Item numbers run from 1 in the map's iteration order.
	 * When asked, taxes are calculated per item, and the order total is the sum of the item
	 * totals.
	 */
	private void geraPedidoCompra(Sessao sessao, Long idFilial, Long idFornecedor, List<RascunhoCompraItem> listaItens, boolean calcularImposto, NaturezaOperacao natureza, Entidade forn, String codigoEstado, Long idCondPgto, LocalDate dataPrevista, Long idLocalEstoque, List<RequisicaoCompraItem> requisicoes) throws UnicoMensagemUsuarioException {
		List<PedidoCompraItem> listaItensPedido = new ArrayList<>();
		int nrItem = 1;
		BigDecimal valorTotalPedido = BigDecimal.ZERO;
		// agrupa os itens por produto e preço de compra
		Map<String, List<RascunhoCompraItem>> mapItem = listaItens.stream().collect(Collectors.groupingBy(pc -> new StringBuilder().append(pc.getIdProduto()).append("").append(pc.getPrecoCompraAjustado()).toString()));
		for (Map.Entry<String, List<RascunhoCompraItem>> lp : mapItem.entrySet()) {
			RascunhoCompraItem primeiroItem = lp.getValue().get(0);
			BigDecimal quantidadeAjustada = BigDecimal.ZERO;
			String variacao = null;
			for (RascunhoCompraItem item : lp.getValue()) {
				quantidadeAjustada = quantidadeAjustada.add(item.getQuantidadeAjustada());
				if (item.getVariacao() != 0) {
					Map<Integer, Integer> mapVar = new HashMap<>();
					// intValue drops fractions, so an adjusted quantity of 2.7 counts as 2 in the
					// variation string, while the summed item quantity keeps 2.7.
					mapVar.put(item.getVariacao(), item.getQuantidadeAjustada().intValue());
					variacao = VariacaoRN.getInstance().agruparVariacoes(variacao, VariacaoRN.getInstance().mapToString(mapVar));
				}
			}
			Long idUnidadeMedida = primeiroItem.getIdUnidadeMedida();
			// When a package is set, the unit of measure is read from the package record instead
			// of from the item.
			if (!Util.longNullOuZero(primeiroItem.getIdEmbalagem())) {
				idUnidadeMedida = (Long) EmbalagemRN.getInstance().buscarValorPorID(primeiroItem.getIdEmbalagem(), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
			}
			PedidoCompraItem item = PedidoCompraRN.getInstance().getInformacoesBasicaItemPedido(primeiroItem.getIdProduto(), primeiroItem.getPrecoCompraAjustado(), idUnidadeMedida, primeiroItem.getIdEmbalagem(), quantidadeAjustada, primeiroItem.getEmbalagem(), variacao, BigDecimal.ZERO);
			item.setNrItem(nrItem);
			nrItem++;
			if (calcularImposto) {
				PedidoCompraRN.getInstance().calcularImpostosItem(item, natureza.getId(), forn, TipoNotaFiscal.ENTRADA, DataHoraFactory.getData(), codigoEstado, TipoEmissaoNotaFiscal.TERCEIROS, natureza, idFilial);
			}
			valorTotalPedido = valorTotalPedido.add(item.getTotal());
			listaItensPedido.add(item);
		}
		// The header is built with natureza null when taxes are off.
		PedidoCompra pedido = PedidoCompraRN.getInstance().getInformacoesBasicaPedido(sessao, idFilial, natureza, idFornecedor, idCondPgto, dataPrevista, idLocalEstoque, BigDecimal.ZERO);
		pedido.setValorTotal(valorTotalPedido);
		pedido.setItens(listaItensPedido);
		PedidoCompraRN.getInstance().gravarPedidoResumoCotacao(sessao, pedido, requisicoes);
	}

	/**
	 * Creates quotations from draft items. It removes zero-quantity items from the caller's list
	 * and rejects an empty item list or an empty price-request list. With separarPorFilial, all
	 * items go into one quotation at idFilial; otherwise there is one quotation per filial, each
	 * with its own clone of the price requests. Returns the ids of the quotations created.
	 */
	public List<Long> gerarCotacaoAnaliseCompra(Sessao sessao, List<RascunhoCompraItem> listaItens, List<TomadaPreco> listaTomadaPreco, boolean separarPorFilial, boolean gerarTransferencia, Long idFilial, String descricao, String observacao, AnaliseCompraFiltro analiseCompraFiltro) throws UnicoMensagemUsuarioException {
		List<RequisicaoCompraItem> requisicoes = null;
		if (analiseCompraFiltro != null) {
			requisicoes = analiseCompraFiltro.getRequisicoesSelecionadas();
		}
		if (!Util.listNullOrEmpty(listaItens)) {
			listaItens.removeIf(r -> Util.bigDecimalNullOrZero(r.getQuantidadeAjustada()));
		}
		if (Util.listNullOrEmpty(listaItens)) {
			throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		}
		if (Util.listNullOrEmpty(listaTomadaPreco)) {
			throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		}
		List<Long> idsCotacao = new ArrayList<>();
		if (separarPorFilial) {
			idsCotacao.add(gerarCotacaoCompra(sessao, idFilial, listaItens, listaTomadaPreco, descricao, observacao, requisicoes));
		} else {
			Map<Long, List<RascunhoCompraItem>> mapFilial = listaItens.stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdFilial));
			for (Map.Entry<Long, List<RascunhoCompraItem>> cotacaoFilial : mapFilial.entrySet()) {
				// Each quotation gets cloned price requests, so the quotations never share those
				// objects.
				idsCotacao.add(gerarCotacaoCompra(sessao, cotacaoFilial.getKey(), cotacaoFilial.getValue(), getCloneListaTomadaPrecos(listaTomadaPreco), descricao, observacao, requisicoes));
			}
		}
		if (separarPorFilial) {
			if (gerarTransferencia && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				geraRequisicoesTransferencia(sessao, idFilial, listaItens);
			}
		}
		AnaliseCompraFiltroRN.getInstance().limpaRascunhoUtilizado(sessao, analiseCompraFiltro);
		return idsCotacao;
	}

	private List<TomadaPreco> getCloneListaTomadaPrecos(List<TomadaPreco> listaTomadaPreco) {
		return listaTomadaPreco.stream().map(f -> (TomadaPreco) f.clonar()).collect(Collectors.toList());
	}

	/**
	 * Fills the quotation header, adds one product per product id and saves it, then links
	 * requisitions. Validity is the current date-time plus the integer property read for the
	 * session's filial. An empty description becomes a fixed prefix followed by the new code.
	 */
	private Long gerarCotacaoCompra(Sessao sessao, Long idFilial, List<RascunhoCompraItem> listaItens, List<TomadaPreco> listaTomadaPreco, String descricao, String observacao, List<RequisicaoCompraItem> requisicoes) throws UnicoMensagemUsuarioException {
		CotacaoCompra cotacao = new CotacaoCompra();
		cotacao.setDataEmissao(DataHoraFactory.getData());
		cotacao.setValidade(DataHoraFactory.getDataHora().plusDays(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 955)));
		cotacao.setTimeZoneLocal(DataHoraFactory.getDataHoraTimeZone().getZone().getId());
		cotacao.setCodigo(CotacaoCompraRN.getInstance().getCodigoUnicoLong(sessao));
		cotacao.setDescricao(Util.stringNullOrEmpty(descricao) ? new StringBuilder().append(X509Data.IiIIiiiiiiIiiI("")).append(cotacao.getCodigo()).toString() : descricao);
		cotacao.setObservacao(observacao);
		cotacao.setIdFilial(idFilial);
		cotacao.setOrigemCotacao(OrigemCotacao.GESTAO_COMPRA);
		cotacao.setTomadaPrecos(listaTomadaPreco);
		informaProdutoCotacao(cotacao, idFilial, listaItens);
		Long idCotacao = CotacaoCompraRN.getInstance().gravarCotacaoSemRequisicao(sessao, 0, cotacao);
		// vincula as requisições aos produtos da cotação e as marca como processadas
		if (!Util.listNullOrEmpty(requisicoes) && !Util.listNullOrEmpty(cotacao.getProdutosCotacao())) {
			// For each quotation product, the first requisition with the same product and no
			// quotation product yet is linked and marked processed. Once linked, it is not chosen
			// again for a later product.
			for (ProdutoCotacao produto : cotacao.getProdutosCotacao()) {
				RequisicaoCompraItem requisicao = requisicoes.stream().filter(req -> {
					if (Util.longNullOuZero(req.getIdProdutoCotacao())) {
						if (req.getIdProduto().equals(produto.getIdProduto())) {
							return true;
						}
					}
					return false;
				}).findFirst().orElse(null);
				if (requisicao != null) {
					requisicao.setIdProdutoCotacao(produto.getId());
					requisicao.setStatusItem(StatusRequisicaoCompraItem.PROCESSADO);
					RequisicaoCompraItemCommonRN.getInstance().alterar(requisicao, sessao);
				}
			}
			// Every processed requisition in the list, including any marked processed before this
			// call, has its requisition status refreshed.
			List<Long> idsRequisicoes = requisicoes.stream().filter(r -> StatusRequisicaoCompraItem.PROCESSADO.equals(r.getStatusItem())).map(RequisicaoCompraItem::getIdRequisicaoCompra).distinct().collect(Collectors.toList());
			RequisicaoCompraRN.getInstance().atualizaStatusRequisicaoCompra(sessao, idsRequisicoes);
		}
		return idCotacao;
	}

	/**
	 * One quotation product per product id. Quantities are summed over the filial items, the unit
	 * id comes from the first item that has one, the EAN comes from the last item, and variation
	 * quantities are merged.
	 */
	private void informaProdutoCotacao(CotacaoCompra cotacao, Long idFilial, List<RascunhoCompraItem> listaItens) {
		Map<Long, List<RascunhoCompraItem>> mapProduto = listaItens.stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdProduto));
		for (Map.Entry<Long, List<RascunhoCompraItem>> prodCot : mapProduto.entrySet()) {
			ProdutoCotacao produtoCotacao = new ProdutoCotacao();
			produtoCotacao.setIdProduto(prodCot.getKey());
			produtoCotacao.setIdFilial(idFilial);
			produtoCotacao.setCodigo(prodCot.getValue().get(0).getCodigoProduto());
			produtoCotacao.setNomeProduto(prodCot.getValue().get(0).getNomeProduto());
			produtoCotacao.setUnidadeMedida(prodCot.getValue().get(0).getUnidadeMedida());
			for (RascunhoCompraItem item : prodCot.getValue()) {
				if (Util.longNullOuZero(produtoCotacao.getIdUnidadeMedida())) {
					produtoCotacao.setIdUnidadeMedida(item.getIdUnidadeMedida());
				}
				produtoCotacao.setQuantidade(produtoCotacao.getQuantidade().add(item.getQuantidadeAjustada()));
				produtoCotacao.setEan(item.getEanProduto());
				if (item.getVariacao() != 0) {
					Map<Integer, Integer> mapVar = new HashMap<>();
					mapVar.put(item.getVariacao(), item.getQuantidadeAjustada().intValue());
					produtoCotacao.setVariacao(VariacaoRN.getInstance().agruparVariacoes(produtoCotacao.getVariacao(), VariacaoRN.getInstance().mapToString(mapVar)));
				}
			}
			cotacao.addProdutosCotacao(produtoCotacao);
		}
	}

	/**
	 * Creates one transfer request for each filial other than idFilial, asking idFilial for that
	 * filial's items. Items are grouped by product with summed quantities and merged variations,
	 * and the unit comes from the package when one is set.
	 */
	private void geraRequisicoesTransferencia(Sessao sessao, Long idFilial, List<RascunhoCompraItem> listaItens) throws UnicoMensagemUsuarioException {
		int nrItem = 1;
		Map<Long, List<RascunhoCompraItem>> mapFilial = listaItens.stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdFilial));
		for (Map.Entry<Long, List<RascunhoCompraItem>> filial : mapFilial.entrySet()) {
			Long idFilialRequisicao = filial.getKey();
			// The purchasing filial needs no transfer to itself.
			if (idFilialRequisicao.equals(idFilial)) {
				continue;
			}
			List<RequisicaoTransferenciaItem> itens = new ArrayList<>();
			Map<Long, List<RascunhoCompraItem>> mapItem = filial.getValue().stream().collect(Collectors.groupingBy(RascunhoCompraItem::getIdProduto));
			for (Map.Entry<Long, List<RascunhoCompraItem>> lp : mapItem.entrySet()) {
				RascunhoCompraItem primeiroItem = lp.getValue().get(0);
				BigDecimal quantidadeAjustada = BigDecimal.ZERO;
				String variacao = null;
				for (RascunhoCompraItem item : lp.getValue()) {
					quantidadeAjustada = quantidadeAjustada.add(item.getQuantidadeAjustada());
					if (item.getVariacao() != 0) {
						Map<Integer, Integer> mapVar = new HashMap<>();
						mapVar.put(item.getVariacao(), item.getQuantidadeAjustada().intValue());
						variacao = VariacaoRN.getInstance().agruparVariacoes(variacao, VariacaoRN.getInstance().mapToString(mapVar));
					}
				}
				Long idUnidadeMedida = primeiroItem.getIdUnidadeMedida();
				if (!Util.longNullOuZero(primeiroItem.getIdEmbalagem())) {
					idUnidadeMedida = (Long) EmbalagemRN.getInstance().buscarValorPorID(primeiroItem.getIdEmbalagem(), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				}
				RequisicaoTransferenciaItem item = new RequisicaoTransferenciaItem();
				item.setIdProduto(primeiroItem.getIdProduto());
				item.setQuantidade(quantidadeAjustada);
				item.setVariacoes(variacao);
				item.setIdUnidadeMedida(idUnidadeMedida);
				item.setIdEmbalagem(primeiroItem.getIdEmbalagem());
				item.setFatorConversao(primeiroItem.getEmbalagem());
				item.setNrItem(nrItem);
				itens.add(item);
				nrItem++;
			}
			RequisicaoTransferencia req = new RequisicaoTransferencia();
			// The code is generated for the requesting filial.
			req.setCodigo(RequisicaoTransferenciaRN.getInstance().getCodigoRequisicaoTransferencia(idFilialRequisicao));
			req.setDataEmissao(DataHoraFactory.getData());
			req.setIdFilial(idFilialRequisicao);
			req.setIdFilialRequisitada(idFilial);
			req.setIdUsuario(sessao.getIdUsuario());
			req.setObservacao(X509Data.IiIIiiiiiiIiiI(""));
			req.setItens(itens);
			RequisicaoTransferenciaRN.getInstance().gravar(0, req, sessao);
		}
	}

	/**
	 * For each filial, queries products in batches of 200 and copies current cost, acquisition
	 * cost, CMV and price onto the matching filial row of every variation of the product. Example:
	 * 450 products give batches of 200, 200 and 50 for each filial.
	 */
	private void processaValoresProdutosFiliais(Long[] idsFiliais, Long[] idsProdutos) {
		for (int currentFilial = 0; currentFilial < idsFiliais.length; currentFilial++) {
			Long idFilial = idsFiliais[currentFilial];
			// consulta os produtos em lotes de 200
			for (List<Long> doLote : Lists.partition(Util.array2List(idsProdutos), 200)) {
				USelect select = new USelect(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL(""));
				ProdutoCommonRN.getInstance().addSubQueryCusto(select, idFilial, X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
				ProdutoCommonRN.getInstance().addSubQueryCustoAquisicao(select, idFilial, X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
				ProdutoCommonRN.getInstance().addSubQueryPreco(select, idFilial, X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
				ProdutoCommonRN.getInstance().addSubQueryCMV(select, idFilial, X509Data.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
				select.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, doLote)));
				Sql sqlVenda = new Sql(select);
				sqlVenda.executaQuery();
				while (sqlVenda.next()) {
					// The queried ids come from listaProdutos, whose rows are all registered in
					// the map, so a list is always found.
					List<AnaliseVendasProduto> lista = getMapListaProdutos().get(sqlVenda.getLong(""));
					for (AnaliseVendasProduto produto : lista) {
						produto.getFiliais().stream().filter(pf -> pf.getIdFilial().equals(idFilial)).findFirst().ifPresent(filial -> {
							filial.setCustoAtual(sqlVenda.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
							filial.setCustoAquisicaoAtual(sqlVenda.getBigDecimal(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
							filial.setCmvAtual(sqlVenda.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
							filial.setPrecoAtual(sqlVenda.getBigDecimal(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
						});
					}
				}
				sqlVenda.close();
			}
		}
	}
}
