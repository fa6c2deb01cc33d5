/*
 * Gives ConfiguracaoScanntechCanaisVenda its table name and otherwise relies entirely on
 * AbstractDAO for queries.
 */
package br.telnerio.commons.domain.dao.scanntechcanaisvenda;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;

public class ConfiguracaoScanntechCanaisVendaDAO extends AbstractDAO<ConfiguracaoScanntechCanaisVenda> {

    /**
     * Replaces the inherited getTabela with the name returned by ProdutoNFE.IiIIiiiiiiIiiI.
     */
    @Override
    public String getTabela() {
        return ProdutoNFE.IiIIiiiiiiIiiI("");
    }
}
