/*
 * Lets the operator choose which items of an earlier sale go into an exchange, and turns that
 * choice into the current sale's TrocaPdv. The constructor reads five key codes and builds the
 * item table view. executa sets up the menu and refreshes the table. The confirm key runs gravar,
 * which totals the selected items and stores them in the operation context, and only then opens
 * VendaAcao. The quantity key opens TrocaQuantidadeAcao for the highlighted item, and ESC, once
 * confirmed, goes back to TrocaAcao.
 */
package Sistema.Control;

import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.SaldoDia;
import Sistema.View.TrocaItemView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import evdemex.dto.pdv.OperacaoTrocaResponse;

public class TrocaItemAcao extends AbstractAcaoFormPanel<TrocaItemView> {

    private OperacaoTrocaResponse response;

    private int teclaConfirma;
    private int teclaQuantidade;
    private int teclaSelecao;
    private int teclaSelecionaTudo;
    private int teclaDeselecionaTudo;

    public TrocaItemAcao(final OperacaoTrocaResponse response) {
        super();

        this.response = response;

        this.teclaSelecao = getPC().getConfiguracao().getInt(SaldoDia.IIiiIiiIIiIi(""));
        this.teclaQuantidade = getPC().getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""));
        this.teclaSelecionaTudo = getPC().getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""));
        this.teclaDeselecionaTudo = getPC().getConfiguracao().getInt(SaldoDia.IIiiIiiIIiIi(""));
        this.teclaConfirma = getPC().getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""));

        // executa does not recreate the view, so checkbox and quantity state held by the view
        // persists across executa calls on this instance.
        setFormPanel(new TrocaItemView(response.getTrocaPdv().getItens()));
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(SaldoDia.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(CancelaOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaConfirma, SaldoDia.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaSelecao, CancelaOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaQuantidade, SaldoDia.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaSelecionaTudo, CancelaOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(teclaDeselecionaTudo, SaldoDia.IIiiIiiIIiIi(""));

        getPC().mostraPainelProdutoVendido(false);

        // Refreshes the table so that edits made to the items since the last display are shown.
        getFormPanel().fireTableDataChanged();
    }

    @Override
    public void trataRequisicaoFuncao(final int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == teclaConfirma) {
            // gravar runs first: if it throws because nothing is selected, VendaAcao is never
            // started and the user stays here.
            gravar();

            getPC().executaAcao(new VendaAcao("", false));

        } else if (tecla == teclaSelecionaTudo) {
            getFormPanel().marcaDesmarca(true);

        } else if (tecla == teclaDeselecionaTudo) {
            getFormPanel().marcaDesmarca(false);

        } else if (tecla == teclaSelecao) {
            getFormPanel().selecao();

        } else if (tecla == teclaQuantidade) {
            TrocaPdvItem item = getFormPanel().getItemSelecionado();
            // Without a highlighted row there is no item to edit, so the user gets a message
            // instead.
            if (item == null) {
                throw new UnicoMensagemUsuarioException(CancelaOperacao.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""));
            }
            getPC().executaAcao(new TrocaQuantidadeAcao(item, this));
        }
    }

    @Override
    public void trataRequisicaoControle(final int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            // Leaving discards the selection only after the user confirms; declining keeps this
            // screen as it is.
            if (getPC().confirma(CancelaOperacao.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""),
                    CancelaOperacao.IIiiIiiIIiIi(""))) {
                getPC().executaAcao(new TrocaAcao());
            }

        } else if (tecla == KeyEvent.VK_DOWN) {
            getFormPanel().moverBaixo();

        } else if (tecla == KeyEvent.VK_UP) {
            getFormPanel().moverCima();
        }
    }

    /**
     * Adds up the four money fields of the selected items. The net total is summed from each
     * item's own valorLiquido, not derived from gross, discount and surcharge. For example,
     * selected items with bruto 10.00 and 5.50 and desconto 1.00 and 0 give valorBruto 15.50 and
     * desconto 1.00.
     */
    private void gravar() throws UnicoMensagemUsuarioException {
        TrocaPdv trocaPdv = response.getTrocaPdv();

        BigDecimal valorBruto = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal acrescimo = BigDecimal.ZERO;
        BigDecimal liquido = BigDecimal.ZERO;
        int contaMarcados = 0;

        for (TrocaPdvItem item : trocaPdv.getItens()) {
            if (item.isSelecionado()) {
                contaMarcados++;
                valorBruto = valorBruto.add(item.getValorBruto());
                desconto = desconto.add(item.getDesconto());
                acrescimo = acrescimo.add(item.getAcrescimo());
                liquido = liquido.add(item.getValorLiquido());
            }
        }

        // With no items selected, it throws before touching trocaPdv or the context, so nothing
        // partial is stored.
        if (contaMarcados == 0) {
            throw new UnicoMensagemUsuarioException(SaldoDia.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""));
        }

        trocaPdv.setValorBruto(valorBruto);
        trocaPdv.setDesconto(desconto);
        trocaPdv.setAcrescimo(acrescimo);
        trocaPdv.setValorLiquido(liquido);

        // The totals are written into the response's TrocaPdv object itself, which is then placed
        // in the operation context together with the original operation.
        getPC().getOperacaoContexto().setTrocaPdv(trocaPdv);
        getPC().getOperacaoContexto().setOperacaoTroca(response.getOperacao());
        // A null client leaves whatever client the context already holds.
        if (response.getCliente() != null) {
            getPC().getOperacaoContexto().setCliente(response.getCliente());
        }
    }

}
