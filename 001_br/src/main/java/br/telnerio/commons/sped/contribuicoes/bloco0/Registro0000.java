package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contabil.IndicadorSituacaoEspecial;
import br.telnerio.commons.sped.contribuicoes.IndicadorAtividadePreponderante;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaPJ;
import br.telnerio.commons.sped.contribuicoes.TipoEscrituracao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.time.LocalDate;

/**
 * Opening record "0000" of the file. Fields are written in the order of getLayout, and enum fields
 * are written by their getId value.
 */
@RegistroSpedFiscalAnotacao(registro = "0000", descricao = "ABERTURA DO ARQUIVO DIGITAL E IDENTIFICAÇÃO DA PESSOA JURÍDICA")
public class Registro0000 extends RegistroSped implements RegistroBloco0PisCofins {

    /**
     * Changing this value stops instances serialized under the current value from being
     * deserialized.
     */
    public static final long serialVersionUID = 9036276180031848989L;

    private String codigoVersao;
    private TipoEscrituracao tipoEscrituracao;
    private IndicadorSituacaoEspecial indicadorSituacaoEspecial;
    private String numeroReciboAnteriorASerRetificado;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String nome;
    private String cnpj;
    private String uf;
    private String codigoMunicipio;
    private String suframa;
    private IndicadorNaturezaPJ indicadorNaturezaPJ;
    private IndicadorAtividadePreponderante indicadorAtividadePreponderante;

    /**
     * Every field starts as null. Callers fill the record through the setters before calling
     * getLayout.
     */
    public Registro0000() {
    }

    /**
     * @return the codigoVersao
     */
    public String getCodigoVersao() {
        return codigoVersao;
    }

    /**
     * @param codigoVersao the codigoVersao to set
     */
    public void setCodigoVersao(String codigoVersao) {
        this.codigoVersao = codigoVersao;
    }

    /**
     * @return the tipoEscrituracao
     */
    public TipoEscrituracao getTipoEscrituracao() {
        return tipoEscrituracao;
    }

    /**
     * @param tipoEscrituracao the tipoEscrituracao to set
     */
    public void setTipoEscrituracao(TipoEscrituracao tipoEscrituracao) {
        this.tipoEscrituracao = tipoEscrituracao;
    }

    /**
     * @return the indicadorSituacaoEspecial
     */
    public IndicadorSituacaoEspecial getIndicadorSituacaoEspecial() {
        return indicadorSituacaoEspecial;
    }

    /**
     * @param indicadorSituacaoEspecial the indicadorSituacaoEspecial to set
     */
    public void setIndicadorSituacaoEspecial(IndicadorSituacaoEspecial indicadorSituacaoEspecial) {
        this.indicadorSituacaoEspecial = indicadorSituacaoEspecial;
    }

    /**
     * @return the numeroReciboAnteriorASerRetificado
     */
    public String getNumeroReciboAnteriorASerRetificado() {
        return numeroReciboAnteriorASerRetificado;
    }

    /**
     * @param numeroReciboAnteriorASerRetificado the
     * numeroReciboAnteriorASerRetificado to set
     */
    public void setNumeroReciboAnteriorASerRetificado(String numeroReciboAnteriorASerRetificado) {
        this.numeroReciboAnteriorASerRetificado = numeroReciboAnteriorASerRetificado;
    }

    /**
     * @return the dataInicial
     */
    public LocalDate getDataInicial() {
        return dataInicial;
    }

    /**
     * @param dataInicial the dataInicial to set
     */
    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * @return the dataFinal
     */
    public LocalDate getDataFinal() {
        return dataFinal;
    }

    /**
     * @param dataFinal the dataFinal to set
     */
    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the cnpj
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * @param cnpj the cnpj to set
     */
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * @return the uf
     */
    public String getUf() {
        return uf;
    }

    /**
     * @param uf the uf to set
     */
    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * @return the codigoMunicipio
     */
    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    /**
     * @param codigoMunicipio the codigoMunicipio to set
     */
    public void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    /**
     * @return the suframa
     */
    public String getSuframa() {
        return suframa;
    }

    /**
     * @param suframa the suframa to set
     */
    public void setSuframa(String suframa) {
        this.suframa = suframa;
    }

    /**
     * @return the indicadorNaturezaPJ
     */
    public IndicadorNaturezaPJ getIndicadorNaturezaPJ() {
        return indicadorNaturezaPJ;
    }

    /**
     * @param indicadorNaturezaPJ the indicadorNaturezaPJ to set
     */
    public void setIndicadorNaturezaPJ(IndicadorNaturezaPJ indicadorNaturezaPJ) {
        this.indicadorNaturezaPJ = indicadorNaturezaPJ;
    }

    /**
     * @return the indicadorAtividadePreponderante
     */
    public IndicadorAtividadePreponderante getIndicadorAtividadePreponderante() {
        return indicadorAtividadePreponderante;
    }

    /**
     * @param indicadorAtividadePreponderante the indicadorAtividadePreponderante
     * to set
     */
    public void setIndicadorAtividadePreponderante(IndicadorAtividadePreponderante indicadorAtividadePreponderante) {
        this.indicadorAtividadePreponderante = indicadorAtividadePreponderante;
    }

    /**
     * The order of the append calls is the column order of the output line. Moving a call shifts
     * every later value into a different column.
     */
    @Override
    public String getLayout() {
        // usa um StringBuilder próprio, não o compartilhado de getSb()
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoVersao());
        // A null enum is still appended, as an empty string, so the fields after it keep their
        // positions.
        appendString(builder, getTipoEscrituracao() != null ? getTipoEscrituracao().getId() : "");
        appendString(builder, getIndicadorSituacaoEspecial() != null ? getIndicadorSituacaoEspecial().getId() : "");
        // The receipt number is passed as a plain string with no formatting of its own.
        appendString(builder, getNumeroReciboAnteriorASerRetificado());
        // Both dates go through appendData, not appendString, so the date format comes from that
        // helper.
        appendData(builder, getDataInicial());
        appendData(builder, getDataFinal());
        appendString(builder, getNome());
        // The CNPJ goes through appendCnpj, so its formatting differs from the plain string fields
        // around it.
        appendCnpj(builder, getCnpj());
        appendString(builder, getUf());
        appendString(builder, getCodigoMunicipio());
        appendString(builder, getSuframa());
        // Like the fields above, a null indicator becomes an empty field rather than being
        // skipped.
        appendString(builder, getIndicadorNaturezaPJ() != null ? getIndicadorNaturezaPJ().getId() : "");
        appendString(builder, getIndicadorAtividadePreponderante() != null ? getIndicadorAtividadePreponderante().getId() : "");

        // appendFim closes the line after the last field. Fields appended after this call would
        // fall outside the record.
        appendFim(builder);
        return builder.toString();
    }
}
