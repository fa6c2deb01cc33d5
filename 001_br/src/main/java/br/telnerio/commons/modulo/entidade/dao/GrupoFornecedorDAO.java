/*
 * Builds, but does not run, a sorted two-column USelect over the supplier-group table.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoFornecedor;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;

public class GrupoFornecedorDAO extends AbstractDAO<GrupoFornecedor> {

    /**
     * Passes the USelect constructor an Ordem, a null argument and then two ColunaSQL entries. The
     * caller must execute the returned query itself.
     */
    public USelect getSelectCombo(){
        return new USelect(getTabela(), new Ordem(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")),
                null, new ColunaSQL("", ""),
                new ColunaSQL(NCMTIPI.IiIIiiiiiiIiiI(""),
                        AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
    }

}
