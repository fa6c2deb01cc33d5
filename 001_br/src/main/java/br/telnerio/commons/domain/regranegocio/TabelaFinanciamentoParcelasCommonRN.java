/*
 * Manages the installment rows of a financing table. Unlike the other child rules, rows can be
 * looked up by table id or by codigo, and the id lookup falls back to the codigo when the id finds
 * nothing. Updating deletes every installment under the table's codigo and inserts the table's
 * current list, stamping both codigo and id on each row.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TabelaFinanciamentoParcelasCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;

import java.util.List;

public class TabelaFinanciamentoParcelasCommonRN extends AbstractRegraNegocio<TabelaFinanciamentoParcelas, TabelaFinanciamentoParcelasCommonDAO> {

    public TabelaFinanciamentoParcelasCommonRN() {
        super(new TabelaFinanciamentoParcelasCommonDAO());
    }

    public TabelaFinanciamentoParcelasCommonRN(TabelaFinanciamentoParcelasCommonDAO dao) {
        super(dao);
    }

    public List<TabelaFinanciamentoParcelas> buscarParcelasPorFinanciamento(Long idFinanciamento) {
        List<TabelaFinanciamentoParcelas> parcelas = getDao().buscarParcelasPorFinanciamento(idFinanciamento);
        // Fallback: when no row carries this id, the table is loaded by id and its codigo is
        // searched instead; e.g. id 7 with codigo "A1" returns the rows stored under "A1". If the
        // table is not found, the DAO's first result is returned as it came.
        if(Util.listNullOrEmpty(parcelas)){//Nao encontrou parcelas para este idFinanciamento
            TabelaFinanciamento tabelaFinanciamento = TabelaFinanciamentoCommonRN.getInstance().buscarPorId(idFinanciamento);
            if(tabelaFinanciamento != null){
                // getCodigo yields a String, so this calls the codigo overload below, not this
                // method again.
                parcelas = buscarParcelasPorFinanciamento(tabelaFinanciamento.getCodigo());
            }
        }
        return parcelas;
    }

    public List<TabelaFinanciamentoParcelas> buscarParcelasPorFinanciamento(String codigoFinanciamento) {
        return getDao().buscarParcelasPorFinanciamento(codigoFinanciamento);
    }

    public void excluirParcelasPorFinanciamento(Sessao sessao, String codigoFinanciamento) throws UnicoMensagemUsuarioException {
        // A null or blank codigo deletes nothing.
        if(codigoFinanciamento != null && ! codigoFinanciamento.trim().equals("")){
            List<TabelaFinanciamentoParcelas> parcelasCadastradas = buscarParcelasPorFinanciamento(codigoFinanciamento);
            if(parcelasCadastradas != null){
                for (TabelaFinanciamentoParcelas tabelaFinanciamentoParcelas : parcelasCadastradas) {
                    excluir(tabelaFinanciamentoParcelas, sessao);
                }
            }
        }
    }

    public void updateParcelasFinanciamento(Sessao sessao, TabelaFinanciamento tabelaFinanciamento) throws UnicoMensagemUsuarioException {
        // The table must be non-null; its codigo drives the deletion and is copied onto every new
        // row.
        excluirParcelasPorFinanciamento(sessao, tabelaFinanciamento.getCodigo());
        if(tabelaFinanciamento.getParcelas() != null){
            for (TabelaFinanciamentoParcelas tabelaFinanciamentoParcelas : tabelaFinanciamento.getParcelas()) {
                tabelaFinanciamentoParcelas.setCodigo(tabelaFinanciamento.getCodigo());
                // Storing the id as well lets buscarParcelasPorFinanciamento(Long) find these rows
                // directly. If the table's id is null here, that lookup can still reach them
                // through the codigo fallback.
                tabelaFinanciamentoParcelas.setIdTabelaFinanciamento(tabelaFinanciamento.getId());
                incluir(tabelaFinanciamentoParcelas, sessao);
            }
        }
    }

    public static TabelaFinanciamentoParcelasCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoParcelasCommonRN.class);
    }
}
