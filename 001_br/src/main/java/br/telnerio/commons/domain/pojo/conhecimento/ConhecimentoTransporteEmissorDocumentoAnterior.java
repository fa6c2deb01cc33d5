package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Define a classe de entidade do emissor dos documentos anteriores do conhecimento de transporte.
 *
 */
public class ConhecimentoTransporteEmissorDocumentoAnterior extends AbstractPojo {

    /**
     * atributo que define id do cte emissor anterior na tabela
     */
    private Long id;
    /**
     * atributo que define id do emissor anterior
     */
    private Long idEmissorAnterior;
    /**
     * atributo que define o id do cte
     */
    private Long idConhecimentoTransporte;
    /**
     * atributo que define o nome do emissor
     */
    @BDTransient
    private String nomeEmissor;
    /**
     * atributo que lista dos documentos anteriores
     */
    @BDTransient
    private List<ConhecimentoTransporteDocumentoAnterior> documentosAnteriores;

    /**
     * Metodo que retorna o ID do emissor anterior do cte na tabela.
     *
     * @return o id do emissor anterior do cte.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getId
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Metodo que atualiza o id do emissor anterior do cte na tabela.
     *
     * @param id id do emissor anterior do cte.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getId
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Metodo que retorna o ID do emissor anterior.
     *
     * @return identificação do emissor anterior.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getIdEmissorAnterior
     */
    public Long getIdEmissorAnterior() {
        return idEmissorAnterior;
    }

    /**
     * Metodo que atualiza o id do emissor anterior
     *
     * @param idEmissorAnterior identificador do emissor anterior
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getIdEmissorAnterior
     */
    public void setIdEmissorAnterior(Long idEmissorAnterior) {
        this.idEmissorAnterior = idEmissorAnterior;
    }

    /**
     * Metodo que retorna o ID do cte.
     *
     * @return o id do cte.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getIdConhecimentoTransporte
     */
    public Long getIdConhecimentoTransporte() {
        return idConhecimentoTransporte;
    }

    /**
     * Metodo que atualiza o id do cte.
     *
     * @param idConhecimentoTransporte id do cte.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getIdConhecimentoTransporte
     */
    public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
        this.idConhecimentoTransporte = idConhecimentoTransporte;
    }

    /**
     * Metodo que retorna o nome do emissor
     *
     * @return o nome do emissor
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getNomeEmissor
     */
    public String getNomeEmissor() {
        return nomeEmissor;
    }

    /**
     * Metodo que atualiza o nome do emissor.
     *
     * @param nomeEmissor nome do emissor
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getNomeEmissor
     */
    public void setNomeEmissor(String nomeEmissor) {
        this.nomeEmissor = nomeEmissor;
    }

    /**
     * Metodo que retorna a lista documentos anteriores.
     *
     * @return a lista de documentos anteriores.
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getDocumentosAnteriores
     */
    public List<ConhecimentoTransporteDocumentoAnterior> getDocumentosAnteriores() {
        if (this.documentosAnteriores == null) {
            documentosAnteriores = new ArrayList<ConhecimentoTransporteDocumentoAnterior>();
        }
        return documentosAnteriores;
    }

    /**
     * Metodo que atualiza a lista documentos anteriores.
     *
     * @param documentosAnteriores lista documentos anteriores
     * @see ConhecimentoTransporteEmissorDocumentoAnterior#getDocumentosAnteriores
     */
    public void setDocumentosAnteriores(List<ConhecimentoTransporteDocumentoAnterior> documentosAnteriores) {
        this.documentosAnteriores = documentosAnteriores;
    }

}
