/*
 * Holds one receipt of a financial entry: branch, document, the ids of the entry, posting and
 * event, the receipt date, the received and event amounts, an origin code and id, and a list of
 * detail lines. getPercentualDocumentoEvento relates the received amount to the event amount.
 * decodeText is a static helper that rebuilds a string from its argument, using the name of the
 * method that called it as the key.
 */
package br.telnerio.commons.sped.fiscal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DadosRecebimento {

    private Long idFilial;
    private Long idFinanceiro;
    private String documento;
    private Long idFinanceiroLancamento;
    private Long idEventoFinanceiro;
    private LocalDate dataRecebimento;
    private BigDecimal valorRecebido;
    private BigDecimal valorEvento;
    private int origem;
    private Long idOrigem;

    private List<DadosRecebimentoDetalhe> detalhes;

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public void setIdFinanceiro(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Long getIdFinanceiroLancamento() {
        return idFinanceiroLancamento;
    }

    public void setIdFinanceiroLancamento(Long idFinanceiroLancamento) {
        this.idFinanceiroLancamento = idFinanceiroLancamento;
    }

    public Long getIdEventoFinanceiro() {
        return idEventoFinanceiro;
    }

    public void setIdEventoFinanceiro(Long idEventoFinanceiro) {
        this.idEventoFinanceiro = idEventoFinanceiro;
    }

    public LocalDate getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDate dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public BigDecimal getValorRecebido() {
        return valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    public BigDecimal getValorEvento() {
        return valorEvento;
    }

    public void setValorEvento(BigDecimal valorEvento) {
        this.valorEvento = valorEvento;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public Long getIdOrigem() {
        return idOrigem;
    }

    public void setIdOrigem(Long idOrigem) {
        this.idOrigem = idOrigem;
    }

    /**
     * The list is created on first access, so addDetalhe works without a prior setDetalhes, and a
     * null set later is replaced by a new empty list.
     */
    public List<DadosRecebimentoDetalhe> getDetalhes() {
        if (detalhes == null) {
            detalhes = new ArrayList<>();
        }
        return detalhes;
    }

    public void setDetalhes(List<DadosRecebimentoDetalhe> detalhes) {
        this.detalhes = detalhes;
    }

    public void addDetalhe(DadosRecebimentoDetalhe detalhe) {
        getDetalhes().add(detalhe);
    }

    /**
     * Gives the share of the event paid by this receipt, to 30 decimal places with half-even
     * rounding. For example, 50 received on an event of 200 gives 0.25 padded to 30 digits. A zero
     * event value throws ArithmeticException, and a null value throws NullPointerException.
     */
    public BigDecimal getPercentualDocumentoEvento() {
        return this.getValorRecebido().divide(this.getValorEvento(), 30, RoundingMode.HALF_EVEN);
    }

    public static String decodeText(Object param) {
        // the key is the calling class name followed by the calling method name
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();

        // The key comes from the caller's stack frame, so moving a call into another method or
        // class changes the output for the same argument.
        int ultimo = chave.length() - 1;
        int idx = ultimo;

        // The argument must be a String or the cast throws ClassCastException; an empty string
        // returns an empty result.
        String carga = (String) param;
        int len = carga.length();
        char[] result = new char[len];

        // decodes from the end in pairs: the first char with mask 23, the second with mask 17,
        // both against the same key char; the key index then moves back and wraps around
        for (int i = len - 1; i >= 0; i--) {
            result[i] = (char) (23 ^ (carga.charAt(i) ^ chave.charAt(idx)));

            // For an odd length, the last pass handles only index 0, which gets mask 23, and the
            // loop stops here.
            if (--i < 0) {
                break;
            }
            result[i] = (char) (17 ^ (carga.charAt(i) ^ chave.charAt(idx)));

            idx--;
            if (idx < 0) {
                idx = ultimo;
            }
        }

        return new String(result);
    }
}
