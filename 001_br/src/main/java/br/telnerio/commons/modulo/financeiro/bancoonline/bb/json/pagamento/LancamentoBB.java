/*
 * Describes one payment entry, the element type of the lancamentos lists in PagarBoletoBBRequest
 * and PagarBoletoBBResponse. Most members only store and return a field. The exception is
 * getDataPagamentoRetorno, which turns the integer date into a LocalDate: it formats the number
 * with a format string and parses the text with a pattern, both taken from helper methods of other
 * classes. The two static string helpers at the end are not called by any other member of this
 * class.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import evlarix.unipluspos.ContaMesaStatusPos;

public class LancamentoBB {

    private String codigoBarras;

    private String codigoIdentificadorPagamento;

    private String nomeBeneficiario;

    private String indicadorAceite;

    /**
     * Payment date kept as a plain integer; zero means no date, which is how
     * getDataPagamentoRetorno reads it.
     */
    private int dataPagamento;

    private BigDecimal valorPagamento;

    private String codigoSeuDocumento;

    private String descricaoPagamento;

    /**
     * Error code list; it stays null until setErrors is called and is returned as stored.
     */
    private List<Integer> errors;

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getCodigoIdentificadorPagamento() {
        return codigoIdentificadorPagamento;
    }

    public void setCodigoIdentificadorPagamento(String codigoIdentificadorPagamento) {
        this.codigoIdentificadorPagamento = codigoIdentificadorPagamento;
    }

    public String getNomeBeneficiario() {
        return nomeBeneficiario;
    }

    public void setNomeBeneficiario(String nomeBeneficiario) {
        this.nomeBeneficiario = nomeBeneficiario;
    }

    public String getIndicadorAceite() {
        return indicadorAceite;
    }

    public void setIndicadorAceite(String indicadorAceite) {
        this.indicadorAceite = indicadorAceite;
    }

    /**
     * A zero date returns null, so an unset field never reaches the parser. Any other value is
     * formatted to text and parsed, and a number that does not fit the pattern makes
     * LocalDate.parse throw DateTimeParseException, which nothing here catches.
     */
    public LocalDate getDataPagamentoRetorno(){
        if (dataPagamento == 0) {
            return null;
        }
        return LocalDate.parse(
            String.format(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), dataPagamento),
            DateTimeFormatter.ofPattern(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))
        );
    }

    public int getDataPagamento() {
        return dataPagamento;
    }

    /**
     * No validation is done, so zero is the value that later reads back as no date.
     */
    public void setDataPagamento(int dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        this.valorPagamento = valorPagamento;
    }

    public String getCodigoSeuDocumento() {
        return codigoSeuDocumento;
    }

    public void setCodigoSeuDocumento(String codigoSeuDocumento) {
        this.codigoSeuDocumento = codigoSeuDocumento;
    }

    public String getDescricaoPagamento() {
        return descricaoPagamento;
    }

    public void setDescricaoPagamento(String descricaoPagamento) {
        this.descricaoPagamento = descricaoPagamento;
    }

    public List<Integer> getErrors() {
        return errors;
    }

    public void setErrors(List<Integer> errors) {
        this.errors = errors;
    }

    // Decodes an obfuscated string, XOR-ing from the end with alternating keys
    public static String decodeText(Object obj) {
        // A null argument throws NullPointerException and a non-String one throws
        // ClassCastException.
        char[] chars = ((String)obj).toCharArray();
        char[] cs = new char[chars.length];
        int j = chars.length - 1;
        // Walks backwards from the last character, so the last character always takes 27 and the
        // one before it takes 95, alternating from there. For a length of 3 the indexes 2, 1 and 0
        // take 27, 95 and 27, and the break ends the loop after index 0.
        while (j >= 0) {
            cs[j] = (char) (chars[j--] ^ 27);
            if (j < 0) {
                break;
            }
            cs[j] = (char) (chars[j--] ^ 95);
        }
        return new String(cs);
    }

    /**
     * Casts its argument to String and returns it unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
