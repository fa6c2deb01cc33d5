/*
 * Hosts an editable GrupoComplementoForm, without the association combo, inside a nested
 * UnicoFormPanel. The form's name field is registered through setComponentDefault.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.DicaDoDia;

public class GrupoComplementoView  extends UnicoFormPanel<GrupoComplemento> {

	private GrupoComplementoForm grupoForm;
	private UnicoFormPanel formPanel;

	public GrupoComplementoView() {
		initComponents();
	}

	private void initComponents() {
		add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getFormPanel(), true);
		setComponentDefault(getGrupoForm().getTxtNome());
	}

	public GrupoComplementoForm getGrupoForm() {
		if (grupoForm == null) {
			// true is passed as habilitado and false as mostrarTipoAssociacao, so the association
			// combo is left out of this view.
			grupoForm = new GrupoComplementoForm(true, false);
		}
		return grupoForm;
	}

	public UnicoFormPanel getFormPanel() {
		// The nested panel is built once and wraps the same lazily created form that getGrupoForm
		// returns.
		if (formPanel == null) {
			formPanel = new UnicoFormPanel(DicaDoDia.IIiiIiiiiIIii(""),
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			formPanel.add(DicaDoDia.IIiiIiiiiIIii(""), getGrupoForm(), true);
		}
		return formPanel;
	}

}
