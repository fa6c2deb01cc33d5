/*
 * Maps one integer column of the import row to text: codes 0, 1 and 9 give an empty string, and
 * any other code gives one fixed text. montarSql adds the column to the select under an alias.
 */
package unico.importacao.conversor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.importacao.InterfaceCampoConverter;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class TipoFreteDavConverter implements InterfaceCampoConverter<String> {

	@Override
	public String getValue(Sql sql) {
		Sql sqlAtual = sql;
		TipoFreteDavConverter converter = this;
		
		// Example: a stored 2 is not listed, so it falls to the default text; a stored 9 gives an
		// empty string.
		switch (sqlAtual.getInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))) {
		case 0: 
			return "";
		case 1: 
			return "";
		case 9: 
			return "";
		default:
			return ParametrosUnirConta.IiIIiiiiiiIiiI("");
		}
	}

	@Override
	public void montarSql(USelect select) {
		USelect selectAtual = select;
		TipoFreteDavConverter converter = this;
		
		selectAtual.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI("")));
	}
}
