/*
 * Business rules for a product's per-state IPI rows, on top of AbstractRegraNegocio with a
 * ProdutoIPIPorEstadoCommonDAO that it creates itself or receives. A lookup places the branch's
 * ids and the given state ids on the origin or destination side according to the invoice type,
 * then passes them to the DAO. A list update removes the product's rows and inserts the given list
 * again.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ProdutoIPIPorEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.util.List;

public class ProdutoIPIPorEstadoCommonRN extends AbstractRegraNegocio<ProdutoIPIPorEstado, ProdutoIPIPorEstadoCommonDAO> {
	
	public ProdutoIPIPorEstadoCommonRN() {
		super(new ProdutoIPIPorEstadoCommonDAO());
	}
	
	public ProdutoIPIPorEstadoCommonRN(ProdutoIPIPorEstadoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Both tipoNotaFiscal and filial are dereferenced, so neither may be null. For SAIDA the
	 * branch supplies the origin ids. For example, say the incentive is 7, the branch state is 35,
	 * idEstadoOrigem is 41 and idEstadoDestino is 33. The DAO then receives (idProduto, 7, 35, 33,
	 * 41, SAIDA). For any other type the branch values move to the destination side instead.
	 */
	public ProdutoIPIPorEstado buscarPorOrigemDestino(Filial filial, Long idProduto, Long idEstadoOrigem, Long idEstadoDestino, TipoNotaFiscal tipoNotaFiscal) {
		Long idImpostoFiscalOrigem = null;
		Long idEstadoImpostoPisCofinsOrigem = null;
		Long idImpostoFiscalDestino = null;
		Long idEstadoImpostoPisCofinsDestino = null;

		if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
			idImpostoFiscalOrigem = filial.getIdIncentivofiscal();
			idEstadoImpostoPisCofinsOrigem = filial.getIdEstado();
			idImpostoFiscalDestino = idEstadoDestino;
			idEstadoImpostoPisCofinsDestino = idEstadoOrigem;
		} else {
			idImpostoFiscalOrigem = idEstadoDestino;
			idEstadoImpostoPisCofinsOrigem = idEstadoOrigem;
			idImpostoFiscalDestino = filial.getIdIncentivofiscal();
			idEstadoImpostoPisCofinsDestino = filial.getIdEstado();
		}
		return getDao().buscarPorOrigemDestino(idProduto, idImpostoFiscalOrigem, idEstadoImpostoPisCofinsOrigem, idImpostoFiscalDestino, idEstadoImpostoPisCofinsDestino, tipoNotaFiscal);
	}
	
	
	/**
	 * A null list changes nothing, not even the delete. An empty list with a non-null id removes
	 * every row of the product. A null id skips the delete but still inserts each row with a null
	 * idProduto.
	 */
	public void atualizarLista(Sessao sessao, Long idProduto, List<ProdutoIPIPorEstado> produtoIPIPorEstadoList) throws UnicoMensagemUsuarioException {
		if (produtoIPIPorEstadoList != null) {
			if (idProduto != null) {
				getDao().excluirPorProduto(sessao, idProduto);
			}
			for (ProdutoIPIPorEstado produtoIPIPorEstado : produtoIPIPorEstadoList) {
				produtoIPIPorEstado.setIdProduto(idProduto);
				incluir(produtoIPIPorEstado, sessao);
			}
		}
	}
	
	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorProduto(sessao, idProduto);
	}
	
	public static ProdutoIPIPorEstadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoIPIPorEstadoCommonRN.class);
	}
	
}
