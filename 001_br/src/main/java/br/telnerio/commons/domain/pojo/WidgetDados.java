/*
 * Holds a binary payload tied to a widget by idWidget, alongside a @BDTransient Widget reference
 * that setWidget fills separately; nothing here keeps idWidget and widget in step.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class WidgetDados extends AbstractPojo {

    private Long id;

    private Long idWidget;

    private byte[] dados;

    @BDTransient
    private Widget widget;

    public Long getIdWidget() {
        return idWidget;
    }

    public void setIdWidget(final Long idWidget) {
        this.idWidget = idWidget;
    }

    /**
     * Clones on read and on write, so no caller shares the stored array; null passes through as
     * null.
     */
    public byte[] getDados() {
        return dados != null ? dados.clone() : null;
    }

    public void setDados(final byte[] dados) {
        this.dados = dados != null ? dados.clone() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(final Widget widget) {
        this.widget = widget;
    }

}
