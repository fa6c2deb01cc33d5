/*
 * Holds a stock balance line for one product at one branch on a given date. It carries the product
 * identity (id, code, name, NCM, CEST and unit of measure), the branch identity (id and CNPJ) and
 * the quantity. Both the product and the branch are held twice, as a numeric id and as strings,
 * and the class never reconciles the two.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class SaldoEstoquePaf extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cest;
	/**
	 * cnpjFilial and idFilial both identify the branch but are set independently, so a mismatch
	 * between them goes undetected here.
	 */
	private String cnpjFilial;
	private String codigoProduto;
	private LocalDate data;
	private Long idFilial;
	private Long idProduto;
	private String ncm;
	private String nomeProduto;
	/**
	 * A BigDecimal with no sign check, so a negative balance is stored as given. It stays null
	 * until set.
	 */
	private BigDecimal quantidade;
	private String unidadeMedida;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
