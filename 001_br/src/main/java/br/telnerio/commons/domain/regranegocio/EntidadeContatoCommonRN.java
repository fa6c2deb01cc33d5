/*
 * Maintains an entity's contacts together with each contact's product-group links held by
 * EntidadeContatoCotacaoGrupoRN. incluirContatos only adds; gravaAlteracaoContatos syncs the
 * stored contacts with the caller's list, deleting the missing ones, inserting new ones and
 * updating the rest, and passes on each contact's groups when it has any.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeContatoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeContatoCotacaoGrupoRN;

import java.util.ArrayList;
import java.util.List;

public class EntidadeContatoCommonRN extends AbstractRegraNegocio<EntidadeContato, EntidadeContatoCommonDAO> {

	public EntidadeContatoCommonRN() {
		super(new EntidadeContatoCommonDAO());
	}

	public EntidadeContatoCommonRN(EntidadeContatoCommonDAO dao) {
		super(dao);
	}

	public void incluirContatos(Sessao sessao, Long idEntidade, List<EntidadeContato> lista)
		throws UnicoMensagemUsuarioException {
		for (EntidadeContato contato : lista) {
			contato.setIdEntidade(idEntidade);
			// Groups are saved after incluir because they are keyed by contato.getId(), read after
			// the insert; a null or empty group list saves no groups.
			incluir(contato, sessao);
			if (!Util.listNullOrEmpty(contato.getGruposDeProdutosContato())) {
				EntidadeContatoCotacaoGrupoRN.getInstance().incluirGruposContatos(sessao, contato.getId(), contato.getGruposDeProdutosContato());
			}			
		}
	}

	public void gravaAlteracaoContatos(Sessao sessao, Long idEntidade, List<EntidadeContato> lista)
		throws UnicoMensagemUsuarioException {
		List<EntidadeContato> paraExcluir = new ArrayList<EntidadeContato>();

		List<EntidadeContato> existentes = getDao().buscaListaPorEntidade(idEntidade);
		// Rows to delete are those for which lista.contains is false, so the result depends on
		// EntidadeContato.equals.
		for (EntidadeContato old : existentes) {
			if (!lista.contains(old)) {
				paraExcluir.add(old);
			}
		}

		for (EntidadeContato delete : paraExcluir) {
			// A contact's group links are removed before the contact itself.
			EntidadeContatoCotacaoGrupoRN.getInstance().excluirGruposDaEntidadeContato(sessao, delete.getId());
			excluir(delete, sessao);
		}

		for (EntidadeContato contato : lista) {
			contato.setIdEntidade(idEntidade);
			if (Util.longNullOuZero(contato.getId())) {
				incluir(contato, sessao);
				if (!Util.listNullOrEmpty(contato.getGruposDeProdutosContato())) {
					EntidadeContatoCotacaoGrupoRN.getInstance().incluirGruposContatos(sessao, contato.getId(), contato.getGruposDeProdutosContato());
				}	
			} else {
				alterar(contato, sessao);
				// For an existing contact with a null or empty group list,
				// gravaAlteracaoGrupoContatos is not called, so its stored groups stay as they
				// are.
				if (!Util.listNullOrEmpty(contato.getGruposDeProdutosContato())) {
					EntidadeContatoCotacaoGrupoRN.getInstance().gravaAlteracaoGrupoContatos(sessao, contato.getId(), contato.getGruposDeProdutosContato());
				}	
			}
		}
	}

	public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
		getDao().excluirPorEntidade(sessao, idEntidade);

	}

	public static EntidadeContatoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance()
			.getRegraNegocio(EntidadeContatoCommonRN.class);
	}

}
