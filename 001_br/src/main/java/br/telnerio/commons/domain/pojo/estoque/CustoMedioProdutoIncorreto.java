/*
 * Records a product whose average cost on a given day was flagged, with the branch, the cost found
 * and a justification text. The full constructor derives the year and month from that day, while
 * the no-argument constructor leaves every field null for frameworks or later setters.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;

public class CustoMedioProdutoIncorreto extends AbstractPojo {

    private Long id;

    private Long idProduto;

    private Long idFilial;

    private LocalDate diaCalculado;

    private String ano;

    private MesFiscal mes;

    /**
     * The cost is stored as passed, with no scale or rounding applied here.
     */
    private BigDecimal custoMedio;

    private String justificativa;
    
    public CustoMedioProdutoIncorreto() {
    	
    }

    /**
     * diaCalculado must not be null, or the year lookup throws NullPointerException; the id is
     * never set here. A day in March gives mes = EnumUtils.getPorId(MesFiscal.class, 3) and ano =
     * the year's decimal text.
     */
    public CustoMedioProdutoIncorreto(Long idFilial, Long idProduto, LocalDate diaCalculado, BigDecimal custoMedio, String justificativa) {
    	this.idFilial = idFilial;
    	this.idProduto = idProduto;
    	this.diaCalculado = diaCalculado;
    	this.custoMedio = custoMedio;
    	this.justificativa = justificativa;
    	this.ano = String.valueOf(diaCalculado.getYear());
    	this.mes = EnumUtils.getPorId(MesFiscal.class, diaCalculado.getMonthValue());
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

    public LocalDate getDiaCalculado() {
        return diaCalculado;
    }

    /**
     * This setter does not recompute ano or mes, so when the day moves to another month those two
     * must be set as well to stay consistent.
     */
    public void setDiaCalculado(LocalDate diaCalculadoNoMes) {
        this.diaCalculado = diaCalculadoNoMes;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesFiscal getMes() {
        return mes;
    }

    public void setMes(MesFiscal mes) {
        this.mes = mes;
    }
}
