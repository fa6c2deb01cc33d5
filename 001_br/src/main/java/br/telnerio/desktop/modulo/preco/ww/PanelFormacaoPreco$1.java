/*
 * Recalculates the panel's price formation after a key is released in one of its numeric fields.
 * Each release reads the field's value and uses reference equality with the panel's field getters
 * to pick one FormacaoPrecoRN calculation, which updates the shared panel.formacaoPreco. The panel
 * is then recalculated through calcularValores, the adjusted profit or markup is realigned with
 * the adjusted sale price, and the minimum-price values are reloaded. The listener also drives the
 * panel's atualizaPrecoVenda flag.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoNumberField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

class PanelFormacaoPreco$1 extends KeyAdapter {
	final PanelFormacaoPreco panel;

	@Override
	public void keyReleased(KeyEvent e) {
		// Cleared on every release, so the flag ends up true only where a branch below sets it
		// before calcularValores runs.
		this.panel.atualizaPrecoVenda = false;
		// Enter and Tab only move the focus, nothing is recalculated
		if ((e != null) && ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_TAB))) {
			// Enter and Tab are consumed and return before any calculation or flag change.
			e.consume();
			return;
		}
		if (e != null) {
			// Every source is cast to UnicoNumberField, so attaching this listener to any other
			// component type throws ClassCastException here.
			BigDecimal valor = ((UnicoNumberField) e.getSource()).getValor();
			// A source that matches none of these branches runs no specific calculation but still
			// goes through the general recalculation below.
			if (e.getSource() == this.panel.getTxtValorDesconto()) {
				FormacaoPrecoRN.getInstance().calculaCustosDesconto(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorUltimaCompra()) {
				FormacaoPrecoRN.getInstance().calcularValoresCustoPorPrecoUltimaCompra(Contexto.getInstance().getSessao(), this.panel.formacaoPreco,
						valor);
			} else if (e.getSource() == this.panel.getTxtPercentualDiferencialIcmsAliquotaEntradaCusto()) {
				FormacaoPrecoRN.getInstance().calculaPercentualDiferencialIcms(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorDiferencialIcmsAliquotaEntradaCusto()) {
				FormacaoPrecoRN.getInstance().calculaValorDiferencialIcms(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualFreteOutrasDespesas()) {
				FormacaoPrecoRN.getInstance().calcularValorFreteOutrasDesepesas(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorFreteOutrasDespesas()) {
				FormacaoPrecoRN.getInstance().calcularPercentualFreteOUtrasDesepesas(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor,
						true);
			} else if (e.getSource() == this.panel.getTxtPercentualICMST()) {
				FormacaoPrecoRN.getInstance().calcularValorICMSSTEntrada(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualFcpST()) {
				FormacaoPrecoRN.getInstance().calcularValorFcpSTEntrada(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorICMST()) {
				FormacaoPrecoRN.getInstance().calcularPercentualICMSSTEntrada(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorFcpST()) {
				FormacaoPrecoRN.getInstance().calcularPercentualFcpSTEntrada(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualIPI()) {
				FormacaoPrecoRN.getInstance().calcularValorIPI(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualPisCofinsEntrada()) {
				FormacaoPrecoRN.getInstance().calcularValorPisCofins(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualDespesasVariaveisVenda()) {
				FormacaoPrecoRN.getInstance().calcularValorIPISaida(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorIPI()) {
				FormacaoPrecoRN.getInstance().calcularPercentualIPI(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtBaseIPI()) {
				FormacaoPrecoRN.getInstance().calcularBaseIPI(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorDespesasVariaveisVenda()) {
				FormacaoPrecoRN.getInstance().calcularPercentualIPISaida(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualOutrosImpostosCusto()) {
				FormacaoPrecoRN.getInstance().calcularValorOutrosImpostosCusto(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorOutrosImpostosCusto()) {
				FormacaoPrecoRN.getInstance().calcularPercentualOutrosImpostosCusto(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPrecoVendaAjustado()) {
				// Typing an adjusted sale price derives profit and markup from that price and
				// refreshes the calculated profit display at once.
				FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(this.panel.formacaoPreco, valor);
				this.panel.atualizaLucroCalculado();
			} else if (e.getSource() == this.panel.getTxtPercentualICMSEntrada()) {
				FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualReducaoICMSEntrada()) {
				FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesReducao(this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtPercentualDiferimentoICMSEntrada()) {
				// Deferral is computed together with the reduction percentage currently in its own
				// field, so both inputs take part.
				FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesDiferimento(this.panel.formacaoPreco, valor,
						this.panel.getTxtPercentualReducaoICMSEntrada().getValor());
			} else if (e.getSource() == this.panel.getTxtPercentualOutrosValoresCusto()) {
				FormacaoPrecoRN.getInstance().calcularValorOutrosValoresCusto(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if (e.getSource() == this.panel.getTxtValorOutrosValoresCusto()) {
				FormacaoPrecoRN.getInstance().calcularPercentualOutrosValoresCusto(Contexto.getInstance().getSessao(), this.panel.formacaoPreco, valor);
			} else if ((e.getSource() == this.panel.getTxtPercentualLucroCalculado()) || (e.getSource() == this.panel.getTxtPercentualMarkupCalculado())) {
				this.panel.formacaoPreco.setPercentualLucroAjustado(valor);
				this.panel.formacaoPreco.setPercentualLucroCalculado(valor);
				this.panel.atualizaPrecoVenda = true;
			} else if ((e.getSource() == this.panel.getTxtPercentualPrecoMinimoVenda()) || (e.getSource() == this.panel.getTxtPrecoMinimoVenda())) {
				// The minimum-price fields leave before calcularValores, so editing them never
				// recalculates the rest of the panel.
				return;
			}

			// When the price is kept, values are recalculated with the first flag true and the
			// margin is then derived again from the unchanged adjusted sale price.
			if (this.panel.isManterPrecoCalcularMargem()) {
				this.panel.calcularValores(true, false);
				FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(this.panel.formacaoPreco, this.panel.formacaoPreco.getPrecoVendaAjustado());
				this.panel.atualizaLucroCalculado();
			} else {
				// The price-update flag is raised for every source except the adjusted sale price
				// field itself.
				if (e.getSource() != this.panel.getTxtPrecoVendaAjustado()) {
					this.panel.atualizaPrecoVenda = true;
				}
				this.panel.calcularValores(false, false);
			}

			// For any other source, profit and markup are recomputed from the current adjusted
			// sale price and the adjusted value is copied into the calculated one. With
			// contribution margin this is the profit percentage. Otherwise the markup is copied
			// and the fields are refilled.
			if (e.getSource() != this.panel.getTxtPrecoVendaAjustado()) {
				FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(this.panel.formacaoPreco, this.panel.formacaoPreco.getPrecoVendaAjustado());
				if (this.panel.isMargemContribuicao()) {
					this.panel.formacaoPreco.setPercentualLucroCalculado(this.panel.formacaoPreco.getPercentualLucroAjustado());
				} else {
					this.panel.formacaoPreco.setPercentualMarkupCalculado(this.panel.formacaoPreco.getPercentualMarkupAjustado());
					this.panel.atribuiValoresParaCampos();
				}
			}

			// Runs last, so the minimum-price values reflect the final adjusted price from the
			// steps above.
			this.panel.carregaValoresPrecoMinimoVenda();
		} else {
			// With a null event no source is known, so the panel is only recalculated and the flag
			// stays cleared.
			this.panel.calcularValores(false, false);
		}
	}

	/**
	 * The outer panel is required non-null and stored before the superclass constructor runs.
	 */
	PanelFormacaoPreco$1(PanelFormacaoPreco panel) {
		Objects.requireNonNull(panel);
		this.panel = panel;
		super();
	}
}
