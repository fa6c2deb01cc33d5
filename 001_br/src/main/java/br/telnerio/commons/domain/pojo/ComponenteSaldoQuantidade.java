package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * <strong>ComponenteSaldoQuantidade</strong>
 * Esta classe tem como objetivo ser uma entidade de apresentação com o saldo atual e o saldo previsto.
 * Os parâmetros presentes na classe são: saldo atual e saldo previsto.
 * 
 * Ex.: new ComponenteSaldoQuantidade();
 */
public class ComponenteSaldoQuantidade
{
	BigDecimal saldoAtual;
	BigDecimal saldoPrevisto;

	public ComponenteSaldoQuantidade()
	{
	}

	public ComponenteSaldoQuantidade(BigDecimal saldoAtual, BigDecimal saldoPrevisto)
	{
		this.saldoAtual = saldoAtual;
		this.saldoPrevisto = saldoPrevisto;
	}

	public BigDecimal getSaldoAtual()
	{
		return saldoAtual;
	}

	public void setSaldoAtual(BigDecimal saldoAtual)
	{
		this.saldoAtual = saldoAtual;
	}

	public BigDecimal getSaldoPrevisto()
	{
		return saldoPrevisto;
	}

	public void setSaldoPrevisto(BigDecimal saldoPrevisto)
	{
		this.saldoPrevisto = saldoPrevisto;
	}

	// Decodifica o texto aplicando XOR alternado, do último caractere para o primeiro
	public static String transformarTexto(Object object)
	{
		String string = (String) object;
		char[] chars = new char[string.length()];
		int u = (3 << 3 ^ 1);
		int k = (4 << 4 ^ 4 << 1);
		for (int i = chars.length - 1; i >= 0; --i)
		{
			chars[i] = (char) (string.charAt(i) ^ k);
			--i;
			if (i < 0)
			{
				break;
			}
			chars[i] = (char) (string.charAt(i) ^ u);
		}
		return new String(chars);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}
}
