/*
 * Computes a company's monthly weighted-average cost for one stock type and month, saves it, and
 * applies it to stock movements and products. calcular is the only public entry point besides
 * getInstance. It deletes the month's earlier results and loads per-product month totals into
 * mapSaldoCustoMesProdutos. It then runs calculaCustoMedioMensal for each product, which saves a
 * cost row and a composition row and records any inconsistency in produtosIncorretos. A second
 * pass saves grouped summaries per document type and, only if no product was flagged, rewrites
 * movement and product costs; otherwise it writes a PDF error report. Every helper reads the
 * instance fields that calcular sets first (registro, sessao, dataInicial, dataFinal), so the
 * helpers only work inside a calcular run.
 */
package br.telnerio.commons.modulo.custo.patches;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.ComposicaoCustoMedioMensal;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalAgrupado;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.ComposicaoCustoMedioMensalRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalAgrupadoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalProdutoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings({"unchecked", "resource"})
public class CalcularCustoMedioMensal extends AbstractRegraNegocioSimplificada {

	// Created lazily by getInstance; every caller shares this object, and with it the per-run
	// fields and maps below.
	private static CalcularCustoMedioMensal instance;

	// Key into mapSaldoCustoMesProdutos under which
	// populaSaldoCustoTotalEntradasSaidasCustoMedioMes stores the per-product totals of the
	// movements that form the average; calcular reads it back before the product loop.
	private static final String MOVIMENTOS_CM_MES = "";
	// Key into mapSaldoCustoMesProdutos under which populaEntradasSaidasOutrosMovimentosMes stores
	// the per-product quantities of the remaining movements.
	private static final String OUTROS_MOVIMENTOS_MES = "";
	// Month header being calculated; set at the start of calcular and read by every helper for
	// company, stock type, month and year.
	private CustoMedioMensal registro;
	// First day of the month being calculated; it is the lower bound of every month query.
	private LocalDate dataInicial;
	// Last day of that month, leap years included; it is the upper bound of every month query.
	private LocalDate dataFinal;
	// Session of the current run, used for property lookups and for every insert.
	private Sessao sessao;

	// Map<produtoId, saldoAnterior>
	private Map<Long, BigDecimal> produtoSaldoAnterior = new HashMap<Long, BigDecimal>();
	// Map<produtoId, custoMedio>
	private Map<Long, BigDecimal> mapCustoMedioAnteriores = new HashMap<Long, BigDecimal>();

	// Map<produtoId, RProdutoIncorretos>
	private Map<Long, RProdutoIncorretos> produtosIncorretos = new HashMap<Long, RProdutoIncorretos>();

	// Map<produtoId, custoUnitarioMes>
	private Map<Long, BigDecimal> produtosAteracao = new HashMap<Long, BigDecimal>();

	// Map<produtoId, composicaoMes>
	private Map<Long, ComposicaoCustoMedioMensal> produtosComposicaoCM = new HashMap<Long, ComposicaoCustoMedioMensal>();

	// Two-level store of month totals: the outer key picks the movement group, the middle key is
	// the product id, and the inner map holds the named quantity and value totals that
	// calculaCustoMedioMensal reads.
	private Map<String, Map<Long, Map<String, BigDecimal>>> mapSaldoCustoMesProdutos = new HashMap<String, Map<Long, Map<String, BigDecimal>>>();

	// Runs the whole monthly calculation for registro and returns true when no product was flagged
	// as inconsistent. The order matters: recalcularCusto first refreshes movement costs, and the
	// month's old rows are deleted before new ones are inserted. The month totals must be loaded
	// before the per-product loop, and the grouped summaries in the second loop read the
	// composition rows that the first loop inserted. progresso may be null;
	// mapDataHoraMinimaDivergente is only passed on.
	public boolean calcular(final Sessao sessao, final CustoProdutoListener progresso, final CustoMedioMensal registro,
			final Map<Long, HashMap<Long, LocalDateTime>> mapDataHoraMinimaDivergente)
			throws UnicoMensagemUsuarioException {
		// Only these two maps are reset here. produtosComposicaoCM is only added to, so on this
		// shared instance products from an earlier run keep their entries unless the new query
		// returns them again.
		this.produtosAteracao.clear();
		this.produtosIncorretos.clear();
		this.registro = registro;
		this.sessao = sessao;
		// The year is stored as text and parsed here, so a non-numeric year throws
		// NumberFormatException. The month id is used as the calendar month: ano "2024" with month
		// 2 gives 2024-02-01.
		this.dataInicial = DataHoraFactory.of(Integer.parseInt(this.registro.getAno()),	this.registro.getMes().getId().intValue(), 1);
		// Last day of the month: Month.length with the leap flag returns 29 for February 2024 and
		// 28 for February 2023, so the example gives 2024-02-29.
		this.dataFinal = DataHoraFactory.of(this.dataInicial.getYear(), this.dataInicial.getMonthValue(), this.dataInicial.getMonth().length(Year.isLeap(this.dataInicial.getYear())));

		// A fresh cache for each run, handed only to the cost recalculation.
		CacheLocal cache = new CacheLocal();
		// Recalculates product costs over the month range before any totals are read, so the month
		// queries below see the refreshed movement costs.
		ProdutoRN.getInstance().recalcularCusto(sessao, null, progresso, this.dataInicial, this.dataFinal, null, cache, mapDataHoraMinimaDivergente);
		
		// Progress reporting is optional; every use checks progresso for null first.
		if (progresso != null) {
			progresso.setMensagem(Bridge.IiIIiiiiiiIiiI(""));
		}
		// Products of the company, limited to the stock type ids derived from registro's stock
		// type; this list drives both per-product loops.
		List<RProdutoCustoMedio> listProdutos = ProdutoRN.getInstance().getProdutosCustoMedioMensal(registro.getIdEmpresa(), TipoEstoque.getIdsTipos(this.registro.getTipoEstoque()));

		// The year and month of this date are compared with the month being calculated; when they
		// match, the month is handled as the opening month of the average.
		LocalDate dataPropriedade = PropriedadeRN.getInstance().getPropriedadeDate(sessao.getFilial(), 367);
		int propriedadeAno = dataPropriedade.getYear();
		int propriedadeMes = dataPropriedade.getMonthValue();

		// Rebuilt from registro, so it equals dataInicial.
		LocalDate dataLocalDate = DataHoraFactory.of(Integer.parseInt(this.registro.getAno()), this.registro.getMes().getId().intValue(), 1);
		// Previous month, rolling the year back across January: 2024-01-01 gives 2023-12-01.
		LocalDate dataLocalDateAnterior = dataLocalDate.minusMonths(1);
		// The MesFiscal for that month id (12 in the example) and the year as text ("2023") are
		// the key used to read the previous month's composition and product rows.
		MesFiscal mesFiscal = EnumUtils.getPorId(MesFiscal.class, dataLocalDateAnterior.getMonthValue());
		String anoAnterior = String.valueOf(dataLocalDateAnterior.getYear());
		// End of the previous month (2023-12-31 in the example); it is the cut-off for the opening
		// stock balance and for the last-cost lookup.
		LocalDate dataFinalMeS = DataHoraFactory.of(dataLocalDateAnterior.getYear(), dataLocalDateAnterior.getMonthValue(), dataLocalDateAnterior.getMonth().length(Year.isLeap(dataLocalDateAnterior.getYear())));

		// verifica se possui registros de custo médio no mes. Se possui -> faz
		// exclusão
		CustoMedioMensalProdutoRN.getInstance().excluirDados(sessao, registro.getIdEmpresa(), registro.getTipoEstoque(),
				registro.getAno(), registro.getMes());

		// verifica se possui registros de Composição de custo médio no mes. Se possui -> faz exclusão
		ComposicaoCustoMedioMensalRN.getInstance().excluirDados(sessao, registro.getIdEmpresa(),
				registro.getTipoEstoque(), registro.getAno(), registro.getMes());

		// verifica se possui registros de Custo médio agrupado por tipo de
		// movimento. Se possui -> faz exclusão
		CustoMedioMensalAgrupadoRN.getInstance().excluirDados(sessao, registro.getIdEmpresa(), registro.getTipoEstoque(),
				registro.getMes(), registro.getAno());

		// Deletes a file under the application directory if it exists; if the deletion fails, it
		// throws and stops the run before any calculation starts.
		this.deleteFileCustoMedio();

		// Opening month: there is no previous month's composition to start from, so the opening
		// balance for all products is loaded here once.
		if (this.dataInicial.getYear() == propriedadeAno && this.dataInicial.getMonthValue() == propriedadeMes) {
			if (progresso != null) {
				progresso.setMensagem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}

			// recupera o saldo inicial pela composição ou pelo saldo de estoque no fim do mês anterior
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 368)) {
				// With property 368 set, the opening quantity and value per product are summed
				// from this month's rows that carry the -1 marker and stored in
				// produtosComposicaoCM.
				this.populaComposicaoCustoMedioInicialTipoDocumento();
			} else {
				// Otherwise only each product's stock quantity at the end of the previous month is
				// loaded; its value is derived per product inside the loop.
				this.produtoSaldoAnterior = MovimentoEstoqueRN.getInstance().getMapSaldoEstoqueNaData(registro.getIdEmpresa(), null, null, null, 0,
						dataFinalMeS);
			}
		}

		if (progresso != null) {
			progresso.setMensagem(Bridge.IiIIiiiiiiIiiI(""));
		}
		// Both loaders must run before the loop; each replaces its entry in
		// mapSaldoCustoMesProdutos with fresh per-product totals for this month.
		this.populaSaldoCustoTotalEntradasSaidasCustoMedioMes();
		this.populaEntradasSaidasOutrosMovimentosMes();
		// Per-product maps handed to calculaCustoMedioMensal; a product missing from them is
		// treated as having no movements in that group.
		Map<Long, Map<String, BigDecimal>> mapaSaldoDoMes = this.mapSaldoCustoMesProdutos.get(MOVIMENTOS_CM_MES);
		Map<Long, Map<String, BigDecimal>> mapaOutrosMeses = this.mapSaldoCustoMesProdutos.get(OUTROS_MOVIMENTOS_MES);

		if (progresso != null) {
			progresso.setMensagem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			// The progress total is the number of products.
			progresso.setTotalLinhas(listProdutos.size());
		}

		// percorrer todos os produtos da empresa
		for (RProdutoCustoMedio register : listProdutos) {

			// Advances progress once per product.
			if (progresso != null) {
				progresso.atualizador();
			}

			// mês inicial do custo médio: parte do saldo inicial apurado
			if (this.dataInicial.getYear() == propriedadeAno && this.dataInicial.getMonthValue() == propriedadeMes) {
				// Opening-month path with property 368: a product without summed -1 rows gets a
				// new empty composition instead of null.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 368)) {
					ComposicaoCustoMedioMensal composicao = this.produtosComposicaoCM.get(register.getId());
					if (composicao == null) {
						composicao = new ComposicaoCustoMedioMensal();
					}

					BigDecimal custoUnitario = BigDecimal.ZERO;

					// Unit cost is value divided by quantity at scale 6 with rounding mode 6
					// (HALF_EVEN), computed only when both are non-zero; value 100 over quantity 3
					// gives 33.333333. Otherwise it stays zero and is used only if the month
					// balance also ends up zero.
					if (composicao.getValorSaldoFinal().compareTo(BigDecimal.ZERO) != 0
							&& composicao.getQuantidadeSaldoFinal().compareTo(BigDecimal.ZERO) != 0) {
						custoUnitario = composicao.getValorSaldoFinal().divide(composicao.getQuantidadeSaldoFinal(),
								6, 6);
					}
					calculaCustoMedioMensal(mapaSaldoDoMes, mapaOutrosMeses, register, composicao, custoUnitario);
				} else {
					// saldo anterior valorizado pelo último custo do mês anterior
					BigDecimal saldo = this.produtoSaldoAnterior.get(register.getId());
					// A product without stock at the end of the previous month starts from zero
					// quantity.
					if (saldo == null) {
						saldo = BigDecimal.ZERO;
					}

					// The stock is valued at the last cost recorded in the previous month; when
					// the lookup returns zero or null, the product's initial average cost is used
					// instead.
					BigDecimal custoMedio = this.getUltimoCustoMedioMesAnterior(register.getId(), dataLocalDateAnterior, dataFinalMeS);
					if (custoMedio == null || custoMedio.compareTo(BigDecimal.ZERO) == 0) {
						custoMedio = register.getCustoMedioInicial();
					}

					ComposicaoCustoMedioMensal composicao = new ComposicaoCustoMedioMensal();
					// Opening value is quantity times cost at scale 6 (12 units at 8.5 give
					// 102.000000); the quantity is stored unchanged.
					composicao.setValorSaldoFinal(saldo.multiply(custoMedio).setScale(6, 6));
					composicao.setQuantidadeSaldoFinal(saldo);
					calculaCustoMedioMensal(mapaSaldoDoMes, mapaOutrosMeses, register, composicao, custoMedio);
				}
			} else {
				// NÃO é o mes de migrar o saldo inicial, então, preciso saber o
				// saldo e custo medio do mes anterior

				// vamos pegar a quantidade da composicao
				ComposicaoCustoMedioMensal composicao = ComposicaoCustoMedioMensalRN.getInstance().getRegistroMes(
						registro.getIdEmpresa(), register.getId(), registro.getTipoEstoque(), anoAnterior,
						mesFiscal);
				// With no composition for last month, a new empty one is used, so the balance
				// starts from that object's defaults.
				if (composicao == null) {
					composicao = new ComposicaoCustoMedioMensal();
				}

				// vamos recuperar o custo médio do mes
				BigDecimal custoMedio = BigDecimal.ZERO;
				// The preferred cost is last month's closing value divided by its closing
				// quantity. If either is zero, last month's stored average cost is used, and if
				// that row is missing, the product's initial cost.
				if (composicao.getQuantidadeSaldoFinal().compareTo(BigDecimal.ZERO) != 0
						&& composicao.getValorSaldoFinal().compareTo(BigDecimal.ZERO) != 0) {
					custoMedio = composicao.getValorSaldoFinal().divide(composicao.getQuantidadeSaldoFinal(), 6, 6);
				} else {
					CustoMedioMensalProduto mesProduto = CustoMedioMensalProdutoRN.getInstance()
							.getRegistroMes(registro.getIdEmpresa(), register.getId(), registro.getTipoEstoque(),
									anoAnterior, mesFiscal);

					if (mesProduto != null) {
						custoMedio = mesProduto.getCustoMedio();
					} else {
						custoMedio = register.getCustoMedioInicial();
					}

				}
				// The same calculation runs in every branch; only the opening composition and the
				// fallback cost differ.
				this.calculaCustoMedioMensal(mapaSaldoDoMes, mapaOutrosMeses, register, composicao, custoMedio);
			}

		}

		// recuperar todas filias para passar para a consulta PRECO_POR_FILIAL
		List<Filial> listFiliais = FilialRN.getInstance().getFiliaisPorEmpresa(registro.getIdEmpresa());
		// Branch ids joined with a separator into one string, which is concatenated into the
		// per-branch price update.
		String idsFiliais = listFiliais.stream().map(filial -> filial.getId().toString()).collect(Collectors.joining(Bridge.IiIIiiiiiiIiiI("")));

		// Every product that reaches the end of calculaCustoMedioMensal is put into
		// produtosAteracao, so this map is empty only when listProdutos was empty.
		if (!Util.mapNullOrEmpty(this.produtosAteracao)) {
			if (progresso != null) {
				progresso.atualizador();
				// Progress is reset to count the products in produtosAteracao for the second pass.
				progresso.setTotalLinhas(this.produtosAteracao.size());
				progresso.setMensagem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}

			// Second pass over all products. produtosIncorretos is already complete at this point,
			// so the check inside gives the same answer for every product: either all movements
			// and products get the new cost, or none do.
			for (RProdutoCustoMedio register : listProdutos) {

				if (progresso != null) {
					progresso.atualizador();
				}

				// recupera o custo alterado para alterar os movimentos
				BigDecimal custoMedio = this.produtosAteracao.get(register.getId());

				// cria o resumo por tipo de ajuste de estoque
				this.criaResumoPorMotivoAjusteEstoque(registro, register.getId(), custoMedio);

				// so executa se os produtos nao possuem diferenca de custo ou
				// falta de saldo
				if (Util.mapNullOrEmpty(this.produtosIncorretos)) {
					// Movements are updated before the product cost; both use this product's unit
					// cost from produtosAteracao.
					this.alteraCustoMedioMovimentos(register, custoMedio);
					this.alteraCustoMedioProduto(register, custoMedio, idsFiliais);
				}
			}

			// cria o relatório de erros se houver alguma inconsistência no processo
			if (!Util.mapNullOrEmpty(this.produtosIncorretos)) {
				// If any product was flagged, a PDF listing each flagged product is written and
				// the month header is left unchanged.
				this.escreveArquivoErro();
			}

			if (Util.mapNullOrEmpty(this.produtosIncorretos)) {
				// The month header is saved only when every product passed both checks.
				CustoMedioMensalRN.getInstance().atualizaRegistro(sessao, registro);
			}
		} else {
			if (Util.listNullOrEmpty(listProdutos)) {
				// Reached only when there are no products at all; the header is still updated.
				CustoMedioMensalRN.getInstance().atualizaRegistro(sessao, this.registro);
			}
		}

		// True when no product was flagged, whether or not any updates ran.
		return this.produtosIncorretos.isEmpty();
	}

	// Computes one product's monthly average cost from its opening composition plus this month's
	// movements. It saves a CustoMedioMensalProduto and a ComposicaoCustoMedioMensal row and
	// records the final unit cost in produtosAteracao. Movements that form the average bring their
	// own values, while the other movements are valued at the unit cost computed here. custoMedio
	// is the fallback unit cost when the balance after the average-forming movements is zero.
	private void calculaCustoMedioMensal(final Map<Long, Map<String, BigDecimal>> mapaSaldoDoMes, final Map<Long, Map<String, BigDecimal>> mapaOutrosMeses, final RProdutoCustoMedio produto, final ComposicaoCustoMedioMensal composicao, final BigDecimal custoMedio) throws UnicoMensagemUsuarioException {

		BigDecimal valorEntrada = BigDecimal.ZERO;
		BigDecimal quantidadeEntrada = BigDecimal.ZERO;
		BigDecimal valorSaida = BigDecimal.ZERO;
		BigDecimal quantidadeSaida = BigDecimal.ZERO;

		// A product missing from the map had no average-forming movements this month, so all four
		// totals stay zero.
		Map<String, BigDecimal> dadosSaldoProduto = mapaSaldoDoMes.get(produto.getId());

		if (dadosSaldoProduto != null) {
			// Each total is copied only when present, so a null total from the query also keeps
			// the zero default.
			if (dadosSaldoProduto.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				quantidadeEntrada = dadosSaldoProduto.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
			if (dadosSaldoProduto.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				quantidadeSaida = dadosSaldoProduto.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}

			if (dadosSaldoProduto.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				valorEntrada = dadosSaldoProduto.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
			if (dadosSaldoProduto.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				valorSaida = dadosSaldoProduto.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
		}

		BigDecimal valorUnitarioEntrada = BigDecimal.ZERO;
		// Average entry unit cost, kept only for the composition row; a value of 60 for 5 units
		// gives 12.000000.
		if (valorEntrada.compareTo(BigDecimal.ZERO) != 0 && quantidadeEntrada.compareTo(BigDecimal.ZERO) != 0) {
			valorUnitarioEntrada = valorEntrada.divide(quantidadeEntrada, 6, 6);
		}

		// indica que o custo unitário veio do custo informado, pois o saldo está zerado
		boolean custoInicial = false;

		// saldo após os movimentos que compõem o custo médio
		BigDecimal valorSaldoAtual = composicao.getValorSaldoFinal().add(valorEntrada).subtract(valorSaida);
		// Balance after the opening plus average-forming entries minus exits. Example: opening 10
		// units worth 100.00, entries of 5 units worth 60.00 and exits of 3 units worth 30.00
		// leave 12 units worth 130.00.
		BigDecimal quantidadeSaldoAtual = composicao.getQuantidadeSaldoFinal().add(quantidadeEntrada).subtract(quantidadeSaida);

		BigDecimal valorUnitarioSaida;

		// Example continued: 130 / 12 = 10.833333. If either balance is zero, the division is
		// skipped, the fallback cost is used instead, and custoInicial records that.
		if (valorSaldoAtual.compareTo(BigDecimal.ZERO) != 0 && quantidadeSaldoAtual.compareTo(BigDecimal.ZERO) != 0) {
			valorUnitarioSaida = valorSaldoAtual.divide(quantidadeSaldoAtual, 6, 6);
		} else {
			custoInicial = true;

			valorUnitarioSaida = custoMedio;
		}

		// Processar os outros Movimentos
		BigDecimal quantidadeEntradaOutros = BigDecimal.ZERO;
		BigDecimal quantidadeSaidaOutros = BigDecimal.ZERO;

		// Only quantities of the other movements are read; their values are derived below.
		Map<String, BigDecimal> dadosSaldoProdutoOutrosTipos = mapaOutrosMeses.get(produto.getId());

		if (dadosSaldoProdutoOutrosTipos != null) {
			if (dadosSaldoProdutoOutrosTipos.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				quantidadeEntradaOutros = dadosSaldoProdutoOutrosTipos.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
			if (dadosSaldoProdutoOutrosTipos.get(Bridge.IiIIiiiiiiIiiI("")) != null) {
				quantidadeSaidaOutros = dadosSaldoProdutoOutrosTipos.get(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
		}

		// Other movements are valued at the unit cost just found, at scale 6 with HALF_EVEN. With
		// 2 units in and 1 out at 10.833333, the values are 21.666666 and 10.833333, which leaves
		// 13 units worth 140.833333.
		BigDecimal valorEntradaOutros = quantidadeEntradaOutros.multiply(valorUnitarioSaida).setScale(6, 6);
		BigDecimal valorSaidaOutros = quantidadeSaidaOutros.multiply(valorUnitarioSaida).setScale(6, 6);
		BigDecimal quantidadeSaldoFinal = quantidadeSaldoAtual.add(quantidadeEntradaOutros).subtract(quantidadeSaidaOutros);
		BigDecimal valorSaldoFinal = valorSaldoAtual.add(valorEntradaOutros).subtract(valorSaidaOutros);
		// Value totals in and out across both movement groups; they are stored in the composition
		// row.
		BigDecimal totalGeralEntrada = valorEntrada.add(valorEntradaOutros);
		BigDecimal totalGeralSaida = valorSaida.add(valorSaidaOutros);

		// Aqui identificamos se o sistema possui um custo positivo e gravar em
		// um array os produtos que possuem problema de custo / saldo
		if ((quantidadeSaldoFinal.compareTo(BigDecimal.ZERO) > 0 && valorSaldoFinal.compareTo(BigDecimal.ZERO) <= 0)|| (quantidadeSaldoFinal.compareTo(BigDecimal.ZERO) < 0 && valorSaldoFinal.compareTo(BigDecimal.ZERO) >= 0)) {

			// se ainda não houver o id no erro, vamos incluir
			if (!this.produtosIncorretos.containsKey(produto.getId())) {
				// First check: a product is flagged when its final quantity and value disagree in
				// sign, meaning a positive quantity with a value at or below zero, or a negative
				// quantity with a value at or above zero. Only the first message per product is
				// kept, and it shows the unit cost at the product's cost decimals.
				String msg = Bridge.IiIIiiiiiiIiiI("")
						+ valorUnitarioSaida.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), 6);

				// The description is the product code joined to its name; this pair is what the
				// error report prints.
				this.produtosIncorretos.put(produto.getId(), new RProdutoIncorretos(produto.getCodigo() + "" + produto.getNome(), msg));
			}
		} else {
			// MESMO QUE OS CALCULOS DERAM ZERO, O CUSTO DEVE SER IGUAL O
			// INFORMADO PELA PRIMEIRA
			// VEZ DEVIDO A CONSTANTE DO ZERO

			if (custoInicial && quantidadeSaldoFinal.compareTo(BigDecimal.ZERO) != 0 && valorSaldoFinal.compareTo(BigDecimal.ZERO) != 0) {
				// When the fallback cost was used and the final balances are non-zero, the unit
				// cost is recomputed from them. Example: opening 0, no average-forming movements,
				// fallback cost 8 and other entries of 5 units give 40.000000 / 5 = 8.000000.
				valorUnitarioSaida = valorSaldoFinal.divide(quantidadeSaldoFinal, 6, 6);
			}

		}

		// quando alguma coluna dos saldos for diferente de ZERO e o custo
		// for zerado, lista como incosistente
		if ((valorUnitarioSaida.compareTo(BigDecimal.ZERO) <= 0) && (composicao.getValorSaldoFinal().compareTo(BigDecimal.ZERO) != 0 || totalGeralEntrada.compareTo(BigDecimal.ZERO) != 0 || totalGeralSaida.compareTo(BigDecimal.ZERO) != 0 || valorSaldoFinal.compareTo(BigDecimal.ZERO) != 0 || composicao.getQuantidadeSaldoFinal().compareTo(BigDecimal.ZERO) != 0 || quantidadeEntrada.compareTo(BigDecimal.ZERO) != 0 || quantidadeEntradaOutros.compareTo(BigDecimal.ZERO) != 0 || quantidadeSaida.compareTo(BigDecimal.ZERO) != 0 || quantidadeSaidaOutros.compareTo(BigDecimal.ZERO) != 0 || quantidadeSaldoFinal.compareTo(BigDecimal.ZERO) != 0)) {

			// Second check: a unit cost at or below zero is flagged when any opening, movement or
			// final column is non-zero, so a product whose columns are all zero passes even with
			// zero cost. containsKey keeps a message already set by the first check.
			if (!this.produtosIncorretos.containsKey(produto.getId())) {
				String msg = ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")
						+ valorUnitarioSaida.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), 6);

				this.produtosIncorretos.put(produto.getId(), new RProdutoIncorretos(produto.getCodigo() + "" + produto.getNome(), msg));
			}
		}

		// Grava no banco o custo médio detalhando por mes ano e o custo médio
		CustoMedioMensalProduto custoMedioMensalProduto = new CustoMedioMensalProduto(this.registro.getIdEmpresa(), produto.getId(), this.registro.getTipoEstoque(), valorUnitarioSaida, DataHoraFactory.getDataHora(), this.registro.getMes(), this.registro.getAno());

		// Inserted, stamped with the current date-time, even for flagged products and before the
		// decimal-size check below; a throw from that check happens after this row is written.
		CustoMedioMensalProdutoRN.getInstance().incluir(custoMedioMensalProduto, this.sessao);

		// Aqui é a partir do Calculo realizado, depois de todas as validações
		// incluirá os dados na tabela que irá detalhar o custo médio para
		// rastreabilidade
		ComposicaoCustoMedioMensal composicaoMes = new ComposicaoCustoMedioMensal();
		// The composition's opening values are the incoming composition's closing values; the next
		// month reads this row's closing values as its opening.
		composicaoMes.setIdEmpresa(this.registro.getIdEmpresa());
		composicaoMes.setIdProduto(produto.getId());
		composicaoMes.setTipoEstoque(this.registro.getTipoEstoque());
		composicaoMes.setMes(this.registro.getMes());
		composicaoMes.setAno(this.registro.getAno());
		composicaoMes.setValorSaldoInicial(composicao.getValorSaldoFinal());
		composicaoMes.setValorEntrada(totalGeralEntrada);
		composicaoMes.setValorSaida(totalGeralSaida);
		composicaoMes.setValorSaldoFinal(valorSaldoFinal);
		composicaoMes.setQuantidadeSaldoInicial(composicao.getQuantidadeSaldoFinal());
		// Average-forming quantities go to the CM fields and the other quantities to the plain
		// entry and exit fields, while the entry and exit values are the combined totals.
		composicaoMes.setQuantidadeEntradaCM(quantidadeEntrada);
		composicaoMes.setQuantidadeEntrada(quantidadeEntradaOutros);
		composicaoMes.setQuantidadeSaidaCM(quantidadeSaida);
		composicaoMes.setQuantidadeSaida(quantidadeSaidaOutros);
		composicaoMes.setQuantidadeSaldoFinal(quantidadeSaldoFinal);
		composicaoMes.setValorUnitarioEntrada(valorUnitarioEntrada);
		composicaoMes.setValorUnitarioSaida(valorUnitarioSaida);
		// The cost passed in by calcular is stored as the initial unit value.
		composicaoMes.setValorUnitarioInicial(custoMedio);
		
		// Validação do tamanho dos campos decimais
		if (!ComposicaoCustoMedioMensalRN.getInstance().isTamanhoDecimalBigDecimalValido(composicaoMes)) {

			// Values too large for the composition columns abort the whole run with a message
			// showing the product code, opening quantity, balance value after average-forming
			// movements and unit cost, each at the product's cost decimals.
			StringBuilder builder = new StringBuilder();
			builder.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(Bridge.IiIIiiiiiiIiiI(""));
			builder.append(produto.getCodigo()).append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			builder.append(composicao.getQuantidadeSaldoFinal().setScale(
					produto.getCasasDecimaisPrecoCusto().intValue(), 6));
			builder.append(Bridge.IiIIiiiiiiIiiI("")).append(valorSaldoAtual.setScale(
					produto.getCasasDecimaisPrecoCusto().intValue(), 6));
			builder.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).append(
					valorUnitarioSaida.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), 6));
			builder.append(Bridge.IiIIiiiiiiIiiI(""));
			throw new UnicoMensagemUsuarioException(Bridge.IiIIiiiiiiIiiI(""),	builder.toString());
		}
		// Inserted only after the size check passes.
		ComposicaoCustoMedioMensalRN.getInstance().incluir(composicaoMes, this.sessao);

		// Records the final unit cost; calcular's second pass reads it from here for the summaries
		// and the updates.
		this.produtosAteracao.put(produto.getId(), valorUnitarioSaida);
	}

	// Writes the new average cost to the product. With per-branch pricing enabled, one native
	// command covers every branch in idsFiliais and is skipped when that string is empty.
	// Otherwise a single builder update sets one column of the Produto row with this id.
	private void alteraCustoMedioProduto(final RProdutoCustoMedio produto, final BigDecimal custoMedio, final String idsFiliais) throws UnicoMensagemUsuarioException {
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			if (!Util.stringNullOrEmpty(idsFiliais)) {
				// The cost, the product id and the branch id list are concatenated into the
				// command text.
				SqlNativo.executaComandoSql(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + custoMedio
						+ Bridge.IiIIiiiiiiIiiI("") + produto.getId() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + idsFiliais + Bridge.IiIIiiiiiiIiiI(""));
			}
		} else {
			Sql sql = new Sql(new UUpdate(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
					Produto.class,
					produto.getId(),
					new ColunaUPD[] { new ColunaUPD(Bridge.IiIIiiiiiiIiiI(""), custoMedio) }));
			// Runs the update and closes the statement.
			sql.executaUpdate();
			sql.close();
		}
	}

	// Sets the new cost on this product's movements for the month. It first collects their ids
	// with a query filtered by company (when set), a NAO flag, the product and the month range,
	// then sends one native update over the id list.
	private void alteraCustoMedioMovimentos(final RProdutoCustoMedio produto, final BigDecimal custoMedio) throws UnicoMensagemUsuarioException {

		StringBuilder movimentos = new StringBuilder();

		USelect select = new USelect(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", Bridge.IiIIiiiiiiIiiI(""), new String[] { ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("") }));

		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}

		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// Ids are joined with a separator between them and none before the first.
			if (movimentos.length() == 0) {
				movimentos.append(sql.getLong(""));
			} else {
				movimentos.append(Bridge.IiIIiiiiiiIiiI("")).append(sql.getLong(""));
			}
		}
		sql.close();

		// If no movements matched, no update is sent.
		if (movimentos.length() > 0) {
			SqlNativo.executaComandoSql(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + custoMedio + Bridge.IiIIiiiiiiIiiI("") + movimentos.toString() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		}

	}

	// Builds this product's monthly summary per document type and saves it. Pass one reads the
	// average-forming movements (getMovimentosMes with true) and uses their own values; pass two
	// reads the others and values them at custoMedio. Groups are keyed by document type, operation
	// and a SIM or NAO marker for the pass that produced them. The sums are then reconciled with
	// the composition row that calculaCustoMedioMensal saved.
	private void criaResumoPorMotivoAjusteEstoque(final CustoMedioMensal registro, final Long idProduto,	final BigDecimal custoMedio) throws UnicoMensagemUsuarioException {

		Map<String, CustoMedioMensalAgrupado> mapa = new HashMap<String, CustoMedioMensalAgrupado>();
		BigDecimal somaEntrada = BigDecimal.ZERO;
		BigDecimal somaSaida = BigDecimal.ZERO;
		USelect select = this.getMovimentosMes(idProduto, true);
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			int tipoDocumento = sql.getInt(Bridge.IiIIiiiiiiIiiI(""));
			int rnTipoDocumento = sql.getInt(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			// The sign of this column sets the default operation for getOperacao: positive means
			// entry.
			boolean isMaior = sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0;
			OperacaoMotivoAjusteEstoque operacao = this.getOperacao(tipoDocumento, rnTipoDocumento, isMaior);
			BigDecimal valor = sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			// The quantity comes from the entry or exit column, depending on the operation.
			BigDecimal quantidade = operacao == OperacaoMotivoAjusteEstoque.ENTRADA
					? sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI(""))
					: sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

			// Same rule as getCustoTotalMes: a positive stored value is used as is, otherwise
			// quantity times the cost column, so 4 units at 2.50 add 10.00.
			if (valor.compareTo(BigDecimal.ZERO) > 0) {
				if (operacao == OperacaoMotivoAjusteEstoque.ENTRADA) {
					somaEntrada = somaEntrada.add(valor);
				} else {
					somaSaida = somaSaida.add(valor);
				}
			} else {
				BigDecimal valorTotal = quantidade.multiply(sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
				if (operacao == OperacaoMotivoAjusteEstoque.ENTRADA) {
					somaEntrada = somaEntrada.add(valorTotal);
				} else {
					somaSaida = somaSaida.add(valorTotal);
				}
			}

			// Grouping key; the SIM marker keeps average-forming groups apart from pass two's
			// groups for the same document type and operation.
			String key = tipoDocumento + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + operacao.getId() + Bridge.IiIIiiiiiiIiiI("") + EnumSimNao.SIM.getId();
			CustoMedioMensalAgrupado agrupado = mapa.get(key);
			if (agrupado == null) {
				agrupado = new CustoMedioMensalAgrupado();
				agrupado.setIdEmpresa(registro.getIdEmpresa());
				// The branch id comes from the first row of each group; later rows in the group do
				// not change it.
				agrupado.setIdFilial(sql.getLong(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
				agrupado.setIdProduto(idProduto);
				agrupado.setTipoDocumento(tipoDocumento);
				agrupado.setTipoEstoque(registro.getTipoEstoque());
				agrupado.setAno(String.valueOf(this.dataInicial.getYear()));
				agrupado.setMes(registro.getMes());
				agrupado.setBaseCustoMedio(true);
				agrupado.setOperacao(operacao);
				agrupado.setQuantidadeMovimentada(quantidade);
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					agrupado.setValorMovimentado(valor);
				} else {
					BigDecimal valorTotal = quantidade.multiply(sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
					agrupado.setValorMovimentado(valorTotal);
				}
				mapa.put(key, agrupado);
			} else {
				// For an existing group, quantity and value accumulate under the same value rule.
				agrupado.setQuantidadeMovimentada(agrupado.getQuantidadeMovimentada().add(quantidade));
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					agrupado.setValorMovimentado(agrupado.getValorMovimentado().add(valor));
				} else {
					BigDecimal valorTotal = quantidade.multiply(sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
					agrupado.setValorMovimentado(agrupado.getValorMovimentado().add(valorTotal));
				}
			}
		}
		sql.close();

		// Pass two covers the movements outside the average, all valued at the month's unit cost.
		USelect selectBaseQuantidade = this.getMovimentosMes(idProduto, false);
		Sql sqlBaseQuantidade = new Sql(selectBaseQuantidade);
		sqlBaseQuantidade.executaQuery();
		while (sqlBaseQuantidade.next()) {
			int tipoDocumento = sqlBaseQuantidade.getInt(Bridge.IiIIiiiiiiIiiI(""));
			int rnTipoDocumento = sqlBaseQuantidade.getInt(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			boolean isMaior = sqlBaseQuantidade.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0;
			OperacaoMotivoAjusteEstoque operacao = this.getOperacao(tipoDocumento, rnTipoDocumento, isMaior);
			BigDecimal quantidade = operacao == OperacaoMotivoAjusteEstoque.ENTRADA
					? sqlBaseQuantidade.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
					: sqlBaseQuantidade.getBigDecimal(Bridge.IiIIiiiiiiIiiI(""));

			if (operacao == OperacaoMotivoAjusteEstoque.ENTRADA) {
				// These products are not rescaled, so the sums can carry more than 6 decimals; the
				// reconciliation below absorbs that difference.
				somaEntrada = somaEntrada.add(quantidade.multiply(custoMedio));
			} else {
				somaSaida = somaSaida.add(quantidade.multiply(custoMedio));
			}

			// The NAO marker separates pass-two groups.
			String key = tipoDocumento + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + operacao.getId() + Bridge.IiIIiiiiiiIiiI("") + EnumSimNao.NAO.getId();
			CustoMedioMensalAgrupado agrupado = mapa.get(key);
			if (agrupado == null) {
				agrupado = new CustoMedioMensalAgrupado();
				agrupado.setIdEmpresa(registro.getIdEmpresa());
				agrupado.setIdFilial(sqlBaseQuantidade.getLong(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
				agrupado.setIdProduto(idProduto);
				agrupado.setTipoDocumento(tipoDocumento);
				agrupado.setTipoEstoque(registro.getTipoEstoque());
				agrupado.setAno(String.valueOf(this.dataInicial.getYear()));
				agrupado.setMes(registro.getMes());
				agrupado.setBaseCustoMedio(false);
				agrupado.setOperacao(operacao);
				agrupado.setQuantidadeMovimentada(quantidade);
				agrupado.setValorMovimentado(quantidade.multiply(custoMedio));
				mapa.put(key, agrupado);
			} else {
				agrupado.setQuantidadeMovimentada(agrupado.getQuantidadeMovimentada().add(quantidade));
				agrupado.setValorMovimentado(agrupado.getValorMovimentado().add(quantidade.multiply(custoMedio)));
			}
		}
		sqlBaseQuantidade.close();

		// Only products with at least one grouped movement are saved.
		if (!Util.mapNullOrEmpty(mapa)) {
			// This month's composition, written earlier in this run by calculaCustoMedioMensal.
			ComposicaoCustoMedioMensal composicao = ComposicaoCustoMedioMensalRN.getInstance().getRegistroMes(registro.getIdEmpresa(),
					idProduto, registro.getTipoEstoque(), registro.getAno(), registro.getMes());
			if (composicao != null) {
				// Any gap between the summed group values and the composition's entry or exit
				// total is moved into a single group, so the saved groups add up to the
				// composition. A sum of 100.000004 against 100.000000 subtracts 0.000004.
				if (somaEntrada.compareTo(composicao.getValorEntrada()) > 0) {
					this.ajustaValor(mapa, somaEntrada.subtract(composicao.getValorEntrada()), true, true);
				} else if (somaEntrada.compareTo(composicao.getValorEntrada()) < 0) {
					this.ajustaValor(mapa, composicao.getValorEntrada().subtract(somaEntrada), true, false);
				}

				if (somaSaida.compareTo(composicao.getValorSaida()) > 0) {
					this.ajustaValor(mapa, somaSaida.subtract(composicao.getValorSaida()), false, true);
				} else if (somaSaida.compareTo(composicao.getValorSaida()) < 0) {
					this.ajustaValor(mapa, composicao.getValorSaida().subtract(somaSaida), false, false);
				}
			}
			// Saves all of this product's groups in one call.
			CustoMedioMensalAgrupadoRN.getInstance().gravarLista(0, new ArrayList<CustoMedioMensalAgrupado>(mapa.values()), this.sessao);
		}

	}

	// Adds valor to, or subtracts it from, the first group with the requested operation in HashMap
	// iteration order, then stops. If no group has that operation, nothing changes.
	private void ajustaValor(final Map<String, CustoMedioMensalAgrupado> mapa, final BigDecimal valor, final boolean isEntrada, final boolean isMais) {
		for (Map.Entry<String, CustoMedioMensalAgrupado> item : mapa.entrySet()) {
			CustoMedioMensalAgrupado agrupado = item.getValue();
			if (isEntrada && agrupado.getOperacao() == OperacaoMotivoAjusteEstoque.ENTRADA) {
				agrupado.setValorMovimentado(isMais ? agrupado.getValorMovimentado().add(valor) : agrupado.getValorMovimentado().subtract(valor));
				break;
			}
			if (!isEntrada && agrupado.getOperacao() == OperacaoMotivoAjusteEstoque.SAIDA) {
				agrupado.setValorMovimentado(isMais ? agrupado.getValorMovimentado().add(valor) : agrupado.getValorMovimentado().subtract(valor));
				break;
			}
		}
	}

	// Builds the month movement query for one product used by criaResumoPorMotivoAjusteEstoque;
	// isPadrao adds two columns and picks which half of setaCondicoesPadrao filters the rows.
	private USelect getMovimentosMes(final Long idProduto, final boolean isPadrao) {

		USelect sql = new USelect(Bridge.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), new String[] { ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		if (isPadrao) {
			sql.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
			sql.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		}
		sql.add(new Referencia(""));
		sql.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(""));
		sql.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { Bridge.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { Bridge.IiIIiiiiiiIiiI("") }));
		// The company filter is added only when the id is non-null and non-zero, as in the other
		// builders.
		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			sql.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));			
		}
		sql.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// Limited to the stock type ids of the month header.
		sql.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoEstoque.getIdsTipos(this.registro.getTipoEstoque())));
		sql.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sql.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		sql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));

		// Adds the average-forming or other-movement filter; it opens with an AND, so it must
		// follow the fixed conditions above.
		this.setaCondicoesPadrao(sql, isPadrao);
		
		// With property 368 on, rows with the -1 marker are left out of the summary.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 368)) {
			sql.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, -1));
		}

		sql.add(new Ordem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(""));

		return sql;
	}

	// Returns the cost column of a single row chosen from the product's movements in the given
	// range (the previous month), filtered by company when set and by two NAO flags. It returns
	// zero when nothing matches, which calcular treats as missing.
	private BigDecimal getUltimoCustoMedioMesAnterior(final Long idProduto, final LocalDate dataInicial, final LocalDate dataFinal) {
		BigDecimal saldoCustoUnitario = BigDecimal.ZERO;
		USelect select = new USelect(Bridge.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		// The join is added together with the company filter, so without a company the query has
		// no such join.
		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Referencia("", Bridge.IiIIiiiiiiIiiI(""), new String[] { ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// The ordering with the true flag plus limit 1 selects one row, so the loop below assigns
		// at most once.
		select.add(new Ordem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			saldoCustoUnitario = sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return saldoCustoUnitario;
	}

	// Fills mapCustoMedioAnteriores with one cost per product from rows before mes. The inner
	// query takes a MAX per outer row through an external reference, and the outer query keeps
	// rows whose value is in that result, then groups and orders them. A later row for the same
	// product id overwrites an earlier one.
	private void populaMapCustoMedioAnterior(final LocalDate mes) {

		USelect select = new USelect(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.MAX, "", "", new Object[0]));
		select.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", Bridge.IiIIiiiiiiIiiI(""), new String[] { ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("") }));
		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		// Strictly before mes, so the month itself is excluded.
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, mes));

		USelect selectCustos = new USelect(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		selectCustos.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		selectCustos.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI("")));
		selectCustos.add(new Referencia(""));
		selectCustos.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		selectCustos.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		selectCustos.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		selectCustos.add(new Condicao("", Operador.MENOR_QUE, mes));
		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			selectCustos.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		selectCustos.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selectCustos.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selectCustos.add(new Referencia(select, ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		// The outer rows are filtered by membership in the inner select's result.
		selectCustos.add(new Condicao("", Operador.CONTIDO_EM, select));
		selectCustos.add(new Agrupamento(Bridge.IiIIiiiiiiIiiI("")));
		selectCustos.add(new Agrupamento(""));
		selectCustos.add(new Agrupamento(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		selectCustos.add(new Ordem(""));
		selectCustos.add(new Ordem(Bridge.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(selectCustos);
		sql.executaQuery();
		while (sql.next()) {
			this.mapCustoMedioAnteriores.put(sql.getLong(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
		}
		sql.close();
	}

	// Loads, per product, summed quantities of this month's movements that do not form the average
	// (setaCondicoesPadrao with false) and stores them under OUTROS_MOVIMENTOS_MES. No values are
	// read; calculaCustoMedioMensal prices these quantities at the computed unit cost.
	private void populaEntradasSaidasOutrosMovimentosMes() {

		Map<Long, Map<String, BigDecimal>> mapData = new HashMap<Long, Map<String, BigDecimal>>();
		USelect select = new USelect(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				Bridge.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new ColunaSQL(Funcao.SUM, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), new Object[0]));

		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));

		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		// Must come after the fixed conditions because it opens with an AND.
		this.setaCondicoesPadrao(select, false);

		// With property 368 on, rows with the -1 marker are excluded here as well.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 368)) {
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, -1));
		}

		// Grouped per product, so each product gets one map of totals.
		select.add(new Agrupamento(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Map<String, BigDecimal> data = new HashMap<String, BigDecimal>();
			data.put(Bridge.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
			data.put(Bridge.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
			mapData.put(sql.getLong(Bridge.IiIIiiiiiiIiiI("")), data);
		}
		sql.close();

		// Replaces any map stored under this key by an earlier run.
		this.mapSaldoCustoMesProdutos.put(OUTROS_MOVIMENTOS_MES, mapData);
	}

	// Sums the cost of one product's month movements that getSelectDefault selects for entries or
	// exits, at scale 6 with HALF_EVEN. A row with value 0, quantity 2 and cost 3.5, plus a row
	// with value 10, give 17.000000.
	private BigDecimal getCustoTotalMes(final Long idProduto, final boolean isEntrada) {
		BigDecimal custoTotal = BigDecimal.ZERO;
		USelect select = this.getSelectDefault(idProduto, isEntrada);
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			BigDecimal quantidadeEntrada = sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			BigDecimal quantidadeSaida = sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI(""));
			BigDecimal custo = sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			BigDecimal valor = sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI(""));

			// com valor informado usa o valor, senão a quantidade pelo custo
			if (valor.compareTo(BigDecimal.ZERO) > 0) {
				custoTotal = custoTotal.add(valor);
			} else {
				// Without a stored value, the quantity column for this direction is multiplied by
				// the cost.
				if (isEntrada) {
					custoTotal = custoTotal.add(quantidadeEntrada.multiply(custo));
				} else {
					custoTotal = custoTotal.add(quantidadeSaida.multiply(custo));
				}
			}
		}
		sql.close();
		return custoTotal.setScale(6, 6);
	}

	// Loads, per product, the quantity and value totals of this month's average-forming movements
	// with one native query and stores them under MOVIMENTOS_CM_MES. The text is built by
	// appending fixed fragments with the NAO flags, the company id, the formatted month range, and
	// the 2/SIM and 50/SIM pairs that setaCondicoesPadrao's true branch also uses.
	private void populaSaldoCustoTotalEntradasSaidasCustoMedioMes() {
		Map<Long, Map<String, BigDecimal>> mapData = new HashMap<Long, Map<String, BigDecimal>>();

		String label = "";

		// With property 368 on, an extra fragment is appended near the end; otherwise label stays
		// empty and adds nothing.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 368)) {
			label = ResponseErrorUniplusShop.IiIIiiiiiiIiiI("");
		}

		StringBuilder sql = new StringBuilder();
		sql.append(Bridge.IiIIiiiiiiIiiI(""));
		sql.append(EnumSimNao.NAO.getId());
		sql.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		sql.append(EnumSimNao.NAO.getId());
		sql.append(Bridge.IiIIiiiiiiIiiI(""));
		// Unlike the builder queries, this appends the company id unconditionally.
		sql.append(this.registro.getIdEmpresa());
		sql.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		sql.append(Util.formataDataHora(this.dataInicial, ""));
		sql.append(Bridge.IiIIiiiiiiIiiI(""));
		sql.append(Util.formataDataHora(this.dataFinal, ""));
		sql.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		sql.append(2);
		sql.append(Bridge.IiIIiiiiiiIiiI(""));
		sql.append(EnumSimNao.SIM.getId());
		sql.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		sql.append(50);
		sql.append(Bridge.IiIIiiiiiiIiiI(""));
		sql.append(EnumSimNao.SIM.getId());
		sql.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).append(label);
		sql.append(Bridge.IiIIiiiiiiIiiI(""));

		// Each result row becomes a map of four totals stored under its product id.
		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();
		while (sqlNativo.next()) {
			Map<String, BigDecimal> data = new HashMap<String, BigDecimal>();
			data.put(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
			data.put(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
			data.put(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
			data.put(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
			mapData.put(sqlNativo.getLong(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")), data);
		}
		sqlNativo.close();

		this.mapSaldoCustoMesProdutos.put(MOVIMENTOS_CM_MES, mapData);
	}

	// Builds the per-product month query for getCustoTotalMes. It adds twelve columns, joins, two
	// NAO flags, the company when set, the product and the month range. Then come a bracketed
	// block matching the 2/SIM or above-50/SIM pairs and a direction block in which isEntrada
	// picks the ENTRADA or SAIDA adjustment type.
	private USelect getSelectDefault(final Long idProduto, final boolean isEntrada) {

		USelect select = new USelect(Bridge.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				new String[] { Bridge.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));

		// From here, conditions are joined with explicit AND/OR operators and parenthesis
		// separators into one grouped expression.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Direction block: a test that a column is above zero, OR-ed with tests that a column is
		// above 50, the adjustment type matches the direction and another column equals zero.
		if (isEntrada) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAjusteEstoque.ENTRADA.getId().intValue()));
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));

		} else {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAjusteEstoque.SAIDA.getId().intValue()));
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// With property 368 on, rows with the -1 marker are excluded only for entries.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 368) && isEntrada) {
			select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, -1));
		}

		select.add(new Ordem(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));

		return select;
	}

	// Sums quantity and value per product over this month's rows with the -1 marker, filtered by
	// company when set and by two NAO flags. Each result is stored as a composition with only the
	// closing quantity and value set. calcular uses these as the opening balance when property 368
	// is on, and under that same property the month queries add a condition excluding -1.
	private void populaComposicaoCustoMedioInicialTipoDocumento() {

		USelect select = new USelect(Bridge.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new ColunaSQL(Funcao.SUM, Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(Bridge.IiIIiiiiiiIiiI("")));
		if (!Util.longNullOuZero(this.registro.getIdEmpresa())) {
			select.add(new Referencia("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
					new String[] { Bridge.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.registro.getIdEmpresa()));
		}
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
		select.add(new Agrupamento(Bridge.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			ComposicaoCustoMedioMensal composicao = new ComposicaoCustoMedioMensal();
			composicao.setQuantidadeSaldoFinal(sql.getBigDecimal(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
			composicao.setValorSaldoFinal(sql.getBigDecimal(Bridge.IiIIiiiiiiIiiI("")));
			this.produtosComposicaoCM.put(sql.getLong(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")), composicao);
		}
		sql.close();
	}

	// Writes a PDF with two columns (widths 35 and 65) and one line per flagged product,
	// description first and then error text, in the map's iteration order; the file goes under the
	// application directory.
	private void escreveArquivoErro() throws UnicoMensagemUsuarioException {

		String pastaGeral = Util.getDiretorioAplicacao() + Util.fileSeparator + Bridge.IiIIiiiiiiIiiI("");
		UViewer uv = new UViewer(SaidaRelatorio.PDF, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new int[] { 35, 65 });
		uv.setNomeArquivo(pastaGeral);
		// The report sections are opened and closed in a fixed order: report, title, lines,
		// footer, then the end of the report.
		uv.inicioRelatorio();

		uv.inicioTitulo();
		uv.escreveTitulo("", false);
		uv.escreveTitulo(Bridge.IiIIiiiiiiIiiI(""), false);
		uv.fimTitulo();

		// One report line per flagged product.
		this.produtosIncorretos.values().forEach((incorretos) -> {
			uv.inicioLinha();
			uv.escreveColuna(incorretos.getDescricaoProduto());
			uv.escreveColuna(incorretos.getDescricaoErro());
			uv.fimLinha();
		});

		uv.inicioRodape();
		uv.fimRodape();
		uv.fimRelatorio();
	}

	// Removes a file under the application directory when present; if the deletion fails, it
	// throws, so calcular stops before any calculation.
	private void deleteFileCustoMedio() throws UnicoMensagemUsuarioException {

		String pastaGeral = Util.getDiretorioAplicacao() + Util.fileSeparator + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("");
		File arquivoAtual = new File(pastaGeral);
		if (arquivoAtual.exists()) {
			if (!arquivoAtual.delete()) {
				throw new UnicoMensagemUsuarioException(Bridge.IiIIiiiiiiIiiI(""),
						ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
			}
		}
	}

	// Chooses entry or exit for a movement. The default comes from isMaior. Document types above
	// 50 take the operation from the adjustment type looked up by rnTipoDocumento, keeping the
	// default when that type is neither ENTRADA nor SAIDA. Document type 1 is always an exit.
	// Example: type 60 with adjustment type SAIDA and isMaior true gives SAIDA.
	private OperacaoMotivoAjusteEstoque getOperacao(int tipoDocumento, int rnTipoDocumento,	boolean isMaior) {
		OperacaoMotivoAjusteEstoque operacao = isMaior ? OperacaoMotivoAjusteEstoque.ENTRADA
				: OperacaoMotivoAjusteEstoque.SAIDA;
		// acima de 50 a operação vem do tipo de ajuste
		if (tipoDocumento > 50) {
			TipoAjusteEstoque tipoAjuste = EnumUtils.getPorId(TipoAjusteEstoque.class, rnTipoDocumento);
			if (tipoAjuste == TipoAjusteEstoque.ENTRADA) {
				operacao = OperacaoMotivoAjusteEstoque.ENTRADA;
			} else if (tipoAjuste == TipoAjusteEstoque.SAIDA) {
				operacao = OperacaoMotivoAjusteEstoque.SAIDA;
			}
		} else if (tipoDocumento == 1) {
			operacao = OperacaoMotivoAjusteEstoque.SAIDA;
		}
		return operacao;
	}

	// Appends the filter that splits average-forming movements from the rest. With isPadrao true
	// it keeps the 2/SIM or above-50/SIM groups. With false it keeps a group with not-2 and
	// below-50, or 2/NAO, or above-50/NAO. Both variants open with an AND, so they must follow
	// other conditions.
	private void setaCondicoesPadrao(final USelect query, final boolean isPadrao) {
		if (isPadrao) {
			query.add(new Condicao(OperadorLogico.E));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
			query.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
			query.add(new Condicao(OperadorLogico.OU));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
			query.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			query.add(new Condicao(OperadorLogico.E));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 2));
			query.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, 50));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
			query.add(new Condicao(OperadorLogico.OU));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
			query.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
			query.add(new Condicao(OperadorLogico.OU));
			query.add(new Condicao(Separador.ABRE_PARENTESIS));
			query.add(new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
			query.add(new Condicao(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
			query.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
	}
	

	// Creates the shared instance on the first call and returns that same object afterwards, so
	// every run uses its fields.
	public static CalcularCustoMedioMensal getInstance() {
		if (instance == null) {
			instance = new CalcularCustoMedioMensal();
		}
		return instance;
	}

}
