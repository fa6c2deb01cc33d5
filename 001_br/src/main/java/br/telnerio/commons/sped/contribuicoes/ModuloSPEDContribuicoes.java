/*
 * Describes the SPED Contribuições module to the licensing and menu framework: which licenses
 * unlock it, which menu programs it registers, and which preferences it adds. The Boolean
 * preference 166 ties the parts together. carregarPreferencias registers it as a checkbox, and
 * carregarMenu reads it for the current branch before registering any entry, so that one value
 * gates every program listed. The same four licenses are attached to each menu entry and
 * preference. isAtivado combines licensing with module state and gates only the first menu entry.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModuloSPEDContribuicoes implements InterfaceModulo {

	/**
	 * Builds a new fixed-size list of the four SPED PIS/COFINS and Contribuições licenses on every
	 * call. Through getArrayLicencas this list is the license set attached to each menu entry
	 * below.
	 */
	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(new ProdutoLicenca[] { ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS } );
	}

	/**
	 * addMenu and addPrograma take the licenses as an array, so the list is converted here; each
	 * call builds a fresh array.
	 */
	public ProdutoLicenca[] getArrayLicencas() {
		return getLicencas().toArray(new ProdutoLicenca[0]);
	}

	/**
	 * Registers each program as one condicao(...) followed by addMenu or addPrograma. The first
	 * argument of each registration is an identifier and the last is the license array from
	 * getArrayLicencas.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menuSistema) {
		// The flag is read once, before any registration, so every condicao call below receives
		// the same value of property 166 for the current branch from Contexto.
		boolean arquivoCTe = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166);
		// Only this first entry also requires the web platform and isAtivado; with &&
		// short-circuiting, isAtivado and the property value are not consulted when
		// UnicoSistema.isWeb() is false.
		menuSistema.condicao(
		    UnicoSistema.isWeb() &&
		    this.isAtivado() &&
		        arquivoCTe
		).addMenu(	1000051,
		            60,
				    ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		            getArrayLicencas());
		
		// From here on, most entries pass arquivoCTe alone as their condition, with 73 as second
		// argument and 0 as third, and without an icon.
		menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(61,
			                      73,
			                      0,
					              DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
					              getArrayLicencas());
		menuSistema.condicao(
                arquivoCTe
	            ).addPrograma(1302,
		                      73,
		                      0,
				              ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				              getArrayLicencas());
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1306,
			                      73,
			                      0,
					              DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
			                      getArrayLicencas());
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1317,
			                      73,
			                      0,
					              ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
			                      getArrayLicencas());
			
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1303,
			                      73,
			                      0,
					              DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
			                      getArrayLicencas());
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1307,
				                  73,
				                  0,
						          ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				                  getArrayLicencas());
			
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1304,
				                  73,
				                  0,
						          DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				                  getArrayLicencas());
			
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1305,
				                  73,
				                  0,
						          ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				                  getArrayLicencas());
			
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(98,
				                  73,
				                  0,
						          DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				                  getArrayLicencas());
			
			menuSistema.condicao(
	                arquivoCTe
		            ).addPrograma(1000013,
				                  73,
				                  0,
						          ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				                  getArrayLicencas());
		// Of all entries, only 1105 also checks ModuloManager for Modulo.SPED_CONTRIBUICOES, the
		// same value getModulo returns. Entries 1105, 1108 and 1109 use 1329 as second argument
		// and are the only ones that pass an icon from IconesFactory.Botoes.
		menuSistema.condicao(
			        arquivoCTe &&
			        ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)
				).addPrograma(1105,
					          1329,
					          0,
							  DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
					          IconesFactory.Botoes.SPED,
					          getArrayLicencas());
		menuSistema.condicao(
			        arquivoCTe
				).addPrograma(1108,
					          1329,
					          0,
							  ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
							  IconesFactory.Botoes.REFRESH,
					          getArrayLicencas());
		
		menuSistema.condicao(
			        arquivoCTe
				).addPrograma(1109,
					          1329,
					          0,
							  DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
							  IconesFactory.Botoes.REFRESH,
					          getArrayLicencas());
		
		// The last two entries return to the pattern of 73 as second argument with no icon.
		menuSistema.condicao(
			        arquivoCTe
				).addPrograma(1126,
							  73,
							  0,
							  ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					          getArrayLicencas());
		
		menuSistema.condicao(
		        arquivoCTe
			).addPrograma(1125,
					      73,
						  0,
						  DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				          getArrayLicencas());
	}	    
	
	/**
	 * Adds no shortcuts; the menu passed in is left untouched.
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	/**
	 * Adds four preferences, each restricted to the same four licenses as getLicencas but written
	 * out again here, so a change to the license set must be made in both places.
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) 
	{
		// Preference 1000027 goes through adicionarPropriedadeGravarGrupoTodasFiliais, while the
		// three below are plain Propriedade objects added with add.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000027, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		new ProdutoLicenca[] { ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS });
		
		
		// Preference 166 is a Boolean checkbox, and carregarMenu reads it with
		// getPropriedadeBoolean, so changing its id or type changes which menu entries are
		// registered.
		propriedades.add(new Propriedade(
				         166,
				         DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				         ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					     Boolean.class,
					     DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
					     PropriedadeTipo.CHECKBOX,
					     ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					     new ProdutoLicenca[] { ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS }));

		// Preferences 253 and 504 are Boolean checkboxes built like 166, but nothing in this class
		// reads them.
		propriedades.add(new Propriedade(
		         253,
		         DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
		         ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
			     Boolean.class,
			     DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
			     PropriedadeTipo.CHECKBOX,
			     ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
			     new ProdutoLicenca[] { ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS }));

		propriedades.add(new Propriedade(
				504,
				DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				Boolean.class,
				DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] { ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS }));
	}

	/**
	 * Adds no invisible preferences.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	/**
	 * Runs no tasks, so it never throws UnicoMensagemUsuarioException.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	/**
	 * Both conditions must hold. Because of &&, isModuloAtivo is not called when isLicenciado
	 * returns false.
	 */
	@Override
	public boolean isAtivado() {
		return isLicenciado() && isModuloAtivo();
	}

	/**
	 * Collections.singletonList is immutable, so callers cannot add features to the returned list.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Collections.singletonList(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.SPED_CONTRIBUICOES;
	}

	/**
	 * Returning false marks this module as not a default one.
	 */
	@Override
	public boolean isModuloDefault() {
		return false;
	}
}
