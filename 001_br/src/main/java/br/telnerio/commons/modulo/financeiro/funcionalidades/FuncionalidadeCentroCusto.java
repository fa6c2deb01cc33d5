/*
 * Registers the feature Funcionalidade.CENTRO_CUSTO with the licensing framework. It is licensed
 * by two dedicated products and adds four menu programs. It also adds one preference whose choices
 * come from CentroCustoRN at load time. The remaining hooks are empty, and activation needs both
 * the license check and the enabled check.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.util.Arrays;
import java.util.List;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class FuncionalidadeCentroCusto implements InterfaceFuncionalidade
{
    @Override
    public List<ProdutoLicenca> getLicencas()
    {
        // These are the same two products each menu entry below passes. Changing one place without
        // the others would make the menu and the feature disagree on licensing. The list is
        // fixed-size.
        return Arrays.asList( new ProdutoLicenca[] { ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } );
    }

    @Override
    public void carregarMenu( BaseUnicoMenu menuPrincipal )
    {
        // Programs 1337, 1338 and 1339 share the arguments 1000012 and 0 and differ only in id and
        // text.
        menuPrincipal.addPrograma( 1337, 
                1000012, 0, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), 
                new ProdutoLicenca[] { ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } );
        
        menuPrincipal.addPrograma( 1338, 
                1000012, 0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), 
                new ProdutoLicenca[] { ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } );
        
        menuPrincipal.addPrograma( 1339, 1000012, 
                0, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), 
                new ProdutoLicenca[] { ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } );
        // Program 439 sits under 401 and uses the overload that also takes an icon, here
        // IconesFactory.CommandBarMenu.IMPRESSAO.
        menuPrincipal.addPrograma( 439, 401, 
                0, LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, 
                new ProdutoLicenca[] { ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } );
    }

    @Override
    public void carregarAtalhoMenu( BaseUnicoMenu menuDireta )
    {
    }

    @Override
    public void carregarPreferencias( Sessao sessao, Propriedades prop )
    {
        // Property 446 stores a Long chosen from a dynamic combo. Its license array adds
        // ProdutoLicenca.MANAGER to the two products in getLicencas, so it is broader than the
        // feature itself.
        prop.add( new Propriedade( 446, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), 
                Long.class, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, 
                CentroCustoRN.getInstance().getCombo( sessao ),
                "", new ProdutoLicenca[] { ProdutoLicenca.MANAGER, 
                        ProdutoLicenca.CENTRO_CUSTO_UNIPLUS, ProdutoLicenca.CENTRO_CUSTO_GNIO } ) );
    }

    @Override
    public void carregarPreferenciasInvisiveis( Sessao sessao, Propriedades prop )
    {
    }

    @Override
    public void executarTarefas( Sessao sessao ) throws UnicoMensagemUsuarioException
    {
    }

    @Override
    public boolean isAtivado()
    {
        // isFuncionalidadeAtivo is evaluated only after isLicenciado returns true.
        return ( this.isLicenciado() && this.isFuncionalidadeAtivo() );
    }

    @Override
    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.CENTRO_CUSTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        // Returns null, not an empty list; callers must test for null.
        return null;
    }

}
