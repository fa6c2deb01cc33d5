/*
 * Business rules for print-point root and leaf entries. It only offers lookup by root code through
 * the DAO and a pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.modulo.evlarix.dao.PontoImpressaoRaizFolhaDAO;

import java.util.List;

public class PontoImpressaoRaizFolhaRN extends AbstractRegraNegocio<PontoImpressaoRaizFolha, PontoImpressaoRaizFolhaDAO> {
    public PontoImpressaoRaizFolhaRN() {
        super(new PontoImpressaoRaizFolhaDAO());
    }

    public PontoImpressaoRaizFolhaRN(PontoImpressaoRaizFolhaDAO dao) {
        super(dao);
    }

    public static PontoImpressaoRaizFolhaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PontoImpressaoRaizFolhaRN.class);
    }

    public List<PontoImpressaoRaizFolha> buscarPorCodigoRaiz(Long codigoRaiz) {
        return getDao().buscarPorCodigoRaiz(codigoRaiz);
    }
}
