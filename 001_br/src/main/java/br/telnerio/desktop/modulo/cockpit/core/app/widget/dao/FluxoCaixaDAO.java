/*
 * Builds a grouped SUM query over two table references, keeping only rows whose status equals the
 * open financial status and whose date lies inside an inclusive range. buscarDados runs that query
 * through Sql and turns each grouped row into a two-element array of a label and its BigDecimal
 * sum. decodificar reverses a character transform keyed on its caller's method and class names, so
 * the same input gives different output depending on where it is called from.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaDAO {

    /**
     * Returns one {label, sum} row per group; when nothing matches, the result is a zero-length
     * array.
     */
    public static Object[][] buscarDados(LocalDate dataInicio, LocalDate dataFim) {

        USelect uSelect = new USelect(ControleFactory.decodificar(""));
        uSelect.add(new ColunaSQL(ExportarTabelasDispositivoExternoMain.decodificar("")));
        uSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        uSelect.add(new Referencia(ControleFactory.decodificar("")));
        uSelect.add(new Referencia(ExportarTabelasDispositivoExternoMain.decodificar("")));
        uSelect.add(new Condicao(ControleFactory.decodificar(""), Operador.IGUAL, StatusFinanceiro.ABERTO.getId()));
        uSelect.add(new Condicao(ExportarTabelasDispositivoExternoMain.decodificar(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        uSelect.add(new Condicao(ControleFactory.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
        uSelect.add(new Agrupamento(ExportarTabelasDispositivoExternoMain.decodificar("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        List<Object[]> objetos = new ArrayList<>();
        while (sql.next()) {
            String classificaoContabil = sql.getString(ControleFactory.decodificar(""));
            BigDecimal valorSoma = sql.getBigDecimal("");

            // The label is one of two fixed texts: the first when the grouping value equals a
            // given text, the second for every other value, so several groups can share the second
            // label.
            objetos.add(new Object[]{
                    classificaoContabil.equals(ExportarTabelasDispositivoExternoMain.decodificar(""))
                            ? ControleFactory.decodificar("")
                            : ExportarTabelasDispositivoExternoMain.decodificar(""),
                    valorSoma
            });
        }
        sql.close();

        // Because the array passed in already has the list's size, toArray fills it in place, and
        // each preallocated inner row is replaced by a list row.
        return objetos.toArray(new Object[objetos.size()][2]);
    }

    // Decodes a string using the calling method and class names as the key.
    public static String decodificar(Object texto) {
        // Index 1 of a fresh stack trace is the frame that called this method, so the key is that
        // caller's method name followed by its class name.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decodificado = new char[tamanho];
        int mascaraPrimeira = 59;
        int mascaraSegunda = 101;
        int posicaoChave = ultimaPosicaoChave;
        int posicao = tamanho - 1;
        // Works from the end in pairs: the first char of a pair is XORed with 59 and a key char,
        // the second with 101 and the same key char, then the key index steps back and wraps. For
        // a 3-char text and a 2-char key, positions 2 and 1 use key[1] and position 0 uses key[0].
        while (posicao >= 0) {
            decodificado[posicao] = (char) (mascaraPrimeira ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            decodificado[posicao] = (char) (mascaraSegunda ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decodificado);
    }

}
