/*
 * Extends Sessao with the data a point-of-sale session carries: user and waiter identity,
 * supervisor and table or comanda permissions, license flags, branch identifiers, PDV number, POS
 * UUID, app version and a preference map. Almost every member is a plain getter or setter with no
 * validation, so the object is filled one field at a time. getChave is the one derived value. It
 * joins the branch CNPJ loaded through Sessao.getFilial, the PDV number and the user code.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

import evlarix.integracao.abrahao.json.OrderResult;

public class SessaoComanda extends Sessao {

	private String codigoUsuario;

	private String nomeUsuario;

	private boolean supervisor;

	private boolean permiteMesa;

	private boolean permiteComanda;

	/**
	 * Kept apart from the loaded branch: getChave reads the CNPJ from getFilial().getCnpj(), not
	 * from this field.
	 */
	private String cnpjFilial;

	/**
	 * Stored and returned by reference, so changes a caller makes to the map are visible through
	 * this session.
	 */
	private HashMap<String, Object> preferencias;

	private Long idGarcom;

	private String codigoGarcom;

	private String nomeGarcom;

	private boolean unimobilePosLicenciado;

	private boolean posIntegradoLicenciado;

	/**
	 * Starts as false until setSessaoValida is called.
	 */
	private boolean sessaoValida;

	/**
	 * Defaults to 0 when never set, and that 0 then appears in getChave.
	 */
	private int numeroPdv;

	private String uuidPos;

	/**
	 * Independent of the inherited getCodigoFilial, which reads the code from the loaded Filial
	 * rather than from this field.
	 */
	private String filialCodigo;
	private String nomeFilial;

	private long versaoApp;

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public HashMap<String, Object> getPreferencias() {
		return preferencias;
	}

	public void setPreferencias(HashMap<String, Object> preferencias) {
		this.preferencias = preferencias;
	}

	public boolean isSupervisor() {
		return supervisor;
	}

	public void setSupervisor(boolean supervisor) {
		this.supervisor = supervisor;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public boolean isPermiteMesa() {
		return permiteMesa;
	}

	public void setPermiteMesa(boolean permiteMesa) {
		this.permiteMesa = permiteMesa;
	}

	public boolean isPermiteComanda() {
		return permiteComanda;
	}

	public void setPermiteComanda(boolean permiteComanda) {
		this.permiteComanda = permiteComanda;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public Long getIdGarcom() {
		return idGarcom;
	}

	public void setIdGarcom(Long idGarcom) {
		this.idGarcom = idGarcom;
	}

	public String getCodigoGarcom() {
		return codigoGarcom;
	}

	public void setCodigoGarcom(String codigoGarcom) {
		this.codigoGarcom = codigoGarcom;
	}

	public String getNomeGarcom() {
		return nomeGarcom;
	}

	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}

	public boolean isUnimobilePosLicenciado() {
		return unimobilePosLicenciado;
	}

	public void setUnimobilePosLicenciado(boolean unimobilePosLicenciado) {
		this.unimobilePosLicenciado = unimobilePosLicenciado;
	}

	public boolean isPosIntegradoLicenciado() {
		return posIntegradoLicenciado;
	}

	public void setPosIntegradoLicenciado(boolean posIntegradoLicenciado) {
		this.posIntegradoLicenciado = posIntegradoLicenciado;
	}

	public boolean isSessaoValida() {
		return sessaoValida;
	}

	public void setSessaoValida(boolean sessaoValida) {
		this.sessaoValida = sessaoValida;
	}

	public String getUuidPos() {
		return uuidPos;
	}

	public void setUuidPos(String uuidPos) {
		this.uuidPos = uuidPos;
	}

	public int getNumeroPdv() {
		return numeroPdv;
	}

	public void setNumeroPdv(int numeroPdv) {
		this.numeroPdv = numeroPdv;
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

	@JsonIgnore
	public String getChave() {
		// Appends, in order, a piece from GoWebPdvRequests.IiIIiiiiiiIiiI, the loaded branch's
		// CNPJ, a piece from OrderResult.IiIIiiiiiiIiiI, numeroPdv, another GoWebPdvRequests piece
		// and codigoUsuario; StringBuilder writes a null user code as "null", and @JsonIgnore
		// stops serialization from triggering the branch lookup.
		return new StringBuilder(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(this.getFilial().getCnpj())
				.append(OrderResult.IiIIiiiiiiIiiI(""))
				.append(this.getNumeroPdv())
				.append(GoWebPdvRequests.IiIIiiiiiiIiiI(""))
				.append(this.getCodigoUsuario())
				.toString();
	}

	public long getVersaoApp() {
		return versaoApp;
	}

	public void setVersaoApp(long versaoApp) {
		this.versaoApp = versaoApp;
	}
}
