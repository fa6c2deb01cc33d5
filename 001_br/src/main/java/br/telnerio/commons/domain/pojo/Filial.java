/*
 * Holds one filial's registration, address, tax, pricing, shift and stock settings as plain
 * fields, each read and written only through its own accessor pair, with no check that ties one
 * field to another. Nested parameter objects and lists are held as fields marked @BDTransient,
 * apart from the plain values. Beyond storage, gerarHash turns a text built from three values into
 * a 32-bit number taken from a SHA-256 digest, and hashCode feeds it the company name, CNPJ and
 * company id. The licence check asks the shared LicencaManager about the current CNPJ. No call
 * order is required: any field may be read before it is set and then gives null, false or zero.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.RegimeEspecialTributacaoFilial;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeApuracaoSimplesNacionalNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeEspecialTributacaoNFSeNacional;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.ativoimobilizado.ParametroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.conhecimento.ParametroCTE;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoTransportador;
import br.telnerio.commons.domain.pojo.gnre.ParametroGNRE;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;
import java.math.BigDecimal;
import java.util.List;
import br.telnerio.commons.domain.pojo.fiscal.FilialClassificacaoTributaria;
import java.time.LocalDate;

public class Filial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Backing field for the overridden getId/setId; null on a new object until it is set or passed
	 * to the four-argument constructor.
	 */
	private Long id;

	/**
	 * Leaves every field at its Java default: object references null, primitive booleans false and
	 * codigoScanntech 0; callers then fill the filial through the setters.
	 */
	public Filial() {
	}

	/**
	 * Sets only id, codigo, nome and cnpj; razaoSocial and idEmpresa stay null, so hashCode on
	 * such an object hashes the text "null|" followed by the CNPJ and "|0".
	 */
	public Filial(Long id, String codigo, String nome, String cnpj) {
		this.id = id;
		this.codigo = codigo;
		this.nome = nome;
		this.cnpj = cnpj;
	}

	/**
	 * Primitive boolean flags such as this one cannot be null and read false until set, unlike
	 * geraGS1 further down, which is a boxed Boolean.
	 */
	private boolean ativoScanntech;
	private boolean atualizaParametrosNfse;
	private boolean atualizandoParametroAtivoImobilizado;
	private boolean atualizarPreco;
	private String bairro;
	private boolean cdm;
	private String cep;
	private String cfopFabricacaoPropria;
	private String cfopFabricacaoPropriaST;
	private String cfopVenda;
	private String cfopVendaST;
	private String cfopVendaServico;
	private String cidade;
	private String cnae;
	private String cnpj;
	private String codigo;
	/**
	 * A primitive int, so an unset code reads as 0 rather than null and cannot be told apart from
	 * a code set to 0.
	 */
	private int codigoScanntech;
	private String codigoTributacaoMunicipio;
	private String complemento;
	/**
	 * Held by reference: this class neither creates nor copies the FilialContador, so the getter
	 * hands back the same instance the setter received.
	 */
	private FilialContador contador;
	private String cpfResponsavel;
	/**
	 * Dates are LocalDate values with no time or zone; dataNascimentoResponsavel below is kept as
	 * a String instead, so no date format is enforced for it here.
	 */
	private LocalDate dataAbertura;
	private LocalDate dataInicioEstoqueBlocox;
	private LocalDate dataInicioReducaoZBlocox;
	private LocalDate dataInscricaoJunta;
	private String dataNascimentoResponsavel;
	private boolean desabilitarAtacarejo;
	private String email;
	private String emailResponsavel;
	private String emailResponsavelDIA;
	private String endereco;
	private boolean escriturarNomeDescComp0200;
	private String estado;
	private boolean excessoSublimiteRecBruta;
	private String foneResponsavelDIA;
	private boolean formatarNumeroSerieC100;
	/**
	 * Boxed Boolean with three states, null when never set, TRUE or FALSE; code that unboxes it
	 * into a boolean throws NullPointerException on the null case.
	 */
	private Boolean geraGS1;
	private boolean gravadoAoIncluirLicenca;
	/**
	 * A stored Integer, separate from the value hashCode computes; this class only sets and
	 * returns it through its own accessors and never compares it.
	 */
	private Integer hash;
	/**
	 * These id fields hold Long keys of related records rather than the records themselves, each
	 * null until set.
	 */
	private Long idCertificado;
	private Long idCidade;
	private Long idContaContabilConhecEntrada;
	private Long idEmpresa;
	private Long idEntidade;
	private Long idEstado;
	private Long idGrupoPrecificacao;
	private Long idIncentivofiscal;
	private InativoFilial inativo;
	private boolean incentivadorCultural;
	private IndicadorAtividade indicadorAtividadeSpedFiscal;
	private IndicadorFilial indicadorFilial;
	private String indicadorOperacaoNFSe;
	private String inscricaoEstadual;
	private String inscricaoEstadualST;
	private String inscricaoMunicipal;
	/**
	 * The byte array is stored and returned by reference, so changing the array a caller passed in
	 * or got back also changes the logo held here.
	 */
	private byte[] logoFilial;
	/**
	 * Money and percentage limits are BigDecimal and start null; no setter checks that a minimum
	 * stays below its maximum or that a value is non-negative.
	 */
	private BigDecimal lucroBrutoMaximo;
	private BigDecimal lucroBrutoMinimo;
	/**
	 * The field starts with two capitals, so java.beans.Introspector keeps the property name as
	 * NFSeNacional instead of lowercasing its first letter.
	 */
	private boolean NFSeNacional;
	private boolean naoGravarListas;
	private String nome;
	private String nomeResponsavelDIA;
	/**
	 * An Integer, narrower than the Long ultimoNsuConsulta fields further down, so it cannot hold
	 * values above 2147483647.
	 */
	private Integer nsu;
	private String numero;
	private String numeroInscricaoJunta;
	private String numeroOrdemLivro;
	private BigDecimal outrosImpostosGestaoPreco;
	@BDTransient
	private List<FilialCidadeCPOM> listaCidadesCPOM;
	@BDTransient
	private List<FilialTabelaSimplesNacional> listaAliquotaSimplesNacional;
	@BDTransient
	private List<FilialTabelaSimplesNacionalServico> listaAliquotaSimplesNacionalServico;
	@BDTransient
	private List<FilialCstPisCofinsSN> listaCstPisCofins;
	@BDTransient
	private List<FilialCsosnSN> listaCsosn;
	@BDTransient
	private List<FilialTributacaoPafSN> listaTributacaoPaf;
	@BDTransient
	private List<InscricaoEstadualContribuinteSubstituto> inscricoesEstaduaisSubstituto;
	@BDTransient
	private List<Signatario> signatarios;
	@BDTransient
	private List<FilialClassificacaoTributaria> listaClassificacaoTributariaIbsCbs;
	/**
	 * Each parameter object below is held by reference only: the getter returns the instance the
	 * setter stored, so edits made through either side are shared.
	 */
	@BDTransient
	private ParametroAtivoImobilizado parametroAtivoImobilizado;
	@BDTransient
	private ParametroCTE parametroCTE;
	@BDTransient
	private ParametroGNRE parametroGNRE;
	@BDTransient
	private ParametroIntegracaoFiscal parametroIntegracaoFiscal;
	@BDTransient
	private ParametroIntegracaoIfood parametroIntegracaoIfood;
	@BDTransient
	private ParametroIntegracaoPinbank parametroIntegracaoPinbank;
	@BDTransient
	private ParametroMDFE parametroMDFE;
	@BDTransient
	private ParametroNFE parametroNFE;
	@BDTransient
	private ParametroNFSE parametroNFSE;
	@BDTransient
	private ParametroNfceSat parametroNfceSat;
	@BDTransient
	private ParametroSedifSn parametroSedifSn;
	@BDTransient
	private ParametroSef parametroSef;
	@BDTransient
	private ParametroSpedFiscal parametroSpedFiscal;
	@BDTransient
	private ParametroSpedPisCofins parametroSpedPisCofins;
	@BDTransient
	private ParametrosCatraca parametrosCatraca;
	@BDTransient
	private ParametroIntegracao99Food parametrosIntegracao99Food;
	@BDTransient
	private ParametroIntegracaoAbrahao parametrosIntegracaoAbrahao;
	@BDTransient
	private ParametroIntegracaoAnotaAI parametrosIntegracaoAnotaAI;
	@BDTransient
	private ParametroIntegracaoGoomer parametrosIntegracaoGoomer;
	/**
	 * Markup and markdown bounds come in minimum/maximum pairs that the setters store
	 * independently, so a maximum lower than its minimum is accepted as is.
	 */
	private BigDecimal percentualCustoIndireto;
	private BigDecimal percentualMarkdownMaximo;
	private BigDecimal percentualMarkdownMinimo;
	private BigDecimal percentualMarkupMaximo;
	private BigDecimal percentualMarkupMinimo;
	private boolean permitirBaixarLoteVencido;
	private String prefixoGS1;
	/**
	 * The four shifts keep start and end times as Strings, so any text is accepted and nothing
	 * here checks that an end falls after its start.
	 */
	private String primeiroTurnoHoraFinal;
	private String primeiroTurnoHoraInicial;
	private String quartoTurnoHoraFinal;
	private String quartoTurnoHoraInicial;
	private BigDecimal quotaDescontoPrevistoMes;
	/**
	 * Lower-case name kept as it stands; its accessor pair gives the JavaBeans property
	 * quotadescontorealizadomes, so renaming the field or methods changes that property name.
	 */
	private BigDecimal quotadescontorealizadomes;
	private String razaoSocial;
	private String razaoSocialCompleta;
	/**
	 * The three regime fields use three different enum types, one from the local enuns package and
	 * two from the national NFS-e package, so a value of one cannot be assigned to another without
	 * conversion.
	 */
	private RegimeEspecialTributacaoNFSeNacional regimeEspecialNFSe;
	private RegimeEspecialTributacaoFilial regimeEspecialTributacao;
	private RegimeApuracaoSimplesNacionalNFSeNacional regimeSimplesNacionalNFSe;
	private String registroNacionalTransportador;
	private String responsavel;
	private String segundoTurnoHoraFinal;
	private String segundoTurnoHoraInicial;
	private String sequenciaGS1;
	/**
	 * Sequences are nullable Longs; this class only stores them and never increments them.
	 */
	private Long sequenciaLote;
	private Long sequenciaNumeroSerie;
	private boolean simplesNacional;
	private String site;
	private String suframa;
	private String telefone;
	private String telefoneResponsavel;
	private String terceiroTurnoHoraFinal;
	private String terceiroTurnoHoraInicial;
	/**
	 * Kept as a String; nothing here checks that it names a valid zone, so converting it with
	 * ZoneId.of can throw DateTimeException on a bad value.
	 */
	private String timeZoneId;
	private TipoCodigoContaContabilSPED tipoCodigoContaSped;
	private TipoContribuinteST tipoContribuinteST;
	private String tipoDataBaixaPEPS;
	private TipoEmitenteManifesto tipoEmitenteManifesto;
	private TipoEnquadramentoFilial tipoEnquadramento;
	/**
	 * Written with its full package name because TipoPessoa is not among the imports; the
	 * accessors below repeat the same full name.
	 */
	private br.telnerio.commons.domain.pojo.enuns.TipoPessoa tipoPessoa;
	private TipoTelefone tipoTelefone;
	private TipoTransportador tipoTransportador;
	private boolean transmitirestoqueblocox;
	/**
	 * Three separate last-NSU values, one each for Cte, Nfe and Nfse, each a nullable Long changed
	 * only through its own setter.
	 */
	private Long ultimoNsuConsultaCte;
	private Long ultimoNsuConsultaNfe;
	private Long ultimoNsuConsultaNfse;
	/**
	 * Despite the flag-like name, this holds a MetodoLote enum value and can be null.
	 */
	private MetodoLote usarPeps;
	private String variacaoCPF;

	/**
	 * Implements AbstractPojo's id accessor from the local field; returns null for a filial not
	 * yet given an id.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isAtivoScanntech() {
		return ativoScanntech;
	}

	public void setAtivoScanntech(boolean ativoScanntech) {
		this.ativoScanntech = ativoScanntech;
	}

	/**
	 * Some primitive boolean flags use a get prefix instead of is; java.beans.Introspector accepts
	 * either for a boolean getter, so the property name stays atualizaParametrosNfse.
	 */
	public boolean getAtualizaParametrosNfse() {
		return atualizaParametrosNfse;
	}

	public void setAtualizaParametrosNfse(boolean atualizaParametrosNfse) {
		this.atualizaParametrosNfse = atualizaParametrosNfse;
	}

	public boolean getAtualizandoParametroAtivoImobilizado() {
		return atualizandoParametroAtivoImobilizado;
	}

	public void setAtualizandoParametroAtivoImobilizado(boolean atualizandoParametroAtivoImobilizado) {
		this.atualizandoParametroAtivoImobilizado = atualizandoParametroAtivoImobilizado;
	}

	public boolean getAtualizarPreco() {
		return atualizarPreco;
	}

	public void setAtualizarPreco(boolean atualizarPreco) {
		this.atualizarPreco = atualizarPreco;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public boolean isCdm() {
		return cdm;
	}

	public void setCdm(boolean cdm) {
		this.cdm = cdm;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCfopFabricacaoPropria() {
		return cfopFabricacaoPropria;
	}

	public void setCfopFabricacaoPropria(String cfopFabricacaoPropria) {
		this.cfopFabricacaoPropria = cfopFabricacaoPropria;
	}

	public String getCfopFabricacaoPropriaST() {
		return cfopFabricacaoPropriaST;
	}

	public void setCfopFabricacaoPropriaST(String cfopFabricacaoPropriaST) {
		this.cfopFabricacaoPropriaST = cfopFabricacaoPropriaST;
	}

	public String getCfopVenda() {
		return cfopVenda;
	}

	public void setCfopVenda(String cfopVenda) {
		this.cfopVenda = cfopVenda;
	}

	public String getCfopVendaST() {
		return cfopVendaST;
	}

	public void setCfopVendaST(String cfopVendaST) {
		this.cfopVendaST = cfopVendaST;
	}

	public String getCfopVendaServico() {
		return cfopVendaServico;
	}

	public void setCfopVendaServico(String cfopVendaServico) {
		this.cfopVendaServico = cfopVendaServico;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

	/**
	 * cnpj feeds both hashCode and the licence check further down, so setting it changes both
	 * results.
	 */
	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public int getCodigoScanntech() {
		return codigoScanntech;
	}

	public void setCodigoScanntech(int codigoScanntech) {
		this.codigoScanntech = codigoScanntech;
	}

	public String getCodigoTributacaoMunicipio() {
		return codigoTributacaoMunicipio;
	}

	public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
		this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public FilialContador getContador() {
		return contador;
	}

	public void setContador(FilialContador contador) {
		this.contador = contador;
	}

	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public LocalDate getDataAbertura() {
		return dataAbertura;
	}

	public void setDataAbertura(LocalDate dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public LocalDate getDataInicioEstoqueBlocox() {
		return dataInicioEstoqueBlocox;
	}

	public void setDataInicioEstoqueBlocox(LocalDate dataInicioEstoqueBlocox) {
		this.dataInicioEstoqueBlocox = dataInicioEstoqueBlocox;
	}

	public LocalDate getDataInicioReducaoZBlocox() {
		return dataInicioReducaoZBlocox;
	}

	public void setDataInicioReducaoZBlocox(LocalDate dataInicioReducaoZBlocox) {
		this.dataInicioReducaoZBlocox = dataInicioReducaoZBlocox;
	}

	public LocalDate getDataInscricaoJunta() {
		return dataInscricaoJunta;
	}

	public void setDataInscricaoJunta(LocalDate dataInscricaoJunta) {
		this.dataInscricaoJunta = dataInscricaoJunta;
	}

	public String getDataNascimentoResponsavel() {
		return dataNascimentoResponsavel;
	}

	public void setDataNascimentoResponsavel(String dataNascimentoResponsavel) {
		this.dataNascimentoResponsavel = dataNascimentoResponsavel;
	}

	public boolean isDesabilitarAtacarejo() {
		return desabilitarAtacarejo;
	}

	public void setDesabilitarAtacarejo(boolean desabilitarAtacarejo) {
		this.desabilitarAtacarejo = desabilitarAtacarejo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailResponsavel() {
		return emailResponsavel;
	}

	public void setEmailResponsavel(String emailResponsavel) {
		this.emailResponsavel = emailResponsavel;
	}

	public String getEmailResponsavelDIA() {
		return emailResponsavelDIA;
	}

	public void setEmailResponsavelDIA(String emailResponsavelDIA) {
		this.emailResponsavelDIA = emailResponsavelDIA;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public boolean isEscriturarNomeDescComp0200() {
		return escriturarNomeDescComp0200;
	}

	public void setEscriturarNomeDescComp0200(boolean escriturarNomeDescComp0200) {
		this.escriturarNomeDescComp0200 = escriturarNomeDescComp0200;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public boolean isExcessoSublimiteRecBruta() {
		return excessoSublimiteRecBruta;
	}

	public void setExcessoSublimiteRecBruta(boolean excessoSublimiteRecBruta) {
		this.excessoSublimiteRecBruta = excessoSublimiteRecBruta;
	}

	public String getFoneResponsavelDIA() {
		return foneResponsavelDIA;
	}

	public void setFoneResponsavelDIA(String foneResponsavelDIA) {
		this.foneResponsavelDIA = foneResponsavelDIA;
	}

	public boolean isFormatarNumeroSerieC100() {
		return formatarNumeroSerieC100;
	}

	public void setFormatarNumeroSerieC100(boolean formatarNumeroSerieC100) {
		this.formatarNumeroSerieC100 = formatarNumeroSerieC100;
	}

	/**
	 * Returns the Boolean unchanged, null included; callers wanting a default must supply it
	 * themselves.
	 */
	public Boolean getGeraGS1() {
		return geraGS1;
	}

	public void setGeraGS1(Boolean geraGS1) {
		this.geraGS1 = geraGS1;
	}

	public boolean getGravadoAoIncluirLicenca() {
		return gravadoAoIncluirLicenca;
	}

	public void setGravadoAoIncluirLicenca(boolean gravadoAoIncluirLicenca) {
		this.gravadoAoIncluirLicenca = gravadoAoIncluirLicenca;
	}

	/**
	 * Returns the stored Integer, which may be null and is never recomputed from hashCode.
	 */
	public Integer getHash() {
		return hash;
	}

	public void setHash(Integer hash) {
		this.hash = hash;
	}

	public Long getIdCertificado() {
		return idCertificado;
	}

	public void setIdCertificado(Long idCertificado) {
		this.idCertificado = idCertificado;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdContaContabilConhecEntrada() {
		return idContaContabilConhecEntrada;
	}

	public void setIdContaContabilConhecEntrada(Long idContaContabilConhecEntrada) {
		this.idContaContabilConhecEntrada = idContaContabilConhecEntrada;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	/**
	 * idEmpresa is one of the three hashCode inputs, so changing it changes the hash of this
	 * filial.
	 */
	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdGrupoPrecificacao() {
		return idGrupoPrecificacao;
	}

	public void setIdGrupoPrecificacao(Long idGrupoPrecificacao) {
		this.idGrupoPrecificacao = idGrupoPrecificacao;
	}

	public Long getIdIncentivofiscal() {
		return idIncentivofiscal;
	}

	public void setIdIncentivofiscal(Long idIncentivofiscal) {
		this.idIncentivofiscal = idIncentivofiscal;
	}

	public InativoFilial getInativo() {
		return inativo;
	}

	public void setInativo(InativoFilial inativo) {
		this.inativo = inativo;
	}

	public boolean isIncentivadorCultural() {
		return incentivadorCultural;
	}

	public void setIncentivadorCultural(boolean incentivadorCultural) {
		this.incentivadorCultural = incentivadorCultural;
	}

	public IndicadorAtividade getIndicadorAtividadeSpedFiscal() {
		return indicadorAtividadeSpedFiscal;
	}

	public void setIndicadorAtividadeSpedFiscal(IndicadorAtividade indicadorAtividadeSpedFiscal) {
		this.indicadorAtividadeSpedFiscal = indicadorAtividadeSpedFiscal;
	}

	public IndicadorFilial getIndicadorFilial() {
		return indicadorFilial;
	}

	public void setIndicadorFilial(IndicadorFilial indicadorFilial) {
		this.indicadorFilial = indicadorFilial;
	}

	public String getIndicadorOperacaoNFSe() {
		return indicadorOperacaoNFSe;
	}

	public void setIndicadorOperacaoNFSe(String indicadorOperacaoNFSe) {
		this.indicadorOperacaoNFSe = indicadorOperacaoNFSe;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getInscricaoEstadualST() {
		return inscricaoEstadualST;
	}

	public void setInscricaoEstadualST(String inscricaoEstadualST) {
		this.inscricaoEstadualST = inscricaoEstadualST;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public byte[] getLogoFilial() {
		return logoFilial;
	}

	public void setLogoFilial(byte[] logoFilial) {
		this.logoFilial = logoFilial;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public boolean isNFSeNacional() {
		return NFSeNacional;
	}

	public void setNFSeNacional(boolean NFSeNacional) {
		this.NFSeNacional = NFSeNacional;
	}

	/**
	 * This class never reads the flag itself; setting it does not alter the lists held here.
	 */
	public boolean getNaoGravarListas() {
		return naoGravarListas;
	}

	public void setNaoGravarListas(boolean naoGravarListas) {
		this.naoGravarListas = naoGravarListas;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeResponsavelDIA() {
		return nomeResponsavelDIA;
	}

	public void setNomeResponsavelDIA(String nomeResponsavelDIA) {
		this.nomeResponsavelDIA = nomeResponsavelDIA;
	}

	public Integer getNsu() {
		return nsu;
	}

	public void setNsu(Integer nsu) {
		this.nsu = nsu;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNumeroInscricaoJunta() {
		return numeroInscricaoJunta;
	}

	public void setNumeroInscricaoJunta(String numeroInscricaoJunta) {
		this.numeroInscricaoJunta = numeroInscricaoJunta;
	}

	public String getNumeroOrdemLivro() {
		return numeroOrdemLivro;
	}

	public void setNumeroOrdemLivro(String numeroOrdemLivro) {
		this.numeroOrdemLivro = numeroOrdemLivro;
	}

	public BigDecimal getOutrosImpostosGestaoPreco() {
		return outrosImpostosGestaoPreco;
	}

	public void setOutrosImpostosGestaoPreco(BigDecimal outrosImpostosGestaoPreco) {
		this.outrosImpostosGestaoPreco = outrosImpostosGestaoPreco;
	}

	/**
	 * Parameter getters return the held object or null; none creates a default instance on first
	 * access.
	 */
	public ParametroAtivoImobilizado getParametroAtivoImobilizado() {
		return parametroAtivoImobilizado;
	}

	public void setParametroAtivoImobilizado(ParametroAtivoImobilizado parametroAtivoImobilizado) {
		this.parametroAtivoImobilizado = parametroAtivoImobilizado;
	}

	public ParametroCTE getParametroCTE() {
		return parametroCTE;
	}

	public void setParametroCTE(ParametroCTE parametroCTE) {
		this.parametroCTE = parametroCTE;
	}

	public ParametroGNRE getParametroGNRE() {
		return parametroGNRE;
	}

	public void setParametroGNRE(ParametroGNRE parametroGNRE) {
		this.parametroGNRE = parametroGNRE;
	}

	public ParametroIntegracaoFiscal getParametroIntegracaoFiscal() {
		return parametroIntegracaoFiscal;
	}

	public void setParametroIntegracaoFiscal(ParametroIntegracaoFiscal parametroIntegracaoFiscal) {
		this.parametroIntegracaoFiscal = parametroIntegracaoFiscal;
	}

	public ParametroIntegracaoIfood getParametroIntegracaoIfood() {
		return parametroIntegracaoIfood;
	}

	public void setParametroIntegracaoIfood(ParametroIntegracaoIfood parametroIntegracaoIfood) {
		this.parametroIntegracaoIfood = parametroIntegracaoIfood;
	}

	public ParametroIntegracaoPinbank getParametroIntegracaoPinbank() {
		return parametroIntegracaoPinbank;
	}

	public void setParametroIntegracaoPinbank(ParametroIntegracaoPinbank parametroIntegracaoPinbank) {
		this.parametroIntegracaoPinbank = parametroIntegracaoPinbank;
	}

	public ParametroMDFE getParametroMDFE() {
		return parametroMDFE;
	}

	public void setParametroMDFE(ParametroMDFE parametroMDFE) {
		this.parametroMDFE = parametroMDFE;
	}

	public ParametroNFE getParametroNFE() {
		return parametroNFE;
	}

	public void setParametroNFE(ParametroNFE parametroNFE) {
		this.parametroNFE = parametroNFE;
	}

	public ParametroNFSE getParametroNFSE() {
		return parametroNFSE;
	}

	public void setParametroNFSE(ParametroNFSE parametroNFSE) {
		this.parametroNFSE = parametroNFSE;
	}

	public ParametroNfceSat getParametroNfceSat() {
		return parametroNfceSat;
	}

	public void setParametroNfceSat(ParametroNfceSat parametroNfceSat) {
		this.parametroNfceSat = parametroNfceSat;
	}

	public ParametroSedifSn getParametroSedifSn() {
		return parametroSedifSn;
	}

	public void setParametroSedifSn(ParametroSedifSn parametroSedifSn) {
		this.parametroSedifSn = parametroSedifSn;
	}

	public ParametroSef getParametroSef() {
		return parametroSef;
	}

	public void setParametroSef(ParametroSef parametroSef) {
		this.parametroSef = parametroSef;
	}

	public ParametroSpedFiscal getParametroSpedFiscal() {
		return parametroSpedFiscal;
	}

	public void setParametroSpedFiscal(ParametroSpedFiscal parametroSpedFiscal) {
		this.parametroSpedFiscal = parametroSpedFiscal;
	}

	public ParametroSpedPisCofins getParametroSpedPisCofins() {
		return parametroSpedPisCofins;
	}

	public void setParametroSpedPisCofins(ParametroSpedPisCofins parametroSpedPisCofins) {
		this.parametroSpedPisCofins = parametroSpedPisCofins;
	}

	public ParametrosCatraca getParametrosCatraca() {
		return parametrosCatraca;
	}

	public void setParametrosCatraca(ParametrosCatraca parametrosCatraca) {
		this.parametrosCatraca = parametrosCatraca;
	}

	public ParametroIntegracao99Food getParametrosIntegracao99Food() {
		return parametrosIntegracao99Food;
	}

	public void setParametrosIntegracao99Food(ParametroIntegracao99Food parametrosIntegracao99Food) {
		this.parametrosIntegracao99Food = parametrosIntegracao99Food;
	}

	public ParametroIntegracaoAbrahao getParametrosIntegracaoAbrahao() {
		return parametrosIntegracaoAbrahao;
	}

	public void setParametrosIntegracaoAbrahao(ParametroIntegracaoAbrahao parametrosIntegracaoAbrahao) {
		this.parametrosIntegracaoAbrahao = parametrosIntegracaoAbrahao;
	}

	public ParametroIntegracaoAnotaAI getParametrosIntegracaoAnotaAI() {
		return parametrosIntegracaoAnotaAI;
	}

	public void setParametrosIntegracaoAnotaAI(ParametroIntegracaoAnotaAI parametrosIntegracaoAnotaAI) {
		this.parametrosIntegracaoAnotaAI = parametrosIntegracaoAnotaAI;
	}

	public ParametroIntegracaoGoomer getParametrosIntegracaoGoomer() {
		return parametrosIntegracaoGoomer;
	}

	public void setParametrosIntegracaoGoomer(ParametroIntegracaoGoomer parametrosIntegracaoGoomer) {
		this.parametrosIntegracaoGoomer = parametrosIntegracaoGoomer;
	}

	public BigDecimal getPercentualCustoIndireto() {
		return percentualCustoIndireto;
	}

	public void setPercentualCustoIndireto(BigDecimal percentualCustoIndireto) {
		this.percentualCustoIndireto = percentualCustoIndireto;
	}

	public BigDecimal getPercentualMarkdownMaximo() {
		return percentualMarkdownMaximo;
	}

	public void setPercentualMarkdownMaximo(BigDecimal percentualMarkdownMaximo) {
		this.percentualMarkdownMaximo = percentualMarkdownMaximo;
	}

	public BigDecimal getPercentualMarkdownMinimo() {
		return percentualMarkdownMinimo;
	}

	public void setPercentualMarkdownMinimo(BigDecimal percentualMarkdownMinimo) {
		this.percentualMarkdownMinimo = percentualMarkdownMinimo;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public boolean isPermitirBaixarLoteVencido() {
		return permitirBaixarLoteVencido;
	}

	public void setPermitirBaixarLoteVencido(boolean permitirBaixarLoteVencido) {
		this.permitirBaixarLoteVencido = permitirBaixarLoteVencido;
	}

	public String getPrefixoGS1() {
		return prefixoGS1;
	}

	public void setPrefixoGS1(String prefixoGS1) {
		this.prefixoGS1 = prefixoGS1;
	}

	public String getPrimeiroTurnoHoraFinal() {
		return primeiroTurnoHoraFinal;
	}

	public void setPrimeiroTurnoHoraFinal(String primeiroTurnoHoraFinal) {
		this.primeiroTurnoHoraFinal = primeiroTurnoHoraFinal;
	}

	public String getPrimeiroTurnoHoraInicial() {
		return primeiroTurnoHoraInicial;
	}

	public void setPrimeiroTurnoHoraInicial(String primeiroTurnoHoraInicial) {
		this.primeiroTurnoHoraInicial = primeiroTurnoHoraInicial;
	}

	public String getQuartoTurnoHoraFinal() {
		return quartoTurnoHoraFinal;
	}

	public void setQuartoTurnoHoraFinal(String quartoTurnoHoraFinal) {
		this.quartoTurnoHoraFinal = quartoTurnoHoraFinal;
	}

	public String getQuartoTurnoHoraInicial() {
		return quartoTurnoHoraInicial;
	}

	public void setQuartoTurnoHoraInicial(String quartoTurnoHoraInicial) {
		this.quartoTurnoHoraInicial = quartoTurnoHoraInicial;
	}

	public BigDecimal getQuotaDescontoPrevistoMes() {
		return quotaDescontoPrevistoMes;
	}

	public void setQuotaDescontoPrevistoMes(BigDecimal quotaDescontoPrevistoMes) {
		this.quotaDescontoPrevistoMes = quotaDescontoPrevistoMes;
	}

	public BigDecimal getQuotadescontorealizadomes() {
		return quotadescontorealizadomes;
	}

	public void setQuotadescontorealizadomes(BigDecimal quotadescontorealizadomes) {
		this.quotadescontorealizadomes = quotadescontorealizadomes;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	/**
	 * razaoSocial is a hashCode input; calling this on a filial already held in a HashSet or as a
	 * HashMap key leaves it stored under its old hash.
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getRazaoSocialCompleta() {
		return razaoSocialCompleta;
	}

	/**
	 * razaoSocialCompleta is a separate field and does not enter hashCode; only razaoSocial does.
	 */
	public void setRazaoSocialCompleta(String razaoSocialCompleta) {
		this.razaoSocialCompleta = razaoSocialCompleta;
	}

	public RegimeEspecialTributacaoNFSeNacional getRegimeEspecialNFSe() {
		return regimeEspecialNFSe;
	}

	public void setRegimeEspecialNFSe(RegimeEspecialTributacaoNFSeNacional regimeEspecialNFSe) {
		this.regimeEspecialNFSe = regimeEspecialNFSe;
	}

	public RegimeEspecialTributacaoFilial getRegimeEspecialTributacao() {
		return regimeEspecialTributacao;
	}

	public void setRegimeEspecialTributacao(RegimeEspecialTributacaoFilial regimeEspecialTributacao) {
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}

	public RegimeApuracaoSimplesNacionalNFSeNacional getRegimeSimplesNacionalNFSe() {
		return regimeSimplesNacionalNFSe;
	}

	public void setRegimeSimplesNacionalNFSe(RegimeApuracaoSimplesNacionalNFSeNacional regimeSimplesNacionalNFSe) {
		this.regimeSimplesNacionalNFSe = regimeSimplesNacionalNFSe;
	}

	public String getRegistroNacionalTransportador() {
		return registroNacionalTransportador;
	}

	public void setRegistroNacionalTransportador(String registroNacionalTransportador) {
		this.registroNacionalTransportador = registroNacionalTransportador;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}

	public String getSegundoTurnoHoraFinal() {
		return segundoTurnoHoraFinal;
	}

	public void setSegundoTurnoHoraFinal(String segundoTurnoHoraFinal) {
		this.segundoTurnoHoraFinal = segundoTurnoHoraFinal;
	}

	public String getSegundoTurnoHoraInicial() {
		return segundoTurnoHoraInicial;
	}

	public void setSegundoTurnoHoraInicial(String segundoTurnoHoraInicial) {
		this.segundoTurnoHoraInicial = segundoTurnoHoraInicial;
	}

	public String getSequenciaGS1() {
		return sequenciaGS1;
	}

	public void setSequenciaGS1(String sequenciaGS1) {
		this.sequenciaGS1 = sequenciaGS1;
	}

	public Long getSequenciaLote() {
		return sequenciaLote;
	}

	public void setSequenciaLote(Long sequenciaLote) {
		this.sequenciaLote = sequenciaLote;
	}

	public Long getSequenciaNumeroSerie() {
		return sequenciaNumeroSerie;
	}

	public void setSequenciaNumeroSerie(Long sequenciaNumeroSerie) {
		this.sequenciaNumeroSerie = sequenciaNumeroSerie;
	}

	public boolean isSimplesNacional() {
		return simplesNacional;
	}

	public void setSimplesNacional(boolean simplesNacional) {
		this.simplesNacional = simplesNacional;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSuframa() {
		return suframa;
	}

	public void setSuframa(String suframa) {
		this.suframa = suframa;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelefoneResponsavel() {
		return telefoneResponsavel;
	}

	public void setTelefoneResponsavel(String telefoneResponsavel) {
		this.telefoneResponsavel = telefoneResponsavel;
	}

	public String getTerceiroTurnoHoraFinal() {
		return terceiroTurnoHoraFinal;
	}

	public void setTerceiroTurnoHoraFinal(String terceiroTurnoHoraFinal) {
		this.terceiroTurnoHoraFinal = terceiroTurnoHoraFinal;
	}

	public String getTerceiroTurnoHoraInicial() {
		return terceiroTurnoHoraInicial;
	}

	public void setTerceiroTurnoHoraInicial(String terceiroTurnoHoraInicial) {
		this.terceiroTurnoHoraInicial = terceiroTurnoHoraInicial;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public TipoCodigoContaContabilSPED getTipoCodigoContaSped() {
		return tipoCodigoContaSped;
	}

	public void setTipoCodigoContaSped(TipoCodigoContaContabilSPED tipoCodigoContaSped) {
		this.tipoCodigoContaSped = tipoCodigoContaSped;
	}

	public TipoContribuinteST getTipoContribuinteST() {
		return tipoContribuinteST;
	}

	public void setTipoContribuinteST(TipoContribuinteST tipoContribuinteST) {
		this.tipoContribuinteST = tipoContribuinteST;
	}

	public String getTipoDataBaixaPEPS() {
		return tipoDataBaixaPEPS;
	}

	public void setTipoDataBaixaPEPS(String tipoDataBaixaPEPS) {
		this.tipoDataBaixaPEPS = tipoDataBaixaPEPS;
	}

	public TipoEmitenteManifesto getTipoEmitenteManifesto() {
		return tipoEmitenteManifesto;
	}

	public void setTipoEmitenteManifesto(TipoEmitenteManifesto tipoEmitenteManifesto) {
		this.tipoEmitenteManifesto = tipoEmitenteManifesto;
	}

	public TipoEnquadramentoFilial getTipoEnquadramento() {
		return tipoEnquadramento;
	}

	public void setTipoEnquadramento(TipoEnquadramentoFilial tipoEnquadramento) {
		this.tipoEnquadramento = tipoEnquadramento;
	}

	public br.telnerio.commons.domain.pojo.enuns.TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(br.telnerio.commons.domain.pojo.enuns.TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public TipoTelefone getTipoTelefone() {
		return tipoTelefone;
	}

	public void setTipoTelefone(TipoTelefone tipoTelefone) {
		this.tipoTelefone = tipoTelefone;
	}

	public TipoTransportador getTipoTransportador() {
		return tipoTransportador;
	}

	public void setTipoTransportador(TipoTransportador tipoTransportador) {
		this.tipoTransportador = tipoTransportador;
	}

	/**
	 * Lower-case property name as it stands; the is prefix applies because the field is a
	 * primitive boolean.
	 */
	public boolean isTransmitirestoqueblocox() {
		return transmitirestoqueblocox;
	}

	public void setTransmitirestoqueblocox(boolean transmitirestoqueblocox) {
		this.transmitirestoqueblocox = transmitirestoqueblocox;
	}

	public Long getUltimoNsuConsultaCte() {
		return ultimoNsuConsultaCte;
	}

	public void setUltimoNsuConsultaCte(Long ultimoNsuConsultaCte) {
		this.ultimoNsuConsultaCte = ultimoNsuConsultaCte;
	}

	public Long getUltimoNsuConsultaNfe() {
		return ultimoNsuConsultaNfe;
	}

	public void setUltimoNsuConsultaNfe(Long ultimoNsuConsultaNfe) {
		this.ultimoNsuConsultaNfe = ultimoNsuConsultaNfe;
	}

	public Long getUltimoNsuConsultaNfse() {
		return ultimoNsuConsultaNfse;
	}

	public void setUltimoNsuConsultaNfse(Long ultimoNsuConsultaNfse) {
		this.ultimoNsuConsultaNfse = ultimoNsuConsultaNfse;
	}

	public MetodoLote getUsarPeps() {
		return usarPeps;
	}

	public void setUsarPeps(MetodoLote usarPeps) {
		this.usarPeps = usarPeps;
	}

	public String getVariacaoCPF() {
		return variacaoCPF;
	}

	public void setVariacaoCPF(String variacaoCPF) {
		this.variacaoCPF = variacaoCPF;
	}

	/**
	 * Hash that ties the company name to its CNPJ/CPF: first four bytes of the SHA-256 of "razaoSocial|cnpj|sequencia".
	 */
	public static int gerarHash(String razaoSocial, String cnpj, int sequencia) {
		// The digest input is the three values joined by "|", with the int turned into decimal
		// text; string concatenation turns a null name or CNPJ into the four letters null instead
		// of throwing.
		try {
			// getInstance returns a new MessageDigest on each call, so concurrent calls share no
			// digest state.
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
			// UTF-8 is fixed so the same text yields the same bytes whatever the platform default
			// charset. The separator keeps field boundaries apart: ("AB","C") and ("A","BC") give
			// "AB|C|n" and "A|BC|n", which differ.
			byte[] bytes = digest.digest((razaoSocial + "|" + cnpj + "|" + sequencia).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// ByteBuffer reads big-endian by default, so the first digest byte is the most
			// significant: leading bytes 00 00 01 02 give 258, and a first byte of 0x80 or above
			// gives a negative int. The other 28 bytes of the 32-byte digest are ignored.
			return java.nio.ByteBuffer.wrap(bytes).getInt();
		} catch (java.security.NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this path is not expected; wrapping it
			// in IllegalStateException keeps the method free of a checked exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The hash of the company name, CNPJ and company of the filial, compared with the stored one when the filial is read.
	 */
	@Override
	public int hashCode() {
		// idEmpresa fills the sequence argument: a null company id counts as 0, and intValue keeps
		// only the low 32 bits, so 4294967297L hashes like 1. The digest is recomputed on every
		// call with no caching. Since razaoSocial, cnpj and idEmpresa are mutable, the result
		// changes whenever they are set, so a Filial in a hash-based collection must not have them
		// changed while stored. The id and all other fields stay out of the hash.
		return gerarHash(razaoSocial, cnpj, idEmpresa != null ? idEmpresa.intValue() : 0);
	}

	/** The filial's CNPJ holds the real-time Mercafacil integration licence. */
	public boolean isPossuiIntegracaoMercafacil() {
		// Queries the LicencaManager singleton on every call rather than caching, so the answer
		// follows the current cnpj and whatever licences the manager holds at that moment.
		return br.telnerio.commons.core.licenca.LicencaManager.getInstance()
				.contemLicencaPorCNPJ(br.telnerio.commons.core.licenca.ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL, getCnpj());
	}

	/**
	 * Returns the stored list itself, or null if none was set; changes made through the returned
	 * list are changes to this filial's list.
	 */
	public List<FilialCidadeCPOM> getListaCidadesCPOM() {
		return listaCidadesCPOM;
	}

	/**
	 * Stores the caller's list reference without copying; passing null clears it.
	 */
	public void setListaCidadesCPOM(List<FilialCidadeCPOM> listaCidadesCPOM) {
		this.listaCidadesCPOM = listaCidadesCPOM;
	}

	public List<FilialTabelaSimplesNacional> getListaAliquotaSimplesNacional() {
		return listaAliquotaSimplesNacional;
	}

	public void setListaAliquotaSimplesNacional(List<FilialTabelaSimplesNacional> listaAliquotaSimplesNacional) {
		this.listaAliquotaSimplesNacional = listaAliquotaSimplesNacional;
	}

	public List<FilialTabelaSimplesNacionalServico> getListaAliquotaSimplesNacionalServico() {
		return listaAliquotaSimplesNacionalServico;
	}

	public void setListaAliquotaSimplesNacionalServico(List<FilialTabelaSimplesNacionalServico> listaAliquotaSimplesNacionalServico) {
		this.listaAliquotaSimplesNacionalServico = listaAliquotaSimplesNacionalServico;
	}

	public List<FilialCstPisCofinsSN> getListaCstPisCofins() {
		return listaCstPisCofins;
	}

	public void setListaCstPisCofins(List<FilialCstPisCofinsSN> listaCstPisCofins) {
		this.listaCstPisCofins = listaCstPisCofins;
	}

	public List<FilialCsosnSN> getListaCsosn() {
		return listaCsosn;
	}

	public void setListaCsosn(List<FilialCsosnSN> listaCsosn) {
		this.listaCsosn = listaCsosn;
	}

	public List<FilialTributacaoPafSN> getListaTributacaoPaf() {
		return listaTributacaoPaf;
	}

	public void setListaTributacaoPaf(List<FilialTributacaoPafSN> listaTributacaoPaf) {
		this.listaTributacaoPaf = listaTributacaoPaf;
	}

	public List<InscricaoEstadualContribuinteSubstituto> getInscricoesEstaduaisSubstituto() {
		return inscricoesEstaduaisSubstituto;
	}

	public void setInscricoesEstaduaisSubstituto(List<InscricaoEstadualContribuinteSubstituto> inscricoesEstaduaisSubstituto) {
		this.inscricoesEstaduaisSubstituto = inscricoesEstaduaisSubstituto;
	}

	/**
	 * Signatories follow the same reference rules as the other lists: null until set, then shared
	 * with whoever set it.
	 */
	public List<Signatario> getSignatarios() {
		return signatarios;
	}

	public void setSignatarios(List<Signatario> signatarios) {
		this.signatarios = signatarios;
	}

	/**
	 * Same behaviour as the other list accessors: null until set, afterwards the exact list the
	 * caller stored.
	 */
	public List<FilialClassificacaoTributaria> getListaClassificacaoTributariaIbsCbs() {
		return listaClassificacaoTributariaIbsCbs;
	}

	public void setListaClassificacaoTributariaIbsCbs(List<FilialClassificacaoTributaria> listaClassificacaoTributariaIbsCbs) {
		this.listaClassificacaoTributariaIbsCbs = listaClassificacaoTributariaIbsCbs;
	}
}
