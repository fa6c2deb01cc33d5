/*
 * Gathers every setting for the fiscal integration. These cover the TipoIntegracaoFiscal in use,
 * the credential strings (token, client code, aud, login, password), a directory, the PDV taxation
 * mode, and boolean switches for product validation and registration, tax, CFOP and PIS/COFINS
 * updates, automatic application, sending on inclusion, and monthly or weekly loads. All fields
 * are independent and mutable, and no setter checks one value against another. Only the getter for
 * the taxation mode substitutes a default; every other accessor passes its value through
 * unchanged.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoTributacaoPdvIntegracaoFiscal;

public class ParametroIntegracaoFiscal extends AbstractPojo{

	public static final long serialVersionUID = 1L;

	/**
	 * This nullable enum has no fallback, unlike tipoTributacaoPdvIntFiscal, so callers must
	 * handle null here.
	 */
	private TipoIntegracaoFiscal tipoIntegracaoFiscal;
	/**
	 * The credential and directory fields are plain strings that stay null until set. Nothing here
	 * checks that they match the chosen tipoIntegracaoFiscal.
	 */
	private String tokenIntegracaoFiscal;
	private String codigoClienteIntegracaoFiscal;
	private String diretorioIntegracaoFiscal;
	/**
	 * Every boolean switch is a primitive that defaults to false, so an object built without
	 * calling any setter reads false for all of them.
	 */
	private boolean validaProdutoIntegracaoFiscal;
	private boolean podeCadastrarProdutoIntFiscal;
	private boolean controlaProdEnviadosIntFiscal; // se o sistema vai mandar apenas os itens que realmente vieram
	private boolean aplicaAutomaticamenteIntFiscal;
	private boolean atualizaTributacaoNfe; // se o sistema atualiza a tributação da nota (avulsa e xml)
	private boolean atualizaCfopIntegracaoFiscal; // se atualizar ao importar notas de entrada de um CFOP que não está cadastrado no sistema
	private String audIntegracaoFiscal;
	private String loginIntegracaoFiscal;
	private String senhaIntegracaoFiscal;
	private boolean utilizaAliquotaFinalIntFiscal;
	/**
	 * Read this field only through its getter, which replaces null with PRODUTO. A direct read of
	 * the field inside the class can still see null.
	 */
	private TipoTributacaoPdvIntegracaoFiscal tipoTributacaoPdvIntFiscal;
	private boolean atualizaPisCofinsEntrada;
	
	/**
	 * The load flags are independent booleans. Nothing here stops cargaMensalIntFiscal and
	 * cargaSemanalIntFiscal from both being true at once.
	 */
	private boolean enviaNaInclusaoIntFiscal;
	private boolean cargaMensalIntFiscal;
	private boolean cargaSemanalIntFiscal;

	public TipoIntegracaoFiscal getTipoIntegracaoFiscal() {
		return tipoIntegracaoFiscal;
	}

	public void setTipoIntegracaoFiscal(TipoIntegracaoFiscal tipoIntegracaoFiscal) {
		this.tipoIntegracaoFiscal = tipoIntegracaoFiscal;
	}

	public String getTokenIntegracaoFiscal() {
		return tokenIntegracaoFiscal;
	}

	public void setTokenIntegracaoFiscal(String tokenIntegracaoFiscal) {
		this.tokenIntegracaoFiscal = tokenIntegracaoFiscal;
	}

	public String getCodigoClienteIntegracaoFiscal() {
		return codigoClienteIntegracaoFiscal;
	}

	public void setCodigoClienteIntegracaoFiscal(String codigoClienteIntegracaoFiscal) {
		this.codigoClienteIntegracaoFiscal = codigoClienteIntegracaoFiscal;
	}

	public String getDiretorioIntegracaoFiscal() {
		return diretorioIntegracaoFiscal;
	}

	public void setDiretorioIntegracaoFiscal(String diretorioIntegracaoFiscal) {
		this.diretorioIntegracaoFiscal = diretorioIntegracaoFiscal;
	}	

	public boolean isValidaProdutoIntegracaoFiscal() {
		return validaProdutoIntegracaoFiscal;
	}

	public void setValidaProdutoIntegracaoFiscal(boolean validaProdutoIntegracaoFiscal) {
		this.validaProdutoIntegracaoFiscal = validaProdutoIntegracaoFiscal;
	}

	public boolean isPodeCadastrarProdutoIntFiscal() {
		return podeCadastrarProdutoIntFiscal;
	}

	public void setPodeCadastrarProdutoIntFiscal(boolean podeCadastrarProdutoIntFiscal) {
		this.podeCadastrarProdutoIntFiscal = podeCadastrarProdutoIntFiscal;
	}

	public boolean isControlaProdEnviadosIntFiscal() {
		return controlaProdEnviadosIntFiscal;
	}

	public void setControlaProdEnviadosIntFiscal(boolean controlaProdEnviadosIntFiscal) {
		this.controlaProdEnviadosIntFiscal = controlaProdEnviadosIntFiscal;
	}

	public boolean isAtualizaTributacaoNfe() {
		return atualizaTributacaoNfe;
	}

	public void setAtualizaTributacaoNfe(boolean atualizaTributacaoNfe) {
		this.atualizaTributacaoNfe = atualizaTributacaoNfe;
	}

	public String getAudIntegracaoFiscal() {
		return audIntegracaoFiscal;
	}

	public void setAudIntegracaoFiscal(String audIntegracaoFiscal) {
		this.audIntegracaoFiscal = audIntegracaoFiscal;
	}

	public String getLoginIntegracaoFiscal() {
		return loginIntegracaoFiscal;
	}

	public void setLoginIntegracaoFiscal(String loginIntegracaoFiscal) {
		this.loginIntegracaoFiscal = loginIntegracaoFiscal;
	}

	public String getSenhaIntegracaoFiscal() {
		return senhaIntegracaoFiscal;
	}

	public void setSenhaIntegracaoFiscal(String senhaIntegracaoFiscal) {
		this.senhaIntegracaoFiscal = senhaIntegracaoFiscal;
	}

	public boolean isUtilizaAliquotaFinalIntFiscal() {
		return utilizaAliquotaFinalIntFiscal;
	}

	public void setUtilizaAliquotaFinalIntFiscal(boolean utilizaAliquotaFinalIntFiscal) {
		this.utilizaAliquotaFinalIntFiscal = utilizaAliquotaFinalIntFiscal;
	}

	/**
	 * This getter defaults lazily: a null field, whether never set or set to null, is overwritten
	 * with PRODUTO and that value is returned. For example, calling
	 * setTipoTributacaoPdvIntFiscal(null) and then this getter yields PRODUTO and leaves the field
	 * non-null.
	 */
	public TipoTributacaoPdvIntegracaoFiscal getTipoTributacaoPdvIntFiscal() {
		if (tipoTributacaoPdvIntFiscal == null)
			tipoTributacaoPdvIntFiscal = TipoTributacaoPdvIntegracaoFiscal.PRODUTO;
		return tipoTributacaoPdvIntFiscal;
	}

	public void setTipoTributacaoPdvIntFiscal(TipoTributacaoPdvIntegracaoFiscal tipoTributacaoPdvIntFiscal) {
		this.tipoTributacaoPdvIntFiscal = tipoTributacaoPdvIntFiscal;
	}
	
	public boolean isAtualizaCfopIntegracaoFiscal() {
		return atualizaCfopIntegracaoFiscal;
	}

	public void setAtualizaCfopIntegracaoFiscal(boolean atualizaCfopIntegracaoFiscal) {
		this.atualizaCfopIntegracaoFiscal = atualizaCfopIntegracaoFiscal;
	}

	public boolean isAtualizaPisCofinsEntrada() {
		return atualizaPisCofinsEntrada;
	}

	public void setAtualizaPisCofinsEntrada(boolean atualizaPisCofinsEntrada) {
		this.atualizaPisCofinsEntrada = atualizaPisCofinsEntrada;
	}

	public boolean isAplicaAutomaticamenteIntFiscal() {
		return aplicaAutomaticamenteIntFiscal;
	}

	public void setAplicaAutomaticamenteIntFiscal(boolean aplicaAutomaticamenteIntFiscal) {
		this.aplicaAutomaticamenteIntFiscal = aplicaAutomaticamenteIntFiscal;
	}	

	public boolean isEnviaNaInclusaoIntFiscal() {
		return enviaNaInclusaoIntFiscal;
	}

	public void setEnviaNaInclusaoIntFiscal(boolean enviaNaInclusaoIntFiscal) {
		this.enviaNaInclusaoIntFiscal = enviaNaInclusaoIntFiscal;
	}

	public boolean isCargaMensalIntFiscal() {
		return cargaMensalIntFiscal;
	}

	public void setCargaMensalIntFiscal(boolean cargaMensalIntFiscal) {
		this.cargaMensalIntFiscal = cargaMensalIntFiscal;
	}

	public boolean isCargaSemanalIntFiscal() {
		return cargaSemanalIntFiscal;
	}

	public void setCargaSemanalIntFiscal(boolean cargaSemanalIntFiscal) {
		this.cargaSemanalIntFiscal = cargaSemanalIntFiscal;
	}

	/**
	 * The identity accessors inherited from AbstractPojo are stubbed. getId always returns null
	 * and setId discards its argument, so this holder is never identified by id.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {}
}
