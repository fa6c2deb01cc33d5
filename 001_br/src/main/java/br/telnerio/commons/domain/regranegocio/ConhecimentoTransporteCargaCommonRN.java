package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteCargaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;

import java.util.List;

public class ConhecimentoTransporteCargaCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteCarga, ConhecimentoTransporteCargaCommonDAO> {

    public ConhecimentoTransporteCargaCommonRN() {
        super(new ConhecimentoTransporteCargaCommonDAO());
    }

    public ConhecimentoTransporteCargaCommonRN(ConhecimentoTransporteCargaCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    /**
     * Skips a null list. Otherwise it stamps idConhecimento on each cargo and calls incluir in
     * list order, stopping at the first UnicoMensagemUsuarioException.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoTransporteCarga> cargas) throws UnicoMensagemUsuarioException{
        if (cargas != null)
        for (ConhecimentoTransporteCarga item : cargas){
            item.setIdConhecimentoTransporte(idConhecimento);
            this.incluir(item, sessao);
        }
    }


    public static ConhecimentoTransporteCargaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteCargaCommonRN.class);
    }
}
