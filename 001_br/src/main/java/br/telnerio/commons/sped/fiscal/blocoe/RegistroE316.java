/*
 * Holds one obligation entry: obligation code, amount, due date, revenue code, process number and
 * origin, process and complementary descriptions, and reference month. All fields are plain values
 * that start null and are set independently. getLayout writes them after the record code in that
 * order. The two dates take different paths: the due date goes through appendData, while the
 * reference month is first formatted by Util.formataDataHora and then appended like the text
 * fields.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemProcesso;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E316", descricao = "OBRIGAÇÕES DO ICMS RECOLHIDO OU A RECOLHER – DIFERENCIAL DE ALÍQUOTA UF ORIGEM/DESTINO EC 87/15.")
public class RegistroE316 extends RegistroSped implements RegistroBlocoE {

    private String codigoObrigacao;
    /**
     * Set directly; nothing in this record ties it to the E310 amount to pay, so any link between
     * the two must be kept by the caller.
     */
    private BigDecimal valorRecolher;
    private LocalDate dataVencimento;
    private String codigoReceita;
    private String numeroProcesso;
    /**
     * Typed as the OrigemProcesso enum and written through appendEnum.
     */
    private OrigemProcesso origemProcesso;
    private String descricaoProcesso;
    private String descricaoComplementar;
    /**
     * Stored as a full LocalDate, although the layout writes it through its own format rather than
     * through appendData.
     */
    private LocalDate mesReferencia;

    public String getCodigoObrigacao() {
        return codigoObrigacao;
    }

    public void setCodigoObrigacao(String codigoObrigacao) {
        this.codigoObrigacao = codigoObrigacao;
    }

    public BigDecimal getValorRecolher() {
        return valorRecolher;
    }

    public void setValorRecolher(BigDecimal valorRecolher) {
        this.valorRecolher = valorRecolher;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getCodigoReceita() {
        return codigoReceita;
    }

    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public OrigemProcesso getOrigemProcesso() {
        return origemProcesso;
    }

    public void setOrigemProcesso(OrigemProcesso origemProcesso) {
        this.origemProcesso = origemProcesso;
    }

    public String getDescricaoProcesso() {
        return descricaoProcesso;
    }

    public void setDescricaoProcesso(String descricaoProcesso) {
        this.descricaoProcesso = descricaoProcesso;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public LocalDate getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(LocalDate mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    @Override
    public String getLayout() {
        StringBuilder stringBuilder;
        appendString((stringBuilder = new StringBuilder()), getRegistro());
        appendString(stringBuilder, getCodigoObrigacao());
        // The amount uses argument 2, as the E310 and E311 amounts do.
        appendNumero(stringBuilder, getValorRecolher(), 2);
        appendData(stringBuilder, getDataVencimento());
        appendString(stringBuilder, getCodigoReceita());
        appendString(stringBuilder, getNumeroProcesso());
        appendEnum(stringBuilder, getOrigemProcesso());
        appendString(stringBuilder, getDescricaoProcesso());
        appendString(stringBuilder, getDescricaoComplementar());
        // The month is turned into text here with a pattern obtained from GrupoIBSUF and then
        // appended as a string, so its output form depends on that pattern and not on appendData.
        appendString(stringBuilder, Util.formataDataHora(getMesReferencia(), GrupoIBSUF.IiIIiiiiiiIiiI("")));
        appendFim(stringBuilder);

        return stringBuilder.toString();
    }
}
