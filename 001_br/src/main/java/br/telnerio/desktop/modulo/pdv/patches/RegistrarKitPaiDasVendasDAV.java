/*
 * Once the user confirms, reads one native query row by row and, for each kit-parent row, runs a
 * native update for every directly following kit-child row with the same long id. Each update
 * combines the parent's string value with that child's long value, and the window shows a wait
 * cursor meanwhile.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class RegistrarKitPaiDasVendasDAV implements ActionListener {

    /**
     * Type codes read from an int column: 1 marks a parent row, 2 marks a child row.
     */
    private static final int ID_KIT_PAI = 1;
    private static final int ID_KIT_FILHO = 2;

    @Override
    public void actionPerformed(ActionEvent e) {

        int i = MensagemSistema.showMensagemPerguntaYESNO
                (WindowListenerBuilder.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
        if (i != JOptionPane.YES_OPTION) {
            return;
        }

        // The event source must be a Janela, or this cast throws ClassCastException.
        Janela janela = (Janela) e.getSource();
        janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean next;
        Sql sql = new SqlNativo(WindowListenerBuilder.IIiiIiiiiIIii(""));
        Sql resultSet = sql;
        resultSet.executaQuery();
        next = resultSet.next();
        // The inner loop stops on the first row that is not a matching child. The outer loop
        // re-checks that row without advancing, so a parent right after another kit's children is
        // not skipped.
        while (next) {
            if (resultSet.getInt(DicaDoDia.IIiiIiiiiIIii("")) == ID_KIT_PAI) {
                long idUsuario = resultSet.getLong(WindowListenerBuilder.IIiiIiiiiIIii(""));
                String usuarioAprovador = resultSet.getString(DicaDoDia.IIiiIiiiiIIii(""));

                // the kit's child rows follow their parent row in the result set
                while ((next = resultSet.next()) && resultSet.getInt(WindowListenerBuilder.IIiiIiiiiIIii("")) == ID_KIT_FILHO &&
                        resultSet.getLong(DicaDoDia.IIiiIiiiiIIii("")) == idUsuario) {
                    long itemMovimentacaoVenda = resultSet.getLong("");
                    SqlNativo.executaComandoSql(WindowListenerBuilder.IIiiIiiiiIIii("")
                            + usuarioAprovador + DicaDoDia.IIiiIiiiiIIii("") + itemMovimentacaoVenda);
                }
            } else {
                next = resultSet.next();
            }
        }

        resultSet.close();
        janela.setCursor(Cursor.getDefaultCursor());
        MensagemSistema.showMensagemInformacao(WindowListenerBuilder.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
    }

    /**
     * Walks the text from its end and uses each key character for two text characters. The later
     * character is XORed with 27 and the earlier with 31, then the key index steps back, wrapping
     * to the last key character.
     */
    public static String IIiiIiiiiIIii(Object encoded) {
        // the key is built from the calling method and class
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int keyIndex = lastKeyIndex;
        for (int index = chars.length - 1; index >= 0; ) {
            chars[index] = (char) (27 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (31 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            // Example: with 3 text characters and a 2-character key, positions 2 and 1 use key[1]
            // and position 0 uses key[0].
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        return new String(chars);
    }

}
