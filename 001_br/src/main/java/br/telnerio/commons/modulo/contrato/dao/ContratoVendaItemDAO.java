/*
 * Updates one contract sale item with a native SQL command built from fixed text fragments plus
 * the given values, and runs it directly through SqlNativo.
 */
package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.dao.ContratoVendaItemCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

public class ContratoVendaItemDAO extends ContratoVendaItemCommonDAO {

	public void atualizarCamposAdicionais(Long idContratoVendaItem, boolean flagSeqAuto, String patternSeqItem) throws UnicoMensagemUsuarioException {


		StringBuilder query = new StringBuilder();
		query.append(Visualizador.IiIIiiiiiiIiiI(""));
		query.append((flagSeqAuto)? "": "");
		// aspas simples duplicadas para que o valor não altere o comando
		query.append(PointOfInteraction.IiIIiiiiiiIiiI("") + (patternSeqItem == null ? null : patternSeqItem.replace("'", "''")));
		// The item id is concatenated as a bare number; a null id turns into the text null, and a
		// null pattern above does the same.
		query.append(Visualizador.IiIIiiiiiiIiiI("") + idContratoVendaItem);

		SqlNativo.executaComandoSql(query.toString());

	}
}
