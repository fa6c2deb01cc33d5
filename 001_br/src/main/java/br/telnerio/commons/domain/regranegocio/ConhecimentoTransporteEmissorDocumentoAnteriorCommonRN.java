package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteEmissorDocumentoAnteriorCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnterior;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEmissorDocumentoAnterior;

import java.util.List;

public class ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteEmissorDocumentoAnterior, ConhecimentoTransporteEmissorDocumentoAnteriorCommonDAO> {

    public ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN() {
        super(new ConhecimentoTransporteEmissorDocumentoAnteriorCommonDAO());
    }

    public ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN(ConhecimentoTransporteEmissorDocumentoAnteriorCommonDAO dao){
        super(dao);
    }

    public static ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN.class);
    }

    /**
     * Loads the emissors of the document, then runs one child query per emissor to fill
     * documentosAnteriores. The DAO's list is iterated directly, so it must be non-null.
     */
    public List<ConhecimentoTransporteEmissorDocumentoAnterior> buscarListaComDocumentosPorIdConhecimento(Long idConhecimento){
        List<ConhecimentoTransporteEmissorDocumentoAnterior> list = getDao().buscarListaPorIdConhecimento(idConhecimento);
        for (ConhecimentoTransporteEmissorDocumentoAnterior emissor : list){
            emissor.setDocumentosAnteriores(ConhecimentoTransporteDocumentoAnteriorCommonRN.getInstance().buscarListaPorIdEmissor(emissor.getId()));
        }
        return list;
    }

    /**
     * Children are deleted before their emissor, so no child is left referring to a removed
     * emissor id. Each emissor goes through this.excluir rather than a bulk DAO delete.
     */
    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) throws UnicoMensagemUsuarioException{
        for (ConhecimentoTransporteEmissorDocumentoAnterior emissor : getDao().buscarListaPorIdConhecimento(idConhecimento)){
            ConhecimentoTransporteDocumentoAnteriorCommonRN.getInstance().excluirPorIdEmissor(sessao, emissor.getId());
            this.excluir(emissor, sessao);
        }
    }

    /**
     * emissores and each emissor's documentosAnteriores are iterated directly, so both must be
     * non-null. The emissor is inserted first because the value incluir returns is written into
     * each child's idConhecEmissorDocAnterior. For example, an emissor whose incluir returns 42
     * and that has two documents gives both children 42.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoTransporteEmissorDocumentoAnterior> emissores) throws UnicoMensagemUsuarioException{
        for (ConhecimentoTransporteEmissorDocumentoAnterior emissor : emissores){
            emissor.setIdConhecimentoTransporte(idConhecimento);
            Long id = this.incluir(emissor, sessao);
            for (ConhecimentoTransporteDocumentoAnterior doc : emissor.getDocumentosAnteriores()){
                doc.setIdConhecEmissorDocAnterior(id);
                ConhecimentoTransporteDocumentoAnteriorCommonRN.getInstance().incluir(doc, sessao);
            }
        }
    }
}
