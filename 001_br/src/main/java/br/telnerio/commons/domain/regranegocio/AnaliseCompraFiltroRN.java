/*
 * Keeps a per-user purchase-analysis filter whose list fields are stored as serialized byte
 * fields. On save, atualizaFiltroUsuario turns the draft items, branch ids and selected
 * requisitions into bytes and then inserts or updates. On read, buscaFiltroPorUsuario turns those
 * bytes back into lists. limpaRascunhoUtilizado clears only the draft and requisition bytes, so
 * the branch selection survives a cleanup.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AnaliseCompraFiltroDAO;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraFiltro;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraItemPedido;
import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;

import java.util.List;

public class AnaliseCompraFiltroRN extends AbstractRegraNegocio<AnaliseCompraFiltro, AnaliseCompraFiltroDAO> {

	public AnaliseCompraFiltroRN() {
		super(new AnaliseCompraFiltroDAO());
	}

	public AnaliseCompraFiltroRN(AnaliseCompraFiltroDAO dao) {
		super(dao);
	}

	/**
	 * Nulls only the byte fields, not the in-memory lists, so passing this same object to
	 * atualizaFiltroUsuario afterwards would serialize the lists again; a null filtro is ignored.
	 */
	public void limpaRascunhoUtilizado(Sessao sessao, AnaliseCompraFiltro filtro) throws UnicoMensagemUsuarioException {
		if (filtro != null) {
			filtro.setBytesItensRascunho(null);
			filtro.setBytesRequisicoesSelecionadas(null);
			this.alterar(filtro, sessao);
		}
	}

	/**
	 * Returns null for a null filtro, otherwise the id of the saved row.
	 */
	public Long atualizaFiltroUsuario(Sessao sessao, AnaliseCompraFiltro filtro) throws UnicoMensagemUsuarioException {
		Long idFilter = null;
		if (filtro != null) {
			if (!Util.listNullOrEmpty(filtro.getItensRascunho())) {
				filtro.setBytesItensRascunho(Util.serializarObjeto(filtro.getItensRascunho()));
			} else {
				filtro.setBytesItensRascunho(null);
			}

			if (!Util.listNullOrEmpty(filtro.getIdsFiliais())) {
				filtro.setBytesFiliaisFiltro(Util.serializarObjeto(filtro.getIdsFiliais()));
			}

			if (!Util.listNullOrEmpty(filtro.getRequisicoesSelecionadas())) {
				filtro.setBytesRequisicoesSelecionadas(Util.serializarObjeto(filtro.getRequisicoesSelecionadas()));
			} else {
				filtro.setBytesRequisicoesSelecionadas(null);
			}

			// The id decides insert or update: an id of null or 0 goes to incluir, which supplies
			// the new id, while an id such as 42 is updated in place and 42 is returned.
			if (Util.longNullOuZero(filtro.getId())) {
				idFilter = this.incluir(filtro, sessao);
			} else {
				this.alterar(filtro, sessao);
				idFilter = filtro.getId();
			}
		}
		return idFilter;
	}

	/**
	 * The lists are rebuilt only from non-null byte fields and are cast unchecked, so a null byte
	 * field gives a null list rather than an empty one.
	 */
	public AnaliseCompraFiltro buscaFiltroPorUsuario(Long idFilial, Long idUsuario) {
		AnaliseCompraFiltro filter = this.getDao().buscaFiltroPorUsuario(idFilial, idUsuario);

		if (filter != null) {
			filter.setItensRascunho(filter.getBytesItensRascunho() != null ? (List<RascunhoCompraItem>) Util
					.getObjetoSerializadoDeInputStream(filter.getBytesItensRascunho()) : null);
			filter.setIdsFiliais(filter.getBytesFiliaisFiltro() != null
					? (List<Long>) Util.getObjetoSerializadoDeInputStream(filter.getBytesFiliaisFiltro()) : null);
			filter.setRequisicoesSelecionadas(filter.getBytesRequisicoesSelecionadas() != null
					? (List<RequisicaoCompraItem>) Util.getObjetoSerializadoDeInputStream(filter.getBytesRequisicoesSelecionadas()) : null);
		}
		return filter;
	}

	public static AnaliseCompraFiltroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AnaliseCompraFiltroRN.class);
	}
}
