/*
 * Reads, looks up and deletes monthly distribution dashboard rows through the inherited
 * AbstractDAO helpers and the USelect/Sql query builder. Most queries are built by adding columns,
 * references, conditions, logical operators and parentheses to a USelect in sequence, then run
 * through Sql and read row by row. top runs two queries: the first picks up to topLimit origin ids
 * ranked by a summed column, and the second fetches the detail rows for those ids (or for
 * idsFiltrar). getSelectDefault supplies the select that buscarListaPorFilial maps into objects,
 * and getSomatorioPorDescricao returns three grouped sums per description.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoMensalDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.SomaSeries;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import evlarix.microterminal.ConexaoTerminal;

/**
 * Typed on DistribuicaoMensalDashBoard so that the inherited buscarPor, excluirLista and
 * transformarListaMapResultParaListObjeto produce and consume that type; getTabela supplies the
 * table that every select here starts from.
 */
public class DistribuicaoMensalDashBoardCommonDAO
    extends AbstractDAO<DistribuicaoMensalDashBoard> {

  /**
   * Runs a single COUNT select over the table and reports whether it found anything.
   */
  public boolean existeRegistros() {

    // Stays false when the query returns no row at all.
    boolean existe = false;

    final Sql leitura = new Sql(
        new USelect(ConexaoTerminal.IiIIiiiiiiIiiI("")).add(new ColunaSQL(Funcao.COUNT, "", CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")))
    );

    leitura.executaQuery();
    if (leitura.next()) {
      // The COUNT query yields one row, so any count above zero, for example 1 or 250, turns the
      // result true.
      existe = leitura.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")) > 0;
    }

    leitura.close();
    return existe;
  }

  /**
   * Deletes every row matched by one equality condition on codigo, delegating to the inherited
   * excluirLista with a one-element condition array.
   */
  public void deleteFromCodigo(final Sessao sessao, final String codigo) {
    excluirLista(sessao, new Condicao[] { new Condicao("", Operador.IGUAL, codigo) });
  }

  /**
   * Collects the conditions in a list and hands them to the inherited buscarPor, so codigo and
   * dataMes always filter and the other arguments add conditions only when set.
   */
  public DistribuicaoMensalDashBoard buscarPorFilialCodigoDataMes(final Long idFilial, final Long idOrigem, final String codigo, final LocalDate dataMes, final String status) {

    List<Condicao> condicaos = new ArrayList<>();

    condicaos.add(new Condicao("", Operador.IGUAL, codigo));
    condicaos.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataMes));

    // An idOrigem that Util.longNullOuZero does not flag becomes an equality filter. Otherwise the
    // lookup switches to an IS NULL test, so a null or zero origin finds the rows stored without
    // one.
    if (!Util.longNullOuZero(idOrigem)) {
      condicaos.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
    } else {
      condicaos.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
    }

    // The filial filter is added only for a set id, so a null or zero idFilial leaves the search
    // open across filiais.
    if (!Util.longNullOuZero(idFilial)) {
      condicaos.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }

    // status is optional: a null or empty string adds no condition.
    if (!Util.stringNullOrEmpty(status)) {
      condicaos.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, status));
    }

    return buscarPor(condicaos.toArray(new Condicao[0]));
  }

  public List<DistribuicaoMensalDashBoard> buscarListaPorFilial(final List<Long> idsOrigensFiltrar, final String codigo, final LocalDate dataInicial, final String campoFiltrar
      , final String tabelaVenda, final String joinAliasVenda, final List<Long> idsFiltrar, final LocalDate dataFinalCalenario) {

    // The select from getSelectDefault is run and turned into maps by transformarSqlParaListaMap,
    // then into objects by transformarListaMapResultParaListObjeto.
    List<DistribuicaoMensalDashBoard> lista = transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(
        getSelectDefault(idsOrigensFiltrar, codigo, dataInicial, campoFiltrar, tabelaVenda, joinAliasVenda, idsFiltrar, dataFinalCalenario)));

    return lista;
  }

  /**
   * Monta o topTen das origens que tiveram melhor resultado
   */
  public TopTenDashBoard top(
      List<Long> idsOrigensFiltrar, final String codigo
      , final String campoAgrupar, final LocalDate dataMesInicial, final LocalDate dataMesFinal
      , final String campoFiltrar, final String tabelaVenda, final String joinAliasVenda, final List<Long> idsFiltrar, final int topLimit, final boolean mostrarSomentoPositivos, final boolean desconsiderarOrigens) {
    // topLimit only sizes the initial capacity here; the second query can still add more rows than
    // that to lista.
    List<DistribuicaoMensalDashBoard> lista = new ArrayList<>(topLimit);
    List<String> descricaoOrigens = new ArrayList<>(topLimit);
    List<Long> idsOrigensTopTen = new ArrayList<>();

    USelect select = new USelect(getTabela());

    // campoAgrupar is summed in the first query and used for ranking; the second query reads it as
    // a column and also as a bean property name.
    ColunaSQL agrupamento = new ColunaSQL(Funcao.SUM, campoAgrupar, "");
    select.add(agrupamento);
    select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));
    select.add(new Condicao("", Operador.IGUAL, codigo));
    select.add(new Referencia(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    // dataMesInicial is always added as a lower bound, while the upper bound applies only when
    // dataMesFinal is given.
    select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataMesInicial));
    if (dataMesFinal != null) {
      select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataMesFinal));
    }

    select.add(new Referencia(tabelaVenda, "", campoFiltrar));
    // The CASE yields joinAliasVenda as a constant whenever the tested column is null, so rows
    // without a match in tabelaVenda still get a label.
    select.add(new ColunaSQL(new Escolha(
                                 new Caso(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                                          new Constante(joinAliasVenda)),
                                 "")
        , CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));

    // Builds "AND (x IN ids OR y IS NULL OR z = 0) AND" in token order. With idsOrigensFiltrar [3,
    // 7], rows for 3 and 7 pass along with the null and zero cases. The trailing E joins the IS
    // NOT NULL test that follows.
    if (!Util.listNullOrEmpty(idsOrigensFiltrar)) {
      select.add(new Referencia(""));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao("", Operador.CONTIDO_EM, idsOrigensFiltrar.toArray(new Long[0])));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao("", Operador.IS_NULL));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao("", Operador.IGUAL, 0));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.E));
    }

    // Added after the optional group, so the group's closing E needs this condition to finish the
    // expression.
    select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

    // The two groupings make SUM total campoAgrupar for each origin and its label rather than over
    // the whole table.
    select.add(new Agrupamento(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new Agrupamento(""));

    select.add(new Ordem("", true));

    // The limit caps how many origins are ranked, for example 10 for a top ten.
    select.setLimit(topLimit);

    Sql query = new Sql(select);
    query.executaQuery();
    while (query.next()) {
      Long idOrigemTopTen = query.getLong(ConexaoTerminal.IiIIiiiiiiIiiI(""));
      // A null origin id is recorded as 0L, so the list that is later passed to the IN filter
      // holds no nulls.
      if (idOrigemTopTen == null) {
        idOrigemTopTen = 0l;
      }
      idsOrigensTopTen.add(idOrigemTopTen);

      descricaoOrigens.add(query.getString(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    }
    query.close();

    // The second query runs when the first found origins, or always when desconsiderarOrigens is
    // set, even with no ranked origins.
    if (!Util.listNullOrEmpty(idsOrigensTopTen) || desconsiderarOrigens) {

      USelect buscarValoresOrigens = new USelect(getTabela());

      buscarValoresOrigens.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
      buscarValoresOrigens.add(new ColunaSQL(campoAgrupar));
      buscarValoresOrigens.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
      buscarValoresOrigens.add(new Referencia(""));
      buscarValoresOrigens.add(new Referencia(tabelaVenda, "", campoFiltrar));
      buscarValoresOrigens.add(new ColunaSQL(new Escolha(
                                                 new Caso(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                                                          new Constante(joinAliasVenda)),
                                                 "")
          , CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));

      // Same parenthesized OR group as in the first query, except that E is not placed before it,
      // since this group comes right after the reference.
      if (!Util.listNullOrEmpty(idsOrigensFiltrar)) {
        buscarValoresOrigens.add(new Referencia(""));
        buscarValoresOrigens.add(new Condicao(Separador.ABRE_PARENTESIS));
        buscarValoresOrigens.add(new Condicao("", Operador.CONTIDO_EM, idsOrigensFiltrar.toArray(new Long[0])));
        buscarValoresOrigens.add(new Condicao(OperadorLogico.OU));
        buscarValoresOrigens.add(new Condicao("", Operador.IS_NULL));
        buscarValoresOrigens.add(new Condicao(OperadorLogico.OU));
        buscarValoresOrigens.add(new Condicao("", Operador.IGUAL, 0));
        buscarValoresOrigens.add(new Condicao(Separador.FECHA_PARENTESIS));
        buscarValoresOrigens.add(new Condicao(OperadorLogico.E));
      }

      // codigo and the date range repeat the first query's filters, so the detail rows cover the
      // same period that was ranked.
      buscarValoresOrigens.add(new Condicao("", Operador.IGUAL, codigo));

      buscarValoresOrigens.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataMesInicial));
      if (dataMesFinal != null) {
        buscarValoresOrigens.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataMesFinal));
      }

      // idsFiltrar takes priority over the ranked ids. Without it, rows are limited to the ranked
      // origins unless desconsiderarOrigens is set, in which case no origin restriction applies.
      if (!Util.listNullOrEmpty(idsFiltrar)) {

        buscarValoresOrigens.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltrar.toArray(new Long[0])));
      } else {
        if (!desconsiderarOrigens) {
          buscarValoresOrigens
              .add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrigensTopTen.toArray(new Long[0])));
        }
      }
      // With mostrarSomentoPositivos, rows whose campoAgrupar value is zero or negative are
      // dropped from the detail list, though the ranking query still counted them.
      if (mostrarSomentoPositivos) {
        buscarValoresOrigens.add(new Condicao(campoAgrupar, Operador.MAIOR_QUE, 0));
      }

      buscarValoresOrigens.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));

      // Set when at least one returned row belongs to an origin outside the ranked list, which
      // happens with idsFiltrar or desconsiderarOrigens.
      boolean origemSemSaldo = false;
      Sql buscarValoresOrigensQuery;
      buscarValoresOrigensQuery = new Sql(buscarValoresOrigens);
      buscarValoresOrigensQuery.executaQuery();

      while (buscarValoresOrigensQuery.next()) {
        DistribuicaoMensalDashBoard distribuicaoMensal = new DistribuicaoMensalDashBoard();

        distribuicaoMensal.setIdOrigem(buscarValoresOrigensQuery.getLong(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
        distribuicaoMensal.setDatames(buscarValoresOrigensQuery.getDate(ConexaoTerminal.IiIIiiiiiiIiiI("")));
        // BeanUtil.set writes the value into the property named by campoAgrupar, so campoAgrupar
        // must be both a selected column and a property of DistribuicaoMensalDashBoard.
        BeanUtil.set(distribuicaoMensal, campoAgrupar, buscarValoresOrigensQuery.getBigDecimal(campoAgrupar));
        distribuicaoMensal.setDescricaoorigem(buscarValoresOrigensQuery.getString(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));

        // A row whose origin was not ranked has its description replaced with the fixed literal,
        // which puts every such row under one shared label.
        if (!idsOrigensTopTen.contains(distribuicaoMensal.getIdOrigem())) {
          distribuicaoMensal.setDescricaoorigem("");
          origemSemSaldo = true;
        }

        lista.add(distribuicaoMensal);
      }

      buscarValoresOrigensQuery.close();
      // The literal label is added to descricaoOrigens once, however many unranked rows there
      // were, so it lines up with the shared description set above.
      if (origemSemSaldo) {
        descricaoOrigens.add("");
      }

    }

    TopTenDashBoard topTen = new TopTenDashBoard();
    topTen.setOrigens(descricaoOrigens);
    topTen.setDistribuicaoMensais(lista);
    return topTen;
  }

  /**
   * Retorna a Busca padrão
   */
  public USelect getSelectDefault(List<Long> idsOrigensFiltrar, final String codigo, final LocalDate dataInicial, final String campoFiltrar, final String tabelaVenda, final String joinAliasVenda, final List<Long> idsFiltrar,
                                  final LocalDate dataFinal
  ) {
    // Selects eight fixed columns, then adds the tabelaVenda reference and its CASE label only
    // when both campoFiltrar and tabelaVenda are non-empty.
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));

    if (!Util.stringNullOrEmpty(campoFiltrar) && !Util.stringNullOrEmpty(tabelaVenda)) {

      select.add(new Referencia(tabelaVenda, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), campoFiltrar));

      // The CASE returns joinAliasVenda when the tested column is null and otherwise the column
      // given as its second argument, under the alias given last.
      select.add(new ColunaSQL(new Escolha(
                                   new Caso(
                                       new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL)
                                       , new Constante(joinAliasVenda))
                                   , CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""))
                               , ConexaoTerminal.IiIIiiiiiiIiiI(""))
      );
    }

    // The OR group leads the conditions and ends with E, so it joins the codigo equality that
    // follows.
    if (!Util.listNullOrEmpty(idsOrigensFiltrar)) {
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrigensFiltrar.toArray(new Long[0])));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.E));
    }

    select.add(new Condicao("", Operador.IGUAL, codigo));
    // Both date bounds are optional here, unlike in top, so null dates leave the range open on
    // that side.
    if (dataInicial != null) {
      select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
    }
    if (dataFinal != null) {
      select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
    }

    // idsFiltrar, when given, is an extra IN restriction on top of the origin group.
    if (!Util.listNullOrEmpty(idsFiltrar)) {
      select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltrar.toArray(new Long[0])));
    }

    // Rows come out ordered by two columns, in the order these Ordem entries are added.
    select.add(new Ordem(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));

    return select;
  }

  /**
   * SneakyThrows lets checked exceptions from Sql, including those from closing it, propagate
   * without a throws clause.
   */
  @SneakyThrows
  public List<Pair<String, SomaSeries>> getSomatorioPorDescricao(
      final String codigo, final LocalDate dataMesInicial, final LocalDate dataMesFinal
      , final List<Long> idsOrigens
  ) {
    final USelect select = new USelect(getTabela());

    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    // Each SUM column is paired with an alias, and the loop below reads each sum back by its
    // alias.
    select.add(new ColunaSQL(Funcao.SUM, ConexaoTerminal.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Funcao.SUM, ConexaoTerminal.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Funcao.SUM, ConexaoTerminal.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(""));
    select.add(new Condicao("", Operador.IGUAL, codigo));
    select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
    if (dataMesInicial != null) {
      select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataMesInicial));
    }
    if (dataMesFinal != null) {
      select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataMesFinal));
    }

    // Unlike the other queries, the group is preceded by E and nothing follows it, because it is
    // the last condition added.
    if (!Util.listNullOrEmpty(idsOrigens)) {
      select.add(new Referencia(""));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao("", Operador.CONTIDO_EM, idsOrigens.toArray(new Long[0])));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao("", Operador.IS_NULL));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao("", Operador.IGUAL, 0));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    // Grouping by the description column makes each returned row one description with its three
    // totals, ordered by the Ordem column.
    select.add(new Agrupamento(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")));
    select.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));

    final List<Pair<String, SomaSeries>> retorno = new ArrayList<>();

    // try-with-resources closes the Sql even when reading a row throws.
    try (final Sql leitura = new Sql(select)) {
      leitura.executaQuery();
      while (leitura.next()) {
        final String descricao = leitura.getString(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
        // Each total is read with the extra argument 2 and passed to SomaSeries in the order meta
        // fixa, faturado, meta ajustada.
        final BigDecimal totMetaFixa = leitura.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""), 2);
        final BigDecimal totFaturado = leitura.getBigDecimal(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 2);
        final BigDecimal totMetaAjustada = leitura.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""), 2);

        // Pairs keep the query's ordering, and a description with no rows in the range simply does
        // not appear in the list.
        SomaSeries somaSeries = new SomaSeries(totMetaFixa, totFaturado, totMetaAjustada);
        Pair<String, SomaSeries> resultadoDaqui = new ImmutablePair<>(descricao, somaSeries);

        retorno.add(resultadoDaqui);
      }
    }
    return retorno;
  }
}
