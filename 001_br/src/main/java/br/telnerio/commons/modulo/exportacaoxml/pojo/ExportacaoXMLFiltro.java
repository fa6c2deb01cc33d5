/*
 * Holds the options of an XML export request for fiscal documents: a date range, branch and entity
 * selection, output targets (directory, e-mail, schedule), per-document-family status flags and
 * two print-style choices. Besides plain accessors, a few getters derive values. The date range is
 * widened to full-day timestamps, and the boolean status flags of each document family become
 * lists of StatusDocumentoFiscalExportacaoXML. The validarSaltoNumeracao flag is gated on
 * idEntidade, and both print-style combos fall back to a default on first read. No setter
 * validates its input.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Every boolean field starts false, so a freshly built filter selects no statuses and each
 * status-list getter returns an empty list until some flags are set.
 */
public class ExportacaoXMLFiltro extends AbstractPojo{
	
	/**
	 * Calendar days of the period, used as both ends of the range; either may be null, which makes
	 * the matching timestamp getter return null.
	 */
	private LocalDate dataInicial;
	
	private LocalDate dataFinal;
	
	/**
	 * Branches are carried both as ids and as codes; nothing here keeps the two lists in step, and
	 * the setters store the given list reference as is.
	 */
	private List<Long> idFiliais;
	
	private List<String> codigoFiliais;
	
	/**
	 * Read by isValidarSaltoNumeracao, so besides naming an entity this also decides whether that
	 * check can report true.
	 */
	private Long idEntidade;
	
	private String codigoEntidade;
	
	private boolean separarPorDia;
	
	private boolean gravarEmDiretorio;
	
	private String diretorio;
	
	/**
	 * Spelled eviarPorEmail, and its accessors follow that spelling, so anything binding by
	 * property name must use it too.
	 */
	private boolean eviarPorEmail;
	
	private String email;
	
	/**
	 * Schedule values are stored unparsed: no range is checked on diaAgendamento, and
	 * horaAgendamento is a free String.
	 */
	private Integer diaAgendamento;
	
	private String horaAgendamento;
	
	/**
	 * Raw flag; callers see it only through isValidarSaltoNumeracao, which also requires
	 * idEntidade to pass Util.longNullOuZero.
	 */
	private boolean validarSaltoNumeracao;
	
	private boolean enviarEmailContador;
	
	private boolean enviarEmailInformado;
	
	/**
	 * The Terceiros and CartaCorrecao flags of CT-e and NF-e are not turned into status lists by
	 * any getter here; they are read only through their own accessors.
	 */
	private boolean cteTerceiros;
	
	private boolean cteEmissaoPropriaCartaCorrecao;
	
	private boolean cteEmissaoPropriaAutorizado;
	
	private boolean cteEmissaoPropriaCancelado;
	
	private boolean cteEmissaoPropriaDenegado;
	
	private boolean cteEmissaoPropriaInutilizado;
	
	private boolean nfceAutorizado;
	
	private boolean nfceCancelado;
	
	private boolean nfceDenegado;
	
	private boolean nfceInutilizado;
	
	private boolean nfeTerceiros;
	
	private boolean nfeEmissaoPropriaCartaCorrecao;
	
	private boolean nfeEmissaoPropriaAutorizado;
	
	private boolean nfeEmissaoPropriaCancelado;
	
	private boolean nfeEmissaoPropriaDenegado;
	
	private boolean nfeEmissaoPropriaInutilizado;
	
	private boolean nfeDanfe;
	
	private boolean nfseSaidaAutorizado;
	
	private boolean nfseSaidaCancelado;
	
	private boolean nfseImpressaoPadrao;
	
	/**
	 * Null until set or first read; getComboTipoImpressaoExportacaoXML then stores RESUMIDO here.
	 */
	private TipoImpressaoExportacaoXML comboTipoImpressaoExportacaoXML;
	
	private boolean relatorioApuracaoPisCofins;
	
	/**
	 * Null until set or first read; getComboTipoImpressaoRelatorio then stores DETALHADO here.
	 */
	private TipoImpressaoExportacaoXML comboTipoImpressaoRelatorio;
	

	/**
	 * Start of the period is dataInicial at 00:00:01, built field by field through
	 * DataHoraFactory.of, or null when no start date is set. Because the start is one second past
	 * midnight, a timestamp of exactly 00:00:00 on that day falls before it. With both dates on
	 * the same day D, the range runs from D 00:00:01 to D 23:59:59.
	 */
	public LocalDateTime getDataHoraInicial() {
		LocalDateTime dataHoraIni = null;
		if (this.getDataInicial() != null) {
			dataHoraIni = DataHoraFactory.of(this.getDataInicial().getYear(), this.getDataInicial().getMonthValue(), this.getDataInicial().getDayOfMonth(), 0, 0, 1);
		}
		return dataHoraIni;
	}

	/**
	 * End of the period is 23:59:59 on dataFinal. Returns null
	 * when no end date is set.
	 */
	public LocalDateTime getDataHoraFinal() {
		LocalDateTime dataHoraFin = null;
		if (this.getDataFinal() != null) {
			dataHoraFin = DataHoraFactory.of(this.getDataFinal().getYear(), this.getDataFinal().getMonthValue(), this.getDataFinal().getDayOfMonth(), 23, 59, 59);
		}
		return dataHoraFin;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public List<Long> getIdFiliais() {
		return idFiliais;
	}

	public void setIdFiliais(List<Long> idFiliais) {
		this.idFiliais = idFiliais;
	}

	public List<String> getCodigoFiliais() {
		return codigoFiliais;
	}

	public void setCodigoFiliais(List<String> codigoFiliais) {
		this.codigoFiliais = codigoFiliais;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public boolean isSepararPorDia() {
		return separarPorDia;
	}

	public void setSepararPorDia(boolean separarPorDia) {
		this.separarPorDia = separarPorDia;
	}

	public boolean isGravarEmDiretorio() {
		return gravarEmDiretorio;
	}

	public void setGravarEmDiretorio(boolean gravarEmDiretorio) {
		this.gravarEmDiretorio = gravarEmDiretorio;
	}

	public String getDiretorio() {
		return diretorio;
	}

	public void setDiretorio(String diretorio) {
		this.diretorio = diretorio;
	}

	public boolean isEviarPorEmail() {
		return eviarPorEmail;
	}

	public void setEviarPorEmail(boolean eviarPorEmail) {
		this.eviarPorEmail = eviarPorEmail;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isNfceAutorizado() {
		return nfceAutorizado;
	}

	public void setNfceAutorizado(boolean nfceAutorizado) {
		this.nfceAutorizado = nfceAutorizado;
	}

	public boolean isNfceCancelado() {
		return nfceCancelado;
	}

	public void setNfceCancelado(boolean nfceCancelado) {
		this.nfceCancelado = nfceCancelado;
	}

	public boolean isNfceDenegado() {
		return nfceDenegado;
	}

	public void setNfceDenegado(boolean nfceDenegado) {
		this.nfceDenegado = nfceDenegado;
	}

	public boolean isNfceInutilizado() {
		return nfceInutilizado;
	}

	public void setNfceInutilizado(boolean nfceInutilizado) {
		this.nfceInutilizado = nfceInutilizado;
	}

	public boolean isNfeDanfe() {
		return nfeDanfe;
	}

	public void setNfeDanfe(boolean nfeDanfe) {
		this.nfeDanfe = nfeDanfe;
	}

	public boolean isNfseSaidaAutorizado() {
		return nfseSaidaAutorizado;
	}

	public void setNfseSaidaAutorizado(boolean nfseSaidaAutorizado) {
		this.nfseSaidaAutorizado = nfseSaidaAutorizado;
	}

	public boolean isNfseSaidaCancelado() {
		return nfseSaidaCancelado;
	}

	public void setNfseSaidaCancelado(boolean nfseSaidaCancelado) {
		this.nfseSaidaCancelado = nfseSaidaCancelado;
	}

	public boolean isNfseImpressaoPadrao() {
		return nfseImpressaoPadrao;
	}

	public void setNfseImpressaoPadrao(boolean nfseImpressaoPadrao) {
		this.nfseImpressaoPadrao = nfseImpressaoPadrao;
	}

	public boolean isCteTerceiros() {
		return cteTerceiros;
	}

	public void setCteTerceiros(boolean cteTerceiros) {
		this.cteTerceiros = cteTerceiros;
	}

	public boolean isCteEmissaoPropriaCartaCorrecao() {
		return cteEmissaoPropriaCartaCorrecao;
	}

	public void setCteEmissaoPropriaCartaCorrecao(boolean cteEmissaoPropriaCartaCorrecao) {
		this.cteEmissaoPropriaCartaCorrecao = cteEmissaoPropriaCartaCorrecao;
	}

	public boolean isCteEmissaoPropriaAutorizado() {
		return cteEmissaoPropriaAutorizado;
	}

	public void setCteEmissaoPropriaAutorizado(boolean cteEmissaoPropriaAutorizado) {
		this.cteEmissaoPropriaAutorizado = cteEmissaoPropriaAutorizado;
	}

	public boolean isCteEmissaoPropriaCancelado() {
		return cteEmissaoPropriaCancelado;
	}

	public void setCteEmissaoPropriaCancelado(boolean cteEmissaoPropriaCancelado) {
		this.cteEmissaoPropriaCancelado = cteEmissaoPropriaCancelado;
	}

	public boolean isCteEmissaoPropriaDenegado() {
		return cteEmissaoPropriaDenegado;
	}

	public void setCteEmissaoPropriaDenegado(boolean cteEmissaoPropriaDenegado) {
		this.cteEmissaoPropriaDenegado = cteEmissaoPropriaDenegado;
	}

	public boolean isCteEmissaoPropriaInutilizado() {
		return cteEmissaoPropriaInutilizado;
	}

	public void setCteEmissaoPropriaInutilizado(boolean cteEmissaoPropriaInutilizado) {
		this.cteEmissaoPropriaInutilizado = cteEmissaoPropriaInutilizado;
	}

	public boolean isNfeTerceiros() {
		return nfeTerceiros;
	}

	public void setNfeTerceiros(boolean nfeTerceiros) {
		this.nfeTerceiros = nfeTerceiros;
	}

	public boolean isNfeEmissaoPropriaCartaCorrecao() {
		return nfeEmissaoPropriaCartaCorrecao;
	}

	public void setNfeEmissaoPropriaCartaCorrecao(boolean nfeEmissaoPropriaCartaCorrecao) {
		this.nfeEmissaoPropriaCartaCorrecao = nfeEmissaoPropriaCartaCorrecao;
	}

	public boolean isNfeEmissaoPropriaAutorizado() {
		return nfeEmissaoPropriaAutorizado;
	}

	public void setNfeEmissaoPropriaAutorizado(boolean nfeEmissaoPropriaAutorizado) {
		this.nfeEmissaoPropriaAutorizado = nfeEmissaoPropriaAutorizado;
	}

	public boolean isNfeEmissaoPropriaCancelado() {
		return nfeEmissaoPropriaCancelado;
	}

	public void setNfeEmissaoPropriaCancelado(boolean nfeEmissaoPropriaCancelado) {
		this.nfeEmissaoPropriaCancelado = nfeEmissaoPropriaCancelado;
	}

	public boolean isNfeEmissaoPropriaDenegado() {
		return nfeEmissaoPropriaDenegado;
	}

	public void setNfeEmissaoPropriaDenegado(boolean nfeEmissaoPropriaDenegado) {
		this.nfeEmissaoPropriaDenegado = nfeEmissaoPropriaDenegado;
	}

	public boolean isNfeEmissaoPropriaInutilizado() {
		return nfeEmissaoPropriaInutilizado;
	}

	public void setNfeEmissaoPropriaInutilizado(boolean nfeEmissaoPropriaInutilizado) {
		this.nfeEmissaoPropriaInutilizado = nfeEmissaoPropriaInutilizado;
	}
	
	/**
	 * Builds a new list on each call from the four own-emission NF-e flags. Set flags are added in
	 * the fixed order AUTORIZADO, CANCELADO, DENEGADO, INUTILIZADO, and unset ones are skipped;
	 * e.g. only Autorizado and Inutilizado set gives [AUTORIZADO, INUTILIZADO]. With no flags set
	 * the list is empty, not null, and changing it does not touch the filter.
	 */
	public List<StatusDocumentoFiscalExportacaoXML> getStatusNfeEmissaoPropria() {
		List<StatusDocumentoFiscalExportacaoXML> status = new ArrayList<>();
		if(nfeEmissaoPropriaAutorizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
		}
		if(nfeEmissaoPropriaCancelado) {
			status.add(StatusDocumentoFiscalExportacaoXML.CANCELADO);
		}
		if(nfeEmissaoPropriaDenegado) {
			status.add(StatusDocumentoFiscalExportacaoXML.DENEGADO);
		}
		if(nfeEmissaoPropriaInutilizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
		}
		return status;
	}
	
	/**
	 * NFS-e output has only two flags, so the result holds at most AUTORIZADO followed by
	 * CANCELADO.
	 */
	public List<StatusDocumentoFiscalExportacaoXML> getStatusNfseSaida() {
		List<StatusDocumentoFiscalExportacaoXML> status = new ArrayList<>();
		if(nfseSaidaAutorizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
		}
		if(nfseSaidaCancelado) {
			status.add(StatusDocumentoFiscalExportacaoXML.CANCELADO);
		}
		return status;
	}
	
	/**
	 * Same mapping, order and empty-list behaviour as getStatusNfeEmissaoPropria, taken from the
	 * four own-emission CT-e flags.
	 */
	public List<StatusDocumentoFiscalExportacaoXML> getStatusCTesEmissaoPropria(){
		List<StatusDocumentoFiscalExportacaoXML> status = new ArrayList<>();
		if(cteEmissaoPropriaAutorizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
		}
		if(cteEmissaoPropriaCancelado) {
			status.add(StatusDocumentoFiscalExportacaoXML.CANCELADO);
		}
		if(cteEmissaoPropriaDenegado) {
			status.add(StatusDocumentoFiscalExportacaoXML.DENEGADO);
		}
		if(cteEmissaoPropriaInutilizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
		}
		return status;
	}
	
	/**
	 * Unlike the other families, the Autorizado flag adds two statuses, AUTORIZADO and
	 * NFCE_AUTORIZADA_COM_PENDENCIA. Setting only that flag therefore yields a two-element list,
	 * and all four flags give five entries.
	 */
	public List<StatusDocumentoFiscalExportacaoXML> getStatusNFCe() {
		List<StatusDocumentoFiscalExportacaoXML> status = new ArrayList<>();
		if(nfceAutorizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
			status.add(StatusDocumentoFiscalExportacaoXML.NFCE_AUTORIZADA_COM_PENDENCIA);
		}
		if(nfceCancelado) {
			status.add(StatusDocumentoFiscalExportacaoXML.CANCELADO);
		}
		if(nfceDenegado) {
			status.add(StatusDocumentoFiscalExportacaoXML.DENEGADO);
		}
		if(nfceInutilizado) {
			status.add(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
		}
		return status;
	}

	public Integer getDiaAgendamento() {
		return diaAgendamento;
	}

	public void setDiaAgendamento(Integer diaAgendamento) {
		this.diaAgendamento = diaAgendamento;
	}

	public String getHoraAgendamento() {
		return horaAgendamento;
	}

	public void setHoraAgendamento(String horaAgendamento) {
		this.horaAgendamento = horaAgendamento;
	}

	/**
	 * Returns true only when the stored flag is set and Util.longNullOuZero(idEntidade) is true.
	 * It can read false right after setValidarSaltoNumeracao(true), and it never changes the
	 * field.
	 */
	public boolean isValidarSaltoNumeracao() {
		if(validarSaltoNumeracao && Util.longNullOuZero(idEntidade)) {
			return true;
		}else {
			return false;
		}
	}

	public boolean isEnviarEmailContador() {
		return enviarEmailContador;
	}

	public void setEnviarEmailContador(boolean enviarEmailContador) {
		this.enviarEmailContador = enviarEmailContador;
	}

	public boolean isEnviarEmailInformado() {
		return enviarEmailInformado;
	}

	public void setEnviarEmailInformado(boolean enviarEmailInformado) {
		this.enviarEmailInformado = enviarEmailInformado;
	}

	public void setValidarSaltoNumeracao(boolean validarSaltoNumeracao) {
		this.validarSaltoNumeracao = validarSaltoNumeracao;
	}

	/**
	 * A null field is replaced with RESUMIDO and stored, so this getter writes state. Calling
	 * setComboTipoImpressaoExportacaoXML(null) just makes the next read return RESUMIDO again.
	 */
	public TipoImpressaoExportacaoXML getComboTipoImpressaoExportacaoXML() {
		if(this.comboTipoImpressaoExportacaoXML == null) {
			this.comboTipoImpressaoExportacaoXML = TipoImpressaoExportacaoXML.RESUMIDO;
		}
		return comboTipoImpressaoExportacaoXML;
	}

	public void setComboTipoImpressaoExportacaoXML(TipoImpressaoExportacaoXML comboTipoImpressaoExportacaoXML) {
		this.comboTipoImpressaoExportacaoXML = comboTipoImpressaoExportacaoXML;
	}

	/**
	 * The filter has no identity: getId always returns null and setId discards its argument.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {}

	/**
	 * Same lazy default as getComboTipoImpressaoExportacaoXML, but it falls back to and stores
	 * DETALHADO.
	 */
	public TipoImpressaoExportacaoXML getComboTipoImpressaoRelatorio() {
		if(this.comboTipoImpressaoRelatorio == null) {
			this.comboTipoImpressaoRelatorio = TipoImpressaoExportacaoXML.DETALHADO;
		}
		return comboTipoImpressaoRelatorio;
	}

	public void setComboTipoImpressaoRelatorio(TipoImpressaoExportacaoXML comboTipoImpressaoRelatorio) {
		this.comboTipoImpressaoRelatorio = comboTipoImpressaoRelatorio;
	}

	public boolean isRelatorioApuracaoPisCofins() {
		return relatorioApuracaoPisCofins;
	}

	public void setRelatorioApuracaoPisCofins(boolean relatorioApuracaoPisCofins) {
		this.relatorioApuracaoPisCofins = relatorioApuracaoPisCofins;
	}
}
