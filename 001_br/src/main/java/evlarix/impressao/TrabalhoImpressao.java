/*
 * Holds one print job: the print point, the non-fiscal printer, the text to print, a spooler
 * description and a copy count. Plain getters and setters expose each field. The printer reference
 * is skipped when Jackson serializes the job, and the copy count falls back to a default when it
 * was never set.
 */
package evlarix.impressao;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.domain.pojo.PontoImpressao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class TrabalhoImpressao implements Serializable {

	private PontoImpressao pontoImpressao;
	/**
	 * Jackson leaves the printer object out of serialized JSON, so a job rebuilt from JSON has no
	 * printer until one is set again.
	 */
	@JsonIgnore
	private ImpressoraNaoFiscal impressoraNaoFiscal;
	private String conteudoImpressao;
	private String descricaoSpooler;
	private Integer numeroCopias;
	
	public PontoImpressao getPontoImpressao() {
		return pontoImpressao;
	}

	public void setPontoImpressao(PontoImpressao pontoImpressao) {
		this.pontoImpressao = pontoImpressao;
	}

	public ImpressoraNaoFiscal getImpressoraNaoFiscal()
	{
		return impressoraNaoFiscal;
	}

	public void setImpressoraNaoFiscal(ImpressoraNaoFiscal impressoraNaoFiscal)
	{
		this.impressoraNaoFiscal = impressoraNaoFiscal;
	}

	public String getConteudoImpressao()
	{
		return conteudoImpressao;
	}

	public void setConteudoImpressao(String conteudoImpressao)
	{
		this.conteudoImpressao = conteudoImpressao;
	}

	public String getDescricaoSpooler()
	{
		return descricaoSpooler;
	}

	public void setDescricaoSpooler(String descricaoSpooler)
	{
		this.descricaoSpooler = descricaoSpooler;
	}

	public int getNumeroCopias()
	{
		// An unset count is stored as 0 - -1 = 1 on first read, so later reads and serialization
		// see 1. An explicit 0 set through the setter is kept as 0.
		if (numeroCopias == null)
			numeroCopias = 0 - -1;
		return numeroCopias;
	}

	public void setNumeroCopias(int numeroCopias)
	{
		this.numeroCopias = numeroCopias;
	}
	
}
