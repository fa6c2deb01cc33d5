/*
 * Plugs a module into the host's licensing, menu and preference framework by implementing
 * InterfaceModulo. The static LICENCAS array is shared by getLicencas and most menu entries, so
 * those entries are gated on the same product licences. carregarMenu fills the supplied
 * BaseUnicoMenu, adding each parent before the programs that name it. Some entries are added only
 * when a runtime check passes (optional mode, a functionality flag, the PRODUCAO module), and some
 * IDs depend on web versus desktop. carregarPreferencias and carregarPreferenciasInvisiveis
 * register visible and hidden properties on the supplied Propriedades.
 */
package br.telnerio.commons.modulo.evlarix;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.List;

import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;

/**
 * The suppressed check concerns the public static LICENCAS array declared below.
 */
@SuppressFBWarnings(value = "MS_PKGPROTECT", justification = "Mantido por compatibilidade")
public class ModuloEvlarix implements InterfaceModulo {

	public static final String NOME_COMERCIAL = "";

	/**
	 * Read by getLicencas and passed to most menu entries, so adding a licence here enables the
	 * module and all of those entries at once.
	 */
	public static final ProdutoLicenca[] LICENCAS = new ProdutoLicenca[] {
		
			ProdutoLicenca.EVLARIX,
			ProdutoLicenca.EVLARIX2,
			ProdutoLicenca.UNICHEFPLUS,
			ProdutoLicenca.GOURMET,
			ProdutoLicenca.GOURMET_START
			
	};

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList returns a fixed-size view backed by LICENCAS, so add or remove on the
		// result throws UnsupportedOperationException.
		return Arrays.asList(ModuloEvlarix.LICENCAS);
	}

	@Override
	public void carregarMenu(final BaseUnicoMenu menu) {

		// Submenu 1425 is created first because most programs below name it as their parent.
		menu.addSubMenu(1425, 8, 0, "", LICENCAS);
		// The condition is computed when this method runs: the program is added only if
		// ContaClienteRN reports ModoOpcional.LEGADO at that moment.
		menu.condicao(ModoOpcional.LEGADO == ContaClienteRN.getInstance().getModoOpcional()).addPrograma(1000029, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		
		menu.addPrograma(1300, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(1000040, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(1000030,1425,0,"",IconesFactory.CommandBarMenu.PRODUTO,LICENCAS);
		menu.addPrograma(1354,1425,0,"", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(543,1425,0,"", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(544, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		// Group 7001 must exist before the report-style entries below, which use it as parent and
		// the IMPRESSAO icon instead of PRODUTO.
		menu.addMenu(7001, 30, "", LICENCAS);
		// Added only while Funcionalidade.GESTAO_CUSTO_PRECO is inactive.
		menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(1000042, 7001, 0,
				"", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		
		menu.addPrograma(1000043, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(545, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(542, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(546, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(547, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(1390, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO,
				LICENCAS);
		menu.addPrograma(1407, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO,
				LICENCAS);
		menu.addPrograma(1403, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO,
				LICENCAS);
		menu.addPrograma(548, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(549, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(550, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(553, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.addPrograma(10009, 7001, 0, "", IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		
		// Parent for the three platform-dependent programs that follow, which use the addPrograma
		// overload without an icon.
		menu.addSubMenu(1000045, 1425, 0, "", LICENCAS);
		// Os programas têm IDs diferentes na versão web e na versão desktop
		int idPrograma = (UnicoSistema.isWeb()) ? 1008 : 919;
		int idProgramaAlternativo = (UnicoSistema.isWeb()) ? 1007 : 70;
		final int idProgramaTerceiro =  (UnicoSistema.isWeb()) ? 1009 : 1315;
		menu.addPrograma(idPrograma, 1000045, 0, "", LICENCAS);
		menu.addPrograma(idProgramaAlternativo, 1000045, 0, "", LICENCAS);
		menu.addPrograma(idProgramaTerceiro, 1000045, 0, "", LICENCAS);
		menu.condicao(ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO) == false)
				.addPrograma(802, 301, 0, "", IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
		// On web the ID is 1511 and on desktop 804. The entry is added under the same PRODUCAO
		// condition as 802.
		int idFichaTecnica = UnicoSistema.isWeb()? 1511 : 804;
		menu.condicao(ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO) == false)
				.addPrograma(idFichaTecnica, 301, 0, "",
						IconesFactory.Botoes.FICHATECNICA,
						new ProdutoLicenca[]{ProdutoLicenca.TODOS});
		// From here each entry chooses its own licence array. A single-licence array shows the
		// program only for that licence instead of the LICENCAS set.
		menu.addPrograma(1124, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(1481, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_GOOMER});
		menu.addPrograma(1482, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_ANOTA_AI});
		menu.addPrograma(1483, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, new ProdutoLicenca[]{ProdutoLicenca.INTEGRACAO_ABRAHAO});
		menu.addPrograma(9000052, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, LICENCAS);
		menu.addPrograma(1487, 1425, 0, "", IconesFactory.CommandBarMenu.PRODUTO, new ProdutoLicenca[]{ProdutoLicenca.GOURMET_SELFCHECKOUT});
		menu.addPrograma(1515, 1425, 0, "", IconesFactory.CommandBarMenu.PREFERENCIA, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
	}

	/**
	 * Adds no shortcuts, so the module contributes only the menu entries built in carregarMenu.
	 */
	@Override
	public void carregarAtalhoMenu(final BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(final Sessao sessao, final Propriedades propriedades) {
		// Registered through adicionarPropriedadeGravarGrupoTodasFiliais rather than add, with an
		// empty licence array.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000056,
				"", new ProdutoLicenca[] {});
		// The value type and the PropriedadeTipo are paired: Double with PERCENTUAL here, Boolean
		// with CHECKBOX for the following entries.
		propriedades.add(new Propriedade(455, "", "",
				Double.class, "", PropriedadeTipo.PERCENTUAL, "", new ProdutoLicenca[] {}));
		propriedades.add(new Propriedade(451, "", "",
				Boolean.class, "", PropriedadeTipo.CHECKBOX, "", new ProdutoLicenca[] {}));
		
		// These four checkboxes carry only the COMANDA licence, unlike the empty arrays used for
		// the other properties.
		propriedades.add(new Propriedade(617, "", "", Boolean.class, "", PropriedadeTipo.CHECKBOX, "", new ProdutoLicenca[] {ProdutoLicenca.COMANDA}));
		propriedades.add(new Propriedade(666,"","",Boolean.class,"",PropriedadeTipo.CHECKBOX,"",new ProdutoLicenca[] {ProdutoLicenca.COMANDA}));
		propriedades.add(new Propriedade(806,"","",Boolean.class,"",PropriedadeTipo.CHECKBOX,"",new ProdutoLicenca[] {ProdutoLicenca.COMANDA}));
		propriedades.add(new Propriedade(667,"","",Boolean.class,"",PropriedadeTipo.CHECKBOX,"",new ProdutoLicenca[] {ProdutoLicenca.COMANDA}));
		
		// Same PRODUCAO check as the menu entries under 301, so these preferences and those
		// programs appear or disappear together.
		if(ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO) == false) {
			
			propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(779, "", new ProdutoLicenca[] {});
			propriedades.add(new Propriedade(780, "",
					"", Boolean.class, "", PropriedadeTipo.CHECKBOX, "",
					new ProdutoLicenca[] {}));
			propriedades.add(new Propriedade(794, "",
					"", Boolean.class, "", PropriedadeTipo.CHECKBOX, "",
					new ProdutoLicenca[] {}));
			propriedades.add(new Propriedade(795, "",
					"", Boolean.class, "", PropriedadeTipo.CHECKBOX, "",
					new ProdutoLicenca[] {}));
		}
	}

	@Override
	public void carregarPreferenciasInvisiveis(final Sessao sessao,final Propriedades propriedades) {
		
		// Hidden properties use the two-argument constructor with only an ID and a string, so no
		// type, input kind or licence is attached to them.
		propriedades.add(new Propriedade(1000001, ""));
		propriedades.add(new Propriedade(119,""));
		propriedades.add(new Propriedade(117,""));
		propriedades.add(new Propriedade(120,""));
		propriedades.add(new Propriedade(121,""));
		propriedades.add(new Propriedade(10000356,""));
		propriedades.add(new Propriedade(122,""));
		propriedades.add(new Propriedade(123,""));
		propriedades.add(new Propriedade(10000355,""));
		propriedades.add(new Propriedade(129,""));
		propriedades.add(new Propriedade(568,""));
		propriedades.add(new Propriedade(567,""));
		propriedades.add(new Propriedade(135,""));
		propriedades.add(new Propriedade(1000071,""));
		propriedades.add(new Propriedade(186,""));
		propriedades.add(new Propriedade(187,""));
		propriedades.add(new Propriedade(188,""));
		propriedades.add(new Propriedade(189,""));
		propriedades.add(new Propriedade(192, ""));
		propriedades.add(new Propriedade(1037, ""));
		propriedades.add(new Propriedade(1038, ""));
		propriedades.add(new Propriedade(158, ""));
		propriedades.add(new Propriedade(233, ""));
		propriedades.add(new Propriedade(240, ""));
		propriedades.add(new Propriedade(241, ""));
		propriedades.add(new Propriedade(274, ""));
		propriedades.add(new Propriedade(305, ""));
		propriedades.add(new Propriedade(306, ""));
		propriedades.add(new Propriedade(336, ""));
		propriedades.add(new Propriedade(337, ""));
		propriedades.add(new Propriedade(338, ""));
		propriedades.add(new Propriedade(342, ""));
		propriedades.add(new Propriedade(339, ""));
		propriedades.add(new Propriedade(343, ""));
		propriedades.add(new Propriedade(118, ""));
		propriedades.add(new Propriedade(159, ""));
		propriedades.add(new Propriedade(976, ""));
		
		propriedades.add(new Propriedade(580, ""));
		propriedades.add(new Propriedade(581, ""));
		propriedades.add(new Propriedade(582, ""));
		propriedades.add(new Propriedade(583, ""));

		propriedades.add(new Propriedade(452, ""));
	}

	/**
	 * Does nothing, so the declared UnicoMensagemUsuarioException is never thrown from here.
	 */
	@Override
	public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public boolean isAtivado() {
		// Activation follows isLicenciado alone, with no extra condition added by this class.
		return isLicenciado();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return null;
	}

	@Override
	public boolean isModuloDefault() {
		// Reports this as not a default module.
		return false;
	}

	@Override
	public boolean isConfiguravel(Sessao sessao) {
		// Always false, whatever session is passed.
		return false;
	}

	@Override
	public Modulo getModulo() {
		// The Modulo constant under which this implementation is identified. The menu code
		// compares a different constant, Modulo.PRODUCAO, through ModuloManager.
		return Modulo.EVLARIX;
	}

}
