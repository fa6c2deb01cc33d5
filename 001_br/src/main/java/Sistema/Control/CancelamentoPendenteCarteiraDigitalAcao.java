/*
 * Lists the wallet transactions stuck in TIME_OUT status and lets the operator cancel one, cancel
 * all, or print a cancellation receipt. executa sets up the menu options, builds the table and
 * selects the first row. The key and function callbacks then move the selection or act on the
 * selected transaction. linhaAtual is the shared cursor into the model's list and is kept within
 * the row count after every reload. ESC restores the display saved while the table was built and
 * hands control to AdmCarteiraDigitalAcao.
 */
package Sistema.Control;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Label;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Util.FontePdv;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;
import br.telnerio.commons.modulo.financeiro.regranegocio.TransacaoCarteiraDigitaRN;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class CancelamentoPendenteCarteiraDigitalAcao extends AbstractAcao {

    /**
     * Function ids handled in trataRequisicaoFuncao; the single-cancel option uses the bare
     * literal 3, which must stay in step with the habilitaOpcao call in executa.
     */
    private static final int IMPRIMIR = 5;
    private static final int CANCELAR_TODOS = 4;
    private Tabela tabela;
    private PdvTableModel<TransacaoCarteiraDigital> model;
    /**
     * Index of the selected row in the model's list; -1 means no row, which is the state before
     * the first move and whenever the list is empty.
     */
    private int linhaAtual = -1;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BemaString.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(BuscaFechamento.IIiiIiiIIiIi(""));

        getPC().getPainelMenu().habilitaOpcao(3, BemaString.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(CANCELAR_TODOS, BuscaFechamento.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(IMPRIMIR, BemaString.IIiiIiiIIiIi(""));

        // Must run before moveParaBaixo, because tabela and model stay null until iniciarTabela
        // creates them.
        iniciarTabela();

        // Moves the cursor from -1 to row 0, selecting the first transaction; with an empty list
        // getRowCount() - 1 is -1, so nothing is selected.
        moveParaBaixo();
    }

    @Override
    public void trataRequisicaoFuncao(int idFuncao) throws UnicoMensagemUsuarioException {
          switch (idFuncao) {
              case IMPRIMIR:
                  imprimirComprovante();
                  break;

              case 3:
                  cancelarPagamento();
                  break;

              case CANCELAR_TODOS:
                  cancelarTodos();
                  break;

          }
    }

    @Override
    public void trataRequisicaoControle(int idControle) throws UnicoMensagemUsuarioException {
        switch (idControle) {
            case KeyEvent.VK_DOWN:
                moveParaBaixo();
                break;

            case KeyEvent.VK_UP:
                moveParaCima();
                break;

            case KeyEvent.VK_ESCAPE:
                // Puts back the display saved by backupAreaDisplay in iniciarTabela before the
                // wallet admin action takes over.
                getPC().restoreAreaDisplay();
                getPC().executaAcao(new AdmCarteiraDigitalAcao());

        }
    }

    public void moveParaCima() {

        // Stops at row 0, so the cursor never goes above the first row.
        if (linhaAtual > 0) {
            linhaAtual--;
            seleciona();
        }
    }

    public void moveParaBaixo() {
        // Example: with 3 rows the cursor moves 0, 1, 2 and then stays at 2.
        if (linhaAtual < (tabela.getRowCount() - 1)) {
            linhaAtual++;
            seleciona();
        }
    }

    private void seleciona() {
        // Skips selection when the cursor is -1, because setRowSelectionInterval needs an existing
        // row.
        if (linhaAtual > -1) {
            tabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            // Both scroll bars are disabled, so this call is what brings the selected row into
            // view as the cursor moves.
            tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
        }
    }

    public void cancelarTodos() {
        // With nothing to cancel, no confirmation is asked.
        if (model.getLista().isEmpty()) {
            return;
        }

        if (!getPC().confirma(BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""))) {
            return;
        }

        try {
            // Cancels in list order; the first failure ends the loop, so the remaining
            // transactions stay pending and the error is shown.
            for (TransacaoCarteiraDigital t : model.getLista()) {
                CarteiraDigitalManager.getInstance().cancelarPagamento(t);
            }
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
        } finally {
            // Reloads in finally so that rows cancelled before a failure also drop out of the
            // table.
            atualizarLista();
        }
    }

    public void imprimirComprovante() {
        // Ignored when no row is selected, which includes the empty list.
        if (linhaAtual == -1) {
            return;
        }
        TransacaoCarteiraDigital transacao = model.getLista().get(linhaAtual);
        CarteiraDigitalManager.getInstance().imprimirComprovanteCancelamento(transacao);
    }

    public void cancelarPagamento() {
        if (linhaAtual == -1) {
            return;
        }
        TransacaoCarteiraDigital transacao = model.getLista().get(linhaAtual);
        // The confirmation text includes the transaction's wallet and its value formatted by
        // Util.formataNumero; declining leaves everything unchanged.
        if (!getPC().confirma(BemaString.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi("") + transacao.getCarteira() + BuscaFechamento.IIiiIiiIIiIi("") + Util.formataNumero(transacao.getValor(), BemaString.IIiiIiiIIiIi("")))) {
            return;
        }

        try {
            CarteiraDigitalManager.getInstance().cancelarPagamento(transacao);
            // Reloaded only on success; on failure the list and the selection stay as they were.
            atualizarLista();
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
        }
    }

    public void atualizarLista() {
        // Queries TransacaoCarteiraDigitaRN afresh each time, so after a cancellation only
        // transactions still in TIME_OUT are shown.
        List<TransacaoCarteiraDigital> lista = TransacaoCarteiraDigitaRN.getInstance().buscarListaPorStatus(StatusTransacaoCarteiraDigital.TIME_OUT);
        model.setLista(lista);
        model.fireTableDataChanged();

        // Mantém a linha atual dentro da lista recarregada
        if (linhaAtual >= tabela.getRowCount()) {
            // Example: with the cursor at 2 and a reload that returns 2 rows, the cursor becomes
            // 1; an empty reload gives -1, which seleciona ignores.
            linhaAtual = tabela.getRowCount() - 1;
            seleciona();
        }
    }

    private void iniciarTabela() {

        // Each row describes one column as two texts, the column's value class and a number; the
        // LocalDate and BigDecimal classes link those columns to the renderers set below.
        Object[][] dados = new Object[][]{
                {BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), String.class, 500},
                {BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), String.class, 200},
                {BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), LocalDate.class, 150},
                {BuscaFechamento.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), BigDecimal.class, 150}
        };

        model = new PdvTableModel<>(dados);
        tabela = new Tabela(model);
        tabela.setFont(new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.BOLD, 18));
        // The table takes no keyboard focus; the selection is driven through linhaAtual by the key
        // callbacks.
        tabela.setFocusable(false);
        tabela.setOpaque(false);
        tabela.setRowHeight(30);
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        tabela.setDefaultRenderer(LocalDate.class, new LocalDateCellRenderer());

        tabela.ajustarTamanhoColunas();

        Scroll scroll = new Scroll();
        scroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroll.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroll.setOpaque(false);
        scroll.setViewportView(tabela);

        RoundedPanel panelTitulo = new RoundedPanel(false);
        panelTitulo.setLayout(new BoxLayout(panelTitulo, BoxLayout.Y_AXIS));

        Label labelTitulo = new Label(BemaString.IIiiIiiIIiIi(""));
        labelTitulo.setFont(FontePdv.derivar(Font.BOLD, 30f));

        Label labelSubtitulo = new Label(BuscaFechamento.IIiiIiiIIiIi(""));
        labelSubtitulo.setFont(FontePdv.derivar(Font.PLAIN, 16f));

        panelTitulo.add(labelTitulo);
        panelTitulo.add(labelSubtitulo);

        RoundedPanel painelPrincipal = new RoundedPanel();
        painelPrincipal.setLayout(new BorderLayout());
        painelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painelPrincipal.add(panelTitulo, BemaString.IIiiIiiIIiIi(""));
        painelPrincipal.add(scroll, BuscaFechamento.IIiiIiiIIiIi(""));

        // Saves the current display so that the ESC handler can restore it with
        // restoreAreaDisplay.
        getPC().backupAreaDisplay();
        getPC().setaAreaDisplay(painelPrincipal);

        // Loads the first data only once model and tabela exist; linhaAtual is still -1 here, so
        // no clamping happens.
        atualizarLista();
    }

}
