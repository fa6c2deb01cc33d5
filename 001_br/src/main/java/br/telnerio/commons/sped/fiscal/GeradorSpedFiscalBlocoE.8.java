package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

	public static final BigDecimal ALIQUOTA_INTERNA_CREDITO_PRESUMIDO_PE = new BigDecimal("");

	public static final BigDecimal ALIQUOTA_INTERESTADUAL_CREDITO_PRESUMIDO_PE = new BigDecimal(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

	public static final BigDecimal ALIQUOTA_FIXA_MARGEM_CREDITO_PRESUMIDO_PE = new BigDecimal(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

	private void processarCreditoPresumidoPE() throws UnicoMensagemUsuarioException {
		BigDecimal saldoCredor = BigDecimal.ZERO;
		RegistroE110 registroE110 = getModel().getRegistroE110();
		BigDecimal valorCreditoPresumido = this.getModel().getCreditoPresumido().getCreditoTotal();

		if (!Util.bigDecimalNullOrZero(valorCreditoPresumido)) {
			if (registroE110.getValorSaldoApurado().compareTo(BigDecimal.ZERO) >=0) {
				BigDecimal valorUtilizar;
				BigDecimal valorRecolher = registroE110.getValorICMSRecolher();
				BigDecimal saldo = valorRecolher.subtract(valorCreditoPresumido);
				if (saldo.compareTo(BigDecimal.ZERO) < 0) {
					valorUtilizar = valorRecolher;
					saldoCredor = saldo.abs();
				} else {
					valorUtilizar = valorCreditoPresumido;
				}

				RegistroE111 e111 = new RegistroE111();
				e111.setCodigoAjuste(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				e111.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
				e111.setValorAjuste(valorUtilizar);
				this.getModel().getRegistroE110().getAjustes().add(e111);
				this.getModel().getRegistroE110().atualizaValoresE111(e111);
			} else {
				saldoCredor = valorCreditoPresumido;
			}
		}

		// The credit balance is carried to the next period, except in June and December
		if (!Util.bigDecimalNullOrZero(saldoCredor) && saldoCredor.compareTo(BigDecimal.ZERO) > 0
				&& this.getModel().getDataInicial().getMonthValue() != 6
				&& this.getModel().getDataInicial().getMonthValue() != 12) {
			ApuracaoImpostoRN.getInstance()
								.gravaSaldoCredorCreditoPresumidoPe(this.getModel().getSessao(), 
																	saldoCredor, 
																	this.getModel().getDataInicial(), 
																	this.getModel().getFilial().getId());
			this.getModel().getCreditoPresumido().setSaldoCredorProximoPeriodo(saldoCredor);
			return ;
		}

		ApuracaoImpostoRN.getInstance()
							.excluirSaldoCredorCreditoPresumidoPe(this.getModel().getSessao(), 
																  this.getModel().getDataInicial(), 
																  this.getModel().getFilial().getId());
	}

	private void calcularAlquotaMediaVendas(String obs54, String ignorar54) {
		AtomicReference<BigDecimal> totalBaseICMS = new AtomicReference<BigDecimal>(BigDecimal.ZERO),
									totalICMS = new AtomicReference<BigDecimal>(BigDecimal.ZERO);
		List<RegistroC170> itensAtacadista = new ArrayList<RegistroC170>();
		this.getModel().getRegistrosC100().values().stream()
														.filter(RegistroDocumentoFiscal::isSaida)
														.flatMap(registro -> registro.getItens().stream())
														.forEach(item -> {
															RegistroC170 itemC170 = (RegistroC170) item;
															if (!Util.bigDecimalNullOrZero(itemC170.getValorICMS()) && !Util.bigDecimalNullOrZero(itemC170.getAliquotaICMS())) {
																if (itemC170.isSistematicaEspecialAtacadistaCfop() && itemC170.isSistematicaEspecialAtacadistaProduto()) {
																	itensAtacadista.add(itemC170);
																	itemC170.adicionaRegistroC177(itemC170.getC100(), obs54);
																} else {
																	this.getModel().getCreditoPresumido().adicionaItemIgnorado(TipoNotaFiscal.SAIDA, itemC170);
																	itemC170.adicionaRegistroC177(itemC170.getC100(), ignorar54);
																}
															} else {
																itemC170.adicionaRegistroC177(itemC170.getC100(), ignorar54);
															}
														});

		BigDecimal aliquotaMediaVendaICMS = BigDecimal.ZERO;
		if (itensAtacadista.size() > 0) {
			BigDecimal primeiraAliquota = itensAtacadista.get(0).getAliquotaICMS();
			boolean possuiMaisDeUmaAliquota = itensAtacadista.stream().anyMatch(item -> item.getAliquotaICMS().compareTo(primeiraAliquota) != 0);
			
			if (possuiMaisDeUmaAliquota) {
				itensAtacadista.forEach(itemC170 -> {
					totalBaseICMS.set(totalBaseICMS.get().add(itemC170.getValorBaseICMS()));
					totalICMS.set(totalICMS.get().add(itemC170.getValorICMS()));
				});
				
				if (!Util.bigDecimalNullOrZero(totalBaseICMS.get())) {
					BigDecimal percentual = totalICMS.get().divide(totalBaseICMS.get(), 10, RoundingMode.HALF_EVEN);
					aliquotaMediaVendaICMS = percentual.multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				}
			} else {
				aliquotaMediaVendaICMS = primeiraAliquota;
			}
		}

		this.getModel().getCreditoPresumido().setAliquotaMediaVenda(aliquotaMediaVendaICMS);
	}

	public BigDecimal calcularCreditoPresumidoAtacadistaPeEstadual(CreditoPresumidoSistematicaPE creditoPresumido,
																	BigDecimal valorContabil,
																	BigDecimal aliquotaMedia,
																	BigDecimal valorICMS) {
		return this.calcularCreditoPresumidoAtacadistaPE(creditoPresumido, valorContabil, aliquotaMedia, valorICMS, ALIQUOTA_INTERNA_CREDITO_PRESUMIDO_PE.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
	}

	public BigDecimal calcularCreditoPresumidoAtacadistaPeInterestadual(CreditoPresumidoSistematicaPE creditoPresumido, 
																		 BigDecimal valorContabil, 
																		 BigDecimal aliquotaMedia, 
																		 BigDecimal valorICMS) {
		return this.calcularCreditoPresumidoAtacadistaPE(creditoPresumido, valorContabil, aliquotaMedia, valorICMS, ALIQUOTA_INTERESTADUAL_CREDITO_PRESUMIDO_PE.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
	}

	private BigDecimal calcularCreditoPresumidoAtacadistaPE(CreditoPresumidoSistematicaPE creditoPresumido,
															BigDecimal valorContabil,
															BigDecimal aliquotaMedia,
															BigDecimal valorICMS,
															BigDecimal aliquota) {
		BigDecimal creditoPresumidoUtilizar = valorContabil.multiply(ALIQUOTA_FIXA_MARGEM_CREDITO_PRESUMIDO_PE)
														   .multiply(aliquotaMedia.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
		BigDecimal deducao = valorContabil.multiply(aliquota);
		BigDecimal creditoPresumidoItem = creditoPresumidoUtilizar.subtract(deducao)
																	  .subtract(valorICMS)
																	  .setScale(2, RoundingMode.HALF_EVEN);

		if (creditoPresumido != null) {
			creditoPresumido.somaDeducoes(deducao);
		}
		return creditoPresumidoItem;
	}
}
