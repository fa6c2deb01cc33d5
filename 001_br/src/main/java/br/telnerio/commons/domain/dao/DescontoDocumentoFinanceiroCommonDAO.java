/*
 * Binds DescontoDocumentoFinanceiro to AbstractDAO and overrides only the table name, leaving
 * every query to inherited methods.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;

import evdemex.servidor.service.BlocoxServiceURL;

public class DescontoDocumentoFinanceiroCommonDAO extends AbstractDAO<DescontoDocumentoFinanceiro> {

    @Override
    public String getTabela() {
        return BlocoxServiceURL.IiIIiiiiiiIiiI("");
    }

}
