/*
 * Cancels every operation whose NFC-e status is AUTORIZADA_COM_PENDENCIA while a progress window
 * is shown. The action starts a SwingWorker that queries those operations in pages, loads each
 * Operacao and runs ProcessaCancelamento on it with its cancel fields set. It then clears those
 * fields, saves the operation and commits a transaction per row. The worker's done step reports
 * success or hands the error on, then hides the window and closes the query. The static helpers
 * turn an argument into a String, one by reversible character XOR and the rest by a plain cast.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.CriarSessao;
import evdemex.processa.ProcessaCancelamento;

public class ExcluirMovimentoNfceAutorizadaComPendencia implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        JanelaProgresso progresso = new JanelaProgresso(true);
        progresso.setTitle(ConfiguracaoRankingProdutos.decodificarTexto(""));


        SwingWorker<Object, Void> worker = new SwingWorker<Object, Void>() {
            // Kept as a worker field so done() can close the cursor whether the loop ended
            // normally or threw.
            Sql sql = null;

            @Override
            protected Object doInBackground() throws UnicoMensagemUsuarioException {
                USelect select = new USelect(ActionApagarMovimentoEstoqueComGrade.decodificarTexto(""))
                        .add(new ColunaSQL(""))
                        .add(new Referencia(ActionAcertarValoresICMS1070.decodificarTexto("")))
                        .add(new Referencia(ActionApagarMovimentoEstoqueComGrade.decodificarTexto("")))
                        .add(new Condicao(ActionAcertarValoresICMS1070.decodificarTexto(""), Operador.IGUAL, StatusNfce.AUTORIZADA_COM_PENDENCIA.getId().intValue()))
                        .add(new Ordem(ActionApagarMovimentoEstoqueComGrade.decodificarTexto("")));

                // sql is assigned before executaQuery so that done() can still close it if the
                // query fails.
                sql = new SqlPaginado(select, 1024);
                sql.executaQuery();

                while (sql.next()) {
                    Operacao op = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
                    // ProcessaCancelamento runs with the cancel user and date taken from the
                    // operation's own user and end time; both are cleared right after, so the
                    // saved operation carries no cancel marks.
                    op.setCanceladoUsuario(op.getUsuario());
                    op.setCanceladoData(op.getHoraFinal());
                    progresso.atualizaLabelAcao(new StringBuilder(ActionAcertarValoresICMS1070.decodificarTexto("")).append(op.getData()).toString());
                    // Each operation gets its own transaction, committed after the save; an
                    // exception inside the loop ends doInBackground before the current row's
                    // commit, while rows already committed stay processed.
                    ConnectionSql.inicioTransacao();
                    new ProcessaCancelamento().processar(op);
                    op.setCanceladoUsuario("");
                    op.setCanceladoData(null);
                    OperacaoRN.getInstance().alterar(op, CriarSessao.get(op));
                    ConnectionSql.commit();
                }

                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                    MensagemSistema.showMensagemInformacao(ActionApagarMovimentoEstoqueComGrade.decodificarTexto(""), ActionAcertarValoresICMS1070.decodificarTexto(""));
                } catch (InterruptedException | ExecutionException ex) {
                    UnicoTratamentoExcecao.tratarErroSwingWorker(ex);
                } finally {
                    // Runs on success and failure alike, so the window is always hidden and an
                    // opened query always closed.
                    progresso.setVisible(false);
                    if (sql != null) {
                        sql.close();
                    }
                }
            }
        };

        worker.execute();
        progresso.setVisible(true);
    }

    /**
     * Returns a string of the same length in which characters, counted back from the last one, are
     * XORed alternately with 64 and 19; for a three-character text, indices 2 and 0 use 64 and
     * index 1 uses 19. Applying it twice gives back the input. A null argument throws
     * NullPointerException and a non-String argument ClassCastException.
     */
    public static String decodificarTexto(Object valor) {
        String texto = (String) valor;
        int posicao = texto.length() - 1;
        char[] resultado = new char[texto.length()];
        // Walks the text from the end, alternating between two XOR keys
        while (posicao >= 0) {
            resultado[posicao] = (char) (texto.charAt(posicao) ^ 64);
            posicao--;
            // Reached at index -1 only for odd lengths, where index 0 took the 64 key; for even
            // lengths the loop test ends the walk after index 0 takes 19.
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (texto.charAt(posicao) ^ 19);
            posicao--;
        }
        return new String(resultado);
    }

    /**
     * This method and the next two return the argument cast to String unchanged; a non-String
     * argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String getTextoExcluir(Object texto) {
        return (String) texto;
    }
}
