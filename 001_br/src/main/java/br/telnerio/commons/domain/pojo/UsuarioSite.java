/*
 * Holds one site user account as a mutable bean extending AbstractPojo: identity and login data,
 * creation and update timestamps, a link to a revenda by id and name, status flags and a set of
 * permission flags. A second group of profile flags and the role list carry @BDTransient, which
 * sets them apart from the other fields. Every accessor only reads or writes its own field, with
 * no validation, defaults or copying, so any rule about these values has to be kept by the
 * callers.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.time.LocalDateTime;
import java.util.List;

@NoCache
public class UsuarioSite extends AbstractPojo {
	/**
	 * Boxed Long, so the id stays null until setId is called; getId and setId override the
	 * AbstractPojo accessors so the base type reads and writes this field.
	 */
	private Long id;
	private String nome;
	private String email;
	/**
	 * Held as a plain String and handed back unchanged by getPassword; nothing here transforms or
	 * checks it, so whatever is set is what callers read.
	 */
	private String password;
	@BDColuna(nome = "dtcreate")
	private LocalDateTime dataCriacao;
	@BDColuna(nome = "dtupdate")
	private LocalDateTime dataAtualizacao;
	/**
	 * Kept beside idRevenda, but nothing in the class keeps the name and the id in step.
	 */
	private String revendaNome;
	private String uk;
	/**
	 * Both flags start false, so a new instance is inactive and unconfirmed until the setters run.
	 */
	private boolean ativo;
	private boolean confirmado;

	private boolean pedirSenhaAoConfirmar;

	/**
	 * Boxed, so it can be null when no revenda is set.
	 */
	private Long idRevenda;

	private boolean podeComprar;
	private boolean podeVerContratos;
	private boolean podeVerHistorico;
	private boolean podeVerEstoque;
	private boolean podeConfigUniplusWeb;

	@BDTransient
	private boolean administrativo;
	@BDTransient
	private boolean comercial;
	@BDTransient
	private boolean tecnico;
	@BDTransient
	private boolean telnerio;
	@BDTransient
	private boolean contador;

	/**
	 * Null until setRole is called; nothing here creates an empty list.
	 */
	@BDTransient
	private List<UsuarioSiteRole> role;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public LocalDateTime getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(LocalDateTime dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public LocalDateTime getDataAtualizacao() {
		return dataAtualizacao;
	}

	public void setDataAtualizacao(LocalDateTime dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
	}

	public String getRevendaNome() {
		return revendaNome;
	}

	public void setRevendaNome(String revendaNome) {
		this.revendaNome = revendaNome;
	}



	public String getUk() {
		return uk;
	}

	public void setUk(String uk) {
		this.uk = uk;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public boolean isConfirmado() {
		return confirmado;
	}

	public void setConfirmado(boolean confirmado) {
		this.confirmado = confirmado;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Long getIdRevenda() {
		return idRevenda;
	}

	public void setIdRevenda(Long idRevenda) {
		this.idRevenda = idRevenda;
	}

	public boolean isPedirSenhaAoConfirmar() {
		return pedirSenhaAoConfirmar;
	}

	public void setPedirSenhaAoConfirmar(boolean pedirSenhaAoConfirmar) {
		this.pedirSenhaAoConfirmar = pedirSenhaAoConfirmar;
	}

	public boolean isPodeComprar() {
		return podeComprar;
	}

	public void setPodeComprar(boolean podeComprar) {
		this.podeComprar = podeComprar;
	}

	public boolean isPodeVerContratos() {
		return podeVerContratos;
	}

	public void setPodeVerContratos(boolean podeVerContratos) {
		this.podeVerContratos = podeVerContratos;
	}

	public boolean isAdministrativo() {
		return administrativo;
	}

	public void setAdministrativo(boolean administrativo) {
		this.administrativo = administrativo;
	}

	public boolean isComercial() {
		return comercial;
	}

	public void setComercial(boolean comercial) {
		this.comercial = comercial;
	}

	public boolean isTecnico() {
		return tecnico;
	}

	public void setTecnico(boolean tecnico) {
		this.tecnico = tecnico;
	}

	public List<UsuarioSiteRole> getRole() {
		return role;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getRole; null is accepted.
	 */
	public void setRole(List<UsuarioSiteRole> role) {
		this.role = role;
	}

	public boolean isPodeVerHistorico() {
		return podeVerHistorico;
	}

	public void setPodeVerHistorico(boolean podeVerHistorico) {
		this.podeVerHistorico = podeVerHistorico;
	}

	public boolean isPodeVerEstoque() {
		return podeVerEstoque;
	}

	public void setPodeVerEstoque(boolean podeVerEstoque) {
		this.podeVerEstoque = podeVerEstoque;
	}

	public boolean isTelnerio() {
		return telnerio;
	}

	public void setTelnerio(boolean telnerio) {
		this.telnerio = telnerio;
	}

	public boolean isPodeConfigUniplusWeb() {
		return podeConfigUniplusWeb;
	}

	public void setPodeConfigUniplusWeb(boolean podeConfigUniplusWeb) {
		this.podeConfigUniplusWeb = podeConfigUniplusWeb;
	}

	public boolean isContador() { return contador; }

	public void setContador(boolean contador) { this.contador = contador; }
}
