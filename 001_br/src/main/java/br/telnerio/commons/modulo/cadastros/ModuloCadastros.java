/*
 * Registers the cadastros module with the licensing core: it declares which products license it,
 * builds its menu tree, registers its preferences, and reports its module identity and features.
 * The menu and preference labels come from IiIIiiiiiiIiiI calls on CbsIMendes and
 * LeitorEtiquetaBalanca with an empty argument. Activation needs both a license and an active
 * module flag. The preference, hidden-preference, task and shortcut hooks mostly do nothing.
 */
package br.telnerio.commons.modulo.cadastros;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class ModuloCadastros
	implements InterfaceModulo
{

	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		return Collections.singletonList( ProdutoLicenca.TODOS );
	}

	@Override
	public void carregarMenu( BaseUnicoMenu menu )
	{

		menu.addMenu( 1, 1, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		// Each addPrograma call below passes this same 500005 << 1 expression as its second
		// argument, which places them under this submenu. The same pattern holds for 1000008,
		// 1000007 and 28 further down.
		menu.addSubMenu( 500005 << 1, 24 & 111, 3 >> 2, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		// The label is chosen in order. An enterprise license gets one label. Otherwise, when
		// companies are enabled in the system, the label is an empty string. In every other case
		// it uses the other label.
		menu.addPrograma( 13, 500005 << 1, 3 >> 2, LicencaManager.getInstance().isEnterprise() ? CbsIMendes.IiIIiiiiiiIiiI( "" )
			: EmpresaRN.getInstance().isHabilitarEmpresaNoSistema() ? "" : LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		// The entry is registered through condicao with the company-enabled flag, so it depends on
		// that setting.
		menu.condicao( EmpresaRN.getInstance().isHabilitarEmpresaNoSistema() ).addPrograma( 126 & 55, 500005 << 1, 3 & 4, CbsIMendes.IiIIiiiiiiIiiI("") , new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 7813 << 7, 500005 << 1, 3 & 4, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addSubMenu( 1000008, 89 & 46, 5 >> 3, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 93 & 119, 1000008, 2 & 5, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 47 & 95, 1000008, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 120 & 23, 1000008, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 123 & 79, 1000008, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 53 & 110, 1000004, 0  , LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] {
			ProdutoLicenca.START,
			ProdutoLicenca.MANAGER,
			ProdutoLicenca.UNIPLUS,
			ProdutoLicenca.GNIO,
			ProdutoLicenca.UNIPLUS_START
		}  );

		menu.addPrograma( 101 & 123, 1000009, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] {
			ProdutoLicenca.GNIO,
			ProdutoLicenca.UNIPLUS_START,
			ProdutoLicenca.UNIPLUS
		}  );

		menu.addPrograma( 18029 & 15290, 1000009, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 32699 & 1511, 1000009, 0, CbsIMendes.IiIIiiiiiiIiiI("") , new ProdutoLicenca[] {
			ProdutoLicenca.GNIO,
			ProdutoLicenca.UNIPLUS_START,
			ProdutoLicenca.UNIPLUS
		}  );


		menu.addSubMenu( 1000007, 78 & 57, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), ProdutoLicenca.TODOS );


		// The condition is false only when running on the web with a demonstration license. In any
		// other mix of the two flags the entry is offered.
		menu.condicao( !UnicoSistema.isWeb() || !LicencaManager.getInstance().isDemonstracao() ).addPrograma( 85 & 63, 1000007, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 93 & 54, 1000007, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		// This entry and the next are limited to the UNIMOB product.
		menu.addPrograma( 20318 & 13805, 1000007, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.UNIMOB }  );

		menu.addPrograma( 7679 & 26445, 1000007, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.UNIMOB }  );

		// The second argument is 1, the id given to addMenu at the top, and programs 29 and 1447
		// hang under 28.
		menu.addSubMenu( 28, 1, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), ProdutoLicenca.TODOS );

		menu.addPrograma( 29, 28, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] { ProdutoLicenca.TODOS }  );

		menu.addPrograma( 1447, 28, 0, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[] {
			ProdutoLicenca.MANAGER,
			ProdutoLicenca.UNIPLUS,
			ProdutoLicenca.GNIO
		} );
	}

	@Override
	public void carregarAtalhoMenu( BaseUnicoMenu menu )
	{
	}

	@Override
	public void carregarPreferencias( Sessao sessao, Propriedades propriedades )
	{

		// The license array size 3 & 4 evaluates to 0, so an empty ProdutoLicenca array is passed
		// here. Sizes 5 >> 3 and 2 & 5 below also give zero-length arrays.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais( 500011 << 1, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[3 & 4] );
		propriedades.add( new Propriedade( 123 & 46,  CbsIMendes.IiIIiiiiiiIiiI( "" ),  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), Boolean.class, CbsIMendes.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.CHECKBOX, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[5 >> 3] ) );
		propriedades.add( new Propriedade( 12023 & 21337,  CbsIMendes.IiIIiiiiiiIiiI( "" ),  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), Boolean.class, CbsIMendes.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.CHECKBOX, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[5 >> 3] ) );

		propriedades.add( new Propriedade( 25543 & 7486,  CbsIMendes.IiIIiiiiiiIiiI( "" ),  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), Boolean.class, CbsIMendes.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.CHECKBOX, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[2 &5]  ) );

		// Unlike the three preceding checkbox properties, this one lists GNIO, UNIPLUS and
		// UNIPLUS_START explicitly.
		propriedades.add( new Propriedade( 13050 & 19959,  CbsIMendes.IiIIiiiiiiIiiI( "" ),  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), Boolean.class, CbsIMendes.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.CHECKBOX, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS, ProdutoLicenca.UNIPLUS_START} )  );

		// These two properties exist only in the web build, so desktop sessions never see them.
		if ( UnicoSistema.isWeb() )
		{
			// This property is typed Boolean.class but uses PropriedadeTipo.STRING with an
			// empty-string default, unlike the checkbox entries around it.
			propriedades.add( new Propriedade( 27695 & 6106,  CbsIMendes.IiIIiiiiiiIiiI( "" ),  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), Boolean.class, CbsIMendes.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.STRING, "", new ProdutoLicenca[]{ProdutoLicenca.TODOS}  ) );

			propriedades.add( new Propriedade( 11775 & 22094,  LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ),  CbsIMendes.IiIIiiiiiiIiiI( "" ), Boolean.class, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI( "" ), PropriedadeTipo.CHECKBOX, CbsIMendes.IiIIiiiiiiIiiI( "" ), new ProdutoLicenca[]{ProdutoLicenca.TODOS}  ) );
		}
	}

	@Override
	public void carregarPreferenciasInvisiveis( Sessao sessao, Propriedades propriedades ){}

	@Override
	public void executarTarefas( Sessao sessao ) throws UnicoMensagemUsuarioException{}

	@Override
	public boolean isAtivado()
	{
		// Uses short-circuit evaluation, so isModuloAtivo is not consulted when isLicenciado
		// returns false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades()
	{
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove features from it.
		return Arrays.asList( Funcionalidade.TURNO, Funcionalidade.PERMISSAO_ACAO, Funcionalidade.VISAO_CADASTRO, Funcionalidade.PERMISSAO_ESPECIAL, Funcionalidade.ACESSO_IP );
	}

	@Override
	public Modulo getModulo()
	{
		return Modulo.CADASTROS;
	}

	@Override
	public boolean isModuloDefault()
	{
		// Returning true marks this module as a default one.
		return true;
	}

}
