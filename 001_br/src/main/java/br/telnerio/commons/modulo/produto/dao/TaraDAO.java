/*
 * Gives the query that fills a selection list of Tara records. getSelectCombo builds a USelect
 * over this DAO's own table, ordered by one column, with two columns each named by a pair of
 * strings.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

/**
 * Classe para acesso a dados de Tara.
 */
public class TaraDAO extends AbstractDAO<Tara> {

   public USelect getSelectCombo() {
      return new USelect(getTabela(), new Ordem(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")), null,
            new ColunaSQL("", ""),
            new ColunaSQL(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
     }

}
