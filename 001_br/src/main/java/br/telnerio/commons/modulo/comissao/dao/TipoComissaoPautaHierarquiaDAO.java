/*
 * Looks up hierarchy commission rows for one commission pauta type. It can return all of them, or
 * the single row for a given hierarchy. Each method builds equality conditions and passes them to
 * query methods inherited from TipoComissaoPautaHierarquiaCommonDAO.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoPautaHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;

import java.util.List;

public class TipoComissaoPautaHierarquiaDAO extends TipoComissaoPautaHierarquiaCommonDAO {

	public List<TipoComissaoPautaHierarquia> buscarHierarquiasPorTipoComissaoPauta(Long idTipoComissaoPauta) {
		// Only the pauta type id is filtered, so the inherited buscarLista receives every
		// hierarchy row of that type.
		return buscarLista(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta));
	}

	public TipoComissaoPautaHierarquia buscarComissaoPorTipoComissaoPautaHierarquia(Long idHierarquia, Long idTipoComissaoPauta) {
		// The second condition repeats the pauta type column used above, and the hierarchy id
		// condition narrows the lookup to one row.
		return buscarPor(
				new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia),
				new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta)
		);
	}

}
