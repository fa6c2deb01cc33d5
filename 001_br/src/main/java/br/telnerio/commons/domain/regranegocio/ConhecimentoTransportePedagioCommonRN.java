package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransportePedagioCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransportePedagio;

import java.util.List;

public class ConhecimentoTransportePedagioCommonRN extends AbstractRegraNegocio<ConhecimentoTransportePedagio, ConhecimentoTransportePedagioCommonDAO> {

    public ConhecimentoTransportePedagioCommonRN() {
        super(new ConhecimentoTransportePedagioCommonDAO());
    }

    public ConhecimentoTransportePedagioCommonRN(ConhecimentoTransportePedagioCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    /**
     * A null list inserts nothing. Otherwise each item's idConhecimento is overwritten and incluir
     * runs once per item in list order, with an exception ending the loop.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoTransportePedagio> pedagios) throws UnicoMensagemUsuarioException{
        if (pedagios != null)
        for (ConhecimentoTransportePedagio item : pedagios){
            item.setIdConhecimento(idConhecimento);
            this.incluir(item, sessao);
        }
    }


    public static ConhecimentoTransportePedagioCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransportePedagioCommonRN.class);
    }
}
