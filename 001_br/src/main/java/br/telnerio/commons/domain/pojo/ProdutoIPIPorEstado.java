/*
 * Holds one product's IPI setting for a pair of states, each optionally narrowed by a fiscal
 * incentive, with the CST, calculation mode, rate and enquadramento it applies. The id fields are
 * the stored links. The BDTransient strings carry the matching state codes and names for display,
 * and whoever loads the row must fill them, since nothing in the class derives them from the ids.
 * No method validates or cross-checks fields, so any combination, including nulls, is accepted as
 * given.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;

import java.math.BigDecimal;

public class ProdutoIPIPorEstado extends AbstractPojo {

    private Long id;
    private Long idProduto;
    /**
     * Origin side of the pairing; the unsuffixed idEstado and idIncentivoFiscal below hold the
     * other state of the pair and its incentive.
     */
    private Long idEstadoOrigem;
    private Long idIncentivoFiscalOrigem;
    private Long idEstado;
    private Long idIncentivoFiscal;
    private CstIPI cstIpi;
    private ModoCalculoIPI modoCalculo;
    /**
     * Kept as BigDecimal exactly as set, with no scale or rounding applied here, so 5 and 5.00
     * stay distinct under equals.
     */
    private BigDecimal percentualIpi;
    /**
     * Only the id is kept here; the readable text sits in enquadramentoIPI and is never derived
     * from it.
     */
    private Long idEnquadramentoIPI;
    
    /**
     * Each BDTransient label mirrors one id field: codigoEstado for idEstado, nomeIncentivoFiscal
     * for idIncentivoFiscal, and likewise codigoEstadoOrigem and nomeIncentivoFiscalOrigem for the
     * origin pair.
     */
    @BDTransient
    private String codigoEstado;
    @BDTransient
    private String nomeIncentivoFiscal;
    
    @BDTransient
    private String codigoEstadoOrigem;
    @BDTransient
    private String nomeIncentivoFiscalOrigem;
    
    @BDTransient
    private String enquadramentoIPI;
    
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

    public Long getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(Long idEstado) {
        this.idEstado = idEstado;
    }

    public Long getIdIncentivoFiscal() {
        return idIncentivoFiscal;
    }

    public void setIdIncentivoFiscal(Long idIncentivoFiscal) {
        this.idIncentivoFiscal = idIncentivoFiscal;
    }

    public CstIPI getCstIpi() {
        return cstIpi;
    }

    public void setCstIpi(CstIPI cstIpi) {
        this.cstIpi = cstIpi;
    }

    public ModoCalculoIPI getModoCalculo() {
        return modoCalculo;
    }

    public void setModoCalculo(ModoCalculoIPI modoCalculo) {
        this.modoCalculo = modoCalculo;
    }

    public BigDecimal getPercentualIpi() {
        return percentualIpi;
    }

    public void setPercentualIpi(BigDecimal percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    public String getCodigoEstado() {
        return codigoEstado;
    }

    public void setCodigoEstado(String codigoEstado) {
        this.codigoEstado = codigoEstado;
    }

    public String getNomeIncentivoFiscal() {
        return nomeIncentivoFiscal;
    }

    public void setNomeIncentivoFiscal(String nomeIncentivoFiscal) {
        this.nomeIncentivoFiscal = nomeIncentivoFiscal;
    }

    public Long getIdEstadoOrigem() {
        return idEstadoOrigem;
    }

    public void setIdEstadoOrigem(Long idEstadoOrigem) {
        this.idEstadoOrigem = idEstadoOrigem;
    }

    public Long getIdIncentivoFiscalOrigem() {
        return idIncentivoFiscalOrigem;
    }

    public void setIdIncentivoFiscalOrigem(Long idIncentivoFiscalOrigem) {
        this.idIncentivoFiscalOrigem = idIncentivoFiscalOrigem;
    }
    
    public String getCodigoEstadoOrigem() {
        return codigoEstadoOrigem;
    }
    
    public String getNomeIncentivoFiscalOrigem() {
        return nomeIncentivoFiscalOrigem;
    }

    public void setNomeIncentivoFiscalOrigem(String nomeIncentivoFiscalOrigem) {
        this.nomeIncentivoFiscalOrigem = nomeIncentivoFiscalOrigem;
    }    

    public void setCodigoEstadoOrigem(String codigoEstadoOrigem) {
        this.codigoEstadoOrigem = codigoEstadoOrigem;
    }

    public Long getIdEnquadramentoIPI() {
        return idEnquadramentoIPI;
    }

    public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) {
        this.idEnquadramentoIPI = idEnquadramentoIPI;
    }

    public String getEnquadramentoIPI() {
        return enquadramentoIPI;
    }

    public void setEnquadramentoIPI(String enquadramentoIPI) {
        this.enquadramentoIPI = enquadramentoIPI;
    }

}
