/*
 * Holds the ISS complement of an item: a tax code plus base, rate and ISS amount. getLayout writes
 * the record name and these four fields, in that order, to the builder from getSb(), and closes
 * with appendFim. An instance of this type is what RegistroEDocC300 stores in its registroIss
 * field.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSefAnotacao(registro = "C310", descricao = "COMPLEMENTO DO ITEM ISS")
public class RegistroEDocC310 extends RegistroSef implements RegistroSefBlocoC {

    public static final long serialVersionUID = 1765324024738093460L;
    private String codigoTributacao;
    /**
     * The three amounts start at zero, so any that are unset reach appendNumero as zero, not null.
     */
    private BigDecimal baseIss = BigDecimal.ZERO;
    private BigDecimal aliquotaIss = BigDecimal.ZERO;
    private BigDecimal valorIss = BigDecimal.ZERO;


    public BigDecimal getBaseIss() {
        return baseIss;
    }

    public void setBaseIss(BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public String getCodigoTributacao() {
        return codigoTributacao;
    }

    public void setCodigoTributacao(String codigoTributacao) {
        this.codigoTributacao = codigoTributacao;
    }

    public BigDecimal getAliquotaIss() {
        return aliquotaIss;
    }

    public void setAliquotaIss(BigDecimal aliquotaIss) {
        this.aliquotaIss = aliquotaIss;
    }

    // Leiaute - REGISTRO C310 - COMPLEMENTO DO ITEM ISS
    @Override
    public String getLayout() {
        // Unlike the amounts, codigoTributacao has no default, so it is passed to appendString as
        // null when it was never set.
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigoTributacao());
        appendNumero(getSb(),getBaseIss(), 2 );
        appendNumero(getSb(), getAliquotaIss(),2);
        appendNumero(getSb(), getValorIss(), 2);
        appendFim(getSb());
        return getSb().toString();
    }

    /**
     * No checks here; returns the inherited excecoes list unchanged.
     */
    @Override
    public List<SefException> validarRegistro() throws SefException {
        return excecoes;
    }
}
