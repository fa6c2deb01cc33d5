/*
 * Business rules for a product's per-state MVA rows: deletion and listing by product, plus a
 * lookup by origin and destination. That lookup resolves the destination UF code to a state id
 * through EstadoCommonRN. It then places the emitente's ids and the given state ids on each side
 * according to the invoice type before querying the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ProdutoMVAEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.util.List;

public class ProdutoMVAEstadoCommonRN extends AbstractRegraNegocio<ProdutoMVAEstado, ProdutoMVAEstadoCommonDAO> {

	public ProdutoMVAEstadoCommonRN() {
		super(new ProdutoMVAEstadoCommonDAO());
	}

	public ProdutoMVAEstadoCommonRN(ProdutoMVAEstadoCommonDAO dao) {
		super(dao);
	}

	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorProduto(sessao, idProduto);
	}

	public static ProdutoMVAEstadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoMVAEstadoCommonRN.class);
	}

	public List<ProdutoMVAEstado> buscarPorProduto(Long idProduto) {
		return getDao().buscarListaPorProduto(idProduto);
	}

	public ProdutoMVAEstado buscarPorOrigemDestino(Filial emitente, Long idProduto, Long idEstadoOrigem,
			String ufDestino, TipoNotaFiscal tipoDocumentoFiscal, Long idRegraOperacao) {
		Long idEstadoDestino = null;
		// If the UF code matches no state, idEstadoDestino stays null and is passed to the DAO as
		// null.
		Estado estadoDestino = EstadoCommonRN.getInstance().buscarPorCodigo(ufDestino);
		if (estadoDestino != null) {
			idEstadoDestino = estadoDestino.getId();
		}
		Long idMVAEstadoOrigem = null;
		Long idMVAEstadoDestino = null;
		Long idMVAIVAOrigem = null;
		Long idMVAIVADestino = null;
		// For SAIDA, with incentive 7, emitente state 35, idEstadoOrigem 41 and a resolved
		// destination of 33, the DAO receives (idProduto, 7, 35, 41, 33, idRegraOperacao). For any
		// other type the emitente's incentive and state go to the last two positions.
		// idEstadoOrigem and the resolved destination go to the first two. Both
		// tipoDocumentoFiscal and emitente must be non-null.
		if (tipoDocumentoFiscal.equals(TipoNotaFiscal.SAIDA)) {
			idMVAIVAOrigem = emitente.getIdIncentivofiscal();
			idMVAEstadoOrigem = emitente.getIdEstado();
			idMVAEstadoDestino = idEstadoOrigem;
			idMVAIVADestino = idEstadoDestino;
		} else {
			idMVAIVAOrigem = idEstadoOrigem;
			idMVAEstadoOrigem = idEstadoDestino;
			idMVAEstadoDestino = emitente.getIdIncentivofiscal();
			idMVAIVADestino = emitente.getIdEstado();
		}
		return getDao().buscarPorOrigemDestino(idProduto, idMVAIVAOrigem, idMVAEstadoOrigem,
				idMVAEstadoDestino, idMVAIVADestino, idRegraOperacao);
	}

}
