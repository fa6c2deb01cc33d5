/*
 * Opens a dialog that pushes data to iFood for the current branch. Three buttons each start a run
 * of SincronizadorIfood with a different TipoSincronizacao, some after a yes/no question. The
 * client is built once in the constructor from the session's merchant id and a token supplier,
 * then kept in the sincronizador field. Each run goes through a SwingWorker: its progress strings
 * are logged and appended to a list that scrolls to the newest line. The buttons stay disabled and
 * the progress bar indeterminate until done() reports success or the error.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Function;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.client.AutenticadorIfood;
import evlarix.integracao.ifood.client.IfoodClient;
import evlarix.integracao.ifood.client.IfoodHttpsClient;
import evlarix.integracao.ifood.sincronizacao.SincronizadorIfood;
import evlarix.integracao.ifood.sincronizacao.SincronizadorIfood.TipoSincronizacao;

public class SincronizadorIfoodDialog extends UnicoDialog {
	
	private UnicoButton btnCompleta;
	private UnicoButton btnApenasPreco;
	private UnicoButton btnApenasImagem;

	/**
	 * Holds the lines published by the running sync; the model is cleared at the start of each run
	 * and filled only through process.
	 */
	JList listaProgresso;
	DefaultListModel modelListaProgresso;
	private JScrollPane scrollListaProgresso; //Rolagem da ListaProgresso
	JProgressBar progBar;
	
	/**
	 * Built in configurarSincronizador and reused by every run started from the buttons.
	 */
	SincronizadorIfood sincronizador;

	public SincronizadorIfoodDialog() throws UnicoMensagemUsuarioException {
		super(ImportarPedidoRN.IIiiIiiiiIIii(""));
		// The OK button is disabled and hidden here; setGuiHabilitada later enables it again but
		// never makes it visible.
		getBotaoOk().setEnabled(false);
		getBotaoOk().setVisible(false);
		
		// Must complete before any button is pressed, since sincronizar calls the field this sets.
		configurarSincronizador();
		
		setSize(400, 400);
		setResizable(true);
	}

	private void configurarSincronizador() throws UnicoMensagemUsuarioException {
		Sessao sessao = Contexto.getInstance().getSessao();
		String merchantIdIfood = sessao.getFilial().getParametroIntegracaoIfood().getMerchantIdIfood();
		
		final IfoodHttpsClient httpsClient = new IfoodHttpsClient(IFoodLog.INT_FIS);
		// The argument is ignored: every time IfoodClient applies the function, it asks
		// AutenticadorIfood for a token using the same HTTPS client and session.
		Function<Void, String> tokenSupplier = v -> AutenticadorIfood.getAccessToken(httpsClient, sessao);
		 IfoodClient ifoodClient = new IfoodClient(tokenSupplier, httpsClient, merchantIdIfood);
		 sincronizador = new SincronizadorIfood(ifoodClient, sessao);
	}
	
	@Override
	protected JPanel criarContentPanel() {
		JPanel botoesPanel = new JPanel();
		botoesPanel.setBorder(new TitledBorder(ControleFactory.IIiiIiiiiIIii("")));
		botoesPanel.setLayout(new BoxLayout(botoesPanel, BoxLayout.X_AXIS));

		btnCompleta = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), null);
		btnCompleta.addActionListener(evento -> {
			sincronizar(TipoSincronizacao.COMPLETA, ControleFactory.IIiiIiiiiIIii(""));
		});

		btnApenasPreco = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), null);
		btnApenasPreco.addActionListener(evento -> {
			// A null message skips the confirmation, so the price-only run starts at once.
			sincronizar(TipoSincronizacao.APENAS_PRECO, null);
		});

		btnApenasImagem = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), null);
		btnApenasImagem.addActionListener(evento -> {
			sincronizar(TipoSincronizacao.APENAS_IMAGEM, ImportarPedidoRN.IIiiIiiiiIIii(""));
		});

		botoesPanel.add(btnCompleta);
		botoesPanel.add(btnApenasPreco);
		botoesPanel.add(btnApenasImagem);

		JPanel progPanel = new JPanel(new BorderLayout());
		progPanel.setBorder(new TitledBorder(ImportarPedidoRN.IIiiIiiiiIIii("")));
		modelListaProgresso = new DefaultListModel();
		listaProgresso = new JList(modelListaProgresso);
		listaProgresso.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollListaProgresso = new JScrollPane(listaProgresso);
		progBar = new JProgressBar();
		progPanel.add(scrollListaProgresso, ControleFactory.IIiiIiiiiIIii(""));
		progPanel.add(progBar, ImportarPedidoRN.IIiiIiiiiIIii(""));

		JPanel painelPrincipal = new JPanel(new BorderLayout());
		painelPrincipal.add(botoesPanel, ControleFactory.IIiiIiiiiIIii(""));
		painelPrincipal.add(progPanel, ImportarPedidoRN.IIiiIiiiiIIii(""));
		return painelPrincipal;
	}
	
	/**
	 * Returns without starting a run unless the message is null or the user answers YES; NO is
	 * passed as the preselected option.
	 */
	private void sincronizar(TipoSincronizacao tipo, String mensagem) {
		
		if (mensagem != null
				&& MensagemSistema.showMensagemPerguntaYESNO(
						ControleFactory.IIiiIiiiiIIii(""), mensagem, JOptionPane.NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		
		// doInBackground runs the sync off the event thread; each string the sync hands to the
		// callback is published and later delivered, possibly in batches, to process.
		final SwingWorker sw = new SwingWorker<Void, String>() {
            @Override
            protected Void doInBackground() throws UnicoMensagemUsuarioException  {
               sincronizador.sincronizar(tipo, s-> {
                   publish(s); // chama o process()
               });
                return null;
            }

            @Override
            protected void process(List<String> chunks) {
                for (String s : chunks) {
                	LogSistema.escreve(Log.INFO, s);
                	SwingUtilities.invokeLater(() -> {
                        modelListaProgresso.addElement(s);

                        // Rola o Panel para a última linha.
                        int tamanho = modelListaProgresso.getSize() - 1;
                        // Scrolls to the last index after each append; the check skips the scroll
                        // when the model is empty and the index would be -1.
                        if (tamanho >= 0) {
                        	listaProgresso.ensureIndexIsVisible(tamanho);
                        }
                    });
                }
            }

			@Override
			protected void done() {
				try {
					get();
					MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii(""),
							ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
					progBar.setValue(100);
				} catch (Throwable e) {
					progBar.setValue(0);
					LogSistema.escreveErroFatal(e);
					// For a wrapped failure the cause carries the sync's own message; otherwise
					// the caught exception's own message is shown.
					if (e.getCause() != null) {
						MensagemSistema.showMensagemAtencao(null, e.getCause().getLocalizedMessage());
					}else {	
						MensagemSistema.showMensagemAtencao(null, e.getLocalizedMessage());
					}
				} finally {
					// Runs on both success and failure, so the dialog becomes usable again after
					// any outcome.
					progBar.setIndeterminate(false);
					setGuiHabilitada(true);
				}
			}
            
        };
		// The GUI is locked and the list cleared before execute, so a second run cannot start
		// while this one is active and old lines do not mix with new ones.
		progBar.setIndeterminate(true);
		modelListaProgresso.removeAllElements();
		setGuiHabilitada(false);
        sw.execute();   
	}

	/**
	 * Toggles every control that can start a run or close the dialog; called with false before a
	 * run and with true from done().
	 */
	final void setGuiHabilitada(boolean habilitado) {
		btnCompleta.setEnabled(habilitado);
		btnApenasImagem.setEnabled(habilitado);
		btnApenasPreco.setEnabled(habilitado);
		getBotaoCancelar().setEnabled(habilitado);
		getBotaoOk().setEnabled(habilitado);
	}
}
