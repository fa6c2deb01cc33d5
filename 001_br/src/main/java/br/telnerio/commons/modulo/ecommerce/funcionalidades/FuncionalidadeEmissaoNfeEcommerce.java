/*
 * Declares the NF-e e-commerce feature for licensing. It ties Funcionalidade.NFE_ECOMMERCE to the
 * e-commerce integration license, and its menu, shortcut, preference and task hooks do nothing.
 */
package br.telnerio.commons.modulo.ecommerce.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeEmissaoNfeEcommerce implements InterfaceFuncionalidade
{

    @Override
    public List<ProdutoLicenca> getLicencas()
    {
        // The e-commerce integration product is the only license listed for this feature.
        return Collections.singletonList( ProdutoLicenca.INTEGRACAO_ECOMMERCE );
    }

    @Override
    public void carregarMenu( BaseUnicoMenu menuAtual )
    {

    }

    @Override
    public void carregarAtalhoMenu( BaseUnicoMenu menuAtual )
    {

    }

    @Override
    public void carregarPreferencias( Sessao sessao, Propriedades propriedades )
    {

    }

    @Override
    public void carregarPreferenciasInvisiveis( Sessao sessao, Propriedades propriedades )
    {

    }

    @Override
    public void executarTarefas( Sessao sessao ) throws UnicoMensagemUsuarioException
    {

    }

    @Override
    public boolean isValorDefault()
    {
        // 3 >> 2 is 0, so this always returns false and the feature starts disabled.
        return (3 >> 2) != 0;
    }

    @Override
    public boolean isAtivado() {
        // 4 ^ 5 is 1, so the last term is always true and the result rests only on the interface's
        // license and active checks.
        return isLicenciado() && isFuncionalidadeAtivo() && ((4 ^ 5) != 0);
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NFE_ECOMMERCE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, when there are no aggregated features.
        return null;
    }
}
