/*
 * Holds the stored record of an integrated POS terminal: its branch, identifiers, device details,
 * network address, status and SDK, plus flags and connection data kept only in memory. Besides
 * plain accessors, it builds a connection address from the IP and port in getHttpUrl. It uses the
 * name both as its text form and as its screen description.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.SmartPosSDK;
import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.pdv.posintegrado.PosIntegradoConexaoParametros;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.time.LocalDateTime;

public class PosIntegrado extends AbstractPojo{
	private static final long serialVersionUID = 7602298013173317055L;
	
	@BDTransient
	private boolean selecionado;
	private Long id;
	private String nome;
	private Long idFilial;
	private String uuidPos;
	/**
	 * This timestamp is set separately from uuidPos, and nothing in this class updates it when
	 * setUuidPos is called.
	 */
	private LocalDateTime dataHoraGeracaoUuid;
	private String adquirente;
	private String fabricante;
	private String modelo;
	private String numeroSerie;
	private String identificadorLicenca;
	private String ip;
	/**
	 * Porta is a primitive int, so an unset port reads as 0 rather than null, and getHttpUrl then
	 * ends in 0.
	 */
	private int porta;
	private StatusPosIntegrado status;
	private LocalDateTime dataHoraUltimaAtualizacao;
	private SmartPosSDK sdk;
	private boolean replicar;
	@BDTransient
	private boolean licenciado;
	@BDTransient
	private transient PosIntegradoConexaoParametros parametros;
	@BDTransient
	private transient Integer versaoImpressao;
	
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	/**
	 * Returns the name, which is null when it was never set; getDescricaoTela gives the same
	 * value.
	 */
	@Override
	public String toString() {
		return getNome(); 
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
		
	}
	
	
	public boolean isLicenciado() {
		return licenciado;
	}

	public void setLicenciado(boolean licenciado) {
		this.licenciado = licenciado;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getUuidPos() {
		return uuidPos;
	}

	public void setUuidPos(String uuidPos) {
		this.uuidPos = uuidPos;
	}

	public LocalDateTime getDataHoraGeracaoUuid() {
		return dataHoraGeracaoUuid;
	}

	public void setDataHoraGeracaoUuid(LocalDateTime dataHoraGeracaoUuid) {
		this.dataHoraGeracaoUuid = dataHoraGeracaoUuid;
	}

	public String getAdquirente() {
		return adquirente;
	}

	public void setAdquirente(String adquirente) {
		this.adquirente = adquirente;
	}

	public String getFabricante() {
		return fabricante;
	}

	public void setFabricante(String fabricante) {
		this.fabricante = fabricante;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPorta() {
		return porta;
	}

	public void setPorta(int porta) {
		this.porta = porta;
	}

	public StatusPosIntegrado getStatus() {
		return status;
	}

	public void setStatus(StatusPosIntegrado status) {
		this.status = status;
	}

	public LocalDateTime getDataHoraUltimaAtualizacao() {
		return dataHoraUltimaAtualizacao;
	}

	public void setDataHoraUltimaAtualizacao(LocalDateTime dataHoraUltimaAtualizacao) {
		this.dataHoraUltimaAtualizacao = dataHoraUltimaAtualizacao;
	}

	public SmartPosSDK getSdk() {
		return sdk;
	}

	public void setSdk(SmartPosSDK sdk) {
		this.sdk = sdk;
	}

	public String getIdentificadorLicenca() {
		return identificadorLicenca;
	}

	public void setIdentificadorLicenca(String identificadorLicenca) {
		this.identificadorLicenca = identificadorLicenca;
	}
	
	public String getHttpUrl () {
		return new StringBuilder().insert(0, ProtestoItau.IiIIiiiiiiIiiI("")).append(this.getIp()).append(CondicaoPagamentoController.IiIIiiiiiiIiiI("")).append(this.getPorta()).toString();
	}
	
	public String getDescricaoTela() {
		return getNome();
	}

	public PosIntegradoConexaoParametros getParametros() {
		return parametros;
	}

	public void setParametros(PosIntegradoConexaoParametros parametros) {
		this.parametros = parametros;
	}

	public Integer getVersaoImpressao() {
		return versaoImpressao;
	}

	public void setVersaoImpressao(Integer versaoImpressao) {
		this.versaoImpressao = versaoImpressao;
	}

	public boolean isReplicar() {
		return replicar;
	}

	public void setReplicar(boolean replicar) {
		this.replicar = replicar;
	}

}
