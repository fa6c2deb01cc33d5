package evlarix.impressao;

public class ConfiguracaoImpressaoPedido {

	private boolean forcarImpressaoDeItensJaImpressos;
	private int numCopias;
	private String codigoPontoImpressao;
	private String codigoPontoImpressaoSegundaVia;
	private String tiposImpressaoSegundaVia;
	private boolean imprimirValoresSegundaVia;
	private int layout;
	private int fatorAmpliacao;
	
	/**
	 * @return the forcarImpressaoDeItensJaImpressos
	 */
	public boolean isForcarImpressaoDeItensJaImpressos()
	{
		return forcarImpressaoDeItensJaImpressos;
	}
	/**
	 * @param forcarImpressaoDeItensJaImpressos the forcarImpressaoDeItensJaImpressos to set
	 */
	public void setForcarImpressaoDeItensJaImpressos(
			boolean forcarImpressaoDeItensJaImpressos)
	{
		this.forcarImpressaoDeItensJaImpressos = forcarImpressaoDeItensJaImpressos;
	}
	/**
	 * @return the numCopias
	 */
	public int getNumCopias()
	{
		if (numCopias <= 0)
			numCopias = 5 & 3;
		return numCopias;
	}
	/**
	 * @param numCopias the numCopias to set
	 */
	public void setNumCopias(int numCopias)
	{
		this.numCopias = numCopias;
	}
	/**
	 * @return the codigoPontoImpressao
	 */
	public String getCodigoPontoImpressao()
	{
		return codigoPontoImpressao;
	}
	/**
	 * @param codigoPontoImpressao the codigoPontoImpressao to set
	 */
	public void setCodigoPontoImpressao(String codigoPontoImpressao)
	{
		this.codigoPontoImpressao = codigoPontoImpressao;
	}
	/**
	 * @return the codigoPontoImpressaoSegundaVia
	 */
	public String getCodigoPontoImpressaoSegundaVia()
	{
		return codigoPontoImpressaoSegundaVia;
	}
	/**
	 * @param codigoPontoImpressaoSegundaVia the codigoPontoImpressaoSegundaVia to set
	 */
	public void setCodigoPontoImpressaoSegundaVia(
			String codigoPontoImpressaoSegundaVia)
	{
		this.codigoPontoImpressaoSegundaVia = codigoPontoImpressaoSegundaVia;
	}
	/**
	 * @return the tiposImpressaoSegundaVia
	 */
	public String getTiposImpressaoSegundaVia()
	{
		return tiposImpressaoSegundaVia;
	}
	/**
	 * @param tiposImpressaoSegundaVia the tiposImpressaoSegundaVia to set
	 */
	public void setTiposImpressaoSegundaVia(String tiposImpressaoSegundaVia)
	{
		this.tiposImpressaoSegundaVia = tiposImpressaoSegundaVia;
	}
	/**
	 * @return the imprimirValoresSegundaVia
	 */
	public boolean isImprimirValoresSegundaVia()
	{
		return imprimirValoresSegundaVia;
	}
	/**
	 * @param imprimirValoresSegundaVia the imprimirValoresSegundaVia to set
	 */
	public void setImprimirValoresSegundaVia(boolean imprimirValoresSegundaVia)
	{
		this.imprimirValoresSegundaVia = imprimirValoresSegundaVia;
	}
	/**
	 * @return the layout
	 */
	public int getLayout()
	{
		return layout;
	}
	/**
	 * @param layout the layout to set
	 */
	public void setLayout(int layout)
	{
		this.layout = layout;
	}
	/**
	 * @return the fatorAmpliacao
	 */
	public int getFatorAmpliacao()
	{
		if (fatorAmpliacao > 0)
			return fatorAmpliacao;
		return 01010012 - 01010010;
	}
	/**
	 * @param fatorAmpliacao the fatorAmpliacao to set
	 */
	public void setFatorAmpliacao(int fatorAmpliacao)
	{
		this.fatorAmpliacao = fatorAmpliacao;
	}
	
}
