/*
 * Business rules for NumeracaoOperacao records; the class only wires a NumeracaoOperacaoCommonDAO,
 * either a new one or the one passed in, into AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NumeracaoOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.NumeracaoOperacao;

public class NumeracaoOperacaoCommonRN extends AbstractRegraNegocio<NumeracaoOperacao,NumeracaoOperacaoCommonDAO> {

    public NumeracaoOperacaoCommonRN() {
        super(new NumeracaoOperacaoCommonDAO());
    }

    public NumeracaoOperacaoCommonRN(NumeracaoOperacaoCommonDAO objectDAO) {
        super(objectDAO);
    }

}
