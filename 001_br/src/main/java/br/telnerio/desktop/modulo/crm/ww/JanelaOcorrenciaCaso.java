/*
 * Builds a simpler dialog for logging an occurrence on a case, with an occurrence-type combo and a
 * required description of up to 2048 characters. The components are created lazily by their
 * getters and reused by getPanel. The constructor stores the action and reloads the occurrence
 * types, whose listener filters them by that action. Unlike the closing dialog, this one has no
 * status or root-cause field, and the case identifier passed in has no effect on the form.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import javax.swing.JPanel;

public class JanelaOcorrenciaCaso extends UnicoDialog
{
	public static final long	serialVersionUID = -7629736527859978764L;
	private UnicoTextArea		editDescricao;

	public JanelaOcorrenciaCaso(AcaoTipoOcorrencia acaoTipoOcorrencia, IdentificadorTipoCaso identificadorTipoCaso)
	{
		// The title comes from the action's description, so a null action throws here.
		super(acaoTipoOcorrencia.getDescricao());
		setAcaoTipoOcorrencia(acaoTipoOcorrencia, identificadorTipoCaso);
	}

	@Override
	protected JPanel criarContentPanel()
	{
		return this.getPanel();
	}

	private UnicoFormPanel	panel;

	/**
	 * Builds the form once from the component getters, with the occurrence type placed above the
	 * description.
	 */
	public UnicoFormPanel getPanel()
	{
		if (panel == null)
		{
			panel = new UnicoFormPanel();
			UnicoForm form = new UnicoForm("");
			form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getComboTipoOcorrencia(), 30,
					false, true);
			form.addFormComponente("", ImportarPedidoRN.IIiiIiiiiIIii(""), getEditDescricao(), 70,
					5, false, false);
			panel.add(MdfeManagerView.IIiiIiiiiIIii(""), form, true);
		}
		return panel;
	}

	public UnicoTextArea getEditDescricao()
	{
		if (editDescricao == null)
		{
			editDescricao = new UnicoTextArea(ImportarPedidoRN.IIiiIiiiiIIii(""));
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
			// The options are filled by the listener below whenever atualizaDados runs, not at
			// construction.
			comboTipoOcorrencia = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii(""), 1205);
			comboTipoOcorrencia.setObrigatorio(true);
			comboTipoOcorrencia.setCarregarComboboxListener(new UnicoCarregarComboboxListener()
			{
				@Override
				public UnicoComboboxControler getCombo()
				{
					// No action means the combo loads no options.
					if (getAcaoTipoOcorrencia() != null)
						return TipoOcorrenciaRN.getInstance().getSelectComboAcao(getAcaoTipoOcorrencia());
					return null;
				}
			});
		}
		return comboTipoOcorrencia;
	}

	private AcaoTipoOcorrencia	acaoTipoOcorrencia;

	public void setAcaoTipoOcorrencia(AcaoTipoOcorrencia acaoTipoOcorrencia, IdentificadorTipoCaso identificadorTipoCaso)
	{
		// The action is stored before the refresh so the listener sees the new value; the case
		// identifier is not read.
		this.acaoTipoOcorrencia = acaoTipoOcorrencia;
		getComboTipoOcorrencia().atualizaDados();
	}

	public AcaoTipoOcorrencia getAcaoTipoOcorrencia()
	{
		return acaoTipoOcorrencia;
	}

}
