package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import java.math.BigDecimal;
import java.util.List;

/**
 * Price-formation panel. Most setters write a value to the shared FormacaoPreco and mirror it into
 * the matching field, so both stay equal.
 */
public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

	private final Long idFilial;
	final int origemChamada;
	FormacaoPreco formacaoPreco;
	private UnicoEnumComboBox<TipoValorCalculoCusto> comboTipoValorCusto;
	boolean atualizaPrecoVenda;

	private boolean naoGravarNoBanco;

	private boolean isBuscarImpostosCadastroProduto() {
		// 668: property that tells whether taxes come from the product registration
		return PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(this.idFilial), 668);
	}

	/**
	 * Loads the price formation of the selected branch for the current product. Prices, quantities
	 * and pautas already on screen are kept.
	 */
	public void buscaValoresPorFilial(Long idFilialSelecionada) {
		BigDecimal percentualIcmsEntrada = BigDecimal.ZERO;
		BigDecimal valorIcmsEntrada = BigDecimal.ZERO;
		BigDecimal percentualComissao = BigDecimal.ZERO;

		// origin 2: entry ICMS values are kept when prices are per branch
		if (origemChamada == 2 && isHabilitaPrecoPorFilial()) {
			percentualIcmsEntrada = formacaoPreco.getPercentualIcmsEntrada();
			valorIcmsEntrada = formacaoPreco.getValorIcmsEntrada();
		}
		
		if(!getTxtPercentualComissao().isEnabled()) {
			percentualComissao = getTxtPercentualComissao().getValor();
		}

		BigDecimal valorPreco1 = formacaoPreco.getPrecoVendaAjustadoPauta1();
		BigDecimal valorPreco2 = formacaoPreco.getPrecoVendaAjustadoPauta2();
		BigDecimal valorPreco3 = formacaoPreco.getPrecoVendaAjustadoPauta3();
		BigDecimal valorPreco4 = formacaoPreco.getPrecoVendaAjustadoPauta4();
		
		BigDecimal valorPontoPreco1 = formacaoPreco.getQuantidadePauta1();
		BigDecimal valorPontoPreco2 = formacaoPreco.getQuantidadePauta2();
		BigDecimal valorPontoPreco3 = formacaoPreco.getQuantidadePauta3();
		BigDecimal valorPontoPreco4 = formacaoPreco.getQuantidadePauta4();
		
		List<FormacaoPrecoPautaPreco> pautasPreco = formacaoPreco.getPautasPreco();
		
		// Screen values were read above because this reload replaces formacaoPreco with the
		// branch's record. Reading them after the reload would lose the adjusted prices,
		// quantities and pautas. When naoGravarNoBanco is set, the object is kept and the writes
		// below put back the same values.
		if (!naoGravarNoBanco) {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), idFilialSelecionada, getIdProduto());
		}

		formacaoPreco.setPrecoVendaAjustadoPauta1(valorPreco1);
		formacaoPreco.setPrecoVendaAjustadoPauta2(valorPreco2);
		formacaoPreco.setPrecoVendaAjustadoPauta3(valorPreco3);
		formacaoPreco.setPrecoVendaAjustadoPauta4(valorPreco4);
		
		formacaoPreco.setQuantidadePauta1(valorPontoPreco1);
		formacaoPreco.setQuantidadePauta2(valorPontoPreco2);
		formacaoPreco.setQuantidadePauta3(valorPontoPreco3);
		formacaoPreco.setQuantidadePauta4(valorPontoPreco4);
		
		formacaoPreco.setPautasPreco(pautasPreco);
		
		if (origemChamada == 2 && isHabilitaPrecoPorFilial()) {
			formacaoPreco.setPercentualIcmsEntrada(percentualIcmsEntrada);
			formacaoPreco.setValorIcmsEntrada(valorIcmsEntrada);
		}

		// A commission is carried over only when it was read from a disabled field and is neither
		// null nor zero. Otherwise the reloaded record keeps its own commission.
		if(!Util.bigDecimalNullOrZero(percentualComissao)) {
			formacaoPreco.setPercentualComissao(percentualComissao);
		}
		
		// These run after the reload and the restores, so they work on the branch's record with
		// the restored values.
		preencherPercentualImpostosDoCadastroNaFormacaoDePreco();

		buscaValores();
		// Decimal places come from the reloaded record, so they follow the selected branch.
		this.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
		this.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
	}

	/**
	 * Recomputes cost, price, profit and markup from the screen fields and writes the results back
	 * to the screen and to the package prices.
	 */
	public void calcularValores(boolean atualizaValoresLucro, boolean atribuiCampos) {
		configuraComponentesTipoCalculoCusto();
		this.preencherInformacoesLucro(this.getTxtPercentualMinimo().getValor(), this.getTxtPercentualMaximo().getValor());
		this.preencherPrecoPromocional();
		
		// For origin 2, fields are first filled from the object, so the reads below see the
		// object's values and not stale ones.
		if (origemChamada == 2 && atribuiCampos) {
			atribuiValoresParaCampos();
		}
		
		// origin 24 does not take the purchase cost from the screen
		if (origemChamada != 24) {
			// One screen field feeds either the last purchase price or the average cost, depending
			// on the stored cost type.
			if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
				formacaoPreco.setPrecoUltimaCompra(getTxtValorUltimaCompra().getValor());
			} else {
				formacaoPreco.setCustoMedio(getTxtValorUltimaCompra().getValor());
			}
		}

		if (isMargemContribuicao()) {
			formacaoPreco.setAliquotaReducaoIcmsNfcESat(getTxtAliquotaReducaoIcmsNfcESat().getValor());
			formacaoPreco.setPercentualIcmsSaida(getTxtPercentualICMSSaida().getValor());
			formacaoPreco.setPercentualCustoIndireto(getTxtPercentualCustoIndireto().getValor());
			formacaoPreco.setPercentualOutrosImpostosPreco(getTxtPercentualOutrosImpostosPreco().getValor());
			formacaoPreco.setPercentualComissao(getTxtPercentualComissao().getValor());

			// While the user is typing the adjusted sale price, the calculated percentage is not
			// read back from its field. Reading it then would override the typed price.
			if (!getTxtPrecoVendaAjustado().hasFocus()) {
				formacaoPreco.setPercentualLucroCalculado(getTxtPercentualLucroCalculado().getValor());
			}
			if (isHabilitaPisCofins()) {
				formacaoPreco.setPercentualPisCofinsSaida(getTxtPercentualPisCofinsSaida().getValor());
			}
			formacaoPreco.setPercentualDespesasVariaveisVenda(getTxtPercentualDespesasVariaveisVenda().getValor());

		} else if (!getTxtPrecoVendaAjustado().hasFocus()) {
			formacaoPreco.setPercentualMarkupCalculado(getTxtPercentualMarkupCalculado().getValor());
		}

		// Purchase cost must be computed before calcularPreco, which uses it. The cost type comes
		// from the combo, while the branch above uses the type stored on formacaoPreco.
		FormacaoPrecoRN.getInstance().calcularCustoCompra(
			formacaoPreco,
			(TipoValorCalculoCusto) getComboTipoValorCusto().getSelectedItem()
		);
		FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

		BigDecimal percentualLucroAjustado;

		// The value handed to calcularLucroMarkupAjustado is a sale price, not a percentage. It is
		// the freshly calculated price when atualizaPrecoVenda is set. Otherwise it is the typed
		// price, or the stored price if the field holds zero.
		if (atualizaPrecoVenda) {
			FormacaoPrecoRN.getInstance().aplicaPrecoCalculado(formacaoPreco);
			percentualLucroAjustado = formacaoPreco.getPrecoVendaAjustado();
		} else {
			if ((getTxtPrecoVendaAjustado().getValor().compareTo(BigDecimal.ZERO)) == 0) {
				percentualLucroAjustado = formacaoPreco.getPrecoVendaAjustado();
			} else {
				percentualLucroAjustado = this.getTxtPrecoVendaAjustado().getValor();
			}
		}

		BigDecimal percentualMarkupAjustadoPauta1;
		BigDecimal percentualMarkupAjustadoPauta2;
		BigDecimal percentualMarkupAjustadoPauta3;
		BigDecimal percentualMarkupAjustadoPauta4;
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualLucroAjustado);
		// With the feature active, each row of the pauta table is processed using its own id.
		// Without it, the four fixed pautas use ids 1 to 4. In both cases a zero field falls back
		// to the price stored on formacaoPreco.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			List<FormacaoPrecoPautaPreco> dadosTabela = getJanelaPrecificacaoPauta().getPanelPautas().getDadosTabela();
			// An empty or null table skips the per-pauta step.
			if (!Util.listNullOrEmpty(dadosTabela)) {
				dadosTabela.forEach(pauta -> {
					FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, pauta.getPrecoVendaAjustado(), pauta.getId());
				});
			}
		} else {
			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta1 = formacaoPreco.getPrecoVendaAjustadoPauta1();
			} else {
				percentualMarkupAjustadoPauta1 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta2 = formacaoPreco.getPrecoVendaAjustadoPauta2();
			} else {
				percentualMarkupAjustadoPauta2 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta3 = formacaoPreco.getPrecoVendaAjustadoPauta3();
			} else {
				percentualMarkupAjustadoPauta3 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta4 = formacaoPreco.getPrecoVendaAjustadoPauta4();
			} else {
				percentualMarkupAjustadoPauta4 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor();
			}

			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta1, 1L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta2, 2L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta3, 3L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta4, 4L);
		}

		// The adjusted percentage becomes the calculated one, and the price is recomputed from it.
		// Callers passing false keep the calculated percentage the user entered.
		if (atualizaValoresLucro) {
			if (isMargemContribuicao()) {
				setPercentualLucroCalculado(formacaoPreco.getPercentualLucroAjustado());
			} else {
				setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
			}

			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
		}

		// Fields are refreshed last, so they show every value changed above, including the
		// recomputed price.
		atribuiValoresParaCampos();
		recalcularPrecosEmbalagens();
	}

	protected BigDecimal getPercentualMarkupCalculado() {
		return getTxtPercentualMarkupCalculado().getValor();
	}

	protected BigDecimal getValorMarkupCalculado() {
		return getTxtValorMarkupCalulado().getValor();
	}

	protected BigDecimal getPercentualMarkupAjustado() {
		return getTxtPercentualMarkupAjustado().getValor();
	}

	protected BigDecimal getValorMarkupAjustado() {
		return getTxtValorMarkupAjustado().getValor();
	}

	private BigDecimal getPercentualIPI() {
		return formacaoPreco.getPercentualIpi();
	}

	public void setRebaixa(BigDecimal rebaixa) {
		formacaoPreco.setRebaixa(rebaixa);
	}

	public void setDesconto(BigDecimal desconto) {
		formacaoPreco.setDesconto(desconto);
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		formacaoPreco.setCustoMedio(custoMedio);
	}

	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		formacaoPreco.setPrecoUltimaCompra(valorUltimaCompra);
	}

	/**
	 * The argument is a combo index, so it depends on the order of the combo's items.
	 */
	public void setTipoValorCusto(int tipoValorCusto) {
		comboTipoValorCusto.setSelectedIndex(tipoValorCusto);
	}

	protected int getTipoValorCusto() {
		return comboTipoValorCusto.getSelectedIndex();
	}

	/**
	 * Reconfigures the screen for the pricing mode. A recalculation passes false for profit
	 * values, so the percentages on screen are kept.
	 */
	public void setModoCalculoPreco(boolean atualizaVlrVenda) {
		configuraTelaPorModoCalculoPreco();
		atribuiValoresParaCampos();

		if (atualizaVlrVenda) {
			buscaValores();
			calcularValores(false, true);
		}
	}

	public void setPercentualReducaoICMSEntrada(BigDecimal percentualReducaoICMSEntrada) {
		formacaoPreco.setPercentualReducaoIcmsEntrada(percentualReducaoICMSEntrada);
		getTxtPercentualReducaoICMSEntrada().setValor(percentualReducaoICMSEntrada);
	}

	public void setPercentualDiferimentoICMSEntrada(BigDecimal percentualDiferimentoICMSEntrada) {
		formacaoPreco.setPercentualDiferidoIcmsEntrada(percentualDiferimentoICMSEntrada);
		getTxtPercentualDiferimentoICMSEntrada().setValor(percentualDiferimentoICMSEntrada);
	}

	public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
		formacaoPreco.setValorFreteOutrasDespesas(freteOutrasDespesas);
		getTxtValorFreteOutrasDespesas().setValor(freteOutrasDespesas);
	}

	public void setICMSEntrada(BigDecimal percentualIcmsEntrada) {
		formacaoPreco.setPercentualIcmsEntrada(percentualIcmsEntrada);
		getTxtPercentualICMSEntrada().setValor(percentualIcmsEntrada);
	}

	public void setICMSST(BigDecimal icmsSt) {
		formacaoPreco.setValorIcmsStEntrada(icmsSt);
		getTxtValorICMST().setValor(icmsSt);
	}

	public void setPercentualICMSST(BigDecimal percentualIcmsSt) {
		formacaoPreco.setPercentualIcmsStEntrada(percentualIcmsSt);
		getTxtPercentualICMST().setValor(percentualIcmsSt);
	}

	public void setFcpST(BigDecimal fcpSt) {
		formacaoPreco.setValorFcpStEntrada(fcpSt);
		getTxtValorFcpST().setValor(fcpSt);
	}

	public void setPercentualFcpST(BigDecimal percentualFcpSt) {
		formacaoPreco.setPercentualFcpStEntrada(percentualFcpSt);
		getTxtPercentualFcpST().setValor(percentualFcpSt);
	}

	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIpiEntrada) {
		formacaoPreco.setModoCalculoIPIEntrada(modoCalculoIpiEntrada);

		// Only the per-unit mode hides the percentage field. Other modes leave its visibility
		// unchanged.
		if (ModoCalculoIPI.UNIDADE.equals(modoCalculoIpiEntrada)) {
			getTxtPercentualIPI().setVisible(false);
		}
	}

	public void setIPI(BigDecimal percentualIpiEntrada) {
		formacaoPreco.setPercentualIpi(percentualIpiEntrada);
		getTxtPercentualIPI().setValor(percentualIpiEntrada);
	}

	public void setIPISaida(BigDecimal percentualIpiSaida) {
		formacaoPreco.setPercentualDespesasVariaveisVenda(percentualIpiSaida);
		getTxtPercentualDespesasVariaveisVenda().setValor(percentualIpiSaida);
	}

	public void setValorIPI(BigDecimal valorIpi) {
		formacaoPreco.setValorIpi(valorIpi);
		getTxtValorIPI().setValor(valorIpi);
	}

	public void setBaseIPI(BigDecimal valorBaseIpi) {
		formacaoPreco.setValorBaseIpi(valorBaseIpi);
		getTxtBaseIPI().setValor(valorBaseIpi);
	}

	public void setValorIPISaida(BigDecimal valorIpiSaida) {
		formacaoPreco.setValorIpiSaida(valorIpiSaida);
		getTxtValorDespesasVariaveisVenda().setValor(valorIpiSaida);
	}

	public void setValorPisCofinsEntrada(BigDecimal valorPisCofinsEntrada) {
		formacaoPreco.setValorPisCofinsEntrada(valorPisCofinsEntrada);
		getTxtValorPisCofinsEntrada().setValor(valorPisCofinsEntrada);
	}

	public void setPercentualOutrosImpostosCusto(BigDecimal percentualOutrosImpostosCusto) {
		formacaoPreco.setPercentualOutrosImpostosCusto(percentualOutrosImpostosCusto);
		getTxtPercentualOutrosImpostosCusto().setValor(percentualOutrosImpostosCusto);
	}

	public void setValorOutrosImpostosCusto(BigDecimal valorOutrosImpostosCusto) {
		formacaoPreco.setValorOutrosImpostosCusto(valorOutrosImpostosCusto);
		getTxtValorOutrosImpostosCusto().setValor(valorOutrosImpostosCusto);
	}

	public void setValorLancamentoSpedCusto(BigDecimal ValorLancamentoSpedCusto) {
		formacaoPreco.setValorLancamentoSpedCusto(ValorLancamentoSpedCusto);
		getTxtValorLancamentoSpedCusto().setValor(ValorLancamentoSpedCusto);
	}

	public void setValorLancamentoSpedCustoDebito(BigDecimal ValorLancamentoSpedCustoDebito) {
		formacaoPreco.setValorLancamentoSpedCustoDebito(ValorLancamentoSpedCustoDebito);
		getTxtValorLancamentoSpedCustoDebito().setValor(ValorLancamentoSpedCustoDebito);
	}

	public void setValorDiferencialIcmsEntrada(BigDecimal valorDiferencialIcmsEntrada) {
		formacaoPreco.setValorIcmsDiferencialEntrada(valorDiferencialIcmsEntrada);
		getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(valorDiferencialIcmsEntrada);
	}

	public void setAliquotaDiferencialIcmsEntrada(BigDecimal aliquotaDiferencialIcmsEntrada) {
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaDiferencialIcmsEntrada);
		getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(aliquotaDiferencialIcmsEntrada);
	}

	public void setPercentualPisCofinsEntrada(BigDecimal percentualPisCofinsEntrada) {
		// With PIS/COFINS disabled, neither the object nor the field is changed.
		if (isHabilitaPisCofins()) {
			formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofinsEntrada);
			getTxtPercentualPisCofinsEntrada().setValor(percentualPisCofinsEntrada);
		}
	}

	public void setBasePisCofinsEntrada(BigDecimal basePisCofinsEntrada) {
		// Same rule as the percentage: nothing is stored while PIS/COFINS is disabled.
		if (isHabilitaPisCofins()) {
			formacaoPreco.setBasePisCofinsEntrada(basePisCofinsEntrada);
			getTxtBasePisCofinsEntrada().setValor(basePisCofinsEntrada);
		}
	}
}
