/*
 * Declares the minimum sale price feature for UNIPLUS and GNIO. When loaded it adds one menu
 * program with the print icon and one user-visible boolean preference shown as a checkbox. It
 * supplies no shortcuts, hidden preferences or tasks. Activation needs both the license and the
 * feature's own toggle, and no aggregated features are reported.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class FuncionalidadePrecoMinimoVenda implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(
                ProdutoLicenca.UNIPLUS,
                ProdutoLicenca.GNIO
        );
    }

    /**
     * Adds one menu program built from the fixed numbers 1308, 101 and 0, the string returned by
     * Message.IiIIiiiiiiIiiI, the IMPRESSAO command-bar icon, and both licensed products.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu menuInicial) {
        menuInicial.addPrograma(
                1308,
                101,
                0,
                Message.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                ProdutoLicenca.UNIPLUS,
                ProdutoLicenca.GNIO
        );
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuFavorito) {
    }

    /**
     * Adds one default preference built from 1067 and several strings from the Totals and Message
     * helpers. It is typed Boolean and rendered as PropriedadeTipo.CHECKBOX. Its trailing
     * ProdutoLicenca array is empty rather than listing products.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades preferenciasDefault) {
        preferenciasDefault.add(new Propriedade(1067, Totals.IiIIiiiiiiIiiI(""),
                Message.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Totals.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                Message.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    /**
     * Short-circuit order: the toggle is read only after the license check passes.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PRECO_MININO_VENDA;
    }

    /**
     * Null here means no aggregated features, so callers must handle null instead of an empty
     * list.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
