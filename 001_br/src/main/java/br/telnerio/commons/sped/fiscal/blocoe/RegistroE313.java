/*
 * Holds one document line: participant, document model, series, subseries, number, access key,
 * date, product code and adjustment amount. Every field starts null and is set independently;
 * nothing is computed or checked. getLayout writes the record code followed by these nine values
 * in declared order. It uses appendEnum for the model, appendData for the date and appendNumero
 * with argument 2 for the amount.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E313", descricao = "")
public class RegistroE313 extends RegistroSped implements RegistroBlocoE {

    private String codigoParticipante;
    /**
     * Typed as the ModeloNotaFiscal enum, so only its constants can be stored, and it is written
     * through appendEnum rather than as a plain string.
     */
    private ModeloNotaFiscal modeloDocumento;
    private String serie;
    private String subSerie;
    private String numeroDocumento;
    private String chaveAcesso;
    /**
     * Kept as a LocalDate and turned into text only by appendData when the line is built.
     */
    private LocalDate dataDocumento;
    private String codigoProduto;
    /**
     * Starts null; unlike the E310 amounts, nothing adds to it, and the setter simply replaces it.
     */
    private BigDecimal valorAjuste;

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    public ModeloNotaFiscal getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloNotaFiscal modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubSerie() {
        return subSerie;
    }

    public void setSubSerie(String subSerie) {
        this.subSerie = subSerie;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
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

    @Override
    public String getLayout() {
        // No field is derived or validated here, so the line reflects exactly what the setters
        // stored, column by column in declared order.
        StringBuilder stringBuilder;
        appendString((stringBuilder = new StringBuilder()), getRegistro());
        appendString(stringBuilder, getCodigoParticipante());
        appendEnum(stringBuilder, getModeloDocumento());
        appendString(stringBuilder, getSerie());
        appendString(stringBuilder, getSubSerie());
        appendString(stringBuilder, getNumeroDocumento());
        appendString(stringBuilder, getChaveAcesso());
        appendData(stringBuilder, getDataDocumento());
        appendString(stringBuilder, getCodigoProduto());
        appendNumero(stringBuilder, getValorAjuste(), 2);
        appendFim(stringBuilder);

        return stringBuilder.toString();
    }
}
