package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Set;

/**
 * The switches below have no break between cases, so a calculation runs from the given type
 * through to the last step.
 */
@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	/**
	 * Holds the attribute names preserved when the legacy-tax scope allows IPI.
	 */
	private static final Set<String> ATRIBUTOS_IPI;
	
	/**
	 * Holds the attribute names preserved when the legacy-tax scope allows PIS/COFINS.
	 */
	private static final Set<String> ATRIBUTOS_PIS_COFINS;
	
	/**
	 * An attribute is preserved if the scope allows IPI and the name is in the IPI set, or if it
	 * allows PIS/COFINS and the name is in that set. A null escopo throws NullPointerException.
	 */
	private boolean isAtributoPreservado(final String nomeAtributo, EscopoTributosLegados escopo) {
		
		return (escopo.isPermiteIpi() && ATRIBUTOS_IPI.contains(nomeAtributo)) || (escopo.isPermitePisCofins() && ATRIBUTOS_PIS_COFINS.contains(nomeAtributo));
	}
	
	/**
	 * Recalculates item taxes from monetary values, starting at the step named by
	 * tipoCalculoImposto.
	 */
	private void calcularImpostosBaseValor(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotal, BigDecimal valorProdutos, BigDecimal percentualIpi,
			                               BigDecimal valorBaseCalculo, BigDecimal valorDesconto,BigDecimal valorAcessorios,BigDecimal valorFrete, BigDecimal valorSeguro,
			                               BigDecimal valorOutros, NaturezaOperacao naturezaOperacao, Produto produto, boolean tipoConsideraCalculoIcmsSt,Embalagem embalagem,
			                               TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean descontoRateadoItem, int nrCasasDecRateioImpostos, 
			                               BigDecimal precoUnitario,boolean naoCalcularIpi, boolean naoCalcularPisCofins, Filial filialLogada,BigDecimal icmsRetidoSt,
			                               String cstIcms, Long idTributacao, boolean calcularImpostosSimplesNacional, BigDecimal valorOutrosTributos, 
			                               BigDecimal valorAcessorio, BigDecimal percentualBaseCalculoStPresumida, BigDecimal percentualStPresumida, 
			                               boolean isNotaReferenciada){
		
		// Cases fall through on purpose: entering at TOTAL runs every step down to TOTAL_ITEM, and
		// a later label starts further down. The label marks where recalculation resumes, not the
		// method run under it; for example, BASE_PIS runs the COFINS base and BASE_COFINS runs the
		// PIS value.
		switch (tipoCalculoImposto) {
		
			case TOTAL:
				
				// When naoCalcularIpi is true, only this IPI step is skipped and execution still
				// falls through to the next case. The same holds for each naoCalcularPisCofins
				// check.
				if(!naoCalcularIpi){
					
					//Calcula Base Ipi
					calcularBaseIpi(naturezaOperacao, valorBaseCalculo, valorProdutos, valorFrete, valorDesconto, embalagem, tipoEmissaoNotaFiscal, percentualIpi);
				}
				
			case BASE_IPI:
				
				if(!naoCalcularIpi){
					
					//Calcula Valor Ipi
					calcularValorIpi(naturezaOperacao, tipoEmissaoNotaFiscal, nrCasasDecRateioImpostos, valorBaseCalculo, icmsRetidoSt, valorFrete, valorDesconto, embalagem, tipoNotaFiscal, percentualIpi, produto, cstIcms, idTributacao, filialLogada);
				}
				
			case IPI_REMESSA_ENTREGA_FUTURA:
				
				if(!naoCalcularIpi){
					
					//Calcula IPI Não Destacado
					calcularIpiNaoDestacado(naturezaOperacao, tipoEmissaoNotaFiscal);
				}
			
			case BASE_PIS_COFINS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Base Pis
					calcularBasePis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case BASE_PIS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Base Cofins
					calcularBaseCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case BASE_COFINS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Valor Pis
					calcularValorPis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case VALOR_PIS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Valor Cofins
					calcularValorCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case TOTAL_ITEM:
				
				//Calcula Total Item
				calcularTotalItem(naturezaOperacao, valorTotal, valorOutros, valorSeguro, precoUnitario, calcularImpostosSimplesNacional, tipoNotaFiscal, tipoEmissaoNotaFiscal, descontoRateadoItem, valorOutrosTributos, valorAcessorio, isNotaReferenciada);
				
				//Calcula Impostos Aproximado
				calcularImpostoAproximado(produto, tipoNotaFiscal, valorProdutos, percentualIpi, naturezaOperacao, filialLogada);
				
				// This break keeps CALCULO_ALIQUOTA from running, so the approximate tax is
				// computed once on the TOTAL_ITEM path.
				break;

			// Entering here computes only the approximate tax; no item total or tax base is
			// recalculated.
			case CALCULO_ALIQUOTA:
			
				//Calcula Impostos Aproximado
				calcularImpostoAproximado(produto, tipoNotaFiscal, valorProdutos, percentualIpi, naturezaOperacao, filialLogada);
		}
	}
	
	/**
	 * Recalculates the CSTs, origin, SPED data and item total for the rateio. Outside TOTAL_ITEM,
	 * it then zeroes the selected BigDecimal fields.
	 */
	private void calcularImpostosRateioDeImpostos(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorProdutos, BigDecimal valorDesconto,
			                                      BigDecimal valorFrete, NaturezaOperacao naturezaOperacao, Produto produto, String cstIcms,Long idTributacao,
			                                      TributacaoAnteriorProduto tributacaoAnterior, TipoEnquadramentoFilial tipoEnquadramentoFilial,TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
			                                      BigDecimal valorICMSRetido, Filial filialLogada, boolean descontoRateadoItem, boolean desconsideraIcmsDesonerado, 
			                                      BigDecimal valorAcessorio, BigDecimal valorOutrosTributos, boolean recalculoDescontoAcrescimo) throws UnicoMensagemUsuarioException {
		
		// There is no default, so types outside CST_IPI..TOTAL_ITEM skip the switch and only reach
		// the zeroing below.
		switch (tipoCalculoImposto) {
	
			case CST_IPI:
				
				calcularCstIPI(naturezaOperacao, tipoNotaFiscal, cstIcms, produto, idTributacao, tipoEmissaoNotaFiscal, filialLogada);
				
				
			case ORIGEM_PRODUTO:
				
				calcularOrigemProduto(produto);
				
			case CST_ICMS:
				
				calcularCstIcms(naturezaOperacao, cstIcms, idTributacao, produto, tipoNotaFiscal, tipoEnquadramentoFilial);
				
			case CST_PIS:
				
				calcularCstPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
				
			case CST_COFINS:
				
				calcularCstCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
				
			case DADOS_SPED:
				
				calcularTabelasSpedPisCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior, filialLogada);
				
			case TOTAL_ITEM:
				
				calcularTotalItem(naturezaOperacao, valorProdutos, valorFrete, valorDesconto, valorICMSRetido, descontoRateadoItem, tipoNotaFiscal, tipoEmissaoNotaFiscal, desconsideraIcmsDesonerado, valorAcessorio, valorOutrosTributos, recalculoDescontoAcrescimo);
					
			// The break ends the switch after TOTAL_ITEM, which is its last case.
			break;
		}
		
		// Zera os atributos numéricos que devem ser zerados no rateio do item tributável
		if(!TipoCalculoImposto.TOTAL_ITEM.equals(tipoCalculoImposto)) {
			
			// getDeclaredFields only lists fields declared on the runtime class, so inherited
			// BigDecimal fields are never zeroed here.
			for (Field field : this.getClass().getDeclaredFields()) {
				
				if(BigDecimal.class.equals(field.getType()) && isZerarAtributoNumericoParaRateioItemTributavel(field)) {
				
					BeanUtil.set(this, field.getName(), BigDecimal.ZERO);
				}
			}
			
		}
		
	}	
	
	/**
	 * Nothing in this switch breaks, so every entry point runs through to TOTAL_ITEM. Unlike the
	 * value-based path, CALCULO_ALIQUOTA here also recalculates the item total.
	 */
	private void calcularImpostosServico(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotal, BigDecimal valorBaseIpi, BigDecimal percentualIpi,
            BigDecimal valorBaseCalculo, BigDecimal valorDesconto,BigDecimal valorAcrescimo,BigDecimal valorFrete, BigDecimal valorOutros, NaturezaOperacao naturezaOperacao, Produto produto, boolean tipoConsideraCalculoIcmsSt,
            TributacaoAnteriorProduto tributacaoAnterior, Filial filialLogada, BigDecimal icmsRetidoSt,BigDecimal precoUnitario, boolean descontoRateadoItem, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, 
            boolean recalculoDescontoAcrescimo, BigDecimal valorOutrosTributos, BigDecimal valorAcessorio, Long idTributacao, String cstIcms, BigDecimal percentualBaseCalculoStPresumida, 
            boolean calcularImpostosSimplesNacional) throws UnicoMensagemUsuarioException{
        
        switch (tipoCalculoImposto) {
        
            // Both full-recalculation flags are set only when entering at CST_PIS; a later entry
            // point leaves them as they were.
            case CST_PIS:
        
                // Força o recálculo completo antes de calcular o CST do PIS e da COFINS
                setRecalculoCompleto(Boolean.TRUE);
                setRecalculoCompletoPisCofins(Boolean.TRUE);
                calcularCstPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case CST_COFINS:
                
                calcularCstCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case BASE_PIS_COFINS:
        
                //Calcula Base Pis
                calcularBasePis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case BASE_PIS:
        
                //Calcula Base Cofins
                calcularBaseCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                   valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            // The PIS rate is set here, before the PIS value under BASE_COFINS, so that value uses
            // the fresh rate. The same ordering applies to the COFINS rate under VALOR_COFINS.
            case VALOR_PIS_COFINS:
            
                //Calcula Aliquota Pis
                calcularAliquotaPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case BASE_COFINS:
                
                //Calcula Valor Pis
                calcularValorPis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                 valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case VALOR_COFINS:
                
                //Calcula Aliquota Cofins
                calcularAliquotaCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case VALOR_PIS:
                
                //Calcula Valor Cofins
                calcularValorCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                    valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case DADOS_SPED:
                
                calcularTabelasSpedPisCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior, filialLogada);
                
            case CST_SERVICO_PROV_DIVERSOS:
                
                calcularCstServicoProvedoresDiversos(naturezaOperacao);
                
            case BASE_IMPOSTO_RENDA:
                
                calcularBaseImpostoRenda(naturezaOperacao, valorTotal, precoUnitario);
                
            case ALIQUOTA_IR:
                
                calcularAliquotaImpostoRenda(naturezaOperacao);
                
            case VALOR_PIS_COFINS_RETIDO:
                
                calcularPisCofinsRetido(naturezaOperacao, valorTotal, precoUnitario);
            
            case CALCULO_ALIQUOTA:
                
                calcularImpostoAproximado(produto, tipoNotaFiscal, valorBaseIpi, percentualIpi, naturezaOperacao, filialLogada);
                
            case TOTAL_ITEM:
        
                calcularTotalItem(naturezaOperacao, valorTotal, valorOutros, BigDecimal.ZERO, BigDecimal.ZERO, descontoRateadoItem, tipoNotaFiscal, tipoEmissaoNotaFiscal, recalculoDescontoAcrescimo,
                                  valorOutrosTributos, valorAcessorio, calcularImpostosSimplesNacional);
        }
    }
    
}
