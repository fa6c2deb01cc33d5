/*
 * Snapshot of one PDV's state: branch, IP, serial number, PDV number, NFC-e series, version and
 * user, plus the times of the last load and last ping, the last document and the last replicator
 * id. uuidSessao is the only field marked @BDTransient. All values are set one by one through
 * setters, with no validation.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;
import java.util.UUID;

public class StatusPdv extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String filial;
	private String ip;
	private String numeroSerie;
	/**
	 * Declared as Integer rather than int, so an unknown PDV number is null. ReducaoZ and
	 * PdvConfLocal hold pdv as a primitive int instead.
	 */
	private Integer pdv;
	private String serieNfce;
	/**
	 * ultimaCarga and ultimoPing are independent timestamps. Nothing here updates one when the
	 * other changes or compares either with the current time.
	 */
	private LocalDateTime ultimaCarga;
	private String ultimoDoc;
	private Long ultimoIdReplicador;
	private LocalDateTime ultimoPing;
	private String usuario;
	@BDTransient
	private UUID uuidSessao;
	private String versao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public String getSerieNfce() {
		return serieNfce;
	}

	public void setSerieNfce(String serieNfce) {
		this.serieNfce = serieNfce;
	}

	public LocalDateTime getUltimaCarga() {
		return ultimaCarga;
	}

	public void setUltimaCarga(LocalDateTime ultimaCarga) {
		this.ultimaCarga = ultimaCarga;
	}

	public String getUltimoDoc() {
		return ultimoDoc;
	}

	public void setUltimoDoc(String ultimoDoc) {
		this.ultimoDoc = ultimoDoc;
	}

	public Long getUltimoIdReplicador() {
		return ultimoIdReplicador;
	}

	public void setUltimoIdReplicador(Long ultimoIdReplicador) {
		this.ultimoIdReplicador = ultimoIdReplicador;
	}

	public LocalDateTime getUltimoPing() {
		return ultimoPing;
	}

	public void setUltimoPing(LocalDateTime ultimoPing) {
		this.ultimoPing = ultimoPing;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public UUID getUuidSessao() {
		return uuidSessao;
	}

	public void setUuidSessao(UUID uuidSessao) {
		this.uuidSessao = uuidSessao;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
}
