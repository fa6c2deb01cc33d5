/*
 * Holds the values taken from one spreadsheet row, plus the branch it was matched to and a
 * generated XML, as passed to the consumer.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.domain.pojo.Filial;

import java.time.LocalDate;

public class LinhaXls {

    /**
     * Resolved from the row's state registration; the importer never leaves it null.
     */
    private Filial filial;
    private String numeroSerie;
    private String recibo;
    private String situacao;
    /**
     * Both dates are null when their cells are empty or missing.
     */
    private LocalDate data;
    private LocalDate recepcao;
    /**
     * True only when the row's type column exactly matched the stock type text.
     */
    private boolean estoque;
    /**
     * Serialized RetornoManutencaoArquivoBlocoX wrapping this row's receipt.
     */
    private String xml;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getRecibo() {
        return recibo;
    }

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public LocalDate getRecepcao() {
        return recepcao;
    }

    public void setRecepcao(LocalDate recepcao) {
        this.recepcao = recepcao;
    }

    public boolean isEstoque() {
        return estoque;
    }

    public void setEstoque(boolean estoque) {
        this.estoque = estoque;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

}
