/*
 * Lists the RelatorioParametro records that belong to one report. It builds a single equality
 * condition on the report id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;

import java.util.List;

import evdemex.servidor.StatusServidor;

public class RelatorioParametroCommonDAO extends AbstractDAO<RelatorioParametro> 
{	
	public List<RelatorioParametro> buscarListaPorIdRelatorio (Long idRelatorio)
	{
		// Returns the parameters whose report field equals idRelatorio, as collected by
		// buscarLista.
		return buscarLista(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRelatorio));
	}
}
