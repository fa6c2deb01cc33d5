/*
 * A request type that can carry a body, whose method name comes from the helper call in getMethod,
 * not from a fixed constant.
 */
package br.telnerio.tef.utils.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import unnamed.IIIiIiiiIi;

/**
 * Implementação do http get para possuir entidade.
 */
public class HttpGetWithEntity extends HttpEntityEnclosingRequestBase
{
    public HttpGetWithEntity(String endPoint)
    {
        super();
        // URI.create throws IllegalArgumentException if the combined endpoint string is not a
        // valid URI.
        setURI(URI.create(endPoint));
    }

    @Override
    public String getMethod()
    {
        return IIIiIiiiIi.iiIIIIIIii("");
    }
}
