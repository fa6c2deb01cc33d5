/*
 * Builds a list of AnaliseGestaoCustoPreco rows for price and cost analysis. It selects products
 * by product, group or family, and can keep only the product and branch pairs that a date-bounded
 * query returns. It then runs the cost cache for the surviving products and maps each future-price
 * row that passes the data filter to one result row. The extra values for each row come from
 * lookup maps built before the mapping, one query per map. These maps are keyed either by product
 * id or by a string made from the branch and product ids. The steps must run in order: the product
 * map is narrowed before the cost cache runs, and the lookup queries cover only the branches and
 * products left after filtering.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.CustoProdutoCache;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoFuturo;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroDadosAnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroDataAnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CustoProdutoCacheRN;

import com.google.common.collect.Lists;
import com.lowagie.text.Font;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Has no fields of its own, so each call builds its maps locally and calls do not share state
 * through this class.
 */
public class AnaliseGestaoCustoPrecoRN extends AbstractRegraNegocioSimplificada {


  public List<AnaliseGestaoCustoPreco> buscarAnaliseProdutoFamilia(Sessao sessao, Long idProduto, Long idFamilia) throws UnicoMensagemUsuarioException {
    return this.buscarAnalise(sessao, TipoFiltroDadosAnaliseGestaoCustoPreco.TODOS, TipoFiltroDataAnaliseGestaoCustoPreco.PRECO_ALTERADO, null, null, idProduto, null, idFamilia, FilialRN.getInstance().buscarListaIdFiliais());
  }

  /**
   * Returns one row per future-price entry that survives the filters; an empty product selection
   * gives an empty list. The period filter is used only when at least one date is given, and both
   * bounds are inclusive.
   */
  public List<AnaliseGestaoCustoPreco> buscarAnalise(Sessao sessao, TipoFiltroDadosAnaliseGestaoCustoPreco tipoFiltroDados, TipoFiltroDataAnaliseGestaoCustoPreco tipoFiltroData, LocalDateTime dataInicio, LocalDateTime dataFim, Long idProduto, Long idGrupoProduto, Long idFamilia, List<Long> idsFiliais) throws UnicoMensagemUsuarioException {
    // Data final sem horario informado passa a cobrir o dia inteiro
    if (dataFim != null) {
      // Only the hour and minute are checked. A value of 00:00 becomes 23:59:59.999999999 of the
      // same day, while 14:30 keeps its hour and minute and becomes 14:30:59.999999999.
      if (dataFim.getHour() == 0 && dataFim.getMinute() == 0) {
        dataFim = dataFim.withHour(23).withMinute(59);
      }
      // Fills the seconds and nanoseconds so that the inclusive less-or-equal bound takes in the
      // whole last minute.
      dataFim = dataFim.withSecond(59).withNano(999999999);
    }
    // A null or empty branch list means all branches, so the period query and the cost cache never
    // receive an empty IN list from here.
    if (Util.listNullOrEmpty(idsFiliais)) {
      idsFiliais = FilialRN.getInstance().buscarListaIdFiliais();
    }

    // Collectors.toMap throws IllegalStateException if the product query returns the same id
    // twice, so that query must return one row per product.
    Map<Long, MapResultSet> mapaProdutos = this.buscarListaIdProdutos(idProduto, idGrupoProduto, idFamilia).stream().collect(Collectors.toMap(produto -> (Long) produto.get(LogManager.IiIIiiiiiiIiiI("")), Function.identity()));
    // Stays null when both dates are null; filtrarRegistros treats null as meaning no period
    // filter.
    Map<Long, Set<Long>> mapaIdsAlterados = dataInicio != null || dataFim != null ? this.buscarAlteracaoCustoPreco(tipoFiltroData, dataInicio, dataFim, idsFiliais, mapaProdutos) : null;
    if (mapaIdsAlterados != null) {
      // Removing keys through the key-set view also removes those entries from mapaProdutos.
      // Products with no row in the period are dropped before the cost cache runs, and an empty
      // period result leaves the map empty.
      mapaProdutos.keySet().retainAll(mapaIdsAlterados.keySet());
    }

    // Must run after the narrowing above, because the cache reads the product ids currently held
    // in mapaProdutos.
    CustoProdutoCacheRN custoProdutoCache = this.getCustoProdutoCache(idsFiliais, mapaProdutos);

    // Keyed by cost id so each future price can find its cost row. A repeated cost id in the cache
    // list would make toMap throw.
    Map<Long, CustoProdutoCache> mapaCustos = custoProdutoCache.getListaCustos().stream().collect(Collectors.toMap(CustoProdutoCache::getIdCusto, Function.identity()));
    // Future prices are computed from the cache's branch-to-cost-id map and then filtered by data
    // type and by the branch sets from the period query.
    List<PrecoProdutoFuturo> precosFuturos = PrecoProdutoRN.getInstance().buscarMargemFutura(sessao, custoProdutoCache.getMapFilialIdsCustos()).stream().filter(precoFuturo -> this.filtrarRegistros(tipoFiltroDados, precoFuturo, mapaIdsAlterados)).collect(Collectors.toList());
    // Distinct branch and product ids of the surviving prices only. This keeps the three lookup
    // queries limited to rows that will actually be shown.
    HashSet<Long> idsFiliaisFiltrados = precosFuturos.stream().map(PrecoProdutoFuturo::getIdFilial).collect(Collectors.toCollection(HashSet::new));
    HashSet<Long> idsProdutos = precosFuturos.stream().map(PrecoProdutoFuturo::getIdProduto).collect(Collectors.toCollection(HashSet::new));
    HashMap<String, BigDecimal> cacheSaldo = this.gerarCacheSaldoEstoque(idsFiliaisFiltrados, idsProdutos);
    HashMap<String, LocalDate> cacheUltimaCompra = this.gerarCacheUltimaCompra(idsFiliaisFiltrados, idsProdutos);
    Map<String, BigDecimal> mapaUltimoPreco = this.buscarListaUltimoPreco(precosFuturos);

    // Each product and branch pair with no entry in the last-price, balance or last-purchase maps
    // gets null for that value, because HashMap.get returns null for a missing key.
    return precosFuturos.stream().map((PrecoProdutoFuturo precoFuturo) -> {
      MapResultSet dadosProduto = mapaProdutos.get(precoFuturo.getPrecoProduto().getIdProduto());
      int casasDecimaisPreco = precoFuturo.getPrecoProduto().getCasasDecimaisPreco();
      CustoProdutoCache cache = mapaCustos.get(precoFuturo.getIdCusto());
      // Two price values are rounded HALF_EVEN to the product's price decimals. With 2 decimals,
      // 1.235 becomes 1.24 and 1.225 becomes 1.22.
      return new AnaliseGestaoCustoPreco(precoFuturo.getPrecoProduto().getCodigoProduto(), precoFuturo.getPrecoProduto().getNomeProduto(), precoFuturo.getPrecoProduto().getEan(), (String) dadosProduto.get(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), precoFuturo.getCodigoFilial(), cache.getCusto(), precoFuturo.getPreco(), precoFuturo.getPrecoProduto().getPontoEquilibrioMargem().setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN), precoFuturo.getPercentualMargemMarkupMarkdown(), precoFuturo.getCustoMercadoriaVendida().setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN), (String) dadosProduto.get(LogManager.IiIIiiiiiiIiiI("")), precoFuturo.getPercentualMargemMarkupMarkdownMinimo(), precoFuturo.getPercentualMargemMarkupMarkdownMaximo(), mapaUltimoPreco.get(this.getChaveUltimoPreco(precoFuturo.getIdFilial(), precoFuturo.getIdProduto())), precoFuturo.getPrecoProduto().getAvisoCalculoPreco(), (String) dadosProduto.get(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), (String) dadosProduto.get(LogManager.IiIIiiiiiiIiiI("")), (String) dadosProduto.get(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), (String) dadosProduto.get(LogManager.IiIIiiiiiiIiiI("")), cache.getOrigem(), cache.getCustoAquisicao(), cache.getNumeroNotaFiscal(), cache.getFornecedorNotaFiscal(), precoFuturo.getPrecoProduto().getCustoAnterior(), this.getSaldoProduto(cacheSaldo, precoFuturo.getIdFilial(), precoFuturo.getIdProduto()), this.getDataUltimaCompra(cacheUltimaCompra, precoFuturo.getIdFilial(), precoFuturo.getIdProduto()), (LocalDate) dadosProduto.get(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), precoFuturo.getIdFilial(), precoFuturo.getIdProduto(), precoFuturo.getIdCusto());
    }).collect(Collectors.toList());
  }

  /**
   * Builds a cost cache for the given branches and limits it to the product ids currently in the
   * map.
   */
  private CustoProdutoCacheRN getCustoProdutoCache(List<Long> idsFiliais, Map<Long, MapResultSet> mapaProdutos) {
    CustoProdutoCacheRN custoProdutoCache = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.ANALISE_PRECOS, idsFiliais.toArray(new Long[0]), null, null, true);
    // A copy of the key set is passed, so later changes to mapaProdutos do not reach the cache's
    // filter list.
    custoProdutoCache.setIdsProdutosFiltro(new ArrayList<>(mapaProdutos.keySet()));
    // The filter is set before processar is called, and buscarAnalise reads getListaCustos and
    // getMapFilialIdsCustos only after this returns.
    custoProdutoCache.processar();
    return custoProdutoCache;
  }

  private boolean filtrarRegistros(TipoFiltroDadosAnaliseGestaoCustoPreco tipoFiltroDados, PrecoProdutoFuturo precoFuturo, Map<Long, Set<Long>> mapaIdsAlterados) {
    // Descarta filiais sem alteracao no periodo
    if (mapaIdsAlterados != null && !mapaIdsAlterados.get(precoFuturo.getIdProduto()).contains(precoFuturo.getIdFilial())) {
      // A product id that is absent from mapaIdsAlterados makes get return null here, so every
      // price reaching this line must belong to a product that the period query returned.
      return false;
    }
    if (TipoFiltroDadosAnaliseGestaoCustoPreco.ABAIXO_CUSTO.equals(tipoFiltroDados)) {
      // Keeps the row only when cost is strictly greater than price. For example, cost 10.00 and
      // price 9.50 is kept, but equal values are dropped.
      return precoFuturo.getPrecoProduto().getCusto().compareTo(precoFuturo.getPreco()) > 0;
    }
    if (TipoFiltroDadosAnaliseGestaoCustoPreco.ACIMA_MARGEM_MAXIMA.equals(tipoFiltroDados)) {
      // Strictly above the maximum; a margin equal to the maximum is not kept.
      return precoFuturo.getPercentualMargemMarkupMarkdown().compareTo(precoFuturo.getPercentualMargemMarkupMarkdownMaximo()) > 0;
    } else {
      boolean resultado = true;
      if (TipoFiltroDadosAnaliseGestaoCustoPreco.ABAIXO_MARGEM_MINIMA.equals(tipoFiltroDados)) {
        // Strictly below the minimum; a margin equal to the minimum is not kept.
        resultado = precoFuturo.getPercentualMargemMarkupMarkdown().compareTo(precoFuturo.getPercentualMargemMarkupMarkdownMinimo()) < 0;
      }
      return resultado;
    }
  }

  /**
   * Returns an empty map without querying when the list is null or empty. Otherwise it runs one
   * query filtered by the distinct product and branch ids.
   */
  @SneakyThrows
  private Map<String, BigDecimal> buscarListaUltimoPreco(List<PrecoProdutoFuturo> precosFuturos) {
    Map<String, BigDecimal> mapa = new HashMap<>();
    if (!Util.listNullOrEmpty(precosFuturos)) {
      HashSet<Long> idsProdutos = new HashSet<>();
      HashSet<Long> idsFiliais = new HashSet<>();
      // Two separate sets make the query cover every combination of the collected ids. For
      // example, the pairs (A,X) and (B,Y) also match rows for (A,Y).
      precosFuturos.forEach(futuro -> {
        idsProdutos.add(futuro.getIdProduto());
        idsFiliais.add(futuro.getIdFilial());
      });
      USelect select = new USelect(LogManager.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
      try (Sql sql = new Sql(select)) {
        sql.executaQuery();
        while (sql.next()) {
          // When two rows produce the same key, the later row overwrites the earlier one.
          mapa.put(this.getChaveUltimoPreco(sql.getLong(LogManager.IiIIiiiiiiIiiI("")), sql.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))), sql.getBigDecimal(LogManager.IiIIiiiiiiIiiI("")));
        }
      }
    }
    return mapa;
  }

  private String getChaveUltimoPreco(Long idFilial, Long idProduto) {
    // Joins the two ids as decimal text with no separator. For example, branch 3 and product 45
    // give the key "345".
    return idFilial + "" + idProduto;
  }

  /**
   * Each returned MapResultSet holds a Long, six Strings and a date read from one row. The caller
   * uses the Long as the product id that keys mapaProdutos.
   */
  private List<MapResultSet> buscarListaIdProdutos(Long idProduto, Long idGrupoProduto, Long idFamilia) {
    USelect select = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL("", LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), LogManager.IiIIiiiiiiIiiI("")), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), LogManager.IiIIiiiiiiIiiI("")), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), LogManager.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    // This condition is always applied; the optional filters below are added on top of it.
    select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

    // A null or zero id means no product filter.
    if (!Util.longNullOuZero(idProduto)) {
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
    if (!Util.longNullOuZero(idGrupoProduto)) {
      // If no group is found for the id, no group filter is added and the query is not narrowed by
      // group.
      HierarquiaGrupoProduto grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupoProduto);
      if (grupoProduto != null) {
        select.add(new Referencia("", LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        // A prefix match on the group code, so a code such as "01" also matches rows whose code
        // starts with "01", such as "0102".
        select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, grupoProduto.getCodigo()));
      }
    }
    if (!Util.longNullOuZero(idFamilia)) {
      select.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
    }

    // Sql is built outside try-with-resources here, and the rows are mapped through the callback
    // rather than a manual next() loop.
    return new Sql(select).executaQuery((sql) -> {
      MapResultSet item;
      (item = new MapResultSet()).put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getLong(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getString(LogManager.IiIIiiiiiiIiiI("")));
      item.put(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sql.getDate(LogManager.IiIIiiiiiiIiiI("")));
      return item;
    });
  }

  @SneakyThrows
  private Map<Long, Set<Long>> buscarAlteracaoCustoPreco(TipoFiltroDataAnaliseGestaoCustoPreco tipoFiltroData, LocalDateTime dataInicio, LocalDateTime dataFim, List<Long> idsFiliais, Map<Long, MapResultSet> mapaProdutos) {
    Map<Long, Set<Long>> resultado = new HashMap<>();
    // Consulta os produtos em lotes
    for (List<Long> lote : Lists.partition(new ArrayList<>(mapaProdutos.keySet()), 50000)) {
      USelect select;
      // The query shape depends on the date-filter type; only the PRECO_ALTERADO shape adds the
      // joins and the SIM condition.
      if (TipoFiltroDataAnaliseGestaoCustoPreco.PRECO_ALTERADO.equals(tipoFiltroData)) {
        select = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      } else {
        select = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LogManager.IiIIiiiiiiIiiI("")));
      }
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, lote.toArray(new Long[0])));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
      if (dataInicio != null) {
        // Lower bound is inclusive, and only the bounds that were given are added.
        select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
      }
      if (dataFim != null) {
        select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
      }
      try (Sql sql = new Sql(select)) {
        sql.executaQuery();
        while (sql.next()) {
          // computeIfAbsent creates the branch set the first time a product appears, so results
          // from all lots merge into the same map.
          Set<Long> ids = resultado.computeIfAbsent(sql.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), (idProduto) -> new HashSet<>());
          ids.add(sql.getLong(LogManager.IiIIiiiiiiIiiI("")));
        }
      }
    }

    return resultado;
  }

  private BigDecimal getSaldoProduto(HashMap<String, BigDecimal> saldos, Long idFilial, Long idProduto) {
    // Returns null when the pair was not loaded.
    return saldos.get(this.getChaveCacheProdutoFilial(idFilial, idProduto));
  }

  @SneakyThrows
  private HashMap<String, BigDecimal> gerarCacheSaldoEstoque(HashSet<Long> idsFiliais, HashSet<Long> idsProdutos) {
    HashMap<String, BigDecimal> resultado = new HashMap<>();
    // With no branches or no products the method returns an empty map without querying, which
    // avoids empty IN lists.
    if (!Util.collectionNullOrEmpty(idsFiliais) && !Util.collectionNullOrEmpty(idsProdutos)) {
      USelect select = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL("", ""));
      select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
      // A fixed equality to zero is part of every balance query.
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

      try (Sql sql = new Sql(select)) {
        sql.executaQuery();
        while (sql.next()) {
          // The decimal is read with a second argument taken from an integer column of the same
          // row. It is stored under the same branch and product key used by getSaldoProduto.
          resultado.put(this.getChaveCacheProdutoFilial(sql.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), sql.getLong(LogManager.IiIIiiiiiiIiiI(""))), sql.getBigDecimal("", sql.getInt(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))));
        }
      }
    }
    return resultado;
  }

  private LocalDate getDataUltimaCompra(HashMap<String, LocalDate> datas, Long idFilial, Long idProduto) {
    // Returns null when no row matched the pair.
    return datas.get(this.getChaveCacheProdutoFilial(idFilial, idProduto));
  }

  @SneakyThrows
  private HashMap<String, LocalDate> gerarCacheUltimaCompra(HashSet<Long> idsFiliais, HashSet<Long> idsProdutos) {

    HashMap<String, LocalDate> resultado = new HashMap<>();
    // Same empty-input guard as the balance cache: no query runs and an empty map is returned.
    if (!Util.collectionNullOrEmpty(idsFiliais) && !Util.collectionNullOrEmpty(idsProdutos)) {
      USelect select = new USelect(LogManager.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      // MAX together with the two grouping columns below yields one row per grouped pair, holding
      // the largest date.
      select.add(new ColunaSQL(Funcao.MAX, LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, LogManager.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
      select.add(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      // Only ENTRADA invoice types are counted.
      select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
      select.add(new Agrupamento(LogManager.IiIIiiiiiiIiiI("")));
      select.add(new Agrupamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

      try (Sql sql = new Sql(select)) {
        sql.executaQuery();
        while (sql.next()) {
          resultado.put(this.getChaveCacheProdutoFilial(sql.getLong(LogManager.IiIIiiiiiiIiiI("")), sql.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))), sql.getDate(LogManager.IiIIiiiiiiIiiI("")));
        }
      }
    }
    return resultado;
  }

  private String getChaveCacheProdutoFilial(Long idFilial, Long idProduto) {
    // Builds keys in the same branch-then-product text format as getChaveUltimoPreco, so both
    // kinds of lookup key are formed the same way.
    return idFilial + "" + idProduto;
  }

  @Override
  protected void imprimeTotalizador(UViewer obj, List<HashMap<String, Object>> dados, List<? extends AbstractPojoSimplificado> lista) {
    String totalizador = PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
    // The non-empty check also protects the division by lista.size() further down.
    if (lista.size() > 0) {
      if (dados.stream().anyMatch(campo -> campo.get(LogManager.IiIIiiiiiiIiiI("")).equals(totalizador))) {
        int maiorSaida = -1;
        int indexTotalizador = -1;
        int indexMaiorSaida = -1;
        // The scan stops at the first marker entry, so the largest-value index is always before
        // the marker's index. If the marker is at index 0, no label is written.
        for (int i = 0; i < dados.size(); i++) {
          HashMap<String, Object> item;
          if ((item = dados.get(i)).get(LogManager.IiIIiiiiiiIiiI("")).equals(totalizador)) {
            indexTotalizador = i;
            break;
          }
          // A strict greater-than means ties keep the first entry. For example, values 40, 80, 80
          // give index 1.
          if ((int) item.get(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) > maiorSaida) {
            indexMaiorSaida = i;
            maiorSaida = (int) item.get(LogManager.IiIIiiiiiiIiiI(""));
          }

        }
        // The bold font is set before inicioRodape, so every footer cell uses it.
        obj.setFonte(new Font(obj.getFonte().getBaseFont(), obj.getFonte().getSize(), Font.BOLD));
        int y = 0;
        obj.inicioRodape();
        // As colunas do rodape comecam em 1
        for (int i = y; i < dados.size(); i++) {
          if (i == indexMaiorSaida) {
            obj.escreveRodape(i + 1, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
          } else if (i == indexTotalizador) {
            // Averages the margin of every row, keeping 10 decimals in the division and then
            // rounding to 2. For example, margins 10, 20 and 25 give 55/3 = 18.3333333333, which
            // becomes 18.33. Every element of lista must be an AnaliseGestaoCustoPreco, or the
            // cast throws.
            obj.escreveRodape(i + 1, lista.stream().map(produto -> ((AnaliseGestaoCustoPreco) produto).getMargemMarkupMarkdown()).reduce(BigDecimal.ZERO, BigDecimal::add).divide(new BigDecimal(lista.size()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
          } else {
            // Every other column gets an empty cell so the footer row spans all columns.
            obj.escreveRodape(i + 1, "");
          }
        }
        // Closes the footer started by inicioRodape; the two calls must stay paired.
        obj.fimRodape();

      }
    }
  }
}
