/*
 * Describes the financial feature for incoming transport documents to the licensing framework. It
 * is offered on three licence products, adds no menus or tasks, and contributes one preference for
 * choosing a payable document type. isAtivado needs both the licence and the feature switch, and
 * ModuloConhecimentoTransporteEntrada lists this feature among its own.
 */
package br.telnerio.commons.modulo.conhecimento.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeFinanceiroConhecimentoEntrada
    implements InterfaceFuncionalidade
{

    public FuncionalidadeFinanceiroConhecimentoEntrada()
    {
    }

    public List<ProdutoLicenca> getLicencas()
    {
        // Same three products as the XML import feature and as the preference below.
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
        // Preference 322 holds a Long chosen from a dynamic combo. Its options are the payable
        // document types that TipoDocumentoFinanceiroRN returns for a null argument at the moment
        // this runs. It is limited to the same three licence products as getLicencas.
        propriedades.add(new Propriedade(322, FormaPagamentoIPM.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""), Long.class, FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO, TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(null), "", new ProdutoLicenca[] {
            ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO
        }));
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
        // A false from either the licence check or the feature switch disables the feature.
        if(isLicenciado() && isFuncionalidadeAtivo())
            return true;
        return false;
    }

    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        // Returns null, not an empty list, so a caller must check for null before iterating.
        return null;
    }
}
