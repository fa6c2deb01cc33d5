package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoCommonRN;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ProgramacaoAlteracaoPrecoRN extends ProgramacaoAlteracaoPrecoCommonRN {

	public ProgramacaoAlteracaoPrecoRN() {
		super(new ProgramacaoAlteracaoPrecoCommonDAO());
	}

	@Override
	protected ProgramacaoAlteracaoPrecoCommonDAO getDao() {
		return (ProgramacaoAlteracaoPrecoCommonDAO) super.getDao();
	}

	public static ProgramacaoAlteracaoPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoRN.class);
	}

	/**
	 * Whether the product's prices per filial (or its price-list prices) differ from the ones recorded: a filial
	 * price, or a price-list price, changed.
	 */
	public boolean isAlterouPrecoFilial(java.util.List<br.telnerio.commons.domain.pojo.FormacaoPrecoProduto> precosFiliais, Long idProduto,
			java.math.BigDecimal preco, java.util.Map<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> pautas) {
		if (idProduto == null) {
			return true;
		}
		if (precosFiliais != null) {
			for (br.telnerio.commons.domain.pojo.FormacaoPrecoProduto precoFilial : precosFiliais) {
				br.telnerio.commons.domain.pojo.FormacaoPrecoProduto gravado = PoolRegraNegocio.getInstance()
						.getRegraNegocio(br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN.class)
						.buscarFormacaoPrecoPorProdutoFilial(idProduto, precoFilial.getIdFilial());
				java.math.BigDecimal novo = precoFilial.getPreco() != null ? precoFilial.getPreco() : preco;
				if (gravado == null || gravado.getPreco() == null || novo == null || gravado.getPreco().compareTo(novo) != 0) {
					return true;
				}
			}
		}
		if (pautas != null && !pautas.isEmpty()) {
			java.util.Map<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> gravadas = br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN
					.getInstance().buscarListaPorIdProduto(idProduto);
			for (java.util.Map.Entry<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> entrada : pautas.entrySet()) {
				java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco> anteriores = gravadas != null ? gravadas.get(entrada.getKey()) : null;
				for (br.telnerio.commons.domain.pojo.ProdutoPautaPreco pauta : entrada.getValue()) {
					boolean igual = anteriores != null && anteriores.stream().anyMatch(anterior -> java.util.Objects.equals(anterior.getIdPauta(), pauta.getIdPauta())
							&& java.util.Objects.equals(anterior.getIdFilial(), pauta.getIdFilial()) && anterior.getPreco() != null && pauta.getPreco() != null
							&& anterior.getPreco().compareTo(pauta.getPreco()) == 0);
					if (!igual) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
