/*
 * Reads and deletes simplified previous-document rows through AbstractDAO. Each query uses a
 * single condition, and the table is the one named by getTabela.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnteriorSimplificado;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.util.List;

public class ConhecimentoTransporteDocumentoAnteriorSimplificadoDAO
        extends AbstractDAO<ConhecimentoTransporteDocumentoAnteriorSimplificado> {

    @Override
    public String getTabela() {
        return ImpostoNFE.IiIIiiiiiiIiiI("");
    }

    public List<ConhecimentoTransporteDocumentoAnteriorSimplificado> buscarDocumentosPorEntrega(
            Long idEntrega) {
        // Lists every row whose column equals idEntrega.
        return buscarLista(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntrega));
    }

    /**
     * Deletes, inside the caller's session, every row whose column value is one of ids. The list
     * is copied into a Long array for CONTIDO_EM, so a null list throws NullPointerException
     * before any delete runs.
     */
    public void excluirDocumentosPorEntrega(Sessao sessao, List<Long> ids) {
        excluir(sessao,
                new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""),
                        Operador.CONTIDO_EM, ids.toArray(new Long[0])));
    }
}
