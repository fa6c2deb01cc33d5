/*
 * Chooses how the product history is shown, using the product and date range captured at
 * construction. For DIALOG, abrirHistorico shows a HistoricoProdutoDialog. For JANELA, it wraps a
 * PanelHistoricoProduto in a Janela under the parent id and hands it to TrabalharComFrame. The
 * class also holds IIiiIiiiiIIii, a static text decoder whose key depends on which method calls
 * it.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import java.time.LocalDate;

public class HistoricoProdutoJanelaFactory {
    
    public static final int DIALOG = 1;
    public static final int JANELA = 2;

    private final int tipo;
    private final Long idProduto;
    private final LocalDate dataInicial;
    private final LocalDate dataFinal;
    private final String idJanelaPai;

    public HistoricoProdutoJanelaFactory(String idJanelaPai, int tipo, Long idProduto, LocalDate dataInicial, LocalDate dataFinal) {
        this.tipo = tipo;
        this.idProduto = idProduto;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.idJanelaPai = idJanelaPai;
    }

    /**
     * Any tipo other than DIALOG or JANELA opens nothing and raises no error.
     */
    public void abrirHistorico() throws UnicoMensagemUsuarioException {
        if (tipo == JANELA) {
            abrirJanela();
        } else if (tipo == DIALOG) {
            abrirDialog();
        }
    }

    private void abrirDialog() throws UnicoMensagemUsuarioException {
        (new HistoricoProdutoDialog(idProduto, dataInicial, dataFinal)).setVisible(true);
    }

    private void abrirJanela() throws UnicoMensagemUsuarioException {
        Janela janela = new Janela(idJanelaPai, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        // tipo is always JANELA on this path, so the panel is built in window mode.
        janela.addPainelTrabalho(new PanelHistoricoProduto(tipo, idProduto, dataInicial, dataFinal));
        TrabalharComFrame.addDocument(janela);
    }

    /**
     * Decodes an encoded string, using the calling method's name followed by
     * the calling class's name as the key.
     */
    public static String IIiiIiiiiIIii(Object codificado) {
        // Frame 0 is this method, so frame 1 is its direct caller. The same input therefore
        // decodes differently in each calling method and class.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks from the last character backwards, XORing each char with a key char and
        // alternately with 89 and 39. The key index steps back only after each pair and wraps to
        // the key's end. With a 3-char text and a 2-char key, index 2 uses key[1] and 89, index 1
        // uses key[1] and 39, and index 0 uses key[0] and 89.
        while (indice >= 0) {
            decodificado[indice] = (char) (89 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // For an odd-length text this stops the loop before it reads index -1.
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (39 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }

}
