package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FilialLocalEstoque;
import br.telnerio.commons.domain.pojo.LocalEstoque;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Rules shared by the lists that tell, per filial, which stock place a record uses.
 */
public abstract class AbstractFilialLocalEstoqueRN<E extends FilialLocalEstoque, DAO extends AbstractDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFilialLocalEstoqueRN(DAO dao) {
		super(dao);
	}

	/**
	 * Fills the names of the filial and of the stock place of each entry.
	 */
	protected void carregaDadosLocalEstoque(List<E> lista) {
		if (lista == null) {
			return;
		}
		for (E local : lista) {
			Filial filial = local.getIdFilial() == null ? null : FilialCommonRN.getInstance().buscarPorId(local.getIdFilial());
			local.setNomeFilial(filial != null ? filial.getNome() : null);
			LocalEstoque localEstoque = local.getIdLocalEstoque() == null ? null : LocalEstoqueCommonRN.getInstance().buscarPorId(local.getIdLocalEstoque());
			local.setNomeLocalEstoque(localEstoque != null ? localEstoque.getDescricao() : null);
		}
	}

	/**
	 * Saves the new list in place of the saved one: entries no longer present are deleted, the others are
	 * tied to their owner by vincular and included or altered.
	 */
	protected void gravarLista(Sessao sessao, List<E> lista, List<E> gravados, Consumer<E> vincular) throws UnicoMensagemUsuarioException {
		List<Long> idsMantidos = new ArrayList<>();
		if (lista != null) {
			for (E local : lista) {
				if (local.getId() != null) {
					idsMantidos.add(local.getId());
				}
			}
		}
		if (gravados != null) {
			for (E gravado : gravados) {
				if (!idsMantidos.contains(gravado.getId())) {
					excluir(gravado, sessao);
				}
			}
		}
		if (lista == null) {
			return;
		}
		for (E local : lista) {
			vincular.accept(local);
			if (local.getId() == null) {
				incluir(local, sessao);
			} else {
				alterar(local, sessao);
			}
		}
	}

	/**
	 * Stock place configured for the filial: the working place of the user when it is one of them, else the
	 * first one; idLocalEstoquePadrao when the list has none for the filial.
	 */
	public Long getIdLocalEstoque(Long idFilial, Long idLocalEstoqueTrabalho, Long idLocalEstoquePadrao, List<E> lista) {
		Long primeiro = null;
		if (lista != null) {
			for (E local : lista) {
				if (local.getIdFilial() == null || !local.getIdFilial().equals(idFilial)) {
					continue;
				}
				if (idLocalEstoqueTrabalho != null && idLocalEstoqueTrabalho.equals(local.getIdLocalEstoque())) {
					return idLocalEstoqueTrabalho;
				}
				if (primeiro == null) {
					primeiro = local.getIdLocalEstoque();
				}
			}
		}
		return primeiro != null ? primeiro : idLocalEstoquePadrao;
	}
}
