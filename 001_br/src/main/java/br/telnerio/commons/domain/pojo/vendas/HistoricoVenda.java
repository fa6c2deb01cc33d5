/*
 * Holds one row of sales history in flat form. It combines document data, such as number, model,
 * emission dates, branch, point of sale and status, with item data, such as product, quantity,
 * unit price, discount and totals, plus client and seller codes. Every member is a field with a
 * matching getter and setter, and no method derives one value from another. The accessor names
 * copy the field spelling exactly, including the all-lowercase names and documento_unique, so any
 * name-based mapping sees those property names as written.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class HistoricoVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cfop;
	private String codigocliente;
	private String codigovendedor;
	private String condicaopagamento;
	/**
	 * LocalDate keeps only the date, so despite the name no time of day is stored; emissao below
	 * uses the same type.
	 */
	private LocalDate datahoraemissao;
	private BigDecimal desconto;
	private String descricao;
	private String documento;
	/**
	 * The underscore carries into getDocumento_unique and setDocumento_unique, so the bean
	 * property is named documento_unique.
	 */
	private String documento_unique;
	private LocalDate emissao;
	private String filial;
	/**
	 * idItem is a nullable Long, while idpromocao and pdv below are primitive ints that default to
	 * 0 and can never be null.
	 */
	private Long idItem;
	private int idpromocao;
	private String modelo;
	private String nomecliente;
	private int pdv;
	private BigDecimal precounitario;
	private String produto;
	private BigDecimal quantidade;
	/**
	 * A primitive int that defaults to 0, so an unset status reads the same as status 0.
	 */
	private int status;
	/**
	 * total, valorprodutos and valortotal are three separate BigDecimal fields. Each is set on its
	 * own, and none is computed here from quantidade and precounitario.
	 */
	private BigDecimal total;
	private BigDecimal valorprodutos;
	private BigDecimal valortotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCodigocliente() {
		return codigocliente;
	}

	public void setCodigocliente(String codigocliente) {
		this.codigocliente = codigocliente;
	}

	public String getCodigovendedor() {
		return codigovendedor;
	}

	public void setCodigovendedor(String codigovendedor) {
		this.codigovendedor = codigovendedor;
	}

	public String getCondicaopagamento() {
		return condicaopagamento;
	}

	public void setCondicaopagamento(String condicaopagamento) {
		this.condicaopagamento = condicaopagamento;
	}

	public LocalDate getDatahoraemissao() {
		return datahoraemissao;
	}

	public void setDatahoraemissao(LocalDate datahoraemissao) {
		this.datahoraemissao = datahoraemissao;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getDocumento_unique() {
		return documento_unique;
	}

	public void setDocumento_unique(String documento_unique) {
		this.documento_unique = documento_unique;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public int getIdpromocao() {
		return idpromocao;
	}

	public void setIdpromocao(int idpromocao) {
		this.idpromocao = idpromocao;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNomecliente() {
		return nomecliente;
	}

	public void setNomecliente(String nomecliente) {
		this.nomecliente = nomecliente;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public BigDecimal getPrecounitario() {
		return precounitario;
	}

	public void setPrecounitario(BigDecimal precounitario) {
		this.precounitario = precounitario;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getValorprodutos() {
		return valorprodutos;
	}

	public void setValorprodutos(BigDecimal valorprodutos) {
		this.valorprodutos = valorprodutos;
	}

	public BigDecimal getValortotal() {
		return valortotal;
	}

	public void setValortotal(BigDecimal valortotal) {
		this.valortotal = valortotal;
	}
}
