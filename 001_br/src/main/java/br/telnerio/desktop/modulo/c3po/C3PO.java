/*
 * Starts a desktop background process that loads connection, license and branch settings into the
 * shared Contexto, then shows a system tray icon and a status window, and finally registers Quartz
 * jobs on one scheduler before starting it. The constructor runs these steps in a fixed order:
 * parameters and context first, then the user interface, then license and property checks that may
 * end the process, then job scheduling, and start() last. The tray menu and the status window call
 * back into this instance. The backupAgendado cache and the scheduler are shared between the
 * scheduling methods and the status window logic. Every exit goes through sairC3PO, which shuts
 * the scheduler down when one exists and then calls System.exit.
 */
package br.telnerio.desktop.modulo.c3po;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.JobBackup;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.modulo.c3po.bdtuning.BDTuningJob;
import br.telnerio.commons.modulo.c3po.bi.BIJob;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceJob;
import br.telnerio.commons.modulo.c3po.schedules.EnumServico;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.SMSAgendadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.r2d2rest.PDVJob;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.c3po.cockpit.C3POCockpitController;
import br.telnerio.desktop.modulo.c3po.liberacaopreco.JobProgramacaoPreco;
import br.telnerio.desktop.modulo.c3po.reducaoz.AgendaTarefaValidacaoReducaoZ;
import br.telnerio.desktop.modulo.c3po.sms.agendamento.JobFilaSMSCliente;
import br.telnerio.desktop.modulo.c3po.sms.agendamento.JobRelatoriosSMS;
import br.telnerio.desktop.modulo.c3po.ww.JanelaStatusC3PO;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.agendamento.JobListenerAgendamento;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.KeyMatcher;

/**
 * Classe principal do processo C3PO
 */
@SuppressFBWarnings(value = { "DM_EXIT" }, justification = "Não existe problema em chamar o System.exit")
public class C3PO {

	// Executable name used as the dialog title and as the shortcut target in verificaLaucher.
	private static final String EXECUTAVEL = "";
    // Shortcut file name; verificaLaucher checks whether it exists and creates it under this name.
    private static final String NOME_ATALHO = "";
    // Stays null when the platform has no system tray, so every use of it is null-checked.
    TrayIcon trayIcon;
    // The single Quartz scheduler that every agendaTarefa method registers jobs on; it is assigned
    // in the constructor only after the license checks pass.
    private final Scheduler scheduler;
    // Created lazily on the first chamaJanelaStatus call and reused after that, because closing
    // the window only hides it.
    JanelaStatusC3PO janelaStatus;
    // Cache filled by getBackupAgendado; chamaJanelaStatus clears it so that the next call reloads
    // it from the database.
    private BackupAgendado backupAgendado;

    // Builds the whole process in the constructor, and any scheduling failure is rethrown as a
    // user message error that main hands to the error handler.
    public C3PO() throws UnicoMensagemUsuarioException {
    	// The theme is set before any window or dialog is created, so that the dialogs shown below
    	// use it.
    	AbstractTema.setInstance(TemaFactory.getTema());
        LogSistema.iniciaLogErro(
                LogCampoItem.IIiiIiiiiIIii("")
                        + Util.formataDataHora(DataHoraFactory.getData(),
                                Desconto.IIiiIiiiiIIii(""))
                        + LogCampoItem.IIiiIiiiiIIii(""));
        // Must run before logInicio, because it fills the Contexto user, branch and properties
        // that the event recording and later property lookups read.
        carregaParametros();
        logInicio();
        Util.configuraProxy();

        // Runs before initComponents, so the shortcut question appears before the tray icon and
        // the status window.
        verificaLaucher();
        // When the tray is missing this shows the status window with finalizar true; otherwise it
        // adds the tray icon and shows the status window.
        initComponents();
        try {
            /*Verifica se licença do módulo C3PO está ativa*/
            if (!ModuloManager.getInstance().isAtivo(Modulo.C3PO)) {
                MensagemSistema.showMensagemAtencao(
                		Desconto.IIiiIiiiiIIii(""),
                		LogCampoItem.IIiiIiiiiIIii(""));
                // The scheduler field is not yet assigned at this point, so sairC3PO skips the
                // shutdown and only ends the process.
                sairC3PO();
            }

            // When boolean property 712 of the context branch is true, the process shows a message
            // for 5 seconds and then exits without scheduling anything.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712)) {
                MensagemSistema.showMensagemInformacaoComTempo(
                		Desconto.IIiiIiiiiIIii(""),
                		LogCampoItem.IIiiIiiiiIIii(""),
                        5);

                sairC3PO();
            }
            // The scheduler comes from the default Quartz factory configuration, and jobs added
            // before start() below do not fire until it is called.
            scheduler = new StdSchedulerFactory().getScheduler();
        	LogSistema.escreve("", Desconto.IIiiIiiiiIIii(""),
                    false, true);
            // Schedules the backup only when backupAgendado is already cached, which
            // carregaParametros and chamaJanelaStatus do through getBackupAgendado.
            agendaTarefaBackup();
            //Agendar Tarefa para validar resultado das reduções Z que não foram definidos
            AgendaTarefaValidacaoReducaoZ.agendar(scheduler);
        	// Each optional job depends on its own license or property check, so a process
        	// without, for example, the SMS feature registers no SMS jobs.
        	if (isLicencaAtiva(EnumServico.BI)) {
                agendaTarefaBI();
            	}
        	// BD tuning is gated by boolean property 626 rather than by isLicencaAtiva, which
        	// always returns true for BDTUNING.
        	if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 626)) {
                agendaTarefaBDTuning();
            	}
            if (isLicencaAtiva(EnumServico.SMS)) {
                agendaTarefaRelatoriosSMS();
                agendaTarefaFilaSMS();
            }
            if (isLicencaAtiva(EnumServico.FRANQUEADO)) {
            	agendaTarefaPDV();
            }

            // The cockpit controller is started directly, not through the scheduler, and both
            // outcomes are recorded as system events through logString.
            if (isLicencaAtiva(EnumServico.COCKPIT)) {
                logString(LogCampoItem.IIiiIiiiiIIii(""));
                C3POCockpitController controller = new C3POCockpitController();
                controller.iniciar();
                logString(Desconto.IIiiIiiiiIIii(""));
                } else {
                logString(LogCampoItem.IIiiIiiiiIIii(""));
            }

            if (ProgramacaoAlteracaoPrecoRN.getInstance().isLiberacaoAutomaticaPrecoHabilitada()) {
                agendaLiberacaoAutomaticaPreco();
            }

            LogSistema.escreve("", Desconto.IIiiIiiiiIIii(""),
                    false, true);

            // User-defined schedules are registered last; a failure on any of them aborts the
            // constructor before start() runs.
            agendaTarefasVariadas();

            // Starts firing every trigger registered above; nothing is scheduled after this call
            // inside the constructor.
            scheduler.start();
        } catch (UnicoMensagemUsuarioException | SchedulerException e) {
            // Both license errors and Quartz errors reach the caller as one user message
            // exception, with the original kept as its cause.
            throw new UnicoMensagemUsuarioException(
            	LogCampoItem.IIiiIiiiiIIii(""),
            	Desconto.IIiiIiiiiIIii(""),
            	e);
        }
    }

    // Offers to create the desktop shortcut only when its file is missing; answering no leaves it
    // missing, so the question comes back on the next start.
    private void verificaLaucher() throws UnicoMensagemUsuarioException {
        if (!ShortCutUtil.getArquivoAtalho(NOME_ATALHO).exists()) {
            int escolha = JOptionPane.showConfirmDialog(
            		null,
                    LogCampoItem.IIiiIiiiiIIii(""),
                    EXECUTAVEL,
                    JOptionPane.YES_NO_OPTION);
            // OK_OPTION and YES_OPTION share the same value in Swing, so this branch runs when the
            // user answers yes.
            if (escolha == JOptionPane.OK_OPTION) {
                ShortCutUtil.criarAtalho(EXECUTAVEL, NOME_ATALHO);
            }
        }
    }

    // Maps each service to its licensing source: SMS, FRANQUEADO and SCANNTECH use feature flags,
    // ECOMMERCE a module, COCKPIT and BI license checks, BDTUNING is always true, and any other
    // value, null included, gives false.
    public static boolean isLicencaAtiva(EnumServico tipo) {
        if (tipo == EnumServico.SMS) {
            return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SMS);
        	} else if (tipo == EnumServico.FRANQUEADO) {
        		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FRANQUEADO);
        }else if (tipo == EnumServico.ECOMMERCE) {
        	return ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);
        } else if (tipo == EnumServico.COCKPIT) {
            return LicencaManager.getInstance().temLicencaCockpit();
        } else if (tipo == EnumServico.BI) {
            return LicencaManager.getInstance().contemLicenca(ProdutoLicenca.BI);
        } else if (tipo == EnumServico.SCANNTECH) {
            return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH);
        	} else if (tipo == EnumServico.BDTUNING) {
        		return true;
        } else {
            return false;
        }
    }

    // Records one system event for each active licensed feature; recording errors are only logged,
    // so start-up goes on.
    private void logLicencasCarregadas() {
        if (isLicencaAtiva(EnumServico.SMS)) {
            try {
                EventoSistemaRN.getInstance().gravaEvento(
                        Contexto.getInstance().getSessao(),
                        false,
                        CategoriaEventoSistema.C3PO,
                        Desconto.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.logar(e);
            }
        }
        if (isLicencaAtiva(EnumServico.FRANQUEADO)) {
            try {
                EventoSistemaRN.getInstance().gravaEvento(
                        Contexto.getInstance().getSessao(),
                        false,
                        CategoriaEventoSistema.C3PO,
                        LogCampoItem.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.logar(e);
            }
        }
    }

    // Unlike logString, a failure to record the start event is thrown and stops the constructor.
    private void logInicio() throws UnicoMensagemUsuarioException {
        EventoSistemaRN.getInstance().gravaEvento(
                Contexto.getInstance().getSessao(),
                false,
                CategoriaEventoSistema.C3PO,
                Desconto.IIiiIiiiiIIii(""));
    }
    
    // Called from sairC3PO before the shutdown, which catches and logs its failure so the process
    // still exits.
    private void logFim() throws UnicoMensagemUsuarioException {
        EventoSistemaRN.getInstance().gravaEvento(
                Contexto.getInstance().getSessao(),
                false,
                CategoriaEventoSistema.C3PO,
                LogCampoItem.IIiiIiiiiIIii(""));
    }

    // Records a free-text C3PO event for the current session; a failure is shown through the error
    // handler rather than thrown.
    private void logString(String mensagem) {
        try {
            EventoSistemaRN.getInstance().gravaEvento(
                    Contexto.getInstance().getSessao(),
                    false,
                    CategoriaEventoSistema.C3PO,
                    mensagem);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    // Checks the license and installs the look and feel before building any Swing component, so
    // that the tray menu and the windows use it.
    private void initComponents() throws UnicoMensagemUsuarioException {

        UtilDesktop.verificarLicenca();
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();

        // Without tray support there is no icon or menu, so the status window is opened with
        // finalizar true and the method returns before any tray setup.
        if (!SystemTray.isSupported()) {
            JOptionPane.showMessageDialog(null, Desconto.IIiiIiiiiIIii(""));
            chamaJanelaStatus(true);
            return;
        }

        final Image image = IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.BACKUP).getImage();

        JMenuItem itemStatus = new JMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
        // Reopens the same status window instance; errors are shown instead of thrown, because an
        // action listener cannot throw checked exceptions.
        itemStatus.addActionListener(event -> {
            try {
                chamaJanelaStatus(false);
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });

        JMenuItem itemSincronizar = new JMenuItem(Desconto.IIiiIiiiiIIii(""));
        // Runs the BI sync on the event dispatch thread of the menu action, not through the
        // scheduler.
        itemSincronizar.addActionListener(event -> executaSincronizacaoBi());

        JMenuItem itemSair = new JMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
        itemSair.addActionListener(event -> {
            // Choice index 0 refers to the first button in this array, and only that answer exits.
            String[] botoes = new String[] { Desconto.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("") };
            if (MensagemSistema.showMensagemEscolha(Desconto.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""),
                    botoes) == 0) {
                sairC3PO();
            }
        });

        final JPopupMenu menu = new JPopupMenu();
        menu.add(itemStatus);
        // The manual sync entry is added only with an active BI license, so the separator and the
        // exit entry always follow the status entry.
        if (isLicencaAtiva(EnumServico.BI)) {
            menu.add(itemSincronizar);
        }
        menu.addSeparator();
        menu.add(itemSair);

        trayIcon = new TrayIcon(image, "", null);
        trayIcon.setImageAutoSize(true);
        trayIcon.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {
                // A left click (BUTTON1) opens the status window, and a right click (BUTTON3)
                // shows the popup menu.
                if (event.getButton() == MouseEvent.BUTTON1) {
                    try {
                        chamaJanelaStatus(false);
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                	} else if (event.getButton() == MouseEvent.BUTTON3) {
        		menu.setInvoker(menu);
                    menu.setVisible(true);
                    // The menu is moved up by its own height so that it opens above the click
                    // point; for a click at y 700 and a menu 80 high, it is placed at y 620.
                    menu.setLocation(event.getX(), event.getY() - menu.getHeight());
                }
            }
        });

        final SystemTray tray = SystemTray.getSystemTray();

        try {
            // A failed add shows the error text and then throws an unchecked UnicoException, which
            // ends the constructor.
            tray.add(trayIcon);
        } catch (AWTException e) {
            JOptionPane.showMessageDialog(null, Desconto.IIiiIiiiiIIii("") + e.getMessage());
            throw new UnicoException(LogCampoItem.IIiiIiiiiIIii(""), e);
        }

        // With tray support the status window is opened with finalizar false, unlike the no-tray
        // path.
        chamaJanelaStatus(false);
    }

    // Shuts the scheduler down and closes the SQL connection only when a scheduler exists;
    // System.exit(0) runs in every case, even after a logged failure.
    private void sairC3PO() {
        if (scheduler != null) {
            try {
            	logFim();
            	scheduler.shutdown();
                ConnectionSql.closeConnection();
            } catch (SchedulerException | UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.logar(e);
            }
        }
        System.exit(0);
    }

    // Registers one cron job per SMSAgendado row, using the row's schedName as the job key and the
    // same name plus a suffix as the trigger key.
    private void agendaTarefaRelatoriosSMS() throws UnicoMensagemUsuarioException {
        List<SMSAgendado> lista = SMSAgendadoRN.getInstance().buscarLista();
        for (SMSAgendado sa : lista) {
            String idAgendamento = sa.getSchedName();
            try {
            	JobKey jobKey = new JobKey(idAgendamento);
                JobDetail job = JobBuilder.newJob(JobRelatoriosSMS.class).withIdentity(jobKey).build();

                TriggerKey triggerKey = new TriggerKey(idAgendamento + Desconto.IIiiIiiiiIIii(""));
                // The cron text is built by SMSAgendadoRN from the row and from one value of the
                // context properties.
                String expressao = SMSAgendadoRN.getInstance().getExpressaoCron(sa, Contexto.getInstance().getProperties().getProperty(LogCampoItem.IIiiIiiiiIIii("")));
                Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey)
                		.withSchedule(CronScheduleBuilder.cronSchedule(expressao)).build();
                // The user id is stored in the trigger's data map, so the job can read which user
                // each run belongs to.
                trigger.getJobDataMap().put(Desconto.IIiiIiiiiIIii(""), sa.getIdUsuario());
                logString(LogCampoItem.IIiiIiiiiIIii("") + sa.getIdUsuario() + Desconto.IIiiIiiiiIIii("") + triggerKey + LogCampoItem.IIiiIiiiiIIii("") + expressao);
                // A duplicate schedName makes Quartz throw, and the first failure stops the loop,
                // so later rows are not scheduled.
                scheduler.scheduleJob(job, trigger);
            } catch (SchedulerException e) {
                throw new UnicoMensagemUsuarioException(
                	Desconto.IIiiIiiiiIIii(""),
                	LogCampoItem.IIiiIiiiiIIii("") + idAgendamento,
                	e);
            }
        }
    }

    // Registers one SMS queue job that fires every minute and repeats forever.
    private void agendaTarefaFilaSMS() throws UnicoMensagemUsuarioException {
        String idEnvioCliente = Desconto.IIiiIiiiiIIii("");
        try {
        	JobKey jobKey = new JobKey(idEnvioCliente);
        	JobDetail job = JobBuilder.newJob(JobFilaSMSCliente.class).withIdentity(jobKey).build();
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(LogCampoItem.IIiiIiiiiIIii(""))
            		.withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInMinutes(1).repeatForever()).build();
            scheduler.scheduleJob(job, trigger);
        } catch (SchedulerException e) {
            throw new UnicoMensagemUsuarioException(
            	Desconto.IIiiIiiiiIIii(""),
            	LogCampoItem.IIiiIiiiiIIii("") + idEnvioCliente,
            	e);
        }
    }

    // The PDV job repeats forever, with an interval of PDVJob.ITERATION_TIME seconds.
    private void agendaTarefaPDV() throws UnicoMensagemUsuarioException {
        try {
        	JobKey jobKey = new JobKey(Desconto.IIiiIiiiiIIii(""));
            JobDetail job = JobBuilder.newJob(PDVJob.class).withIdentity(jobKey).build();
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(LogCampoItem.IIiiIiiiiIIii(""))
            		.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(PDVJob.ITERATION_TIME.intValue())).build();
            scheduler.scheduleJob(job, trigger);
        } catch (SchedulerException e) {
            throw new UnicoMensagemUsuarioException(
            		Desconto.IIiiIiiiiIIii(""),
            		LogCampoItem.IIiiIiiiiIIii(""),
            		e);
        }
    }
    
    // Same pattern as agendaTarefaPDV, with the interval in seconds taken from
    // ECommerceJob.ITERATION_TIME.
    private void agendaTarefaECommerce() throws UnicoMensagemUsuarioException {
    	try {
    		JobKey jobKey = new JobKey(Desconto.IIiiIiiiiIIii(""));
    		JobDetail job = JobBuilder.newJob(ECommerceJob.class).withIdentity(jobKey).build();
    		Trigger trigger = TriggerBuilder.newTrigger().withIdentity(LogCampoItem.IIiiIiiiiIIii(""))
    				.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(ECommerceJob.ITERATION_TIME.intValue())).build();
    		scheduler.scheduleJob(job, trigger);
    	} catch (SchedulerException e) {
    		throw new UnicoMensagemUsuarioException(
    				Desconto.IIiiIiiiiIIii(""),
    				LogCampoItem.IIiiIiiiiIIii(""),
    				e);
    	}
    }

    // The BI job runs on a fixed cron expression built into this method, not one read from the
    // database.
    private void agendaTarefaBI() throws UnicoMensagemUsuarioException {
        try {
        	JobKey jobKey = new JobKey(Desconto.IIiiIiiiiIIii(""));
        	JobDetail job = JobBuilder.newJob(BIJob.class).withIdentity(jobKey).build();
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(LogCampoItem.IIiiIiiiiIIii(""))
            		.withSchedule(CronScheduleBuilder.cronSchedule(Desconto.IIiiIiiiiIIii(""))).build();
            scheduler.scheduleJob(job, trigger);
        } catch (SchedulerException e) {
            throw new UnicoMensagemUsuarioException(
            	LogCampoItem.IIiiIiiiiIIii(""),
            	Desconto.IIiiIiiiiIIii(""),
            	e);
        }
    }
    
    private void agendaTarefaBDTuning() throws UnicoMensagemUsuarioException {
        try {
        	LogSistema.escreve("", LogCampoItem.IIiiIiiiiIIii(""), false, true);
        	JobKey jobKey = new JobKey(Desconto.IIiiIiiiiIIii(""));
        	JobDetail job = JobBuilder.newJob(BDTuningJob.class).withIdentity(jobKey).build();
        	// Property 625 is split, and its first two pieces are placed into the cron expression
        	// in reverse order, index 1 before index 0.
        	String expression = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 625);
        	String[] arrayExpression = expression.split("");
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(LogCampoItem.IIiiIiiiiIIii(""))
            		.withSchedule(CronScheduleBuilder.cronSchedule(Desconto.IIiiIiiiiIIii("") + arrayExpression[1] + LogCampoItem.IIiiIiiiiIIii("") + arrayExpression[0] + Desconto.IIiiIiiiiIIii(""))).build();
            scheduler.scheduleJob(job, trigger);
        } catch (SchedulerException e) {
        	throw new UnicoMensagemUsuarioException(
            	LogCampoItem.IIiiIiiiiIIii(""),
            	Desconto.IIiiIiiiiIIii(""),
            	e);
        }
    }

    /**
     * Método responsável pela inicialização da aplicação C3PO
     * @param args armazena os parametros de inicialização
     */
    public static void main(String[] args) {
        // The system type must be set from the arguments before anything else runs, and
        // construction then happens on the event dispatch thread, as Swing needs.
        UnicoSistema.determinaTipoSistema(args);
        SwingUtilities.invokeLater(() -> {
            try {
                new C3PO();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
    }

    // Loads the scheduled backup on first use only; later calls return the cached object until
    // something sets the field back to null.
    private BackupAgendado getBackupAgendado() {
        //se ainda não foi buscado busca o backupagendado no banco
        if (backupAgendado == null) {
            backupAgendado = BackupAgendadoRN.getInstance().buscaBackupAgendado();
        }
        return backupAgendado;
    }

    // Registers one cron job for each user-defined Agendamento, and an empty or null list
    // registers nothing.
    private void agendaTarefasVariadas() throws UnicoMensagemUsuarioException {
        LogSistema.escreve("", LogCampoItem.IIiiIiiiiIIii(""), false, true);
        List<Agendamento> agendamentos = AgendamentoRN.getInstance().buscarLista();
        if (Util.listNullOrEmpty(agendamentos)) {
            return;
        }
        for (Agendamento agendamento : agendamentos) {
            // The row's schedName is used both as the enum id that picks the task and as the job
            // key.
            TarefaAgendamento tarefa = EnumUtils.getPorId(TarefaAgendamento.class, agendamento.getSchedName());
            // Average cost calculation tasks are skipped here and are never scheduled by this
            // process.
            if (tarefa == TarefaAgendamento.CALCULO_DE_CUSTO_MEDIO) {
                continue;
            }
            try {
                final String cron = AgendamentoRN.getInstance().getExpressaoCron(agendamento, Contexto.getInstance().getProperties().getProperty(Desconto.IIiiIiiiiIIii("")));
                // The job class is loaded by the name the task enum gives, so a class that cannot
                // be found aborts every remaining schedule.
                Class classe = Class.forName(tarefa.getClasse());
                LogSistema.escreve("", LogCampoItem.IIiiIiiiiIIii("") + tarefa + Desconto.IIiiIiiiiIIii("") + cron, false, true);
                JobKey jobKey = new JobKey(agendamento.getSchedName());
                JobDetail job = JobBuilder.newJob(classe).withIdentity(jobKey).build();
                Trigger trigger = TriggerBuilder.newTrigger().withIdentity(agendamento.getSchedName() + LogCampoItem.IIiiIiiiiIIii("")).
                withSchedule(CronScheduleBuilder.cronSchedule(cron)).build();
                // Each listener is bound to this job's key only, so it shows tray balloons for
                // this job's events alone and stays silent when there is no tray.
                scheduler.getListenerManager().addJobListener(new JobListenerAgendamento((texto, tipo) -> {
                    if (trayIcon != null) {
                        trayIcon.displayMessage(LogCampoItem.IIiiIiiiiIIii(""), texto, tipo);
                    }
                }), KeyMatcher.keyEquals(jobKey));
                scheduler.scheduleJob(job, trigger);
            } catch (ClassNotFoundException | SchedulerException ex) {
                throw new UnicoMensagemUsuarioException(
                	Desconto.IIiiIiiiiIIii(""),
                	LogCampoItem.IIiiIiiiiIIii(""),
                	ex);
            }
        }
    }

    // Does nothing while backupAgendado is null; otherwise it registers one cron backup job named
    // after its schedName.
    private void agendaTarefaBackup() throws UnicoMensagemUsuarioException {
        if (this.backupAgendado != null) {
            String schedName = backupAgendado.getSchedName();
            try {
            	JobKey jobKey = new JobKey(schedName);
            	TriggerKey triggerKey = new TriggerKey(Desconto.IIiiIiiiiIIii(""));
            	JobDetail job = JobBuilder.newJob(JobBackup.class).withIdentity(jobKey).build();
            	// Cron text comes from BackupAgendadoRN, built from the backup row and from one
            	// value of the context properties.
            	String expressao = BackupAgendadoRN.getInstance().getExpressaoCron(backupAgendado, Contexto.getInstance().getProperties().getProperty(LogCampoItem.IIiiIiiiiIIii("")));
                Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey)
                		.withSchedule(CronScheduleBuilder.cronSchedule(expressao)).build();
                scheduler.scheduleJob(job, trigger);
            } catch (SchedulerException e) {
                throw new UnicoMensagemUsuarioException(
                	Desconto.IIiiIiiiiIIii(""),
                	LogCampoItem.IIiiIiiiiIIii(""),
                	e);
            }
        }
    }

    // Reloads the backup data when the cache is empty and schedules the backup if the scheduler
    // does not hold it yet, then creates or refreshes the status window and shows it.
    final void chamaJanelaStatus(boolean finalizar) throws UnicoMensagemUsuarioException {

        if (backupAgendado == null) {
            backupAgendado = getBackupAgendado();
            if (!isTarefaBackupAgendada()) {
                agendaTarefaBackup();
            }
        }

        if (janelaStatus == null) {
            janelaStatus = new JanelaStatusC3PO(getBackupAgendado());
            // The finalizar flag is applied only when the window is created, so later calls with
            // another value leave it unchanged.
            janelaStatus.setFinalizarSistema(finalizar);
            janelaStatus.setLocationRelativeTo(null);

            janelaStatus.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent we) {
                    // Closing only hides the window and shows a tray balloon, so the same instance
                    // is reused by the next call.
                    janelaStatus.setVisible(false);
                    if (trayIcon != null) {
                        trayIcon.displayMessage(
                        	ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                        	ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                        	TrayIcon.MessageType.INFO);
                    }
                }
            });
        	} else {
            // Refreshes the displayed space with fresh backup data, then clears the cache so that
            // the next call reloads it and checks the schedule again.
            janelaStatus.atualizaEspaco(getBackupAgendado());
            backupAgendado = null;
        }

        // Each optional status panel is refreshed only when its license or setting is on, which
        // matches the jobs the constructor scheduled.
        if (isLicencaAtiva(EnumServico.SMS)) {
            janelaStatus.atualizaSms();
        }

        if (isLicencaAtiva(EnumServico.COCKPIT)) {
            janelaStatus.atualizarStatusCockpit();
        }

        if (ProgramacaoAlteracaoPrecoRN.getInstance().isLiberacaoAutomaticaPrecoHabilitada()) {
            janelaStatus.atualizaStatusLiberacaoAutomaticaPreco();
        }

        janelaStatus.setVisible(true);
    }

    private void executaSincronizacaoBi() {
        new BIJob().sync();
    }

    // Returns false when no backup is cached or when the scheduler lookup fails; otherwise it
    // checks whether a job exists under the backup's schedName.
    private boolean isTarefaBackupAgendada() {
        if (backupAgendado == null) {
            return false;
        }
        Scheduler sched;
        try {
            sched = new StdSchedulerFactory().getScheduler();
            JobDetail job = sched.getJobDetail(new JobKey(backupAgendado.getSchedName()));
            if (job != null) {
                return true;
            }
        } catch (SchedulerException e) {
            // falha ao consultar o agendador: considera a tarefa como não agendada
        }
        return false;
    }

    // Opens the connection and loads licenses, then picks the user and branch and stores them with
    // the properties in the shared Contexto.
    private void carregaParametros() throws UnicoMensagemUsuarioException {
        UnicoProperties unicoProperties = new UnicoProperties();
        iniciaConexao(unicoProperties);
        Filial filial;
        Usuario usuario = null;
        LicencaManager.getInstance().carregarLicencas();
        if (getBackupAgendado() != null) {
            // With a scheduled backup, its user decides the branch; a null or zero work branch id,
            // such as 0, falls back to the main branch.
            usuario = UsuarioRN.getInstance().buscarPorId(getBackupAgendado().getIdUsuario());
            Long idFilial = usuario.getIdFilialTrabalho();
            if (Util.longNullOuZero(idFilial)) {
                filial = FilialRN.getInstance().buscaMatriz();
        	} else {
                filial = FilialRN.getInstance().buscarPorId(idFilial);
            }
        	} else {
            filial = FilialRN.getInstance().buscaMatriz();
        }
        // Any path that yields no branch ends on the main branch, and a missing user ends on the
        // default user, so Contexto never receives null from here.
        if (filial == null) {
            filial = FilialRN.getInstance().buscaMatriz();
        }
        if (usuario == null) {
            usuario = UsuarioRN.getInstance().getUsuarioDefault();
        }
        Contexto.getInstance().setUsuario(usuario);
        Contexto.getInstance().setFilial(filial);
        Contexto.getInstance().setProperties(unicoProperties);
        logLicencasCarregadas();
    }

    // Turns on pooling and auto-commit, applies the connection parameters, and then opens a
    // connection and closes it at once to check that it works.
    private void iniciaConexao(UnicoProperties unicoProperties) throws UnicoMensagemUsuarioException {
        LogSistema.escreve("", Desconto.IIiiIiiiiIIii("") + unicoProperties.getProperty(LogCampoItem.IIiiIiiiiIIii("")), false, true);
        ConnectionSql.setUtilizaPoolConexao(true);
        ConnectionSql.setAutoCommit(true);
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(""));
        try {
            Connection conn = ConnectionSql.getConnexaoDoC3po();
            // A null connection returns silently, while an SQLException stops start-up as a user
            // message error.
            if (conn == null) {
                return;
            }
            conn.close();
        } catch (SQLException e) {
            throw new UnicoMensagemUsuarioException(
            	Desconto.IIiiIiiiiIIii(""),
            	LogCampoItem.IIiiIiiiiIIii(""),
            	e);
        }
    }

    // Schedules the automatic price release job on a cron expression that the price rule class
    // builds for the current session.
    private void agendaLiberacaoAutomaticaPreco() throws UnicoMensagemUsuarioException {
        try {
        	JobKey jobKey = new JobKey("");
        	TriggerKey triggerKey = new TriggerKey("");
            JobDetail job = JobBuilder.newJob(JobProgramacaoPreco.class).withIdentity(jobKey).build();
            
            String expressao = ProgramacaoAlteracaoPrecoRN.getInstance().getExpressaoCronLiberacaoAutomaticaPreco(Contexto.getInstance().getSessao());
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey)
            		.withSchedule(CronScheduleBuilder.cronSchedule(expressao)).build();
           
            scheduler.scheduleJob(job, trigger);
            
            String p = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getSessao().getFilial(), 865);
            // The property 865 value is replaced by a default unless it is non-empty, exactly 5
            // characters long and contains the given text; it is only written to the log.
            if (Util.stringNullOrEmpty(p) || p.length() != 5 || !p.contains("")) {
                p = Desconto.IIiiIiiiiIIii("");
            }
            LogSistema.escreve(LogCampoItem.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("") + p, false);
        } catch (SchedulerException e) {
            throw new UnicoMensagemUsuarioException(
            	LogCampoItem.IIiiIiiiiIIii(""),
            	Desconto.IIiiIiiiiIIii(""),
            	e);
        }
    }

    // Builds its key from the caller's method name followed by its class name, then walks the text
    // from the end, pairing two characters with each key character taken from the end of the key.
    // The first character of each pair is XORed with 122 and the key character, the second with 60
    // and the same key character. For a text of length 3 and a key of length 2, positions 2 and 1
    // use key index 1, and position 0 uses key index 0. The output therefore depends on where the
    // call is made, so moving a call to another method or class changes the result.
    public static String IIiiIiiiiIIii(Object valor) {
        // a chave é formada pelo nome do método e da classe de quem chamou
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // The value must be a String, and an empty text returns an empty string.
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (122 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (60 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // After the first key character has been used, the key index wraps back to the last
            // character, so texts longer than twice the key length reuse the key.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }

}
