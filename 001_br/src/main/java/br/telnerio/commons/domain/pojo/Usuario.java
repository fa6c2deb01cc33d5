/*
 * Data holder for a user account: identity (id, codigo, nome, idEntidade), access and refresh
 * token strings, password fields, work-context ids, discount limits, permission flags, messaging
 * settings and several related objects carried alongside. Every accessor stores or returns its
 * field as is, with no checks, defaults or derived values, so callers own validation. Three
 * constructors give an empty instance, a minimal id-and-name reference, or one that also carries
 * codigo and idEntidade. Every other field starts at the Java default: false for the primitive
 * booleans and null for the rest.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.crm.EscopoCRM;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.math.BigDecimal;

public class Usuario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Spelled accesstoken and refreshtoken with a lowercase t, so the accessors are getAccesstoken
	 * and getRefreshtoken; this differs from the refreshToken spelling in the token classes.
	 */
	private String accesstoken;
	/**
	 * Flags declared as primitive boolean read false on a new instance and can never be null,
	 * unlike the Integer-typed flags further down. alteraSenhaProximoLogin is read through
	 * getAlteraSenhaProximoLogin, with get rather than is, unlike the other boolean accessors
	 * here.
	 */
	private boolean administrador;
	private boolean alteraSenhaProximoLogin;
	private String apiKeyWhatsapp;
	private String arquivoImagemEmail;
	private String assinatura;
	/**
	 * BDTransient marks four fields in this class: caixaEmail, pautaPreco, preferenciaUsuario and
	 * biometrias. No field carries any other marker, and nothing in the class fills these four;
	 * they stay null until a caller sets them.
	 */
	@BDTransient
	private CaixaEmail caixaEmail;
	private String celular;
	private String centroLucro;
	private String chave;
	private String codigo;
	private String email;
	private EscopoCRM escopoCRM;
	private Long idEntidade;
	/**
	 * Plain ids; nothing here loads or checks the records they name, and null is accepted.
	 */
	private Long idFilialTrabalho;
	private Long idLocalEstoqueTrabalho;
	private Long idPerfil;
	private Long idSetor;
	/**
	 * inativo, liberaVendaOffline and supervisor are Integer rather than boolean, so they can be
	 * null. Unboxing an unset one, as in getInativo() == 1, throws NullPointerException. Check for
	 * null first or compare with Integer.valueOf(1).equals(...).
	 */
	private Integer inativo;
	private Integer liberaVendaOffline;
	private String nome;
	@BDTransient
	private Long pautaPreco;
	/**
	 * The discount fields are BigDecimal; compare limits with compareTo, since equals treats 10.0
	 * and 10.00 as different. Nothing here relates percentualDesconto to the PF, PJ, Perfil or
	 * Recebimento variants or picks among them; each is stored alone.
	 */
	private BigDecimal percentualDesconto;
	private BigDecimal percentualDescontoPF;
	private BigDecimal percentualDescontoPJ;
	private BigDecimal percentualDescontoPerfil;
	private BigDecimal percentualDescontoRecebimento;
	private boolean permiteAcessarPdv;
	private boolean permiteCancelarDelivery;
	private boolean permiteComanda;
	private boolean permiteMesa;
	@BDTransient
	private PreferenciaUsuario preferenciaUsuario;
	private String refreshtoken;
	private String senha;
	private String senhaDescriptografada;
	private Integer supervisor;
	private String telefoneWhatsapp;
	/**
	 * Integer, so it is null when unset; this class attaches no unit or range to it.
	 */
	private Integer tempoEsperaEnvioWhatsapp;
	private TipoAcesso tipoAcesso;
	private TipoIntegracaoWhatsAppEnum tipoIntegracaoWhatsapp;
	private boolean usuarioRemoto;
	private BigDecimal valorDesconto;
	private BigDecimal valorDescontoPerfil;
	/**
	 * Stored as given; no comparison with the discount fields or any balance happens here.
	 */
	private BigDecimal valorLimiteCredito;
	private TipoRetiradaEntregaItem expedicaoCarga;
	/**
	 * Held by reference, like itens in other pojos: the same list object flows in and out, so
	 * changes through either reference show in both.
	 */
	@BDTransient
	private java.util.List<UsuarioBiometria> biometrias;

	/**
	 * Leaves every field at its default: false for the primitive booleans and null for everything
	 * else.
	 */
	public Usuario() {
	}

	/**
	 * Fills only id and nome. For example, new Usuario(7L, "Caixa") gives a reference whose codigo
	 * and idEntidade are null and whose boolean flags are all false.
	 */
	public Usuario(Long id, String nome) {
		this.id = id;
		this.nome = nome;
	}

	/**
	 * Delegates to the two-argument constructor first, then sets codigo and idEntidade. new
	 * Usuario(5L, "01", "Caixa", 9L) yields id 5, nome Caixa, codigo 01 and idEntidade 9. A field
	 * that both constructors should set belongs in the two-argument one, so this path inherits it.
	 */
	public Usuario(Long id, String codigo, String nome, Long idEntidade) {
		this(id, nome);
		this.codigo = codigo;
		this.idEntidade = idEntidade;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public boolean isAdministrador() {
		return administrador;
	}

	public void setAdministrador(boolean administrador) {
		this.administrador = administrador;
	}

	public boolean getAlteraSenhaProximoLogin() {
		return alteraSenhaProximoLogin;
	}

	public void setAlteraSenhaProximoLogin(boolean alteraSenhaProximoLogin) {
		this.alteraSenhaProximoLogin = alteraSenhaProximoLogin;
	}

	public String getApiKeyWhatsapp() {
		return apiKeyWhatsapp;
	}

	public void setApiKeyWhatsapp(String apiKeyWhatsapp) {
		this.apiKeyWhatsapp = apiKeyWhatsapp;
	}

	public String getArquivoImagemEmail() {
		return arquivoImagemEmail;
	}

	public void setArquivoImagemEmail(String arquivoImagemEmail) {
		this.arquivoImagemEmail = arquivoImagemEmail;
	}

	public String getAssinatura() {
		return assinatura;
	}

	public void setAssinatura(String assinatura) {
		this.assinatura = assinatura;
	}

	/**
	 * Returns whatever CaixaEmail was last set, or null on a fresh instance.
	 */
	public CaixaEmail getCaixaEmail() {
		return caixaEmail;
	}

	public void setCaixaEmail(CaixaEmail caixaEmail) {
		this.caixaEmail = caixaEmail;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getCentroLucro() {
		return centroLucro;
	}

	public void setCentroLucro(String centroLucro) {
		this.centroLucro = centroLucro;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public EscopoCRM getEscopoCRM() {
		return escopoCRM;
	}

	public void setEscopoCRM(EscopoCRM escopoCRM) {
		this.escopoCRM = escopoCRM;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdFilialTrabalho() {
		return idFilialTrabalho;
	}

	public void setIdFilialTrabalho(Long idFilialTrabalho) {
		this.idFilialTrabalho = idFilialTrabalho;
	}

	public Long getIdLocalEstoqueTrabalho() {
		return idLocalEstoqueTrabalho;
	}

	public void setIdLocalEstoqueTrabalho(Long idLocalEstoqueTrabalho) {
		this.idLocalEstoqueTrabalho = idLocalEstoqueTrabalho;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public Long getIdSetor() {
		return idSetor;
	}

	public void setIdSetor(Long idSetor) {
		this.idSetor = idSetor;
	}

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	public Integer getLiberaVendaOffline() {
		return liberaVendaOffline;
	}

	public void setLiberaVendaOffline(Integer liberaVendaOffline) {
		this.liberaVendaOffline = liberaVendaOffline;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * A Long value kept beside the ids but marked BDTransient; it is null until a caller sets it.
	 */
	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public BigDecimal getPercentualDescontoPF() {
		return percentualDescontoPF;
	}

	public void setPercentualDescontoPF(BigDecimal percentualDescontoPF) {
		this.percentualDescontoPF = percentualDescontoPF;
	}

	public BigDecimal getPercentualDescontoPJ() {
		return percentualDescontoPJ;
	}

	public void setPercentualDescontoPJ(BigDecimal percentualDescontoPJ) {
		this.percentualDescontoPJ = percentualDescontoPJ;
	}

	public BigDecimal getPercentualDescontoPerfil() {
		return percentualDescontoPerfil;
	}

	public void setPercentualDescontoPerfil(BigDecimal percentualDescontoPerfil) {
		this.percentualDescontoPerfil = percentualDescontoPerfil;
	}

	public BigDecimal getPercentualDescontoRecebimento() {
		return percentualDescontoRecebimento;
	}

	public void setPercentualDescontoRecebimento(BigDecimal percentualDescontoRecebimento) {
		this.percentualDescontoRecebimento = percentualDescontoRecebimento;
	}

	public boolean isPermiteAcessarPdv() {
		return permiteAcessarPdv;
	}

	public void setPermiteAcessarPdv(boolean permiteAcessarPdv) {
		this.permiteAcessarPdv = permiteAcessarPdv;
	}

	public boolean isPermiteCancelarDelivery() {
		return permiteCancelarDelivery;
	}

	public void setPermiteCancelarDelivery(boolean permiteCancelarDelivery) {
		this.permiteCancelarDelivery = permiteCancelarDelivery;
	}

	public boolean isPermiteComanda() {
		return permiteComanda;
	}

	public void setPermiteComanda(boolean permiteComanda) {
		this.permiteComanda = permiteComanda;
	}

	public boolean isPermiteMesa() {
		return permiteMesa;
	}

	public void setPermiteMesa(boolean permiteMesa) {
		this.permiteMesa = permiteMesa;
	}

	public PreferenciaUsuario getPreferenciaUsuario() {
		return preferenciaUsuario;
	}

	public void setPreferenciaUsuario(PreferenciaUsuario preferenciaUsuario) {
		this.preferenciaUsuario = preferenciaUsuario;
	}

	public String getRefreshtoken() {
		return refreshtoken;
	}

	public void setRefreshtoken(String refreshtoken) {
		this.refreshtoken = refreshtoken;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getSenhaDescriptografada() {
		return senhaDescriptografada;
	}

	public void setSenhaDescriptografada(String senhaDescriptografada) {
		this.senhaDescriptografada = senhaDescriptografada;
	}

	public Integer getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(Integer supervisor) {
		this.supervisor = supervisor;
	}

	public String getTelefoneWhatsapp() {
		return telefoneWhatsapp;
	}

	public void setTelefoneWhatsapp(String telefoneWhatsapp) {
		this.telefoneWhatsapp = telefoneWhatsapp;
	}

	public Integer getTempoEsperaEnvioWhatsapp() {
		return tempoEsperaEnvioWhatsapp;
	}

	public void setTempoEsperaEnvioWhatsapp(Integer tempoEsperaEnvioWhatsapp) {
		this.tempoEsperaEnvioWhatsapp = tempoEsperaEnvioWhatsapp;
	}

	/**
	 * Enum reference, null until set; switching on it unchecked throws NullPointerException.
	 */
	public TipoAcesso getTipoAcesso() {
		return tipoAcesso;
	}

	public void setTipoAcesso(TipoAcesso tipoAcesso) {
		this.tipoAcesso = tipoAcesso;
	}

	public TipoIntegracaoWhatsAppEnum getTipoIntegracaoWhatsapp() {
		return tipoIntegracaoWhatsapp;
	}

	public void setTipoIntegracaoWhatsapp(TipoIntegracaoWhatsAppEnum tipoIntegracaoWhatsapp) {
		this.tipoIntegracaoWhatsapp = tipoIntegracaoWhatsapp;
	}

	public boolean isUsuarioRemoto() {
		return usuarioRemoto;
	}

	public void setUsuarioRemoto(boolean usuarioRemoto) {
		this.usuarioRemoto = usuarioRemoto;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorDescontoPerfil() {
		return valorDescontoPerfil;
	}

	public void setValorDescontoPerfil(BigDecimal valorDescontoPerfil) {
		this.valorDescontoPerfil = valorDescontoPerfil;
	}

	public BigDecimal getValorLimiteCredito() {
		return valorLimiteCredito;
	}

	public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
		this.valorLimiteCredito = valorLimiteCredito;
	}

	/**
	 * The field name differs from its type: it holds one TipoRetiradaEntregaItem constant, or null
	 * until set.
	 */
	public TipoRetiradaEntregaItem getExpedicaoCarga() {
		return expedicaoCarga;
	}

	public void setExpedicaoCarga(TipoRetiradaEntregaItem expedicaoCarga) {
		this.expedicaoCarga = expedicaoCarga;
	}

	/**
	 * Returns the stored list itself, not a copy, and null if setBiometrias was never called, so
	 * iterate only after a null check.
	 */
	public java.util.List<UsuarioBiometria> getBiometrias() {
		return biometrias;
	}

	public void setBiometrias(java.util.List<UsuarioBiometria> biometrias) {
		this.biometrias = biometrias;
	}
}
