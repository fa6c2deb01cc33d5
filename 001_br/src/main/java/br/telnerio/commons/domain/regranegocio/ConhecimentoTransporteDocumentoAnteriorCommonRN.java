package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteDocumentoAnteriorCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnterior;

import java.util.List;

public class ConhecimentoTransporteDocumentoAnteriorCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteDocumentoAnterior, ConhecimentoTransporteDocumentoAnteriorCommonDAO> {

    public ConhecimentoTransporteDocumentoAnteriorCommonRN() {
        super(new ConhecimentoTransporteDocumentoAnteriorCommonDAO());
    }

    public ConhecimentoTransporteDocumentoAnteriorCommonRN(ConhecimentoTransporteDocumentoAnteriorCommonDAO dao){
        super(dao);
    }

    public static ConhecimentoTransporteDocumentoAnteriorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteDocumentoAnteriorCommonRN.class);
    }

    /**
     * Removes all previous documents of one emissor through the DAO. The emissor class calls this
     * before it deletes the emissor itself.
     */
    public void excluirPorIdEmissor(Sessao sessao, Long idEmissor){
        getDao().excluirPorIdEmissor(sessao, idEmissor);
    }

    public List<ConhecimentoTransporteDocumentoAnterior> buscarListaPorIdEmissor(Long idEmissor){
        return getDao().buscarListaPorIdEmissor(idEmissor);
    }
}
