/*
 * Builds a configuration tab for a barcode reader that offers two radio choices, a serial-port
 * combo and a serial settings text field. The constructor passes the tab title to PdvConfAba and
 * adds the single form built by getFormGeral. Each control is created lazily by its getter and
 * kept in a field, so the form and outside callers share one instance of each.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

public class LeitorCodigoBarraAbaLocal extends PdvConfAba
{

	public LeitorCodigoBarraAbaLocal()
	{
		super(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		// Building the form here runs all four getters, so every control field is non-null once
		// construction ends; the third argument evaluates to true.
		add(ProcessoManager.IIiiIiiiiIIii(""), getFormGeral(), !(-1 != -1));
	}

	public UnicoForm getFormGeral()
	{
		UnicoButtonGroup grupo = new UnicoButtonGroup();
		// Both radio buttons join one group, so selecting one clears the other; the int argument
		// evaluates to 15 and both flags are false.
		grupo.addRadioButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getRdTeclado(), 0x4F & 0x3F, false,
				false);
		// The last flag is false: ~3 is -4, -4 >> 2 is -1, negating gives 1, and 1 is not -1.
		grupo.addRadioButton(ProcessoManager.IIiiIiiiiIIii(""), getRdSerial(), 0x3F & 0x4F, false, -(~3 >> 2) == -1);

		UnicoForm form = new UnicoForm();
		// The button group is added as one form row, with int 20 (0x3E & 0x55) and flag true.
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), grupo, 0x3E & 0x55,
				!(-1 != -1));
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getCmbPortaSerial(),
				0x1F & 0x6F, false, true);
		// The last flag is true: 2 ^ 3 is 1, while 3 ^ -2 is -3, shifted left gives -6, negated 6,
		// and 6 >> 3 gives 0.
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtConfigSerial(),
				0x3D & 0x6A, false, (2 ^ 3) != -(-((3 ^ -2) << 1) >> 3));
		return form;
	}

	private UnicoRadioButton rdTeclado;
	private UnicoRadioButton rdSerial;
	private PortaSerialComboBox cmbPortaSerial;
	private UnicoTextField txtConfigSerial;

	public UnicoRadioButton getRdTeclado()
	{
		if (rdTeclado == null)
		{
			rdTeclado = new UnicoRadioButton("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return rdTeclado;
	}

	public UnicoRadioButton getRdSerial()
	{
		if (rdSerial == null)
		{
			rdSerial = new UnicoRadioButton("", ProcessoManager.IIiiIiiiiIIii(""));
		}
		return rdSerial;
	}

	public PortaSerialComboBox getCmbPortaSerial()
	{
		if (cmbPortaSerial == null)
		{
			cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
		}
		return cmbPortaSerial;
	}

	public UnicoTextField getTxtConfigSerial()
	{
		if (txtConfigSerial == null)
		{
			txtConfigSerial = new UnicoTextField("");
			// 0x79 & 0x2E is 0x28, so 40 is passed to setTamanhoMaximo.
			txtConfigSerial.setTamanhoMaximo(0x79 & 0x2E);
		}
		return txtConfigSerial;
	}

}
