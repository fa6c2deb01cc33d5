/*
 * Models one DAV header row for import. It holds the code and type, the branch, customer, seller
 * and payment condition, the totals, discounts and surcharges, freight and carrier, the delivery
 * address, status and free extra fields. Annotated fields declare the label, length, decimals,
 * required flag, target column and foreign key that the import layout works from. A second group
 * has no import annotation and holds mobile-order data, a per-method payment breakdown and a
 * request origin. Each accessor reads or writes its field directly, so nothing here derives valor
 * from the items or makes the payment parts add up to it.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampoConverter;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import unico.importacao.conversor.TipoFreteDavConverter;

public class TabelaDav extends LayoutTabela{

	/**
	 * Java serialization checks this value against stored streams; changing it makes previously
	 * serialized instances unreadable.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Declared obrigatorio, but as a Long it can still hold null until a setter or importer
	 * assigns it.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código", obrigatorio = true, observacao = "Código do documento ou se deixar em branco o sistema gera um sequencial")
	private Long codigo;
	/**
	 * Like cliente, vendedor, condicaoPagamento, codigoTransportadora and estadoEntrega, this
	 * field names a foreign key constraint and the referenced column codigo. cidadeEntrega is the
	 * one foreign-key field that points at the column nome instead.
	 */
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_filial", observacao = "Código da filial")
	private String filial;
	/**
	 * Holds the Integer code listed in its observacao as given; the class checks for none of the
	 * listed values, so any number, or null, is stored.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo do DAV", obrigatorio = true, observacao = "1=Pré-vendas 2=Orçamento 4=Pedido de venda 6=Pedido de faturamento")
	private Integer tipoDocumento;
	/**
	 * Declares 3 decimals, while desconto, valorFrete, valorDescontoItens,
	 * percentualDescontoSubtotal, acrescimoSubtotal and outrasDespesas each declare 2.
	 */
	@AnotacaoImportacaoCampo(descricao = "Valor", tamanho = 12, decimais = 3, observacao = "Valor total do DAV, sendo igual ao valor total dos itens menos o desconto de subtotal.Caso não for informado, será calculado pelo valor total de todos os itens")
	private BigDecimal valor;
	/**
	 * A LocalDate with no time part, unlike dataPedidoMobile and entrega further down, which are
	 * LocalDateTime.
	 */
	@AnotacaoImportacaoCampo(descricao = "Data", obrigatorio = true)
	private LocalDate data;
	@AnotacaoImportacaoCampo(descricao = "Cliente", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_cliente", observacao = "Código do cliente (entidade)")
	private String cliente;
	@AnotacaoImportacaoCampo(descricao = "Vendedor", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_representante", observacao = "Código do vendedor (entidade)")
	private String vendedor;
	@AnotacaoImportacaoCampo(descricao = "Condição de pagamento", tamanho = 6, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_condicaopagamento", observacao = "Código da condição de pagamento")
	private String condicaoPagamento;
	/**
	 * This subtotal discount declares no nomeColuna, while valorDescontoItens below declares the
	 * column name desconto; keep the two apart when renaming fields or columns.
	 */
	@AnotacaoImportacaoCampo(descricao = "Desconto no sub-total", tamanho = 12, decimais = 2)
	private BigDecimal desconto;
	/**
	 * Maps to the column identificacao rather than a column named after the field.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código alternativo de identificação", tamanho = 20, nomeColuna = "identificacao", observacao = "Associa outro código identificador no pré-vendas")
	private String codigoIdentificacao;
	@AnotacaoImportacaoCampo(descricao = "", tamanho = 4096)
	private String observacao;
	/**
	 * Maps to the column pautapreco and is stored as text, so leading zeros in a code are kept.
	 */
	@AnotacaoImportacaoCampo(descricao = "Número da pauta de preços", tamanho = 20, nomeColuna = "pautapreco")
	private String codigoPauta;
	/**
	 * Names TipoFreteDavConverter as the converter for this one-character code; the other fields
	 * declare no converter.
	 */
	@AnotacaoImportacaoCampoConverter(TipoFreteDavConverter.class)
	@AnotacaoImportacaoCampo(descricao = "Código do tipo de frete", tamanho = 1, observacao = "0=Destinatário 1=Emitente 2=Sem frete 9=Terceiros")
	private String codigoTipoFrete;
	@AnotacaoImportacaoCampo(descricao = "Código da transportadora", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_transp", observacao = "Código da transportadora (entidade)")
	private String codigoTransportadora;
	/**
	 * Text of up to 9 characters, so a CEP is kept as text, leading zeros included.
	 */
	@AnotacaoImportacaoCampo(descricao = "CEP da entrega", tamanho = 9)
	private String cepEntrega;
	@AnotacaoImportacaoCampo(descricao = "Estado da entrega", tamanho = 2, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_estado")
	private String estadoEntrega;
	@AnotacaoImportacaoCampo(descricao = "Cidade da entrega", tamanho = 100, nomeColuna = "nome", chavesEstrangeiras = "fk_dav_cidade")
	private String cidadeEntrega;
	@AnotacaoImportacaoCampo(descricao = "Endereço da entrega", tamanho = 50)
	private String enderecoEntrega;
	/**
	 * Kept as text of up to 6 characters and mapped to the column numeroenderecoentrega.
	 */
	@AnotacaoImportacaoCampo(descricao = "Número do endereço da entrega", tamanho = 6, nomeColuna = "numeroenderecoentrega")
	private String numeroEntrega;
	@AnotacaoImportacaoCampo(descricao = "Complemento da entrega", tamanho = 50)
	private String complementoEntrega;
	@AnotacaoImportacaoCampo(descricao = "Bairro da entrega", tamanho = 50)
	private String bairroEntrega;
	/**
	 * Like tipoDocumento, this is an Integer code taken as given; the codes in its observacao are
	 * not checked anywhere in this class.
	 */
	@AnotacaoImportacaoCampo(descricao = "Status da DAV", observacao = "1=Fechado 2=PDV 3=Cancelado 4=Nota fiscal gerada 5=Pré-venda gerada 6=Duplicado 7=Faturado parcialmente 8=Pedido gerado 9=Incluído por cliente 10=Mesclado")
	private Integer status;
	/**
	 * From here through origemRequisicao the fields carry no AnotacaoImportacaoCampo, so any
	 * annotation-driven layout sees no label, length or column for them. They stay null until
	 * their setters are called.
	 */
	private String codigoMobile;
	private String condicaoPagamentoPrazo;
	private String condicaoPagamentoDescricao;
	private String codigoCondicaoPagamentoBase;
	private LocalDateTime dataPedidoMobile;
	private LocalDateTime entrega;
	/**
	 * The payment breakdown starts here and runs through outrosParcelamentos, each part a nullable
	 * BigDecimal. No code here compares the parts with valor or with each other.
	 */
	private BigDecimal aVista;
	private BigDecimal aPrazo;
	private BigDecimal dinheiro;
	private BigDecimal cheque;
	private BigDecimal devolucao; 
	private BigDecimal outros; 
	private BigDecimal pix;
	private BigDecimal carteiraDigital;
	private BigDecimal posAVista; 
	private BigDecimal posAPrazo; 
	private BigDecimal outrosParcelamentos;
	/**
	 * An OrigemRE value with no import annotation; it stays null unless setOrigemRequisicao is
	 * called.
	 */
	private OrigemRE origemRequisicao;
	@AnotacaoImportacaoCampo(descricao = "Valor do frete", tamanho = 12, decimais = 2)
	private BigDecimal valorFrete;
	/**
	 * The field is named for item discounts but maps to the column desconto. Its setter takes a
	 * parameter named descontoItens.
	 */
	@AnotacaoImportacaoCampo(descricao = "Valor do desconto dos itens", tamanho = 12, decimais = 2, nomeColuna = "desconto")
	private BigDecimal valorDescontoItens;
	@AnotacaoImportacaoCampo(descricao = "Percentual Desconto Subtotal", tamanho = 12, decimais = 2)
	private BigDecimal percentualDescontoSubtotal;
	/**
	 * A Long that maps to the column idtipodocumentofinanceiro, whereas the foreign-key fields
	 * above are String codes.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo de documento financeiro", nomeColuna = "idtipodocumentofinanceiro")
	private Long tipoDocumentoFinanceiro;
	/**
	 * extra1 and extra2 each declare up to 512 characters with no fixed meaning here; observacao
	 * allows 4096.
	 */
	@AnotacaoImportacaoCampo(descricao = "Campo extra 1", tamanho = 512)
	private String extra1;
	@AnotacaoImportacaoCampo(descricao = "Campo extra 2", tamanho = 512)
	private String extra2;
	
	/**
	 * Text of up to 50 characters, wide enough to carry an outside order code as given.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do pedido do e-commerce", tamanho = 50)
	private String codigoECommerce;
	
	/**
	 * acrescimoSubtotal and outrasDespesas both declare 12 digits with 2 decimals, the same as
	 * desconto, and this class never combines them.
	 */
	@AnotacaoImportacaoCampo(descricao = "Acréscimo Subtotal", tamanho = 12, decimais = 2)
	private BigDecimal acrescimoSubtotal;
	@AnotacaoImportacaoCampo(descricao = "Outras Despesas", tamanho = 12, decimais = 2)
	private BigDecimal outrasDespesas;
	

	public TabelaDav() {
		// Passes three values from static calls on InformacaoAgropecuariaNFE and
		// DocumentoAnteriorCTeSimplificado to LayoutTabela, the first and third from the same
		// call.
		super(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	/**
	 * Returns a Long that can be null, so unboxing it to a long without a check can throw
	 * NullPointerException.
	 */
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	/**
	 * Returns the raw Integer code; a caller comparing it with == on boxed values outside the
	 * small cached range may get false for equal numbers, so use equals.
	 */
	public Integer getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(Integer tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getCodigoIdentificacao() {
		return codigoIdentificacao;
	}

	public void setCodigoIdentificacao(String codigoIdentificacao) {
		this.codigoIdentificacao = codigoIdentificacao;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getCodigoPauta() {
		return codigoPauta;
	}

	public void setCodigoPauta(String codigoPauta) {
		this.codigoPauta = codigoPauta;
	}

	public String getCodigoTipoFrete() {
		return codigoTipoFrete;
	}

	public void setCodigoTipoFrete(String codigoTipoFrete) {
		this.codigoTipoFrete = codigoTipoFrete;
	}

	public String getCodigoTransportadora() {
		return codigoTransportadora;
	}

	public void setCodigoTransportadora(String codigoTransportadora) {
		this.codigoTransportadora = codigoTransportadora;
	}

	public String getCepEntrega() {
		return cepEntrega;
	}

	public void setCepEntrega(String cepEntrega) {
		this.cepEntrega = cepEntrega;
	}

	public String getEstadoEntrega() {
		return estadoEntrega;
	}

	public void setEstadoEntrega(String estadoEntrega) {
		this.estadoEntrega = estadoEntrega;
	}

	public String getCidadeEntrega() {
		return cidadeEntrega;
	}

	public void setCidadeEntrega(String cidadeEntrega) {
		this.cidadeEntrega = cidadeEntrega;
	}

	public String getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(String enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public String getNumeroEntrega() {
		return numeroEntrega;
	}

	public void setNumeroEntrega(String numeroEntrega) {
		this.numeroEntrega = numeroEntrega;
	}

	public String getComplementoEntrega() {
		return complementoEntrega;
	}

	public void setComplementoEntrega(String complementoEntrega) {
		this.complementoEntrega = complementoEntrega;
	}

	public String getBairroEntrega() {
		return bairroEntrega;
	}

	public void setBairroEntrega(String bairroEntrega) {
		this.bairroEntrega = bairroEntrega;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getTipoDocumentoFinanceiro() {
		return tipoDocumentoFinanceiro;
	}

	public void setTipoDocumentoFinanceiro(Long tipoDocumentoFinanceiro) {
		this.tipoDocumentoFinanceiro = tipoDocumentoFinanceiro;
	}

	public String getCodigoMobile() {
		return codigoMobile;
	}

	public void setCodigoMobile(String codigoMobile) {
		this.codigoMobile = codigoMobile;
	}

	public String getCondicaoPagamentoPrazo() {
		return condicaoPagamentoPrazo;
	}

	public void setCondicaoPagamentoPrazo(String condicaoPagamentoPrazo) {
		this.condicaoPagamentoPrazo = condicaoPagamentoPrazo;
	}

	public String getCondicaoPagamentoDescricao() {
		return condicaoPagamentoDescricao;
	}

	public void setCondicaoPagamentoDescricao(String condicaoPagamentoDescricao) {
		this.condicaoPagamentoDescricao = condicaoPagamentoDescricao;
	}

	public String getCodigoCondicaoPagamentoBase() {
		return codigoCondicaoPagamentoBase;
	}

	public void setCodigoCondicaoPagamentoBase(String codigoCondicaoPagamentoBase) {
		this.codigoCondicaoPagamentoBase = codigoCondicaoPagamentoBase;
	}

	@Override
	public String getDescricaoCampoAdicional(String nomeCampo) {
		return null;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public BigDecimal getValorDescontoItens() {
		return valorDescontoItens;
	}

	/**
	 * The parameter name differs from the field name, but the assignment still targets
	 * valorDescontoItens.
	 */
	public void setValorDescontoItens(BigDecimal descontoItens) {
		this.valorDescontoItens = descontoItens;
	}

	public BigDecimal getPercentualDescontoSubtotal() {
		return percentualDescontoSubtotal;
	}

	public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
		this.percentualDescontoSubtotal = percentualDescontoSubtotal;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public LocalDateTime getDataPedidoMobile() {
		return dataPedidoMobile;
	}

	public void setDataPedidoMobile(LocalDateTime dataPedidoMobile) {
		this.dataPedidoMobile = dataPedidoMobile;
	}

	public LocalDateTime getEntrega() {
		return entrega;
	}

	public void setEntrega(LocalDateTime entrega) {
		this.entrega = entrega;
	}

	/**
	 * Under JavaBeans naming, getaVista and setaVista give the property aVista. Renaming them to
	 * getAVista would give AVista instead, which would change what reflection-based binding finds;
	 * getaPrazo and setaPrazo work the same way.
	 */
	public BigDecimal getaVista() {
		return aVista;
	}

	public void setaVista(BigDecimal aVista) {
		this.aVista = aVista;
	}

	public BigDecimal getaPrazo() {
		return aPrazo;
	}

	public void setaPrazo(BigDecimal aPrazo) {
		this.aPrazo = aPrazo;
	}

	public BigDecimal getDinheiro() {
		return dinheiro;
	}

	public void setDinheiro(BigDecimal dinheiro) {
		this.dinheiro = dinheiro;
	}

	public BigDecimal getCheque() {
		return cheque;
	}

	public void setCheque(BigDecimal cheque) {
		this.cheque = cheque;
	}

	public BigDecimal getDevolucao() {
		return devolucao;
	}

	public void setDevolucao(BigDecimal devolucao) {
		this.devolucao = devolucao;
	}

	public BigDecimal getOutros() {
		return outros;
	}

	public void setOutros(BigDecimal outros) {
		this.outros = outros;
	}

	/**
	 * pix, carteiraDigital and the pos fields are plain getters and setters like the other payment
	 * parts, so they keep null until they are set.
	 */
	public BigDecimal getPix() {
		return pix;
	}

	public void setPix(BigDecimal pix) {
		this.pix = pix;
	}

	public BigDecimal getCarteiraDigital() {
		return carteiraDigital;
	}

	public void setCarteiraDigital(BigDecimal carteiraDigital) {
		this.carteiraDigital = carteiraDigital;
	}

	public BigDecimal getPosAVista() {
		return posAVista;
	}

	public void setPosAVista(BigDecimal posAVista) {
		this.posAVista = posAVista;
	}

	public BigDecimal getPosAPrazo() {
		return posAPrazo;
	}

	public void setPosAPrazo(BigDecimal posAPrazo) {
		this.posAPrazo = posAPrazo;
	}

	public BigDecimal getOutrosParcelamentos() {
		return outrosParcelamentos;
	}

	public void setOutrosParcelamentos(BigDecimal outrosParcelamentos) {
		this.outrosParcelamentos = outrosParcelamentos;
	}
	
	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}

	public BigDecimal getAcrescimoSubtotal() {
		return acrescimoSubtotal;
	}

	public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
		this.acrescimoSubtotal = acrescimoSubtotal;
	}

	public BigDecimal getOutrasDespesas() {
		return outrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	/**
	 * Returns the request origin, which nothing in this class sets except setOrigemRequisicao.
	 */
	public OrigemRE getOrigemRequisicao() {
		return origemRequisicao;
	}

	public void setOrigemRequisicao(OrigemRE origemRequisicao) {
		this.origemRequisicao = origemRequisicao;
	}
	
}
