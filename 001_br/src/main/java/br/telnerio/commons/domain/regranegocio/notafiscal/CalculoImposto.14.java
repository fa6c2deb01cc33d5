package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseDifal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	private void calcularValorFCPInterno(TipoEnquadramentoFilial tipoEnquadramentoFilial) {
		zerarValorIcmsFundoPobrezaInterno();

		BigDecimal baseFundoPobrezaInterno = getBaseFundoPobrezaInternoCalculado(tipoEnquadramentoFilial);
		if (!Util.bigDecimalNullOrZero(baseFundoPobrezaInterno)
				&& !Util.bigDecimalNullOrZero(getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial))
				&& getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial).compareTo(Util.CEM) < 0) {
			BigDecimal valorFcpInterno = Util.valorDesconto(baseFundoPobrezaInterno, getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial), 2);
			setValorIcmsFundoPobrezaInternoCalculado(valorFcpInterno, tipoEnquadramentoFilial);
		}

		if (Util.bigDecimalNullOrZero(getValorIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial))) {
			zerarPercIcmsFundoPobrezaInterno();
		}

		setValorFcpInternoSemDif(BigDecimal.ZERO);
		if (!isFCPInternoVirtual(tipoEnquadramentoFilial)) {
			setValorFcpInternoSemDif(getValorIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial));
		}
	}

	private void calcularValorFcpInternoDiferido(TipoEnquadramentoFilial tipoEnquadramentoFilial) {
		setValorFcpInternoDiferido(BigDecimal.ZERO);
		if (isFCPInternoVirtual(tipoEnquadramentoFilial)) {
			return;
		}

		BigDecimal valorFcpInternoSemDif = getValorFcpInternoSemDif();
		setValorIcmsFundoPobrezaInternoCalculado(valorFcpInternoSemDif, tipoEnquadramentoFilial);

		boolean calcularFcpDiferido = CstICMS.DIFERIMENTO.equals(getCstIcms());
		calcularFcpDiferido = calcularFcpDiferido && !Util.bigDecimalNullOrZero(getAliquotaFcpInternoDiferido());
		calcularFcpDiferido = calcularFcpDiferido && !Util.bigDecimalNullOrZero(valorFcpInternoSemDif);

		if (!calcularFcpDiferido) {
			return;
		}

		if (getAliquotaFcpInternoDiferido().compareTo(Util.CEM) >= 0) {
			setValorFcpInternoDiferido(valorFcpInternoSemDif);
			setValorIcmsFundoPobrezaInternoCalculado(BigDecimal.ZERO, tipoEnquadramentoFilial);
		} else {
			BigDecimal valorFcpDiferido = Util.valorDesconto(valorFcpInternoSemDif, getAliquotaFcpInternoDiferido(), 2);
			setValorFcpInternoDiferido(valorFcpDiferido);
			setValorIcmsFundoPobrezaInternoCalculado(valorFcpInternoSemDif.subtract(valorFcpDiferido), tipoEnquadramentoFilial);
		}
	}

	private void calcularIcmsAproveitamentoSN(TipoEnquadramentoFilial tipoEnquadramento, TipoNotaFiscal tipoNf, NaturezaOperacao natOper, BigDecimal valorIcms) {
		calcularIcmsAproveitamentoSN(tipoEnquadramento, tipoNf, natOper.getPercAproveitamentoIcmsLC123(), valorIcms);
	}

	private void calcularIcmsAproveitamentoSN(TipoEnquadramentoFilial tipoEnquadramento, TipoNotaFiscal tipoNf, BigDecimal aliqAprov, BigDecimal valorIcms) {
		setValorIcmsAproveitamento(BigDecimal.ZERO);
		setAliquotaIcmsAproveitamento(BigDecimal.ZERO);
		boolean icmsAproveitamentoSN = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramento);
		icmsAproveitamentoSN = icmsAproveitamentoSN && TipoNotaFiscal.SAIDA.equals(tipoNf);
		icmsAproveitamentoSN = icmsAproveitamentoSN && getCstSNIcms() != null && getCstSNIcms().isAproveitaCredito();

		icmsAproveitamentoSN = icmsAproveitamentoSN && !Util.bigDecimalNullOrZero(aliqAprov);

		if (icmsAproveitamentoSN) {
			setAliquotaIcmsAproveitamento(aliqAprov);
			setValorIcmsAproveitamento(Util.valorDesconto(valorIcms, getAliquotaIcmsAproveitamento(), 2));
		}
	}

	private void calcularDifal(TipoNotaFiscal tipoNf, boolean possuiCombatePobreza, NaturezaOperacao natOper, String ufCodigo, Long idIncentivoFiscal, Produto nf, boolean consumidorFinal, BigDecimal valorIcms) {
		BigDecimal aliqIcmsUF = BigDecimal.ZERO;
		BigDecimal aliqFundoPobreza = BigDecimal.ZERO;
		BigDecimal redBaseIcmsUf = BigDecimal.ZERO;
		ModalidadeBaseDifal modDifal = null;

		CfopTributacao cfopEstado = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natOper.getId());
		if (cfopEstado == null) {
			cfopEstado = getCache().getCfopEstado(ufCodigo, natOper.getId());
		}

		if (cfopEstado != null) {
			aliqIcmsUF = cfopEstado.getPercIcmsDestino();
			modDifal = cfopEstado.getModalidadeBaseDifal();
			redBaseIcmsUf = cfopEstado.getPercRedIcmsDestino();
		}

		if (isAplicouRegraFiscalIcms()) {
			aliqFundoPobreza = getRegraFiscal().getAliquotaFcpAplicacao();
		} else if (cfopEstado != null) {
			aliqFundoPobreza = cfopEstado.getPercIcmsFundoPobrezaDestino();
		}

		boolean possuiAliquotaCombatePobreza = nf.isPossuiAliquotaCombatePobreza();
		boolean calcularDifalComAliquotaZero = natOper.isCalcularDifalComAliquotaZero();
		boolean abatericmsst30 = natOper.isAbatericmsst30();
		BigDecimal percentualPartilhaDifal = natOper.getPercentualPartilhaDifal();

		calcularDifal(tipoNf, possuiCombatePobreza, aliqIcmsUF, 
				possuiAliquotaCombatePobreza, aliqFundoPobreza, consumidorFinal, 
				calcularDifalComAliquotaZero, modDifal, percentualPartilhaDifal,
				abatericmsst30, redBaseIcmsUf, valorIcms);
	}

	private void calcularDifal(TipoNotaFiscal tipoNf, boolean possuiCombatePobreza, BigDecimal aliqIcmsUf,
			boolean possuiAliquotaCombatePobreza, BigDecimal aliqFundoPobreza, boolean consumidorFinal, 
			boolean calcularDifalComAliquotaZero, ModalidadeBaseDifal modDifal, 
			BigDecimal percentualPartilhaDifal,	boolean abatericmsst30, BigDecimal redBaseIcmsUf,
			BigDecimal valorIcms) {
		setPercentualIcmsDestino(BigDecimal.ZERO);
		setPercentualIcmsInterestadual(BigDecimal.ZERO);
		setPercentualPartilhaIcmsEstados(BigDecimal.ZERO);
		setValorIcmsDestino(BigDecimal.ZERO);
		setValorIcmsRemetente(BigDecimal.ZERO);
		setValorIcmsFundoPobreza(BigDecimal.ZERO);
		setPercentualIcmsFundoPobreza(BigDecimal.ZERO);
		setBaseCalculoIcmsDifal(BigDecimal.ZERO);

		if (possuiCombatePobreza && consumidorFinal) {
			BigDecimal percentualPartilhaIcmsEstados = Util.CEM;
			BigDecimal aliqUFDestino = aliqIcmsUf;

			int ano = DataHoraFactory.getData().getYear();

			// Sem partilha informada na natureza, o percentual depende do ano corrente
			if (!Util.bigDecimalNullOrZero(percentualPartilhaDifal)) {

				percentualPartilhaIcmsEstados = percentualPartilhaDifal;

			} else if (ano == 2016 || ano == 2015) {
				percentualPartilhaIcmsEstados = new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI(""));
			} else if (ano == 2017) {
				percentualPartilhaIcmsEstados = new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
			} else if (ano == 2018) {
				percentualPartilhaIcmsEstados = new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI(""));
			}

			if (!Util.bigDecimalNullOrZero(aliqUFDestino) && !Util.bigDecimalNullOrZero(getValorIcmsCalculado(abatericmsst30))) {
				BigDecimal baseCalculoIcmsUf = BigDecimal.ZERO;
				BigDecimal valorIcmsUfDestino = BigDecimal.ZERO;

				if (ModalidadeBaseDifal.TOTAL_ITEM_DUPLA.equals(modDifal)) {
					BigDecimal valorProduto = valorIcms;
					BigDecimal valorIcmsEstado = Util.valorDesconto(valorProduto, getAliquotaIcmsCalculado(abatericmsst30), 2);
					BigDecimal baseCalculoDupla = valorProduto.subtract(valorIcmsEstado);
					BigDecimal umMenosAliqUF =
							Util.CEM.subtract(aliqUFDestino).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(10, RoundingMode.HALF_EVEN);
					BigDecimal umMenosAliqUFEConversaoPercent = baseCalculoDupla.divide(umMenosAliqUF, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
					BigDecimal valorDifal = Util.valorDesconto(umMenosAliqUFEConversaoPercent, aliqUFDestino, 2);

					baseCalculoIcmsUf = baseCalculoDupla;
					valorIcmsUfDestino = valorDifal.subtract(valorIcmsEstado);

				} else if (ModalidadeBaseDifal.TOTAL_ITEM_SIMPLES.equals(modDifal)) {
					BigDecimal deltaAliq = aliqUFDestino.subtract(getAliquotaIcmsCalculado(abatericmsst30));

					if (deltaAliq.compareTo(BigDecimal.ZERO) > 0) {
						baseCalculoIcmsUf = valorIcms;
						valorIcmsUfDestino = Util.valorDesconto(valorIcms, deltaAliq, 2);
					}
				} else {
					baseCalculoIcmsUf = getBaseCalculoIcmsDifalUFDestino(abatericmsst30, modDifal);
					if (modDifal != null && modDifal.isDupla()) {
						BigDecimal baseCalcMenosValorEstado = baseCalculoIcmsUf.subtract(getValorIcmsCalculado(abatericmsst30));
						BigDecimal umMenosAliqUF =
								Util.CEM.subtract(aliqUFDestino).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(10, RoundingMode.HALF_EVEN);
						baseCalculoIcmsUf = baseCalcMenosValorEstado.divide(umMenosAliqUF, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
					}

					if (!Util.bigDecimalNullOrZero(redBaseIcmsUf)) {
						baseCalculoIcmsUf = Util.valorComDesconto(baseCalculoIcmsUf, redBaseIcmsUf, 2);
					}

					BigDecimal valorCalculadoEstado = Util.valorDesconto(baseCalculoIcmsUf, aliqUFDestino, 2);
					valorIcmsUfDestino = valorCalculadoEstado.subtract(getValorIcmsCalculado(abatericmsst30));
				}

				this.setBaseCalculoIcmsDifal(baseCalculoIcmsUf);
				this.setPercentualIcmsDestino(aliqUFDestino);
				setPercentualPartilhaIcmsEstados(percentualPartilhaIcmsEstados);
				setPercentualIcmsInterestadual(getAliquotaIcmsCalculado(abatericmsst30));

				if (possuiAliquotaCombatePobreza && !Util.bigDecimalNullOrZero(aliqFundoPobreza)) {
					BigDecimal valorIcmsFundoPobreza =
							Util.valorDesconto(baseCalculoIcmsUf, aliqFundoPobreza, 2);

					setValorIcmsFundoPobreza(valorIcmsFundoPobreza);
					setPercentualIcmsFundoPobreza(aliqFundoPobreza);
				}

				if (valorIcmsUfDestino.compareTo(BigDecimal.ZERO) >= 0) {
					BigDecimal valorIcmsDestinatario = null;
					BigDecimal valorIcmsRemetenteLocal = BigDecimal.ZERO;
					if (percentualPartilhaIcmsEstados.compareTo(Util.CEM) == 0) {
						valorIcmsDestinatario = valorIcmsUfDestino;
					} else {
						valorIcmsDestinatario =
								Util.valorDesconto(valorIcmsUfDestino, percentualPartilhaIcmsEstados, 2);
						valorIcmsRemetenteLocal = valorIcmsUfDestino.subtract(valorIcmsDestinatario);
					}

					if (tipoNf.equals(TipoNotaFiscal.SAIDA)) {
						this.setValorIcmsDestino(valorIcmsDestinatario);
						this.setValorIcmsRemetente(valorIcmsRemetenteLocal);

					} else {
						this.setValorIcmsDestino(valorIcmsRemetenteLocal);
						this.setValorIcmsRemetente(valorIcmsDestinatario);
					}
				}
			} else if (calcularDifalComAliquotaZero) {
				setPercentualPartilhaIcmsEstados(percentualPartilhaIcmsEstados);
				setPercentualIcmsDestino(aliqUFDestino);
				setPercentualIcmsInterestadual(getAliquotaIcmsCalculado(abatericmsst30));
			}
		}
	}

	private BigDecimal getBaseCalculoIcmsDifalUFDestino(boolean abatericmsst30, ModalidadeBaseDifal modDifal) {
		BigDecimal baseCalculoIcmsCalculada = getBaseCalculoIcmsCalculado(abatericmsst30);
		if (modDifal != null && modDifal.isReducaoApenasDestino() && isCstReduzBaseIcms()) {
			BigDecimal percReducaoBaseCalculoIcmsCalculado = getPercentualReducaoBaseCalculoIcmsCalculado(abatericmsst30);

			if (Util.bigDecimalNullOrZero(percReducaoBaseCalculoIcmsCalculado) || percReducaoBaseCalculoIcmsCalculado.compareTo(Util.CEM) >= 0) {
				return baseCalculoIcmsCalculada;
			} else {
				BigDecimal baseCalculoIcms = baseCalculoIcmsCalculada.multiply(Util.CEM).divide(Util.CEM.subtract(percReducaoBaseCalculoIcmsCalculado), 10, RoundingMode.HALF_EVEN)
						.setScale(2, RoundingMode.HALF_EVEN);
				return baseCalculoIcms;
			}
		}

		return baseCalculoIcmsCalculada;
	}

	private void calcularIcmsDesoneradoSemDesconto(Produto nf, NaturezaOperacao natOper, BigDecimal valor, Long idIncentivoFiscal, String ufCodigo, TipoEnquadramentoFilial tipoFilial) {
		MotivoDesoneracaoIcms motivoDesoneracao = null;
		BigDecimal aliqIcms = BigDecimal.ZERO;
		BigDecimal aliqFundoPobreza = BigDecimal.ZERO;
		if (isAplicouRegraFiscalIcms()) {
			motivoDesoneracao = getRegraFiscal().getMotivoDesoneracaoICMSAplicacao();
			aliqIcms = getRegraFiscal().getAliquotaIcmsAplicacao();
			aliqFundoPobreza = getRegraFiscal().getAliquotaFcpAplicacao();
		} else {
			CfopTributacao cfopEstado = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natOper.getId());
			if (cfopEstado == null) {
				cfopEstado = getCache().getCfopEstado(ufCodigo, natOper.getId());
			}
			if (cfopEstado != null) {
				motivoDesoneracao = cfopEstado.getMotivoDesoneracao();
				aliqIcms = cfopEstado.getPercIcms();
				if (nf.isPossuiAliquotaCombatePobreza()) {
					aliqFundoPobreza = cfopEstado.getPercIcmsFundoPobrezaDestino();
				}
			} else {
				aliqIcms = nf.getAliquotaIcmsNf();
				if (nf.isPossuiAliquotaCombatePobreza()) {
					aliqFundoPobreza = nf.getAliquotaFcpNf();
				}
			}
		}

		boolean abatericmsst30 = natOper.isAbatericmsst30();
		calcularIcmsDesoneradoSemDesconto(nf.getMotivoDesoneracaoNf(), motivoDesoneracao, aliqIcms, aliqFundoPobreza, valor, abatericmsst30, tipoFilial, natOper.isIcmsDesoneradoSemDescPorFora());
	}

}
