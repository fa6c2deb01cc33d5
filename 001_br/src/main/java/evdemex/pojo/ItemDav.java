/*
 * Holds one line item of a DAV as a serializable bean: product identity, quantity and price
 * figures, discounts and surcharges, tax data (ICMS, PIS/COFINS, CEST, NCM, fiscal benefits),
 * pickup or delivery choice, lot, and the number and type of the DAV it belongs to. Almost every
 * member is a plain accessor with no checks. getFrete, getOutrasDespesas and getPautaPreco turn a
 * null field into zero, so callers can use them without null checks. clonar makes a deep copy
 * through Java serialization. The static decodificar turns an encoded string back into text, using
 * the calling class and method name as the key.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang3.SerializationUtils;

public class ItemDav implements Serializable {

	/**
	 * A fixed serialVersionUID means adding or removing fields does not break reading older
	 * serialized forms; new fields then come back with their default values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive long, so an unset product id reads as 0, not null like the boxed Long
	 * ids further down.
	 */
	private long idProduto;
	private String produto;
	private String descricao;
	private String informacaoAdicional;
	private boolean produtoComNumeroSerie;
	private boolean produtoComLote;

	private int variacao;
	/**
	 * Quantity and the money fields below start null, and the getters return them as they are.
	 * Only frete and outrasDespesas get a zero fallback, so callers must guard the rest.
	 */
	private BigDecimal quantidade;
	/**
	 * These two counts only store a decimal scale. Nothing in this class applies them to
	 * quantidade or precounitario, so any rounding to these scales is done by callers.
	 */
	private int casasDecimaisQuantidade;
	private int casasDecimaisPreco;
	private BigDecimal precounitario;
	private BigDecimal precoOriginal;
	private BigDecimal descontopromocao;
	private BigDecimal precobruto;
	private BigDecimal descontoitem;
	private BigDecimal acrescimoitem;
	private BigDecimal frete;
	private BigDecimal outrasDespesas;
	private String numeroserie;
	private Tributacao tributacaoIcms;
	private String hierarquia;
	private String unidade;
	private String fornecedor;
	private String promocao;
	private String sinonimo;
	private boolean kit;
	private int tipoKit;
	private String kitpai;
	private String tipoProduto;
	private int motivodescontoitem;
	private String usuariodescontoitem;
	private String variacoes;
	private int numeroitem;
	private String tabelaFinanciamento;
	private int pularParaMes;
	private boolean brinde;
	private boolean cancelado;
	private Long idEmbalagem;
	private String descricaoEmbalagem;
	/**
	 * There is no default conversion factor: it stays null until set, so code that multiplies by
	 * it must handle the unset case.
	 */
	private BigDecimal fatorConversao;
	/**
	 * This is boxed so it can be unset, but getPautaPreco hides that by reporting null as 0.
	 */
	private Long pautaPreco;
	private CstPisCofins cstPisCofins;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaCofins;
	private BigDecimal percentualReducaoPisCofins;
	private String ippt;
	private String iat;
	private String cest;
	private String ncm;

	private Long idCfopDefaultVendaNfce;

	private Long idBeneficioFiscal;
	private String codigoBenificioFiscal;
	private Long idBeneficioFiscalCreditoPresumido;
	private String codigoBenificioFiscalCreditoPresumido;

	private Long idFilialRetirada;
	private Long idLocalEstoqueRetirada;

	private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;

	private TipoProdutoEspecifico produtoEspecifico;
	private String codigoAnvisa;
	private String motivoIsencaoCodigoAnvisa;

	/**
	 * The Lote object and idLote are stored separately, and neither setter updates the other, so
	 * callers must keep the two consistent.
	 */
	private Lote lote;
	private Long idLote;

	private String numeroDav;
	private Integer tipoDav;

	/**
	 * This enum and tipoGeracaoProducao below start null until a caller sets them.
	 */
	private TipoCriticaItemFaturamento tipoCritica;
	
	private TipoGeracaoProducao tipoGeracaoProducao;


	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public boolean isBrinde() {
		return brinde;
	}

	public void setBrinde(boolean brinde) {
		this.brinde = brinde;
	}

	public int getVariacao() {
		return variacao;
	}

	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecounitario() {
		return precounitario;
	}

	public void setPrecounitario(BigDecimal precounitario) {
		this.precounitario = precounitario;
	}

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public BigDecimal getDescontopromocao() {
		return descontopromocao;
	}

	public void setDescontopromocao(BigDecimal descontopromocao) {
		this.descontopromocao = descontopromocao;
	}

	public BigDecimal getPrecobruto() {
		return precobruto;
	}

	public void setPrecobruto(BigDecimal precobruto) {
		this.precobruto = precobruto;
	}

	public BigDecimal getDescontoitem() {
		return descontoitem;
	}

	public void setDescontoitem(BigDecimal descontoitem) {
		this.descontoitem = descontoitem;
	}

	public String getNumeroserie() {
		return numeroserie;
	}

	public void setNumeroserie(String numeroserie) {
		this.numeroserie = numeroserie;
	}

	public String getHierarquia() {
		return hierarquia;
	}

	public void setHierarquia(String hierarquia) {
		this.hierarquia = hierarquia;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getPromocao() {
		return promocao;
	}

	public void setPromocao(String promocao) {
		this.promocao = promocao;
	}

	public String getSinonimo() {
		return sinonimo;
	}

	public void setSinonimo(String sinonimo) {
		this.sinonimo = sinonimo;
	}

	public String getKitpai() {
		return kitpai;
	}

	public void setKitpai(String kitpai) {
		this.kitpai = kitpai;
	}

	public int getMotivodescontoitem() {
		return motivodescontoitem;
	}

	public void setMotivodescontoitem(int motivodescontoitem) {
		this.motivodescontoitem = motivodescontoitem;
	}

	public String getUsuariodescontoitem() {
		return usuariodescontoitem;
	}

	public void setUsuariodescontoitem(String usuariodescontoitem) {
		this.usuariodescontoitem = usuariodescontoitem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public boolean isKit() {
		return kit;
	}

	public void setKit(boolean kit) {
		this.kit = kit;
	}

	public String getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public int getNumeroitem() {
		return numeroitem;
	}

	public void setNumeroitem(int numeroitem) {
		this.numeroitem = numeroitem;
	}

	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public BigDecimal getAcrescimoitem() {
		return acrescimoitem;
	}

	public void setAcrescimoitem(BigDecimal acrescimoitem) {
		this.acrescimoitem = acrescimoitem;
	}

	/**
	 * An unset freight reads as BigDecimal.ZERO, so totals such as price plus freight never hit a
	 * null. For example, if frete is never set the result is 0, and if it is set to 5.00 the
	 * result is 5.00. Calling setFrete(null) brings back the zero reading.
	 */
	public BigDecimal getFrete() {
		if (frete != null) {
			return frete;
		} else {
			return BigDecimal.ZERO;
		}
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}

	/**
	 * This uses the same zero fallback as getFrete, so a null from setOutrasDespesas(null) or an
	 * unset field reads as BigDecimal.ZERO.
	 */
	public BigDecimal getOutrasDespesas() {
		if (outrasDespesas != null) {
			return outrasDespesas;
		} else {
			return BigDecimal.ZERO;
		}
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	public int getPularParaMes() {
		return pularParaMes;
	}

	public void setPularParaMes(int pularParaMes) {
		this.pularParaMes = pularParaMes;
	}

	/**
	 *
	 * Marca o produto como cancelado
	 *
	 */
	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	/**
	 *
	 * Retorna se o produto ja foi cancelado ou não
	 *
	 * @return boolean
	 */
	public boolean isCancelado() {
		return this.cancelado;
	}

	/**
	 *
	 * Retorna o id do produto.
	 *
	 * @return long
	 *
	 */
	public long getIdProduto() {
		return idProduto;
	}

	/**
	 *
	 * Seta o id do produto
	 *
	 * @param id
	 *
	 */
	public void setIdProduto(long id) {
		this.idProduto = id;
	}

	public boolean isProdutoComNumeroSerie() {
		return produtoComNumeroSerie;
	}

	public void setProdutoComNumeroSerie(boolean produtoComNumeroSerie) {
		this.produtoComNumeroSerie = produtoComNumeroSerie;
	}

	public boolean isProdutoComLote() {
		return produtoComLote;
	}

	public void setProdutoComLote(boolean produtoComLote) {
		this.produtoComLote = produtoComLote;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public String getDescricaoEmbalagem() {
		return descricaoEmbalagem;
	}

	public void setDescricaoEmbalagem(String descricaoEmbalagem) {
		this.descricaoEmbalagem = descricaoEmbalagem;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public Long getPautaPreco() {
		// The conditional mixes a Long with an int literal, so it is typed long and boxed again on
		// return. It never returns null, and a null field reads as 0L, which callers cannot tell
		// apart from a real id of 0.
		return pautaPreco != null ? pautaPreco : 0;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getPercentualReducaoPisCofins() {
		return percentualReducaoPisCofins;
	}

	public void setPercentualReducaoPisCofins(BigDecimal percentualReducaoPisCofins) {
		this.percentualReducaoPisCofins = percentualReducaoPisCofins;
	}

	public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
		return tipoRetiradaEntregaItem;
	}

	public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
		this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
	}

	public Long getIdFilialRetirada() {
		return idFilialRetirada;
	}

	public void setIdFilialRetirada(Long idFilialRetirada) {
		this.idFilialRetirada = idFilialRetirada;
	}

	public Long getIdLocalEstoqueRetirada() {
		return idLocalEstoqueRetirada;
	}

	public void setIdLocalEstoqueRetirada(Long idLocalEstoqueRetirada) {
		this.idLocalEstoqueRetirada = idLocalEstoqueRetirada;
	}

	public String getIppt() {
		return ippt;
	}

	public void setIppt(String ippt) {
		this.ippt = ippt;
	}

	public String getIat() {
		return iat;
	}

	public void setIat(String iat) {
		this.iat = iat;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	public Object clonar() {
		// This deep-copies the whole object graph by serializing and then deserializing it. Every
		// reachable field type, such as Lote and Tributacao, must be Serializable or
		// SerializationUtils throws. The result is typed Object, so callers cast it back to
		// ItemDav.
		return SerializationUtils.clone(this);
	}

	public Long getIdCfopDefaultVendaNfce() {
		return idCfopDefaultVendaNfce;
	}

	public void setIdCfopDefaultVendaNfce(Long idCfopDefaultVendaNfce) {
		this.idCfopDefaultVendaNfce = idCfopDefaultVendaNfce;
	}

	public Tributacao getTributacaoIcms() {
		return tributacaoIcms;
	}

	public void setTributacaoIcms(Tributacao tributacaoIcms) {
		this.tributacaoIcms = tributacaoIcms;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public String getCodigoBenificioFiscal() {
		return codigoBenificioFiscal;
	}

	public void setCodigoBenificioFiscal(String codigoBenificioFiscal) {
		this.codigoBenificioFiscal = codigoBenificioFiscal;
	}

	public Long getIdBeneficioFiscalCreditoPresumido() {
		return idBeneficioFiscalCreditoPresumido;
	}

	public void setIdBeneficioFiscalCreditoPresumido(Long idBeneficioFiscalCreditoPresumido) {
		this.idBeneficioFiscalCreditoPresumido = idBeneficioFiscalCreditoPresumido;
	}

	public String getCodigoBenificioFiscalCreditoPresumido() {
		return codigoBenificioFiscalCreditoPresumido;
	}

	public void setCodigoBenificioFiscalCreditoPresumido(String codigoBenificioFiscalCreditoPresumido) {
		this.codigoBenificioFiscalCreditoPresumido = codigoBenificioFiscalCreditoPresumido;
	}

	public TipoProdutoEspecifico getProdutoEspecifico() {
		return produtoEspecifico;
	}

	public void setProdutoEspecifico(TipoProdutoEspecifico produtoEspecifico) {
		this.produtoEspecifico = produtoEspecifico;
	}

	public String getCodigoAnvisa() {
		return codigoAnvisa;
	}

	public void setCodigoAnvisa(String codigoAnvisa) {
		this.codigoAnvisa = codigoAnvisa;
	}

	public String getMotivoIsencaoCodigoAnvisa() {
		return motivoIsencaoCodigoAnvisa;
	}

	public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
		this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		this.lote = lote;
	}

	public TipoCriticaItemFaturamento getTipoCritica() {
		return tipoCritica;
	}

	public void setTipoCritica(TipoCriticaItemFaturamento tipoCritica) {
		this.tipoCritica = tipoCritica;
	}

	public String getNumeroDav() {
		return numeroDav;
	}

	public void setNumeroDav(String numeroDav) {
		this.numeroDav = numeroDav;
	}

	public Integer getTipoDav() {
		return tipoDav;
	}

	public void setTipoDav(Integer tipoDav) {
		this.tipoDav = tipoDav;
	}

	public TipoGeracaoProducao getTipoGeracaoProducao() {
		return tipoGeracaoProducao;
	}

	public void setTipoGeracaoProducao(TipoGeracaoProducao tipoGeracaoProducao) {
		this.tipoGeracaoProducao = tipoGeracaoProducao;
	}

	// Decodifica o texto usando como chave a classe e o metodo de quem chamou
	public static String decodificar(Object objeto) {
		String nomeChave = null;
		// The argument is cast straight to String. A non-String argument throws
		// ClassCastException, and null fails with NullPointerException at length().
		String texto = (String) objeto;
		int tamanho = texto.length();
		char[] chars = new char[tamanho];

		try {
			// A throwaway LinkageError is thrown only to capture the stack. Element 0 is
			// decodificar itself and element 1 is its caller, so the key depends on where the call
			// sits. Moving a call into another method or class changes the decoded output.
			throw new LinkageError();
		} catch (LinkageError e) {
			StackTraceElement methodInfo = e.getStackTrace()[1];
			// The key is the caller's fully qualified class name followed directly by its method
			// name, with no separator between them.
			nomeChave = new StringBuffer(methodInfo.getClassName()).append(methodInfo.getMethodName()).toString();
		}

		// These two fixed constants are XORed in alternately: offset2 goes into the last character
		// of each pair and offset1 into the one before it.
		int offset1 = (3 ^ 5) << 4 ^ ((2 << 2) ^ 3);

		int offset2 = (3 ^ 5);

		// The key is read backwards from its last character. nomeChavePos2 keeps that starting
		// index so the walk can wrap around.
		int nomeChavePos = nomeChave.length() - 1;
		int nomeChavePos2 = nomeChavePos;

		// Each pass handles two characters from the end, and both use the same key character. For
		// example, with 5 characters and a 3-character key, indices 4 and 3 use key position 2,
		// indices 2 and 1 use position 1, and index 0 uses position 0.
		for (int i=tamanho-1; i>=0; i--) {
			chars[i] = (char) ((texto.charAt(i) ^ nomeChave.charAt(nomeChavePos)) ^ offset2);

			// When the length is odd, the inner decrement can go below zero. This break stops the
			// loop before it reads charAt(-1).
			if (--i<0) {
				break;
			}

			// The post-decrement moves the key one step back per pair of characters, not per
			// character.
			chars[i] = (char) ((texto.charAt(i) ^ nomeChave.charAt(nomeChavePos--)) ^ offset1);
			// When the key runs out, the walk wraps to its last character, so text longer than
			// twice the key length reuses the key.
			if (nomeChavePos<0) nomeChavePos = nomeChavePos2;

		}

		// The output has the same length as the input. Because XOR undoes itself, running the same
		// steps with the same key on the output gives back the input.
		String retorno = new String(chars);

		return retorno;
	}



}
