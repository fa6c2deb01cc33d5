/*
 * Holds one indirect-export entry under a Registro1105 and renders it as a single line. getLayout
 * writes the record code and nine values through appendString, appendData and appendNumero, then
 * ends with appendFim. The write order differs from the field declaration order, so the getLayout
 * calls alone define the columns.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1110",
        descricao = "OPERAÇÕES DE EXPORTAÇÃO INDIRETA – MERCADORIAS DE TERCEIROS.")
public class Registro1110 extends RegistroSped implements RegistroBloco1 {

    private String codigoEntidade;
    private String serie;
    private String modelo;
    private String numeroNotaFiscal;
    private LocalDate data;
    private String chave;
    private String memorando;
    /**
     * The only numeric field, and the one value written with appendNumero.
     */
    private BigDecimal quantidade;
    private String unidadeMedida;

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getMemorando() {
        return memorando;
    }

    public void setMemorando(String memorando) {
        this.memorando = memorando;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    /**
     * The line order is codigoEntidade, modelo, serie, numeroNotaFiscal, data, chave, memorando,
     * quantidade, unidadeMedida.
     */
    @Override
    public String getLayout(){
        Registro1110 exportacaoIndireta = this;
        StringBuilder builder = new StringBuilder();
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getRegistro());
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getCodigoEntidade());
        // modelo is written before serie here, although the fields declare serie first. Keep this
        // call order when adding fields, because the declarations do not drive the output.
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getModelo());
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getSerie());
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getNumeroNotaFiscal());
        exportacaoIndireta.appendData(builder, exportacaoIndireta.getData());
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getChave());
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getMemorando());
        // 3 is passed as the third argument for the quantity, while Registro1400 passes 2 for its
        // monthly value. The two numbers therefore reach appendNumero with different settings.
        exportacaoIndireta.appendNumero(builder, exportacaoIndireta.getQuantidade(), 3);
        // The unit follows the quantity and comes before appendFim, which must stay the final
        // call.
        exportacaoIndireta.appendString(builder, exportacaoIndireta.getUnidadeMedida());
        exportacaoIndireta.appendFim(builder);
        return builder.toString();
    }

}
