/*
 * Replaces the superclass row mapping for OcorrenciaCobranca so that each record also carries the
 * sacado name. The name is found by a chain of lookups, from FinanceiroDado to Entidade. A null or
 * zero id, or a missing record, at any step leaves nomeSacado unset.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;

/**
 * Classe que informa permite efetuar operações de acesso ao banco de dados da entidade OcorrenciaCobranca.
 *
 * @see AbstractDAO<OcorrenciaCobranca>
 *
 */

public class OcorrenciaCobrancaCommonDAO extends AbstractDAO<OcorrenciaCobranca> {
	
	@Override
	protected OcorrenciaCobranca getObjeto(Sql sql) {
		OcorrenciaCobranca oc = super.getObjeto(sql);
		
		Long idFinanceiroDado = oc.getIdFinanceiroDado();
		if (!Util.longNullOuZero(idFinanceiroDado)) {
			FinanceiroDado FinanceiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(idFinanceiroDado);
			if(FinanceiroDado != null){
				Long idEntidade = FinanceiroDado.getIdEntidade();
				if (!Util.longNullOuZero(idEntidade)) {
					Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);
					if(entidade != null){
						oc.setNomeSacado(entidade.getNome());
					}
				}
			}
		}
		
		return oc;
}
}
