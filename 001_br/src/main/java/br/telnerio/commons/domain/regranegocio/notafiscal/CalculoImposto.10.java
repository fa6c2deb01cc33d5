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

/**
 * The suppression covers the switch below, whose cases deliberately run on into each other.
 * Without it the static analysis flags the switch.
 */
@SuppressFBWarnings(
   value = "SF_SWITCH_NO_DEFAULT",
   justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último."
)
public class CalculoImposto extends AbstractRegraNegocioSimplificada {
   /**
    * Recalculates one item's taxes, starting at the step named by tipoCalculo and running every
    * later step in this fixed order: IPI, ICMS, presumed and monophasic ICMS, FCP, DIFAL, ST,
    * effective ICMS, exempted ICMS, PIS/COFINS, entry rate differential, retained PIS/COFINS,
    * approximate tax, and finally the item total. A null tipoCalculo makes the enum switch throw
    * NullPointerException. If a step throws UnicoMensagemUsuarioException, the later steps do not
    * run and the earlier ones are not undone.
    */
   private void calcularImpostosProduto(Entidade entidade, TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNota, BigDecimal valorOperacao, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorProduto, BigDecimal valorDesconto, BigDecimal valorAcessorio, BigDecimal valorOutrasDespesas, BigDecimal valorIcmsBase1, BigDecimal valorIcmsBase2, BigDecimal valorIcmsBase3, NaturezaOperacao operacao, Produto produto, boolean considerarDesoneracao, String uf, Long idLocal, TributacaoAnteriorProduto tributacaoAnterior, TipoEnquadramentoFilial tipoEnquadramentoFilial, TipoEnquadramentoEntidade tipoEnquadramentoEntidade, TipoContribuinteST tipoContribuinteSt, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissao, int quantidade, BigDecimal valorAdicional, BigDecimal valorTotalBruto, Filial filial, BigDecimal valorBaseCalculo, BigDecimal valorBasePisCofins, boolean difal, boolean consumidorFinal, boolean incluirFrete, Long idRegra, boolean considerarFcp, BigDecimal valorIcmsEfetivo, BigDecimal valorDesoneracao, IcmsSTAnterior icmsStAnterior, BigDecimal valorRetido, FinalidadeEmissaoNfeCFOP finalidadeCfop, BigDecimal valorMonofasico, BigDecimal valorStPresumido, BigDecimal valorDeducao, boolean arredondarTotal) throws UnicoMensagemUsuarioException {
      // Cases fall through on purpose: every step after the requested one is recalculated too.
      switch (tipoCalculo) {
         // Each case is an entry point, so order here is dependency order. A case inserted in the
         // middle also runs for every entry point above it. Moving a case changes what each
         // earlier entry point recalculates.
         case CST_IPI:
            // This flag is only ever set to true, and only when the chain starts at CST_IPI.
            // Starting at any later case leaves its current value untouched.
            this.setRecalculoCompleto(true);
            this.calcularCstIPI(operacao, tipoNota, uf, produto, idLocal, tipoEmissao, filial);
         case MODALIDADE_IPI:
            this.calcularModoCalculoIPI(operacao, tipoNota, produto, uf, idLocal, tipoEmissao, filial);
         case BASE_IPI:
            this.calcularBaseIpi(operacao, valorProduto, valorFrete, valorOutrasDespesas, valorDesconto, embalagem, tipoEmissao, valorSeguro);
         case ALIQUOTA_IPI:
            this.calcularAliquotaIpi(operacao, uf, produto, idLocal, tipoNota, tipoEmissao, filial);
         case VALOR_IPI:
            this.calcularValorIpi(operacao, tipoEmissao, quantidade, valorProduto, valorFrete, valorOutrasDespesas, valorDesconto, embalagem, tipoNota, valorSeguro, produto, uf, idLocal, filial);
         case IPI_NAO_DESTACADO:
            this.calcularIpiNaoDestacado(operacao, tipoEmissao);
         case CST_ICMS:
            // Product origin is computed before the ICMS CST, and only when entering at CST_ICMS
            // or above. Entering at MODALIDADE skips it.
            this.calcularOrigemProduto(produto);
         case MODALIDADE:
            // The ICMS full recalculation flag is set for entry at MODALIDADE or any earlier case.
            // Entry at BASE_REDUZIDA or later does not set it.
            this.setRecalculoCompletoIcms(true);
            this.calcularCstIcms(operacao, uf, idLocal, produto, tipoNota, tipoEnquadramentoFilial);
         case BASE_REDUZIDA:
            this.calcularReducaoBaseIcms(operacao, uf, idLocal, produto);
         case BASE:
            this.calcularBaseIcms(operacao, valorOperacao, valorDesconto, valorOutrasDespesas, valorIcmsBase1, valorIcmsBase2, valorIcmsBase3, false, valorBaseCalculo);
         case ALIQUOTA_DIFERIDO:
            this.calcularAliquotaIcmsDiferido(operacao, uf, idLocal);
         case ALIQUOTA_ICMS:
            this.calcularAliquotaIcms(operacao, uf, idLocal, produto);
         case BASE_PROPRIO:
            this.calcularBaseIcmsParaEleMesmo(operacao, valorOperacao, valorDesconto, valorOutrasDespesas, valorIcmsBase1, valorIcmsBase2, valorIcmsBase3, valorBaseCalculo);
         case ICMS_DIFERIDO:
            this.calcularValorIcms(operacao, finalidadeCfop);
         case BASE_PRESUMIDO:
            this.calcularBaseIcmsPresumido(operacao);
         case ALIQUOTA_PRESUMIDO:
            this.calcularAliquotaIcmsPresumido(operacao, uf, idLocal);
         case VALOR_PRESUMIDO:
            this.calcularValorIcmsPresumido();
         case BASE_MONOFASICO_ICMS:
            this.calcularBaseIcmsMonofasicoRetidoAnteriormente(valorMonofasico, valorProduto, embalagem);
         case ALIQUOTA_MONOFASICO_ICMS:
            this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(operacao, uf, idLocal, produto);
         case VALOR_MONOFACIDO_ICMS:
            this.calcularIcmsMonofasicoRetidoAnteriormente();
         case ALIQUOTA_FCP:
            this.calcularAliquotaFCPInterno(operacao, uf, idLocal, produto, considerarFcp, tipoEnquadramentoFilial);
         case BASE_REDUCAO_FCP:
            this.calcularReducaoBaseFCPInterno(operacao, uf, idLocal, produto);
         case ALIQUOTA_DIFERIDO_FCP:
            this.calcularAliquotaFcpInternoDiferido(operacao, uf, idLocal);
         case BASE_FCP:
            this.calcularBaseFCPInterno(operacao, valorOperacao, valorBaseCalculo, valorDesconto, valorOutrasDespesas, tipoEnquadramentoFilial);
         case VALOR_FCP:
            this.calcularValorFCPInterno(tipoEnquadramentoFilial);
         case VALOR_FCP_DIFERIDO:
            this.calcularValorFcpInternoDiferido(tipoEnquadramentoFilial);
         case ICMS_APROVEITADO_SN:
            this.calcularIcmsAproveitamentoSN(tipoEnquadramentoFilial, tipoNota, operacao, valorOperacao);
         case ALIQUOTA_DIFAL:
            this.calcularDifal(tipoNota, difal, operacao, uf, idLocal, produto, consumidorFinal, valorOperacao);
         case MODALIDADE_ST:
            this.calcularAliquotaIcmsSt(operacao, idLocal, uf, entidade, tipoNota);
         case ALIQUOTA_ST:
            this.calcularModalidadeICMSST(produto, uf, idLocal, tipoNota, entidade, operacao, filial, idRegra);
         case MODALIDADE_BASE_ST:
            this.calcularAliquotasPautaMVA(produto, uf, idLocal, tipoNota, tipoContribuinteSt, tipoEnquadramentoEntidade, entidade, operacao, filial, consumidorFinal, idRegra);
         case BASE_ST:
            this.calcularBaseIcmsSt(operacao, valorOperacao, valorDesconto, valorProduto, tipoEnquadramentoEntidade, tipoContribuinteSt, produto, entidade, tipoNota, valorBaseCalculo, valorOutrasDespesas, filial, uf, idLocal, embalagem);
         case VALOR_ST:
            this.calcularBaseIcmsStPresumido(valorStPresumido, valorOperacao);
         case ALIQUOTA_ST_PRESUMIDO:
            this.calcularAliquotaIcmsStPresumido(operacao, uf, idLocal);
         case VALOR_ST_PRESUMIDO:
            this.calcularValorIcmsStPresumido(valorStPresumido);
         case VALOR_ST_COM_VALOR_PRESUMIDO:
            this.calcularIcmsSt(operacao, entidade, tipoNota, valorBaseCalculo, valorOperacao, valorDesconto, valorOutrasDespesas, idLocal, uf, valorStPresumido);
         case CST_ST_SUBSTITUICAO_MANUAL:
            this.ajustarIcmsSubstituicaoManual(operacao, entidade, tipoNota);
         case FCP_ST:
            this.calcularAliquotaFCPST(operacao, uf, idLocal, produto);
         case BASE_FCP_ST:
            this.calcularValorFCPST(tipoEnquadramentoFilial, operacao, valorOperacao);
         case FCP_ST_SUBSTITUICAO_MANUAL:
            this.ajustarFcpSubstituicaoManual(operacao, entidade, tipoNota);
         case ICMS_ST_RETIDO_ANTERIOR:
            this.calcularIcmsStRetidoAnterior(operacao, produto, embalagem, valorProduto, tipoNota, icmsStAnterior, tipoEmissao);
         case MODALIDADE_EFETIVO:
            // The same applies to effective ICMS. The flag is set only when the chain passes
            // through MODALIDADE_EFETIVO.
            this.setRecalculoCompletoIcmsEfetivo(true);
            this.calcularReducaoBaseIcmsEfetivo(operacao, uf, idLocal, produto);
         case BASE_EFETIVO:
            this.calcularBaseIcmsEfetivo(operacao, valorBaseCalculo, valorOperacao, valorOutrasDespesas, valorIcmsEfetivo);
         case ALIQUOTA_EFETIVO:
            this.calcularAliquotaIcmsEfetivo(operacao, uf, idLocal, produto);
         case VALOR_EFETIVO:
            this.calcularIcmsEfetivo(operacao);
         case CST_DESONERADO:
            this.calcularIcmsDesoneradoSemDesconto(produto, operacao, valorOperacao, idLocal, uf, tipoEnquadramentoFilial);
         case CREDITO_PRESUMIDO:
            this.calcularCreditoPresumidoNfe(valorOperacao, operacao, uf, idLocal, produto);
         case ICMS_PRESUMIDO:
            this.calcularIncentivosFiscaisIcms(operacao, idLocal, uf);
         case CST_PIS:
            // The PIS/COFINS flag is set on entry at CST_PIS or earlier. The CSTs come first
            // because the bases, rates and values below follow from them.
            this.setRecalculoCompletoPisCofins(true);
            this.calcularCstPis(tipoNota, operacao, produto, tributacaoAnterior);
         case CST_COFINS:
            this.calcularCstCofins(tipoNota, operacao, produto, tributacaoAnterior);
         case PIS:
            // Both bases are computed before either rate or value. The value steps receive the
            // same argument list as the base steps.
            this.calcularBasePis(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case COFINS:
            this.calcularBaseCofins(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case ALIQUOTA_PIS:
            this.calcularAliquotaPis(tipoNota, operacao, produto, tributacaoAnterior);
         case VALOR_PIS:
            this.calcularValorPis(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case ALIQUOTA_COFINS:
            this.calcularAliquotaCofins(tipoNota, operacao, produto, tributacaoAnterior);
         case VALOR_COFINS:
            this.calcularValorCofins(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case TABELAS_SPED:
            this.calcularTabelasSpedPisCofins(tipoNota, operacao, produto, tributacaoAnterior, filial);
         case ALIQUOTA_DIFERENCIAL_ALIQUOTA_ICMS:
            // The entry rate differential runs after PIS/COFINS and after the ALIQUOTA_DIFAL step
            // above. Starting at either of those cases therefore also recomputes these three
            // steps.
            this.calcularAliquotaDiferencialIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, operacao, idLocal, uf, difal);
         case VALOR_DIFERENCIAL_ALIQUOTA_ICMS:
            this.calcularValorDiferencialAliquotaIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, difal, operacao, idLocal, uf, valorOperacao);
         case TABELAS_SPED_DIFERENCIAL_ALIQUOTA_ICMS:
            this.calcularTabelasSpedDiferencialIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, operacao, idLocal, uf, difal);
         case PIS_COFINS_RETIDO:
            this.calcularBaseImpostoRenda(operacao, valorOperacao, valorBaseCalculo);
         case ALIQUOTA_PIS_COFINS_RETIDO:
            this.calcularAliquotaImpostoRenda(operacao);
         case VALOR_PIS_COFINS_RETIDO:
            this.calcularPisCofinsRetido(operacao, valorOperacao, valorBaseCalculo);
         case SIMULACAO_IMPOSTO_APROXIMADO:
            this.calcularImpostoAproximado(produto, tipoNota, valorFrete, valorSeguro, operacao, filial);
         case INCENTIVO_FISCAL_PISCOFINS:
            this.calcularIncentivosFiscaisPisCofins(operacao, idLocal, uf);
         // TOTAL is always the last step, so every listed entry point ends with the item total
         // recomputed. The break stops the run here, which means a case placed after it would not
         // be reached by fall-through. New steps belong before TOTAL.
         case TOTAL:
            this.calcularTotalItem(operacao, valorOperacao, valorIcmsBase2, valorIcmsBase1, valorTotalBruto, incluirFrete, tipoNota, tipoEmissao, false, valorIcmsEfetivo, valorDesoneracao, arredondarTotal);
            break;
         // An enum value that is not listed reaches this branch. Nothing is recalculated and no
         // exception is thrown.
         default:
            break;
      }
   }
}
