/*
 * Holds the full state of one OrdemServico as flat mutable fields: dates and timestamps, Long
 * references, BigDecimal amounts and percentages, status numbers, flags, free-text descriptions
 * and sixteen generic extra strings. Five BDTransient fields sit alongside these, four lists plus
 * a marca string. Every accessor reads or writes its field directly: nothing is validated, no
 * total or discount is derived and no list is copied. Related fields, such as valor and its parts,
 * discount amounts and percentages, or orcamento and orcamentoAprovado, stay consistent only
 * through the code that sets them.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class OrdemServico extends AbstractPojo {

	/**
	 * Java serialization reads this value when the class is Serializable; changing it makes
	 * instances serialized earlier fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Null until set; getId and setId override the id accessors of AbstractPojo.
	 */
	private Long id;

	/**
	 * LocalDateTime has no zone or offset, so agendamento and the other timestamps compare by
	 * their fields alone, whatever zone wrote them.
	 */
	private LocalDateTime agendamento;
	private Integer anoFabricacao;
	/**
	 * Only a date with no time of day, unlike agendamento or data.
	 */
	private LocalDate aprovacaoOrcamento;
	/**
	 * Raw List: any element type can be stored, and readers must cast each element themselves.
	 */
	@BDTransient
	private List arquivos;
	/**
	 * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0; coo and
	 * cooGer below are Integer and read null instead.
	 */
	private int ccf;
	/**
	 * Long, whereas Objeto keeps its codigo as a String.
	 */
	private Long codigo;
	/**
	 * Unboxing coo or cooGer to int while either is null throws NullPointerException.
	 */
	private Integer coo;
	private Integer cooGer;
	/**
	 * data holds a timestamp and dataOs a plain date; neither setter updates the other, so the two
	 * can disagree.
	 */
	private LocalDateTime data;
	private LocalDateTime dataHoraImpressao;
	/**
	 * dataHoraRetirada, nomeResponsavelRetirada and idUsuarioEntrega are set separately, so any of
	 * them can be filled while the others stay null.
	 */
	private LocalDateTime dataHoraRetirada;
	private LocalDate dataOs;
	private LocalDateTime dataUltimoEvento;
	/**
	 * Discount amounts, stored apart from the percentages in percDescSubtotalProduto,
	 * percDescSubtotalServico and percentualDescontoSubtotal; no code here recalculates either
	 * side from the other.
	 */
	private BigDecimal descSubtotalProduto;
	private BigDecimal descSubtotalServico;
	private BigDecimal descontoSubTotal;
	private String descricaoItem;
	private String descricaoUltimoEvento;
	/**
	 * The five ecf strings are stored as given; no format or length is checked.
	 */
	private String ecfmarca;
	private String ecfmfadicional;
	private String ecfmodelo;
	private String ecfserie;
	private String ecftipo;
	/**
	 * Sixteen generic strings declared in text order (extra1, extra10 to extra16, extra2 to
	 * extra9); the accessors follow the same order, so find them by number, not by position.
	 */
	private String extra1;
	private String extra10;
	private String extra11;
	private String extra12;
	private String extra13;
	private String extra14;
	private String extra15;
	private String extra16;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra7;
	private String extra8;
	private String extra9;
	/**
	 * Both primitive flags start false and are independent: nothing stops both from being true,
	 * and setting one neither clears the other nor touches idDocumentoFiscal.
	 */
	private boolean faturouParaCupom;
	private boolean faturouParaNota;
	/**
	 * No check keeps fimServico after inicioServico; Duration.between(inicioServico, fimServico)
	 * for 08:00 and 10:30 on the same day gives 150 minutes, reversed it gives -150, and a null
	 * end throws NullPointerException.
	 */
	private LocalDateTime fimServico;
	/**
	 * Primitive boolean, false on a new instance; its getter is named getGarantia rather than
	 * isGarantia.
	 */
	private boolean garantia;
	/**
	 * Nothing in this class changes it except setGerouFinanceiro, and nothing links it to
	 * idTipoDocumentoFinanceiro or idCondicaoPagamento.
	 */
	private boolean gerouFinanceiro;
	/**
	 * Every id field from here to idusuarioaprovacaoorcamento is a Long, so an absent reference is
	 * null, not 0.
	 */
	private Long idAtendente;
	private Long idCliente;
	private Long idCondicaoPagamento;
	private Long idDavOS;
	private Long idDocumentoFiscal;
	private Long idFilial;
	private Long idLocalEstoque;
	private Long idObjeto;
	private Long idOrcamentoFaturamento;
	/**
	 * idOsMesclada and idOsOrigem are plain Long values; no object link is kept, so whether they
	 * point at an existing record is not checked here.
	 */
	private Long idOsMesclada;
	private Long idOsOrigem;
	private Long idProduto;
	private Long idRepresentante2;
	private Long idTipoDocumentoFinanceiro;
	private Long idUltimoTecnico;
	private Long idUsuario;
	private Long idUsuarioEntrega;
	private Long idUsuarioLiberouAtraso;
	private Long idUsuarioLiberouLimite;
	/**
	 * Lower-case name: the accessors are getIdusuarioaprovacaoorcamento and
	 * setIdusuarioaprovacaoorcamento, so reflection-based tools see the property
	 * idusuarioaprovacaoorcamento, and renaming the field alone does not change that.
	 */
	private Long idusuarioaprovacaoorcamento;
	/**
	 * Raw List like arquivos, with the same cast burden on readers.
	 */
	@BDTransient
	private List imagens;
	/**
	 * impresso and dataHoraImpressao are set separately; one can be true while the other is null.
	 */
	private boolean impresso;
	private LocalDateTime inicioServico;
	/**
	 * Typed list of OrdemServicoItem; item values are not summed into valorProdutos or
	 * valorServicos here.
	 */
	@BDTransient
	private List<OrdemServicoItem> itens;
	private String laudoTecnico;
	/**
	 * A String carrying BDTransient, whereas Objeto holds marca as a Marca object.
	 */
	@BDTransient
	private String marca;
	private String modelo;
	/**
	 * Stored alongside idCliente; nothing here copies it from that client or checks the two
	 * against each other.
	 */
	private String nomeCliente;
	private String nomeResponsavelRetirada;
	private String numeroFabricacao;
	private String observacao;
	/**
	 * orcamento is a primitive flag, while orcamentoAprovado below is an EnumSituacaoOrcamento
	 * that stays null until set.
	 */
	private boolean orcamento;
	private EnumSituacaoOrcamento orcamentoAprovado;
	/**
	 * Long, null while no pautaPreco is set.
	 */
	private Long pautaPreco;
	/**
	 * Integer, so it reads null rather than 0 when unset.
	 */
	private Integer pdv;
	/**
	 * Stored with whatever scale the caller supplied; no setter rounds these values or limits
	 * their range.
	 */
	private BigDecimal percDescSubtotalProduto;
	private BigDecimal percDescSubtotalServico;
	private BigDecimal percentualDescontoSubtotal;
	/**
	 * placa, renavam, modelo, numeroFabricacao and anoFabricacao are held next to idObjeto;
	 * nothing here copies them from that Objeto or checks them against it.
	 */
	private String placa;
	private LocalDate previsaoConclusao;
	private String problemaDescrito;
	private String renavam;
	private String servicoExecutado;
	private String servicoNaoExecutado;
	/**
	 * Integer: a null status unboxed to int throws NullPointerException, and no range of codes is
	 * enforced here.
	 */
	private Integer status;
	/**
	 * Only a date; nothing compares it with aprovacaoOrcamento or the current day.
	 */
	private LocalDate validadeOrcamento;
	/**
	 * Not derived here: valor is not computed from valorProdutos, valorServicos, the discounts or
	 * valorBrinde.
	 */
	private BigDecimal valor;
	private BigDecimal valorBrinde;
	private BigDecimal valorProdutos;
	private BigDecimal valorServicos;
	/**
	 * Typed list of ValorCampoExtra, kept apart from the sixteen extraN strings with nothing
	 * syncing the two.
	 */
	@BDTransient
	private List<ValorCampoExtra> valoresExtras;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getAgendamento() {
		return agendamento;
	}

	public void setAgendamento(LocalDateTime agendamento) {
		this.agendamento = agendamento;
	}

	public Integer getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public LocalDate getAprovacaoOrcamento() {
		return aprovacaoOrcamento;
	}

	public void setAprovacaoOrcamento(LocalDate aprovacaoOrcamento) {
		this.aprovacaoOrcamento = aprovacaoOrcamento;
	}

	/**
	 * Returns the raw list itself, not a copy, so changes made by the caller reach this object.
	 */
	public List getArquivos() {
		return arquivos;
	}

	public void setArquivos(List arquivos) {
		this.arquivos = arquivos;
	}

	public int getCcf() {
		return ccf;
	}

	public void setCcf(int ccf) {
		this.ccf = ccf;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(Integer coo) {
		this.coo = coo;
	}

	public Integer getCooGer() {
		return cooGer;
	}

	public void setCooGer(Integer cooGer) {
		this.cooGer = cooGer;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public LocalDateTime getDataHoraImpressao() {
		return dataHoraImpressao;
	}

	public void setDataHoraImpressao(LocalDateTime dataHoraImpressao) {
		this.dataHoraImpressao = dataHoraImpressao;
	}

	public LocalDateTime getDataHoraRetirada() {
		return dataHoraRetirada;
	}

	public void setDataHoraRetirada(LocalDateTime dataHoraRetirada) {
		this.dataHoraRetirada = dataHoraRetirada;
	}

	public LocalDate getDataOs() {
		return dataOs;
	}

	public void setDataOs(LocalDate dataOs) {
		this.dataOs = dataOs;
	}

	public LocalDateTime getDataUltimoEvento() {
		return dataUltimoEvento;
	}

	public void setDataUltimoEvento(LocalDateTime dataUltimoEvento) {
		this.dataUltimoEvento = dataUltimoEvento;
	}

	public BigDecimal getDescSubtotalProduto() {
		return descSubtotalProduto;
	}

	public void setDescSubtotalProduto(BigDecimal descSubtotalProduto) {
		this.descSubtotalProduto = descSubtotalProduto;
	}

	public BigDecimal getDescSubtotalServico() {
		return descSubtotalServico;
	}

	public void setDescSubtotalServico(BigDecimal descSubtotalServico) {
		this.descSubtotalServico = descSubtotalServico;
	}

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	public String getDescricaoItem() {
		return descricaoItem;
	}

	public void setDescricaoItem(String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getDescricaoUltimoEvento() {
		return descricaoUltimoEvento;
	}

	public void setDescricaoUltimoEvento(String descricaoUltimoEvento) {
		this.descricaoUltimoEvento = descricaoUltimoEvento;
	}

	public String getEcfmarca() {
		return ecfmarca;
	}

	public void setEcfmarca(String ecfmarca) {
		this.ecfmarca = ecfmarca;
	}

	public String getEcfmfadicional() {
		return ecfmfadicional;
	}

	public void setEcfmfadicional(String ecfmfadicional) {
		this.ecfmfadicional = ecfmfadicional;
	}

	public String getEcfmodelo() {
		return ecfmodelo;
	}

	public void setEcfmodelo(String ecfmodelo) {
		this.ecfmodelo = ecfmodelo;
	}

	public String getEcfserie() {
		return ecfserie;
	}

	public void setEcfserie(String ecfserie) {
		this.ecfserie = ecfserie;
	}

	public String getEcftipo() {
		return ecftipo;
	}

	public void setEcftipo(String ecftipo) {
		this.ecftipo = ecftipo;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public String getExtra11() {
		return extra11;
	}

	public void setExtra11(String extra11) {
		this.extra11 = extra11;
	}

	public String getExtra12() {
		return extra12;
	}

	public void setExtra12(String extra12) {
		this.extra12 = extra12;
	}

	public String getExtra13() {
		return extra13;
	}

	public void setExtra13(String extra13) {
		this.extra13 = extra13;
	}

	public String getExtra14() {
		return extra14;
	}

	public void setExtra14(String extra14) {
		this.extra14 = extra14;
	}

	public String getExtra15() {
		return extra15;
	}

	public void setExtra15(String extra15) {
		this.extra15 = extra15;
	}

	public String getExtra16() {
		return extra16;
	}

	public void setExtra16(String extra16) {
		this.extra16 = extra16;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public boolean isFaturouParaCupom() {
		return faturouParaCupom;
	}

	public void setFaturouParaCupom(boolean faturouParaCupom) {
		this.faturouParaCupom = faturouParaCupom;
	}

	public boolean isFaturouParaNota() {
		return faturouParaNota;
	}

	public void setFaturouParaNota(boolean faturouParaNota) {
		this.faturouParaNota = faturouParaNota;
	}

	public LocalDateTime getFimServico() {
		return fimServico;
	}

	public void setFimServico(LocalDateTime fimServico) {
		this.fimServico = fimServico;
	}

	/**
	 * JavaBeans accepts get for a primitive boolean property, so introspection still exposes
	 * garantia.
	 */
	public boolean getGarantia() {
		return garantia;
	}

	public void setGarantia(boolean garantia) {
		this.garantia = garantia;
	}

	public boolean isGerouFinanceiro() {
		return gerouFinanceiro;
	}

	public void setGerouFinanceiro(boolean gerouFinanceiro) {
		this.gerouFinanceiro = gerouFinanceiro;
	}

	public Long getIdAtendente() {
		return idAtendente;
	}

	public void setIdAtendente(Long idAtendente) {
		this.idAtendente = idAtendente;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public Long getIdDavOS() {
		return idDavOS;
	}

	public void setIdDavOS(Long idDavOS) {
		this.idDavOS = idDavOS;
	}

	public Long getIdDocumentoFiscal() {
		return idDocumentoFiscal;
	}

	public void setIdDocumentoFiscal(Long idDocumentoFiscal) {
		this.idDocumentoFiscal = idDocumentoFiscal;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdObjeto() {
		return idObjeto;
	}

	public void setIdObjeto(Long idObjeto) {
		this.idObjeto = idObjeto;
	}

	public Long getIdOrcamentoFaturamento() {
		return idOrcamentoFaturamento;
	}

	public void setIdOrcamentoFaturamento(Long idOrcamentoFaturamento) {
		this.idOrcamentoFaturamento = idOrcamentoFaturamento;
	}

	public Long getIdOsMesclada() {
		return idOsMesclada;
	}

	public void setIdOsMesclada(Long idOsMesclada) {
		this.idOsMesclada = idOsMesclada;
	}

	public Long getIdOsOrigem() {
		return idOsOrigem;
	}

	public void setIdOsOrigem(Long idOsOrigem) {
		this.idOsOrigem = idOsOrigem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdRepresentante2() {
		return idRepresentante2;
	}

	public void setIdRepresentante2(Long idRepresentante2) {
		this.idRepresentante2 = idRepresentante2;
	}

	public Long getIdTipoDocumentoFinanceiro() {
		return idTipoDocumentoFinanceiro;
	}

	public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
	}

	public Long getIdUltimoTecnico() {
		return idUltimoTecnico;
	}

	public void setIdUltimoTecnico(Long idUltimoTecnico) {
		this.idUltimoTecnico = idUltimoTecnico;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdUsuarioEntrega() {
		return idUsuarioEntrega;
	}

	public void setIdUsuarioEntrega(Long idUsuarioEntrega) {
		this.idUsuarioEntrega = idUsuarioEntrega;
	}

	public Long getIdUsuarioLiberouAtraso() {
		return idUsuarioLiberouAtraso;
	}

	public void setIdUsuarioLiberouAtraso(Long idUsuarioLiberouAtraso) {
		this.idUsuarioLiberouAtraso = idUsuarioLiberouAtraso;
	}

	public Long getIdUsuarioLiberouLimite() {
		return idUsuarioLiberouLimite;
	}

	public void setIdUsuarioLiberouLimite(Long idUsuarioLiberouLimite) {
		this.idUsuarioLiberouLimite = idUsuarioLiberouLimite;
	}

	public Long getIdusuarioaprovacaoorcamento() {
		return idusuarioaprovacaoorcamento;
	}

	public void setIdusuarioaprovacaoorcamento(Long idusuarioaprovacaoorcamento) {
		this.idusuarioaprovacaoorcamento = idusuarioaprovacaoorcamento;
	}

	public List getImagens() {
		return imagens;
	}

	public void setImagens(List imagens) {
		this.imagens = imagens;
	}

	public boolean isImpresso() {
		return impresso;
	}

	public void setImpresso(boolean impresso) {
		this.impresso = impresso;
	}

	public LocalDateTime getInicioServico() {
		return inicioServico;
	}

	public void setInicioServico(LocalDateTime inicioServico) {
		this.inicioServico = inicioServico;
	}

	/**
	 * Returns the stored list reference; an unset list is null rather than empty, so check it
	 * before iterating.
	 */
	public List<OrdemServicoItem> getItens() {
		return itens;
	}

	/**
	 * Stores the given list without copying; later changes by the caller show through getItens.
	 */
	public void setItens(List<OrdemServicoItem> itens) {
		this.itens = itens;
	}

	public String getLaudoTecnico() {
		return laudoTecnico;
	}

	public void setLaudoTecnico(String laudoTecnico) {
		this.laudoTecnico = laudoTecnico;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNomeResponsavelRetirada() {
		return nomeResponsavelRetirada;
	}

	public void setNomeResponsavelRetirada(String nomeResponsavelRetirada) {
		this.nomeResponsavelRetirada = nomeResponsavelRetirada;
	}

	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}

	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public boolean isOrcamento() {
		return orcamento;
	}

	public void setOrcamento(boolean orcamento) {
		this.orcamento = orcamento;
	}

	/**
	 * Returns null until set; switching on a null enum throws NullPointerException.
	 */
	public EnumSituacaoOrcamento getOrcamentoAprovado() {
		return orcamentoAprovado;
	}

	public void setOrcamentoAprovado(EnumSituacaoOrcamento orcamentoAprovado) {
		this.orcamentoAprovado = orcamentoAprovado;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public BigDecimal getPercDescSubtotalProduto() {
		return percDescSubtotalProduto;
	}

	public void setPercDescSubtotalProduto(BigDecimal percDescSubtotalProduto) {
		this.percDescSubtotalProduto = percDescSubtotalProduto;
	}

	public BigDecimal getPercDescSubtotalServico() {
		return percDescSubtotalServico;
	}

	public void setPercDescSubtotalServico(BigDecimal percDescSubtotalServico) {
		this.percDescSubtotalServico = percDescSubtotalServico;
	}

	public BigDecimal getPercentualDescontoSubtotal() {
		return percentualDescontoSubtotal;
	}

	public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
		this.percentualDescontoSubtotal = percentualDescontoSubtotal;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public LocalDate getPrevisaoConclusao() {
		return previsaoConclusao;
	}

	public void setPrevisaoConclusao(LocalDate previsaoConclusao) {
		this.previsaoConclusao = previsaoConclusao;
	}

	public String getProblemaDescrito() {
		return problemaDescrito;
	}

	public void setProblemaDescrito(String problemaDescrito) {
		this.problemaDescrito = problemaDescrito;
	}

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}

	public String getServicoExecutado() {
		return servicoExecutado;
	}

	public void setServicoExecutado(String servicoExecutado) {
		this.servicoExecutado = servicoExecutado;
	}

	public String getServicoNaoExecutado() {
		return servicoNaoExecutado;
	}

	public void setServicoNaoExecutado(String servicoNaoExecutado) {
		this.servicoNaoExecutado = servicoNaoExecutado;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public LocalDate getValidadeOrcamento() {
		return validadeOrcamento;
	}

	public void setValidadeOrcamento(LocalDate validadeOrcamento) {
		this.validadeOrcamento = validadeOrcamento;
	}

	/**
	 * BigDecimal equals also compares scale: 10.0 and 10.00 are unequal by equals but compareTo
	 * returns 0, so compare amounts with compareTo.
	 */
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorBrinde() {
		return valorBrinde;
	}

	public void setValorBrinde(BigDecimal valorBrinde) {
		this.valorBrinde = valorBrinde;
	}

	public BigDecimal getValorProdutos() {
		return valorProdutos;
	}

	public void setValorProdutos(BigDecimal valorProdutos) {
		this.valorProdutos = valorProdutos;
	}

	public BigDecimal getValorServicos() {
		return valorServicos;
	}

	public void setValorServicos(BigDecimal valorServicos) {
		this.valorServicos = valorServicos;
	}

	/**
	 * Returns the same reference that was stored, or null when it was never set.
	 */
	public List<ValorCampoExtra> getValoresExtras() {
		return valoresExtras;
	}

	/**
	 * Keeps the caller's list as given, with no copy and no null check.
	 */
	public void setValoresExtras(List<ValorCampoExtra> valoresExtras) {
		this.valoresExtras = valoresExtras;
	}
}
