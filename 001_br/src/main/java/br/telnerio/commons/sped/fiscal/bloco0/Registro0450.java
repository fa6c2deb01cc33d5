/*
 * Carries the 0450 record of Block 0, a code plus free text. It serializes them with the append
 * helpers inherited from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0450", descricao = "Tabela de informação complementar do documento fiscal")
public class Registro0450 extends RegistroSped implements RegistroBloco0 {

    public static final long serialVersionUID = 1L;

    private String codigo;
    private String texto;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    @Override
    public String getLayout() {
        // Appends the record id, codigo and texto in that order, and appendFim then ends the line.
        // The sequence of calls is the column order of the output, so a new field must be appended
        // at its intended position.
        final StringBuilder str = new StringBuilder();
        appendString(str, this.getRegistro());
        appendString(str, this.getCodigo());
        appendString(str, this.getTexto());
        appendFim(str);
        return str.toString();
    }
}
