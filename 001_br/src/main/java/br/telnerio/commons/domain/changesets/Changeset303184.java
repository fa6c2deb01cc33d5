/*
 * Reads one value from the database with a native query. If that value is present and differs from
 * a reference string, it runs two SQL commands. The query text and the reference string both come
 * from SequenciaNarracaoVenda, and the column label comes from ConsultarLoteRpsResultSimpliss.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

@DBChangeset("6.11.85")
public class Changeset303184 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// executaQuery must run before next or getString are used.
		SqlNativo consulta = new SqlNativo(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		
		consulta.executaQuery();
		
		// Only the first row is read. If the query returns no rows, nothing is changed.
		if (consulta.next()) {
			
			String valorBanco = consulta.getString(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
			
			// The commands run only for a non-null value that is not equal to the reference
			// string. A null value or a matching value leaves the data as it is.
			if ((valorBanco != null) && (!valorBanco.equals(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")))) {
			
				SqlNativo.executaComandoSql(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
				
			}
		}
		
		// Reached whether or not a row came back or the branch was taken.
		consulta.close();

	}
}
