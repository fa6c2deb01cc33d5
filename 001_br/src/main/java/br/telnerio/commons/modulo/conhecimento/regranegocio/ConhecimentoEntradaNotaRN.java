/*
 * Business rules for ConhecimentoEntradaNota records, built on the common rule class with a
 * ConhecimentoEntradaNotaDAO. Lookups by conhecimento id, nota fiscal id or both are passed
 * straight to that DAO. gravarLista replaces the notes of one conhecimento entry. getInstance
 * fetches the object from the shared PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.conhecimento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.regranegocio.ConhecimentoEntradaNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.conhecimento.dao.ConhecimentoEntradaNotaDAO;

import java.util.List;

public class ConhecimentoEntradaNotaRN extends ConhecimentoEntradaNotaCommonRN {

    public ConhecimentoEntradaNotaRN() {
        super(new ConhecimentoEntradaNotaDAO());
    }

    public List<ConhecimentoEntradaNota> buscarListaPorIdConhecimento(Long idConhecimentoEntrada) {
        return getDao().buscarListaPorIdConhecimento(idConhecimentoEntrada);
    }

    public static ConhecimentoEntradaNotaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoEntradaNotaRN.class);
    }

    /**
     * Narrows the inherited DAO so the lookup methods can reach its specific queries; the cast
     * holds because the constructor hands a ConhecimentoEntradaNotaDAO to super.
     */
    @Override
    public ConhecimentoEntradaNotaDAO getDao() {
        return (ConhecimentoEntradaNotaDAO) super.getDao();
    }

    public void gravarLista(Sessao sessao, Long idConhecimentoEntrada, List<ConhecimentoEntradaNota> lista) throws UnicoMensagemUsuarioException {
        // replaces the existing notes of the conhecimento with the given list
        excluirPorIdConhecimento(sessao, idConhecimentoEntrada);

        // Deletion has already run, so a null or empty list leaves the conhecimento with no notes
        // at all.
        if(!Util.listNullOrEmpty(lista)){
            // Stamps every item with the target id, so items carrying another id or none are
            // attached to this conhecimento before saving.
            for(ConhecimentoEntradaNota obj:lista){
                obj.setIdConhecimentoEntrada(idConhecimentoEntrada);
            }
        }

        // The whole list, even when null or empty, goes to the inherited three-argument
        // gravarLista overload.
        this.gravarLista(0, lista, sessao);
    }

    public ConhecimentoEntradaNota buscarConhecimentoEntradaNota(Long idConhecimentoEntrada, Long idNotaFiscal) {
        return getDao().buscarConhecimentoEntradaNota(idConhecimentoEntrada, idNotaFiscal);
    }
    
    public List<ConhecimentoEntradaNota> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
        return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
    }

}
