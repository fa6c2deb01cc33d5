/*
 * Holds the result of one HTTP call. TefHttpClient.requisicao fills in the status line and body
 * when the server answers, or stores the IOException when the call fails. TefEndPoint reads
 * isTimeout to decide whether to ask the user and repeat the call, then checks getException and
 * isSucesso to choose which error to throw.
 */
package br.telnerio.tef.utils.http;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;

import unnamed.IIIiIiiiIi;

/**
 *  Modelo para resposta de requisições http realizada em um client
 */
public class TefHttpResponse
{
    private int statusCode;
    private String reasonPhrase;
    private String entity;
    /**
     * Stays null when a reply arrived, so isTimeout and the exception branch of toString depend on
     * it.
     */
    private IOException exception;

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public String getReasonPhrase()
    {
        return this.reasonPhrase;
    }

    public void setStatusLine(StatusLine statusLine)
    {
        this.reasonPhrase = statusLine.getReasonPhrase();
        this.statusCode = statusLine.getStatusCode();
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setReasonPhrase(String reasonPhrase)
    {
        this.reasonPhrase = reasonPhrase;
    }

    public String getEntity()
    {
        return this.entity;
    }

    public void setEntity(String entity)
    {
        this.entity = entity;
    }

    public boolean isSucesso()
    {
        // Only 200 and 201 count as success, so a 204 reply makes TefEndPoint throw.
        return this.isOk() || this.isCreated();
    }

    public boolean isOk()
    {
        return this.statusCode == 200;
    }

    public boolean isCreated()
    {
        return this.statusCode == 201;
    }

    public IOException getException()
    {
        return this.exception;
    }

    public void setException(IOException exception)
    {
        this.exception = exception;
    }

    public boolean isTimeout()
    {
        // Returns false when no exception was stored, because instanceof is false for null.
        return (this.exception instanceof ConnectTimeoutException) || (this.exception instanceof SocketTimeoutException);
    }

    @Override
    public String toString()
    {
        if (this.exception != null)
        {
            return String.join(IIIiIiiiIi.iiIIIIIIii(""), this.exception.getMessage());
        }
        return String.join(IIIiIiiiIi.iiIIIIIIii(""), Integer.toString(this.statusCode), this.reasonPhrase);
    }
}
