package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC110;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC120;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC140;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC160;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Customer;

/**
 * Registro que possuem informações de Nota Fiscal (NF, NFE, NFCE ...).
 *
 */
public abstract class RegistroDocumentoFiscal extends RegistroSped implements InterfaceSituacaoDocumentoFiscal {

	private TipoOperacao tipoOperacao;
	private String codigoEntidade; // Código de participante
	private ModeloNotaFiscal modelo;
	private SituacaoDocumentoFiscal situacaoDocumento;
	private String serieDocumento;
	private String subserie;
	private String numeroDocumento;
	private String chaveNFE;
	private LocalDate dataEmissao;
	private LocalDate dataEntradaSaida;
	private java.math.BigDecimal valorTotalDocumento;
	private java.math.BigDecimal valorDesconto = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorAbatimento = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorTotalProduto = java.math.BigDecimal.ZERO;
	private IndicadorFrete indicadorFrete;
	private TipoFrete tipoFrete2012;
	private TipoPagamento tipoPagamento;
	private java.math.BigDecimal valorFrete;
	private java.math.BigDecimal valorSeguro;
	private java.math.BigDecimal valorOutrasDespesas = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorBaseICMS = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorICMS = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal funrural = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorBaseICMSSubistituicao = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorICMSSubistituicao = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorIPI = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorPIS = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorCofins = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal valorPISSubstituicao;
	private java.math.BigDecimal valorCofinsSubstituicao;
	private RegistroC110 informacaoComplementar;
	private RegistroC140 fatura;
	private RegistroC160 volumeTransportado;
	private String descricaoInformacaoComplementar;
	private Long idNotaFiscal;
	private String idOperacao;
	private java.math.BigDecimal valorTotalPrestacaoServico;
	private java.math.BigDecimal valorTributadoICMSPrestacaoServico;
	private java.math.BigDecimal valorNaoTributado;
	private java.math.BigDecimal valorCobradoEmNomeTerceiro;
	private TipoEmitente tipoEmitente;

	private RegistroC120 informacoesImportacao;
	private boolean importacao;

	private String tipoAssinante;
	private String codigoConsumo;
	private String tipoLigacao;
	private String tipoTensao;

	private boolean consideraDevolucaoVenda;
	private boolean consideraDevolucaoCompra;
	private boolean devolucaoAutomatica;
	private boolean consideraVenda;
	private String cfop;
	private Integer tipoPessoa;
	private boolean produtorRural;
	private Long codigoIbgeCidadeNotaFiscal;
	private FinalidadeEmissaoNfeCFOP finalidadeCFOP;
	private Long idContaContabilCabecalho;
	private String codigoConta;
	private String chaveOutrosDocumentosProprios;
	private boolean consumidorFinal;
	private String cnpjCpf;
	private String ufFilial;
	private List<Long> idNotasReferenciadas;
	private List<Long> idNfcesReferenciadas;

	/**
	 * Documentos inválidos não informam a chave.
	 *
	 * @return chave da NF-e ou vazio para documento inválido.
	 */
	public String getChaveNFE() {
		if (SituacaoDocumentoFiscal.INVALIDO.equals(this.situacaoDocumento)) {
			return "";
		}

		return this.chaveNFE;
	}

	public void setChaveNFE(String chaveNFE) {
		this.chaveNFE = chaveNFE;
	}

	public String getCodigoEntidade() {
		return this.codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public LocalDate getDataEmissao() {
		return this.dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public LocalDate getDataEntradaSaida() {
		return this.dataEntradaSaida;
	}

	public void setDataEntradaSaida(LocalDate dataEntradaSaida) {
		this.dataEntradaSaida = dataEntradaSaida;
	}

	public ModeloNotaFiscal getModelo() {
		return this.modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	/**
	 * Mantém apenas os dígitos do número do documento.
	 *
	 * @return número do documento
	 */
	public String getNumeroDocumento() {

		if (!Util.stringNullOrEmpty(numeroDocumento)) {
			this.numeroDocumento = Util.apenasNumeros(this.numeroDocumento);
		}
		return this.numeroDocumento;
	}

	public Integer getNumeroDocumentoInt() {
		return Integer.valueOf(this.getNumeroDocumento());
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getSerieDocumento() {
		if (this.serieDocumento == null) {
			this.serieDocumento = "";
		}
		return this.serieDocumento;
	}

	public void setSerieDocumento(String serieDocumento) {
		this.serieDocumento = serieDocumento;
	}

	public String getSubserie() {
		return subserie;
	}

	public void setSubserie(String subserie) {
		this.subserie = subserie;
	}

	@Override
	public SituacaoDocumentoFiscal getSituacaoDocumento() {
		return this.situacaoDocumento;
	}

	public void setSituacaoDocumento(SituacaoDocumentoFiscal situacaoDocumento) {
		this.situacaoDocumento = situacaoDocumento;
	}

	public IndicadorFrete getIndicadorFrete() {
		return this.indicadorFrete;
	}

	/**
	 *
	 * @param indicadorFrete
	 */
	public void setIndicadorFrete(IndicadorFrete indicadorFrete) {
		this.indicadorFrete = indicadorFrete;
	}

	public TipoOperacao getTipoOperacao() {
		return this.tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Integer getTipoPessoa() {
		return this.tipoPessoa;
	}

	public void setTipoPessoa(Integer tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public TipoPagamento getTipoPagamento() {
		return this.tipoPagamento;
	}

	/**
	 *
	 * @param tipoPagamento
	 */
	public void setTipoPagamento(TipoPagamento tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
	}

	public java.math.BigDecimal getValorAbatimento() {
		return this.valorAbatimento;
	}

	public void setValorAbatimento(java.math.BigDecimal valorAbatimento) {
		this.valorAbatimento = valorAbatimento;
	}

	public void somaValorAbatimento(java.math.BigDecimal valor) {
		this.valorAbatimento = this.valorAbatimento.add(valor);
	}

	public java.math.BigDecimal getValorBaseICMS() {
		return this.valorBaseICMS;
	}

	/**
	 *
	 * @param valorBaseICMS
	 */
	public void setValorBaseICMS(java.math.BigDecimal valorBaseICMS) {
		this.valorBaseICMS = valorBaseICMS;
	}

	public void somaValorBaseICMS(java.math.BigDecimal valor) {
		this.valorBaseICMS = this.valorBaseICMS.add(valor);
	}

	public java.math.BigDecimal getValorBaseICMSSubistituicao() {
		return this.valorBaseICMSSubistituicao;
	}

	public void somarValorBaseICMSSubistituicao(java.math.BigDecimal valor) {
		this.valorBaseICMSSubistituicao = this.valorBaseICMSSubistituicao.add(valor);
	}

	public java.math.BigDecimal getValorCofins() {
		return this.valorCofins;
	}

	/**
	 * Soma apenas valores positivos.
	 *
	 * @param valor
	 */
	public void somaValorCofins(java.math.BigDecimal valor) {
		if (valor.compareTo(java.math.BigDecimal.ZERO) > 0)
			this.valorCofins = this.valorCofins.add(valor);
	}

	public java.math.BigDecimal getValorCofinsSubstituicao() {
		return this.valorCofinsSubstituicao;
	}

	public void setValorCofinsSubstituicao(java.math.BigDecimal valorCofinsSubstituicao) {
		this.valorCofinsSubstituicao = valorCofinsSubstituicao;
	}

	public java.math.BigDecimal getValorDesconto() {
		return this.valorDesconto;
	}

	public void setValorDesconto(java.math.BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public void somaValorDesconto(java.math.BigDecimal valor) {
		this.valorDesconto = this.valorDesconto.add(valor);
	}
	public void subtraiValorDesconto(java.math.BigDecimal valor) {
		this.valorDesconto = this.valorDesconto.subtract(valor);
	}

	public java.math.BigDecimal getValorFrete() {
		return this.valorFrete;
	}

	/**
	 *
	 * @param valorFrete
	 */
	public void setValorFrete(java.math.BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public java.math.BigDecimal getValorICMS() {
		if (valorICMS == null) {
			valorICMS = java.math.BigDecimal.ZERO;
		}
		return this.valorICMS;
	}

	public void setValorICMS(java.math.BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
	}

	public void somaValorICMS(java.math.BigDecimal valor) {
		this.valorICMS = this.valorICMS.add(valor);
	}

	public java.math.BigDecimal getValorICMSSubistituicao() {
		return this.valorICMSSubistituicao;
	}

	public void somaValorICMSSubistituicao(java.math.BigDecimal valor) {
		this.valorICMSSubistituicao = this.valorICMSSubistituicao.add(valor);
	}

	public java.math.BigDecimal getValorIPI() {
		return this.valorIPI;
	}

	public void somaValorIPI(java.math.BigDecimal valor) {
		this.valorIPI = this.valorIPI.add(valor);
	}

	public java.math.BigDecimal getValorOutrasDespesas() {
		return this.valorOutrasDespesas;
	}

	public void somaValorOutrasDespesas(java.math.BigDecimal valor) {
		this.valorOutrasDespesas = this.valorOutrasDespesas.add(valor);
	}

	public java.math.BigDecimal getValorPIS() {
		return this.valorPIS;
	}

	public java.math.BigDecimal getFunrural() {
		return funrural;
	}

	public void setFunrural(java.math.BigDecimal funrural) {
		this.funrural = funrural;
	}

	/**
	 * Soma apenas valores positivos.
	 *
	 * @param valor
	 */
	public void somaValorPIS(java.math.BigDecimal valor) {
		if (valor.compareTo(java.math.BigDecimal.ZERO) > 0) {
			this.valorPIS = this.valorPIS.add(valor);
		}
	}

	public java.math.BigDecimal getValorPISSubstituicao() {
		return this.valorPISSubstituicao;
	}

	public void setValorPISSubstituicao(java.math.BigDecimal valorPISSubstituicao) {
		this.valorPISSubstituicao = valorPISSubstituicao;
	}

	public java.math.BigDecimal getValorSeguro() {
		return this.valorSeguro;
	}

	public void setValorSeguro(java.math.BigDecimal valorSeguro) {
		this.valorSeguro = valorSeguro;
	}

	public java.math.BigDecimal getValorTotalDocumento() {
		return this.valorTotalDocumento;
	}

	public void setValorTotalDocumento(java.math.BigDecimal valorTotalDocumento) {
		this.valorTotalDocumento = valorTotalDocumento;
	}

	public java.math.BigDecimal getValorTotalProduto() {
		return this.valorTotalProduto;
	}

	/**
	 *
	 * @param valorTotalProduto
	 */
	public void setValorTotalProduto(java.math.BigDecimal valorTotalProduto) {
		this.valorTotalProduto = valorTotalProduto;
	}

	public RegistroC140 getFatura() {
		return this.fatura;
	}

	/**
	 *
	 * @param fatura
	 */
	public void setFatura(RegistroC140 fatura) {
		this.fatura = fatura;
	}

	public RegistroC110 getInformacaoComplementar() {
		return informacaoComplementar;
	}

	/**
	 *
	 * @param informacaoComplementar
	 */
	public void setInformacaoComplementar(RegistroC110 informacaoComplementar) {
		this.informacaoComplementar = informacaoComplementar;
	}

	public RegistroC160 getVolumeTransportado() {
		return this.volumeTransportado;
	}

	/**
	 *
	 * @param volumeTransportado
	 */
	public void setVolumeTransportado(RegistroC160 volumeTransportado) {
		this.volumeTransportado = volumeTransportado;
	}

	@Override
	public String getLayout() {
		throw new UnicoException(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Método utilizado para obter a descrição do tipo da entidade.
	 *
	 * @return Descrição da entidade.
	 */
	protected String getDescricaoEntidade() {
		if (this.getTipoOperacao() == TipoOperacao.ENTRADA) {
			return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		}
		return Customer.IiIIiiiiiiIiiI("");
	}

	public String getDescricaoInformacaoComplementar() {
		return descricaoInformacaoComplementar;
	}
	public void setDescricaoInformacaoComplementar(String descricaoInformacaoComplementar) {
		this.descricaoInformacaoComplementar = descricaoInformacaoComplementar;
	}
	/**
	 * @return the idNotaFiscal
	 */
	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}
	/**
	 * @param idNotaFiscal the idNotaFiscal to set
	 */
	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}
	/**
	 * @return the idOperacao
	 */
	public String getIdOperacao() {
		return idOperacao;
	}
	/**
	 * @param idOperacao the idOperacao to set
	 */
	public void setIdOperacao(String idOperacao) {
		this.idOperacao = idOperacao;
	}
	/**
	 * @return the valorTotalPrestacaoServico
	 */
	public java.math.BigDecimal getValorTotalPrestacaoServico() {
		if(valorTotalPrestacaoServico == null) {
			valorTotalPrestacaoServico = java.math.BigDecimal.ZERO;
		}
		return valorTotalPrestacaoServico;
	}
	/**
	 * @param valorTotalPrestacaoServico the valorTotalPrestacaoServico to set
	 */
	public void setValorTotalPrestacaoServico(java.math.BigDecimal valorTotalPrestacaoServico) {
		this.valorTotalPrestacaoServico = valorTotalPrestacaoServico;
	}
	/**
	 * @return the valorTributadoICMSPrestacaoServico
	 */
	public java.math.BigDecimal getValorTributadoICMSPrestacaoServico() {
		if(valorTributadoICMSPrestacaoServico == null) {
			valorTributadoICMSPrestacaoServico = java.math.BigDecimal.ZERO;
		}
		return valorTributadoICMSPrestacaoServico;
	}
	/**
	 * @param valorTributadoICMSPrestacaoServico the valorTributadoICMSPrestacaoServico to set
	 */
	public void setValorTributadoICMSPrestacaoServico(java.math.BigDecimal valorTributadoICMSPrestacaoServico) {
		this.valorTributadoICMSPrestacaoServico = valorTributadoICMSPrestacaoServico;
	}
	/**
	 * @return the valorNaoTributado
	 */
	public java.math.BigDecimal getValorNaoTributado() {
		if(valorNaoTributado == null) {
			valorNaoTributado = java.math.BigDecimal.ZERO;
		}
		return valorNaoTributado;
	}
	/**
	 * @param valorNaoTributado the valorNaoTributado to set
	 */
	public void setValorNaoTributado(java.math.BigDecimal valorNaoTributado) {
		this.valorNaoTributado = valorNaoTributado;
	}

	/**
	 * @return the valorCobradoEmNomeTerceiro
	 */
	public java.math.BigDecimal getValorCobradoEmNomeTerceiro() {
		return valorCobradoEmNomeTerceiro;
	}

	/**
	 * @param valorCobradoEmNomeTerceiro the valorCobradoEmNomeTerceiro to set
	 */
	public void setValorCobradoEmNomeTerceiro(java.math.BigDecimal valorCobradoEmNomeTerceiro) {
		this.valorCobradoEmNomeTerceiro = valorCobradoEmNomeTerceiro;
	}

	/**
	 * @return the tipoEmitente
	 */
	public TipoEmitente getTipoEmitente() {
		return tipoEmitente;
	}

	/**
	 * @param tipoEmitente the tipoEmitente to set
	 */
	public void setTipoEmitente(TipoEmitente tipoEmitente) {
		this.tipoEmitente = tipoEmitente;
	}

	/**
	 * Soma ao valor total dos produtos, ignorando valores nulos.
	 *
	 * @param valor valor a somar
	 */
	public void somaValorTotalProdutos(java.math.BigDecimal valor) {
		if (valor != null) {
			this.valorTotalProduto = this.valorTotalProduto.add(valor);
		}
	}

	public abstract Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal();

	public abstract void addRegistroObservacaoFiscal(String tipo, RegistroObservacaoLancamentoFiscal observacao);

	/**
	 * @return the informacoesImportacao
	 */
	public RegistroC120 getInformacoesImportacao() {
		return informacoesImportacao;
	}

	/**
	 * @param informacoesImportacao the informacoesImportacao to set
	 */
	public void setInformacoesImportacao(RegistroC120 informacoesImportacao) {
		this.informacoesImportacao = informacoesImportacao;
	}

	/**
	 * @return the importacao
	 */
	public boolean isImportacao() {
		return importacao;
	}

	/**
	 * @param importacao the importacao to set
	 */
	public void setImportacao(boolean importacao) {
		this.importacao = importacao;
	}

	/**
	 * @param valorPIS the valorPIS to set
	 */
	public void setValorPIS(java.math.BigDecimal valorPIS) {
		this.valorPIS = valorPIS;
	}

	/**
	 * @param valorCofins the valorCofins to set
	 */
	public void setValorCofins(java.math.BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	/**
	 * @return the tipoAssinante
	 */
	public String getTipoAssinante() {
		return tipoAssinante;
	}

	/**
	 * @param tipoAssinante the tipoAssinante to set
	 */
	public void setTipoAssinante(String tipoAssinante) {
		this.tipoAssinante = tipoAssinante;
	}

	/**
	 * @return the codigoConsumo
	 */
	public String getCodigoConsumo() {
		return codigoConsumo;
	}

	/**
	 * @param codigoConsumo the codigoConsumo to set
	 */
	public void setCodigoConsumo(String codigoConsumo) {
		this.codigoConsumo = codigoConsumo;
	}

	/**
	 * @return the tipoLigacao
	 */
	public String getTipoLigacao() {
		return tipoLigacao;
	}

	/**
	 * @param tipoLigacao the tipoLigacao to set
	 */
	public void setTipoLigacao(String tipoLigacao) {
		this.tipoLigacao = tipoLigacao;
	}

	/**
	 * @return the tipoTensao
	 */
	public String getTipoTensao() {
		return tipoTensao;
	}

	/**
	 * @param tipoTensao the tipoTensao to set
	 */
	public void setTipoTensao(String tipoTensao) {
		this.tipoTensao = tipoTensao;
	}

	/**
	 * @return the tipoFrete2012
	 */
	public TipoFrete getTipoFrete2012() {
		return tipoFrete2012;
	}

	/**
	 * @param tipoFrete2012 the tipoFrete2012 to set
	 */
	public void setTipoFrete2012(TipoFrete tipoFrete2012) {
		this.tipoFrete2012 = tipoFrete2012;
	}

	/**
	 * @return the consideraDevolucaoVenda
	 */
	public boolean isConsideraDevolucaoVenda() {
		return consideraDevolucaoVenda;
	}

	/**
	 * @param consideraDevolucaoVenda the consideraDevolucaoVenda to set
	 */
	public void setConsideraDevolucaoVenda(boolean consideraDevolucaoVenda) {
		this.consideraDevolucaoVenda = consideraDevolucaoVenda;
	}

	/**
	 * @return the consideraDevolucaoCompra
	 */
	public boolean isConsideraDevolucaoCompra() {
		return consideraDevolucaoCompra;
	}

	/**
	 * @param consideraDevolucaoCompra the consideraDevolucaoCompra to set
	 */
	public void setConsideraDevolucaoCompra(boolean consideraDevolucaoCompra) {
		this.consideraDevolucaoCompra = consideraDevolucaoCompra;
	}

	/**
	 * @return the consideraVenda
	 */
	public boolean isConsideraVenda() {
		return consideraVenda;
	}

	/**
	 * @param consideraVenda the consideraVenda to set
	 */
	public void setConsideraVenda(boolean consideraVenda) {
		this.consideraVenda = consideraVenda;
	}

	/**
	 * Identifica se o registro será considerado como de entrada.
	 *
	 * @return <code>true</code> - Caso seja de entrada.
	 */
	public boolean isEntrada() {
		return this.getTipoOperacao().equals(TipoOperacao.ENTRADA);
	}

	/**
	 * Identifica se o registro será considerado como de saída.
	 *
	 * @return <code>true</code> - Caso seja de saída.
	 */
	public boolean isSaida() {
		return this.getTipoOperacao().equals(TipoOperacao.SAIDA);
	}

	/**
	 * @return the cfop
	 */
	public String getCfop() {
		return cfop;
	}

	/**
	 * @param cfop the cfop to set
	 */
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	/**
	 * @return the codigoIbgeCidadeNotaFiscal
	 */
	public Long getCodigoIbgeCidadeNotaFiscal() {
		return codigoIbgeCidadeNotaFiscal;
	}

	/**
	 * @param codigoIbgeCidadeNotaFiscal the codigoIbgeCidadeNotaFiscal to set
	 */
	public void setCodigoIbgeCidadeNotaFiscal(Long codigoIbgeCidadeNotaFiscal) {
		this.codigoIbgeCidadeNotaFiscal = codigoIbgeCidadeNotaFiscal;
	}

	/**
	 * @return the produtorRural
	 */
	public boolean isProdutorRural() {
		return produtorRural;
	}

	/**
	 * @param produtorRural the produtorRural to set
	 */
	public void setProdutorRural(boolean produtorRural) {
		this.produtorRural = produtorRural;
	}

	/**
	 * @return the finalidadeCFOP
	 */
	public FinalidadeEmissaoNfeCFOP getFinalidadeCFOP() {
		return finalidadeCFOP;
	}

	/**
	 * @param finalidadeCFOP the finalidadeCFOP to set
	 */
	public void setFinalidadeCFOP(FinalidadeEmissaoNfeCFOP finalidadeCFOP) {
		this.finalidadeCFOP = finalidadeCFOP;
	}

	/**
	 * Apenas documentos regulares, complementares ou em regime especial
	 * (inclusive extemporâneos) processam a entidade.
	 */
	public boolean isProcessarEntidade() {
		if (this.situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
				|| this.situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
				|| this.situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)
				|| this.situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR_EXTEMPORANEO)
				|| this.situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO)) {
			return true;
		}
		return false;
	}

	/**
	 * Identificador do plano de conta do cabeçalho.
	 *
	 * @return Identifcador do plano de conta do cabeçalho.
	 */
	public Long getIdContaContabilCabecalho() {
		return idContaContabilCabecalho;
	}

	/**
	 * Setter para o campo idContaContabilCabecalho.
	 *
	 * @param idContaContabilCabecalho
	 *            Identifcador do plano de conta do cabeçalho.
	 */
	public void setIdContaContabilCabecalho(Long idContaContabilCabecalho) {
		this.idContaContabilCabecalho = idContaContabilCabecalho;
	}

	/**
	 * Obtém o código da conta do cabeçalho.
	 *
	 * @return Código da conta do cabeçalho.
	 */
	public String getCodigoConta() {
		return codigoConta;
	}

	/**
	 * Setter para o campo codigoConta.
	 *
	 * @param codigoConta
	 *            Código da conta do cabeçalho.
	 */
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	/**
	 * Recupera a chave do registro reservada aos outros documentos proprios.
	 *
	 * @return chave do registro reservada aos outros documentos proprios.
	 */
	public String getChaveOutrosDocumentosProprios() {
		return chaveOutrosDocumentosProprios;
	}

	/**
	 * Setter para o campo chaveOutrosDocumentosProprios.
	 *
	 * @param chaveOutrosDocumentosProprios
	 *            chave do registro reservada aos outros documentos proprios.
	 */
	public void setChaveOutrosDocumentosProprios(String chaveOutrosDocumentosProprios) {
		this.chaveOutrosDocumentosProprios = chaveOutrosDocumentosProprios;
	}

	/**
	 * Identifica se o registro de documento fiscal corresponde a um documento
	 * emitido para o consumidor final.
	 *
	 * @return Retorna true em caso de documento para o CONSUMIDOR FINAL.
	 */
	public boolean isConsumidorFinal() {
		return consumidorFinal;
	}

	/**
	 * Define se o registro de documento fiscal corresponde a um
	 * documento emitido para o consumidor final.
	 *
	 * @param consumidorFinal
	 *            Identificador Consumidor Final
	 */
	public void setConsumidorFinal(boolean consumidorFinal) {
		this.consumidorFinal = consumidorFinal;
	}

	/**
	 * @return the cnpjCpf
	 */
	public String getCnpjCpf() {
		return cnpjCpf;
	}

	/**
	 * @return the ufFilial
	 */
	public String getUfFilial() {
		return ufFilial;
	}

	/**
	 * Método Setter para a variável ufFilial.
	 *
	 * @param ufFilial
	 *            the ufFilial to set
	 */
	public void setUfFilial(String ufFilial) {
		this.ufFilial = ufFilial;
	}

	/**
	 * @param cnpjCpf
	 *            the cnpjCpf to set
	 */
	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	/**
	 * @return the devolucaoAutomatica
	 */
	public boolean isDevolucaoAutomatica() {
		return devolucaoAutomatica;
	}

	/**
	 * @param devolucaoAutomatica
	 *            the devolucaoAutomatica to set
	 */
	public void setDevolucaoAutomatica(boolean devolucaoAutomatica) {
		this.devolucaoAutomatica = devolucaoAutomatica;
	}

	public List<Long> getIdNotasReferenciadas() {
		if (idNotasReferenciadas == null) {
			idNotasReferenciadas = new ArrayList<>();
		}
		return idNotasReferenciadas;
	}

	public void setIdNotasReferenciadas(List<Long> idNotasReferenciadas) {
		this.idNotasReferenciadas = idNotasReferenciadas;
	}
	public List<Long> getIdNfcesReferenciadas() {
		if (idNfcesReferenciadas == null) {
			idNfcesReferenciadas = new ArrayList<>();
		}
		return idNfcesReferenciadas;
	}

	public void setIdNfcesReferenciadas(List<Long> idNfcesReferenciadas) {
		this.idNfcesReferenciadas = idNfcesReferenciadas;
	}
}
