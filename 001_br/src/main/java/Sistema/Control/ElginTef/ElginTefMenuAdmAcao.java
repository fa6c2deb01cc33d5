/*
 * Runs the administrative TEF menu for the Elgin client. It offers three options, then collects
 * the data the chosen type needs through the input panel and passes the finished transaction to
 * ElginTefAdmAcao. trataRequisicaoFuncao sets tipo and starts the date read, and each read method
 * sets leitura before prompting so that trataEntradaDados knows how to parse the next reply. An
 * estorno collects a date, an NSU and a value; a reimpressão collects a date and an NSU; a daily
 * statement collects only the date.
 */
package Sistema.Control.ElginTef;

import Sistema.Control.OutrasFuncoesAcao;
import Sistema.Control.TefColetaAcao;
import Sistema.RN.Operacao.AlteraVendedor;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Elgin.TipoTransacaoElgin;
import Sistema.Tef.TrataErroScope;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ElginTefMenuAdmAcao extends TefColetaAcao {

    /**
     * Menu option numbers shown by executa; trataRequisicaoFuncao compares the selected number
     * against them.
     */
    private static final int ESTORNO = 1;
    private static final int REIMPRESSAO = 2;
    private static final int EXTRATO_DIARIO = 3;
    
    // leitura
    private static final int LEITURA_DATA = 1;
    private static final int LEITURA_NSU = 2;
    private static final int LEITURA_VALOR = 3;

    private final ElginTefClient client;
    
    private TipoTransacaoElgin tipo;
    /**
     * Names the prompt now pending. It starts at 0, which matches no branch in trataEntradaDados,
     * so input that arrives before a menu choice is ignored.
     */
    private int leitura;
    private LocalDate data;
    private String nsu;
    /**
     * Replaced only in the estorno flow; only that type sends it as a parameter.
     */
    private BigDecimal valorTransacao = BigDecimal.ZERO;

    public ElginTefMenuAdmAcao(ElginTefClient client) {
        this.client = client;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Logs the class name, then rebuilds the menu with the three options plus ESC and shows a
        // standby panel until an option is chosen.
        getPC().getLog().escreve(TrataErroScope.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelEntradaSaida().habilitaMensagem(AlteraVendedor.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(ESTORNO, TrataErroScope.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(REIMPRESSAO, AlteraVendedor.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(EXTRATO_DIARIO, TrataErroScope.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaESC(AlteraVendedor.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(TrataErroScope.IIiiIiiIIiIi("")));
    }
    
    private void lerData() {
        this.leitura = LEITURA_DATA;
        getPC().getPainelEntradaSaida().leituraData(AlteraVendedor.IIiiIiiIIiIi(""));
    }

    private void lerNsu() {
        this.leitura = LEITURA_NSU;
        getPC().getPainelEntradaSaida().leituraAlfanumerica(TrataErroScope.IIiiIiiIIiIi(""), 100);
    }

    private void lerValor() {
        this.leitura = LEITURA_VALOR;
        getPC().getPainelEntradaSaida().leituraNumerica(AlteraVendedor.IIiiIiiIIiIi(""), 12, 2, true, false);
    }

    @Override
    public void trataEntradaDados(String conteudo) {
        // Routes the reply by pending read. For example, with REIMPRESSAO the date reply leads to
        // lerNsu, and the NSU reply then starts the transaction.
        if (leitura == LEITURA_DATA) {
            data = Util.string2LocalDate(conteudo, TrataErroScope.IIiiIiiIIiIi(""));
            if (tipo == TipoTransacaoElgin.EXTRATO_DIARIO) {
                // não precisa coletar NSU
                iniciarTransacao();
            } else {
                lerNsu();
            }
        } else if (leitura == LEITURA_NSU) {
            nsu = conteudo;
            if (tipo == TipoTransacaoElgin.ESTORNO) {
                lerValor();
            } else {
                iniciarTransacao();
            }
        } else if (leitura == LEITURA_VALOR) {
            // Parsed with 2 decimal places. A zero amount shows a message and asks again, so an
            // estorno never starts with a value of zero.
            valorTransacao = Util.string2BigDecimal(conteudo, 2);
            if (valorTransacao.compareTo(BigDecimal.ZERO) == 0) {
                getPC().exibeMensagem(AlteraVendedor.IIiiIiiIIiIi(""), TrataErroScope.IIiiIiiIIiIi(""));
                lerValor();
            } else {
                iniciarTransacao();
            }
        }
    }
    
    private void iniciarTransacao() {
        ElginTefTransacao transacao = new ElginTefTransacao();
        transacao.setTipo(tipo);
        // Each call takes a new sequence number from the shared client, so repeated attempts never
        // reuse one.
        transacao.addParam(AlteraVendedor.IIiiIiiIIiIi(""), Integer.toString(client.somaSequencial()));
        transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), AlteraVendedor.IIiiIiiIIiIi(""));
        transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), AlteraVendedor.IIiiIiiIIiIi(""));
        // Adds only the parameters for the chosen type, using the date, NSU and value gathered by
        // the reads.
        if (tipo == TipoTransacaoElgin.ESTORNO) {
            transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), Util.formataDataHora(data, AlteraVendedor.IIiiIiiIIiIi("")));
            transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), nsu);
            transacao.addParam(AlteraVendedor.IIiiIiiIIiIi(""), valorTransacao.toString());
        } else if (tipo == TipoTransacaoElgin.REIMPRESSAO) {
            transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), Util.formataDataHora(data, AlteraVendedor.IIiiIiiIIiIi("")));
            transacao.addParam(TrataErroScope.IIiiIiiIIiIi(""), nsu);
        } else if (tipo == TipoTransacaoElgin.EXTRATO_DIARIO) {
            transacao.addParam(AlteraVendedor.IIiiIiiIIiIi(""), Util.formataDataHora(data, TrataErroScope.IIiiIiiIIiIi("")));
        }
        // Control passes to ElginTefAdmAcao, which receives the same client and the built
        // transaction.
        getPC().executaAcao(new ElginTefAdmAcao(client, transacao));
    }

    @Override
    public void trataRequisicaoFuncao(int opcao) {
        // Any option other than 1 or 2 falls through to the daily statement.
        if (opcao == ESTORNO) {
            tipo = TipoTransacaoElgin.ESTORNO;
        } else if (opcao == REIMPRESSAO) {
            tipo = TipoTransacaoElgin.REIMPRESSAO;
        } else {
            tipo = TipoTransacaoElgin.EXTRATO_DIARIO;
        }
        // Leaves only ESC in the menu while the reads run and shows the type description on the
        // display.
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(AlteraVendedor.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(tipo.getDescricao()));
        lerData();
    }

    @Override
    public void trataRequisicaoControle(int opcao) {
        // ESC
        if (opcao == 27) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }
}
