/*
 * Describes one error or alert returned by the service and builds its user text.
 * getDescricaoUsuario joins descricao, complemento and mensagem with line separators and puts
 * codigo in front. toString returns the same text, so the object can be concatenated directly. The
 * static helpers decodificarTexto, IiIIiiiiiiIiiI and obterNome work only on their argument and
 * use no instance state.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class ErroAlertaResponse {
    /**
     * mensagem is read through MensagemStringDeserializer instead of Jackson's default String
     * handling.
     */
    @JsonDeserialize(using = MensagemStringDeserializer.class)
    public String mensagem;
    public List<String> parametros;
    public String codigo;
    public String descricao;
    public String complemento;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public List<String> getParametros() {
        return parametros;
    }

    public void setParametros(List<String> parametros) {
        this.parametros = parametros;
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

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getDescricaoUsuario()
    {
        String mensagemCompleta = "";
        if(getDescricao() != null)
        {
            mensagemCompleta = getDescricao();
        }
        // A separator goes in only after earlier text is non-empty. For example, descricao null,
        // complemento X and mensagem Y give X, a line separator, then Y, with no leading
        // separator.
        if(getComplemento() != null)
        {
            mensagemCompleta += (!Util.stringNullOrEmpty(mensagemCompleta) ? Util.lineSeparator : "") + getComplemento();
        }
        if(getMensagem() != null)
        {
            mensagemCompleta += (!Util.stringNullOrEmpty(mensagemCompleta) ? Util.lineSeparator : "") + getMensagem();
        }
        // codigo, followed by the string from CancelaNfceDav.IiIIiiiiiiIiiI, is prefixed only when
        // codigo is non-null and non-empty.
        return (!Util.stringNullOrEmpty(getCodigo()) ? getCodigo() + CancelaNfceDav.IiIIiiiiiiIiiI("") : "") + mensagemCompleta;
    }

    @Override
    public String toString()
    {
        return getDescricaoUsuario();
    }

    // Decodifica o texto por XOR alternando duas chaves fixas, do fim para o início
    public static String decodificarTexto(Object valorCodificado)
    {
        String st = ((String) valorCodificado);
        char[] s = new char[st.length()];
        int indice = st.length() - 1;

        // The last character is XORed with 62, the one before it with 99, and so on backward. For
        // a 3-character input, indices 2 and 0 use 62 and index 1 uses 99. For 4 characters, index
        // 0 uses 99. Applying the method twice returns the input.
        while(indice >= 0)
        {
            s[indice] = (char)(st.charAt(indice) ^ 62);
            indice--;
            if(indice < 0)
            {
                break;
            }

            s[indice] = (char)(st.charAt(indice) ^ 99);
            indice--;
        }
        return new String(s);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
