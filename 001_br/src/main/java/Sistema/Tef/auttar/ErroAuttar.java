/*
 * Holds an error's code, description, reason and suggested action, and renders them as one
 * message. The description comes first, and each non-empty extra part is joined by its own
 * helper-supplied separator. decodificar turns a coded string into text, keyed on the caller's
 * method and class.
 */
package Sistema.Tef.auttar;

import Sistema.Periferico.Monitoramento.CashNextop.LibCashProxy;
import Sistema.RN.Mercafacil.PerguntaClubeMercafacil;

import br.telnerio.commons.core.util.Util;

public class ErroAuttar {
    /**
     * This form leaves codigo null.
     */
    public ErroAuttar(String descricao, String motivo, String acao) {
        this.descricao = descricao;
        this.motivo = motivo;
        this.acao = acao;
    }
    public ErroAuttar(String codigo, String descricao, String motivo, String acao) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.motivo = motivo;
        this.acao = acao;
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
    public String getMotivo() {
        return motivo;
    }
    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
    public String getAcao() {
        return acao;
    }
    public void setAcao(String acao) {
        this.acao = acao;
    }
    @Override
    public String toString() {
        // Example: descricao "A", empty motivo and acao "B" give "A", then the acao separator,
        // then "B"; the motivo part and its separator are skipped.
        String motivo = this.getMotivo();
        String acao = this.getAcao();
        String mensagem = this.getDescricao();
        if (!Util.stringNullOrEmpty(motivo)) {
            StringBuilder tmp = new StringBuilder();
            // On an empty builder, insert(0, ...) acts like append, and a null descricao is
            // written as "null".
            tmp.insert(0, mensagem).append(PerguntaClubeMercafacil.IIiiIiiIIiIi("")).append(motivo);
            mensagem = tmp.toString();
        }
        if (!Util.stringNullOrEmpty(acao)) {
            StringBuilder tmp = new StringBuilder();
            tmp.insert(0, mensagem).append(LibCashProxy.IIiiIiiIIiIi("")).append(acao);
            mensagem = tmp.toString();
        }
        return mensagem;
    }
    private String codigo;
    private String descricao;
    private String motivo;
    private String acao;
    // a chave é formada pelo método e pela classe de quem chamou
    public static String decodificar(Object parametro) {
        // Stack element 1 is the calling frame, so the same input decodes differently from
        // different callers.
        StackTraceElement s = new LinkageError().getStackTrace()[1];
        StringBuffer sb = new StringBuffer(s.getMethodName());
        sb.append(s.getClassName());
        String chave = sb.toString();
        int tamanhoChave = chave.length() - 1;
        int iChave = tamanhoChave;
        int k3 = 42;
        String str = (String) parametro;
        int tamanho = str.length();
        char caracteres[] = new char[tamanho];
        int k1 = 48;
        int i;
        // Works as in ArquivoControleAuttar but with k1 48 and k3 42: each key character covers
        // two input characters, starting from the last, and the key index wraps to its end after
        // zero.
        for (int j = i = tamanho - 1; j >= 0; j = i) {
            caracteres[i--] = (char) (k1 ^ (chave.charAt(iChave) ^ str.charAt(j)));
            if (i < 0) break;
            caracteres[i] = (char) (k3 ^ (chave.charAt(iChave--) ^ str.charAt(i)));
            i--;
            if (iChave < 0) {
                iChave = tamanhoChave;
            }
        }
        return new String(caracteres);
    }
}
