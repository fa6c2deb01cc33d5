/*
 * Extends Sessao with private fields exposed by plain get/set pairs, including nested
 * PropriedadeREST and UsuarioFilialREST lists and a preferencias map. No method computes or
 * validates anything, and each getter returns exactly what its setter stored. Several fields
 * overlap by name: id and idUsuario, nome and nomeUsuario, codigo and codigoUsuario, and idPerfil
 * beside the per-branch entries of usuarioFilialList. They are still separate private fields that
 * nothing here keeps in step, so each must be set on its own.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.util.HashMap;
import java.math.BigDecimal;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.List;

public class UsuarioREST extends Sessao {

	private String codigo;
	private String nome;
	/**
	 * Primitive booleans start false, so supervisor, administrador and posIntegradoLicenciado read
	 * false until set, while every object field starts null.
	 */
	private boolean supervisor;
	private boolean administrador;
	private Long id;
	private Long pautaUsuario;
	/**
	 * The three BigDecimal discount fields take any value as given; no scale, range or sign is
	 * enforced here.
	 */
	private BigDecimal percentualDesconto;
	private Long localTrabalho;
	private Long localEstoqueTrabalho;
	private BigDecimal descontoMaxFisicaUsuario;
	private BigDecimal descontoMaxJuridicaUsuario;
	private Long idFilial;
	private Long idUsuario;
	private Long idGarcom;
	private String nomeGarcom;
	private String codigoUsuario;
	private String cnpjFilial;
	private String filialCodigo;
	private String nomeFilial;
	private String nomeUsuario;
	/**
	 * permiteMesa and permiteComanda are Strings, not booleans: unset means null rather than
	 * false, and any text is accepted.
	 */
	private String permiteMesa;
	private String permiteComanda;
	/**
	 * Declared as HashMap rather than Map, so setPreferencias accepts a HashMap or a subclass such
	 * as LinkedHashMap, but not a TreeMap.
	 */
	private HashMap<String, Object> preferencias;
	private List<PropriedadeREST> propriedades;
	private Long idPerfil;
	private String nomePerfil;
	/**
	 * Each UsuarioFilialREST carries its own idFilial and idPerfil, and these are not compared
	 * with this object's idFilial or idPerfil.
	 */
	private List<UsuarioFilialREST> usuarioFilialList;
	/**
	 * numeroPdv and uuidPos are plain strings with no format check, and posIntegradoLicenciado is
	 * an independent flag.
	 */
	private String numeroPdv;
	private String uuidPos;
	private boolean posIntegradoLicenciado;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isSupervisor() {
		return supervisor;
	}

	public void setSupervisor(boolean supervisor) {
		this.supervisor = supervisor;
	}

	/**
	 * JavaBeans rules accept either a get or an is prefix for a primitive boolean, so
	 * administrador is a readable property like supervisor despite the different prefix.
	 */
	public boolean getAdministrador() {
		return administrador;
	}

	public void setAdministrador(boolean administrador) {
		this.administrador = administrador;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPautaUsuario() {
		return pautaUsuario;
	}

	public void setPautaUsuario(Long pautaUsuario) {
		this.pautaUsuario = pautaUsuario;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public Long getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(Long localTrabalho) {
		this.localTrabalho = localTrabalho;
	}

	public Long getLocalEstoqueTrabalho() {
		return localEstoqueTrabalho;
	}

	public void setLocalEstoqueTrabalho(Long localEstoqueTrabalho) {
		this.localEstoqueTrabalho = localEstoqueTrabalho;
	}

	public BigDecimal getDescontoMaxFisicaUsuario() {
		return descontoMaxFisicaUsuario;
	}

	public void setDescontoMaxFisicaUsuario(BigDecimal descontoMaxFisicaUsuario) {
		this.descontoMaxFisicaUsuario = descontoMaxFisicaUsuario;
	}

	public BigDecimal getDescontoMaxJuridicaUsuario() {
		return descontoMaxJuridicaUsuario;
	}

	public void setDescontoMaxJuridicaUsuario(BigDecimal descontoMaxJuridicaUsuario) {
		this.descontoMaxJuridicaUsuario = descontoMaxJuridicaUsuario;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdGarcom() {
		return idGarcom;
	}

	public void setIdGarcom(Long idGarcom) {
		this.idGarcom = idGarcom;
	}

	public String getNomeGarcom() {
		return nomeGarcom;
	}

	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public String getFilialCodigo() {
		return filialCodigo;
	}

	public void setFilialCodigo(String filialCodigo) {
		this.filialCodigo = filialCodigo;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getPermiteMesa() {
		return permiteMesa;
	}

	public void setPermiteMesa(String permiteMesa) {
		this.permiteMesa = permiteMesa;
	}

	public String getPermiteComanda() {
		return permiteComanda;
	}

	public void setPermiteComanda(String permiteComanda) {
		this.permiteComanda = permiteComanda;
	}

	/**
	 * Returns the stored map itself, not a copy, so a caller's changes to it also change this
	 * object's preferences.
	 */
	public HashMap<String, Object> getPreferencias() {
		return preferencias;
	}

	public void setPreferencias(HashMap<String, Object> preferencias) {
		this.preferencias = preferencias;
	}

	public List<PropriedadeREST> getPropriedades() {
		return propriedades;
	}

	/**
	 * Keeps the caller's list reference, so later additions to that list show through
	 * getPropriedades, and a null is stored as is.
	 */
	public void setPropriedades(List<PropriedadeREST> propriedades) {
		this.propriedades = propriedades;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public String getNomePerfil() {
		return nomePerfil;
	}

	public void setNomePerfil(String nomePerfil) {
		this.nomePerfil = nomePerfil;
	}

	public List<UsuarioFilialREST> getUsuarioFilialList() {
		return usuarioFilialList;
	}

	/**
	 * Like setPropriedades, stores the given list reference without copying, and a null list stays
	 * null.
	 */
	public void setUsuarioFilialList(List<UsuarioFilialREST> usuarioFilialList) {
		this.usuarioFilialList = usuarioFilialList;
	}

	public String getNumeroPdv() {
		return numeroPdv;
	}

	public void setNumeroPdv(String numeroPdv) {
		this.numeroPdv = numeroPdv;
	}

	public String getUuidPos() {
		return uuidPos;
	}

	public void setUuidPos(String uuidPos) {
		this.uuidPos = uuidPos;
	}

	public boolean isPosIntegradoLicenciado() {
		return posIntegradoLicenciado;
	}

	public void setPosIntegradoLicenciado(boolean posIntegradoLicenciado) {
		this.posIntegradoLicenciado = posIntegradoLicenciado;
	}
}
