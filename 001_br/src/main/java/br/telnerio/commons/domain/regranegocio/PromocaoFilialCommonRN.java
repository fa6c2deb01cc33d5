/*
 * Manages the branch rows of a promotion. It inserts them carrying the promotion's id and codes,
 * deletes them by code or by promotion id, and answers whether a promotion applies to a given
 * branch. Lookups by code, by promotion id, by product/period/price list and for the mobile
 * listing pass straight to the DAO. Deletions load the rows first and remove them one by one
 * through excluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoFilialCommonDAO;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PromocaoFilialCommonRN extends AbstractRegraNegocio<PromocaoFilial, PromocaoFilialCommonDAO> {

	public PromocaoFilialCommonRN() {
		super (new PromocaoFilialCommonDAO());
	}

	public PromocaoFilialCommonRN(PromocaoFilialCommonDAO dao) {
		super(dao);
	}

	public static PromocaoFilialCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFilialCommonRN.class);
	}

	public void excluirFiliaisPromocao(Sessao sessao, String codigo) throws UnicoMensagemUsuarioException {
		// A null or blank code skips deletion entirely. Because of trim, a code made only of
		// spaces also counts as blank.
		if( codigo != null && !codigo.trim().isEmpty() ) {
			List<PromocaoFilial> lista = buscaFiliaisPromocao(codigo);
			if ( lista != null ) {
				Iterator<PromocaoFilial> iter = lista.iterator();
				while ( iter.hasNext() ) {
					PromocaoFilial promocaoFilial = iter.next();
					excluir(promocaoFilial, sessao);
				}
			}
		}
    }

	public List<PromocaoFilial> buscaFiliaisPromocao(String codigo) {
		return getDao().buscaFiliaisPromocao(codigo);
	}

	public List<PromocaoFilial> buscaFiliaisPromocaoScanntech(String codigo) {
		return getDao().buscaFiliaisPromocaoScanntech(codigo);
	}

	public List<PromocaoFilial> buscaFiliaisPromocao(Long idPromocao) {
		return getDao().buscaFiliaisPromocao(idPromocao);
	}

	public Long getPromocaoPorProdutoPeriodoPauta(Long idProduto, Long idFilial, Long idFamilia, LocalDate data, TipoPromocao tipo, Long idPauta, boolean naoEntrarNaPromocaoParaFilial) {
		return getDao().getPromocaoPorProdutoPeriodoPauta(idProduto, idFilial, idFamilia, data, tipo, idPauta, naoEntrarNaPromocaoParaFilial);
	}

	/**
	 * A promotion with no branch rows applies to every branch. Rows for branches 3 and 7 give true
	 * for 7 and false for 5, while zero rows give true for any id.
	 */
	public boolean isPromocaoParaFilial(Long idPromocao, Long idFilial) {
		List<PromocaoFilial> lista = buscaFiliaisPromocao(idPromocao);
    	// The set collapses duplicate branch ids; the list size only sets its initial capacity.
    	Set<Long> setFiliais = new HashSet<>(lista.size());
    	lista.forEach(pf-> {
    		setFiliais.add(pf.getIdFilial());
    	});
    	if(Util.collectionNullOrEmpty(setFiliais) || setFiliais.contains(idFilial))
    		return true;
    	return false;
	}

	public void incluirLista(final Sessao sessao, final Promocao promocao, final List<PromocaoFilial> lista) throws UnicoMensagemUsuarioException {
		if (lista != null) {
			for (final PromocaoFilial promocaoFilial : lista) {
				promocaoFilial.setIdPromocao(promocao.getId());
				promocaoFilial.setCodigo(promocao.getCodigo());
				// Copies the promotion's id and both of its codes onto each row, so the promotion
				// must already have its id. A null list does nothing.
				promocaoFilial.setCodigoPromocaoScanntech(promocao.getCodigoPromocaoScanntech());
				incluir(promocaoFilial, sessao);
			}
		}
	}
	
	public void excluirPorIdPromocao(final Sessao sessao, final Long idPromocao) throws UnicoMensagemUsuarioException {
		final List<PromocaoFilial> lista = getDao().buscaFiliaisPromocao(idPromocao);
		if (lista != null) {
			for(final PromocaoFilial promocaoFilial : lista) {
				excluir(promocaoFilial, sessao);
			}
		}
	}

	public List<PromocaoFilial> buscaPromocaoPorFilialMobile() {
		return getDao().buscaPromocaoPorFilialMobile();
	}

}
