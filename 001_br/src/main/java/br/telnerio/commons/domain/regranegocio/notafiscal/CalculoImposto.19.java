package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value="SF_SWITCH_NO_DEFAULT", justification="Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {
			
	/**
	 * With a fiscal rule applied, percImportado stays zero, so the imported-product rate is never
	 * chosen.
	 */
	private void calcularAliquotaIcmsEfetivo(NaturezaOperacao natureza, String uf, Long cfopIncentivoFiscal, Produto produto) {
		BigDecimal aliquotaIcmsEfetivo = BigDecimal.ZERO;
		BigDecimal percImportado = BigDecimal.ZERO;
		
		if (isAplicouRegraFiscalIcms()) {
			aliquotaIcmsEfetivo = getRegraFiscal().getAliquotaIcmsAplicacao();
		} else {
			// The incentive CFOP takes priority. The state CFOP is the fallback, and when neither
			// exists the rate stays zero.
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(cfopIncentivoFiscal, natureza.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(uf, natureza.getId());
			}
			if (cfopTributacao != null) {
				aliquotaIcmsEfetivo = cfopTributacao.getPercIcms();
				percImportado = cfopTributacao.getPercIcmsImportado();
			}
		}
		calcularAliquotaIcmsEfetivo(natureza.isCalcularIcmsEfetivo(), 
				aliquotaIcmsEfetivo,
				percImportado);
	}
	
	private void calcularAliquotaIcmsEfetivo(boolean calcularIcmsEfetivo, BigDecimal percentualIcms, BigDecimal percentualIcmsImportado) {
		// Reset first so a disabled flag leaves zero rather than an earlier value.
		setAliquotaIcmsEfetivo(BigDecimal.ZERO);
		
		if (calcularIcmsEfetivo) {
			BigDecimal retorno = percentualIcms;
			
			OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));
			// The imported rate replaces the normal one only for origins that use it and only when
			// it is nonzero.
			if (origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(percentualIcmsImportado)) {
				retorno = percentualIcmsImportado;
			}

			// A CFOP with a null percentage still yields zero, never null.
			if (retorno == null) {
				retorno = BigDecimal.ZERO;
			}			
			setAliquotaIcmsEfetivo(retorno);
		}
	}
	
	private void calcularIcmsEfetivo(NaturezaOperacao natureza) {
		calcularIcmsEfetivo(natureza.isCalcularIcmsEfetivo());
	}
		
	private void calcularIcmsEfetivo(boolean calcularIcmsEfetivo) {
		setValorIcmsEfetivo(BigDecimal.ZERO);
		if (calcularIcmsEfetivo) {
			BigDecimal aliquota = getAliquotaIcmsEfetivo();
			setValorIcmsEfetivo(Util.valorDesconto(getBaseIcmsEfetivo(), aliquota, 2));
		}

		// On a full recalculation, a null or zero effective ICMS also clears the income-tax rate
		// and base.
		if (isRecalculoCompletoIcmsEfetivo() && Util.bigDecimalNullOrZero(getValorIcmsEfetivo())) {
			setAliquotaImpostoRenda(BigDecimal.ZERO);
			setBaseImpostoRenda(BigDecimal.ZERO);
		}
	}
		
	private void calcularCstPis(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao natureza, Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
		CstPisCofins cstPisEntradaProduto = null;
		CstPisCofins cstPisSaidaProduto = null;
		CstPisCofins cstPisEntradaNatureza = null;
		CstPisCofins cstPisSaidaNatureza = null;
		boolean naoConsiderarCstPisProduto = false;
		CstPisCofins cstPisAnterior = null;
		
		if (isAplicouRegraFiscalPisCofins()) {
			// a regra fiscal ocupa o lugar do CST do produto
			cstPisEntradaProduto = getRegraFiscal().getCstPisCofinsAplicacao();
			cstPisSaidaProduto = getRegraFiscal().getCstPisCofinsAplicacao();
		} else {
			cstPisEntradaProduto = produto.getCstPisEntrada();
			cstPisSaidaProduto = produto.getCstPis();
			cstPisEntradaNatureza = natureza.getCstPisEntrada();
			cstPisSaidaNatureza = natureza.getCstpis();
			naoConsiderarCstPisProduto = natureza.isNaoConsideraPisCofinsProduto();
			if (tributacaoAnterior != null) {
				cstPisAnterior = tributacaoAnterior.getCstPisCofins();
			}
		}
		calcularCstPis(tipoNotaFiscal, cstPisEntradaProduto, cstPisSaidaProduto, cstPisEntradaNatureza, cstPisSaidaNatureza, cstPisAnterior, naoConsiderarCstPisProduto);
	}
		
	/**
	 * CST precedence: on SAIDA notes the prior-taxation CST comes first, then the product CST for
	 * the note type, then the natureza CST. Entry notes never use the prior CST. When
	 * naoConsiderarCstPisProduto is set, only the natureza CST is used. The result may stay null.
	 */
	private void calcularCstPis(TipoNotaFiscal tipoNotaFiscal, 
			CstPisCofins cstPisEntradaProduto, 
			CstPisCofins cstPisSaidaProduto, 
			CstPisCofins cstPisEntradaNatureza,
			CstPisCofins cstPisSaidaNatureza,
			CstPisCofins cstPisAnterior,
			boolean naoConsiderarCstPisProduto) {
		// Cleared first so nothing from an earlier call survives.
		setCstPis(null);
		if (!naoConsiderarCstPisProduto) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisAnterior : null);
		}
		
		if (!naoConsiderarCstPisProduto && getCstPis() == null) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisSaidaProduto : cstPisEntradaProduto);
		}
		
		if (getCstPis() == null) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisSaidaNatureza : cstPisEntradaNatureza);
		}
	}

	private void calcularBasePis(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao natureza, Produto produto, BigDecimal valorBruto, BigDecimal valorDesconto,
			BigDecimal valorUnidadesBase, BigDecimal valorOutrasDespesas, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorDespesasImportacao,
			boolean utilizaCfopEmbutido, boolean naoAplicarDesconto, BigDecimal valorDescontoBase, Long cfopReferencia, String nomeCfopReferencia, 
			BigDecimal tetoVeiculo, BigDecimal valorDifal) {
		boolean naoConsidOutDespBasePisCofins = natureza.isNaoConsidOutDespBasePisCofins();
		boolean naoConsidFreteBasePisCofins = natureza.isNaoConsidFreteBasePisCofins();
		boolean naoConsidSegBasePisCofins = natureza.isNaoConsidSegBasePisCofins();
		boolean somaPisCofinsOutrasDesp = natureza.isSomarCofinsOutrasDesp();
		boolean somaPisOutrasDesp = natureza.isSomarPisOutrasDesp();
		boolean abaterIcmsDesoneradoBasePisCofins = natureza.isAbaterIcmsDesonBasePisCofins();
		boolean considerarDespImpBasePisCofins = natureza.isConsiderarDespImpBasePisCof();
		TipoProdutoEspecifico tipoProdutoEspecifico = produto.getProdutoEspecifico();
		boolean considerarIpiBasePisCofins= natureza.isConsideraIpiBasePisCofins();
		boolean considerarIcmsStBasePisCofins = natureza.isConsideraIcmsStBasePisCofins();
		boolean naoConsidDescontoBasePisCofins = natureza.isNaoConsidDescontoBasePisCofins();
		boolean naoConsiderarCstPisCofins = natureza.isNaoConsideraPisCofinsProduto();
		boolean abaterIcmsBasePisCofins = natureza.isAbaterIcmsBasePisCofins();
		boolean abaterIcmsNaoAprovBasePisCofins = natureza.isAbaterIcmsNaoAproBasePisCofins();
		boolean abaterIcmsDifalBasePisCofins = natureza.isAbaterIcmsDifalBasePisCofins();
		
		BigDecimal percentualReducaoEntrada = produto.getPercRedBasePisCofinsEntrada();
		BigDecimal percentualReducaoSaida = produto.getPercRedBasePisCofinsSaida();
		CstPisCofins cstSaidaPis = produto.getCstPis();
		CstPisCofins cstEntradaPis = produto.getCstPisEntrada();
		
		// The fiscal rule replaces both CSTs and both reduction percentages with the same values.
		if (isAplicouRegraFiscalPisCofins()) {
			cstSaidaPis = getRegraFiscal().getCstPisCofinsAplicacao();
			cstEntradaPis = getRegraFiscal().getCstPisCofinsAplicacao();
			percentualReducaoEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
			percentualReducaoSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();
		}
		
		calcularBasePis(tipoNotaFiscal, tipoProdutoEspecifico, valorBruto, valorDesconto, valorUnidadesBase, 
				naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, somaPisCofinsOutrasDesp, somaPisOutrasDesp, 
				valorOutrasDespesas, valorFrete, valorSeguro, considerarDespImpBasePisCofins, valorDespesasImportacao, 
				utilizaCfopEmbutido, considerarIpiBasePisCofins, considerarIcmsStBasePisCofins,
				naoAplicarDesconto, valorDescontoBase, naoConsidDescontoBasePisCofins, percentualReducaoEntrada, 
				percentualReducaoSaida, naoConsiderarCstPisCofins, cstSaidaPis, cstEntradaPis, abaterIcmsDesoneradoBasePisCofins,
				tetoVeiculo, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins, valorDifal, abaterIcmsDifalBasePisCofins);
		
	}

	private void calcularBasePis(TipoNotaFiscal tipoNotaFiscal, 
			TipoProdutoEspecifico tipoProdutoEspecifico, 
			BigDecimal valorBruto, 
			BigDecimal valorDesconto, 
			BigDecimal valorUnidadesBase, 
			boolean naoConsidOutDespBasePisCofins, 
			boolean naoConsidFreteBasePisCofins, 
			boolean naoConsidSegBasePisCofins, 
			boolean somaPisCofinsOutrasDesp, 
			boolean somaPisOutrasDesp,
			BigDecimal valorOutrasDespesas, 
			BigDecimal valorFrete, 
			BigDecimal valorSeguro, 
			boolean considerarDespImpBasePisCofins, 
			BigDecimal valorDespesasImportacao, 
			boolean utilizaCfopEmbutido, 
			boolean considerarIpiBasePisCofins, 
			boolean considerarIcmsStBasePisCofins, 
			boolean naoAplicarDesconto, 
			BigDecimal valorDescontoBase, 
			boolean naoConsidDescontoBasePisCofins, 
			BigDecimal percentualReducaoEntrada, 
			BigDecimal percentualReducaoSaida, 
			boolean naoConsiderarCstPisCofins,
			CstPisCofins cstSaidaPis, 
			CstPisCofins cstEntradaPis, 
			boolean abaterIcmsDesoneradoBasePisCofins, 
			BigDecimal tetoVeiculo, 
			boolean abaterIcmsBasePisCofins, 
			boolean abaterIcmsNaoAprovBasePisCofins, 
			BigDecimal valorDifal, 
			boolean abaterIcmsDifalBasePisCofins) {

		// Reset first so early returns and skipped CSTs leave zeros, not stale values.
		setBaseCalculoPis(BigDecimal.ZERO);
		setPercentualReducaoBasePisCofins(BigDecimal.ZERO);
		setDeducaoIcmsBasePis(BigDecimal.ZERO);
		
		boolean desconsiderar = getCstPis() != null && getCstPis().getTributado() == null;
		boolean tributarIntegralmente = getCstPis() != null && getCstPis().getTributado() != null && getCstPis().getTributado();
		boolean desconsiderarPassOff = getCstPis() != null && getCstPis().isAliquotaZero();
		// Only these three CST cases build a base. A null CST, or one that is not taxed and not
		// zero-rate, leaves base, reduction and deduction at zero.
		if (tributarIntegralmente || desconsiderar || desconsiderarPassOff) {	
			// A per-unit CST uses the unit quantity value as base and returns without deductions,
			// reduction or rounding.
			if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(getCstPis())) {
				setBaseCalculoPis(valorUnidadesBase);
				return;
			} else {
				// Adding PIS/COFINS into outras despesas forces outras despesas out of the base,
				// whatever the natureza flag says.
				if (somaPisCofinsOutrasDesp || somaPisOutrasDesp) {
					naoConsidOutDespBasePisCofins = true;
				}
				
				// With this flag, the precomputed valorDescontoBase replaces bruto minus desconto.
				if (naoConsidDescontoBasePisCofins) {
					setBaseCalculoPis(valorDescontoBase);
				} else {			
					setBaseCalculoPis(valorBruto.subtract(valorDesconto));
				}
				// verifica outras despesas
				if (!naoConsidOutDespBasePisCofins) {
					somaBaseCalculoPis(valorOutrasDespesas);
				} 
				
				if (!naoConsidFreteBasePisCofins) {
					somaBaseCalculoPis(valorFrete);
				}

				if (!naoConsidSegBasePisCofins) {
					somaBaseCalculoPis(valorSeguro);
				}
			
				if (considerarIpiBasePisCofins) {
					somaBaseCalculoPis(getValorIpi());
				}

				// verifica substituiao tributaria
				if (!naoAplicarDesconto && considerarIcmsStBasePisCofins) {
					somaBaseCalculoPis(getValorIcmsSt());
				}
						
				if (abaterIcmsDesoneradoBasePisCofins) {
					diminuiBaseCalculoPis(getValorIcmsIncentivado());
				}
			
				if (considerarDespImpBasePisCofins) {
					somaBaseCalculoPis(valorDespesasImportacao);
				}
				
				// Uncredited ICMS is abated only on entry notes with a nonzero DIFAL and a zero
				// item ICMS. The base is clamped at zero, but the deduction still records the full
				// DIFAL: base 50 and DIFAL 80 give base 0 and deduction 80.
				if (!naoAplicarDesconto && abaterIcmsNaoAprovBasePisCofins && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && 
						!Util.bigDecimalNullOrZero(valorDifal) && Util.bigDecimalNullOrZero(getValorIcms())) {
					diminuiBaseCalculoPis(valorDifal);
					if (getBaseCalculoPis().compareTo(BigDecimal.ZERO) < 0) {
						setBaseCalculoPis(BigDecimal.ZERO);
					}
					somaDeducaoIcmsBasePis(valorDifal);
				}
				
				// No zero clamp here, so the base can turn negative. Only a later ICMS abatement
				// clamps it.
				if (abaterIcmsDifalBasePisCofins && !Util.bigDecimalNullOrZero(getValorIcmsDestino())) {
					diminuiBaseCalculoPis(getValorIcmsDestino());
					somaDeducaoIcmsBasePis(getValorIcmsDestino());
				}
				
				// diminui ICMS
				if (!naoAplicarDesconto && abaterIcmsBasePisCofins) {
					diminuiBaseCalculoPis(getValorIcms());
					if (getBaseCalculoPis().compareTo(BigDecimal.ZERO) < 0) {
						setBaseCalculoPis(BigDecimal.ZERO);
					}
					somaDeducaoIcmsBasePis(getValorIcms());
				}
								
				// On non-entry notes, vehicles without an embedded CFOP have tetoVeiculo taken off
				// the base, or the base drops to zero when it is below it. Base 100000 with teto
				// 30000 gives 70000. tetoVeiculo must be non-null whenever this branch is reached.
				if (!tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoProdutoEspecifico != null) {
					if (tipoProdutoEspecifico.equals(TipoProdutoEspecifico.VEICULO) && !utilizaCfopEmbutido) {
						if (getBaseCalculoPis().compareTo(tetoVeiculo) >= 0) {
							diminuiBaseCalculoPis(tetoVeiculo);
						} else { 
							setBaseCalculoPis(BigDecimal.ZERO);
						}
					}
				}
						
				boolean existePercentualEntrada = !Util.bigDecimalNullOrZero(percentualReducaoEntrada);
				boolean existePercentualSaida = !Util.bigDecimalNullOrZero(percentualReducaoSaida);
				// Despite the name, on SAIDA notes this checks the output CST.
				boolean existeCstEntrada = !naoConsiderarCstPisCofins && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? (cstSaidaPis != null) : (cstEntradaPis != null));
				
				// On entry notes an applied fiscal rule enables the reduction even when natureza
				// ignores product CSTs. On output notes a product CST is required. Both branches
				// return early, skipping the rounding below.
				if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && existePercentualEntrada && (existeCstEntrada || isAplicouRegraFiscalPisCofins())) {
					setBaseCalculoPis(Util.valorComDesconto(getBaseCalculoPis(), percentualReducaoEntrada, 2));					
					setPercentualReducaoBasePisCofins(percentualReducaoEntrada);
					return;
				} else if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && existePercentualSaida && existeCstEntrada) {
					setBaseCalculoPis(Util.valorComDesconto(getBaseCalculoPis(), percentualReducaoSaida, 2));
					setPercentualReducaoBasePisCofins(percentualReducaoSaida);
					return;
				}
				// Rounds only unreduced bases: 10.125 becomes 10.12 and 10.135 becomes 10.14 under
				// HALF_EVEN.
				setBaseCalculoPis(getBaseCalculoPis().setScale(2, RoundingMode.HALF_EVEN));
			}
		}
	}	

}
