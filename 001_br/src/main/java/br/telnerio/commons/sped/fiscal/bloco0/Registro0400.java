/*
 * Models the 0400 record of Block 0. It holds a code and a description and renders them as one
 * line through getLayout.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0400", descricao = "Tabela de natureza da operação/prestação")
public class Registro0400 extends RegistroSped implements RegistroBloco0 {

    public static final long serialVersionUID = 1L;

    private String codigo;
    private String descricao;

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

    @Override
    public String getLayout() {
        // The order of these calls fixes the column order of the output line: record id, then
        // codigo, then descricao, closed by appendFim. Reordering the calls changes the record.
        // Null fields are passed to appendString as they are.
        final StringBuilder str = new StringBuilder();
        appendString(str, this.getRegistro());
        appendString(str, this.getCodigo());
        appendString(str, this.getDescricao());
        appendFim(str);
        return str.toString();
    }
}
