/*
 * Holds one operation log entry. It records the ECF counters ccf, coo and crz, plus data,
 * ecfserie, pdv, tipo, usuario, versao, the logOperacao text and an incosistencias text, and two
 * UUIDs. The counters and pdv are nullable Integers, while replicacao is a primitive int that
 * reads 0 until set.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import java.time.LocalDate;
import java.util.UUID;

public class LogOperacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer ccf;
	private Integer coo;
	private Integer crz;
	private LocalDate data;
	private String ecfserie;
	/**
	 * Free text with no structure imposed here; null and empty are both accepted.
	 */
	private String incosistencias;
	private String logOperacao;
	private Integer pdv;
	private int replicacao;
	private TipoOperacao tipo;
	private String usuario;
	/**
	 * uuid and uuidOperacao are java.util.UUID values marked BDTransient, unlike the other fields
	 * and unlike DocumentoEcf, which keeps its uuid as a String. Converting between the two forms
	 * needs UUID.toString and UUID.fromString, and the latter throws IllegalArgumentException on
	 * malformed text.
	 */
	@BDTransient
	private UUID uuid;
	@BDTransient
	private UUID uuidOperacao;
	/**
	 * Plain text with no ordering implied, so comparing two versao values as Strings sorts "10"
	 * before "9".
	 */
	private String versao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCcf() {
		return ccf;
	}

	public void setCcf(Integer ccf) {
		this.ccf = ccf;
	}

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(Integer coo) {
		this.coo = coo;
	}

	public Integer getCrz() {
		return crz;
	}

	public void setCrz(Integer crz) {
		this.crz = crz;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getEcfserie() {
		return ecfserie;
	}

	public void setEcfserie(String ecfserie) {
		this.ecfserie = ecfserie;
	}

	public String getIncosistencias() {
		return incosistencias;
	}

	public void setIncosistencias(String incosistencias) {
		this.incosistencias = incosistencias;
	}

	public String getLogOperacao() {
		return logOperacao;
	}

	public void setLogOperacao(String logOperacao) {
		this.logOperacao = logOperacao;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public TipoOperacao getTipo() {
		return tipo;
	}

	public void setTipo(TipoOperacao tipo) {
		this.tipo = tipo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUuidOperacao() {
		return uuidOperacao;
	}

	public void setUuidOperacao(UUID uuidOperacao) {
		this.uuidOperacao = uuidOperacao;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
}
