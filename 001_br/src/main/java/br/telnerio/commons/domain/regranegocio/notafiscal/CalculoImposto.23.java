package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CalculoIbpt;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoIncentivoImpostoCommonRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.util.HashMap;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio=true)
	private BigDecimal aliquotaPis;

	@AnotacaoItemTributavel(nomeAtributo="cstPis", converterEnum=true)
	private CstPisCofins cstPis;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio=true)
	private BigDecimal aliquotaCofins;

	@AnotacaoItemTributavel(nomeAtributo="cstCofins", converterEnum=true)
	private CstPisCofins cstCofins;

	/**
	 * Clears the four SPED PIS/COFINS ids, then fills them only when UnicoSistema.isGnioOrPlus(),
	 * property 166 is on for the filial and both CSTs are set. Otherwise the ids stay null.
	 */
	private void calcularTabelasSpedPisCofins(TipoNotaFiscal tipoNotaFiscal, boolean semReceitaContribuicaoSocial,
			CstPisCofins cstSaidaPis, CstPisCofins cstSaidaCofins, 
			CstPisCofins cstEntradaPis, CstPisCofins cstSaidaTipoCredito, CstPisCofins cstEntradaTipoCredito, 
			Long idReceitaPisItemSaida, Long idReceitaReceitaItemSaida, Long idReceitaPisItemEntrada, Long idReceitaCofinsItemEntrada, Long idReceitaReceitaItemEntrada, Long idReceitaTipoCreditoEntrada, 
			Long idReceitaPisItemOutros, Long idReceitaCofinsItemOutros, Long idReceitaReceitaItemOutros, Long idReceitaTipoCreditoOutros, Filial filial) throws UnicoMensagemUsuarioException {
		// Reset first so ids from an earlier calculation never survive when the guard below fails
		// or a branch leaves an id unset.
		this.setIdTipoCredito(null);
		this.setIdReceitaSemContribuicao(null);
		this.setIdContribuicaoSocialApuradaPis(null);
		this.setIdContribuicaoSocialApuradaCofins(null);
		
		if (UnicoSistema.isGnioOrPlus() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 166) && this.getCstCofins() != null && this.getCstPis() != null) {
			boolean usarReceitaPisSaidaParaApuracao = !semReceitaContribuicaoSocial && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && cstSaidaPis != null;			
			boolean usarReceitaPisCofinsEntradaParaApuracao = !semReceitaContribuicaoSocial && ( TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstSaidaCofins != null : cstEntradaPis != null );
			boolean usarReceitaTipoCreditoParaCredito = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstSaidaTipoCredito != null : cstEntradaTipoCredito != null;			
			
			boolean utilizarApuracao = !Util.bigDecimalNullOrZero(this.getValorPis()) && !Util.bigDecimalNullOrZero(this.getValorPis());
			
			Long idReceitaPisItem = null;
			Long idReceitaCofinsItem = null;
			Long idReceitaReceitaItem = null;
			Long idReceitaTipoCreditoItem = null;
			
			// Receita groups are tried in this order: saída, then entrada, then outros. If none
			// matches, every id stays null and the suggestion lookups below supply them.
			if (usarReceitaPisSaidaParaApuracao) {
				idReceitaPisItem = idReceitaPisItemSaida;
				idReceitaCofinsItem = idReceitaPisItemSaida;
				idReceitaReceitaItem = idReceitaReceitaItemSaida;			
			} else if (usarReceitaPisCofinsEntradaParaApuracao) {
				idReceitaPisItem = idReceitaPisItemEntrada;
				idReceitaCofinsItem = idReceitaCofinsItemEntrada;
				idReceitaReceitaItem = idReceitaReceitaItemEntrada;
				idReceitaTipoCreditoItem = idReceitaTipoCreditoEntrada;
			} else if (usarReceitaTipoCreditoParaCredito) {
				idReceitaPisItem = idReceitaPisItemOutros;
				idReceitaCofinsItem = idReceitaCofinsItemOutros;
				idReceitaReceitaItem = idReceitaReceitaItemOutros;
				idReceitaTipoCreditoItem = idReceitaTipoCreditoOutros;
			}
			
			if (utilizarApuracao) {
				if (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
					this.setIdContribuicaoSocialApuradaPis(idReceitaPisItem);

					if (Util.longNullOuZero(this.getIdContribuicaoSocialApuradaPis())) {
						// For a per-unit CST the aliquota goes in the per-unit argument with zero
						// as the percentage, and the reverse otherwise. For example, 1.65 with a
						// non-unit CST is passed as (1.65, 0).
						boolean isAliquotaUnidadePis = this.getCstPis().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE);
						
						this.setIdContribuicaoSocialApuradaPis(this.buscarSugestaoContribuicaoSocialApuradaPis(
								this.getCstPis(), 
								!isAliquotaUnidadePis ? this.getAliquotaPis() : BigDecimal.ZERO, 
								isAliquotaUnidadePis ? this.getAliquotaPis() : BigDecimal.ZERO, 
								filial
						));
					}
					
					// COFINS apuração is filled only under the extra property 253. Without it the
					// COFINS id keeps the null set at the top.
					if (UnicoSistema.isGnioOrPlus() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 253)) {
						this.setIdContribuicaoSocialApuradaCofins(idReceitaCofinsItem);

						if (Util.longNullOuZero(this.getIdContribuicaoSocialApuradaCofins())) {
							boolean isAliquotaUnidadeCofins = this.getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE);
							
							this.setIdContribuicaoSocialApuradaCofins(this.buscarSugestaoContribuicaoSocialApuradaCofins(
								this.getCstCofins(), 
								!isAliquotaUnidadeCofins ? this.getAliquotaCofins() : BigDecimal.ZERO, 
								isAliquotaUnidadeCofins ? this.getAliquotaCofins() : BigDecimal.ZERO, 
								filial
							));
						}
					}
				} else {
					this.setIdTipoCredito(idReceitaTipoCreditoItem);

					// A null or zero tipo de crédito falls back to a suggestion built from the PIS
					// CST and both aliquotas.
					if (Util.longNullOuZero(this.getIdTipoCredito())) {
						this.setIdTipoCredito(this.buscarSugestaoTipoCredito(
							this.getCstPis(), 
							this.getAliquotaPis(), 
							this.getAliquotaCofins()
						));
					}
				}
			} else {
				// Without apuração only SAIDA notes receive the receita sem contribuição. Entrada
				// notes keep the null from the reset.
				if (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
					this.setIdReceitaSemContribuicao(idReceitaReceitaItem);
				}
			}
		}
	}

	/**
	 * Looks up IBPT aliquotas, fonte and chave by the filial's state and the product. Filial,
	 * natureza and the returned map must be non-null. A missing aliquota key arrives as null,
	 * which the overload treats like zero.
	 */
	private void calcularImpostoAproximado(Produto produto, TipoNotaFiscal tipoNota, BigDecimal valorUnitario, BigDecimal valorDesconto, NaturezaOperacao natureza, Filial filial) {
		HashMap<CalculoIbpt, Object> mapAliquotas = IbptCommonRN
				.getInstance().buscarDadosParaCalculoImpostoAproximado(filial.getIdEstado(), produto);
		calcularImpostoAproximado(
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_MUNICIPAL),
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_ESTADUAL),
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_FEDERAL), tipoNota, valorUnitario, valorDesconto, 
				
				(String) mapAliquotas.get(CalculoIbpt.FONTE),
				(String) mapAliquotas.get(CalculoIbpt.CHAVE),
				natureza.isCalcularImpostoAproximado()
		);
	}

	/**
	 * Every field is zeroed, and fonte and chave emptied, before the check. A non-SAIDA item, or
	 * one with the natureza flag off, therefore ends with zeros instead of stale values.
	 */
	private void calcularImpostoAproximado(BigDecimal aliquotaImpostoAproximadoMunicipal,
			BigDecimal aliquotaImpostoAproximadoEstadual, BigDecimal aliquotaImpostoAproximadoFederal,
			TipoNotaFiscal tipoNota, BigDecimal valorUnitario, BigDecimal valorDesconto, String fonteIbpt, String chaveIbpt, boolean calcularImpostoAproximado) {

		this.setBaseCalculoImpostoAproximado(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoMunicipal(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoEstadual(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoFederal(BigDecimal.ZERO);
		this.setValorImpostoAproximadoMunicipal(BigDecimal.ZERO);
		this.setValorImpostoAproximadoEstadual(BigDecimal.ZERO);
		this.setValorImpostoAproximadoFederal(BigDecimal.ZERO);
		this.setValorImpostoAproximado(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximado(BigDecimal.ZERO);
		this.setFonteIbpt("");
		this.setChaveIbpt("");
		if (TipoNotaFiscal.SAIDA.equals(tipoNota) && calcularImpostoAproximado) {
			BigDecimal valorImpostoAproximadoMunicipal = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoEstadual = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoFederal = BigDecimal.ZERO;
			BigDecimal baseCalculo = BigDecimal.ZERO;
			boolean calcularImpostoAproximadoMunicipal = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoMunicipal);
			boolean calcularImpostoAproximadoEstadual = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoEstadual);
			boolean calcularImpostoAproximadoFederal = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoFederal);
			// The base is computed only when at least one aliquota is nonzero, so valorUnitario
			// and valorDesconto must be non-null only in that case. Otherwise the base stays zero.
			if(calcularImpostoAproximadoMunicipal || calcularImpostoAproximadoEstadual || calcularImpostoAproximadoFederal){
				baseCalculo = valorUnitario.subtract(valorDesconto);
			}
			if(calcularImpostoAproximadoMunicipal){
				// Each share uses the same base, rounded to 2 decimals, and the total below is
				// their sum.
				valorImpostoAproximadoMunicipal = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoMunicipal, 2);
			}
			if(calcularImpostoAproximadoEstadual){
				valorImpostoAproximadoEstadual = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoEstadual, 2);
			}
			if(calcularImpostoAproximadoFederal){
				valorImpostoAproximadoFederal = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoFederal, 2);
			}
			this.setBaseCalculoImpostoAproximado(baseCalculo);
			this.setAliquotaImpostoAproximadoMunicipal(aliquotaImpostoAproximadoMunicipal);
			this.setAliquotaImpostoAproximadoEstadual(aliquotaImpostoAproximadoEstadual);
			this.setAliquotaImpostoAproximadoFederal(aliquotaImpostoAproximadoFederal);
			this.setValorImpostoAproximadoMunicipal(valorImpostoAproximadoMunicipal);
			this.setValorImpostoAproximadoEstadual(valorImpostoAproximadoEstadual);
			this.setValorImpostoAproximadoFederal(valorImpostoAproximadoFederal);
			this.setValorImpostoAproximado(valorImpostoAproximadoMunicipal.add(valorImpostoAproximadoEstadual).add(valorImpostoAproximadoFederal));
			this.setAliquotaImpostoAproximado(Util.percentual(this.getValorImpostoAproximado(), baseCalculo));
			this.setFonteIbpt(fonteIbpt);
			this.setChaveIbpt(chaveIbpt);
			
		}
	}

	/**
	 * The PIS and COFINS incentives are looked up separately, each keyed by natureza id,
	 * idIncentivo and cfop, and only when the natureza has incentives. The overload always runs,
	 * so incentive fields are reset even when nothing is found.
	 */
	private void calcularIncentivosFiscaisPisCofins(NaturezaOperacao natureza, Long idIncentivo, String cfop){
		String cstPisIncentivo = "";
		String cstCofinsIncentivo = "";
		boolean aplicarIncentivoPis = false;
		boolean aplicarIncentivoCofins = false;
		MotivoDesoneracaoPisCofins motivoDesoneracaoPis = null;
		MotivoDesoneracaoPisCofins motivoDesoneracaoCofins = null;
		
		if(natureza.isPossuiIncentivosFiscais()){
			NaturezaOperacaoIncentivoImposto incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(natureza.getId(), idIncentivo, TipoImpostoIncentivado.PIS, cfop);
			if(incentivo != null){
				cstPisIncentivo = incentivo.getCst();
				aplicarIncentivoPis = true;
				motivoDesoneracaoPis = incentivo.getMotivoDesoneracaoPisCofins();
			}
			
			incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(natureza.getId(), idIncentivo, TipoImpostoIncentivado.COFINS, cfop);
			if(incentivo != null){
				cstCofinsIncentivo = incentivo.getCst();
				aplicarIncentivoCofins = true;
				motivoDesoneracaoCofins = incentivo.getMotivoDesoneracaoPisCofins();
			}
		}
		calcularIncentivosFiscaisPisCofins(aplicarIncentivoPis, aplicarIncentivoCofins, cstPisIncentivo, cstCofinsIncentivo, motivoDesoneracaoPis, motivoDesoneracaoCofins);
		
	}
	
	private void calcularIncentivosFiscaisPisCofins(boolean aplicarIncentivoPis,
			boolean aplicarIncentivoCofins, String cstPisIncentivo,
			String cstCofinsIncentivo, MotivoDesoneracaoPisCofins motivoDesoneracaoPis, MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {

		// These resets run on every call, so an item that loses its incentive drops the previous
		// incentivized values.
		this.setAliquotaPisIncentivado(BigDecimal.ZERO);
		this.setValorPisIncentivado(BigDecimal.ZERO);
		this.setMotivoDesoneracaoPis(null);
		if(aplicarIncentivoPis){
			// Normal aliquota and valor must be copied into the incentivized fields before they
			// are zeroed below. Reversing the order would store zeros.
			this.setAliquotaPisIncentivado(this.getAliquotaPis());
			this.setValorPisIncentivado(this.getValorPis());
			// The CST is replaced by the incentive's CST only when the incentive applies.
			// Otherwise the current CST is kept.
			this.setCstPis((CstPisCofins) EnumUtils.getPorId(CstPisCofins.class, cstPisIncentivo));
			this.setMotivoDesoneracaoPis(motivoDesoneracaoPis);
			this.setValorPis(BigDecimal.ZERO);
			this.setAliquotaPis(BigDecimal.ZERO);
			this.setBaseCalculoPis(BigDecimal.ZERO);
		}
		
		this.setAliquotaCofinsIncentivado(BigDecimal.ZERO);
		this.setValorCofinsIncentivado(BigDecimal.ZERO);	
		this.setMotivoDesoneracaoCofins(null);
		if(aplicarIncentivoCofins){
			this.setAliquotaCofinsIncentivado(this.getAliquotaCofins());
			this.setValorCofinsIncentivado(this.getValorCofins());
			this.setCstCofins((CstPisCofins) EnumUtils.getPorId(CstPisCofins.class, cstCofinsIncentivo));
			this.setMotivoDesoneracaoCofins(motivoDesoneracaoCofins);
			this.setValorCofins(BigDecimal.ZERO);
			this.setAliquotaCofins(BigDecimal.ZERO);
			this.setBaseCalculoCofins(BigDecimal.ZERO);
		}
	}
	
	private void calcularAliquotaDiferencialIcmsEntrada(boolean ehIcmsSt, TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, NaturezaOperacao natureza, Long idIncentivo, String uf, boolean desconsiderarIcmsProprio) {
		BigDecimal aliquotaDestino = BigDecimal.ZERO;
		// The incentive's CFOP takes precedence over the state's CFOP. With neither, the
		// destination aliquota stays zero, so no positive difference can arise.
		CfopTributacao cfop = this.getCache().getCfopIncentivoFiscal(idIncentivo, natureza.getId());
		if (cfop == null) {
			cfop = this.getCache().getCfopEstado(uf, natureza.getId());
		}
		
		if (cfop != null) {
			aliquotaDestino = cfop.getPercIcmsDestino();
		}
		
		calcularAliquotaDiferencialIcmsEntrada(ehIcmsSt, tipoNota, tipoEmissao, desconsiderarIcmsProprio, aliquotaDestino, natureza.isAbatericmsst30());
	}

	private void calcularAliquotaDiferencialIcmsEntrada(boolean ehIcmsSt, TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, boolean desconsiderarIcmsProprio, BigDecimal aliquotaDestino, boolean abatericmsst30) {
		boolean deveriaConsiderarIcmsProprio = !desconsiderarIcmsProprio;
		
		this.setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);
		
		// Applies only to ENTRADA notes issued by TERCEIROS with ICMS ST, when own ICMS is
		// considered and calculated ICMS is nonzero. tipoNota and tipoEmissao must be non-null
		// because equals is called on them.
		if (tipoNota.equals(TipoNotaFiscal.ENTRADA) && tipoEmissao.equals(TipoEmissaoNotaFiscal.TERCEIROS) && ehIcmsSt && deveriaConsiderarIcmsProprio && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatericmsst30))) {
			BigDecimal diferenca = aliquotaDestino.subtract(this.getAliquotaIcmsCalculado(abatericmsst30));
			
			// Only a positive difference is stored. For example, destination 18 and calculated 12
			// give 6, while destination 12 and calculated 18 leave zero.
			if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
				this.setAliquotaIcmsDiferencialEntrada(diferenca);
			}
		}
	}

}
