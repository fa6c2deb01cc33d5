/*
 * Gives SincronizacaoScanntechCanaisVenda its table name and leaves everything else to
 * AbstractDAO.
 */
package br.telnerio.commons.domain.dao.scanntechcanaisvenda;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoScanntechCanaisVenda;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

public class SincronizacaoScanntechCanaisVendaDAO
        extends AbstractDAO<SincronizacaoScanntechCanaisVenda> {

    /**
     * The table name is the value of PerfilIMendes.IiIIiiiiiiIiiI.
     */
    @Override
    public String getTabela() {
        return PerfilIMendes.IiIIiiiiiiIiiI("");
    }
}
