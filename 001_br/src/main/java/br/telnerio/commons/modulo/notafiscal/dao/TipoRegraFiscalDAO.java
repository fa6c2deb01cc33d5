/*
 * Supplies the select used to fill a combo of TipoRegraFiscal rows, built on the table name that
 * AbstractDAO returns from getTabela.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.TipoRegraFiscal;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

public class TipoRegraFiscalDAO extends AbstractDAO<TipoRegraFiscal> {

    @Override
    public USelect getSelectCombo() {
        // The ordering and the second argument of the second ColunaSQL come from the same helper
        // call with the same input. The third argument is null, and two selected columns follow,
        // in the order the USelect constructor expects.
        return new USelect(getTabela(), new Ordem(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")),
                null,
                new ColunaSQL("", ""),
                new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));

    }
}
