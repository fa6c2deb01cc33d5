/*
 * Renders the referenced-fiscal-document record with these fields in order: operation type id,
 * issuer type id, participant code, model, series, sub-series, number and issue date. The access
 * key follows only when the generation period ends on or after the cut-off date built with
 * DataHoraFactory.of. The order of the append calls in getLayout is the record layout, so
 * reordering them changes the output line. The setters do no validation. getLayout dereferences
 * tipoOperacao and tipoEmitente directly, so both must be set first.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "C113", descricao = "Documento Fiscal referenciado")
public class RegistroC113 extends RegistroSped implements RegistroBlocoC {


    private ModeloNotaFiscal modeloNotaFiscal;

    private TipoOperacao tipoOperacao;

    private TipoEmitente tipoEmitente;

    private String codigoParticipante;

    private String serie;

    private String subSerie;

    private String numeroDocumentoFiscal;

    private LocalDate dataEmissao;

    private String chaveAcesso;


    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public ModeloNotaFiscal getModeloNotaFiscal() {
        return modeloNotaFiscal;
    }

    public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
        this.modeloNotaFiscal = modeloNotaFiscal;
    }

    public String getNumeroDocumentoFiscal() {
        return numeroDocumentoFiscal;
    }

    public void setNumeroDocumentoFiscal(String numeroDocumentoFiscal) {
        this.numeroDocumentoFiscal = numeroDocumentoFiscal;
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

    public TipoEmitente getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitente tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        appendString(sb,getRegistro());

        // getTipoOperacao() and getTipoEmitente() must be non-null here; otherwise getLayout
        // throws NullPointerException before returning anything.
        appendString(sb,getTipoOperacao().getId());

        appendString(sb,getTipoEmitente().getId());

        appendString(sb,getCodigoParticipante());

        // A missing model renders as an empty field instead of failing, unlike the two type fields
        // above. When a model is present, its SPED Fiscal model code is written rather than its
        // id.
        appendString(sb,getModeloNotaFiscal() != null ? getModeloNotaFiscal().getModeloSpedFiscal() : "");

        appendString(sb,getSerie());

        appendString(sb,getSubSerie());

        appendString(sb,getNumeroDocumentoFiscal());

        // The issue date goes through appendData, so LocalDate formatting is left to the base
        // class.
        appendData(sb,getDataEmissao());

        // A chave de acesso só é informada a partir de 2017
        if(getDataFinalGeracao().compareTo(DataHoraFactory.of(2017, 1, 1)) >= 0){

            appendString(sb,getChaveAcesso());

        }

        appendFim(sb);

        return sb.toString();
    }

}
