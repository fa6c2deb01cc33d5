/*
 * Overrides getTabela so inherited AbstractDAO operations that call it use the name from
 * ParametrosProducaoEvlarix.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class TotalDiarioMeiosPagamentoCommonDAO extends AbstractDAO<TotalDiarioMeiosPagamento>  {

	@Override
	public String getTabela() {
		return ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
	}
}
