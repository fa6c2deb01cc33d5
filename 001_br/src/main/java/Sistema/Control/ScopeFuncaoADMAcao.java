/*
 * Runs the TEF administrative functions menu. The operator types an option number, and each of the
 * four options either runs its ScopeTef operation at once or first asks for a numeric value and
 * then runs the operation with it. The field leitura holds the current stage and starts at menu
 * reading. indiceMenu carries the chosen option from the menu stage to the value stage, so
 * trataLeituraValor depends on a valid menu choice made before it. Escape leaves for
 * OutrasFuncoesAcao.
 */
package Sistema.Control;

import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Tef.ScopeTef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class ScopeFuncaoADMAcao extends AbstractScopeAcao {

    private final static int VALOR = (0x051 ^ 0x051) + 2;
    private static final int LEITURA_MENU = 1;
    /**
     * Both VALOR and LEITURA_VALOR evaluate to 2, since a value XORed with itself is 0.
     */
    private static final int LEITURA_VALOR = ('\u0058' ^ '\u0058') + 2;

    /**
     * 2 ^ 3 is 1, so each new instance starts in the LEITURA_MENU stage.
     */
    private int leitura = LEITURA_VALOR ^ 3;
    private int indiceMenu;

    private Object[][] menu;

    public ScopeFuncaoADMAcao() {
        // Cada opção: descrição, operação e se a operação pede um valor
        Object[][] novoMenu = new Object[1
                + (+3)][];

        Object[] opcao1 = new Object[(-1) - (-4)];
        opcao1[0] = AbstractPromocaoAgregada
                .IIiiIiiIIiIi("");
        // The index expression evaluates to 1, the operation slot.
        opcao1[-~-(0x50 ^ 0x50)] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::cancelarCompra;
        opcao1[2] = Boolean.TRUE;

        novoMenu[0] = opcao1;

        Object[] opcao2 = new Object[1
                + (+2)];
        opcao2[0] = ImpressoraFiscalProxy
                .IIiiIiiIIiIi("");
        opcao2[0 + 1] = (Consumer<ScopeTef>) ScopeTef::reimpressaoComprovante;
        opcao2[2] = Boolean.FALSE;

        novoMenu[(5 >> 2)] = opcao2;

        Object[] opcao3 = new Object[3];
        opcao3[0] = AbstractPromocaoAgregada.IIiiIiiIIiIi("");
        opcao3[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::preAutorizacaoCredito;
        opcao3[1 + 1] = Boolean.TRUE;

        novoMenu[2] = opcao3;

        int tamanho = 3;
        Object[] opcao4 = new Object[tamanho];
        opcao4[0] = ImpressoraFiscalProxy.IIiiIiiIIiIi("");
        opcao4[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::consultaCDC;
        opcao4[(+2)] = Boolean.TRUE;

        // tamanho is 3 here, so this fills the fourth and last row.
        novoMenu[tamanho] = opcao4;

        menu = novoMenu;
    }

    @Override
    public void trataEntradaDados(String entrada)
            throws UnicoMensagemUsuarioException {
        if (leitura == LEITURA_MENU) {
            trataLeituraMenu(entrada);
        } else {
            trataLeituraValor(entrada);
        }
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        if (codigo == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    private void trataLeituraMenu(String entrada) {
        indiceMenu = Util.string2int(entrada);
        // Options are numbered from 1, so entry n maps to row n - 1; for example, "3" selects
        // preAutorizacaoCredito.
        if (indiceMenu >= 1
                && indiceMenu <= getMenu().length) {
            Object[] opcao = getMenu()[indiceMenu - 1];
            boolean pedeValor = (Boolean) opcao[2];
            // Only the reprint row holds a one-argument Consumer; it runs immediately and the
            // stage stays at menu reading.
            if (pedeValor) {
                leitura = LEITURA_VALOR;
                // The stage switches before the numeric input opens, so the next entry goes to
                // trataLeituraValor; 5 >> 1 passes 2 and (2 & 5) != 0 passes false.
                getPC().getPainelEntradaSaida()
                        .leituraNumerica(AbstractPromocaoAgregada
                                        .IIiiIiiIIiIi(""),
                                12,
                                5
                                        >> 1,
                                true,
                                (2 & 5) != 0);
            } else {
                ((Consumer) opcao[1]).accept(scopeTef);
            }
        } else {
            // Numbers outside 1 to 4 only show a message, and the stage is unchanged so the
            // operator can type again.
            getPC().exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                    ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        }
    }

    private void trataLeituraValor(String entrada) {

        // Reuses indiceMenu from the menu stage to find the row, then passes the parsed value to
        // that row's BiConsumer together with scopeTef.
        BigDecimal valor = Util.string2BigDecimal(entrada, 2);
        ((BiConsumer<ScopeTef, BigDecimal>) getMenu()[indiceMenu - 1][1]).accept(scopeTef, valor);

    }

    @Override
    public Object[][] getMenu() {
        return menu;
    }
}
