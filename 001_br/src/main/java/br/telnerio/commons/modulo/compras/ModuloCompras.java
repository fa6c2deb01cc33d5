/*
 * Declares the purchasing module to the host system: the licences it belongs to, the menu entries
 * and shortcut it adds, the preferences it exposes with their editor types, and the hidden
 * preferences it stores. The host passes a BaseUnicoMenu or Propriedades collector into each
 * carregar method, and this class only appends entries to it; the instance holds no state. Entries
 * refer to each other by integer ids: the programs after addMenu(701, ...) pass 701 as their
 * second argument, and program 1212 passes 1000070. Both the menu and the preferences branch on
 * UnicoSistema.isWeb(), so web and desktop runs register different sets.
 */
package br.telnerio.commons.modulo.compras;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoProdutoDuplicadoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoCompra;

import java.util.Arrays;
import java.util.List;

public class ModuloCompras implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList returns a fixed-size list, so callers can replace elements but not add or
		// remove them; these same three licences are repeated on the shortcut below.
		return Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		menu.addPrograma(48, 43, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
		// Each program from 702 to 1368 passes 701 as its second argument, which links it to this
		// entry; the licences after the icon vary per program, and some list two, such as 1314
		// with COTACAO and GESTAO_COMPRAS.
		menu.addMenu(701, 10, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
		menu.addPrograma(702, 701, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO_COMPRA, ProdutoLicenca.UNIPLUS);
		menu.addPrograma(703, 701, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORCAMENTO, ProdutoLicenca.GESTAO_COMPRAS);
		menu.addPrograma(1314, 701, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO, ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS);
		menu.addPrograma(1479, 701, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DETALHAR, ProdutoLicenca.GESTAO_COMPRAS);
		menu.addPrograma(705, 701, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS);
		menu.addPrograma(1837, 701, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.GESTAO_COMPRAS);
		menu.addPrograma(309, 701, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.COTACAO);
		menu.addPrograma(315, 701, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.COTACAO);
		menu.addPrograma(1368, 701, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.GESTAO_COMPRAS, ProdutoLicenca.COTACAO);
		// condicao receives complementary flags here, so the two registrations of id 1000070 split
		// between desktop, which lists only GESTAO_COMPRAS, and web, which also lists
		// CLUB_COTACAO.
		menu.condicao(!UnicoSistema.isWeb()).addSubMenu(1000070, 8, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ProdutoLicenca.GESTAO_COMPRAS);
		menu.condicao(UnicoSistema.isWeb()).addSubMenu(1000070, 8, 0, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.GESTAO_COMPRAS, ProdutoLicenca.CLUB_COTACAO);
		// Called on menu directly rather than through condicao, this program passes 1000070 as its
		// second argument in both web and desktop runs.
		menu.addPrograma(1212, 1000070, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ProdutoLicenca.GESTAO_COMPRAS);
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		// The shortcut reuses the id and icon of program 702, but it lists MANAGER, UNIPLUS and
		// GNIO, matching getLicencas, while the menu entry lists only UNIPLUS.
		menu.addAtalho(702, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO_COMPRA, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// This entry and the next five pass an empty licence array; the later entries list
		// COTACAO, COTACAO_ONLINE or GESTAO_COMPRAS.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(2000039, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		propriedades.add(new Propriedade(441, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Boolean.class, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		// Integer COMBO properties, 466 here and 927 below, pass an enum class in the slot where
		// CHECKBOX entries pass a string: TipoConfiguracaoProdutoDuplicadoCompra here and
		// TipoCustoCompra for 927.
		propriedades.add(new Propriedade(466, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Integer.class, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoConfiguracaoProdutoDuplicadoCompra.class, new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(730, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Boolean.class, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(576, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Boolean.class, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(927, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Integer.class, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoCustoCompra.class, new ProdutoLicenca[0]));

		// Every full Propriedade follows one argument order: id, two strings, value class, string,
		// PropriedadeTipo editor, then a string or enum class, then the licence array. Boolean
		// pairs with CHECKBOX, Integer with INTEIRO or COMBO, and Double with PERCENTUAL in 959.
		propriedades.add(new Propriedade(1050,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				Boolean.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO_ONLINE, ProdutoLicenca.GESTAO_COMPRAS}));

		// Like 959 below, this entry passes a literal empty string as its third argument, where
		// the others compute one.
		propriedades.add(new Propriedade(955,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				"",
				Integer.class,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.INTEIRO,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		propriedades.add(new Propriedade(956,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				Boolean.class,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		propriedades.add(new Propriedade(957,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				Boolean.class,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		propriedades.add(new Propriedade(958,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				Boolean.class,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		propriedades.add(new Propriedade(959,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				"",
				Double.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.PERCENTUAL,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		propriedades.add(new Propriedade(960,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				Integer.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.INTEIRO,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));

		// This entry and 1098 are the only ones restricted to COTACAO_ONLINE alone.
		propriedades.add(new Propriedade(1084,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				Boolean.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO_ONLINE}));

		propriedades.add(new Propriedade(1098,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				Boolean.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO_ONLINE}));

		propriedades.add(new Propriedade(1106,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				Boolean.class,
				VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[]{ProdutoLicenca.COTACAO_ONLINE, ProdutoLicenca.GESTAO_COMPRAS}));

		// The isWeb() check means desktop runs finish this method without id 1085 in propriedades.
		if (UnicoSistema.isWeb()) {
			propriedades.add(new Propriedade(1085,
					VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					Boolean.class,
					VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.CHECKBOX,
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					new ProdutoLicenca[]{ProdutoLicenca.COTACAO, ProdutoLicenca.GESTAO_COMPRAS}));
		}

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		propriedades.add(new Propriedade(422, ""));

		propriedades.add(new Propriedade(423, ""));
		propriedades.add(new Propriedade(424, ""));
		// Of the five hidden entries, 493 is the only one whose string is computed; the other four
		// pass a literal empty string.
		propriedades.add(new Propriedade(493, VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(1019, ""));
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Both checks must hold, and because && short-circuits, isModuloAtivo is not evaluated
		// when isLicenciado returns false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Another fixed-size list, holding the three Funcionalidade values this module reports.
		return Arrays.asList(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA
				, Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA
				,Funcionalidade.INTEGRACAO_COTACAO);
	}

	@Override
	public Modulo getModulo() {
		// Modulo.COMPRAS is the constant that identifies this implementation to callers.
		return Modulo.COMPRAS;
	}

	@Override
	public boolean isModuloDefault() {
		// Always false, regardless of licences or session.
		return false;
	}

}
