/*
 * Registers the cost module with the module and licensing framework. It declares the licence
 * product that enables the module and adds three menu programs. It also adds checkbox and date
 * preferences, and which ones appear depends on the current branch's tax framing and on the
 * licensing and import state. executarTarefas fills per-branch daily average cost records only
 * while the GESTAO_CUSTO_PRECO feature is inactive. isAtivado and isConfiguravel switch the module
 * off when the cost-and-price management flag is on, but they read that flag from
 * ConfiguradorFuncionalidadeCommonRN instead of FuncionalidadeManager.
 */
package br.telnerio.commons.modulo.custo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import evlarix.unipluspos.ContaMesaStatusPos;

public class ModuloCusto implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#carregarMenu(br.telnerio.commons.core.sistema.BaseUnicoMenu)
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		menu.addPrograma(1321, 301,
				0, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

		menu.addPrograma(1319, 301,
				0, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
				IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
		
		menu.addPrograma(1389, 1335,
				0, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		
		
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#carregarAtalhoMenu(br.telnerio.commons.core.sistema.BaseUnicoMenu)
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#carregarPreferencias(br.telnerio.commons.core.sistema.Sessao, br.telnerio.commons.core.sistema.Propriedades)
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades p) {
		// These three Boolean checkbox preferences are added unconditionally, whether or not a
		// branch is set; like the others here, each passes an empty ProdutoLicenca array.
		p.add(new Propriedade(1017,
				ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		p.add(new Propriedade(350,
				ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		p.add(new Propriedade(798,
				ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0])); 

		// The null test comes first so getTipoEnquadramento is never called on a missing branch;
		// with no branch, or with a SIMPLESNACIONAL branch, the five preferences in this block are
		// skipped, so a Simples Nacional branch ends up with only 411 and 412 from the
		// branch-dependent blocks.
		if(Contexto.getInstance().getFilial() != null &&
		   Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL ) {
			p.add(new Propriedade(170,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
					Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

			p.add(new Propriedade(177,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
					Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
			// Unlike the surrounding entries, 312 and 313 pass an empty string as the fourth text
			// argument.
			p.add(new Propriedade(312,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
					Boolean.class, "",
					PropriedadeTipo.CHECKBOX, ContaMesaStatusPos.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

			p.add(new Propriedade(313, 
														FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 
														ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 
														Boolean.class, 
														"",	
														PropriedadeTipo.CHECKBOX, 
														FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 
														new ProdutoLicenca[0]));
			
			p.add(new Propriedade(877,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Boolean.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0])); 
		}

		// Needs only a branch to be present, so these two checkboxes appear for every tax framing,
		// Simples Nacional included.
		if(Contexto.getInstance().getFilial() != null) {
			p.add(new Propriedade(411,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
					Boolean.class, "",
					PropriedadeTipo.CHECKBOX, ContaMesaStatusPos.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
			p.add(new Propriedade(412,
					FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
					Boolean.class, "",
					PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		}

		// The date preference is offered while all licences are released or no base import date is
		// recorded; once an import date exists and licences are not all released, it is no longer
		// added.
		if (LicencaManager.getInstance().isLiberarTodosAsLicencas() ||
				ControleRN.getInstance().getDataImportacaoBase() == null) {
			p.add(new Propriedade(267,
					ContaMesaStatusPos.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Date.class, ContaMesaStatusPos.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.DATE, "", new ProdutoLicenca[0])); 
		}

		// Added last and unconditionally, so it always follows any conditional preferences in p.
		p.add(new Propriedade(589,
				FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 
				Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, ContaMesaStatusPos.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

	}

	/**
	 * No hidden preferences are contributed by this module.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades p) {
		
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#executarTarefas(br.telnerio.commons.core.sistema.Sessao)
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		//Verfica se e executado o job caso a funcionalidade GCP esteja inativa
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)){
			// Runs on every call to executarTarefas while the feature is inactive, passing the
			// caller's session through unchanged.
			CustoMedioDiarioRN.getInstance().popularRegistrosPorFilial(sessao);
		}
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#isAtivado()
	 */
	@Override
	public boolean isAtivado() {
		//Desativa o módulo se a funcionalidade GCP estiver Ativa
		return this.isLicenciado() && this.isModuloAtivo() && !ConfiguradorFuncionalidadeCommonRN.getInstance().isGestaoCustoPrecoAtivo();
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#isConfiguravel(br.telnerio.commons.core.sistema.Sessao)
	 */
	@Override
	public boolean isConfiguravel(Sessao sessao) {
		//Retorna falso se a flag que determina se a Funcionalidade GCP está Ativa
		return InterfaceModulo.super.isConfiguravel(sessao) && !ConfiguradorFuncionalidadeCommonRN.getInstance().isGestaoCustoPrecoAtivo();
	}

	/**
	 * Callers of getFuncionalidades must handle this module answering with null.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Null, not an empty list, so iterating the result without a null check fails.
		return null;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.licenca.InterfaceModulo#getModulo()
	 */
	@Override
	public Modulo getModulo() {
		// Identifies this implementation as the CUSTO module.
		return Modulo.CUSTO;
	}

	@Override
	public boolean isModuloDefault() {
		// The module is never treated as a default module, so it is not enabled by default.
		return false;
	}

}
