/*
 * Builds and runs queries over the series table managed by AbstractDAO, mostly limited to one
 * branch (filial). The select builders return a USelect, so callers can add columns before running
 * it. The *Web methods wrap it in Sql, read each row into a Serie and close the query. The
 * single-result lookups and the list lookup pass arrays of Condicao to the inherited buscarPor or
 * buscarLista. incrementaSequencialNotaFiscal loads a series by id and saves it again through
 * alterar.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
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
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

@SuppressWarnings("unchecked")
public class SerieCommonDAO
extends AbstractDAO<Serie>
{
  /**
   * Turns a null or empty model into the empty string, so later getModelo calls on loaded series
   * do not return null. The result of super.getObjeto is used without a null check, so the
   * inherited method must return an object.
   */
  protected Serie getObjeto(Sql sql)
  {
    Serie s = super.getObjeto(sql);

    if ((s.getModelo() == null) || (s.getModelo().isEmpty())) {
      s.setModelo("");
    }

    return s;
  }

  /**
   * Shows all series (exibirTodas true) and drops the MEI model (somenteMei false).
   */
  public USelect getSelectCombo(Sessao sessao)
  {
    return getSelectCombo(sessao, true, false);
  }

  /**
   * The somenteMei flag switches the model test between equal and not-equal to MEI. The query
   * therefore returns either only MEI series or only non-MEI series. The consumer electronic model
   * is excluded in every case, whatever the flags.
   */
  public USelect getSelectCombo(Sessao sessao, boolean exibirTodas, boolean somenteMei)
  {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));

    // The first case starts from the NF-e model test. The conditions appended next bound the
    // compared values to 900–919, or to 970–999 as a grouped alternative. Each bound applies to
    // the column named in its own condition.
    Caso orderCaso = new Caso(new Condicao("", Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()), new Constante(OrderResult.IiIIiiiiiiIiiI("")));

    orderCaso.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 900));
    orderCaso.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, 919));

    // The OR and the explicit parentheses keep the 970–999 pair together as one alternative to the
    // 900–919 pair.
    orderCaso.add(new Condicao(OperadorLogico.OU));
    orderCaso.add(new Condicao(Separador.ABRE_PARENTESIS));
    orderCaso.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 970));
    orderCaso.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, 999));
    orderCaso.add(new Condicao(Separador.FECHA_PARENTESIS));

    // The second case also tests for the NF-e model but yields a different constant. It is added
    // to the Escolha after the range case, so it comes second.
    Caso orderWhenCaso = new Caso(new Condicao("", Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()), new Constante(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

    Escolha orderEscolha = new Escolha(orderCaso, "");
    orderEscolha.add(orderWhenCaso);

    // The computed choice is added as a named column.
    select.add(new ColunaSQL(orderEscolha, OrderResult.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(""));
    select.add(new Referencia(Funcao.STR2INT, OrderResult.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new Object[0]));

    // Keeps only series of the session's branch. sessao.getFilial() is dereferenced here, so it
    // must not be null.
    select.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
    select.add(new Condicao("", somenteMei ? Operador.IGUAL : Operador.DIFERENTE, ModeloNotaFiscal.MEI.getId()));
    select.add(new Condicao("", Operador.DIFERENTE, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));

    // When not every series is wanted, appends an AND group that accepts rows whose flag differs
    // from SIM or is null. Series flagged SIM are hidden.
    if (!(exibirTodas))
    {
      select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    select.add(new Ordem(""));

    return select;
  }

  /**
   * Reuses the combo query with somenteMei false, so MEI series never appear here. Each row maps
   * to a Serie holding id, code, branch and model. The service-note flag is true only when its
   * column equals SIM's id.
   */
  public List<Serie> getComboWeb(Sessao sessao, boolean exibirTodas)
  {
    List listaRetorno = new ArrayList();
    USelect select = getSelectCombo(sessao, exibirTodas, false);
    select.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

    Sql sql = new Sql(select);
    sql.executaQuery();

    while (sql.next()) {
      Serie s = new Serie(sql.getLong(""));
      s.setCodigo(sql.getString(OrderResult.IiIIiiiiiiIiiI("")));
      s.setIdfilial(sql.getLong(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
      s.setModelo(sql.getString(OrderResult.IiIIiiiiiiIiiI("")));
      s.setNotaFiscalServico(sql.getInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
      listaRetorno.add(s);
    }

    sql.close();

    return listaRetorno;
  }

  /**
   * Returns true when buscarPor finds a row that matches code, model and branch together. Null
   * arguments go straight into the conditions.
   */
  public boolean existeCodigo(String codigo, String modelo, Long idfilial) {
    Condicao cond1 = new Condicao("", Operador.IGUAL, codigo);
    Condicao cond2 = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo);
    Condicao cond3 = new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial);

    Serie serie = buscarPor(new Condicao[] { cond1, cond2, cond3 });
    return ((serie != null) ? true : false);
  }

  /**
   * Checks whether the branch has any NF-e series bounded to 900–999. Existence comes from whether
   * the first sql.next() finds a row.
   */
  public boolean existeSerieSCAN(Long idfilial) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new Referencia(OrderResult.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));
    select.add(new Referencia(Funcao.STR2INT, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), new Object[0]));
    select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial));
    select.add(new Condicao("", Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
    select.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 900));
    select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, 999));

    Sql sql = new Sql(select);
    sql.executaQuery();

    boolean retorno = sql.next();

    sql.close();

    return retorno;
  }

  /**
   * Selects NF-e series of the session's branch, excluding rows whose compared column equals 900.
   */
  public USelect getSelectComboInutilizacao(Sessao sessao) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Funcao.STR2INT, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), new Object[0]));
    select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));

    select.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
    select.add(new Condicao("", Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
    select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 900));

    return select;
  }

  /**
   * Each Serie built here carries only the id and model.
   */
  public List<Serie> getComboInutilizacaoWeb(Sessao sessao) {
    List listaRetorno = new ArrayList();
    USelect select = getSelectComboInutilizacao(sessao);

    Sql sql = new Sql(select);
    sql.executaQuery();

    while (sql.next()) {
      Serie s = new Serie(sql.getLong(""));
      s.setModelo(sql.getString(OrderResult.IiIIiiiiiiIiiI("")));
      listaRetorno.add(s);
    }

    sql.close();

    return listaRetorno;
  }

  /**
   * Selects series of the session's branch whose flag column equals SIM.
   */
  public USelect getSelectComboInutilizacaoNfse(Sessao sessao) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Funcao.STR2INT, OrderResult.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new Object[0]));
    select.add(new Referencia(OrderResult.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));
    select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

    select.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
    select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

    return select;
  }

  /**
   * Each Serie built here carries only the id and model, as in getComboInutilizacaoWeb.
   */
  public List<Serie> getComboInutilizacaoNfseWeb(Sessao sessao) {
    List listaRetorno = new ArrayList();
    USelect select = getSelectComboInutilizacaoNfse(sessao);

    Sql sql = new Sql(select);
    sql.executaQuery();

    while (sql.next()) {
      Serie s = new Serie(sql.getLong(""));
      s.setModelo(sql.getString(OrderResult.IiIIiiiiiiIiiI("")));
      listaRetorno.add(s);
    }

    sql.close();

    return listaRetorno;
  }

  /**
   * The new value comes from the caller's current number, not the stored one. For example, "41"
   * stores 42. A non-numeric string throws NumberFormatException. An id that buscarPorId does not
   * find changes nothing.
   */
  public void incrementaSequencialNotaFiscal(Sessao sessao, Long idSerie, String sequencialnotafiscalAtual) {
    Serie serie = buscarPorId(idSerie);
    if (serie != null) {
      serie.setSequencialnotafiscal(new BigDecimal(sequencialnotafiscalAtual).add(BigDecimal.ONE));
      alterar(sessao, serie);
    }
  }

  /**
   * Uses the same three-way match as existeCodigo but returns the found Serie itself; existeCodigo
   * reads a null result as not found.
   */
  public Serie buscarPorCodigoIdFilial(String serie, String modelo, Long idfilial)
  {
    Condicao cond1 = new Condicao("", Operador.IGUAL, serie);
    Condicao cond2 = new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo);
    Condicao cond3 = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial);
    return buscarPor(new Condicao[] { cond1, cond2, cond3 });
  }

  /**
   * Matches the SIM flag and the branch for any model. If several rows match, buscarPor decides
   * which one is returned.
   */
  public Serie buscarSerieDefaultPorFilal(Long idfilial) {
    Condicao cond1 = new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue());
    Condicao cond2 = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial);
    return buscarPor(new Condicao[] { cond1, cond2 });
  }

  /**
   * The same lookup, restricted to the NF-e model.
   */
  public Serie buscarSerieDefaultPorFilal55(Long idfilial) {
    Condicao cond1 = new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue());
    Condicao cond2 = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial);
    Condicao cond3 = new Condicao("", Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId());
    return buscarPor(new Condicao[] { cond1, cond2, cond3 });
  }

  /**
   * The same flag and branch match, but it returns every matching series through buscarLista.
   */
  public List<Serie> buscarSeriesNFSePorFilial(Long idfilial) {
    Condicao cond1 = new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue());
    Condicao cond2 = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idfilial);
    return buscarLista(new Condicao[] { cond1, cond2 });
  }

  /**
   * Reads a single integer column for the id and yields true only when it equals SIM's id. false
   * is passed to executaValorQuery as the fallback value.
   */
  public Boolean isNotaServico(Long idSerie) {
    return new Sql(new USelect(getTabela()).add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))).add(new Referencia("")).add(new Condicao("", Operador.IGUAL, idSerie))).executaValorQuery(Boolean.valueOf(false), (s) -> { return (s.getInt(OrderResult.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()); });
  }
}
