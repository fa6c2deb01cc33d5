/*
 * Reads profile-to-branch links. Besides the inherited lookups by profile, or by profile and
 * branch, it builds selects directly to return a single column as Longs or as Strings. The Long
 * variant can add a filter that keeps rows whose inactive flag equals InativoFilial.NAO or is
 * null.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.util.List;

public class PerfilFilialCommonDAO
	extends AbstractDAO<PerfilFilial>
{
	@Override
	public String getTabela()
	{
		return ResponseVariacao.IiIIiiiiiiIiiI("");
	}
	
	public List<PerfilFilial> buscarListaPorIdPerfil(Long idPerfil)
	{
		return buscarLista(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),Operador.IGUAL, idPerfil));
	}
	
	/**
	 * With filtrarInativo false, every linked id for the profile is returned. With true, a second
	 * reference is joined and a grouped condition is appended, so rows whose flag is null are kept
	 * rather than dropped.
	 */
	public List<Long> buscarListaLongPorIdPerfil(Long idPerfil, boolean filtrarInativo)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		
		if(filtrarInativo)
		{
			select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), new String[] { EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("") }));
			// The parentheses keep the OR inside the AND; without them, a null flag would match
			// rows of any profile.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// Reads column 1 of each row, which is the only selected column.
		return new Sql(select).executaQuery(sql -> sql.getLong(1));
	}
	
	public List<String> buscarListaCodigoFilialPorIdPerfil(Long idPerfil)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ResponseVariacao.IiIIiiiiiiIiiI(""), new String[] { EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		
		return new Sql(select).executaQuery(sql -> sql.getString(1));
	}
	
	/**
	 * Both equality conditions go to the inherited buscarPor, which returns the matching record
	 * for that profile and branch pair.
	 */
	public PerfilFilial buscarPorIdPerfilIdFilial(Long idPerfil, Long idFilial)
	{
		return buscarPor(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
}
