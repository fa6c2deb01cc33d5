/*
 * Builds, but does not run, a two-column select over this DAO's table for a combo box, optionally
 * narrowed to one cargo status.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;

public class HistoricoEntregaCommonDAO extends AbstractDAO<HistoricoEntrega> {

    public USelect getSelectCombo(StatusCargaDocumento statusCarga) {
        USelect sql = new USelect(getTabela(), null, null, new ColunaSQL("", ""),
                new ColunaSQL(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")));
        // With a null status the select has no join and no filter and returns every row. Otherwise
        // a join is added before the filter on the joined table, and the status id is passed as an
        // int.
        if (statusCarga != null) {
            sql.add(new Referencia(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, statusCarga.getId().intValue()));
        }
        return sql;
    }

}
