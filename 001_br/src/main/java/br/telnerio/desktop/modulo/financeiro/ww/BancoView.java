/*
 * Lays out an editing panel for a Banco record by placing four text fields and one check box on a
 * single UnicoForm, which is then added to the panel. Each control is built lazily by its getter,
 * so initComponents and outside callers share one instance.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class BancoView extends UnicoFormPanel<Banco> {
	private static final long serialVersionUID = -2830100582491650200L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
	private UnicoTextField txtIspb;
	private UnicoTextField txtNomeComercial;
	private UnicoCheckBox chkPriorizarPdv;

	public BancoView() {
		super();
		initComponents();
	}

	/**
	 * Builds the form with the bank fields and adds it to the panel.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		// The code field takes 10 and true here, and the same lazily built instance is also
		// registered as the sequencing component and as the default component.
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getTxtCodigo(), 0x7a & 0xf,
				-(-1) != 0);
		setComponenteSequenciador(getTxtCodigo());
		// The int arguments work out to 75 here, 10 for ISPB and 40 for both trade name and check
		// box, and every boolean argument in this method, including 5 >> 2 in the final add,
		// evaluates to true.
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 
				getTxtNome(), 0x7b & 0x4f, 3 >> 1 != 0);
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
				SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtIspb(), 0x5e & 0x2b, -(-1) != 0);
		
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
				 SenhaMagicaDialog.IIiiIiiiiIIii(""),  getTxtNomeComercial(), 0x6b & 0x3c, (3 & 5) != 0);
		
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getChkPriorizarPdv(), 0x3b & 0x6c, (4 ^ 5) != 0);
		this.setComponentDefault(getTxtCodigo());
		this.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);
	}

	public UnicoTextField getTxtCodigo() {
		// The null check makes creation run once, so later calls return the same field with its
		// obrigatorio setting already applied.
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtNome;
	}

	public UnicoTextField getTxtIspb() {
		if (txtIspb == null) {
			txtIspb = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			// 0x19 & 0x6e is 8, and 5 >> 2 != 0 is true, so apenasNumeros is switched on.
			txtIspb.setTamanhoMaximo(0x19 & 0x6e);
			txtIspb.setApenasNumeros(5 >> 2 != 0);
		}
		return txtIspb;
	}

	
	public UnicoTextField getTxtNomeComercial() {
		if (txtNomeComercial == null) {
			txtNomeComercial = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			// 0x7c & 0x67 gives a tamanho maximo of 100.
			txtNomeComercial.setTamanhoMaximo(0x7c & 0x67);
		}
		return txtNomeComercial;
	}

	public UnicoCheckBox getChkPriorizarPdv() {
		if (chkPriorizarPdv == null) {
			chkPriorizarPdv = new UnicoCheckBox(PainelDePrecoMain.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return chkPriorizarPdv;
	}
}
