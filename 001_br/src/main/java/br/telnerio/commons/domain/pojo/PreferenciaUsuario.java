/*
 * Holds one user's settings as a flat set of mutable fields, tied to that user by idUsuario. The
 * fields are named for report output, SMTP details, font sizes, default ids for new documents, a
 * long run of permite* switches, and the last filter values for production orders. There is no
 * logic: every getter returns the field as stored. Primitive booleans start false and the int pdv
 * starts 0, while the Long, Integer, String, enum and date fields start null, so callers must
 * treat null as not set. Several flags have both an is and a get reader over the same field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.ApresentacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoDataProducao;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class PreferenciaUsuario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Null until a time is stored; being a LocalDateTime, the value keeps the time of day but no
	 * zone or offset.
	 */
	private LocalDateTime aceiteDocumentosIa;
	/**
	 * Each primitive boolean in this class defaults to false on a new instance and cannot be null,
	 * so every permite* switch reads false until a caller sets it true.
	 */
	private boolean alterarClienteMobile;
	private ApresentacaoSaldoEstoque apresentacaoSaldoEstoque;
	private boolean bloquearCampoDataPagamento;
	/**
	 * Free String with no length or character check, so null and empty strings pass through
	 * unchanged.
	 */
	private String delimitadorRelatorio;
	private String emailPadrao;
	/**
	 * extensaoSaidaRelatorio is a TipoExtensaoPlanilha enum while tipoSaidaRelatorio further down
	 * is a plain String; the two are set independently and nothing here keeps them in agreement.
	 */
	private TipoExtensaoPlanilha extensaoSaidaRelatorio;
	/**
	 * The Long ids in this block are nullable references with no lookup or existence check here;
	 * null means no id was stored.
	 */
	private Long idCfopEntrada;
	private Long idCfopSaida;
	private Long idModeloSaida;
	/**
	 * The idUltimo* fields change only when a caller runs their setters; nothing in this class
	 * updates them when a document is saved.
	 */
	private Long idUltimoCondicaoPagamentoDav;
	private Long idUltimoModeloEtiquetaProduto;
	private Long idUltimoTipoDocumentoDav;
	/**
	 * Ties the preferences to a user; nullable, so a new instance belongs to no user until
	 * setIdUsuario runs.
	 */
	private Long idUsuario;
	private Long idVendedorDav;
	private boolean incluirClienteMobile;
	private boolean naoMostraEventoBackup;
	/**
	 * A path held as a String; there is no check that it exists or is well formed.
	 */
	private String pathRetornoCobrancaEscritural;
	/**
	 * Primitive int, unlike the Integer fields below, so it reads 0 rather than null when never
	 * set, and a stored 0 cannot be told apart from unset.
	 */
	private int pdv;
	private boolean permiteAlterarCamposAdicionais;
	private boolean permiteAlterarConfigMobile;
	private boolean permiteAlterarDadosCobranca;
	private boolean permiteAlterarOS;
	private boolean permiteAlterarOSFinalizada;
	private boolean permiteAlterarPreco;
	private boolean permiteDarBrindes;
	private boolean permiteExcluirOS;
	private boolean permiteFaturarOrdemServico;
	private boolean permiteFinalizarOS;
	private boolean permiteLanctoRetroativoCaixa;
	private boolean permiteManipularComissaoNota;
	private boolean permiteManipularDataVencimento;
	private boolean permiteManipularEntradaBaixa;
	private boolean permiteManipularJurosMulta;
	private boolean permiteReabrirOS;
	private boolean permiteVisualizarPrecoOS;
	private boolean permitirPesquisarPromptProduto;
	/**
	 * Port held as a String, as is portaServidorSmtp, so a numeric port must be parsed by the
	 * caller and non-numeric text is not rejected here.
	 */
	private String portaImpressoraEtiqueta;
	private String portaServidorSmtp;
	/**
	 * Kept and returned as plain text exactly as set; no encoding is applied in this class.
	 */
	private String senhaServidorSmtp;
	private String servidorSmtp;
	/**
	 * The six font sizes are Integer, so null marks a size never chosen; for example int tamanho =
	 * getTamanhoFonteBotao() throws NullPointerException when the field is null.
	 */
	private Integer tamanhoFonteBotao;
	private Integer tamanhoFonteCampo;
	private Integer tamanhoFonteLabel;
	private Integer tamanhoFonteLinhasTable;
	private Integer tamanhoFonteTab;
	private Integer tamanhoFonteTituloTable;
	private String tipoSaidaRelatorio;
	/**
	 * The fields named ultima* and ultimo* below hold remembered filter values for production
	 * orders; none is checked against the others, so an end date earlier than the start date is
	 * kept as given.
	 */
	private Long ultimaContaCorrenteSelecionada;
	private LocalDate ultimaDataFinalOrdemProducao;
	private LocalDate ultimaDataInicioOrdemProducao;
	private Long ultimoClienteOrdemProducao;
	private Long ultimoPedidoOrdemProducao;
	private Long ultimoProdutoOrdemProducao;
	private StatusProducaoOrdem ultimoStatusOrdemProducao;
	private TipoDataProducao ultimoTipoDataOrdemProducao;
	private boolean verApenasVendasNaoFaturadas;

	/**
	 * Overrides the supertype's id accessors; the id field is a separate nullable Long that starts
	 * null.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getAceiteDocumentosIa() {
		return aceiteDocumentosIa;
	}

	public void setAceiteDocumentosIa(LocalDateTime aceiteDocumentosIa) {
		this.aceiteDocumentosIa = aceiteDocumentosIa;
	}

	public boolean isAlterarClienteMobile() {
		return alterarClienteMobile;
	}

	public void setAlterarClienteMobile(boolean alterarClienteMobile) {
		this.alterarClienteMobile = alterarClienteMobile;
	}

	/**
	 * Returns the enum as stored, null when never set; a switch over a null enum value throws
	 * NullPointerException, so callers must test for null first.
	 */
	public ApresentacaoSaldoEstoque getApresentacaoSaldoEstoque() {
		return apresentacaoSaldoEstoque;
	}

	public void setApresentacaoSaldoEstoque(ApresentacaoSaldoEstoque apresentacaoSaldoEstoque) {
		this.apresentacaoSaldoEstoque = apresentacaoSaldoEstoque;
	}

	public boolean isBloquearCampoDataPagamento() {
		return bloquearCampoDataPagamento;
	}

	public void setBloquearCampoDataPagamento(boolean bloquearCampoDataPagamento) {
		this.bloquearCampoDataPagamento = bloquearCampoDataPagamento;
	}

	public String getDelimitadorRelatorio() {
		return delimitadorRelatorio;
	}

	public void setDelimitadorRelatorio(String delimitadorRelatorio) {
		this.delimitadorRelatorio = delimitadorRelatorio;
	}

	public String getEmailPadrao() {
		return emailPadrao;
	}

	public void setEmailPadrao(String emailPadrao) {
		this.emailPadrao = emailPadrao;
	}

	public TipoExtensaoPlanilha getExtensaoSaidaRelatorio() {
		return extensaoSaidaRelatorio;
	}

	public void setExtensaoSaidaRelatorio(TipoExtensaoPlanilha extensaoSaidaRelatorio) {
		this.extensaoSaidaRelatorio = extensaoSaidaRelatorio;
	}

	public Long getIdCfopEntrada() {
		return idCfopEntrada;
	}

	public void setIdCfopEntrada(Long idCfopEntrada) {
		this.idCfopEntrada = idCfopEntrada;
	}

	public Long getIdCfopSaida() {
		return idCfopSaida;
	}

	public void setIdCfopSaida(Long idCfopSaida) {
		this.idCfopSaida = idCfopSaida;
	}

	public Long getIdModeloSaida() {
		return idModeloSaida;
	}

	public void setIdModeloSaida(Long idModeloSaida) {
		this.idModeloSaida = idModeloSaida;
	}

	public Long getIdUltimoCondicaoPagamentoDav() {
		return idUltimoCondicaoPagamentoDav;
	}

	public void setIdUltimoCondicaoPagamentoDav(Long idUltimoCondicaoPagamentoDav) {
		this.idUltimoCondicaoPagamentoDav = idUltimoCondicaoPagamentoDav;
	}

	public Long getIdUltimoModeloEtiquetaProduto() {
		return idUltimoModeloEtiquetaProduto;
	}

	public void setIdUltimoModeloEtiquetaProduto(Long idUltimoModeloEtiquetaProduto) {
		this.idUltimoModeloEtiquetaProduto = idUltimoModeloEtiquetaProduto;
	}

	public Long getIdUltimoTipoDocumentoDav() {
		return idUltimoTipoDocumentoDav;
	}

	public void setIdUltimoTipoDocumentoDav(Long idUltimoTipoDocumentoDav) {
		this.idUltimoTipoDocumentoDav = idUltimoTipoDocumentoDav;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdVendedorDav() {
		return idVendedorDav;
	}

	public void setIdVendedorDav(Long idVendedorDav) {
		this.idVendedorDav = idVendedorDav;
	}

	public boolean isIncluirClienteMobile() {
		return incluirClienteMobile;
	}

	public void setIncluirClienteMobile(boolean incluirClienteMobile) {
		this.incluirClienteMobile = incluirClienteMobile;
	}

	/**
	 * The is and get forms both return naoMostraEventoBackup; callers may use either name, so any
	 * change to the field must keep both readers in step.
	 */
	public boolean isNaoMostraEventoBackup() {
		return naoMostraEventoBackup;
	}

	public boolean getNaoMostraEventoBackup() {
		return naoMostraEventoBackup;
	}

	public void setNaoMostraEventoBackup(boolean naoMostraEventoBackup) {
		this.naoMostraEventoBackup = naoMostraEventoBackup;
	}

	public String getPathRetornoCobrancaEscritural() {
		return pathRetornoCobrancaEscritural;
	}

	public void setPathRetornoCobrancaEscritural(String pathRetornoCobrancaEscritural) {
		this.pathRetornoCobrancaEscritural = pathRetornoCobrancaEscritural;
	}

	/**
	 * Returns the primitive directly, so no null check is needed, unlike the Integer font sizes.
	 */
	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public boolean isPermiteAlterarCamposAdicionais() {
		return permiteAlterarCamposAdicionais;
	}

	public void setPermiteAlterarCamposAdicionais(boolean permiteAlterarCamposAdicionais) {
		this.permiteAlterarCamposAdicionais = permiteAlterarCamposAdicionais;
	}

	public boolean isPermiteAlterarConfigMobile() {
		return permiteAlterarConfigMobile;
	}

	public void setPermiteAlterarConfigMobile(boolean permiteAlterarConfigMobile) {
		this.permiteAlterarConfigMobile = permiteAlterarConfigMobile;
	}

	public boolean isPermiteAlterarDadosCobranca() {
		return permiteAlterarDadosCobranca;
	}

	/**
	 * Second reader for the same field as isPermiteAlterarDadosCobranca; the same is/get pairing
	 * exists for permiteAlterarOS, permiteFaturarOrdemServico, permiteManipularJurosMulta and
	 * permiteVisualizarPrecoOS.
	 */
	public boolean getPermiteAlterarDadosCobranca() {
		return permiteAlterarDadosCobranca;
	}

	public void setPermiteAlterarDadosCobranca(boolean permiteAlterarDadosCobranca) {
		this.permiteAlterarDadosCobranca = permiteAlterarDadosCobranca;
	}

	public boolean isPermiteAlterarOS() {
		return permiteAlterarOS;
	}

	public boolean getPermiteAlterarOS() {
		return permiteAlterarOS;
	}

	public void setPermiteAlterarOS(boolean permiteAlterarOS) {
		this.permiteAlterarOS = permiteAlterarOS;
	}

	/**
	 * Only a get-prefixed reader exists for this flag, as for permiteExcluirOS,
	 * permiteFinalizarOS, permiteLanctoRetroativoCaixa, permiteManipularComissaoNota,
	 * permiteManipularDataVencimento, permiteReabrirOS and permitirPesquisarPromptProduto; code
	 * looking for isPermiteAlterarOSFinalizada will not find it.
	 */
	public boolean getPermiteAlterarOSFinalizada() {
		return permiteAlterarOSFinalizada;
	}

	public void setPermiteAlterarOSFinalizada(boolean permiteAlterarOSFinalizada) {
		this.permiteAlterarOSFinalizada = permiteAlterarOSFinalizada;
	}

	/**
	 * Like every permite* field, this one only records the choice; enforcing it is left to the
	 * code that reads it.
	 */
	public boolean isPermiteAlterarPreco() {
		return permiteAlterarPreco;
	}

	public void setPermiteAlterarPreco(boolean permiteAlterarPreco) {
		this.permiteAlterarPreco = permiteAlterarPreco;
	}

	public boolean isPermiteDarBrindes() {
		return permiteDarBrindes;
	}

	public void setPermiteDarBrindes(boolean permiteDarBrindes) {
		this.permiteDarBrindes = permiteDarBrindes;
	}

	public boolean getPermiteExcluirOS() {
		return permiteExcluirOS;
	}

	public void setPermiteExcluirOS(boolean permiteExcluirOS) {
		this.permiteExcluirOS = permiteExcluirOS;
	}

	public boolean isPermiteFaturarOrdemServico() {
		return permiteFaturarOrdemServico;
	}

	public boolean getPermiteFaturarOrdemServico() {
		return permiteFaturarOrdemServico;
	}

	public void setPermiteFaturarOrdemServico(boolean permiteFaturarOrdemServico) {
		this.permiteFaturarOrdemServico = permiteFaturarOrdemServico;
	}

	public boolean getPermiteFinalizarOS() {
		return permiteFinalizarOS;
	}

	public void setPermiteFinalizarOS(boolean permiteFinalizarOS) {
		this.permiteFinalizarOS = permiteFinalizarOS;
	}

	public boolean getPermiteLanctoRetroativoCaixa() {
		return permiteLanctoRetroativoCaixa;
	}

	public void setPermiteLanctoRetroativoCaixa(boolean permiteLanctoRetroativoCaixa) {
		this.permiteLanctoRetroativoCaixa = permiteLanctoRetroativoCaixa;
	}

	public boolean getPermiteManipularComissaoNota() {
		return permiteManipularComissaoNota;
	}

	public void setPermiteManipularComissaoNota(boolean permiteManipularComissaoNota) {
		this.permiteManipularComissaoNota = permiteManipularComissaoNota;
	}

	public boolean getPermiteManipularDataVencimento() {
		return permiteManipularDataVencimento;
	}

	public void setPermiteManipularDataVencimento(boolean permiteManipularDataVencimento) {
		this.permiteManipularDataVencimento = permiteManipularDataVencimento;
	}

	/**
	 * Has only the is form, unlike permiteManipularJurosMulta next to it, which has both an is and
	 * a get reader.
	 */
	public boolean isPermiteManipularEntradaBaixa() {
		return permiteManipularEntradaBaixa;
	}

	public void setPermiteManipularEntradaBaixa(boolean permiteManipularEntradaBaixa) {
		this.permiteManipularEntradaBaixa = permiteManipularEntradaBaixa;
	}

	public boolean isPermiteManipularJurosMulta() {
		return permiteManipularJurosMulta;
	}

	public boolean getPermiteManipularJurosMulta() {
		return permiteManipularJurosMulta;
	}

	public void setPermiteManipularJurosMulta(boolean permiteManipularJurosMulta) {
		this.permiteManipularJurosMulta = permiteManipularJurosMulta;
	}

	public boolean getPermiteReabrirOS() {
		return permiteReabrirOS;
	}

	public void setPermiteReabrirOS(boolean permiteReabrirOS) {
		this.permiteReabrirOS = permiteReabrirOS;
	}

	public boolean isPermiteVisualizarPrecoOS() {
		return permiteVisualizarPrecoOS;
	}

	public boolean getPermiteVisualizarPrecoOS() {
		return permiteVisualizarPrecoOS;
	}

	public void setPermiteVisualizarPrecoOS(boolean permiteVisualizarPrecoOS) {
		this.permiteVisualizarPrecoOS = permiteVisualizarPrecoOS;
	}

	public boolean getPermitirPesquisarPromptProduto() {
		return permitirPesquisarPromptProduto;
	}

	public void setPermitirPesquisarPromptProduto(boolean permitirPesquisarPromptProduto) {
		this.permitirPesquisarPromptProduto = permitirPesquisarPromptProduto;
	}

	public String getPortaImpressoraEtiqueta() {
		return portaImpressoraEtiqueta;
	}

	public void setPortaImpressoraEtiqueta(String portaImpressoraEtiqueta) {
		this.portaImpressoraEtiqueta = portaImpressoraEtiqueta;
	}

	public String getPortaServidorSmtp() {
		return portaServidorSmtp;
	}

	public void setPortaServidorSmtp(String portaServidorSmtp) {
		this.portaServidorSmtp = portaServidorSmtp;
	}

	public String getSenhaServidorSmtp() {
		return senhaServidorSmtp;
	}

	public void setSenhaServidorSmtp(String senhaServidorSmtp) {
		this.senhaServidorSmtp = senhaServidorSmtp;
	}

	public String getServidorSmtp() {
		return servidorSmtp;
	}

	/**
	 * Host, port and password are three independent Strings; setting one never clears or checks
	 * the others.
	 */
	public void setServidorSmtp(String servidorSmtp) {
		this.servidorSmtp = servidorSmtp;
	}

	public Integer getTamanhoFonteBotao() {
		return tamanhoFonteBotao;
	}

	public void setTamanhoFonteBotao(Integer tamanhoFonteBotao) {
		this.tamanhoFonteBotao = tamanhoFonteBotao;
	}

	public Integer getTamanhoFonteCampo() {
		return tamanhoFonteCampo;
	}

	public void setTamanhoFonteCampo(Integer tamanhoFonteCampo) {
		this.tamanhoFonteCampo = tamanhoFonteCampo;
	}

	public Integer getTamanhoFonteLabel() {
		return tamanhoFonteLabel;
	}

	public void setTamanhoFonteLabel(Integer tamanhoFonteLabel) {
		this.tamanhoFonteLabel = tamanhoFonteLabel;
	}

	public Integer getTamanhoFonteLinhasTable() {
		return tamanhoFonteLinhasTable;
	}

	public void setTamanhoFonteLinhasTable(Integer tamanhoFonteLinhasTable) {
		this.tamanhoFonteLinhasTable = tamanhoFonteLinhasTable;
	}

	public Integer getTamanhoFonteTab() {
		return tamanhoFonteTab;
	}

	public void setTamanhoFonteTab(Integer tamanhoFonteTab) {
		this.tamanhoFonteTab = tamanhoFonteTab;
	}

	public Integer getTamanhoFonteTituloTable() {
		return tamanhoFonteTituloTable;
	}

	public void setTamanhoFonteTituloTable(Integer tamanhoFonteTituloTable) {
		this.tamanhoFonteTituloTable = tamanhoFonteTituloTable;
	}

	public String getTipoSaidaRelatorio() {
		return tipoSaidaRelatorio;
	}

	public void setTipoSaidaRelatorio(String tipoSaidaRelatorio) {
		this.tipoSaidaRelatorio = tipoSaidaRelatorio;
	}

	public Long getUltimaContaCorrenteSelecionada() {
		return ultimaContaCorrenteSelecionada;
	}

	/**
	 * Stores the Long as given; null means no account has been stored.
	 */
	public void setUltimaContaCorrenteSelecionada(Long ultimaContaCorrenteSelecionada) {
		this.ultimaContaCorrenteSelecionada = ultimaContaCorrenteSelecionada;
	}

	public LocalDate getUltimaDataFinalOrdemProducao() {
		return ultimaDataFinalOrdemProducao;
	}

	/**
	 * Each date setter stores its value alone, so the range can be half set, with one end null and
	 * the other filled.
	 */
	public void setUltimaDataFinalOrdemProducao(LocalDate ultimaDataFinalOrdemProducao) {
		this.ultimaDataFinalOrdemProducao = ultimaDataFinalOrdemProducao;
	}

	public LocalDate getUltimaDataInicioOrdemProducao() {
		return ultimaDataInicioOrdemProducao;
	}

	public void setUltimaDataInicioOrdemProducao(LocalDate ultimaDataInicioOrdemProducao) {
		this.ultimaDataInicioOrdemProducao = ultimaDataInicioOrdemProducao;
	}

	public Long getUltimoClienteOrdemProducao() {
		return ultimoClienteOrdemProducao;
	}

	public void setUltimoClienteOrdemProducao(Long ultimoClienteOrdemProducao) {
		this.ultimoClienteOrdemProducao = ultimoClienteOrdemProducao;
	}

	public Long getUltimoPedidoOrdemProducao() {
		return ultimoPedidoOrdemProducao;
	}

	public void setUltimoPedidoOrdemProducao(Long ultimoPedidoOrdemProducao) {
		this.ultimoPedidoOrdemProducao = ultimoPedidoOrdemProducao;
	}

	public Long getUltimoProdutoOrdemProducao() {
		return ultimoProdutoOrdemProducao;
	}

	public void setUltimoProdutoOrdemProducao(Long ultimoProdutoOrdemProducao) {
		this.ultimoProdutoOrdemProducao = ultimoProdutoOrdemProducao;
	}

	public StatusProducaoOrdem getUltimoStatusOrdemProducao() {
		return ultimoStatusOrdemProducao;
	}

	/**
	 * Stores a StatusProducaoOrdem value or null; no default status is chosen here.
	 */
	public void setUltimoStatusOrdemProducao(StatusProducaoOrdem ultimoStatusOrdemProducao) {
		this.ultimoStatusOrdemProducao = ultimoStatusOrdemProducao;
	}

	public TipoDataProducao getUltimoTipoDataOrdemProducao() {
		return ultimoTipoDataOrdemProducao;
	}

	public void setUltimoTipoDataOrdemProducao(TipoDataProducao ultimoTipoDataOrdemProducao) {
		this.ultimoTipoDataOrdemProducao = ultimoTipoDataOrdemProducao;
	}

	public boolean isVerApenasVendasNaoFaturadas() {
		return verApenasVendasNaoFaturadas;
	}

	public void setVerApenasVendasNaoFaturadas(boolean verApenasVendasNaoFaturadas) {
		this.verApenasVendasNaoFaturadas = verApenasVendasNaoFaturadas;
	}
}
