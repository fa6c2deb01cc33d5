package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("rps")
public class RPSJoinville {

	/**
	 * Informar base64(md5(data_emissao+numero_rps))
	 */
	private String serie;
	
	// Data de emissão do RPS(Recibo Provisório de Serviços)
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate data;

	// Número do RPS(Recibo Provisório de Serviços)
	private String numero;
	
	//Código que identifica a operação
	//Valores aceitos: Não informar na emissão de RPS
	private String operacao;
	
	// Code Tipo Tributacao FISCO 
	private String tipo;

	// Dados do tomador 
	private TomadorJoinville tomador;

	// Descrição da prestação do serviço
	private String descricao_servicos;
	
	// Valor total da Nota Fiscal em Reais
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_total;
	
	// Valor total da dedução, podendo neste campo ser incluso o Valor Total do Material, 
	// Subempreitada e outros previstos em lei
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_deducao;

	/*
	 * O valor do serviço será o resultado do Valor total
	 * menos o Valor total das deduções(se houverem)
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal servico;
	
	// Alíquota municipal do ISS da dedução, em %(percentual)
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal aliquota_iss;
	
	// Valor ISS da dedução
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_iss;
	
	// Se o ISS for retido via substituição tributária informar valor para tag iss_retido(true ou false)
	private boolean iss_retido;
	
	// Valor IR da dedução
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_irrf;

	// Valor INSS da dedução
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_inss;

	// Valor PIS
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_pis;
	
	// Valor COFINS
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_cofins;
	
	// Valor CSLL da dedução
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal valor_csll;

	// Código IBGE do Municipio que gerou o ISS
	private String local_servico;
	
	// Código IBGE do Municipio em que foi prestado o serviço
	private String destino_servico;
	
	/**
	 * 
	 * @return String
	 */
	public String getNumero() {
		return numero;
	}

	/**
	 * 
	 * @param numero
	 */
	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * 
	 * @return String
	 */
	public String getSerie() {
		return serie;
	}

	/**
	 * 
	 * @param serie
	 */
	public void setSerie(String serie) {
		this.serie = serie;
	}

	/**
	 * 
	 * @return LocalDate
	 */
	public LocalDate getData(){
		return data;
	}

	/**
	 * 
	 * @param data
	 */
	public void setData(LocalDate data) {
		this.data = data;
	}

	/**
	 * 
	 * @return String
	 */
	public String getOperacao() {
		return operacao;
	}

	/**
	 * 
	 * @param operacao
	 */
	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	/**
	 * 
	 * @return String
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * 
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * 
	 * @return TomadorJoinville
	 */
	public TomadorJoinville getTomador() {
		return tomador;
	}

	/**
	 * 
	 * @param tomador
	 */
	public void setTomador(TomadorJoinville tomador) {
		this.tomador = tomador;
	}

	/**
	 * 
	 * @return String
	 */
	public String getDescricao_servicos() {
		return descricao_servicos;
	}

	/**
	 * 
	 * @param descricao_servicos
	 */
	public void setDescricao_servicos(String descricao_servicos) {
		this.descricao_servicos = descricao_servicos;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_total() {
		return valor_total;
	}

	/**
	 * 
	 * @param valor_total
	 */
	public void setValor_total(BigDecimal valor_total) {
		this.valor_total = valor_total;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_deducao() {
		return valor_deducao;
	}

	/**
	 * 
	 * @param valor_deducao
	 */
	public void setValor_deducao(BigDecimal valor_deducao) {
		this.valor_deducao = valor_deducao;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getServico() {
		return servico;
	}

	/**
	 * 
	 * @param servico
	 */
	public void setServico(BigDecimal servico) {
		this.servico = servico;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getAliquota_iss() {
		return aliquota_iss;
	}

	/**
	 * 
	 * @param aliquota_iss
	 */
	public void setAliquota_iss(BigDecimal aliquota_iss) {
		this.aliquota_iss = aliquota_iss;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_iss() {
		return valor_iss;
	}

	/**
	 * 
	 * @param valor_iss
	 */
	public void setValor_iss(BigDecimal valor_iss) {
		this.valor_iss = valor_iss;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean getIss_retido() {
		return iss_retido;
	}

	/**
	 * 
	 * @param iss_retido
	 */
	public void setIss_retido(boolean iss_retido) {
		this.iss_retido = iss_retido;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_irrf() {
		return valor_irrf;
	}

	/**
	 * 
	 * @param valor_irrf
	 */
	public void setValor_irrf(BigDecimal valor_irrf) {
		this.valor_irrf = valor_irrf;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_inss() {
		return valor_inss;
	}

	/**
	 * 
	 * @param valor_inss
	 */
	public void setValor_inss(BigDecimal valor_inss) {
		this.valor_inss = valor_inss;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_pis() {
		return valor_pis;
	}

	/**
	 * 
	 * @param valor_pis
	 */
	public void setValor_pis(BigDecimal valor_pis) {
		this.valor_pis = valor_pis;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_cofins() {
		return valor_cofins;
	}

	/**
	 * 
	 * @param valor_cofins
	 */
	public void setValor_cofins(BigDecimal valor_cofins) {
		this.valor_cofins = valor_cofins;
	}

	/**
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getValor_csll() {
		return valor_csll;
	}

	/**
	 * 
	 * @param valor_csll
	 */
	public void setValor_csll(BigDecimal valor_csll) {
		this.valor_csll = valor_csll;
	}

	/**
	 * 
	 * @return String
	 */
	public String getLocal_servico() {
		return local_servico;
	}

	/**
	 * 
	 * @param local_servico
	 */
	public void setLocal_servico(String local_servico) {
		this.local_servico = local_servico;
	}

	/**
	 * 
	 * @return String
	 */
	public String getDestino_servico() {
		return destino_servico;
	}

	/**
	 * 
	 * @param destino_servico
	 */
	public void setDestino_servico(String destino_servico) {
		this.destino_servico = destino_servico;
	}

	// Decodes an encoded string with fixed alternating masks
	public static String IiIIiiiiiiIiiI(Object encoded) {
		Object value = encoded;
		int four = -(-4);
		int unusedMask = four << four ^ -(-3);
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-2) << -(-3) ^ -(-5);
		int index;
		int next = index = length - (4 ^ 5);
		int firstMask = (1 ^ 3) << -(-3) ^ (-(-3) ^ -(-5));
		for (; next >= 0; next = index) {
			int current = index;
			char character = text.charAt(current);
			index--;
			chars[current] = (char) (character ^ firstMask);
			if (index < 0) {
				break;
			}
			int other = index;
			index--;
			chars[other] = (char) (text.charAt(other) ^ secondMask);
		}
		return new String(chars);
	}


	public static String lerTexto(Object texto) {
		return (String) texto;
	}
}
