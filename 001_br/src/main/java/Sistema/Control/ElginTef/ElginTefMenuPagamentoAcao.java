/*
 * Turns a fixed payment amount into an Elgin TEF transaction. It first lists payment families
 * (credit, debit, digital wallet) allowed by configuration or forced by formaPagamento, then a
 * submenu of transaction types for the chosen family, and asks for installments when the type is
 * installment credit. The shared menus list holds the entries currently on screen, and leitura
 * tells trataRequisicaoFuncao and trataEntradaDados which stage is active. A menu with a single
 * entry is skipped and its entry is taken automatically. The finished transaction goes to
 * ElginTefPagamentoAcao; ESC ends through FinalizaAcao.
 */
package Sistema.Control.ElginTef;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.TefColetaAcao;
import Sistema.Periferico.Monitoramento.Monitoramento;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Elgin.TipoTransacaoElgin;
import Sistema.Util.PdvConf.AutorizaEmuladorECF;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ElginTefMenuPagamentoAcao extends TefColetaAcao {
    
    /**
     * On-screen option N maps to menus.get(N - 1). The list is cleared and rebuilt when the
     * submenu is built.
     */
    private List<TipoTransacaoElgin> menus = new ArrayList<TipoTransacaoElgin>();
    
    private static final int MENU = 1;
    private static final int SUBMENU = 2;
    private static final int PARCELA = 3;
    
    private final ElginTefClient client;
    /**
     * -1 takes the families from configuration; 3 forces credit, 2 forces debit and 5 or 6 force
     * the digital wallet, whatever the configuration says.
     */
    private final int formaPagamento;
    private final BigDecimal valor;
    
    private int leitura;
    private TipoTransacaoElgin tipo;
    /**
     * Stays 0 unless an installment type is chosen; addParametros checks parcelas > 1.
     */
    private int parcelas;

    public ElginTefMenuPagamentoAcao(ElginTefClient client, int formaPagamento, BigDecimal valor) {
        this.client = client;
        this.formaPagamento = formaPagamento;
        this.valor = valor;
    }

    /**
     * Se nao existir nenhuma tipo, informar ao usuario e finalizar.
     *
     * Se existir apenas uma forma de pagamento, obrigatoriamente realiza sua
     * chamada sem possibilidade de escolha direta pelo usuario. A escolha da
     * forma e tipo de pagamento somente existira quando houver mais de uma
     * tipo disponivel.
     *
     * Se permitir apenas uma forma, entao devera pegar a primeira opcao e montar
     * as tipos com base na sua configuracao.
     *
     */
    @Override
    public void executa() {
        getPC().getLog().escreve(AutorizaEmuladorECF.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(Monitoramento.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(AutorizaEmuladorECF.IIiiIiiIIiIi(""));
        montarMenuPagamento();
    }

    private void montarMenuPagamento() {
        this.leitura = MENU;
        
        // credito
        if ((isHabilitado(Monitoramento.IIiiIiiIIiIi("")) && formaPagamento == -1) || formaPagamento == 3) {
            menus.add(TipoTransacaoElgin.CREDITO_VISTA);
        }

        // debito
        if ((isHabilitado(AutorizaEmuladorECF.IIiiIiiIIiIi("")) && formaPagamento == -1) || formaPagamento == 2) {
            menus.add(TipoTransacaoElgin.DEBITO_VISTA);
        }

        // carteira digital
        if ((isHabilitado(Monitoramento.IIiiIiiIIiIi("")) && formaPagamento == -1) || formaPagamento == 5 || formaPagamento == 6) {
            menus.add(TipoTransacaoElgin.PIX);
        }

        // No family allowed: the user is told and the sale flow finishes.
        if (menus.isEmpty()) {
            getPC().exibeMensagem(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""));
            getPC().executaAcao(new FinalizaAcao());
        } else if (menus.size() == 1) {
            // direto para as tipos de credito
            montarSubMenuPagamento(menus.get(0));
        } else {
            // Numbered from 1 in list order, which trataRequisicaoFuncao undoes with opcao - 1.
            int opcao = 1;
            for (TipoTransacaoElgin tipoMenu : menus) {
                getPC().getPainelMenu().habilitaOpcao(opcao++, tipoMenu.getFormaPagamento().getDescricao());
            }
        }
    }

    private void montarSubMenuPagamento(TipoTransacaoElgin escolhido) {
        // The chosen type stays at index 0, so option 1 always means that base type, and
        // configured variants follow it.
        menus.clear();
        menus.add(escolhido);
        leitura = SUBMENU;
        // debito
        if (escolhido.getFormaPagamento() == TipoFormaPagamentoTef.DEBITO) {
            if (isHabilitado(AutorizaEmuladorECF.IIiiIiiIIiIi(""))) {
                menus.add(TipoTransacaoElgin.DEBITO_PRE_DATADO);
            }
        }

        // credito
        if (escolhido.getFormaPagamento() == TipoFormaPagamentoTef.CREDITO) {
            if (isHabilitado(Monitoramento.IIiiIiiIIiIi(""))) {
                menus.add(TipoTransacaoElgin.CREDITO_PARCELADO_ADM);
            }
            if (isHabilitado(AutorizaEmuladorECF.IIiiIiiIIiIi(""))) {
                menus.add(TipoTransacaoElgin.CREDITO_PARCELADO_LOJA);
            }
        }
        // With no variants enabled, the submenu is skipped. leitura is already SUBMENU, so option
        // 1 picks menus.get(0).
        if (menus.size() == 1) {
            trataRequisicaoFuncao(1);
        } else {
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(Monitoramento.IIiiIiiIIiIi(""));
            int opcao = 1;
            for (TipoTransacaoElgin sub : menus) {
                getPC().getPainelMenu().habilitaOpcao(opcao++, sub.getDescricao());
            }
        }
    }

    /**
     * Looks up a boolean flag by id in the PDV configuration.
     */
    private boolean isHabilitado(String id) {
        return getPC().getConfiguracao().isHabilitado(id);
    }

    private void lerParcelas() {
        this.leitura = PARCELA;
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(AutorizaEmuladorECF.IIiiIiiIIiIi(""));
        // The prompt text is the type description plus a suffix.
        lerNumero(tipo.getDescricao() + Monitoramento.IIiiIiiIIiIi(""), 2, 0);
    }

    @Override
    public void trataEntradaDados(String conteudo) {
        if (leitura == PARCELA) {
            // Only counts above 1 are accepted. For example, "1" or "0" shows a message and asks
            // again, while "3" starts the transaction.
            parcelas = Util.string2int(conteudo);
            if (parcelas > 1) {
                iniciarTransacao();
            } else {
                getPC().exibeMensagem(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""));
                lerParcelas();
            }
        }
    }

    @Override
    public void trataRequisicaoFuncao(int opcao) {
        // At the MENU stage the option selects a family and builds its submenu; at the SUBMENU
        // stage it selects the final type.
        if (leitura == MENU) {
            // menus, isolando a opcao principal
            montarSubMenuPagamento(menus.get(opcao - 1));
        } else if (leitura == SUBMENU) {
            tipo = menus.get(opcao - 1);
            // Installment types ask for the count first. The others start at once with parcelas
            // left at 0.
            if (tipo == TipoTransacaoElgin.CREDITO_PARCELADO_ADM || tipo == TipoTransacaoElgin.CREDITO_PARCELADO_LOJA) {
                lerParcelas();
            } else {
                iniciarTransacao();
            }
        }
    }

    private void iniciarTransacao() {
        ElginTefTransacao transacao = new ElginTefTransacao();
        transacao.setTipo(tipo);
        // The amount given to the constructor is sent unchanged; installments are only recorded
        // here.
        transacao.setValor(valor);
        transacao.setParcelas(parcelas);
        addParametros(transacao);
        getPC().executaAcao(new ElginTefPagamentoAcao(client, transacao));
    }

    private void addParametros(ElginTefTransacao transacao) {
        TipoFormaPagamentoTef formaPagamento = tipo.getFormaPagamento();
        // vista covers the two à vista types, and parcelado covers the two installment credit
        // types.
        boolean vista = tipo == TipoTransacaoElgin.CREDITO_VISTA || tipo == TipoTransacaoElgin.DEBITO_VISTA;
        boolean parcelado = tipo == TipoTransacaoElgin.CREDITO_PARCELADO_ADM || tipo == TipoTransacaoElgin.CREDITO_PARCELADO_LOJA;
        // A new sequence number from the shared client is taken for each transaction.
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Integer.toString(client.somaSequencial()));
        transacao.addParam(Monitoramento.IIiiIiiIIiIi(""), valor.toString());
        // Each three-argument call pairs a parameter with a condition taken from the chosen type.
        // For example, CREDITO_PARCELADO_LOJA with 3 installments gives true for parcelado,
        // credit, the loja type and parcelas > 1, and false for vista, pre-dated, debit and the
        // ADM type.
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), vista);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), parcelado);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), tipo == TipoTransacaoElgin.DEBITO_PRE_DATADO);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), formaPagamento == TipoFormaPagamentoTef.CREDITO);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), formaPagamento == TipoFormaPagamentoTef.DEBITO);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), tipo == TipoTransacaoElgin.CREDITO_PARCELADO_ADM);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi(""), tipo == TipoTransacaoElgin.CREDITO_PARCELADO_LOJA);
        transacao.addParam(AutorizaEmuladorECF.IIiiIiiIIiIi(""), Integer.toString(parcelas), parcelas > 1);
    }

    @Override
    public void trataRequisicaoControle(int opcao) throws UnicoMensagemUsuarioException {
        // ESC
        if (opcao == 27) {
            // Restores the inherited input panel, hiding the keypad and showing the image, before
            // leaving the payment.
            painelEntrada.setVisibleTeclado(false);
            painelEntrada.setVisibleImagem(true);
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
