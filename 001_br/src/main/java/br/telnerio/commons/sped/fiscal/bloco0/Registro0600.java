/*
 * Holds a cost centre entry, as the annotation describes it, and renders it as one record line.
 * getLayout writes the record code, the inclusion or change date, the code and the description in
 * that order, then calls appendFim.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "0600",
        descricao = "CENTRO DE CUSTOS")
public class Registro0600 extends RegistroSped implements RegistroBloco0 {

    private LocalDate dataInclusaoAlteracao;
    private String codigo;
    /**
     * This is the instance value written to the line. It is separate from the descricao attribute
     * of the class annotation.
     */
    private String descricao;

    public LocalDate getDataInclusaoAlteracao() {
        return dataInclusaoAlteracao;
    }

    public void setDataInclusaoAlteracao(LocalDate dataInclusaoAlteracao) {
        this.dataInclusaoAlteracao = dataInclusaoAlteracao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Values are read through the getters, not the fields, so a subclass that overrides a getter
     * changes what is written.
     */
    @Override
    public String getLayout(){
        Registro0600 registro = this;
        StringBuilder builder = new StringBuilder();
        registro.appendString(builder, registro.getRegistro());
        registro.appendData(builder, registro.getDataInclusaoAlteracao());
        registro.appendString(builder, registro.getCodigo());
        registro.appendString(builder, registro.getDescricao());
        registro.appendFim(builder);
        return builder.toString();
    }
}
