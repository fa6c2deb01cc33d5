/*
 * Holds one product row of an ABC curve report: identifying text fields, six BigDecimal figures
 * and the ABC class as text. Totals for value, returned value, quantity and returned quantity can
 * be built up by repeated soma calls. The sold value and quantity have only setters, so they are
 * never derived here from the other figures. classificacaoABC is only stored; nothing in this
 * class computes it.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class CurvaABCProdutosAuxRel extends RegistroAuxRelatorio {

    private String codigoProduto;
    private String nomeProduto;
    private String grupo;
    private String subGrupo;
    private String ncm;
    private String familia;
    private String marca;
    /**
     * All six figures start at BigDecimal.ZERO, so the soma methods can add to them without a
     * first-time null check.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorDevolucao = BigDecimal.ZERO;
    /**
     * Unlike the totals, valorVendido and quantidadeVendida have no soma method and change only
     * through their setters.
     */
    private BigDecimal valorVendido = BigDecimal.ZERO;
    private BigDecimal quantidadeTotal = BigDecimal.ZERO;
    private BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
    private BigDecimal quantidadeVendida = BigDecimal.ZERO;
    private String unidadeMedida;
	private String classificacaoABC;

    /**
     * Replaces the field with the sum, since BigDecimal is immutable. Adding 10.50 and then 4.50
     * to a fresh row leaves 15.00. A null argument, or a null stored earlier with setValorTotal,
     * makes add throw NullPointerException.
     */
    void somaValorTotal(BigDecimal valor) {
        this.valorTotal = this.valorTotal.add(valor);
    }

    void somaValorDevolucao(BigDecimal valor) {
        this.valorDevolucao = this.valorDevolucao.add(valor);
    }

    void somaQuantidadeTotal(BigDecimal quantidade) {
        this.quantidadeTotal = this.quantidadeTotal.add(quantidade);
    }

    void somaQuantidadeDevolucao(BigDecimal quantidade) {
        this.quantidadeDevolucao = this.quantidadeDevolucao.add(quantidade);
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    /**
     * Overwrites whatever the soma calls have built up. Storing null here makes later
     * somaValorTotal calls fail.
     */
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorDevolucao() {
        return valorDevolucao;
    }

    public void setValorDevolucao(BigDecimal valorDevolucao) {
        this.valorDevolucao = valorDevolucao;
    }

    public BigDecimal getValorVendido() {
        return valorVendido;
    }

    public void setValorVendido(BigDecimal valorVendido) {
        this.valorVendido = valorVendido;
    }

    /**
     * The CurvaABCComprasRelatorio comparators read this as the sort total when isOrdenaPorValor
     * is false, and read valorTotal when it is true.
     */
    public BigDecimal getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public BigDecimal getQuantidadeDevolucao() {
        return quantidadeDevolucao;
    }

    public void setQuantidadeDevolucao(BigDecimal quantidadeDevolucao) {
        this.quantidadeDevolucao = quantidadeDevolucao;
    }

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getSubGrupo() {
        return subGrupo;
    }

    public void setSubGrupo(String subGrupo) {
        this.subGrupo = subGrupo;
    }

    public String getFamilia() {
        return familia;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

	public String getClassificacaoABC() {
		return classificacaoABC;
	}

	public void setClassificacaoABC(String classificacaoABC) {
		this.classificacaoABC = classificacaoABC;
	}

}
