/*
 * Stores one record with an amount, date, network, title and operation id, together with the
 * identifying data of the fiscal printer: the ccf and coo counters, ECF brand, model, type, serial
 * number and indicative letter, plus cnpj, cpf and a hash. Accessors are its only behaviour, and
 * no field is derived from another.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class TrocoTef extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Integer wrappers, so ccf and coo are null until set rather than 0.
	 */
	private Integer ccf;
	/**
	 * cnpj and cpf are separate plain strings; no format, length or either-or check is made here.
	 */
	private String cnpj;
	private Integer coo;
	private String cpf;
	private LocalDate data;
	private String ecfMarca;
	private String ecfModelo;
	/**
	 * Kept as given; this class neither computes the hash nor checks it against the other fields.
	 */
	private String hash;
	private Long idOperacao;
	private String letraIndicativaMf;
	private String numeroSerie;
	private String rede;
	private String tipoEcf;
	private String titulo;
	/**
	 * Amount held as a BigDecimal with whatever scale the caller supplies.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCcf() {
		return ccf;
	}

	public void setCcf(Integer ccf) {
		this.ccf = ccf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(Integer coo) {
		this.coo = coo;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getEcfMarca() {
		return ecfMarca;
	}

	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}

	public String getEcfModelo() {
		return ecfModelo;
	}

	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getLetraIndicativaMf() {
		return letraIndicativaMf;
	}

	public void setLetraIndicativaMf(String letraIndicativaMf) {
		this.letraIndicativaMf = letraIndicativaMf;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getRede() {
		return rede;
	}

	public void setRede(String rede) {
		this.rede = rede;
	}

	public String getTipoEcf() {
		return tipoEcf;
	}

	public void setTipoEcf(String tipoEcf) {
		this.tipoEcf = tipoEcf;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
