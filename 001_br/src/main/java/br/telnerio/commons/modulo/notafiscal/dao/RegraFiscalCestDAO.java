/*
 * Loads and deletes the CEST entries linked to one fiscal rule. Both methods build an equality
 * condition on the given rule id and pass it to the AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCest;

import java.util.List;

public class RegraFiscalCestDAO extends AbstractDAO<RegraFiscalCest> {

    /**
     * Returns a list of every row whose column named by ServicoSmarapd.IiIIiiiiiiIiiI("") equals
     * the rule id, built by the inherited buscarLista.
     */
    public List<RegraFiscalCest> buscarPorIdRegra(Long idRegraFiscal) {
        return buscarLista(new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    /**
     * Deletes, through the caller's session, the rows whose ExtratorCodigoBarrasBoletoPdf-named
     * column equals the rule id.
     */
    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        excluir(sessao, new Condicao(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
