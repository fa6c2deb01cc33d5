package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.sped.contribuicoes.IndicadorCreditoOriundo;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaDeducao;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemDeducao;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF700;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {
	private List<Filial> filiais;
	private LocalDate dataInicial;
	private RegistroE110 registroE110;

	private void processarCreditos(
			final Map<String, RegistroM100> mapM100,
			final Map<String, RegistroM500> mapM500,
			final CstPisCofins cst,
			final BigDecimal aliquotaPis,
			String codigoTipoCredito,
			final BigDecimal aliquotaCofins,
			final BigDecimal baseCalculo) {
		// A null or empty credit type falls back to "101" and is used both in the map keys and in
		// the registers.
		if (Util.stringNullOrEmpty(codigoTipoCredito)) {
			codigoTipoCredito = "101";
		}
		// Returns before any map lookup, so these CSTs never create an empty M100 or M500.
		if (CstPisCofins.OUTRAS_OPERACOES.equals(cst)
			|| CstPisCofins.OUTRAS_OPERACOES_ENTRADA.equals(cst)) {
			return;
		}
		// Keys by the PIS rate at scale 4 plus the credit type, so 1.65 and 1.6500 share one M100;
		// rate 1.65 with type "101" gives "1.6500-101".
		final RegistroM100 m100 = mapM100.computeIfAbsent(
				aliquotaPis.setScale(4, RoundingMode.HALF_EVEN) + "-"
				+ codigoTipoCredito, chave -> new RegistroM100());
		m100.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
		m100.setCodigoTipoCredito(codigoTipoCredito);
		m100.setAliquotaPis(aliquotaPis);
		// Within each M100 there is one M105 per CST id, and every item adds its base to the
		// total, NC and base fields alike.
		final RegistroM105 reg = m100.getRegistroM105().computeIfAbsent(cst.getId(), chave -> new RegistroM105());
		reg.setCst(cst);
		reg.somaValorBaseCalculoTotal(baseCalculo);
		reg.somaValorBaseCalculoNC(baseCalculo);
		reg.somaValorBaseCalculo(baseCalculo);
		final RegistroM500 m500 = mapM500.computeIfAbsent(
			aliquotaCofins.setScale(4, RoundingMode.HALF_EVEN) + "-"
			+ codigoTipoCredito, chave -> new RegistroM500());
		m500.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
		m500.setCodigoTipoCredito(codigoTipoCredito);
		m500.setAliquotaCofins(aliquotaCofins);
		// Same per-CST grouping as M105, applied to the COFINS register.
		final RegistroM505 reg2 = m500.getRegistroM505().computeIfAbsent(cst.getId(), chave -> new RegistroM505());
		reg2.setCst(cst);
		reg2.somaValorBaseCalculoTotal(baseCalculo);
		reg2.somaValorBaseCalculoNC(baseCalculo);
		reg2.somaValorBaseCalculo(baseCalculo);
	}

	private void processarF700(final RegistroM200 registroM200, final RegistroM600 registroM600) {
		// Without an initial date no F700 entries are searched, so no deductions are added.
		if (dataInicial != null) {
			filiais.forEach(filial -> _lambda$processarF700$0(registroM200, registroM600, filial));
		}
	}

	private void processarM210NF(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM200 registroM200) {
		// Only outgoing items with a non-null, non-zero base feed M210.
		for (final ApuracaoImpostoItemRelatorio relatorio : getItens().stream()
				.filter(e -> e.isSaida() && !Util.bigDecimalNullOrZero(e.getBasePisCofins()))
				.collect(Collectors.toList())) {
			processarM210(tributaria, registroM200, relatorio.getCstPis(), relatorio.getAliquotaPis(),
				relatorio.getBasePisCofins());
		}
		// Totals are summed only after every item's base has been added to its M210. A register
		// that is neither cumulative nor non-cumulative for this indicator adds to neither total.
		registroM200.getRegistroM210().values().forEach(registro -> {
			if (registro.isNaoCumulativo(tributaria)) {
				registroM200.somaValorTotalContribuicaoNC(registro.getValorContribuicaoPeriodo());
			} else if (registro.isCumulativo(tributaria)) {
				registroM200.somaValorTotalContribuicaoCumulativaPeriodo(registro.getValorContribuicaoPeriodo());
			}
		});
	}

	private void processarM210(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM200 registroM200,
			final CstPisCofins cst,
			final BigDecimal aliquota,
			final BigDecimal baseCalculo) {
		String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().
				buscaCodigoContribuicaoSocialPis(tributaria, cst, aliquota);
		// When the lookup finds no code, the contribution is filed under "01".
		if (codigoContribuicao == null) {
			codigoContribuicao = "01";
		}
		// Keys by contribution code and the rate as passed, without rescaling; code "01" with rate
		// 1.65 gives "01-1.65".
		final String chave = codigoContribuicao + "-" +  aliquota;
		final RegistroM210 registro = registroM200.getRegistroM210().computeIfAbsent(chave, chaveInterna -> new RegistroM210());
		registro.setCodigoContribuicaoSocialApurada(codigoContribuicao);
		registro.setAliquota(aliquota);
		registro.somaValorBaseCalculoContribuicao(baseCalculo);
	}

	private void processarM610NF(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM600 registroM600) {
		for (final ApuracaoImpostoItemRelatorio relatorio : getItens().stream()
				.filter(e -> e.isSaida() && !Util.bigDecimalNullOrZero(e.getBasePisCofins()))
				.collect(Collectors.toList())) {
			processarM610(tributaria, registroM600, relatorio.getCstPis(), 
				relatorio.getAliquotaCofins(), relatorio.getBasePisCofins());
		}
		// Same ordering as the PIS totals: every M610 base is accumulated before any total is
		// read.
		registroM600.getRegistroM610().values().forEach(registro -> {
			if (registro.isNaoCumulativo(tributaria)) {
				registroM600.somaValorTotalContribuicaoNC(registro.getValorContribuicaoPeriodo());
			} else if (registro.isCumulativo(tributaria)) {
				registroM600.somaValorTotalContribuicaoCumulativaPeriodo(registro.getValorContribuicaoPeriodo());
			}
		});
	}

	private void processarM610(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM600 registroM600,
			final CstPisCofins cst,
			final BigDecimal aliquota,
			final BigDecimal baseCalculo) {
		String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(tributaria, cst, aliquota);
		// When the lookup finds no code, the contribution is filed under "01".
		if (codigoContribuicao == null) {
			codigoContribuicao = "01";
		}
		final String chave = codigoContribuicao + "-" +  aliquota;
		final RegistroM610 registro = registroM600.getRegistroM610().computeIfAbsent(chave, chaveInterna -> new RegistroM610());
		registro.setCodigoContribuicaoSocialApurada(codigoContribuicao);
		registro.setAliquota(aliquota);
		registro.somaValorBaseCalculoContribuicao(baseCalculo);
	}

	private IndicadorIncidenciaTributaria getIndicadorIncidenciaTributaria() {
		IndicadorIncidenciaTributaria tributaria = null;
		final Filial matriz = getMatriz();
		if (matriz != null) {
			tributaria = matriz.getParametroSpedPisCofins().getIncidenciaTributaria();
		}
		// Used when no matriz is found or the matriz has no indicator set.
		if (tributaria == null) {
			tributaria = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3;
		}
		return tributaria;
	}

	private Filial getMatriz() {
		// The matriz is looked up from the first filial, so the list must not be empty or get(0)
		// throws.
		return FilialRN.getInstance().buscaMatriz(filiais.get(0));
	}

	/**
	 * Created on first access, and the same instance is returned afterwards.
	 */
	public RegistroE110 getRegistroE110() {
		if (registroE110 == null) {
			registroE110 = new RegistroE110();
		}
		return registroE110;
	}

	// Soma as deducoes F700 lancadas para a filial aos registros M200 (PIS) e M600 (COFINS)
	private void _lambda$processarF700$0(
			final RegistroM200 registroM200,
			final RegistroM600 registroM600,
			final Filial filial) {
		LancamentoSpedRN.getInstance().buscarLancamentoParaSped(
				TipoRegistroSped.F700, dataInicial, filial.getId()).forEach(sped -> {
			final LancamentoSped lancamento = (LancamentoSped) sped;
			// The argument order must match the RegistroF700 constructor. Integer.valueOf throws
			// NumberFormatException when texto3 is not numeric.
			final RegistroF700 f = new RegistroF700(
					EnumUtils.getPorId(IndicadorOrigemDeducao.class, lancamento.getTexto2()),
					EnumUtils.getPorId(IndicadorNaturezaDeducao.class, Integer.valueOf(lancamento.getTexto3())),
					lancamento.getValor1(),
					lancamento.getValor2(),
					lancamento.getValor3(),
					lancamento.getTexto4(),
					lancamento.getTexto1());
			// Cumulative deductions and non-cumulative deductions go to separate totals, for both
			// PIS and COFINS.
			if (f.isCumulativa()) {
				registroM200.somaValorOutrasDeducoesCumulativo(f.getValorDeduzirPis());
				registroM600.somaValorOutrasDeducoesCumulativo(f.getValorDeduzirCofins());
			} else {
				registroM200.somaValorOutrasDeducoesNC(f.getValorDeduzirPis());
				registroM600.somaValorOutrasDeducoesNC(f.getValorDeduzirCofins());
			}
		});
	}

	private Filial _lambda$getGeradorPisCofinsModel$2() {
		// Has the same non-empty requirement on the filial list.
		return filiais.get(0);
	}

	private void _lambda$processarCreditosNF$1(
			final Map<String, RegistroM100> mapM100,
			final Map<String, RegistroM500> mapM500,
			final ApuracaoImpostoItemRelatorio relatorio) {
		processarCreditos(mapM100, mapM500, relatorio.getCstPis(), relatorio.getAliquotaPis(),
			relatorio.getTipoCredito(), relatorio.getAliquotaCofins(), relatorio.getBasePisCofins());
	}

	// Entrada com PIS ou COFINS cujo CFOP gera credito ou cujo modelo e permitido
	private boolean _lambda$processarCreditosNF$0(
			final GeradorSpedFiscalNotaFiscal gerador,
			final ApuracaoImpostoItemRelatorio relatorio) {
		String codigoCfop = relatorio.getCodigoCfop();
		// Only the first four characters are kept, so "51021" becomes "5102". Shorter codes stay
		// as they are.
		if (codigoCfop.length() >= 4) {
			codigoCfop = codigoCfop.substring(0, 4);
		}
		// Only incoming items with non-zero PIS or COFINS qualify, and only when the CFOP yields a
		// credit base code or the model is allowed.
		return !relatorio.isSaida()
			&& (!Util.bigDecimalNullOrZero(relatorio.getPis())
				|| !Util.bigDecimalNullOrZero(relatorio.getCofins()))
			&& (!Util.stringNullOrEmpty(gerador.buscaCodigoBaseCalculoCreditoPorCFOP(codigoCfop, ""))
				|| isModeloEspecificoPermitido(relatorio.getModelo()));
	}
}
