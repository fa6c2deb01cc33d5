/*
 * Asks for a parking ticket during a sale, checks it through ConsultaEstacionamento in the
 * background, and ends by subtotalling the sale. Input is normalised first, and an empty result or
 * a failed check prompts again. Otherwise the ticket is stored on the operation and the query
 * result picks the outcome: a message, a pending amount added as an item, or an unavailable flag
 * on the context. Escape marks parking as waived and subtotals directly.
 */
package Sistema.Control;

import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Estacionamento.ConsultaEstacionamento;
import Sistema.RN.Operacao.SubTotalizaVenda;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;

public class EstacionamentoAcao extends AbstractAcao {

    /**
     * Maximum number of characters the alphanumeric reading accepts for a ticket.
     */
    private static final int TAMANHO_MAXIMO_TICKET = 20;
    private static final String MENSAGEM_TICKET = AbstractPromocaoAgregada.IIiiIiiIIiIi("");
    private final VendaAcao vendaAcao;
    private final Integer teclaFinalizadorDefault;

    public EstacionamentoAcao(VendaAcao vendaAcao, Integer teclaFinalizadorDefault) {
        super();
        this.vendaAcao = vendaAcao;
        this.teclaFinalizadorDefault = teclaFinalizadorDefault;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(VasilhameTotalizacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
        solicitarTicket(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
    }

    private void solicitarTicket(final String mensagem) {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem, TAMANHO_MAXIMO_TICKET);
    }

    @Override
    public void trataEntradaDados(final String dados) throws UnicoMensagemUsuarioException {
        // Null or whitespace-only input normalises to an empty string and re-prompts without any
        // query.
        String ticket = normalizar(dados);
        if (Util.stringNullOrEmpty(ticket)) {
            solicitarTicket(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            return;
        }

        final ConsultaEstacionamento consulta = new ConsultaEstacionamento();

        DoInBackGround doInBackGround = new DoInBackGround(VasilhameTotalizacao.IIiiIiiIIiIi(""));

        // If executar returns false the operator is asked again, and the ticket is neither stored
        // nor subtotalled.
        boolean verificado = doInBackGround.executar(() -> consulta.consultar(ticket));

        if (!verificado) {
            solicitarTicket(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
            return;
        }

        // Stored before the result is inspected, so an unavailable or unrecognised result still
        // keeps the ticket on the operation.
        gravarTicketNaOperacao(ticket);

        switch (consulta.getResultado()) {
            case LIBERADO:
                getPC().exibeMensagem(VasilhameTotalizacao.IIiiIiiIIiIi(""),
                        AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
                break;

            case PENDENTE:
                consulta.aplicarItem();
                avisarPendente(consulta.getCalculo().getPendente());
                break;

            case INDISPONIVEL:
                avisarIndisponivel();
                break;
            // Other results show nothing but still go on to subtotalizar.
            default:
                // nao fazer nada
        }

        subtotalizar();
    }

    @Override
    public void trataRequisicaoControle(final int i) throws UnicoMensagemUsuarioException {
        if (i == 27) {//ESCAPE
            getPC().getOperacaoContexto().setEstacionamentoDispensado(true);
            subtotalizar();
        }
    }

    private void gravarTicketNaOperacao(String ticket) throws UnicoMensagemUsuarioException {
        Operacao operacao = getPC().getOperacaoContexto().getOperacao();
        operacao.setTicketEstacionamento(ticket);
        // Without an id the ticket is only set in memory; with an id the operation is also updated
        // through OperacaoRN.
        if (operacao.getId() != null) {
            OperacaoRN.getInstance().alterar(operacao, getPC().getSessao());
        }
    }

    private void avisarPendente(BigDecimal valor) {
        String valorFormatado = Util.formataNumero(valor, 2);
        StringBuilder mensagem = new StringBuilder();
        // Insert at 0 on an empty builder acts like append, giving prefix text, then the amount
        // with two decimals, then suffix text.
        mensagem.insert(0, AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(valorFormatado);
        mensagem.append(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        getPC().exibeMensagem(VasilhameTotalizacao.IIiiIiiIIiIi(""), mensagem.toString());
    }

    private void avisarIndisponivel() {
        getPC().getOperacaoContexto().setEstacionamentoIndisponivel(true);
        getPC().exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                VasilhameTotalizacao.IIiiIiiIIiIi(""));
    }

    private void subtotalizar() {
        try {
            // Errors are shown to the operator instead of propagating, so the entry and escape
            // paths do not throw from here.
            new SubTotalizaVenda(vendaAcao, teclaFinalizadorDefault).subtotalizar(false);
        } catch (final UnicoMensagemUsuarioException x) {
            getPC().exibeMensagem(x);
        }
    }

    private String normalizar(final String dados) {
        if (dados == null) {
            return "";
        }
        // Trims and upper-cases before removing every occurrence of the two fixed substrings.
        return dados.trim()
                .toUpperCase()
                .replace(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), "")
                .replace(VasilhameTotalizacao.IIiiIiiIIiIi(""), "");
    }
}
