/*
 * Persistent bean, under AbstractPojo, that links a record given by a Long id and a string key to
 * a record given by a string id and a JSON string. It is scoped to one configuration id and tagged
 * with an association type.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;

public class AssociacaoEcommerce extends AbstractPojo {

    /**
     * getId and setId override AbstractPojo's declarations, so the base class reads and writes
     * this field.
     */
    private Long id;
    private Long idConfiguracaoEcommerce;
    private TipoAssociacaoEcommerce tipoAssociacao;
    private Long idDe;
    private String chaveDe;
    /**
     * A String, unlike idDe, so the linked identifier need not be numeric.
     */
    private String idPara;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String jsonPara;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdConfiguracaoEcommerce() {
        return idConfiguracaoEcommerce;
    }

    public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
    }

    public TipoAssociacaoEcommerce getTipoAssociacao() {
        return tipoAssociacao;
    }

    public void setTipoAssociacao(TipoAssociacaoEcommerce tipoAssociacao) {
        this.tipoAssociacao = tipoAssociacao;
    }

    public Long getIdDe() {
        return idDe;
    }

    public void setIdDe(Long idDe) {
        this.idDe = idDe;
    }

    public String getChaveDe() {
        return chaveDe;
    }

    public void setChaveDe(String chaveDe) {
        this.chaveDe = chaveDe;
    }

    public String getIdPara() {
        return idPara;
    }

    public void setIdPara(String idPara) {
        this.idPara = idPara;
    }

    public String getJsonPara() {
        return jsonPara;
    }

    public void setJsonPara(String jsonPara) {
        this.jsonPara = jsonPara;
    }
}
