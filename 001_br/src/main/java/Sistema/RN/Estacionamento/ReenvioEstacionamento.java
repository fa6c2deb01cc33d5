/*
 * Retries pending parking-system messages of the session's branch through the configured
 * self-parking client, and counts what happened to them. Each pending entry is dispatched by type
 * (validation, payment or cancellation) and marked concluded when the send does not throw. A
 * user-message failure is logged, then either recorded as an error for a later retry, or closed
 * with error when the sale ended before a 12-hour window. A service-unavailable exception leaves
 * the loop and propagates, leaving later entries untouched. The counters are never reset, so they
 * add up over repeated calls on one instance. A static helper decodes text with a key built from
 * its caller's class and method names.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParking;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioEstacionamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReenvioEstacionamento {

    private final PdvControl pc = PdvControl.getPdvControl();
    private final ConfiguracaoEstacionamentoPdv configuracao = new ConfiguracaoEstacionamentoPdv();

    /**
     * Counters are only updated inside reenviarPendentes and are read through the getters
     * afterwards.
     */
    private int reenviadas;
    private int comErro;
    private int encerradas;

    /**
     * Reenvia as pendencias de estacionamento da filial. Servico indisponivel interrompe o reenvio; outra falha marca a
     * pendencia com erro, ou a encerra com erro quando a venda terminou antes da janela de reenvio.
     */
    public void reenviarPendentes() throws UnicoMensagemUsuarioException {
        Sessao sessao = pc.getSessao();
        List<EnvioEstacionamento> pendentes = EnvioEstacionamentoRN.getInstance().buscarListaPendentes(sessao.getIdFilial());
        ClientSelfParking client = configuracao.getClient();
        // Sale end times for every pending entry are fetched in one query before the loop, not
        // once per entry.
        Map<Long, LocalDateTime> fimDasVendas = buscarFimDasVendas(pendentes);
        // The window start is fixed once per run. Called at 20:00, it is 08:00.
        LocalDateTime inicioJanela = DataHoraFactory.getDataHora().minusHours(getHorasJanelaReenvio());
        for (EnvioEstacionamento pendente : pendentes) {
            try {
                reenviar(client, pendente);
                // Concluded only when reenviar returned without throwing.
                EnvioEstacionamentoRN.getInstance().concluir(sessao, pendente);
                reenviadas++;
            } catch (UnicoServicoIndisponivelException e) {
                // Servico indisponivel: interrompe o reenvio das demais pendencias.
                throw e;
            } catch (UnicoMensagemUsuarioException e) {
                pc.getLog().escreveErro(DestaxaClient.IIiiIiiIIiIi(""), e);
                // With a window start of 08:00, a sale that ended at 07:00 is closed with error,
                // while one that ended at 09:00 is recorded as an error and tried again on a later
                // run. An operation missing from the map gives null, so it is never closed here.
                if (isVendaForaDaJanela(fimDasVendas.get(pendente.getIdOperacao()), inicioJanela)) {
                    // Venda encerrada antes da janela de reenvio: a pendencia deixa de ser reenviada.
                    EnvioEstacionamentoRN.getInstance().encerrarComErro(sessao, pendente, e);
                    pc.getLog().escreve(DetalheItem.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), pendente.getTicket(),
                            DetalheItem.IIiiIiiIIiIi(""), String.valueOf(getHorasJanelaReenvio()), DestaxaClient.IIiiIiiIIiIi(""));
                    encerradas++;
                } else {
                    EnvioEstacionamentoRN.getInstance().registrarErro(sessao, pendente, e);
                    comErro++;
                }
            }
        }
    }

    public int getReenviadas() {
        return reenviadas;
    }

    public int getComErro() {
        return comErro;
    }

    public int getEncerradas() {
        return encerradas;
    }

    /** Janela, em horas a partir de agora, dentro da qual pendencias com erro continuam sendo reenviadas. */
    public int getHorasJanelaReenvio() {
        // The same fixed value sets the window and appears in the log line written when an entry
        // is closed.
        return 12;
    }

    /** Fim de cada venda com pendencia, pelo id da operacao. */
    private Map<Long, LocalDateTime> buscarFimDasVendas(List<EnvioEstacionamento> pendentes) {
        // Duplicate operation ids are removed, so each sale is queried once. An empty list returns
        // an empty map without querying.
        Long[] idsOperacao = pendentes.stream().map(EnvioEstacionamento::getIdOperacao).distinct().toArray(Long[]::new);
        HashMap<Long, LocalDateTime> fimDasVendas = new HashMap<>();
        if (idsOperacao.length == 0) {
            return fimDasVendas;
        }
        // Three fields are requested per operation. The map key is one returned field converted to
        // Long through its string form, and the value is whatever getFimDaVenda picks.
        OperacaoRN.getInstance().buscarValoresPorIDs(idsOperacao, new String[] {DetalheItem.IIiiIiiIIiIi(""),
                DestaxaClient.IIiiIiiIIiIi(""), DetalheItem.IIiiIiiIIiIi("")})
                .forEach(valores -> fimDasVendas.put(Util.string2Long(String.valueOf(valores.get(DestaxaClient.IIiiIiiIIiIi("")))),
                        getFimDaVenda(valores)));
        return fimDasVendas;
    }

    private LocalDateTime getFimDaVenda(Map<String, Object> valores) {
        // The first field wins when it holds a LocalDateTime. Otherwise the second is tried, and
        // any other type or absence yields null.
        Object fim = valores.get(DestaxaClient.IIiiIiiIIiIi(""));
        if (fim instanceof LocalDateTime) {
            return (LocalDateTime) fim;
        }
        Object alternativo = valores.get(DetalheItem.IIiiIiiIIiIi(""));
        if (alternativo instanceof LocalDateTime) {
            return (LocalDateTime) alternativo;
        }
        return null;
    }

    private boolean isVendaForaDaJanela(LocalDateTime fimDaVenda, LocalDateTime inicioJanela) {
        // An unknown end time never counts as outside the window.
        return fimDaVenda != null && fimDaVenda.isBefore(inicioJanela);
    }

    private void reenviar(ClientSelfParking client, EnvioEstacionamento pendente) throws UnicoMensagemUsuarioException {
        // Types not listed fall to default and send nothing. The caller still concludes them and
        // counts them as resent.
        switch (pendente.getTipo()) {
            case VALIDACAO:
                reenviarValidacao(client, pendente);
                break;
            case PAGAMENTO:
                reenviarPagamento(client, pendente);
                break;
            case CANCELAMENTO:
                // A false answer from the client becomes a user-message failure, so the entry is
                // recorded as an error or closed with error like other failures.
                if (!client.cancelarPagamento(pendente.getTicket())) {
                    throw new UnicoMensagemUsuarioException(DestaxaClient.IIiiIiiIIiIi(""),
                            DetalheItem.IIiiIiiIIiIi("") + pendente.getTicket());
                }
                break;
            default:
                break;
        }
    }

    private void reenviarValidacao(ClientSelfParking client, EnvioEstacionamento pendente) throws UnicoMensagemUsuarioException {
        // Only items that are neither cancelled nor flagged as parking are summed. With items of
        // 30, a cancelled 20 and a parking item of 15, the total sent is 30.
        BigDecimal totalVenda = ItemRN.getInstance().buscarListaPorIdOperacao(pendente.getIdOperacao()).stream()
                .filter(itemVenda -> !itemVenda.isCancelado() && !itemVenda.isEstacionamento())
                .map(Item::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        CalculoTicketSelfParking calculo = client.calcular(pendente.getTicket(), totalVenda, configuracao.getIdConvenioObrigatorio());
        // When the ticket is not released, the exception carries the amount still pending,
        // formatted with two decimals.
        if (!calculo.isLiberado()) {
            throw new UnicoMensagemUsuarioException(DestaxaClient.IIiiIiiIIiIi(""),
                    DetalheItem.IIiiIiiIIiIi("") + pendente.getTicket() + DestaxaClient.IIiiIiiIIiIi("")
                            + Util.formataNumero(calculo.getPendente(), 2) + DetalheItem.IIiiIiiIIiIi(""));
        }
    }

    private void reenviarPagamento(ClientSelfParking client, EnvioEstacionamento pendente) throws UnicoMensagemUsuarioException {
        Item item = ItemRN.getInstance().buscarItemEstacionamento(pendente.getIdOperacao());
        // Without a parking item nothing is sent, yet the caller then concludes the entry as
        // resent.
        if (item == null) {
            return;
        }
        List pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(pendente.getIdOperacao());
        // The payment lines for the client are built from the parking item's total and the
        // payments recorded on the operation.
        List formas = new FormaPagamentoEstacionamento(configuracao).montarPelosPagamentos(item.getTotal(), pagamentos);
        client.registrarPagamento(pendente.getTicket(), formas, pc.getUsuario().getNome());
    }

    /** Decodifica um texto cifrado usando como chave o nome da classe e do metodo que o solicitou. */
    public static String IIiiIiiIIiIi(Object cifrado) {
        // Element 1 of the stack trace is the method that called this one. The key is the caller's
        // class name followed by its method name, so moving a call to another method or class
        // changes the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int fimChave = chave.length() - 1;
        String texto = (String) cifrado;
        int length = texto.length();
        char[] cs = new char[length];
        int posicaoChave = fimChave;
        int i = length - 1;
        while (i >= 0) {
            // Characters are handled in pairs from the end, and both characters of a pair use the
            // same key character, XORed with 14 for the later one and 6 for the earlier one. The
            // key position then steps back and wraps to the key's end. With length 5 and a key of
            // length 2, indexes 4 and 3 use key[1], indexes 2 and 1 use key[0], and index 0 uses
            // key[1].
            cs[i] = (char) (14 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (6 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = fimChave;
            }
        }
        return new String(cs);
    }

}
