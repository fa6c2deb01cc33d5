/*
 * Holds one tax-rate row keyed by code and exception code. It carries national-federal,
 * imported-federal, state and municipal rates, a validity window from dataInicio to dataFim, a
 * state id and key, and source and version text. The @Audit attributes are set to false for both
 * audit flags. Three of the rate getters replace a null value with zero on first read and keep
 * that zero in the field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;

import java.math.BigDecimal;
import java.time.LocalDate;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class Ibpt extends AbstractPojo {

    private Long           id;

    private TipoRegistroNcm registroNcm;

    private String         codigo;

    private String         descricao;

    private String         codigoExcecao;

    private BigDecimal     aliquotaNacionalFederal;

    private BigDecimal     aliquotaImportadoFederal;

    private BigDecimal     aliquotaEstadual;

    private BigDecimal     aliquotaMunicipal;

    private LocalDate      dataInicio;

    private LocalDate      dataFim;

    private Long           idEstado;

    private String         chaveEstado;

    private String         fonte;

    private String         versao;

    /**
     * Implements the id accessors declared by AbstractPojo.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    
    public TipoRegistroNcm getRegistroNcm() {
        return registroNcm;
    }

    public void setRegistroNcm(TipoRegistroNcm registroNcm) {
        this.registroNcm = registroNcm;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Stores BigDecimal.ZERO into the field when it is null, so a read can change the object.
     * After that, this getter never returns null.
     */
    public BigDecimal getAliquotaNacionalFederal() {
        if (this.aliquotaNacionalFederal == null) {
            this.aliquotaNacionalFederal = BigDecimal.ZERO;
        }
        return aliquotaNacionalFederal;
    }

    public void setAliquotaNacionalFederal(BigDecimal aliquotaNacionalFederal) {
        this.aliquotaNacionalFederal = aliquotaNacionalFederal;
    }

    /**
     * Unlike the other three rate getters, this one has no zero fallback and can return null.
     */
    public BigDecimal getAliquotaImportadoFederal() {
        return aliquotaImportadoFederal;
    }

    public void setAliquotaImportadoFederal(BigDecimal aliquotaImportadoFederal) {
        this.aliquotaImportadoFederal = aliquotaImportadoFederal;
    }

    /**
     * Lazily defaults to BigDecimal.ZERO and writes it back, like the national-federal rate.
     */
    public BigDecimal getAliquotaEstadual() {
        if (this.aliquotaEstadual == null) {
            this.aliquotaEstadual = BigDecimal.ZERO;
        }

        return aliquotaEstadual;
    }

    public void setAliquotaEstadual(BigDecimal aliquotaEstadual) {
        this.aliquotaEstadual = aliquotaEstadual;
    }

    /**
     * Same lazy zero default as the state and national-federal rates. Example: after
     * setAliquotaMunicipal(null), this returns 0 and the field holds 0 from then on.
     */
    public BigDecimal getAliquotaMunicipal() {
        if (this.aliquotaMunicipal == null) {
            this.aliquotaMunicipal = BigDecimal.ZERO;
        }
       
        return aliquotaMunicipal;
    }

    public void setAliquotaMunicipal(BigDecimal aliquotaMunicipal) {
        this.aliquotaMunicipal = aliquotaMunicipal;
    }

    public LocalDate getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(LocalDate dataInicio) {
        this.dataInicio = dataInicio;
    }

    public LocalDate getDataFim() {
        return dataFim;
    }

    public void setDataFim(LocalDate dataFim) {
        this.dataFim = dataFim;
    }

    public Long getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(Long idEstado) {
        this.idEstado = idEstado;
    }

    /**
     * Overrides the base class's getCodigo, so code working through AbstractPojo sees this row's
     * code.
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoExcecao() {
        return codigoExcecao;
    }

    public void setCodigoExcecao(String codigoExcecao) {
        this.codigoExcecao = codigoExcecao;
    }

    public String getChaveEstado() {
        return chaveEstado;
    }

    public void setChaveEstado(String chaveEstado) {
        this.chaveEstado = chaveEstado;
    }

    public String getFonte() {
        return fonte;
    }

    public void setFonte(String fonte) {
        this.fonte = fonte;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

}
