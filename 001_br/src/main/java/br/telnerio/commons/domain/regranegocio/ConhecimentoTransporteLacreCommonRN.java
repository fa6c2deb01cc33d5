package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteLacreCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteLacre;

import java.util.List;

public class ConhecimentoTransporteLacreCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteLacre, ConhecimentoTransporteLacreCommonDAO> {

    public ConhecimentoTransporteLacreCommonRN() {
        super(new ConhecimentoTransporteLacreCommonDAO());
    }

    public ConhecimentoTransporteLacreCommonRN(ConhecimentoTransporteLacreCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    /**
     * A null list does nothing. Each seal's idConhecimento is overwritten and the seal is inserted
     * with incluir in order, so a failing item leaves the preceding ones already processed.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoTransporteLacre> lacres) throws UnicoMensagemUsuarioException{
        if (lacres != null)
        for (ConhecimentoTransporteLacre item : lacres){
            item.setIdConhecimento(idConhecimento);
            this.incluir(item, sessao);
        }
    }


    public static ConhecimentoTransporteLacreCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteLacreCommonRN.class);
    }
}
