/*
 * Gathers, in a dialog, the data for a new purchase quote: a list of suppliers, a description,
 * notes and, on enterprise licenses, centralized-purchase options with a branch choice. Most
 * components are created lazily by getters and cached in fields, so the constructor,
 * criarContentPanel and the public accessors all share the same instances. The constructor first
 * seeds the supplier table with the entity passed in, then builds, packs and positions the
 * content. Suppliers are added through the prompt field and OK button and removed through the
 * table's delete button. gravarObjeto refuses to save while the supplier list is empty, and
 * callers read the results through the getters at the end.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaDadosGeracaoCotacaoCompra extends UnicoDialog {

    private UnicoPromptTextFieldEntidade editFornecedor;
    private UnicoTextField editDescricao;
    private UnicoTextArea editObservacao;
    private UnicoCheckBox chkCompraCentralizada;
    private UnicoCheckBox chkGerarRequisicoesTransferencia;
    private UnicoEscolhaEmpresaFilial comboFilialCotacaoCompra;
    /**
     * Its data source list is what getFornecedores returns, so rows added or removed here are
     * exactly what callers receive and what gravarObjeto checks.
     */
    private UnicoTable<TomadaPreco> tableFornecedores;
    private UnicoButton botaoIncluirFornecedor;
    private UnicoButton botaoExcluirFornecedor;
    private UnicoButton botaoOkFornecedor;
    /**
     * Cached so the header form, with its license-dependent contents, is built only once.
     */
    private UnicoForm formCabecalho;

    @Override
    public void gravarObjeto() throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
        // A null or empty supplier list blocks the save with a user message; the parent's save
        // runs only when at least one row exists.
        if (Util.listNullOrEmpty(getFornecedores())) {
            throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
        super.gravarObjeto();
    }

    /**
     * A null supplier leaves the table empty. The table is created on this first incluirFornecedor
     * call, before criarContentPanel places it, so the initial row shows up in the displayed
     * table.
     */
    public JanelaDadosGeracaoCotacaoCompra(Entidade fornecedor) {
        super(PainelDePrecoMain.IIiiIiiiiIIii(""));
        incluirFornecedor(fornecedor);
        setContentPane(criarContentPanel());
        pack();
        setLocationRelativeTo(getFramePai());
    }

    /**
     * Both layout hooks are left empty; the dialog's layout comes from criarContentPanel, called
     * in the constructor.
     */
    @Override
    public void montaComponentesNaTela(JFrame frame) {
    }

    @Override
    public void montaComponentesNaTela(JFrame frame, boolean isEditar) {
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel content = new UnicoFormPanel();
        // Sections are stacked in this order: header form, supplier panel, notes, buttons. Each
        // trailing flag expression here evaluates to true.
        content.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getFormCabecalho(), (2 ^ 3) != 0);
        content.add("", getPanelFornecedor(), (3 ^ 4) != 0);
        content.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelObservacoes(), (1 ^ 2) != 0);
        content.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getPanelBotoes(), (2 ^ 3) != 0);
        content.packAllForms();
        return content;
    }

    private UnicoForm getFormCabecalho() {
        if (formCabecalho == null) {
            formCabecalho = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            // The centralization controls exist only on enterprise licenses; otherwise the header
            // holds just the description field.
            if (LicencaManager.getInstance().isEnterprise()) {
                // 0x5e & 0x3f evaluates to 30 and 0x7e & 0x33 below to 50. The final flag on this
                // line is true only while the EXPEDICAO module is inactive, and the transfer
                // checkbox is added only when it is active.
                formCabecalho.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getChkCompraCentralizada(), 0x5e & 0x3f, !ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO));
                if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                    formCabecalho.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getChkGerarRequisicoesTransferencia(), 0x7e & 0x33, (0 ^ 2) != 0);
                }
                formCabecalho.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, getComboFilialCotacaoCompra(), 50, (2 ^ 3) != 0);
            }
            formCabecalho.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditDescricao(), 50, (3 ^ 4) != 0);
        }
        return formCabecalho;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            // 0x77 & 0x6c evaluates to 100.
            editDescricao = new UnicoTextField(0x77 & 0x6c, PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editDescricao;
    }

    public UnicoTextArea getEditObservacao() {
        if (editObservacao == null) {
            editObservacao = new UnicoTextArea(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
        return editObservacao;
    }

    public UnicoButton getBotaoIncluirFornecedor() {
        if (botaoIncluirFornecedor == null) {
            botaoIncluirFornecedor = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirFornecedor.addActionListener(e -> {
                // The include button adds no row itself; it only clears and focuses the supplier
                // prompt, and the row is added when the OK button is pressed.
                limpaCamposFornecedor();
            });
        }
        return botaoIncluirFornecedor;
    }

    private void limpaCamposFornecedor() {
        getEditFornecedor().setValor((Long) null);
        getEditFornecedor().requestFocus();
    }

    public UnicoButton getBotaoExcluirFornecedor() {
        if (botaoExcluirFornecedor == null) {
            botaoExcluirFornecedor = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirFornecedor.addActionListener(e -> {
                excluirFornecedor();
            });
        }
        return botaoExcluirFornecedor;
    }

    private void excluirFornecedor() {
        int rowTable = getTableFornecedores().getSelectedRow();
        // -4 >> 2 is -1, so this runs whenever a row is selected, since getSelectedRow returns -1
        // with no selection.
        if (rowTable > -4 >> 2) {
            // The view index is mapped to the model index, so the removed supplier is the one the
            // user sees selected even when the table is sorted.
            int rowSelecionada = getTableFornecedores().getSortedRowAt(rowTable);
            TomadaPreco fornecedorCotacao = getTableFornecedores().getModelo().getFonteDados().get(rowSelecionada);
            if (fornecedorCotacao != null) {
                getTableFornecedores().getFonteDados().remove(fornecedorCotacao);
            }
        }
        // The prompt is cleared whether or not a row was removed.
        limpaCamposFornecedor();
    }

    public UnicoTable<TomadaPreco> getTableFornecedores() {
        if (tableFornecedores == null) {
            tableFornecedores = new UnicoTable<>(getColunasFornecedorCotacao());
        }
        return tableFornecedores;
    }

    /**
     * Builds a new two-column definition list on each call; only the table constructor uses it.
     */
    private List<UnicoTableModelTwoColuna> getColunasFornecedorCotacao() {
        List<UnicoTableModelTwoColuna> colunasTableFornecedorCompra = new ArrayList<>();
        colunasTableFornecedorCompra.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), ""));
        colunasTableFornecedorCompra.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
        return colunasTableFornecedorCompra;
    }

    public UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (editFornecedor == null) {
            // The prompt searches only entities of type FORNECEDOR.
            editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }
        return editFornecedor;
    }

    public UnicoCheckBox getChkCompraCentralizada() {
        if (chkCompraCentralizada == null) {
            chkCompraCentralizada = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            chkCompraCentralizada.addItemListener(e -> {
                // Checking centralized purchase enables both the branch combo and the transfer
                // checkbox; unchecking disables both. The transfer checkbox is toggled even when
                // it was never placed on the header.
                getComboFilialCotacaoCompra().setEnabled(chkCompraCentralizada.isSelected());
                getChkGerarRequisicoesTransferencia().setEnabled(chkCompraCentralizada.isSelected());
            });
        }
        return chkCompraCentralizada;
    }

    public UnicoCheckBox getChkGerarRequisicoesTransferencia() {
        if (chkGerarRequisicoesTransferencia == null) {
            chkGerarRequisicoesTransferencia = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            // It starts disabled, like the branch combo, until centralized purchase is checked.
            chkGerarRequisicoesTransferencia.setEnabled(false);
        }
        return chkGerarRequisicoesTransferencia;
    }

    public UnicoEscolhaEmpresaFilial getComboFilialCotacaoCompra() {
        if (comboFilialCotacaoCompra == null) {
            // The first two flag expressions evaluate to true and the third is false.
            comboFilialCotacaoCompra = new UnicoEscolhaEmpresaFilial((5 ^ 0) != 0, (1 ^ 2) != 0, false);
            // Starts disabled; enabled only when the centralized purchase option is checked
            SwingUtilities.invokeLater(() -> getComboFilialCotacaoCompra().setEnabled(false));
        }
        return comboFilialCotacaoCompra;
    }

    private UnicoForm getFormCamposFornecedor() {
        UnicoForm formCamposFornecedor = new UnicoForm();
        // Lays out the prompt's code field, then its display text, then the OK button. A new form
        // is built on each call, but it holds the shared field and button instances.
        formCamposFornecedor.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getEditFornecedor(), 15, false, false);
        formCamposFornecedor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditFornecedor().getTextDisplay(), 40, false, false);
        formCamposFornecedor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), getBotaoOkFornecedor(), null, 10, (1 ^ 2) != 0);
        return formCamposFornecedor;
    }

    public UnicoButton getBotaoOkFornecedor() {
        if (botaoOkFornecedor == null) {
            botaoOkFornecedor = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkFornecedor.addActionListener(e -> {
                addFornecedor();
            });
        }
        return botaoOkFornecedor;
    }

    private void addFornecedor() {
        // With nothing selected, focus returns to the prompt and nothing is added.
        if (getEditFornecedor().getValor() == null) {
            editFornecedor.requestFocus();
            return;
        }
        // Duplicates are rejected by supplier id: if id 7 is already a row, picking it again shows
        // a warning that includes the chosen entity's text, refocuses the prompt and leaves the
        // list unchanged.
        if (existeFornecedor(getEditFornecedor().getValor().getId())) {
            MensagemSistema.showMensagemAtencao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), new StringBuilder().insert(0, PainelDePrecoMain.IIiiIiiiiIIii("")).append(getEditFornecedor().getValor()).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString());
            UtilDesktop.setFocoNoComponente(getEditFornecedor());
            return;
        }
        // Only after both checks pass is the row appended and the prompt cleared for the next
        // entry.
        incluirFornecedor(getEditFornecedor().getValor());
        limpaCamposFornecedor();
    }

    private void incluirFornecedor(Entidade fornecedor) {
        // Copies id, code and name from the entity into a new row and appends it to the table's
        // data source. It then fires a full data change so the view redraws. A null entity is
        // ignored.
        if (fornecedor != null) {
            TomadaPreco totoFornecedorCotacao = new TomadaPreco();
            totoFornecedorCotacao.setIdFornecedor(fornecedor.getId());
            totoFornecedorCotacao.setCodigoFornecedor(fornecedor.getCodigo());
            totoFornecedorCotacao.setNomeFornecedor(fornecedor.getNome());
            getTableFornecedores().getFonteDados().add(totoFornecedorCotacao);
            getTableFornecedores().fireTableDataChanged();
        }
    }

    private boolean existeFornecedor(Long id) {
        // Uses equals on the stored Long, so an id of the same value matches even when it is a
        // different object.
        return getTableFornecedores().getFonteDados().stream().anyMatch((fonteDados) -> fonteDados.getIdFornecedor().equals(id));
    }

    private UnicoPanel getPanelFornecedor() {
        UnicoPanel panelFornecedor = new UnicoPanel(new BorderLayout());
        panelFornecedor.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
        // The fields form and the table panel go into the BorderLayout regions named by the two
        // constraint strings.
        panelFornecedor.add(getFormCamposFornecedor(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        panelFornecedor.add(getPanelTableFornecedor(), PainelDePrecoMain.IIiiIiiiiIIii(""));
        return panelFornecedor;
    }

    private UnicoTableBotoesPanel getPanelTableFornecedor() {
        UnicoTableBotoesPanel panelBotoespedidoCompra = new UnicoTableBotoesPanel();
        panelBotoespedidoCompra.setTitulo("");
        panelBotoespedidoCompra.setTable(getTableFornecedores());
        // 0xf7 & 0x46 evaluates to 70.
        panelBotoespedidoCompra.setLarguraPadraoBotao(0xf7 & 0x46);
        panelBotoespedidoCompra.addBotao(getBotaoIncluirFornecedor());
        panelBotoespedidoCompra.addBotao(getBotaoExcluirFornecedor());
        // The include and delete buttons share this panel with the table, which is the same
        // instance that backs getFornecedores.
        panelBotoespedidoCompra.setPreferredSize(new Dimension(713, 180));
        return panelBotoespedidoCompra;
    }

    private UnicoPanel getPanelObservacoes() {
        UnicoPanel panelObservacoes = new UnicoPanel(new BorderLayout());
        panelObservacoes.setTitulo(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        UnicoForm formObservacao = new UnicoForm();
        // 0x7a & 0x79 evaluates to 120, followed by 10 and a flag that evaluates to true.
        formObservacao.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getEditObservacao(), 0x7a & 0x79, 10, (2 ^ 3) != 0);
        panelObservacoes.add(formObservacao);
        return panelObservacoes;
    }

    public List<TomadaPreco> getFornecedores() {
        // Returns the list that backs the supplier table, the same one gravarObjeto checks before
        // saving.
        return getTableFornecedores().getFonteDados();
    }

    public boolean isCompraCentralizada() {
        return getChkCompraCentralizada().isSelected();
    }

    public boolean isGerarRequisicoesTransferencia() {
        return getChkGerarRequisicoesTransferencia().isSelected();
    }

    public Long getIdFilialCotacao() {
        // The branch id is read from the combo even while it is disabled because centralized
        // purchase is unchecked.
        return getComboFilialCotacaoCompra().getComboFilial().getValorLong();
    }

    public String getDescricao() {
        return getEditDescricao().getValorString();
    }

    public String getObservacao() {
        return getEditObservacao().getValorSring();
    }
}
