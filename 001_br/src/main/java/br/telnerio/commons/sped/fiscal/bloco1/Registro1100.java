/*
 * Holds one export record with its declaration, registration and shipping-document data, and keeps
 * the list of Registro1105 children attached to it. getLayout writes only this record's own
 * values: eleven of them after the record code, in a fixed order. The children in notas are not
 * rendered here and must be written separately by whatever walks the list. id is also left out of
 * the line. Callers fill the record through setters, attach children through getNotas, and render
 * with getLayout.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.NaturezaExportacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoConhecimentoEmbarqueExterior;
import br.telnerio.commons.sped.fiscal.TipoDocumentoExportacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "1100",
        descricao = "REGISTRO DE INFORMAÇÕES SOBRE EXPORTAÇÃO")
public class Registro1100 extends RegistroSped implements RegistroBloco1 {

    /**
     * Identifier kept on the object only; getLayout never writes it.
     */
    private Long id;
    private TipoDocumentoExportacao tipoDocumento;
    private String numeroDeclaracao;
    private LocalDate dataDeclaracao;
    private NaturezaExportacao naturezaExportacao;
    private String numeroRegistro;
    private LocalDate dataRegistro;
    private String numeroConhecimentoEmbarque;
    private LocalDate dataConhecimento;
    private LocalDate dataAverbacao;
    private TipoConhecimentoEmbarqueExterior tipoConhecimento;
    private String codigoPais;
    /**
     * Starts null and is created on first access through getNotas. There is no setter, so that
     * getter is the only way to attach children.
     */
    private List<Registro1105> notas;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TipoDocumentoExportacao getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(TipoDocumentoExportacao tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDeclaracao() {
        return numeroDeclaracao;
    }

    public void setNumeroDeclaracao(String numeroDeclaracao) {
        this.numeroDeclaracao = numeroDeclaracao;
    }

    public LocalDate getDataDeclaracao() {
        return dataDeclaracao;
    }

    public void setDataDeclaracao(LocalDate dataDeclaracao) {
        this.dataDeclaracao = dataDeclaracao;
    }

    public NaturezaExportacao getNaturezaExportacao() {
        return naturezaExportacao;
    }

    public void setNaturezaExportacao(NaturezaExportacao naturezaExportacao) {
        this.naturezaExportacao = naturezaExportacao;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public LocalDate getDataRegistro() {
        return dataRegistro;
    }

    public void setDataRegistro(LocalDate dataRegistro) {
        this.dataRegistro = dataRegistro;
    }

    public String getNumeroConhecimentoEmbarque() {
        return numeroConhecimentoEmbarque;
    }

    public void setNumeroConhecimentoEmbarque(String numeroConhecimentoEmbarque) {
        this.numeroConhecimentoEmbarque = numeroConhecimentoEmbarque;
    }

    public LocalDate getDataConhecimento() {
        return dataConhecimento;
    }

    public void setDataConhecimento(LocalDate dataConhecimento) {
        this.dataConhecimento = dataConhecimento;
    }

    public LocalDate getDataAverbacao() {
        return dataAverbacao;
    }

    public void setDataAverbacao(LocalDate dataAverbacao) {
        this.dataAverbacao = dataAverbacao;
    }

    public TipoConhecimentoEmbarqueExterior getTipoConhecimento() {
        return tipoConhecimento;
    }

    public void setTipoConhecimento(TipoConhecimentoEmbarqueExterior tipoConhecimento) {
        this.tipoConhecimento = tipoConhecimento;
    }

    public String getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(String codigoPais) {
        this.codigoPais = codigoPais;
    }

    /**
     * Returns the stored list itself, so entries a caller adds stay on this record. Once the list
     * exists, repeated calls return the same instance.
     */
    public List<Registro1105> getNotas() {
        if (this.notas == null){
            this.notas = new ArrayList<>();
        }
        return notas;
    }

    /**
     * Each kind of value has its own helper. The three enums use appendEnum, the four dates use
     * appendData, and the remaining strings use appendString.
     */
    @Override
    public String getLayout(){
        Registro1100 registro= this;
        StringBuilder builder = new StringBuilder();
        registro.appendString(builder, registro.getRegistro());
        registro.appendEnum(builder, registro.getTipoDocumento());
        registro.appendString(builder, registro.getNumeroDeclaracao());
        registro.appendData(builder, registro.getDataDeclaracao());
        registro.appendEnum(builder, registro.getNaturezaExportacao());
        registro.appendString(builder, registro.getNumeroRegistro());
        registro.appendData(builder, registro.getDataRegistro());
        registro.appendString(builder, registro.getNumeroConhecimentoEmbarque());
        registro.appendData(builder, registro.getDataConhecimento());
        // These two date fields are adjacent and both use appendData. Swapping the calls would
        // raise no error but would silently exchange the two columns.
        registro.appendData(builder, registro.getDataAverbacao());
        registro.appendEnum(builder, registro.getTipoConhecimento());
        registro.appendString(builder, registro.getCodigoPais());
        // appendFim stays after the country code, so any new field must be inserted before it.
        registro.appendFim(builder);
        return builder.toString();
    }
}
