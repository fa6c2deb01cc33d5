/*
 * Builds the body of a system pending-item e-mail as one string, joining the application icon in
 * Base64, the subject, an opening segment, the text, the system name as sender and the current
 * date and time, with fixed segments between them. Callers must call setTexto before getConteudo,
 * because getTexto calls replaceAll on texto and a null texto throws NullPointerException.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.io.InputStream;
import java.util.Base64;

import evlarix.integracao.anotaai.json.Discount;

public class PendenciaSistemaEmail {

    String assunto;
    String texto;

    private String getEnviadoPor() {
        return AbstractTema.getNomeSistemaDefault();
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getAssunto() {
        return this.assunto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    private String getTexto() {
        // Two replacements run in sequence, and String.replaceAll reads each first argument as a
        // regular expression, not as a literal.
        return this.texto.replaceAll(Discount.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")).
                replaceAll(Discount.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
    }

    private String getDataHora() {
        return Util.formataDataHora(DataHoraFactory.getDataHora(), "");
    }

    private String getTextoInicialCorpo() {
        return Discount.IiIIiiiiiiIiiI("");
    }

    // Returns an empty string when the application icon cannot be read
    private String getImagemBase64() {
        try {
            InputStream imagem = IconesFactory.getImageInputStream(IconesFactory.Aplicacao.ICONE_APLICACAO);
            return Base64.getEncoder().encodeToString(Util.inputStream2ByteArray(imagem));
        } catch (Throwable e) {
            return "";
        }
    }

    //FIXME - UTILIZAR UM TEMPLATE PARA O CONTEUDO DO EMAIL
    public String getConteudo() {
        // The expression 3 & 4 evaluates to 0 (binary 011 & 100), so the opening segment is
        // inserted at index 0 of the empty builder.
        StringBuilder conteudo = new StringBuilder().insert(3 & 4, ImportacaoBase.IiIIiiiiiiIiiI(""));
        // The append order fixes the layout, and the icon data comes right after the opening
        // segment.
        conteudo.append(this.getImagemBase64()).
                append(Discount.IiIIiiiiiiIiiI("")).
                append(this.getAssunto()).
                append(ImportacaoBase.IiIIiiiiiiIiiI("")).
                append(this.getTextoInicialCorpo()).append(Discount.IiIIiiiiiiIiiI("")).
                append(this.getTexto()).
                append(ImportacaoBase.IiIIiiiiiiIiiI("")).
                append(this.getEnviadoPor()).append(Discount.IiIIiiiiiiIiiI("")).
                append(this.getDataHora()).
                append(ImportacaoBase.IiIIiiiiiiIiiI(""));
        return conteudo.toString();
    }
}
