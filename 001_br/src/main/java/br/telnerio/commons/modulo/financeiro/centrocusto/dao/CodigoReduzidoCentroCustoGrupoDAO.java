/*
 * Reads reduced-code group records. It can list every group for a reduced code, or find the single
 * group for a reduced code and a variation: a joined query collects matching ids, more than one
 * match is rejected, and the entity is then loaded by id.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CodigoReduzidoCentroCustoGrupoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;

import java.util.List;

public class CodigoReduzidoCentroCustoGrupoDAO extends CodigoReduzidoCentroCustoGrupoCommonDAO {
  
  public List<CodigoReduzidoCentroCustoGrupo> buscaListagemPorCodigoReduzido(Long idCodigoReduzido) {
    return buscarLista(new Condicao("", Operador.IGUAL, idCodigoReduzido));
  }
 
  public CodigoReduzidoCentroCustoGrupo buscaGrupoCodigoReduzido(Long idCodigoReduzido, Integer idVariacao)
      throws UnicoMensagemUsuarioException {
    USelect uSelect = new USelect(getTabela());
    uSelect.add(new ColunaSQL("", ""));
    uSelect.add(new Referencia("", ""));
    uSelect.add(new Referencia("", "", new String[] {""}));
    // Unboxing with intValue() throws NullPointerException when idVariacao is null.
    uSelect.add(new Condicao("", Operador.IGUAL, idVariacao.intValue()));
    uSelect.add(new Condicao("", Operador.IGUAL, idCodigoReduzido));
    Sql sql = new Sql(uSelect);
    int count = 0;
    Long idCodigoRedzidoGrupo = null;
    // For each row the body runs count++ before the update reads the id. With one row, count is 1
    // and the id is that row's id. With no rows, count is 0 and the id stays null.
    for (sql.executaQuery(); sql.next(); idCodigoRedzidoGrupo = sql.getLong("")) 
      count++;
    sql.close();
    // Two or more matching rows throw the user-message exception. The query is already closed at
    // this point.
    if (count > 1)
    {
      throw new UnicoMensagemUsuarioException("", "");
    }
    CodigoReduzidoCentroCustoGrupo grupoCodigoReduzido = null;
    // With no rows, or an id of 0, no second lookup runs and null is returned.
    if (!Util.longNullOuZero(idCodigoRedzidoGrupo)) {
      grupoCodigoReduzido = buscarPorId(idCodigoRedzidoGrupo);
    }
    return grupoCodigoReduzido;
  }
}
