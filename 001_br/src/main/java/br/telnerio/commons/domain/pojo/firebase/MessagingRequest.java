/*
 * Carries one push message: a target token, a title, a body, a map of extra string values and
 * optional image bytes. The image array is cloned on both set and get, so no caller shares the
 * stored array.
 */
package br.telnerio.commons.domain.pojo.firebase;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.httpclient.HttpClientResponse;

import java.util.Map;

public class MessagingRequest {
    private String token;
    private String title;
    private String body;
    private Map<String, String> extraValue;
    private byte[] image;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(Map<String, String> extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * Each call returns a fresh clone, so changing the result leaves the stored bytes untouched.
     * Null stays null.
     */
    public byte[] getImage() {
        return image != null ? image.clone() : null;
    }

    public void setImage(byte[] image) {
        this.image = image != null ? image.clone() : null;
    }

    /**
     * Builds the text from fragments returned by HttpClientResponse.IiIIiiiiiiIiiI and
     * Bridge.IiIIiiiiiiIiiI, placed around the field values. The token is printed as is, but the
     * image appears only as its byte length.
     */
    @Override
    public String toString() {
        return HttpClientResponse.IiIIiiiiiiIiiI("") +
                token + '\'' +
                Bridge.IiIIiiiiiiIiiI("") + title + '\'' +
                HttpClientResponse.IiIIiiiiiiIiiI("") + body + '\'' +
                Bridge.IiIIiiiiiiIiiI("") + extraValue +
                HttpClientResponse.IiIIiiiiiiIiiI("") +
                (image != null ? image.length + Bridge.IiIIiiiiiiIiiI("") : HttpClientResponse.IiIIiiiiiiIiiI("")) +
                '}';
    }
}
