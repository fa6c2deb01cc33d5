/*
 * Contract for a schedulable job that reports its name, cron expression, active flag, type and
 * last run time, and does its work in executar.
 */
package br.telnerio.commons.modulo.c3po;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;

import java.time.LocalDateTime;

public interface ISchedulerObject {

	LocalDateTime getDtUltimaExecucao();

	String getMensagem();

	String getCronExpression();

	String getJobName();

	boolean isAtivo();

	void executar();

	TipoScheduler getTipoScheduler();

	boolean iniciarConfiguracao() throws UnicoMensagemUsuarioException;

}
