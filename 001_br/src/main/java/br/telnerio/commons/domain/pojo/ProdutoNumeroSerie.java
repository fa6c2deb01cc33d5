/*
 * Holds one serial number (numeroserie) of a product (idproduto) with its saldo, a status enum and
 * a selecionado flag; the setters accept null and perform no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import java.math.BigDecimal;

public class ProdutoNumeroSerie extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idproduto;
	private String numeroserie;
	private BigDecimal saldo;
	/**
	 * Primitive, so it reads false until setSelecionado(true) is called and can never be null.
	 */
	private boolean selecionado;
	private StatusProdutoNumeroSerie status;

	/**
	 * Declared explicitly because adding the two-argument constructor removes Java's implicit
	 * no-argument one.
	 */
	public ProdutoNumeroSerie() {
	}

	/**
	 * Fills only idproduto and numeroserie; id, saldo and status stay null and selecionado stays
	 * false.
	 */
	public ProdutoNumeroSerie(Long idproduto, String numeroserie) {
		this.idproduto = idproduto;
		this.numeroserie = numeroserie;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	public String getNumeroserie() {
		return numeroserie;
	}

	public void setNumeroserie(String numeroserie) {
		this.numeroserie = numeroserie;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public StatusProdutoNumeroSerie getStatus() {
		return status;
	}

	public void setStatus(StatusProdutoNumeroSerie status) {
		this.status = status;
	}
}
