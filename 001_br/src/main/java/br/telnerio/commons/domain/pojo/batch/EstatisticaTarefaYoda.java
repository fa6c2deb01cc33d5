/*
 * Accumulates run statistics for one TipoJob: the sample count, total and average time and
 * latency, the largest and smallest time, and a consumption percentage. The expected order is to
 * call incContador, incTempo, incLatencia and the max/min setters once per sample, then
 * calcularMedia. Averages are not recomputed automatically and stay 0 until calcularMedia runs.
 */
package br.telnerio.commons.domain.pojo.batch;

import br.telnerio.commons.domain.pojo.enuns.TipoJob;

import java.math.BigDecimal;

public class EstatisticaTarefaYoda
{
	private TipoJob			tipo;
	private int				contador;
	private long			tempoTotal;
	private long			latenciaTotal;
	private long			tempoMedio;
	private long			latenciaMedia;
	/**
	 * These sentinels make the first setMaiorTempo and setMenorTempo call always win; with no
	 * samples, the getters return Long.MIN_VALUE and Long.MAX_VALUE.
	 */
	private long			maiorTempo			= Long.MIN_VALUE;
	private long			menorTempo			= Long.MAX_VALUE;

	/**
	 * Starts at ZERO rather than null and changes only through setPercentualConsumo.
	 */
	private BigDecimal		percentualConsumo	= BigDecimal.ZERO;

	public EstatisticaTarefaYoda()
	{

	}

	public EstatisticaTarefaYoda(TipoJob tipo)
	{
		this.tipo = tipo;
	}

	public TipoJob getTipo()
	{
		return tipo;
	}

	public int getContador()
	{
		return contador;
	}

	public void setContador(int contador)
	{
		this.contador = contador;
	}

	public long getTempoTotal()
	{
		return tempoTotal;
	}

	public long getTempoMedio()
	{
		return tempoMedio;
	}

	public long getLatenciaTotal()
	{
		return latenciaTotal;
	}

	public long getLatenciaMedia()
	{
		return latenciaMedia;
	}

	public BigDecimal getPercentualConsumo()
	{
		return percentualConsumo;
	}

	public void setPercentualConsumo(BigDecimal percentualConsumo)
	{
		this.percentualConsumo = percentualConsumo;
	}

	public long getMaiorTempo()
	{
		return maiorTempo;
	}

	/**
	 * Keeps a running maximum rather than assigning: values 5 then 3 leave maiorTempo at 5.
	 */
	public void setMaiorTempo(long maiorTempo)
	{
		if (maiorTempo > this.maiorTempo)
		{
			this.maiorTempo = maiorTempo;
		}
	}

	public long getMenorTempo()
	{
		return menorTempo;
	}

	/**
	 * Keeps a running minimum: values 5 then 3 leave menorTempo at 3, and a later 4 is ignored.
	 */
	public void setMenorTempo(long menorTempo)
	{
		if (menorTempo < this.menorTempo)
		{
			this.menorTempo = menorTempo;
		}
	}

	public void incContador()
	{
		contador++;
	}

	/**
	 * Plain long addition, so a total past Long.MAX_VALUE wraps to negative silently; the same
	 * applies to incLatencia.
	 */
	public void incTempo(long tempo)
	{
		tempoTotal += tempo;
	}

	public void incLatencia(long latencia)
	{
		latenciaTotal += latencia;
	}

	/**
	 * Integer division truncates (tempoTotal 10 with contador 4 gives 2), and a contador of 0
	 * throws ArithmeticException, so call only after at least one incContador.
	 */
	public void calcularMedia()
	{
		tempoMedio = tempoTotal / contador;
		latenciaMedia = latenciaTotal / contador;
	}

}
