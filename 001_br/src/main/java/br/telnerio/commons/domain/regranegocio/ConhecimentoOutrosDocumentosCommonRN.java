package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ConhecimentoOutrosDocumentosCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoOutrosDocumentos;

import java.util.List;

public class ConhecimentoOutrosDocumentosCommonRN extends AbstractRegraNegocio<ConhecimentoOutrosDocumentos, ConhecimentoOutrosDocumentosCommonDAO> {

    public ConhecimentoOutrosDocumentosCommonRN() {
        super(new ConhecimentoOutrosDocumentosCommonDAO());
    }

    /**
     * Lets the caller supply the DAO instead of creating a new one, as the no-argument constructor
     * does.
     */
    public ConhecimentoOutrosDocumentosCommonRN(ConhecimentoOutrosDocumentosCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    public List<ConhecimentoOutrosDocumentos> buscaListaPorConhecimento(Long idConhecimento){
        return getDao().buscaListaPorConhecimento(idConhecimento);
    }

    /**
     * A null list does nothing. Each item's idConhecimentoTransporte is overwritten with
     * idConhecimento before incluir, one item at a time, so an exception leaves the earlier items
     * already passed to incluir.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoOutrosDocumentos> documentos) throws UnicoMensagemUsuarioException{
        if (documentos != null)
        for (ConhecimentoOutrosDocumentos item : documentos){
            item.setIdConhecimentoTransporte(idConhecimento);
            this.incluir(item, sessao);
        }
    }


    public static ConhecimentoOutrosDocumentosCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoOutrosDocumentosCommonRN.class);
    }
}
