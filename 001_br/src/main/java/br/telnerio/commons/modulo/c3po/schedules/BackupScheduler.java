/*
 * Runs a scheduled database backup. iniciarConfiguracao loads settings, finds the backup schedule
 * and the database name, and checks the destination directory and its free space; on the first
 * problem it sends an error event and returns false. executar then opens a connection, backs up
 * that database, marks the schedule ATIVO or FALHOU, saves it and reports the outcome as an event.
 * The schedule and nomeBaseDados are set only by iniciarConfiguracao, so executar depends on it
 * having run first.
 */
package br.telnerio.commons.modulo.c3po.schedules;

import br.telnerio.commons.core.eventBus.YodaEvents;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.BackupResultado;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evdemex.processa.ProcessaSangriaSuprimento;

public class BackupScheduler extends BaseSchedulerObject {
	
	private final Logger LOG = LoggerFactory.getLogger(BackupScheduler.class);
	/**
	 * This stays null until iniciarConfiguracao has run.
	 */
	private String nomeBaseDados;
		
	public BackupScheduler(Sessao sessao) {
		super(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), sessao);
		// The constructor leaves the connection closed; executar opens its own connection and
		// closes it in finally.
		fechaConexao();
	}

	@Override
	public boolean isAtivo() {
		return true;
	}

	/**
	 * Synchronized, so overlapping triggers on one instance run one after another.
	 */
	@Override
	public synchronized void executar() {
		try {
			abrirConexao();
			updateDtUltimaExecucao();
			
			enviarEvento(CategoriaEventoSistema.INFORMACAO, YodaEvents.TipoYodaEvent.INFO_EVENT, 
					ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
			
			String dirPostgres = Util.getDiretorioPostgres();
			
			BackupResultado resultado = new ExecutarBackup().executa(this.nomeBaseDados, dirPostgres, true);
			
			// The status depends only on isBackupGerado.
			StatusAgendamento status = resultado.isBackupGerado() ? StatusAgendamento.ATIVO : StatusAgendamento.FALHOU;
			
			getAgendamento().setStatus(status);
			
			// Saving stamps the end time and persists the status before updateDtFinalExecucao runs
			// and the result event is sent.
			atualizaBackup((BackupAgendado) getAgendamento());
			
			updateDtFinalExecucao();
			
			if(StatusAgendamento.FALHOU.equals(status)) {
				enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.ERROR_EVENT, resultado.getMensagemRetorno());
			} else {
				enviarEvento(CategoriaEventoSistema.INFORMACAO, YodaEvents.TipoYodaEvent.INFO_EVENT, resultado.getMensagemRetorno());
			}
			
		} catch(UnicoMensagemUsuarioException e) {
			// Only UnicoMensagemUsuarioException is caught here; other exceptions propagate,
			// although finally still closes the connection.
			LOG.error(e.getMessage(), e);
			enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.ERROR_EVENT, e.getMessage());
		} finally {
			fechaConexao();
		}
		
	}

	@Override
	public TipoScheduler getTipoScheduler() {
		return TipoScheduler.BACKUP;
	}
	
	@Override
	public String getCronExpression() {
		return BackupAgendadoRN.getInstance().getExpressaoCron(getAgendamento(), getMinutos());
	}
	
	/**
	 * The checks run in order (schedule, database name, directory, free space), and each failure
	 * returns false at once.
	 */
	@Override
	public boolean iniciarConfiguracao() throws UnicoMensagemUsuarioException {
		
		enviarEvento(CategoriaEventoSistema.INFORMACAO, YodaEvents.TipoYodaEvent.INFO_EVENT, ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		
		// Values must be loaded before property 18 is read.
		PropriedadeRN.getInstance().carregaValores(this.getSessao());
				
		// diretório de destino do backup (propriedade 18)
		String local = (String) PropriedadeRN.getInstance().getPropriedade(
				getSessao().getFilial(), 18);
		
		// Free space is measured before the directory check, so it is read even for a missing
		// path.
		BigDecimal espacoLivre = Util.getEspacoLivre(local);
		
		this.nomeBaseDados = ConnectionSql.getConfiguraConexao().getBaseDados();
		
		setAgendamento(BackupAgendadoCommonRN.getInstance().buscaBackupAgendado());
		
		if(getAgendamento() == null) {
			enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.CONFIG_ERROR_EVENT, 
					ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
			
			return false;
		}
		
		if(this.nomeBaseDados == null || this.nomeBaseDados.isEmpty()) {
			enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.CONFIG_ERROR_EVENT, 
					ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
			
			return false;
		}
		
		if(!Util.existeDiretorio(local)) {
			String mensagem = new StringBuilder().append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")).append(local).toString();
			enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.CONFIG_ERROR_EVENT, mensagem);
			return false;
		}
		
		// Of all the checks, only this one also stores FALHOU on the schedule.
		if(espacoLivre.compareTo(Util.DEZ) < 0) {
			getAgendamento().setStatus(StatusAgendamento.FALHOU);
			String mensagem = ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
			atualizaBackup((BackupAgendado) getAgendamento());
			enviarEvento(CategoriaEventoSistema.ERRO, YodaEvents.TipoYodaEvent.CONFIG_ERROR_EVENT, mensagem);
			return false;
		}
		
		enviarEvento(CategoriaEventoSistema.INFORMACAO, YodaEvents.TipoYodaEvent.SCHEDULER_EVENT, 
				new StringBuilder()
				.append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""))
				.append(getStringEspacoLivre(local)).toString());
		
		return true;
	}
	
	/**
	 * Sets the end date-time to now and saves the schedule with code 1 under this scheduler's
	 * session.
	 */
	private void atualizaBackup(BackupAgendado backup) throws UnicoMensagemUsuarioException {
		backup.setDataFimExecucao(DataHoraFactory.getDataHora());
		BackupAgendadoCommonRN.getInstance().gravar(1, backup, getSessao());
	}

	/**
	 * Free and total space are read again here, so they may differ from the earlier check. If free
	 * space is below Util.DEZ, one fixed text is returned. If either size is not positive, the
	 * result is "".
	 */
	private String getStringEspacoLivre(String local) {
		BigDecimal espacoLivre = Util.getEspacoLivre(local);
		BigDecimal espacoTotal = Util.getEspacoTotal(local);
		
		String porcentagemLivre = "";
		
		if(espacoLivre.compareTo(Util.DEZ) >= 0) {
			
			if(espacoLivre.compareTo(BigDecimal.ZERO) > 0 && espacoTotal.compareTo(BigDecimal.ZERO) > 0) {
			
				porcentagemLivre = ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
				
				// Sizes of at least Util.MIL_VINTE_QUATRO are divided by it before rounding to one
				// decimal; smaller sizes are only rounded. Each branch appends its own suffix.
				if(espacoLivre.compareTo(Util.MIL_VINTE_QUATRO) >= 0) {
					BigDecimal espacoLivreEmMegas = espacoLivre.divide(Util.MIL_VINTE_QUATRO).setScale(1, BigDecimal.ROUND_HALF_EVEN);
					
					porcentagemLivre = new StringBuilder().append(porcentagemLivre)
							.append(espacoLivreEmMegas)
							.append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")).toString();
				} else {
					BigDecimal espacoLivreEmKbs = espacoLivre.setScale(1, BigDecimal.ROUND_HALF_EVEN);
					
					porcentagemLivre = new StringBuilder().append(porcentagemLivre)
							.append(espacoLivreEmKbs)
							.append(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")).toString();
				}
				
				// The ratio is rounded to four decimals before being multiplied by Util.CEM. For
				// example, 300 free of 1200 total gives 0.2500, and the product is then shown with
				// two decimals.
				BigDecimal porcentagemDeLivre = espacoLivre.divide(espacoTotal, 4, BigDecimal.ROUND_HALF_EVEN).multiply(Util.CEM);
				porcentagemLivre = new StringBuilder().append(porcentagemLivre)
						.append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""))
						.append(porcentagemDeLivre.setScale(2, BigDecimal.ROUND_HALF_EVEN)).append("").toString();
			}
		} else {
			porcentagemLivre = ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
		}
		
		return porcentagemLivre;
	}
}
