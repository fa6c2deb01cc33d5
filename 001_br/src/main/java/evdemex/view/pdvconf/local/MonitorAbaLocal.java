/*
 * Builds a monitor configuration tab holding one checkbox and one combo in a single form, which
 * the constructor adds under a title. Both controls are made lazily by their getters and reused on
 * every later call.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import evdemex.view.pdvconf.PdvConfAba;

public class MonitorAbaLocal extends PdvConfAba
{

	public MonitorAbaLocal()
	{
		super(FilialItem.IIiiIiiiiIIii(""));

		add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getFormGeral(), !(-1 != -1));
	}

	private UnicoForm getFormGeral()
	{
		UnicoForm form = new UnicoForm();

		// The checkbox row has null as its second label, int 100 (0x66 & 0x7D) and flag true.
		form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getChkTipoLeituraSenha(), 0x66 & 0x7D, true);
		// The int is 20 (0x55 & 0x3E). The last flag is true, since 3 >> 1 is 1 while ~0x62 ^ 0x5B
		// is -58, which negates to 58.
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""),
				getCmbNumeroMonitorConsumidor(), 0x55 & 0x3E, false, (3 >> 1) != -(~0x62 ^ 0x5B));

		return form;
	}
	private UnicoCheckBox chkTipoLeituraSenha;
	private UnicoComboBox cmbNumeroMonitorConsumidor;

	public UnicoCheckBox getChkTipoLeituraSenha()
	{
		if (chkTipoLeituraSenha == null)
		{
			chkTipoLeituraSenha = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "");
		}
		return chkTipoLeituraSenha;
	}

	public UnicoComboBox getCmbNumeroMonitorConsumidor()
	{
		if (cmbNumeroMonitorConsumidor == null)
		{
			cmbNumeroMonitorConsumidor = new UnicoComboBox(FilialItem.IIiiIiiiiIIii(""));
		}
		return cmbNumeroMonitorConsumidor;
	}

}
