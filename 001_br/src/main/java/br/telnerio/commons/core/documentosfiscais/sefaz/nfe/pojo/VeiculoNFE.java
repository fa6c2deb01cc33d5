/*
 * Holds one vehicle's data as a plain bean that XStream maps to and from XML. Each @XStreamAlias
 * gives the element name, and a field without one uses its Java name. Enum fields go through
 * XStreamEnumConverter and the Integer fields through XStreamIntegerFormater, while measures such
 * as power, weights and axle distance stay as raw strings. Getters and setters only copy
 * references, except getVim, which fills in a default.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamIntegerFormater;
import br.telnerio.commons.domain.pojo.enuns.CondicaoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.CorDenatran;
import br.telnerio.commons.domain.pojo.enuns.EspecieVeiculo;
import br.telnerio.commons.domain.pojo.enuns.TipoCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoVeiculoNF;
import br.telnerio.commons.domain.pojo.enuns.TipoRestricaoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.TipoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.VIM;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until a setter or
 * XStream fills it. Nothing checks one value against another, such as the two years or the two
 * weights.
 */
public class VeiculoNFE {

	@XStreamAlias("tpOp")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoOperacaoVeiculoNF tipoOperacao;
	
	/**
	 * This field has no alias, so XStream reads and writes it under its Java name, chassi.
	 */
	private String chassi;
	
	@XStreamAlias("cCor")
	private String cor;
	
	@XStreamAlias("xCor")
	private String descricaoCor;
	
	@XStreamAlias("pot")
	private String potenciaMotor;
	
	@XStreamAlias("cilin")
	private String cilindrada;
	
	@XStreamAlias("pesoL")
	private String pesoLiquidoVeiculo;
	
	@XStreamAlias("pesoB")
	private String pesoBrutoVeiculo;
	
	@XStreamAlias("nSerie")
	private String serial;
	
	/**
	 * XStream passes the ints argument, like the booleans argument on corDenatran, to the
	 * XStreamEnumConverter constructor. This field is therefore converted by a differently
	 * configured instance than the enum fields that have no extra arguments.
	 */
	@XStreamAlias("tpComb")
	@XStreamConverter(value = XStreamEnumConverter.class, ints = {2})
	private TipoCombustivel tipoCombustivel;
	
	@XStreamAlias("nMotor")
	private String numeroMotor;
	
	@XStreamAlias("CMT")
	private String capacidadeMaximaTracao;
	
	@XStreamAlias("dist")
	private String distanciaEixos;
	
	/**
	 * XStreamIntegerFormater handles all four Integer fields here and below (anoMod, anoFab, cMod,
	 * lota). A null Integer leaves the element out, because XStream skips null fields.
	 */
	@XStreamAlias("anoMod")
	@XStreamConverter(value=XStreamIntegerFormater.class)
	private Integer anoModeloFabricacao;
	
	@XStreamAlias("anoFab")
	@XStreamConverter(value=XStreamIntegerFormater.class)
	private Integer anoFabricacao;
	
	@XStreamAlias("tpPint")
	private String tipoPintura;
	
	@XStreamAlias("tpVeic")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoVeiculo tipoVeiculo;
	
	@XStreamAlias("espVeic")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private EspecieVeiculo especieVeiculo;
	
	/**
	 * VIN uses the same converter as the other enum fields, but its getter below substitutes a
	 * default when the field is unset.
	 */
	@XStreamAlias("VIN")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private VIM vim;
	
	@XStreamAlias("condVeic")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private CondicaoVeiculo condicaoVeiculo;
	
	@XStreamAlias("cMod")
	@XStreamConverter(value=XStreamIntegerFormater.class)
	private Integer codigoMarcaModelo;
	
	/**
	 * This is the only field whose converter gets both booleans and ints arguments, so changing
	 * either one changes how this element alone is written and read.
	 */
	@XStreamAlias("cCorDENATRAN")
	@XStreamConverter(value = XStreamEnumConverter.class, booleans = {true}, ints = {2})
	private CorDenatran corDenatran;
	
	@XStreamAlias("lota")
	@XStreamConverter(value=XStreamIntegerFormater.class)
	private Integer lotacao;
	
	@XStreamAlias("tpRest")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoRestricaoVeiculo tipoRestricao;

	public TipoOperacaoVeiculoNF getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoVeiculoNF tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getDescricaoCor() {
		return descricaoCor;
	}

	public void setDescricaoCor(String descricaoCor) {
		this.descricaoCor = descricaoCor;
	}

	public String getPotenciaMotor() {
		return potenciaMotor;
	}

	public void setPotenciaMotor(String potenciaMotor) {
		this.potenciaMotor = potenciaMotor;
	}

	public String getCilindrada() {
		return cilindrada;
	}

	public void setCilindrada(String cilindrada) {
		this.cilindrada = cilindrada;
	}

	public String getPesoLiquidoVeiculo() {
		return pesoLiquidoVeiculo;
	}

	public void setPesoLiquidoVeiculo(String pesoLiquidoVeiculo) {
		this.pesoLiquidoVeiculo = pesoLiquidoVeiculo;
	}

	public String getPesoBrutoVeiculo() {
		return pesoBrutoVeiculo;
	}

	public void setPesoBrutoVeiculo(String pesoBrutoVeiculo) {
		this.pesoBrutoVeiculo = pesoBrutoVeiculo;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public TipoCombustivel getTipoCombustivel() {
		return tipoCombustivel;
	}

	public void setTipoCombustivel(TipoCombustivel tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

	public String getNumeroMotor() {
		return numeroMotor;
	}

	public void setNumeroMotor(String numeroMotor) {
		this.numeroMotor = numeroMotor;
	}

	public String getCapacidadeMaximaTracao() {
		return capacidadeMaximaTracao;
	}

	public void setCapacidadeMaximaTracao(String capacidadeMaximaTracao) {
		this.capacidadeMaximaTracao = capacidadeMaximaTracao;
	}

	public String getDistanciaEixos() {
		return distanciaEixos;
	}

	public void setDistanciaEixos(String distanciaEixos) {
		this.distanciaEixos = distanciaEixos;
	}

	public Integer getAnoModeloFabricacao() {
		return anoModeloFabricacao;
	}

	public void setAnoModeloFabricacao(Integer anoModeloFabricacao) {
		this.anoModeloFabricacao = anoModeloFabricacao;
	}

	public Integer getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public String getTipoPintura() {
		return tipoPintura;
	}

	public void setTipoPintura(String tipoPintura) {
		this.tipoPintura = tipoPintura;
	}

	public TipoVeiculo getTipoVeiculo() {
		return tipoVeiculo;
	}

	public void setTipoVeiculo(TipoVeiculo tipoVeiculo) {
		this.tipoVeiculo = tipoVeiculo;
	}

	public EspecieVeiculo getEspecieVeiculo() {
		return especieVeiculo;
	}

	public void setEspecieVeiculo(EspecieVeiculo especieVeiculo) {
		this.especieVeiculo = especieVeiculo;
	}

	/**
	 * A null vim is replaced with VIM.NORMAL and stored, so calling this getter changes the
	 * object's state. XStream reads the field itself rather than this getter, so an object never
	 * passed through getVim still has a null vim when it is serialized.
	 */
	public VIM getVim() {
		if(vim == null)
			vim = VIM.NORMAL;
		return vim;
	}

	/**
	 * Null is accepted here; the next getVim call turns it back into VIM.NORMAL.
	 */
	public void setVim(VIM vim) {
		this.vim = vim;
	}

	public CondicaoVeiculo getCondicaoVeiculo() {
		return condicaoVeiculo;
	}

	public void setCondicaoVeiculo(CondicaoVeiculo condicaoVeiculo) {
		this.condicaoVeiculo = condicaoVeiculo;
	}

	public Integer getCodigoMarcaModelo() {
		return codigoMarcaModelo;
	}

	public void setCodigoMarcaModelo(Integer codigoMarcaModelo) {
		this.codigoMarcaModelo = codigoMarcaModelo;
	}

	public CorDenatran getCorDenatran() {
		return corDenatran;
	}

	public void setCorDenatran(CorDenatran corDenatran) {
		this.corDenatran = corDenatran;
	}

	public Integer getLotacao() {
		return lotacao;
	}

	public void setLotacao(Integer lotacao) {
		this.lotacao = lotacao;
	}

	public TipoRestricaoVeiculo getTipoRestricao() {
		return tipoRestricao;
	}

	public void setTipoRestricao(TipoRestricaoVeiculo tipoRestricao) {
		this.tipoRestricao = tipoRestricao;
	}
	
	
	
}
