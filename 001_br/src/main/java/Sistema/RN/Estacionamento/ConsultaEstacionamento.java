/*
 * Looks up a parking ticket's charge through the configured self-parking client and turns the
 * answer into an automatic sale item. The outcome of the last lookup is kept in the resultado and
 * calculo fields. The total sent and the pending amount returned are saved in the shared
 * OperacaoContext, so later calls can tell whether the lookup is out of date. consultar must run
 * before aplicarItem, because aplicarItem uses the calculo left by the last lookup.
 * reconsultarSeNecessario repeats that sequence only when the sale total or the item no longer
 * matches the saved values.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.RN.ConsomeEndPoint;
import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.PdvConf.Controle.TesteImpressao;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConsultaEstacionamento {

    private final PdvControl pc;
    private final OperacaoContexto contexto;
    private final ConfiguracaoEstacionamentoPdv configuracao;
    /**
     * Reset to INDISPONIVEL at the start of every consultar, and moved to LIBERADO or PENDENTE
     * only when the client returns a calculation.
     */
    private ResultadoConsultaEstacionamento resultado;
    /**
     * Null until a lookup returns a calculation, and aplicarItem does nothing while it is null.
     */
    private CalculoTicketSelfParking calculo;

    public ConsultaEstacionamento() {
        pc = PdvControl.getPdvControl();
        contexto = pc.getOperacaoContexto();
        configuracao = new ConfiguracaoEstacionamentoPdv();
    }

    /**
     * True only when parking is active, the operation is a sale with a known type, no ticket has
     * been entered yet and the context has not waived parking.
     */
    public boolean precisaPerguntarTicket() {
        Operacao operacao = contexto.getOperacao();
        return configuracao.isAtiva()
                && operacao.getTipo() != null
                && operacao.getTipo().isVenda()
                && Util.stringNullOrEmpty(operacao.getTicketEstacionamento())
                && !contexto.isEstacionamentoDispensado();
    }

    /**
     * Consulta o ticket e preenche resultado/calculo. O total consultado e o pendente ficam guardados no contexto
     * para que reconsultarSeNecessario detecte mudancas no total da venda.
     */
    public void consultar(String ticket) throws UnicoMensagemUsuarioException {
        // These defaults make a failed call end as unavailable with no calculation, even when an
        // earlier lookup succeeded on this instance.
        resultado = ResultadoConsultaEstacionamento.INDISPONIVEL;
        calculo = null;

        BigDecimal total = getTotalParaConsulta();
        String idConvenio = configuracao.getIdConvenioObrigatorio();

        ConsomeEndPoint vConsome = new ConsomeEndPoint(TesteImpressao.IIiiIiiIIiIi(""));
        // calculo is set only inside this lambda, so if the lambda does not assign it, the null
        // check below logs the ticket and returns.
        vConsome.consumir(() -> {
            calculo = configuracao.getClient().calcular(ticket, total, idConvenio);
        });

        if (calculo == null) {
            pc.getLog().escreve(LogaDadosFechamento.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""), ticket);
            return;
        }

        // Saved before the result is set so that reconsultarSeNecessario compares later totals
        // with this one and the automatic item with this pending value.
        contexto.setTotalConsultadoEstacionamento(total);
        contexto.setPendenteEstacionamento(calculo.getPendente());

        resultado = calculo.isLiberado() ? ResultadoConsultaEstacionamento.LIBERADO : ResultadoConsultaEstacionamento.PENDENTE;

        // Logs the partner name when the calculation has one, and otherwise the configured
        // mandatory agreement id.
        pc.getLog().escreve(LogaDadosFechamento.IIiiIiiIIiIi(""),
                TesteImpressao.IIiiIiiIIiIi(""), ticket,
                LogaDadosFechamento.IIiiIiiIIiIi(""), total,
                TesteImpressao.IIiiIiiIIiIi(""), (calculo.getPartnership() != null ? calculo.getPartnership().getName() : idConvenio),
                LogaDadosFechamento.IIiiIiiIIiIi(""), calculo.getDiscountValue(),
                TesteImpressao.IIiiIiiIIiIi(""), calculo.getPendente(),
                LogaDadosFechamento.IIiiIiiIIiIi(""), contexto.getOperacao().getUuid());
    }

    /**
     * Reconsulta apenas se necessario: com o ticket informado, estacionamento nao indisponivel, e o total de venda
     * mudou desde a ultima consulta ou o item automatico nao confere com o pendente. Se a consulta foi concluida e
     * nao ficou indisponivel, aplica o item.
     */
    public void reconsultarSeNecessario() {
        Operacao operacao = contexto.getOperacao();
        // Nothing to recheck when parking is off, no ticket was entered, or the context already
        // marks parking as unavailable.
        if (!configuracao.isAtiva()
                || Util.stringNullOrEmpty(operacao.getTicketEstacionamento())
                || contexto.isEstacionamentoIndisponivel()) {
            return;
        }

        BigDecimal total = getTotalParaConsulta();
        BigDecimal consultado = contexto.getTotalConsultadoEstacionamento();
        // Example: the sale totals 50.00 including a 10.00 parking item, which gives 40.00; if
        // 40.00 was consulted and the saved pending value is 10.00, no new call is made.
        if (consultado != null && consultado.compareTo(total) == 0 && isItemAutomaticoCoerente()) {
            return; // cache valido
        }

        DoInBackGround dialogo = new DoInBackGround(TesteImpressao.IIiiIiiIIiIi(""));
        // consultar runs inside the background dialog, and the item is applied only when the
        // dialog reports success and the lookup did not end as unavailable.
        boolean ok = dialogo.executar(() -> consultar(operacao.getTicketEstacionamento()));
        if (ok && resultado != ResultadoConsultaEstacionamento.INDISPONIVEL) {
            aplicarItem();
        }
    }

    /**
     * Lanca ou ajusta o item do estacionamento com o pendente da ultima consulta.
     */
    public void aplicarItem() {
        if (calculo == null) {
            return;
        }
        try {
            // The pending value of the last calculation becomes the item's value, and a refusal is
            // logged and shown to the user instead of being thrown.
            new LancaItemEstacionamento().lancarOuAjustar(calculo.getPendente());
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(LogaDadosFechamento.IIiiIiiIIiIi(""), e);
            pc.exibeMensagem(e);
        }
    }

    /**
     * Total a consultar: total de venda excluindo o proprio item automatico do estacionamento, nunca negativo.
     */
    public BigDecimal getTotalParaConsulta() {
        BigDecimal total = contexto.getTotalizadores().getValorTotalVenda();
        Item itemAutomatico = buscarItemAutomatico();
        if (itemAutomatico != null) {
            // Subtracting the parking item keeps the item's own value out of the amount that the
            // parking discount is worked out from.
            total = total.subtract(itemAutomatico.getTotal());
        }
        // Example: a sale of 30.00 with a 35.00 parking item gives -5.00, which is raised to 0.00
        // at two decimals.
        return total.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN);
    }

    public ResultadoConsultaEstacionamento getResultado() {
        return resultado;
    }

    public CalculoTicketSelfParking getCalculo() {
        return calculo;
    }

    private boolean isItemAutomaticoCoerente() {
        // A missing pending value counts as zero, so having no item and no saved pending value
        // counts as consistent.
        BigDecimal pendente = contexto.getPendenteEstacionamento() != null ? contexto.getPendenteEstacionamento() : BigDecimal.ZERO;
        Item item = buscarItemAutomatico();
        BigDecimal total = (item != null ? item.getTotal() : BigDecimal.ZERO);
        return total.compareTo(pendente) == 0;
    }

    private Item buscarItemAutomatico() {
        Long idOperacao = contexto.getOperacao().getId();
        // An operation without an id has no stored items, so no lookup is made and null is
        // returned.
        return (idOperacao != null ? ItemRN.getInstance().buscarItemEstacionamento(idOperacao) : null);
    }

    /**
     * Decodifica um texto embutido usando como chave o nome da classe e do metodo que chamou.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        // The key is the calling frame's class name joined to its method name, so the same input
        // gives different output for different callers. The text is read from its end in pairs.
        // The last character is XORed with the current key character and 90, and the one before it
        // with the same key character and 49. After each pair the key index moves back one and
        // wraps to the end of the key.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = chamador.getClassName() + chamador.getMethodName();
        int ultimaPosicaoChave = chave.length() - 1;
        int mascaraNaoUsada = 79;
        String codificado = (String) texto;
        int length = codificado.length();
        char[] decodificado = new char[length];
        int mascaraImpar = 49;
        int mascaraPar = 90;
        int posicaoChave = ultimaPosicaoChave;
        int posicao = length - 1;
        while (posicao >= 0) {
            int atual = posicao--;
            decodificado[atual] = (char) (mascaraPar ^ (codificado.charAt(atual) ^ chave.charAt(posicaoChave)));
            if (posicao < 0) {
                break;
            }
            int seguinte = posicao--;
            decodificado[seguinte] = (char) (mascaraImpar ^ (codificado.charAt(seguinte) ^ chave.charAt(posicaoChave)));
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decodificado);
    }

}
