/*
 * Reads the dependents linked to an entity and adds each dependent's code, name and credit limit,
 * taken from the Entidade data. The single lookup resolves the Entidade through EntidadeCommonRN.
 * The list lookup gathers all dependent ids into one extra query and merges the results through a
 * map keyed by id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDependente;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;

import java.util.HashMap;
import java.util.List;

public class EntidadeDependenteCommonDAO extends AbstractDAO<EntidadeDependente>{
	
	public EntidadeDependente buscarPorDependente(Long idDependente) {
		
		// Returns null when no link row exists; the Entidade lookup below still runs, but nothing
		// is copied.
		EntidadeDependente dependente = buscarPor(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDependente));
		
		Entidade e = EntidadeCommonRN.getInstance().buscarPorId(idDependente);
		if (e != null && dependente != null) {
			dependente.setCodigoDependente(e.getCodigo());
			dependente.setNomeDependente(e.getNome());
			dependente.setLimiteCredito(e.getLimiteCredito()); 
		}
		return dependente;
	}
	
	public PojoDetailList<EntidadeDependente> buscarListaPorEntidade(Long idEntidade) {
		
		PojoDetailList<EntidadeDependente> listaDependentes = buscarListaDetail(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		// A null or empty result is returned as is, and the extra query is skipped.
		if(listaDependentes == null || Util.listNullOrEmpty(listaDependentes)) {
			return listaDependentes;
		}
		HashMap<Long, Entidade> entidades = new HashMap<Long, Entidade>();
		
		// Collects the dependent ids for the IN condition; for example, dependents 7 and 9 give
		// {7, 9}, which one query resolves instead of one query per dependent.
		Long[] ids = listaDependentes.stream().map(d -> d.getIdDependente()).toArray(Long[] :: new);
		USelect query = new USelect(USelect.IiIIiiiiiiIiiI(""));
		query.add(new ColunaSQL(""));
		query.add(new ColunaSQL(""));
		query.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		query.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		
		
		query.add(new Condicao("", Operador.CONTIDO_EM, ids));
		
		Sql sql = new Sql(query);
		sql.executaQuery();
		// Each row is stored under the dependent entity id, so a repeated id replaces the earlier
		// map entry.
		while (sql.next()) {
			Long idEntidadeDependente = sql.getLong("");
			Entidade e = new Entidade();
			e.setCodigo(sql.getString(""));
			e.setNome(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			e.setLimiteCredito(sql.getBigDecimal(USelect.IiIIiiiiiiIiiI("")));
			entidades.put(idEntidadeDependente, e);
		}
		sql.close();
		
		// Dependents whose id came back from the query get code, name and credit limit; the others
		// keep their fields unchanged.
		for (EntidadeDependente d : listaDependentes) {
			Entidade e = entidades.get(d.getIdDependente());
			if(e != null) {
				d.setCodigoDependente(e.getCodigo());
				d.setNomeDependente(e.getNome());
				d.setLimiteCredito(e.getLimiteCredito()); 
			}
		}
		
		
		
		return listaDependentes;
	}
	public boolean entidadeTemDependentes(Long idEntidade) {
		// Reuses buscarListaPorEntidade, so the extra entity query also runs when dependents
		// exist; true means at least one link row was found.
		List<EntidadeDependente> dependentes = buscarListaPorEntidade(idEntidade);
		if(dependentes.size() > 0) {
			return true;
		}else {
			return false;
		}
	}
	

	public Long[] buscarArrayIdDependentePorIdEntidade(Long idEntidade) {

        // Skips the enrichment and returns only ids; when there are no links it returns null
        // rather than an empty array, so callers must check for null.
        PojoDetailList<EntidadeDependente> lista = buscarListaDetail(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        if (!Util.listNullOrEmpty(lista)) {
            return lista.stream().map(d -> d.getIdDependente()).toArray(Long[]::new);
        } else {
            return null;
        }

    }
	
	
	
	

}
