/*
 * Describes one order address as Jackson maps it, with each field tied to a snake_case JSON key.
 * PedidoEnvioMagentoEcommerce nests it as enderecoEnvio. The accessors store and return references
 * directly, including the street list, so a caller who changes that list changes this object. No
 * field is validated or derived from another.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoEnderecoMagentoEcommerce {

	@JsonProperty("address_type")
	private String tipoEndereco;

	@JsonProperty("city")
	private String cidade;

	@JsonProperty("company")
	private String empresa;

	/**
	 * Keeps the country_id string as sent; nothing here maps it to a name.
	 */
	@JsonProperty("country_id")
	private String pais;

	@JsonProperty("email")
	private String email;

	/**
	 * Wrapper Long types here let an absent id stay null instead of becoming 0.
	 */
	@JsonProperty("entity_id")
	private Long codigoMagento;

	@JsonProperty("firstname")
	private String primeiroNome;

	@JsonProperty("lastname")
	private String finalNome;

	@JsonProperty("middlename")
	private String meioNome;

	/**
	 * parent_id is kept alongside this address's own entity_id; nothing here checks that they
	 * relate.
	 */
	@JsonProperty("parent_id")
	private Long codigoPai;

	/**
	 * A String keeps leading zeros and any hyphen, which a numeric type would lose.
	 */
	@JsonProperty("postcode")
	private String cep;

	/**
	 * The JSON key comes from the annotation, not from this spelling. The accessors must keep
	 * matching the field name so that Jackson treats the getter, setter and field as one property
	 * under prefix.
	 */
	@JsonProperty("prefix")
	private String prefisoNome;

	/**
	 * The region comes in three independent forms: a name, a code string under region_code and a
	 * numeric region_id. None of them is filled from the others.
	 */
	@JsonProperty("region")
	private String nomeEstado;

	@JsonProperty("region_code")
	private String siglaEstado;

	@JsonProperty("region_id")
	private Long codigoRegiaoMagento;

	/**
	 * street is a JSON array with one string per line. An empty array gives an empty list and a
	 * missing key leaves null.
	 */
	@JsonProperty("street")
	private List<String> listaRua;

	@JsonProperty("suffix")
	private String sufixo;

	@JsonProperty("telephone")
	private String telefone;

	/**
	 * vat_id is stored as raw text with no format check, so punctuation and leading zeros survive.
	 */
	@JsonProperty("vat_id")
	private String cpfCnpj;

	public String getTipoEndereco() {
		return tipoEndereco;
	}

	public void setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getCodigoMagento() {
		return codigoMagento;
	}

	public void setCodigoMagento(Long codigoMagento) {
		this.codigoMagento = codigoMagento;
	}

	public String getPrimeiroNome() {
		return primeiroNome;
	}

	public void setPrimeiroNome(String primeiroNome) {
		this.primeiroNome = primeiroNome;
	}

	public String getFinalNome() {
		return finalNome;
	}

	public void setFinalNome(String finalNome) {
		this.finalNome = finalNome;
	}

	public String getMeioNome() {
		return meioNome;
	}

	public void setMeioNome(String meioNome) {
		this.meioNome = meioNome;
	}

	public Long getCodigoPai() {
		return codigoPai;
	}

	public void setCodigoPai(Long codigoPai) {
		this.codigoPai = codigoPai;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getPrefisoNome() {
		return prefisoNome;
	}

	public void setPrefisoNome(String prefisoNome) {
		this.prefisoNome = prefisoNome;
	}

	public String getNomeEstado() {
		return nomeEstado;
	}

	public void setNomeEstado(String nomeEstado) {
		this.nomeEstado = nomeEstado;
	}

	public String getSiglaEstado() {
		return siglaEstado;
	}

	public void setSiglaEstado(String siglaEstado) {
		this.siglaEstado = siglaEstado;
	}

	public Long getCodigoRegiaoMagento() {
		return codigoRegiaoMagento;
	}

	public void setCodigoRegiaoMagento(Long codigoRegiaoMagento) {
		this.codigoRegiaoMagento = codigoRegiaoMagento;
	}

	public List<String> getListaRua() {
		return listaRua;
	}

	public void setListaRua(List<String> listaRua) {
		this.listaRua = listaRua;
	}

	public String getSufixo() {
		return sufixo;
	}

	public void setSufixo(String sufixo) {
		this.sufixo = sufixo;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

}
