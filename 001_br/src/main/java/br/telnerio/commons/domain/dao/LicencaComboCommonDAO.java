/*
 * Reads and clears the combo licence record through native SQL. buscarLicencaCombo runs a fixed
 * query and copies id, timestamp and binary info into a LicencaCombo, and truncateLicencas empties
 * one table through SGBDManager.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;

import unico.pojo.LicencaCombo;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class LicencaComboCommonDAO extends AbstractDAO<LicencaCombo> {

    public LicencaCombo buscarLicencaCombo() {
        LicencaCombo lic = null;
        SqlNativo consulta = new SqlNativo(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
        consulta.executaQuery();
        // Each row replaces lic, so when several rows come back the last one is returned; with
        // none the result stays null.
        while (consulta.next()) {
            lic = new LicencaCombo();
            lic.setId(consulta.getLong(""));
            lic.setCurrentTimeMillis(consulta.getLong(CancelarArquivoResult.IiIIiiiiiiIiiI("")));
            lic.setInfo2(consulta.getBytes(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        }
        consulta.close();
        return lic;
    }

    public void truncateLicencas() {
        SGBDManager.getInstance().truncarTabela(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
    }
}
