/*
 * Looks up Relatorio records, either by their numeric code or by a location type, through single
 * equality conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.util.List;

public class RelatorioCommonDAO extends AbstractDAO<Relatorio> {

	public Relatorio buscarPorCodigoLong (Long codigo)
	{
		// Compares the literal field "codigo" with the given Long and returns the one result of
		// buscarPor.
		return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo));
	}

	public List<Relatorio> buscaPorLocalizacao(int tipoLocalizacao) {
		// The int tipoLocalizacao is boxed to an Integer when it is passed as the value of the
		// equality condition.
		return buscarLista(new Condicao(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoLocalizacao));
	}
}
