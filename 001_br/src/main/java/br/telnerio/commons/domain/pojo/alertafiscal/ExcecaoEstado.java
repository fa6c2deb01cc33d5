/*
 * One state-specific tax exception read from XML: its name, its UF, and two BigDecimal ICMS
 * figures, one for industry and one for wholesale. It also holds id and idAlertaFiscal, which link
 * it to its parent AlertaFiscal record.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * This root alias applies only when an instance is the document root; inside ExcecaoFiscal the
 * itemFieldName ExcecaoEstado names each element.
 */
@XStreamAlias("excecaoEstado")
public class ExcecaoEstado extends AbstractPojo {

    public static final long serialVersionUID = 1L;
    /**
     * These have no XStream alias, so they map under their field names; idAlertaFiscal is set only
     * through its setter and is never derived from an enclosing alert here.
     */
    private Long id;
    private Long idAlertaFiscal;

    @XStreamAlias("ExcecaoNome")
    private String excecao;

    /**
     * No converter annotation is on these BigDecimal fields, unlike the date field of
     * AlertaFiscal.
     */
    @XStreamAlias("ExcecaoIndustria")
    private BigDecimal icmsIndustria;

    @XStreamAlias("ExcecaoAtacado")
    private BigDecimal icmsAtacado;

    @XStreamAlias("ExcecaoUF")
    private String uf;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getExcecao() {
        return excecao;
    }

    public void setExcecao(final String excecao) {
        this.excecao = excecao;
    }

    public BigDecimal getIcmsIndustria() {
        return icmsIndustria;
    }

    public void setIcmsIndustria(final BigDecimal icmsIndustria) {
        this.icmsIndustria = icmsIndustria;
    }

    public BigDecimal getIcmsAtacado() {
        return icmsAtacado;
    }

    public void setIcmsAtacado(final BigDecimal icmsAtacado) {
        this.icmsAtacado = icmsAtacado;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(final String uf) {
        this.uf = uf;
    }

    public Long getIdAlertaFiscal() {
        return idAlertaFiscal;
    }

    public void setIdAlertaFiscal(final Long idAlertaFiscal) {
        this.idAlertaFiscal = idAlertaFiscal;
    }
}
