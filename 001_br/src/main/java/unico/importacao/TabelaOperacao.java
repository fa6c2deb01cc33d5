/*
 * Holds one imported operation row as a plain bean: branch, date, operator, register counters,
 * start and end times, cancellation, amounts, manual sale series, register device data, loyalty
 * card and consumer. Every instance field carries an AnotacaoImportacaoCampo with a description.
 * Each text field and each amount field also has a tamanho, and the amounts have decimais 2. The
 * accessors store and return fields exactly as given. The constructor fixes the three values
 * handed to LayoutTabela.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class TabelaOperacao extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * The tamanho values live only in the annotations, so setFilial and the other text setters
	 * store strings of any length unchanged.
	 */
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4)
	private String filial;
	/**
	 * data holds only the day; the times of day are kept apart in horaInicial and horaFinal as
	 * LocalDateTime.
	 */
	@AnotacaoImportacaoCampo(descricao = "Data de emissão")
	private LocalDate data;
	@AnotacaoImportacaoCampo(descricao = "Operador", tamanho = 10)
	private String usuario;
	/**
	 * pdv, coo and ccfGnf are boxed Integer with no initializer, so each is null until set, unlike
	 * tipo and cancelado.
	 */
	@AnotacaoImportacaoCampo(descricao = "ECF")
	private Integer pdv;
	@AnotacaoImportacaoCampo(descricao = "COO")
	private Integer coo;
	@AnotacaoImportacaoCampo(descricao = "CCF/GNF")
	private Integer ccfGnf;
	@AnotacaoImportacaoCampo(descricao = "Hora inicial")
	private LocalDateTime horaInicial;
	@AnotacaoImportacaoCampo(descricao = "Hora final")
	private LocalDateTime horaFinal;
	/**
	 * Every new instance starts with tipo at 1; setTipo(null) replaces that default with null.
	 */
	@AnotacaoImportacaoCampo(descricao = "Tipo da operacao")
	private Integer tipo = 1;
	@AnotacaoImportacaoCampo(descricao = "Historico", tamanho = 60)
	private String historico;
	/**
	 * cancelado starts at 0. The cancellation user and time beside it start null and no code here
	 * ties them together, so setting one leaves the others as they were.
	 */
	@AnotacaoImportacaoCampo(descricao = "Cancelado")
	private Integer cancelado = 0;
	@AnotacaoImportacaoCampo(descricao = "Supervisor cancelamento", tamanho = 10)
	private String canceladoUsuario;
	@AnotacaoImportacaoCampo(descricao = "Hora cancelamento")
	private LocalDateTime canceladoData;
	/**
	 * The four amounts share tamanho 12 and decimais 2. valorLiquido is stored as set, not derived
	 * from valorBruto, arredondamento or descontoSubTotal, so a caller changing one amount has to
	 * set the others to match.
	 */
	@AnotacaoImportacaoCampo(descricao = "Valor bruto da operação", tamanho = 12, decimais = 2)
	private BigDecimal valorBruto;
	@AnotacaoImportacaoCampo(descricao = "Valor arredondamento da operação", tamanho = 12, decimais = 2)
	private BigDecimal arredondamento;
	@AnotacaoImportacaoCampo(descricao = "Desconto de Sub-Total", tamanho = 12, decimais = 2)
	private BigDecimal descontoSubTotal;
	@AnotacaoImportacaoCampo(descricao = "Valor líquido", tamanho = 12, decimais = 2)
	private BigDecimal valorLiquido;
	/**
	 * motivoDescontoSubTotal and usuarioDescontoSubTotal sit beside descontoSubTotal, but
	 * setDescontoSubTotal does not touch them.
	 */
	@AnotacaoImportacaoCampo(descricao = "Motivo do desconto subtotal")
	private Integer motivoDescontoSubTotal;
	@AnotacaoImportacaoCampo(descricao = "Supervisor desconto subtotal", tamanho = 10)
	private String usuarioDescontoSubTotal;
	/**
	 * The manual sale order, series and sub-series are text of sizes 10, 6 and 6, so any leading
	 * zeros or letters in them are kept as given.
	 */
	@AnotacaoImportacaoCampo(descricao = "Ordem de venda manual", tamanho = 10)
	private String manualOrdem;
	@AnotacaoImportacaoCampo(descricao = "Série da venda manual", tamanho = 6)
	private String manualSerie;
	@AnotacaoImportacaoCampo(descricao = "Sub-Série da venda manual", tamanho = 6)
	private String manualSubSerie;
	@AnotacaoImportacaoCampo(descricao = "Série ECF", tamanho = 20)
	private String ecfSerie;
	@AnotacaoImportacaoCampo(descricao = "ECF letra adicional", tamanho = 1)
	private String ecfMfAdicional;
	@AnotacaoImportacaoCampo(descricao = "ECF Modelo", tamanho = 20)
	private String ecfModelo;
	/**
	 * ecfProprietario is the only numeric field among the register device fields; the rest are
	 * text of size 20 or 1.
	 */
	@AnotacaoImportacaoCampo(descricao = "ECF Proprietário")
	private Integer ecfProprietario;
	@AnotacaoImportacaoCampo(descricao = "ECF Marca", tamanho = 20)
	private String ecfMarca;
	/**
	 * Annotated as IP with size 20, it holds the address as plain text with no format check.
	 */
	@AnotacaoImportacaoCampo(descricao = "IP", tamanho = 20)
	private String localHost;
	@AnotacaoImportacaoCampo(descricao = "Cartão fidelidade", tamanho = 20)
	private String cartaoProprio;
	@AnotacaoImportacaoCampo(descricao = "Cartão fidelidade lido")
	private Integer cartaoProprioLido;
	@AnotacaoImportacaoCampo(descricao = "Cliente", tamanho = 14)
	private String cliente;
	/**
	 * Size 18 matches a CNPJ written with its dots, slash and dash, while cliente above allows
	 * only 14 characters.
	 */
	@AnotacaoImportacaoCampo(descricao = "Cpf/Cnpj consumidor", tamanho = 18)
	private String consumidorCpfCnpj;
	@AnotacaoImportacaoCampo(descricao = "Nome do consumidor", tamanho = 40)
	private String consumidorNome;
	/**
	 * Passes LayoutTabela three values, each from a static IiIIiiiiiiIiiI call with an empty
	 * string: the first and third on PedidoExtensaoAtributoMagentoEcommerce, the second on
	 * ArquivoExportacaoXML. What they hold depends on those methods and not on any field here.
	 */
	public TabelaOperacao() {
		super(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
				PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}
	/**
	 * This accessor and the ones below each read or write one field with no check, conversion or
	 * copy.
	 */
	public BigDecimal getArredondamento() {
		return arredondamento;
	}
	public void setArredondamento(BigDecimal arredondamento) {
		this.arredondamento = arredondamento;
	}
	public Integer getCancelado() {
		return cancelado;
	}
	/**
	 * Any Integer is accepted, including null, which replaces the default 0.
	 */
	public void setCancelado(Integer cancelado) {
		this.cancelado = cancelado;
	}
	public LocalDateTime getCanceladoData() {
		return canceladoData;
	}
	public void setCanceladoData(LocalDateTime canceladoData) {
		this.canceladoData = canceladoData;
	}
	public String getCanceladoUsuario() {
		return canceladoUsuario;
	}
	public void setCanceladoUsuario(String canceladoUsuario) {
		this.canceladoUsuario = canceladoUsuario;
	}
	public String getCartaoProprio() {
		return cartaoProprio;
	}
	public void setCartaoProprio(String cartaoProprio) {
		this.cartaoProprio = cartaoProprio;
	}
	public Integer getCartaoProprioLido() {
		return cartaoProprioLido;
	}
	public void setCartaoProprioLido(Integer cartaoProprioLido) {
		this.cartaoProprioLido = cartaoProprioLido;
	}
	public Integer getCcfGnf() {
		return ccfGnf;
	}
	public void setCcfGnf(Integer ccfGnf) {
		this.ccfGnf = ccfGnf;
	}
	public String getCliente() {
		return cliente;
	}
	public void setCliente(String cliente) {
		this.cliente = cliente;
	}
	public String getConsumidorCpfCnpj() {
		return consumidorCpfCnpj;
	}
	public void setConsumidorCpfCnpj(String consumidorCpfCnpj) {
		this.consumidorCpfCnpj = consumidorCpfCnpj;
	}
	public String getConsumidorNome() {
		return consumidorNome;
	}
	public void setConsumidorNome(String consumidorNome) {
		this.consumidorNome = consumidorNome;
	}
	public Integer getCoo() {
		return coo;
	}
	public void setCoo(Integer coo) {
		this.coo = coo;
	}
	public LocalDate getData() {
		return data;
	}
	public void setData(LocalDate data) {
		this.data = data;
	}
	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}
	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}
	public String getEcfMarca() {
		return ecfMarca;
	}
	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}
	public String getEcfMfAdicional() {
		return ecfMfAdicional;
	}
	public void setEcfMfAdicional(String ecfMfAdicional) {
		this.ecfMfAdicional = ecfMfAdicional;
	}
	public String getEcfModelo() {
		return ecfModelo;
	}
	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}
	public Integer getEcfProprietario() {
		return ecfProprietario;
	}
	public void setEcfProprietario(Integer ecfProprietario) {
		this.ecfProprietario = ecfProprietario;
	}
	public String getEcfSerie() {
		return ecfSerie;
	}
	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}
	public String getFilial() {
		return filial;
	}
	public void setFilial(String filial) {
		this.filial = filial;
	}
	public String getHistorico() {
		return historico;
	}
	public void setHistorico(String historico) {
		this.historico = historico;
	}
	public LocalDateTime getHoraFinal() {
		return horaFinal;
	}
	public void setHoraFinal(LocalDateTime horaFinal) {
		this.horaFinal = horaFinal;
	}
	public LocalDateTime getHoraInicial() {
		return horaInicial;
	}
	public void setHoraInicial(LocalDateTime horaInicial) {
		this.horaInicial = horaInicial;
	}
	public String getLocalHost() {
		return localHost;
	}
	public void setLocalHost(String localHost) {
		this.localHost = localHost;
	}
	public String getManualOrdem() {
		return manualOrdem;
	}
	public void setManualOrdem(String manualOrdem) {
		this.manualOrdem = manualOrdem;
	}
	public String getManualSerie() {
		return manualSerie;
	}
	public void setManualSerie(String manualSerie) {
		this.manualSerie = manualSerie;
	}
	public String getManualSubSerie() {
		return manualSubSerie;
	}
	public void setManualSubSerie(String manualSubSerie) {
		this.manualSubSerie = manualSubSerie;
	}
	public Integer getMotivoDescontoSubTotal() {
		return motivoDescontoSubTotal;
	}
	public void setMotivoDescontoSubTotal(Integer motivoDescontoSubTotal) {
		this.motivoDescontoSubTotal = motivoDescontoSubTotal;
	}
	public Integer getPdv() {
		return pdv;
	}
	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}
	public Integer getTipo() {
		return tipo;
	}
	/**
	 * No range check: any Integer, including null, overwrites the default 1.
	 */
	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	public String getUsuarioDescontoSubTotal() {
		return usuarioDescontoSubTotal;
	}
	public void setUsuarioDescontoSubTotal(String usuarioDescontoSubTotal) {
		this.usuarioDescontoSubTotal = usuarioDescontoSubTotal;
	}
	/**
	 * May return null, since the amount fields have no default, unlike tipo and cancelado.
	 */
	public BigDecimal getValorBruto() {
		return valorBruto;
	}
	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}
	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
	/**
	 * Returns null for every campoCopia, where TabelaOrdemServicoFaturar returns an empty string,
	 * so a caller must handle null here.
	 */
	@Override
	public String getDescricaoCampoAdicional(String campoCopia) {
		TabelaOperacao operacao = this;
		return null;
	}
	

}
