/*
 * Describes an Objeto linked to an entity id: codigo, descricao, campoChave, client name and
 * cnpjCpf, anoFabricacao, numeroFabricacao, modelo, placa, renavam and a Marca, plus an inactive
 * flag. Every accessor stores or returns its field directly, with no validation or conversion, and
 * fields without an explicit value read as null, or false for inativo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class Objeto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Integer, so reading it into an int while it is unset throws NullPointerException on
	 * unboxing.
	 */
	private Integer anoFabricacao;
	private String campoChave;
	/**
	 * Held as a String so leading zeros survive; stored as a number, 0123 would become 123.
	 */
	private String cnpjCpf;
	private String codigo;
	private String descricao;
	private Long idEntidade;
	private boolean inativo;
	/**
	 * The only field here whose type is another pojo, and the only one marked BDTransient.
	 */
	@BDTransient
	private Marca marca;
	private String modelo;
	private String nomeCliente;
	private String numeroFabricacao;
	private String placa;
	private String renavam;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public String getCampoChave() {
		return campoChave;
	}

	public void setCampoChave(String campoChave) {
		this.campoChave = campoChave;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	/**
	 * Named get rather than is; JavaBeans accepts get for a primitive boolean property, so
	 * introspection still sees inativo.
	 */
	public boolean getInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public Marca getMarca() {
		return marca;
	}

	public void setMarca(Marca marca) {
		this.marca = marca;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}

	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}
}
