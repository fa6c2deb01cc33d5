/*
 * Looks up dashboard permission records for a profile by menu id, by code, or as a full list,
 * through the AbstractDAO finders. validaAcessoDashBoardPerfilWeb instead builds a USelect on the
 * same table and reports whether the profile has at least one row whose permission is not
 * ACESSO_NEGADO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.dashboard.PermissaoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.util.List;

import evdemex.helper.VariacaoHelper;

public class PermissaoDashBoardCommonDAO extends AbstractDAO<PermissaoDashBoard> {

	public PermissaoDashBoard buscarPorIdPerfilMenu(Long idPerfil, Integer idMenu) {
		// idMenu is unboxed with intValue, so a null idMenu throws NullPointerException.
		PermissaoDashBoard permissao = this.buscarPor(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil), new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMenu.intValue()));
		return permissao;
	}
	
	public List<PermissaoDashBoard> buscarPorPerfilWeb(Long idPerfil) {
		
		List<PermissaoDashBoard> permissoes = this.buscarLista(new Condicao[]{ new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil)});
		
		return permissoes;
	}
	
	public PermissaoDashBoard buscarPorCodigoDashBoardPerfilWeb(Long idPerfil,String codigo) {
		
		PermissaoDashBoard permissao = this.buscarPor(new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
		
		return permissao;
	}
	
	public boolean validaAcessoDashBoardPerfilWeb(Long idPerfil) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(VariacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		// Rows whose permission id equals that of ACESSO_NEGADO are filtered out, so a profile
		// with only denied entries, or with no entries, yields false.
		select.add(new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPermissao.ACESSO_NEGADO.getId().intValue()));
		
		Sql c = new Sql(select);
		c.executaQuery();
		// Only whether a first row exists matters, so the selected columns are never read before
		// the cursor is closed.
		boolean next = c.next();
		c.close();
		return next;
	}
	

}
