/*
 * Registers the returns module with the menu, shortcut and preference systems and reports its
 * licenses, features and activation. carregarMenu adds two program entries, the second with an
 * icon and a key stroke; carregarAtalhoMenu adds a toolbar shortcut under the same id as that
 * second entry, limited to three products. Preferences add one property saved for all branches and
 * two Boolean checkboxes, and the hidden preference seeds a default from a nota fiscal model id.
 */
package br.telnerio.commons.modulo.devolucao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import javax.swing.KeyStroke;

public class ModuloDevolucao implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.TODOS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu baseunicomenu) {
		// The three leading numbers are passed to addPrograma as given; this entry has neither an
		// icon nor a key stroke and is offered to all products.
		baseunicomenu.addPrograma(
			35, 43, 0, FiltroListener.IiIIiiiiiiIiiI(""), 
			new ProdutoLicenca[]{ProdutoLicenca.TODOS}
		);
		// Atalho Alt+D
		baseunicomenu.addPrograma(
			104, 101, 0, Endereco.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.DEVOLUCAO, 
			KeyStroke.getKeyStroke(68, 8), new ProdutoLicenca[]{ProdutoLicenca.TODOS}
		);
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu baseunicomenu) {
		// Uses 104, the same id as the second menu entry, so the shortcut and that program share
		// an id; unlike the menu, it is restricted to three products.
		baseunicomenu.addAtalho(104, FiltroListener.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.DEVOLUCAO, new ProdutoLicenca[]{
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO
			});
	
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

		// Stored once for the whole branch group instead of per branch, with an empty product
		// array.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000031, 
			Endereco.IiIIiiiiiiIiiI(""),  
			new ProdutoLicenca[]{}
		);
		
		// A Boolean checkbox preference offered to two products, whereas the one below passes an
		// empty product array.
		propriedades.add(new Propriedade(400, FiltroListener.IiIIiiiiiiIiiI(""), 
			Endereco.IiIIiiiiiiIiiI(""), Boolean.class, 
			 FiltroListener.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Endereco.IiIIiiiiiiIiiI(""), 
			new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO}
		));
		
		propriedades.add(new Propriedade(327, 
			FiltroListener.IiIIiiiiiiIiiI(""),
			Endereco.IiIIiiiiiiIiiI(""), 
			Boolean.class, FiltroListener.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
			Endereco.IiIIiiiiiiIiiI(""), 
			new ProdutoLicenca[]{}
			
		));

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		// Hidden preference whose value is the id of the electronic consumer invoice model rather
		// than a literal number.
		propriedades.add(new Propriedade(774, 
			ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Active only when licensed and the module is switched on.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(
			Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO, 
			Funcionalidade.FILTRO_DATA_ATUAL_DEVOLUCAO, 
			Funcionalidade.IMPORTAR_DOCUMENTO_DEVOLUCAO
		);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.DEVOLUCAO;
	}

	@Override
	public boolean isModuloDefault() {
		// Not enabled by default, so it must be switched on before isAtivado can return true.
		return false;
	}
}
