/*
 * Callback contract the terminal flow uses to show messages, menus and QR codes, ask yes or no,
 * collect reads and check for cancellation; getValor and getPOS return data from the screen.
 */
package br.telnerio.tef.domain.port;

import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefPOS;

import java.math.BigDecimal;

public interface UniTefView {
    void exibirMensagem(String mensagem, boolean operador, boolean cliente, boolean zapBulkiu);

    boolean confirmar(String mensagem);

    void exibirMenu(String mensagem, String[] valores, String[] rotulos);

    void habilitarCancelar(boolean cancelar);

    boolean isCancelar();

    void leitura(TefLeitura leitura);

    void exibirQrCode(String mensagem, BigDecimal valor);

    void removerQrCode();

    String getValor();

    TefPOS getPOS();
}
