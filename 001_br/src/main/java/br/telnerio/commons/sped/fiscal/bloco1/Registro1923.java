/*
 * Describes one document behind an adjustment. It covers the participant, the document model,
 * series, subseries, number and date, the product code, the adjusted amount and a key. Instances
 * are plain holders filled through setters. getLayout turns the fields into one line in a fixed
 * order and treats a missing model as an empty field. No field has a default, so unset String
 * fields reach appendString as null.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1923", descricao = "")
public class Registro1923 extends RegistroSped implements RegistroBloco1{

    private String codigoParticipante;
    private ModeloNotaFiscal modelo;
    private String serie;
    private String subserie;
    private String numeroDocumento;
    private LocalDate dataDocumento;
    private String codigoProduto;
    private BigDecimal valorAjuste;
    private String chave;

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    public ModeloNotaFiscal getModelo() {
        return modelo;
    }

    public void setModelo(ModeloNotaFiscal modelo) {
        this.modelo = modelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubserie() {
        return subserie;
    }

    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public BigDecimal getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    @Override
    public String getLayout() {
        // The field order below is the output order. Moving an append call shifts every later
        // column of the line.
        StringBuilder s = new StringBuilder();

        appendString(s, getRegistro());
        appendString(s, getCodigoParticipante());
        // A null model is written as an empty string, so getModeloSpedFiscal is called only when a
        // model is present.
        appendString(s, getModelo() != null ? getModelo().getModeloSpedFiscal() : "");
        appendString(s, getSerie());
        appendString(s, getSubserie());
        appendString(s, getNumeroDocumento());
        // The document date goes through appendData, and the adjustment amount is written to two
        // decimals.
        appendData(s, getDataDocumento());
        appendString(s, getCodigoProduto());
        appendNumero(s, getValorAjuste(), 2);
        appendString(s, getChave());

        appendFim(s);

        return s.toString();
    }
}
