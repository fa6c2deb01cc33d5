/*
 * Represents one component line of a kit for REST transfer. It can only be built from a Kit domain
 * object, since no other constructor is declared. The constructor copies six fields; saldoEstoque,
 * codigoProduto and nomeProduto stay null until their setters are called.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.Kit;

import java.io.Serializable;
import java.math.BigDecimal;

public class KitREST implements Serializable {

	private Long id;
	private String componente;
	private Integer variacao;
	private BigDecimal quantidade;
	/**
	 * Not filled by the constructor; it stays null until setSaldoEstoque is called.
	 */
	private BigDecimal saldoEstoque;
	private Long idproduto;
	private Long idprodutokit;
	private String codigoProduto;
	private String nomeProduto;
	
	/**
	 * A null kit throws NullPointerException at the first getter call.
	 */
	public KitREST(Kit kit) {
		this.id = kit.getId();
		this.componente = kit.getComponente();
		this.variacao = kit.getVariacao();
		this.quantidade = kit.getQuantidade();
		this.idproduto = kit.getIdproduto();
		this.idprodutokit = kit.getIdprodutokit();
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getComponente() {
		return componente;
	}
	public void setComponente(String componente) {
		this.componente = componente;
	}
	public Integer getVariacao() {
		return variacao;
	}
	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}
	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}
	public Long getIdproduto() {
		return idproduto;
	}
	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}
	public Long getIdprodutokit() {
		return idprodutokit;
	}
	public void setIdprodutokit(Long idprodutokit) {
		this.idprodutokit = idprodutokit;
	}
	public String getNomeProduto() {
		return nomeProduto;
	}
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	public String getCodigoProduto() {
		return codigoProduto;
	}
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	
}
