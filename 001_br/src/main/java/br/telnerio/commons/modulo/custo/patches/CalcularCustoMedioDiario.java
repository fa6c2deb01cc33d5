/*
 * Recalculates the daily weighted average cost of products for each requested branch over a date
 * range, then writes the result back to stock movements and product records. calcular first has
 * ProdutoRN recalculate costs for all branches. For each branch it then loads movements through
 * buscarMovimentosCalcularCustoMedio, which folds the query rows into one running entry per
 * product and day. novoCalculaAtualizaCustoMedioProdutos walks those entries in order and stores
 * each average, and later passes fill movements of products with no entries and zero-cost
 * products. Anomalies found along the way go into the shared mapProdutosIncorretos, which calcular
 * clears on entry and whose emptiness becomes its return value.
 */
package br.telnerio.commons.modulo.custo.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioProdutoIncorreto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CustoMedioProdutoIncorretoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Used as a singleton through getInstance, so the two instance fields below carry state from one
 * call of calcular to the next until it clears them.
 */
public class CalcularCustoMedioDiario extends AbstractRegraNegocioSimplificada {
	
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static CalcularCustoMedioDiario instance;
	/**
	 * Reusable holder whose custoMedio is set just before isTamanhoDecimalBigDecimalValido is
	 * asked about it, so each check sees the value most recently set, not the value being
	 * recorded.
	 */
	private final CustoMedioProdutoIncorreto dummy = new CustoMedioProdutoIncorreto();
	/**
	 * Product id to the list of anomalies recorded for it during the current calcular call, across
	 * every branch processed in that call.
	 */
	private final Map<Long, List<CustoMedioProdutoIncorreto>> mapProdutosIncorretos = new HashMap<>();
	

	/**
	 * Returns true only when no anomaly was recorded for any branch; mapaDatas is only passed
	 * through to ProdutoRN.recalcularCusto.
	 */
	public boolean calcular(Sessao sessao, List<Long> idFiliais, CustoProdutoListener listener, LocalDate dataInicio, LocalDate dataFinal, boolean patch, Map<Long, HashMap<Long, LocalDateTime>> mapaDatas) throws UnicoMensagemUsuarioException {
		// Clearing here keeps anomalies from an earlier call on the singleton out of this call's
		// result and out of the stored records.
		mapProdutosIncorretos.clear();
		// Kept apart because the start date can be moved forward per branch, while the branch cost
		// record below must get the date the caller gave.
		LocalDate dataInicioInformada = dataInicio;
		List<Long> produtosPatch = null;

		// In patch mode only the product ids listed by Util are processed; otherwise the list
		// stays null and every product with movements is used.
		if (patch)
			produtosPatch = Util.carregaListaIdProdutosParaPatch();

		CacheLocal cache = new CacheLocal();

		// Runs once for all branches before the per-branch loop and shares the cache that supplies
		// each Filial below.
		ProdutoRN.getInstance().recalcularCusto(sessao, idFiliais, listener, dataInicio, dataFinal, produtosPatch, cache, mapaDatas);

		for (Long idFilial : idFiliais) {
			// Reset on every branch because an empty list is replaced further down by that
			// branch's own products.
			List<Long> idProdutos = produtosPatch;
			LocalDate dataInicioFilial = dataInicioInformada;
			Filial filial = cache.getFilial(idFilial);
			LocalDate dataInicioCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);

			// The branch is never processed before its own average-cost start. Example: requested
			// start on day 1 and branch start on day 10 gives a branch run from day 10.
			if (dataInicioCustoMedio != null && dataInicioCustoMedio.compareTo(dataInicioFilial) > 0)
				dataInicioFilial = dataInicioCustoMedio;

			// A branch whose start falls after dataFinal skips the whole calculation, though its
			// cost record is still updated below outside patch mode.
			if (dataFinal.compareTo(dataInicioFilial) >= 0) {

				listenerRefresh(listener, null, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + filial + ResultadoSicoob.IiIIiiiiiiIiiI(""), false);


				// movimentos do produto: id, data
				Map<Long, Map<LocalDate, RMovimentoEstoque>> movimentos = buscarMovimentosCalcularCustoMedio(idFilial, idProdutos, dataInicioFilial, dataFinal)
						.stream()
						.collect(Collectors.groupingBy(RMovimentoEstoque::getIdProduto,//idProduto
								Collectors
										.toMap(RMovimentoEstoque::getData,//data
												Function.identity(),
												(movAntigo, movNovo) -> movNovo, LinkedHashMap::new)));

				// With no product filter, the products found with movements for this branch become
				// the working list, which also excludes them from the no-entry pass later.
				if (Util.listNullOrEmpty(idProdutos))
					idProdutos = new ArrayList<>(movimentos.keySet());

				listenerRefresh(listener, (long) 0, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
				
				// Product data comes from the session branch's company, not from the branch being
				// processed.
				List<RProdutoCustoMedio> listProdutosCustoMedio = ProdutoRN.getInstance().buscarProdutosCalculoCustoMedio(idProdutos, sessao.getFilial().getIdEmpresa());

				// The per-product pass only runs when the branch has at least one movement in the
				// range.
				if(!Util.mapNullOrEmpty(movimentos)){
					listenerRefresh(listener, (long) listProdutosCustoMedio.size(), ResultadoSicoob.IiIIiiiiiiIiiI(""), false);
					
					novoCalculaAtualizaCustoMedioProdutos(listProdutosCustoMedio, listener, dataInicioFilial, dataFinal, movimentos, filial);
				}

				listenerRefresh(listener, (long) 0, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);

				// Runs even when no movement was found, so products without movements in the range
				// still get a cost.
				atualizaMovimentosSemEntradasCustoMedio(filial, idProdutos, dataInicioFilial, dataFinal, listener);

				listenerRefresh(listener, (long) 1, ResultadoSicoob.IiIIiiiiiiIiiI(""), true);

				// Runs after both write passes so it sees the costs they stored.
				atualizaCustoMedioZeradoProdutos(idFilial);
				
				
				// Stores every anomaly held in the map at this point, which includes those from
				// branches already processed in this call.
				if(!Util.mapNullOrEmpty(movimentos)){
					CustoMedioProdutoIncorretoCommonRN.getInstance()
						.gravarRegistros(sessao, dataInicioFilial, dataFinal,
							mapProdutosIncorretos.values().stream().flatMap(Collection::stream).collect(Collectors.toList()));
				}
			}
			
			// Patch runs leave the branch average-cost record untouched.
			if (patch){
				continue;
			}
			
			// Passes the caller's start date and whether any anomaly has been recorded so far in
			// this call.
			CustoMedioDiarioRN.getInstance().atualizaRegistroCustoMedio(sessao, idFilial, dataInicioInformada , !mapProdutosIncorretos.isEmpty());
		}
		
		return mapProdutosIncorretos.isEmpty();
	}

	/**
	 * Does nothing without a listener; a null or zero total and a null or empty message are
	 * skipped, and parcial only decides whether atualizador is called.
	 */
	private void listenerRefresh(CustoProdutoListener listener, Long total, String mensagem,
			boolean parcial) {
		if (listener != null) {
			if (!Util.longNullOuZero(total))
				listener.setTotalLinhas(total.intValue());

			if (!Util.stringNullOrEmpty(mensagem))
				listener.setMensagem(mensagem);

			if (parcial)
				listener.atualizador();
		}
	}
	
	/**
	 * Handles each product in its own transaction, walking its days in date order while carrying
	 * the last average forward. Movements between two computed days get the earlier day's average,
	 * and those after the last computed day up to dataFinal get the final one. That final average
	 * also becomes the product cost.
	 */
	private void novoCalculaAtualizaCustoMedioProdutos(List<RProdutoCustoMedio> listProdutosCustoMedio,
			CustoProdutoListener listener, LocalDate dataInicio, LocalDate dataFinal,
			Map<Long, Map<LocalDate, RMovimentoEstoque>> movimentos, Filial filial) {
		
		for (RProdutoCustoMedio produto : listProdutosCustoMedio) {
			listenerRefresh(listener, null, null, true);
			// movimento do produto ordenados por data
			Map<LocalDate, RMovimentoEstoque> movimentoProduto;

			
			// Null means no average has been set yet for this product, so the first movement seeds
			// it.
			BigDecimal custoMedioAtual = null;

			LocalDate dataCusto = dataInicio;
			
			// Every product's updates are committed together at the end of its iteration; a
			// product with no movement entry still opens and commits an empty transaction.
			UnicoTransacao.beginTransaction();
			
			if ((movimentoProduto = movimentos.get(produto.getId())) != null) {
	 
				for (Map.Entry<LocalDate, RMovimentoEstoque> movimento : movimentoProduto.entrySet()) {
					// data do movimento
					LocalDate data = movimento.getKey();
					// movimento do produto na data
					RMovimentoEstoque mov = movimento.getValue();

					boolean gravarProdutoIncorreto = false;
					
					//Verifica e atualiza o registro do custo médio atual caso esteja nulo
					if (custoMedioAtual == null && Util.bigDecimalNullOrZero(custoMedioAtual = mov.getCustoMedioAnterior().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN))) {
						// With per-branch pricing the initial cost comes from the price formation
						// row of this branch and product, otherwise from the product data.
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
							// carrega custo medio inicial por filial
							Map<String, BigDecimal> mapCustoMedioInicial = getCustoMedioInicialFilial(filial.getId(), produto.getId());
							custoMedioAtual = mapCustoMedioInicial.get(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
						} else {
							custoMedioAtual = produto.getCustoMedioInicial();
						}
					}
					//atualiza os movimentos que tiveram o seu custo preenchido de acordo com o calculo da data anterior
					if (!data.equals(dataInicio) && !Util.bigDecimalNullOrZero(custoMedioAtual)) {
						atualizaMovimentos(filial.getId(), produto.getId(), dataCusto, data, custoMedioAtual, Operador.MENOR_QUE);
					}
					
					// The average computed while loading the movements becomes the value carried
					// from this day on.
					BigDecimal valorAnterior = (mov.getCustoMedioAnterior());

					// Set before the checks so the size test in the two branches below looks at
					// this day's value.
					dummy.setCustoMedio(valorAnterior);

					// A negative average is recorded as an anomaly with its value and replaced by
					// zero for the rest of the walk.
					if (valorAnterior.compareTo(BigDecimal.ZERO) < 0) {

						addProdutoIncorreto(filial.getId(), produto.getId(), data, valorAnterior, ResultadoSicoob.IiIIiiiiiiIiiI(""));

						gravarProdutoIncorreto = true;

						valorAnterior = BigDecimal.ZERO;
						
					} else if ((valorAnterior.precision() - valorAnterior.scale()) > (Dominio.PRECO6.getTamanho() - Dominio.PRECO6.getDecimal())) {						
						addProdutoIncorreto(filial.getId(), produto.getId(), data, BigDecimal.ZERO, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

						gravarProdutoIncorreto = true;

						valorAnterior = BigDecimal.ZERO;
					}
					
					// A positive balance with negative day cost, or a negative balance with
					// positive cost, is recorded but the average is kept; the recorded value is
					// zero when dummy fails the size test.
					if (gravarProdutoIncorreto == false
							&& (mov.getSaldoDia().compareTo(BigDecimal.ZERO) > 0
									&& mov.getCustoDia().compareTo(BigDecimal.ZERO) < 0
									|| mov.getSaldoDia().compareTo(BigDecimal.ZERO) < 0
											&& mov.getCustoDia().compareTo(BigDecimal.ZERO) > 0))
						addProdutoIncorreto(filial.getId(), produto.getId(), data,
								CustoMedioProdutoIncorretoCommonRN.getInstance().isTamanhoDecimalBigDecimalValido(dummy) ? valorAnterior : BigDecimal.ZERO, ResultadoSicoob.IiIIiiiiiiIiiI(""));
					// A non-zero balance with zero day cost is recorded the same way; neither
					// check runs once the day was already recorded above.
					if (gravarProdutoIncorreto == false
							&& (mov.getSaldoDia().compareTo(BigDecimal.ZERO) > 0
									&& mov.getCustoDia().compareTo(BigDecimal.ZERO) == 0
									|| mov.getSaldoDia().compareTo(BigDecimal.ZERO) < 0
											&& mov.getCustoDia().compareTo(BigDecimal.ZERO) == 0))
						addProdutoIncorreto(filial.getId(), produto.getId(), data,
								CustoMedioProdutoIncorretoCommonRN.getInstance().isTamanhoDecimalBigDecimalValido(dummy) ? valorAnterior : BigDecimal.ZERO, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")); 
					
					// The next back-fill starts from this day.
					dataCusto = data;
					//armazena o custo médio da data atual
					custoMedioAtual = valorAnterior.setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
					
				}

				//se o ultimo custo médio não for 0, atualiza os registros posteriores e o produto
				if(!Util.bigDecimalNullOrZero(custoMedioAtual)) {
					// Skipped when the final average is null or zero, leaving later movements and
					// the product cost as they were; here the end date itself is included.
					atualizaMovimentos(filial.getId(), produto.getId(), dataCusto, dataFinal, custoMedioAtual, Operador.MENOR_IGUAL_QUE);
					atualizaCustoMedioProduto(produto.getId(), custoMedioAtual, filial.getId());
				}

			}
			
			// Without an exception this is reached for every product, so each product's writes are
			// kept even if a later product fails.
			UnicoTransacao.commit();
		}

	}
	
	/**
	 * Builds and runs one native update that sets the given cost on the product's movements from
	 * dataIni up to dataFim. The operator decides whether dataFim itself is included, and the
	 * branch condition is appended only for a non-null, non-zero branch id. All values are
	 * appended into the statement text.
	 */
	private void atualizaMovimentos(Long idFilial, Long idProduto, LocalDate dataIni, LocalDate dataFim, BigDecimal custo, Operador operador) {
		StringBuilder sqlUpdate = new StringBuilder();
		
		sqlUpdate.append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
			 .append(custo)
			 .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
			 .append(idProduto)
			 .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
			 .append(Util.formataDataHora(dataIni, ""))
			 .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
			 .append(operador.getId())
			 .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
			 .append(Util.formataDataHora(dataFim, ""))
			 .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
			 .append(Util.longNullOuZero(idFilial) ? "" : ResultadoSicoob.IiIIiiiiiiIiiI("") + idFilial);
		
		SqlNativo.executaComandoSql(sqlUpdate.toString(), false);
		
	}

	/**
	 * Used only after a product's walk ends with a non-zero average.
	 */
	private void atualizaCustoMedioProduto(Long idProduto, BigDecimal custoMedioFinal, Long idFilial) {
		
		// The server time is only used by the per-branch update.
		Long timeNow = DataHoraFactory.getCurrentTimeMillisServidor(true);
	
		// With per-branch pricing the cost and timestamp are written for the product in this
		// branch; otherwise the product row itself is updated through UUpdate by its id.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			SqlNativo.executaComandoSql(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
					+ custoMedioFinal + ResultadoSicoob.IiIIiiiiiiIiiI("") + timeNow + ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + idProduto + ResultadoSicoob.IiIIiiiiiiIiiI("")
					+ idFilial, false);
		} else {
			
			String update = ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
			Sql sql = new Sql(new UUpdate(update, Produto.class, idProduto, new ColunaUPD(ResultadoSicoob.IiIIiiiiiiIiiI(""), custoMedioFinal)));
			
			sql.executaUpdate(false);
			// Closed right after the update since each call builds its own statement.
			sql.close();
		}
	}

	/*
	 * Atualiza custo médio atual e inicial para os movimentos do produto que não possuem entrada
	 */
	private void atualizaMovimentosSemEntradasCustoMedio(Filial filial, List<Long> idProdutos, LocalDate dataIni, LocalDate dataFim, CustoProdutoListener listener) {
		// Product id to the ids of its movements selected below, filled while reading the query.
		Map<Long, List<Long>> idMovimentos = new HashMap<>();
		USelect select = new USelect(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		
		// The branch table is referenced and filtered only when the branch id is non-null and
		// non-zero.
		if (!Util.longNullOuZero(filial.getId())) {
			select.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		}
			
		// Products already handled by the main pass are excluded, so this pass only reaches
		// products outside idProdutos.
		if (!Util.listNullOrEmpty(idProdutos)) 
			select.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idProdutos.toArray(new Long[0])));

		// Besides the flag equal to NAO, rows whose other column is -15 are left out.
		select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, -15));
		// Both date bounds are inclusive.
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataIni));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idProduto = sql.getLong(ResultadoSicoob.IiIIiiiiiiIiiI(""));
			List<Long> listIdMovimentos = idMovimentos.get(idProduto);
			// The first movement of a product creates its list.
			if (Util.listNullOrEmpty(listIdMovimentos)) {
				listIdMovimentos = new ArrayList<>();
				idMovimentos.put(idProduto, listIdMovimentos);
			}
			Long idMovimento = sql.getLong("");
			listIdMovimentos.add(idMovimento);
		}
		sql.close();

		// Called even when no movement was found, with an empty product array.
		Map<Long, HashMap<String, BigDecimal>> mapCustoMedioAnterior = getMapCustoMedioAnteriorProdutos(filial, dataIni, dataFim, idMovimentos.keySet().toArray(new Long[0]));

		// The listener total becomes the number of products found here, and a zero total leaves
		// the previous one in place.
		listenerRefresh(listener, (long) idMovimentos.size(), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
		if(!Util.mapNullOrEmpty(idMovimentos)) {
			// Initial costs are fetched once for every found product and looked up per product
			// when the per-branch feature is off.
			Map<String, Map<Long, BigDecimal>> mapCustoMedioInicial = ProdutoRN.getInstance().buscarCustoMedioInicialProdutos(idMovimentos.keySet().toArray(new Long[0]));
			// produto, idMovimentos
			for (Map.Entry<Long, List<Long>> prod : idMovimentos.entrySet()) {
				listenerRefresh(listener, null, null, true);
				// Each product found must also appear in the previous-average result, since its
				// map is read without a null check.
				HashMap<String, BigDecimal> map = mapCustoMedioAnterior.get(prod.getKey());
				BigDecimal custoMedio = map.get(ResultadoSicoob.IiIIiiiiiiIiiI(""));
				BigDecimal custoMedioInicial = map.get(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

				// Only values that are null or zero are replaced, each from the branch price row
				// or from the product initial costs.
				if (Util.bigDecimalNullOrZero(custoMedio) || Util.bigDecimalNullOrZero(custoMedioInicial)) {
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
						// carrega custo medio inicial por filial
						Map<String, BigDecimal> mapCustoMedioInicial1 = getCustoMedioInicialFilial(filial.getId(), prod.getKey());
						
						if (Util.bigDecimalNullOrZero(custoMedio)) {
							custoMedio = mapCustoMedioInicial1.get(ResultadoSicoob.IiIIiiiiiiIiiI(""));
						}
						if (Util.bigDecimalNullOrZero(custoMedioInicial)) {
							custoMedioInicial = mapCustoMedioInicial1.get(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
						}
						
					} else {
						
						if (Util.bigDecimalNullOrZero(custoMedio)) {
							custoMedio = mapCustoMedioInicial.get(ResultadoSicoob.IiIIiiiiiiIiiI("")).get(prod.getKey());
						}
						if (Util.bigDecimalNullOrZero(custoMedioInicial)) {
							custoMedioInicial = mapCustoMedioInicial.get(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).get(prod.getKey());
						}
					}
				}

				// Movement ids are joined into one text list for the update statements.
				String ids = prod.getValue().stream().map(id -> new StringBuilder(id.toString())).collect(Collectors.joining(ResultadoSicoob.IiIIiiiiiiIiiI("")));

				// Three statement forms depending on which values are non-zero; when both remain
				// null or zero the product's movements are left unchanged.
				if (!Util.bigDecimalNullOrZero(custoMedio) && !Util.bigDecimalNullOrZero(custoMedioInicial)) {
					SqlNativo.executaComandoSql(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+custoMedio+ResultadoSicoob.IiIIiiiiiiIiiI("")+custoMedioInicial+ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + ids + ResultadoSicoob.IiIIiiiiiiIiiI(""), false);
				} else if (!Util.bigDecimalNullOrZero(custoMedio)) {
					SqlNativo.executaComandoSql(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+custoMedio+ResultadoSicoob.IiIIiiiiiiIiiI("") + ids + ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+custoMedio, false);
				} else if (!Util.bigDecimalNullOrZero(custoMedioInicial)) {
					SqlNativo.executaComandoSql(ResultadoSicoob.IiIIiiiiiiIiiI("")+custoMedioInicial
							+ ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + ids
									+ ResultadoSicoob.IiIIiiiiiiIiiI("")+custoMedioInicial, false);
				}
			}
		}

	}
	
	/**
	 * Returns, per product id, a small map of two values read from one native query over the
	 * branch, the year before dataIni and the range dataIni to dataFim. The product filter is
	 * added only when ids are given, and a later row for the same product replaces an earlier one.
	 */
	private HashMap<Long, HashMap<String, BigDecimal>> getMapCustoMedioAnteriorProdutos(Filial filial, LocalDate dataIni,
			LocalDate dataFim, Long... idProdutos) {
		
		// Example: a range starting on the 15th looks back to the same day one year earlier.
		LocalDate dtHrIni = dataIni.minusYears(1);
		StringBuilder sql = new StringBuilder();
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(filial.getId());
		sql.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dtHrIni, ""));
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataIni, ""));
		sql.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(filial.getId());
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dtHrIni, ""));
		sql.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataIni, ""));
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataIni, ""));
		sql.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFim, ""));
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		if (!Util.arrayNullOrEmpty(idProdutos)) {
			sql.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(Util.array2String(idProdutos, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))).append(ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}
		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		
		HashMap<Long, HashMap<String, BigDecimal>> produtosCustoMedio = new HashMap<Long, HashMap<String, BigDecimal>>();
		
		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();
		// Each row builds a new inner map keyed by the product id read from that row.
		while(sqlNativo.next()){
			HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
			map.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			map.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), sqlNativo.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			produtosCustoMedio.put(sqlNativo.getLong(ResultadoSicoob.IiIIiiiiiiIiiI("")), map);
		}
		sqlNativo.close();
		
		return produtosCustoMedio;
	}

	/*
	 * Atualiza custo médio zerado dos produtos
	 */
	private void atualizaCustoMedioZeradoProdutos(Long idFilial) {
		// With per-branch pricing only this branch's rows are updated; otherwise one fixed
		// statement with no parameters runs.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			SqlNativo.executaComandoSql(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + idFilial, false);
		} else {
			String update = ResultadoSicoob.IiIIiiiiiiIiiI("");
			SqlNativo.executaComandoSql(update, false);
						
		}
	}

	/*
	 * Valida o saldo enviado, se menor que zero transforma o saldo para 0
	 */
	private BigDecimal validaSaldo(BigDecimal saldoAtual) {
		// Example: a balance of -3 becomes 0, while 0 and positive balances pass unchanged.
		if (saldoAtual.compareTo(BigDecimal.ZERO) < 0)
			saldoAtual = BigDecimal.ZERO;

		return saldoAtual;
	}

	/*(quantDia * custoMov + custoAcumulado) / (quantAcumulada + quantDia)
	 * Calcula e retorna o custo médio
	 */
	private BigDecimal calcularCustoMedio(BigDecimal custoAcumulado, BigDecimal quantDia, BigDecimal custoMov,
			BigDecimal quantAcumulada, RProdutoCustoMedio produto, Long idFilial, LocalDate data) {
		// Stays zero when the total quantity is zero or an error is caught.
		BigDecimal novoCustoMedio = BigDecimal.ZERO;

		boolean gravarProdutoIncorreto = false;
		try {
			// A negative day quantity counts as zero. Example: 10 units costing 100 in total plus
			// 5 units at 16 gives (80 + 100) / 15 = 12.
			quantDia = validaSaldo(quantDia);
			BigDecimal custoTotal = (quantDia.multiply(custoMov)).add(custoAcumulado);
			BigDecimal qntTotal = quantAcumulada.add(quantDia);

			// Division by zero is avoided by leaving the average at zero; the quotient keeps 6
			// decimals before the final rounding.
			if (!Util.bigDecimalNullOrZero(qntTotal)) {
				novoCustoMedio = custoTotal.divide(qntTotal, 6, RoundingMode.HALF_EVEN);
			}
			
			// Set before the checks so the size test in the checks below uses this day's result.
			dummy.setCustoMedio(novoCustoMedio);

			// Negative results are recorded with their value and replaced by zero; results with
			// too many integer digits for PRECO6 are recorded as zero and replaced by zero.
			if (novoCustoMedio.compareTo(BigDecimal.ZERO) < 0) {
				addProdutoIncorreto(idFilial, produto.getId(), data, novoCustoMedio, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				gravarProdutoIncorreto = true;
				novoCustoMedio = BigDecimal.ZERO;
			} else if ((novoCustoMedio.precision() - novoCustoMedio.scale()) > (Dominio.PRECO6.getTamanho() - Dominio.PRECO6.getDecimal())) {						
				addProdutoIncorreto(idFilial, produto.getId(), data, BigDecimal.ZERO, ResultadoSicoob.IiIIiiiiiiIiiI(""));
				gravarProdutoIncorreto = true;
				novoCustoMedio = BigDecimal.ZERO;
			}
			
		} catch (ArithmeticException e) {

			// An ArithmeticException during the computation is recorded with the day's total cost
			// and accumulated quantity in the reason and yields zero.
			addProdutoIncorreto(idFilial, produto.getId(), data, BigDecimal.ZERO, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (quantDia.multiply(custoMov)) + ResultadoSicoob.IiIIiiiiiiIiiI("") + quantAcumulada + ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			gravarProdutoIncorreto = true;
			novoCustoMedio = BigDecimal.ZERO;
		}
		
		// When no anomaly was recorded yet, a sign mismatch between accumulated quantity and
		// accumulated cost is recorded but the computed average is kept.
		if (gravarProdutoIncorreto == false && (quantAcumulada.compareTo(BigDecimal.ZERO) > 0 && custoAcumulado.compareTo(BigDecimal.ZERO) < 0 || 
				quantAcumulada.compareTo(BigDecimal.ZERO) < 0 && custoAcumulado.compareTo(BigDecimal.ZERO) > 0))
			addProdutoIncorreto(idFilial, produto.getId(), data, CustoMedioProdutoIncorretoCommonRN.getInstance().isTamanhoDecimalBigDecimalValido(dummy) ? novoCustoMedio : BigDecimal.ZERO, ResultadoSicoob.IiIIiiiiiiIiiI(""));

		// A non-zero accumulated quantity with zero accumulated cost is recorded the same way.
		if (gravarProdutoIncorreto == false && (quantAcumulada.compareTo(BigDecimal.ZERO) > 0 && custoAcumulado.compareTo(BigDecimal.ZERO) == 0 ||
				quantAcumulada.compareTo(BigDecimal.ZERO) < 0 && custoAcumulado.compareTo(BigDecimal.ZERO) == 0))
			addProdutoIncorreto(idFilial, produto.getId(), data, CustoMedioProdutoIncorretoCommonRN.getInstance().isTamanhoDecimalBigDecimalValido(dummy) ? novoCustoMedio : BigDecimal.ZERO, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")); 

		// The result is rounded to the product's cost decimals, so the 6-decimal quotient may lose
		// digits here.
		return novoCustoMedio.setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
	}

	/*
	 * Busca os movimentos de estoque da filial para o cálculo do custo médio e retorna uma lista
	 */
	private List<RMovimentoEstoque> buscarMovimentosCalcularCustoMedio(Long idFilial, List<Long> idProdutos, LocalDate dataIni, LocalDate dataFinal) {
		// Builds a native query for the branch with a one-year lookback and the requested range,
		// then folds its rows into one entry per product and day. The first row of a day starts
		// from the product's latest earlier entry, or from values in the row itself, and later
		// rows of the same day add to it. Each row searches the whole list, so cost grows with
		// rows times entries.
		StringBuilder sql = new StringBuilder();
		String listIdProdutos = "";
		
		if (!Util.listNullOrEmpty(idProdutos)) {
			// The product filter is appended only for a non-empty list.
			listIdProdutos = ResultadoSicoob.IiIIiiiiiiIiiI("") + idProdutos.stream().map(Object::toString).collect(Collectors.joining(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) + ResultadoSicoob.IiIIiiiiiiIiiI("");
		} 

		sql.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
		   .append(idFilial)
		   .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
		   .append(Util.formataDataHora(dataIni.minusYears(1), ""))
		   .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
		   .append(Util.formataDataHora(dataIni, ""))
		   .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
		   .append(idFilial)
		   .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
		   .append(idFilial)
		   .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
		   .append(Util.formataDataHora(dataIni, ""))
		   .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
		   .append(Util.formataDataHora(dataFinal, ""))
		   .append(ResultadoSicoob.IiIIiiiiiiIiiI(""))
		   .append(idFilial)
		   .append(listIdProdutos)
		   .append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		List<RMovimentoEstoque> listMovimentos = new ArrayList<>();
		SqlNativo sqlMov = new SqlNativo(sql.toString());
		sqlMov.executaQuery();
		while (sqlMov.next()) {
			Long idProduto = sqlMov.getLong(ResultadoSicoob.IiIIiiiiiiIiiI(""));
			LocalDate data = sqlMov.getDate("");
			// Day balance is the difference of two quantity columns of the row.
			BigDecimal saldoDia = sqlMov.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).subtract(sqlMov.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI("")));
			BigDecimal custo = sqlMov.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal custoAcumulado = sqlMov.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI(""));
			// A non-zero value in this column marks the row as a transformation, which prices its
			// quantity at the row's own cost.
			boolean isTransformacao = Util.intNullOuZero(sqlMov.getInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) ? false : true;

			// Finds the entry already built for this product and day, if any.
			RMovimentoEstoque movimento = listMovimentos.stream() // pesquisar na lista
					.filter(mov -> mov.getIdProduto().equals(idProduto) && mov.getData().equals(data))
					.findFirst()
					.orElse(null);

			if (movimento == null) {

				movimento = new RMovimentoEstoque();
				movimento.setIdProduto(idProduto);
				movimento.setDataHora(sqlMov.getDateTime(ResultadoSicoob.IiIIiiiiiiIiiI("")));
				movimento.setData(data);
				movimento.setSaldoDia(saldoDia);

				// The row's decimals are used only when non-zero and when the other column is not
				// 2; otherwise 2 is used.
				if (!Util.intNullOuZero(sqlMov.getInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
					&& 2 != sqlMov.getInt(ResultadoSicoob.IiIIiiiiiiIiiI("")))
					movimento.setCasasDecimaisCusto(sqlMov.getInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				else
					movimento.setCasasDecimaisCusto(2);
			
			
				// The current day is not in the list yet, so these return the latest earlier day's
				// average and balance, or the row's values when none is non-zero.
				BigDecimal custoMedioAnterior = getCustoMedioAnterior(listMovimentos, idProduto, data, sqlMov);
				BigDecimal saldoAcumulado = getSaldoAnterior(listMovimentos, idProduto, data, sqlMov);
				
				// When this column is positive it acts as a quantity multiplied by the price
				// chosen below; otherwise the day is valued at the carried average.
				if (custoAcumulado.compareTo(BigDecimal.ZERO) > 0) {
					
					movimento.setCustoDia(custoAcumulado.multiply(isTransformacao ? custo : custoMedioAnterior));
					
				
					if (isTransformacao) {
		
						BigDecimal custoTotal;
						BigDecimal qntTotal;
						// Example: earlier balance 10 at average 5 plus a day of 5 units costing
						// 30 gives (50 + 30) / 15 = 5.3333333333, kept to 10 decimals.
						if (saldoAcumulado != null && saldoAcumulado.compareTo(BigDecimal.ZERO) > 0) {
							custoTotal = saldoAcumulado.multiply(custoMedioAnterior).add(movimento.getCustoDia());
							qntTotal = saldoAcumulado.add(movimento.getSaldoDia());
						} else {
							custoTotal = movimento.getCustoDia();
							qntTotal = movimento.getSaldoDia();
						}
	
						movimento.setSaldoDia(qntTotal);
						// With a zero total the average is left unset for this entry.
						if (!Util.bigDecimalNullOrZero(qntTotal)) {
							movimento.setCustoMedioAnterior(custoTotal.divide(qntTotal, 10, RoundingMode.HALF_EVEN));
						}
						listMovimentos.add(movimento);
					} else {
						// Non-transformation rows only add their quantity to the running balance
						// and keep the earlier average.
						movimento.setSaldoDia(saldoAcumulado.add(movimento.getSaldoDia()));
						movimento.setCustoMedioAnterior(custoMedioAnterior);
						listMovimentos.add(movimento);
					}
				
				} else {			
					// The day cost is the resulting balance valued at the carried average.
					movimento.setSaldoDia(saldoAcumulado.add(saldoDia));
					movimento.setCustoMedioAnterior(custoMedioAnterior);
					movimento.setCustoDia(movimento.getSaldoDia().multiply(movimento.getCustoMedioAnterior()));
					listMovimentos.add(movimento);
				}

			} else {

				// A later row of a day already started adds to the same entry.
				if (custoAcumulado.compareTo(BigDecimal.ZERO) > 0) {
					
					BigDecimal custoTotal = custoAcumulado.multiply(isTransformacao ? custo : movimento.getCustoMedioAnterior());
					
					if (isTransformacao) {
						
						// Without a positive balance the day starts over from this row's quantity
						// and cost; otherwise both are blended as above.
						BigDecimal qntTotal = custoAcumulado;
						if (movimento.getSaldoDia() != null && movimento.getSaldoDia().compareTo(BigDecimal.ZERO) > 0) {
							custoTotal = movimento.getSaldoDia().multiply(movimento.getCustoMedioAnterior()).add(custoTotal);
							qntTotal = movimento.getSaldoDia().add(custoAcumulado);
						}
						
						movimento.setSaldoDia(qntTotal);
	
						if (!Util.bigDecimalNullOrZero(qntTotal)) {
							movimento.setCustoMedioAnterior(custoTotal.divide(qntTotal, 10, RoundingMode.HALF_EVEN));
						}
					
					} else {
						// Non-transformation rows only add their quantity.
						movimento.setSaldoDia(movimento.getSaldoDia().add(saldoDia));
					}
					
				} else {
					movimento.setSaldoDia(movimento.getSaldoDia().add(saldoDia));
				}

				// Day cost is recomputed from the current average and balance after every added
				// row.
				movimento.setCustoDia(movimento.getCustoMedioAnterior().multiply(movimento.getSaldoDia()));
			}

		}
		sqlMov.close();
		// Rounding happens once, after all rows are folded, so the running calculation keeps up to
		// 10 decimals.
		atualizaCasasDecimaisCusto(listMovimentos);
		return listMovimentos;
	}

	private void atualizaCasasDecimaisCusto(List<RMovimentoEstoque> listMovimentos) {
		for (RMovimentoEstoque movimento : listMovimentos) {
			// Null or zero decimals fall back to 2.
			int decimais = Util.intNullOuZero(movimento.getCasasDecimaisCusto()) ? 2 : movimento.getCasasDecimaisCusto();
			movimento.setCustoMedioAnterior(movimento.getCustoMedioAnterior().setScale(decimais, RoundingMode.HALF_EVEN));
		}
		
	}

	/*
	 * Pesquisa o custo anterior na lista de movimentos calculados e se não for encontrado usa o valor do registro atual da consulta
	 */
	private BigDecimal getCustoMedioAnterior(List<RMovimentoEstoque> listMovimentos, Long idProduto, LocalDate data, Sql movimentoAntigo) {

		// Takes the average of this product's latest entry dated on or before the given date,
		// falling back to a column of the current row when it is null or zero.
		BigDecimal custoMedio = listMovimentos.stream()
				.filter(mov -> mov.getIdProduto().equals(idProduto) && !mov.getData().isAfter(data))
				.sorted(Comparator.comparing(RMovimentoEstoque::getData).reversed())
				.map(RMovimentoEstoque::getCustoMedioAnterior)
				.limit(1)
				.findFirst()
				.orElse(BigDecimal.ZERO);
		
		if (Util.bigDecimalNullOrZero(custoMedio))
			custoMedio = movimentoAntigo.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI(""));
		
		return custoMedio;

	}
	
	private BigDecimal getSaldoAnterior(List<RMovimentoEstoque> listMovimentos, Long idProduto, LocalDate data, Sql movimentoAntigo) {

		
		// Same lookup for the running balance, with the same fallback to a column of the current
		// row.
		BigDecimal saldoAcumulado = listMovimentos.stream()
				.filter(mov -> mov.getIdProduto().equals(idProduto) && !mov.getData().isAfter(data))
				.sorted(Comparator.comparing(RMovimentoEstoque::getData).reversed())
				.map(RMovimentoEstoque::getSaldoDia)
				.limit(1)
				.findFirst()
				.orElse(BigDecimal.ZERO);
		
		if (Util.bigDecimalNullOrZero(saldoAcumulado))
			saldoAcumulado = movimentoAntigo.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		
		return saldoAcumulado;

	}
	
	/**
	 * Reads the first price formation row for the branch and product and returns its two cost
	 * values under fixed keys; both are zero when no row exists.
	 */
	private Map<String, BigDecimal> getCustoMedioInicialFilial(Long idFilial, Long idProduto){
		
		Map<String, BigDecimal> map = new HashMap<String, BigDecimal>();
		
		BigDecimal custoMedio = BigDecimal.ZERO;
		BigDecimal custoMedioInicial = BigDecimal.ZERO;
		
		USelect select = new USelect(FormacaoPrecoProdutoRN.getInstance().getTabela());
	    select.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	    select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	    select.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	    
	    Sql sql = new Sql(select);
	    sql.executaQuery();
	    
	    if(sql.next()) {
	    	custoMedio = sql.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI(""));
	    	custoMedioInicial = sql.getBigDecimal(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		}
	    
	    sql.close();
	    
	    map.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), custoMedio);
	    map.put(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), custoMedioInicial);
	    
	    return map;
	}

	/*
	 * Adiciona produto no Map, se a chave nao existir cria.
	 */
	private void addProdutoIncorreto(Long idFilial, Long idProduto, LocalDate data, BigDecimal custoMedio, String motivo) {
		// A null or empty list is replaced by a new one, so each product keeps one list that grows
		// with every anomaly.
		List<CustoMedioProdutoIncorreto> listaIncorretos = mapProdutosIncorretos.get(idProduto);
		if (Util.listNullOrEmpty(listaIncorretos)) {
			listaIncorretos = new ArrayList<>();
			mapProdutosIncorretos.put(idProduto, listaIncorretos);
		}
		
		listaIncorretos.add(new CustoMedioProdutoIncorreto(idFilial, idProduto, data, custoMedio, motivo));
	}

	 
	/**
	 * Lazy creation without synchronization; every caller after the first gets the same instance
	 * and shares its state.
	 */
	public static CalcularCustoMedioDiario getInstance() {
		if (instance == null)
			instance = new CalcularCustoMedioDiario();
		return instance;
	}
	
	/**
	 * When the cost and price license is present one extra statement runs first; then each listed
	 * statement runs with the same prefix, in list order.
	 */
	public static void otimizacaoInicial() {
		if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
			SqlNativo sql = new SqlNativo(ResultadoSicoob.IiIIiiiiiiIiiI(""));
			sql.executaUpdate();
			sql.close();
		}
		for (String sqlString : Arrays.asList(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				"",
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ResultadoSicoob.IiIIiiiiiiIiiI(""))) {
			SqlNativo sql = new SqlNativo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + sqlString);
			sql.executaUpdate();
			sql.close();
		}
	}

	/**
	 * Runs four statements in order, each with the same prefix, and closes each one before the
	 * next.
	 */
	public static void otimizacaoMensal() {
		for (String sqlString : Arrays.asList(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), "")) {
			SqlNativo sql = new SqlNativo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + sqlString);
			sql.executaUpdate();
			sql.close();
		}
	}
}
