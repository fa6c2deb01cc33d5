/*
 * Models one line item of a customer account, adding product, price, discount, waiter, kit,
 * combination, cancellation and print data on top of ItemConsumo. setProduto copies data from a
 * Produto and then calls setValores, which looks up the price through ProdutoCommonRN. The
 * overridden price and total setters force zero for ITEM_RODIZIO items, so the rodizio type must
 * be set before any price is. The optional-item lists and the combined-item list are shared by
 * toString, getDescricaoResumida and the printer-aware string builders. Many getters replace a
 * null field with a default and store it, so reading the item can change its state.
 */
package evlarix.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ItemProducao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.regranegocio.ContaClienteItemCombinacaoRN;

/**
 * Also acts as an ItemProducao and an ItemRateavel. Several getters below override members from
 * those contracts or from ItemConsumo.
 */
public class ContaClienteItem extends ItemConsumo implements ItemProducao, ItemRateavel {

	/**
	 * Mapped to the column idcontamesa, so the stored column name differs from the field name.
	 */
	@BDColuna(nome = "idcontamesa")
	private Long idContaCliente;
	/**
	 * Mapped to the column mesatransferida. A value above zero makes getTransferenciaConta produce
	 * text, and null reads as 0 through its getter.
	 */
	@BDColuna(nome = "mesatransferida")
	private Long numeroContaTransferida;
	/**
	 * Identifying UUID for the item, printed by toStringCompleto.
	 */
	private UUID hash;
	private boolean cancelado;
	/**
	 * Null is reported as zero by its getter, but unlike most lazy defaults here the null is not
	 * written back.
	 */
	private BigDecimal quantidadeImpressa;
	private String observacao;
	private Long idGarcom;

	/**
	 * Per-unit discount filled by setValores from the gap between list price and promotional
	 * price. A null value reads as zero.
	 */
	private BigDecimal descontoUnitario;

	private BigDecimal descontoPromocao;
	private Long idPromocao;

	/**
	 * Kit type id, defaulted on read to TipoKit.SEM_KIT's id.
	 */
	private Integer kit;

	private Long idOp;
	private UUID hashOp;

	private boolean lancamentoAutomatico;

	private boolean prontoNaOp;

	/**
	 * Together with idProdutoKitPai, ties this item to a parent kit line.
	 */
	private UUID hashKit;
	private Long idProdutoKitPai;

	private String cnpjFilial;

	private Long numeroConta;

	private String codigoProduto;
	private String codigoProdutoDigitado;
	private String nomeProduto;
	private String unidadeMedida;
	private boolean vendaInteiraGourmet;
	private Long idEmbalagem;
	private int decimaisQuantidade;
	private int decimaisPreco;
	private Long hashPaf;

	private boolean couvertArtistico;
	private boolean taxaServico;
	/**
	 * Packaging conversion factor, set to ONE when setProduto gets no Embalagem and also defaulted
	 * to ONE on read.
	 */
	private BigDecimal fatorConversao;
	private boolean descontoManual;

	private String motivoCancelamento;

	/**
	 * Set by setProduto when the product's IAT is TRUNCAMENTO.
	 */
	private boolean truncarPreco;

	private int numMaxCombinacao;

	private boolean confirmado;

	private boolean canceladoAntesDeConfirmar;

	private LocalDate data;
	private LocalDateTime horaAbertura;
	private Long pauta;

	private Long hashPafNfce;

	private boolean naoCobrarTaxaServico;
	private BigDecimal valorTaxaServico;

	private String supervisorCancelamento;

	/**
	 * Starts true. configurarImpressao only ever turns it off, and nothing in this class turns it
	 * back on.
	 */
	private boolean imprimir = true;

	/**
	 * When true, setValores skips the price lookup, so a manually set price survives a later
	 * setValores call.
	 */
	private boolean precoAlterado;

	private TipoIntegracaoEvlarix tipoIntegracao;

	private String orderIdIntegracao;

	/**
	 * Null reads as zero through its getter.
	 */
	private BigDecimal quantidadePaga;

	private TipoProdutoRodizio tipoRodizio;

	private BigDecimal valorLiquido;

	private LocalDateTime dataHoraLancamento;

	/**
	 * Plain int, so it defaults to 0 rather than null.
	 */
	private int hashImpressao;

	private Long idGrupo;

	@BDTransient
	private List<ContaClienteItemOpcional> opcionaisTipoCom;

	@BDTransient
	private List<ContaClienteItemOpcional> opcionaisTipoSem;

	@BDTransient
	private boolean selecionado;

	/**
	 * Kit components, created empty on first read by getItens.
	 */
	@BDTransient
	private List<ContaClienteKit> itens;
	@BDTransient
	private List<ContaClienteItemCombinacao> combinados;
	@BDTransient
	private List<ContaClienteItemObs> observacoes;
	/**
	 * Promotional price. When it is non-null and non-zero, getValorProduto returns it instead of
	 * the unit price. setValores never fills it.
	 */
	@BDTransient
	private BigDecimal precoPromocao;

	@BDTransient
	private String codigoGarcom;
	@BDTransient
	private String nomeGarcom;
	@BDTransient
	private BigDecimal quantidadeOriginal;
	/**
	 * Divisor-like count, where null or zero reads as ONE.
	 */
	@BDTransient
	private BigDecimal pessoasDivisao;

	@BDTransient
	private BigDecimal descontoSubtotal;

	private boolean entregue;

	private Long idGarcomEntrega;

	private String usuarioCancelamento;

	/**
	 * No default applied: null stays null through the getter.
	 */
	private BigDecimal precoUnitarioBrinde;

	/**
	 * Copies this item via the superclass, then gives the copy its own list instances.
	 */
	@Override
	public Object clonar() {
		ContaClienteItem c = (ContaClienteItem) super.clonar();

		// The ArrayList copy constructor creates new lists holding the same element references.
		// Adding to or removing from the copy's combinados or observacoes does not affect the
		// original, but the elements themselves are shared.
		c.setCombinados(new ArrayList<>(getCombinados()));
		c.setObservacoes(new ArrayList<>(getObservacoes()));

		return c;
	}

	@Override
	public boolean isCancelado() {
		return this.cancelado;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public Long getIdContaCliente() {
		return idContaCliente;
	}

	public void setIdContaCliente(Long idContaCliente) {
		this.idContaCliente = idContaCliente;
	}

	/**
	 * Lazily turns null into 0 and stores it, so getTransferenciaConta can compare with > 0
	 * without a null check.
	 */
	public Long getNumeroContaTransferida() {
		if (numeroContaTransferida == null) {
			numeroContaTransferida = Long.valueOf(0);
		}
		return numeroContaTransferida;
	}

	public void setNumeroContaTransferida(Long numeroContaTransferida) {
		this.numeroContaTransferida = numeroContaTransferida;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public Long getIdGarcom() {
		return idGarcom;
	}

	public void setIdGarcom(Long idGarcom) {
		this.idGarcom = idGarcom;
	}

	public String getCodigoGarcom() {
		return codigoGarcom;
	}

	public void setCodigoGarcom(String codigoGarcom) {
		this.codigoGarcom = codigoGarcom;
	}

	public String getNomeGarcom() {
		return nomeGarcom;
	}

	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}

	@JsonIgnore
	public String getTransferenciaConta() {

		// The getter call guarantees numeroContaTransferida is non-null before it is appended
		// directly on the following lines.
		if (getNumeroContaTransferida() > 0) {
			StringBuilder transferencia = new StringBuilder();
			// The prefix text comes from DetalheEventoCTe.IiIIiiiiiiIiiI and is followed by the
			// account number. A zero or null number yields an empty string.
			transferencia.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
			transferencia.append(numeroContaTransferida);
			return transferencia.toString();
		} else {
			return "";
		}

	}

	/**
	 * Replaces null with an empty string and stores it, so callers can concatenate without null
	 * checks.
	 */
	public String getObservacao() {
		if (this.observacao == null) {
			this.observacao = "";
		}
		return this.observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Stores ZERO on first read when null, so arithmetic on the result never meets null.
	 */
	@Override
	public BigDecimal getDescontoPromocao() {
		if (descontoPromocao == null) {
			descontoPromocao = BigDecimal.ZERO;
		}

		return descontoPromocao;
	}

	@Override
	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	public BigDecimal getPrecoPromocao() {
		return precoPromocao;
	}

	public void setPrecoPromocao(BigDecimal precoPromocao) {
		this.precoPromocao = precoPromocao;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	/**
	 * Returns ZERO for null without storing it, so the field stays null until a setter runs.
	 */
	public BigDecimal getQuantidadeImpressa() {
		if (this.quantidadeImpressa == null) {
			return BigDecimal.ZERO;
		}
		return this.quantidadeImpressa;
	}

	public void setQuantidadeImpressa(BigDecimal quantidadeImpressa) {
		this.quantidadeImpressa = quantidadeImpressa;
	}

	/**
	 * A null kit becomes TipoKit.SEM_KIT's id and is kept.
	 */
	public Integer getKit() {
		if (this.kit == null) {
			this.kit = TipoKit.SEM_KIT.getId();
		}
		return kit;
	}

	public void setKit(Integer kit) {
		this.kit = kit;
	}

	/**
	 * Creates and keeps an empty list on first access, so callers can add components directly to
	 * the returned list.
	 */
	public List<ContaClienteKit> getItens() {
		if (this.itens == null) {
			this.itens = new ArrayList<>();
		}
		return itens;
	}

	public void setItens(List<ContaClienteKit> itens) {
		this.itens = itens;
	}

	/**
	 * Prefers a non-zero promotional price. For example, precoPromocao 8.50 with precoUnitario
	 * 10.00 returns 8.50, while a null or 0 precoPromocao returns 10.00.
	 */
	@JsonIgnore
	public BigDecimal getValorProduto() {
		if (!Util.bigDecimalNullOrZero(getPrecoPromocao())) {

			return getPrecoPromocao();
		}
		return getPrecoUnitario();
	}

	/**
	 * Copies id, code, decimal places and the whole-sale flag from the unit. A null unit leaves
	 * every field unchanged.
	 */
	public void setUnidade(Unidademedida unidade) {
		if (unidade != null) {
			this.setIdUnidadeMedida(unidade.getId());
			this.setUnidadeMedida(unidade.getCodigo());
			this.setDecimaisQuantidade(unidade.getCasasdecimais());
			this.setVendaInteiraGourmet(unidade.isVendaInteiraGourmet());
		}
	}

	public boolean isVendaInteiraGourmet() {
		return vendaInteiraGourmet;
	}

	public void setVendaInteiraGourmet(boolean vendaInteiraGourmet) {
		this.vendaInteiraGourmet = vendaInteiraGourmet;
	}

	/**
	 * Copies id, code and name from the entity. A null entity is ignored.
	 */
	public void setGarcom(Entidade e) {
		if (e != null) {
			this.setIdGarcom(e.getId());
			this.setCodigoGarcom(e.getCodigo());
			this.setNomeGarcom(e.getNome());
		}
	}

	/**
	 * Fills product identity, name, decimals, quantity, packaging and service-fee flag from the
	 * product, then prices the item through setValores. The produto parameter must be non-null,
	 * because it is dereferenced at once.
	 */
	public void setProduto(Sessao sessao, String codigoProdutoDigitado, Produto produto, BigDecimal quantidade,
			Embalagem embalagem, Long idPauta, Long idCategoriaCliente) throws UnicoMensagemUsuarioException {
		this.setIdProduto(produto.getId());
		this.setIdGrupo(produto.getIdGrupoEvlarix());
		this.setCodigoProduto(produto.getCodigo());
		this.setCodigoProdutoDigitado(codigoProdutoDigitado);
		// The rodizio type is stored before setValores runs, so the setPrecoUnitario override
		// already sees ITEM_RODIZIO and zeroes the looked-up price.
		this.setTipoRodizio(produto.getTipoRodizio());
		// Only reads the product's own rodizio type, so it would behave the same if called
		// earlier.
		configurarImpressao(produto);

		// Prefers nomeEcf when it is present, otherwise falls back to the general name, removing
		// accents either way through Util.removerAcentosPdv.
		if (!Util.stringNullOrEmpty(produto.getNomeEcf())) {
			this.setNomeProduto(Util.removerAcentosPdv(produto.getNomeEcf()));
		} else {
			this.setNomeProduto(Util.removerAcentosPdv(produto.getNome()));
		}

		// Any IAT other than TRUNCAMENTO leaves truncarPreco false.
		this.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
		this.setDecimaisPreco(produto.getCasasDecimais());
		this.setQuantidade(quantidade);

		this.setNaoCobrarTaxaServico(produto.isNaoCobrarTaxaServico());

		// Without packaging the item keeps a null packaging id and a factor of 1. With packaging,
		// both come from the Embalagem and the id is also passed to the price lookup.
		Long idEmbalagem = null;
		BigDecimal fatorConversao = BigDecimal.ONE;
		if (embalagem != null) {
			idEmbalagem = embalagem.getId();
			fatorConversao = embalagem.getFatorConversao();
		}
		this.setIdEmbalagem(idEmbalagem);
		this.setFatorConversao(fatorConversao);

		setValores(sessao, produto, idEmbalagem, idPauta, idCategoriaCliente);
	}

	/**
	 * Turns printing off for RODIZIO products. For any other type it leaves the current imprimir
	 * value as it is, and it never sets it back to true.
	 */
	public void configurarImpressao(Produto produto) {
		if (produto.getTipoRodizio() == TipoProdutoRodizio.RODIZIO) {
			this.setImprimir(false);
		}
	}

	/**
	 * Records the pauta, then, unless the price was changed by hand, looks up the price for the
	 * session's branch, product, pauta, packaging and customer category.
	 */
	public void setValores(Sessao sessao, Produto produto, Long idEmbalagem, Long idPauta, Long idCategoriaCliente) {
		// The pauta is stored even when the lookup is skipped, so it reflects the latest call
		// regardless of precoAlterado.
		this.setPauta(idPauta);
		// A null produto also skips the lookup. When the lookup does run, sessao must be non-null.
		if (!isPrecoAlterado() && produto != null) {

			ProdutoPreco produtoPreco = null;

			ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(),
					idPauta, idEmbalagem);

			consultaPrecoProduto.setIdCategoriaCliente(idCategoriaCliente);

			// A null result leaves the price and discount untouched.
			produtoPreco = ProdutoCommonRN.getInstance().getPreco(consultaPrecoProduto);

			if (produtoPreco != null) {
				// Only a promotional price above zero counts. For example, preco 10.00 and
				// precoPromocao 8.50 set precoUnitario to 10.00 and descontoUnitario to 1.50, so
				// the promotion appears as a unit discount rather than a lower price.
				if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
					this.setPrecoUnitario(produtoPreco.getPreco());
					this.setDescontoUnitario(produtoPreco.getPreco().subtract(produtoPreco.getPrecoPromocao()));
				} else {
					// Without a promotion only the price is set. Any descontoUnitario stored
					// earlier is left as it was.
					this.setPrecoUnitario(produtoPreco.getPreco());
				}
			}
		}
	}

	/**
	 * Rodizio component items always carry a zero unit price, whatever value the caller passes in.
	 */
	@Override
	public void setPrecoUnitario(BigDecimal precoUnitario) {
		if (this.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
			precoUnitario = BigDecimal.ZERO;
		}
		super.setPrecoUnitario(precoUnitario);
	}

	/**
	 * Same rule for the total: an ITEM_RODIZIO item always stores zero.
	 */
	@Override
	public void setValorTotal(BigDecimal valorTotal) {
		if (this.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
			valorTotal = BigDecimal.ZERO;
		}
		super.setValorTotal(valorTotal);
	}

	/**
	 * Lazily creates the list and keeps it, so additions made through the returned list persist.
	 */
	public List<ContaClienteItemCombinacao> getCombinados() {
		if (this.combinados == null) {
			this.combinados = new ArrayList<>();
		}
		return this.combinados;
	}

	public void setCombinados(List<ContaClienteItemCombinacao> combinados) {
		this.combinados = combinados;
	}

	/**
	 * Contains only the optional and combined-item text, without the product name.
	 * getDescricaoResumida adds the name and the observations.
	 */
	@Override
	public String toString() {
		StringBuilder saida = new StringBuilder();
		saida.append(getOpcionaisStr());
		saida.append(getCombinadosOpcionaisStr());
		return saida.toString();
	}

	/**
	 * Field dump that alternates separators from InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI
	 * and DetalheEventoCTe.IiIIiiiiiiIiiI. data, horaAbertura and numeroConta each appear twice.
	 * It reads the raw fields, so nulls print as "null" instead of the getters' defaults.
	 */
	public String toStringCompleto() {
		return new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""))
				.append(getId()).append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.hash)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.numeroConta)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.data)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.horaAbertura)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(getValorTotal())
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.idContaCliente)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.cancelado)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.quantidadeImpressa)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.observacao)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.numeroContaTransferida)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.idGarcom)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.codigoGarcom)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.nomeGarcom)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.descontoPromocao)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.precoPromocao)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.idPromocao)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.idOp)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.hashOp)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.lancamentoAutomatico)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.prontoNaOp)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.hashKit)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.idProdutoKitPai)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.cnpjFilial)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.data)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.horaAbertura)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.numeroConta)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.codigoProduto)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.nomeProduto)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.unidadeMedida)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.decimaisQuantidade)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(this.decimaisPreco)
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(this.hashPaf)
				.append(DetalheEventoCTe.IiIIiiiiiiIiiI("")).append(getCombinados().toString())
				.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Includes zero-valued optionals and uses the non-SMART_POS layout.
	 */
	public String getOpcionaisStr() {
		return getOpcionaisStr(false);

	}

	@JsonIgnore
	public String getOpcionaisStr(boolean ignorarZerados) {
		return getOpcionaisStr(ignorarZerados, null);

	}

	/**
	 * Builds the text of the "com" optionals and then the "sem" optionals. modeloImpressora
	 * chooses the separators, and a null model gets the non-SMART_POS layout.
	 */
	@JsonIgnore
	public String getOpcionaisStr(boolean ignorarZerados, ModeloImpressoraNaoFiscal modeloImpressora) {
		int cont = 0;
		StringBuilder saida = new StringBuilder();
		// Each "com" optional is written as an optional quantity, its name and a trailing
		// separator. cont counts how many were written.
		if (this.getOpcionaisTipoCom().size() > 0) {
			for (ContaClienteItemOpcional ccio : this.getOpcionaisTipoCom()) {
				// With ignorarZerados, optionals whose valor is null or zero are left out. For
				// example, valores 0 and 2.00 write only the second one.
				if (!ignorarZerados || !Util.bigDecimalNullOrZero(ccio.getValor())) {
					// The quantity is shown only above 1 and is truncated by intValue, so 2.9
					// prints as 2 and 1.5 prints nothing.
					if (ccio.getQuantidade().intValue() > 1) {
						saida.append(ccio.getQuantidade().intValue());
						saida.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
					}
					saida.append(ccio.getNome());
					cont++;

					saida.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
				}
			}
		}
		// Only when at least one "com" optional was written, a leading marker is inserted that
		// depends on the printer model, and then one character at the last occurrence of the
		// DetalheEventoCTe text is removed.
		if (cont > 0) {
			if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora)) {
				saida.insert(0, DetalheEventoCTe.IiIIiiiiiiIiiI(""));
			} else {
				saida.insert(0, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
			}
			// remove o último separador
			int posicao = saida.lastIndexOf(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
			saida.replace(posicao, posicao + 1, "");

			// On SMART_POS, a newline separates the two groups, but only when "sem" optionals
			// follow.
			if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora) && this.getOpcionaisTipoSem().size() > 0) {
				saida.append(
						"\n");
			}
		}

		// "Sem" optionals skip the ignorarZerados filter, so they are listed even when
		// zero-valued.
		if (this.getOpcionaisTipoSem().size() > 0) {

			if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora)) {
				saida.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
			} else {
				saida.append(
						DetalheEventoCTe.IiIIiiiiiiIiiI(""));
			}

			// Each "sem" optional is written as an optional quantity, its name and a separator
			// taken from DetalheEventoCTe.
			for (ContaClienteItemOpcional ccioSem : this.getOpcionaisTipoSem()) {
				if (ccioSem.getQuantidade().intValue() > 1) {
					saida.append(ccioSem.getQuantidade().intValue());
					saida.append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
				}
				saida.append(ccioSem.getNome());

				saida.append(
						DetalheEventoCTe.IiIIiiiiiiIiiI(""));
			}
			// remove o último separador
			int posicao = saida.lastIndexOf(
					InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
			// Removes one character at the last occurrence of the
			// InformaCompilacaoGeradorInstalador text found in the whole builder.
			saida.replace(posicao, posicao + 1, "");
		}

		return saida.toString();
	}

	/**
	 * Product name, a space, then the optional, combined-item and observation texts, each of which
	 * may be empty.
	 */
	@JsonIgnore
	public String getDescricaoResumida() {

		StringBuilder saida = new StringBuilder();

		saida.append(getNomeProduto());
		saida.append(" ");
		saida.append(getOpcionaisStr());
		saida.append(getCombinadosOpcionaisStr());
		saida.append(getObservacoesStr());

		return saida.toString();
	}

	/**
	 * Returns an empty string for no observations. Otherwise it writes a leading marker and joins
	 * the observation texts, placing separators between them but not after the last one.
	 */
	private String getObservacoesStr() {

		List<ContaClienteItemObs> observacoes = getObservacoes();
		if (Util.listNullOrEmpty(observacoes)) {
			return "";
		}

		StringBuilder observacaoAux = new StringBuilder();
		observacaoAux.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));

		for (int y = 0; y < observacoes.size(); y++) {
			observacaoAux.append(observacoes.get(y).getObs());
			if (y < observacoes.size() - 1) {
				observacaoAux.append(
						InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
			}

		}

		return observacaoAux.toString();
	}

	/**
	 * Same defaults as getOpcionaisStr(): zero-valued entries kept, non-SMART_POS layout.
	 */
	public String getCombinadosOpcionaisStr() {
		return getCombinadosOpcionaisStr(false);
	}

	public String getCombinadosOpcionaisStr(boolean ignorarZerados) {
		return getCombinadosOpcionaisStr(ignorarZerados, null);
	}

	/**
	 * Lists each combined item as a fraction, its name, a space and its own optionals. The
	 * ignorarZerados flag and the printer model are passed through to each entry. An empty list
	 * yields an empty string.
	 */
	public String getCombinadosOpcionaisStr(boolean ignorarZerados, ModeloImpressoraNaoFiscal modeloImpressora) {
		StringBuilder saida = new StringBuilder();

		if (!this.getCombinados().isEmpty()) {
			for (int i = 0; i < this.getCombinados().size(); i++) {
				ContaClienteItemCombinacao combinado = this.getCombinados().get(i);
				// The separator goes only between entries, and on SMART_POS a newline comes before
				// it.
				if (i != 0) {
					if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora)) {
						saida.append("\n");
					}

					saida.append(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
				}

				// The fraction is formatted against the whole combinados list, not just the single
				// entry.
				String fracao = ContaClienteItemCombinacaoRN.formatarFracao(combinado, this.getCombinados());
				saida.append(fracao);
				saida.append(combinado.getNome());
				saida.append(" ");

				// The optionals text is appended only when the combined item has at least one
				// "com" or "sem" optional.
				if (!combinado.getOpcionaisTipoCom().isEmpty() || !combinado.getOpcionaisTipoSem().isEmpty()) {
					saida.append(combinado.getOpcionaisStr(ignorarZerados, modeloImpressora));
				}

			}
		}

		return saida.toString();
	}

	public boolean isLancamentoAutomatico() {
		return lancamentoAutomatico;
	}

	public void setLancamentoAutomatico(boolean lancamentoAutomatico) {
		this.lancamentoAutomatico = lancamentoAutomatico;
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	public UUID getHashOp() {
		return hashOp;
	}

	public void setHashOp(UUID hashOp) {
		this.hashOp = hashOp;
	}

	@Override
	@JsonIgnore
	public Object getCodigo() {
		return super.getCodigo();
	}

	public boolean isProntoNaOp() {
		return prontoNaOp;
	}

	public void setProntoNaOp(boolean prontoNaOp) {
		this.prontoNaOp = prontoNaOp;
	}

	public UUID getHashKit() {
		return hashKit;
	}

	public void setHashKit(UUID hashKit) {
		this.hashKit = hashKit;
	}

	public Long getIdProdutoKitPai() {
		return idProdutoKitPai;
	}

	public void setIdProdutoKitPai(Long idProdutoKitPai) {
		this.idProdutoKitPai = idProdutoKitPai;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getHoraAbertura() {
		return horaAbertura;
	}

	public void setHoraAbertura(LocalDateTime horaAbertura) {
		this.horaAbertura = horaAbertura;
	}

	public Long getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(Long numeroConta) {
		this.numeroConta = numeroConta;
	}

	@Override
	public String getCodigoProduto() {
		return codigoProduto;
	}

	@Override
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	@Override
	public String getNomeProduto() {
		return nomeProduto;
	}

	@Override
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	@Override
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	@Override
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Override
	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	@Override
	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public Long getHashPaf() {
		return hashPaf;
	}

	public void setHashPaf(Long hashPaf) {
		this.hashPaf = hashPaf;
	}

	@Override
	public boolean isCouvertArtistico() {
		return couvertArtistico;
	}

	public void setCouvertArtistico(boolean couvertArtistico) {
		this.couvertArtistico = couvertArtistico;
	}

	/**
	 * Null becomes ONE and is stored, matching the factor setProduto uses when no packaging is
	 * given.
	 */
	@Override
	public BigDecimal getFatorConversao() {
		if (fatorConversao == null) {
			fatorConversao = BigDecimal.ONE;
		}
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	/**
	 * Stores ZERO on first read when null, so discount arithmetic never meets null.
	 */
	public BigDecimal getDescontoUnitario() {
		if (descontoUnitario == null) {
			descontoUnitario = BigDecimal.ZERO;
		}
		return descontoUnitario;
	}

	public void setDescontoUnitario(BigDecimal descontoUnitario) {
		this.descontoUnitario = descontoUnitario;
	}

	public boolean isDescontoManual() {
		return descontoManual;
	}

	public void setDescontoManual(boolean descontoManual) {
		this.descontoManual = descontoManual;
	}

	/**
	 * Created empty on first access and kept, which also lets clonar copy it safely.
	 */
	public List<ContaClienteItemObs> getObservacoes() {
		if (this.observacoes == null) {
			this.observacoes = new ArrayList<>();
		}
		return observacoes;
	}

	public void setObservacoes(List<ContaClienteItemObs> observacoes) {
		this.observacoes = observacoes;
	}

	public String getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(String motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}

	public Long getIdOp() {
		return idOp;
	}

	public void setIdOp(Long idOp) {
		this.idOp = idOp;
	}

	@Override
	public boolean isTaxaServico() {
		return taxaServico;
	}

	public void setTaxaServico(boolean taxaServico) {
		this.taxaServico = taxaServico;
	}

	public boolean isConfirmado() {
		return confirmado;
	}

	public void setConfirmado(boolean confirmado) {
		this.confirmado = confirmado;
	}

	public boolean isTruncarPreco() {
		return truncarPreco;
	}

	public void setTruncarPreco(boolean truncarPreco) {
		this.truncarPreco = truncarPreco;
	}

	/**
	 * Lazily created. getOpcionaisStr reads both optional lists through these getters, so neither
	 * list is ever null there.
	 */
	public List<ContaClienteItemOpcional> getOpcionaisTipoCom() {
		if (this.opcionaisTipoCom == null) {
			this.opcionaisTipoCom = new ArrayList<>();
		}
		return opcionaisTipoCom;
	}

	public void setOpcionaisTipoCom(List<ContaClienteItemOpcional> opcionaisTipoCom) {
		this.opcionaisTipoCom = opcionaisTipoCom;
	}

	public List<ContaClienteItemOpcional> getOpcionaisTipoSem() {
		if (this.opcionaisTipoSem == null) {
			this.opcionaisTipoSem = new ArrayList<>();
		}
		return opcionaisTipoSem;
	}

	public void setOpcionaisTipoSem(List<ContaClienteItemOpcional> opcionaisTipoSem) {
		this.opcionaisTipoSem = opcionaisTipoSem;
	}

	public String getCodigoProdutoDigitado() {
		return codigoProdutoDigitado;
	}

	public void setCodigoProdutoDigitado(String codigoProdutoDigitado) {
		this.codigoProdutoDigitado = codigoProdutoDigitado;
	}

	/**
	 * A null pauta becomes 0 and is kept.
	 */
	public Long getPauta() {
		if (pauta == null) {
			pauta = Long.valueOf(0);
		}
		return pauta;
	}

	public void setPauta(Long pauta) {
		this.pauta = pauta;
	}

	public boolean isCanceladoAntesDeConfirmar() {
		return canceladoAntesDeConfirmar;
	}

	public void setCanceladoAntesDeConfirmar(boolean canceladoAntesDeConfirmar) {
		this.canceladoAntesDeConfirmar = canceladoAntesDeConfirmar;
	}

	public Long getHashPafNfce() {
		return hashPafNfce;
	}

	public void setHashPafNfce(Long hashPafNfce) {
		this.hashPafNfce = hashPafNfce;
	}

	@Override
	public boolean isNaoCobrarTaxaServico() {
		return naoCobrarTaxaServico;
	}

	public void setNaoCobrarTaxaServico(boolean naoCobrarTaxaServico) {
		this.naoCobrarTaxaServico = naoCobrarTaxaServico;
	}

	/**
	 * Null becomes ZERO and is stored.
	 */
	@Override
	public BigDecimal getValorTaxaServico() {
		if (valorTaxaServico == null) {
			valorTaxaServico = BigDecimal.ZERO;
		}
		return valorTaxaServico;
	}

	@Override
	public void setValorTaxaServico(BigDecimal valorTaxaServico) {
		this.valorTaxaServico = valorTaxaServico;
	}

	public String getSupervisorCancelamento() {
		return supervisorCancelamento;
	}

	public void setSupervisorCancelamento(String supervisorCancelamento) {
		this.supervisorCancelamento = supervisorCancelamento;
	}

	public boolean isImprimir() {
		return imprimir;
	}

	public void setImprimir(boolean imprimir) {
		this.imprimir = imprimir;
	}

	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	/**
	 * Both null and zero are replaced with ONE and stored, so this getter never returns null or
	 * zero.
	 */
	public BigDecimal getPessoasDivisao() {
		if (Util.bigDecimalNullOrZero(pessoasDivisao)) {
			pessoasDivisao = BigDecimal.ONE;
		}
		return pessoasDivisao;
	}

	public void setPessoasDivisao(BigDecimal pessoasDivisao) {
		this.pessoasDivisao = pessoasDivisao;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public boolean isPrecoAlterado() {
		return precoAlterado;
	}

	public void setPrecoAlterado(boolean precoAlterado) {
		this.precoAlterado = precoAlterado;
	}

	/**
	 * Defaults to SEM_INTEGRACAO when unset.
	 */
	public TipoIntegracaoEvlarix getTipoIntegracao() {
		if (tipoIntegracao == null) {
			tipoIntegracao = TipoIntegracaoEvlarix.SEM_INTEGRACAO;
		}
		return tipoIntegracao;
	}

	public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}

	public String getOrderIdIntegracao() {
		return orderIdIntegracao;
	}

	public void setOrderIdIntegracao(String orderIdIntegracao) {
		this.orderIdIntegracao = orderIdIntegracao;
	}

	/**
	 * Null becomes ZERO and is stored.
	 */
	public BigDecimal getQuantidadePaga() {
		if (quantidadePaga == null) {
			quantidadePaga = BigDecimal.ZERO;
		}
		return quantidadePaga;
	}

	public void setQuantidadePaga(BigDecimal quantidadePaga) {
		this.quantidadePaga = quantidadePaga;
	}

	/**
	 * Compares the unit code, ignoring case, with the text from
	 * InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI. A null unit code gives false.
	 */
	public boolean isUnitario() {

		return InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
				.equalsIgnoreCase(getUnidadeMedida());
	}

	public TipoProdutoRodizio getTipoRodizio() {
		return tipoRodizio;
	}

	public void setTipoRodizio(TipoProdutoRodizio tipoRodizio) {
		this.tipoRodizio = tipoRodizio;
	}

	@Override
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	/**
	 * Answers the production interface with the product code, not the name.
	 */
	@Override
	public String getProduto() {
		return getCodigoProduto();
	}

	/**
	 * Always false for this item type.
	 */
	@Override
	public boolean isRegistraProducao() {
		return false;
	}

	public LocalDateTime getDataHoraLancamento() {
		return dataHoraLancamento;
	}

	public void setDataHoraLancamento(LocalDateTime dataHoraLancamento) {
		this.dataHoraLancamento = dataHoraLancamento;
	}

	public int getHashImpressao() {
		return hashImpressao;
	}

	public void setHashImpressao(int hashImpressao) {
		this.hashImpressao = hashImpressao;
	}

	/**
	 * Null becomes ZERO and is stored.
	 */
	@Override
	public BigDecimal getDescontoSubtotal() {
		if (this.descontoSubtotal == null) {
			this.descontoSubtotal = BigDecimal.ZERO;
		}
		return descontoSubtotal;
	}

	@Override
	public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
		this.descontoSubtotal = descontoSubtotal;
	}

	public int getNumMaxCombinacao() {
		return numMaxCombinacao;
	}

	public void setNumMaxCombinacao(int numMaxCombinacao) {
		this.numMaxCombinacao = numMaxCombinacao;
	}

	public Long getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(Long idGrupo) {
		this.idGrupo = idGrupo;
	}

	public boolean isEntregue() {
		return entregue;
	}

	public void setEntregue(boolean entregue) {
		this.entregue = entregue;
	}

	public Long getIdGarcomEntrega() {
		return idGarcomEntrega;
	}

	public void setIdGarcomEntrega(Long idGarcomEntrega) {
		this.idGarcomEntrega = idGarcomEntrega;
	}

	public String getUsuarioCancelamento() {
		return usuarioCancelamento;
	}

	public void setUsuarioCancelamento(String usuarioCancelamento) {
		this.usuarioCancelamento = usuarioCancelamento;
	}

	public BigDecimal getPrecoUnitarioBrinde() {
		return precoUnitarioBrinde;
	}

	public void setPrecoUnitarioBrinde(BigDecimal precoUnitarioBrinde) {
		this.precoUnitarioBrinde = precoUnitarioBrinde;
	}
}
