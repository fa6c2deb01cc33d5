/*
 * Asks for confirmation and, only on answer 0, runs a single native SQL command through
 * SqlNativo.executaComandoSql, with the text supplied by a helper of another class. No progress
 * window or result message follows. decodificarTexto reverses an XOR encoding keyed by the class
 * and method names of its caller.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionLimparPontosDeImpressao implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        // Pergunta ao usuario se quer realmente excluir
        int opc = MensagemSistema.showMensagemPerguntaYESNO(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));

        // Any reply other than 0 leaves the data untouched.
        if (opc != 0) {
            return;
        }

        SqlNativo.executaComandoSql(
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
        );

    }

    // Decodifica o texto usando como chave o nome da classe e do metodo que chamou.
    public static String decodificarTexto(Object texto) {
        // 3 & 5 is 1, so frame [1] is the caller of decodificarTexto; its class name followed by
        // its method name forms the key.
        String mask = new StringBuffer(
                new LinkageError().getStackTrace()[3 & 5].getClassName()
        )
                .append(new LinkageError().getStackTrace()[3 & 5].getMethodName())
                .toString();
        String chave = mask;
        String textoSaida = "";
        char[] textoCodificado = ((String) texto).toCharArray();
        int len = textoCodificado.length;
        char[] chaveDecodificada = chave.toCharArray();
        int lenChave = chaveDecodificada.length;
        int pos = len - 1;
        // 4 ^ 5 is 1, so decoding starts from the key's last character.
        int startChave = lenChave - (4 ^ 5);
        int idxChave = startChave;
        char newValue;
        char[] saidaDecodificada = new char[len];
        int factor = 54;
        int factor2 = 13;
        // Same back-to-front pairing as the key-based decoders, with mask 13 for the later
        // character and 54 for the earlier one. For a 4-character text and a 2-character key,
        // positions 3 and 2 use key[1] and positions 1 and 0 use key[0].
        while (pos >= 0) {
            newValue = chaveDecodificada[idxChave];
            newValue = (char) (newValue ^ textoCodificado[pos]);
            newValue = (char) (newValue ^ factor2);
            saidaDecodificada[pos--] = newValue;
            if (pos < 0) {
                break;
            }
            newValue = chaveDecodificada[idxChave];
            newValue = (char) (newValue ^ textoCodificado[pos]);
            newValue = (char) (newValue ^ factor);
            saidaDecodificada[pos--] = newValue;
            idxChave--;
            if (idxChave < 0) {
                idxChave = startChave;
            }
        }
        textoSaida = new String(saidaDecodificada);
        return textoSaida;
    }
}
