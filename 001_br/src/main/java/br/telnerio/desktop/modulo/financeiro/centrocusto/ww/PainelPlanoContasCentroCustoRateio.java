/*
 * Builds a panel that pairs an account-plan combo with a cost-center apportionment subpanel. The
 * subpanel is shown only when the chosen account requires a cost center and the CENTRO_CUSTO
 * feature is licensed. The constructor, setPlanoContas and the combo's focus-lost handler all end
 * in atualizaComponentes, which either reinitialises the subpanel in percentage mode with the
 * current base value or hides and clears it. setValorBase keeps the subpanel's base value and
 * title in step, and carregaCentroCusto seeds the apportionment table with a single row.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PainelPlanoContasCentroCustoRateio extends UnicoFormPanel {

	private UnicoPlanoContasComponente comboPlanoContas;
	private PainelCentroCustoRateio painelRateio;
	/**
	 * Amount being apportioned, starting at zero; atualizaComponentes passes this field to the
	 * subpanel, so calling setValorBase before or after it decides which base the subpanel is
	 * rebuilt with.
	 */
	private BigDecimal valorBase;
	/**
	 * Records the last decision of atualizaComponentes, the only place that sets it to true;
	 * callers read it through isCentroCustoAtivo.
	 */
	private boolean centroCustoAtivo;

	public PainelPlanoContasCentroCustoRateio(HierarquiaPlanoContas planoContas, CentroCusto centroCusto, OrigemRateioCentroCusto origem) {
		// Set before initComponents because atualizaComponentes, reached below, reads valorBase.
		valorBase = BigDecimal.ZERO;
		centroCustoAtivo = false;
		initComponents();
		getPainelRateio().getRadioPercentual().setSelected(true);
		if (planoContas != null) {
			getComboPlanoContas().setValor(planoContas.getId());
			atualizaComponentes(isContaUtilizaCentroCusto(planoContas));
			// With a null plan or a plan whose cost center is not mandatory, the subpanel stays in
			// its initial state and no row is loaded; otherwise atualizaComponentes runs first and
			// the row is loaded into the subpanel it has just reinitialised.
			if (isContaUtilizaCentroCusto(planoContas))
				// carrega o centro de custo informado na tabela de rateio
				carregaCentroCusto(origem, centroCusto);
		}
	}

	@Override
    public void redimensionarJanela() {
        // padrao
    }

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboPlanoContas(), 40, false, true);
		add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);
		// The subpanel joins the layout only when the feature is licensed, though getPainelRateio
		// still creates it in every case.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO))
			add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getPainelRateio(), true);
		packAllForms();
	}

	public UnicoPlanoContasComponente getComboPlanoContas() {
		if (comboPlanoContas == null) {
			comboPlanoContas = new UnicoPlanoContasComponente();
			// Inactive accounts cannot be chosen in the combo.
			comboPlanoContas.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
			comboPlanoContas.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					// Re-evaluates the cost-center rule each time the combo loses focus with a
					// selection, so picking another account shows or hides the subpanel; an empty
					// combo leaves the current state unchanged.
					if (((UnicoPlanoContasComponente)arg0.getSource()).getValor() != null) {
						Long id = ((UnicoPlanoContasComponente)arg0.getSource()).getValor();
						HierarquiaPlanoContas hierarquia = HierarquiaPlanoContasRN.getInstance().buscarPorId(id);
						boolean isUtilizaCC = hierarquia.isCentroCustoObrigatorio();
						atualizaComponentes(isUtilizaCC);
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});
		}
		return comboPlanoContas;
	}

	public PainelCentroCustoRateio getPainelRateio() {
		if (painelRateio == null) {
			painelRateio = new PainelCentroCustoRateio();
			// Starts with a zero base and percentage mode; atualizaComponentes and setValorBase
			// later reinitialise it with the real base.
			painelRateio.initComponentes(ImpressaoOSUtil.IIiiIiiiiIIii(""), BigDecimal.ZERO, TipoRateioCentroCusto.PERCENTUAL);
		}
		return painelRateio;
	}

	public void setPlanoContas(Long planoContas) {
		getComboPlanoContas().setValor(planoContas);
		// A null id or an unknown account yields false through the null check, so the subpanel is
		// hidden and cleared.
		atualizaComponentes(isContaUtilizaCentroCusto(planoContas));
	}

	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
		getPainelRateio().setValorBase(valorBase);
		// With an empty table the subpanel is rebuilt around the new base with a null rate type;
		// otherwise the existing rows are kept and only the base and title change.
		if (Util.listNullOrEmpty(getPainelRateio().getTabelaRateio().getFonteDados())) {
			getPainelRateio().initComponentes(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + new DecimalFormat("").format(this.valorBase), this.valorBase, null);
			getPainelRateio().setValorBase(valorBase);
		}
		else {
			getPainelRateio().setValorBase(valorBase);
			getPainelRateio().getFormBase().setTitulo(ImpressaoOSUtil.IIiiIiiiiIIii("") + new DecimalFormat("").format(this.valorBase));
		}
	}

	private boolean isContaUtilizaCentroCusto(Long id) {
		HierarquiaPlanoContas hierarquia = HierarquiaPlanoContasRN.getInstance().buscarPorId(id);
		return isContaUtilizaCentroCusto(hierarquia);
	}

	private boolean isContaUtilizaCentroCusto(HierarquiaPlanoContas conta)
	{
		// A missing account counts as not using cost centers.
		if (conta != null)
			return conta.isCentroCustoObrigatorio();
		else
			return false;
	}

	public void atualizaComponentes(boolean isUtilizaCC) {
		// Both conditions must hold: for example, an account with a mandatory cost center while
		// the feature is off still ends in the hidden, cleared branch.
		if (isUtilizaCC && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			centroCustoAtivo = true;
			getPainelRateio().initComponentes(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + new DecimalFormat("").format(valorBase), valorBase,
					TipoRateioCentroCusto.PERCENTUAL);
			getPainelRateio().verificaRadioButtons();
			getPainelRateio().setVisible(true);
			return;
		}
		centroCustoAtivo = false;
		getPainelRateio().setVisible(false);
		getPainelRateio().limparComponentes();
	}

	/**
	 * Replaces any existing rows with one row for the given cost center, taking the company id
	 * from the current branch in Contexto; a null cost center leaves the table untouched.
	 */
	public void carregaCentroCusto(OrigemRateioCentroCusto origem, CentroCusto centroCusto) {
		if (centroCusto != null) {
			CentroCustoRateio bean = new CentroCustoRateio();
			bean.setIdCentroCusto(centroCusto.getId());
			bean.setCentroCusto(centroCusto.getDescricao());
			bean.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
			bean.setOrigem(origem);
			// The single row is given the percentage Util.CEM and a value of zero.
			bean.setPercentual(Util.CEM);
			bean.setValor(BigDecimal.ZERO);
			ArrayList<CentroCustoRateio> fonteDados = new ArrayList<CentroCustoRateio>();
			fonteDados.add(bean);
			getPainelRateio().getTabelaRateio().setFonteDados(fonteDados);
			// Notifies the table model so the new row is displayed.
			getPainelRateio().getTabelaRateio().fireTableDataChanged();
		}
	}

	/**
	 * @return o centroCustoAtivo
	 */
	public boolean isCentroCustoAtivo() {
		return centroCustoAtivo;
	}
}
