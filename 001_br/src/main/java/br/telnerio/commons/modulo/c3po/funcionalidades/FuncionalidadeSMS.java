/*
 * Plugs the SMS feature into the licensing framework. It names the licence products behind the
 * feature, adds one submenu and one configuration program to the menu, and registers the feature's
 * settings. After activation under the SMS3VTEL product, it fills settings 600, 601 and 615 with
 * starting values; those ids match settings registered in carregarPreferencias.
 */
package br.telnerio.commons.modulo.c3po.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeSMS implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// The same pair of products is repeated on both menu entries below, so changing this list
		// means updating those arrays too.
		return Arrays.asList(ProdutoLicenca.SMS3VTEL, ProdutoLicenca.SMS);
	}

	/**
	 * Program 1363 is attached under submenu 1361, the entry added just before it; both sit at
	 * position 0 with the same licence pair.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// submenu 1361 dentro do menu 501
		menu.addSubMenu(1361,
				501,
				0, ColunaParametro.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {ProdutoLicenca.SMS3VTEL, ProdutoLicenca.SMS});
		
		// programa de configuração dentro do submenu 1361
		menu.addPrograma(1363,
				1361,
				0,
				InutilizarInfisc.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CONFIG,
				new ProdutoLicenca[] {ProdutoLicenca.SMS3VTEL, ProdutoLicenca.SMS});
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao s, Propriedades propriedades) {
		// The first argument evaluates to 7813 × 128 = 1000064.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(7813 << 7,
				ColunaParametro.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {});
		
		// provedor de SMS
		propriedades.add(new Propriedade(600,
				InutilizarInfisc.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""),
				Integer.class, InutilizarInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, EnumProvedorSMS.class,
				new ProdutoLicenca[] {}));
		
		// Setting 601 is a Boolean checkbox, which executarTarefasAposAtivacao switches on.
		propriedades.add(new Propriedade(601,
				ColunaParametro.IiIIiiiiiiIiiI(""),
				InutilizarInfisc.IiIIiiiiiiIiiI(""),
				Boolean.class, ColunaParametro.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
				InutilizarInfisc.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));
		
		// Settings 615 and 618 are strings that default to the empty string; only 615 is reset
		// after activation.
		propriedades.add(new Propriedade(615,
				ColunaParametro.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""),
				String.class, ColunaParametro.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[] {}));
		
		propriedades.add(new Propriedade(618,
				InutilizarInfisc.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""),
				String.class, InutilizarInfisc.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[] {}));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao s, Propriedades propriedades) {
		
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// This returns true only when both checks pass. Because && short-circuits,
		// isFuncionalidadeAtivo is never consulted when the feature is unlicensed.
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.SMS;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// This returns null rather than an empty list, so callers must null-check it before
		// iterating.
		return null;
	}

	@Override
	public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
		// An installation without the SMS3VTEL product skips every write below.
		if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.SMS3VTEL)) {
			
			String s = "";
			
			// The provider is read for the filial held by Contexto, while the writes below go
			// through the given sessao. A null result takes the VTEL3 branch.
			EnumProvedorSMS provedor = (EnumProvedorSMS) PropriedadeRN.getInstance()
					.getPropriedadeEnum(Contexto.getInstance().getFilial(), 600);
			
			PropriedadeRN.getInstance().setPropriedade(sessao, 601, true);
			
			// mantém o provedor configurado ou assume o padrão
			if(provedor != null) {
				PropriedadeRN.getInstance().setPropriedade(sessao, 600, provedor.getId());
			}else {
				PropriedadeRN.getInstance()
				.setPropriedade(sessao, 600, EnumProvedorSMS.VTEL3.getId());				
			}

			// On each activation, setting 615 is overwritten with the empty string held in s.
			PropriedadeRN.getInstance()
					.setPropriedade(sessao, 615, s);
		}
	}
}
