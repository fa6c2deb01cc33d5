/*
 * Builds the USelect that lists TipoProblema rows, returning two columns ordered by one of them.
 * When aplicarPapelPermissao is false, a Referencia and a parenthesised OR filter are also added;
 * when it is true, the select is returned with no condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.TipoProblema;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class TipoProblemaCommonDAO extends AbstractDAO<TipoProblema> {

	public USelect getSelectCombo(boolean aplicarPapelPermissao) {

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")));
		
		// Without aplicarPapelPermissao, the added group reads ( first <> 1 OR second IS NULL ).
		// For example, a row with value 1 in the first column passes only if the second column is
		// null, while a row with 2 always passes.
		if (!aplicarPapelPermissao) {
			select.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		return select;
	}

}
