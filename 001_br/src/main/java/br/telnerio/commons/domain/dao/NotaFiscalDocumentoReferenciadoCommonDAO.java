/*
 * Maps NotaFiscalDocumentoReferenciado rows from a table whose name comes from getTabela.
 * getObjeto resolves the referenced document according to the row's origin code.
 * buscarListaPorNotas returns raw column maps instead of objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class NotaFiscalDocumentoReferenciadoCommonDAO extends AbstractDAO<NotaFiscalDocumentoReferenciado>{
	@Override
	public String getTabela() {
		// Overrides the table name the base DAO queries.
		return DeliveryAddress.IiIIiiiiiiIiiI("");
	}
	
	
	
	@Override
	protected NotaFiscalDocumentoReferenciado getObjeto(Sql registro) {
		NotaFiscalDocumentoReferenciado obj = super.getObjeto(registro);
		// Origin values other than 1, 2, 35 and 42 leave both resolved-document fields unset.
		if (obj != null) {
			// Origens 1, 35 e 42 referenciam uma operação; origem 2, uma nota fiscal
			if (obj.getOrigem() == 1 || 
					obj.getOrigem() == 35 ||
							obj.getOrigem() == 42) {
				// Stores the result of the buscarPorId lookup in the operation field.
				obj.setNumeroDocumentoOperacao(OperacaoCommonRN.getInstance().buscarPorId(obj.getIdDocumentoReferenciado()));
			} else if (obj.getOrigem() == 2) {
				obj.setNumeroDocumentoNotaFiscal(NotaFiscalCommonRN.getInstance().buscarPorId(obj.getIdDocumentoReferenciado()));
			}
		}
		
		return obj;
	}



	/**
	 * Returns one map per row holding the three listed columns, ordered by the Ordem column. Rows
	 * are kept when the filter column's value is in gestaoComercialIds, matched with CONTIDO_EM.
	 */
	public List<Map<String, Object>> buscarListaPorNotas(Long[] gestaoComercialIds) {
		return buscarListaValores(
				Arrays.asList(
						ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
						DeliveryAddress.IiIIiiiiiiIiiI(""),
						"" ),
				new Ordem(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")),
				new Condicao(DeliveryAddress.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, gestaoComercialIds));
		
	}
}
