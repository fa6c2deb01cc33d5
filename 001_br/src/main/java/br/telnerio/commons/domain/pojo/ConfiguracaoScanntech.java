/*
 * Holds the settings of an external promotion integration: login and password, company code, sync
 * interval, four URLs, the last promotion load time, send type, a CRM promotion flag, a client API
 * URL and tokenization credentials. Three fields carry BDTransient: senhaNova, filiais and
 * novaSenhaTokenizacao. Apart from getFiliais, every accessor only reads or writes its field. Id
 * accessors override AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoEnvioScanntech;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoScanntech  extends AbstractPojo {
	
	private Long id;

	private String usuario;
	
	/**
	 * senhaNova is a separate field from senha; nothing in this class copies one into the other,
	 * so a caller must move the value over itself.
	 */
	@BDTransient
	private String senhaNova;
	
	private String senha;
	
	private String codigoEmpresa;
	
	/**
	 * Primitive int, so an unset interval reads as 0, not null.
	 */
	private int tempoSincronizacao;
	
	private String url1;
		
	private String url2;
	
	private String url3;
	
	private String url4;
	
	/**
	 * Null until a load time is set; the class never fills it.
	 */
	private LocalDateTime ultimaCargaPromocao; 
	
	private TipoEnvioScanntech tipoEnvio;
	
	/**
	 * Marked BDTransient, like senhaNova; getFiliais never hands out null for it.
	 */
	@BDTransient
	private List<FilialScanntechDTO> filiais;
	
	private boolean utilizaPromocaoCrm;
	
	private String urlApiClientes;
	
	private String urlTokenizacao;
	
	private String usuarioTokenizacao;

	private String senhaTokenizacao;

	/**
	 * Kept apart from senhaTokenizacao in the same way senhaNova is kept apart from senha.
	 */
	@BDTransient
	private String novaSenhaTokenizacao;
	
	private String retailerIdTokenizacao;
	
	/**
	 * Null until set, like ultimaCargaPromocao.
	 */
	private LocalDateTime ultimoAjusteProcessamento; 

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(String codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public int getTempoSincronizacao() {
		return tempoSincronizacao;
	}

	public void setTempoSincronizacao(int tempoSincronizacao) {
		this.tempoSincronizacao = tempoSincronizacao;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}

	public String getUrl4() {
		return url4;
	}

	public void setUrl4(String url4) {
		this.url4 = url4;
	}

	public LocalDateTime getUltimaCargaPromocao() {
		return ultimaCargaPromocao;
	}

	public void setUltimaCargaPromocao(LocalDateTime ultimaCargaPromocao) {
		this.ultimaCargaPromocao = ultimaCargaPromocao;
	}

	/**
	 * Creates and stores an empty ArrayList when the field is null. The returned list is the field
	 * itself, so adding to it changes this object. After setFiliais(null), the next call makes a
	 * fresh empty list.
	 */
	public List<FilialScanntechDTO> getFiliais() {
		if (this.filiais == null) {
			filiais = new ArrayList<>();
		}
		return filiais;
	}

	public void setFiliais(List<FilialScanntechDTO> filiais) {
		this.filiais = filiais;
	}

	public String getSenhaNova() {
		return senhaNova;
	}

	public void setSenhaNova(String senhaNova) {
		this.senhaNova = senhaNova;
	}

	public TipoEnvioScanntech getTipoEnvio() {
		return tipoEnvio;
	}

	public void setTipoEnvio(TipoEnvioScanntech tipoEnvio) {
		this.tipoEnvio = tipoEnvio;
	}

	public boolean isUtilizaPromocaoCrm() {
		return utilizaPromocaoCrm;
	}

	public void setUtilizaPromocaoCrm(boolean utilizaPromocaoCrm) {
		this.utilizaPromocaoCrm = utilizaPromocaoCrm;
	}

	public String getUrlApiClientes() {
		return urlApiClientes;
	}

	public void setUrlApiClientes(String urlApiClientes) {
		this.urlApiClientes = urlApiClientes;
	}

	public String getUrlTokenizacao() {
		return urlTokenizacao;
	}

	public void setUrlTokenizacao(String urlTokenizacao) {
		this.urlTokenizacao = urlTokenizacao;
	}

	public String getUsuarioTokenizacao() {
		return usuarioTokenizacao;
	}

	public void setUsuarioTokenizacao(String usuarioTokenizacao) {
		this.usuarioTokenizacao = usuarioTokenizacao;
	}

	public String getSenhaTokenizacao() {
		return senhaTokenizacao;
	}

	public void setSenhaTokenizacao(String senhaTokenizacao) {
		this.senhaTokenizacao = senhaTokenizacao;
	}

	public String getNovaSenhaTokenizacao() {
		return novaSenhaTokenizacao;
	}

	public void setNovaSenhaTokenizacao(String novaSenhaTokenizacao) {
		this.novaSenhaTokenizacao = novaSenhaTokenizacao;
	}

	public String getRetailerIdTokenizacao() {
		return retailerIdTokenizacao;
	}

	public void setRetailerIdTokenizacao(String retailerIdTokenizacao) {
		this.retailerIdTokenizacao = retailerIdTokenizacao;
	}

	public LocalDateTime getUltimoAjusteProcessamento() {
		return ultimoAjusteProcessamento;
	}

	public void setUltimoAjusteProcessamento(LocalDateTime ultimoAjusteProcessamento) {
		this.ultimoAjusteProcessamento = ultimoAjusteProcessamento;
	}

}
