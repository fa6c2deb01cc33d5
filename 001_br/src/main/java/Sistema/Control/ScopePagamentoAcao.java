/*
 * Starts a TEF payment for a fixed amount. executa goes straight to the ScopeTef purchase that
 * matches the payment form code, and for other codes falls back to the inherited behaviour, where
 * the operator picks from a menu of purchase types. The operation of the chosen menu row is called
 * with the same valorTransacao. Escape moves on to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.Tef.ScopeTef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class ScopePagamentoAcao extends AbstractScopeAcao {

    private Object[][] menu;
    /**
     * The amount is passed unchanged to whichever purchase operation runs.
     */
    private BigDecimal valorTransacao;
    private int formaPagamento;

    public ScopePagamentoAcao(BigDecimal valorTransacao, int formaPagamento) {
        this.valorTransacao = valorTransacao;
        this.formaPagamento = formaPagamento;
    }

    @Override
    public void executa() {
        // Codes map as follows: 3 is credit, 2 is debit, and 5 or 6 is the virtual wallet. Any
        // other code, for example 1, reaches super.executa().
        if (formaPagamento == 3) {
            scopeTef.compraCredito(valorTransacao);
        } else {
            if (formaPagamento == 2) {
                scopeTef.compraDebito(valorTransacao);
            } else {
                if (formaPagamento == 6
                        || formaPagamento == 5) {
                    scopeTef.compraCarteiraVirtual(valorTransacao);
                } else {
                    super.executa();
                }
            }
        }
    }

    @Override
    public void trataEntradaDados(String entrada)
            throws UnicoMensagemUsuarioException {
        // Entry n selects row n - 1. With three rows, "3" runs compraCDC, and "4" is only in range
        // when the wallet row was added.
        int opcao = Util.string2int(entrada);
        if (opcao < 1
                || opcao > getMenu().length) {
            // Out-of-range choices only show a message and leave the menu in place. Valid ones
            // call the row's operation at index 1 (5 >> 2) with valorTransacao.
            getPC().exibeMensagem(
                    InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""),
                    GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        } else {
            ((BiConsumer<ScopeTef, BigDecimal>) getMenu()[opcao - 1][5 >> 2]).accept(scopeTef,
                            valorTransacao);
        }
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        if (codigo == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }

    @Override
    public Object[][] getMenu() {
        // The menu is built once and cached, so the configuration and Pix account checks in
        // getListaMenu run only on the first call.
        if (menu == null) {
            List<Object[]> listaMenu = getListaMenu();
            menu = new Object[listaMenu.size()][];
            listaMenu.toArray(menu);
        }

        return menu;
    }

    // Cada opção: descrição e operação
    private List<Object[]> getListaMenu() {
        List<Object[]> listaMenu = new ArrayList<>();

        Object[] opcao1 = new Object[2];
        opcao1[0] = InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("");
        opcao1[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::compraCredito;
        listaMenu.add(opcao1);

        Object[] opcao2 = new Object[2];
        opcao2[0] = GravaSupervisorControlePdv
                .IIiiIiiIIiIi("");
        opcao2[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::compraDebito;
        listaMenu.add(opcao2);

        Object[] opcao3 = new Object[2];
        opcao3[0] = InicializaImpressoraNaoFiscal
                .IIiiIiiIIiIi("");
        opcao3[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::compraCDC;
        listaMenu.add(opcao3);

        // The fourth row is added only when the configuration value is 1 and ScopeTef reports a
        // configured Pix current account; otherwise the menu has three rows.
        if (getPC().getConfiguracao()
                .getInt(GravaSupervisorControlePdv.IIiiIiiIIiIi(""))
                == 1
                && scopeTef.isContaCorrentePixConfigurada()) {
            Object[] opcao4 = new Object[2];
            opcao4[0] = InicializaImpressoraNaoFiscal
                            .IIiiIiiIIiIi("");
            opcao4[1] = (BiConsumer<ScopeTef, BigDecimal>) ScopeTef::compraCarteiraVirtual;
            listaMenu.add(opcao4);
        }

        return listaMenu;
    }
}
