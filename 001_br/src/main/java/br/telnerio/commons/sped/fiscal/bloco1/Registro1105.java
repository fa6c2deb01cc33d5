/*
 * Holds one export fiscal document under a Registro1100 and keeps its own list of Registro1110
 * children. getLayout writes the record code and six values: modelo, serie, numeroNotaFiscal,
 * chave, emissao and codigoProduto. idProduto and the children are not rendered. Each Registro1110
 * must therefore be written by a separate getLayout call of its own.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "1105",
        descricao = "DOCUMENTOS FISCAIS DE EXPORTAÇÃO")
public class Registro1105 extends RegistroSped implements RegistroBloco1 {

    private String modelo;
    private String serie;
    private String numeroNotaFiscal;
    private String chave;
    private LocalDate emissao;
    private String codigoProduto;
    /**
     * Held alongside codigoProduto but never written by getLayout; only the code string reaches
     * the line.
     */
    private Long idProduto;
    private List<Registro1110> notasIndiretas;

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * Creates the list on the first call and returns the same stored list after that, so additions
     * made by the caller persist. With no setter, this is the only way to fill it.
     */
    public List<Registro1110> getNotasIndiretas() {
        if (this.notasIndiretas == null){
            this.notasIndiretas = new ArrayList<>();
        }

        return notasIndiretas;
    }

    /**
     * Only emissao goes through appendData. Every other value, including the key, is written with
     * appendString.
     */
    @Override
    public String getLayout(){
        Registro1105 notaFiscalDce= this;
        StringBuilder builder = new StringBuilder();
        notaFiscalDce.appendString(builder, notaFiscalDce.getRegistro());
        notaFiscalDce.appendString(builder, notaFiscalDce.getModelo());
        notaFiscalDce.appendString(builder, notaFiscalDce.getSerie());
        notaFiscalDce.appendString(builder, notaFiscalDce.getNumeroNotaFiscal());
        notaFiscalDce.appendString(builder, notaFiscalDce.getChave());
        notaFiscalDce.appendData(builder, notaFiscalDce.getEmissao());
        notaFiscalDce.appendString(builder, notaFiscalDce.getCodigoProduto());
        notaFiscalDce.appendFim(builder);
        return builder.toString();
    }

}
