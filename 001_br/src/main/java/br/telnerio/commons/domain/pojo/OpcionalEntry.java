/*
 * Abstract base for a row that points to an option through idOpcional and records an additional
 * value and an EnumComSem choice for it. Two more fields, descricaoOpcional and porcao, carry
 * @BDTransient. All fields use plain accessors that apply no defaults or checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.math.BigDecimal;

/**
 * Declared abstract, so only subclasses can be created, yet it declares no abstract methods of its
 * own.
 */
public abstract class OpcionalEntry extends AbstractPojo {

    private Long id;
    private Long idOpcional;
    private BigDecimal valorAdicional;
    private EnumComSem comSem;
    @BDTransient
    private String descricaoOpcional;
    @BDTransient
    private BigDecimal porcao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdOpcional() {
        return idOpcional;
    }

    public void setIdOpcional(Long idOpcional) {
        this.idOpcional = idOpcional;
    }

    public BigDecimal getValorAdicional() {
        return valorAdicional;
    }

    public void setValorAdicional(BigDecimal valorAdicional) {
        this.valorAdicional = valorAdicional;
    }

    public EnumComSem getComSem() {
        return comSem;
    }

    public void setComSem(EnumComSem comSem) {
        this.comSem = comSem;
    }

    public String getDescricaoOpcional() {
        return descricaoOpcional;
    }

    public void setDescricaoOpcional(String descricaoOpcional) {
        this.descricaoOpcional = descricaoOpcional;
    }

    public BigDecimal getPorcao() {
        return porcao;
    }

    public void setPorcao(BigDecimal porcao) {
        this.porcao = porcao;
    }
}
