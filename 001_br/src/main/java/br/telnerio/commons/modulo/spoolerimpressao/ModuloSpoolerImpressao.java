/*
 * Module descriptor for the print spooler, called through the InterfaceModulo methods. It lists
 * the seven licence products under which the module applies and adds no menu entries, shortcuts,
 * hidden preferences or startup tasks. Its only real work is in carregarPreferencias, which
 * registers five preferences on the given Propriedades. One preference is stored for the group
 * across all branches. The other four are plain entries whose value class matches their
 * PropriedadeTipo. The module reports itself as SPOOLER_IMPRESSAO, not default and always active,
 * and returns null instead of a list of functionalities.
 */
package br.telnerio.commons.modulo.spoolerimpressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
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
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import java.util.Arrays;
import java.util.List;

public class ModuloSpoolerImpressao implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList gives a fixed-size list, so callers that try to add or remove licences get
		// UnsupportedOperationException.
		return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.GNIO, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// This preference is registered through adicionarPropriedadeGravarGrupoTodasFiliais rather
		// than add, so it is saved for the group of all branches. The empty ProdutoLicenca array
		// puts no licence restriction of its own on it.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000066,
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // The value class and the PropriedadeTipo must agree: Boolean pairs with CHECKBOX, String
        // with STRING and Integer with INTEIRO. Changing one without the other breaks the editor
        // for that preference.
        propriedades.add(new Propriedade(562,
                SaidasESS.IiIIiiiiiiIiiI(""),
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                Boolean.class, SaidasESS.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0])
        );

        propriedades.add(new Propriedade(561,
                SaidasESS.IiIIiiiiiiIiiI(""),
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                String.class,
                SaidasESS.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.STRING,
                "", new ProdutoLicenca[0])
        );

        // Integer-valued preference edited as INTEIRO.
        propriedades.add(new Propriedade(560,
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                SaidasESS.IiIIiiiiiiIiiI(""),
                Integer.class,
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.INTEIRO,
                SaidasESS.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0])
        );

        // A second Boolean checkbox preference, built the same way as the one above.
        propriedades.add(new Propriedade(1109,
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                SaidasESS.IiIIiiiiiiIiiI(""),
                Boolean.class,
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                SaidasESS.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0])
        );
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public Modulo getModulo() {
		return Modulo.SPOOLER_IMPRESSAO;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public boolean isAtivado() {
		// No session or licence check is made here, so the module always reports itself active.
		return true;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Callers must check for null before iterating, because no list is returned here, not even
		// an empty one.
		return null;
	}

}
