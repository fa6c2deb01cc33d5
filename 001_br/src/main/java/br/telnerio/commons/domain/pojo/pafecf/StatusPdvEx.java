/*
 * Carries the status fields of StatusPdv, minus numeroSerie and uuidSessao, plus three status
 * enums for the base load, the connection and the replicator, each paired with a free-text details
 * string. It does not inherit from StatusPdv, so the shared fields are copied declarations, not
 * shared state. Three static helpers cast an Object to String.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusCargaBasePdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusConexaoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicadorPdv;

import java.time.LocalDateTime;

public class StatusPdvEx extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Each detalhes string accompanies the status enum on the same topic below. Each pair is set
	 * separately, and nothing keeps the text and the status in agreement.
	 */
	private String detalhesCargaBase;
	private String detalhesConexao;
	private String detalhesReplicador;
	private String filial;
	private String ip;
	/**
	 * This is an Integer, as in StatusPdv, so it is null when unknown.
	 */
	private Integer pdv;
	private String serieNfce;
	/**
	 * All three status enums start as null, which differs from every enum constant, so readers
	 * must handle an unset status.
	 */
	private StatusCargaBasePdv statusCargaBase;
	private StatusConexaoPdv statusConexao;
	private StatusReplicadorPdv statusReplicador;
	private LocalDateTime ultimaCarga;
	private String ultimoDoc;
	private Long ultimoIdReplicador;
	private LocalDateTime ultimoPing;
	private String usuario;
	private String versao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDetalhesCargaBase() {
		return detalhesCargaBase;
	}

	public void setDetalhesCargaBase(String detalhesCargaBase) {
		this.detalhesCargaBase = detalhesCargaBase;
	}

	public String getDetalhesConexao() {
		return detalhesConexao;
	}

	public void setDetalhesConexao(String detalhesConexao) {
		this.detalhesConexao = detalhesConexao;
	}

	public String getDetalhesReplicador() {
		return detalhesReplicador;
	}

	public void setDetalhesReplicador(String detalhesReplicador) {
		this.detalhesReplicador = detalhesReplicador;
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

	public StatusCargaBasePdv getStatusCargaBase() {
		return statusCargaBase;
	}

	public void setStatusCargaBase(StatusCargaBasePdv statusCargaBase) {
		this.statusCargaBase = statusCargaBase;
	}

	public StatusConexaoPdv getStatusConexao() {
		return statusConexao;
	}

	public void setStatusConexao(StatusConexaoPdv statusConexao) {
		this.statusConexao = statusConexao;
	}

	public StatusReplicadorPdv getStatusReplicador() {
		return statusReplicador;
	}

	public void setStatusReplicador(StatusReplicadorPdv statusReplicador) {
		this.statusReplicador = statusReplicador;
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

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * This is a plain cast: a String comes back unchanged, null comes back as null, and any other
	 * type throws ClassCastException. It does not call toString, so passing the Integer 5 throws
	 * rather than returning text.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * This is the same cast as IiIIiiiiiiIiiI and gives identical results for every input. The
	 * different name changes nothing.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}

	/**
	 * This is a third copy of the same cast, so all three helpers are interchangeable.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
