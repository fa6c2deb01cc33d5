/*
 * Replaces one input product by another across technical sheets in a single database transaction,
 * then reports which production records were affected. The product being replaced is fixed from
 * the constructor argument and its field is only displayed; the user must pick the replacement.
 * acaoOk asks for confirmation, calls FichaTecnicaProdutoRN.substituirInsumoEmMassa, which fills
 * two maps, and shows their contents in a detail message before closing the dialog.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.util.HashMap;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaSubstituicaoInsumosEmMassa extends UnicoDialog {
    private static final long serialVersionUID = 1L;
    private UnicoPromptTextFieldProduto editProdutoAntigo;
    private UnicoPromptTextFieldProduto editProdutoNovo;
    /**
     * The source product id actually used by acaoOk; the disabled old-product field only displays
     * it.
     */
    private Long idProduto;


    public JanelaSubstituicaoInsumosEmMassa(final Long idProduto) {
        super(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        this.idProduto = idProduto;
        // Shows the product being replaced; the field is disabled, so the user cannot change it.
        getEditProdutoAntigo().setValor(idProduto);
        getEditProdutoNovo().requestFocus();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected JPanel criarContentPanel() {
        final UnicoForm form = new UnicoForm("");
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                getEditProdutoAntigo(), 61 & 86, (2 & 5) != 0, (2 & 5) != 0);
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getEditProdutoAntigo().getTextDisplay(),
                63 & 114, (3 & 4) != 0, (2 ^ 3) != 0);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
                getEditProdutoNovo(), 87 & 60, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
                getEditProdutoNovo().getTextDisplay(), 58 & 55, (3 & 4) != 0, (4 ^ 5) != 0);
        final UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(GoConfigCampo.IIiiIiiiiIIii(""), form, -(-1) != 0);
        panel.packAllForms();
        return panel;
    }

    public UnicoPromptTextFieldProduto getEditProdutoAntigo() {
        if (editProdutoAntigo == null) {
            editProdutoAntigo = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // 3 >> 2 != 0 is false, which disables the field.
            editProdutoAntigo.setEnabled(3 >> 2 != 0);
        }
        return editProdutoAntigo;
    }

    public UnicoPromptTextFieldProduto getEditProdutoNovo() {
        if (editProdutoNovo == null) {
            editProdutoNovo = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // (3 & 5) != 0 is true, marking the replacement product as required.
            editProdutoNovo.setObrigatorio((3 & 5) != 0);
        }
        return editProdutoNovo;
    }

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        // Only an answer of 0 runs the replacement; any other answer skips straight to dispose.
        if (MensagemSistema.showMensagemPerguntaYESNO(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), -(-1)) == 0) {
            Produto produtoNovo = getEditProdutoNovo().getValor();
            // A missing replacement throws before the transaction starts, and because dispose is
            // skipped the dialog stays open.
            if (produtoNovo == null) {
                throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                        GoConfigCampo.IIiiIiiiiIIii(""));
            }

            // Filled by the replacement call and then used only to build the summary message.
            HashMap<Long, br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto> produtosQuantidadeDevido = new HashMap<>();
            HashMap<Long, br.telnerio.commons.domain.pojo.producao.RegistroProducao> produtosAlteracaoCusto = new HashMap<>();

            try {
                ConnectionSql.inicioTransacao();
                // Replaces idProduto with the chosen product, passing the first day of the current
                // month as the date.
                FichaTecnicaProdutoRN.getInstance().substituirInsumoEmMassa(Contexto.getInstance().getSessao(), idProduto,
                                produtoNovo.getId(), DataHoraFactory.getLocalDateInicioMes(), produtosQuantidadeDevido,
                                produtosAlteracaoCusto);

                // The commit and setOk(true) are reached only if the replacement call completes
                // without throwing.
                ConnectionSql.commit();
                setOk(3 >> 1 != 0);
            } catch (final UnicoMensagemUsuarioException exception) {
                // A business-rule error is reported to the user and the dialog is marked not ok,
                // but execution continues to the summary below.
                UnicoTratamentoExcecao.tratarErro(exception);
                setOk((2 & 5) != 0);
            }

            // Runs whether the replacement succeeded or failed, so the message reflects whatever
            // the maps hold at this point, and nothing is shown when they produce no text.
            StringBuilder msgInformacao = FichaTecnicaProdutoRN.getInstance()
                    .mostrarFicharProducaoAlterada(produtosQuantidadeDevido, produtosAlteracaoCusto);
            if (msgInformacao.length() > 0) {
                JanelaMensagemComDetalhe.showMensagemAtencao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                        msgInformacao.toString(),
                        (3 ^ 3) != 0, GoConfigCampo.IIiiIiiiiIIii(""),
                        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }
        }
        // Closes the dialog after any confirmation answer, including a declined one.
        dispose();
    }
}
