/*
 * Unchecked exception for failed requests: the status constructor builds its message from a text
 * chosen by HTTP status plus the status number and keeps that status, while the cause constructor
 * leaves statusHttp at 0.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.exception;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

public class ScanntechRequestException extends RuntimeException
{

	private int statusHttp;

	public ScanntechRequestException(String message, int status)
	{
		// getMensagem has to be static because it runs inside the super call, before any instance
		// field exists.
		super(getMensagem(message,status));
		statusHttp=status;
	}

	public ScanntechRequestException(String message, Throwable e)
	{
		super(message,e);
	}

	private static String getMensagem(String message,int status)
	{
		// The default text covers every status other than 400, 401, 403, 404, 409 and 500; for
		// example, 502 keeps it.
		String tipo=ConciliacaoBancariaMovimento.decode("");
		if (status==400)
		{
			tipo= ProductBatch.decode("");
		}
		else if (status==401)
		{
			tipo=ConciliacaoBancariaMovimento.decode("");
		}
		else if (status==403)
		{
			tipo= ProductBatch.decode("");
		}
		else if (status==404)
		{
			tipo=ConciliacaoBancariaMovimento.decode("");
		}
		else if (status==409)
		{
			tipo= ProductBatch.decode("");
		}
		else if (status==500)
		{
			tipo=ConciliacaoBancariaMovimento.decode("");
		}
		return Util.joinSemVazios(" ", tipo, ProductBatch.decode("")+status);
	}

	public int getStatusHttp()
	{
		return statusHttp;
	}

	public void setStatusHttp(int statusHttp)
	{
		this.statusHttp=statusHttp;
	}

}
