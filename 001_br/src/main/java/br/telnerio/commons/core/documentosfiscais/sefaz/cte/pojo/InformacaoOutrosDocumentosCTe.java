/*
 * Maps one entry of other originating documents in a CT-e XML onto Java fields through XStream
 * annotations, with plain accessors for each field. Enum and date fields go through custom
 * converters instead of XStream's defaults. The static decodificar routine takes its key from
 * whoever calls it, so its output depends on the calling class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class InformacaoOutrosDocumentosCTe {
    /**
     * XStreamEnumConverter turns the tpDoc text into a DocumentoOriginarioConhecimento constant
     * and back.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    @XStreamAlias("tpDoc")
    private DocumentoOriginarioConhecimento tipoDocumento;

    @XStreamAlias("descOutros")
    private String descricaoDocumento;

    @XStreamAlias("nDoc")
    private String numeroDocumento;

    @XStreamConverter(XStreamLocalDateConverter.class)
    @XStreamAlias("")
    private LocalDate emissaoDocumento;

    @XStreamAlias("vDocFisc")
    private BigDecimal valorDocumento;

    /**
     * dPrev is read and written as a LocalDate through XStreamLocalDateConverter.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    @XStreamAlias("dPrev")
    private LocalDate dataPrevisao;

    public DocumentoOriginarioConhecimento getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(DocumentoOriginarioConhecimento tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getDescricaoDocumento() {
        return descricaoDocumento;
    }

    public void setDescricaoDocumento(String descricaoDocumento) {
        this.descricaoDocumento = descricaoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public LocalDate getEmissaoDocumento() {
        return emissaoDocumento;
    }

    public void setEmissaoDocumento(LocalDate emissaoDocumento) {
        this.emissaoDocumento = emissaoDocumento;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public LocalDate getDataPrevisao() {
        return dataPrevisao;
    }

    public void setDataPrevisao(LocalDate dataPrevisao) {
        this.dataPrevisao = dataPrevisao;
    }

    // Decifra o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object o) {
        // A new throwable's stack trace has decodificar at index 0 and its direct caller at index
        // 1, so the key comes from the caller. Renaming or moving the calling method changes the
        // result.
        StackTraceElement stack[] = (new LinkageError()).getStackTrace();
        // insert(0, ...) puts the class name before the method name, giving className +
        // methodName.
        String chave = new StringBuffer(stack[1].getMethodName())
            .insert(0, stack[1].getClassName()).toString();
        int chave1 = 3;
        int chave2 = 54;

        // The argument must be a String or the cast throws. An empty string skips the loop and
        // returns an empty string.
        String textocrip = (String) o;
        int tamanhotexto=textocrip.length();
        char chartexto[] = new char[tamanhotexto];
        int pos_ini_cifra = chave.length() - 1;
        int i2 = tamanhotexto-1;
        int i3 = pos_ini_cifra;
        // Walks the text from its end backwards. Each key character serves two text characters,
        // the later one XORed with chave1 and the earlier with chave2. With text length 5 and key
        // length 3: 4 and 3 use key[2], 2 and 1 use key[1], and 0 uses key[0] before the break.
        while (i2 >= 0) {
            chartexto[i2] = (char )(chave1 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            if (i2 < 0) break;
            chartexto[i2] = (char )(chave2 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            // After each pair the key index steps back one place and wraps to the last key
            // character once it passes 0.
            if (--i3 < 0) i3 = pos_ini_cifra;
        }

        // XOR undoes itself, so running the routine again from the same caller on this output
        // gives back the input.
        return new String(chartexto);
    }
}
