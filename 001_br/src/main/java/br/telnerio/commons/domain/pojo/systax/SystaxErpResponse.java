/*
 * Wraps an XML reply whose body element XStream binds into a SystaxBody through the alias.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class SystaxErpResponse {

    @XStreamAlias("body")
    private SystaxBody body;

    public SystaxBody getBody() {
        return body;
    }

    public void setBody(SystaxBody body) {
        this.body = body;
    }

}
