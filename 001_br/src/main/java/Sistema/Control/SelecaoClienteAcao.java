/*
 * Lets the operator search for a customer and hands the chosen one back to the calling action held
 * in retorno. Typed text starts a background search that tries the remote source first, and tries
 * the local base when the remote returns null during an offline sale. Results are shown in
 * PainelSelecaoCliente, which temporarily replaces the display area saved in backupAreaDisplay. An
 * empty entry or the configured search key takes the highlighted customer, restores the saved
 * display and passes the customer to retorno according to its type. podeCancelar blocks Escape
 * while a search is pending.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.Remoto.ClientEntidadeLocal;
import Sistema.View.PainelSelecaoCliente;
import Sistema.evlarix.DeliveryAcao;
import Sistema.evlarix.IncluirAgendamentoDeliveryAcao;

import br.telnerio.commons.core.execoes.UnicoException;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.pojo.ClienteResumido;

public class SelecaoClienteAcao extends AbstractAcao {

    public static final String MSG_CLIENTE_OK = DetalheItem.IIiiIiiIIiIi("");
    public static final String MSG_CLIENTE_NAO_ENCONTRADO
            = CancelaPagamentosEletronicos.IIiiIiiIIiIi("");

    protected Acao retorno;
    private PainelSelecaoCliente painelSelecaoCliente;
    /**
     * False between the start of a search and its completion in done(), so Escape cannot leave in
     * the middle of a search.
     */
    boolean podeCancelar;
    /**
     * Null before a search finishes or when neither source returned a list; empty when nothing
     * matched.
     */
    List<ClienteResumido> listaClienteResumidos;
    private int teclaPesquisa;
    protected String pesquisaInicial;
    private JPanel backupAreaDisplay;
    boolean validaInativo;

    public SelecaoClienteAcao(Acao retorno, String pesquisaInicial, boolean validaInativo) {
        this.retorno = retorno;
        this.pesquisaInicial = pesquisaInicial;
        // The function key code is read from configuration, and trataRequisicaoFuncao compares
        // incoming codes against it.
        teclaPesquisa = getPC().getConfiguracao()
                .getInt(CancelaPagamentosEletronicos
                        .IIiiIiiIIiIi(""));
        painelSelecaoCliente = new PainelSelecaoCliente(this, null);
        podeCancelar = true;
        this.validaInativo = validaInativo;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(
                DetalheItem.IIiiIiiIIiIi(""),
                getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(
                CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));

        getPC().getPainelEntradaSaida().leituraAlfanumerica(
                DetalheItem.IIiiIiiIIiIi(""),
                20);
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(
                true);
        getPC().getPainelMenu().habilitaOpcao(
                teclaPesquisa,
                CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));

        // A non-empty pesquisaInicial starts a search immediately. The value must not be null,
        // since isEmpty is called on it.
        if (!pesquisaInicial.isEmpty()) {
            trataEntradaDados(pesquisaInicial);
        }

        // The current display is saved before the panel replaces it, so selecionaCliente can put
        // it back.
        backupAreaDisplay = getPC().getAreaDisplay();

        // 5 >> 3 is 0, so the panel is set not focusable and focus is then requested for the PDV.
        painelSelecaoCliente.setFocusable(5 >> 3 != 0);
        getPC().setaAreaDisplay(painelSelecaoCliente);

        getPC().getPdv().requestFocus();
    }

    @Override
    public void trataRequisicaoFuncao(int codigo) {
        if (codigo == teclaPesquisa) {
            selecionaCliente(getPC());
        }
    }

    @Override
    public void trataEntradaDados(final String texto) {
        // An empty entry confirms the highlighted customer instead of starting a search.
        if (texto.isEmpty()) {
            selecionaCliente(getPC());
        } else {
            listaClienteResumidos = null;
            // 3 >> 2 is 0, so podeCancelar becomes false until done() runs.
            podeCancelar = (3 >> 2) != 0;
            getPC().limpaVisor();
            getPC().getPainelInfo().setaMensagem(
                    DetalheItem.IIiiIiiIIiIi(""));

            SwingWorker<List<ClienteResumido>, Void> swClienteResumidos
                    = new SwingWorker<List<ClienteResumido>, Void>() {
                @Override
                public List<ClienteResumido> doInBackground() {
                    // Runs off the event thread. The local base is consulted only when the remote
                    // call returns null and the sale is offline, so an empty remote list is not
                    // retried locally.
                    List<ClienteResumido> cls = getPC().getClientEntidade()
                            .getClientesResumidos(texto, validaInativo);
                    if ((cls == null) && (getPC().isVendaOffLine())) {
                        cls = buscarClientesResumidosBaseLocal(texto);
                    }
                    return cls;
                }

                @Override
                public void done() {
                    try {
                        listaClienteResumidos = get();
                        // 5 >> 2 is 1, so Escape is enabled again once the results are in.
                        podeCancelar = (5 >> 2) != 0;
                    } catch (InterruptedException | ExecutionException ex) {
                        // A failure in get() is rethrown as UnicoException, and in that case the
                        // list is not displayed.
                        throw new UnicoException(
                                InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""),
                                ex);
                    }
                    mostraClientesResumidos();
                }
            };
            swClienteResumidos.execute();
        }
    }

    final List<ClienteResumido> buscarClientesResumidosBaseLocal(String texto) {
        getPC().getLog().escreve(
                CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
                DetalheItem.IIiiIiiIIiIi(""), texto);
        return new ClientEntidadeLocal().getClientesResumidos(
                texto, validaInativo);
    }

    final void mostraClientesResumidos() {
        getPC().limpaVisor();
        // A null list clears the operation's offline flag, since (2 & 5) is 0, and resumes input
        // with an error. The second argument works out to 11 - (-95) = 106, so it is true.
        if (listaClienteResumidos == null) {
            getPC().getOperacaoContexto().getOperacao().setEmOffLine(
                    ((2 & 5)) != 0);
            getPC().getPainelEntradaSaida().retomaLeituraComErro(
                    CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
                    ((0x00A | 0x009) - (-(0x0E) ^ -(-(0x053)))) != 0);

        } else if (listaClienteResumidos.isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(
                    DetalheItem.IIiiIiiIIiIi(""),
                    ((0x00A | 0x009) - (-(0x0E) ^ -(-(0x053)))) != 0);

        } else {
            // Matches are listed, and an empty entry is accepted again because 3 >> 1 is 1, so a
            // blank entry confirms the highlighted row.
            painelSelecaoCliente.exibeLista(listaClienteResumidos);
            getPC().getPainelEntradaSaida().leituraAlfanumerica(
                    CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
                    20);
            getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(
                    3
                            >> 1 != 0);
        }
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        switch (codigo) {
            case KeyEvent.VK_ESCAPE:
                // The loop body breaks after one pass, so it acts as an if: Escape returns to
                // retorno only when podeCancelar is true.
                while ((0 == 0) && (podeCancelar)) {
                    getPC().limpaVisor();
                    getPC().executaAcao(retorno);
                    break;
                }
                break;

            case KeyEvent.VK_UP:
                painelSelecaoCliente.moveParaCima();
                break;

            case KeyEvent.VK_DOWN:
                painelSelecaoCliente.moveParaBaixo();
                break;
        }
    }

    public void selecionaCliente(PdvControl pc) {
        // backupAreaDisplay is null if this runs before executa saved it, and in that case the
        // display is left as it is.
        if (backupAreaDisplay != null) {
            pc.setaAreaDisplay(backupAreaDisplay);
        }

        ClienteResumido clr = painelSelecaoCliente.getClienteResumidoAtual();
        // With no highlighted customer, nothing is handed back.
        if (clr != null) {
            // The type checks are independent, so an object that matches several of them receives
            // the customer from each one. ClienteAcao and RecebimentoAcao get the code, while
            // IdentificacaoAcao gets the whole summary.
            if (retorno instanceof ClienteAcao) {
                ((ClienteAcao) retorno).setaCliente(clr.getCodigo());
                pc.executaAcao(retorno);
            }

            if (retorno instanceof RecebimentoAcao) {
                ((RecebimentoAcao) retorno).setaCliente(clr.getCodigo());
                pc.executaAcao(retorno);
            }

            if (retorno instanceof IdentificacaoAcao) {
                ((IdentificacaoAcao) retorno).setClienteResumido(clr);
                pc.executaAcao(retorno);
            }

            // Delivery actions only receive the id, and no executaAcao call follows, so control
            // does not pass to them here.
            if (retorno instanceof DeliveryAcao) {
                ((DeliveryAcao) retorno).setCliente(clr.getId());
            }

            if (retorno instanceof IncluirAgendamentoDeliveryAcao) {
                ((IncluirAgendamentoDeliveryAcao) retorno).setCliente(clr.getId());
            }
        }
    }
}
