/*
 * Registers the LOTE feature under the CONTROLE_LOTE and GNIO licences. It adds one menu program
 * limited to that same pair and two Boolean checkbox preferences. It counts as active only when
 * the licence check and the feature-enabled check both pass. Labels come from IiIIiiiiiiIiiI calls
 * given an empty string. The shortcut, hidden-preference and task hooks do nothing.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeLote implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Fixed-size list from Arrays.asList: it cannot grow or shrink, though an element could be
        // replaced in place.
        return Arrays.asList(ProdutoLicenca.CONTROLE_LOTE, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menuPrincipal) {
        // The licence array here repeats the two values from getLicencas, but as a separate
        // literal, so changing one list does not update the other.
        menuPrincipal.addPrograma(1344,
                301,
                0,
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[]{
                        ProdutoLicenca.CONTROLE_LOTE,
                        ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu baseUnicoMenu) {
    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades preferencias) {
        // Checkbox preference with code 329, typed as Boolean, with an empty licence array.
        preferencias.add(new Propriedade(
                329,
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                Boolean.class,
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        // Same calls and arguments as the preference above except the code, 718.
        preferencias.add(new Propriedade(
                718,
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                Boolean.class,
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // If isLicenciado() fails, && skips isFuncionalidadeAtivo() and returns false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LOTE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null stands for no aggregated features, so callers must check for null.
        return null;
    }
}
