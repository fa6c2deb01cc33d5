/*
 * Reads action permissions of a profile. Two methods return whole records through the inherited
 * buscarLista. buscarPermissoesWeb instead selects three columns and groups them into a map keyed
 * by program id, whose inner map links a text key to a TipoPermissaoAcao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissaoAcaoCommonDAO
	extends AbstractDAO<PermissaoAcao>
{
	public List<PermissaoAcao> buscarListaPorIdPerfil(Long idPerfil)
	{
		return buscarLista(new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
	}
	
	public List<PermissaoAcao> buscarListaPorIdPerfilIdPrograma(Long idPerfil, int idPrograma)
	{
		return buscarLista(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma));
	}
	
	public Map<Integer, Map<String, TipoPermissaoAcao>> buscarPermissoesWeb(Long idPerfil, Integer idsProgramas[])
	{
		Map<Integer, Map<String, TipoPermissaoAcao>> permissoes;
		
		permissoes = new HashMap<>();
		
		// A null or zero profile skips the query and returns an empty map, not null.
		if(!Util.longNullOuZero(idPerfil))
		{
			Sql sql;
			
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(PromptControler.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PromptControler.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
			// Only the programs listed in idsProgramas are read, so programs left out get no entry
			// in the outer map.
			select.add(new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProgramas));
			
			(sql = new Sql(select)).executaQuery();
			while (sql.next())
			{
				TipoPermissaoAcao permissaoAcao;
				
				permissaoAcao = EnumUtils.getPorId(TipoPermissaoAcao.class, Integer.valueOf(sql.getInt(PromptControler.IiIIiiiiiiIiiI(""))), TipoPermissaoAcao.ACESSO_LIBERADO);
				// computeIfAbsent creates the inner map on the first row of each program. A
				// repeated text key within one program keeps the later row's value, because
				// HashMap.put replaces it. Example: rows (7, a) and (7, b) give {7={a=...,
				// b=...}}.
				permissoes.computeIfAbsent(sql.getInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), k -> new HashMap<>())
						.put(sql.getString(PromptControler.IiIIiiiiiiIiiI("")), permissaoAcao);
			}
			// The cursor is closed only after every row has been read into the map.
			sql.close();
		}
		
		return permissoes;
	}
}
