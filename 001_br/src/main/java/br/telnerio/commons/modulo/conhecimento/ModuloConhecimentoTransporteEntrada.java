/*
 * Registers the incoming transport document module with the licensing framework. It names the
 * licence products that enable it, adds two menu programs, and lists the two features it groups.
 * Both features are defined by the Funcionalidade classes in this package. The other hooks are
 * empty, and isAtivado needs both the licence check and the module switch to pass.
 */
package br.telnerio.commons.modulo.conhecimento;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.util.Arrays;
import java.util.List;

public class ModuloConhecimentoTransporteEntrada
    implements InterfaceModulo
{

    public ModuloConhecimentoTransporteEntrada()
    {
    }

    public List<ProdutoLicenca> getLicencas()
    {
        return Arrays.asList(new ProdutoLicenca[] {
            ProdutoLicenca.TODOS
        });
    }

    public void carregarMenu(BaseUnicoMenu base)
    {
        // Program 213 is offered to every product; its text argument is produced by the decoder
        // call.
        base.addPrograma(213, 201, 0, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {
            ProdutoLicenca.TODOS
        });
        // Program 228 carries the IMPRESSAO command-bar icon, and only GNIO licences get it.
        base.addPrograma(228, 201, 0, TotalizadorMDFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] {
            ProdutoLicenca.GNIO
        });
    }

    public void carregarAtalhoMenu(BaseUnicoMenu base)
    {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
    {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
    {
    }

    public void executarTarefas(Sessao sessao)
        throws UnicoMensagemUsuarioException
    {
    }

    public boolean isAtivado()
    {
        // Both are called unqualified on an interface implementation, so they come from
        // InterfaceModulo; a false from either one turns the module off.
        if(isLicenciado() && isModuloAtivo())
            return true;
        return false;
    }

    public List<Funcionalidade> getFuncionalidades()
    {
        // These match the getFuncionalidade values of FuncionalidadeFinanceiroConhecimentoEntrada
        // and FuncionalidadeImportarXMLConhecimentoEntrada.
        Funcionalidade funcionalidades[] = {
            Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA, Funcionalidade.IMPORTAR_XML_CONHECIMENTO_ENTRADA
        };
        return Arrays.asList(funcionalidades);
    }

    public boolean isModuloDefault()
    {
        return false;
    }

    public Modulo getModulo()
    {
        return Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA;
    }
}
