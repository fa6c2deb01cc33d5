/*
 * Builds the error text TefEndPoint throws for a non-success reply by joining helper-supplied
 * fragments with the numeric status code and the reason phrase.
 */
package br.telnerio.tef.utils.http;

import br.telnerio.tef.domain.exceptions.UniTefException;

import unnamed.IIIiIiiiIi;

public class TefErroHttpDefault implements TefErroHttp
{

    @Override
    public String getMensagemErro(TefHttpResponse response) throws UniTefException
    {
        return String.join("", IIIiIiiiIi.iiIIIIIIii(""), Integer.toString(response.getStatusCode()),
                IIIiIiiiIi.iiIIIIIIii(""), response.getReasonPhrase());
    }

}
