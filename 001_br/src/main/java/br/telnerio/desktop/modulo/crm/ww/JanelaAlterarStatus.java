/*
 * A dialog for changing a case's status (StatusCaso) and, optionally, recording a transfer of the
 * case. The constructor stores the status first, then loads the status combo and builds the
 * layout, because both read that field. When the status is ENCERRADO the main form also asks for
 * an occurrence type and a required description. When it is ABERTO a transfer section is added
 * with a type, either a new user or a new sector, and a description. gravarObjeto validates the
 * entries and getOcorrenciaStatus then turns them into Ocorrencia records for the caller.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoStatusRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldSetor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaAlterarStatus extends UnicoDialog {

	public static final long serialVersionUID = -3292721678044374877L;
	private UnicoAutoCompletionComboBox comboTipoStatus;
	private UnicoTextArea editDescricao;
	private UnicoAutoCompletionComboBox comboTipoOcorrencia;
	private UnicoFormPanel panel;
	private UnicoFormPanel panelTransferencia;
	private UnicoAutoCompletionComboBox comboTipoOcorrenciaTransferencia;
	private UnicoPromptTextFieldSetor editSetorNovo;
	private UnicoPromptTextFieldUsuario editUsuarioNovo;
	private UnicoTextArea editDescricaoTransferencia;
	/**
	 * Set once in the constructor; it decides which fields appear and which status options the
	 * combo loads. It must be non-null, since initComponents and getPanel call status.equals on
	 * it.
	 */
	private StatusCaso status;

	public JanelaAlterarStatus(StatusCaso status) {
		super(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		this.status = status;
		// Runs after the field assignment so the combo's loader sees the status; initComponents
		// then adds the already loaded combo to the form.
		getComboTipoStatus().atualizaDados();
		this.initComponents(status);
	}

	/**
	 * Left empty because the content is built by initComponents, called from the constructor.
	 */
	@Override
	public void montaComponentesNaTela(JFrame frame, boolean lancarException) {}

	@Override
	public void montaComponentesNaTela(JFrame frame) {}

	public void initComponents(StatusCaso status) {
		UnicoFormPanel main = new UnicoFormPanel();

		main.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getPanel(), true);
		// For statuses other than ABERTO the transfer fields are never shown, but
		// possuiTransferencia still creates them lazily; they stay empty, so it returns false and
		// no transfer is validated or produced.
		if(status.equals(StatusCaso.ABERTO)) {
			main.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getPanelTransferencia(), true);
		}

		// This local shadows the field of the same name; the shortcut lines below use this.panel,
		// the status form panel returned by getPanel.
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setLayout(new BorderLayout());
		panel.add(main, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		panel.add(getPanelBotoes(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		// Forms are packed before the dialog's own pack so the dialog size reflects the laid-out
		// forms.
		panel.packAllForms();

		// F10 fires the OK button's action and Escape fires Cancel's, both bound on the status
		// form panel.
		Janela.configuraTeclaAtalho(this.panel, KeyEvent.VK_F10, 0, this.getBotaoOk()
				.getActionPerformed());
		Janela.configuraTeclaAtalho(this.panel, KeyEvent.VK_ESCAPE, 0, this.getBotaoCancelar()
				.getActionPerformed());

		this.setContentPane(panel);
		this.pack();
		this.setLocationRelativeTo(null);
	}

	/**
	 * Returns null because the content pane is set directly in initComponents.
	 */
	@Override
	protected JPanel criarContentPanel() {
		return null;
	}

	/**
	 * Lazily builds the status form; the occurrence type and description are added only for
	 * ENCERRADO, so for other statuses those fields are never part of the form that validaForm
	 * checks.
	 */
	public UnicoFormPanel getPanel() {
		if(panel == null) {
			panel = new UnicoFormPanel();
			UnicoForm form = new UnicoForm(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this
					.getComboTipoStatus(), 30, false, true);
			if(status.equals(StatusCaso.ENCERRADO)) {
				form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 
						this.getComboTipoOcorrencia(), 30, false, true);
				form.addFormComponente("", ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), this.getEditDescricao(), 70, 5, false, false);
			}
			panel.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
		}
		return panel;
	}

	/**
	 * Lazily builds the optional transfer form; the user and sector prompt fields are each
	 * followed by their text display component.
	 */
	public UnicoFormPanel getPanelTransferencia() {
		if(panelTransferencia == null) {
			panelTransferencia = new UnicoFormPanel();
			UnicoForm form = new UnicoForm(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), this
					.getComboTipoOcorrenciaTransferencia(), 50, false, true);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), this.getEditUsuarioNovo(), 20, false, false);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, this.getEditUsuarioNovo()
					.getTextDisplay(), 50, false, true);
			form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getEditSetorNovo(), 20, false,
					false);
			form
					.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null, this.getEditSetorNovo().getTextDisplay(), 50, false, true);

			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), this
					.getEditDescricaoTransferencia(), 70, 5, false, false);
			panelTransferencia.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
		}
		return panelTransferencia;
	}
	
	/**
	 * Required combo whose loader asks TipoStatusRN for the options allowed from the current
	 * status, and returns null when no status is set.
	 */
	public UnicoAutoCompletionComboBox getComboTipoStatus() {
		if(comboTipoStatus == null) {
			comboTipoStatus = new UnicoAutoCompletionComboBox(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 1210);
			comboTipoStatus.setObrigatorio(true);
			comboTipoStatus.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					if(status != null)
						return TipoStatusRN.getInstance().getSelectComboAcao(status);
					return null;
				}
			});
		}
		return comboTipoStatus;
	}

	public UnicoTextArea getEditDescricao() {
		if(editDescricao == null) {
			editDescricao = new UnicoTextArea(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			editDescricao.setTamanhoMaximo(2048);
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	/**
	 * Offers only occurrence types for AcaoTipoOcorrencia.INFORMACAO_ADICIONAL; it is required,
	 * but it only sits on the form for ENCERRADO.
	 */
	public UnicoAutoCompletionComboBox getComboTipoOcorrencia() {
		if(comboTipoOcorrencia == null) {
			comboTipoOcorrencia = new UnicoAutoCompletionComboBox(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 1205);
			comboTipoOcorrencia.setObrigatorio(true);
			comboTipoOcorrencia.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					return TipoOcorrenciaRN.getInstance().getSelectComboAcao(AcaoTipoOcorrencia.INFORMACAO_ADICIONAL);
				}
			});
		}
		return comboTipoOcorrencia;
	}

	public UnicoPromptTextFieldSetor getEditSetorNovo() {
		if(editSetorNovo == null) {
			editSetorNovo = new UnicoPromptTextFieldSetor();
			// When focus leaves the sector field, a chosen sector clears the user through both
			// setValor overloads and disables it, and an empty sector enables the user again.
			// Together with the user listener, this keeps only one transfer target active.
			editSetorNovo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					if(e.getSource() instanceof UnicoPromptTextFieldSetor) {
						if(((UnicoPromptTextFieldSetor) e.getSource()).getValor() == null) {
							getEditUsuarioNovo().setEnabled(true);
						} else {
							getEditUsuarioNovo().setValor((Long) null);
							getEditUsuarioNovo().setValor((Setor) null);
							getEditUsuarioNovo().setEnabled(false);
						}
					}
				}
			});
		}
		return editSetorNovo;
	}

	public UnicoPromptTextFieldUsuario getEditUsuarioNovo() {
		if(editUsuarioNovo == null) {
			editUsuarioNovo = new UnicoPromptTextFieldUsuario();
			editUsuarioNovo.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Temporary focus loss is ignored, so switching windows does not clear
					// anything.
					if(!e.isTemporary()) {
						// With no user chosen, the sector field is re-enabled and focused only if
						// the user listener had disabled it; a chosen user clears and disables the
						// sector and moves focus to the transfer description.
						if(((UnicoPromptTextFieldUsuario) e.getSource()).getValor() == null) {
							if(!getEditSetorNovo().isEnabled()) {
								getEditSetorNovo().setEnabled(true);
								getEditSetorNovo().requestFocus();
							}
						} else {
							getEditSetorNovo().setValor((Long) null);
							getEditSetorNovo().setValor((Setor) null);
							getEditSetorNovo().setEnabled(false);
							UtilDesktop.setFocoNoComponente(getEditDescricaoTransferencia());
						}
					}
				}
			});
		}
		return editUsuarioNovo;
	}

	/**
	 * Not marked required, so the transfer section stays optional; gravarObjeto checks it by hand
	 * once any transfer field is filled.
	 */
	public UnicoTextArea getEditDescricaoTransferencia() {
		if(editDescricaoTransferencia == null) {
			editDescricaoTransferencia = new UnicoTextArea(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			editDescricaoTransferencia.setTamanhoMaximo(2048);
		}
		return editDescricaoTransferencia;
	}

	/**
	 * Offers only AcaoTipoOcorrencia.TRANSFERENCIA types and is not required, for the same reason
	 * as the transfer description.
	 */
	public UnicoAutoCompletionComboBox getComboTipoOcorrenciaTransferencia() {
		if(comboTipoOcorrenciaTransferencia == null) {
			comboTipoOcorrenciaTransferencia = new UnicoAutoCompletionComboBox(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 1205);
			comboTipoOcorrenciaTransferencia.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					return TipoOcorrenciaRN.getInstance().getSelectComboAcao(AcaoTipoOcorrencia.TRANSFERENCIA);
				}
			});
		}
		return comboTipoOcorrenciaTransferencia;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		super.gravarObjeto();
		// Validates the status form first; the transfer checks below run only if this call returns
		// normally.
		this.getPanel().validaForm();

		// Checks run in a fixed order: a type is present, not both sector and user, at least one
		// of them, and a non-blank description. Each failure clears ok, shows an error and
		// returns, so only the first problem is reported. Example: type and user set with
		// description "  " passes the first three checks and fails the fourth.
		if(possuiTransferencia()) {
			if(this.getComboTipoOcorrenciaTransferencia().getValor() == null) {
				setOk(false);
				MensagemSistema.showMensagemErro(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
				return;
			} else if(this.getEditSetorNovo().getValor() != null && this.getEditUsuarioNovo().getValor() != null) {
				setOk(false);
				MensagemSistema.showMensagemErro(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
				return;
			} else if(this.getEditSetorNovo().getValor() == null && this.getEditUsuarioNovo().getValor() == null) {
				setOk(false);
				MensagemSistema.showMensagemErro(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
				return;
			} else if(this.getEditDescricaoTransferencia().getValor() == null || ((String) this.getEditDescricaoTransferencia().getValor()).trim().equals("")) {
				setOk(false);
				MensagemSistema.showMensagemErro(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
				return;
			}
		}
	}

	/**
	 * True as soon as any transfer field holds a value; a description of only spaces counts as
	 * empty. Example: only the description is " " gives false.
	 */
	private boolean possuiTransferencia() {
		if(this.getComboTipoOcorrenciaTransferencia().getValor() == null && this.getEditSetorNovo().getValor() == null && this.getEditUsuarioNovo().getValor() == null
				&& (this.getEditDescricaoTransferencia().getValor() == null || ((String) this.getEditDescricaoTransferencia().getValor()).trim().equals("")))
			return false;
		return true;
	}

	/**
	 * Returns zero, one or two occurrences: first the closing note for ENCERRADO, then the
	 * transfer. It should follow a successful gravarObjeto, since the sector branch reads getId on
	 * the sector value without a null check.
	 */
	public List<Ocorrencia> getOcorrenciaStatus() {
		List<Ocorrencia> list = new ArrayList<>();
		if(status.equals(StatusCaso.ENCERRADO)) {
			Ocorrencia ocorrencia = new Ocorrencia();
			// Stamped with the current date and time from DataHoraFactory and the logged-in user
			// from Contexto; the transfer entry below is stamped the same way.
			ocorrencia.setDataHoraOcorrencia(DataHoraFactory.getDataHora());
			ocorrencia.setDescricao(((String) this.getEditDescricao().getValor()));
			ocorrencia.setIdTipoOcorrencia(this.getComboTipoOcorrencia().getValorLong());
			ocorrencia.setIdUsuario(Contexto.getInstance().getUsuario().getId());
			list.add(ocorrencia);
		}
		if(possuiTransferencia()) {
			Ocorrencia ocorrencia = new Ocorrencia();
			ocorrencia.setDataHoraOcorrencia(DataHoraFactory.getDataHora());
			ocorrencia.setDescricao(((String) this.getEditDescricaoTransferencia().getValor()));
			ocorrencia.setIdTipoOcorrencia(this.getComboTipoOcorrenciaTransferencia().getValorLong());
			ocorrencia.setIdUsuario(Contexto.getInstance().getUsuario().getId());
			// A chosen user takes precedence; otherwise the sector is used, which gravarObjeto has
			// made sure is set when the user is empty.
			if(this.getEditUsuarioNovo().getValor() != null) {
				ocorrencia.setIdNovoUsuario(this.getEditUsuarioNovo().getValor().getId());
			} else {
				ocorrencia.setIdNovoSetor(this.getEditSetorNovo().getValor().getId());
			}
			list.add(ocorrencia);
		}
		return list;
	}
}
