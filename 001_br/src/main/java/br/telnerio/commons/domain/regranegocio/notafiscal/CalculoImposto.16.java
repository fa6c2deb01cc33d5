package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.enuns.CalculoMVAAjustado;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NcmMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TabelaMVACommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	@AnotacaoItemTributavel(nomeAtributo="modalidadeIcmsSt")
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt;
	
	@AnotacaoItemTributavel(nomeAtributo="percentualReducaoMVA", zerarAtributoNumericoParaRateio=true)
	private BigDecimal aliquotaReducaoMVA;
	
	/**
	 * Calcula o MVA ou a PAUTA DE VALOR a ser utilizado para o cálculo da BC do ICMS ST baseado no Produto e na NCM.
	 * Prioriza os dados do produto.
	 */
	private void calcularAliquotasPautaMVA(Produto produto, String idUfEntidade, Long idMunicipioEntidade, TipoNotaFiscal tipoNotaFiscal,
			TipoContribuinteST tipoContribuinteST, TipoEnquadramentoEntidade tipoEnquadramentoEntidade,
			Entidade entidade, NaturezaOperacao naturezaOperacao, Filial filial,
			boolean isUtilizarCalculoCapa, Long idProduto){
		BigDecimal percentualReducao = BigDecimal.ZERO;
		BigDecimal percentualMva = BigDecimal.ZERO;
		// This reads the ICMS ST rate already on this object, so the rate must be set before this
		// method runs.
		boolean possuiICMSST = verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, getAliquotaIcmsSt());//pode ter ICMS ST por este flag ou por não ter aliquota ou por outros fatores
		boolean deduzirICMSST30 = naturezaOperacao.isAbatericmsst30();
		
		// The lookup order is product, product MVA table, NCM, NCM MVA table, product-by-state,
		// then NCM-by-state. Each later source is tried only while the MVA is still null or zero
		// and the modality found so far is not the operation-value one. A source that is found
		// replaces the earlier modality and reduction too.
		if(possuiICMSST || isModalidadeBaseCalculoIcmsSTObrigatoria()){
			
			ModalidadeDeterminacaoBcIcmsSt modalidade = produto.getModalidadeIcmsST();
			percentualMva = produto.getValorIcmsST();
			percentualReducao = produto.getPercentualReducaoMVA();
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) 
					&& (!Util.longNullOuZero(produto.getIdTabelaMVA()))) {
				modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(produto.getIdTabelaMVA(), idUfEntidade);
				percentualMva = TabelaMVACommonRN.getInstance().getPercentualMVA(produto.getIdTabelaMVA(), idUfEntidade);
				percentualReducao = TabelaMVACommonRN.getInstance().getPercentualReducaoMVA(produto.getIdTabelaMVA(), idUfEntidade);
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) 
					&& !Util.longNullOuZero(produto.getIdNcm())){
				Ncm ncm = CacheSistema.getInstance().getNcm(produto.getIdNcm());
				if(ncm!=null){
					modalidade = ncm.getModalidadeBcIcmsSt();
					percentualMva = ncm.getPercentualMva();
					percentualReducao = ncm.getPercentualReducaoMva();
					//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
					if (Util.bigDecimalNullOrZero(percentualMva) && !Util.longNullOuZero(ncm.getIdTabelaMVA())) {
						modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(ncm.getIdTabelaMVA(), idUfEntidade);
						percentualMva = TabelaMVACommonRN.getInstance().getPercentualMVA(ncm.getIdTabelaMVA(), idUfEntidade);
						percentualReducao = TabelaMVACommonRN.getInstance().getPercentualReducaoMVA(ncm.getIdTabelaMVA(), idUfEntidade);
					}
				}
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) ){
				ProdutoMVAEstado mvaProdutoEstado = ProdutoMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(), idMunicipioEntidade, idUfEntidade, tipoNotaFiscal, idProduto);
				if(mvaProdutoEstado!=null){
					modalidade = mvaProdutoEstado.getModalidadeBcIcmsSt();
					percentualMva = mvaProdutoEstado.getPercMva();
					percentualReducao = mvaProdutoEstado.getPercRedMva();
				}
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) ){
				// Only MVA and reduction are replaced here; the modality stays as found by the
				// earlier steps.
				NcmMVAEstado mvaNcmEstado = NcmMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getIdNcm(), idMunicipioEntidade, idUfEntidade, tipoNotaFiscal, idProduto);
				if(mvaNcmEstado!=null){
					percentualMva = mvaNcmEstado.getPercMva();
					percentualReducao = mvaNcmEstado.getPercRedMva();
				}
			}
		}
		
		// The local modality only steers the lookup above and is not passed on. The second
		// overload reads the modality from the field, so that field must already be set. The
		// abatericmsst30 flag is passed as usarICMSEfetivoOrigem.
		calcularAliquotasPautaMVA(percentualReducao, percentualMva, tipoContribuinteST,
				tipoEnquadramentoEntidade, possuiICMSST, !naturezaOperacao.isNaoAplicarMVA(), isUtilizarCalculoCapa,
				produto.getMvaAjustadoOpInterestadual(), deduzirICMSST30);
	}
	
	/**
	 * All three outputs are zeroed first, so an item without ICMS ST or with an unknown modality
	 * leaves MVA, reduction and average tax load at zero.
	 */
	private void calcularAliquotasPautaMVA(BigDecimal percentualReducaoMVA, BigDecimal percentualMVA,
			TipoContribuinteST tipoContribuinteST, TipoEnquadramentoEntidade tipoEnquadramentoEntidade,
			boolean possuiICMSST, boolean isAplicarMVA, boolean isUtilizarCalculoCapa, CalculoMVAAjustado calculoMvaAjustado,
			boolean usarICMSEfetivoOrigem) {
		// This clears any values left by a previous item, so no earlier MVA or reduction carries
		// over.
		setAliquotaReducaoMVA(BigDecimal.ZERO);
		setValorMVAPauta(BigDecimal.ZERO);
		setCargaTributariaMedia(BigDecimal.ZERO);
		if( possuiICMSST ){
			boolean isRecalcularMVASimplesNacional = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(getModalidadeBaseCalculoIcmsSt())
					&& !Util.bigDecimalNullOrZero(percentualReducaoMVA);
			boolean possuiSimplesNacional = TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(tipoEnquadramentoEntidade);
			boolean isSubstituto = TipoContribuinteST.SUBSTITUTO.equals(tipoContribuinteST);
			boolean isSubstituido = TipoContribuinteST.SUBSTITUIDO.equals(tipoContribuinteST);
			boolean isMVA = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isPauta = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isCargaTributariaMedia = ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isValorOperacao = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(getModalidadeBaseCalculoIcmsSt());
			
			if( isMVA || isPauta ){
				setValorMVAPauta(percentualMVA);
				boolean considerarMVAAjustado = calculoMvaAjustado!=null &&
						(CalculoMVAAjustado.INTERESTADUAL.equals(calculoMvaAjustado) ||
								(CalculoMVAAjustado.INTERESTADUAL_LUCRO.equals(calculoMvaAjustado)
										&& tipoEnquadramentoEntidade!=null
										&& tipoEnquadramentoEntidade.isEmpresaLucro()));
				// The adjustment needs the MVA modality, the invoice-level calculation, and
				// nonzero ICMS and ICMS ST rates. An ST rate of exactly 100 makes the divisor zero
				// and the division throws. The rate ratio is rounded to 6 places before
				// multiplying. With the formula below, MVA 40, ICMS 12 and ST 18 give 1.40 *
				// 1.073171 - 1 = 0.502439, stored as 50.24.
				if (isMVA && isUtilizarCalculoCapa && considerarMVAAjustado
						&& !Util.bigDecimalNullOrZero(getAliquotaIcmsCalculado(usarICMSEfetivoOrigem))
						&& !Util.bigDecimalNullOrZero(getAliquotaIcmsSt())) {
					BigDecimal UM = BigDecimal.ONE;
					// MVA ajustado = ((1 + MVA) * ((1 - alíquota ICMS) / (1 - alíquota ICMS ST)) - 1) * 100
					BigDecimal valorProdutoMvaAjustado = UM.add(Util
							.valorDesconto(UM, percentualMVA, 10))
							.multiply(
									UM.subtract(getAliquotaIcmsCalculado(usarICMSEfetivoOrigem).divide(
											Util.CEM, 10, RoundingMode.HALF_EVEN)).divide(
									(UM.subtract(getAliquotaIcmsSt().divide(Util.CEM, 10,
											RoundingMode.HALF_EVEN))), 10, RoundingMode.HALF_EVEN)
							.setScale(6, RoundingMode.HALF_EVEN))
							.subtract(UM).multiply(Util.CEM)
							.setScale(2, RoundingMode.HALF_EVEN);
					// A zero or negative adjusted value is dropped and the unadjusted MVA stays.
					if (valorProdutoMvaAjustado.compareTo(BigDecimal.ZERO) > 0) {
						setValorMVAPauta(valorProdutoMvaAjustado);
					}
				}
				// This starts again from percentualMVA, so any adjusted MVA set just above is
				// replaced whenever a reduction applies. Only Simples Nacional substitutes and
				// normal-regime substituted parties get a reduction. Every other combination keeps
				// the MVA with the reduction at zero.
				if( isRecalcularMVASimplesNacional ){
					if( possuiSimplesNacional && isSubstituto ){
						setValorMVAPauta(Util.valorComDesconto(percentualMVA, percentualReducaoMVA, 2));
						setAliquotaReducaoMVA(percentualReducaoMVA);
					} else if( !possuiSimplesNacional && isSubstituido ){//regime normal e substituido
						setValorMVAPauta(Util.valorDesconto(percentualMVA, percentualReducaoMVA, 2));
						setAliquotaReducaoMVA(percentualReducaoMVA);
					}
				}
			} else if( isCargaTributariaMedia ){
				setCargaTributariaMedia(percentualMVA);
			} else if( isValorOperacao ){
				setValorMVAPauta(BigDecimal.ZERO);
				setAliquotaReducaoMVA(BigDecimal.ZERO);
			}
		}
	}
	
	/**Calcula o valor da BC ST de acordo com as características do item*/
	private void calcularBaseIcmsSt(NaturezaOperacao naturezaOperacao, BigDecimal valorTotalProdutos, BigDecimal valorTotalFrete,
			BigDecimal quantidade, TipoEnquadramentoEntidade tipoEnquadramentoEntidade, TipoContribuinteST tipoContribuinteST,
			Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotalSeguro,
			BigDecimal valorTotalOutrasDespesas, Filial filial, String idUfEntidade, Long idMunicipioEntidade,
			Embalagem embalagem){
		boolean isConsideraIPIBaseICMSSt  = naturezaOperacao.isConsideraIPIBaseICMSST();
		TipoEnquadramentoFilial naturezaICMSST = naturezaOperacao.getTipoEnquadramento();
		boolean isNaoConsideraFreteBaseICMSSt = naturezaOperacao.isNaoConsideraFreteBaseICMSST();
		boolean isNaoMostrarReducaoICMSST = naturezaOperacao.isNaoMostrarReducaoICMSST(); 
		boolean isNaoConsideraDescontoBaseICMSST = naturezaOperacao.isNaoConsidDescontoBaseICMSST();
		boolean isNaoConsideraOutrasDespesasBaseICMSST = naturezaOperacao.isNaoConsidOutrasDespBaseICMSST();
		boolean abaterICMSST30 = naturezaOperacao.isAbatericmsst30();
		
		// These read the fields filled by calcularAliquotasPautaMVA, so that method must run
		// before this one.
		boolean isRecalcularMVASimplesNacional = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidadeBaseCalculoIcmsSt)
							&& !Util.bigDecimalNullOrZero(aliquotaReducaoMVA);
		boolean isSubstituido = TipoContribuinteST.SUBSTITUIDO.equals(tipoContribuinteST);
		boolean possuiSimplesNacional = TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(tipoEnquadramentoEntidade);
		
		BigDecimal custoAtual = CustoFactory.getValorCusto(produto.getId(), filial);
		
		BigDecimal qtdItens = quantidade;
		// The unit cost is multiplied by the quantity, and by the packaging conversion factor when
		// it is at least 1. Factors below 1 are ignored. For example, 3 packages with factor 12
		// and a cost of 2.50 give a cost base of 90.00.
		if(naturezaOperacao.isCalcularICMSSTPeloCusto()){
			if(embalagem != null){
				BigDecimal valorEmbalagem = embalagem.getFatorConversao();
				if((valorEmbalagem != null) && valorEmbalagem.compareTo(BigDecimal.ONE) >= 0 ){
					qtdItens = qtdItens.multiply(valorEmbalagem);
				}
			}
			custoAtual = custoAtual.multiply(qtdItens);
		}
		
		// The cost base applies to normal-regime substituted parties with an MVA reduction, or
		// when the operation calculates ST by cost. It applies only if the cost is nonzero. The
		// plain quantity is passed here, not the one scaled by the packaging factor.
		calcularBaseIcmsSt(valorTotalProdutos, isConsideraIPIBaseICMSSt, naturezaICMSST, isNaoConsideraFreteBaseICMSSt, valorTotalFrete, 
		quantidade, isNaoMostrarReducaoICMSST,
		((isRecalcularMVASimplesNacional && !possuiSimplesNacional && isSubstituido)
				|| naturezaOperacao.isCalcularICMSSTPeloCusto()) && !Util.bigDecimalNullOrZero(custoAtual),
		(custoAtual), 
		verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, getAliquotaIcmsSt()), 
		valorTotalSeguro,
		isNaoConsideraDescontoBaseICMSST, valorTotalOutrasDespesas, isNaoConsideraOutrasDespesasBaseICMSST, 
		abaterIcmsDesoneradoDaBaseDeCalculoDoICMSST(naturezaOperacao,idMunicipioEntidade,idUfEntidade,abaterICMSST30), 
		naturezaOperacao.getCalcularDiferencialAliqIcmsST()!= null && 
			!TipoCalculoDifaST.NENHUM.equals(naturezaOperacao.getCalcularDiferencialAliqIcmsST())?true:false,
		abaterICMSST30, 
		naturezaOperacao.isNaoAbaterICMSBaseDifaST()?false:true);
	}
}
