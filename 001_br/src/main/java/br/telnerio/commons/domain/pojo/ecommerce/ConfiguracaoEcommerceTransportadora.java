/*
 * Holds a branch's settings for a carrier integration of the e-commerce module. These are the
 * environment, the contract and posting card codes, the user name, the profile and the timeout. It
 * also keeps an access token together with the moments it was issued and expires. The class only
 * stores these values; it neither checks the token nor computes its expiry.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class ConfiguracaoEcommerceTransportadora extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String ambiente;
	/**
	 * cnpjCpf is typed as Object, so any value can be stored, and readers must check its runtime
	 * type before using it.
	 */
	private Object cnpjCpf;
	private String codigoAcesso;
	private String codigoCartaoPostagem;
	private String codigoContrato;
	/**
	 * Both token moments are LocalDateTime, which carries no time zone, so comparing them with the
	 * current time only makes sense in the zone they were set in.
	 */
	private LocalDateTime dataEmissaoToken;
	private LocalDateTime dataExpiracaoTokenAcesso;
	private Long dr;
	private Long idFilial;
	private String nomeUsuario;
	private String perfil;
	/**
	 * timeOut is an Integer and may be null when not configured; this class does not fix its unit.
	 */
	private Integer timeOut;
	/**
	 * The access token and codigoAcesso are plain Strings that their getters return exactly as
	 * stored.
	 */
	private String tokenAcesso;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	public Object getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(Object cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getCodigoAcesso() {
		return codigoAcesso;
	}

	public void setCodigoAcesso(String codigoAcesso) {
		this.codigoAcesso = codigoAcesso;
	}

	public String getCodigoCartaoPostagem() {
		return codigoCartaoPostagem;
	}

	public void setCodigoCartaoPostagem(String codigoCartaoPostagem) {
		this.codigoCartaoPostagem = codigoCartaoPostagem;
	}

	public String getCodigoContrato() {
		return codigoContrato;
	}

	public void setCodigoContrato(String codigoContrato) {
		this.codigoContrato = codigoContrato;
	}

	public LocalDateTime getDataEmissaoToken() {
		return dataEmissaoToken;
	}

	public void setDataEmissaoToken(LocalDateTime dataEmissaoToken) {
		this.dataEmissaoToken = dataEmissaoToken;
	}

	public LocalDateTime getDataExpiracaoTokenAcesso() {
		return dataExpiracaoTokenAcesso;
	}

	public void setDataExpiracaoTokenAcesso(LocalDateTime dataExpiracaoTokenAcesso) {
		this.dataExpiracaoTokenAcesso = dataExpiracaoTokenAcesso;
	}

	public Long getDr() {
		return dr;
	}

	public void setDr(Long dr) {
		this.dr = dr;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getPerfil() {
		return perfil;
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}

	public Integer getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(Integer timeOut) {
		this.timeOut = timeOut;
	}

	public String getTokenAcesso() {
		return tokenAcesso;
	}

	public void setTokenAcesso(String tokenAcesso) {
		this.tokenAcesso = tokenAcesso;
	}
}
