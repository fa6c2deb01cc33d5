/*
 * Changeset tagged 6.9.97 with two hooks. In the first, executa makes one adicionarColuna call. In
 * the second, executarPatch queries rows, turns the XML stored in each row into a DetalheNFE and
 * normalizes its product unit of measure. It then builds one SQL line per row from that unit and
 * the row's id, and runs all the lines as one script. All SQL text and column names come from
 * IiIIiiiiiiIiiI, and AbstractChangeSet decides the order in which the two hooks run.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@DBChangeset(value = "6.9.97")
public class ChangeSet18929 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * The SpotBugs check is suppressed because the query text comes from a method call, not a
	 * constant. A row adds nothing to the script when its document yields null or its normalized
	 * unit is null or empty.
	 */
	@Override
	@SuppressFBWarnings(value = "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING", justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
	public void executarPatch() throws UnicoMensagemUsuarioException {
		String sql = ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
		SqlNativo statement = new SqlNativo(sql);
		statement.executaQuery();
		StringBuilder sb = new StringBuilder();
		while (statement.next()) {
			Long pedidoId = statement.getLong("");
			// The column bytes are turned into text before XStreamUtil.toObject, which is given
			// only DetalheNFE as the class to deserialize. A null result leaves the unit null.
			String documento = Util.byteArrayToString(statement.getBytes(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
			DetalheNFE detalhe = (DetalheNFE) XStreamUtil.toObject(documento, new Class[]{DetalheNFE.class});
			String unidadeMedidaDocumento = null;
			if (detalhe != null) {
				// The unit is upper-cased first and then one resolved fragment is replaced by
				// another, so a unit "kg" becomes "KG" before the replacement.
				unidadeMedidaDocumento = detalhe.getProduto().getUnidadeMedida().toUpperCase().replace(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
			}
			
			if (!Util.stringNullOrEmpty(unidadeMedidaDocumento)) {
				// Single quotes are doubled so the unit stays inside a SQL string literal: a unit
				// O'X is written as O''X. It is followed by the resolved middle fragment, the
				// pedido id (for example 42) and a line separator, giving one line per row.
				sb.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + unidadeMedidaDocumento.replace("'", "''") + VendasGourmetPedido.IiIIiiiiiiIiiI("") + pedidoId + "" + Util.lineSeparator);
			}
		}
		
		// When no row produced a line, including when the query returned no rows, the script call
		// is skipped.
		if (sb.length() > 0) {
			ConnectionSql.executaScript(sb.toString());
		}
		
		// The query is closed only after the script has run, so its results stay open while the
		// script executes.
		statement.close();
	}
}
