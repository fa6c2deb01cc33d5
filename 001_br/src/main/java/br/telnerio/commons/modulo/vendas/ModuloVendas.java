/*
 * Registers a sales module with the host system through the InterfaceModulo contract. It reports
 * which licence products and feature flags belong to the module, builds its menu entries, and
 * declares its visible and hidden preferences. Each callback writes into an object the caller
 * hands in, a BaseUnicoMenu or a Propriedades, instead of keeping state, so the class has no
 * fields and its methods need no particular call order. Several entries are added only when a
 * check made at call time passes, using FuncionalidadeManager, ModuloManager, LicencaManager,
 * Contexto or UnicoSistema, so what gets registered depends on the licence, the active features,
 * the default branch and the runtime at the moment of the call.
 */
package br.telnerio.commons.modulo.vendas;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stateless implementation of InterfaceModulo with no fields or declared constructor, so every
 * instance behaves alike and depends only on the singletons read during each call.
 */
public class ModuloVendas implements InterfaceModulo {
	
	
	/**
	 * Collections.singletonList gives an immutable one-element list; add, remove and set throw
	 * UnsupportedOperationException, so a caller must copy it before changing it.
	 */
	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}
	
	
	/**
	 * Writes two groups into the menu passed in: a submenu keyed 1000006 holding four programs,
	 * then a group keyed 101 whose entries mostly carry the IMPRESSAO icon. Each text argument
	 * comes from a fresh call to one of the two IiIIiiiiiiIiiI methods. Four entries depend on
	 * state read during the call: an active module, a feature flag checked twice, and the default
	 * branch. Calling the method again after that state changes can therefore produce a different
	 * menu.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// The default branch is read once, before any entry is added, and only the last entry uses
		// it. It may be null, and that entry checks for null before calling anything on it.
		Filial filialPadrao = Contexto.getInstance().getFilial();
		
		// The value 1000006 passed first here is the second argument of the next four addPrograma
		// calls, so it has to be changed in all five places together.
		menu.addSubMenu(1000006, 8, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(12, 1000006, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(51, 1000006, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		// The first value 10 is passed again further down with 101 as its second argument, so the
		// same value is registered in both groups.
		menu.addPrograma(10, 1000006, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(1378, 1000006, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		
		// As with the submenu, 101 reappears as the second argument of every addPrograma call that
		// follows in this method.
		menu.addMenu(101, 30, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		
		menu.addPrograma(123, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(124, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(207, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		// The text is built at call time. When Modulo.SERVICO is active, a second IiIIiiiiiiIiiI
		// result is appended to the first. Otherwise an empty string is appended and the text is
		// the first result alone.
		menu.addPrograma(212, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")+(ModuloManager.getInstance().isAtivo(Modulo.SERVICO)?ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""):""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(114, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		// This entry and the next go through condicao with a flag that is true only when
		// GESTAO_CUSTO_PRECO is not active. FuncionalidadeManager is asked again for each of the
		// two calls.
		menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(113, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(128, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(119, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(115, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(131, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addPrograma(127, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(125, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(122, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(132, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
		menu.addPrograma(118, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(116, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(120, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(109, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		// Only ProdutoLicenca.FRANQUIA is passed, so this is the narrowest licence list in the
		// group.
		menu.addPrograma(143, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.FRANQUIA);
		menu.addPrograma(1330, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS, ProdutoLicenca.STORE_START, ProdutoLicenca.GNIO);
		menu.addPrograma(1346, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addPrograma(1345, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.CONTROLE_LOTE, ProdutoLicenca.GNIO);
		menu.addPrograma(1364, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS);
		menu.addPrograma(1365, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS);
		// Registers 10 again, this time under 101. Unlike the entries around it, no IconesFactory
		// icon argument is passed, so a different addPrograma signature is chosen.
		menu.addPrograma(10, 101, 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(1477, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		// The flag is true only when a default branch exists and its getEstado() equals the
		// IiIIiiiiiiIiiI text. Because && short-circuits, a null filialPadrao yields false without
		// calling getEstado().
		menu.condicao(filialPadrao != null && filialPadrao.getEstado().equals(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""))).addPrograma(1485, 101, 0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
	}
	
	
	/**
	 * Adds no shortcut entries; the menu passed in is left unchanged.
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}
	
	
	/**
	 * Adds the visible preferences to propriedades in source order. Five of them depend on checks
	 * made during the call: an enterprise licence, the sales-delivery features combined with plano
	 * de contas or centro de custo, a disabled credit-limit-per-payment feature with a non
	 * plus-start licence, and a web runtime. Two combo entries also query the session for their
	 * choices while being built.
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// adicionarPropriedadeGravarGrupoTodasFiliais is called twice here, with 1000013 and,
		// later, 1000023. The five String properties between the two calls use
		// PropriedadeTipo.STRING with an empty-string argument and an explicitly empty
		// ProdutoLicenca array.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000013, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		propriedades.add(new Propriedade(78, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), String.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(79, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), String.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(80, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), String.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(81, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), String.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(82, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), String.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000023, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		// From here most entries pair Boolean.class with PropriedadeTipo.CHECKBOX. They differ in
		// what follows the seventh argument: an empty ProdutoLicenca array, specific licences, or
		// nothing at all.
		propriedades.add(new Propriedade(195, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(167, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(169, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(237, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(90, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(1060, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(171, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(91, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(157, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(584, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(96, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(113, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		// This entry and several below limit the preference to UNIPLUS and GNIO instead of passing
		// an empty licence array.
		propriedades.add(new Propriedade(194, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(161, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(1061, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(37, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(317, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		// 1000030 is typed Double with PropriedadeTipo.VALOR, unlike the checkboxes around it, and
		// is limited to UNIPLUS and GNIO.
		propriedades.add(new Propriedade(1000030, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Double.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(398, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(399, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		// 310 is added only for an enterprise licence; otherwise it is missing from propriedades
		// altogether, not just hidden.
		if (LicencaManager.getInstance().isEnterprise())
			propriedades.add(new Propriedade(310, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(425, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(173, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(495, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
		propriedades.add(new Propriedade(1053, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", ProdutoLicenca.TODOS));
		// The outer check needs VENDA_ENTREGA_FUTURA or VENDA_PROGRAMADA, and each inner entry
		// also needs its own feature. For example, with only VENDA_PROGRAMADA and CENTRO_CUSTO
		// active, 499 is added and 498 is not; with neither inner feature active, nothing is
		// added.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
			// HierarquiaPlanoContasRN.getCombo(sessao) runs while the property is built, so the
			// choices reflect the session at load time. The query is skipped entirely when
			// PLANO_DE_CONTAS is off.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS))
				propriedades.add(new Propriedade(498, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Long.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, HierarquiaPlanoContasRN.getInstance().getCombo(sessao), "", ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
			// Same pattern with CentroCustoRN, but the licence list names MANAGER and the two
			// CENTRO_CUSTO products instead of UNIPLUS and GNIO.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO))
				propriedades.add(new Propriedade(499, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Long.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, CentroCustoRN.getInstance().getCombo(sessao), "", ProdutoLicenca.MANAGER, ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO));
		}
		// The combo choices come from the ComportamentoClienteAtrasoVendas enum class rather than
		// a runtime query, and the stored value is typed Integer.
		propriedades.add(new Propriedade(817, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Integer.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, ComportamentoClienteAtrasoVendas.class));
		// Both conditions must hold. 599 is added only when LIMITE_CREDITO_FORMA_PGMTO is inactive
		// and the licence is not plus start. For example, with that feature active the integer
		// preference is absent whatever the licence.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) && !LicencaManager.getInstance().isPlusStart())
			propriedades.add(new Propriedade(599, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Integer.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));
		propriedades.add(new Propriedade(858, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Boolean.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(1051, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Boolean.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(916, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Double.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		// 1013 exists only when UnicoSistema.isWeb() is true. It passes a literal true where the
		// other checkbox entries pass an IiIIiiiiiiIiiI text.
		if (UnicoSistema.isWeb())
			propriedades.add(new Propriedade(1013, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Boolean.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, true, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
		// A String-typed combo whose options come from the TipoExibicaoLoteVendas enum class.
		propriedades.add(new Propriedade(1010, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), String.class, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoExibicaoLoteVendas.class));
		propriedades.add(new Propriedade(1088, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(1113, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
	}
	
	
	/**
	 * Hidden preferences are declared with only an id and a string value. Three start as empty
	 * strings. The other two take the toString() of an enum's getId(), so changing the id of
	 * TipoPromocaoKit.VALOR or TipoPromocaoItemKit.PRODUTO changes the text stored here.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		propriedades.add(new Propriedade(496, ""));
		propriedades.add(new Propriedade(655, ""));
		propriedades.add(new Propriedade(724, ""));
		// getId() must not return null here, or the chained toString() throws NullPointerException
		// while the preferences are being loaded.
		propriedades.add(new Propriedade(969, TipoPromocaoKit.VALOR.getId().toString()));
		propriedades.add(new Propriedade(970, TipoPromocaoItemKit.PRODUTO.getId().toString()));
	}
	
	
	/**
	 * Does nothing. The signature allows UnicoMensagemUsuarioException, but the empty body never
	 * throws it.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}
	
	
	/**
	 * isLicenciado and isModuloAtivo are not declared in this class and there is no superclass, so
	 * both come from InterfaceModulo's default methods. && short-circuits: when isLicenciado() is
	 * false the result is false and isModuloAtivo() is never called; when licensed but not active,
	 * the result is also false.
	 */
	@Override
	public boolean isAtivado() {
		return isLicenciado() && isModuloAtivo();
	}
	
	
	/**
	 * Builds a new fixed-size list of 24 flags on each call. Arrays.asList allows set, but add or
	 * remove throw UnsupportedOperationException. VENDA_ENTREGA_FUTURA, VENDA_PROGRAMADA and
	 * LIMITE_CREDITO_FORMA_PGMTO are also flags that carregarPreferencias checks to decide which
	 * preferences to add.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(
				Funcionalidade.LUCRO_BRUTO_PEDIDOS,
				Funcionalidade.PAUTA_PRECO,
				Funcionalidade.PAUTA_PRECO_ITEM,
				Funcionalidade.VENDER_PRECO_TOTAL,
				Funcionalidade.COMISSAO,
				Funcionalidade.BRINDE,
				Funcionalidade.LIMITE_CREDITO,
				Funcionalidade.META_VENDA,
				Funcionalidade.ATACAREJO,
				Funcionalidade.PRODUTO_BRINDE,
				Funcionalidade.PRECO_MININO_VENDA,
				Funcionalidade.PROMOCAO_POR_DIAS_SEMANA,
				Funcionalidade.PROMOCAO_POR_FORNECEDOR,
				Funcionalidade.PAUTA_PRECO_USUARIO,
				Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO,
				Funcionalidade.RESUMO_VENDA,
				Funcionalidade.VENDA_ENTREGA_FUTURA,
				Funcionalidade.VENDA_PROGRAMADA,
				Funcionalidade.PROMOCAO_POR_GRUPO,
				Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO,
				Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF,
				Funcionalidade.PAUTA_PRECO_CADASTRO,
				Funcionalidade.NUMERO_PEDIDO_REPRESENTANTE,
				Funcionalidade.NOTIFICACAO_POSVENDA
		);
	}
	
	
	/**
	 * Identifies this implementation as Modulo.VENDAS. carregarMenu uses the same Modulo type to
	 * ask ModuloManager whether Modulo.SERVICO is active.
	 */
	@Override
	public Modulo getModulo() {
		return Modulo.VENDAS;
	}
	
	
	/**
	 * Returns the constant false whatever the licence or feature state; nothing in this class
	 * reads it.
	 */
	@Override
	public boolean isModuloDefault() {
		return false;
	}
	
	
}
