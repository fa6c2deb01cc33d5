/*
 * Lists the TotalizadorReducaoZ rows whose column named by GridMercafacilParam.IiIIiiiiiiIiiI
 * equals the given idReducaoZ. It does so through AbstractDAO.buscarLista, with idReducaoZ passed
 * as given.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.util.List;

public class TotalizadorReducaoZCommonDAO extends AbstractDAO<TotalizadorReducaoZ>  {
	
	public List<TotalizadorReducaoZ> buscarListaPorReducao(Long idReducaoZ){
		return buscarLista(new Condicao(GridMercafacilParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReducaoZ));
	}
}
