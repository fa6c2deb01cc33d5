/*
 * Loads orcamento billing records through the shared faturamento DAO mapping. On each load it
 * fills in a missing subtotal discount percentage from the discount value and the items' discount
 * base.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;

import java.math.BigDecimal;
import java.util.List;

public class OrcamentoFaturamentoCommonDAO extends AbstractFaturamentoDAO<OrcamentoFaturamento> {

	@Override
	protected OrcamentoFaturamento getObjeto(Sql st) {
		
		OrcamentoFaturamento objeto = super.getObjeto(st);
		
		// No caso de orcamento calculamos o percentual somente quando existe desconto no subtotal e o percentual ainda não foi informado
		if (!Util.bigDecimalNullOrZero(objeto.getDescontoSubTotal()) && Util.bigDecimalNullOrZero(objeto.getPercentualDescontoSubtotal())) {
			// Each loaded row that meets the condition triggers extra lookups for its branch and
			// its items, because the discount base is computed from both.
			Filial filial = FilialCommonRN.getInstance().buscarPorId(objeto.getIdFilial());
			List itens = OrcamentoFaturamentoItemCommonRN.getInstance().buscarListaPorIdFaturamento(objeto.getId());
			if (!Util.listNullOrEmpty(itens)) {
				BigDecimal baseDesconto = OrcamentoFaturamentoItemCommonRN.getInstance().buscarBaseDescontoDosItens(itens, filial);
				// A null or zero base leaves the percentage unset rather than computing a
				// percentage against it.
				if (!Util.bigDecimalNullOrZero(baseDesconto)) {
					objeto.setPercentualDescontoSubtotal(Util.percentual(objeto.getDescontoSubTotal(), baseDesconto));
				}
			}
		}
		
		return objeto;
	}

}
