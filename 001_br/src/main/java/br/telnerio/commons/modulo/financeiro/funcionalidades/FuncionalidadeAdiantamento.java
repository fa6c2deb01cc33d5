/*
 * Registers the feature Funcionalidade.ADIANTAMENTO with the licensing framework. It names the two
 * products that license it and contributes two preferences. The menu, shortcut, hidden-preference
 * and task hooks are left empty. Activation requires both the license check and the
 * feature-enabled check.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeAdiantamento implements InterfaceFuncionalidade
{
    @Override
    public List<ProdutoLicenca> getLicencas()
    {
        // Arrays.asList returns a fixed-size view of the array, so a caller that adds or removes
        // entries gets UnsupportedOperationException.
        return Arrays.asList( new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS } );
    }

    @Override
    public void carregarMenu( BaseUnicoMenu menuPrincipal )
    {
    }

    @Override
    public void carregarAtalhoMenu( BaseUnicoMenu menuDireta )
    {
    }

    @Override
    public void carregarPreferencias( Sessao sessao, Propriedades prop )
    {
        // Property 1000065 is recorded for the group across all branches. It gets an empty license
        // array rather than the two products listed in getLicencas.
        prop.adicionarPropriedadeGravarGrupoTodasFiliais( 1000065, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 
                new ProdutoLicenca[] {} );
        // Property 281 holds an integer: Integer.class pairs with PropriedadeTipo.INTEIRO, and its
        // license array is also empty.
        prop.add( new Propriedade( 281, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 
                DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Integer.class, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO,
                "", new ProdutoLicenca[] { } ) );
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
        // The && short-circuits, so isFuncionalidadeAtivo is not consulted once isLicenciado
        // returns false.
        return ( this.isLicenciado() && this.isFuncionalidadeAtivo() );
    }

    @Override
    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.ADIANTAMENTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
