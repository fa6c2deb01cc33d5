package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * These are price formation rules that apply a markup or margin percentage, or a fixed value, to a
 * list of FormacaoPreco. The result goes into the field selected by TipoValorProduto.
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 */
	public void aplicarMargemOuMarkupCadastroFormacoesPrecoCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco,
																		TipoValorProduto tipoValor) {
		FormacaoPrecoRN formacaoPrecoRN = this;
		//Propriedade 203: modo de calculo do preco
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);
		Filial filial = sessao.getFilial();
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			// When PRECO_POR_FILIAL is active, both the branch and property 203 are read again for
			// each item's own branch. Otherwise every item uses the session branch.
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				filial = FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial());
				formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(filial, 203);
			}
			// Property 203 is compared as text with the mode id. A value that matches neither mode
			// leaves the item unchanged.
			if (ModoCalculoPreco.MARKUP.getId().toString().equals(formaPrecificacao)) {
				formacaoPrecoRN.aplicarMarkupCadastroFormacoesCampoDestinoPorFilial(filial, formacaoPreco, tipoValor);
			} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(formaPrecificacao)) {
				formacaoPrecoRN.aplicarMargemCadastroFormacoesCampoDestinoPorFilial(filial, formacaoPreco, tipoValor);
			}
		}
	}

	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 * 
	 * @param filial
	 * @param formacaoPreco
	 * @param tipoValor
	 */
	public void aplicarMarkupCadastroFormacoesCampoDestinoPorFilial(Filial filial, FormacaoPreco formacaoPreco, TipoValorProduto tipoValor) {
		FormacaoPrecoRN formacaoPrecoRN = this;
		// This is read before the minimum percentage is filled in and before any recalculation, so
		// a zero result can restore it.
		BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		final PrecificacaoRN precificacaoRN = PrecificacaoRN.getInstance();
		//Retorna taxas gerais cadastradas para o produto
		PercentuaisComposicaoPrecoProduto taxaEspecifica = precificacaoRN.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto()
				.getId(), filial);
		//valida taxas diferentes de zero antes de preencher
		if (!taxaEspecifica.getPercentualMarkupMinimo().equals(BigDecimal.ZERO)) {
			formacaoPrecoRN.preencherPercentualMarkupAjustadoCampoFormacaoPreco(taxaEspecifica.getPercentualMarkupMinimo(), formacaoPreco, tipoValor);
		}
		// For package price and cost, the method ends once the percentage is filled in, with no
		// recalculation and no rounding. For a null tipoValor nothing is recalculated, but the
		// current field value is still rounded below.
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				return;
			} else if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString());
			} else if (TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
				return;
			} else {
				//Se não for alteração de custo na customização 
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString(), tipoValor.getId());
			}
		}
		BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		// Both sides are scaled to 6 places so the test ignores the scale of the stored value.
		// Under HALF_EVEN, 0.0000005 becomes 0.000000 and counts as zero, while 0.0000006 becomes
		// 0.000001 and is kept. A zero result puts back the value read before the calculation
		// instead of storing a zero price.
		if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);

		} else {
			// Property 663 chooses between rounding and truncating. Property 657 is passed as the
			// formatting preference, and the product's decimal places set the scale.
			EnumArredondaTrunca arredondaTrunca = EnumUtils.getPorId(EnumArredondaTrunca.class,
					PropriedadeRN.getInstance().getPropriedadeInt(filial, 663));
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(
					formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco,
							PropriedadeRN.getInstance().getPropriedadeString(filial, 657), arredondaTrunca,
							formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}

	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 * 
	 * @param filial
	 * @param formacaoPreco
	 * @param tipoValor
	 */
	public void aplicarMargemCadastroFormacoesCampoDestinoPorFilial(Filial filial, FormacaoPreco formacaoPreco, TipoValorProduto tipoValor) {
		FormacaoPrecoRN formacaoPrecoRN = this;
		BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		final PrecificacaoRN precificacaoRN = PrecificacaoRN.getInstance();
		//Retorna taxas gerais cadastradas para o produto
		PercentuaisComposicaoPrecoProduto tributacao = precificacaoRN.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), filial);
		//valida taxas diferentes de zero antes de preencher
		if (!tributacao.getLucroBrutoMinimo().equals(BigDecimal.ZERO)) {
			formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(tributacao.getLucroBrutoMinimo(), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				return;
			} else if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
			} else if (TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
				return;
			} else {
				//Se não for alteração de custo na customização
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString(), tipoValor.getId());
			}
		}
		BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);

		} else {
			EnumArredondaTrunca arredondaTrunca = EnumUtils.getPorId(EnumArredondaTrunca.class,
					PropriedadeRN.getInstance().getPropriedadeInt(filial, 663));
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(
					formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco,
							PropriedadeRN.getInstance().getPropriedadeString(filial, 657), arredondaTrunca,
							formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}

	/**
	 * Aplicar percentual de markup informado no percentual informado informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param percentual
	 * @param tipoValor
	 * @return true se algum preco calculado resultou em zero
	 */
	public boolean aplicarMarkupFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal percentual, TipoValorProduto tipoValor) {
		final FormacaoPrecoRN formacaoPrecoRN = this;
		boolean result = false;
		// The preference string comes from property 657 of the session branch only, even when
		// items belong to other branches.
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657);
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			// The percentage is written before the old value is read, so a zero result below
			// restores only the price and leaves the new markup percentage in place.
			formacaoPrecoRN.preencherPercentualMarkupAjustadoCampoFormacaoPreco(percentual, formacaoPreco, tipoValor);
			BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor != null) {
				if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString());
				} else if (!TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId()) && !TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
					//Se não for alteração de custo na customização
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString(), tipoValor.getId());
				}
			}
			BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			// A null tipoValor is treated like package price. The package price is computed on the
			// result of duplicarFormacaoPreco, which is seeded with the package percentages. Only
			// the package percentages and price are copied back to formacaoPreco.
			if (tipoValor == null || TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				embalagem.setPercentualLucroAjustado(formacaoPreco.getLucroBrutoEmbalagem());
				embalagem.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupEmbalagem());
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(embalagem, ModoCalculoPreco.MARKUP.getId().toString());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
				formacaoPreco.setPrecoEmbalagem(embalagem.getPrecoVendaAjustado());
				// A zero package price sets the flag, is stored as exact ZERO, and skips the
				// rounding and write below.
				if (formacaoPreco.getPrecoEmbalagem().setScale(6,	RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
					result = true;
					formacaoPreco.setPrecoEmbalagem(BigDecimal.ZERO);
					continue;
				}
				// The package branch always rounds with ARREDONDA and ignores property 663.
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(
						formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(formacaoPreco.getPrecoEmbalagem(),
								formaPrecificacao, EnumArredondaTrunca.ARREDONDA, formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
				continue;
			}
			if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
				result = true;
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);
			} else {
				BigDecimal precoFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco, formaPrecificacao,
								EnumUtils.getPorId(EnumArredondaTrunca.class,
										PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
								formacaoPreco.getProduto().getCasasDecimais());
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(precoFormatado, formacaoPreco, tipoValor);
				// This recomputes markup and profit from the rounded price so that they match what
				// was stored. It runs only when property 657 has a value.
				if (!Util.stringNullOrEmpty(formaPrecificacao)) {
					getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoFormatado);
				}
			}
		}

		// This is true when at least one item's computed price, or package price, was zero after
		// scaling to 6 places.
		return result;
	}

	/**
	 * Aplicar percentual de lucro informado no percentual informado informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param percentual
	 * @param tipoValor
	 * @return true se algum preco calculado resultou em zero
	 */
	public boolean aplicarMargemFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal percentual, TipoValorProduto tipoValor) {
		final FormacaoPrecoRN formacaoPrecoRN = this;
		boolean result = false;
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657);
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			// This saves the profit percentage before it is overwritten, so that it can be put
			// back when the computed price comes out as zero.
			BigDecimal lucro = formacaoPreco.getPercentualLucroAjustado();
			formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(percentual, formacaoPreco, tipoValor);
			BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor != null) {
				if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
				} else if (!TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId()) && !TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
					//Se não for alteração de custo na customização
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString(), tipoValor.getId());
				}
			}
			BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor == null || TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				embalagem.setPercentualLucroAjustado(formacaoPreco.getLucroBrutoEmbalagem());
				embalagem.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupEmbalagem());
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(embalagem, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
				formacaoPreco.setPrecoEmbalagem(embalagem.getPrecoVendaAjustado());
				if (formacaoPreco.getPrecoEmbalagem().setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
					result = true;
					formacaoPreco.setPrecoEmbalagem(BigDecimal.ZERO);
					// The saved profit percentage goes back through the same fill method as the
					// new one, so it lands in the field chosen by tipoValor.
					formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(lucro, formacaoPreco, tipoValor);
					continue;
				}
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(
						formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(formacaoPreco.getPrecoEmbalagem(),
								formaPrecificacao, EnumArredondaTrunca.ARREDONDA, formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
				continue;
			}
			if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO
					.setScale(6, RoundingMode.HALF_EVEN))) {
				result = true;
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);
				formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(lucro, formacaoPreco, tipoValor);
			} else {
				BigDecimal precoFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco, formaPrecificacao,
								EnumUtils.getPorId(EnumArredondaTrunca.class,
										PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
								formacaoPreco.getProduto().getCasasDecimais());
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(precoFormatado, formacaoPreco, tipoValor);
				if (!Util.stringNullOrEmpty(formaPrecificacao)) {
					getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoFormatado);
				}
			}
		}
		return result;
	}

	/**
	 * Aplica o valor informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param valor
	 * @param tipoValor
	 */
	public void aplicarValorFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal valor, TipoValorProduto tipoValor) {
		final FormacaoPrecoRN formacaoPrecoRN = this;
		//Casas decimais do primeiro produto da lista, ou 2 se a lista estiver vazia
		BigDecimal valorFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(valor,
				PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657),
				EnumUtils.getPorId(EnumArredondaTrunca.class,
						PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
				formacoesPreco.stream().map(formacao -> formacao.getProduto().getCasasDecimais()).limit(1)
						.findFirst().orElse(2));
		for (FormacaoPreco item : formacoesPreco) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(valorFormatado, item, tipoValor);
			// After a package price is written, markup and profit are recomputed from it on a
			// duplicate, and only the package percentages are copied back.
			if (tipoValor != null && TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(item);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				item.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				item.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}
}
