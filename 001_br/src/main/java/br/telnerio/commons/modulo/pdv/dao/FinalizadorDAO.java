/*
 * Adds two lookups to FinalizadorCommonDAO: one by document type and one for finalizers whose
 * column value is 1. The column names are the strings returned by ItemResult.IiIIiiiiiiIiiI and
 * PerfilItemEdicao.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.FinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;

import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

public class FinalizadorDAO extends FinalizadorCommonDAO {

	/** First finalizer of the document type. */
	public Finalizador buscarPorTipoDocumento(TipoDocumentoFinalizador tipo) {
		// The enum id is compared as an int, and tipo must not be null.
		return buscarPor(new Condicao(ItemResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}

	/** Finalizers sent to the online shop. */
	public List<Finalizador> buscarFinalizadoresShop() {
		return buscarLista(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
	}

	public boolean existeFinalizadorShop() {
		// Loads the whole list only to test it for emptiness, so the cost grows with the number of
		// matching finalizers.
		return !buscarFinalizadoresShop().isEmpty();
	}
}
