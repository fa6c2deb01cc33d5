/*
 * Data access for CustoMedioMensalAgrupado records; its only override supplies the table name,
 * taken from TotTribTinus.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalAgrupado;

public class CustoMedioMensalAgrupadoCommonDAO extends AbstractDAO<CustoMedioMensalAgrupado> {

    @Override
    public String getTabela() {
        return TotTribTinus.IiIIiiiiiiIiiI("");
    }
}
