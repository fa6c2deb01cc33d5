package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	private void calcularValorIcms(final boolean abatimentoSt30, final FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP) {
		if (CstICMS.DIFERIMENTO.equals(this.getCstIcms())) {
			this.setTipoValorICMS(0);
		}
		// Tipo 0 (ou recálculo completo): o valor é calculado a partir da base e da alíquota
		if (this.getTipoValorICMS() == 0 || this.isRecalculoCompletoIcms()) {
			this.zerarValorIcms();
			if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsCalculado(abatimentoSt30))
					&& !Util.bigDecimalNullOrZero(this.getAliquotaIcmsCalculado(abatimentoSt30))) {
				this.setValorIcmsCalculado(Util.valorDesconto(this.getBaseCalculoIcmsCalculado(abatimentoSt30),
						this.getAliquotaIcmsCalculado(abatimentoSt30), 2), abatimentoSt30);
			}
			if (this.isRecalculoCompletoIcms()
					&& this.getAliquotaIcmsCalculado(abatimentoSt30).compareTo(BigDecimal.ZERO) == 0) {
				this.setBaseCalculoIcmsCalculado(BigDecimal.ZERO, abatimentoSt30);
			}
			if (!Util.bigDecimalNullOrZero(this.getAliquotaIcmsDiferido()) && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatimentoSt30))) {
				if (this.getAliquotaIcmsDiferido().compareTo(Util.CEM) >= 0) {
					this.setValorIcmsDiferido(this.getValorIcmsCalculado(abatimentoSt30));
					this.zerarValorIcms();
				} else {
					BigDecimal icmsDiferido = Util.valorDesconto(this.getValorIcmsCalculado(abatimentoSt30),
							this.getAliquotaIcmsDiferido(), 2);
					this.setValorIcmsCalculado(this.getValorIcmsCalculado(abatimentoSt30).subtract(icmsDiferido), abatimentoSt30);
					this.setValorIcmsDiferido(icmsDiferido);
				}
			} else {
				this.setValorIcmsDiferido(BigDecimal.ZERO);
			}
		} else if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsCalculado(abatimentoSt30))
				&& !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatimentoSt30))) {
			BigDecimal perc = Util.percentual(this.getValorIcmsCalculado(abatimentoSt30), this.getBaseCalculoIcmsCalculado(abatimentoSt30));
			if (finalidadeEmissaoNfeCFOP.isArredondarAliquotaIcms()) {
				perc = perc.remainder(BigDecimal.ONE).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) >= 0 ?
						perc.setScale(0, RoundingMode.CEILING) : perc.setScale(0, RoundingMode.FLOOR);
			}
			this.setAliquotaIcmsCalculado(perc.setScale(2, RoundingMode.HALF_EVEN), abatimentoSt30);
		} else {
			this.zerarValorIcms();
		}
	}

	private void calcularBaseIcmsPresumido(final NaturezaOperacao naturezaOperacao) {
		this.calcularBaseIcmsPresumido(naturezaOperacao.isAbatericmsst30());
	}

	private void calcularBaseIcmsPresumido(final boolean abatimentoSt30) {
		this.setBaseIcmsPresumido(this.getBaseCalculoIcmsCalculado(abatimentoSt30));
	}

	private void calcularAliquotaIcmsPresumido(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop) {
		BigDecimal aliquota = BigDecimal.ZERO;
		CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
		if (cfopTributacao == null) {
			cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
		}
		if (cfopTributacao != null) {
			aliquota = cfopTributacao.getPercIcmsStPresumido();
		}
		this.calcularAliquotaIcmsPresumido(aliquota);
	}

	private void calcularAliquotaIcmsPresumido(final BigDecimal aliquota) {
		this.setAliquotaIcmsPresumido(aliquota);
	}

	private void calcularValorIcmsPresumido() {
		this.setValorIcmsPresumido(BigDecimal.ZERO);
		if (!Util.bigDecimalNullOrZero(this.getBaseIcmsPresumido()) &&
				!Util.bigDecimalNullOrZero(this.getAliquotaIcmsPresumido())) {
			this.setValorIcmsPresumido(Util.valorDesconto(this.getBaseIcmsPresumido(),
					this.getAliquotaIcmsPresumido(), 2));
		}

		if (Util.bigDecimalNullOrZero(this.getValorIcmsPresumido())) {
			this.setAliquotaIcmsPresumido(BigDecimal.ZERO);
			this.setBaseIcmsPresumido(BigDecimal.ZERO);
		}
	}

	private void calcularBaseIcmsMonofasicoRetidoAnteriormente(BigDecimal valorPadrao, final BigDecimal quantidade,
			final Embalagem embalagem) {
		this.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()) {
			BigDecimal quantidadeConvertida = quantidade;
			if (embalagem != null) {
				quantidadeConvertida = quantidadeConvertida.multiply(embalagem.getFatorConversao());
			}
			this.setBaseIcmsMonoRetAnterior(!Util.bigDecimalNullOrZero(valorPadrao) ? valorPadrao : quantidadeConvertida);
		}
	}

	private void calcularAliquotaIcmsMonofasicoRetidoAnteriormente(final NaturezaOperacao naturezaOperacao,
			final String ufDestino, final Long incentivoFiscalCfop,	final Produto produto) {
		BigDecimal valorPadrao = BigDecimal.ZERO;
		BigDecimal aliquota, aliquotaImportado;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquota = this.getRegraFiscal().getAliquotaIcmsAplicacao();
			aliquotaImportado = valorPadrao;
		} else {
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop,
					naturezaOperacao.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquota = cfopTributacao.getPercIcms();
				aliquotaImportado = cfopTributacao.getPercIcmsImportado();
			} else {
				aliquota = produto.getAliquotaIcmsNf();
				aliquotaImportado = valorPadrao;
			}
		}
		this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(aliquota, aliquotaImportado);
	}

	private void calcularAliquotaIcmsMonofasicoRetidoAnteriormente(final BigDecimal aliquota,
			final BigDecimal aliquotaImportado) {
		this.setAliquotaIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()) {
			BigDecimal valorPadrao = aliquota;
			final OrigemProduto origemProduto = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(this.getOrigem()));
			if (origemProduto != null && origemProduto.isUsaAliquotaProdutoImportado()
					&& !Util.bigDecimalNullOrZero(aliquotaImportado)) {
				valorPadrao = aliquotaImportado;
			}
			if (valorPadrao == null) {
				valorPadrao = BigDecimal.ZERO;
			}
			this.setAliquotaIcmsMonoRetAnterior(valorPadrao);
		}
	}

	private void calcularIcmsMonofasicoRetidoAnteriormente() {
		this.setValorIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()
				&& !Util.bigDecimalNullOrZero(this.getBaseIcmsMonoRetAnterior())
				&& !Util.bigDecimalNullOrZero(this.getAliquotaIcmsMonoRetAnterior())) {
			this.setValorIcmsMonoRetAnterior(this.getBaseIcmsMonoRetAnterior().multiply(
					this.getAliquotaIcmsMonoRetAnterior()).setScale(2, RoundingMode.HALF_EVEN));
		}
		if (this.isRecalculoCompletoIcms() && Util.bigDecimalNullOrZero(this.getValorIcmsMonoRetAnterior())) {
			this.setAliquotaIcmsMonoRetAnterior(BigDecimal.ZERO);
			this.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
		}
	}

	private void calcularAliquotaFCPInterno(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop, final Produto produto, final boolean calcularFcpAliquota,
			final TipoEnquadramentoFilial filialEnquadramento) {
		final boolean calcularFCPInterno;
		BigDecimal aliquotaFcp;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquotaFcp = this.getRegraFiscal().getAliquotaFcpAplicacao();
			calcularFCPInterno = !Util.bigDecimalNullOrZero(aliquotaFcp);
		} else {
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquotaFcp = cfopTributacao.getPercIcmsFundoPobrezaDestino();
			} else {
				aliquotaFcp = produto.getAliquotaFcpNf();
			}
			calcularFCPInterno = produto.isPossuiAliquotaCombatePobreza();
		}
		this.calcularAliquotaFCPInterno(calcularFCPInterno, aliquotaFcp, calcularFcpAliquota, filialEnquadramento);
	}

	private void calcularReducaoBaseFCPInterno(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop, final Produto produto) {
		final BigDecimal aliquota;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquota = this.getRegraFiscal().getPercRedFcpAplicacao();
		} else {
			CfopTributacao cfopTributacao = null;
			if (!Util.longNullOuZero(incentivoFiscalCfop)) {
				cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			}
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquota = cfopTributacao.getPercRedFcp();
			} else {
				aliquota = produto.getPercentualReducaoICMS();
			}
		}
		this.calcularReducaoBaseFCPInterno(aliquota);
	}

	private void calcularReducaoBaseFCPInterno(final BigDecimal aliquota) {
		this.setPercentualReducaoBaseFundoPobrezaInterno(BigDecimal.ZERO);
		if (this.isCstReduzBaseIcms()) {
			this.setPercentualReducaoBaseFundoPobrezaInterno(aliquota);
		}
	}

	private void calcularAliquotaFCPInterno(final boolean calcularFCP, final BigDecimal aliquotaFcp,
			final boolean calcularFcpAliquota, final TipoEnquadramentoFilial filialEnquadramento) {
		this.zerarPercIcmsFundoPobrezaInterno();
		final boolean calcularFCPInternoCst = this.isCSTCalculaFCPInterno() || this.isFCPInternoVirtual(filialEnquadramento);
		if (calcularFCPInternoCst && calcularFcpAliquota && calcularFCP) {
			this.setPercIcmsFundoPobrezaInternoCalculado(aliquotaFcp, filialEnquadramento);
		}
	}

	private void calcularAliquotaFcpInternoDiferido(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop) {
		BigDecimal aliquotaFcpInternoDiferido = BigDecimal.ZERO;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquotaFcpInternoDiferido = this.getRegraFiscal().getPercFcpDiferidoAplicacao();
		} else {
			final CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			if (cfopTributacao != null) {
				aliquotaFcpInternoDiferido = cfopTributacao.getPercFcpDiferido();
			} else {
				final CfopTributacao cfopTributacaoUf = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
				if (cfopTributacaoUf != null) {
					aliquotaFcpInternoDiferido = cfopTributacaoUf.getPercFcpDiferido();
				}
			}
		}
		this.calcularAliquotaFcpInternoDiferido(aliquotaFcpInternoDiferido);
	}

	private void calcularAliquotaFcpInternoDiferido(final BigDecimal aliquotaFcpInternoDiferido) {
		this.setAliquotaFcpInternoDiferido(BigDecimal.ZERO);
		if (CstICMS.DIFERIMENTO.equals(this.getCstIcms())) {
			this.setAliquotaFcpInternoDiferido(aliquotaFcpInternoDiferido);
		}
	}

	private void calcularBaseFCPInterno(final NaturezaOperacao naturezaOperacao, final BigDecimal valorContabil,
			final BigDecimal valorTotal, final BigDecimal valorFrete, final BigDecimal valorOutrasDespesas,
			final TipoEnquadramentoFilial filialEnquadramento) {
		this.calcularBaseFCPInterno(naturezaOperacao.isAbatericmsst30(), valorContabil, valorTotal,
				valorFrete, valorOutrasDespesas, naturezaOperacao.isNaoConsidDescontoBaseICMS(),
				naturezaOperacao.isConsideraIPIBaseICMS(), naturezaOperacao.getTipoEnquadramento(),
				naturezaOperacao.isNaoConsideraFreteBaseICMS(), naturezaOperacao.isNaoConsideraOutDespBaseICMS(),
				naturezaOperacao.getMultiplicadorBaseICMS(), filialEnquadramento);
	}

	private void calcularBaseFCPInterno(final boolean abatimentoSt30, final BigDecimal valorContabil,
			final BigDecimal valorTotal, final BigDecimal valorFrete, final BigDecimal valorOutrasDespesas,
			final boolean naoConsidDescontoBaseICMS,  final boolean consideraIPIBaseICMS,
			final TipoEnquadramentoFilial tipoEnquadramentoOperacao, final boolean naoConsideraFreteBaseICMS,
			final boolean naoConsideraOutDespBaseICMS, final BigDecimal multiplicadorBaseICMS,
			final TipoEnquadramentoFilial filialEnquadramento) {
		this.zerarBaseFundoPobrezaInterno();
		BigDecimal baseCalculoFundoPobreza, basePadrao;
		final BigDecimal redBaseCalc = this.getPercentualReducaoBaseCalculoIcmsCalculado(abatimentoSt30);
		final BigDecimal pRedFcp = this.getPercentualReducaoBaseFundoPobrezaInterno();
		if (pRedFcp.compareTo(redBaseCalc) == 0) {
			baseCalculoFundoPobreza = basePadrao = this.getBaseCalculoIcmsCalculado(abatimentoSt30);
		} else {
			basePadrao = (naoConsidDescontoBaseICMS) ? valorTotal : valorContabil;
			if (consideraIPIBaseICMS) {
				if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
					basePadrao = basePadrao.add(this.getValorIpi());
				} else if (tipoEnquadramentoOperacao == TipoEnquadramentoFilial.SIMPLESNACIONAL &&
						!Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
					basePadrao = basePadrao.add(this.getValorIpiNaoDestacado());
				}
			}
			if (naoConsideraOutDespBaseICMS) {
				basePadrao = basePadrao.subtract(valorOutrasDespesas);
			}
			if (naoConsideraFreteBaseICMS) {
				basePadrao = basePadrao.subtract(valorFrete);
			}
			if (multiplicadorBaseICMS.compareTo(BigDecimal.ZERO) > 0) {
				basePadrao = basePadrao.multiply(multiplicadorBaseICMS)
						.setScale(2, RoundingMode.HALF_DOWN);
			}
			baseCalculoFundoPobreza = basePadrao;
			if (!Util.bigDecimalNullOrZero(pRedFcp)) {
				baseCalculoFundoPobreza = Util.valorComDesconto(baseCalculoFundoPobreza, pRedFcp, 2);
			}
		}
		if (!Util.bigDecimalNullOrZero(baseCalculoFundoPobreza) &&
				!Util.bigDecimalNullOrZero(this.getPercIcmsFundoPobrezaInternoCalculado(filialEnquadramento)) &&
				this.getPercIcmsFundoPobrezaInternoCalculado(filialEnquadramento).compareTo(Util.CEM) < 0) {
			this.setBaseFundoPobrezaInternoCalculado(baseCalculoFundoPobreza, filialEnquadramento);
		}
	}

}
