/*
 * Data-access object for Categoria records on top of AbstractDAO. Two finders narrow the base
 * buscarLista with one equality condition each. getCaminhoImagemWeb builds and runs its own
 * USelect on the same table to read one string column for a category id.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;

import java.util.List;

import lombok.SneakyThrows;

public class CategoriaDAO extends AbstractDAO<Categoria> {
	@Override
	public String getTabela() {
		return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("Ȝǧ\u0379ÉϺ걌ű㼉獘廓Ï");
	}
	
	public List<Categoria> buscarListaPorCardapio(final Long idCardapio){
		return buscarLista(new Condicao(TokenCorreios.IiIIiiiiiiIiiI("Ȝƪ"), Operador.IGUAL, idCardapio));
	}
	
	public List<Categoria> buscarFilhas(final Long idPai){
		// This finder uses a different column from buscarListaPorCardapio and compares it with
		// idPai.
		return buscarLista(new Condicao(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("ÀǦΙƭΨƿãϪʜĖå"), Operador.IGUAL, idPai));
	}
	
	@SneakyThrows
	public String getCaminhoImagemWeb(final Long idCategoria) {
		// This stays null when no row matches idCategoria, so callers must handle a null path.
		String caminho = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI("ǱƴφǺÜǾƶπưºÌºǔ"),GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("ÀǦΙƭΨƿãϪʜĖå")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idCategoria));
		
		// try-with-resources closes the Sql even when the query or the read throws.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			// Only the first row is read, and any further matching rows are ignored.
			if (sql.next()) {
				caminho = sql.getString(TokenCorreios.IiIIiiiiiiIiiI("ǱƴφǺÜǾƶπưºÌºǔ"));
			}
			
		} 
		
		return caminho;
		
	}
}
