/*
 * Returns an unexecuted USelect over the table mapped by GnreTipoDocumentoOrigemCommonDAO,
 * restricted to one receita id.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.GnreTipoDocumentoOrigemCommonDAO;

public class GnreTipoDocumentoOrigemDAO extends GnreTipoDocumentoOrigemCommonDAO {

    /**
     * Columns and the Referencia are added before the Condicao. idReceita is passed to the
     * Condicao unchecked, so how a null id behaves depends on Condicao.
     */
    public USelect getSelectPorReceita(Long idReceita) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
        return select;
    }
}
