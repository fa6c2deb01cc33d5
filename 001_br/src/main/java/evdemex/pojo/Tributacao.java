/*
 * Holds the ICMS tax settings for an item: CST codes, exemption reason, rates, reduction
 * percentages and an incentive flag. When unset, most BigDecimal getters return BigDecimal.ZERO,
 * and getMotivoDesoneracao returns OUTROS. Callers therefore get non-null values, except from
 * getAliquotaIcmsPresumido. The static desofuscar reverses a two-key XOR on a string. The other
 * static helpers return their argument cast to String.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import java.io.Serializable;
import java.math.BigDecimal;

public class Tributacao implements Serializable {

    private CstICMS cst;
    private CstSNICMS cstSN;
    private MotivoDesoneracaoIcms motivoDesoneracao;
    private String tributacaoIcms;
    private String observacao;
    private BigDecimal percentualReducao;
    private BigDecimal aliquota;
    private BigDecimal aliquotaEfetiva;
    private BigDecimal percentualReducaoEfetivo;
    private BigDecimal aliquotaDesonerada;
    private BigDecimal aliquotaFcp;
    private BigDecimal aliquotaIcmsMonoRetAnterior;
    private boolean possuiIncentivoFiscal;
    private BigDecimal aliquotaIcmsPresumido;

    public CstICMS getCst() {
        return cst;
    }

    public void setCst(CstICMS cst) {
        this.cst = cst;
    }

    public CstSNICMS getCstSN() {
        return cstSN;
    }

    public void setCstSN(CstSNICMS cstSN) {
        this.cstSN = cstSN;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracao() {
        // The fallback is applied only on read and the field stays null. Calling the setter with
        // null therefore looks the same to callers as never setting it.
        return motivoDesoneracao != null ? motivoDesoneracao : MotivoDesoneracaoIcms.OUTROS;
    }

    public void setMotivoDesoneracao(MotivoDesoneracaoIcms motivoDesoneracao) {
        this.motivoDesoneracao = motivoDesoneracao;
    }

    public String getTributacaoIcms() {
        return tributacaoIcms;
    }

    public void setTributacaoIcms(String tributacaoIcms) {
        this.tributacaoIcms = tributacaoIcms;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public BigDecimal getPercentualReducao() {
        // Unset reads as ZERO, so callers cannot tell an unset value from an explicit zero. The
        // same holds for every BigDecimal getter below except getAliquotaIcmsPresumido.
        return percentualReducao != null ? percentualReducao : BigDecimal.ZERO;
    }

    public void setPercentualReducao(BigDecimal percentualReducao) {
        this.percentualReducao = percentualReducao;
    }

    public BigDecimal getAliquota() {
        return aliquota != null ? aliquota : BigDecimal.ZERO;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquotaEfetiva() {
        return aliquotaEfetiva != null ? aliquotaEfetiva : BigDecimal.ZERO;
    }

    public void setAliquotaEfetiva(BigDecimal aliquotaEfetiva) {
        this.aliquotaEfetiva = aliquotaEfetiva;
    }

    public BigDecimal getPercentualReducaoEfetivo() {
        return percentualReducaoEfetivo != null ? percentualReducaoEfetivo : BigDecimal.ZERO;
    }

    public void setPercentualReducaoEfetivo(BigDecimal percentualReducaoEfetivo) {
        this.percentualReducaoEfetivo = percentualReducaoEfetivo;
    }

    public BigDecimal getAliquotaDesonerada() {
        return aliquotaDesonerada != null ? aliquotaDesonerada : BigDecimal.ZERO;
    }

    public void setAliquotaDesonerada(BigDecimal aliquotaDesonerada) {
        this.aliquotaDesonerada = aliquotaDesonerada;
    }

    public BigDecimal getAliquotaFcp() {
        return aliquotaFcp != null ? aliquotaFcp : BigDecimal.ZERO;
    }

    public void setAliquotaFcp(BigDecimal aliquotaFcp) {
        this.aliquotaFcp = aliquotaFcp;
    }

    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        return aliquotaIcmsMonoRetAnterior != null ? aliquotaIcmsMonoRetAnterior : BigDecimal.ZERO;
    }

    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    public boolean isPossuiIncentivoFiscal() {
        // This is a primitive field, so it is false until set.
        return possuiIncentivoFiscal;
    }

    public void setPossuiIncentivoFiscal(boolean possuiIncentivoFiscal) {
        this.possuiIncentivoFiscal = possuiIncentivoFiscal;
    }

    /**
     * Método utilizado para pegar a alíquota de ICMS presumido aplicada ao produto. Pode ser null caso não tenha sido
     * informada.
     *
     * @return Alíquota de ICMS presumido aplicada ao produto.
     */
    public BigDecimal getAliquotaIcmsPresumido() {
        return aliquotaIcmsPresumido;
    }

    /**
     * Método utilizado para configurar a alíquota de ICMS presumido aplicada ao produto.
     *
     * @param aliquotaIcmsPresumido - Alíquota de ICMS presumido aplicada ao produto.
     */
    public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) {
        this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
    }

    /**
     * Decodifica o texto percorrendo-o do fim para o início, aplicando XOR com duas chaves alternadas.
     */
    public static String desofuscar(Object conteudo) {
        // A non-String argument throws ClassCastException. For null, the cast succeeds, but
        // codigo.length() then throws NullPointerException.
        String codigo = (String) conteudo;
        char[] desofuscado = new char[codigo.length()];
        // The keys alternate starting from the last character, so the key a position gets depends
        // on its distance from the end. For length 3, indices 2 and 0 use codPar and index 1 uses
        // codImpar. For length 4, indices 3 and 1 use codPar, and indices 2 and 0 use codImpar.
        int codPar = 104;
        int codImpar = 6;
        int i = codigo.length() - 1;
        while (i >= 0) {
            // The post-decrement reads the current character and then moves one step left. The
            // next statement therefore handles the neighbouring position.
            desofuscado[i] = (char) (codigo.charAt(i--) ^ codPar);
            // Needed for odd lengths. After the first character is processed, i is already -1, and
            // without this break charAt(-1) would throw StringIndexOutOfBoundsException.
            if (i < 0)
                break;
            desofuscado[i] = (char) (codigo.charAt(i--) ^ codImpar);
        }
        // XOR is its own inverse, so running desofuscar on its own output returns the original
        // text.
        return new String(desofuscado);
    }


    /**
     * Returns the argument unchanged, cast to String. Null passes through as null, and any
     * non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Behaves exactly like IiIIiiiiiiIiiI: a plain cast with no transformation.
     */
    public static String decode(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
