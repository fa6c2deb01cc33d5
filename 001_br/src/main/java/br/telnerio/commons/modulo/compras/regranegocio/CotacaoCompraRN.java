package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import java.util.stream.Collectors;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.CotacaoCompraDAO;
import java.util.List;

public class CotacaoCompraRN extends AbstractRegraNegocio<CotacaoCompra, CotacaoCompraDAO> {

	public CotacaoCompraRN() {
		super(new CotacaoCompraDAO());
	}

	@Override
	protected CotacaoCompraDAO getDao() {
		return (CotacaoCompraDAO) super.getDao();
	}

	public boolean isPedidoCompraGerado(Long idCotacao) {
		return getDao().isPedidoCompraGerado(idCotacao);
	}

	public boolean isCotacaoPublicada(Long idCotacao, Long filial) {
		return getDao().isCotacaoPublicada(idCotacao, filial);
	}

	public List<CotacaoCompra> buscaCotacoesPorIds(Long... idsCotacao) {
		return getDao().buscaCotacoesPorIds(idsCotacao);
	}

	/** Suppliers of the product other than the current one (the ones to ask for a quotation). */
	public List<ProdutoFornecedor> buscaFornecedoresCotacaoPorProduto(Long idProduto, Filial filial, Long idFornecedorVigente) {
		try {
			return ProdutoFornecedorRN.getInstance().buscarListaPorProduto(idProduto).stream()
					.filter(fornecedor -> idFornecedorVigente == null || !idFornecedorVigente.equals(fornecedor.getIdFornecedor()))
					.collect(Collectors.toList());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(e.getCodigoErro(), e.getMessage(), e);
		}
	}

	public static CotacaoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoCompraRN.class);
	}

	/** A quotation that got its purchase order is closed. */
	public void atualizaStatusCotacoesCompra(Sessao sessao, List<Long> idsCotacao) throws UnicoMensagemUsuarioException {
		if (idsCotacao == null) {
			return;
		}
		for (Long idCotacao : idsCotacao) {
			CotacaoCompra cotacao = buscarPorId(idCotacao);
			if (cotacao != null && StatusCotacaoCompra.ABERTO.equals(cotacao.getStatus()) && isPedidoCompraGerado(idCotacao)) {
				cotacao.setStatus(StatusCotacaoCompra.FECHADO);
				alterar(cotacao, sessao);
			}
		}
	}
}
