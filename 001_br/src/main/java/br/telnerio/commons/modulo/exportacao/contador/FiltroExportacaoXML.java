/*
 * Holds the options for exporting fiscal document XML: which branches and client, a date range,
 * how results are delivered (daily split, directory, e-mail), a scheduling day and hour, and
 * per-type flags for NFe, NFCe, NFSe and CTe documents. Branches and client are stored as ids and
 * resolved lazily into entities through FilialRN and EntidadeRN the first time they are read. Only
 * the ids and plain options survive JSON or Java serialization, so a deserialized filter reloads
 * its entities on demand. The class has no identity of its own, since its id accessors ignore the
 * inherited id.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class FiltroExportacaoXML extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Serialized source of truth for the branches; getFiliais derives its entity list from these
	 * ids in the same order.
	 */
	private List<Long> idsFiliais;

	/**
	 * Cache built by getFiliais; excluded from JSON and Java serialization so only ids travel, and
	 * cleared by setIdsFiliais.
	 */
	@JsonIgnore
	private transient List<Filial> filiais;

	/**
	 * Serialized client id; getCliente resolves it into the cached cliente entity below.
	 */
	private Long idCliente;

	/**
	 * Loaded once by getCliente when idCliente is set; excluded from serialization like filiais.
	 */
	@JsonIgnore
	private transient Entidade cliente;

	private LocalDate dataInicial;

	private LocalDate dataFinal;

	private boolean separarEmArquivosDiarios;

	private boolean gravarEmDiretorio;

	private String diretorio;

	private boolean eviarPorEmail;

	private String emailContador;

	/**
	 * Nullable, unlike the primitive flags, so an unset day stays null rather than 0;
	 * horaAgendamento is a free String with no format checked here.
	 */
	private Integer diaAgendamento;

	private String horaAgendamento;

	/**
	 * Type-level switch stored next to the per-status flags that follow; this class does not tie
	 * them together, so callers decide how a false filtraNfe affects nfeEntrada and the rest.
	 */
	private boolean filtraNfe;

	private boolean nfeEntrada;

	private boolean nfeSaidaAutorizado;

	private boolean nfeSaidaCancelado;

	private boolean nfeCartaCorrecao;

	private boolean nfeInutilizado;

	private boolean enviarDANFE;

	private boolean filtraNfce;

	private boolean nfceAutorizada;

	private boolean nfceCancelado;

	private boolean nfceInutilizado;

	private boolean filtraNfse;

	private boolean nfseAutorizado;

	private boolean nfseCancelado;

	private boolean filtraCte;

	private boolean cteEntrada;

	private boolean cteSaidaAutorizado;

	private boolean cteSaidaCancelado;

	private boolean cteInutilizado;

	/**
	 * Rebuilds the cache whenever it is null or empty, so an id list that resolves to no branches
	 * is looked up again on every call. idsFiliais must be non-null before the first call,
	 * otherwise stream() throws NullPointerException.
	 */
	public List<Filial> getFiliais() {
		if (Util.listNullOrEmpty(filiais)) {
			// The bound method reference evaluates FilialRN.getInstance() once, then calls
			// buscarPorId for each id in list order.
			filiais = idsFiliais.stream().map(FilialRN.getInstance()::buscarPorId).collect(Collectors.toList());
		}

		return filiais;
	}

	public List<Long> getIdsFiliais() {
		return idsFiliais;
	}

	public void setIdsFiliais(List<Long> idsFiliais) {
		this.idsFiliais = idsFiliais;
		// Dropping the cache forces the next getFiliais to resolve the new ids; without it the
		// branches of the old ids would keep being returned.
		this.filiais = null;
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

	public boolean isSepararEmArquivosDiarios() {
		return separarEmArquivosDiarios;
	}

	public void setSepararEmArquivosDiarios(boolean separarEmArquivosDiarios) {
		this.separarEmArquivosDiarios = separarEmArquivosDiarios;
	}

	public boolean isEviarPorEmail() {
		return eviarPorEmail;
	}

	public void setEviarPorEmail(boolean eviarPorEmail) {
		this.eviarPorEmail = eviarPorEmail;
	}

	public boolean isFiltraNfe() {
		return filtraNfe;
	}

	public void setFiltraNfe(boolean filtraNfe) {
		this.filtraNfe = filtraNfe;
	}

	public boolean isFiltraNfce() {
		return filtraNfce;
	}

	public void setFiltraNfce(boolean filtraNfce) {
		this.filtraNfce = filtraNfce;
	}

	public boolean isFiltraNfse() {
		return filtraNfse;
	}

	public void setFiltraNfse(boolean filtraNfse) {
		this.filtraNfse = filtraNfse;
	}

	public boolean isFiltraCte() {
		return filtraCte;
	}

	public void setFiltraCte(boolean filtraCte) {
		this.filtraCte = filtraCte;
	}

	public boolean isGravarEmDiretorio() {
		return gravarEmDiretorio;
	}

	public void setGravarEmDiretorio(boolean gravarEmDiretorio) {
		this.gravarEmDiretorio = gravarEmDiretorio;
	}

	/**
	 * Looks the client up only while nothing is cached and an id exists; with idCliente null it
	 * returns whatever is cached, which is null unless loaded earlier.
	 */
	public Entidade getCliente() {
		if (cliente == null && idCliente != null) {
			cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
		}

		return cliente;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public boolean isNfeEntrada() {
		return nfeEntrada;
	}

	public void setNfeEntrada(boolean nfeEntrada) {
		this.nfeEntrada = nfeEntrada;
	}

	public boolean isNfeSaidaAutorizado() {
		return nfeSaidaAutorizado;
	}

	public void setNfeSaidaAutorizado(boolean nfeSaidaAutorizado) {
		this.nfeSaidaAutorizado = nfeSaidaAutorizado;
	}

	public boolean isNfeSaidaCancelado() {
		return nfeSaidaCancelado;
	}

	public void setNfeSaidaCancelado(boolean nfeSaidaCancelado) {
		this.nfeSaidaCancelado = nfeSaidaCancelado;
	}

	public boolean isNfeCartaCorrecao() {
		return nfeCartaCorrecao;
	}

	public void setNfeCartaCorrecao(boolean nfeCartaCorrecao) {
		this.nfeCartaCorrecao = nfeCartaCorrecao;
	}

	public boolean isNfeInutilizado() {
		return nfeInutilizado;
	}

	public void setNfeInutilizado(boolean nfeInutilizado) {
		this.nfeInutilizado = nfeInutilizado;
	}

	public boolean isNfceAutorizada() {
		return nfceAutorizada;
	}

	public void setNfceAutorizada(boolean nfceAutorizada) {
		this.nfceAutorizada = nfceAutorizada;
	}

	public boolean isNfceCancelado() {
		return nfceCancelado;
	}

	public void setNfceCancelado(boolean nfceCancelado) {
		this.nfceCancelado = nfceCancelado;
	}

	public boolean isNfceInutilizado() {
		return nfceInutilizado;
	}

	public void setNfceInutilizado(boolean nfceInutilizado) {
		this.nfceInutilizado = nfceInutilizado;
	}

	public boolean isNfseAutorizado() {
		return nfseAutorizado;
	}

	public void setNfseAutorizado(boolean nfseAutorizado) {
		this.nfseAutorizado = nfseAutorizado;
	}

	public boolean isNfseCancelado() {
		return nfseCancelado;
	}

	public void setNfseCancelado(boolean nfseCancelado) {
		this.nfseCancelado = nfseCancelado;
	}

	public boolean isCteEntrada() {
		return cteEntrada;
	}

	public void setCteEntrada(boolean cteEntrada) {
		this.cteEntrada = cteEntrada;
	}

	public boolean isCteSaidaAutorizado() {
		return cteSaidaAutorizado;
	}

	public void setCteSaidaAutorizado(boolean cteSaidaAutorizado) {
		this.cteSaidaAutorizado = cteSaidaAutorizado;
	}

	public boolean isCteSaidaCancelado() {
		return cteSaidaCancelado;
	}

	public void setCteSaidaCancelado(boolean cteSaidaCancelado) {
		this.cteSaidaCancelado = cteSaidaCancelado;
	}

	public boolean isCteInutilizado() {
		return cteInutilizado;
	}

	public void setCteInutilizado(boolean cteInutilizado) {
		this.cteInutilizado = cteInutilizado;
	}

	public boolean isEnviarDANFE() {
		return enviarDANFE;
	}

	public void setEnviarDANFE(boolean enviarDANFE) {
		this.enviarDANFE = enviarDANFE;
	}

	public String getEmailContador() {
		return emailContador;
	}

	public void setEmailContador(String emailContador) {
		this.emailContador = emailContador;
	}

	public String getDiretorio() {
		return diretorio;
	}

	public void setDiretorio(String diretorio) {
		this.diretorio = diretorio;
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
	 * Returns null and setId discards its argument, so code using the inherited id sees this
	 * filter as having no id.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {

	}
}
