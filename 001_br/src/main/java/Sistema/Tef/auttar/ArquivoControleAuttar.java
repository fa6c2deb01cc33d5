/*
 * Parses a delimited text into transaction fields and joins those fields back into a name string.
 * carregaArquivoControle hands up to eight positional pieces to the setters. getNomeArquivo
 * concatenates them with helper-supplied separators and caches the result in nomeArquivo, which
 * most setters clear. The amount is kept as integer text and as a two-decimal BigDecimal used for
 * display. decodificar turns a coded string into text, keyed on the calling method and class.
 */
package Sistema.Tef.auttar;

import Sistema.Periferico.LeitorCodigoBarrasSerial;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArquivoControleAuttar {
    public ArquivoControleAuttar() {
    }
    /**
     * Package-private shortcut that creates and loads in one step; empty input behaves as in
     * carregaArquivoControle.
     */
    ArquivoControleAuttar(String conteudoArquivo) {
        this.carregaArquivoControle(conteudoArquivo);
    }
    public void carregaArquivoControle(String conteudoArquivo) {
        // Null or empty content leaves every field as it was, so a reused instance keeps its old
        // values.
        if (!Util.stringNullOrEmpty(conteudoArquivo)) {
            // One helper string is removed everywhere, then the text is split on another;
            // String.split treats that one as a regular expression and drops trailing empty
            // pieces, so short input gives fewer than eight parts.
            String[] dados = conteudoArquivo.replace(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), "").split(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi(""));
            // Positions past the end of the split come back null from getValor, so missing
            // trailing fields such as nsu or the Pix data stay null.
            this.setTipoTransacao(this.getValor(dados, 0));
            this.setNumeroOperacao(this.getValor(dados, 1));
            this.setNumeroTransacao(this.getValor(dados, 2));
            this.setDataTransacaoStr(this.getValor(dados, 3));
            this.setValorTransacaoStr(this.getValor(dados, 4));
            this.setNsu(this.getValor(dados, 5));
            this.setIdPix(this.getValor(dados, 6));
            this.setCodigoPspPix(this.getValor(dados, 7));
            if (!Util.stringNullOrEmpty(this.valorTransacaoStr)) {
                // The text holds hundredths: "12345" gives 12345 / 100 = 123.45 at scale 2, which
                // is exact because an integer over 100 never needs more than two places.
                this.valorTransacao = Util.string2BigDecimal(this.valorTransacaoStr).divide(new BigDecimal(100), 2, RoundingMode.HALF_EVEN);
            }
        }
    }
    /**
     * A null array or an out-of-range index gives null instead of an exception.
     */
    private String getValor(String[] dados, int indice) {
        if ((dados == null) || (indice < 0) || (indice >= dados.length)) {
            return null;
        }
        return dados[indice];
    }
    public String getTipoTransacao() {
        return this.tipoTransacao;
    }
    public void setTipoTransacao(String tipoTransacao) {
        // Clears the cached nomeArquivo so the next getNomeArquivo call rebuilds it with the new
        // value.
        this.nomeArquivo = null;
        this.tipoTransacao = tipoTransacao;
    }
    public String getNumeroOperacao() {
        return this.numeroOperacao;
    }
    public void setNumeroOperacao(String numeroOperacao) {
        this.numeroOperacao = numeroOperacao;
    }
    public String getNumeroTransacao() {
        return this.numeroTransacao;
    }
    public void setNumeroTransacao(String numeroTransacao) {
        this.nomeArquivo = null;
        this.numeroTransacao = numeroTransacao;
    }
    public String getDataTransacaoStr() {
        return this.dataTransacaoStr;
    }
    public void setDataTransacaoStr(String dataTransacaoStr) {
        this.nomeArquivo = null;
        this.dataTransacaoStr = dataTransacaoStr;
    }
    public String getValorTransacaoStr() {
        return this.valorTransacaoStr;
    }
    public void setValorTransacaoStr(String valorTransacaoStr) {
        this.nomeArquivo = null;
        // The amount goes through Util.string2Integer with 0 as the second argument, and the
        // resulting Integer's decimal text is stored in place of the raw input.
        Integer tmp = Util.string2Integer(valorTransacaoStr, 0);
        this.valorTransacaoStr = tmp.toString();
    }
    public String getNsu() {
        return this.nsu;
    }
    public void setNsu(String nsu) {
        this.nomeArquivo = null;
        this.nsu = nsu;
    }
    public String getIdPix() {
        return this.idPix;
    }
    public void setIdPix(String idPix) {
        this.idPix = idPix;
    }
    public String getCodigoPspPix() {
        return this.codigoPspPix;
    }
    public void setCodigoPspPix(String codigoPspPix) {
        this.nomeArquivo = null;
        this.codigoPspPix = codigoPspPix;
    }
    public String getNomeArquivo() {
        // The name is built once and then reused until a setter clears nomeArquivo.
        if (Util.stringNullOrEmpty(nomeArquivo)) {
            StringBuilder sb = new StringBuilder();
            // The first five fields are always written, separated by alternating helper strings;
            // StringBuilder writes a null field as the text "null".
            sb.append(this.tipoTransacao).append(LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")).append(this.numeroOperacao).append(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi("")).append(this.numeroTransacao).append(LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")).append(this.dataTransacaoStr).append(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi("")).append(this.valorTransacaoStr);
            // The three trailing fields are added only when non-empty, so the number of fields in
            // the name varies.
            if (!Util.stringNullOrEmpty(this.nsu)) {
                sb.append(LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")).append(this.nsu);
            }
            if (!Util.stringNullOrEmpty(this.idPix)) {
                sb.append(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi("")).append(this.idPix);
            }
            if (!Util.stringNullOrEmpty(this.codigoPspPix)) {
                sb.append(LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")).append(this.codigoPspPix);
            }
            sb.append(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi(""));
            this.nomeArquivo = sb.toString();
        }
        return this.nomeArquivo;
    }
    @Override
    public String toString() {
        return this.getNomeArquivo();
    }
    public boolean isPix() {
        // Compares the type with a helper string, ignoring case; a null type gives false.
        return LeitorCodigoBarrasSerial.IIiiIiiIIiIi("").equalsIgnoreCase(this.getTipoTransacao());
    }
    public String getValorFormatado() {
        // A null or zero amount gives an empty string rather than a formatted zero.
        if (!Util.bigDecimalNullOrZero(this.valorTransacao)) {
            return Util.formataNumero(this.valorTransacao, Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi(""));
        } else {
            return "";
        }
    }
    public String getDetalhesArquivo() {
        StringBuilder sb = new StringBuilder();
        // There are no empty checks here, unlike getNomeArquivo, so a null type or nsu is written
        // as "null".
        sb.insert(0, this.tipoTransacao).append(LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")).append(this.nsu).append(Sistema.RN.Operacao.AlteraItem.IIiiIiiIIiIi("")).append(Util.formataNumero(this.valorTransacao, LeitorCodigoBarrasSerial.IIiiIiiIIiIi("")));
        return sb.toString();
    }
    private String tipoTransacao;
    private String numeroOperacao;
    private String numeroTransacao;
    private String dataTransacaoStr;
    private String valorTransacaoStr;
    private String nsu;
    private String idPix;
    private String codigoPspPix;
    private String nomeArquivo;
    private BigDecimal valorTransacao;
    // a chave é formada pelo método e pela classe de quem chamou
    public static String decodificar(Object parametro) {
        // Element 1 of a new throwable's stack trace is the caller of decodificar, so the result
        // changes if the call moves to another method or class.
        StackTraceElement s = new LinkageError().getStackTrace()[1];
        StringBuffer sb = new StringBuffer(s.getClassName());
        sb.insert(0, s.getMethodName());
        String chave = sb.toString();
        int tamanhoChave = chave.length() - 1;
        int iChave = tamanhoChave;
        int k3 = 116;
        String str = (String) parametro;
        int tamanho = str.length();
        char caracteres[] = new char[tamanho];
        int k1 = 70;
        int i;
        // Walks the input backwards in pairs. The first character of each pair is XORed with k1
        // and the current key character, the second with k3 and the same key character. The key
        // index then moves left, wrapping to its end. For length 5, indices 4 and 3 use the key's
        // last character, 2 and 1 the one before, and 0 the one before that.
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
