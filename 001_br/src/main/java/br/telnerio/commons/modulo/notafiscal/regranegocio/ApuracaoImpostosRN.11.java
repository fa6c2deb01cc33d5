package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemSpedRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ConsolidacaoPorCstPisCofins;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

	private List<String> listaCfop;

	private List<ApuracaoImpostoItemSpedRelatorio> itensSped;

	private boolean filtraCfopCompleta;

	private List<ApuracaoImpostoItemSpedRelatorio> getItensSped() {
		if (itensSped == null) {
			itensSped = new ArrayList<>();
		}
		return itensSped;
	}

	// Compara a CFOP inteira ou apenas pelo prefixo, conforme filtraCfopCompleta
	private boolean isCfopValidaFiltro(String cfop) {
		if (!Util.listNullOrEmpty(listaCfop) && !Util.stringNullOrEmpty(cfop)) {
			if (filtraCfopCompleta) {
				return listaCfop.stream().anyMatch(cfop::equalsIgnoreCase);
			}
			return listaCfop.stream().anyMatch(filtro -> Util.iniciaCom(cfop, filtro));
		}
		return false;
	}

	private void processarBlocoE(AbstractApuracaoImpostoRelatorio apuracao) {
		apuracao.setRegistroE110(getRegistroE110());

		for (ApuracaoImpostoItemRelatorio item : getItens()) {
			if (item.isEntrada()) {
				getRegistroE110().somaValorTotalCreditos(item.getIcms());
				if (!item.isAbaterFcpCreditoIcms()) {
					getRegistroE110().somaValorTotalCreditos(item.getValorFCPInterno());
				}
			} else {
				getRegistroE110().somaValorTotalDebitos(item.getIcms());
				getRegistroE110().somaValorTotalDebitos(item.getValorFCPInterno());
				processarDevolucaoCompra(item);
			}
		}
	}

	private void processarDevolucaoCompra(ApuracaoImpostoItemRelatorio item) {
		if (!Util.stringNullOrEmpty(item.getCodigoAjusteDevolucao())
				&& item.isDevolucaoAutomatica()
				&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(item.getFinalidade().getFinalidadeEmissaoNfe())
				&& !Util.bigDecimalNullOrZero(item.getIcms())
				&& item.isItemOrigemNaoPossuiIcms()) {
			RegistroE111 registroE111 = new RegistroE111();
			registroE111.setCodigoAjuste(item.getCodigoAjusteDevolucao());
			registroE111.setValorAjuste(item.getIcms());

			getRegistroE110().atualizaValoresE111(registroE111);

			ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
			itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
			itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
			itemSped.setValor(item.getIcms());
			itemSped.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			itemSped.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			itemSped.setData(item.getData());
			itemSped.setCodigoSped(item.getCodigoAjusteDevolucao());

			getItensSped().add(itemSped);
		}

	}

	private void processarSped(AbstractApuracaoImpostoRelatorio apuracao) {
		processarBlocoE(apuracao);

		getItensSped().sort((item1, item2) -> Util.compararObjetos(
				new Comparable[]{item1.getData(), item1.getImposto()},
				new Comparable[]{item2.getData(), item2.getImposto()}));
		if (getItensSped().size() > 0) {
			apuracao.setItensSped(getItensSped());

			Map<TipoImpostoApuracaoRelatorio, List<ApuracaoImpostoItemSpedRelatorio>> mapByImposto = getItensSped()
					.stream().collect(Collectors.groupingBy(ApuracaoImpostoItemSpedRelatorio::getImposto,
							LinkedHashMap::new, Collectors.toList()));
			for (Map.Entry<TipoImpostoApuracaoRelatorio, List<ApuracaoImpostoItemSpedRelatorio>> spedPorImposto : mapByImposto
					.entrySet()) {
				Map<TipoMovimentoContabil, List<ApuracaoImpostoItemSpedRelatorio>> mapByMovimento = spedPorImposto
						.getValue().stream().collect(Collectors.groupingBy(ApuracaoImpostoItemSpedRelatorio::getTipoMovimento));
				List<ApuracaoImpostoItemSpedRelatorio> creditos = mapByMovimento.get(TipoMovimentoContabil.CREDITO);
				if (!Util.listNullOrEmpty(creditos)) {
					apuracao.getCreditosSped().put(spedPorImposto.getKey(),
							creditos.stream().map(ApuracaoImpostoItemSpedRelatorio::getValor)
									.reduce(BigDecimal.ZERO, BigDecimal::add));
				}
				List<ApuracaoImpostoItemSpedRelatorio> debitos = mapByMovimento.get(TipoMovimentoContabil.DEBITO);
				if (!Util.listNullOrEmpty(debitos)) {
					apuracao.getDebitosSped().put(spedPorImposto.getKey(),
							debitos.stream().map(ApuracaoImpostoItemSpedRelatorio::getValor)
									.reduce(BigDecimal.ZERO, BigDecimal::add));
				}
			}

		}

		if (ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)) {
			processarBlocoM(apuracao);
			apuracao.getConsolidacoes().addAll(getItens().stream().map(ConsolidacaoPorCstPisCofins::new)
					.collect(Collectors.toList()));
		}

	}

	private void processarTotais(AbstractApuracaoImpostoRelatorio apuracao) {
		List<ApuracaoImpostoItemRelatorio> entradas = getItens().stream()
				.filter(item -> item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith(""))
				.collect(Collectors.toList());
		List<ApuracaoImpostoItemRelatorio> saidas = getItens().stream()
				.filter(item -> item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
						|| item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
				.collect(Collectors.toList());

		final BigDecimal totalEntradasLiquido = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasLiquido = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalEntradasBruto = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBruto)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasBruto = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBruto)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalEntradasBase = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBase)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasBase = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBase)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		final BigDecimal totalIcmsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcms)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPIcmsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIssEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIss)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIpiEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIpi)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIcmsStEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPStEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalPisEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalCofinsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		final BigDecimal totalIcmsSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcms)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPIcmsSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIssSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIss)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIpiSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIpi)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIcmsStSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPStSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal pisSaidasNaoECF = saidas.stream()
				.filter(item -> !item.isVendaECF())
				.map(ApuracaoImpostoItemRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal cofinsSaidasNaoECF = saidas.stream()
				.filter(item -> !item.isVendaECF())
				.map(ApuracaoImpostoItemRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalPisSaidas = pisSaidasNaoECF.add(getItensECF().stream()
				.map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add));
		final BigDecimal totalCofinsSaidas = cofinsSaidasNaoECF.add(getItensECF().stream()
				.map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add));

		final BigDecimal saldoIcms =
				totalIcmsEntradas
						.subtract(totalIcmsSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.ICMS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.ICMS, TipoMovimentoContabil.DEBITO));
		final BigDecimal saldoPis =
				totalPisEntradas
						.subtract(totalPisSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.PIS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.PIS, TipoMovimentoContabil.DEBITO));
		final BigDecimal saldoCofins =
				totalCofinsEntradas
						.subtract(totalCofinsSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.COFINS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.COFINS, TipoMovimentoContabil.DEBITO));

		apuracao.setTotalEntradasLiquido(totalEntradasLiquido);
		apuracao.setTotalSaidasLiquido(totalSaidasLiquido);
		apuracao.setTotalEntradasBruto(totalEntradasBruto);
		apuracao.setTotalSaidasBruto(totalSaidasBruto);
		apuracao.setTotalEntradasBase(totalEntradasBase);
		apuracao.setTotalSaidasBase(totalSaidasBase);

		apuracao.setTotalIcmsEntradas(totalIcmsEntradas);
		apuracao.setTotalFCPIcmsEntradas(totalFCPIcmsEntradas);
		apuracao.setTotalIssEntradas(totalIssEntradas);
		apuracao.setTotalIpiEntradas(totalIpiEntradas);
		apuracao.setTotalIcmsStEntradas(totalIcmsStEntradas);
		apuracao.setTotalFCPStEntradas(totalFCPStEntradas);
		apuracao.setTotalPisEntradas(totalPisEntradas);
		apuracao.setTotalCofinsEntradas(totalCofinsEntradas);

		apuracao.setTotalIcmsSaidas(totalIcmsSaidas);
		apuracao.setTotalFCPIcmsSaidas(totalFCPIcmsSaidas);
		apuracao.setTotalIssSaidas(totalIssSaidas);
		apuracao.setTotalIpiSaidas(totalIpiSaidas);
		apuracao.setTotalIcmsStSaidas(totalIcmsStSaidas);
		apuracao.setTotalFCPStSaidas(totalFCPStSaidas);
		apuracao.setTotalPisSaidas(totalPisSaidas);
		apuracao.setTotalCofinsSaidas(totalCofinsSaidas);

		apuracao.setSaldoIcms(saldoIcms);
		apuracao.setSaldoPis(saldoPis);
		apuracao.setSaldoCofins(saldoCofins);

	}

	private BigDecimal getValorLancamentoSped(TipoImpostoApuracaoRelatorio imposto, TipoMovimentoContabil movimento) {
		return getItensSped().stream()
				.filter(item -> item.getImposto().equals(imposto)
						&& item.getTipoMovimento().equals(movimento))
				.map(ApuracaoImpostoItemSpedRelatorio::getValor)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

}
