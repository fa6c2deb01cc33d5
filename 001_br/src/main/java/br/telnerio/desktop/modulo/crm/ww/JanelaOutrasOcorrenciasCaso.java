/*
 * Dialog that records an occurrence on a case, where the chosen occurrence type decides which
 * extra fields apply. Transfer and impediment enable a new sector or a new user. Reschedule
 * enables a new forecast date. Closing and additional information enable neither. Each component
 * is built lazily by its getter, and getPanel lays them all out on one form. Focus-lost listeners
 * on the type combo and on the sector and user fields re-derive which fields are enabled.
 * gravarObjeto rejects inconsistent input before getOcorrencia turns the fields into an
 * Ocorrencia.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldSetor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaOutrasOcorrenciasCaso extends UnicoDialog {

	public static final long serialVersionUID = -8702367601388398623L;
	
	private UnicoTextArea editDescricao;
	
	UnicoAutoCompletionComboBox comboTipoOcorrencia;
	private UnicoPromptTextFieldSetor editSetorNovo;
	private UnicoPromptTextFieldUsuario editUsuarioNovo;
	private UnicoDateTimeField editDataPrevisaoNova;
	
	private UnicoFormPanel panel;
	/**
	 * Case kind set by atualizaComponentes and read by the combo loader to choose which occurrence
	 * types are listed.
	 */
	private IdentificadorTipoCaso tipoCaso;

	/**
	 * Construtor da Classe
	 * 
	 * */
	public JanelaOutrasOcorrenciasCaso(IdentificadorTipoCaso tipoCaso) {
		super(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		// Must run after the fields exist: it stores tipoCaso before reloading the combo, so the
		// loader sees the right case kind.
		atualizaComponentes(tipoCaso);
	}

	@Override
	protected JPanel criarContentPanel() {
		return getPanel();
	}
	
	/**
	 * tipoCaso must not be null, because equals is called on it directly. For RECADO the
	 * forecast-date field is hidden and the form repacked to close the gap. The combo is then
	 * reloaded with the list matching the case kind.
	 */
	public void atualizaComponentes(IdentificadorTipoCaso tipoCaso){
		this.tipoCaso=tipoCaso;
		if(tipoCaso.equals(IdentificadorTipoCaso.RECADO)) {
			getEditDataPrevisaoNova().setVisible(false);
			getPanel().repackAllForms();
		}
		getComboTipoOcorrencia().atualizaDados();
	}

	public UnicoFormPanel getPanel() {
		if (panel == null) {
			panel = new UnicoFormPanel();

			UnicoForm form = new UnicoForm("");
			form.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					getComboTipoOcorrencia(), 50, false, true);
			form.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					getEditDataPrevisaoNova(), 20, false, true);
			form.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					getEditUsuarioNovo(), 20, false, false);
			// Adds the user prompt's display text as a separate, unlabelled component after the
			// prompt itself; the sector field below is laid out the same way.
			form.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					null, 
					getEditUsuarioNovo().getTextDisplay(), 50, false, true);
			form.addFormComponente(
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					getEditSetorNovo(), 20, false, false);
			form.addFormComponente(
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					null, 
					getEditSetorNovo().getTextDisplay(), 50, false, true);
			form.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
					getEditDescricao(), 70, 5, false, false);

			panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, true);
		}
		return panel;
	}
	
	public UnicoTextArea getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextArea(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			// The description is required and capped at 2048 characters.
			editDescricao.setTamanhoMaximo(2048);
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}
	
	public UnicoAutoCompletionComboBox getComboTipoOcorrencia() {
		if (comboTipoOcorrencia == null) {
			comboTipoOcorrencia = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 1205);
			comboTipoOcorrencia.setObrigatorio(true);
			comboTipoOcorrencia.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				
				/**
				 * Carrega o combo de acordo com o tipo de caso
				 * */
				public UnicoComboboxControler getCombo() {
					// Falls back to the general type list while tipoCaso is still null, so loading
					// before atualizaComponentes does not fail.
					if (tipoCaso != null && tipoCaso.equals(IdentificadorTipoCaso.RECADO))
						return TipoOcorrenciaRN.getInstance().getSelectComboRecado();
					else return TipoOcorrenciaRN.getInstance().getSelectCombo();
				}
			});
			// The listener sits on the editor component, the part that loses focus when the user
			// types or picks a type. Each time it does, the dependent fields are re-derived from
			// the selected id.
			comboTipoOcorrencia.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					atualizaCamposTipoOcorrencia(comboTipoOcorrencia.getValorLong());
				}
			});
		}
		return comboTipoOcorrencia;
	}
	
	public UnicoDateTimeField getEditDataPrevisaoNova() {
		if (editDataPrevisaoNova == null) {
			editDataPrevisaoNova = new UnicoDateTimeField("");
			// Disabled until a reschedule type is chosen in atualizaCamposTipoOcorrencia.
			editDataPrevisaoNova.setEnabled(false);
		}
		return editDataPrevisaoNova;
	}

	public UnicoPromptTextFieldSetor getEditSetorNovo() {
		if(editSetorNovo == null){
			editSetorNovo = new UnicoPromptTextFieldSetor();
			editSetorNovo.setEnabled(false);
			editSetorNovo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					// Sector and user are mutually exclusive. Leaving the sector empty re-enables
					// the user field. Filling it clears and disables the user field.
					if (evento.getSource() instanceof UnicoPromptTextFieldSetor) {
						Setor setor = ((UnicoPromptTextFieldSetor)evento.getSource()).getValor();
						if (setor == null) {
							getEditUsuarioNovo().setEnabled(true);
						} else {
							getEditUsuarioNovo().setValor((Long)null);
							getEditUsuarioNovo().setValor((Setor)null);
							getEditUsuarioNovo().setEnabled(false);
						}
					}
				}
			});
		}
		return editSetorNovo;
	}
	
	public UnicoPromptTextFieldUsuario getEditUsuarioNovo() {
		if(editUsuarioNovo == null){
			editUsuarioNovo = new UnicoPromptTextFieldUsuario();
			editUsuarioNovo.setEnabled(false);
			editUsuarioNovo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					// Temporary focus losses, such as switching windows, are ignored so the fields
					// do not swap while the dialog is inactive.
					if (evento.isTemporary())
						return;
					Usuario usuario = ((UnicoPromptTextFieldUsuario)evento.getSource()).getValor();
					if (usuario == null) {
						// If no user was chosen and the sector is still disabled, the sector is
						// enabled and focused as the alternative. If the sector is already
						// enabled, nothing happens, so the user can move on.
						if (!getEditSetorNovo().isEnabled()) {
							getEditSetorNovo().setEnabled(true);
							getEditSetorNovo().requestFocus();
							return;
						}
					} else {
						// A chosen user wins: the sector is cleared and disabled, and focus jumps
						// to the description.
						getEditSetorNovo().setValor((Long)null);
						getEditSetorNovo().setValor((Setor)null);
						getEditSetorNovo().setEnabled(false);
						UtilDesktop.setFocoNoComponente(getEditDescricao());
					}
				}
			});
		}
		return editUsuarioNovo;
	}
	
	@Override
	public void gravarObjeto() {
		TipoOcorrencia tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(getComboTipoOcorrencia().getValorLong());
		if (tipoOcorrencia != null) {
			if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.IMPEDIMENTO)||
					tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.TRANSFERENCIA)) {
				if (this.getEditSetorNovo().getValor() == null && this.getEditUsuarioNovo().getValor() == null) {
					setOk(false);
					MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
				}
				// Checked separately from the empty case, so a user and a sector both set (for
				// example after listener state was bypassed) is rejected too.
				if (this.getEditSetorNovo().getValor() != null && this.getEditUsuarioNovo().getValor() != null) {
					setOk(false);
					MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
				}
			} else {
				if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.REAGENDAR) && this.getEditDataPrevisaoNova().getValor() == null) {
					setOk(false);
					MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
				}
			}
		}
	}
	
	/**
	 * Builds a new occurrence stamped with the current date-time and the logged-in user's id.
	 * Type-specific data is copied only for actions that use it.
	 */
	public Ocorrencia getOcorrencia() {
		TipoOcorrencia tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(getComboTipoOcorrencia().getValorLong());
		Ocorrencia ocorrencia = new Ocorrencia();
		
		ocorrencia.setDataHoraOcorrencia(DataHoraFactory.getDataHora());
		if (tipoOcorrencia != null) {
			if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.REAGENDAR)) 
				ocorrencia.setDataHoraPrevisaoNova(getEditDataPrevisaoNova().getLocalDateTime());
			else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.TRANSFERENCIA) ||
						tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.IMPEDIMENTO)) {
				// The sector takes precedence. If both were somehow set, only setIdNovoSetor is
				// filled. gravarObjeto is what keeps both from being set together.
				if (getEditSetorNovo().getValor() != null) 
					ocorrencia.setIdNovoSetor(getEditSetorNovo().getValor().getId());
				else if (getEditUsuarioNovo().getValor() != null)
					ocorrencia.setIdNovoUsuario(getEditUsuarioNovo().getValor().getId());
			}
		}
		
		ocorrencia.setDescricao((String) getEditDescricao().getValor());
		// The type id is copied even when buscarPorId found nothing, so the occurrence carries
		// whatever id the combo holds.
		ocorrencia.setIdTipoOcorrencia(getComboTipoOcorrencia().getValorLong());
		ocorrencia.setIdUsuario(Contexto.getInstance().getUsuario().getId());
		
		return ocorrencia;
	}
	
	/**
	 * Atualiza os componentes na tela de acordo com o tipo de ocorrência
	 * 
	 * @param idTipoOcorrencia
	 * */
	public void atualizaCamposTipoOcorrencia(Long idTipoOcorrencia) {
		// A null or zero id means no type is selected. That falls through to the final branch,
		// which clears and disables every dependent field.
		if (idTipoOcorrencia != null && idTipoOcorrencia != 0) {
			TipoOcorrencia tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(idTipoOcorrencia);
			if (tipoOcorrencia != null) {
				// Closing and additional-information types need no target or date. Everything is
				// cleared and disabled at once, and focus moves to the description.
				if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.ENCERRAMENTO) ||
					tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.INFORMACAO_ADICIONAL) ) {
					getEditSetorNovo().setValor((Long)null);
					getEditSetorNovo().setValor((Setor)null);
					getEditUsuarioNovo().setValor((Long)null);
					getEditUsuarioNovo().setValor((Usuario)null);
					getEditSetorNovo().setEnabled(false);
					getEditUsuarioNovo().setEnabled(false);
					getEditDataPrevisaoNova().setEnabled(false);
					getEditDataPrevisaoNova().setValor(null);
					getEditDescricao().requestFocus();
				} else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.IMPEDIMENTO) ||
						tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.TRANSFERENCIA)) {
					// Queued with invokeLater, so these changes, including the focus request, run
					// after the focus event now being handled has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getEditDataPrevisaoNova().setValor(null);
							getEditDataPrevisaoNova().setEnabled(false);
							// Both sector and user are enabled here. Their own focus listeners
							// then disable whichever one is not used.
							getEditSetorNovo().setEnabled(true);
							getEditUsuarioNovo().setEnabled(true);
							getEditUsuarioNovo().requestFocus();
						}
					});
				} else if (tipoOcorrencia.getAcao().equals(AcaoTipoOcorrencia.REAGENDAR) ) {
					// Reschedule clears any sector or user target and enables only the forecast
					// date. Like the branch above, it is deferred to the event queue.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getEditSetorNovo().setValor((Long)null);
							getEditSetorNovo().setValor((Setor)null);
							getEditUsuarioNovo().setValor((Long)null);
							getEditUsuarioNovo().setValor((Usuario)null);
							getEditSetorNovo().setEnabled(false);
							getEditUsuarioNovo().setEnabled(false);
							getEditDataPrevisaoNova().setEnabled(true);
							getEditDataPrevisaoNova().requestFocus();
						}
					});
				}
			}
		} else {		
			// Same reset as the closing branch, but focus is left where it is, because no type is
			// selected.
			getEditSetorNovo().setValor((Long)null);
			getEditSetorNovo().setValor((Setor)null);
			getEditUsuarioNovo().setValor((Long)null);
			getEditUsuarioNovo().setValor((Usuario)null);
			getEditSetorNovo().setEnabled(false);
			getEditUsuarioNovo().setEnabled(false);
			getEditDataPrevisaoNova().setEnabled(false);
			getEditDataPrevisaoNova().setValor(null);
		}
	}
	
}
