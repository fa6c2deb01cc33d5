/*
 * Business rules for the items of a sales route. gravarItensRoteiro syncs stored items with the
 * items sent in a route. It numbers the incoming items by position and compares them with the
 * stored ones using the superclass's compararLista. It then inserts new items, updates changed
 * ones and deletes removed ones, in that order. Before each update, seller assignments on that
 * item with no check-in are marked inactive through RoteiroVendaVendedorRN.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.RoteiroVendaItemCommonDAO;
import br.telnerio.commons.domain.pojo.ComparativoLista;
import br.telnerio.commons.domain.pojo.RoteiroVenda;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RoteiroVendaItemCommonRN;

import java.util.List;
import java.util.stream.IntStream;

public class RoteiroVendaItemRN extends RoteiroVendaItemCommonRN {

	public static RoteiroVendaItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaItemRN.class);
	}

	public List<RoteiroVendaItem> buscarPorIdRoteiroVenda(Long idRoteiroVenda) {
		return ((RoteiroVendaItemCommonDAO)this.getDao()).buscarPorIdRoteiroVenda(idRoteiroVenda);
	}
	
	public RoteiroVendaItem buscarPorIdRoteiroVendaIdCliente(Long idRoteiroVenda, Long idCliente) {
		return getDao().buscarPorIdRoteiroVendaIdCliente(idRoteiroVenda,idCliente);
	}
	
	public void gravarItensRoteiro(Sessao pSessao, RoteiroVenda roteiro) throws UnicoMensagemUsuarioException {
		List<RoteiroVendaItem> listDB = buscarPorIdRoteiroVenda(roteiro.getId());
		List<RoteiroVendaItem> listRequest = roteiro.getItens();
		// Sets ordem from the list position, starting at 0, so three items get 0, 1 and 2. This
		// happens before the comparison, so the compared items already carry their new order.
		IntStream.range(0, listRequest.size()).forEach(x -> listRequest.get(x).setOrdem(x));
        ComparativoLista comparativoLista = this.compararLista(listDB, listRequest);
        // A null comparison result leaves the database untouched.
        if (comparativoLista != null) {
            for (Object o : comparativoLista.getIncluidos()) {
                RoteiroVendaItem i = (RoteiroVendaItem) o;
                // Each new item is linked to the route's id before it is inserted.
                i.setIdRoteiroVenda(roteiro.getId());
                this.incluir(i, pSessao);
            }
            for (Object o : comparativoLista.getAlterados()) {
                RoteiroVendaItem a = (RoteiroVendaItem) o;
                // Assignments are inactivated before the item is updated. Any exception stops the
                // loop, leaving the remaining items unprocessed.
                inativarRoteiroVendedor(a.getId(), pSessao);
                this.alterar(a, pSessao);
            }
            for (Object o : comparativoLista.getExcluidos()) {
                RoteiroVendaItem e = (RoteiroVendaItem) o;
                this.excluir(e, pSessao);
            }
        }
	}

    private void inativarRoteiroVendedor(Long idRoteiroItem, Sessao pSessao) throws UnicoMensagemUsuarioException {
        List<RoteiroVendaVendedor> vendedores = RoteiroVendaVendedorRN.getInstance().buscarPorRoteiroItem(idRoteiroItem);
        if (vendedores != null) {
            for (RoteiroVendaVendedor v : vendedores) {
                // A null or 0 check-in id counts as no check-in, so both are inactivated. An
                // assignment with check-in id 12 stays active.
                if (v.getIdCheckin() == null || v.getIdCheckin() == 0) {
                    v.setInativo(true);
                    RoteiroVendaVendedorRN.getInstance().alterar(v, pSessao);
                }
            }
        }
    }
	
	/**
	 * Passes straight to the DAO and declares no checked exception, unlike the other write
	 * methods.
	 */
	public void excluirItensRoteiro(Sessao pSessao,Long idRoteiroVenda) {
		getDao().excluirItensRoteiro(pSessao, idRoteiroVenda);
	}
}
