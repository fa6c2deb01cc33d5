/*
 * Finds Extras rows by table name: an exact match returns a single record, while a CONTEM match on
 * a column returns every row whose value contains the given text.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Extras;

import java.util.List;

import evdemex.PafEcfConfig;
import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class ExtrasCommonDAO extends AbstractDAO<Extras> {

  public Extras buscarPorNomeTabela(final String nomeTabela) {
    return buscarPor(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
  }

  public List<Extras> buscarPorParteNomeTabela(final String nomeTabela) {
    return buscarLista(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTEM, nomeTabela));
  }

}
