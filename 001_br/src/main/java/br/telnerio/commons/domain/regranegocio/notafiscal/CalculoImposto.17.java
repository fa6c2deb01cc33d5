package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = { "SF_SWITCH_NO_DEFAULT" }, justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	@AnotacaoItemTributavel(nomeAtributo="baseIcmsSubstituicao", zerarAtributoNumericoParaRateio=true)
	private BigDecimal baseCalculoIcmsSt;
	
	// The base is zeroed first. An item without ST, CARGA_TRIBUTARIA_MEDIA, or PAUTA_VALOR with no
	// pauta value therefore ends at zero. Order: starting base, IPI, minus freight, other expenses
	// and own ICMS, then MVA, gross-up, and reduction last.
	private void calcularBaseIcmsSt(BigDecimal baseComDesconto, boolean consideraIpiBase, TipoEnquadramentoFilial tipoEnquadramento, boolean naoConsideraFrete, BigDecimal valorFrete, BigDecimal quantidade, boolean naoMostrarReducao, boolean usarBaseInformada, BigDecimal baseIcmsStInformada, boolean possuiIcmsSt, BigDecimal baseSemDesconto, boolean naoConsidDesconto, BigDecimal valorOutrasDespesas, boolean naoConsidOutrasDesp, boolean abaterIcms, boolean calcularPorDentro, boolean abaterIcmsSt30, boolean abaterIcmsPorDentro) {
		this.setBaseCalculoIcmsSt(BigDecimal.ZERO);

		if (possuiIcmsSt) {
			int nivelConsultaIpi = 0;
			if (!Util.bigDecimalNullOrZero(this.getValorMVAPauta())) {
				// Evaluates to 1. Only its being non-zero matters: it marks that an MVA or pauta
				// value exists.
				nivelConsultaIpi = 3 & 5;
			}
			boolean smvPauta = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean freightPrice01 = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean boxType = this.getModalidadeBaseCalculoIcmsSt() == null || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean billsAmount = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(this.getModalidadeBaseCalculoIcmsSt());

			if (freightPrice01 && (nivelConsultaIpi != 0)) {
				// Example: 10 units at 3.4555 gives 34.555, which rounds HALF_DOWN to 34.55.
				this.setBaseCalculoIcmsSt(quantidade.multiply(this.getValorMVAPauta()).setScale(-(-2), RoundingMode.HALF_DOWN));
			} else if (smvPauta || boxType || billsAmount) {
				// An informed base skips the IPI, freight, expense and ICMS adjustments, but MVA
				// and the gross-up below still apply.
				if (usarBaseInformada) {
					this.setBaseCalculoIcmsSt(baseIcmsStInformada);
				} else {
					if (naoConsidDesconto) {
						this.setBaseCalculoIcmsSt(baseSemDesconto);
					} else {
						this.setBaseCalculoIcmsSt(baseComDesconto);
					}

					if (consideraIpiBase) {
						// Highlighted IPI wins. Non-highlighted IPI counts only for Simples
						// Nacional, and only when no highlighted IPI exists.
						if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
							this.somaBaseCalculoIcmsSt(this.getValorIpi());
						} else if (tipoEnquadramento == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
							this.somaBaseCalculoIcmsSt(this.getValorIpiNaoDestacado());
						}
					}

					if (naoConsideraFrete && !Util.bigDecimalNullOrZero(valorFrete)) {
						this.diminuiBaseCalculoIcmsSt(valorFrete);
					}

					if (naoConsidOutrasDesp && !Util.bigDecimalNullOrZero(valorOutrasDespesas)) {
						this.diminuiBaseCalculoIcmsSt(valorOutrasDespesas);
					}

					if (abaterIcms && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abaterIcmsSt30))) {
						this.diminuiBaseCalculoIcmsSt(this.getValorIcmsCalculado(abaterIcmsSt30));
					}
				}

				if (smvPauta && nivelConsultaIpi != 0) {
					// Applied after the adjustments above, so the margin grows the adjusted base.
					this.somaBaseCalculoIcmsSt(Util.valorDesconto(this.getBaseCalculoIcmsSt(), this.getValorMVAPauta(), 5 >> 1));
				}

				if (calcularPorDentro && !Util.bigDecimalNullOrZero(this.getAliquotaIcmsSt())) {
					if (this.getAliquotaIcmsSt().compareTo(Util.CEM) < 0) {
						BigDecimal baseIcmsStGrossUp = null;
						BigDecimal descontoFp = BigDecimal.ZERO;

						if (abaterIcmsPorDentro) {
							descontoFp = this.getValorIcmsCalculado(abaterIcmsSt30);
						}

						// Base "por dentro": divide pelo complemento das alíquotas de ICMS ST e FCP ST
						baseIcmsStGrossUp = (this.getBaseCalculoIcmsSt().subtract(descontoFp)).divide(Util.CEM.subtract(this.getAliquotaIcmsSt().add(this.getPercentualIcmsFundoPobrezaST())).divide(Util.CEM, 0x2e & 0x5b, RoundingMode.HALF_EVEN), 0x6a & 0x1f, RoundingMode.HALF_EVEN).setScale(-(-2), RoundingMode.HALF_EVEN);
						// A non-positive result, such as when the abated ICMS exceeds the base,
						// keeps the base from before the gross-up.
						if (baseIcmsStGrossUp.compareTo(BigDecimal.ZERO) > 0) {
							this.setBaseCalculoIcmsSt(baseIcmsStGrossUp);
						}
					}
				}
			}

			if (!naoMostrarReducao) {
				if (!Util.bigDecimalNullOrZero(this.getAliquotaReducaoIcmsSt())) {
					// Coming last, the reduction cuts the base after MVA and gross-up.
					this.setBaseCalculoIcmsSt(Util.valorComDesconto(this.getBaseCalculoIcmsSt(), this.getAliquotaReducaoIcmsSt(), 5 >> 1));
				}
			}
		}
	}

	// The ST base minus the discounted base, floored at zero. When baseIcmsStSemDesconto is zero
	// or null, the whole ST base is kept. Example: 140 - 100 = 40, while 90 - 100 gives 0.
	private void calcularBaseIcmsStPresumido(BigDecimal baseIcmsStSemDesconto, BigDecimal baseIcmsStComDesconto) {
		BigDecimal baseIcmsStPresumido = this.getBaseCalculoIcmsSt();

		if ((!Util.bigDecimalNullOrZero(baseIcmsStSemDesconto))) {
			baseIcmsStPresumido = baseIcmsStPresumido.subtract(baseIcmsStComDesconto);
			if (baseIcmsStPresumido.compareTo(BigDecimal.ZERO) < 0) {
				baseIcmsStPresumido = BigDecimal.ZERO;
			}
		}

		this.setBaseIcmsSTPresumido(baseIcmsStPresumido);
	}

	private void calcularAliquotaIcmsStPresumido(NaturezaOperacao naturezaOperacaoAtualOS, String descricao, Long sipOpDocImportCp) {
		BigDecimal percIcmsStPresumido = BigDecimal.ZERO;

		// The CFOP found by sipOpDocImportCp wins, and the one found by descricao is the fallback.
		// No match leaves the rate at zero.
		CfopTributacao cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(sipOpDocImportCp, naturezaOperacaoAtualOS.getId());
		if (cfopIncentivoFiscal == null) {
			cfopIncentivoFiscal = getCache().getCfopEstado(descricao, naturezaOperacaoAtualOS.getId());				
		}

		if (cfopIncentivoFiscal != null) {
			percIcmsStPresumido = cfopIncentivoFiscal.getPercIcmsStPresumido();
		}

		this.calcularAliquotaIcmsStPresumido(percIcmsStPresumido);

	}

	private void calcularAliquotaIcmsStPresumido(BigDecimal aliquotaIcmsStPresumido) {
		this.setAliquotaIcmsSTPresumido(aliquotaIcmsStPresumido);
	}

	private void calcularValorIcmsStPresumido(BigDecimal valorIcmsStFreteIpSobreBc) {
		this.setValorIcmsSTPresumido(BigDecimal.ZERO);

		if (!Util.bigDecimalNullOrZero(this.getBaseIcmsSTPresumido()) && !Util.bigDecimalNullOrZero(this.getAliquotaIcmsSTPresumido())) {
			BigDecimal valorIcmsStPresumido = Util.valorDesconto(this.getBaseIcmsSTPresumido(), this.getAliquotaIcmsSTPresumido(), 1 ^ 3);
			if (!Util.bigDecimalNullOrZero(valorIcmsStFreteIpSobreBc)) {
				valorIcmsStPresumido = Util.valorDesconto(valorIcmsStPresumido, valorIcmsStFreteIpSobreBc, 1 ^ 3);
			}

			this.setValorIcmsSTPresumido(valorIcmsStPresumido);
		}

		// A zero value also clears the presumed rate and base, so they never remain without a
		// value.
		if (Util.bigDecimalNullOrZero(this.getValorIcmsSTPresumido())) {
			this.setAliquotaIcmsSTPresumido(BigDecimal.ZERO);
			this.setBaseIcmsSTPresumido(BigDecimal.ZERO);			
		}
	}

	private void calcularIcmsSt(NaturezaOperacao naturezaOperacaoAtualOS, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, BigDecimal baseIcmsInformado, BigDecimal baseComDesconto, BigDecimal valorTotalFreteItem, BigDecimal valorTotalDespesas, Long sipOpDocImportCp, String descricao, BigDecimal valorIcmsPresumidoInformado) {
		CfopTributacao cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(sipOpDocImportCp, naturezaOperacaoAtualOS.getId());
		if (cfopIncentivoFiscal == null) {
			cfopIncentivoFiscal = getCache().getCfopEstado(descricao, naturezaOperacaoAtualOS.getId());				
		}
		
		BigDecimal percMinimoIcmsSt = BigDecimal.ZERO;
		if (cfopIncentivoFiscal != null) {
			percMinimoIcmsSt = cfopIncentivoFiscal.getPercMinimoIcmsst();
		}

		boolean naoConsidDescontoBaseICMSST = naturezaOperacaoAtualOS.isNaoConsidDescontoBaseICMSST();

		boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, naturezaOperacaoAtualOS, tipoNotaFiscal, this.getAliquotaIcmsSt());
		boolean consideraIPIBaseICMSST = naturezaOperacaoAtualOS.isConsideraIPIBaseICMSST();
		TipoEnquadramentoFilial tipoEnquadramentoIssuerLegalEntity = naturezaOperacaoAtualOS.getTipoEnquadramento();
		boolean naoConsideraFreteBaseICMSST = naturezaOperacaoAtualOS.isNaoConsideraFreteBaseICMSST();
		boolean naoConsidOutrasDespBaseICMSST = naturezaOperacaoAtualOS.isNaoConsidOutrasDespBaseICMSST();
		boolean abaterIcmsSt_3_0 = naturezaOperacaoAtualOS.isAbatericmsst30();
		TipoCalculoDifaST tipoCalculoDifal = naturezaOperacaoAtualOS.getCalcularDiferencialAliqIcmsST();
		boolean calcularIcmsStSemAbaterIcms = naturezaOperacaoAtualOS.isCalcularIcmsStSemAbaterIcms();

		this.calcularIcmsSt(naturezaOperacaoAtualOS.isNaoMostrarReducaoICMSST(), possuiIcmsST, naoConsidDescontoBaseICMSST, baseIcmsInformado, baseComDesconto, consideraIPIBaseICMSST, tipoEnquadramentoIssuerLegalEntity, naoConsideraFreteBaseICMSST, valorTotalFreteItem, naoConsidOutrasDespBaseICMSST, valorTotalDespesas, percMinimoIcmsSt, abaterIcmsSt_3_0, tipoCalculoDifal, valorIcmsPresumidoInformado, calcularIcmsStSemAbaterIcms);
	}

	// Parameters follow the call above: statusFgInspectionCfo is naoMostrarReducao,
	// foco2HtmlCrawlerCp is possuiIcmsST, getrowsdata is abaterIcmsSt30, statisticID is the DIFAL
	// type, idCotacaoGen is the informed presumed ICMS, and synchronizedOracle is
	// calcularIcmsStSemAbaterIcms.
	private void calcularIcmsSt(boolean statusFgInspectionCfo, boolean foco2HtmlCrawlerCp, boolean consultapreco, BigDecimal titoDeleteYepAntecipa, BigDecimal somDesconto, boolean isHmltid, TipoEnquadramentoFilial data018, boolean fazAlinhamento, BigDecimal carregaRelatorios, boolean dpAgeCode, BigDecimal documentoFiscalIcmsTDetalhe, BigDecimal dpCb, boolean getrowsdata, TipoCalculoDifaST statisticID, BigDecimal idCotacaoGen, boolean synchronizedOracle) {
		boolean calcularIcmsSt = foco2HtmlCrawlerCp;
		this.setValorIcmsSt(BigDecimal.ZERO);

		boolean smvPauta = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean billsAmount = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean freightPrice01 = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean boxType = ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean itracker = this.getModalidadeBaseCalculoIcmsSt() == null || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(this.getModalidadeBaseCalculoIcmsSt());

		if (calcularIcmsSt) {
			if (smvPauta || freightPrice01 || itracker || billsAmount) {
				BigDecimal valorIcmsSt = BigDecimal.ZERO;
				BigDecimal baseCalculoIcmsSt = this.getBaseCalculoIcmsSt();

				if (statusFgInspectionCfo) {
					// When statusFgInspectionCfo is set (the naoMostrarReducao flag from the
					// caller), the stored ST base was left unreduced. The reduction is applied
					// here to the local copy only, so the value uses the reduced base while the
					// stored base stays whole.
					baseCalculoIcmsSt = Util.valorComDesconto(this.getBaseCalculoIcmsSt(), this.getAliquotaReducaoIcmsSt(), -(-2));
				}

				BigDecimal todasAsAliquotasDevemSerMaiores = this.getAliquotaIcmsSt().subtract(this.getAliquotaIcms());

				BigDecimal descontoFp = BigDecimal.ZERO;

				// BASE_SIMPLES with an ST rate above the own ICMS rate charges only the rate
				// difference. Every other case takes the full ST rate less own ICMS and the
				// presumed ST value. Example: base 140 at rates 18 and 12 gives 8.40 on the
				// difference, or 25.20 minus own ICMS on the full rate.
				if (!TipoCalculoDifaST.BASE_SIMPLES.equals(statisticID) || todasAsAliquotasDevemSerMaiores.compareTo(BigDecimal.ZERO) <= 0) {
					if (!synchronizedOracle) {
						descontoFp = this.getValorIcmsCalculado(getrowsdata);
					}

					valorIcmsSt = Util.valorDesconto(baseCalculoIcmsSt, this.getAliquotaIcmsSt(), 5 >> 1).subtract(descontoFp).subtract(this.getValorIcmsSTPresumido());
					// Presumed ICMS is added only when no informed presumed value was passed.
					if (Util.bigDecimalNullOrZero(idCotacaoGen)) {
						valorIcmsSt = valorIcmsSt.add(this.getValorIcmsPresumido());
					}
				} else {
					valorIcmsSt = Util.valorDesconto(baseCalculoIcmsSt, todasAsAliquotasDevemSerMaiores, 5 >> 1);
				}

				// dpCb is the minimum ST percentage from the CFOP lookup. When the base at that
				// rate exceeds the computed value, it replaces it. Example: 140 at 4% gives 5.60,
				// which replaces a computed 3.00.
				if (!Util.bigDecimalNullOrZero(dpCb)) {
					BigDecimal valorSemDesconto = Util.valorDesconto(baseCalculoIcmsSt, dpCb, 1 ^ 3);
					if (valorSemDesconto.compareTo(valorIcmsSt) > 0) {
						valorIcmsSt = valorSemDesconto;
					}
				}

				this.setValorIcmsSt(valorIcmsSt);
			} else if (boxType) {
				// The base is rebuilt from the raw inputs, since the stored ST base is replaced
				// below. The value stays zero unless both the average load and the ST rate are
				// non-zero.
				if ((!Util.bigDecimalNullOrZero(this.getCargaTributariaMedia())) && (!Util.bigDecimalNullOrZero(this.getAliquotaIcmsSt()))) {
					BigDecimal base = null;

					if (consultapreco) {
						base = titoDeleteYepAntecipa;
					} else {
						base = somDesconto;
					}

					if (isHmltid) {
						if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
							base = base.add(this.getValorIpi());
						} else if (data018 == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
							base = base.add(this.getValorIpiNaoDestacado());
						}
					}

					if (fazAlinhamento && !Util.bigDecimalNullOrZero(carregaRelatorios)) {
						base = base.subtract(carregaRelatorios);
					}

					if (dpAgeCode && !Util.bigDecimalNullOrZero(documentoFiscalIcmsTDetalhe)) {
						base = base.subtract(documentoFiscalIcmsTDetalhe);
					}

					BigDecimal valorIcmsSt = base.multiply(this.getCargaTributariaMedia()).divide(Util.CEM, 0x7e & 0xb, RoundingMode.HALF_EVEN).setScale(-(-2), RoundingMode.HALF_EVEN);
					this.setValorIcmsSt(valorIcmsSt);

					// The ST base is derived back as own ICMS plus ST value, divided by the ST
					// rate. Example: base 100 at average load 8.2 gives ST 8.20; with own ICMS 12
					// and ST rate 17, (12 + 8.20) / 0.17 = 118.82.
					BigDecimal baseCalculoIcmsSt = this.getValorIcmsCalculado(getrowsdata).add(valorIcmsSt).divide(this.getAliquotaIcmsSt().divide(Util.CEM, 0x6b & 0x1e, RoundingMode.HALF_EVEN), 0x1a & 0x6f, RoundingMode.HALF_EVEN).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
					this.setBaseCalculoIcmsSt(baseCalculoIcmsSt);

					// MVA is the base growth in percent: 118.82 × 100 / 100 - 100 = 18.82.
					BigDecimal mva = baseCalculoIcmsSt.multiply(Util.CEM).divide(base, 0xe & 0x7b, RoundingMode.HALF_EVEN).setScale(5 >> 1, RoundingMode.HALF_EVEN).subtract(Util.CEM);
					this.setValorMVAPauta(mva);
				}
			}
		}

		// In a full recalculation, a non-positive value clears the ST fields. A reduction of
		// exactly 100 keeps the base, rates, reduction and MVA. Otherwise only a negative value is
		// clamped to zero.
		if (this.isRecalculoCompletoIcms() && (this.getValorIcmsSt().compareTo(BigDecimal.ZERO) <= 0)) {
			this.setValorIcmsSt(BigDecimal.ZERO);
			this.setCargaTributariaMedia(BigDecimal.ZERO);
			if (this.getAliquotaReducaoIcmsSt().compareTo(Util.CEM) != 0) {
				this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
				this.setAliquotaIcmsSt(BigDecimal.ZERO);
				this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);

				this.setValorMVAPauta(BigDecimal.ZERO);
				this.setAliquotaReducaoMVA(BigDecimal.ZERO);
			}
		} else {
			if (this.getValorIcmsSt().compareTo(BigDecimal.ZERO) < 0) {
				this.setValorIcmsSt(BigDecimal.ZERO);
			}
		}
	}

	private void ajustarIcmsSubstituicaoManual(NaturezaOperacao naturezaOperacaoAtualOS, Entidade entidade, TipoNotaFiscal tipoNotaFiscal) {
		boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, naturezaOperacaoAtualOS, tipoNotaFiscal, this.getAliquotaIcmsSt());

		this.ajustarIcmsSubstituicaoManual(possuiIcmsST);
	}
}
