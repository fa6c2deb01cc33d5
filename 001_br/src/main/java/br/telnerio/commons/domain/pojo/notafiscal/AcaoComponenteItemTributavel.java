/*
 * Holds the settings for one component of a taxable item: whether it is visible, enabled and uses
 * its value, plus decimal places, weighability, numeric-field behaviour, field clearing,
 * permission for expired lots and a maximum text length. The four-argument constructor fills the
 * component and its first three flags. Everything else is set afterwards through setters.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoComportamentoCampoNumerico;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;

public class AcaoComponenteItemTributavel {

    private TipoComponenteItemTributavel tipoComponente; // Componente
    private boolean visivel;
    private boolean habilitado;
    private boolean utilizarValor;

    /**
     * A boxed Integer, so it can be null as well as zero, and readers must handle both cases
     * before unboxing.
     */
    private Integer decimais;
    private boolean pesavel;
    private TipoComportamentoCampoNumerico comportamentoCampoNumerico;
    private boolean limparCampo;
    private boolean permiteBaixarLoteVencido;

    /**
     * Also boxed, so it stays null until setTamanhoMaximoTexto is called, and unboxing it before
     * then throws.
     */
    private Integer tamanhoMaximoTexto;

    /**
     * Leaves every boolean false and tipoComponente, decimais, comportamentoCampoNumerico and
     * tamanhoMaximoTexto null.
     */
    public AcaoComponenteItemTributavel() {
    }

    /**
     * Sets only the component and the three leading flags. pesavel, limparCampo and
     * permiteBaixarLoteVencido stay false, and the remaining object fields stay null until their
     * setters run.
     */
    public AcaoComponenteItemTributavel(TipoComponenteItemTributavel tipoComponente, boolean visivel, boolean habilitado, boolean utilizarValor) {
        this.tipoComponente = tipoComponente;
        this.visivel = visivel;
        this.habilitado = habilitado;
        this.utilizarValor = utilizarValor;
    }

    public TipoComponenteItemTributavel getTipoComponente() {
        return tipoComponente;
    }

    public void setTipoComponente(TipoComponenteItemTributavel tipoComponente) {
        this.tipoComponente = tipoComponente;
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public boolean isUtilizarValor() {
        return utilizarValor;
    }

    public void setUtilizarValor(boolean utilizarValor) {
        this.utilizarValor = utilizarValor;
    }

    public Integer getDecimais() {
        return decimais;
    }

    public void setDecimais(Integer decimais) {
        this.decimais = decimais;
    }

    public boolean isPesavel() {
        return pesavel;
    }

    public void setPesavel(boolean pesavel) {
        this.pesavel = pesavel;
    }

    public TipoComportamentoCampoNumerico getComportamentoCampoNumerico() {
        return comportamentoCampoNumerico;
    }

    public void setComportamentoCampoNumerico(TipoComportamentoCampoNumerico comportamentoCampoNumerico) {
        this.comportamentoCampoNumerico = comportamentoCampoNumerico;
    }

    public boolean isLimparCampo() {
        return limparCampo;
    }

    public void setLimparCampo(boolean limparCampo) {
        this.limparCampo = limparCampo;
    }

    public boolean isPermiteBaixarLoteVencido() {
        return permiteBaixarLoteVencido;
    }

    public void setPermiteBaixarLoteVencido(boolean permiteBaixarLoteVencido) {
        this.permiteBaixarLoteVencido = permiteBaixarLoteVencido;
    }

    public Integer getTamanhoMaximoTexto() {
        return tamanhoMaximoTexto;
    }

    public void setTamanhoMaximoTexto(Integer tamanhoMaximoTexto) {
        this.tamanhoMaximoTexto = tamanhoMaximoTexto;
    }
}
