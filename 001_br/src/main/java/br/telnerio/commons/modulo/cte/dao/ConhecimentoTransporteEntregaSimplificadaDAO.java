/*
 * Reads and deletes the simplified delivery rows of one transport document through AbstractDAO, in
 * the table named by getTabela.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEntregaSimplificada;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class ConhecimentoTransporteEntregaSimplificadaDAO
        extends AbstractDAO<ConhecimentoTransporteEntregaSimplificada> {

    @Override
    public String getTabela() {
        return Status.IiIIiiiiiiIiiI("");
    }

    public List<ConhecimentoTransporteEntregaSimplificada> buscarEntregasPorConhecimento(
            Long idConhecimento) {
        // Lists every delivery whose column equals idConhecimento.
        return buscarLista(new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idConhecimento));
    }

    /**
     * Removes, within the caller's session, every row whose column equals idConhecimento, using a
     * single excluirLista call.
     */
    public void excluirListaPorConhecimento(Sessao sessao, Long idConhecimento) {
        excluirLista(sessao, new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idConhecimento));

    }
}
