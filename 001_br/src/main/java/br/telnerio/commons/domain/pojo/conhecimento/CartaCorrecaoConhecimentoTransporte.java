/*
 * Mutable data holder for one correction record tied to a transport document through
 * idConhecimentoTransporte. It carries transmission results (return code and message, transmitted
 * file bytes, status, timestamp, sequence) together with values for the party blocks, the delivery
 * address, free-text notes, driver data and three child lists. Every field is reached only through
 * a getter and setter pair, with no validation and no cross-field rules, so callers may fill
 * fields in any order. Only two accessors add behaviour: the file bytes are copied on the way in
 * and out, and the status getter substitutes NORMAL for null.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * Identity comes from the getId and setId pair declared in AbstractPojo; every other member is a
 * plain property, so nothing in the class checks that the party blocks, dates or ids agree with
 * each other.
 */
public class CartaCorrecaoConhecimentoTransporte extends AbstractPojo {

	/**
	 * Standard Java serialization version constant; it only has an effect if the type is
	 * Serializable through AbstractPojo, and here it is public rather than private.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Own key, returned by the overridden getId; null until assigned.
	 */
	private Long id;

	/**
	 * Boxed Integer, so a record with no return code yet stays null instead of reading as 0;
	 * mensagemRetorno is set separately, so nothing keeps the code and the message in step.
	 */
	private Integer codigoRetorno;

	private String mensagemRetorno;

	/**
	 * Raw bytes of the transmitted file; the array held here is never handed out, because both
	 * accessors clone it, so the only way to change it is to call the setter again.
	 */
	private byte[] arquivoTransmitido;

	/**
	 * May hold null even though getStatus never returns null.
	 */
	private StatusCartaCorrecaoConhecimento status;

	/**
	 * Date and time without zone or offset, so its meaning depends on the clock convention of
	 * whoever sets it.
	 */
	private LocalDateTime dataHora;

	/**
	 * Primitive int, so a new instance reads 0 rather than null; code that treats 0 as unset
	 * relies on real sequence numbers never being 0.
	 */
	private int sequencia;

	/**
	 * Deprecated, but still a live field: values set here are kept and returned like any other.
	 */
	@Deprecated
	private Long idCfop;

	/**
	 * Links this record to its transport document by id only; no reference to the document object
	 * is held, and nothing here checks that the id exists.
	 */
	private Long idConhecimentoTransporte;

	/**
	 * Date only, with no time part, unlike dataHora.
	 */
	private LocalDate dataPrevisaoEntrega;

	/**
	 * The origin state and city ids are deprecated, while the destino pair (idEstadoDestino,
	 * idCidadeDestino) is not.
	 */
	@Deprecated
	private Long idEstadoOrigem;

	private Long idEstadoDestino;

	@Deprecated
	private Long idCidadeOrigem;

	private Long idCidadeDestino;

	/**
	 * Remetente block: only this block and Tomador have a nomeFantasia field, and each block keeps
	 * city and state as separate ids rather than names.
	 */
	private String razaoSocialNomeRemetente;

	private String nomeFantasiaRemetente;
	
	private String telefoneRemetente;

	private String enderecoRemetente;

	private String numeroRemetente;

	private String complementoRemetente;

	private String bairroRemetente;

	private Long idCidadeRemetente;
	
	private Long idEstadoRemetente;

	private String cepRemetente;

	private String emailRemetente;

	/**
	 * Destinatario block: it adds suframaDestinatario, which no other block has, and it has no
	 * nomeFantasia.
	 */
	private String razaoSocialNomeDestinatario;

	private String telefoneDestinatario;

	private String suframaDestinatario;

	private String enderecoDestinatario;

	private String numeroDestinatario;

	private String complementoDestinatario;

	private String bairroDestinatario;

	private Long idCidadeDestinatario;
	
	private Long idEstadoDestinatario;

	private String cepDestinatario;

	private String emailDestinatario;

	/**
	 * The Expedidor and Recebedor blocks share one shape: name, phone, street, number, complement,
	 * bairro, city id, state id, CEP and email.
	 */
	private String razaoSocialNomeExpedidor;

	private String telefoneExpedidor;

	private String enderecoExpedidor;

	private String numeroExpedidor;

	private String complementoExpedidor;

	private String bairroExpedidor;

	private Long idCidadeExpedidor;
	
	private Long idEstadoExpedidor;

	private String cepExpedidor;

	private String emailExpedidor;

	private String razaoSocialNomeRecebedor;

	private String telefoneRecebedor;

	private String enderecoRecebedor;

	private String numeroRecebedor;

	private String complementoRecebedor;

	private String bairroRecebedor;

	private Long idCidadeRecebedor;
	
	private Long idEstadoRecebedor;

	private String cepRecebedor;

	private String emailRecebedor;

	/**
	 * Tomador block: only name, nomeFantasia, phone and email are current; every address field
	 * between telefoneTomador and emailTomador is deprecated.
	 */
	private String razaoSocialNomeTomador;

	private String nomeFantasiaTomador;

	private String telefoneTomador;

	@Deprecated
	private String enderecoTomador;

	@Deprecated
	private String numeroTomador;

	@Deprecated
	private String complementoTomador;

	@Deprecated
	private String bairroTomador;

	@Deprecated
	private Long idCidadeTomador;
	
	/**
	 * The field is deprecated, but getIdEstadoTomador and setIdEstadoTomador are not annotated, so
	 * calls to them compile without a deprecation warning, unlike the other Tomador address
	 * accessors.
	 */
	@Deprecated
	private Long idEstadoTomador;

	@Deprecated
	private String cepTomador;

	private String emailTomador;

	/**
	 * Entrega block: it has a CNPJ/CPF field that the party blocks lack and no phone or email, and
	 * its names break the pattern used elsewhere (numeroEnderecoEntrega, idEstadoEnderecoEntrega,
	 * razaoSocialEntrega).
	 */
	private String cnpjCpfEntrega;
	private String razaoSocialEntrega;
	private String enderecoEntrega;
	private String numeroEnderecoEntrega;
	private String complementoEntrega;
	private String bairroEntrega;
	private Long idCidadeEntrega;
	private Long idEstadoEnderecoEntrega;
	private String cepEntrega;

	/**
	 * The three free-text fields have no length limit or trimming applied in this class.
	 */
	private String informacaoAdicionalTransporte;

	private String informacaoAdicionalServico;

	private String observacaoGeral;

	/**
	 * Primitive boolean, so it reads false until set; there is no unset state.
	 */
	private boolean lotacao;
	
	/**
	 * ciot, nomeMotorista and cpfMotorista are plain strings with no format check, so any digits
	 * or punctuation pass through unchanged.
	 */
	private String ciot;	
	
	private String nomeMotorista;
	
	private String cpfMotorista;
	
	/**
	 * The three child lists carry the BDTransient annotation from the DAO annotation package and
	 * are null on a new instance; this class never creates them or copies them, and never links
	 * their items to its id.
	 */
	@BDTransient
	private List<CartaCorrecaoConhecimentoLacre> lacres;
	
	@BDTransient
	private List<CartaCorrecaoConhecimentoComponente> componentes;
	
	@BDTransient
	private List<CartaCorrecaoConhecimentoPedagio> pedagios;

	/**
	 * Overrides AbstractPojo so that generic code working on any pojo can read and set this key.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}

	public LocalDate getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	/**
	 * Deprecated accessors like this one still read and write the field directly; the annotation
	 * only makes the compiler warn callers.
	 */
	@Deprecated
	public Long getIdCidadeOrigem() {
		return idCidadeOrigem;
	}

	@Deprecated
	public void setIdCidadeOrigem(Long idCidadeOrigem) {
		this.idCidadeOrigem = idCidadeOrigem;
	}

	public Long getIdCidadeDestino() {
		return idCidadeDestino;
	}

	public void setIdCidadeDestino(Long idCidadeDestino) {
		this.idCidadeDestino = idCidadeDestino;
	}

	public String getRazaoSocialNomeRemetente() {
		return razaoSocialNomeRemetente;
	}

	public void setRazaoSocialNomeRemetente(String razaoSocialNomeRemetente) {
		this.razaoSocialNomeRemetente = razaoSocialNomeRemetente;
	}

	public String getNomeFantasiaRemetente() {
		return nomeFantasiaRemetente;
	}

	public void setNomeFantasiaRemetente(String nomeFantasiaRemetente) {
		this.nomeFantasiaRemetente = nomeFantasiaRemetente;
	}

	public String getNumeroRemetente() {
		return numeroRemetente;
	}

	public void setNumeroRemetente(String numeroRemetente) {
		this.numeroRemetente = numeroRemetente;
	}

	public String getComplementoRemetente() {
		return complementoRemetente;
	}

	public void setComplementoRemetente(String complementoRemetente) {
		this.complementoRemetente = complementoRemetente;
	}

	public String getBairroRemetente() {
		return bairroRemetente;
	}

	public void setBairroRemetente(String bairroRemetente) {
		this.bairroRemetente = bairroRemetente;
	}

	public Long getIdCidadeRemetente() {
		return idCidadeRemetente;
	}

	public void setIdCidadeRemetente(Long idCidadeRemetente) {
		this.idCidadeRemetente = idCidadeRemetente;
	}

	public String getCepRemetente() {
		return cepRemetente;
	}

	public void setCepRemetente(String cepRemetente) {
		this.cepRemetente = cepRemetente;
	}

	public String getEmailRemetente() {
		return emailRemetente;
	}

	public void setEmailRemetente(String emailRemetente) {
		this.emailRemetente = emailRemetente;
	}

	public String getRazaoSocialNomeDestinatario() {
		return razaoSocialNomeDestinatario;
	}

	public void setRazaoSocialNomeDestinatario(String razaoSocialNomeDestinatario) {
		this.razaoSocialNomeDestinatario = razaoSocialNomeDestinatario;
	}

	public String getTelefoneDestinatario() {
		return telefoneDestinatario;
	}

	public void setTelefoneDestinatario(String telefoneDestinatario) {
		this.telefoneDestinatario = telefoneDestinatario;
	}

	public String getSuframaDestinatario() {
		return suframaDestinatario;
	}

	public void setSuframaDestinatario(String suframaDestinatario) {
		this.suframaDestinatario = suframaDestinatario;
	}

	public String getNumeroDestinatario() {
		return numeroDestinatario;
	}

	public void setNumeroDestinatario(String numeroDestinatario) {
		this.numeroDestinatario = numeroDestinatario;
	}

	public String getComplementoDestinatario() {
		return complementoDestinatario;
	}

	public void setComplementoDestinatario(String complementoDestinatario) {
		this.complementoDestinatario = complementoDestinatario;
	}

	public String getBairroDestinatario() {
		return bairroDestinatario;
	}

	public void setBairroDestinatario(String bairroDestinatario) {
		this.bairroDestinatario = bairroDestinatario;
	}

	public Long getIdCidadeDestinatario() {
		return idCidadeDestinatario;
	}

	public void setIdCidadeDestinatario(Long idCidadeDestinatario) {
		this.idCidadeDestinatario = idCidadeDestinatario;
	}

	public String getCepDestinatario() {
		return cepDestinatario;
	}

	public void setCepDestinatario(String cepDestinatario) {
		this.cepDestinatario = cepDestinatario;
	}

	public String getEmailDestinatario() {
		return emailDestinatario;
	}

	public void setEmailDestinatario(String emailDestinatario) {
		this.emailDestinatario = emailDestinatario;
	}

	public String getRazaoSocialNomeExpedidor() {
		return razaoSocialNomeExpedidor;
	}

	public void setRazaoSocialNomeExpedidor(String razaoSocialNomeExpedidor) {
		this.razaoSocialNomeExpedidor = razaoSocialNomeExpedidor;
	}

	public String getTelefoneExpedidor() {
		return telefoneExpedidor;
	}

	public void setTelefoneExpedidor(String telefoneExpedidor) {
		this.telefoneExpedidor = telefoneExpedidor;
	}

	public String getEnderecoExpedidor() {
		return enderecoExpedidor;
	}

	public void setEnderecoExpedidor(String enderecoExpedidor) {
		this.enderecoExpedidor = enderecoExpedidor;
	}

	public String getNumeroExpedidor() {
		return numeroExpedidor;
	}

	public void setNumeroExpedidor(String numeroExpedidor) {
		this.numeroExpedidor = numeroExpedidor;
	}

	public String getComplementoExpedidor() {
		return complementoExpedidor;
	}

	public void setComplementoExpedidor(String complementoExpedidor) {
		this.complementoExpedidor = complementoExpedidor;
	}

	public String getBairroExpedidor() {
		return bairroExpedidor;
	}

	public void setBairroExpedidor(String bairroExpedidor) {
		this.bairroExpedidor = bairroExpedidor;
	}

	public Long getIdCidadeExpedidor() {
		return idCidadeExpedidor;
	}

	public void setIdCidadeExpedidor(Long idCidadeExpedidor) {
		this.idCidadeExpedidor = idCidadeExpedidor;
	}

	public Long getIdEstadoExpedidor() {
		return idEstadoExpedidor;
	}

	public void setIdEstadoExpedidor(Long idEstadoExpedidor) {
		this.idEstadoExpedidor = idEstadoExpedidor;
	}

	public String getCepExpedidor() {
		return cepExpedidor;
	}

	public void setCepExpedidor(String cepExpedidor) {
		this.cepExpedidor = cepExpedidor;
	}

	public String getEmailExpedidor() {
		return emailExpedidor;
	}

	public void setEmailExpedidor(String emailExpedidor) {
		this.emailExpedidor = emailExpedidor;
	}

	public String getRazaoSocialNomeRecebedor() {
		return razaoSocialNomeRecebedor;
	}

	public void setRazaoSocialNomeRecebedor(String razaoSocialNomeRecebedor) {
		this.razaoSocialNomeRecebedor = razaoSocialNomeRecebedor;
	}

	public String getTelefoneRecebedor() {
		return telefoneRecebedor;
	}

	public void setTelefoneRecebedor(String telefoneRecebedor) {
		this.telefoneRecebedor = telefoneRecebedor;
	}

	public String getEnderecoRecebedor() {
		return enderecoRecebedor;
	}

	public void setEnderecoRecebedor(String enderecoRecebedor) {
		this.enderecoRecebedor = enderecoRecebedor;
	}

	public String getNumeroRecebedor() {
		return numeroRecebedor;
	}

	public void setNumeroRecebedor(String numeroRecebedor) {
		this.numeroRecebedor = numeroRecebedor;
	}

	public String getComplementoRecebedor() {
		return complementoRecebedor;
	}

	public void setComplementoRecebedor(String complementoRecebedor) {
		this.complementoRecebedor = complementoRecebedor;
	}

	public String getBairroRecebedor() {
		return bairroRecebedor;
	}

	public void setBairroRecebedor(String bairroRecebedor) {
		this.bairroRecebedor = bairroRecebedor;
	}

	public Long getIdCidadeRecebedor() {
		return idCidadeRecebedor;
	}

	public void setIdCidadeRecebedor(Long idCidadeRecebedor) {
		this.idCidadeRecebedor = idCidadeRecebedor;
	}

	public Long getIdEstadoRecebedor() {
		return idEstadoRecebedor;
	}

	public void setIdEstadoRecebedor(Long idEstadoRecebedor) {
		this.idEstadoRecebedor = idEstadoRecebedor;
	}

	public String getCepRecebedor() {
		return cepRecebedor;
	}

	public void setCepRecebedor(String cepRecebedor) {
		this.cepRecebedor = cepRecebedor;
	}

	public String getEmailRecebedor() {
		return emailRecebedor;
	}

	public void setEmailRecebedor(String emailRecebedor) {
		this.emailRecebedor = emailRecebedor;
	}

	public String getRazaoSocialNomeTomador() {
		return razaoSocialNomeTomador;
	}

	public void setRazaoSocialNomeTomador(String razaoSocialNomeTomador) {
		this.razaoSocialNomeTomador = razaoSocialNomeTomador;
	}

	public String getNomeFantasiaTomador() {
		return nomeFantasiaTomador;
	}

	public void setNomeFantasiaTomador(String nomeFantasiaTomador) {
		this.nomeFantasiaTomador = nomeFantasiaTomador;
	}

	public String getTelefoneTomador() {
		return telefoneTomador;
	}

	public void setTelefoneTomador(String telefoneTomador) {
		this.telefoneTomador = telefoneTomador;
	}

	/**
	 * @return the numeroTomador
	 */
	@Deprecated
	public String getNumeroTomador() {
		return numeroTomador;
	}

	/**
	 * @param numeroTomador the numeroTomador to set
	 */
	@Deprecated
	public void setNumeroTomador(String numeroTomador) {
		this.numeroTomador = numeroTomador;
	}

	/**
	 * @return the complementoTomador
	 */
	@Deprecated
	public String getComplementoTomador() {
		return complementoTomador;
	}

	/**
	 * @param complementoTomador the complementoTomador to set
	 */
	@Deprecated
	public void setComplementoTomador(String complementoTomador) {
		this.complementoTomador = complementoTomador;
	}

	/**
	 * @return the bairroTomador
	 */
	@Deprecated
	public String getBairroTomador() {
		return bairroTomador;
	}

	/**
	 * @param bairroTomador the bairroTomador to set
	 */
	@Deprecated
	public void setBairroTomador(String bairroTomador) {
		this.bairroTomador = bairroTomador;
	}

	/**
	 * @return the idCidadeTomador
	 */
	@Deprecated
	public Long getIdCidadeTomador() {
		return idCidadeTomador;
	}

	/**
	 * @param idCidadeTomador the idCidadeTomador to set
	 */
	@Deprecated
	public void setIdCidadeTomador(Long idCidadeTomador) {
		this.idCidadeTomador = idCidadeTomador;
	}

	/**
	 * @return the cepTomador
	 */
	@Deprecated
	public String getCepTomador() {
		return cepTomador;
	}

	/**
	 * @param cepTomador the cepTomador to set
	 */
	@Deprecated
	public void setCepTomador(String cepTomador) {
		this.cepTomador = cepTomador;
	}

	public String getEmailTomador() {
		return emailTomador;
	}

	public void setEmailTomador(String emailTomador) {
		this.emailTomador = emailTomador;
	}

	public String getEnderecoRemetente() {
		return enderecoRemetente;
	}

	public void setEnderecoRemetente(String enderecoRemetente) {
		this.enderecoRemetente = enderecoRemetente;
	}

	public String getEnderecoDestinatario() {
		return enderecoDestinatario;
	}

	public void setEnderecoDestinatario(String enderecoDestinatario) {
		this.enderecoDestinatario = enderecoDestinatario;
	}

	/**
	 * @return the enderecoTomador
	 */
	@Deprecated
	public String getEnderecoTomador() {
		return enderecoTomador;
	}

	/**
	 * @param enderecoTomador the enderecoTomador to set
	 */
	@Deprecated
	public void setEnderecoTomador(String enderecoTomador) {
		this.enderecoTomador = enderecoTomador;
	}

	public Integer getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Integer codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	/**
	 * Returns a fresh clone on every call, so writing into the result leaves the stored bytes
	 * untouched; for a 2 MB file each call allocates another 2 MB, so a caller that reads it
	 * repeatedly can keep one copy. Returns null when nothing is stored.
	 */
	public byte[] getArquivoTransmitido() {
		if (arquivoTransmitido != null) {
			return arquivoTransmitido.clone();
		}
		return null;
	}

	/**
	 * Clones the argument, so later changes to the caller's array do not reach this record; a null
	 * argument clears the field instead of throwing.
	 */
	public void setArquivoTransmitido(byte[] arquivoTransmitido) {
		this.arquivoTransmitido = arquivoTransmitido != null ? arquivoTransmitido.clone() : null;
	}

	public StatusCartaCorrecaoConhecimento getStatus() {
		// Falls back to NORMAL when the field is null: a fresh instance, or one after
		// setStatus(null), reports NORMAL, so the getter cannot tell an unset status from an
		// explicit NORMAL.
		return Optional.ofNullable(this.status).orElse(StatusCartaCorrecaoConhecimento.NORMAL);
	}

	/**
	 * Accepts null without complaint; getStatus then reads it back as NORMAL.
	 */
	public void setStatus(StatusCartaCorrecaoConhecimento status) {
		this.status = status;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	/**
	 * Returns 0 for an instance whose setSequencia was never called.
	 */
	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	@Deprecated
	public Long getIdEstadoOrigem() {
		return idEstadoOrigem;
	}

	@Deprecated
	public void setIdEstadoOrigem(Long idEstadoOrigem) {
		this.idEstadoOrigem = idEstadoOrigem;
	}

	public Long getIdEstadoDestino() {
		return idEstadoDestino;
	}

	public void setIdEstadoDestino(Long idEstadoDestino) {
		this.idEstadoDestino = idEstadoDestino;
	}

	public Long getIdEstadoRemetente() {
		return idEstadoRemetente;
	}

	public void setIdEstadoRemetente(Long idEstadoRemetente) {
		this.idEstadoRemetente = idEstadoRemetente;
	}

	public Long getIdEstadoDestinatario() {
		return idEstadoDestinatario;
	}

	public void setIdEstadoDestinatario(Long idEstadoDestinatario) {
		this.idEstadoDestinatario = idEstadoDestinatario;
	}

	public Long getIdEstadoTomador() {
		return idEstadoTomador;
	}

	public void setIdEstadoTomador(Long idEstadoTomador) {
		this.idEstadoTomador = idEstadoTomador;
	}

	public String getTelefoneRemetente() {
		return telefoneRemetente;
	}

	public void setTelefoneRemetente(String telefoneRemetente) {
		this.telefoneRemetente = telefoneRemetente;
	}
	
	public String getCnpjCpfEntrega() {
		return cnpjCpfEntrega;
	}
	
	public void setCnpjCpfEntrega(String cnpjCpfEntrega) {
		this.cnpjCpfEntrega = cnpjCpfEntrega;
	}

	public String getRazaoSocialEntrega() {
		return razaoSocialEntrega;
	}
	
	public void setRazaoSocialEntrega(String razaoSocialEntrega) {
		this.razaoSocialEntrega = razaoSocialEntrega;
	}
	
	public String getEnderecoEntrega() {
		return enderecoEntrega;
	}
	
	public void setEnderecoEntrega(String enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}
	
	public String getNumeroEnderecoEntrega() {
		return numeroEnderecoEntrega;
	}

	public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
		this.numeroEnderecoEntrega = numeroEnderecoEntrega;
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

	public Long getIdCidadeEntrega() {
		return idCidadeEntrega;
	}

	public void setIdCidadeEntrega(Long idCidadeEntrega) {
		this.idCidadeEntrega = idCidadeEntrega;
	}

	public Long getIdEstadoEnderecoEntrega() {
		return idEstadoEnderecoEntrega;
	}

	public void setIdEstadoEnderecoEntrega(Long idEstadoEnderecoEntrega) {
		this.idEstadoEnderecoEntrega = idEstadoEnderecoEntrega;
	}

	public String getCepEntrega() {
		return cepEntrega;
	}

	public void setCepEntrega(String cepEntrega) {
		this.cepEntrega = cepEntrega;
	}

	public String getInformacaoAdicionalTransporte() {
		return informacaoAdicionalTransporte;
	}

	public void setInformacaoAdicionalTransporte(String informacaoAdicionalTransporte) {
		this.informacaoAdicionalTransporte = informacaoAdicionalTransporte;
	}

	public String getInformacaoAdicionalServico() {
		return informacaoAdicionalServico;
	}

	public void setInformacaoAdicionalServico(String informacaoAdicionalServico) {
		this.informacaoAdicionalServico = informacaoAdicionalServico;
	}

	public String getObservacaoGeral() {
		return observacaoGeral;
	}

	public void setObservacaoGeral(String observacaoGeral) {
		this.observacaoGeral = observacaoGeral;
	}

	public boolean isLotacao() {
		return lotacao;
	}

	public void setLotacao(boolean lotacao) {
		this.lotacao = lotacao;
	}

	public String getCiot() {
		return ciot;
	}

	public void setCiot(String ciot) {
		this.ciot = ciot;
	}

	public String getNomeMotorista() {
		return nomeMotorista;
	}

	public void setNomeMotorista(String nomeMotorista) {
		this.nomeMotorista = nomeMotorista;
	}

	public String getCpfMotorista() {
		return cpfMotorista;
	}

	public void setCpfMotorista(String cpfMotorista) {
		this.cpfMotorista = cpfMotorista;
	}
	
	/**
	 * Returns the stored list itself, not a copy as the byte-array getter does, so adding to or
	 * clearing the result changes this record's lacres; null until setLacres is called.
	 */
	public List<CartaCorrecaoConhecimentoLacre> getLacres() {
		return lacres;
	}
	
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here; null is accepted.
	 */
	public void setLacres(List<CartaCorrecaoConhecimentoLacre> lacres) {
		this.lacres = lacres;
	}
	
	/**
	 * Same live-reference behaviour as getLacres: the caller receives the stored list, or null if
	 * none was set.
	 */
	public List<CartaCorrecaoConhecimentoComponente> getComponentes() {
		return componentes;
	}

	public void setComponentes(List<CartaCorrecaoConhecimentoComponente> componentes) {
		this.componentes = componentes;
	}

	/**
	 * Same live-reference behaviour as getLacres and getComponentes.
	 */
	public List<CartaCorrecaoConhecimentoPedagio> getPedagios() {
		return pedagios;
	}
	
	public void setPedagios(List<CartaCorrecaoConhecimentoPedagio> pedagios) {
		this.pedagios = pedagios;
	}

	/**
	 * This deprecated pair still reads and writes idCfop directly, so a value stored through them
	 * stays on the record.
	 */
	@Deprecated
	public Long getIdCfop() {
		return idCfop;
	}

	@Deprecated
	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

}
