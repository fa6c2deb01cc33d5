package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	public BigDecimal arrendondarCasaDecimalParaX99(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		vlCalculado = vlCalculado
				.setScale(2, RoundingMode.HALF_EVEN);
		int inteiro = vlCalculado.intValue();
		BigDecimal nove97 = new BigDecimal(
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		vlCalculado = new BigDecimal(inteiro).add(nove97)
				.setScale(2, RoundingMode.HALF_EVEN);

		if (EnumArredondaTrunca.TRUNCA.equals(truncaAredonda)) {
			vlCalculado = vlCalculado.subtract(new BigDecimal(""))
					.setScale(2, RoundingMode.HALF_EVEN);
		}
		return vlCalculado;
	}

	/**
	 * Leva a segunda casa decimal a zero: para cima ao arredondar, para baixo ao truncar.
	 */
	public BigDecimal arrendondarCasaDecimalParaXX0(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		int scale = 2;
		BigDecimal deslocado = vlCalculado.movePointRight(scale - 1);
		BigDecimal intebal = new BigDecimal(deslocado.intValue());
		BigDecimal decimal = deslocado.subtract(intebal).setScale(2,
				RoundingMode.HALF_EVEN);
		BigDecimal zeros = BigDecimal.ZERO;
		int casaDecimalPart = decimal.movePointRight(scale - 1).intValue();
		if (EnumArredondaTrunca.ARREDONDA.equals(truncaAredonda)) {
			zeros = new BigDecimal(10 - casaDecimalPart)
					.movePointLeft(scale);
			vlCalculado = vlCalculado.add(zeros);
		} else {
			zeros = new BigDecimal(casaDecimalPart).movePointLeft(scale);
			vlCalculado = vlCalculado.subtract(zeros);
		}
		return vlCalculado;
	}

	public BigDecimal arrendondarCasaDecimalParaX00(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		vlCalculado = vlCalculado.setScale(2, RoundingMode.HALF_EVEN);
		int inteiro = vlCalculado.intValue();
		if (EnumArredondaTrunca.ARREDONDA.equals(truncaAredonda)) {
			BigDecimal zeros = new BigDecimal("");
			vlCalculado = new BigDecimal(inteiro).add(zeros)
					.setScale(2, RoundingMode.HALF_EVEN);
		} else {
			BigDecimal zeros = new BigDecimal(
					PdfParaLeitura.IiIIiiiiiiIiiI(""));
			vlCalculado = new BigDecimal(inteiro).add(zeros)
					.setScale(2, RoundingMode.HALF_EVEN);
		}
		return vlCalculado;
	}

	/**
	 * Ajusta o preço às casas decimais do produto e ao final de valor
	 * definido pela preferência informada.
	 */
	private BigDecimal formatarPrecoValorDeAcordoComPreferencia(
			BigDecimal preco, String preferencia,
			EnumArredondaTrunca arredondaTrunca, Integer casasDecimaisProduto) {
		preco = preco.setScale(casasDecimaisProduto.intValue(),
				EnumArredondaTrunca.ARREDONDA.equals(arredondaTrunca) ? RoundingMode.HALF_EVEN
						: RoundingMode.DOWN);

		if (preferencia.equals(PdfParaLeitura.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaX00(preco, arredondaTrunca);
		}
		if (preferencia.equals(PdfParaLeitura.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaX99(preco, arredondaTrunca);
		}
		if (preferencia.equals(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaXX0(preco, arredondaTrunca);
		}
		if (preferencia.equals(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaXX9(preco, arredondaTrunca);
		}
		return preco;
	}

	/**
	 * Calcula o Preço de Venda ajustado pelos percentuais de entrada e regra por modo de cálculo.
	 */
	public void calcularPrecoAjustadoPeloPercentual(
			br.telnerio.commons.domain.pojo.FormacaoPreco preco,
			String modoCalculoPreco) {
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);
		
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {				
			preco.setValorMarkupAjustado(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualMarkupAjustado(),
					preco.getCasasDecimaisPreco()));
			
			preco.setPrecoVendaAjustado(
					custoBaseCalculoPreco.add(preco.getValorMarkupAjustado()).setScale(
							preco.getProduto().getCasasDecimais().intValue(), RoundingMode.DOWN.HALF_EVEN));

			return;
		}

		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			BigDecimal divisorMargemContribuicao = Util.CEM
					.subtract(preco
							.getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentual(isConsideraAbatimentoIcmsPisCofins(preco)));
			// Divisor zero ou negativo resulta em preço zero
			if(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.DOWN.HALF_EVEN).compareTo(BigDecimal.ZERO) > 0){
				custoBaseCalculoPreco = custoBaseCalculoPreco.divide(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.DOWN.HALF_EVEN), 
						preco.getProduto().getCasasDecimais().intValue(), 
						RoundingMode.DOWN.HALF_EVEN);
			}else{
				custoBaseCalculoPreco = BigDecimal.ZERO;
			}
									
			preco.setValorIcmsSaida(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualIcmsSaida(),
					preco.getCasasDecimaisPreco()));

			preco.setValorAliquotaReducaoIcmsNfcESat(calcularValor(preco.getAliquotaReducaoIcmsNfcESat(),
					preco.getValorIcmsSaida(),
					preco.getCasasDecimaisPreco()));

			preco.setValorAliquotaReducaoIcmsNfcESat(calcularValor(custoBaseCalculoPreco,
					preco.getAliquotaReducaoIcmsNfcESat(),
					preco.getCasasDecimaisPreco()));

			preco.setValorCustoIndireto(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualCustoIndireto(),
					preco.getCasasDecimaisPreco()));

			preco.setValorOutrosImpostosPreco(calcularValor(
					custoBaseCalculoPreco,
					preco.getPercentualOutrosImpostosPreco(),
					preco.getCasasDecimaisPreco()));

			preco.setValorPisCofinsSaida(calcularValor(custoBaseCalculoPreco,
					preco.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(preco)),
					preco.getCasasDecimaisPreco()));

			preco.setValorComissao(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualComissao(),
					preco.getCasasDecimaisPreco()));

			preco.setValorLucroCalculado(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualLucroCalculado(),					
					preco.getCasasDecimaisPreco(),
					true));
			
			preco.setValorIpiSaida(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualDespesasVariaveisVenda(),
					preco.getCasasDecimaisPreco()));

			preco.setPrecoVendaAjustado(custoBaseCalculoPreco);
			preco.setPontoEquilibrio(calcularPontoEquilibrio(preco));
			
			return;
		}
	}

	public void calcularPrecoAjustadoPeloPercentualPauta(
			br.telnerio.commons.domain.pojo.FormacaoPreco preco,
			String modoCalculoPreco, Long idPauta) {

		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);

		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
			BigDecimal percentualMarkupPauta = (BigDecimal) BeanUtil.get(preco,
					ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + idPauta, new Object[0]);
			BigDecimal valorMarkupPauta = calcularValor(custoBaseCalculoPreco,
					percentualMarkupPauta, preco.getCasasDecimaisPreco());

			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				BeanUtil.set(preco,
						PdfParaLeitura.IiIIiiiiiiIiiI("") + idPauta,
						custoBaseCalculoPreco.add(valorMarkupPauta).setScale(
								preco.getProduto().getCasasDecimais()
										.intValue(),
								RoundingMode.DOWN.HALF_EVEN));

				return;
			}

			if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = preco
						.getPautasPreco()
						.stream()
						.filter(p -> p.getIdPauta().equals(idPauta))
						.findFirst();

				pautaPreco.ifPresent(pp -> pp.setPreco(
						custoBaseCalculoPreco.add(valorMarkupPauta).setScale(
								preco.getProduto().getCasasDecimais()
										.intValue(),
								RoundingMode.DOWN.HALF_EVEN)));

				return;
			}
		} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			BigDecimal somaPercentuaisMargemContribuicao = getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentualPauta(
					preco, idPauta);
			BigDecimal divisorMargemContribuicao = Util.CEM
					.subtract(somaPercentuaisMargemContribuicao);
			BigDecimal valor = BigDecimal.ZERO;
			if(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.DOWN.HALF_EVEN).compareTo(BigDecimal.ZERO) > 0){
				valor = custoBaseCalculoPreco.divide(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.DOWN.HALF_EVEN),
						preco.getProduto().getCasasDecimais().intValue(),
						RoundingMode.DOWN.HALF_EVEN);
			}
			
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				BeanUtil.set(preco,
						ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + idPauta, valor);
				return;
			}

			if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = preco
						.getPautasPreco()
						.stream()
						.filter(p -> p.getIdPauta().equals(idPauta))
						.findFirst();

				if (pautaPreco.isPresent()) {
					pautaPreco.get().setPreco(valor);
					return;
				}
			}

		}
	}

	public void aplicarPercentualFormacoesCampoOrigemCampoDestino(Sessao sessao,
			List<FormacaoPreco> formacoes, BigDecimal percentual,
			TipoValorProduto campoOrigem, TipoValorProduto campoDestino,
			EnumArredondaTrunca truncaAredonda) {

		String preferencia = PropriedadeRN.getInstance().getPropriedadeString(
				sessao.getFilial(), 657);

		for (FormacaoPreco formacao : formacoes) {
			BigDecimal valor = obterValorCampoFormacaoPreco(formacao,
					campoOrigem);
			if (valor.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			valor = valor.add(Util.valorDesconto(valor, percentual, 6));
			valor = formatarPrecoValorDeAcordoComPreferencia(valor, preferencia,
					truncaAredonda, formacao.getProduto().getCasasDecimais());

			preencherValorCampoFormacaoPreco(valor, formacao, campoDestino);

			if (campoDestino != null
					&& TipoValorProduto.PRECO_EMBALAGEM.equals(campoDestino
							.getId())) {
				FormacaoPreco formacaoDuplicado = duplicarFormacaoPreco(
						formacao);

				calcularLucroMarkupAjustado(formacaoDuplicado,
						formacaoDuplicado.getPrecoEmbalagem());
				formacao.setPercentualMarkupEmbalagem(
						formacaoDuplicado.getPercentualMarkupAjustado());
				formacao.setLucroBrutoEmbalagem(
						formacaoDuplicado.getPercentualLucroAjustado());
			}
		}
	}

	public void aplicarPercentualDescontoFormacoesCampoOrigemCampoDestino(
			Sessao sessao, List<FormacaoPreco> formacoes,
			BigDecimal percentual, TipoValorProduto campoOrigem,
			TipoValorProduto campoDestino,
			EnumArredondaTrunca truncaAredonda) {

		String preferencia = PropriedadeRN.getInstance().getPropriedadeString(
				sessao.getFilial(), 657);

		for (FormacaoPreco formacao : formacoes) {
			BigDecimal valor = obterValorCampoFormacaoPreco(formacao,
					campoOrigem);
			if (valor.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			valor = valor.subtract(Util.valorDesconto(valor, percentual, 10));
			valor = formatarPrecoValorDeAcordoComPreferencia(valor, preferencia,
					truncaAredonda, formacao.getProduto().getCasasDecimais());

			preencherValorCampoFormacaoPreco(valor, formacao, campoDestino);

			if (campoDestino != null
					&& TipoValorProduto.PRECO_EMBALAGEM.equals(campoDestino
							.getId())) {
				FormacaoPreco formacaoDuplicado = duplicarFormacaoPreco(
						formacao);

				calcularLucroMarkupAjustado(formacaoDuplicado,
						formacaoDuplicado.getPrecoEmbalagem());

				formacao.setPercentualDescontoEmbalagem(percentual);
				formacao.setPercentualMarkupEmbalagem(
						formacaoDuplicado.getPercentualMarkupAjustado());
				formacao.setLucroBrutoEmbalagem(
						formacaoDuplicado.getPercentualLucroAjustado());
			}
		}
	}

	public boolean aplicarMargemOuMarkupFormacoesPrecoCampoDestino(
			Sessao sessao, List<FormacaoPreco> formacoes,
			BigDecimal percentual, TipoValorProduto destinoFormacao) {

		boolean sucesso = false;
		String modoCalculoPreco = PropriedadeRN.getInstance()
				.getPropriedadeString(sessao.getFilial(),
						203);

		if (ModoCalculoPreco.MARKUP.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			for (FormacaoPreco formacao : formacoes) {
				formacao.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
			}
			sucesso = aplicarMarkupFormacoesCampoDestino(sessao, formacoes,
					percentual, destinoFormacao);

		} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			for (FormacaoPreco formacao : formacoes) {
				formacao.setModoCalculoPreco(
						ModoCalculoPreco.MARGEM_CONTRIBUICAO);
			}
			sucesso = aplicarMargemFormacoesCampoDestino(sessao, formacoes,
					percentual, destinoFormacao);
		}
		return sucesso;
	}

}
