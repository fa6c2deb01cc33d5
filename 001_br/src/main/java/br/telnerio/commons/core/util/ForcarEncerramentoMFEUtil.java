/*
 * Runs a one-off setup sequence from main and provides a string decoder. main turns the system's
 * plus flag on and opens the SQL connection. It then loads filial 2 and usuario 1 into the shared
 * Contexto along with a fresh UnicoProperties, and closes the connection. IiIIiiiiiiIiiI rebuilds
 * a string by XORing each character with a fixed mask and with a character of a key built from the
 * calling method and class names, so its result depends on where it is called from.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class ForcarEncerramentoMFEUtil {

    public static void main(String[] args) {
        InutilizarInfisc.IiIIiiiiiiIiiI("");
        Coordinates.IiIIiiiiiiIiiI("");
        // (5 & 4) is 4, so this passes true.
        UnicoSistema.setPlus(((5 & 4)) != (2-2));
        ConnectionSql.getConnectionSql();
        // 5 >> 1 is 2 and -(-1) on the next line is 1, so filial 2 and usuario 1 are loaded while
        // the connection opened above is live.
        Contexto.getInstance().setFilial(FilialRN.getInstance().buscarPorId((long) (5 >> 1)));
        Contexto.getInstance().setUsuario(UsuarioRN.getInstance().buscarPorId((long) -(-1)));
        Contexto.getInstance().setProperties(new UnicoProperties());
        ConnectionSql.closeConnection();
    }

    /**
     * Decodifica uma string usando como chave o nome do metodo e da classe
     * que chamou este metodo.
     */
    public static String IiIIiiiiiiIiiI(Object scrambled) {
        // Index 1 of a stack trace built here is the caller's frame, so the key is the caller's
        // method name followed by its class name; renaming or moving the call site changes the
        // output.
        StackTraceElement _STELE = new LinkageError().getStackTrace()[-(-1)];
        String _AKEY = new StringBuffer(_STELE.getMethodName()).append(_STELE.getClassName()
                ).toString();
        // Position of the last key character, where decoding starts and wraps back to.
        int _KEYINI = _AKEY.length() - -(-1);
        String _RTR = (String) scrambled;
        int _LEN = _RTR.length();

        char[] unscrambledArray = new char[_LEN];

        // 5 << 3 is 40, and XOR 2 gives 42; the line below gives (3 ^ 5) << 3 = 48.
        int _MASKB = -(-5) << -(-3) ^ -(-2);
        int _MASKA = (-(-3) ^ -(-5)) << -(-3);
        int _KEYPOS = _KEYINI;

        // Walks from the end in pairs: the last character of each pair uses mask 48 and the one
        // before it uses mask 42, both with the same key character, which then steps back. For a
        // 4-character input, positions 3 and 2 use the last key character and positions 1 and 0
        // use the one before it. An empty input skips the loop and yields an empty string.
        for (int i = _LEN - (3 & 5); i >= 0;) {
            unscrambledArray[i] = (char) (_MASKA ^ (_RTR.charAt(i) ^ _AKEY.charAt(_KEYPOS)));
            i--;
            if (i < 0) {
                break;
            }
            unscrambledArray[i] = (char) (_MASKB ^ (_RTR.charAt(i) ^ _AKEY.charAt(_KEYPOS)));
            i--;
            _KEYPOS--;
            // volta ao fim da chave quando ela se esgota
            if (_KEYPOS < 0) {
                _KEYPOS = _KEYINI;
            }
        }

        return new String(unscrambledArray);

    }

}
