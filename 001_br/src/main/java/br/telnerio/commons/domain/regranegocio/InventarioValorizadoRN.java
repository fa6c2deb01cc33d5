/*
 * Builds valued stock-inventory listings: for each product, optionally split by variation and
 * stock location, it works out a quantity at a cut-off date and a unit cost. buscaListaDados
 * drives the flow. It first loads cost maps through getMapCustoProduto and the product catalogue
 * through buscaProdutos. processarFechamentoEstoque then seeds quantities from each branch's
 * latest stock closing, and a grouped movement query adds entries and subtracts exits made after
 * those closings. ordenarECarregarLista finally drops non-positive rows and sorts. How costs are
 * chosen depends on whether the GESTAO_CUSTO_PRECO feature is active, and the FECHAMENTO_ESTOQUE
 * feature decides whether closings are used at all.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoValorizado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoque;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.microterminal.ConexaoTerminal;

import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

public class InventarioValorizadoRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Single shared instance, created by getInstance on its first call and returned on every later
	 * call.
	 */
	private static InventarioValorizadoRN instance;

	public static InventarioValorizadoRN getInstance() {
		if (instance == null) {
			instance = new InventarioValorizadoRN();
		}

		return instance;
	}

	/**
	 * Agrupa os dados do inventario valorizado por produto, somando as quantidades.
	 */
	public ArrayList<InventarioValorizado> buscaListaDadosAgrupadoPorProduto(FiltroInventarioValorizado filtro)
			throws UnicoMensagemUsuarioException {

		// Keyed by product id; the first row seen for a product becomes the aggregate row for that
		// product.
		HashMap<Long, InventarioValorizado> mapInventarioValorizado = new HashMap<>();

		// buscaListaDados has already removed zero or negative rows when retornarNegativos is
		// false, so in that case only positive quantities are summed here.
		for (InventarioValorizado iv : buscaListaDados(filtro)) {
			InventarioValorizado ivMap = mapInventarioValorizado.get(iv.getProdutoValorizado().getId());
			if (ivMap == null) {
				mapInventarioValorizado.put(iv.getProdutoValorizado().getId(), iv);

				// The first row of a product is reused as the aggregate, so its location,
				// possession and entity are cleared because the merged row can span several
				// locations and owners; the object from buscaListaDados is changed in place.
				iv.setIdLocalEstoque(null);
				iv.setPosse(null);
				iv.setEntidade(null);
			} else {
				// Only the quantity is summed; the costs stay those of the first row. Example:
				// rows of 5 and 3 for product 10 become one row of 8 that keeps the first row's
				// costs.
				ivMap.setQuantidade(ivMap.getQuantidade().add(iv.getQuantidade()));
			}

		}

		ArrayList<InventarioValorizado> listaDados = new ArrayList<>(mapInventarioValorizado.values());

		// The flag is inverted: when retornarNegativos is false, rows with a zero or negative
		// total are removed before sorting.
		ordenarECarregarLista(listaDados, filtro.getTipoModelo(), filtro.isRetornarNegativos() ? false : true);

		return listaDados;
	}

	/**
	 * Esta rotina trata as listagens de inventario valorizado, podendo ser filtrado por filial ou consolidado das
	 * filiais tendo as opções de fechamento, por localidades e posse.
	 * 
	 * @param filtro com os dados do fechamento e filiais a serem consultadas
	 * @return lista de objetos do inventario valorizado
	 * @throws UnicoMensagemUsuarioException
	 */
	public ArrayList<InventarioValorizado> buscaListaDados(FiltroInventarioValorizado filtro)
			throws UnicoMensagemUsuarioException {

		// Stays null when the cost-and-price management feature is active or the filter already
		// carries its own start date. With a null date, every later "before the daily average
		// start" check is false.
		LocalDate dataCustoMedioInicio = null;

		if (!isGestaoCustoPreco() && filtro.getDataInicioCusto() == null) {
			dataCustoMedioInicio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filtro.getFilialSessao());
		}
		// custo gerencial
		HashMap<Long, BigDecimal> mapCustoAtual = getMapCustoProduto(filtro.getIdsProdutos(),
				filtro.getDataHoraEstoque(), filtro.getFiliais(), filtro.getTipoCusto(), dataCustoMedioInicio,
				filtro.getIdListaProdutos());

		// custo medio na data
		HashMap<Long, BigDecimal> mapCustoNaData = null;

		// custo aquisicao na data
		HashMap<Long, BigDecimal> mapCustoAquisicaoNaData = null;

		// The at-date maps are built only in this mode and stay null otherwise; they are read only
		// under the same condition further down.
		if (!isGestaoCustoPreco() && filtro.isFechamentoEstoque()) {
			// Before the first daily average date there is no daily average yet, so the general
			// cost map is reused instead of running another query.
			if (dataCustoMedioInicio != null
					&& filtro.getDataHoraEstoque().toLocalDate().compareTo(dataCustoMedioInicio) < 0) {
				mapCustoNaData = mapCustoAtual;
			} else {
				mapCustoNaData = getMapCustoProduto(filtro.getIdsProdutos(), filtro.getDataHoraEstoque(),
						filtro.getFiliais(), TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt(), dataCustoMedioInicio,
						filtro.getIdListaProdutos());
			}
			// The acquisition-cost-at-date map is always queried in this mode, whatever the stock
			// date is.
			mapCustoAquisicaoNaData = getMapCustoProduto(filtro.getIdsProdutos(), filtro.getDataHoraEstoque(),
					filtro.getFiliais(), TipoCalculoCusto.CUSTO_AQUISICAO_DATA.getIdInt(), dataCustoMedioInicio,
					filtro.getIdListaProdutos());
		}

		// map de produtos para combinar as listagens
		HashMap<Long, ProdutoValorizado> mapProduto = new HashMap<>();
		// Fills mapProduto. Movement and closing rows whose product is not in this map are skipped
		// later, so the product filters here limit the whole listing.
		buscaProdutos(filtro.getFilialSessao(), mapProduto, filtro.getTipoModelo(), filtro.getIdsProdutos(),
				filtro.getFiliais(), filtro.isEnviarInativos(), filtro.isListarTotaisPorTributacao(),
				filtro.getTiposProduto(), filtro.getIdFornecedor(), filtro.getIdFamilia(), filtro.getIdGrupoProduto(),
				filtro.getIdListaProdutos());

		// Caches the entity found for each third-party stock location. It is shared with
		// processarFechamentoEstoque so each location is looked up at most once per call.
		HashMap<Long, Entidade> mapEntidadesPorLocal = new HashMap<>();

		// Holds one inventory row per key string made of the product id, an optional variation
		// suffix and an optional location suffix. Closing quantities and movement quantities merge
		// into one row only when both loops build the same string.
		HashMap<String, InventarioValorizado> mapItensNF = new HashMap<>();
		// Filled only with branches that have a closing up to the stock date; the movement query
		// below reads it to limit each branch's movements.
		Map<Filial, FechamentoEstoque> fechamentoEstoqueMap = new HashMap<>();

		// Must run before the movement query is built, because the per-branch date conditions
		// further down depend on the closings this call finds.
		processarFechamentoEstoque(filtro, mapProduto, mapEntidadesPorLocal, mapItensNF, fechamentoEstoqueMap);

		// movimentacoes de estoque a partir do fechamento
		USelect select = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));

		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(new Coalesce(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		// somar as quantidades
		select.add(new ColunaSQL(Funcao.SUM, ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Funcao.SUM, ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		// Without variation detail, the condition keeps only rows whose column equals 0.
		if (!filtro.isBuscarVariacoes()) {
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}

		// filtro local de estoque
		if (!Util.listNullOrEmpty(filtro.getIdsLocalEstoque())) {
			select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					filtro.getIdsLocalEstoque()
							.toArray(new Long[] {})));
		}

		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId()
				.intValue()));

		// Faixa de data

		select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				filtro.getOperadorDataHoraFinalMovimentacao(), filtro.getDataHoraEstoque()));

		// The lower date bound is optional; without it, movements are limited only by the upper
		// bound and by the closing conditions.
		if (filtro.getDataHoraInicioMovimentacaoEstoque() != null) {
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""),
					filtro.getOperadorDataHoraInicioMovimentacao(), filtro.getDataHoraInicioMovimentacaoEstoque()));
		}

		// Filtro por produto

		if (!Util.listNullOrEmpty(filtro.getIdsProdutos())) {
			select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					filtro.getIdsProdutos()
							.toArray(new Long[] {})));
		}

		// Filtro por lista de produtos
		if (!Util.longNullOuZero(filtro.getIdListaProdutos())) {
			// The product list is expanded into its product ids, which turn into an IN condition.
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					ListaProdutoItemRN.getInstance()
							.buscarIdProdutosPorIdListaProduto(filtro.getIdListaProdutos())
							.toArray(new Long[] {})));
		}

		// Builds (branch = A AND date > closing of A) OR (branch = B) ... with one group per
		// branch. Example: branch 1 closed on a given date and branch 2 has no closing, so branch
		// 1 counts only later movements while branch 2 counts all of them.
		if (FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE) && fechamentoEstoqueMap.size() > 0) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			for (int i = 0; i < filtro.getFiliais()
					.size(); i++) {
				Filial filial = filtro.getFiliais()
						.get(i);
				// OR is placed only between branch groups, never before the first one.
				if (i > 0) {
					select.add(new Condicao(OperadorLogico.OU));
				}
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						filial.getId()));

				FechamentoEstoque fechamentoEstoque = fechamentoEstoqueMap.get(filial);
				if (fechamentoEstoque != null) {
					select.add(new Referencia(""));
					select.add(new Condicao(OperadorLogico.E));
					// Strictly after the closing date, so movements already reflected in the
					// closing quantities are not counted a second time.
					select.add(new Condicao("", Operador.MAIOR_QUE, fechamentoEstoque.getDataFechamento()));
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));

			}
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			// Without closings, or with the feature inactive, all movements of the chosen branches
			// up to the stock date are counted.
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					filtro.getFiliais()
							.toArray(new Filial[] {})));

		}

		select.add(new Ordem(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Agrupamento(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		// Reads the result in pages of 20000 rows.
		SqlPaginado sql = new SqlPaginado(select, 20000);
		sql.executaQuery();

		while (sql.next()) {
			Long idProduto = sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI(""));

			int variacao = sql.getInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));

			Long idLocalEstoque = sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI(""));

			TipoLocalEstoque tipoLocalEstoque = EnumUtils.getPorId(TipoLocalEstoque.class,
					sql.getInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			// A row counts as held by third parties only when its location id is non-null and
			// non-zero and its type is TERCEIROS.
			boolean posse = !Util.longNullOuZero(idLocalEstoque) && TipoLocalEstoque.TERCEIROS.equals(tipoLocalEstoque);

			ProdutoValorizado produto = mapProduto.get(idProduto);
			// Products removed by buscaProdutos (for example inactive ones or other types) are
			// ignored here.
			if (produto == null) {
				continue;
			}

			String idMap = idProduto.toString();

			// Example key: product 15 with variation 2 becomes "15", then the separator, then "2";
			// when a location suffix applies, the location id is appended after it.
			if (filtro.isBuscarVariacoes()) {
				idMap += ConexaoTerminal.IiIIiiiiiiIiiI("") + variacao;
			}
			// detalhamento por local de estoque ou posse de terceiros
			if (posse || filtro.isFechamentoEstoque()) {
				idMap += RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + idLocalEstoque;
			}
			// May return a row already seeded from a closing, in which case the movement
			// quantities are added to the closing quantity.
			InventarioValorizado inventario = mapItensNF.get(idMap);

			if (inventario == null) {
				inventario = new InventarioValorizado();

				inventario.setProdutoValorizado(produto);

				inventario.setVariacao(variacao);

				inventario.setIdLocalEstoque(idLocalEstoque);

				// Third-party rows carry the owning entity, loaded once per location through the
				// cache, and a possession code read from the query. All other rows are marked as
				// the informant's own property in its possession.
				if (posse) {
					Entidade entidade = mapEntidadesPorLocal.get(idLocalEstoque);
					if (entidade == null) {
						entidade = EntidadeCommonRN.getInstance()
								.buscarEntidadePorLocalEstoque(idLocalEstoque);
						mapEntidadesPorLocal.put(idLocalEstoque, entidade);
					}

					inventario.setEntidade(entidade);

					inventario.setPosse(EnumUtils.getPorId(PosseItem.class,
							sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));
				} else {
					inventario.setPosse(PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER);
				}

				mapItensNF.put(idMap, inventario);

			}

			BigDecimal entradas = sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));

			BigDecimal saidas = sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""));

			// custo produto
			BigDecimal precoCusto = produto.getCustoMedioInicial();

			// custo back up
			BigDecimal custoAtual = mapCustoAtual.get(idProduto);

			// Fills the detailed cost columns. The current values come from the product, and the
			// at-date values come from the maps built above. Any value that is null or zero falls
			// back to the product's initial average cost.
			if (!isGestaoCustoPreco() && filtro.isFechamentoEstoque()) {
				inventario.setCustoAtual(produto.getPrecoCustoProduto());
				inventario.setCustoMedioAtual(produto.getCustoMedioProduto());
				inventario.setCustoMedioNaData(mapCustoNaData.get(idProduto));
				// Before the daily average start date, the initial average cost replaces whatever
				// the at-date map returned.
				if (dataCustoMedioInicio != null
						&& filtro.getDataHoraEstoque().toLocalDate().compareTo(dataCustoMedioInicio) < 0) {
					// sem custo medio diario na data, usa o custo medio inicial do produto
					inventario.setCustoMedioNaData(produto.getCustoMedioInicial());
				}
				// custoNaData receives the value from the cost map of the filter's own cost type,
				// not from a date-specific average.
				inventario.setCustoNaData(custoAtual);
				inventario.setCustoAquisicaoAtual(produto.getCustoAquisicaoProduto());
				inventario.setCustoAquisicaoNaData(mapCustoAquisicaoNaData.get(idProduto));
				if (Util.bigDecimalNullOrZero(inventario.getCustoAtual())) {
					inventario.setCustoAtual(precoCusto);
				}
				if (Util.bigDecimalNullOrZero(inventario.getCustoMedioAtual())) {
					inventario.setCustoMedioAtual(precoCusto);
				}
				if (Util.bigDecimalNullOrZero(inventario.getCustoMedioNaData())) {
					inventario.setCustoMedioNaData(precoCusto);
				}
				if (Util.bigDecimalNullOrZero(inventario.getCustoNaData())) {
					inventario.setCustoNaData(precoCusto);
				}
			}

			BigDecimal precoGerencial;
			// Chooses the management price by cost type. CUSTO_MEDIO_DATA uses the map value, or
			// the initial average before the daily start. ULTIMA_COMPRA_ATUAL uses the product's
			// cost price, and CUSTO_MEDIO_ATUAL uses its current average. Every other type uses
			// the map value, except CUSTO_AQUISICAO_ATUAL, which takes the product's acquisition
			// cost.
			if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt()) {
				if (dataCustoMedioInicio != null
						&& filtro.getDataHoraEstoque().toLocalDate().compareTo(dataCustoMedioInicio) < 0) {
					// sem custo medio diario na data, usa o custo medio inicial do produto
					precoGerencial = produto.getCustoMedioInicial();
					custoAtual = precoGerencial;
				} else {
					precoGerencial = custoAtual;
				}
			} else if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getIdInt()) {
				precoGerencial = produto.getPrecoCustoProduto();
				custoAtual = precoGerencial;
			} else if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_MEDIO_ATUAL.getIdInt()) {
				precoGerencial = produto.getCustoMedioProduto();
				custoAtual = precoGerencial;
			} else {
				if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL.getIdInt()) {
					custoAtual = produto.getCustoAquisicaoProduto();
				}
				precoGerencial = custoAtual;
			}

			// The unit cost is overwritten only by a positive price, or always in cost-and-price
			// management mode. This runs for every row that shares a key, so the last row
			// processed sets the cost.
			if (precoGerencial.compareTo(BigDecimal.ZERO) > 0 || isGestaoCustoPreco()) {
				inventario.setCustoUnitario(custoAtual);
			}

			// A zero unit cost falls back to the initial average cost; in management mode that
			// value is itself zero.
			if (inventario.getCustoUnitario().compareTo(BigDecimal.ZERO) == 0) {
				inventario.setCustoUnitario(precoCusto);
			}

			// Quantity grows by entries and shrinks by exits. Example: closing 10, entries 5 and
			// exits 3 give 12.
			inventario.setQuantidade(inventario.getQuantidade()
					.add(entradas));

			inventario.setQuantidade(inventario.getQuantidade()
					.subtract(saidas));

		}
		// Closes the paginated query before the result list is built.
		sql.close();

		ArrayList<InventarioValorizado> listaDados = new ArrayList<>(mapItensNF.values());
		// Rows with a zero or negative quantity are removed unless retornarNegativos is set; the
		// rest are sorted by model.
		ordenarECarregarLista(listaDados, filtro.getTipoModelo(), filtro.isRetornarNegativos() ? false : true);

		return listaDados;
	}

	/**
	 * Seeds mapItensNF with the quantities and cost snapshots from each branch's latest closing
	 * and records those closings in fechamentoEstoqueMap. It does nothing unless the
	 * FECHAMENTO_ESTOQUE feature is active.
	 */
	private void processarFechamentoEstoque(FiltroInventarioValorizado filtro,
			HashMap<Long, ProdutoValorizado> mapProduto, HashMap<Long, Entidade> mapEntidadesPorLocal,
			HashMap<String, InventarioValorizado> mapItensNF, Map<Filial, FechamentoEstoque> fechamentoEstoqueMap)
			throws UnicoMensagemUsuarioException {

		// Parte que vai tratar o inventario do estoque para o fechamento
		if (FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
			for (Filial filial : filtro.getFiliais()) {
				// Takes the most recent closing on or before the stock date; branches without one
				// are simply left out of the map.
				FechamentoEstoque fechamentoEstoque = FechamentoEstoqueRN.getInstance()
						.buscaUltimoFechamento(filial.getId(), filtro.getDataHoraEstoque()
								.toLocalDate());
				if (fechamentoEstoque != null) {
					fechamentoEstoqueMap.put(filial, fechamentoEstoque);
				}
			}

			for (Map.Entry<Filial, FechamentoEstoque> entry : fechamentoEstoqueMap.entrySet()) {
				FechamentoEstoque fechamentoEstoque = entry.getValue();
				// Loads the closing's products, with the variation, product-type and product-id
				// filters passed through, so they match what the movement query will count.
				List<FechamentoEstoqueProduto> fechamentoEstoqueProdutoLista = FechamentoEstoqueProdutoRN.getInstance()
						.buscaProdutosPorFechamento(fechamentoEstoque.getId(), filtro.isBuscarVariacoes(), false,
								filtro.getTiposProduto(), filtro.getIdsProdutos(), null);

				if (!Util.listNullOrEmpty(fechamentoEstoqueProdutoLista)) {
					HashMap<Long, BigDecimal> mapCustosPorProdutoFilial = null;
					if (isGestaoCustoPreco()) {
						// In management mode, costs come from the cost tables for this single
						// branch and the requested cost type, with no daily start date and no
						// product list.
						mapCustosPorProdutoFilial = InventarioValorizadoRN.getInstance()
								.getMapCustoProduto(fechamentoEstoqueProdutoLista.stream()
										.map(FechamentoEstoqueProduto::getIdProduto)
										.collect(Collectors.toList()), filtro.getDataHoraEstoque(),
										Collections.singletonList(entry.getKey()), filtro.getTipoCusto(), null, null);

					}

					for (FechamentoEstoqueProduto ip : fechamentoEstoqueProdutoLista) {
						boolean posse = !Util.longNullOuZero(ip.getIdLocalEstoque())
								&& TipoLocalEstoque.TERCEIROS.equals(ip.getTipoLocalEstoque());
						ProdutoValorizado produto = mapProduto.get(ip.getIdProduto());

						if (produto == null) {
							continue;
						}

						// The key is built the same way as in the movement loop so that the later
						// movements land on the same rows.
						String idMap = ip.getIdProduto()
								.toString();

						if (filtro.isBuscarVariacoes()) {
							idMap += RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + ip.getVariacao();
						}
						// detalhamento por local de estoque ou posse de terceiros
						if (posse || filtro.isFechamentoEstoque()) {
							idMap += ConexaoTerminal.IiIIiiiiiiIiiI("") + ip.getIdLocalEstoque();
						}
						InventarioValorizado inventario = mapItensNF.get(idMap);

						if (inventario == null) {
							inventario = new InventarioValorizado();

							inventario.setProdutoValorizado(produto);

							inventario.setVariacao(ip.getVariacao());

							inventario.setIdLocalEstoque(ip.getIdLocalEstoque());

							if (posse) {
								Entidade entidade = mapEntidadesPorLocal.get(ip.getIdLocalEstoque());
								if (entidade == null) {
									entidade = EntidadeCommonRN.getInstance()
											.buscarEntidadePorLocalEstoque(ip.getIdLocalEstoque());
									mapEntidadesPorLocal.put(ip.getIdLocalEstoque(), entidade);
								}

								inventario.setEntidade(entidade);

								inventario.setPosse(ip.getPosseItem());
							} else {
								inventario.setPosse(PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER);
							}

							mapItensNF.put(idMap, inventario);

						}
						// Copies the six cost snapshots stored with the closing. When several
						// branches produce the same key, quantities add up but these costs come
						// from whichever closing is processed last, and HashMap iteration order is
						// not defined.
						inventario.setCustoAtual(ip.getCustoAtual());
						inventario.setCustoMedioAtual(ip.getCustoMedioAtual());
						inventario.setCustoMedioNaData(ip.getCustoMedioNaData());
						inventario.setCustoNaData(ip.getCustoNaData());
						inventario.setCustoAquisicaoAtual(ip.getCustoAquisicaoAtual());
						inventario.setCustoAquisicaoNaData(ip.getCustoAquisicaoNaData());

						// Outside management mode the unit cost is chosen from the closing
						// snapshot, using the same cost-type mapping as the movement loop plus an
						// explicit branch for CUSTO_AQUISICAO_ATUAL.
						if (!isGestaoCustoPreco()) {

							// custo produto
							BigDecimal precoCusto = produto.getCustoMedioInicial();

							// custo back up
							BigDecimal custoAtual = ip.getCustoNaData();

							BigDecimal precoGerencial;
							if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt()) {
								precoGerencial = ip.getCustoMedioNaData();
								custoAtual = precoGerencial;
							} else if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getIdInt()) {
								precoGerencial = ip.getCustoAtual();
								custoAtual = precoGerencial;
							} else if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_MEDIO_ATUAL.getIdInt()) {
								precoGerencial = ip.getCustoMedioAtual();
								custoAtual = precoGerencial;
							} else if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL.getIdInt()) {
								precoGerencial = ip.getCustoAquisicaoAtual();
								custoAtual = precoGerencial;
							} else {
								// For CUSTO_AQUISICAO_DATA the acquisition-at-date snapshot
								// replaces the default at-date cost; any other unmatched type
								// keeps custoNaData.
								if (filtro.getTipoCusto() == TipoCalculoCusto.CUSTO_AQUISICAO_DATA.getIdInt()) {
									custoAtual = ip.getCustoAquisicaoNaData();
								}
								precoGerencial = custoAtual;
							}

							// A null or zero price leaves the unit cost as it was; a zero unit
							// cost then falls back to the initial average cost.
							if (!Util.bigDecimalNullOrZero(precoGerencial)) {
								inventario.setCustoUnitario(custoAtual);
							}

							if (inventario.getCustoUnitario()
									.compareTo(BigDecimal.ZERO) == 0) {
								inventario.setCustoUnitario(precoCusto);
							}
						} else if (mapCustosPorProdutoFilial != null) {
							// In management mode the unit cost is looked up by product id and can
							// be null when the cost query returned no row for that product.
							inventario.setCustoUnitario(mapCustosPorProdutoFilial.get(produto.getId()));
						}

						// The closing quantity is added, so several closing lines with the same
						// key accumulate.
						inventario.setQuantidade(inventario.getQuantidade()
								.add(ip.getQuantidade()));
					}
				}
			}
		}
	}

	/**
	 * Runs one paginated query over the product catalogue and builds a ProdutoValorizado for each
	 * matching product, keyed by id in mapProduto. It also attaches costs, classification and, on
	 * request, tax data. The first branch in filiais supplies the cost subqueries, the licence
	 * checks and the tax branch.
	 */
	public void buscaProdutos(Filial filialSessao, HashMap<Long, ProdutoValorizado> mapProduto, int tipoModelo,
			List<Long> idsProdutos, List<Filial> filiais, boolean enviarInativos, boolean listarTotaisPorTributacao,
			List<TipoProduto> tipoProduto, Long idFornecedor, Long idFamilia, Long idGrupoProduto,
			Long idListaProduto) throws UnicoMensagemUsuarioException {

		USelect select = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));

		List<String> tiposProdutoStringList = new ArrayList<>();
		if (!Util.listNullOrEmpty(tipoProduto)) {
			tipoProduto.forEach(tp -> tiposProdutoStringList.add(tp.getId()));
		}

		// At least one product type is required; the exception is raised even when explicit
		// product ids are given.
		if (tiposProdutoStringList.isEmpty()) {
			throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""),
					RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		}

		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ""));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
				RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		// The current cost, acquisition cost and average cost subqueries are all computed for the
		// first branch only, even when several branches are listed.
		ProdutoRN.getInstance()
				.addSubQueryCusto(select, filiais.get(0)
						.getId(), ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
						ConexaoTerminal.IiIIiiiiiiIiiI(""));

		ProdutoRN.getInstance()
				.addSubQueryCustoAquisicao(select, filiais.get(0)
						.getId(), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
						RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));

		ProdutoRN.getInstance()
				.addSubQueryCustoMedio(select, filiais.get(0)
						.getId(), ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
						ConexaoTerminal.IiIIiiiiiiIiiI(""));

		// conta contabil configurada para o produto
		boolean contaContabilAtiva = FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL);
		// Adds a correlated subquery for the configured accounting account, limited to the session
		// branch's company; its column is read only when this feature is active.
		if (contaContabilAtiva) {
			USelect subSelect = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
					ConexaoTerminal.IiIIiiiiiiIiiI(""));
			subSelect.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
			subSelect.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					filialSessao.getIdEmpresa()));
			subSelect.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
					Operador.IGUAL_REFERENCIA_EXTERNA, ConexaoTerminal.IiIIiiiiiiIiiI("")));

			select.add(new ColunaSQL(subSelect));
		}

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		// Inactive products are excluded unless enviarInativos is set.
		if (!enviarInativos) {
			select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
					EnumSimNao.SIM.getId()
							.intValue()));
		}
		// idProdutos
		if (!Util.listNullOrEmpty(idsProdutos)) {
			// Explicit product ids take precedence: when they are given, the product-type list is
			// not applied.
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idsProdutos.toArray(new Long[] {})));
		} else {
			select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					tiposProdutoStringList.toArray(new String[] {})));
		}

		// idFornecedor
		if (!Util.longNullOuZero(idFornecedor)) {
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		}

		// filtro grupo\subgrupo produto
		if (!Util.longNullOuZero(idGrupoProduto)) {
			// A group with descendants is filtered by the whole hierarchy list; a group with at
			// most one entry is matched directly by its id.
			List<HierarquiaGrupoProduto> hierarquiaGrupoProdutos = HierarquiaGrupoProdutoRN.getInstance()
					.buscarHierarquiasFilhas(idGrupoProduto);
			if (hierarquiaGrupoProdutos.size() > 1) {
				select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
						hierarquiaGrupoProdutos.toArray(new HierarquiaGrupoProduto[] {})));
			} else {
				select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
			}
		}

		// filtro familia
		if (!Util.longNullOuZero(idFamilia)) {
			select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
		}

		// filtro por lista de produto
		if (!Util.longNullOuZero(idListaProduto)) {
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					ListaProdutoItemRN.getInstance()
							.buscarIdProdutosPorIdListaProduto(idListaProduto)
							.toArray(new Long[] {})));
		}

		// Restricts the query to catalogue records of type PRODUTO and adds a condition that a
		// column equals 0.
		select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		select.add(new Ordem(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

		// Reads the result in pages of 50000 rows.
		SqlPaginado sql = new SqlPaginado(select, 50000);
		sql.executaQuery();

		// Any of the three licence checks switches tax resolution to the consumer electronic
		// invoice model.
		boolean nfce = LicencaManager.getInstance()
				.isUninfce() || LicencaManager.getInstance()
						.isUniNfcePlus(filiais.get(0)
								.getCnpj())
				|| LicencaManager.getInstance()
						.isUniSatPlus(filiais.get(0)
								.getCnpj());

		// One helper instance serves every product in the loop.
		TributacaoHelper th = new TributacaoHelper();

		while (sql.next()) {
			Long idProduto = sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI(""));

			ProdutoValorizado produto = new ProdutoValorizado();

			produto.setIdNcm(sql.getLong(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setIdUnidadeMedia(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setIdHierarquia(sql.getLong(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setUnidade(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setCodigo(sql.getString(""));

			produto.setNomeProduto(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setAliquota(sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			// In management mode the initial average cost is zero, so every fallback to it in the
			// callers yields zero.
			produto.setCustoMedioInicial(isGestaoCustoPreco() ? BigDecimal.ZERO
					: sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setPrecoCustoProduto(sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			produto.setCustoMedioProduto(sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
			produto.setCustoAquisicaoProduto(sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setCasasDecimaisPrecoCusto(sql.getInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setOrigem(EnumUtils.getPorId(OrigemProduto.class, sql.getInt("")));

			produto.setNcm(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setCest(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setCasasDecimaisUnidadeMedida(sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setDescricaoUnidadeMedida(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setIat(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setIppt(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setEan(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setReferencia(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setNomeHierarquia(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			produto.setNomeFamilia(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setCodigoFornecedor(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			// When the first name column is non-empty the second column is used; otherwise the
			// first column's value is kept.
			produto.setNomeFornecedor(
					!Util.stringNullOrEmpty(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")))
							? sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))
							: sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

			produto.setTipoProduto(EnumUtils.getPorId(TipoProduto.class,
					sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));

			produto.setId(idProduto);

			if (contaContabilAtiva) {
				produto.setIdPlanoContasCondigurado(sql.getLong(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
			}

			produto.setCodigoConta(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));

			// Model 2 shows the code and the name joined by a separator and sorts by the name
			// alone; descricaoOrdenacao is assigned here only for this model.
			if (tipoModelo == 2) {
				produto.setDescricao(produto.getCodigo() + RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")
						+ produto.getNomeProduto());

				produto.setDescricaoOrdenacao(produto.getNomeProduto());
			} else {
				produto.setDescricao(produto.getNomeProduto());
			}

			// Builds a minimal Produto carrying only the tax fields so TributacaoHelper can
			// resolve the taxation for the first branch.
			if (listarTotaisPorTributacao) {
				Produto prod = new Produto();
				prod.setId(idProduto);
				prod.setTipo(EnumUtils.getPorId(TipoRegistroProduto.class,
						sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));
				prod.setTributacao(sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
				prod.setTributacaoEspecial(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
				prod.setAliquotaIcmsInterna(sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));

				prod.setTributacaoEspecialNfceSat(EnumUtils.getPorId(CstICMS.class,
						sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));
				prod.setAliquotaReducaoIcmsNfceSat(
						sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
				prod.setTributacaoSN(EnumUtils.getPorId(CstSNICMS.class,
						sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));

				ModeloNotaFiscal modelo = null;

				if (nfce) {
					modelo = ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
				}

				// The model is NFC-e when the nfce flag is set and null otherwise.
				Tributacao trib = th.getTributacao(filiais.get(0), prod, modelo, "");

				produto.setCstPisCofins(EnumUtils.getPorId(CstPisCofins.class,
						sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""))));
				if (nfce) {
					produto.setCsosnIcmsNFCe(trib.getCstSN());
					produto.setCstIcmsNFCe(trib.getCst());
				} else {
					// Only the first character of the ICMS taxation string is mapped to the
					// TributacaoProduto enum.
					produto.setTributacaoPaf(EnumUtils.getPorId(TributacaoProduto.class, trib.getTributacaoIcms()
							.substring(0, 1)));
				}
				produto.setTributacaoBlocoX(EnumUtils.getPorId(TributacaoProduto.class, trib.getTributacaoIcms()
						.substring(0, 1)));

				produto.setAliquotaIcms(trib.getAliquota());

				produto.setCstIcmsNFSaida(EnumUtils.getPorId(CstICMS.class,
						sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))));
				produto.setCstIcmsNFEntrada(EnumUtils.getPorId(CstICMS.class,
						sql.getString(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""))));
				produto.setAliquotaNF(sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));
				produto.setPercentualReducaoIcmsNF(
						sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
				produto.setPercentualReducaoIcmsNfceSat(sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			}

			// A repeated product id would overwrite the earlier entry.
			mapProduto.put(idProduto, produto);
		}
		sql.close();
	}

	/**
	 * Runs the cost query once per branch and returns product costs keyed by branch id. It returns
	 * an empty map when no branches are given.
	 */
	public HashMap<Long, HashMap<Long, BigDecimal>> getMapCustoProdutoPorFilial(Long idProduto,
			LocalDateTime dataHoraEstoque, List<Filial> filiais, int tipoCalculo, LocalDate dataInicioCustoMedio,
			Long idListaProdutos) throws UnicoMensagemUsuarioException {
		HashMap<Long, HashMap<Long, BigDecimal>> mapCustoFilial = new HashMap<>();
		if (!Util.listNullOrEmpty(filiais)) {
			for (Filial filial : filiais) {
				mapCustoFilial.put(filial.getId(),
						getMapCustoProduto(idProduto, dataHoraEstoque, Collections.singletonList(filial), tipoCalculo,
								dataInicioCustoMedio, idListaProdutos));
			}
		}
		return mapCustoFilial;
	}

	public HashMap<Long, BigDecimal> getMapCustoProduto(Long idProduto, LocalDateTime dataHora,
			List<Filial> filiais, int tipoCalculo, LocalDate dataInicioCustoMedio, Long idListaProdutos)
			throws UnicoMensagemUsuarioException {
		// A null id becomes a null list, which means no product restriction.
		return getMapCustoProduto(idProduto == null ? null : Collections.singletonList(idProduto), dataHora,
				filiais, tipoCalculo, dataInicioCustoMedio, idListaProdutos);
	}

	/**
	 * Returns a cost per product id for the given date and cost type, taken from the cost tables
	 * in management mode or from the latest valued stock entry otherwise. Products with no
	 * matching row are missing from the map.
	 */
	public HashMap<Long, BigDecimal> getMapCustoProduto(List<Long> idsProdutos, LocalDateTime dataHora,
			List<Filial> filiais, int tipoCalculo, LocalDate dataInicioCustoMedio, Long idListaProdutos)
			throws UnicoMensagemUsuarioException {
		final HashMap<Long, BigDecimal> mapCustoPorProduto = new HashMap<>();
		if (isGestaoCustoPreco()) {
			// Management-mode costs are kept per branch, so asking for more than one branch is
			// rejected with a user message.
			if (filiais.size() > 1) {
				throw new UnicoMensagemUsuarioException(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
						ConexaoTerminal.IiIIiiiiiiIiiI(""));
			}

			final USelect select = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));

			// Converts the numeric cost type through its string id; "current" types then use the
			// present moment instead of the requested date.
			final TipoCalculoCusto tipoCustoConvertido = EnumUtils.getPorId(TipoCalculoCusto.class, tipoCalculo + "");

			LocalDateTime dataHoraCorrigida = tipoCustoConvertido.isAtual() ? DataHoraFactory.getDataHora() : dataHora;

			// The cost type's family chooses the subquery: average cost, acquisition cost, or
			// otherwise the plain cost, always for the single branch.
			if (TipoCusto.CUSTO_MEDIO.equals(tipoCustoConvertido.getTipoCusto())) {
				select.add(CustoProdutoRN.getInstance()
						.getSubQueryCustoMedioPorProdutoFilialDataHora(ConexaoTerminal.IiIIiiiiiiIiiI(""),
								RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "", filiais.get(0)
										.getId(),
								dataHoraCorrigida));
			} else if (TipoCusto.CUSTO_AQUISICAO.equals(tipoCustoConvertido.getTipoCusto())) {
				select.add(CustoProdutoRN.getInstance()
						.getSubQueryCustoAquisicaoPorProdutoFilialDataHora(ConexaoTerminal.IiIIiiiiiiIiiI(""),
								RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "", filiais.get(0)
										.getId(),
								dataHoraCorrigida));
			} else {
				select.add(CustoProdutoRN.getInstance()
						.getSubQueryCustoPorProdutoFilialDataHora(ConexaoTerminal.IiIIiiiiiiIiiI(""),
								RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "", filiais.get(0)
										.getId(),
								dataHoraCorrigida));
			}

			select.add(new ColunaSQL(""));

			if (!Util.listNullOrEmpty(idsProdutos)) {
				select.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos.toArray(new Long[] {})));
			}

			if (!Util.longNullOuZero(idListaProdutos)) {
				select.add(new Condicao("", Operador.CONTIDO_EM,
						ListaProdutoItemRN.getInstance()
								.buscarIdProdutosPorIdListaProduto(idListaProdutos)
								.toArray(new Long[] {})));
			}

			select.add(new Ordem(""));

			final Sql sql = new Sql(select);
			sql.executaQuery();

			while (sql.next()) {
				Long idProdutoMap = sql.getLong("");
				BigDecimal customMapPorProduto = sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""));

				mapCustoPorProduto.put(idProdutoMap, customMapPorProduto);
			}

			sql.close();

			return mapCustoPorProduto;
		}

		final LocalDate dataHoraReferenciaCusto = dataHora.toLocalDate();

		final USelect select = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI(""));

		// Daily average cost is used only when the start date is unknown or the reference date is
		// on or after it. Earlier dates fall through to the plain cost subquery.
		if (tipoCalculo == TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt()
				&& (dataInicioCustoMedio == null || dataHoraReferenciaCusto.compareTo(dataInicioCustoMedio) >= 0)) {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoMedioPorProdutoFilialDataHora(select,
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		} else if (tipoCalculo == TipoCalculoCusto.CUSTO_AQUISICAO_DATA.getIdInt()) {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoAquisicaoPorProdutoFilialDataHora(select, ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		} else {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoPorProdutoFilialDataHora(select,
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		}

		select.add(new Referencia("", ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		// Correlates the inner query with the outer product and limits it to the given branches
		// and to valued entries up to the reference date.
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				filiais.toArray(new Filial[] {})));
		MovimentoEstoqueRN.getInstance()
				.addCondicoesEntradaValorizadaAteData(select, dataHoraReferenciaCusto);
		// Two descending orders plus LIMIT 1 keep only the most recent matching entry per product.
		select.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		// The outer query lists products and attaches the correlated cost; in this path
		// idListaProdutos is not applied.
		final USelect select1 = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
		select1.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		select1.add(new ColunaSQL(""));
		select1.add(new ColunaSQL(select));
		if (!Util.listNullOrEmpty(idsProdutos)) {
			select1.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos.toArray(new Long[] {})));
		}
		select1.add(new Ordem(""));

		final Sql sql = new Sql(select1);
		sql.executaQuery();

		while (sql.next()) {
			Long idProduto = sql.getLong("");
			mapCustoPorProduto.put(idProduto, sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return mapCustoPorProduto;
	}

	/**
	 * Returns one product's cost from its latest valued entry up to the date, for a whole company
	 * rather than a branch list. It returns zero when no row is found.
	 */
	public BigDecimal getCustoProdutoNaData(Long idProduto, Long idEmpresa, LocalDateTime dataHoraEstoque,
			int tipoCalculo, LocalDate dataInicioCustoMedio) throws UnicoMensagemUsuarioException {
		BigDecimal custoNaData = BigDecimal.ZERO;
		final LocalDate dataHoraReferenciaCusto = dataHoraEstoque.toLocalDate();

		final USelect select = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI(""));

		// Here tipoCalculo is compared with TipoCusto ids, unlike getMapCustoProduto, which uses
		// TipoCalculoCusto ids.
		if (tipoCalculo == TipoCusto.CUSTO_MEDIO.getId()
				.intValue() && (dataInicioCustoMedio == null || dataHoraReferenciaCusto.compareTo(dataInicioCustoMedio) >= 0)) {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoMedioPorProdutoFilialDataHora(select,
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		} else if (tipoCalculo == TipoCusto.CUSTO_AQUISICAO.getId()
				.intValue()) {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoAquisicaoPorProdutoFilialDataHora(select, ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		} else {
			ProdutoCommonRN.getInstance()
					.addSubQueryCustoPorProdutoFilialDataHora(select,
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
							RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		}

		select.add(new Referencia("", ConexaoTerminal.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		select.add(new Condicao(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		MovimentoEstoqueRN.getInstance()
				.addCondicoesEntradaValorizadaAteData(select, dataHoraReferenciaCusto);
		select.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		final USelect select1 = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
		select1.add(new Referencia(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
		select1.add(new ColunaSQL(""));
		select1.add(new ColunaSQL(select));
		select1.add(new Condicao("", Operador.IGUAL, idProduto));
		select1.add(new Ordem(""));

		// The try-with-resources block closes the query. Any Throwable, including errors, is
		// turned into a user message that ends with the original text.
		try (final Sql sql = new Sql(select1)) {
			sql.executaQuery();

			while (sql.next()) {
				custoNaData = sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""));
			}

		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
					ConexaoTerminal.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		return custoNaData;
	}

	/**
	 * Reads the feature flag on every call, so a change takes effect right away without caching.
	 */
	private boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	/**
	 * Defaults to removing rows with zero or negative quantities.
	 */
	public void ordenarECarregarLista(List<InventarioValorizado> listaInventario, int tipoModelo) {
		ordenarECarregarLista(listaInventario, tipoModelo, true);

	}

	public void ordenarECarregarLista(List<InventarioValorizado> listaInventario, int tipoModelo,
			boolean excluirQuantidadeZeradas) {

		if (listaInventario.size() > 0) {

			// Rows are collected first and removed afterwards, because removing during the
			// for-each would throw ConcurrentModificationException.
			if (excluirQuantidadeZeradas) {
				// excluir as quantidades zeradas ou negativas
				List<InventarioValorizado> removerItem = new ArrayList<InventarioValorizado>();
				for (InventarioValorizado iv : listaInventario) {
					if (iv.getQuantidade()
							.compareTo(BigDecimal.ZERO) <= 0) {
						removerItem.add(iv);
					}
				}
				if (removerItem.size() > 0) {
					listaInventario.removeAll(removerItem);
				}
			}

			// Sorts by the ordering description and then by variation for the listing and
			// group/subgroup models. For any other model the comparator returns 0, and because
			// List.sort is stable the current order is kept.
			listaInventario.sort(new Comparator<InventarioValorizado>() {
				@Override
				public int compare(InventarioValorizado o1, InventarioValorizado o2) {

					int descricaoOrdenacao = o1.getProdutoValorizado()
							.getDescricaoOrdenacao()
							.compareTo(o2.getProdutoValorizado()
									.getDescricaoOrdenacao());
					// Ascending variation: variations 1 and 3 give -2, which puts variation 1
					// first.
					int variacao = o1.getVariacao() - o2.getVariacao();

					switch (tipoModelo) {
						case FecharEstoqueParametros.TIPO_LISTAO:
							if (descricaoOrdenacao == 0) {
								return variacao;
							}
							return descricaoOrdenacao;
						case FecharEstoqueParametros.TIPO_GRUPO_SUBGRUPO:
							if (descricaoOrdenacao == 0) {
								return variacao;
							}
							return descricaoOrdenacao;
						default:
							return 0;
					}
				}
			});

		}
	}

}
