/*
 * Lets the user pick products whose price changed under a given pautaPreco, either since the last
 * print or within a chosen period. Two radio buttons switch the period form on or off; choosing
 * last print also clears both dates. On confirm, gravarObjeto checks the date order, fetches the
 * changed products, drops those with an active variation and keeps the result for getProdutos.
 * When the dates are reversed or nothing is left, it shows a message and calls setOk(false).
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaSelecaoProdutoPrecoAlterado extends UnicoDialog {

    private UnicoPeriodoComponente editPeriodo;

    /**
     * Fixed at construction and passed unchanged to every product search.
     */
    private Long pautaPreco;
    private UnicoRadioButton rbUtimaImpressao;
    private UnicoRadioButton rbPeriodo;
    private UnicoButtonGroup buttonGroup;
    private UnicoForm formBase;

    /**
     * Holds the result of the latest gravarObjeto that reached the search; it is null before that.
     */
    private List<Produto> produtos;


    public JanelaSelecaoProdutoPrecoAlterado(final Long pautaPreco) {
        super(ChamadaMenu.IIiiIiiiiIIii(""));
        this.pautaPreco = pautaPreco;
        // Deferred to the event queue so it runs after construction, when criarContentPanel has
        // assigned formBase; it disables the period form to match the last-print radio, which
        // starts selected.
        SwingUtilities.invokeLater(() -> formBase.setEnabled((4 & 1) != 0));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel<?> formPanel = new UnicoFormPanel<>();
        formPanel.setTitulo("");
        formPanel.add(GeraHelpSet.IIiiIiiiiIIii(""), getButtonGroup(), null == null);

        formBase = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
        formBase.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditPeriodo(),
            0x73 & 0x2f, ~~1 != 0);
        formPanel.add(GeraHelpSet.IIiiIiiiiIIii(""), formBase, (3 & 1) != 0);

        return formPanel;
    }


    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {

        // The order is checked only when both dates are set; an open-ended period skips this test.
        if (getEditPeriodo().getDataHoraInicial() != null && getEditPeriodo().getDataHoraFinal() != null &&
                getEditPeriodo().getDataHoraInicial().compareTo(getEditPeriodo().getDataHoraFinal()) > 0) {
            MensagemSistema.showMensagemErro(ChamadaMenu.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
            // On the early return produtos is not reassigned and keeps any earlier result.
            setOk((4 & 1) != 0);
            return;
        }

        produtos = ProdutoRN.getInstance().buscarProdutosComAlteracaoPreco(Contexto.getInstance().getSessao(), pautaPreco, getEditPeriodo().getDataHoraInicial(), getEditPeriodo().getDataHoraFinal());
        // Each remaining product costs one query to VariacaoRN; products with an active variation
        // are removed in place.
        produtos.removeIf(produto -> VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()));
        if (Util.listNullOrEmpty(produtos)) {
            MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
            // (3 ^ 3) is 0, so this also reports false, just as the date-order failure does.
            setOk((3 ^ 3) != 0);
            return;
        }

    }


    private UnicoRadioButton getRbPeriodo() {
        if (rbPeriodo == null) {
            rbPeriodo = new UnicoRadioButton(ChamadaMenu.IIiiIiiiiIIii(""));
            rbPeriodo.setText(GeraHelpSet.IIiiIiiiiIIii(""));
            rbPeriodo.addActionListener(evento -> {
                // ~0 is -1, so this enables the period form.
                formBase.setEnabled(~0 != 0);
            });
        }
        return rbPeriodo;
    }

    private UnicoRadioButton getRbUtimaImpressao() {
        if (rbUtimaImpressao == null) {
            rbUtimaImpressao = new UnicoRadioButton(ChamadaMenu.IIiiIiiiiIIii(""));
            rbUtimaImpressao.setText(GeraHelpSet.IIiiIiiiiIIii(""));
            // (2 ^ 3) is 1, so this option starts selected.
            rbUtimaImpressao.setSelected((2 ^ 3) != 0);
            rbUtimaImpressao.addActionListener(evento -> {
                // Disables the period form and nulls both dates, so gravarObjeto searches with no
                // period bounds.
                formBase.setEnabled((3 & 0) != 0);
                getEditPeriodo().setDataHoraInicial(null);
                getEditPeriodo().setDataHoraFinal(null);
            });
        }
        return rbUtimaImpressao;
    }

    private UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(ChamadaMenu.IIiiIiiiiIIii(""));
            // Last print is added first and period second.
            buttonGroup.addRadioButton(GeraHelpSet.IIiiIiiiiIIii(""), getRbUtimaImpressao(), 0x1f & 0x7c, null != null);
            buttonGroup.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRbPeriodo(), 0x1f & 0x74, (3 & 0) != 0);
        }
        return buttonGroup;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente(null == null);
        }
        return editPeriodo;
    }

    /**
     * Returns the list from the last search; callers should read it only after a successful
     * confirm.
     */
    public List<Produto> getProdutos() {
        return produtos;
    }


}
