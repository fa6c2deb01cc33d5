/*
 * Decides whether an access key should be blocked by counting its logged failures through a native
 * SQL query built as text.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AccessLog;
import br.telnerio.commons.domain.pojo.enuns.AccessLogStatus;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

public class AccessLogDAO extends AbstractDAO<AccessLog> {

    /**
     * Returns true only when the count read from the query is strictly greater than
     * limiteTentativas; for example, a limit of 3 blocks at 4 failures but not at 3, and a query
     * with no row leaves the key unblocked.
     */
    public boolean bloquearAcesso(String chaveBloqueio, int limiteTentativas) {
        boolean bloqueado = false;

        // Aspas simples duplicadas para não quebrar o literal SQL
        String chaveSegura = chaveBloqueio == null ? null : chaveBloqueio.replace("'", "''");

        // The text joins the escaped key, the FALHA status id and the current date-time formatted
        // by Util; inserting at offset 0 (5 >> 3) on an empty builder acts like append.
        String sql = new StringBuilder().insert(5 >> 3, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                .append(chaveSegura).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                .append(AccessLogStatus.FALHA.getId()).append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(DataHoraFactory.getData(), ""))
                .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString();

        Sql result = new SqlNativo(sql);
        result.executaQuery();
        if (result.next()) {
            if (result.getInt(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")) > limiteTentativas) {
                bloqueado = true;
            }
        }
        result.close();

        return bloqueado;
    }
}
