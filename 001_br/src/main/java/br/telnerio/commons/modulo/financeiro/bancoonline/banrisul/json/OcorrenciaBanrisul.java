/*
 * One occurrence reported by Banrisul, made of a code, a message and a complement, which
 * getDescricaoUsuario turns into a single text for the user.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

public class OcorrenciaBanrisul {

    private String codigo;
    private String mensagem;
    private String complemento;

    /**
     * Builds code, separator text, message, then complement between separator and closing text. A
     * null or empty code or complement is skipped, and a null or empty message is replaced by the
     * text from TomadorModerna.IiIIiiiiiiIiiI.
     */
    public String getDescricaoUsuario() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!Util.stringNullOrEmpty(codigo)) {
            stringBuilder.append(codigo).append(StatusPdvEx.IiIIiiiiiiIiiI(""));
        }
        stringBuilder.append(Util.stringNullOrEmpty(mensagem)
                ? TomadorModerna.IiIIiiiiiiIiiI("") : mensagem);
        if (!Util.stringNullOrEmpty(complemento)) {
            stringBuilder.append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(complemento)
                    .append(TomadorModerna.IiIIiiiiiiIiiI(""));
        }
        return stringBuilder.toString();
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }
}
