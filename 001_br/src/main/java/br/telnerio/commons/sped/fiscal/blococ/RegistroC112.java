/*
 * Models the C112 record of Block C, a referenced collection document. It holds the model, UF,
 * number, authentication code, amount, due date and payment date, and getLayout writes them in
 * that order after the record id. Unlike in C101, these fields have no defaults, so each stays
 * null until it is set.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.ModeloDocumentoArrecadacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "C112", descricao = "Documento de arrecadação referenciado")
public class RegistroC112 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = 1L;

    /**
     * Optional field: when it is null, getLayout writes an empty string instead of calling getId
     * on it.
     */
    private ModeloDocumentoArrecadacao modelo;
    private String uf;
    private String numeroDocumentoArrecadacao;
    private String codigoAutenticacao;
    private BigDecimal valor;
    private LocalDate dataVencimento;
    private LocalDate dataPagamento;

    public ModeloDocumentoArrecadacao getModelo() {
        return modelo;
    }

    public void setModelo(ModeloDocumentoArrecadacao modelo) {
        this.modelo = modelo;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getNumeroDocumentoArrecadacao() {
        return numeroDocumentoArrecadacao;
    }

    public void setNumeroDocumentoArrecadacao(String numeroDocumentoArrecadacao) {
        this.numeroDocumentoArrecadacao = numeroDocumentoArrecadacao;
    }

    public String getCodigoAutenticacao() {
        return codigoAutenticacao;
    }

    public void setCodigoAutenticacao(String codigoAutenticacao) {
        this.codigoAutenticacao = codigoAutenticacao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The null check prevents a NullPointerException from getModelo().getId(). Every other
        // field is handed to its helper as it is, even when null.
        appendString(sb, getModelo() != null ? getModelo().getId() : "");
        appendString(sb, getUf());
        appendString(sb, getNumeroDocumentoArrecadacao());
        appendString(sb, getCodigoAutenticacao());
        // The amount goes through appendNumero with 2 as the last argument. Both dates use
        // appendData, with the due date written before the payment date.
        appendNumero(sb, getValor(), 2);
        appendData(sb, getDataVencimento());
        appendData(sb, getDataPagamento());
        appendFim(sb);
        return sb.toString();
    }
}
