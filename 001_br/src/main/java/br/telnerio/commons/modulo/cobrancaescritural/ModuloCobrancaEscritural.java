/*
 * Plugs the module into the system through InterfaceModulo by describing its licences, menu
 * entries, preferences and on/off state. getLicencasDefautl supplies the two licences, BOLETO and
 * BANCO_ONLINE, that gate every menu entry and that getLicencas returns. carregarMenu adds one
 * sub-menu and five programs to the menu it is given. carregarPreferencias and
 * carregarPreferenciasInvisiveis append entries to the Propriedades they are given. isAtivado,
 * getFuncionalidades, getModulo and isModuloDefault report the module's state and identity.
 */
package br.telnerio.commons.modulo.cobrancaescritural;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class ModuloCobrancaEscritural implements InterfaceModulo {

	/**
	 * Builds a new two-slot array on each call: index 3 & 4 = 0 holds BOLETO and index -(-1) = 1
	 * holds BANCO_ONLINE. Each menu entry therefore receives its own array, not a shared one.
	 */
	private ProdutoLicenca[] getLicencasDefautl() {
		ProdutoLicenca[] licencas = new ProdutoLicenca[2];
		licencas[3 & 4] = ProdutoLicenca.BOLETO;
		licencas[-(-1)] = ProdutoLicenca.BANCO_ONLINE;
		return licencas;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList wraps the freshly built array, so the list has a fixed size of two and
		// cannot grow or shrink.
		return Arrays.asList(getLicencasDefautl());
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		BaseUnicoMenu menuLocal = menu;
		ModuloCobrancaEscritural modulo = this;
		// The sub-menu's first argument evaluates to 0x33eb & 0x4db7 = 419, its second to 0x77d1 &
		// 0x9bf = 401, and its third to 3 ^ 3 = 0.
		menuLocal.addSubMenu(0x33eb & 0x4db7, 0x77d1 & 0x9bf, 3 ^ 3,
				Parametros.IiIIiiiiiiIiiI(""), modulo.getLicencasDefautl());
		// For this program and the next three, the second argument evaluates to 419, the same
		// value as the sub-menu's first argument. Their first arguments are 420, 421, 422 and 423.
		// Every third argument, whether written as 3 ^ 3, 2 & 5 or 3 & 4, is 0.
		menuLocal.addPrograma(0x71a7 & 0xffc, 0x5b3 & 0x7bef, 3 ^ 3,
				StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
				modulo.getLicencasDefautl());
		menuLocal.addPrograma(0x25ff & 0x5ba5, 0x33a3 & 0x4dff, 2 & 5,
				Parametros.IiIIiiiiiiIiiI(""), modulo.getLicencasDefautl());
		menuLocal.addPrograma(0x5ee & 0x7bb7, 0x77e3 & 0x9bf, 3 & 4,
				StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
				modulo.getLicencasDefautl());
		menuLocal.addPrograma(0x6bef & 0x15b7, 0x1af & 0x7ff3, 3 ^ 3,
				Parametros.IiIIiiiiiiIiiI(""), modulo.getLicencasDefautl());
		// Unlike the four before it, this program gets 0x6dbd & 0x13fa = 440 and 250003 << 2 =
		// 1000012 as its first two arguments, so its second argument is not 419.
		menuLocal.addPrograma(0x6dbd & 0x13fa, 250003 << 2, 3 & 4,
				StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
				modulo.getLicencasDefautl());
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		BaseUnicoMenu menuLocal = menu;
		ModuloCobrancaEscritural modulo = this;
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		Propriedades propriedadesLocal = propriedades;
		ModuloCobrancaEscritural modulo = this;
		// Six entries are added in this order, with leading numbers that evaluate to 130, 308,
		// 369, 608, 757 and 981. Every licence-array size (5 >> 3, 3 ^ 3, 3 >> 2, 2 & 5) evaluates
		// to 0, so each Propriedade gets an empty licence array.
		propriedadesLocal
				.add(new Propriedade(
						0x1ab & 0x7ed6,
						Parametros.IiIIiiiiiiIiiI(""),
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Boolean.class,
						Parametros.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.CHECKBOX,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						new ProdutoLicenca[5 >> 3]));
		// The second and third entries are String DIRETORIO entries whose seventh argument is the
		// literal empty string rather than an IiIIiiiiiiIiiI result.
		propriedadesLocal
				.add(new Propriedade(
						0x473d & 0x39f6,
						Parametros.IiIIiiiiiiIiiI(""),
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), String.class,
						Parametros.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.DIRETORIO,
						"", new ProdutoLicenca[5 >> 3]));
		propriedadesLocal
				.add(new Propriedade(
						0x3f9 & 0x7d77,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						Parametros.IiIIiiiiiiIiiI(""), String.class,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.DIRETORIO,
						"", new ProdutoLicenca[3 ^ 3]));
		// This entry takes a Long and is a COMBO_DINAMICO, so its constructor receives one
		// argument more than the others: the options come from
		// getComboFormaPagamentoContaCorrente(null), which is run at the moment the preference is
		// added.
		propriedadesLocal
				.add(new Propriedade(
						0x37e4 & 0x4a7b,
						Parametros.IiIIiiiiiiIiiI(""),
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Long.class,
						Parametros.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.COMBO_DINAMICO,
						TipoDocumentoFinanceiroRN.getInstance()
								.getComboFormaPagamentoContaCorrente(null), "",
						new ProdutoLicenca[3 >> 2]));
		propriedadesLocal
				.add(new Propriedade(
						0x2af7 & 0x57fd,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						Parametros.IiIIiiiiiiIiiI(""), Boolean.class,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.CHECKBOX,
						Parametros.IiIIiiiiiiIiiI(""), new ProdutoLicenca[5 >> 3]));
		propriedadesLocal
				.add(new Propriedade(
						0x23fd & 0x5fd7,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						Parametros.IiIIiiiiiiIiiI(""), Boolean.class,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						PropriedadeTipo.CHECKBOX,
						Parametros.IiIIiiiiiiIiiI(""), new ProdutoLicenca[2 & 5]));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,
			Propriedades propriedades) {
		Propriedades propriedadesLocal = propriedades;
		ModuloCobrancaEscritural modulo = this;
		// The first and last hidden entries use the two-argument constructor with 0x54ff & 0x2bff
		// = 255 and 0x37ff & 0x4bde = 990, and the last one gets an empty string. The middle
		// entry, 0x3c & 0x63 = 32, is a full CHECKBOX entry with an empty licence array.
		propriedadesLocal
				.add(new Propriedade(0x54ff & 0x2bff,
						StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		propriedadesLocal.add(new Propriedade(0x3c & 0x63, Parametros
				.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
				Boolean.class, Parametros.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[5 >> 3]));
		propriedadesLocal.add(new Propriedade(0x37ff & 0x4bde, ""));
	}

	@Override
	public void executarTarefas(Sessao sessao)
			throws UnicoMensagemUsuarioException {
		Sessao sessaoLocal = sessao;
		ModuloCobrancaEscritural modulo = this;
	}

	@Override
	public boolean isAtivado() {
		// && short-circuits, so isModuloAtivo is consulted only when isLicenciado is true. (2 ^ 3)
		// != 0 is 1 != 0, which is true.
		if (isLicenciado() && isModuloAtivo()) {
			return (2 ^ 3) != 0;
		}
		return false;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Collections.singletonList returns an immutable one-element list, so callers cannot add
		// further functionalities to it.
		return Collections.singletonList(Funcionalidade.BANCO_ONLINE);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.COBRANCA_ESCRITURAL;
	}

	@Override
	public boolean isModuloDefault() {
		// 3 >> 2 is 0, so this always returns false.
		return 3 >> 2 != 0;
	}

}
