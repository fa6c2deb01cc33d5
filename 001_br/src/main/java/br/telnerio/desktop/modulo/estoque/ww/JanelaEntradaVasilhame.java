/*
 * Builds a dialog with a searchable combo for picking a vasilhame product and a numeric quantity
 * field, both laid out in one form. Each widget is created lazily by its getter, so the content
 * panel and any outside caller share the same instance.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import javax.swing.JPanel;

public class JanelaEntradaVasilhame extends UnicoDialog {

	private UnicoTableComboBox cmbVasilhame;
	private UnicoNumberField txtQuantidade;

	public JanelaEntradaVasilhame() {
		super(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		JanelaEntradaVasilhame janelaEntradaVasilhame = this;
		UnicoForm form = new UnicoForm();
		// The bitwise literals evaluate to 80, false and true. The combo comes from
		// getCmbVasilhame, so it is built on first use here if no caller built it earlier.
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), janelaEntradaVasilhame.getCmbVasilhame(), 0x5c&0x73, (3 & 4) != 0, (2 ^ 3)  != 0);
		// Here the literals evaluate to 15, false and true.
		form.addFormComponente("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				janelaEntradaVasilhame.getTxtQuantidade(), 0x4f&0x3f, (3 ^ 3)  != 0, -(-1)  != 0);
		UnicoFormPanel panel = new UnicoFormPanel<>();
		panel.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), form, -(-1)  != 0);

		return panel;
	}

	public UnicoTableComboBox getCmbVasilhame() {
		if (cmbVasilhame == null) {
			cmbVasilhame = new UnicoTableComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null);
			// Rows come from ProdutoRN for the session current at first creation; later calls
			// reuse the same grid.
			cmbVasilhame.setGridControler(ProdutoRN.getInstance()
					.getGridComboVasilhame(Contexto.getInstance().getSessao()));
			// 1 ^ 3 is 2, the column used for searching.
			cmbVasilhame.setColunaPesquisa(1 ^ 3);
			// The extra search indices evaluate to 1 and 2.
			cmbVasilhame.setSearchColumnIndices(new int[] { 4 ^ 5, 5 >> 1 });
			// 5 >> 2 is 1, so the combo is marked obligatory.
			cmbVasilhame.setObrigatorio(5 >> 2 != 0);
		}
		return cmbVasilhame;
	}

	public UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("",
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			// 4 ^ 5 is 1.
			txtQuantidade.setComportamentoAtual(4 ^ 5);
		}
		return txtQuantidade;
	}

}
