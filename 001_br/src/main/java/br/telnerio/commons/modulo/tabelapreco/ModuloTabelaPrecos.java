/*
 * Registers the price-table module with the licensing and menu framework. It reports the
 * TABELA_PRECO license and adds a submenu plus two programs, all tagged with that license. The
 * module counts as active only when the licensing and module-active checks both pass. The
 * shortcut, preference and task hooks do nothing here.
 */
package br.telnerio.commons.modulo.tabelapreco;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class ModuloTabelaPrecos implements InterfaceModulo
{
	/**
	 * Collections.singletonList yields an immutable one-element list, so callers cannot add
	 * further licenses to it.
	 */
	public List<ProdutoLicenca> getLicencas()
	{
		return Collections.singletonList(ProdutoLicenca.TABELA_PRECO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		// Submenu code 1000036 is the parent that programs 106 and 107 below refer to, which links
		// them to this entry.
		menu.addSubMenu(1000036/*base/sub menu*/,
						8, 
						0,
						DetServicosInfisc.IiIIiiiiiiIiiI(""), 
						ProdutoLicenca.TABELA_PRECO);
		menu.addPrograma(106/*codigo do menu*/, 
						 1000036/*sub menu*/, 
						 0, 
						 PesoDados.IiIIiiiiiiIiiI(""), 
						 ProdutoLicenca.TABELA_PRECO);
		menu.addPrograma(107/*codigo do menu*/, 
				 		1000036/*sub menu*/, 
				 		0, 
				 		DetServicosInfisc.IiIIiiiiiiIiiI(""), 
				 		ProdutoLicenca.TABELA_PRECO);
		
	}
	
	
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades pref) {
		
	}
	
	
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades pref)
	{
	}
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// The && short-circuits, so isModuloAtivo is only consulted when isLicenciado is true; the
		// method yields true exactly when both hold.
		if (isLicenciado() && isModuloAtivo())
		{
			return 2>1;
		}else{
			return  1<0;
		}
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Callers get null here, not an empty list, and have to check for it before iterating.
		return null;
	}

	@Override
	public Modulo getModulo() {
		return Modulo.TABELA_PRECOS;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

}
