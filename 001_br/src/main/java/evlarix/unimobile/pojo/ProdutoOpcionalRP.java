/*
 * Describes an optional tied to a product: the product and optional ids, an extra amount, an
 * EnumComSem value, the optional's description and a code. Every field is read and written through
 * plain accessors with no defaults or checks, so each stays null until set.
 */
package evlarix.unimobile.pojo;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.math.BigDecimal;

public class ProdutoOpcionalRP {

	private Long id;
	private Long idProduto;
	private Long idOpcional;
	/**
	 * BigDecimal keeps the extra amount at its exact decimal scale, with no rounding done in this
	 * class.
	 */
	private BigDecimal valorAdicional;
	/**
	 * Its possible values are the constants of EnumComSem in the shared commons domain package.
	 */
	private EnumComSem comSem;
	private String descricaoOpcional;
	private String codigo;

	public String getDescricaoOpcional() {
		return descricaoOpcional;
	}
	public void setDescricaoOpcional(String descricaoOpcional) {
		this.descricaoOpcional = descricaoOpcional;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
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
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
