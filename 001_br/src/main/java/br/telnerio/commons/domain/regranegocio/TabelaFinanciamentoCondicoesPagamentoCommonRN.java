/*
 * Maintains the payment-condition rows of a financing table, found by the table's codigo.
 * updateCondicoesPagamentoFinanciamento replaces the stored set: it deletes every existing row for
 * the codigo, then inserts each given item with that codigo stamped on it.
 * excluirCondicoesPagamentoPorFinanciamento does the deletion alone and is called directly when
 * the parent table is removed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TabelaFinanciamentoCondicoesPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;

import java.util.List;

public class TabelaFinanciamentoCondicoesPagamentoCommonRN extends AbstractRegraNegocio<TabelaFinanciamentoCondicoesPagamento, TabelaFinanciamentoCondicoesPagamentoCommonDAO> {

    public TabelaFinanciamentoCondicoesPagamentoCommonRN() {
        super(new TabelaFinanciamentoCondicoesPagamentoCommonDAO());
    }

    public TabelaFinanciamentoCondicoesPagamentoCommonRN(TabelaFinanciamentoCondicoesPagamentoCommonDAO dao) {
        super(dao);
    }

    public List<TabelaFinanciamentoCondicoesPagamento> buscarCondicoesPagamentoPorFinanciamento(String codigoFinanciamento) {
        return getDao().buscarCondicoesPagamentoPorFinanciamento(codigoFinanciamento);
    }

    public void excluirCondicoesPagamentoPorFinanciamento(Sessao sessao, String codigoFinanciamento) throws UnicoMensagemUsuarioException {
        // A null or blank codigo, such as "  ", skips the lookup and deletes nothing.
        if(codigoFinanciamento != null && ! codigoFinanciamento.trim().equals("")){
            List<TabelaFinanciamentoCondicoesPagamento> condicoesPagamentosCadastradas = buscarCondicoesPagamentoPorFinanciamento(codigoFinanciamento);
            if(condicoesPagamentosCadastradas != null){
                for (TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento : condicoesPagamentosCadastradas) {
                    // Rows are removed one at a time through the inherited excluir, so an
                    // exception on one item stops the loop and leaves the later ones in place.
                    excluir(tabelaFinanciamentoCondicoesPagamento, sessao);
                }
            }
        }
    }

    public void updateCondicoesPagamentoFinanciamento(Sessao sessao, String codigoFinanciamento, List<TabelaFinanciamentoCondicoesPagamento> condicoesPagamentosAtualizar) throws UnicoMensagemUsuarioException {
        // Deletion runs first so the end state is exactly the given list. When codigo is blank
        // nothing is deleted, but the items below are still inserted with that blank codigo.
        excluirCondicoesPagamentoPorFinanciamento(sessao, codigoFinanciamento);
        if(condicoesPagamentosAtualizar != null){
            for (TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento : condicoesPagamentosAtualizar) {
                // Overwrites whatever codigo the item carried, tying it to this financing table.
                tabelaFinanciamentoCondicoesPagamento.setCodigo(codigoFinanciamento);
                incluir(tabelaFinanciamentoCondicoesPagamento, sessao);
            }
        }
    }

    public static TabelaFinanciamentoCondicoesPagamentoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoCondicoesPagamentoCommonRN.class);
    }

}
