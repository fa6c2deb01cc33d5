/*
 * Runs a backup-scheduling process that loads the scheduled backup record from the database, fills
 * the shared Contexto with that record's user and branch, and registers a Quartz cron job that
 * runs JobBackup. The constructor fixes the order: load parameters, build the tray icon (or open
 * the window directly), then schedule. Each database use opens the connection with iniciaConexao
 * and closes it with fechaConexao once that step is done. The backupAgendado field is a lazy cache
 * shared by scheduling, the window and the tray actions.
 */
package br.telnerio.desktop.util.agendador;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.JobBackup;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaGerenciadorBackup;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

@SuppressFBWarnings(value="DM_EXIT", justification="Não existe problema em sair do sistema")
public class GerenciadorBackup {
    /**
     * Cached record, filled lazily by getBackupAgendado; null means no record has been loaded yet,
     * or the cache was cleared after a window refresh.
     */
    private BackupAgendado backupAgendado;        
    /**
     * Created in carregaParametros and reused by chamaJanelaGerenciadorBackup each time it
     * reconnects.
     */
    private UnicoProperties properties;        
    /**
     * The backup window is created once and then only refreshed and shown again.
     */
    JanelaGerenciadorBackup backup = null;
    
    public GerenciadorBackup() throws UnicoMensagemUsuarioException {
    	// Must run first: it builds properties and caches backupAgendado, which agendaTarefa
    	// reads.
    	verificaBackupAgendado();
        this.initComponents();  
        this.agendaTarefa();
    }
    
    private void initComponents() throws UnicoMensagemUsuarioException {    	
    	final GerenciadorBackup gerenciadorBackup = this;
    	
        UtilDesktop.verificarLicenca();
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();
                
        // Without tray support the window opens at once with finalizarSistema true, and no tray or
        // menu is created.
        if (!SystemTray.isSupported()) {
            chamaJanelaGerenciadorBackup(true);
        } else {
            
            Image image = IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.BACKUP).getImage();
                                
            JMenuItem menuItem = new JMenuItem(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            menuItem.addActionListener(event -> {	                
                try {
                    gerenciadorBackup.chamaJanelaGerenciadorBackup(false);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            
            JMenuItem mItemSair = new JMenuItem(FormUtil.IIiiIiiiiIIii(""));
            mItemSair.addActionListener(event -> {
            	String titulo = FormUtil.IIiiIiiiiIIii("");
                String mensagem = VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
                String[] opcoes = { FormUtil.IIiiIiiiiIIii(""),VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") };
                if (MensagemSistema.showMensagemEscolha(titulo, mensagem, opcoes) == 0) {
                	// 2^2 is a bitwise XOR, so the exit status is 0; it runs only when the first
                	// option (index 0) is chosen.
                	System.exit(2^2);
                }
            });
                    
            final JPopupMenu menu = new JPopupMenu();
            menu.add(menuItem);
            menu.addSeparator();
            menu.add(mItemSair);
            
            final TrayIcon trayIcon = new TrayIcon(image, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);
            trayIcon.setImageAutoSize(true);
            trayIcon.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Button 1 is the primary button and opens the window; button 3, written
                    // -(-3), is the secondary button and shows the popup menu.
                    if (e.getButton() == 1) {
                        try {
                            gerenciadorBackup.chamaJanelaGerenciadorBackup(false);
                        } catch (UnicoMensagemUsuarioException e1) {
                            UnicoTratamentoExcecao.tratarErro(e1);
                        }
                    } else if (e.getButton() == -(-3)) {
                        menu.setInvoker(menu);                    
                        menu.setVisible(true);
                        // The menu is placed so that its bottom edge sits at the click point.
                        menu.setLocation(e.getX(), e.getY() - menu.getHeight());
                    }
                }
            });

            SystemTray tray = SystemTray.getSystemTray();
            
            try {
                tray.add(trayIcon);
            } catch (AWTException e) {
                throw new UnicoException(FormUtil.IIiiIiiiiIIii(""), e);
            }
                                
        }        
    }
    
    private void verificaBackupAgendado() {
    	try {
    		carregaParametros();
    	} catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
            // 3>>2 evaluates to 0, so a failed load ends the process with status 0 after the error
            // is reported.
            System.exit(3>>2);
        }
    }

	private void carregaParametros() throws UnicoMensagemUsuarioException {
    	UnicoSistema.determinaTipoSistema(null);
    	properties = new UnicoProperties();
    	
    	iniciaConexao(properties);
    	
    	// getBackupAgendado also fills the cache here, so the later agendaTarefa call in the
    	// constructor sees the record.
    	if (getBackupAgendado() != null) {
    		Long idUsuario = getBackupAgendado().getIdUsuario();
    	
    		Long idFilialTrabalho = UsuarioCommonRN.getInstance().buscarPorId(idUsuario).getIdFilialTrabalho();
    		
    		Filial filial;
    		
    		// A null or zero work branch falls back to the default branch from buscarFilial;
    		// otherwise the user's own work branch is used.
    		if(Util.longNullOuZero(idFilialTrabalho)) {
    			filial = FilialCommonRN.getInstance().buscarFilial();
    		} else {
    			filial = FilialCommonRN.getInstance().buscarPorId(idFilialTrabalho);
    		}
    		
    		Contexto.getInstance().setUsuario(UsuarioCommonRN.getInstance().buscarPorId(idUsuario));
    		
    		// If no branch is found, the Contexto branch is left unchanged.
    		if (filial != null) {
    			Contexto.getInstance().setFilial(filial);
    		}
    	}
    	
    	final Sessao sessao = Contexto.getInstance().getSessao();
    	
    	PropriedadeRN.getInstance().carregaValores(sessao);
    	
    	fechaConexao();
    }
	
	/**
	 * Does nothing when there is no record. The job is keyed by the record's schedName and the
	 * trigger by a fixed key, so scheduling the same job twice makes scheduleJob throw a
	 * SchedulerException; callers check isTarefaAgendada first.
	 */
	private void agendaTarefa() {
		if (backupAgendado != null) {
		    String schedName = backupAgendado.getSchedName();
		    try {
		        // StdSchedulerFactory returns the scheduler already registered under the
		        // configured name if one exists, so this call and the one in isTarefaAgendada use
		        // the same scheduler.
		        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		        JobKey jobKey = new JobKey(schedName);
		        TriggerKey triggerKey = new TriggerKey(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		        JobDetail job = JobBuilder.newJob(JobBackup.class).withIdentity(jobKey).build();
		                                            
		        Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey).withSchedule(getExpressaoCron()).build();
		        
		        scheduler.scheduleJob(job, trigger);
		        scheduler.start();
		    } catch (SchedulerException e) {
		        throw new UnicoException(FormUtil.IIiiIiiiiIIii(""), e);
		    }
		}
	}

    /**
     * Returns true only if the scheduler holds a job under the record's schedName; a scheduler
     * error counts as not scheduled.
     */
    private boolean isTarefaAgendada() {
        if (backupAgendado == null) {
            return false;
        }
        
        try {
            Scheduler scheduler = new StdSchedulerFactory().getScheduler();
            JobKey jobKey = new JobKey(backupAgendado.getSchedName());
            JobDetail job = scheduler.getJobDetail(jobKey);
                        
            if(job != null){
                return true;
            }else{
                return false;
            }                    
        }catch (SchedulerException ex) {
            return false;
        }
    }
    
    /**
     * Builds the cron text as prefix + hours + complement + days, taken from the cached record,
     * which must be non-null. For example, hours "3" and days "MON" give prefix + "3" + complement
     * + "MON". Text that Quartz cannot parse makes cronSchedule throw a RuntimeException.
     */
    private CronScheduleBuilder getExpressaoCron() {
        final String prefixo = VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
        final String comHoras = prefixo + backupAgendado.getHoras();
        final String complemento = FormUtil.IIiiIiiiiIIii("");
        final String comDias = complemento + backupAgendado.getDias();
        
        String expressao = comHoras + comDias;
                
        return CronScheduleBuilder.cronSchedule(expressao);
    }

    /**
     * Reconnects and loads properties for a session on the default branch. If no record is cached,
     * it loads the record and schedules it unless a job is already registered. The first call
     * creates the window with the finalizarSistema flag. Later calls refresh the window's space
     * data and clear the cache, so the next call reloads the record and checks the schedule again.
     * The connection is closed after setVisible returns.
     */
    final void chamaJanelaGerenciadorBackup(boolean finalizarSistema) throws UnicoMensagemUsuarioException {
        iniciaConexao(this.properties);
        
        Filial filial = FilialCommonRN.getInstance().buscarFilial();
          
        final Sessao sessao = Sessao.createSessao(filial.getId());
        
        PropriedadeRN.getInstance().carregaValores(sessao);
        
        if (backupAgendado == null) {
            backupAgendado = getBackupAgendado();         
            if (!isTarefaAgendada()) {
                agendaTarefa();
            }
        }
        
        if (backup == null) {
            backup = new JanelaGerenciadorBackup(getBackupAgendado());
            backup.setFinalizarSistema(finalizarSistema);
            backup.setLocationRelativeTo(null);
        } else {
            backup.atualizaEspaco(getBackupAgendado());
            // Clearing the cache makes the next call reload the record, which picks up changes
            // made through the window.
            backupAgendado = null;
        }
       
        backup.setVisible(true);
        
        fechaConexao();
    }
    
    /**
     * Queries the database only while the cache is null, so a connection must already be open at
     * that point.
     */
    private BackupAgendado getBackupAgendado() {
        if (backupAgendado == null) {
            backupAgendado = BackupAgendadoCommonRN.getInstance().buscaBackupAgendado();
        }
        
        return backupAgendado;
    }

    /**
     * Configures and opens the shared connection. It throws a UnicoException when connecting
     * fails, and only on success stores the properties in Contexto.
     */
    private void iniciaConexao(UnicoProperties properties) {
        NovoParametroConexao conf = new NovoParametroConexao();
        
        ConnectionSql.setConfiguraConexao(conf.getUniplusTask(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        
        if (!ConnectionSql.conectaBancoDados()){
            throw new UnicoException(FormUtil.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        
        Contexto.getInstance().setProperties(properties);
    }

    private void fechaConexao() {
        ConnectionSql.desconectaBancoDados();
    }
    
    public static void main(String args[]) {                
        /* Create and display the form */
        SwingUtilities.invokeLater(() -> {            
			try {
				new GerenciadorBackup();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		});
    }
    
    /**
     * Reverses a two-key XOR scheme, walking from the last character backwards: the last character
     * is XORed with 24, the one before it with 74, and so on in turn. With length 3, positions 2
     * and 0 use 24 and position 1 uses 74. The argument must be a non-null String, or the cast or
     * length call throws.
     */
    public static String decifraTexto(final Object texto){               
        final String s = (String) texto;

        final int XOR1 = 24;
        final int XOR2 = 74;

        final int tamanhoString = s.length();

        final char[] textoDecifrado = new char[tamanhoString];
        // Percorre de trás para frente, alternando as duas chaves
        for (int posicao = tamanhoString - 1; posicao >= 0; posicao--) {                          
            textoDecifrado[posicao] = (char) (s.charAt(posicao) ^ XOR1);
            // The second decrement within the loop moves the index to the character paired with
            // the other key; the break stops an odd-length string after its first character.
            posicao--;

            if (posicao < 0) {
                break;
            }

            textoDecifrado[posicao] = (char) (s.charAt(posicao) ^ XOR2);
        }

        return new String(textoDecifrado);
    }


    /**
     * Returns the argument cast to String; a non-String throws ClassCastException and null comes
     * back as null. The four methods below behave the same way.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String getTextoBackup(Object texto) {
        return (String) texto;
    }
}
