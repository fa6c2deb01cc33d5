/*
 * For payable entries, copies the chart-of-accounts id registered on the selected entity into the
 * chart-of-accounts combo when the entity field loses focus. Receivables are left alone. A missing
 * entity, or one whose id is null or zero, leaves the combo unchanged.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class EntidadePlanoContasFocusAdapter extends FocusAdapter {

	@Override
	public void focusLost(FocusEvent evt) {

		if (TipoFinanceiro.PAGAR.equals(financeiroView.tipoFinanceiro)) {
			// The entity is looked up again on every focus loss, even when its id did not change.
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(financeiroView.getTxtEntidade().getValor());

			if ((entidade != null) && (!Util.longNullOuZero(entidade.getIdPlanoContas()))) {
				financeiroView.getComboPlanoContas().setValor(entidade.getIdPlanoContas());
			}

		}

	}

	private final FinanceiroView financeiroView;

	EntidadePlanoContasFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
