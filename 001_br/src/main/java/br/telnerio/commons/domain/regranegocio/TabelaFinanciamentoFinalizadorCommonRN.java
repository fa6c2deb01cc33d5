/*
 * Keeps the finalizer rows of a financing table in line with the list the table holds, finding
 * rows by the table's codigo. The update path deletes all stored finalizers for the codigo and
 * then reinserts each given one stamped with it. Because the delete runs before the inserts, the
 * result equals the given list. The delete path on its own serves removal of the parent.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TabelaFinanciamentoFinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoFinalizador;

import java.util.List;

public class TabelaFinanciamentoFinalizadorCommonRN extends AbstractRegraNegocio<TabelaFinanciamentoFinalizador, TabelaFinanciamentoFinalizadorCommonDAO> {

    public TabelaFinanciamentoFinalizadorCommonRN() {
        super(new TabelaFinanciamentoFinalizadorCommonDAO());
    }

    public TabelaFinanciamentoFinalizadorCommonRN(TabelaFinanciamentoFinalizadorCommonDAO dao) {
        super(dao);
    }

    public List<TabelaFinanciamentoFinalizador> buscarFinalizadoresPorFinanciamento(String codigoFinanciamento) {
        return getDao().buscarFinalizadoresPorFinanciamento(codigoFinanciamento);
    }

    public void excluirFinalizadoresPorFinanciamento(Sessao sessao, String codigoFinanciamento) throws UnicoMensagemUsuarioException {
        // A null or blank codigo means no lookup and no deletion.
        if(codigoFinanciamento != null && ! codigoFinanciamento.trim().equals("")){
            List<TabelaFinanciamentoFinalizador> finalizadoresCadastrados = buscarFinalizadoresPorFinanciamento(codigoFinanciamento);
            if(finalizadoresCadastrados != null){
                for (TabelaFinanciamentoFinalizador tabelaFinanciamentoFinalizador : finalizadoresCadastrados) {
                    // Each row goes through the inherited excluir; a failure on one stops the loop
                    // with the earlier rows already removed.
                    excluir(tabelaFinanciamentoFinalizador, sessao);
                }
            }
        }
    }

    public void updateFinalizadoresFinanciamento(Sessao sessao, String codigoFinanciamento, List<TabelaFinanciamentoFinalizador> parcelaAtualizar) throws UnicoMensagemUsuarioException {
        excluirFinalizadoresPorFinanciamento(sessao, codigoFinanciamento);
        // A null list leaves no finalizers stored for the codigo, since the delete above has
        // already run.
        if(parcelaAtualizar != null){
            for (TabelaFinanciamentoFinalizador tabelaFinanciamentoParcelas : parcelaAtualizar) {
                // Despite the parameter name, the items are finalizers; each receives the table's
                // codigo before insertion.
                tabelaFinanciamentoParcelas.setCodigo(codigoFinanciamento);
                incluir(tabelaFinanciamentoParcelas, sessao);
            }
        }
    }

    public static TabelaFinanciamentoFinalizadorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoFinalizadorCommonRN.class);
    }
}
