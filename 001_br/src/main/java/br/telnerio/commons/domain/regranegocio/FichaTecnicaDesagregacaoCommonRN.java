/*
 * Business-rule layer for FichaTecnicaDesagregacao records that adds no rules of its own, so every
 * operation comes from AbstractRegraNegocio working over a FichaTecnicaDesagregacaoCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FichaTecnicaDesagregacaoCommonDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;

public class FichaTecnicaDesagregacaoCommonRN extends AbstractRegraNegocio<FichaTecnicaDesagregacao, FichaTecnicaDesagregacaoCommonDAO> {

    /**
     * Uses the DAO passed in, while the no-argument constructor builds its own.
     */
    public FichaTecnicaDesagregacaoCommonRN(FichaTecnicaDesagregacaoCommonDAO dao) {
        super(dao);
    }

    public FichaTecnicaDesagregacaoCommonRN() {
        super(new FichaTecnicaDesagregacaoCommonDAO());
    }

    /**
     * Fetches the instance that PoolRegraNegocio keeps for this class instead of constructing one.
     */
    public static FichaTecnicaDesagregacaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaDesagregacaoCommonRN.class);
    }

}
