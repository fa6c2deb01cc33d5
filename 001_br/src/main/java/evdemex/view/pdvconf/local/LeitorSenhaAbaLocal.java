/*
 * Builds a configuration tab for a password reader: a combo with three fixed entries and one
 * checkbox, placed in a single form that the constructor adds under a title. Each getter creates
 * its control on first use and returns that same instance on later calls.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PdvConfAba;

public class LeitorSenhaAbaLocal extends PdvConfAba
{

	public LeitorSenhaAbaLocal()
	{
		super(UnicoFormItem.IIiiIiiiiIIii(""));

		add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	private UnicoForm getFormGeral()
	{
		UnicoForm form = new UnicoForm();
		// The int argument is 30 (0x1F & 0x7E). The next flag is false, because (2 & 5) >> 2 is 0
		// while the right side works out to 1. The last flag is true.
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getComboTipoLeitor(), 0x1F & 0x7E,
				(2 & 5) >> 2 == -(-3 >> 2) - ((2 & 5) >> 2), 0x63F != 0x63E);
		// The checkbox row gets null as its second label and int 40 from 0x6C & 0x3B.
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, getCheckCadastrarSenhaDES(), 0x6C & 0x3B, 0x5E5 != 0x5E4);
		return form;
	}

	private UnicoComboBox cmbTipoLeitor;
	private UnicoCheckBox chkCadastrarSenhaDES;

	public UnicoComboBox getComboTipoLeitor()
	{
		if (cmbTipoLeitor == null)
		{
			cmbTipoLeitor = new UnicoComboBox("");
			// The model is set only when the combo is first created, so later getter calls keep
			// whatever the user selected.
			cmbTipoLeitor.setModel(new DefaultComboBoxModel<String>(
					new String[] { RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""),
							RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") }));
		}
		return cmbTipoLeitor;
	}

	public UnicoCheckBox getCheckCadastrarSenhaDES()
	{
		if (chkCadastrarSenhaDES == null)
		{
			chkCadastrarSenhaDES = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		}
		return chkCadastrarSenhaDES;
	}

}
