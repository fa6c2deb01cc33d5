/*
 * Scheduled Quartz job that runs database maintenance and reports progress through a system tray
 * balloon and the log. A run first sets up the proxy, then opens its own database connection. It
 * chooses between a full vacuum and a lighter statement from the last full-vacuum date kept in
 * Controle, runs the statement, and records the date when a full vacuum ran. At the end it
 * disconnects.
 */
package br.telnerio.commons.modulo.c3po.bdtuning;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.c3po.bi.util.BILogger;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Priority;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Quartz will not start a second run of this job while one is still running.
 */
@DisallowConcurrentExecution
public class BDTuningJob implements Job {
	public static final String JOB_NAME = "";
	public static final String TRIGGER_NAME = "";

	/**
	 * First icon of the system tray, looked up on first use and reused for later messages from
	 * this instance.
	 */
	private TrayIcon trayIcon;

	@Override
	public void execute(JobExecutionContext context) {
		// Catches any Throwable so that no failure leaves execute; failures are only logged
		// through BILogger.
		try {
			sync();
		} catch (Throwable e) {
			BILogger.getInstance().getLogger().log(Priority.ERROR, ClassificacaoPromocao.IiIIiiiiiiIiiI(""), e);
		}
	}

	private void sync() {
		startConfig();
		startSync();
	}

	private void startConfig() {
		Util.configuraProxy();
	}

	private void startSync() {
		try {
			iniciaConexao();
			setMensagem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TrayIcon.MessageType.INFO);

			String sql;
			boolean executarVacuum = false;
			LocalDate dataAtual = DataHoraFactory.getData();
			// Example: last full vacuum on day 1 and today day 17 gives 16 days, more than 15, so
			// a full vacuum runs; on day 16 the gap is 15 and the lighter statement runs.
			LocalDate dataUltimoVacuumFull = ControleRN.getInstance().buscar().getDataUltimoVacuumFull();
			// Vacuum full quando nunca executado ou executado ha mais de 15 dias
			if (dataUltimoVacuumFull == null || ChronoUnit.DAYS.between(dataUltimoVacuumFull, dataAtual) > 15) {
				executarVacuum = true;
			}

			if (executarVacuum) {
				sql = ClassificacaoPromocao.IiIIiiiiiiIiiI("");
			} else {
				sql = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
			}

			SqlNativo query = new SqlNativo(sql);
			query.executaUpdate();
			query.close();

			// The date is saved only after the statement ran without throwing, so a failed full
			// vacuum keeps the old date and the next run chooses it again.
			if (executarVacuum) {
				Controle controle = ControleRN.getInstance().buscar();
				controle.setDataUltimoVacuumFull(dataAtual);
				ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
			}

			setMensagem(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + sql, TrayIcon.MessageType.INFO);

		} catch (UnicoMensagemUsuarioException e) {
			// Records an ERRO system event first; if that also fails, its error is logged, and the
			// original error is still logged and shown.
			try {
				EventoSistemaCommonRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), true,
						CategoriaEventoSistema.ERRO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			} catch (UnicoMensagemUsuarioException e2) {
				LogSistema.escreveErroFatal(e2);
			}
			LogSistema.escreveErroFatal(e);
			setMensagem(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + e.getMessage(), TrayIcon.MessageType.ERROR);
		}

		// Runs after the normal path and after a caught UnicoMensagemUsuarioException.
		fechaConexao();
	}

	private void iniciaConexao() throws UnicoMensagemUsuarioException {
		ConnectionSql
				.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		// A failed connection becomes UnicoMensagemUsuarioException, which startSync catches and
		// reports.
		if (!ConnectionSql.conectaBancoDados()) {
			throw new UnicoMensagemUsuarioException(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
					ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}
		try {
			// A failure to enable auto-commit is only logged; the run goes on with the connection
			// as it is.
			ConnectionSql.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			BILogger.getInstance().getLogger().log(Priority.ERROR, ClassificacaoPromocao.IiIIiiiiiiIiiI(""), e);
		}
		Contexto.getInstance().setProperties(new UnicoProperties());
	}

	private void fechaConexao() {
		ConnectionSql.desconectaBancoDados();
	}

	private void setMensagem(String mensagem, TrayIcon.MessageType tipo) {
		// Looks up the tray icon only once, then keeps it in trayIcon.
		if (trayIcon == null) {
			SystemTray tray = SystemTray.getSystemTray();
			trayIcon = (TrayIcon) (new ArrayList<>(Arrays.asList(tray.getTrayIcons()))).get(0);
		}

		trayIcon.displayMessage(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), mensagem, tipo);
		// Every message shown in the tray is also written to the log at INFO level.
		LogSistema.escreve(Log.INFO, ClassificacaoPromocao.IiIIiiiiiiIiiI("") + mensagem);
	}
}
