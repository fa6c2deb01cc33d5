/*
 * Accumulates a stock balance for one product and one entidade under a chave, along with the
 * entidade's CNPJ, UF and IE and a PosseItem value. quantidade starts at BigDecimal.ZERO and has
 * no setter, so it changes only through somaQuantidade, which adds to the running total. All other
 * fields are plain accessors.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.fiscal.PosseItem;

import java.math.BigDecimal;

public class SaldoEstoqueTerceiros extends AbstractPojoSimplificado {

	private String chave;
	private Long idProduto;
	private String codigoProduto;
	private PosseItem posseItem;
	private Long idEntidade;
	private String codigoEntidade;
	/**
	 * Starting from ZERO keeps the first somaQuantidade call from failing on null and makes an
	 * object that was never added to report 0.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private BigDecimal precoUnitario;
	private String cnpjEntidade;
	private String ufEntidade;
	private String ieEntidade;

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public PosseItem getPosseItem() {
		return posseItem;
	}

	public void setPosseItem(PosseItem posseItem) {
		this.posseItem = posseItem;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public String getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * Adds rather than replaces: calls with 5 and then -2 leave 3. A null argument makes
	 * BigDecimal.add throw NullPointerException and leaves the total as it was; the sum takes the
	 * larger scale of the two operands.
	 */
	public void somaQuantidade(BigDecimal quantidade) {
		this.quantidade = this.quantidade.add(quantidade);
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getCnpjEntidade() {
		return cnpjEntidade;
	}

	public void setCnpjEntidade(String cnpjEntidade) {
		this.cnpjEntidade = cnpjEntidade;
	}

	public String getUfEntidade() {
		return ufEntidade;
	}

	public void setUfEntidade(String ufEntidade) {
		this.ufEntidade = ufEntidade;
	}

	public String getIeEntidade() {
		return ieEntidade;
	}

	public void setIeEntidade(String ieEntidade) {
		this.ieEntidade = ieEntidade;
	}

}
