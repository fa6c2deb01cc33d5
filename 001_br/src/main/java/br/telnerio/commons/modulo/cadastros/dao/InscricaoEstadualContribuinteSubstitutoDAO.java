/*
 * Looks up the substitute-taxpayer state registration for one branch and one state, building on
 * the shared common DAO.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.InscricaoEstadualContribuinteSubstitutoCommonDAO;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class InscricaoEstadualContribuinteSubstitutoDAO extends InscricaoEstadualContribuinteSubstitutoCommonDAO {
	public InscricaoEstadualContribuinteSubstituto buscaPorFilialEstado(Long idFilial, Long idEstado) {
		// Both equalities go to buscarPor, which returns a single record. The branch and state
		// pair is therefore treated as identifying one row.
		return buscarPor(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial), new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
	}
}
