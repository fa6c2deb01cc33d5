/*
 * Provides a dialog for publishing a new version of an external resource file. It connects to a
 * database, loads the highest recorded version for each resource type, and lets the user pick a
 * type and a local file. It then uploads that file over SFTP and records the new version as a
 * test, inactive entry. A map keyed by resource type is the shared state: carregaMapa fills it,
 * populaCampos shows the selected type's entry and derives the next version and link, and acaoOk
 * builds the records to save from it. Slow work runs in SwingWorkers behind a progress window.
 */
package br.telnerio.desktop.util.atualizadorrecursosexternos;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.core.util.UnicoSFTP;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RecursoExterno;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.regranegocio.RecursoExternoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.IbptRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Dialog built on UnicoDialog. It supplies the content panel through criarContentPanel and the
 * confirm behaviour through acaoOk; inicia must be called to connect and show it.
 */
public class JanelaAtualizadorRecursosExternos extends UnicoDialog {

	private UnicoTextField servidor;
	private UnicoTextField usuario;
	private UnicoPasswordField senha;
	private UnicoTextField porta;
	private UnicoTextField prefixoLink;
	/**
	 * SFTP settings, created lazily by getParametros and overwritten there from every non-empty
	 * connection field on each call.
	 */
	private ParametrosSFTPRecursosExternos parametros;
	private UnicoButton botaoEscolhe;
	private UnicoTextField textArquivo;
	/**
	 * Parent directory of the last file chosen, used as the starting directory of the next file
	 * chooser; null until a file is approved.
	 */
	private File diretorioCorrente;

	private UnicoFormPanel<RecursoExterno> panelGeral;

	private UnicoEnumComboBox<TipoArquivoRecursoExterno> cbxTipoArquivo;
	/**
	 * One entry per resource type, holding the higher version of the two lookups made in
	 * carregaMapa. It is cleared and rebuilt on every reload and read by populaCampos and acaoOk.
	 */
	private Map<TipoArquivoRecursoExterno, RecursoExterno> mapaRecursosExternos;

	/**
	 * Version and link to publish. populaCampos and atualizaLink derive them, and both fields are
	 * created disabled.
	 */
	private UnicoTextField versao;
	private UnicoTextField link;

	/**
	 * Read-only view of the selected type's map entry; versaoAtual is the base for the next
	 * version number.
	 */
	private UnicoTextField versaoAtual;
	private UnicoTextField linkAtual;
	private UnicoCheckBox chkTesteAtual;

	private UnicoButton btnDica;
	private UnicoButton btnSobre;
	private UnicoButton btnAtualizarInformacoes;

	/**
	 * Options shown and enabled only while IBPT is selected; desabilitaCamposAdicionais hides and
	 * unticks them on every refresh.
	 */
	private UnicoCheckBox chkAjustarIBPT;
	private UnicoCheckBox chkImportarNcmSiscomex;
	private UnicoCheckBox chkImportarNbs;

	private UnicoLabel labelAjustar;
	private UnicoLabel labelImportarNcms;
	private UnicoLabel labelImportarNbs;

	private String textoAjuda;

	public JanelaAtualizadorRecursosExternos() {
		super(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
	}

	/**
	 * Standalone entry point: checks the licence and sets the look and feel before building the
	 * dialog, then calls inicia to connect and show it.
	 */
	public static void main(String[] args) {
		UtilDesktop.verificarLicenca();
		UtilDesktop.iniciarLookAndFeel();
		JanelaAtualizadorRecursosExternos tela = new JanelaAtualizadorRecursosExternos();
		tela.inicia();

	}

	/**
	 * Fills a connection parameter object, requires SSL, registers it with ConnectionSql and sets
	 * the UnicoSistema flag. It then checks that a connection can be obtained, showing an error
	 * and returning false when it cannot.
	 */
	private boolean conectaBanco() {
		ParametroConexao uniplusTask = new NovoParametroConexao().getUniplusTask(PainelMensagemHTML.IIiiIiiiiIIii(""));
		uniplusTask.setBaseDados("");
		uniplusTask.setHost("");
		uniplusTask.setUsuario("");
		uniplusTask.setSenha("");
		uniplusTask.setPorta("");
		uniplusTask.setSslModeRequire(true);
		ConnectionSql.setConfiguraConexao(uniplusTask);
		UnicoSistema.setGnio(true);
		// A null connection is the only failure signal checked here; inicia stops before any query
		// when this returns false.
		if (ConnectionSql.getConnectionSql() == null) {
			this.mostraMensagem(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds the per-type map from the database, then refreshes the form so it shows the
	 * reloaded data.
	 */
	public void carregaMapa() {
		getMapaRecursosExternos().clear();
		RecursoExterno recursoExterno;
		RecursoExterno recursoExternoTeste;
		for (TipoArquivoRecursoExterno tipo : TipoArquivoRecursoExterno.values()) {

			// Each type is looked up twice, first with flag true and then with false, and the
			// first result is the entry kept in the map.
			recursoExterno = RecursoExternoCommonRN.getInstance().buscarMaiorVersaoPorTipo(tipo, true);
			if (recursoExterno == null) {
				// A type with no record still gets an entry with version 0, so populaCampos
				// proposes version 1 for it.
				recursoExterno = new RecursoExterno();
				recursoExterno.setTipo(tipo);
				recursoExterno.setVersao(0);
			}
			recursoExternoTeste = RecursoExternoCommonRN.getInstance().buscarMaiorVersaoPorTipo(tipo, false);
			if (recursoExternoTeste != null) {
				// Only a strictly higher version wins: first 5 and second 6 gives an entry with
				// version 6 and the second record's link, while equal versions keep the first
				// record unchanged.
				if (recursoExternoTeste.getVersao().compareTo(recursoExterno.getVersao()) > 0) {
					recursoExterno.setVersao(recursoExternoTeste.getVersao());
					recursoExterno.setLink(recursoExternoTeste.getLink());
				}
			}
			getMapaRecursosExternos().put(tipo, recursoExterno);
		}
		populaCampos();
	}

	/**
	 * Lazily creates the map so callers never see null, even before carregaMapa has run.
	 */
	public Map<TipoArquivoRecursoExterno, RecursoExterno> getMapaRecursosExternos() {
		if (mapaRecursosExternos == null) {
			mapaRecursosExternos = new HashMap<>();
		}
		return mapaRecursosExternos;
	}

	/**
	 * Connects first and returns without showing the dialog if that fails, because carregaMapa
	 * needs the database.
	 */
	public void inicia() {
		if (!conectaBanco()) {
			return;
		}
		// The IBPT adjustment controls start hidden; populaCampos reveals them only when IBPT is
		// chosen.
		getLabelAjustar().setVisible(false);
		getChkAjustarArquivoIBPT().setVisible(false);
		carregaMapa();
		this.revalidate();
		this.setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		getBotaoOk().setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		getBotaoOk().setIcone(IconesFactory.Table.ORDENACAO_ASCENDENTE);

		getPanelBotoes().add(getBtnAtualizarInformacoes(), 1);
		getPanelBotoes().add(getBtnSobre(), -(-2));

		// At this point the connection fields are still empty, so getParametros keeps its object's
		// own values and they are copied into the fields.
		populaParametros();
		return getPainelGeral();
	}

	/**
	 * Builds the four sections once: connection, file, new data and current data.
	 */
	private UnicoFormPanel<RecursoExterno> getPainelGeral() {
		if (panelGeral == null) {
			panelGeral = new UnicoFormPanel<>();
			getPainelGeral().add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPainelConexao(), true);
			getPainelGeral().add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getPainelArquivo(), true);
			getPainelGeral().add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPainelDadosNovos(), true);
			getPainelGeral().add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getPainelDadosAtuais(), true);
		}
		return panelGeral;
	}

	private UnicoForm getPainelConexao() {
		UnicoForm form = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getServidor(), 70, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getPorta(), 10, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getUsuario(), 40, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getSenha(), 40, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getPrefixoLink(), 100, true);
		return form;
	}

	private UnicoForm getPainelArquivo() {
		UnicoForm form = new UnicoForm(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getCbxTipoArquivo(), 30, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", this.getBtnDica(), 5, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getLabelAjustar(), false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", this.getChkAjustarArquivoIBPT(), 5, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getLabelImportarNcm(), false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", this.getChkImportarNcmSiscomex(), 5, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getLabelImportarNbs(), false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", this.getChkImportarNbs(), 5, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getTextArquivo(), 80, false);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", this.getBotaoEscolhe(), 15, false);
		return form;
	}

	private UnicoForm getPainelDadosNovos() {
		UnicoForm form = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getVersao(), 10, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), this.getLink(), 100, true);
		return form;
	}

	private UnicoForm getPainelDadosAtuais() {
		UnicoForm form = new UnicoForm(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getVersaoAtual(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getChkTesteAtual(), 10, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getLinkAtual(), 100, true);
		return form;
	}

	/**
	 * Options come from TipoArquivoRecursoExterno.getAtivos. Code throughout treats index 0 as no
	 * selection, and every item event reruns populaCampos.
	 */
	final UnicoEnumComboBox<TipoArquivoRecursoExterno> getCbxTipoArquivo() {
		if (cbxTipoArquivo == null) {
			cbxTipoArquivo = new UnicoEnumComboBox<>(TipoArquivoRecursoExterno.class, TipoArquivoRecursoExterno.getAtivos(), true, PainelMensagemHTML.IIiiIiiiiIIii(""));
			cbxTipoArquivo.setSelectedIndex(0);
			cbxTipoArquivo.addItemListener(event -> {
				populaCampos();
			});

			// Disables the file field, the chooser button and OK at creation, so nothing can be
			// confirmed until a type is picked.
			habilitaDesabilitaCampos(false);
		}
		return cbxTipoArquivo;
	}

	public UnicoLabel getLabelAjustar() {
		if (labelAjustar == null) {
			labelAjustar = new UnicoLabel(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		}
		return labelAjustar;
	}

	public UnicoCheckBox getChkAjustarArquivoIBPT() {
		if (chkAjustarIBPT == null) {
			chkAjustarIBPT = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkAjustarIBPT.setEnabled(false);

		}
		return chkAjustarIBPT;
	}

	public UnicoLabel getLabelImportarNcm() {
		if (labelImportarNcms == null) {
			labelImportarNcms = new UnicoLabel(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		}
		return labelImportarNcms;
	}

	public UnicoCheckBox getChkImportarNcmSiscomex() {
		if (chkImportarNcmSiscomex == null) {
			chkImportarNcmSiscomex = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkImportarNcmSiscomex.setEnabled(false);
		}
		return chkImportarNcmSiscomex;
	}

	public UnicoLabel getLabelImportarNbs() {
		if (labelImportarNbs == null) {
			labelImportarNbs = new UnicoLabel(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		}
		return labelImportarNbs;
	}

	public UnicoCheckBox getChkImportarNbs() {
		if (chkImportarNbs == null) {
			chkImportarNbs = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkImportarNbs.setEnabled(false);
		}
		return chkImportarNbs;
	}

	public UnicoTextField getServidor() {
		if (servidor == null) {
			servidor = new UnicoTextField(9999, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return servidor;
	}

	public UnicoTextField getUsuario() {
		if (usuario == null) {
			usuario = new UnicoTextField(9999, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return usuario;
	}

	public UnicoPasswordField getSenha() {
		if (senha == null) {
			senha = new UnicoPasswordField(9999, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return senha;
	}

	public UnicoTextField getPorta() {
		if (porta == null) {
			// Port accepts at most 5 characters and digits only; getParametros parses it with
			// Integer.parseInt.
			porta = new UnicoTextField(-(-5), PainelMensagemHTML.IIiiIiiiiIIii(""));
			porta.setApenasNumeros(true);
		}
		return porta;
	}

	public UnicoTextField getPrefixoLink() {
		if (prefixoLink == null) {
			prefixoLink = new UnicoTextField(9999, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return prefixoLink;
	}

	public UnicoTextField getTextArquivo() {
		if (textArquivo == null) {
			// The file path is marked mandatory. acaoOk also checks it and asks the user for it
			// when it is empty.
			textArquivo = new UnicoTextField(200, "");
			textArquivo.setObrigatorio(true);
		}
		return textArquivo;
	}

	protected UnicoButton getBotaoEscolhe() {
		if (botaoEscolhe == null) {
			botaoEscolhe = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolhe.setFocusable(false);
			botaoEscolhe.addActionListener(event -> {
				escolherArquivo();
			});
		}
		return botaoEscolhe;
	}

	public UnicoButton getBtnDica() {
		if (btnDica == null) {
			// Starts with no icon and disabled; populaCampos enables it and sets an icon only for
			// IBPT and NCM.
			btnDica = new UnicoButton("", null);
			btnDica.addActionListener(event -> {
				mostraDica();
			});
			btnDica.setEnabled(false);
		}
		return btnDica;
	}

	public UnicoButton getBtnSobre() {
		if (btnSobre == null) {
			btnSobre = new UnicoButton("", IconesFactory.StatusBar.DICA_CAMPO);
			btnSobre.setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			// Shows getTextoAjuda in an information dialog.
			btnSobre.addActionListener(event -> mostraMensagem(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTextoAjuda(), JOptionPane.INFORMATION_MESSAGE));
		}
		return btnSobre;
	}

	public UnicoTextField getVersaoAtual() {
		if (versaoAtual == null) {
			versaoAtual = new UnicoTextField(-(-4), PainelMensagemHTML.IIiiIiiiiIIii(""));
			versaoAtual.setEnabled(false);
		}
		return versaoAtual;
	}

	public UnicoTextField getLinkAtual() {
		if (linkAtual == null) {
			linkAtual = new UnicoTextField(9999, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			linkAtual.setEnabled(false);
		}
		return linkAtual;
	}

	public UnicoCheckBox getChkTesteAtual() {
		if (chkTesteAtual == null) {
			chkTesteAtual = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkTesteAtual.setEnabled(false);
		}
		return chkTesteAtual;
	}

	public UnicoTextField getVersao() {
		if (versao == null) {
			versao = new UnicoTextField(-(-4), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			versao.setApenasNumeros(true);
			versao.setEnabled(false);
		}
		return versao;
	}

	public UnicoTextField getLink() {
		if (link == null) {
			link = new UnicoTextField(9999, PainelMensagemHTML.IIiiIiiiiIIii(""));
			link.setEnabled(false);
		}
		return link;
	}

	public UnicoButton getBtnAtualizarInformacoes() {
		if (btnAtualizarInformacoes == null) {
			// The refresh button reloads the map from the database without closing the dialog.
			btnAtualizarInformacoes = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			btnAtualizarInformacoes.setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
			btnAtualizarInformacoes.addActionListener(event -> {
				atualizarInformacoes();
			});
		}
		return btnAtualizarInformacoes;
	}

	/**
	 * Reloads the map in a SwingWorker behind an indeterminate progress window, then reports
	 * success or the failure message.
	 */
	private void atualizarInformacoes() {
		JanelaProgresso progresso = new JanelaProgresso(false, false);
		progresso.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		progresso.setProgressoIndeterminado(true);
		new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() throws Exception {
				carregaMapa();
				// Queues a form refresh on the event thread after the background load.
				SwingUtilities.invokeLater(JanelaAtualizadorRecursosExternos.this::populaCampos);
				return true;
			}

			@Override
			protected void done() {
				try {
					get();
					mostraMensagem(MouseListenerBuilder.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), JOptionPane.INFORMATION_MESSAGE);
				} catch (Throwable e) {
					mostraMensagem(MouseListenerBuilder.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("") + e.getMessage(), JOptionPane.ERROR_MESSAGE);
				} finally {
					// The progress window is disposed in every case.
					progresso.dispose();
				}
			}
		}.execute();

		// The window is shown after the worker starts; done disposes it when the work ends.
		progresso.setVisible(true);
	}

	/**
	 * Does nothing when no type is selected. Only IBPT and NCM get a specific text; for any other
	 * type an empty message is shown.
	 */
	private void mostraDica() {
		if (getCbxTipoArquivo().getSelectedIndex() > 0) {
			TipoArquivoRecursoExterno tipo = (TipoArquivoRecursoExterno) getCbxTipoArquivo().getSelectedItem();
			String mensagem = "";
			if (tipo == TipoArquivoRecursoExterno.IBPT) {
				mensagem = PainelMensagemHTML.IIiiIiiiiIIii("");
			} else if (tipo == TipoArquivoRecursoExterno.NCM) {
				mensagem = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + TipoArquivoRecursoExterno.IBPT.getDescricao() + PainelMensagemHTML.IIiiIiiiiIIii("");
			}
			mostraMensagem(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), mensagem, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Copies the current SFTP settings into the connection fields, converting the numeric port
	 * with String.valueOf.
	 */
	private void populaParametros() {
		getServidor().setText(getParametros().getServidor());
		getPorta().setText(String.valueOf(getParametros().getPorta()));
		getUsuario().setText(getParametros().getUsuario());
		getSenha().setText(getParametros().getSenha());
		getPrefixoLink().setText(getParametros().getPrefixoLink());
	}

	/**
	 * Merges form input into the cached settings. A non-empty field replaces the stored value, and
	 * an empty one leaves the earlier value in place; for example, port text "22" gives
	 * setPorta(22).
	 */
	public ParametrosSFTPRecursosExternos getParametros() {

		if (parametros == null) {
			parametros = new ParametrosSFTPRecursosExternos();
		}
		if (!Util.stringNullOrEmpty(getServidor().getText())) {
			parametros.setServidor(getServidor().getText());
		}
		if (!Util.stringNullOrEmpty(getPorta().getText())) {
			// Text too large for an int, such as "99999" on a 5-character field, still fits; only
			// digit strings beyond the int range make parseInt throw NumberFormatException.
			parametros.setPorta(Integer.parseInt(getPorta().getText()));
		}
		if (!Util.stringNullOrEmpty(getUsuario().getText())) {
			parametros.setUsuario(getUsuario().getText());
		}
		// The password array is turned into a String so the same emptiness check applies to it.
		if (!Util.stringNullOrEmpty(new String(getSenha().getPassword()))) {
			parametros.setSenha(new String(getSenha().getPassword()));
		}
		if (!Util.stringNullOrEmpty(getPrefixoLink().getText())) {
			parametros.setPrefixoLink(getPrefixoLink().getText());
		}
		return parametros;
	}

	/**
	 * Lets the user pick one file, remembers its folder for next time and writes its path into the
	 * file field.
	 */
	private void escolherArquivo() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (diretorioCorrente != null) {
			chooser.setCurrentDirectory(diretorioCorrente);
		}
		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File arquivo = chooser.getSelectedFile();
			// The path is written through invokeLater, so it appears after the current event
			// finishes.
			SwingUtilities.invokeLater(() -> {
				getTextArquivo().setText(arquivo.getPath());
			});
			diretorioCorrente = arquivo.getParentFile();
		}
		// The link is rebuilt whether or not a file was approved; it depends on type, prefix and
		// version, not on the chosen file.
		SwingUtilities.invokeLater(() -> {
			atualizaLink();
		});
	}

	/**
	 * Refreshes the form for the selected type: it resets the IBPT-only controls, shows the map
	 * entry, proposes the next version and rebuilds the link. It then enables or disables the file
	 * input and OK.
	 */
	final void populaCampos() {
		boolean habilitar = true;
		desabilitaCamposAdicionais();
		// No real selection clears every data field and leaves the file input and OK disabled.
		if (getCbxTipoArquivo().getSelectedIndex() <= 0) {
			getVersao().setText("");
			habilitar = false;
			getLink().setText("");
			getVersaoAtual().setText("");
			getChkTesteAtual().setSelected(false);
			getLinkAtual().setText("");
		} else {
			TipoArquivoRecursoExterno tipo = (TipoArquivoRecursoExterno) getCbxTipoArquivo().getSelectedItem();
			if (tipo == TipoArquivoRecursoExterno.IBPT || tipo == TipoArquivoRecursoExterno.NCM) {
				getBtnDica().setEnabled(true);
				getBtnDica().setIcone(IconesFactory.StatusBar.DICA_CAMPO);
			}
			// NCM can be selected and inspected, but its file input and OK stay disabled; acaoOk
			// records an NCM entry when IBPT is published.
			if (tipo == TipoArquivoRecursoExterno.NCM) {
				habilitar = false;
			}
			if (tipo == TipoArquivoRecursoExterno.IBPT) {
				getLabelAjustar().setVisible(true);
				getLabelImportarNcm().setVisible(true);
				getLabelImportarNbs().setVisible(true);
				getChkAjustarArquivoIBPT().setVisible(true);
				getChkAjustarArquivoIBPT().setEnabled(true);
				getChkImportarNcmSiscomex().setVisible(true);
				getChkImportarNcmSiscomex().setEnabled(true);
				getChkImportarNbs().setVisible(true);
				getChkImportarNbs().setEnabled(true);
			}
			RecursoExterno recursoExterno = getMapaRecursosExternos().get(tipo);
			if (recursoExterno != null) {
				getVersaoAtual().setText(recursoExterno.getVersao().toString());
				getChkTesteAtual().setSelected(recursoExterno.isTeste());
				getLinkAtual().setText(recursoExterno.getLink());
			}
			// The proposed version is the current one plus 1: a current version of "7" gives "8",
			// and the placeholder 0 gives "1".
			if (!Util.stringNullOrEmpty(getVersaoAtual().getText())) {
				int versaoAtual = Integer.parseInt(getVersaoAtual().getText());
				int versaoNova = versaoAtual + 1;
				getVersao().setText(Integer.toString(versaoNova));
			}
			// Rebuilt after the version is set, because the link embeds the version text.
			atualizaLink();
		}
		habilitaDesabilitaCampos(habilitar);
		this.revalidate();
	}

	/**
	 * Toggles the three controls needed to confirm an upload: the file path, the chooser button
	 * and OK.
	 */
	void habilitaDesabilitaCampos(boolean habilitar) {
		getTextArquivo().setEnabled(habilitar);
		getBotaoEscolhe().setEnabled(habilitar);
		getBotaoOk().setEnabled(habilitar);
	}

	/**
	 * Hides, disables and unticks every IBPT-only control, so options chosen for IBPT never carry
	 * over to another type.
	 */
	void desabilitaCamposAdicionais() {
		getBtnDica().setEnabled(false);
		getBtnDica().setIcone(null);
		getChkAjustarArquivoIBPT().setVisible(false);
		getChkAjustarArquivoIBPT().setEnabled(false);
		getChkAjustarArquivoIBPT().setSelected(false);
		getChkImportarNcmSiscomex().setVisible(false);
		getChkImportarNcmSiscomex().setEnabled(false);
		getChkImportarNcmSiscomex().setSelected(false);
		getChkImportarNbs().setVisible(false);
		getChkImportarNbs().setEnabled(false);
		getChkImportarNbs().setSelected(false);
		getLabelAjustar().setVisible(false);
		getLabelImportarNcm().setVisible(false);
		getLabelImportarNbs().setVisible(false);
	}

	/**
	 * Builds the publish link from the prefix, the type's server folder and the type's file name
	 * with the version inserted. It only runs when a real type is selected.
	 */
	private void atualizaLink() {
		if (getCbxTipoArquivo().getSelectedIndex() > 0 && getCbxTipoArquivo().getSelectedItem() != null) {
			String nomeOriginalArquivo = ((TipoArquivoRecursoExterno) getCbxTipoArquivo().getSelectedItem()).getNomeArquivo();
			StringBuilder linkString = new StringBuilder();
			String[] extensaoArquivo = Util.separaExtensaoArquivo(nomeOriginalArquivo);
			StringBuilder caminhoNomeArquivo = new StringBuilder();

			String barraRequerida = "";
			// Adds the separator text only when the prefix does not already end with it, so the
			// prefix and folder are never joined twice or not at all.
			if (!getPrefixoLink().getText().endsWith(PainelMensagemHTML.IIiiIiiiiIIii(""))) {
				barraRequerida = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + barraRequerida;
			}
			// Layout: separator (if needed), server folder, '/', part 0 of separaExtensaoArquivo,
			// a separator text, the version, then part 1.
			caminhoNomeArquivo.append(barraRequerida).append(((TipoArquivoRecursoExterno) getCbxTipoArquivo().getSelectedItem()).getPastaServidor()).append('/').append(extensaoArquivo[0]).append(PainelMensagemHTML.IIiiIiiiiIIii("")).append(getVersao().getText())
					.append(extensaoArquivo[1]);
			linkString.append(getPrefixoLink().getText()).append(caminhoNomeArquivo);
			getLink().setText(linkString.toString());
		}
	}

	@Override
	public void acaoOk() {
		// An empty path shows a message and focuses the field. A missing type with a filled path
		// returns without any message.
		if (getCbxTipoArquivo().getSelectedIndex() <= 0 || Util.stringNullOrEmpty(getTextArquivo().getText())) {
			if (Util.stringNullOrEmpty(getTextArquivo().getText())) {
				mostraMensagem(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JOptionPane.INFORMATION_MESSAGE);
				getTextArquivo().requestFocus();
				return;
			}
			return;
		}
		File arquivoSelecionado = new File(getTextArquivo().getText());
		// A path that does not exist on disk ends the action without any message.
		if (!arquivoSelecionado.exists()) {
			return;
		}

		JanelaProgresso progresso = new JanelaProgresso(false, false);
		progresso.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {
				boolean resultado = false;
				progresso.setProgressoIndeterminado(true);

				TipoArquivoRecursoExterno tipo = (TipoArquivoRecursoExterno) getCbxTipoArquivo().getSelectedItem();
				if (tipo != null) {
					// With IBPT and the adjust option ticked, IbptRN adjusts the local file first
					// using the NCM and NBS options. A thrown error or a false result stops before
					// any upload.
					if (tipo == TipoArquivoRecursoExterno.IBPT && getChkAjustarArquivoIBPT().isSelected()) {
						boolean ajustou;
						try {
							progresso.atualizaTitulo(LicencaView.IIiiIiiiiIIii("") + (getChkImportarNcmSiscomex().isSelected() ? MainPvDav.IIiiIiiiiIIii("") : LicencaView.IIiiIiiiiIIii("")));
							ajustou = IbptRN.getInstance().ajustaArquivo(arquivoSelecionado, getChkImportarNcmSiscomex().isSelected(), getChkImportarNbs().isSelected());
						} catch (Throwable e) {
							mostraMensagem(MainPvDav.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + e.getMessage(), JOptionPane.ERROR_MESSAGE);
							return false;
						}
						if (!ajustou) {
							return false;
						}
					}
					// The upload happens before any database write, so a failed upload leaves the
					// records unchanged.
					boolean enviou = enviaArquivo(tipo, progresso);
					if (enviou) {
						progresso.atualizaTitulo(MainPvDav.IIiiIiiiiIIii(""));
						progresso.setProgressoIndeterminado(true);
						// The new record is built from the selected type's map entry, which
						// carregaMapa filled before the dialog was shown.
						RecursoExterno recursoExternoExistente = getMapaRecursosExternos().get(tipo);
						RecursoExterno recurso = getObjeto(recursoExternoExistente);
						resultado = grava(recurso);
						// A successful IBPT record also writes an NCM entry with the same link and
						// NCM's own next version; a failure there makes the result false.
						if (getCbxTipoArquivo().getSelectedItem() == TipoArquivoRecursoExterno.IBPT && resultado) {
							RecursoExterno recursoExternoNcmExistente = getMapaRecursosExternos().get(TipoArquivoRecursoExterno.NCM);
							RecursoExterno recursoNcm = getObjeto(recursoExternoNcmExistente);
							recursoNcm.setTipo(TipoArquivoRecursoExterno.NCM);
							resultado = grava(recursoNcm);
						}
						// BENEFICIO_FISCAL2 is mirrored the same way into a BENEFICIO_FISCAL
						// entry.
						if (getCbxTipoArquivo().getSelectedItem() == TipoArquivoRecursoExterno.BENEFICIO_FISCAL2 && resultado) {
							RecursoExterno recursoExterno = getMapaRecursosExternos().get(TipoArquivoRecursoExterno.BENEFICIO_FISCAL);
							RecursoExterno novo = getObjeto(recursoExterno);
							novo.setTipo(TipoArquivoRecursoExterno.BENEFICIO_FISCAL);
							resultado = grava(novo);
						}
					}

					// Only when every write succeeded is the map reloaded, a success message shown
					// and the file path cleared.
					if (enviou && resultado) {
						progresso.atualizaTitulo(LicencaView.IIiiIiiiiIIii(""));
						carregaMapa();
						mostraMensagem(MainPvDav.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), JOptionPane.INFORMATION_MESSAGE);
						getTextArquivo().setText("");
					}
				}
				// The result is false when nothing was written or when any write failed.
				return resultado;
			}

			@Override
			protected void done() {
				// get surfaces exceptions thrown in doInBackground; the progress window is
				// disposed whatever happens.
				try {
					get();
				} catch (Throwable e) {
					mostraMensagem(MainPvDav.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + e.getMessage(), JOptionPane.ERROR_MESSAGE);
				} finally {
					progresso.dispose();
				}
			}
		}.execute();

		progresso.setVisible(true);
	}

	/**
	 * Builds the record to save: version is the existing version plus 1 (0 when there is none),
	 * link comes from the form, and it is flagged as test and inactive.
	 */
	final RecursoExterno getObjeto(RecursoExterno recursoExterno) {
		RecursoExterno novoRecursoExterno = new RecursoExterno();
		Integer versaoExistente = 0;
		// Example: an existing test entry at version 3 is reused and becomes version 4. A non-test
		// entry at version 3 gives a new record of its type at version 4. Null gives a new record
		// at version 1 with no type, which callers set.
		if (recursoExterno != null) {
			versaoExistente = recursoExterno.getVersao();
			// um recurso de teste existente é reaproveitado; senão cria um novo do mesmo tipo
			if (recursoExterno.isTeste()) {
				novoRecursoExterno = recursoExterno;
			} else {
				novoRecursoExterno.setTipo(recursoExterno.getTipo());
			}
		}
		novoRecursoExterno.setVersao(versaoExistente + 1);
		novoRecursoExterno.setLink(getLink().getText());
		novoRecursoExterno.setTeste(true);
		novoRecursoExterno.setAtivo(false);
		return novoRecursoExterno;
	}

	/**
	 * Saves through RecursoExternoCommonRN. On any Throwable it rolls back the current
	 * ConnectionSql transaction, shows the error and returns false, so callers only branch on the
	 * boolean.
	 */
	final boolean grava(RecursoExterno recursoExterno) {
		try {
			return RecursoExternoCommonRN.getInstance().gravarBaseTelnerio(recursoExterno);
		} catch (Throwable e) {
			ConnectionSql.rollback();
			mostraMensagem(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + e.getMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Uploads the chosen file with the current SFTP settings into the type's server folder,
	 * creating the folder when needed and reporting progress to the given listener.
	 */
	final boolean enviaArquivo(TipoArquivoRecursoExterno tipo, ListenerProgresso progresso) {
		UnicoSFTP sftp = new UnicoSFTP(getParametros());
		sftp.setArquivoOrigem(getTextArquivo().getText());
		// The destination name is the link text from its last separator onward. The separator must
		// occur in the link, because a missing one makes lastIndexOf return -1 and substring
		// throw.
		sftp.setNomeArquivoDestino(getLink().getText().substring(getLink().getText().lastIndexOf(PainelMensagemHTML.IIiiIiiiiIIii(""))));
		sftp.setDiretorioDestino(tipo.getPastaServidor());
		sftp.setCriarDiretorioDestino(true);
		sftp.setProgresso(progresso);
		String erro = sftp.enviaArquivo();
		if (!Util.stringNullOrEmpty(erro)) {
			mostraMensagem(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("") + erro, JOptionPane.ERROR_MESSAGE);
		}
		// The upload counts as successful only when enviaArquivo returns null.
		return erro == null;
	}

	/**
	 * Uses a null parent, so JOptionPane places the message independently of this dialog.
	 */
	final void mostraMensagem(String titulo, String mensagem, int tipoMensagem) {
		JOptionPane.showMessageDialog(null, mensagem, titulo, tipoMensagem);
	}

	/**
	 * Lazily initialises the help text returned to the about button.
	 */
	private String getTextoAjuda() {
		if (textoAjuda == null) {
			textoAjuda = "";
		}
		return textoAjuda;
	}
}
