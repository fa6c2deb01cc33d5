/*
 * Request that identifies a point-of-sale terminal record by id and branch, optionally with its
 * device details and an authentication type, on top of whatever RequestHead carries.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.enuns.TipoAutenticacaoPosIntegrado;

public class PosIntegradoRequest extends RequestHead {
    private TipoAutenticacaoPosIntegrado tipoAutenticacao;
    private Long id;
    private Long idFilial;
    /**
     * Held by reference, so changes made to the DetalhesEquipamentoPOS after setting it show up in
     * this request.
     */
    private DetalhesEquipamentoPOS detalhesEquipamentoPOS;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PosIntegradoRequest() {
    }

    /**
     * Sets only id. idFilial, detalhesEquipamentoPOS and tipoAutenticacao stay null, as they do
     * with the no-argument constructor.
     */
    public PosIntegradoRequest(Long id) {
        super();
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public DetalhesEquipamentoPOS getDetalhesEquipamentoPOS() {
        return detalhesEquipamentoPOS;
    }

    public void setDetalhesEquipamentoPOS(DetalhesEquipamentoPOS detalhesEquipamentoPOS) {
        this.detalhesEquipamentoPOS = detalhesEquipamentoPOS;
    }

    public TipoAutenticacaoPosIntegrado getTipoAutenticacao() {
        return tipoAutenticacao;
    }

    public void setTipoAutenticacao(TipoAutenticacaoPosIntegrado tipoAutenticacao) {
        this.tipoAutenticacao = tipoAutenticacao;
    }

}
