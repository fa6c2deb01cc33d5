/*
 * Holds one product's data read for SPED generation: code, name, origin, unit of measure, decimal
 * places, cost values, accounting account and PAF tax data. It is a plain bean with getters and
 * setters. The one rule inside is the default used when the accounting account is missing.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.math.BigDecimal;

public class CacheProdutosSped {

    private Long id;
    private String codigo;
    private String nomeProduto;
    private OrigemProduto origem;
    private String codigoUnidadeMedida;
    private String descricaoUnidadeMedida;
    /**
     * This is a nullable Integer, unlike casasDecimaisQuantidade, which is an int and defaults to
     * 0 when never set.
     */
    private Integer casasDecimaisPrecoCusto;
    private int casasDecimaisQuantidade;
    /**
     * Average cost and starting average cost are stored separately. The class never derives one
     * from the other.
     */
    private BigDecimal custoMedioProduto;
    private BigDecimal custoMedioInicial;
    private BigDecimal precoCustoProduto;
    private String contaContabil;
    /**
     * Tax type and rate used for PAF, stored as given with no check between the two.
     */
    private TributacaoProduto tributacaoPaf;
    private BigDecimal aliquotaPaf;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getCasasDecimaisPrecoCusto() {
        return casasDecimaisPrecoCusto;
    }

    public void setCasasDecimaisPrecoCusto(Integer casasDecimaisPrecoCusto) {
        this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
    }

    public int getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public BigDecimal getPrecoCustoProduto() {
        return precoCustoProduto;
    }

    public void setPrecoCustoProduto(BigDecimal precoCustoProduto) {
        this.precoCustoProduto = precoCustoProduto;
    }

    public BigDecimal getCustoMedioProduto() {
        return custoMedioProduto;
    }

    public void setCustoMedioProduto(BigDecimal custoMedioProduto) {
        this.custoMedioProduto = custoMedioProduto;
    }

    public BigDecimal getCustoMedioInicial() {
        return custoMedioInicial;
    }

    public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
        this.custoMedioInicial = custoMedioInicial;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public OrigemProduto getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    public String getContaContabil() {
        // A null or empty account is reported as "1", so callers never receive an empty value. The
        // stored field still keeps the original value.
        if (Util.stringNullOrEmpty(contaContabil)) {
            return "1";
        }
        return contaContabil;
    }

    public void setContaContabil(String contaContabil) {
        this.contaContabil = contaContabil;
    }

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public String getDescricaoUnidadeMedida() {
        return descricaoUnidadeMedida;
    }

    public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
        this.descricaoUnidadeMedida = descricaoUnidadeMedida;
    }

    public TributacaoProduto getTributacaoPaf() {
        return tributacaoPaf;
    }

    public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
        this.tributacaoPaf = tributacaoPaf;
    }

    public BigDecimal getAliquotaPaf() {
        return aliquotaPaf;
    }

    public void setAliquotaPaf(BigDecimal aliquotaPaf) {
        this.aliquotaPaf = aliquotaPaf;
    }
}
