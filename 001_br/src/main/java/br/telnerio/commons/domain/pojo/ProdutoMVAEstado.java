/*
 * Stores, for one product, an MVA percentage and its reduction for a route from an origin state to
 * a destination state, each optionally narrowed by a fiscal incentive. It also holds the
 * modalidade chosen for the ICMS ST base and an entity type. Ids are the stored links; each
 * BDTransient string is the readable counterpart of one id and must be filled by whoever loads the
 * record, since the class never derives them. Every accessor is a plain read or write with no
 * validation, so nulls and any pairing of states are accepted.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class ProdutoMVAEstado extends AbstractPojo {

    private Long id;
    private Long idProduto;
    private Long idEstadoOrigem;
    private Long idEstadoDestino;
    private Long idIncentivoFiscalOrigem;
    private Long idIncentivoFiscalDestino;
    /**
     * Same-package type, so it needs no import; the class only stores the chosen value and
     * computes nothing with it.
     */
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt;
    /**
     * Both percentages are kept exactly as set and applied to no value here, so how percRedMva
     * acts on percMva is left to the caller.
     */
    private BigDecimal percMva;
    private BigDecimal percRedMva;
    /**
     * Paired with descricaoTipoEntidade as its label, in the same way as the state and incentive
     * ids.
     */
    private Long idTipoEntidade;

    /**
     * Label pairs: descricaoTipoEntidade for idTipoEntidade, codigoEstadoOrigem and
     * codigoEstadoDestino for the two state ids, and the two incentive names for the two incentive
     * ids.
     */
    @BDTransient
    private String descricaoTipoEntidade;

    @BDTransient
    private String codigoEstadoOrigem;

    @BDTransient
    private String codigoEstadoDestino;

    @BDTransient
    private String nomeIncentivoFiscalOrigem;

    @BDTransient
    private String nomeIncentivoFiscalDestino;

    public String getCodigoEstadoOrigem() {
        return codigoEstadoOrigem;
    }

    public void setCodigoEstadoOrigem(String codigoEstadoOrigem) {
        this.codigoEstadoOrigem = codigoEstadoOrigem;
    }

    public String getCodigoEstadoDestino() {
        return codigoEstadoDestino;
    }

    public void setCodigoEstadoDestino(String codigoEstadoDestino) {
        this.codigoEstadoDestino = codigoEstadoDestino;
    }

    public String getNomeIncentivoFiscalOrigem() {
        return nomeIncentivoFiscalOrigem;
    }

    public void setNomeIncentivoFiscalOrigem(String nomeIncentivoFiscalOrigem) {
        this.nomeIncentivoFiscalOrigem = nomeIncentivoFiscalOrigem;
    }

    public String getNomeIncentivoFiscalDestino() {
        return nomeIncentivoFiscalDestino;
    }

    public void setNomeIncentivoFiscalDestino(String nomeIncentivoFiscalDestino) {
        this.nomeIncentivoFiscalDestino = nomeIncentivoFiscalDestino;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdEstadoOrigem() {
        return idEstadoOrigem;
    }

    public void setIdEstadoOrigem(Long idEstadoOrigem) {
        this.idEstadoOrigem = idEstadoOrigem;
    }

    public Long getIdEstadoDestino() {
        return idEstadoDestino;
    }

    public void setIdEstadoDestino(Long idEstadoDestino) {
        this.idEstadoDestino = idEstadoDestino;
    }

    public Long getIdIncentivoFiscalOrigem() {
        return idIncentivoFiscalOrigem;
    }

    public void setIdIncentivoFiscalOrigem(Long idIncentivoFiscalOrigem) {
        this.idIncentivoFiscalOrigem = idIncentivoFiscalOrigem;
    }

    public Long getIdIncentivoFiscalDestino() {
        return idIncentivoFiscalDestino;
    }

    public void setIdIncentivoFiscalDestino(Long idIncentivoFiscalDestino) {
        this.idIncentivoFiscalDestino = idIncentivoFiscalDestino;
    }

    public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsSt() {
        return modalidadeBcIcmsSt;
    }

    public void setModalidadeBcIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt) {
        this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
    }

    public BigDecimal getPercMva() {
        return percMva;
    }

    public void setPercMva(BigDecimal percMva) {
        this.percMva = percMva;
    }

    public BigDecimal getPercRedMva() {
        return percRedMva;
    }

    public void setPercRedMva(BigDecimal percRedMva) {
        this.percRedMva = percRedMva;
    }

    public Long getIdTipoEntidade() {
        return idTipoEntidade;
    }

    public void setIdTipoEntidade(Long idTipoEntidade) {
        this.idTipoEntidade = idTipoEntidade;
    }

    public String getDescricaoTipoEntidade() {
        return descricaoTipoEntidade;
    }

    public void setDescricaoTipoEntidade(String descricaoTipoEntidade) {
        this.descricaoTipoEntidade = descricaoTipoEntidade;
    }

}
