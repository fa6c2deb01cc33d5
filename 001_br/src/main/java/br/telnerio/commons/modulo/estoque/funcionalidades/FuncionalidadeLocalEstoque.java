/*
 * Defines the stock-location feature. It adds a menu program and, when the PRODUCAO module is
 * active and a session exists, offers a preference whose combo box lists the stock locations of
 * the session's branch. Whether the feature can be toggled depends on saved location balances:
 * once SaldoLocalEstoqueRN reports any record, the feature reports itself as default and stops
 * being editable. After activation, stock movements are updated through LocalEstoqueRN.
 */
package br.telnerio.commons.modulo.estoque.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeLocalEstoque implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.STORE_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // The menu entry's license array lists the same three products as getLicencas.
        menu.addPrograma(66, 1000004, 0,
                Remessa.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.STORE_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // The module check is turned into 1 or 0 and then compared with 0, so the branch acts
        // exactly like a plain boolean test of isAtivo.
        int baseLicenseAtiva = ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO) ? 1 : 0;
        // Without a session there is no branch id to load the combo from, so no preference is
        // added; with PRODUCAO inactive the preference is also skipped.
        if (baseLicenseAtiva != 0 && sessao != null) {
            // The combo is loaded per branch, so sessions on different branches see different
            // location lists.
            UnicoComboboxControler comboPorFilial = LocalEstoqueRN.getInstance()
                    .getComboPorFilial(sessao, sessao.getIdFilial(), false);
            // Property 818 holds a Long chosen from a dynamic combo; unlike the menu entry, it is
            // tied to the MANAGER and UNIPLUS products.
            propriedades.add(new Propriedade(818,
                    TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    Remessa.IiIIiiiiiiIiiI(""),
                    Long.class,
                    TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.COMBO_DINAMICO,
                    comboPorFilial,
                    "",
                    new ProdutoLicenca[]{ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS}));
        }
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sistema) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LOCAL_ESTOQUE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    @Override
    public boolean isValorDefault() {
        // Becomes true as soon as any location balance record exists, which is the same condition
        // that makes isFuncionalidadeEditavel return false.
        return SaldoLocalEstoqueRN.getInstance().isExisteRegistro();
    }

    @Override
    public boolean isFuncionalidadeEditavel() {
        // Editable only while no balance record exists; for example, once the first balance is
        // saved this returns false and the setting is locked.
        if (!SaldoLocalEstoqueRN.getInstance().isExisteRegistro()) {
            return true;
        }
        return false;
    }

    @Override
    public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Runs after activation and delegates to LocalEstoqueRN to update stock movements using
        // the activating session.
        LocalEstoqueRN.getInstance().atualizaMovimentoEstoque(sessao);
    }
}
