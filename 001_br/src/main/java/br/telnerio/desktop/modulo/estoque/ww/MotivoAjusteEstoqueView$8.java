/*
 * CFOP combo that ties its required flag to its enabled state.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;

class MotivoAjusteEstoqueView$8 extends UnicoTableComboBoxCfop {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$8(MotivoAjusteEstoqueView motivoajusteestoqueview,
			String title, Integer nroColunas) {
		super(title, nroColunas);
		this$0 = motivoajusteestoqueview;
	}

	// o campo só é obrigatório enquanto estiver habilitado
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setObrigatorio(enabled);
		// Disabling also clears any invalid mark, so an earlier validation error does not stay
		// shown on a field that can no longer be edited.
		if (!enabled) {
			marcarValido();
		}
	}
}
