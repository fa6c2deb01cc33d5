/*
 * Registers the chart-of-accounts feature with the licensing framework. It declares which licensed
 * products include the feature, adds its programs to a menu, and supplies its visible and hidden
 * preferences. Each method implements InterfaceFuncionalidade and only appends to the
 * BaseUnicoMenu or Propriedades it receives; the class keeps no fields. Most visible preferences
 * are account pickers that share one lambda, which uses HierarquiaPlanoContasRN to turn a stored
 * account id into display text. isAtivado combines a licence check with an activation check.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.BuscarValorPropriedadeInterface;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FuncionalidadePlanoContas implements InterfaceFuncionalidade {

	/**
	 * Returns a fixed list of three products; Arrays.asList gives a fixed-size list, so callers
	 * cannot add or remove entries from it.
	 */
	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Each addPrograma call takes two numeric ids, 0, a label text, optionally an icon, and
		// the products the entry is shown for. This entry alone passes an extra true after the
		// icon.
		menu.addPrograma(418, 401,
				0, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);
		
		// Passes no icon argument, so this entry uses the overload without one.
		menu.addPrograma(14, 1000012,
				0, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);

		menu.addPrograma(425, 401,
				0, 
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);
		
		// Unlike the entries above, this one is offered to UNIPLUS and GNIO only, not MANAGER.
		menu.addPrograma(431, 401, 
				0, 
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);
		
		// the next program is only offered while the configurable DRE is not active
		menu = menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DRE_CONFIGURAVEL));

		// Added to the menu returned by condicao, not the original one. Any program added after
		// that reassignment carries the same condition, so new entries that must always appear
		// belong above it.
		menu.addPrograma(441, 401, 0,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO);
	}

	/**
	 * Adds no shortcuts to the menu.
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	/**
	 * Appends one checkbox preference and then twelve account-picker preferences, in that order,
	 * to propriedades.
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Boolean checkbox preference. Its empty ProdutoLicenca array passes no product at all,
		// unlike the explicit product lists on the pickers below.
		propriedades.add(new Propriedade(476,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Boolean.class, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[0]));

		// builds the text shown for a chart-of-accounts id stored in a preference
		BuscarValorPropriedadeInterface bvpi = (valor) -> {
			// Declared as Object, but every branch below assigns a String, so the final cast
			// holds.
			Object retorno = null;
			HierarquiaPlanoContasRN hierarquiaRn = HierarquiaPlanoContasRN.getInstance();
			// The stored value may arrive as any type, so it is first turned into text and then
			// parsed into the account id.
			Long idPlanoConta = Util.string2long(Util.all2Atring(valor));
			// Looks up the account by id, passing two texts along with it; the returned map is
			// then read using text keys from the same two accessor classes.
			Map<String, Object> valores = hierarquiaRn.buscarValoresPorID(idPlanoConta,
					LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			String strRetorno = (String) valores.get(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
			// When the first looked-up text is null or empty, the display is an empty string
			// rather than null.
			if (Util.stringNullOrEmpty(strRetorno)) {
				retorno = "";
			} else if (valores.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) != null
					&& valores.get(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).toString()
							.equalsIgnoreCase("")) {
				// Reached only when a second entry is non-null and a third entry's text equals the
				// fixed literal, ignoring case. In that case a suffix text is appended after the
				// main text.
				retorno = new StringBuilder().insert(0, strRetorno).append(
								PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
						.toString();
			} else {
				// Otherwise the main text is shown unchanged.
				retorno = strRetorno;
			}
			return (String) retorno;
		};
		// Each account picker is a Long preference whose options come from a fresh
		// getCombo(sessao) call. Every picker is given the same bvpi, so all of them show the same
		// text for the same stored id.
		propriedades.add(new Propriedade(438, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		// From one picker to the next, the label arguments alternate between the two accessor
		// classes; apart from the id, that alternation is the only difference among these calls up
		// to 885.
		propriedades.add(new Propriedade(467, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO)
				.setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(439,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(468, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO)
				.setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(503,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(440, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO)
				.setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(756,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(469, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO)
				.setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(474, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(475, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		// This entry and 922 pass an empty literal as the fourth argument, where the other pickers
		// pass a text.
		propriedades.add(new Propriedade(885, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				"", PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));

		propriedades.add(new Propriedade(922, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
				LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Long.class,
				"", PropriedadeTipo.COMBO_DINAMICO,
				HierarquiaPlanoContasRN.getInstance().getCombo(sessao),
				"",
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO).setBuscarValorPropriedadeInterface(bvpi));
	}

	/**
	 * Registers seven hidden preferences, each built with only an id and a default value, with no
	 * label, type or product list.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,
			Propriedades propriedades) {
		// Default cost mode is the id of ModoCalculoCustoDRE.CMV.
		propriedades.add(new Propriedade(804, ModoCalculoCustoDRE.CMV.getId()));

		propriedades.add(new Propriedade(874,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		
		propriedades.add(new Propriedade(873,LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(875,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		
		// Default cost calculation is the id of TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.
		propriedades.add(new Propriedade(805,
				TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getId()));
		
		propriedades.add(new Propriedade(807,LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
		
		propriedades.add(new Propriedade(983,PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Runs no tasks, and so never throws the declared exception.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	/**
	 * Returns the key that identifies this implementation: Funcionalidade.PLANO_DE_CONTAS.
	 */
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PLANO_DE_CONTAS;
	}

	/**
	 * Returns null rather than an empty list, so callers must check for null before iterating.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

	@Override
	public boolean isAtivado() {
		// Both checks must pass. Because && short-circuits, isFuncionalidadeAtivo is not called
		// when isLicenciado returns false.
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		}
		return false;
	}
	
}
