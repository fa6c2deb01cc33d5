/*
 * Loads an entity's contacts in three variants and, for every contact, fills in its product groups
 * with names through EntidadeContatoCotacaoGrupoRN. It also builds a contact selection control,
 * checks a name against an entity's contacts and exposes a DAO map query. The constructor installs
 * an EntidadeContatoDAO, getDao narrows it back, and the pool instance is cached statically.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.regranegocio.EntidadeContatoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.crm.dao.EntidadeContatoDAO;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeContatoCotacaoGrupoRN;

import java.util.List;
import java.util.Map;

public class EntidadeContatoRN extends EntidadeContatoCommonRN {

    private static EntidadeContatoRN instance;


    public EntidadeContatoRN() {
        super(new EntidadeContatoDAO());
    }

	public static EntidadeContatoRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeContatoRN.class);
		}
		return instance;
	}
	
	/**
	 * All contacts of the entity with their groups loaded; a list of 5 contacts costs 1 contact
	 * query plus 5 group queries.
	 */
	public List<EntidadeContato> buscaListaPorEntidade(Long id) {
		List<EntidadeContato> lista = this.getDao().buscaListaPorEntidade(id);

		for (EntidadeContato c : lista) {
			c.setGruposDeProdutosContato(EntidadeContatoCotacaoGrupoRN.getInstance().buscarListaPorIdContatoCarregaNome(c.getId()));
		}
		
		return lista;
	}

	/**
	 * Same group loading, limited to the contacts the DAO's quotation query returns for the
	 * entity.
	 */
	public List<EntidadeContato> buscaListaEntidadesContatosCotacao(Long id) {
		List<EntidadeContato> lista = this.getDao().buscaListaPorEntidadeComCotacao(id);

		for (EntidadeContato c : lista) {
			c.setGruposDeProdutosContato(EntidadeContatoCotacaoGrupoRN.getInstance().buscarListaPorIdContatoCarregaNome(c.getId()));
		}

		return lista;
	}

	/**
	 * Quotation contacts for the given id, with the id list passed to the DAO as a filter, each
	 * with its groups loaded.
	 */
	public List<EntidadeContato> buscaListaEntidadesContatosCotacaoNaoGravados(Long id, List<Long> listaIdEntidadesContatos) {
		List<EntidadeContato> lista = this.getDao().buscaListaPorFornecedorComCotacaoFiltrandoEntidadeExistente(id, listaIdEntidadesContatos);

		for (EntidadeContato c : lista) {
			c.setGruposDeProdutosContato(EntidadeContatoCotacaoGrupoRN.getInstance().buscarListaPorIdContatoCarregaNome(c.getId()));
		}

		return lista;
	}
	
	public UnicoComboboxControler getCombo(Long idEntidade) {
		return new UnicoComboboxControler(getDao().getSelectCombo(idEntidade));
	}
	
	/**
	 * Returns false as soon as a contact of the entity has the same name ignoring case, and true
	 * when none does, including when the entity has no contacts.
	 */
	public boolean isExisteContato(String nomeContato, Long idEntidade) {
		List<EntidadeContato> lista = this.getDao().buscaListaPorEntidade(idEntidade);
		for (EntidadeContato contato : lista) {
			if(nomeContato.equalsIgnoreCase(contato.getNome())) {
				return false;
			}
 		}
		return true;
	}
	
	@Override
	public EntidadeContatoDAO getDao() {
		return (EntidadeContatoDAO)super.getDao();
	}
	
	/**
	 * Passes field, order and conditions straight to the DAO and returns its map keyed by id.
	 */
	public Map<Long, Object> buscarMapaIdPojoCampo(String campo, Ordem ordem, Condicao... condicoes) {
		return getDao().buscarMapaIdPojoCampo(campo, ordem, condicoes);
	}
}
