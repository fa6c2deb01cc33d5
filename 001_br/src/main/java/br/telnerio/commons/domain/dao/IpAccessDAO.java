/*
 * Checks whether an IP is registered for an access type by building native SQL text from string
 * pieces and testing whether the query returns any row. WHITE searches by its own type id. Any
 * other value, including null, searches for the BLACK and GRAY ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.IpAccess;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

import evdemex.servidor.StatusServidor;

public class IpAccessDAO extends AbstractDAO<IpAccess> {

    public boolean ipExists(final String ip, final TypeIpAccess tipo) {
        String condicao;
        // single quotes are doubled so the IP cannot break out of the native query
        String ipSeguro = ip == null ? null : ip.replace("'", "''");
        String prefixo = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + ipSeguro +
                         StatusServidor.IiIIiiiiiiIiiI("");

        if(tipo == TypeIpAccess.WHITE) {
            condicao = prefixo +
                       ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + tipo.getId() + "";
        } else {
            condicao = prefixo +
                       StatusServidor.IiIIiiiiiiIiiI("") +
                       TypeIpAccess.BLACK.getId() +
                       ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") +
                       TypeIpAccess.GRAY.getId() +
                       StatusServidor.IiIIiiiiiiIiiI("");
        }

        // No parameter binding is used here: SqlNativo runs the text built above directly, so the
        // quote doubling on ip is the only treatment the IP gets.
        final Sql sql = new SqlNativo(condicao);

        sql.executaQuery();
        // One returned row is enough to answer true, and the flag is read before the connection is
        // closed.
        boolean exists = sql.next();
        sql.close();
        return exists;
    }

}
