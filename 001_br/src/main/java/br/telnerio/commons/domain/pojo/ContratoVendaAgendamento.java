/*
 * Mutable record of one scheduled action on a contract: it stores the contract id, the date to run
 * on, the kind of action, and three groups of user and timestamp fields for registration,
 * cancellation and execution, plus a motive id, free text and a processing detail. Every accessor
 * reads or writes its field directly with no validation or cross-field checks. Keeping aplicado,
 * cancelado and their matching user and timestamp fields consistent is therefore left to the
 * callers.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;

import java.time.LocalDate;
import java.time.LocalDateTime;

@NoCache
public class ContratoVendaAgendamento extends AbstractPojo {

    /**
     * If the class is serializable, Java serialization compares this identifier when reading a
     * stored instance back, so changing it makes earlier serialized instances unreadable.
     */
    public static final long serialVersionUID = 1L;

    private Long                           id;
    private Long                           idContrato;
    /**
     * A date only, with no time part and no time zone, so the schedule is kept to the day.
     */
    private LocalDate                      executarEm;
    /**
     * idUsuarioSite and idUsuario are two separate user ids for the registration, and the
     * cancellation and execution groups repeat the same pair.
     */
    private Long                           idUsuarioSite;
    private Long                           idUsuario;
    private LocalDateTime                  dataHoraRegistro;
    /**
     * Primitive flag, so a new instance starts as false and it can never be null, unlike the Long
     * id fields beside it.
     */
    private boolean                        aplicado;
    private Long                           idUsuarioSiteCancelamento;
    private LocalDateTime                  dataHoraRegistroCancelamento;
    /**
     * Defaults to false like aplicado; the setters do not tie it to aplicado or to the
     * cancellation user and timestamp fields, so each must be set separately.
     */
    private boolean                        cancelado;
    private Long                           idUsuarioCancelamento;
    /**
     * Enum set by callers to say what kind of action this schedule performs; it stays null until
     * set.
     */
    private TipoAgendamentoContratoVenda   tipo;
    private Long                           idUsuarioSiteExecucao;
    private Long                           idUsuarioExecucao;
    /**
     * Together with idUsuarioSiteExecucao and idUsuarioExecucao, records when the scheduled action
     * ran and by whom; all three stay null until set.
     */
    private LocalDateTime                  dataHoraExecucao;
    private Long                           idMotivo;
    private String                  	   observacao;
    private String                         detalheProcessamento;

    @Override
    public Long getId() {
	return id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public Long getIdContrato() {
	return idContrato;
    }

    public void setIdContrato(Long idContrato) {
	this.idContrato = idContrato;
    }

    public LocalDate getExecutarEm() {
	return executarEm;
    }

    public void setExecutarEm(LocalDate executarEm) {
	this.executarEm = executarEm;
    }

    public TipoAgendamentoContratoVenda getTipo() {
	return tipo;
    }

    public void setTipo(TipoAgendamentoContratoVenda tipo) {
	this.tipo = tipo;
    }

    public Long getIdUsuarioSite() {
	return idUsuarioSite;
    }

    public void setIdUsuarioSite(Long idUsuarioSite) {
	this.idUsuarioSite = idUsuarioSite;
    }

    public LocalDateTime getDataHoraRegistro() {
	return dataHoraRegistro;
    }

    public void setDataHoraRegistro(LocalDateTime dataHoraRegistro) {
	this.dataHoraRegistro = dataHoraRegistro;
    }

    public boolean isAplicado() {
	return aplicado;
    }

    public void setAplicado(boolean aplicado) {
	this.aplicado = aplicado;
    }

    public Long getIdUsuarioSiteCancelamento() {
	return idUsuarioSiteCancelamento;
    }

    public void setIdUsuarioSiteCancelamento(Long idUsuarioSiteCancelamento) {
	this.idUsuarioSiteCancelamento = idUsuarioSiteCancelamento;
    }

    public LocalDateTime getDataHoraRegistroCancelamento() {
	return dataHoraRegistroCancelamento;
    }

    public void setDataHoraRegistroCancelamento(LocalDateTime dataHoraRegistroCancelamento) {
	this.dataHoraRegistroCancelamento = dataHoraRegistroCancelamento;
    }

    public boolean isCancelado() {
	return cancelado;
    }

    public void setCancelado(boolean cancelado) {
	this.cancelado = cancelado;
    }

    public Long getIdUsuarioCancelamento() {
	return idUsuarioCancelamento;
    }

    public void setIdUsuarioCancelamento(Long idUsuarioCancelamento) {
	this.idUsuarioCancelamento = idUsuarioCancelamento;
    }

    public Long getIdMotivo() {
	return idMotivo;
    }

    public void setIdMotivo(Long idMotivo) {
	this.idMotivo = idMotivo;
    }

    public String getObservacao() {
	return observacao;
    }

    public void setObservacao(String observacao) {
	this.observacao = observacao;
    }

    public Long getIdUsuario() {
	return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
	this.idUsuario = idUsuario;
    }

    public Long getIdUsuarioSiteExecucao() {
	return idUsuarioSiteExecucao;
    }

    public void setIdUsuarioSiteExecucao(Long idUsuarioSiteExecucao) {
	this.idUsuarioSiteExecucao = idUsuarioSiteExecucao;
    }

    public Long getIdUsuarioExecucao() {
	return idUsuarioExecucao;
    }

    public void setIdUsuarioExecucao(Long idUsuarioExecucao) {
	this.idUsuarioExecucao = idUsuarioExecucao;
    }

    public LocalDateTime getDataHoraExecucao() {
	return dataHoraExecucao;
    }

    public void setDataHoraExecucao(LocalDateTime dataHoraExecucao) {
	this.dataHoraExecucao = dataHoraExecucao;
    }

	public String getDetalheProcessamento() {
		return detalheProcessamento;
	}

	public void setDetalheProcessamento(String detalheProcessamento) {
		this.detalheProcessamento = detalheProcessamento;
	}
}
