package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT",
		justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último."
	)
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	/**
	 * Runs the tax calculation steps of an imported product, starting at the step
	 * given by the calculation type and running every step after it.
	 */
	private void calcularImpostosImportacaoProduto(TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNotaFiscal,
			BigDecimal valorBase, BigDecimal valorProduto, BigDecimal valorFrete, BigDecimal valorSeguro,
			BigDecimal valorDesconto, BigDecimal valorOutrasDespesas, BigDecimal valorAcessorio, BigDecimal valorSubtotal,
			BigDecimal valorTotal, BigDecimal valorReducao, NaturezaOperacao operacao, Produto produto,
			boolean incluirIcms, String codigoCfop, Long idTributacao, TributacaoAnteriorProduto tributacaoAnterior,
			TipoEnquadramentoFilial tipoEnquadramentoFilial, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissao,
			int sequencia, BigDecimal valorAdicional, Filial filial, BigDecimal aliquota, BigDecimal valorFcp,
			boolean considerarDesconto, Entidade entidade, TipoContribuinteST tipoContribuinteSt,
			TipoEnquadramentoEntidade tipoEnquadramentoEntidade, boolean ajusteManual, Long idSituacao,
			BigDecimal valorDesonerado, BigDecimal valorAjuste, IcmsSTAnterior icmsStAnterior,
			BigDecimal valorOutrosCreditos, FinalidadeEmissaoNfeCFOP finalidade, BigDecimal valorMonofasico,
			BigDecimal valorFcpSt, BigDecimal valorIcmsRetido, boolean somenteTotal)
					throws UnicoMensagemUsuarioException {

		// Cases have no break on purpose. Control falls through from the matching case to the end,
		// so every step below the entry point runs again. Reordering cases changes which steps a
		// given type triggers, so a new case must sit where its step belongs in the sequence. A
		// null type throws NullPointerException here, and a type with no matching case runs
		// nothing.
		switch (tipoCalculo) {
			case ORIGEM:
				// The full-recalculation flag is set only when the run enters at ORIGEM. Entering
				// at any later case leaves the flag with whatever value it already had.
				this.setRecalculoCompleto(true);
				this.calcularCstIPI(operacao, tipoNotaFiscal, codigoCfop, produto, idTributacao, tipoEmissao,
						filial);
			case MODO_CALCULO:
				this.calcularModoCalculoIPI(operacao, tipoNotaFiscal, produto, codigoCfop, idTributacao, tipoEmissao,
						filial);
			case BASE:
				this.calcularBaseIpi(operacao, valorSeguro, valorProduto, valorAcessorio, valorDesconto, embalagem,
						tipoEmissao, valorFrete);
			case ALIQUOTA:
				this.calcularAliquotaIpi(operacao, codigoCfop, produto, idTributacao, tipoNotaFiscal, tipoEmissao,
						filial);
			case VALOR:
				this.calcularValorIpi(operacao, tipoEmissao, sequencia, valorSeguro, valorProduto, valorAcessorio,
						valorDesconto, embalagem, tipoNotaFiscal, valorFrete, produto, codigoCfop, idTributacao, filial);
			case IPI_NAO_DESTACADO:
				this.calcularIpiNaoDestacado(operacao, tipoEmissao);
			case MANUAL:
				// This flag is set only when entering at MANUAL or an earlier case. An entry at
				// TIPO_CREDITO or later keeps the previous flag value.
				this.setRecalculoCompletoPisCofins(true);
				this.calcularCstPis(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case TIPO_CREDITO:
				this.calcularCstCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case BASE_PIS:
				// The literal true is passed in the same position to the PIS and COFINS base and
				// value steps, so all four calls see the same setting.
				this.calcularBasePis(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case BASE_COFINS:
				this.calcularBaseCofins(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case ALIQUOTA_PIS:
				this.calcularAliquotaPis(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case VALOR_PIS:
				this.calcularValorPis(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case ALIQUOTA_COFINS:
				this.calcularAliquotaCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case VALOR_COFINS:
				this.calcularValorCofins(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete,
						valorSeguro, valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms,
						true, aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case TABELA_SPED:
				this.calcularTabelasSpedPisCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior, filial);
			case ORIGEM_2:
				this.calcularOrigemProduto(produto);
			case TIPO_DO_IMPOSTO:
				// The same rule applies to the ICMS flag: entries at REDUCAO_BASE or later do not
				// touch it.
				this.setRecalculoCompletoIcms(true);
				this.calcularCstIcms(operacao, codigoCfop, idTributacao, produto, tipoNotaFiscal,
						tipoEnquadramentoFilial);
			case REDUCAO_BASE:
				this.calcularReducaoBaseIcms(operacao, codigoCfop, idTributacao, produto);
			case BASE2:
				this.calcularBaseIcms(operacao, valorBase, valorDesconto, valorAcessorio, valorSubtotal, valorTotal,
						valorReducao, true, valorFcp);
			case ALIQUOTA_DIFERIDO:
				this.calcularAliquotaIcmsDiferido(operacao, codigoCfop, idTributacao);
			case ALIQUOTA2:
				this.calcularAliquotaIcms(operacao, codigoCfop, idTributacao, produto);
			case BASE_3:
				this.calcularBaseIcmsParaEleMesmo(operacao, valorBase, valorDesconto, valorAcessorio, valorSubtotal,
						valorTotal, valorReducao, valorFcp);
			case VALOR3:
				this.calcularValorIcms(operacao, finalidade);
			case BASE_PRESUMIDO:
				this.calcularBaseIcmsPresumido(operacao);
			case ALIQUOTA_PRESUMIDO:
				this.calcularAliquotaIcmsPresumido(operacao, codigoCfop, idTributacao);
			case VALOR_PRESUMIDO:
				this.calcularValorIcmsPresumido();
			case BASE_MONOFASICO:
				this.calcularBaseIcmsMonofasicoRetidoAnteriormente(valorMonofasico, valorSeguro, embalagem);
			case ALIQUOTA_MONOFASICO:
				this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(operacao, codigoCfop, idTributacao, produto);
			case VALOR_MONOFASICO:
				this.calcularIcmsMonofasicoRetidoAnteriormente();
			// The ST steps come after all plain ICMS steps. Every ST entry point therefore still
			// reruns the FCP-ST, retained, desonerated, presumed credit, total and approximate
			// steps that follow.
			case ALIQUOTA_ST:
				this.calcularAliquotaIcmsSt(operacao, idTributacao, codigoCfop, entidade, tipoNotaFiscal);
			case MODALIDADE:
				this.calcularModalidadeICMSST(produto, codigoCfop, idTributacao, tipoNotaFiscal, entidade, operacao,
						filial, idSituacao);
			case PAUTA_ST:
				this.calcularAliquotasPautaMVA(produto, codigoCfop, idTributacao, tipoNotaFiscal, tipoContribuinteSt,
						tipoEnquadramentoEntidade, entidade, operacao, filial, ajusteManual, idSituacao);
			case BASE4:
				this.calcularBaseIcmsSt(operacao, valorBase, valorDesconto, valorSeguro, tipoEnquadramentoEntidade,
						tipoContribuinteSt, produto, entidade, tipoNotaFiscal, valorFcp, valorAcessorio, filial,
						codigoCfop, idTributacao, embalagem);
			case BASE_ST_PRESUMIDO:
				this.calcularBaseIcmsStPresumido(valorFcpSt, valorBase);
			case ALIQUOTA_ST_PRESUMIDO:
				this.calcularAliquotaIcmsStPresumido(operacao, codigoCfop, idTributacao);
			case VALOR_ST_PRESUMIDO:
				this.calcularValorIcmsStPresumido(valorFcpSt);
			case VALOR4:
				this.calcularIcmsSt(operacao, entidade, tipoNotaFiscal, valorFcp, valorBase, valorDesconto,
						valorAcessorio, idTributacao, codigoCfop, valorFcpSt);
			case VALOR_MANUAL_ST:
				this.ajustarIcmsSubstituicaoManual(operacao, entidade, tipoNotaFiscal);
			case ALIQUOTA_FCPST:
				this.calcularAliquotaFCPST(operacao, codigoCfop, idTributacao, produto);
			case VALOR_FCPST:
				this.calcularValorFCPST(tipoEnquadramentoFilial, operacao, valorBase);
			case VALOR_MANUAL_FCPST:
				this.ajustarFcpSubstituicaoManual(operacao, entidade, tipoNotaFiscal);
			case ST_RETIDO_ANTERIR:
				this.calcularIcmsStRetidoAnterior(operacao, produto, embalagem, valorSeguro, tipoNotaFiscal,
						icmsStAnterior, tipoEmissao);
			case OPERACAO_DESONERADA:
				this.calcularIcmsDesoneradoSemDesconto(produto, operacao, valorBase, idTributacao, codigoCfop,
						tipoEnquadramentoFilial);
			case CREDITO_PRESUMIDO:
				this.calcularCreditoPresumidoNfe(valorBase, operacao, codigoCfop, idTributacao, produto);
			// TOTAL sits after every tax step, so any entry point above it ends by running the
			// item total calculation. Only an entry at APROXIMADO skips it.
			case TOTAL:
				this.calcularTotalItem(operacao, valorBase, valorTotal, valorSubtotal, valorAdicional, considerarDesconto,
						tipoNotaFiscal, tipoEmissao, true, valorDesonerado, valorAjuste, somenteTotal);
			case APROXIMADO:
				// This is the last step, reached by every entry point, including APROXIMADO
				// itself.
				this.calcularImpostoAproximado(produto, tipoNotaFiscal, valorProduto, valorFrete, operacao, filial);
				// This is the only break in the switch; it ends the fall-through chain.
				break;
		}

	}

}
