/*
 * Describes a job as mutable fields: type, status, a class name, serialized parameters, requesting
 * user, start and end times, result text, stack trace, a file flag, a filter summary, branch and
 * name. The constructors that take a user, type and parameters start the job as PENDENTE, while
 * the no-argument one leaves status null. Every constructor turns gzip on. No method changes
 * status or times by itself; callers set them through the setters.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;

import java.time.LocalDateTime;

import evlarix.microterminal.MicroTerminalFactory;

public class JobExecutor extends AbstractPojo {
	static final long serialVersionUID = 1L;

	private Long id;
	private br.telnerio.commons.domain.pojo.enuns.TipoJob tipoJob;
	private br.telnerio.commons.domain.pojo.enuns.StatusJob status;
	private String classe;
	/**
	 * Kept as an opaque string; this class never parses or validates it.
	 */
	private String parametrosSerializado;
	private Long idUsuario;
	/**
	 * dataHoraInicial and dataHoraFinal stay null until their setters are called; nothing here
	 * checks that the final time follows the start.
	 */
	private LocalDateTime dataHoraInicial;
	private LocalDateTime dataHoraFinal;
	private String retorno;
	private String stackTrace;
	/**
	 * Uses EnumSimNao rather than a boolean, so it is null when never set.
	 */
	private br.telnerio.commons.core.util.EnumSimNao possuiArquivo;
	private String resumoFiltros;
	private Long idFilial;
	private String nome;
	/**
	 * Defaults to true in all three constructors; only setGzip(false) turns it off.
	 */
	private boolean gzip;

	public JobExecutor() {
		this.gzip = true;
	}

	/**
	 * Leaves nome, classe, the timestamps and the result fields null; status is fixed to PENDENTE
	 * whatever the arguments are.
	 */
	public JobExecutor(Long idUsuario, br.telnerio.commons.domain.pojo.enuns.TipoJob tipo, String parametrosSerializado) {
		this.gzip=true;
		this.tipoJob = tipo;
		this.parametrosSerializado = parametrosSerializado;
		this.idUsuario = idUsuario;
		this.status = br.telnerio.commons.domain.pojo.enuns.StatusJob.PENDENTE;
	}

	/**
	 * Same as the three-argument constructor plus nome, which toString includes.
	 */
	public JobExecutor(String nome, Long idUsuario, br.telnerio.commons.domain.pojo.enuns.TipoJob tipoJob, String parametrosSerializado) {
		this.gzip=true;
		this.nome = nome;
		this.tipoJob = tipoJob;
		this.parametrosSerializado = parametrosSerializado;
		this.idUsuario = idUsuario;
		this.status = br.telnerio.commons.domain.pojo.enuns.StatusJob.PENDENTE;
	}

	/**
	 * Joins id, tipoJob and nome with separator strings returned by static calls and ends with
	 * "'}". A null field prints as the text null.
	 */
	@Override
	public String toString() {
		return MicroTerminalFactory.IiIIiiiiiiIiiI("") + this.id + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + this.tipoJob
				+ MicroTerminalFactory.IiIIiiiiiiIiiI("") + this.nome + "'}";
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public br.telnerio.commons.domain.pojo.enuns.TipoJob getTipoJob() {
		return this.tipoJob;
	}

	public void setTipoJob(br.telnerio.commons.domain.pojo.enuns.TipoJob tipoJob) {
		this.tipoJob = tipoJob;
	}

	public br.telnerio.commons.domain.pojo.enuns.StatusJob getStatus() {
		return this.status;
	}

	public void setStatus(br.telnerio.commons.domain.pojo.enuns.StatusJob status) {
		this.status = status;
	}

	public String getClasse() {
		return this.classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public String getParametrosSerializado() {
		return this.parametrosSerializado;
	}

	public void setParametrosSerializado(String parametrosSerializado) {
		this.parametrosSerializado = parametrosSerializado;
	}

	public Long getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public LocalDateTime getDataHoraInicial() {
		return this.dataHoraInicial;
	}

	public void setDataHoraInicial(LocalDateTime dataHoraInicial) {
		this.dataHoraInicial = dataHoraInicial;
	}

	public LocalDateTime getDataHoraFinal() {
		return this.dataHoraFinal;
	}

	public br.telnerio.commons.core.util.EnumSimNao getPossuiArquivo() {
		return possuiArquivo;
	}

	public void setPossuiArquivo(br.telnerio.commons.core.util.EnumSimNao possuiArquivo) {
		this.possuiArquivo = possuiArquivo;
	}

	public void setDataHoraFinal(LocalDateTime dataHoraFinal) {
		this.dataHoraFinal = dataHoraFinal;
	}

	public String getRetorno() {
		return this.retorno;
	}

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}

	public String getStackTrace() {
		return this.stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public String getResumoFiltros() {
		return this.resumoFiltros;
	}

	public void setResumoFiltros(String resumoFiltros) {
		this.resumoFiltros = resumoFiltros;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isGzip() {
		return gzip;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}
}
