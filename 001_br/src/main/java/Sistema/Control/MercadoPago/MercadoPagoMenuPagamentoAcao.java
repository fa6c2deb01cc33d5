/*
 * Guides the operator through choosing a Mercado Pago payment: payment type, credit installment
 * variant, installment count and card machine, then hands the accumulated transacao to the PIX or
 * card payment action. Private methods chain the screens, and each one sets leitura. The callbacks
 * trataRequisicaoFuncao and trataEntradaDados use that stage to decide what a menu number or typed
 * value means. A menu step with exactly one choice skips its screen and advances on its own. An
 * empty option list, a null client or ESC ends the flow through FinalizaAcao.
 */
package Sistema.Control.MercadoPago;

import Sistema.Control.AbstractAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.EspelhoVendaPOS;
import Sistema.Tef.MercadoPago.MercadoPagoTransacao;
import Sistema.Tef.MercadoPago.TipoTransacaoMercadoPago;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.MaquininhaPagamentoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MercadoPagoMenuPagamentoAcao
        extends AbstractAcao {

    /**
     * These are the values of leitura, and they tell trataRequisicaoFuncao which list a 1-based
     * option number indexes; PARCELA has no branch there, so menu keys are ignored while an
     * installment count is awaited.
     */
    private static final int MENU = 1;
    private static final int SUBMENU = 2;
    private static final int PARCELA = 3;
    private static final int MAQUININHA = 4;

    private final ClientMPPagamento client;

    /**
     * Holds the top-level payment types, then is cleared and reused for the chosen type plus its
     * installment variants.
     */
    private List<TipoTransacaoMercadoPago> menus = new ArrayList<>();
    private List<MaquininhaPagamento> maquininhas = new ArrayList<>();

    /**
     * Carries valor, tipo and parcelas across the screens and is passed to whichever payment
     * action starts.
     */
    private MercadoPagoTransacao transacao = new MercadoPagoTransacao();
    private int leitura;

    /**
     * A value of -1 lists every type enabled in configuration, and 2 to 6 each force exactly one
     * type regardless of configuration; any other value yields no type and ends the flow.
     */
    private final int formaPagamento;

    public MercadoPagoMenuPagamentoAcao(ClientMPPagamento client, int formaPagamento, BigDecimal valor) {
        this.client = client;
        this.formaPagamento = formaPagamento;
        this.transacao.setValor(valor);
        // Parcelas stays 0 for debit, voucher, PIX and wallet, since only credit paths ever assign
        // it.
        this.transacao.setParcelas(0);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(EspelhoVendaPOS.IIiiIiiIIiIi(""), getClass().getSimpleName());

        // Without a client no payment can be started, so the flow ends before any menu appears.
        if (client == null) {
            getPC().executaAcao(new FinalizaAcao());
            return;
        }

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(EspelhoVendaPOS.IIiiIiiIIiIi(""));

        this.menuPagamento();
    }

    private void menuPagamento() {
        this.leitura = MENU;

        // && binds tighter than ||, so this reads (enabled and -1) or 3; with formaPagamento 3,
        // credit is added even when its key is disabled.
        if (isHabilitado(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")) && formaPagamento == -1
                || formaPagamento == 3) {
            this.menus.add(TipoTransacaoMercadoPago.CREDITO_VISTA);
        }

        if (isHabilitado(EspelhoVendaPOS.IIiiIiiIIiIi("")) && formaPagamento == -1
                || formaPagamento == 2) {
            this.menus.add(TipoTransacaoMercadoPago.DEBITO_VISTA);
        }

        if (isHabilitado(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")) && formaPagamento == -1
                || formaPagamento == 4) {
            this.menus.add(TipoTransacaoMercadoPago.VOUCHER);
        }

        if (isHabilitado(EspelhoVendaPOS.IIiiIiiIIiIi("")) && formaPagamento == -1
                || formaPagamento == 5) {
            this.menus.add(TipoTransacaoMercadoPago.PIX);
        }
        if (isHabilitado(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")) && formaPagamento == -1
                || formaPagamento == 6) {
            this.menus.add(TipoTransacaoMercadoPago.CARTEIRA_DIGITAL);
        }

        if (this.menus.isEmpty()) {
            getPC().exibeMensagem(EspelhoVendaPOS.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
            getPC().executaAcao(new FinalizaAcao());
            return;
        } else {
            // A single type skips this screen, so formaPagamento 2 goes straight to the debit
            // submenu.
            if (this.menus.size() == 1) {
                this.subMenuPagamento(this.menus.get(0));
                return;
            }
        }

        // Numbering starts at 1 in list order, matching the opcao - 1 lookup in
        // trataRequisicaoFuncao.
        int i = 1;

        for (TipoTransacaoMercadoPago tipoPagamento : this.menus) {
            getPC().getPainelMenu().habilitaOpcao(i++, tipoPagamento.getFormaPagamento().getDescricao());
        }
    }

    private void subMenuPagamento(TipoTransacaoMercadoPago tipo) {
        // The chosen type stays at index 0, so option 1 always means the type picked in the first
        // menu.
        this.menus.clear();
        this.menus.add(tipo);
        this.leitura = SUBMENU;

        // Only credit gets installment variants, each behind its own configuration key.
        if (tipo.getFormaPagamento() == TipoFormaPagamentoTef.CREDITO) {
            if (isHabilitado(EspelhoVendaPOS.IIiiIiiIIiIi(""))) {
                this.menus.add(TipoTransacaoMercadoPago.CREDITO_PARCELADO_ADM);
            }

            if (isHabilitado(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))) {
                this.menus.add(TipoTransacaoMercadoPago.CREDITO_PARCELADO_LOJA);
            }
        }

        if (this.menus.size() == 1) {
            // unica opcao: seleciona-a diretamente
            this.trataRequisicaoFuncao(1);
        } else {
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(EspelhoVendaPOS.IIiiIiiIIiIi(""));

            int i = 1;
            for (TipoTransacaoMercadoPago pago : this.menus) {
                getPC().getPainelMenu().habilitaOpcao(i, pago.getDescricao());
                i++;
            }
        }
    }

    private void menuMaquininhas() {
        this.leitura = MAQUININHA;

        // PIX and wallet need no card machine, and a machine already stored on the PC is reused,
        // so in those cases the list is skipped.
        if (this.transacao.getTipo() == TipoTransacaoMercadoPago.CARTEIRA_DIGITAL
                || transacao.getTipo() == TipoTransacaoMercadoPago.PIX
                || getPC().getMaquininhaPagamento() != null) {
            this.iniciarTransacao();
            return;
        }

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(EspelhoVendaPOS.IIiiIiiIIiIi(""));

        this.maquininhas = MaquininhaPagamentoRN.getInstance().buscarListaPorFilial(getPC().getSessao().getIdFilial(), MarcaMaquininhaPagamento.MERCADO_PAGO);

        if (this.maquininhas.isEmpty()) {
            getPC().exibeMensagem(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""));
            getPC().executaAcao(new FinalizaAcao());
            return;
        } else if (this.maquininhas.size() == 1) {
            // Storing the only machine on the PC makes later passes through this method find it
            // set and skip the list.
            getPC().setMaquininhaPagamento(this.maquininhas.get(0));
            this.iniciarTransacao();
            return;
        }

        // Sorting must happen before numbering, because trataRequisicaoFuncao indexes this same
        // sorted list.
        this.maquininhas.sort(Comparator.comparing(MaquininhaPagamento::getDescricao));

        int i = 1;

        for (MaquininhaPagamento pagamento : this.maquininhas) {
            getPC().getPainelMenu().habilitaOpcao(i++, pagamento.getDescricao());
        }
    }

    private boolean isHabilitado(String key) {
        return getPC().getConfiguracao().isHabilitado(key);
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        // Receives the installment count typed while leitura is PARCELA.
        int parcela = Util.string2int(dados);

        // Counts below 2, such as 0 or 1, are rejected, and lerParcelas re-opens the same numeric
        // entry because tipo is still a parcelado type.
        if (parcela < 2) {
            getPC().exibeMensagem(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""));

            this.lerParcelas();
            return;
        }

        this.transacao.setParcelas(parcela);
        this.menuMaquininhas();
    }

    @Override
    public void trataRequisicaoFuncao(int opcao) {
        if (leitura == MENU) {
            this.subMenuPagamento(this.menus.get(opcao - 1));
            return;
        }

        if (leitura == SUBMENU) {
            // Once tipo is set, lerParcelas decides whether an installment count must be asked.
            this.transacao.setTipo(this.menus.get(opcao - 1));
            this.lerParcelas();
            return;
        }

        if (leitura == MAQUININHA) {
            getPC().setMaquininhaPagamento(this.maquininhas.get(opcao - 1));
            iniciarTransacao();
        }
    }

    private void lerParcelas() {
        leitura = PARCELA;

        TipoTransacaoMercadoPago tipo = this.transacao.getTipo();

        // Cash credit fixes one installment without prompting.
        if (tipo == TipoTransacaoMercadoPago.CREDITO_VISTA) {
            this.transacao.setParcelas(1);
            this.menuMaquininhas();
            return;
        }

        if (tipo == TipoTransacaoMercadoPago.CREDITO_PARCELADO_ADM || tipo == TipoTransacaoMercadoPago.CREDITO_PARCELADO_LOJA) {
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
            // The value typed here comes back through trataEntradaDados.
            getPC().getPainelEntradaSaida().leituraNumerica(EspelhoVendaPOS.IIiiIiiIIiIi(""), 2, 0, true, false);
            return;
        } else {
            this.menuMaquininhas();
        }
    }

    private void iniciarTransacao() {
        // PIX uses its own action, and every other type goes to the card payment action; both
        // receive the same transacao.
        if (this.transacao.getTipo() == TipoTransacaoMercadoPago.PIX) {
            getPC().executaAcao(new MercadoPagoPixAcao(client, this.transacao));
            return;
        }

        getPC().executaAcao(new MercadoPagoPagamentoAcao(client, this.transacao));
    }

    @Override
    public void trataRequisicaoControle(int idControle) throws UnicoMensagemUsuarioException {
        // tecla ESC
        if (idControle == 27) {
            // Any other control id is ignored and leaves the current screen open.
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
