/*
 * Business rules for the contributor observations attached to a transport document, identified by
 * idConhecimento, with storage handled by its DAO. Reads enrich each observation with its field
 * definition from CampoObsContribuinteCTECommonRN. Bulk insert stamps the parent id onto every
 * item and then inserts it through the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoObsContribuinteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoObsContribuinte;

import java.util.List;

public class ConhecimentoObsContribuinteCommonRN extends AbstractRegraNegocio<ConhecimentoObsContribuinte, ConhecimentoObsContribuinteCommonDAO> {

    public ConhecimentoObsContribuinteCommonRN() {
        super(new ConhecimentoObsContribuinteCommonDAO());
    }

    public ConhecimentoObsContribuinteCommonRN(ConhecimentoObsContribuinteCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    /**
     * Returns the DAO's list for the document after filling campoObs and nomeCampo on each item,
     * with one field lookup per item. A null list is returned unchanged.
     */
    public List<ConhecimentoObsContribuinte> buscaListaPorConhecimento(Long idConhecimento){
        List<ConhecimentoObsContribuinte> list = getDao().buscaListaPorConhecimento(idConhecimento);
        if (list != null){
            for (ConhecimentoObsContribuinte item : list){
                CampoObsContribuinteCTE c = CampoObsContribuinteCTECommonRN.getInstance().buscarPorId(item.getIdCampoObsContribuinte());
                // When no field is found for idCampoObsContribuinte, the item keeps whatever
                // campoObs and nomeCampo it already had.
                if (c != null) {
                    item.setCampoObs(c);
                    item.setNomeCampo(c.getNomeCampo());
                }
            }
        }
        return list;
    }

    /**
     * A null list does nothing. Any idConhecimentoTransporte already on an item is overwritten. If
     * incluir throws, the loop stops, and the earlier items have already been passed to incluir.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoObsContribuinte> observacoes) throws UnicoMensagemUsuarioException{
        if (observacoes != null)
        for (ConhecimentoObsContribuinte item : observacoes){
            item.setIdConhecimentoTransporte(idConhecimento);
            this.incluir(item, sessao);
        }
    }

    public static ConhecimentoObsContribuinteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoObsContribuinteCommonRN.class);
    }
}
