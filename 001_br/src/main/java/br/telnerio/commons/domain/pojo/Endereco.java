/*
 * Holds one address as plain fields: free-text parts (street, number, complement, district,
 * reference and postal code) together with a city and a state name as text, and separate Long ids
 * for city, state and country. The text names and the ids are stored independently, so nothing
 * here keeps cidade in step with idCidade or estado in step with idEstado. The class also exposes
 * the static helper IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.pojo;


public class Endereco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String bairro;
	private String cep;
	private String cidade;
	private String complemento;
	private String endereco;
	private String estado;
	/**
	 * The ids are Long, so an address with no linked city, state or country reads null rather than
	 * 0.
	 */
	private Long idCidade;
	private Long idEstado;
	private Long idPais;
	private String numero;
	private String referencia;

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

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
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

	public Long getIdPais() {
		return idPais;
	}

	public void setIdPais(Long idPais) {
		this.idPais = idPais;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * Casts its argument to String with no conversion. A String or null comes back as it is, while
	 * any other type, for example an Integer 5, throws ClassCastException instead of giving "5".
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
