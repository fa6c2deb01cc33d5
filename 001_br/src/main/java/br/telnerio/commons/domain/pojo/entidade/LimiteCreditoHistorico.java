/*
 * A plain data holder for one credit-limit history record: the client, regular and special
 * payment-form ids, the regular and special limit amounts, a special-release flag with start and
 * end dates, the inclusion date and the responsible user's id. It has no logic of its own, and
 * every accessor reads or writes one field as given, null included. The three String fields sit
 * beside the matching id fields to carry readable text, and only they are marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class LimiteCreditoHistorico extends AbstractPojo {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 8496066571555245257L;

    private Long id;
    private Long idCliente;
    private Long idFormaPgmto;
    private Long idFormaPgmtoEspecial;
    private LocalDate dataInclusao;
    private Long idUsuarioResponsavel;
    /**
     * BigDecimal equals depends on scale, so 10.0 and 10.00 are not equal; compare amounts with
     * compareTo.
     */
    private BigDecimal valorLimiteCredito;
    private BigDecimal valorLimiteCreditoEspecial;
    /**
     * Primitive, so it defaults to false and cannot be null, unlike the Long, BigDecimal and
     * LocalDate fields, which start as null.
     */
    private boolean liberacaoEspecial;
    /**
     * No check here ties these dates to the flag or makes the start come before the end; any such
     * rule lives outside this class.
     */
    private LocalDate dataLiberacaoEspecialInicial;
    private LocalDate dataLiberacaoEspecialFinal;

    /**
     * Set separately from idUsuarioResponsavel; setting either one leaves the other unchanged.
     */
    @BDTransient
    private String usuarioResponsavel;
    @BDTransient
    private String formaPgmto;
    @BDTransient
    private String formaPgmtoEspecial;

    /**
     * Overrides the id accessor declared by AbstractPojo, so code working through the base type
     * reads this field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public LocalDate getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(LocalDate dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Long getIdUsuarioResponsavel() {
        return idUsuarioResponsavel;
    }

    public void setIdUsuarioResponsavel(Long idUsuarioResponsavel) {
        this.idUsuarioResponsavel = idUsuarioResponsavel;
    }

    public BigDecimal getValorLimiteCredito() {
        return valorLimiteCredito;
    }

    public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
        this.valorLimiteCredito = valorLimiteCredito;
    }

    public BigDecimal getValorLimiteCreditoEspecial() {
        return valorLimiteCreditoEspecial;
    }

    public void setValorLimiteCreditoEspecial(BigDecimal valorLimiteCreditoEspecial) {
        this.valorLimiteCreditoEspecial = valorLimiteCreditoEspecial;
    }

    public boolean isLiberacaoEspecial() {
        return liberacaoEspecial;
    }

    public void setLiberacaoEspecial(boolean liberacaoEspecial) {
        this.liberacaoEspecial = liberacaoEspecial;
    }

    public LocalDate getDataLiberacaoEspecialInicial() {
        return dataLiberacaoEspecialInicial;
    }

    public void setDataLiberacaoEspecialInicial(LocalDate dataLiberacaoEspecialInicial) {
        this.dataLiberacaoEspecialInicial = dataLiberacaoEspecialInicial;
    }

    public LocalDate getDataLiberacaoEspecialFinal() {
        return dataLiberacaoEspecialFinal;
    }

    public void setDataLiberacaoEspecialFinal(LocalDate dataLiberacaoEspecialFinal) {
        this.dataLiberacaoEspecialFinal = dataLiberacaoEspecialFinal;
    }

    public String getUsuarioResponsavel() {
        return usuarioResponsavel;
    }

    public void setUsuarioResponsavel(String usuarioResponsavel) {
        this.usuarioResponsavel = usuarioResponsavel;
    }

    public Long getIdFormaPgmto() {
        return idFormaPgmto;
    }

    public void setIdFormaPgmto(Long idFormaPgmto) {
        this.idFormaPgmto = idFormaPgmto;
    }

    public String getFormaPgmto() {
        return formaPgmto;
    }

    public void setFormaPgmto(String formaPgmto) {
        this.formaPgmto = formaPgmto;
    }

    public String getFormaPgmtoEspecial() {
        return formaPgmtoEspecial;
    }

    public void setFormaPgmtoEspecial(String formaPgmtoEspecial) {
        this.formaPgmtoEspecial = formaPgmtoEspecial;
    }

    public Long getIdFormaPgmtoEspecial() {
        return idFormaPgmtoEspecial;
    }

    public void setIdFormaPgmtoEspecial(Long idFormaPgmtoEspecial) {
        this.idFormaPgmtoEspecial = idFormaPgmtoEspecial;
    }

}
