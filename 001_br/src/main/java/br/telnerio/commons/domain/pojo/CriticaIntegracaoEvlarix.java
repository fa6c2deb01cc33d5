/*
 * Abstract base for a problem found while integrating an order through the evlarix types. It
 * carries the order code, the integration and problem kinds, whether the problem has been solved,
 * and free-text details. Fields are protected so the subclasses can read them directly. toString
 * builds a one-line text of every base field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

public abstract class CriticaIntegracaoEvlarix extends AbstractPojo {
    /**
     * Protected like the other fields, so subclass toString methods can print it without the
     * getter.
     */
    protected Long id;

    protected String codigoPedido;
    protected TipoIntegracaoEvlarix tipoIntegracao;
    protected TipoCriticaIntegracaoEvlarix tipoCritica;
    /**
     * Primitive flag, so a new problem starts as unsolved (false).
     */
    protected boolean solucionada;
    /**
     * Informações adicionais sobre a crítica
     */
    protected String detalhes;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getCodigoPedido() {
        return this.codigoPedido;
    }

    public void setCodigoPedido(final String codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public TipoIntegracaoEvlarix getTipoIntegracao() {
        return this.tipoIntegracao;
    }

    public void setTipoIntegracao(final TipoIntegracaoEvlarix tipoIntegracao) {
        this.tipoIntegracao = tipoIntegracao;
    }

    public TipoCriticaIntegracaoEvlarix getTipoCritica() {
        return this.tipoCritica;
    }

    public void setTipoCritica(final TipoCriticaIntegracaoEvlarix tipoCritica) {
        this.tipoCritica = tipoCritica;
    }

    public boolean isSolucionada() {
        return this.solucionada;
    }

    public void setSolucionada(final boolean solucionada) {
        this.solucionada = solucionada;
    }

    public String getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(String detalhes) {
        this.detalhes = detalhes;
    }

    @Override
    public String toString() {
        // Appends the base fields in a fixed order: id, codigoPedido, tipoIntegracao, tipoCritica,
        // solucionada, detalhes. Text returned by the helper calls goes before, between and after
        // them. Null fields print as the word null.
        final StringBuilder builder = new StringBuilder();
        builder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        builder.append(this.id);
        builder.append(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
        builder.append(this.codigoPedido);
        builder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        builder.append(this.tipoIntegracao);
        builder.append(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
        builder.append(this.tipoCritica);
        builder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        builder.append(this.solucionada);
        builder.append(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
        builder.append(this.detalhes);
        builder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        return builder.toString();
    }
}
