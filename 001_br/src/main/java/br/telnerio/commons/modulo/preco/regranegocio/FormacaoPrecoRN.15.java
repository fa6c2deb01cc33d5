package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	private static FormacaoPrecoRN instance;
	
	/**
	 * Applies the source's price composition to the other formations of the same hierarchy in
	 * branch idFilial. Returns the product ids of every formation in that hierarchy across all
	 * branches, the source included, and ids can repeat. When the product has no hierarchy, or it
	 * is zero or negative, nothing changes and the list is empty.
	 */
	public List<Long> replicarComposicaoPrecoParaGrupo(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> formacoesPreco) {
		List<Long> produtosAlterados = new ArrayList<>();

		if (formacaoPreco.getProduto().getIdHierarquia() != null
				&& formacaoPreco.getProduto().getIdHierarquia() > 0) {
			// Drops entries without a product or hierarchy so the comparison below cannot
			// dereference null. Candidates must still have a non-null branch id.
			List<FormacaoPreco> formacoesPossiveisReplicar = formacoesPreco.stream().filter(f -> {
				if (f.getProduto() != null && f.getProduto().getIdHierarquia() != null) {
					return true;
				}
				return false;
			}).collect(Collectors.toList());
			for (FormacaoPreco outraFormacao : formacoesPossiveisReplicar) {
				/**
				 * A hierarquia das formações de preço deve ser igual e ambas na mesma filial;
				 * a composição da formação de preço alterada é replicada para as demais.
				 */
				if (outraFormacao.getProduto().getIdHierarquia().equals(formacaoPreco.getProduto().getIdHierarquia()) &&
						outraFormacao.getIdFilial().equals(idFilial) &&
						!outraFormacao.equals(formacaoPreco)) {
					// Cost is replicated only when the source asks for it. Adjustments are never
					// preserved here, so each target's prices are recalculated.
					replicarComposicaoPreco(sessao, formacaoPreco, outraFormacao, formacaoPreco.isReplicarCusto(), false);
					outraFormacao.setEmbalagens(formacaoPreco.getEmbalagens());
					outraFormacao.setPrecificado(true);
					outraFormacao.setPrecoAlterado(true);
					// The server clock is read once per target, so targets in one call may carry
					// slightly different times.
					outraFormacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
					outraFormacao.setDataProgramada(formacaoPreco.getDataProgramada());
				}

				/**
				 * Nas formações de produtos da mesma família, o tipo de replicação é copiado apenas
				 * para o mesmo produto (os demais ficam sem replicação) e a opção de replicar custo é copiada.
				 */
				if (!Util.longNullOuZero(outraFormacao.getProduto().getIdFamilia()) && outraFormacao.getProduto().getIdFamilia()
						.equals(formacaoPreco.getProduto().getIdFamilia()) && !outraFormacao.equals(formacaoPreco)) {
					if (formacaoPreco.getProduto().getId().equals(outraFormacao.getProduto().getId())) {
						outraFormacao.setTipoReplicacaoPrecoProduto(formacaoPreco.getTipoReplicacaoPrecoProduto());
					} else {
						outraFormacao.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
					}
					outraFormacao.setReplicarCusto(formacaoPreco.isReplicarCusto());
				}
			}
			/**
			 * Caso a regra de preço por filial esteja ativa, as formações de preço do mesmo grupo
			 * são replicadas para as outras filiais.
			 */
			List<FormacaoPreco> formacoesPrecoPorGrupo = new ArrayList<>();
			// Iterates the unfiltered list, so every entry needs a product here even though the
			// filter above tolerates missing ones.
			for (FormacaoPreco outraFormacao : formacoesPreco) {
				if (formacaoPreco.getProduto().getIdHierarquia().equals(outraFormacao.getProduto().getIdHierarquia())) {
					formacoesPrecoPorGrupo.add(outraFormacao);
					produtosAlterados.add(outraFormacao.getProduto().getId());
				}
			}
			// The group handed on includes the source itself and formations from every branch.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, formacoesPrecoPorGrupo);
			}
		}
		return produtosAlterados;
	}
	
	/**
	 * Same flow as the hierarchy variant, keyed by the product's supplier id instead.
	 */
	public List<Long> replicarComposicaoPrecoParaFornecedor(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> formacoesPreco) {
		List<Long> produtosAlterados = new ArrayList<>();

		if (formacaoPreco.getProduto().getIdFornecedor() != null
				&& formacaoPreco.getProduto().getIdFornecedor() > 0) {
			List<FormacaoPreco> formacoesPossiveisReplicar = formacoesPreco.stream().filter(f -> {
				if (f.getProduto() != null && f.getProduto().getIdFornecedor() != null) {
					return true;
				}
				return false;
			}).collect(Collectors.toList());
			for (FormacaoPreco outraFormacao : formacoesPossiveisReplicar) {
				/**
				 * O fornecedor dos produtos das formações de preço deve ser igual e ambas na mesma filial;
				 * a composição da formação de preço alterada é replicada para as demais.
				 */
				if (outraFormacao.getProduto().getIdFornecedor().equals(formacaoPreco.getProduto().getIdFornecedor()) &&
						outraFormacao.getIdFilial().equals(idFilial) &&
						!outraFormacao.equals(formacaoPreco)) {
					replicarComposicaoPreco(sessao, formacaoPreco, outraFormacao, formacaoPreco.isReplicarCusto(), false);
					outraFormacao.setEmbalagens(formacaoPreco.getEmbalagens());
					outraFormacao.setPrecificado(true);
					outraFormacao.setPrecoAlterado(true);
					outraFormacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
					outraFormacao.setDataProgramada(formacaoPreco.getDataProgramada());
				}

				/**
				 * Nas formações de produtos da mesma família, o tipo de replicação é copiado apenas
				 * para o mesmo produto (os demais ficam sem replicação) e a opção de replicar custo é copiada.
				 */
				if (!Util.longNullOuZero(outraFormacao.getProduto().getIdFamilia()) && outraFormacao.getProduto().getIdFamilia()
						.equals(formacaoPreco.getProduto().getIdFamilia()) && !outraFormacao.equals(formacaoPreco)) {
					if (formacaoPreco.getProduto().getId().equals(outraFormacao.getProduto().getId())) {
						outraFormacao.setTipoReplicacaoPrecoProduto(formacaoPreco.getTipoReplicacaoPrecoProduto());
					} else {
						outraFormacao.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
					}
					outraFormacao.setReplicarCusto(formacaoPreco.isReplicarCusto());
				}
			}
			/**
			 * Caso a regra de preço por filial esteja ativa, as formações de preço do mesmo fornecedor
			 * são replicadas para as outras filiais.
			 */
			List<FormacaoPreco> formacoesPrecoPorGrupo = new ArrayList<>();
			for (FormacaoPreco outraFormacao : formacoesPreco) {
				if (formacaoPreco.getProduto().getIdFornecedor().equals(outraFormacao.getProduto().getIdFornecedor())) {
					formacoesPrecoPorGrupo.add(outraFormacao);
					produtosAlterados.add(outraFormacao.getProduto().getId());
				}
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, formacoesPrecoPorGrupo);
			}
		}
		return produtosAlterados;
	}

	/**
	 * Copia os atributos da formação de preço de referência para a formação de preço informada
	 * e recalcula os preços quando os valores ajustados não são preservados.
	 */
	public void replicarComposicaoPreco(Sessao sessao, FormacaoPreco formacaoPrecoReferencia, FormacaoPreco formacaoPreco, boolean todosOsDados, boolean preservarAjusteStr) {
		formacaoPreco.setTipoReplicacaoPrecoProduto(formacaoPrecoReferencia.getTipoReplicacaoPrecoProduto());
		formacaoPreco.setDescricaoTipoReplicacaoPrecoProduto(formacaoPrecoReferencia.getDescricaoTipoReplicacaoPrecoProduto());
		// regra de replicação
		if (todosOsDados || preservarAjusteStr) {
			formacaoPreco.setDesconto(formacaoPrecoReferencia.getDesconto());
			formacaoPreco.setPercentualFreteOutrasDespesas(formacaoPrecoReferencia.getPercentualFreteOutrasDespesas());
			formacaoPreco.setValorFreteConhecimento(formacaoPrecoReferencia.getValorFreteConhecimento());
			formacaoPreco.setValorVendor(formacaoPrecoReferencia.getValorVendor());

			formacaoPreco.setValorLancamentoSpedCusto(formacaoPrecoReferencia.getValorLancamentoSpedCusto());
			formacaoPreco.setValorLancamentoSpedCustoDebito(formacaoPrecoReferencia.getValorLancamentoSpedCustoDebito());
			formacaoPreco.setBaseIcmsConhecimento(formacaoPrecoReferencia.getBaseIcmsConhecimento());
			formacaoPreco.setBasePisCofinsConhecimento(formacaoPrecoReferencia.getBasePisCofinsConhecimento());
			formacaoPreco.setPisConhecimento(formacaoPrecoReferencia.getPisConhecimento());
			formacaoPreco.setCofinsConhecimento(formacaoPrecoReferencia.getCofinsConhecimento());
			formacaoPreco.setIcmsConhecimento(formacaoPrecoReferencia.getIcmsConhecimento());
			formacaoPreco.setPercentualIcmsStEntrada(formacaoPrecoReferencia.getPercentualIcmsStEntrada());
			formacaoPreco.setPercentualFcpStEntrada(formacaoPrecoReferencia.getPercentualFcpStEntrada());

			formacaoPreco.setPercentualIpi(formacaoPrecoReferencia.getPercentualIpi());
			formacaoPreco.setValorBaseIpi(formacaoPrecoReferencia.getValorBaseIpi());
			formacaoPreco.setPercentualIcmsEntrada(formacaoPrecoReferencia.getPercentualIcmsEntrada());
			formacaoPreco.setPercentualFcpEntrada(formacaoPrecoReferencia.getPercentualFcpEntrada());
			formacaoPreco.setPercentualReducaoIcmsEntrada(formacaoPrecoReferencia.getPercentualReducaoIcmsEntrada());
			formacaoPreco.setValorIcmsPisCofinsConhecimento(formacaoPrecoReferencia.getValorIcmsPisCofinsConhecimento());
			formacaoPreco.setBasePisCofinsEntrada(formacaoPrecoReferencia.getBasePisCofinsEntrada());
			formacaoPreco.setPercentualPisCofinsEntrada(formacaoPrecoReferencia.getPercentualPisCofinsEntrada());

			formacaoPreco.setPercentualOutrosImpostosCusto(formacaoPrecoReferencia.getPercentualOutrosImpostosCusto());
			formacaoPreco.setPercentualOutrosValoresCusto(formacaoPrecoReferencia.getPercentualOutrosValoresCusto());

			// Se replicar custo deve replicar atributos e recalcular custo
			if (todosOsDados) {
				// Must be set before the next call, which takes the target's own last purchase
				// price as its argument.
				formacaoPreco.setPrecoUltimaCompra(formacaoPrecoReferencia.getPrecoUltimaCompra());
				FormacaoPrecoRN.getInstance().calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());
				// The cost type comes from the reference, not from the target.
				FormacaoPrecoRN.getInstance().calcularCustoCompra(formacaoPreco, formacaoPrecoReferencia.getTipoValorCalculoCusto());
			}
			// Written after any recalculation, so these are the final values for the origin and
			// author of the cost.
			formacaoPreco.setOrigemCusto(formacaoPrecoReferencia.getOrigemCusto());
			formacaoPreco.setCustoAlteradoPor(formacaoPrecoReferencia.getCustoAlteradoPor());
		}
		formacaoPreco.setModoCalculoPreco(formacaoPrecoReferencia.getModoCalculoPreco());
		// The reference's calculation mode must be non-null, or this comparison throws.
		if (formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
			formacaoPreco.setPercentualIcmsSaida(formacaoPrecoReferencia.getPercentualIcmsSaida());
			formacaoPreco.setAliquotaReducaoIcmsNfcESat(formacaoPrecoReferencia.getAliquotaReducaoIcmsNfcESat());

			formacaoPreco.setPercentualCustoIndireto(formacaoPrecoReferencia.getPercentualCustoIndireto());
			formacaoPreco.setPercentualOutrosImpostosPreco(formacaoPrecoReferencia.getPercentualOutrosImpostosPreco());
			
			formacaoPreco.setPercentualPisCofinsSaida(formacaoPrecoReferencia.getPercentualPisCofinsSaida());
			formacaoPreco.setPercentualComissao(formacaoPrecoReferencia.getPercentualComissao());
			formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPrecoReferencia.getPercentualDespesasVariaveisVenda());
			// The reference's adjusted profit percentage becomes the target's calculated one. Only
			// preservarAjusteStr restores the reference's own calculated value below.
			formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroAjustado());

			if (preservarAjusteStr) {
				formacaoPreco.setValorLucroAjustado(formacaoPrecoReferencia.getValorLucroAjustado());
				formacaoPreco.setValorLucroCalculado(formacaoPrecoReferencia.getValorLucroCalculado());
				formacaoPreco.setPercentualLucroAjustado(formacaoPrecoReferencia.getPercentualLucroAjustado());
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroCalculado());
			} else {
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroAjustado());
			}
			// Runs after the percentages above have been placed on the target it receives.
			formacaoPreco.setPontoEquilibrio(calcularPontoEquilibrio(formacaoPreco));
		} else {
			formacaoPreco.setPontoEquilibrio(BigDecimal.ZERO);
			// In markup mode the break-even is zero, and the reference's adjusted markup seeds
			// both markup percentages.
			formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			if (preservarAjusteStr) {
				formacaoPreco.setValorMarkupCalculado(formacaoPrecoReferencia.getValorMarkupCalculado());
				formacaoPreco.setValorMarkupAjustado(formacaoPrecoReferencia.getValorMarkupAjustado());
				formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupCalculado());
				formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			}
		}
		// With the price list feature active, the reference's list object is assigned. Otherwise
		// the four fixed percentage fields are copied.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formacaoPreco.setPautasPreco(formacaoPrecoReferencia.getPautasPreco());
		} else {
			formacaoPreco.setPercentualAjustadoPauta1(formacaoPrecoReferencia.getPercentualAjustadoPauta1());
			formacaoPreco.setPercentualAjustadoPauta2(formacaoPrecoReferencia.getPercentualAjustadoPauta2());
			formacaoPreco.setPercentualAjustadoPauta3(formacaoPrecoReferencia.getPercentualAjustadoPauta3());
			formacaoPreco.setPercentualAjustadoPauta4(formacaoPrecoReferencia.getPercentualAjustadoPauta4());
		}
		formacaoPreco.setPercentualPrecoMinimoVenda(formacaoPrecoReferencia.getPercentualPrecoMinimoVenda());
		// Without preservation, any manual price adjustment on the target is discarded and the
		// adjusted price becomes the freshly calculated one.
		if (!preservarAjusteStr) {
			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
			formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaCalculado());
			// Needs the adjusted price that is set on the line above.
			FormacaoPrecoRN.getInstance().calcularValorPautasAjustadas(formacaoPreco);
		} else {
			// Preservation copies the reference's final prices verbatim, with no recalculation.
			formacaoPreco.setPrecoVendaCalculado(formacaoPrecoReferencia.getPrecoVendaCalculado());
			formacaoPreco.setPrecoMinimoVenda(formacaoPrecoReferencia.getPrecoMinimoVenda());
			formacaoPreco.setPrecoVendaAjustado(formacaoPrecoReferencia.getPrecoVendaAjustado());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				formacaoPreco.setPautasPreco(formacaoPrecoReferencia.getPautasPreco());
			} else {
				formacaoPreco.setPrecoVendaAjustadoPauta1(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta1());
				formacaoPreco.setPrecoVendaAjustadoPauta2(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta2());
				formacaoPreco.setPrecoVendaAjustadoPauta3(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta3());
				formacaoPreco.setPrecoVendaAjustadoPauta4(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta4());
			}
		}
		formacaoPreco.setRecalcularEmbalagens(formacaoPrecoReferencia.isRecalcularEmbalagens());
		// Second pass: percentages are reset to the reference's calculated and adjusted values,
		// and the price and minimum are recomputed. The adjusted price and the price list values
		// keep what the first pass produced.
		if (!preservarAjusteStr) {
			if (formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroCalculado());
				formacaoPreco.setPercentualLucroAjustado(formacaoPrecoReferencia.getPercentualLucroAjustado());
			} else {
				formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupCalculado());
				formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			}
			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
		}
	}
}
