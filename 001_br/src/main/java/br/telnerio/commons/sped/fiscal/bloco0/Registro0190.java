/*
 * Holds one unit of measure, a code with its description, and writes it as a three-column record
 * line through the inherited append helpers. Validation passes when both values are empty, and
 * otherwise reports an empty description or a description equal to its code.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "0190", descricao = "Identificação das unidades de medida")
public class Registro0190 extends RegistroSped implements RegistroBloco0 {

    public static final long serialVersionUID = 3390305496222678999L;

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
        final StringBuilder str = new StringBuilder();
        appendString(str, this.getRegistro());
        appendString(str, this.getCodigo());
        appendString(str, this.getDescricao());
        appendFim(str);
        return str.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        // Both values must be non-null, because isEmpty and equals are called on them directly. A
        // record with both empty returns at once without adding any error.
        if (getDescricao().isEmpty() && getCodigo().isEmpty()) {
            return excecoes;
        }

        if (getDescricao().isEmpty()) {
            this.getExcecoes().add(
                    new SpedException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), this.getClass(),
                    TcCompNfse1.IiIIiiiiiiIiiI("") + getCodigo()));
        }

        // Also runs after the empty-description check, but with the code known to be non-empty, an
        // empty description cannot match it, so at most one of these two errors is added. For
        // example, code "UN" with description "UN" gives one error.
        if (getDescricao().equals(getCodigo())) {
            this.getExcecoes().add(
                    new SpedException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), this.getClass(),
                    TcCompNfse1.IiIIiiiiiiIiiI("") + getCodigo()));
        }

        return excecoes;
    }
}
