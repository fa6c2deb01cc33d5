package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import java.time.LocalDateTime;

public class SMSAgendado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime dataFimExecucao;
	private String erroDetalhes;
	private Long idUsuario;
	private String schedName;
	private StatusAgendamento status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataFimExecucao() {
		return dataFimExecucao;
	}

	public void setDataFimExecucao(LocalDateTime dataFimExecucao) {
		this.dataFimExecucao = dataFimExecucao;
	}

	public String getErroDetalhes() {
		return erroDetalhes;
	}

	public void setErroDetalhes(String erroDetalhes) {
		this.erroDetalhes = erroDetalhes;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getSchedName() {
		return schedName;
	}

	public void setSchedName(String schedName) {
		this.schedName = schedName;
	}

	public StatusAgendamento getStatus() {
		return status;
	}

	public void setStatus(StatusAgendamento status) {
		this.status = status;
	}
}
