/*
 * Builds a dialog that lists the installed licenses in a table and offers actions on them. The
 * buttons are chosen while the content is built, from the license family and from whether the
 * newer web service is in use. The constructor sets the close behaviour and starts a background
 * lookup that adds a status panel to the footer; criarContentPanel then builds the table, buttons,
 * shortcuts and footer. Most action buttons are created lazily by getters that also register a
 * function-key shortcut on panelGeral. After an action that may change licenses, carregarLicencas
 * reloads the table, and several paths end by shutting the system down.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.financeiro.componentes.DialogoAgendamentoPagamentoOnline;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaOperacaoSemCliente;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import unico.pojo.Licenca;

/**
 * Suppresses the default-encoding warning raised by reading the license file with FileReader,
 * which uses the platform default charset.
 */
@SuppressFBWarnings(justification = "Melhor não corrigir este bug para evitar problemas posteriores", value = { "DM_DEFAULT_ENCODING" })
public class GerenciadorLicenca extends UnicoDialog {
	public static final long serialVersionUID = 2803129962228179675L;
	private UnicoTable<Licenca> tableLicencas;
	private UnicoButton btnDesinstalar;
	private UnicoButton btnImportarArquivoLicenca;
	private UnicoButton btnAtualizarLicencas;
	private UnicoButton btnPedidoInstalacao;
	private UnicoButton btnReinstalarSistema;
	private UnicoButton btnAtualizarInfoContrato;
	// When true, the window's close button does nothing by itself and cancelling shuts the whole
	// system down instead of only closing this dialog.
	private final boolean fecharSistemaAoSair;
	private UnicoPanel panelGeral;
	private UnicoPanel panelRodape;
	// Login token cached by getTokenUsuario; it stays null after a cancelled login, so the next
	// action that needs it asks again.
	private String tokenUsuario;
	// Boxed so that null can mean the service has not been asked yet; isUtilizarNovoWebService
	// fills it on first use.
	private Boolean utilizarWebServiceNovo;
	// Starts false, is flipped by Ctrl+Shift+L's neighbour Ctrl+Shift+H, and is passed to the
	// license query in carregarLicencas.
	private boolean mostrarLicencasExplodidas;

	/**
	 * Método construtor padrão
	 * 
	 */
	public GerenciadorLicenca() {
		// Delegates with false, so cancelling only closes this dialog.
		this(false);
	}

	/**
	 * @param fecharSistemaAoSair
	 *            informa se o sistema será encerrado ao cancelar
	 */
	public GerenciadorLicenca(final boolean fecharSistemaAoSair) {
		super(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
		this.fecharSistemaAoSair = fecharSistemaAoSair;
		// 0 and 2 are the Swing DO_NOTHING_ON_CLOSE and DISPOSE_ON_CLOSE values, so the dialog is
		// only disposed on close when the system is to keep running.
		if (fecharSistemaAoSair) {
		    setDefaultCloseOperation(0);
		} else {
		    setDefaultCloseOperation(2);
		}
		// Starts the footer status lookup on a separate thread; its result is added to
		// panelRodape, the footer created by addRodape.
		verificarUsuarioWebService();
	}

	@Override
	protected JPanel criarContentPanel() {
		setCriaAtalhoBotoes(false);
		getBotaoOk().setText(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
		getBotaoCancelar().setText(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
		// panelGeral must exist before the button getters below run, because most of them register
		// their shortcut on it.
		panelGeral = new UnicoPanel(new BorderLayout());
		panelGeral.setPreferredSize(new Dimension(1000, 350));
		panelGeral.add(new JScrollPane(getTableLicencas()), DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
		// The base class's default buttons are removed so that only the buttons added below, in
		// this order, are shown.
		getPanelBotoes().removeAll();

		// Uninstall, with the Delete key as shortcut, is offered only when the newer web service
		// is not in use.
		if (!isUtilizarNovoWebService()) {
			getPanelBotoes().add(getBtnDesinstalar());
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_DELETE, 0, getBtnDesinstalar().getActionPerformed());
		}
		
		// Import by file is offered to every family except MANAGER and START, while the update
		// button below is offered only to those two, so each family gets exactly one of the two.
		Familia familia = LicencaManager.getInstance().getFamilia();
		if (!familia.in(Familia.MANAGER, Familia.START)) {
			getPanelBotoes().add(getBtnImportarArquivoLicenca());
		}

		Familia familiaAtualizar = LicencaManager.getInstance().getFamilia();
		if (familiaAtualizar.in(Familia.START, Familia.MANAGER)) {
			getPanelBotoes().add(getBtnAtualizarLicencas());
		}

		// Installation request, reinstall and contract refresh appear only on the newer service
		// and outside MANAGER and START; the first two ask for the web-service login token.
		if (isUtilizarNovoWebService()) {
			Familia familiaWs = LicencaManager.getInstance().getFamilia();
			if (!familiaWs.in(Familia.MANAGER, Familia.START)) {
				getPanelBotoes().add(getBtnPedidoInstalacao());
				getPanelBotoes().add(getBtnReinstalarSistema());
				getPanelBotoes().add(getBtnAtualizarInfoContrato());
			}

		}

		// The footer goes into panelGeral itself, not into the button bar.
		addRodape();

		// OK, with F2, is shown only on the older service; getTableLicencas removes the table's
		// own F2 binding so this shortcut still works when the table has focus.
		if (!isUtilizarNovoWebService()) {
			getPanelBotoes().add(getBotaoOk());
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F2, 0, getBotaoOk().getActionPerformed());
		}
		
		getPanelBotoes().add(getBotaoCancelar());
		Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		// Asks for a command token and hands it to the business layer with the current session;
		// only if that does not throw are a confirmation shown and the system shut down, otherwise
		// the error is shown and the dialog stays open.
		Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, (final ActionEvent event) -> {
            final String token = MensagemSistema.showInputDialog(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
            try {
                LicencaCommonRN.getInstance().processaComando(token, Contexto.getInstance().getSessao());
                MensagemSistema.showMensagemInformacao(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""),
                        PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
                SairSistema.getInstance().shutDown(false);
            } catch (final UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
		Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, (final ActionEvent event) -> {
            // Flips the flag, the same as a plain negation, and reloads the table so the query
            // uses the new value.
            mostrarLicencasExplodidas = !mostrarLicencasExplodidas ? true : false;
            carregarLicencas();
        });
		return panelGeral;
	}

	// Looks up the main license and asks the server about it only if it exists and some family of
	// its product uses the web service; a null answer leaves the footer untouched. The label joins
	// the server-side situation with the system user count and appends the mobile, comanda and
	// mobile PDV counts only when each is above zero, so counts of 0, 2 and 0 append only the
	// comanda part.
	private void verificarUsuarioWebService() {

		// The server call runs on its own thread, so building the dialog does not wait for it.
		new Thread(() -> {
            final Licenca licencaPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
            if (licencaPrincipal != null
                    && licencaPrincipal.getProdutoLicenca().getFamilia().stream().anyMatch(familia -> familia.isUtilizarWS())) {
                final RetornoIsItOk retorno = LogManager.getInstance().isLicencaPlusOk(licencaPrincipal.getChaveAtivacao(), null);
                if (retorno != null) {
                    final UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
                    panel.setTitulo(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
                    final JLabel label = new JLabel();
                    label.setFont(new Font(label.getFont().getName(), Font.BOLD, 12));
                    String text = PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + retorno.getSituacaoLicencaServidor().getDescricao()
                            + DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("") + retorno.getNumeroUsuariosSistema();
                    if (retorno.getNumeroUsuariosMobile() > 0) {
                        text += PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + retorno.getNumeroUsuariosMobile();
                    }
                    if (retorno.getNumeroUsuariosComanda() > 0) {
                        text += DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("") + retorno.getNumeroUsuariosComanda();
                    }
                    if (retorno.getNumeroUsuariosMobilePDV() > 0) {
                        text += PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + retorno.getNumeroUsuariosMobilePDV();
                    }
                    label.setText(text);
                    panel.add(label);
                    panelRodape.add(panel, DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
                    // Refreshes the footer so that the panel added after the dialog was built is
                    // displayed.
                    panelRodape.updateUI();
                }
            }
        }).start();

	}

	/**
	 * Desinstala a licença selecionada na tabela
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void desinstalarLicenca() throws UnicoMensagemUsuarioException {
		// With no row selected, getSelectedRow is -1 and nothing happens. The manager may refuse
		// with a user-message exception before the uninstall window opens; the table is reloaded
		// after setVisible returns.
		if (getTableLicencas().getSelectedRow() > -1) {
			final Licenca licenca = getTableLicencas().getObjeto(getTableLicencas().getSelectedRow());
			LicencaManager.getInstance().verificaSePermiteDesinstalarLicenca(licenca.getChaveAtivacao());
			final JanelaDesinstalarLicenca janela = new JanelaDesinstalarLicenca(licenca);
			janela.setVisible(true);
			carregarLicencas();
		}

	}

	/**
	 * Processar o Importar Licença
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processarArquivoLicenca() throws UnicoMensagemUsuarioException {
		// Reads a license file as blocks separated by blank lines; each block's lines are joined,
		// passed through decript and read by position: block 0 gives the start date as a number, 5
		// the activation key, 6 the end date, 10 and 11 two texts. Only when all of these and a
		// fixed third text are present is the license looked up by that key.
		final JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		final String descricaoArquivo = PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + LicencaManager.getInstance().getFamilia().getDescricao();
		final FileNameExtensionFilter filter = new FileNameExtensionFilter(descricaoArquivo, DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
		jfc.setFileFilter(filter);
		// Cancelling the chooser does nothing.
		if (jfc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			try (FileReader fr = new FileReader(jfc.getSelectedFile().getPath());
			        BufferedReader br = new BufferedReader(fr)) {
				String strLinhaArquivo = null;
				// Index of the block being read; it advances once per processed block.
				int contador = 0;
				boolean fimLinha = false;
				LocalDate dataInicioVigencia = null;
				LocalDate dataFimVigencia = null;
				String chaveMobile = null;

				String c1 = null;
				String c2 = null;

				StringBuilder linhaAtual = new StringBuilder();
				// Blocos separados por linhas em branco; o bloco 12 é processado mesmo sem linha em branco
				while ((strLinhaArquivo = br.readLine()) != null) {

					// A non-empty line extends the current block; an empty one closes it.
					if (!Util.stringNullOrEmpty(strLinhaArquivo)) {
						fimLinha = false;
						linhaAtual.append(strLinhaArquivo);

					} else {
						fimLinha = true;
					}
					// A block is processed when a blank line ends it, or on any line once the
					// index reaches 12, so block 12 needs no blank line after it. Consecutive
					// blank lines count as empty blocks and shift the later indexes, and a final
					// block before 12 with no blank line after it is never processed.
					if (fimLinha || contador == 12) {
						linhaAtual.append(UnicoCrypt.decript(linhaAtual.toString()));

						if (contador == 0) {
							linhaAtual.append(Util.apenasNumeros(linhaAtual.toString()));
							long dataInicio = Long.parseLong(linhaAtual.toString());
							dataInicioVigencia = DataHoraFactory.long2LocalDate(dataInicio);
						} else if (contador == 5) {
							chaveMobile = linhaAtual.toString();
						} else if (contador == 6) {
							linhaAtual.append(Util.apenasNumeros(linhaAtual.toString()));
							String dataTemp = linhaAtual.toString();
							// The digits are read as day in characters 0 to 1, month in 2 to 3 and
							// year from character 4 on.
							int ano = Util.string2int(dataTemp.substring(4));
							int mes = Util.string2int(dataTemp.substring(2, 4));
							int dia = Util.string2int(dataTemp.substring(0, 2));
							dataFimVigencia = DataHoraFactory.of(ano, mes, dia);
						} else if (contador == 10) {
							c1 = linhaAtual.toString();

						} else if (contador == 11) {
							c2 = linhaAtual.toString();
						} else if (contador == 12) {
							linhaAtual.toString();
						}
						// Resets the state for the next block, so only a new blank line can close
						// it.
						contador++;
						fimLinha = false;
						linhaAtual = new StringBuilder();
					}
				}

				final String c3 = PendenciaOperacaoSemCliente.IIiiIiiiiIIii("");
				if (dataInicioVigencia != null && dataFimVigencia != null && !Util.stringNullOrEmpty(chaveMobile)
				        && !Util.stringNullOrEmpty(c1) && !Util.stringNullOrEmpty(c2) && !Util.stringNullOrEmpty(c3)) {
					final Licenca licenca = LicencaCommonRN.getInstance().buscarPorChaveAtivacao(chaveMobile);
					// An unknown activation key only shows a warning; nothing is updated.
					if (licenca == null) {
						MensagemSistema.showMensagemAtencao(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""),
						        PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
					} else {
						// The stored validity ends 30 days before the file's end date, so an end
						// date on the 31st of a 31-day month is stored as the 1st of that month.
						final LocalDate dataVigencia = dataFimVigencia.minusDays(30);
						LicencaCommonRN.getInstance().atualizarDataValidade(licenca, dataVigencia, Contexto.getInstance().getSessao());
						MensagemSistema.showMensagemInformacao(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + LicencaManager.getInstance().getFamilia().getDescricao() + DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("") + LicencaManager.getInstance().getFamilia().getDescricao() + PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
						// After the validity and the three texts are updated, the system is shut
						// down.
						ControleRN.getInstance().atualizaMensagensPLUS(Contexto.getInstance().getSessao(), c1, c2, c3);
						SairSistema.getInstance().shutDown(false);
					}

				} else {
					// Any missing piece leaves the data unchanged and shows a warning naming the
					// license family.
					MensagemSistema.showMensagemAtencao(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + LicencaManager.getInstance().getFamilia().getDescricao());
				}
			} catch (final IOException e) {
				// A read failure is rethrown as a user-message exception, which the import
				// button's listener shows to the user.
				throw new UnicoMensagemUsuarioException(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii("") + LicencaManager.getInstance().getFamilia().getDescricao(), e);
			}
		}

	}

	// Created once; F3 is registered together with the button, so panelGeral must already exist
	// when this first runs.
	private UnicoButton getBtnImportarArquivoLicenca() {
		if (btnImportarArquivoLicenca == null) {
			btnImportarArquivoLicenca = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnImportarArquivoLicenca.addActionListener((final ActionEvent actionEvent) -> {
                try {
                    processarArquivoLicenca();
                } catch (final UnicoMensagemUsuarioException exception) {
                    UnicoTratamentoExcecao.tratarErro(exception);
                }
            });
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F3, 0, btnImportarArquivoLicenca.getActionPerformed());
		}
		return btnImportarArquivoLicenca;
	}

	// Unlike the other getters, this one registers no shortcut; criarContentPanel binds Delete to
	// it.
	public UnicoButton getBtnDesinstalar() {
		if (btnDesinstalar == null) {
			btnDesinstalar = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnDesinstalar.addActionListener((final ActionEvent actionEvent) -> {
                try {
                    desinstalarLicenca();
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return btnDesinstalar;
	}

	// Opens the key update window through F4 or a click, and the table is reloaded after that
	// window returns.
	private UnicoButton getBtnAtualizarLicencas() {
		if (btnAtualizarLicencas == null) {
			btnAtualizarLicencas = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
			btnAtualizarLicencas.addActionListener((final ActionEvent actionEvent) -> {

            chamarJanelaInserChaveAtualizacao();

        });
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F4, 0, btnAtualizarLicencas.getActionPerformed());
		}
		return btnAtualizarLicencas;
	}

	// Created once and bound to F6; it opens the installation request window only after a
	// successful login.
	private UnicoButton getBtnPedidoInstalacao() {
		if (btnPedidoInstalacao == null) {
			btnPedidoInstalacao = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
			btnPedidoInstalacao.addActionListener((final ActionEvent actionEvent) -> {

            chamarJanelaPedidoInstalacao();

        });
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F6, 0, btnPedidoInstalacao.getActionPerformed());
		}
		return btnPedidoInstalacao;
	}

	// Returns without opening anything when the login is cancelled; a token obtained here is
	// reused by later actions.
	private void chamarJanelaPedidoInstalacao() {
		final String token = getTokenUsuario();
		if (Util.stringNullOrEmpty(token)) {
			return;
		}
		final JanelaPedidoInstalacao janela = new JanelaPedidoInstalacao(token);
		janela.setVisible(true);
	}

	// Created once and bound to F7; the click opens the reinstall window after a login.
	private UnicoButton getBtnReinstalarSistema() {
		if (btnReinstalarSistema == null) {
			btnReinstalarSistema = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnReinstalarSistema.addActionListener((final ActionEvent actionEvent) -> {
                chamarJanelaReinstalacao();
            });
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F7, 0, btnReinstalarSistema.getActionPerformed());
		}
		return btnReinstalarSistema;
	}

	// Same login rule as chamarJanelaPedidoInstalacao: no token, no window.
	private void chamarJanelaReinstalacao() {
		final String token = getTokenUsuario();
		if (Util.stringNullOrEmpty(token)) {
			return;
		}
		final JanelaReinstalacao janelaPedidoReinstalarSistema = new JanelaReinstalacao(token);
		janelaPedidoReinstalarSistema.setVisible(true);
	}

	// The wait cursor is set before the server check and reset after it returns, on the listener's
	// thread.
	private UnicoButton getBtnAtualizarInfoContrato() {
		if (btnAtualizarInfoContrato == null) {
			btnAtualizarInfoContrato = new UnicoButton(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
			btnAtualizarInfoContrato.addActionListener((final ActionEvent actionEvent) -> {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            LicencaView.getInstance().chamarVerificacaoLicencaNoServidor(true);
            setCursor(Cursor.getDefaultCursor());
        });
			Janela.configuraTeclaAtalho(panelGeral, KeyEvent.VK_F7, 0, btnAtualizarInfoContrato.getActionPerformed());
		}
		return btnAtualizarInfoContrato;
	}

	// The first call also loads the table's data through carregarLicencas.
	private UnicoTable<Licenca> getTableLicencas() {
		if (tableLicencas == null) {
			tableLicencas = new UnicoTable<>(getColunasTable());
			// Removes the table's own F2 binding from the input map it uses while a child has
			// focus.
			SwingUtilities.getUIInputMap(tableLicencas, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
			        .remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			carregarLicencas();
		}
		return tableLicencas;
	}

	// Five columns; the fourth column's header depends on whether the current branch is a
	// TipoPessoa.FISICA one, and a missing branch takes the other header.
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		final List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
		listaColunas.add(new UnicoTableModelTwoColuna(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii("")));
		listaColunas.add(new UnicoTableModelTwoColuna(DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""), PendenciaOperacaoSemCliente.IIiiIiiiiIIii("")));
		listaColunas.add(new UnicoTableModelTwoColuna("", DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("")));
		if (Contexto.getInstance().getFilial() != null && TipoPessoa.FISICA.equals(Contexto.getInstance().getFilial().getTipoPessoa())) {
			listaColunas.add(new UnicoTableModelTwoColuna(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("")));
		} else {
			listaColunas.add(new UnicoTableModelTwoColuna(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("")));
		}
		listaColunas.add(new UnicoTableModelTwoColuna(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""), DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii("")));
		return listaColunas;
	}

	// Replaces the table's data source and notifies the model so the view repaints; it runs after
	// every action that may change the installed licenses.
	private void carregarLicencas() {
		getTableLicencas().setFonteDados(LicencaCommonRN.getInstance().getLicencasInstaladasCombo(mostrarLicencasExplodidas));
		getTableLicencas().getModelo().fireTableDataChanged();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// setOk(false) runs first. On the newer service a login is required, and a cancelled login
		// ends here without opening the insert window; on the older service the token passed on
		// stays null.
		setOk(false);
		String token = null;
		if (isUtilizarNovoWebService()) {
			token = getTokenUsuario();
			if (Util.stringNullOrEmpty(token)) {
				return;
			}
		}
		LicencaView.getInstance().chamaJanelaInserirLicenca(LicencaManager.getInstance().isDemonstracao(), true, token);
		carregarLicencas();
	}

	// The reload runs after setVisible returns.
	private void chamarJanelaInserChaveAtualizacao() {
		final InserirChave i = new InserirChave(true, true);
		i.setVisible(true);
		carregarLicencas();
	}

	@Override
	public void cancelarOperacao() throws UnicoMensagemUsuarioException {
	    // Without fecharSistemaAoSair nothing is done here.
	    if (fecharSistemaAoSair) {
	        SairSistema.getInstance().shutDown(false);
	    }
	}

	// Logs in on the first call and again on later calls only while no token is cached.
	private String getTokenUsuario() {
		if (tokenUsuario == null) {
			tokenUsuario = logarUsuario();
		}
		return tokenUsuario;
	}

	// Returns the token only when the login window reports OK, otherwise null.
	private String logarUsuario() {
		final LoginUsuarioSite janelaLoginWebService = new LoginUsuarioSite();
		janelaLoginWebService.setVisible(true);
		if (janelaLoginWebService.isOk()) {
			return janelaLoginWebService.getToken();
		} else {
			return null;
		}
	}

	// Asks LogManager once and reuses the answer for this dialog's lifetime.
	private boolean isUtilizarNovoWebService() {
		if (utilizarWebServiceNovo == null) {
			utilizarWebServiceNovo = LogManager.getInstance().isWSNovo();
		}
		return utilizarWebServiceNovo;

	}

	// Builds the footer with a legend that is red when getVersao is false and green otherwise; it
	// is kept in panelRodape so the background lookup can add its status panel.
	private void addRodape() {
		panelRodape = new UnicoPanel(new BorderLayout());
		final UnicoPanel panelLegenda = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelLegenda.setTitulo(PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
		UnicoLegenda unicoLegenda;
		if (!LogManager.getInstance().getVersao()) {
			unicoLegenda = new UnicoLegenda(Color.RED, DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));
		} else {
			unicoLegenda = new UnicoLegenda(Color.GREEN, PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
		}
		panelLegenda.add(unicoLegenda);
		panelRodape.add(panelLegenda, DialogoAgendamentoPagamentoOnline.IIiiIiiiiIIii(""));

		panelGeral.add(panelRodape, PendenciaOperacaoSemCliente.IIiiIiiiiIIii(""));
		panelGeral.updateUI();
	}

}
