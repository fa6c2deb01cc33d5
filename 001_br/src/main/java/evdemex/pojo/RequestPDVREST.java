/*
 * Wraps a request as a Head, which holds a device id and a SessaoComanda session, and a body kept
 * only as text. The three-argument constructor builds the Head and converts the body through
 * setBody.
 */
package evdemex.pojo;

import br.telnerio.commons.core.sistema.SessaoComanda;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class RequestPDVREST {

    private Head head;
    private String body;

    public RequestPDVREST() {
    }

    public RequestPDVREST(String deviceID, SessaoComanda sessao, Object body) {
        this.setHead(new Head(deviceID, sessao));
        this.setBody(body);
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    /**
     * A null argument is ignored, so an existing body is kept rather than cleared. Otherwise the
     * stored text is whatever the object's toString returns.
     */
    public void setBody(Object body) {
        if (body != null) {
            this.body = body.toString();
        }
    }

    /**
     * Head is a non-static inner class, so every Head needs an enclosing RequestPDVREST instance
     * to be created.
     */
    public class Head {

        private String deviceID;
        private SessaoComanda sessao;

        @SuppressFBWarnings(
                value = "SIC_INNER_SHOULD_BE_STATIC", justification = "Mantido por compatibilidade")
        public Head() {
        }

        public Head(String deviceID, SessaoComanda sessao) {
            this.deviceID = deviceID;
            this.sessao = sessao;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public SessaoComanda getSessao() {
            return sessao;
        }

        public void setSessao(SessaoComanda sessao) {
            this.sessao = sessao;
        }
    }
}
