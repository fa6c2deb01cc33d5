/*
 * Chooses the one self-parking payment form to use for a sale total and returns it paired with
 * that total. Both public entry points reduce their input to a list of finalizers with a positive
 * payment, then hand it to montar. montar fetches the partner's form list once and first tries to
 * match a single distinct finalizer to a form of the same type. When that fails, it uses the
 * configured fixed form, which must appear in the partner's list or a user-facing exception is
 * thrown.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.TipoFormaPagamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.FormaPagamentoSelfParking;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Monta a(s) forma(s) de pagamento selfpay a partir dos pagamentos da venda, com fallback para a forma fixa
 * configurada.
 */
public class FormaPagamentoEstacionamento {

    private final PdvControl pc;
    private final ConfiguracaoEstacionamentoPdv configuracao;

    /**
     * The configuration supplies both the client used to list forms and the fixed fallback id.
     */
    public FormaPagamentoEstacionamento(ConfiguracaoEstacionamentoPdv configuracao) {
        this.pc = PdvControl.getPdvControl();
        this.configuracao = configuracao;
    }

    /**
     * Monta a partir dos detalhes de pagamento com valor positivo.
     */
    public List<PagamentoSelfParking> montarPelosDetalhes(BigDecimal total, List<DetalhePagamento> detalhes)
            throws UnicoMensagemUsuarioException {
        // Entries with no payment or with a zero or negative value are dropped, as are entries
        // without a finalizer.
        List<FinalizadorPdv> finalizadores = detalhes.stream()
                .filter(d -> d.getPagamento() != null && d.getPagamento().getValorTotal().signum() > 0)
                .map(DetalhePagamento::getFinalizador)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        return montar(total, finalizadores);
    }

    /**
     * Monta a partir dos Pagamento registrados na operacao; o finalizador de cada um e recuperado via
     * FinalizadorPdv.getFinalizador.
     */
    public List<PagamentoSelfParking> montarPelosPagamentos(BigDecimal total, List<Pagamento> pagamentos)
            throws UnicoMensagemUsuarioException {
        // Each payment's finalizer is resolved through the PDV control, and any that cannot be
        // resolved are dropped.
        List<FinalizadorPdv> finalizadores = pagamentos.stream()
                .filter(p -> p.getValorTotal().signum() > 0 && p.getFinalizador() != null)
                .map(p -> FinalizadorPdv.getFinalizador(pc, p.getFinalizador()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        return montar(total, finalizadores);
    }

    private List<PagamentoSelfParking> montar(BigDecimal total, List<FinalizadorPdv> finalizadores)
            throws UnicoMensagemUsuarioException {
        // Fetched once per call and shared by both the type match and the fallback check.
        List<FormaPagamentoSelfParking> formasConvenio = configuracao.getClient().listarFormasPagamento();

        String idForma = getIdFormaPeloFinalizador(finalizadores, formasConvenio);
        if (idForma == null) {
            idForma = getIdFormaFixa(formasConvenio);
        }
        // The whole total always goes into one payment, even when the sale used several
        // finalizers.
        return Collections.singletonList(new PagamentoSelfParking(total, idForma));
    }

    /** Com um unico finalizador de tipo mapeavel, usa a forma do convenio do mesmo tipo. */
    private String getIdFormaPeloFinalizador(List<FinalizadorPdv> finalizadores, List<FormaPagamentoSelfParking> formasConvenio) {
        // Example: two cash payments with the same code count as one. Cash plus card, or an empty
        // list, gives a count other than one and sends the choice to the fixed form.
        if (finalizadores.stream().map(FinalizadorPdv::getCodigo).distinct().count() != 1) {
            return null;
        }
        // The first finalizer stands for all of them because they share one code, and its document
        // type is mapped to a self-parking type, where null means there is no mapping.
        TipoFormaPagamentoSelfParking tipo = TipoFormaPagamentoSelfParking.porTipoDocumento(
                EnumUtils.getPorId(TipoDocumentoFinalizador.class, Integer.valueOf(finalizadores.get(0).getTipoDocumento())));
        if (tipo == null) {
            return null;
        }
        // The type is matched without regard to case, the first matching form wins, and no match
        // returns null so the fixed form is used.
        return formasConvenio.stream()
                .filter(f -> tipo.getId().equalsIgnoreCase(f.getType()))
                .map(FormaPagamentoSelfParking::getId)
                .findFirst()
                .orElse(null);
    }

    /** Fallback: forma fixa configurada, validada contra a lista do convenio. */
    private String getIdFormaFixa(List<FormaPagamentoSelfParking> formasConvenio) throws UnicoMensagemUsuarioException {
        String idFixa = configuracao.getIdFormaPagamentoFixa();
        // A missing fixed id leaves no form to fall back on, so the user gets an error instead of
        // a payment.
        if (Util.stringNullOrEmpty(idFixa)) {
            throw new UnicoMensagemUsuarioException(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""),
                    Printerready.IIiiIiiIIiIi(""));
        }
        // The fixed id must match a form id from the partner's list exactly, including case.
        boolean existe = formasConvenio.stream().anyMatch(f -> idFixa.equals(f.getId()));
        if (!existe) {
            throw new UnicoMensagemUsuarioException(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""),
                    Printerready.IIiiIiiIIiIi(""));
        }
        return idFixa;
    }

    /**
     * Decodifica um texto embutido, alternando duas mascaras a partir do ultimo caractere.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        // Uses no caller key, so the output depends only on the input. Reading from the end,
        // characters are XORed with 115 and 44 in turn.
        int mascaraNaoUsada = 49;
        String codificado = (String) texto;
        int length = codificado.length();
        char[] decodificado = new char[length];
        int mascaraImpar = 44;
        int posicao = length - 1;
        int mascaraPar = 115;
        while (posicao >= 0) {
            int atual = posicao--;
            decodificado[atual] = (char) (codificado.charAt(atual) ^ mascaraPar);
            if (posicao < 0) {
                break;
            }
            int seguinte = posicao--;
            decodificado[seguinte] = (char) (codificado.charAt(seguinte) ^ mascaraImpar);
        }
        return new String(decodificado);
    }


    /**
     * Returns the argument cast to String without changing it, so an argument that is not a String
     * throws ClassCastException.
     */
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
