/*
 * Models an infDocAnt entry of a simplified CT-e: a previous CT-e key, the service type read
 * through XStreamEnumConverter, and the partially transported NF-e keys as repeated
 * infNFeTranspParcial elements. The three-argument constructor builds the key list from a string
 * array, and getChaveNFes lazily creates an empty list. The class also holds a static helper,
 * decodificar, that applies an XOR transform to a string character by character.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoPrestacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@XStreamAlias(value = "infDocAnt")
public class DocumentoAnteriorCTeSimplificado {

    @XStreamAlias(value = "chCTe")
    private String chaveAcesso;

    @XStreamAlias(value = "tpPrest")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoPrestacao tipoPrestacao;

    @XStreamImplicit(itemFieldName = "infNFeTranspParcial")
    private List<DocumentoAnteriorCTeChaveNFeSimplificado> chaveNFes;

    public DocumentoAnteriorCTeSimplificado() {
    }

    public DocumentoAnteriorCTeSimplificado(String chaveAcesso, TipoPrestacao tipoPrestacao, String[] chavesNFe) {
        this.chaveAcesso = chaveAcesso;
        this.tipoPrestacao = tipoPrestacao;

        // A null array leaves the list null until getChaveNFes creates it, and an empty array
        // gives an empty list. Keys keep the order of the array.
        if (chavesNFe != null) {
            this.chaveNFes = Arrays.stream(chavesNFe).map(DocumentoAnteriorCTeChaveNFeSimplificado::new).collect(Collectors.toList());
        }
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public TipoPrestacao getTipoPrestacao() {
        return tipoPrestacao;
    }

    public void setTipoPrestacao(TipoPrestacao tipoPrestacao) {
        this.tipoPrestacao = tipoPrestacao;
    }

    public List<DocumentoAnteriorCTeChaveNFeSimplificado> getChaveNFes() {

        if (chaveNFes == null) {
            chaveNFes = new ArrayList<>();
        }

        return chaveNFes;
    }

    public void setChaveNFes(List<DocumentoAnteriorCTeChaveNFeSimplificado> chaveNFes) {
        this.chaveNFes = chaveNFes;
    }

    // XORs the characters from the end backwards, alternating between two keys
    public static String decodificar(Object dados) {
        // The argument must be a String: any other type raises ClassCastException, and null fails
        // at length().
        String valor = (String) dados;
        int tamanhoValor = valor.length();
        char[] array = new char[tamanhoValor];
        int diferenciadorValor = 11;
        int tamanhoValorUltimoCaracter = tamanhoValor - 1;
        int diferenciadorTamanho = 100;

        // Works from the last index down, XORing the current character with 100 and then the next
        // lower one with 11. For length 3, index 2 gets 100, index 1 gets 11 and index 0 gets 100,
        // so which key a character gets depends on its distance from the end, not on its index.
        while (tamanhoValorUltimoCaracter >= 0) {
            array[tamanhoValorUltimoCaracter] = (char) (valor.charAt(tamanhoValorUltimoCaracter--) ^ diferenciadorTamanho);
            // Stops after the first character of an odd-length string, so the second XOR never
            // reads index -1.
            if (tamanhoValorUltimoCaracter < 0) {
                break;
            }
            array[tamanhoValorUltimoCaracter] = (char) (valor.charAt(tamanhoValorUltimoCaracter--) ^ diferenciadorValor);
        }

        return new String(array);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }
}
