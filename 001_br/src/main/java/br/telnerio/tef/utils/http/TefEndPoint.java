package br.telnerio.tef.utils.http;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.port.UniTefView;

import java.util.function.Supplier;

import unnamed.IIIiIiiiIi;

/**
 * EndPoint genérico utilizado pelo TEF.
 */
public class TefEndPoint
{
    private final TefErroHttp erroHttp;
    private final String msgTimeout;
    private final String msgErro;
    
	private final UniTefView view;

    public TefEndPoint(UniTefView view, TefErroHttp erroHttp, String msgTimeout, String msgErro)
    {
    	this.view = view;
        this.erroHttp = erroHttp;
        this.msgTimeout = msgTimeout;
        this.msgErro = msgErro;
    }

    /**
     * Retorna a resposta de uma consulta HTTP considerando alguns fatores entre eles tratamento pro timeout e erros na
     * consulta
     *
     * @param requisicao a requisição a ser realizada
     * @return a resposta tratada
     * @throws UniTefException caso exista algum erro durante a requisição
     */
    public TefHttpResponse getResponse(Supplier<TefHttpResponse> requisicao) throws UniTefException
    {
        TefHttpResponse response = null;
        boolean continuar;

        do
        {
            continuar = false;
            response = requisicao.get();
            if (response.isTimeout())
            {
                // Pergunta ao usuário se a requisição deve ser repetida
                continuar = this.view.confirmar(this.msgTimeout + IIIiIiiiIi.iiIIIIIIii(""));
            }
        }
        while (continuar);

        this.lancarExcecaoSeErroHttp(response);

        return response;
    }

    private void lancarExcecaoSeErroHttp(TefHttpResponse response) throws UniTefException
    {
        if (response.getException() != null)
        {
            throw new UniTefException(this.msgErro);
        }
        else if (!response.isSucesso())
        {
            throw new UniTefException(this.erroHttp.getMensagemErro(response));
        }
    }
}
