/*
 * Holds the state and helpers shared by scheduled jobs: the job name, the session, the schedule,
 * and the start and end timestamps of the last run. Subclasses set those timestamps through
 * updateDtUltimaExecucao and updateDtFinalExecucao. enviarEvento turns a run's outcome into
 * records: an optional system event, an EventoYoda row, and a SchedulerMensagem posted on RxBus.
 * It reads both timestamps, so they should be set before it is called. abrirConexao and
 * fechaConexao manage the SQL transaction only outside web or Yoda mode.
 */
package br.telnerio.commons.modulo.c3po.schedules;

import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.eventBus.YodaEvents;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.EventoYoda;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoYodaCommonRN;
import br.telnerio.commons.modulo.c3po.ISchedulerObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evlarix.integracao.ifood.jsonv2.order.Customer;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public abstract class BaseSchedulerObject implements ISchedulerObject {
	private final Logger LOG = LoggerFactory.getLogger(BaseSchedulerObject.class);
	
	/**
	 * Start timestamp of the last run, used as the start of the duration. It stays null until
	 * updateDtUltimaExecucao runs, and while it is null getDiferencaEntreDatas returns an empty
	 * string.
	 */
	private LocalDateTime dtUltimaExecucao;
	private LocalDateTime dtFinalExecucao;
	private String mensagem;
	private String jobName;
	private boolean status;
	private Sessao s; 
	private Agendamento agendamento;

	/**
	 * enviarEvento records events under the session given here; setSessao can replace it later.
	 */
	public BaseSchedulerObject(final String nome, final Sessao sessao) {
		this.jobName = nome;
		this.s = sessao;
	}

	@Override
	public LocalDateTime getDtUltimaExecucao() {
		return dtUltimaExecucao;
	}
	
	public LocalDateTime getDtFinalExecucao() {
		return dtFinalExecucao;
	}

	public void updateDtUltimaExecucao() {
		this.dtUltimaExecucao = DataHoraFactory.getDataHora();
	}

	public void updateDtFinalExecucao() {
		this.dtFinalExecucao = DataHoraFactory.getDataHora();
	}
	
	@Override
	public String getMensagem() {
		return this.mensagem;
	}
	
	public void setMensagem(final String mensagem) {
		this.mensagem = mensagem;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(final boolean status) {
		this.status = status;
	}
	
	@Override
	public String getCronExpression() {
		// An empty expression is the default for every job unless a subclass overrides it.
		return "";
	}
	
	@Override
	public String getJobName() {
		return this.jobName;
	}
	
	protected void fechaConexao() {
		// Outside web or Yoda mode the shared connection is closed; in those modes nothing
		// happens.
		if (!UnicoSistema.isWebOrYoda()) {
			ConnectionSql.closeConnection();
		}
	}
	
	protected void abrirConexao() {
		if (!UnicoSistema.isWebOrYoda()) {
			// Checking first keeps a repeated call from starting a new transaction over one that
			// is already open.
			if (!ConnectionSql.isTransacaoIniciada()) {
				ConnectionSql.inicioTransacao();
			}
		}
	}

	public String getMinutos() {
		// Returns the property "minutos.ag" as stored, or an empty string when it is missing or
		// empty; the value is not parsed here.
		String min = "";
		if (!Util.stringNullOrEmpty(Contexto.getInstance().getProperties()
				.getProperty("minutos.ag"))) {
			min = Contexto.getInstance().getProperties().getProperty("minutos.ag");
		}
		return min;
	}
	
	protected void gravaEventoSistema(final Sessao sessao, final CategoriaEventoSistema categoria, final String mensagem) throws UnicoMensagemUsuarioException {
		EventoSistemaCommonRN.getInstance().gravaEvento(sessao, true, categoria, mensagem);
	}

	public Sessao getSessao() {
		return s;
	}

	public void setSessao(final Sessao s) {
		this.s = s;
	}

	public Agendamento getAgendamento() {
		return agendamento;
	}

	public void setAgendamento(final Agendamento agendamento) {
		this.agendamento = agendamento;
	}

	public void enviarEvento(final CategoriaEventoSistema sistema, final YodaEvents.TipoYodaEvent tipoEvento, final String mensagem) {
		try {
			// && binds tighter than ||, so this reads A || (B && C). Export-XML and
			// price-programming jobs always log a system event, while backup jobs log one only for
			// the ERRO category.
			if (getTipoScheduler().in(TipoScheduler.EXPORTACAO_XML, TipoScheduler.PROGRAMACAO_PRECO) || sistema.equals(CategoriaEventoSistema.ERRO) && getTipoScheduler().equals(TipoScheduler.BACKUP)) {
				gravaEventoSistema(getSessao(), sistema, mensagem);
			}
			// The success flag is the inverse of the event type's error flag, so an error event is
			// stored as a failed run.
			EventoYoda eventoYoda = new EventoYoda(getTipoScheduler().getId(), getDtUltimaExecucao(), getDtFinalExecucao(), mensagem, !tipoEvento.isErro());
			EventoYodaCommonRN.getInstance().gravar(0, eventoYoda, getSessao());
			
			// If gravaEventoSistema or gravar throws, the catch below only logs the exception and
			// this bus post is skipped.
			enviarEventoYoda(getClass(), getDtUltimaExecucao(), getDtFinalExecucao(), getTipoScheduler(), tipoEvento, mensagem);
		} catch (UnicoMensagemUsuarioException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Being static, this method lets callers without a scheduler instance post the same bus
	 * message. It formats the start time and the run duration before posting.
	 */
	public static void enviarEventoYoda(final Class classe, final LocalDateTime dtUltimaExecucao, final LocalDateTime dtFinalExecucao, final TipoScheduler tipoScheduler, final YodaEvents.TipoYodaEvent tipoEvento, final String mensagem) {
		String agora = Util.formataDataHora(dtUltimaExecucao, Customer.IiIIiiiiiiIiiI(""));
		String diferenca = getDiferencaEntreDatas(dtUltimaExecucao, dtFinalExecucao);
		RxBus.getInstance().post(new YodaEvents.SchedulerMensagem(classe, tipoEvento.getDescription(), agora, diferenca, tipoEvento, tipoScheduler, mensagem));
	}

	public static String getDiferencaEntreDatas(final LocalDateTime dtUltimaExecucao, final LocalDateTime dtFinalExecucao) {
		// If either timestamp is missing, as before a run has been stamped, the duration is empty.
		if (dtUltimaExecucao == null || dtFinalExecucao == null) return "";


		// Example: 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3,725 − 3,720 = 5 seconds,
		// so the format receives 1, 2, 5. An end time before the start gives negative values.
		final long diferenca = Duration.between(dtUltimaExecucao, dtFinalExecucao).toMillis();
		return String.format(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
				TimeUnit.MILLISECONDS.toHours(diferenca),
				TimeUnit.MILLISECONDS.toMinutes(diferenca) -
						TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diferenca)),
				TimeUnit.MILLISECONDS.toSeconds(diferenca) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diferenca))
		);
	}

}
