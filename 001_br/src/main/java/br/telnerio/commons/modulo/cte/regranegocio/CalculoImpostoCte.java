/*
 * Calculates the taxes of a transport document (ConhecimentoTransporte) and writes every result
 * back into the object passed in. The constructor loads the branch and the operation nature and
 * resolves a state code. For a Simples Nacional branch it forces the CST and runs only the DIFAL
 * step; otherwise it runs a fall-through chain of ICMS, DIFAL, exempted-ICMS and PIS/COFINS steps
 * starting at the one named by the tipo argument. IBS/CBS/IS follows in both cases. The steps
 * share no fields: each reads what earlier steps stored on the document, and most rates come from
 * the CfopEstado looked up by state code and nature id.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCalculoImpostoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The instance keeps no fields of its own; constructing it performs the whole calculation on the
 * given document.
 */
public class CalculoImpostoCte extends AbstractRegraNegocioSimplificada {

	public CalculoImpostoCte(ConhecimentoTransporte conhecimento, TipoCalculoImpostoCte tipo)
			throws UnicoMensagemUsuarioException {

		ConhecimentoTransporte conhecimentoTransporte = conhecimento;
		
		
		// The branch is passed to isSimplesNacional and calcularDifal without a null check, so the
		// document's branch id must resolve to a record.
		Filial filial = FilialCommonRN.getInstance().buscarPorId(conhecimentoTransporte.getIdFilial());

		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(conhecimentoTransporte.getIdNaturezaOperacao());

		// Every later step reads the nature id for the CfopEstado lookup, so a missing nature ends
		// the calculation here with a user-facing message.
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""),
					DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		}

		// getEstado throws when no state code is found, so from here on siglaEstado is never
		// empty.
		String siglaEstado = getEstado(conhecimentoTransporte);

		// Simples Nacional skips the CST, base, rate and ICMS-value steps. valorIcms keeps
		// whatever the document already held, and calcularDifal reads it.
		if (isSimplesNacional(filial)) {
			conhecimentoTransporte.setCstIcms(CstICMS.OUTROS);
			conhecimentoTransporte.setValorTotalPrestacaoServicos(conhecimentoTransporte.getValorPrestacaoServicos());
			calcularDifal(conhecimentoTransporte, siglaEstado, naturezaOperacao, filial);
		} else {
			calcularImpostos(conhecimentoTransporte, tipo, siglaEstado, naturezaOperacao, filial);
		}

		// Runs after the ICMS branch in both cases, so it sees the final values. The emission
		// date-time must be set because its date is taken directly.
		CalculoImpostoIbsCbsIs calculoIbsCbsIs = new 
				CalculoImpostoIbsCbsIs(filial, 
										conhecimentoTransporte.getDataHoraEmissao().toLocalDate(), 
										conhecimentoTransporte, 
										ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO,
										TipoEmissaoNotaFiscal.PROPRIA);
		
		calculoIbsCbsIs.calcular();
	}

	/**
	 * The switch has no break, so the chosen case and every case below it run in order. For
	 * example, BASE_ICMS recomputes base, rate, grossed-up base, ICMS value, DIFAL, exempted ICMS
	 * and PIS/COFINS, and keeps the CST, origin flag and reduction percent already stored.
	 */
	private void calcularImpostos(ConhecimentoTransporte conhecimentoTransporte, TipoCalculoImpostoCte tipo, String siglaEstado,
			NaturezaOperacao naturezaOperacao, Filial filial)
			throws UnicoMensagemUsuarioException {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		
		// Order matters because each step reads fields set by the ones above it: the rate step
		// needs the CST, the value step needs base and rate, and DIFAL needs valorIcms.
		switch (tipo) {
		case CST_ICMS:
			calcularCstIcms(cte, siglaEstado, naturezaOperacao);
			// passa por todos
		case ICMS_DEVIDO_UF_ORIGEM:
			calcularIcmsDevidoUfOrigem(cte, naturezaOperacao);
			// passa por todos
		case REDUCAO_BASE_ICMS:
			calcularReducaoBaseIcms(cte, naturezaOperacao, siglaEstado);
			// passa por todos
		case BASE_ICMS:
			calcularBaseIcms(cte);
			// passa por todos
		case ALIQUOTA_ICMS:
			calcularAliquotaIcms(cte, naturezaOperacao, siglaEstado);
			// passa por todos
		case BASE_ICMS_PARA_ELE_MESMO:
			calcularBaseIcmsParaEleMesmo(cte);
			// passa por todos
		case VALOR_ICMS:
			calcularValorIcms(cte);
			// passa por todos
		case DIFAL:
			// DIFAL compares the destination rate against the ICMS already computed, so it must
			// follow VALOR_ICMS.
			calcularDifal(cte, siglaEstado, naturezaOperacao, filial);
		case ICMS_DESONERADO:
			calcularIcmsDesoneradoSemDesconto(cte, naturezaOperacao, siglaEstado);
		case PIS_COFINS:
			// PIS/COFINS comes last because its base may have the final ICMS value deducted from
			// it.
			calcularPisCofins(cte, naturezaOperacao);
		}
	}

	/**
	 * Define o CST de ICMS a partir do CFOP do estado e da natureza de operação.
	 */
	private void calcularCstIcms(ConhecimentoTransporte conhecimentoTransporte, String siglaEstado, NaturezaOperacao naturezaOperacao)
			throws UnicoMensagemUsuarioException {

		String st = "";

		// A missing CfopEstado leaves st empty, which leads to the exception below rather than a
		// null CST on the document.
		CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(siglaEstado,
				naturezaOperacao.getId());

		if (cfopEstado != null) {
			st = cfopEstado.getSt();
		}

		CstICMS cst = null;

		// A non-empty st that matches no CstICMS id also leaves cst null and fails the same way.
		if (!Util.stringNullOrEmpty(st)) {
			cst = EnumUtils.getPorId(CstICMS.class, st);
		}

		if (cst == null) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""),
					DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		}

		// Only CSTs in the list allowed for transport documents are accepted; the message includes
		// the rejected CST id.
		if (!CstICMS.getListaCSTConhecimento().contains(cst)) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""),
					DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") + cst.getId()
							+ Serial.IiIIiiiiiiIiiI(""));
		}

		conhecimentoTransporte.setCstIcms(cst);
	}

	private void calcularIcmsDevidoUfOrigem(ConhecimentoTransporte conhecimentoTransporte,
			NaturezaOperacao naturezaOperacao) {
		boolean icmsDevido = false;

		// The flag is recomputed on every run. It is true only when the nature marks ICMS as due
		// to the origin state and the CST is OUTROS, so any other CST clears a flag set earlier.
		if (naturezaOperacao != null && naturezaOperacao.isIcmsDevidoUFOrigemConhecimento()
				&& CstICMS.OUTROS.equals(conhecimentoTransporte.getCstIcms())) {
			icmsDevido = true;
		}

		conhecimentoTransporte.setIcmsUFOrigem(icmsDevido);
	}

	private void calcularReducaoBaseIcms(ConhecimentoTransporte conhecimentoTransporte, NaturezaOperacao naturezaOperacao,
			String siglaEstado) {

		BigDecimal percentualReducaoBaseCalculo = BigDecimal.ZERO;

		// Only these two CSTs take a reduction percentage from CfopEstado; every other CST gets
		// zero, so the base step applies no reduction.
		if (CstICMS.REDUCAO_BASE_CALCULO.equals(conhecimentoTransporte.getCstIcms())
				|| CstICMS.OUTROS.equals(conhecimentoTransporte.getCstIcms())) {

			CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(siglaEstado,
					naturezaOperacao.getId());

			if (cfopEstado != null) {
				percentualReducaoBaseCalculo = cfopEstado.getPercRedicms();
			}
		}

		conhecimentoTransporte.setPercentualReducaoBaseCalculo(percentualReducaoBaseCalculo);
	}

	private void calcularBaseIcms(ConhecimentoTransporte conhecimentoTransporte) {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		CstICMS cstIcms = cte.getCstIcms();
		
		// The total is reset to the plain service value here; calcularBaseIcmsParaEleMesmo may
		// replace it with a grossed-up value afterwards.
		cte.setValorTotalPrestacaoServicos(cte.getValorPrestacaoServicos());
		
		BigDecimal baseCalculoIcms = BigDecimal.ZERO;

		// The assignment inside the condition runs only if the CST checks pass, thanks to
		// short-circuiting. A CST without real ICMS therefore keeps a zero base. With no reduction
		// percentage, the base is the full service value.
		if (cstIcms.isPossuiCalculoIcms() && !cstIcms.isPossuiCalculoIcmsVirtual() 
				&& !Util.bigDecimalNullOrZero((baseCalculoIcms = cte.getValorPrestacaoServicos())) 
				&& !Util.bigDecimalNullOrZero(cte.getPercentualReducaoBaseCalculo())) {

			baseCalculoIcms = Util.valorComDesconto(baseCalculoIcms, cte.getPercentualReducaoBaseCalculo(), 2);
		}
		
		cte.setValorBaseCalculoIcms(baseCalculoIcms);
	}


	private void calcularAliquotaIcms(ConhecimentoTransporte conhecimentoTransporte, NaturezaOperacao naturezaOperacao,
			String siglaEstado) {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		
		BigDecimal aliquotaIcms = BigDecimal.ZERO;
		CstICMS cstIcms = cte.getCstIcms();

		// CSTs without real ICMS, or with virtual ICMS, get a zero rate even when CfopEstado has
		// one.
		if (cstIcms.isPossuiCalculoIcms() && !cstIcms.isPossuiCalculoIcmsVirtual()) {

			CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(siglaEstado,
					naturezaOperacao.getId());

			if (cfopEstado != null) {
				aliquotaIcms = cfopEstado.getPercIcms();
			}
		}
		
		cte.setAliquotaIcms(aliquotaIcms);
		
	}

	private void calcularBaseIcmsParaEleMesmo(ConhecimentoTransporte conhecimentoTransporte) {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		CstICMS cstIcms = cte.getCstIcms();
		
		// Resets the total as calcularBaseIcms does, so the result is correct when the chain
		// starts at this case.
		cte.setValorTotalPrestacaoServicos(cte.getValorPrestacaoServicos());
		
		// Only documents flagged as ICMS due to the origin state get a grossed-up base; for the
		// rest, the base from calcularBaseIcms stands.
		if (cte.isIcmsUFOrigem() && cstIcms.isPossuiCalculoIcms() && !cstIcms.isPossuiCalculoIcmsVirtual() && !cstIcms.isIcmsStAnterior()) {

			BigDecimal valorPrestacaoServico = cte.getValorPrestacaoServicos();
			BigDecimal aliquotaIcms = cte.getAliquotaIcms();
			BigDecimal baseCalculo = valorPrestacaoServico;
			boolean reducao = !Util.bigDecimalNullOrZero(cte.getPercentualReducaoBaseCalculo());

			if (!reducao) {
				// Grosses the service value up by the rate over Util.CEM: base = value / ((CEM -
				// rate) / CEM). Intermediates use 10 decimals and the result 2, half-even. The
				// grossed-up amount becomes both the total and the ICMS base.
				baseCalculo = valorPrestacaoServico.divide(
						Util.CEM.subtract(aliquotaIcms).divide(Util.CEM, 10, RoundingMode.HALF_EVEN),
						10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
				
				cte.setValorTotalPrestacaoServicos(baseCalculo);
			} else {
				// With a reduction, the rate is first reduced by the reduction percentage and the
				// gross-up uses that reduced rate. The grossed-up value is stored as the total
				// before the base itself is reduced below.
				BigDecimal aliquotaReduzida = Util.valorComDesconto(aliquotaIcms, cte.getPercentualReducaoBaseCalculo(), 2);
				baseCalculo = valorPrestacaoServico.divide(
						Util.CEM.subtract(aliquotaReduzida).divide(Util.CEM, 10, RoundingMode.HALF_EVEN),
						10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
				
				cte.setValorTotalPrestacaoServicos(baseCalculo);
				baseCalculo = Util.valorComDesconto(baseCalculo, cte.getPercentualReducaoBaseCalculo(), 2);
			}

			cte.setValorBaseCalculoIcms(baseCalculo);
		}
		
	}

	private void calcularValorIcms(ConhecimentoTransporte conhecimentoTransporte) {
		ConhecimentoTransporte cte = conhecimentoTransporte;
		BigDecimal valorIcms = BigDecimal.ZERO;

		// Both rate and base must be non-zero; otherwise the value stays zero.
		if (!Util.bigDecimalNullOrZero(cte.getAliquotaIcms())
				&& !Util.bigDecimalNullOrZero(cte.getValorBaseCalculoIcms())) {
			valorIcms = Util.valorDesconto(cte.getValorBaseCalculoIcms(), cte.getAliquotaIcms(), 2);
		}
		cte.setValorIcms(valorIcms);
		
		// A zero ICMS also clears base and rate, so the document never shows a base or rate with
		// no tax.
		if (Util.bigDecimalNullOrZero(valorIcms)) {
			cte.setValorBaseCalculoIcms(BigDecimal.ZERO);
			cte.setAliquotaIcms(BigDecimal.ZERO);
		}
	}

	private void calcularDifal(ConhecimentoTransporte conhecimentoTransporte, String siglaEstado, NaturezaOperacao naturezaOperacao, Filial filial) {
		ConhecimentoTransporte cte = conhecimentoTransporte;
		
		// DIFAL applies only between different states; a null origin state disables it.
		boolean calculaDifal = cte.getIdEstadoOrigem() != null && !cte.getIdEstadoOrigem().equals(cte.getIdEstadoDestino());
		BigDecimal percIcmsDestino = BigDecimal.ZERO;
		BigDecimal percFundoPobreza = BigDecimal.ZERO;
		// Any version other than V2 counts as version 3 or later.
		boolean versaoMaiorOuIgual_3 = !cte.getVersao().equals(VersaoCte.V2);
		
		CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(siglaEstado, naturezaOperacao.getId());
		
		if (cfopEstado != null) {
			percIcmsDestino = cfopEstado.getPercIcmsDestino();
			percFundoPobreza = cfopEstado.getPercIcmsFundoPobrezaDestino();
		}

		boolean optanteSimplesNacional = isSimplesNacional(filial);
		boolean naoContribuinte = TipoContribuinte.NAO_CONTRIBUINTE.equals(cte.getTipoContribuinte());
		// All DIFAL fields are zeroed first, so a recalculation that no longer qualifies leaves no
		// stale values.
		cte.setPercentualIcmsDestino(BigDecimal.ZERO);
		cte.setPercentualIcmsInterestadual(BigDecimal.ZERO);
		cte.setPercentualPartilhaIcmsEstados(BigDecimal.ZERO);
		cte.setIcmsDestino(BigDecimal.ZERO);
		cte.setIcmsOrigem(BigDecimal.ZERO);
		cte.setIcmsFundoPobreza(BigDecimal.ZERO);
		cte.setPercentualIcmsFundoPobreza(BigDecimal.ZERO);
		cte.setBaseCalculoIcmsDifal(BigDecimal.ZERO);
		
		// For Simples Nacional the interstate rate starts at zero; it is reloaded below only when
		// needed.
		if(optanteSimplesNacional) {
			cte.setAliquotaIcms(BigDecimal.ZERO);
		}

		if (versaoMaiorOuIgual_3 && naoContribuinte && calculaDifal) {
			// By default the whole difference goes to the destination state and the origin share
			// stays zero. Only the listed years replace the share with configured values.
			BigDecimal percPartilhaIcmsEstado = Util.CEM;
			// The year comes from DataHoraFactory's current date, not from the document's emission
			// date.
			int anoAtual = DataHoraFactory.getData().getYear();
			
			// percentual de partilha do ICMS entre os estados conforme o ano atual
			if (anoAtual == 2016 || anoAtual == 2015) {
				percPartilhaIcmsEstado = new BigDecimal(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
			} else if (anoAtual == 2017) {
				percPartilhaIcmsEstado = new BigDecimal(Serial.IiIIiiiiiiIiiI(""));
			} else if (anoAtual == 2018) {
				percPartilhaIcmsEstado = new BigDecimal(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
			}
			
			boolean comIcms = !Util.bigDecimalNullOrZero(cte.getValorIcms());

			// A destination rate is required. Besides that, the document needs a computed ICMS,
			// unless the branch is Simples Nacional.
			if (!Util.bigDecimalNullOrZero(percIcmsDestino) && (comIcms || optanteSimplesNacional)) {
				BigDecimal baseCalculo;
				BigDecimal icms;
				
				// Simples Nacional without ICMS reloads the rate through calcularAliquotaIcms,
				// which uses the CfopEstado rate or zero depending on the CST. The difference is
				// the destination rate minus that rate, both applied to the service value.
				if (optanteSimplesNacional && !comIcms) {
					calcularAliquotaIcms(cte, naturezaOperacao, siglaEstado);
					baseCalculo = cte.getValorPrestacaoServicos();
					icms = Util.valorDesconto(baseCalculo, percIcmsDestino, 2)
							.subtract(Util.valorDesconto(baseCalculo, cte.getAliquotaIcms(), 2));
				} else {
					baseCalculo = cte.getValorBaseCalculoIcms();
					// Otherwise the difference is the destination rate applied to the ICMS base,
					// minus the ICMS already charged.
					icms = Util.valorDesconto(baseCalculo, percIcmsDestino, 2).subtract(cte.getValorIcms());
				}

				// A negative difference records nothing, so every DIFAL field keeps the zero set
				// above.
				if (icms.compareTo(BigDecimal.ZERO) >= 0) {
					
					cte.setBaseCalculoIcmsDifal(baseCalculo);
					cte.setPercentualIcmsDestino(percIcmsDestino);
					cte.setPercentualPartilhaIcmsEstados(percPartilhaIcmsEstado);
					cte.setPercentualIcmsInterestadual(cte.getAliquotaIcms());

					if (!Util.bigDecimalNullOrZero(percFundoPobreza)) {
						cte.setIcmsFundoPobreza(Util.valorDesconto(baseCalculo, percFundoPobreza, 2));
						cte.setPercentualIcmsFundoPobreza(percFundoPobreza);
					}

					BigDecimal icmsDestino = icms;
					BigDecimal icmsOrigem = BigDecimal.ZERO;
					
					// When the share is not the full Util.CEM, the destination gets its share of
					// the difference and the origin gets the remainder, so the two always add up
					// to icms.
					if (percPartilhaIcmsEstado.compareTo(Util.CEM) != 0) {
						icmsDestino = Util.valorDesconto(icms, percPartilhaIcmsEstado, 2);
						icmsOrigem = icms.subtract(icmsDestino);
					}
					
					cte.setIcmsDestino(icmsDestino);
					cte.setIcmsOrigem(icmsOrigem);
				}
			}
		}
	}	
	
	private void calcularIcmsDesoneradoSemDesconto(ConhecimentoTransporte conhecimentoTransporte, 
												   NaturezaOperacao naturezaOperacao, 
												   String siglaEstado) {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		
		// Cleared first, so CSTs without this calculation, or cases that fail the tests below, end
		// with zero.
		cte.setValorIcmsDesonerado(BigDecimal.ZERO);
		
		boolean cstComCalculoDeIcmsDesoneradoCte = 
						cte.getCstIcms() != null && 
						cte.getCstIcms().isCalcularIcmsDesoneradoCte(); 		
		
		if (!cstComCalculoDeIcmsDesoneradoCte) {
			return;
		} 
		
		boolean cstPossuiReducaoPBC = cte.getCstIcms().isPossuiReducaoBaseIcms();
		
		// The tax counts as exempted when the base is zero or null (short-circuit avoids comparing
		// a null) or when it is lower than the service value.
		boolean valorIcmsDesonerado = 
						( 
							Util.bigDecimalNullOrZero(cte.getValorBaseCalculoIcms()) || 
							cte.getValorBaseCalculoIcms().compareTo(cte.getValorPrestacaoServicos()) < 0
						);
		
		if (cstPossuiReducaoPBC) {
			// CSTs with a reduced base also need either a reduction percentage, or CST OUTROS with
			// zero ICMS.
			boolean valorPbcZeradoEFilialComSubstiuicaoIbsCbs = 
						(  
								!Util.bigDecimalNullOrZero(cte.getPercentualReducaoBaseCalculo()) ||
								(
									CstICMS.OUTROS.equals(cte.getCstIcms()) && Util.bigDecimalNullOrZero(cte.getValorIcms())
								)
						);
			
			valorIcmsDesonerado = valorIcmsDesonerado && valorPbcZeradoEFilialComSubstiuicaoIbsCbs;
		}
		
		if (!cstPossuiReducaoPBC || valorIcmsDesonerado) {

			BigDecimal aliquotaIcms = cte.getAliquotaIcms();
			
			// The document's rate may have been zeroed by calcularValorIcms, so the CfopEstado
			// rate is used as a fallback.
			if (Util.bigDecimalNullOrZero(aliquotaIcms)) {
				CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(siglaEstado, naturezaOperacao.getId());
				
				if (cfopEstado != null) {
					aliquotaIcms = cfopEstado.getPercIcms();
				}
			}
			
			if (!Util.bigDecimalNullOrZero(aliquotaIcms)) {

				// Without a usable reduction, the exempted amount is taken on the whole service
				// value.
				BigDecimal valor = cte.getValorPrestacaoServicos();
			
				if (cstPossuiReducaoPBC) {

					boolean existeReducaoCalculoBase = !Util.bigDecimalNullOrZero(cte.getPercentualReducaoBaseCalculo());
					// A reduction of Util.CEM or more is skipped, which also avoids dividing by
					// zero or a negative number below.
					if (existeReducaoCalculoBase && cte.getPercentualReducaoBaseCalculo().compareTo(Util.CEM) < 0) {
						
						BigDecimal baseZeradaComReducao = cte.getValorBaseCalculoIcms();
						// Rebuilds the unreduced base as reduced base * CEM / (CEM - percent) and
						// subtracts the reduced base. What remains is the part removed by the
						// reduction, on which the tax was waived.
						BigDecimal baseZeradaSemReducao = baseZeradaComReducao.multiply(Util.CEM);
						baseZeradaSemReducao = baseZeradaSemReducao.divide(Util.CEM.subtract(cte.getPercentualReducaoBaseCalculo()), 10, RoundingMode.HALF_EVEN);
						baseZeradaSemReducao = baseZeradaSemReducao.subtract(cte.getValorBaseCalculoIcms());
						
						BigDecimal baseZeradaSemReducaoRespectivoAoTotal = baseZeradaSemReducao.setScale(2, RoundingMode.HALF_EVEN); 
						valor = baseZeradaSemReducaoRespectivoAoTotal;
					
					} 
				} 
				
				if (!Util.bigDecimalNullOrZero(valor)) {
					// Grosses the amount up by the rate and takes the rate of that: value / (1 -
					// a) * a, with a = rate / CEM at 10 decimals, rounded to 2 half-even at the
					// end.
					BigDecimal aliquota = aliquotaIcms.divide(Util.CEM, 10, RoundingMode.HALF_EVEN);
				    BigDecimal valorTotalComImposto = valor.divide(BigDecimal.ONE.subtract(aliquota), 10, RoundingMode.HALF_EVEN);
				    BigDecimal   IcmsDesoneradoObt = valorTotalComImposto.multiply(aliquota);
				    IcmsDesoneradoObt = IcmsDesoneradoObt.setScale(2, RoundingMode.HALF_EVEN);
				    
				    cte.setValorIcmsDesonerado(IcmsDesoneradoObt);
				}			
			}
		}
	}	

	private void calcularPisCofins(ConhecimentoTransporte conhecimentoTransporte, NaturezaOperacao naturezaOperacao) {
		
		ConhecimentoTransporte cte = conhecimentoTransporte;
		CstPisCofins cstPisCofins = null;

		BigDecimal baseCalculo = BigDecimal.ZERO;
		BigDecimal aliquotaPis = BigDecimal.ZERO;
		BigDecimal aliquotaCofins = BigDecimal.ZERO;
		BigDecimal valorPis = BigDecimal.ZERO;
		BigDecimal valorCofins = BigDecimal.ZERO;

		// Only natures with a PIS CST are calculated. Otherwise the CST is stored as null and
		// every base, rate and value as zero.
		if (naturezaOperacao.getCstpis() != null) {

			// The quantity is fixed at one and the service value is the amount. The ICMS value and
			// the nature's flag let CalculoPisCofins deduct ICMS from the base.
			CalculoPisCofins calculoPisCofins = new CalculoPisCofins(naturezaOperacao.getCstpis(), BigDecimal.ONE,
					cte.getValorPrestacaoServicos(), naturezaOperacao.getAliquotapis(), naturezaOperacao.getAliquotacofins(),
					cte.getValorIcms(), naturezaOperacao.isAbaterIcmsBasePisCofins(), BigDecimal.ZERO);

			cstPisCofins = calculoPisCofins.getCstPisCofins();
			baseCalculo = calculoPisCofins.getBaseCalculo();
			aliquotaPis = calculoPisCofins.getAliquotaPis();
			aliquotaCofins = calculoPisCofins.getAliquotaCofins();
			valorPis = calculoPisCofins.getValorPis();
			valorCofins = calculoPisCofins.getValorCofins();
		}

		cte.setCstPisCofins(cstPisCofins);
		cte.setBaseCalculoPisCofins(baseCalculo);
		cte.setAliquotaPis(aliquotaPis);
		cte.setAliquotaCofins(aliquotaCofins);
		cte.setPis(valorPis);
		cte.setCofins(valorCofins);

	}

	private String getEstado(ConhecimentoTransporte conhecimentoTransporte) throws UnicoMensagemUsuarioException {
		ConhecimentoTransporte cte = conhecimentoTransporte;
		
		String siglaEstado = null;

		// Simplified documents take the state of the other taker entity; all others take the code
		// of the destination state.
		if (cte.isSimplificado()) {

			if (!Util.longNullOuZero(cte.getIdTomadorOutros())) {
				siglaEstado = EntidadeRN.getInstance().buscarEstadoEntidade(cte.getIdTomadorOutros());
			}
		} else {

			if (!Util.longNullOuZero(cte.getIdEstadoDestino())) {
				Estado estado = EstadoRN.getInstance().buscarPorId(cte.getIdEstadoDestino());

				if (estado != null) {
					siglaEstado = estado.getCodigo();
				}
			}
		}

		// The error message differs between simplified and regular documents, matching which
		// source was searched.
		if (Util.stringNullOrEmpty(siglaEstado)) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""),
					(cte.isSimplificado() ? DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")
							: Serial.IiIIiiiiiiIiiI("")));
		}

		return siglaEstado;
	}

	private boolean isSimplesNacional(Filial filial) {
		Filial filial1 = filial;
		// The comparison is made against the enum constant, so a null enquadramento gives false;
		// the branch itself must not be null.
		return TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(filial1.getTipoEnquadramento());
	}	
	
}
