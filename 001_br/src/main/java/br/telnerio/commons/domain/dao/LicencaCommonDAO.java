/*
 * Reads the main licence record and clears the licence tables through native SQL.
 * buscarLicencaPrincipal builds a Licenca from each row and returns the first whose
 * getDataBackup() is null. truncateLicencas empties two tables one after the other.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import unico.pojo.Licenca;

public class LicencaCommonDAO extends AbstractDAO<Licenca> {

    public Licenca buscarLicencaPrincipal() {
        Licenca lic = null;
        SqlNativo consulta = new SqlNativo(Recursos.IiIIiiiiiiIiiI(""));
        consulta.executaQuery();
        while (consulta.next()) {
            Licenca l = new Licenca();
            l.setId(consulta.getLong(""));
            l.setCurrentTimeMillis(consulta.getLong(FeeDetail.IiIIiiiiiiIiiI("")));
            l.setInfo(consulta.getBytes(Recursos.IiIIiiiiiiIiiI("")));

            // The break stops at the first such row and skips the rest; if no row qualifies, or
            // the query is empty, null is returned.
            if (l.getDataBackup() == null) {
                lic = l;
                break;
            }
        }
        consulta.close();
        return lic;
    }

    public void truncateLicencas() {
        SGBDManager.getInstance().truncarTabela(FeeDetail.IiIIiiiiiiIiiI(""));
        SGBDManager.getInstance().truncarTabela(Recursos.IiIIiiiiiiIiiI(""));
    }
}
