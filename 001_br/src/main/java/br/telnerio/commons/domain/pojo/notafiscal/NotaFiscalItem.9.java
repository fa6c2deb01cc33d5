package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.StatusRemessaTerceiros;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
		ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

	private String produto;
	private String descricao;
	private Integer contador;
	private boolean itemPeps;
	private Long idEntidadeDesconto;
	@BDTransient
	private EntidadeDesconto entidadeDesconto;

	private Long idNotaFiscalItemDevolvido;
	private BigDecimal ipiOrigemDevolucao;
	private BigDecimal baseIpiOrigemDevolucao;
	private BigDecimal icmsStOrigemDevolucao;
	private BigDecimal percentualRedBaseIcmsEfetivo;
	private BigDecimal baseIcmsEfetivo;
	private BigDecimal aliquotaIcmsEfetivo;
	private BigDecimal valorIcmsEfetivo;
	private BigDecimal custoAdicional;
	private BigDecimal aliquotaICMSSTAnterior;
	private BigDecimal valorIcmsSubstituto;
	private BigDecimal baseSTUFDestino;
	private BigDecimal valorSTUFDestino;
	private StatusRemessaTerceiros statusRemessaTerceiros;
	private Long idNotaFiscalItemTerceiros;
	private String numeroNotaFiscalTerceiros;
	private String entidadeNotaFiscalTerceiros;
	private BigDecimal aliquotaFcpSTAnterior;
	private BigDecimal baseFcpInternoNaoAproveitado;
	private BigDecimal icmsFcpInternoNaoAprovaitado;
	private BigDecimal percFcpInternoNaoAproveitado;
	private BigDecimal icmsDiferencialComporPreco;
	private BigDecimal percIcmsDiferencialComporPreco;

	private String numeroNotaFiscal;

	private String codigoBeneficioFiscal;
	private Long idBeneficioFiscal;

	private Long idBeneficioFiscalRed51;

	private BigDecimal baseIcmsDesoneradoSemDesconto;
	private BigDecimal aliquotaIcmsDesoneradoSemDesc;
	private BigDecimal valorIcmsDesoneradoSemDesconto;

	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;

	private TipoArmaFogo tipoArma;
	private String numeroSerieArma;
	private String numeroSerieCanoArma;
	private String descricaoArma;

	private String numeroLote;
	private LocalDate fabricacaoLote;
	private LocalDate vencimentoLote;
	private String codigoAnvisa;
	private String motivoIsencaoCodigoAnvisa;
	private BigDecimal precoMaximoConsumidor;

	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;
	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;

	@BDTransient
	private List<NotaFiscalItemRemetenteIndireto> remetentes;

	@BDTransient
	private List<Embalagem> embalagensItensPrecificados;

	@Override
	public BigDecimal getBaseSTUFDestino() {
		return baseSTUFDestino;
	}

	@Override
	public void setBaseSTUFDestino(BigDecimal baseSTUFDestino) {
		this.baseSTUFDestino = baseSTUFDestino;
	}

	@Override
	public BigDecimal getValorSTUFDestino() {
		return valorSTUFDestino;
	}

	@Override
	public void setValorSTUFDestino(BigDecimal valorSTUFDestino) {
		this.valorSTUFDestino = valorSTUFDestino;
	}

	public boolean isItemPeps() {
		return itemPeps;
	}

	public void setItemPeps(boolean itemPeps) {
		this.itemPeps = itemPeps;
	}

	public BigDecimal getCustoAdicional() {
		return custoAdicional;
	}

	public void setCustoAdicional(BigDecimal custoAdicional) {
		this.custoAdicional = custoAdicional;
	}

	public StatusRemessaTerceiros getStatusRemessaTerceiros() {
		return statusRemessaTerceiros;
	}

	public void setStatusRemessaTerceiros(StatusRemessaTerceiros statusRemessaTerceiros) {
		this.statusRemessaTerceiros = statusRemessaTerceiros;
	}

	public Long getIdNotaFiscalItemTerceiros() {
		return idNotaFiscalItemTerceiros;
	}

	public void setIdNotaFiscalItemTerceiros(Long idNotaFiscalItemTerceiros) {
		this.idNotaFiscalItemTerceiros = idNotaFiscalItemTerceiros;
	}

	public String getNumeroNotaFiscalTerceiros() {
		return numeroNotaFiscalTerceiros;
	}

	public void setNumeroNotaFiscalTerceiros(String numeroNotaFiscalTerceiros) {
		this.numeroNotaFiscalTerceiros = numeroNotaFiscalTerceiros;
	}

	public String getEntidadeNotaFiscalTerceiros() {
		return entidadeNotaFiscalTerceiros;
	}

	public void setEntidadeNotaFiscalTerceiros(String entidadeNotaFiscalTerceiros) {
		this.entidadeNotaFiscalTerceiros = entidadeNotaFiscalTerceiros;
	}

	public BigDecimal getIcmsDiferencialComporPreco() {
		return icmsDiferencialComporPreco;
	}

	public void setIcmsDiferencialComporPreco(BigDecimal icmsDiferencialComporPreco) {
		this.icmsDiferencialComporPreco = icmsDiferencialComporPreco;
	}

	public BigDecimal getPercIcmsDiferencialComporPreco() {
		return percIcmsDiferencialComporPreco;
	}

	public void setPercIcmsDiferencialComporPreco(BigDecimal percIcmsDiferencialComporPreco) {
		this.percIcmsDiferencialComporPreco = percIcmsDiferencialComporPreco;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		builder.append(numeroNotaFiscal);
		builder.append(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		builder.append(contador);
		builder.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		builder.append(produto);
		builder.append(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		builder.append(descricao);

		return builder.toString();
	}

	@Override
	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		if (percentualRedBaseIcmsEfetivo == null) {
			percentualRedBaseIcmsEfetivo = BigDecimal.ZERO;
		}
		return percentualRedBaseIcmsEfetivo;
	}

	@Override
	public void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo) {
		this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
	}

	@Override
	public BigDecimal getBaseIcmsEfetivo() {
		if (baseIcmsEfetivo == null) {
			baseIcmsEfetivo = BigDecimal.ZERO;
		}
		return baseIcmsEfetivo;
	}

	@Override
	public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
		this.baseIcmsEfetivo = baseIcmsEfetivo;
	}

	@Override
	public BigDecimal getAliquotaIcmsEfetivo() {
		if (aliquotaIcmsEfetivo == null) {
			aliquotaIcmsEfetivo = BigDecimal.ZERO;
		}
		return aliquotaIcmsEfetivo;
	}

	@Override
	public void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo) {
		this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
	}

	@Override
	public BigDecimal getValorIcmsEfetivo() {
		if (valorIcmsEfetivo == null) {
			valorIcmsEfetivo = BigDecimal.ZERO;
		}
		return valorIcmsEfetivo;
	}

	@Override
	public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
		this.valorIcmsEfetivo = valorIcmsEfetivo;
	}

	@Override
	public BigDecimal getAliquotaICMSSTAnterior() {
		if (aliquotaICMSSTAnterior == null) {
			aliquotaICMSSTAnterior = BigDecimal.ZERO;
		}
		return aliquotaICMSSTAnterior;
	}

	@Override
	public void setAliquotaICMSSTAnterior(BigDecimal aliquotaICMSSTAnterior) {
		this.aliquotaICMSSTAnterior = aliquotaICMSSTAnterior;
	}

	@Override
	public BigDecimal getAliquotaFcpSTAnterior() {
		if (aliquotaFcpSTAnterior == null) {
			aliquotaFcpSTAnterior = BigDecimal.ZERO;
		}
		return aliquotaFcpSTAnterior;
	}

	@Override
	public void setAliquotaFcpSTAnterior(BigDecimal aliquotaFcpSTAnterior) {
		this.aliquotaFcpSTAnterior = aliquotaFcpSTAnterior;
	}

	public List<NotaFiscalItemRemetenteIndireto> getRemetentes() {
		return remetentes;
	}

	public void setRemetentes(List<NotaFiscalItemRemetenteIndireto> remetentes) {
		this.remetentes = remetentes;
	}

	@Override
	public BigDecimal getValorIcmsSubstituto() {
		if (valorIcmsSubstituto == null) {
			valorIcmsSubstituto = BigDecimal.ZERO;
		}
		return valorIcmsSubstituto;
	}

	@Override
	public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}

	public String getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
		this.codigoBeneficioFiscal = codigoBeneficioFiscal;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public Long getIdBeneficioFiscalRed51() {
		return idBeneficioFiscalRed51;
	}

	public void setIdBeneficioFiscalRed51(Long idBeneficioFiscalRed51) {
		this.idBeneficioFiscalRed51 = idBeneficioFiscalRed51;
	}

	@Override
	public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
		return baseIcmsDesoneradoSemDesconto;
	}

	@Override
	public void setBaseIcmsDesoneradoSemDesconto(BigDecimal baseIcmsDesoneradoSemDesconto) {
		this.baseIcmsDesoneradoSemDesconto = baseIcmsDesoneradoSemDesconto;
	}

	@Override
	public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
		return aliquotaIcmsDesoneradoSemDesc;
	}

	@Override
	public void setAliquotaIcmsDesoneradoSemDesc(BigDecimal aliquotaIcmsDesoneradoSemDesc) {
		this.aliquotaIcmsDesoneradoSemDesc = aliquotaIcmsDesoneradoSemDesc;
	}

	@Override
	public BigDecimal getValorIcmsDesoneradoSemDesconto() {
		if (valorIcmsDesoneradoSemDesconto == null) {
			valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
		}

		return valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
		this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		if (motivoDesoneracaoIcmsSemDesc == null) {
			motivoDesoneracaoIcmsSemDesc = MotivoDesoneracaoIcms.OUTROS;
		}
		return motivoDesoneracaoIcmsSemDesc;
	}

	@Override
	public void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc) {
		this.motivoDesoneracaoIcmsSemDesc = motivoDesoneracaoIcmsSemDesc;
	}

	@Override
	public TipoArmaFogo getTipoArma() {
		return tipoArma;
	}

	@Override
	public void setTipoArma(TipoArmaFogo tipoArma) {
		this.tipoArma = tipoArma;
	}

	@Override
	public String getNumeroSerieArma() {
		return numeroSerieArma;
	}

	@Override
	public void setNumeroSerieArma(String numeroSerieArma) {
		this.numeroSerieArma = numeroSerieArma;
	}

	@Override
	public String getNumeroSerieCanoArma() {
		return numeroSerieCanoArma;
	}

	@Override
	public void setNumeroSerieCanoArma(String numeroSerieCanoArma) {
		this.numeroSerieCanoArma = numeroSerieCanoArma;
	}

	@Override
	public String getDescricaoArma() {
		return descricaoArma;
	}

	@Override
	public void setDescricaoArma(String descricaoArma) {
		this.descricaoArma = descricaoArma;
	}

	@Override
	public String getNumeroLote() {
		return numeroLote;
	}

	@Override
	public void setNumeroLote(String numeroLote) {
		this.numeroLote = numeroLote;
	}

	@Override
	public LocalDate getFabricacaoLote() {
		return fabricacaoLote;
	}

	@Override
	public void setFabricacaoLote(LocalDate fabricacaoLote) {
		this.fabricacaoLote = fabricacaoLote;
	}

	@Override
	public LocalDate getVencimentoLote() {
		return vencimentoLote;
	}

	@Override
	public void setVencimentoLote(LocalDate vencimentoLote) {
		this.vencimentoLote = vencimentoLote;
	}

	@Override
	public String getCodigoAnvisa() {
		return codigoAnvisa;
	}

	@Override
	public void setCodigoAnvisa(String codigoAnvisa) {
		this.codigoAnvisa = codigoAnvisa;
	}

	@Override
	public String getMotivoIsencaoCodigoAnvisa() {
		return motivoIsencaoCodigoAnvisa;
	}

	@Override
	public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
		this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
	}

	@Override
	public BigDecimal getPrecoMaximoConsumidor() {
		return precoMaximoConsumidor;
	}

	@Override
	public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
		this.precoMaximoConsumidor = precoMaximoConsumidor;
	}

	@Override
	public TributacaoISS getTributacaoISSNacional() {
		return tributacaoISSNacional;
	}

	@Override
	public void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional) {
		this.tributacaoISSNacional = tributacaoISSNacional;
	}

	@Override
	public String getNumeroBeneficioISSNacional() {
		if (numeroBeneficioISSNacional == null) {
			numeroBeneficioISSNacional = "";
		}
		return numeroBeneficioISSNacional;
	}

	@Override
	public void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional) {
		this.numeroBeneficioISSNacional = numeroBeneficioISSNacional;
	}

	@Override
	public TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional() {
		return tipoSuspensaoISSNacional;
	}

	@Override
	public void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional) {
		this.tipoSuspensaoISSNacional = tipoSuspensaoISSNacional;
	}

	@Override
	public String getNumeroProcessoISSNacional() {
		if (numeroProcessoISSNacional == null) {
			numeroProcessoISSNacional = "";
		}
		return numeroProcessoISSNacional;
	}

	@Override
	public void setNumeroProcessoISSNacional(String numeroProcessoISSNacional) {
		this.numeroProcessoISSNacional = numeroProcessoISSNacional;
	}

	@Override
	public TipoImunidade getTipoImunidadeISSNacional() {
		return tipoImunidadeISSNacional;
	}

	@Override
	public void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional) {
		this.tipoImunidadeISSNacional = tipoImunidadeISSNacional;
	}

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return tipoRetencaoISSNacional;
	}

	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
		this.tipoRetencaoISSNacional = tipoRetencaoISSNacional;
	}

	@Override
	public Long getIdEntidadeDesconto() {
		return idEntidadeDesconto;
	}

	@Override
	public EntidadeDesconto getEntidadeDesconto() {
		return entidadeDesconto;
	}

	@Override
	public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
		this.idEntidadeDesconto = idEntidadeDesconto;
	}

	@Override
	public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {
		this.entidadeDesconto = entidadeDesconto;
	}

	public List<Embalagem> getEmbalagensItensPrecificados() {
		return embalagensItensPrecificados;
	}

	public void setEmbalagensItensPrecificados(List<Embalagem> embalagensItensPrecificados) {
		this.embalagensItensPrecificados = embalagensItensPrecificados;
	}

	public BigDecimal getBaseFcpInternoNaoAproveitado() {
		if(baseFcpInternoNaoAproveitado == null){
			baseFcpInternoNaoAproveitado = BigDecimal.ZERO;
		}
		return baseFcpInternoNaoAproveitado;
	}

	public void setBaseFcpInternoNaoAproveitado(BigDecimal baseFcpInternoNaoAproveitado) {
		this.baseFcpInternoNaoAproveitado = baseFcpInternoNaoAproveitado;
	}

	public BigDecimal getIcmsFcpInternoNaoAprovaitado() {
		if(icmsFcpInternoNaoAprovaitado == null){
			icmsFcpInternoNaoAprovaitado = BigDecimal.ZERO;
		}
		return icmsFcpInternoNaoAprovaitado;
	}

	public void setIcmsFcpInternoNaoAprovaitado(BigDecimal icmsFcpInternoNaoAprovaitado) {
		this.icmsFcpInternoNaoAprovaitado = icmsFcpInternoNaoAprovaitado;
	}

	public BigDecimal getPercFcpInternoNaoAproveitado() {
		if(percFcpInternoNaoAproveitado == null){
			percFcpInternoNaoAproveitado = BigDecimal.ZERO;
		}
		return percFcpInternoNaoAproveitado;
	}

	public void setPercFcpInternoNaoAproveitado(BigDecimal percFcpInternoNaoAproveitado) {
		this.percFcpInternoNaoAproveitado = percFcpInternoNaoAproveitado;
	}

	public Long getIdNotaFiscalItemDevolvido() {
		return idNotaFiscalItemDevolvido;
	}

	public void setIdNotaFiscalItemDevolvido(Long idNotaFiscalItemDevolvido) {
		this.idNotaFiscalItemDevolvido = idNotaFiscalItemDevolvido;
	}

	public BigDecimal getIpiOrigemDevolucao() {
		if(ipiOrigemDevolucao == null){
			ipiOrigemDevolucao = BigDecimal.ZERO;
		}

		return ipiOrigemDevolucao;
	}

	public void setIpiOrigemDevolucao(BigDecimal ipiOrigemDevolucao) {
		this.ipiOrigemDevolucao = ipiOrigemDevolucao;
	}

	public BigDecimal getBaseIpiOrigemDevolucao() {
		if(baseIpiOrigemDevolucao == null){
			baseIpiOrigemDevolucao = BigDecimal.ZERO;
		}
		return baseIpiOrigemDevolucao;
	}

	public void setBaseIpiOrigemDevolucao(BigDecimal baseIpiOrigemDevolucao) {
		this.baseIpiOrigemDevolucao = baseIpiOrigemDevolucao;
	}

	public BigDecimal getIcmsStOrigemDevolucao() {
		if(icmsStOrigemDevolucao == null){
			icmsStOrigemDevolucao = BigDecimal.ZERO;
		}

		return icmsStOrigemDevolucao;
	}

	public void setIcmsStOrigemDevolucao(BigDecimal icmsStOrigemDevolucao) {
		this.icmsStOrigemDevolucao = icmsStOrigemDevolucao;
	}
}
