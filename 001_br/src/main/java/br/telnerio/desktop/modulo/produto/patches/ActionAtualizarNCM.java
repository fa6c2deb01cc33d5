/*
 * Asks for confirmation, then runs NcmRN.importarNcmProdutoGrupoProduto inside a transaction on a
 * new thread while a progress window is shown. When the import returns or throws a user-message
 * exception, the thread disposes the window and shows an information message. decodificarTexto is
 * a static helper that reverses an XOR encoding keyed by the class and method names of its caller.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAtualizarNCM implements ActionListener {

    @Override
    public void actionPerformed(final ActionEvent evt) {
        // Any answer other than 0 cancels the action.
        if (MensagemSistema.showMensagemPerguntaYESNO(
                ParametrosLF.IIiiIiiiiIIii(""),
                CompatibilidadeMacOs.IIiiIiiiiIIii("")
        ) != 0) {
            return;
        }

        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(ParametrosLF.IIiiIiiiiIIii(""));

        // The import runs off the calling thread, and the window is disposed from this new thread
        // rather than from the event thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Commit is reached only when the import returns normally. A
                    // UnicoMensagemUsuarioException goes to UnicoTratamentoExcecao, and execution
                    // then continues to close the window.
                    ConnectionSql.inicioTransacao();
                    NcmRN.getInstance().importarNcmProdutoGrupoProduto(Contexto.getInstance().getSessao());
                    ConnectionSql.commit();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
                progresso.dispose();
                MensagemSistema.showMensagemInformacao(
                        CPTerminalProtocolo.IIiiIiiiiIIii(""),
                        ContasPagarReceberDAO.IIiiIiiiiIIii("")
                );
            }
        }).start();
        // Made visible after start(), so the import may already be running when the window
        // appears.
        progresso.setVisible(true);
    }

    // Decodifica o texto usando como chave o nome da classe e do metodo que chamou.
    public static String decodificarTexto(Object texto) {
        // Frame [1] of a fresh stack trace is the method that called decodificarTexto. Its class
        // name is inserted at index 0 (3 & 4 is 0), ahead of its method name, so calling from
        // another method changes the key.
        String mask = new StringBuffer(
                new LinkageError().getStackTrace()[1].getMethodName()
        )
                .insert(
                        3 & 4, new LinkageError().getStackTrace()[1].getClassName()
                ).toString();
        String chave = mask;
        String textoSaida = "";
        char[] textoCodificado = ((String) texto).toCharArray();
        int len = textoCodificado.length;
        char[] chaveDecodificada = chave.toCharArray();
        int lenChave = chaveDecodificada.length;
        int pos = len - 1;
        // 4 ^ 5 is 1, so the key index starts at the key's last character.
        int startChave = lenChave - (4 ^ 5);
        int idxChave = startChave;
        char newValue;
        char[] saidaDecodificada = new char[len];
        int factor = 124;
        int factor2 = 86;
        // Walks backwards two characters at a time, stepping the key index left after each pair
        // and wrapping to the end. For a 5-character text and a 3-character key, positions 4 and 3
        // use key[2], positions 2 and 1 use key[1], and position 0 uses key[0].
        while (pos >= 0) {
            newValue = chaveDecodificada[idxChave];
            newValue = (char) (newValue ^ textoCodificado[pos]);
            // The later character of each pair is XORed with mask 86 and the earlier one with mask
            // 124.
            newValue = (char) (newValue ^ factor2);
            saidaDecodificada[pos--] = newValue;
            // With an odd length, the last step handles only position 0 and stops here.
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
