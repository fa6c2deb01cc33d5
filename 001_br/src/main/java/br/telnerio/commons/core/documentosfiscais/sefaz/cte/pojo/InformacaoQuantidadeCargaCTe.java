/*
 * Maps a cargo quantity entry of a CT-e (unit code, measure type text and quantity) through
 * XStream annotations. It also decides whether the entry is a given kind of weight. isTipoMedida
 * resolves the stored measure text with either the simplified or the normal enum lookup and
 * compares the result to an expected constant. The three weight predicates call it with fixed
 * constant pairs. The decodificar routine is keyed on its caller's class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoMedidaCarga;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoMedidaCargaSimplificada;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class InformacaoQuantidadeCargaCTe {
    /**
     * The cUnid code is converted to and from a TipoUnidadeMedida constant by
     * XStreamEnumConverter.
     */
    @XStreamAlias("cUnid")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoUnidadeMedida unidadeMedida;

    /**
     * tpMed stays raw text; isTipoMedida resolves it into an enum only when asked.
     */
    @XStreamAlias("tpMed")
    private String descricaoUnidadeMedida;

    @XStreamAlias("qCarga")
    private BigDecimal quantidadeCarga;

    public TipoUnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(TipoUnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getDescricaoUnidadeMedida() {
        return descricaoUnidadeMedida;
    }

    public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
        this.descricaoUnidadeMedida = descricaoUnidadeMedida;
    }

    public BigDecimal getQuantidadeCarga() {
        return quantidadeCarga;
    }

    public void setQuantidadeCarga(BigDecimal quantidadeCarga) {
        this.quantidadeCarga = quantidadeCarga;
    }

    /**
     * Only one expected constant is used per call: the simplified one when simplificado is true,
     * otherwise the normal one. equals is called on that expected value, so it must not be null. A
     * lookup yielding null compares false.
     */
    public boolean isTipoMedida(boolean simplificado, TipoMedidaCargaSimplificada tipoMedidaCargaSimplificada, TipoMedidaCarga tipoMedidaCarga) {
        if (simplificado) {
            // The simplified form is resolved by treating the stored text as an id of
            // TipoMedidaCargaSimplificada.
            TipoMedidaCargaSimplificada tipoMedidaCargaSimplificada1 = EnumUtils.getPorId(TipoMedidaCargaSimplificada.class, getDescricaoUnidadeMedida());
            return tipoMedidaCargaSimplificada.equals(tipoMedidaCargaSimplificada1);
        }

        // The normal form is resolved by matching the stored text against the XML descriptions of
        // TipoMedidaCarga.
        TipoMedidaCarga tipoMedidaCarga1 = TipoMedidaCarga.buscarPorDescricaoXMLCTe(getDescricaoUnidadeMedida());
        return tipoMedidaCarga.equals(tipoMedidaCarga1);
    }

    /**
     * The caller picks the layout; for example isPesoBruto(true) checks against
     * TipoMedidaCargaSimplificada.PESO_BRUTO, while false checks TipoMedidaCarga.PESO_BRUTO.
     */
    public boolean isPesoBruto(boolean simplificado) {
        return isTipoMedida(simplificado, TipoMedidaCargaSimplificada.PESO_BRUTO, TipoMedidaCarga.PESO_BRUTO);
    }

    public boolean isPesoBaseCalculo(boolean simplificado) {
        return isTipoMedida(simplificado, TipoMedidaCargaSimplificada.PESO_BASE_FRETE, TipoMedidaCarga.PESO_BASE_DE_CALCULO);
    }

    /**
     * The simplified constant paired here is PESO_BRUTO_TRANS, not a constant named after the
     * aferido weight.
     */
    public boolean isPesoAferido(boolean simplificado) {
        return isTipoMedida(simplificado, TipoMedidaCargaSimplificada.PESO_BRUTO_TRANS, TipoMedidaCarga.PESO_AFERIDO);
    }

    // Decifra o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object o) {
        // The key is className + methodName of the direct caller (stack index 1), so the result
        // depends on where the call is made.
        StackTraceElement stack[] = (new LinkageError()).getStackTrace();
        String chave = new StringBuffer(stack[1].getMethodName())
            .insert(0, stack[1].getClassName()).toString();
        int chave1 = 75;
        int chave2 = 19;

        String textocrip = (String) o;
        int tamanhotexto=textocrip.length();
        char chartexto[] = new char[tamanhotexto];
        int pos_ini_cifra = chave.length() - 1;
        int i2 = tamanhotexto-1;
        int i3 = pos_ini_cifra;
        while (i2 >= 0) {
            // It uses the same backward, pairwise XOR walk as the other decodificar routines but
            // with the XOR constants 75 and 19. A key of length 2 with text of length 3 uses
            // key[1] for positions 2 and 1, and key[0] for position 0.
            chartexto[i2] = (char )(chave1 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            if (i2 < 0) break;
            chartexto[i2] = (char )(chave2 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            if (--i3 < 0) i3 = pos_ini_cifra;
        }

        return new String(chartexto);
    }

}
