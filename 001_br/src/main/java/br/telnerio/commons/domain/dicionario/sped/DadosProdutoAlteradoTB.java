/*
 * Declares a CADASTROS-type Tabela with six columns and one index. It adds no unique or candidate
 * key of its own, and it is the only table here that overrides adicionaIndices.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.sped.fiscal.TipoColunaProduto;

public class DadosProdutoAlteradoTB extends Tabela {
		
		public DadosProdutoAlteradoTB() {
			super(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
			setChavePrimaria(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "");
		}

		@Override
		public void adicionaColunas() {
			serial("", "").notNull().notMostrarGrid();
			
			// This bigInt is the only column not marked notMostrarGrid, so it alone shows in the
			// grid.
			bigInt(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
			date(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")).notMostrarGrid();
			date(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")).notMostrarGrid();
			// Unlike the entity table, which stores its enum in a two-character varChar, this
			// column is a smallInt bound to TipoColunaProduto through classeEnum.
			smallInt(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoColunaProduto.class);
			text(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")).notMostrarGrid();
			text(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")).notMostrarGrid();
			
		}
		
		@Override
		public void adicionaIndices() {
			// The index gets three identifiers, the first and the third both produced by
			// TomadorModerna.IiIIiiiiiiIiiI.
			addIndice(TomadorModerna.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
		}
}
