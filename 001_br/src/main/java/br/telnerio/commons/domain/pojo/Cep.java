/*
 * Postal-code record combining address text (bairro, cidade, estado, endereco) with ids for city,
 * state and municipality, delivery data made of a flag, a fee code and a BigDecimal fee, and two
 * more flags, cepAtualizado and gravadoSistema.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class Cep extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String bairro;
	private String cep;
	/**
	 * Its getter is getCepAtualizado rather than isCepAtualizado, as with gravadoSistema, while
	 * realizaEntrega uses the is prefix; bean introspection accepts both forms for a primitive
	 * boolean, but hand-written callers must use these exact names.
	 */
	private boolean cepAtualizado;
	private String cidade;
	private Long codigoTaxaEntrega;
	private String endereco;
	/**
	 * The state is held twice, as text here and as idEstado, and nothing in this class keeps the
	 * two in agreement; the same holds for cidade and idCidade.
	 */
	private String estado;
	private boolean gravadoSistema;
	private Long idCidade;
	private Long idEstado;
	private Long idMunicipio;
	private boolean realizaEntrega;
	/**
	 * Null until set; realizaEntrega is a separate flag and neither clears nor requires this
	 * value.
	 */
	private BigDecimal valorEntrega;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public boolean getCepAtualizado() {
		return cepAtualizado;
	}

	public void setCepAtualizado(boolean cepAtualizado) {
		this.cepAtualizado = cepAtualizado;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public Long getCodigoTaxaEntrega() {
		return codigoTaxaEntrega;
	}

	public void setCodigoTaxaEntrega(Long codigoTaxaEntrega) {
		this.codigoTaxaEntrega = codigoTaxaEntrega;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public boolean getGravadoSistema() {
		return gravadoSistema;
	}

	public void setGravadoSistema(boolean gravadoSistema) {
		this.gravadoSistema = gravadoSistema;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(Long idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public boolean isRealizaEntrega() {
		return realizaEntrega;
	}

	public void setRealizaEntrega(boolean realizaEntrega) {
		this.realizaEntrega = realizaEntrega;
	}

	public BigDecimal getValorEntrega() {
		return valorEntrega;
	}

	public void setValorEntrega(BigDecimal valorEntrega) {
		this.valorEntrega = valorEntrega;
	}
}
