/*
 * Reads panel images from the table named by getTabela, selecting the rows whose key column holds
 * one of the given ids.
 */
package br.telnerio.commons.modulo.tabelapreco.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

import java.util.List;

public class TabelaPrecoPainelImagemDAO extends AbstractDAO<TabelaPrecoPainelImagem>
{
	public String getTabela()
	{
		return UsuarioCresceVendas.IiIIiiiiiiIiiI("");
	}


	public List<TabelaPrecoPainelImagem> buscarListaPorIds(Long... ids)
	{
		// Operador.CONTIDO_EM matches all supplied ids in one query. TabelaPrecoPainelDAO passes a
		// single id, giving a one-element list of ids.
		return buscarLista(new Ordem(""), new Condicao(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
	}
}
