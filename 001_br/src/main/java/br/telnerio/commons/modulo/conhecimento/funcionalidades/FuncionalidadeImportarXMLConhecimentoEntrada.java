/*
 * Declares the XML import feature for incoming transport documents. It is offered on three licence
 * products and adds no menus, preferences or tasks. It is active only when it is both licensed and
 * switched on, and ModuloConhecimentoTransporteEntrada lists it next to the financial feature.
 */
package br.telnerio.commons.modulo.conhecimento.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeImportarXMLConhecimentoEntrada
    implements InterfaceFuncionalidade
{

    public FuncionalidadeImportarXMLConhecimentoEntrada()
    {
    }

    public List<ProdutoLicenca> getLicencas()
    {
        // Same three products as FuncionalidadeFinanceiroConhecimentoEntrada.
        return Arrays.asList(new ProdutoLicenca[] {
            ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO
        });
    }

    public void carregarMenu(BaseUnicoMenu base)
    {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu base)
    {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
    {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
    {
    }

    public void executarTarefas(Sessao sessao)
        throws UnicoMensagemUsuarioException
    {
    }

    public boolean isAtivado()
    {
        // Both inherited checks must pass.
        if(isLicenciado() && isFuncionalidadeAtivo())
            return true;
        return false;
    }

    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.IMPORTAR_XML_CONHECIMENTO_ENTRADA;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        // Returns null, not an empty list, so a caller must check for null before iterating.
        return null;
    }
}
