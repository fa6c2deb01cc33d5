/*
 * Decides whether wholesale-retail pricing applies to a branch and client, and whether a product
 * or its family has a minimum-quantity price tier. Features, branch properties and the entity or
 * product records drive the decisions. Tier checks go first to the product and only then to its
 * family, and they read either dedicated tier-price records or the four tier quantities on the
 * record, depending on the PAUTA_PRECO_CADASTRO feature.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.math.BigDecimal;

public class AtacarejoCommonRN extends AbstractRegraNegocioSimplificada {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static AtacarejoCommonRN instance;

	public static AtacarejoCommonRN getInstance() {
		if (AtacarejoCommonRN.instance == null) {
			AtacarejoCommonRN.instance = new AtacarejoCommonRN();
		}
		return instance;
	}

	/**
	 * O atacarejo está habilitado quando a funcionalidade ATACAREJO está ativa e a
	 * filial não o desabilita. Se a propriedade 634 da filial estiver ligada, exige
	 * ainda que a entidade informada seja um cliente de atacarejo.
	 */
	public boolean isAtacarejoHabilitado(Filial filial, Long idEntidade) {
		if (filial == null || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)
				|| filial.isDesabilitarAtacarejo())
			return false;

		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 634)) {
			return true;
		}

		// With property 634 on, a missing entity (null or 0) can never qualify.
		if (Util.longNullOuZero(idEntidade))
			return false;

		Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
		if (entidade != null && entidade.isClienteAtacarejo()) {
			return true;
		}
		return false;
	}

	/**
	 * Verifica se o produto, ou a sua família, possui pauta de atacarejo com
	 * quantidade mínima.
	 */
	public boolean isPautaAtacarejoAplicada(Filial filial, Long idProduto, Long idCliente) {
		// A client id is required even though only the product and branch are read below.
		if (filial == null || Util.longNullOuZero(idCliente))
			return false;

		Produto produto = CacheSistema.getInstance().getProduto(idProduto);
		if (produto == null) {
			return false;
		}

		// A product-level tier is enough; the family is consulted only when the product has none.
		if (isProdutoTemPautaQuantidadeMinima(filial, produto)) {
			return true;
		}

		FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
		return isFamiliaTemPautaQuantidadeMinima(filial, familia);
	}

	private boolean isProdutoTemPautaQuantidadeMinima(Filial filial, Produto produto) {
		// With the feature active, the answer comes from the product's tier-price records for this
		// branch, and the quantities stored on the product are ignored.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			return ProdutoPautaPrecoRN.getInstance().isPossuiQuantidadeMinima(produto.getId(), filial.getId());
		}
		return this.temPautaComQuantidadeMinima(filial, produto.getQuantidadePauta1(), produto.getQuantidadePauta2(),
				produto.getQuantidadePauta3(), produto.getQuantidadePauta4());
	}

	private boolean isFamiliaTemPautaQuantidadeMinima(Filial filial, FamiliaProduto familia) {
		if (familia == null || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO))
			return false;

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			// Unlike the product check, the family's tier-price records are queried without the
			// branch id.
			return FamiliaProdutoPautaPrecoRN.getInstance().isPossuiQuantidadeMinima(familia.getId());
		}

		return this.temPautaComQuantidadeMinima(filial, familia.getQuantidadePauta1(), familia.getQuantidadePauta2(),
				familia.getQuantidadePauta3(), familia.getQuantidadePauta4());
	}

	/**
	 * Adds up the quantities of the tiers whose branch property is on and reports true when that
	 * sum is positive. For example, tiers 0, 5, null, 3 with only properties 6 and 9 on give 0 + 5
	 * = 5, so the result is true. Callers pass exactly four values, matching the four property
	 * numbers.
	 */
	private boolean temPautaComQuantidadeMinima(Filial filial, BigDecimal... pautas) {
		// propriedades que habilitam cada uma das pautas, na mesma ordem
		int[] propriedades = { 6, 9, 12, 15 };

		BigDecimal qtdMinima = BigDecimal.ZERO;
		for (int i = 0; i < pautas.length; i++) {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, propriedades[i])
					&& pautas[i] != null) {
				qtdMinima = qtdMinima.add(pautas[i]);
			}
		}

		if (qtdMinima.compareTo(BigDecimal.ZERO) > 0) {
			return true;
		}
		return false;
	}
}
