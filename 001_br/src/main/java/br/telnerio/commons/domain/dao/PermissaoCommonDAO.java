/*
 * Reads permission records for a profile or a program through the AbstractDAO finders, and builds
 * maps from program id to TipoPermissao. buscarPermissoes runs a native SqlNativo query made from
 * text pieces, the table name and the profile id. buscarPermissoesUniplusMobile builds its map
 * through a USelect that also restricts a column to a given set of ids. Both methods fill the map
 * row by row from the query cursor and close the cursor before returning the map.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissaoCommonDAO extends AbstractDAO<Permissao> {

	public List<Permissao> buscarListaPorIdPerfil(Long idPerfil) {
		return buscarLista(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
	}
	
	public Permissao buscarPorIdPerfilPrograma(Long idPerfil, Integer idPrograma) {
		// idPrograma is unboxed with intValue, so a null idPrograma throws NullPointerException
		// before any query is built.
		return buscarPor(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil), new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma.intValue()));
	}
	
	public List<Permissao> buscarListaPorPrograma(Integer idPrograma) {
		return buscarLista(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma.intValue()));
	}
	
	/** Recupera um map com as permissões do usuário.
	 * 
	 * @param idPerfil - recebe o id do perfil para recuperar as permissões.
	 * @return Map "Id do programa" x "Permissao (enum)" - Uma lista de chaves e valores.
	 */
	public Map<Integer, TipoPermissao> buscarPermissoes(Long idPerfil) {	
		Map<Integer,  TipoPermissao> listaPermissoes = new HashMap<>();
	
		StringBuilder consulta = new StringBuilder();
		consulta.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		consulta.append(getTabela());
		consulta.append(UF.IiIIiiiiiiIiiI(""));
		// The profile id is appended to the query text as its string form, so it becomes part of
		// the SQL itself instead of a bound value.
		consulta.append(idPerfil);
		
		SqlNativo c = new SqlNativo(consulta.toString());		
		
		c.executaQuery();
		while (c.next()) {
			int idPrograma = c.getInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			TipoPermissao tipoPermissao = EnumUtils.getPorId(TipoPermissao.class, c.getInt(UF.IiIIiiiiiiIiiI("")));
			// HashMap.put keeps only the last value per key, so if two rows share a program id,
			// the later row's permission replaces the earlier one.
			listaPermissoes.put(idPrograma, tipoPermissao);
		}
		c.close();
		
		return listaPermissoes;
	}
	
	public Map<Integer, TipoPermissao> buscarPermissoesUniplusMobile(Long idPerfil, Integer ... ids) {
		Map<Integer,  TipoPermissao> listaPermissoes = new HashMap<>();
		
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(UF.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
        // The cast hands ids over as the Object[] of values that CONTIDO_EM tests membership
        // against.
        select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) ids));
        
        Sql c = new Sql(select);
		
		c.executaQuery();
		while (c.next()) {
			// Each row supplies the key from its first int column and the value from
			// EnumUtils.getPorId on its second, so a repeated key keeps the last row read.
			listaPermissoes.put(c.getInt(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), EnumUtils.getPorId(TipoPermissao.class, c.getInt(UF.IiIIiiiiiiIiiI(""))));
		}
		c.close();
		
		return listaPermissoes;
	}
}
