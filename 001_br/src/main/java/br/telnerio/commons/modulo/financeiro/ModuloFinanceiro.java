/*
 * Plugs a module into the host system through InterfaceModulo. It declares its license products,
 * registers menu entries and quick shortcuts on a BaseUnicoMenu, and fills a Propriedades
 * collection with editable preferences and a second set built with a shorter constructor. It runs
 * a startup check through TipoDocumentoFinanceiroRN and reports its Funcionalidade list and
 * Modulo.FINANCEIRO. Each method fills the object its caller passes in, and the class keeps no
 * state between calls. Which entries apply is set per entry by trailing ProdutoLicenca arguments,
 * plus one run-time check on a feature flag and one on whether the system runs on the web.
 */
package br.telnerio.commons.modulo.financeiro;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TermoEncargoJuros;
import br.telnerio.commons.domain.pojo.financeiro.ModoContaEntradaTransferencia;
import br.telnerio.commons.modulo.financeiro.enums.TipoOrdenacaoBoletos;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeFechamentoPdv;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Declares no fields, so each method works only on its arguments and on static singletons such as
 * FuncionalidadeManager, TipoDocumentoFinanceiroRN and UnicoSistema; nothing here carries state
 * from one call to the next.
 */
public class ModuloFinanceiro implements InterfaceModulo {

	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	public void carregarMenu(BaseUnicoMenu menu) {
		// The expression 250003 << 2 given as the first argument here is written out again as the
		// second argument of the next three addPrograma calls, and as the first argument of a
		// adicionarPropriedadeGravarGrupoTodasFiliais call in carregarPreferencias. These are
		// separate literals, so an edit to one changes none of the others.
		menu.addSubMenu(250003 << 2, 0x38 & 0x4f, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
			{
				// The brace blocks around these calls open nested scopes that declare nothing;
				// they only group lines and change nothing at run time. The third argument 2 & 5
				// evaluates to 0 because 2 and 5 share no set bit.
				menu.addPrograma(0x6d & 0x37, 250003 << 2, 2 & 5, InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
				menu.addPrograma(0x7e & 0x4b, 250003 << 2, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
				menu.addPrograma(0x179d & 0x69f6, 250003 << 2, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
				
				// Unlike the three calls above it, this one passes 1000012 as the second argument,
				// the same value used by the calls that follow. It is limited to START, MANAGER,
				// UNIPLUS and GNIO.
				menu.addPrograma(0x62 & 0x3f, 1000012, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
			}
			{
				// Both (2 & 5) * 3 here and (2 & 5) * 2 on the next line evaluate to 0, since 2 &
				// 5 is 0. These calls therefore pass the same third argument as the plain 0 used
				// elsewhere, and the multipliers have no effect.
				menu.addPrograma(0x3b & 0x7f, 1000012, (2 & 5) * 3, InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
				menu.addPrograma(0x55 & 0x7e, 1000012, (2 & 5) * 2, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
			}
			// Because & binds tighter than ^, the inner part is 3 ^ (3 & 4): 3 & 4 is 0, and 3 ^ 0
			// is 3. The trailing * 0 then makes the whole third argument 0 on this line and the
			// three below.
			menu.addPrograma(0x33 & 0x7d, 1000012, ((3 ^ 3 & 4) * 3 * 3 * 3 * 0), InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
			menu.addPrograma(0x1f & 0x78, 1000012, ((3 ^ 3 & 4) * 3 * 3 * 3 * 0), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
			menu.addPrograma(0x2d & 0x73, 0x2b & 0x7f, ((3 ^ 3 & 4) * 3 * 3 * 3 * 0), InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
			menu.addPrograma(0x57bf & 0x2dd5, 0x6b & 0x3f, ((3 ^ 3 & 4) * 3 * 3 * 3 * 0), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
			// addMenu takes no third integer and no icon, unlike the addPrograma calls around it,
			// so its argument order differs from theirs.
			menu.addMenu(0x1bb3 & 0x65dd, 0x6f & 0x74,InformacaoSeguro.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		// From here on, entries pass an icon from IconesFactory and, on some, a boolean true
		// before the license list. Most use 401 as the second argument; 101 and 926 are the
		// exceptions further down.
		menu.addPrograma(0x77f1 & 0x9bf, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTE, true, ProdutoLicenca.TODOS);
		menu.addPrograma(434, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO, true, ProdutoLicenca.TODOS);
		// getKeyStroke with VK_G and ALT_MASK binds Alt+G to this entry, and the next line binds
		// Alt+B. A new entry given a key stroke should use another combination so that two entries
		// do not share one.
		menu.addPrograma(403, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASAPAGAR, KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.ALT_MASK), true, ProdutoLicenca.TODOS);
		menu.addPrograma(402, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASARECEBER, KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_MASK), true, ProdutoLicenca.TODOS);
		
		// This is the only entry with 926 as second argument and 8 as third. It and the next line
		// are restricted to CONCIFLEX and DESTAXA.
		menu.addPrograma(1130, 926, 8, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ProdutoLicenca.CONCIFLEX, ProdutoLicenca.DESTAXA);
		// Its icon comes from IconesFactory.Botoes rather than IconesFactory.CommandBarMenu like
		// its neighbours.
		menu.addPrograma(1522, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FATURAR, true, ProdutoLicenca.CONCIFLEX, ProdutoLicenca.DESTAXA);

		// The GNIO-only entries 436 and 430 omit the boolean that 407, placed between them, passes
		// as true, so they reach a different addPrograma overload.
		menu.addPrograma(436, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.GNIO);
		menu.addPrograma(407, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		menu.addPrograma(430, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.GNIO);
		menu.addPrograma(424, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);

		// The label concatenates FuncionalidadeFechamentoPdv.getTitulo() with the helper string
		// when this line runs. A later change to that title shows only after carregarMenu runs
		// again.
		menu.addPrograma(417, 401, 0, FuncionalidadeFechamentoPdv.getTitulo() + ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		// Ids 9000033 here and 9000056 below are far outside the three- and four-digit range of
		// their neighbours, yet they share the second argument 401.
		menu.addPrograma(9000033, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);

		// Limited to START, MANAGER and UNIPLUS. It is the only entry here that combines START
		// with an icon and the true flag.
		menu.addPrograma(9000056, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO, true, ProdutoLicenca.START, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS);
		menu.addPrograma(412,401,0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		menu.addPrograma(432,401,0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS);
		menu.addPrograma(414,401,0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,ProdutoLicenca.TODOS);
		menu.addPrograma(413, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,ProdutoLicenca.TODOS);
		menu.addPrograma(408, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		menu.addPrograma(406, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		
		menu.addPrograma(435, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		
		menu.addPrograma(442, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		
		menu.addPrograma(411, 401, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		
		menu.addPrograma(410, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true, ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);

		// These two entries use 101 as the second argument instead of 401. Like the rest, they
		// appear in the order of their calls.
		menu.addPrograma(117, 101, 0, InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		menu.addPrograma(145, 101, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.MANAGER,ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);

		// Entries 1439 and 1440 are limited to UNIPLUS and GNIO. The conditional entry that
		// follows checks FuncionalidadeManager.isAtiva once, when this method runs, so switching
		// the feature later affects the menu only on the next load.
		menu.addPrograma(1439, 401, 0,  InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		menu.addPrograma(1440, 401, 0,  ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		// Só exibido quando a gestão de custo e preço não está ativa
		menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(1442, 401, 0,  InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.UNIPLUS,ProdutoLicenca.GNIO);
		
		menu.addPrograma(443, 401, 0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,  ProdutoLicenca.TODOS);
	}

	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		// Each key is a constant expression, an AND of two hex literals that is folded at compile
		// time, so editing either literal silently changes the key.
		menu.addAtalho((0x59fb & 0x27b5), InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTE, ProdutoLicenca.MANAGER, ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addAtalho((0x19f3 & 0x67be), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO, ProdutoLicenca.MANAGER, ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addAtalho((0x35d3 & 0x4bbf), InformacaoSeguro.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASAPAGAR, ProdutoLicenca.MANAGER, ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addAtalho((0x359b & 0x4bf6), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASARECEBER, ProdutoLicenca.MANAGER, ProdutoLicenca.ENTERPRISE, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	/**
	 * Adds every editable preference to propriedades in call order. Propriedade is built in three
	 * shapes: with an explicit empty ProdutoLicenca array, with listed products such as GNIO and
	 * UNIPLUS, or with no license argument at all. The value class (Integer, Double, Boolean,
	 * String) is passed together with a PropriedadeTipo such as COMBO, PERCENTUAL, CHECKBOX,
	 * INTEIRO or STRING.
	 */
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// adicionarPropriedadeGravarGrupoTodasFiliais is called three times in this method: here,
		// with the 500005 << 1 key further down, and with the 250003 << 2 key later. The add calls
		// between them run in sequence, so moving a line also moves it relative to these calls.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(0xf6114 ^ 0x2353, InformacaoSeguro.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		// Combo entries get their options either from a String array, two items here and four for
		// key 472, or from an enum class such as TermoEncargoJuros, ModoContaEntradaTransferencia
		// or TipoOrdenacaoBoletos.
		propriedades.add(new Propriedade((0x6dfe & 0x1285), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", Integer.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),InformacaoSeguro.IiIIiiiiiiIiiI("")}, new ProdutoLicenca[0]));
		// The three PERCENTUAL entries on this line and the next two all declare Double.class as
		// their value type.
		propriedades.add(new Propriedade((0x7d & 0x1b), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", Double.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.PERCENTUAL, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x57 & 0x3f), InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Double.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.PERCENTUAL, InformacaoSeguro.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x7e & 0x19), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", Double.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.PERCENTUAL, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(0x1f & 0x7b, InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x7e & 0x1b), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x3d & 0x5f), InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Double.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x7e & 0x1f), InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Double.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x5f & 0x3c), InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Double.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));
		// Takes its combo choices from the TermoEncargoJuros class instead of a String array, and
		// passes a helper string rather than an empty literal as the third argument.
		propriedades.add(new Propriedade((0x7e7e & 0x5ef), InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Integer.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TermoEncargoJuros.class, new ProdutoLicenca[0]));
		propriedades.add(new Propriedade((0x7fd & 0x792f), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

		propriedades.add(new Propriedade((0x5faf & 0x20f5), InformacaoSeguro.IiIIiiiiiiIiiI(""), "", Integer.class, "", PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));

		propriedades.add(new Propriedade((0x7173 & 0xfbf), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", String.class, "", PropriedadeTipo.STRING, InformacaoSeguro.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade((0x27f4 & 0x5b7b), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", Integer.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));

		// Like the first group call, this passes an explicit empty ProdutoLicenca array. The third
		// group call, with the 250003 << 2 key, passes no license argument.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais((500005 << 1), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		// From here on, several entries list GNIO and UNIPLUS directly as varargs rather than the
		// empty array used above.
		propriedades.add(new Propriedade((0x2ef & 0x7dd1), InformacaoSeguro.IiIIiiiiiiIiiI(""),ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Integer.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO,"",ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		// Uses the constructor shape with no license argument, like most entries further down.
		propriedades.add(new Propriedade((0x617e & 0x1fef), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(103, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade((0x116 & 0x17f), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI("")));


		// This combo has four String options, built in place when the method runs.
		propriedades.add(new Propriedade(472, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Integer.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""),ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),InformacaoSeguro.IiIIiiiiiiIiiI(""),ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")}));
		propriedades.add(new Propriedade(1129, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Integer.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, ModoContaEntradaTransferencia.class));

		propriedades.add(new Propriedade((0x117 & 0x17f),ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") ,InformacaoSeguro.IiIIiiiiiiIiiI("") ,Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade(591, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade(932, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade(933, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, InformacaoSeguro.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));

		propriedades.add(new Propriedade((0x13b & 0x7fb), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Integer.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));
		propriedades.add(new Propriedade(395, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(396, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));

		propriedades.add(new Propriedade(397, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));

		propriedades.add(new Propriedade(725, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		// The entry that follows, keyed 35, picks its option array by calling UnicoSistema.isWeb()
		// when this method runs. Both arrays hold three items, so the combo offers the same number
		// of choices in either mode.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais((250003 << 2), InformacaoSeguro.IiIIiiiiiiIiiI(""));

		// As opções do combo variam conforme o sistema rode na web ou não
		propriedades.add(new Propriedade (35, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Integer.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
				UnicoSistema.isWeb() ? new String[]{ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")}
				: new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));

		// Entries 479, 501 and 776 are the three in this run restricted to GNIO and UNIPLUS.
		propriedades.add(new Propriedade(479, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade (501, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade (776, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),ProdutoLicenca.GNIO,ProdutoLicenca.UNIPLUS));

		propriedades.add(new Propriedade(597, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(646, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(711, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(733, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(734, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

		propriedades.add(new Propriedade(839, InformacaoSeguro.IiIIiiiiiiIiiI(""), "", String.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING ,InformacaoSeguro.IiIIiiiiiiIiiI("")));

		// Takes its choices from TipoOrdenacaoBoletos instead of a String array.
		propriedades.add(new Propriedade(928, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Integer.class, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO ,TipoOrdenacaoBoletos.class));

		// This last entry has no license argument, like the other unrestricted checkboxes in this
		// method.
		propriedades.add(new Propriedade(982, InformacaoSeguro.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Boolean.class, InformacaoSeguro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX ,ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));

	}

	/**
	 * Registers thirteen properties with the two-argument Propriedade constructor, so none of them
	 * carries a value class, PropriedadeTipo or license list here, unlike carregarPreferencias.
	 * Two take their second argument from IiIIiiiiiiIiiI calls; the rest pass a literal.
	 */
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		propriedades.add(new Propriedade((0x9bf & 0x77ee), ""));
		propriedades.add(new Propriedade((0x61ef & 0x1fbf), ""));
		propriedades.add(new Propriedade((0x5abd & 0x277f), ""));
		propriedades.add(new Propriedade((0x27e & 0x7fbf), ""));
		propriedades.add(new Propriedade((0x1374 & 0x6edb), ""));
		propriedades.add(new Propriedade((0x1777 & 0x6adb), ""));
		propriedades.add(new Propriedade((0x3ed5 & 0x437e), ""));
		propriedades.add(new Propriedade((0x4af1 & 0x376f), ""));
		propriedades.add(new Propriedade((0x67df & 0x1aff), ""));
		propriedades.add(new Propriedade((0x5afc & 0x27e3), ""));
		// These two lines are the only ones in this method whose second argument comes from a
		// helper call.
		propriedades.add(new Propriedade((0x3ffb & 0x43d7), InformacaoSeguro.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade((0x3ff5 & 0x43de), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade((0x2fde & 0x53fd), ""));
		
	}

	/**
	 * Looks up the TipoDocumentoFinanceiroRN singleton and runs
	 * verificaTipoDocumentoFinanceiroFixo on every call. Nothing here catches the
	 * UnicoMensagemUsuarioException it may throw, so the exception goes straight to the caller.
	 */
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		TipoDocumentoFinanceiroRN rn = TipoDocumentoFinanceiroRN.getInstance();
		rn.verificaTipoDocumentoFinanceiroFixo();
	}

	/**
	 * Because | binds tighter than &&, the tail reads (false | true), which is always true, so the
	 * result equals isLicenciado() && isModuloAtivo(). With && short-circuiting, isModuloAtivo is
	 * not called when isLicenciado returns false.
	 */
	public boolean isAtivado() {
		return this.isLicenciado() && this.isModuloAtivo() && false | true;
	}

	/**
	 * Arrays.asList builds a new fixed-size list of fifteen Funcionalidade values in source order
	 * on each call. set works on it, but add or remove throws UnsupportedOperationException.
	 */
	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(
			Funcionalidade.PLANO_DE_CONTAS,
			Funcionalidade.ADIANTAMENTO,
			Funcionalidade.NEGOCIACAO,
			Funcionalidade.CONSULTAR_REFERENCIAS,
			Funcionalidade.CARTA_COBRANCA,
			Funcionalidade.DESCONTO,
			Funcionalidade.TROCA_ENDOSSO,
			Funcionalidade.DEVOLUCAO_FINANCEIRO,
			Funcionalidade.BANDEIRA_CARTAO,
			Funcionalidade.CENTRO_CUSTO,
			Funcionalidade.ESTORNAR_EVENTO_FINANCEIRO_PARCIALMENTE,
			Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO,
			Funcionalidade.CONCILIACAO_BANCARIA,
			Funcionalidade.DRE_CONFIGURAVEL,
			Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE
		);
	}

	/**
	 * Always returns the same constant, with no dependence on session or license state.
	 */
	public Modulo getModulo() {
		return Modulo.FINANCEIRO;
	}

	/**
	 * Returns a constant false regardless of licenses, session or settings.
	 */
	public boolean isModuloDefault() {
		return false;
	}

}
