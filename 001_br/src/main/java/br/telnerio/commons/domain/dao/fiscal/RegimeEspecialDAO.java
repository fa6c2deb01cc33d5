/*
 * Data access for RegimeEspecial records. It can check whether a branch already has a regime and
 * can find the regime that applies to a branch on a reference date.
 */
package br.telnerio.commons.domain.dao.fiscal;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.time.LocalDate;

public class RegimeEspecialDAO extends AbstractDAO<RegimeEspecial> {

  /**
   * Checks for at least one row for idFilial that also matches the EnumSimNao.NAO flag. The row is
   * read through two references and at most one row is fetched.
   */
  public boolean filialJaPossuiRegimeEspecial(Long idProcesso, Long idFilial) {

    USelect select = new USelect(getTabela())
        .add(new ColunaSQL(""))
        .add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")))
        .add(new Referencia(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")))
        .add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial))
        .add(new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()))
        .setLimit(1);

    // ignora o próprio registro, se informado
    if (idProcesso != null) {
      select.add(new Condicao("", Operador.DIFERENTE, idProcesso));
    }

    // FALSE is the default. A fetched row counts only if its long value is neither null nor zero.
    // JDBC getLong returns 0 for SQL NULL, so a NULL reads the same as 0, while 15 gives true.
    return (Boolean) new Sql(select).executaValorQuery(Boolean.FALSE, rs -> {
      return !Util.longNullOuZero(rs.getLong(""));
    });

  }

  /**
   * Combines three conditions: the NAO flag, the branch id, and a date column no later than
   * dataReferencia. It returns a single matching record through the inherited buscarPor.
   */
  public RegimeEspecial buscarRegimeEspecialSped(Long idFilial, LocalDate dataReferencia) {
    return buscarPor(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
                     new Condicao(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
                     new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataReferencia));
  }

}
