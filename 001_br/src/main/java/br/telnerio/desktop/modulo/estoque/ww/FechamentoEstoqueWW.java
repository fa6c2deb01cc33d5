/*
 * Lists the stock closings of the session's branch in a work-with window and lets the user create,
 * delete or print one; the alter, duplicate and view buttons are hidden and no child transaction
 * window is built. Creating asks for a date in a small dialog. It fills a FechamentoEstoque with
 * the session's branch, the current user and the registration time, and hands it to
 * FechamentoEstoqueRN inside a database transaction. Creating and deleting share the same
 * begin/commit/rollback pattern and refresh the grid only after a commit. Printing loads the
 * selected closing's products for every product type and opens the inventory report window for
 * them.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoque;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueProdutoRN;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Fechamentos do estoque da filial: cada fechamento congela saldos e custos dos produtos numa data.
 */
public class FechamentoEstoqueWW extends JanelaTrabalharCom<FechamentoEstoqueRN> {

    /**
     * Created lazily by getBtnImprimirInventario, so every caller gets the same button and its
     * listener is attached once.
     */
    private UnicoButton btnImprimirInventario;

    public FechamentoEstoqueWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        getTablePanel().setGridControler(FechamentoEstoqueRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));

        // Only include, delete and the print button stay, so a closing is created or removed whole
        // and never edited here.
        setBtnAlterarVisible(false);
        setBtnDuplicarVisible(false);
        setBtnVisualizarVisible(false);

        montaJanela();
        addButtonAcao(getBtnImprimirInventario());
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        DataFechamentoDialog dialog = new DataFechamentoDialog();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // The check right after setVisible reads the dialog's result, so it assumes the dialog has
        // been closed by then; cancelling or leaving the date empty returns without touching the
        // database.
        if (!dialog.isOk() || dialog.getEditData().getLocalDate() == null) {
            return;
        }
        FechamentoEstoque fechamento = new FechamentoEstoque();
        fechamento.setIdFilial(Contexto.getInstance().getSessao().getIdFilial());
        fechamento.setDataFechamento(dialog.getEditData().getLocalDate());
        fechamento.setDataHoraRegistro(DataHoraFactory.getDataHora());
        fechamento.setIdUsuario(Contexto.getInstance().getUsuario().getId());
        // realizarFechamento runs between inicioTransacao and commit so the closing is written as
        // one unit; on a user-message failure the transaction is rolled back and the exception
        // rethrown for the window to show, and the grid is not refreshed.
        try {
            ConnectionSql.inicioTransacao();
            FechamentoEstoqueRN.getInstance().realizarFechamento(Contexto.getInstance().getSessao(), fechamento);
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            throw e;
        }
        atualizaTabela();
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        Long id = getValorFromLinhaSelecionadaLong("");
        // Nothing happens when no row is selected or the user answers anything but yes to the
        // confirmation.
        if (id == null || MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""),
                ChamadaMenu.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
            return;
        }
        // Same pattern as incluir: commit on success, rollback and rethrow on a user-message
        // failure, refresh only after the commit.
        try {
            ConnectionSql.inicioTransacao();
            FechamentoEstoqueRN.getInstance().excluirFechamento(Contexto.getInstance().getSessao(), id);
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            throw e;
        }
        atualizaTabela();
    }

    private UnicoButton getBtnImprimirInventario() {
        if (btnImprimirInventario == null) {
            btnImprimirInventario = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirInventario.addActionListener(evento -> imprimirInventario());
        }
        return btnImprimirInventario;
    }

    private void imprimirInventario() {
        // Returns quietly when no row is selected or the selected id finds no closing.
        Long id = getValorFromLinhaSelecionadaLong("");
        FechamentoEstoque fechamento = id == null ? null : FechamentoEstoqueRN.getInstance().buscarPorId(id);
        if (fechamento == null) {
            return;
        }
        // Every TipoProduto is passed both to the product query and to the report window, so the
        // inventory is not narrowed by product type.
        List<TipoProduto> tiposProduto = Arrays.asList(TipoProduto.values());
        List<FechamentoEstoqueProduto> produtos = FechamentoEstoqueProdutoRN.getInstance()
                .buscaProdutosPorFechamento(fechamento.getId(), false, false, tiposProduto, (Long) null);
        // The report gets the closing's own branch and date and the CUSTO_ULTIMA_COMPRA_DATA cost
        // method.
        JanelaImpressaoInventarioFechamento janela = new JanelaImpressaoInventarioFechamento(fechamento.getIdFilial(),
                produtos, fechamento.getDataFechamento(), TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA, tiposProduto);
        janela.setLocationRelativeTo(null);
        janela.setVisible(true);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    /**
     * Pede a data do novo fechamento.
     */
    private static final class DataFechamentoDialog extends UnicoDialog {

        private UnicoDateField editData;

        DataFechamentoDialog() {
            super(ChamadaMenu.IIiiIiiiiIIii(""));
        }

        @Override
        protected JPanel criarContentPanel() {
            UnicoFormPanel panel = new UnicoFormPanel();
            UnicoForm form = new UnicoForm("");
            form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), getTitle(), getEditData(), 15, true, false);
            panel.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
            return panel;
        }

        UnicoDateField getEditData() {
            if (editData == null) {
                editData = new UnicoDateField(getTitle());
                // Defaults to the day before the first of the current month, which is the last day
                // of the previous month (day 28 to 31 depending on the month); the field is
                // required, so it can't be confirmed empty.
                LocalDate fimMesAnterior = DataHoraFactory.getLocalDateInicioMes().minusDays(1);
                editData.setLocalDate(fimMesAnterior);
                editData.setObrigatorio(true);
            }
            return editData;
        }
    }
}
