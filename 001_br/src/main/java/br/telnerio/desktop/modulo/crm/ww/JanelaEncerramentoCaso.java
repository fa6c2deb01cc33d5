/*
 * Builds the dialog used to close a case, with a required closing-status combo, an occurrence-type
 * combo, a root-cause combo and a required description of up to 2048 characters. Each component is
 * created lazily by its getter, so getPanel and setAcaoTipoOcorrencia always work on the same
 * instances. The constructor stores the action and reloads the occurrence-type list, then decides
 * whether root cause applies. Root cause is enabled and required only when the action is
 * ENCERRAMENTO and the case identifier is ATENDIMENTO; in any other case it is hidden and the form
 * is repacked.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.modulo.crm.regranegocio.CausaRaizRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoStatusRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import javax.swing.JPanel;

public class JanelaEncerramentoCaso extends UnicoDialog
{
	public static final long	serialVersionUID = -8030280813911886303L;

	public JanelaEncerramentoCaso(AcaoTipoOcorrencia acaoTipoOcorrencia, IdentificadorTipoCaso identificadorTipoCaso)
	{
		// The dialog title is the action's description, so a null action fails here with a
		// NullPointerException before any field is set.
		super(acaoTipoOcorrencia.getDescricao());
		setAcaoTipoOcorrencia(acaoTipoOcorrencia, identificadorTipoCaso);
	}

	@Override
	protected JPanel criarContentPanel()
	{
		return this.getPanel();
	}

	private UnicoFormPanel	panel;
	private UnicoTextArea	editDescricao;

	/**
	 * Builds the form once, calling the component getters so the form holds the same objects the
	 * rest of the class configures. The order of the addFormComponente calls is the on-screen
	 * order: status, occurrence type, root cause, then description.
	 */
	public UnicoFormPanel getPanel()
	{
		if (panel == null)
		{
			panel = new UnicoFormPanel();
			UnicoForm form = new UnicoForm("");
			form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboStatusEncerramento(),
					30, false, true);
			form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboTipoOcorrencia(),
					30, false, true);
			form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboCausaRaiz(),
					30, false, true);
			form.addFormComponente("", ComprovanteVasilhame.IIiiIiiiiIIii(""), getEditDescricao(),
					70,
					5, false, false);
			panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, true);
		}
		return panel;
	}

	public UnicoTextArea getEditDescricao()
	{
		if (editDescricao == null)
		{
			editDescricao = new UnicoTextArea(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			editDescricao.setTamanhoMaximo(2048);
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	private UnicoAutoCompletionComboBox	comboTipoOcorrencia;

	public UnicoAutoCompletionComboBox getComboTipoOcorrencia()
	{
		if (comboTipoOcorrencia == null)
		{
			// The combo's options are not set here; they come from the listener below each time
			// atualizaDados is called.
			comboTipoOcorrencia = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 1205);
			comboTipoOcorrencia.setObrigatorio(true);
			comboTipoOcorrencia.setCarregarComboboxListener(new UnicoCarregarComboboxListener()
			{
				@Override
				public UnicoComboboxControler getCombo()
				{
					// The listener reads the action at load time, so it returns no options until
					// setAcaoTipoOcorrencia has stored one.
					if (getAcaoTipoOcorrencia() != null)
						return TipoOcorrenciaRN.getInstance().getSelectComboAcao(getAcaoTipoOcorrencia());
					return null;
				}
			});
		}
		return comboTipoOcorrencia;
	}

	private UnicoAutoCompletionComboBox	comboCausaRaiz;

	public UnicoAutoCompletionComboBox getComboCausaRaiz()
	{
		if (comboCausaRaiz == null)
		{
			comboCausaRaiz = new UnicoAutoCompletionComboBox(ComprovanteVasilhame.IIiiIiiiiIIii(""), 1208);
			comboCausaRaiz.setRegraNegocio(CausaRaizRN.getInstance());
			// The combo starts disabled and optional; only setAcaoTipoOcorrencia turns it on and
			// makes it required.
			comboCausaRaiz.setEnabled(false);
		}
		return comboCausaRaiz;
	}

	private UnicoAutoCompletionComboBox	comboStatusEncerramento;

	public UnicoAutoCompletionComboBox getComboStatusEncerramento()
	{
		if (comboStatusEncerramento == null)
		{
			comboStatusEncerramento = new UnicoAutoCompletionComboBox("", 1210);
			comboStatusEncerramento.setCarregarComboboxListener(new UnicoCarregarComboboxListener()
			{
				@Override
				public UnicoComboboxControler getCombo()
				{
					// Loads only the statuses that apply to ENCERRADO, whatever action the dialog
					// was opened with.
					return TipoStatusRN.getInstance().getSelectComboAcao(StatusCaso.ENCERRADO);
				}
			});
			comboStatusEncerramento.setObrigatorio(true);
		}
		return comboStatusEncerramento;
	}

	private AcaoTipoOcorrencia	acaoTipoOcorrencia;

	public void setAcaoTipoOcorrencia(AcaoTipoOcorrencia acaoTipoOcorrencia, IdentificadorTipoCaso identificadorTipoCaso)
	{
		// The field must be stored before the refresh below, because the combo's listener reads it
		// through getAcaoTipoOcorrencia.
		this.acaoTipoOcorrencia = acaoTipoOcorrencia;
		getComboTipoOcorrencia().atualizaDados();
		// The action is compared first, so the case identifier is only checked (and may be null)
		// when the action is ENCERRAMENTO.
		if (acaoTipoOcorrencia.equals(AcaoTipoOcorrencia.ENCERRAMENTO) && identificadorTipoCaso.equals(IdentificadorTipoCaso.ATENDIMENTO))
		{
			getComboCausaRaiz().setEnabled(true);
			getComboCausaRaiz().setObrigatorio(true);
			// Returning here skips hiding the combo and repacking, leaving the full layout from
			// getPanel.
			return;
		}
		// Causa raiz só se aplica ao encerramento de atendimentos
		getComboCausaRaiz().setVisible(false);
		// Repacking lets the form drop the space left by the hidden root-cause row.
		getPanel().repackAllForms();
	}

	public AcaoTipoOcorrencia getAcaoTipoOcorrencia()
	{
		return acaoTipoOcorrencia;
	}
}
