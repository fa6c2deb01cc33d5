/*
 * Lays out the Area edit form: a code field, an inactive checkbox and a description field. All
 * three go into a single UnicoForm group, and that group is then added to the panel.
 * initComponents runs once from the constructor, and the fields keep the components for the life
 * of the view.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.Area;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

public class AreaView extends UnicoFormPanel<Area> {

	public static final long serialVersionUID = -5134179463698895017L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoCheckBox chkInativo;

	public AreaView() {
		super();

		initComponents();
	}

	private void initComponents() {
		txtCodigo = new UnicoTextField("");
		// The code field is both the sequencer component and the default component.
		setComponenteSequenciador(txtCodigo);
		setComponentDefault(txtCodigo);
		// (4 ^ 5) is 1, so this evaluates to true and the code is required; the description field
		// below uses the same expression.
		txtCodigo.setObrigatorio((4 ^ 5) != 0);
		
		chkInativo = new UnicoCheckBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		txtDescricao = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		txtDescricao.setObrigatorio((4 ^ 5) != 0);

		
		// 0x3d & 0x4e is 12. The checkbox width (0x1d & 0x6e) is also 12, and the description
		// width (0x7e & 0x33) is 50.
		int largura = 0x3d & 0x4e;
		UnicoForm dadosGerais = new UnicoForm("");
		// (3 ^ 3) != 0 is false for the code row, while the two rows below pass true (-(-1) and 5
		// >> 2 are both 1).
		dadosGerais.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "", txtCodigo, largura, (3 ^ 3) != 0);
		dadosGerais.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", chkInativo, 0x1d & 0x6e, -(-1) != 0);
		dadosGerais.addFormComponente("", ImportarAtivacaoRN.IIiiIiiiiIIii(""), txtDescricao, 0x7e & 0x33, 5 >> 2 != 0);

		this.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), dadosGerais, -(-1) != 0);
	}

}
