/*
 * Declares the feature Funcionalidade.CARTA_COBRANCA, licensed by two products. It adds no menus,
 * preferences or tasks. Activation depends on both the license check and the feature-enabled
 * check.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeCartaCobranca implements InterfaceFuncionalidade
{
    @Override
    public List<ProdutoLicenca> getLicencas()
    {
        // The list is backed by a fixed-size array; adding or removing entries throws
        // UnsupportedOperationException.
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
        // Both conditions must hold, and isFuncionalidadeAtivo is skipped when isLicenciado is
        // false.
        return ( this.isLicenciado() && this.isFuncionalidadeAtivo() );
    }

    @Override
    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.CARTA_COBRANCA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        // Null, not an empty list, so any caller iterating the result must guard against null.
        return null;
    }

}
