/*
 * Business-rule layer for FichaTecnicaEspecificacao records over
 * FichaTecnicaEspecificacaoCommonDAO; it adds nothing beyond AbstractRegraNegocio and, unlike the
 * classes beside it, has no pooled getInstance lookup.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FichaTecnicaEspecificacaoCommonDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;

public class FichaTecnicaEspecificacaoCommonRN extends AbstractRegraNegocio<FichaTecnicaEspecificacao, FichaTecnicaEspecificacaoCommonDAO> {

    public FichaTecnicaEspecificacaoCommonRN(FichaTecnicaEspecificacaoCommonDAO dao) {
        super(dao);
    }

    public FichaTecnicaEspecificacaoCommonRN() {
        super(new FichaTecnicaEspecificacaoCommonDAO());
    }
}
