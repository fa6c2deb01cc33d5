package br.telnerio.commons.modulo.documentoauxiliarfaturamento;

import br.telnerio.commons.core.IconesFactory;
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
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

import evlarix.integracao.food99.json.Merchant;

public class ModuloDocumentoAuxiliarFaturamento implements InterfaceModulo {

	public ModuloDocumentoAuxiliarFaturamento() {
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// singletonList returns an immutable list, so callers cannot add licences to the result.
		List<ProdutoLicenca> lic = Collections.singletonList(ProdutoLicenca.TODOS);
		return lic;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Each program is registered with three numbers, a label resolved from a helper call and a
		// licence. Labels alternate between two resolved strings.
		menu.addPrograma(1428, 43, 0, Merchant.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(82, 43, 0, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		// This overload also attaches a command-bar icon, a keyboard shortcut and a boolean flag.
		// The shortcut is Shift plus Meta with P here, and with O on the next entry.
		menu.addPrograma(126, 101, 1527, Merchant.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.SHIFT_MASK | InputEvent.META_MASK), true, ProdutoLicenca.TODOS);
		menu.addPrograma(146, 101, 1527, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORCAMENTO, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.SHIFT_MASK | InputEvent.META_MASK), true, ProdutoLicenca.TODOS);
		menu.addPrograma(215, 201, 0, Merchant.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(1427, 1000006, 0, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		// Adds a shortcut for program 126, the number that carregarMenu registers with the PEDIDO
		// icon.
		menu.addAtalho(126, Merchant.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO, ProdutoLicenca.TODOS);

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades pro) {

		// A Boolean property shown as a checkbox. Its licence array is empty, so it passes no
		// product licences, unlike the menu entries.
		pro.add(new Propriedade(442, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), Boolean.class, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
				Merchant.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {}));

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades pro) {
		// Hidden properties are registered by number only, each with an empty string argument.
		pro.add(new Propriedade(432, ""));
		pro.add(new Propriedade(433, ""));
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Both checks must hold. isLicenciado and isModuloAtivo are not defined in this class.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Arrays.asList gives a fixed-size list, so callers can replace elements but cannot add or
		// remove features.
		return Arrays.asList(Funcionalidade.REABRIR_PEDIDO_CANCELADO, Funcionalidade.NUMERO_PEDIDO_CLIENTE,
				Funcionalidade.TRANSPORTADORA_PEDIDO, Funcionalidade.FINANCEIRO_PEDIDO, Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO,
				Funcionalidade.INTEGRACAO_ORCAMENTO_E_ORCAMENTO_FATURAMENTO, Funcionalidade.INTEGRACAO_PEDIDO_E_PEDIDO_FATURAMENTO, Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO, Funcionalidade.ENVIAR_EMAIL_DAF,
				Funcionalidade.INFORMAR_CHAVE_NFE_EXPORTACAO_DAF, Funcionalidade.INFORMAR_SERVICOS_PEDIDO_FATURAMENTO);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}
}
