package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoFormPanel;
import java.util.List;
import javax.swing.SwingUtilities;

/**
 * Price formation panel for a FormacaoPreco. Every method dereferences formacaoPreco without a
 * null check, so it must be set before any of them is called.
 */
public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

	FormacaoPreco formacaoPreco;

	/**
	 * Desabilita campos de impostos que vem do cadastro de produtos para não serem editados.
	 */
	private void desabilitarCamposDeImpostosTrazidosDoCadastroDeProdutos() {
		// When taxes come from the product record, these fields are only disabled. The else branch
		// toggles just the PIS/COFINS percentage from formacaoPreco, and no other field is
		// re-enabled here.
		if (this.isBuscarImpostosCadastroProduto()) {
			this.getTxtValorAliquotaReducaoIcmsNfcESat().setEnabled(false);
			// habilitaIcmsSaida runs before the ICMS output value field is disabled. That keeps
			// the field locked whatever habilitaIcmsSaida does to it.
			this.habilitaIcmsSaida();
			this.getTxtValorIcmsSaida().setEnabled(false);
			this.getTxtPercentualPisCofinsSaida().setEnabled(false);
			this.getTxtValorPisCofinsSaida().setEnabled(false);
			this.getTxtPercentualDespesasVariaveisVenda().setEnabled(false);
			this.getTxtValorDespesasVariaveisVenda().setEnabled(false);
		} else {
			this.getTxtPercentualPisCofinsSaida()
					.setEnabled(formacaoPreco.isLiberaCampoPisCofinsSaida());
		}
	}

	/**
	 * Configura os campos visiveis da tela de acordo com o modo de calculo do preço escolhido.
	 */
	private void configuraTelaPorModoCalculoPreco() {
		// MARGEM DE CONTRIBUIÇÃO
		// 203: chave da propriedade do modo de cálculo do preço da filial
		final boolean modoMargemContribuicao = ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.equals(PropriedadeRN.getInstance().getPropriedadeInt(
						Contexto.getInstance().getFilial(),
						203));

		// Any property value other than the margin-of-contribution id selects markup. Each group
		// below is shown in one mode and hidden in the other.
		this.getTxtPercentualCustoIndireto().setVisible(modoMargemContribuicao);
		this.getTxtValorCustoIndireto().setVisible(modoMargemContribuicao);
		this.getLabelCustoIndireto().setVisible(modoMargemContribuicao);
		this.getLabelCustoIndiretoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualOutrosImpostosPreco().setVisible(modoMargemContribuicao);
		this.getTxtValorOutrosImpostosPreco().setVisible(modoMargemContribuicao);
		this.getLabelOutrosImpostos().setVisible(modoMargemContribuicao);
		this.getLabelOutrosImpostosInformativo().setVisible(modoMargemContribuicao);

		// Without PIS/COFINS enabled, this method leaves those fields' visibility as it was.
		if (this.isHabilitaPisCofins()) {
			this.getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getTxtPercentualPisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getTxtValorPisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getLabelPisCofins().setVisible(modoMargemContribuicao);
			this.getLabelPisCofinsInformativo().setVisible(modoMargemContribuicao);
		}

		this.getTxtPercentualDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getTxtValorDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getLabelDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getLabelDespesasVariaveisVendaInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualComissao().setVisible(modoMargemContribuicao);
		this.getTxtValorComissao().setVisible(modoMargemContribuicao);
		this.getLabelComissao().setVisible(modoMargemContribuicao);
		this.getLabelComissaoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualLucroCalculado().setVisible(modoMargemContribuicao);
		this.getTxtValorLucroCalculado().setVisible(modoMargemContribuicao);
		this.getLabelLucroCalculado().setVisible(modoMargemContribuicao);
		this.getLabelLucroCalculadoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualLucroAjustado().setVisible(modoMargemContribuicao);
		this.getTxtValorLucroAjustado().setVisible(modoMargemContribuicao);
		this.getLabelLucroAjustadoInformativo().setVisible(modoMargemContribuicao);

		this.getLabelAliquotaPercentualRedIcms().setVisible(modoMargemContribuicao);
		this.getLabelAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);
		this.getTxtAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);
		this.getTxtValorAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);

		this.getLabelIcmsSaida().setVisible(modoMargemContribuicao);
		this.getTxtPercentualICMSSaida().setVisible(modoMargemContribuicao);
		this.getTxtValorIcmsSaida().setVisible(modoMargemContribuicao);
		this.getLabelPercentualIcmsSaida().setVisible(modoMargemContribuicao);

		// MARKUP
		this.getLabelMarkupCalculado().setVisible(!modoMargemContribuicao);
		this.getTxtPercentualMarkupCalculado().setVisible(!modoMargemContribuicao);
		this.getTxtValorMarkupCalulado().setVisible(!modoMargemContribuicao);
		this.getLabelInformativoMarkupCalculado().setVisible(!modoMargemContribuicao);

		this.getTxtPercentualMarkupAjustado().setVisible(!modoMargemContribuicao);
		this.getTxtValorMarkupAjustado().setVisible(!modoMargemContribuicao);
		this.getLabelInformativoMarkupAjustado().setVisible(!modoMargemContribuicao);

		this.getLabelPontoEquilibrio().setVisible(modoMargemContribuicao);
		this.getLabelPontoEquilibrioInformativo().setVisible(modoMargemContribuicao);
		this.getTxtValorPontoEquilibrio().setVisible(modoMargemContribuicao);

		this.getLabelCMV().setVisible(modoMargemContribuicao);
		this.getLabelCMVInformativo().setVisible(modoMargemContribuicao);
		this.getTxtValorCMV().setVisible(modoMargemContribuicao);

		this.getLabelAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);

		// This runs after every visibility change so it works on the final set of visible fields.
		this.packAllForms();

		// The mode stored on formacaoPreco is overwritten from the branch property on every call,
		// replacing any mode it already held.
		formacaoPreco
				.setModoCalculoPreco(modoMargemContribuicao ? ModoCalculoPreco.MARGEM_CONTRIBUICAO
						: ModoCalculoPreco.MARKUP);

		// This runs last, after the mode is stored on formacaoPreco and the ICMS fields'
		// visibility is set, so it sees the current mode.
		this.habilitaIcmsSaida();
	}


	/**
	 * Altera a quantidade de casas decimais dos campos de valores.
	 */
	public void setCasasDecimaisCusto(int casasDecimais) {
		formacaoPreco.setCasasDecimaisCusto(casasDecimais);

		this.getTxtValorUltimaCompra().setCasasDecimais(casasDecimais);
		this.getTxtValorRebaixa().setCasasDecimais(casasDecimais);
		this.getTxtValorDesconto().setCasasDecimais(casasDecimais);
		this.getTxtValorFreteOutrasDespesas().setCasasDecimais(casasDecimais);
		this.getTxtValorICMST().setCasasDecimais(casasDecimais);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorFcpST().setCasasDecimais(casasDecimais);
		this.getTxtValorIPI().setCasasDecimais(casasDecimais);
		this.getTxtBaseIPI().setCasasDecimais(casasDecimais);
		this.getTxtValorICMSEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorOutrosImpostosCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorLancamentoSpedCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorLancamentoSpedCustoDebito().setCasasDecimais(casasDecimais);
		this.getTxtValorOutrosValoresCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoAdicional().setCasasDecimais(casasDecimais);
		this.getTxtBasePisCofinsEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorPisCofinsEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoCompra().setCasasDecimais(casasDecimais);
		this.getTxtValorFreteConhecimento().setCasasDecimais(casasDecimais);
		this.getTxtValorVendor().setCasasDecimais(casasDecimais);
		this.getTxtValorICMSPisCofinsConhecimento().setCasasDecimais(casasDecimais);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setCasasDecimais(casasDecimais);
		this.getTxtCustoUltimaCompraAux().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoMedio().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoAquisicao().setCasasDecimais(casasDecimais);
	}

	/**
	 * Sets the decimal places of the sale, margin and price fields. Most fields read the count
	 * back from formacaoPreco after it is stored; the minimum and maximum percentages also use it.
	 */
	public void setCasasDecimaisPreco(int casasDecimais) {
		formacaoPreco.setCasasDecimaisPreco(casasDecimais);

		this.getTxtAliquotaReducaoIcmsNfcESat()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorAliquotaReducaoIcmsNfcESat()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorIcmsSaida().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorCustoIndireto().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorOutrosImpostosPreco()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorPisCofinsSaida().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorDespesasVariaveisVenda().setCasasDecimais(casasDecimais);
		this.getTxtValorComissao().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorLucroCalculado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorLucroAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorMarkupAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorMarkupCalulado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaCalculado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaAtual().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMinimoVenda().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoPromocao().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPercentualMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPercentualMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
	}

	/**
	 * Configura a tela, carrega os valores nos campos e, na thread da interface, preenche o
	 * preço ajustado e as pautas de preço.
	 */
	public void buscaValores() {
		// The screen is configured first so the calculation mode is stored on formacaoPreco before
		// the field values are assigned.
		this.configuraTelaPorModoCalculoPreco();
		this.atribuiValoresParaCampos();
		// This runs on the Swing event thread after the current event finishes, so after
		// atribuiValoresParaCampos. The adjusted price written here replaces any value that method
		// set synchronously.
		SwingUtilities.invokeLater(() -> {
			PanelFormacaoPreco.this.getTxtPrecoVendaAjustado()
					.setValor(formacaoPreco.getPrecoVendaAjustado());
			if (FuncionalidadeManager.getInstance()
					.isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				// Price tiers already held by formacaoPreco are preferred. Only when the list is
				// null or empty are they loaded for the branch and the product's tiers, which
				// requires getProduto to be non-null.
				List lista = formacaoPreco.getPautasPreco();
				if (Util.listNullOrEmpty(lista)) {
					lista = FormacaoPrecoRN.getInstance().getListaPautaFormacaoPrecoProduto(
							formacaoPreco.getIdFilial(), ProdutoPautaPrecoRN.getInstance()
									.buscarListaPorIdProduto(formacaoPreco.getProduto().getId()));
				}
				getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(lista);
			} else {
				// Without the price tier feature, the four fixed tier prices and minimum
				// quantities are filled from formacaoPreco instead of the tier table.
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta1());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta2());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta3());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta4());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1()
						.setValor(formacaoPreco.getQuantidadePauta1());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2()
						.setValor(formacaoPreco.getQuantidadePauta2());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3()
						.setValor(formacaoPreco.getQuantidadePauta3());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4()
						.setValor(formacaoPreco.getQuantidadePauta4());
			}
			// This runs after the adjusted price and the price tiers are filled.
			this.carregaValoresPrecoMinimoVenda();

			// With IPI per unit, the percentage and base fields are hidden. Nothing here shows
			// them again, so they stay hidden if the panel is reused.
			if (ModoCalculoIPI.UNIDADE
					.equals(PanelFormacaoPreco.this.formacaoPreco.getModoCalculoIPIEntrada())) {
				PanelFormacaoPreco.this.getTxtPercentualIPI().setVisible(false);
				PanelFormacaoPreco.this.getTxtBaseIPI().setVisible(false);
			}
		});
	}
}
