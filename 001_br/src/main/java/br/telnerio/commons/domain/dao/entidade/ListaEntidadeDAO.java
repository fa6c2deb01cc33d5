/*
 * Data access for ListaEntidade records, which inherits its persistence from AbstractDAO and
 * changes only the query used to fill selection combos.
 */
package br.telnerio.commons.domain.dao.entidade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;

public class ListaEntidadeDAO extends AbstractDAO<ListaEntidade> {

  @Override
  public USelect getSelectCombo() {
    // Builds the combo query on this DAO's own table, with one ordering, null as the third
    // argument and two ColunaSQL columns.
    return new USelect(getTabela(), new Ordem(""), null, new ColunaSQL(""), new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
  }
  
}
