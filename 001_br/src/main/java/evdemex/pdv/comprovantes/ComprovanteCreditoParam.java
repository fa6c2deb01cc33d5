package evdemex.pdv.comprovantes;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ColunaImpressora;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

/**
 * Classe de parâmetros recebidos para utilização de comprovantes de
 * credito/credito rotativo
 *
 */
public class ComprovanteCreditoParam
{

	/** Dados de operação */
	private Operacao operacao;
	/**
	 * Lista com as parcelas do crediário e do crediário rotativo
	 */
	private List<Parcela> parcelas;
	/** Lista com os itens da operação */
	private List<Item> itens;
	/** Identificador do finalizador. */
	private Integer finalizador;
	/** Dados do cliente */
	private Cliente cliente;
	/**
	 * Dados do limite de crédito do cliente
	 */
	private BigDecimal limiteCredito;
	/**
	 * Nome do vendedor
	 */
	private String nomeVendedor;
	/**
	 * Condição de pagamento
	 */
	private String condicaoPagamento;
	/**
	 * Informa se foi aprovado por senha
	 */
	private boolean aprovadoPorSenha;
	/**
	 * Informa se a NP deve ser impressa
	 */
	private boolean imprimirNotaPromissoria;
	/**
	 * Informa se os itens deverão ser impressos ou não
	 */
	private boolean imprimirItens;
	/**
	 * Informa se o limite de crédito deve ser impresso ou não
	 */
	private boolean imprimirLimiteCredito;
	/**
	 * Informa se o código de barras deve ser impresso ou não
	 */
	private boolean imprimirCodigoBarra;
	/**
	 * Informa se o cabeçalho da empresa deve ser impresso ou não
	 */
	private boolean imprimirCabecalhoEmpresa;
	/**
	 * Informa se o documento deverá ser impresso com o parâmetro de reimpressão ou não.
	 */
	private boolean reimpressao;
	/**
	 * Informa se a impressora é não fiscal
	 */
	private boolean impressoraNaoFiscal;
	/**
	 * Coluna da impressora
	 */
	private ColunaImpressora colunaImpressora;
	/**
	 * Cabecalho
	 */
	private String[] cabecalho;
	/**
	 * Ocultar informações
	 */
	private boolean ocultarDadosSensiveis;

	/**
	 * @return the operacao
	 */
	public Operacao getOperacao()
	{
		return operacao;
	}

	/**
	 * @param operacao
	 *            the operacao to set
	 */
	public void setOperacao(Operacao operacao)
	{
		this.operacao = operacao;
	}

	/**
	 * Retorna a lista com as parcelas do crediário e do crediário rotativo
	 * 
	 * @return the parcelas
	 */
	public List<Parcela> getParcelas()
	{
		return parcelas;
	}

	/**
	 * Define a lista com as parcelas do crediário e do crediário rotativo
	 * 
	 * @param parcelas
	 *            the parcelas to set
	 */
	public void setParcelas(List<Parcela> parcelas)
	{
		this.parcelas = parcelas;
	}

	/**
	 * @return the itens
	 */
	public List<Item> getItens()
	{
		return itens;
	}

	/**
	 * @param itens
	 *            the itens to set
	 */
	public void setItens(List<Item> itens)
	{
		this.itens = itens;
	}

	/**
	 * @return the finalizador
	 */
	public Integer getFinalizador()
	{
		return finalizador;
	}

	/**
	 * @param finalizador
	 *            the finalizador to set
	 */
	public void setFinalizador(Integer finalizador)
	{
		this.finalizador = finalizador;
	}

	/**
	 * @return the cliente
	 */
	public Cliente getCliente()
	{
		return cliente;
	}

	/**
	 * @param cliente
	 *            the cliente to set
	 */
	public void setCliente(Cliente cliente)
	{
		this.cliente = cliente;
	}

	/**
	 * @return the limiteCredito
	 */
	public BigDecimal getLimiteCredito()
	{
		return limiteCredito;
	}

	/**
	 * @param limiteCredito
	 *            the limiteCredito to set
	 */
	public void setLimiteCredito(BigDecimal limiteCredito)
	{
		this.limiteCredito = limiteCredito;
	}

	/**
	 * @return the vendedor
	 */
	public String getNomeVendedor()
	{
		return nomeVendedor;
	}

	/**
	 * @param vendedor
	 *            the vendedor to set
	 */
	public void setNomeVendedor(String vendedor)
	{
		this.nomeVendedor = vendedor;
	}

	/**
	 * @return the condicaoPagamento
	 */
	public String getCondicaoPagamento()
	{
		return condicaoPagamento;
	}

	/**
	 * @param condicaoPagamento
	 *            the condicaoPagamento to set
	 */
	public void setCondicaoPagamento(String condicaoPagamento)
	{
		this.condicaoPagamento = condicaoPagamento;
	}

	/**
	 * @return the aprovadoPorSenha
	 */
	public boolean isAprovadoPorSenha()
	{
		return aprovadoPorSenha;
	}

	/**
	 * @param aprovadoPorSenha
	 *            the aprovadoPorSenha to set
	 */
	public void setAprovadoPorSenha(boolean aprovadoPorSenha)
	{
		this.aprovadoPorSenha = aprovadoPorSenha;
	}

	/**
	 * Informa se a NP deve ser impressa
	 * 
	 * @return the imprimirNotaPromissoria
	 */
	public boolean isImprimirNotaPromissoria()
	{
		return imprimirNotaPromissoria;
	}

	/**
	 * Define o valor para impressão da NP
	 * 
	 * @param imprimirNotaPromissoria
	 *            the imprimirNotaPromissoria to set
	 */
	public void setImprimirNotaPromissoria(boolean imprimirNotaPromissoria)
	{
		this.imprimirNotaPromissoria = imprimirNotaPromissoria;
	}

	/**
	 * Informa se os itens deverão ser impressos ou não
	 * 
	 * @return the imprimirItens
	 */
	public boolean isImprimirItens()
	{
		return imprimirItens;
	}

	/**
	 * Define o valor para impressão dos itens
	 * 
	 * @param imprimirItens
	 *            the imprimirItens to set
	 */
	public void setImprimirItens(boolean imprimirItens)
	{
		this.imprimirItens = imprimirItens;
	}

	/**
	 * Informa se o limite de crédito deve ser impresso ou não
	 * 
	 * @return the imprimirLimiteCredito
	 */
	public boolean isImprimirLimiteCredito()
	{
		return imprimirLimiteCredito;
	}

	/**
	 * Definir o valor para impressão do limite de crédito
	 * 
	 * @param imprimirLimiteCredito
	 *            the imprimirLimiteCredito to set
	 */
	public void setImprimirLimiteCredito(boolean imprimirLimiteCredito)
	{
		this.imprimirLimiteCredito = imprimirLimiteCredito;
	}

	/**
	 * Informa se o código de barras deve ser impresso ou não
	 * 
	 * @return the imprimirCodigoBarra
	 */
	public boolean isImprimirCodigoBarra()
	{
		return imprimirCodigoBarra;
	}

	/**
	 * @param imprimirCodigoBarra
	 *            the imprimirCodigoBarra to set
	 */
	public void setImprimirCodigoBarra(boolean imprimirCodigoBarra)
	{
		this.imprimirCodigoBarra = imprimirCodigoBarra;
	}

	/**
	 * @return the imprimirCabecalhoEmpresa
	 */
	public boolean isImprimirCabecalhoEmpresa()
	{
		return imprimirCabecalhoEmpresa;
	}

	/**
	 * @param imprimirCabecalhoEmpresa
	 *            the imprimirCabecalhoEmpresa to set
	 */
	public void setImprimirCabecalhoEmpresa(boolean imprimirCabecalhoEmpresa)
	{
		this.imprimirCabecalhoEmpresa = imprimirCabecalhoEmpresa;
	}

	/**
	 * @return the reimpressao
	 */
	public boolean isReimpressao()
	{
		return reimpressao;
	}

	/**
	 * @param reimpressao
	 *            the reimpressao to set
	 */
	public void setReimpressao(boolean reimpressao)
	{
		this.reimpressao = reimpressao;
	}

	/**
	 * @return the ImpressoraNaoFiscal
	 */
	public boolean isImpressoraNaoFiscal()
	{
		return impressoraNaoFiscal;
	}

	/**
	 * @param ImpressoraNaoFiscal
	 *            the ImpressoraNaoFiscal to set
	 */
	public void setImpressoraNaoFiscal(boolean ImpressoraNaoFiscal)
	{
		this.impressoraNaoFiscal = ImpressoraNaoFiscal;
	}

	/**
	 * @return the colunaImpressora
	 */
	public ColunaImpressora getColunaImpressora()
	{
		return colunaImpressora;
	}

	/**
	 * @param colunaImpressora
	 *            the colunaImpressora to set
	 */
	public void setColunaImpressora(ColunaImpressora colunaImpressora)
	{
		this.colunaImpressora = colunaImpressora;
	}

	/**
	 * @return the cabecalho
	 */
	public String[] getCabecalho()
	{
		return cabecalho;
	}

	/**
	 * @param cabecalho
	 *            the cabecalho to set
	 */
	public void setCabecalho(String[] cabecalho)
	{
		this.cabecalho = cabecalho;
	}

	/**
	 * @return the ocultarDadosSensiveis
	 */
	public boolean isOcultarDadosSensiveis()
	{
		return ocultarDadosSensiveis;
	}

	/**
	 * @param ocultarDadosSensiveis
	 *            the ocultarDadosSensiveis to set
	 */
	public void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis)
	{
		this.ocultarDadosSensiveis = ocultarDadosSensiveis;
	}

}
