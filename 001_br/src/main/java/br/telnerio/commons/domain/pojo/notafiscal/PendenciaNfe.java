/*
 * Holds one mutable PendenciaNfe record. It carries optional reference fields for NFC-e, NF-e,
 * MDF-e and CT-e documents and their events, rejection and transmission counters, error text,
 * idFilial, and three NSU values, each paired with a timestamp. Every member is a plain
 * getter/setter pair except incQtdMesmaRejeicao and incQtdTransmissao, which bump their int
 * counters in place. Nothing validates or cross-checks the fields, so callers decide which
 * references are filled and keep the counters consistent with each other.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoCTe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;

import java.time.LocalDateTime;

public class PendenciaNfe extends AbstractPojo {

	/**
	 * Backs the getId/setId overrides required by AbstractPojo; being boxed, it stays null until
	 * assigned.
	 */
	private Long id;

	/**
	 * The reference fields for each document kind are independent and nullable; nothing here stops
	 * several groups being set at once, so readers must null-check each one they use.
	 */
	private Long idNfce;
	private Long idInutilizacaoNfce;
	private Long idCancelamentoNfce;
	private Long idNfe;
	private String chaveInutilizacaoNfe;
	private String chaveConsultaNfe;
	private String chaveDownloadNfe;
	private String reciboNfe;
	/**
	 * Event type enums are stored exactly as given; null means no event of that kind is recorded
	 * on this instance.
	 */
	private TipoEventoNFE tipoEventoNFE;
	private String chaveNfeEvento;
	private Long idMdfe;
	private String chaveMdfe;
	private String reciboMdfe;
	private TipoEventoMDFE tipoEventoMDFE;
	private String chaveMdfeEvento;
	private Long idCte;
	private String reciboCte;
	private String chaveInutilizacaoCte;
	private String chaveCte;
	private TipoEventoCTe tipoEventoCTe;
	private String chaveCteEvento;

	/**
	 * These primitive ints default to 0, so a fresh instance reports code 0 and zero counts rather
	 * than null, and a stored 0 cannot be told apart from never set.
	 */
	private int codigoRejeicao;
	private String mensagemRejeicao;
	/**
	 * Only incQtdTransmissao and its setter change this count; ultimaTransmissao is not updated by
	 * the increment and must be set separately.
	 */
	private int qtdTransmissao;
	private LocalDateTime ultimaTransmissao;
	/**
	 * Nothing resets this when codigoRejeicao changes, so starting the count over for a different
	 * rejection code has to happen through setQtdMesmaRejeicao.
	 */
	private int qtdMesmaRejeicao;

	/**
	 * Free-form error strings, stored as given with no trimming or length limit.
	 */
	private String geracao;
	private String codigoErro;
	private String mensagemExcecao;
	private String excecao;

	private Long idFilial;

	/**
	 * Each NSU is paired with its own dataHoraConsulta timestamp; the NF-e, CT-e and NFS-e pairs
	 * are set independently and stay null until assigned.
	 */
	private Long nsuNfe;
	private LocalDateTime dataHoraConsultaNsuNfe;

	private Long nsuCte;
	private LocalDateTime dataHoraConsultaNsuCte;

	private Long nsuNfse;
	private LocalDateTime dataHoraConsultaNsuNfse;

	/**
	 * Overrides AbstractPojo so code working with the base type can read and assign this record's
	 * id.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNfce() {
		return idNfce;
	}

	public void setIdNfce(Long idNfce) {
		this.idNfce = idNfce;
	}

	public Long getIdInutilizacaoNfce() {
		return idInutilizacaoNfce;
	}

	public void setIdInutilizacaoNfce(Long idInutilizacaoNfce) {
		this.idInutilizacaoNfce = idInutilizacaoNfce;
	}

	public Long getIdCancelamentoNfce() {
		return idCancelamentoNfce;
	}

	public void setIdCancelamentoNfce(Long idCancelamentoNfce) {
		this.idCancelamentoNfce = idCancelamentoNfce;
	}

	public int getCodigoRejeicao() {
		return codigoRejeicao;
	}

	public void setCodigoRejeicao(int codigoRejeicao) {
		this.codigoRejeicao = codigoRejeicao;
	}

	public String getMensagemRejeicao() {
		return mensagemRejeicao;
	}

	public void setMensagemRejeicao(String mensagemRejeicao) {
		this.mensagemRejeicao = mensagemRejeicao;
	}

	public int getQtdTransmissao() {
		return qtdTransmissao;
	}

	/**
	 * Overwrites the counter directly, which is the only way shown to reset it, for example back
	 * to 0.
	 */
	public void setQtdTransmissao(int qtdTransmissao) {
		this.qtdTransmissao = qtdTransmissao;
	}

	public LocalDateTime getUltimaTransmissao() {
		return ultimaTransmissao;
	}

	public void setUltimaTransmissao(LocalDateTime ultimaTransmissao) {
		this.ultimaTransmissao = ultimaTransmissao;
	}

	public int getQtdMesmaRejeicao() {
		return qtdMesmaRejeicao;
	}

	/**
	 * Direct overwrite used alongside incQtdMesmaRejeicao, since the increment never clears the
	 * value on its own.
	 */
	public void setQtdMesmaRejeicao(int qtdMesmaRejeicao) {
		this.qtdMesmaRejeicao = qtdMesmaRejeicao;
	}

	public String getGeracao() {
		return geracao;
	}

	public void setGeracao(String geracao) {
		this.geracao = geracao;
	}

	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getMensagemExcecao() {
		return mensagemExcecao;
	}

	public void setMensagemExcecao(String mensagemExcecao) {
		this.mensagemExcecao = mensagemExcecao;
	}

	public String getExcecao() {
		return excecao;
	}

	public void setExcecao(String excecao) {
		this.excecao = excecao;
	}

	/**
	 * Adds one in place with no overflow check: at Integer.MAX_VALUE, 2147483647 + 1 wraps to
	 * -2147483648.
	 */
	public void incQtdMesmaRejeicao() {
		qtdMesmaRejeicao += 1;
	}

	/**
	 * Same in-place increment for qtdTransmissao; starting from the default 0, three calls leave
	 * it at 3.
	 */
	public void incQtdTransmissao() {
		qtdTransmissao += 1;
	}

	public Long getIdNfe() {
		return idNfe;
	}

	public void setIdNfe(Long idNfe) {
		this.idNfe = idNfe;
	}

	public String getChaveInutilizacaoNfe() {
		return chaveInutilizacaoNfe;
	}

	public void setChaveInutilizacaoNfe(String chaveInutilizacaoNfe) {
		this.chaveInutilizacaoNfe = chaveInutilizacaoNfe;
	}

	public String getChaveConsultaNfe() {
		return chaveConsultaNfe;
	}

	public void setChaveConsultaNfe(String chaveConsultaNfe) {
		this.chaveConsultaNfe = chaveConsultaNfe;
	}

	public String getChaveDownloadNfe() {
		return chaveDownloadNfe;
	}

	public void setChaveDownloadNfe(String chaveDownloadNfe) {
		this.chaveDownloadNfe = chaveDownloadNfe;
	}

	public String getReciboNfe() {
		return reciboNfe;
	}

	public void setReciboNfe(String reciboNfe) {
		this.reciboNfe = reciboNfe;
	}

	public TipoEventoNFE getTipoEventoNFE() {
		return tipoEventoNFE;
	}

	/**
	 * Accepts null, which clears any event type recorded earlier.
	 */
	public void setTipoEventoNFE(TipoEventoNFE tipoEventoNFE) {
		this.tipoEventoNFE = tipoEventoNFE;
	}

	public String getChaveNfeEvento() {
		return chaveNfeEvento;
	}

	public void setChaveNfeEvento(String chaveNfeEvento) {
		this.chaveNfeEvento = chaveNfeEvento;
	}

	public Long getIdMdfe() {
		return idMdfe;
	}

	public void setIdMdfe(Long idMdfe) {
		this.idMdfe = idMdfe;
	}

	public String getChaveMdfe() {
		return chaveMdfe;
	}

	public void setChaveMdfe(String chaveMdfe) {
		this.chaveMdfe = chaveMdfe;
	}

	public String getReciboMdfe() {
		return reciboMdfe;
	}

	public void setReciboMdfe(String reciboMdfe) {
		this.reciboMdfe = reciboMdfe;
	}

	public TipoEventoMDFE getTipoEventoMDFE() {
		return tipoEventoMDFE;
	}

	public void setTipoEventoMDFE(TipoEventoMDFE tipoEventoMDFE) {
		this.tipoEventoMDFE = tipoEventoMDFE;
	}

	public String getChaveMdfeEvento() {
		return chaveMdfeEvento;
	}

	public void setChaveMdfeEvento(String chaveMdfeEvento) {
		this.chaveMdfeEvento = chaveMdfeEvento;
	}

	public Long getIdCte() {
		return idCte;
	}

	public void setIdCte(Long idCte) {
		this.idCte = idCte;
	}

	public String getReciboCte() {
		return reciboCte;
	}

	public void setReciboCte(String reciboCte) {
		this.reciboCte = reciboCte;
	}

	public String getChaveInutilizacaoCte() {
		return chaveInutilizacaoCte;
	}

	public void setChaveInutilizacaoCte(String chaveInutilizacaoCte) {
		this.chaveInutilizacaoCte = chaveInutilizacaoCte;
	}

	public String getChaveCte() {
		return chaveCte;
	}

	public void setChaveCte(String chaveCte) {
		this.chaveCte = chaveCte;
	}

	public TipoEventoCTe getTipoEventoCTe() {
		return tipoEventoCTe;
	}

	public void setTipoEventoCTe(TipoEventoCTe tipoEventoCTe) {
		this.tipoEventoCTe = tipoEventoCTe;
	}

	public String getChaveCteEvento() {
		return chaveCteEvento;
	}

	public void setChaveCteEvento(String chaveCteEvento) {
		this.chaveCteEvento = chaveCteEvento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	/**
	 * Stored as given; null is allowed, and nothing ties it to the document references above.
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getNsuNfe() {
		return nsuNfe;
	}

	public void setNsuNfe(Long nsuNfe) {
		this.nsuNfe = nsuNfe;
	}

	public LocalDateTime getDataHoraConsultaNsuNfe() {
		return dataHoraConsultaNsuNfe;
	}

	public void setDataHoraConsultaNsuNfe(LocalDateTime dataHoraConsultaNsuNfe) {
		this.dataHoraConsultaNsuNfe = dataHoraConsultaNsuNfe;
	}

	public Long getNsuCte() {
		return nsuCte;
	}

	public void setNsuCte(Long nsuCte) {
		this.nsuCte = nsuCte;
	}

	public LocalDateTime getDataHoraConsultaNsuCte() {
		return dataHoraConsultaNsuCte;
	}

	public void setDataHoraConsultaNsuCte(LocalDateTime dataHoraConsultaNsuCte) {
		this.dataHoraConsultaNsuCte = dataHoraConsultaNsuCte;
	}

	public Long getNsuNfse() {
		return nsuNfse;
	}

	public void setNsuNfse(Long nsuNfse) {
		this.nsuNfse = nsuNfse;
	}

	public LocalDateTime getDataHoraConsultaNsuNfse() {
		return dataHoraConsultaNsuNfse;
	}

	public void setDataHoraConsultaNsuNfse(LocalDateTime dataHoraConsultaNsuNfse) {
		this.dataHoraConsultaNsuNfse = dataHoraConsultaNsuNfse;
	}
}
