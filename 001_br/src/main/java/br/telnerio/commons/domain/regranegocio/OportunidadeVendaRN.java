/*
 * Business-rule class for OportunidadeVenda that adds nothing to AbstractRegraNegocio and only
 * passes its DAO to the base constructor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OportunidadeVendaDAO;
import br.telnerio.commons.domain.pojo.OportunidadeVenda;

public class OportunidadeVendaRN extends AbstractRegraNegocio<OportunidadeVenda,
        OportunidadeVendaDAO> {

    public OportunidadeVendaRN(OportunidadeVendaDAO dao) {
        super(dao);
    }
}
