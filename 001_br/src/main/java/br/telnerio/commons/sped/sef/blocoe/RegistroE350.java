package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.TipoAjusteApuracaoSef;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

/**
 * A classe {@code RegistroE350} representa o <b>Registro E350 - AJUSTES DA APURAÇÃO DO ICMS</b>.
 *
 */
@RegistroSefAnotacao(registro = "E350", descricao = "AJUSTES DA APURAÇÃO DO ICMS")
public class RegistroE350 extends RegistroSef implements RegistroSefBlocoE {

    /**
     * Serial version UID
     */
    public static final long serialVersionUID = -4449749710024394206L;

    /**
     * These fields have no defaults. uf, ajusteApuracaoSef and valor stay null until set, and
     * getLayout passes them on as they are.
     */
    private String uf;

    private TipoAjusteApuracaoSef ajusteApuracaoSef;

    private BigDecimal valor;

    /**
     * @return the uf
     */
    public String getUf() {
        return uf;
    }

    /**
     * @param uf the uf to set
     */
    public void setUf(final String uf) {
        this.uf = uf;
    }

    /**
     * @return the ajusteApuracaoSef
     */
    public TipoAjusteApuracaoSef getAjusteApuracaoSef() {
        return ajusteApuracaoSef;
    }

    /**
     * @param ajusteApuracaoSef the ajusteApuracaoSef to set
     */
    public void setAjusteApuracaoSef(final TipoAjusteApuracaoSef ajusteApuracaoSef) {
        this.ajusteApuracaoSef = ajusteApuracaoSef;
    }

    /**
     * @return the valor
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getUf());
        appendEnum(getSb(), getAjusteApuracaoSef());
        appendNumero(getSb(), getValor(), 2);
        // Six empty fields are written after the value. Adding or removing one shifts the line's
        // field count.
        appendString(getSb(), ""); // espaço
        appendString(getSb(), ""); // espaço
        appendString(getSb(), ""); // espaço
        appendString(getSb(), ""); // espaço
        appendString(getSb(), ""); // espaço
        appendString(getSb(), ""); // espaço
        appendFim(getSb());
        return getSb().toString();
    }
}
