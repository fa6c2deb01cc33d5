package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.util.GeradorDeDigito;
import br.telnerio.commons.core.uboleto.util.GeradorDeDigitoPadrao;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ParametrosContaCorrente;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public abstract class Carteira {
	String codigo;
	String variacao;
	String descricao;
	boolean homologada;
	Map<EspecieDocumento, String> mapaEspeciesDocumento;
	Map<Moeda, String> mapaMoedas;
	Map<InstrucaoCobranca, String> mapaInstrucoesCobranca;
	Map<CodigoMovimentoRemessa, String> mapaCodigoMovimento;

	public Carteira(String codigo, String variacao, String descricao, boolean homologada) {
		mapaEspeciesDocumento = new HashMap<EspecieDocumento, String>();
		mapaMoedas = new HashMap<Moeda, String>();
		mapaInstrucoesCobranca = new HashMap<InstrucaoCobranca, String>();
		mapaCodigoMovimento = new HashMap<CodigoMovimentoRemessa, String>();
		
		this.codigo = codigo;
		this.variacao = variacao;
		this.descricao = descricao;
		this.homologada = homologada;
	}

	public Carteira(String codigo, String descricao, boolean homologada) {
		mapaEspeciesDocumento = new HashMap<EspecieDocumento, String>();
		mapaMoedas = new HashMap<Moeda, String>();
		mapaInstrucoesCobranca = new HashMap<InstrucaoCobranca, String>();
		mapaCodigoMovimento = new HashMap<CodigoMovimentoRemessa, String>();
		
		this.codigo = codigo;
		this.descricao = descricao;
		this.homologada = homologada;
	}

	/**
	 * Retorna o código da Carteira.
	 * @return String
	 */
	public String getCodigo() {
		return this.codigo;
	}

	/**
	 * Define o código da Carteira.
	 * @param codigo - String
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Retorna a variação da Carteira.
	 * @return String
	 */
	public String getVariacao() {
		return this.variacao;
	}

	/**
	 * Define a variação da Carteira.
	 * @param variacao - String
	 */
	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	/**
	 * Retorna a descrição da Carteira.
	 * @return String
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Define a descrição da Carteira.
	 * @param descricao - String
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Indica se a carteira é homologada.
	 * @return boolean
	 */
	public boolean isHomologada() {
		return homologada;
	}

	/**
	 * Define se a carteira é homologada.
	 * @param homologada - boolean
	 */
	public void setHomologada(boolean homologada) {
		this.homologada = homologada;
	}

	public abstract String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o código da conta do beneficiário formatado.
	 * @param beneficiario - Beneficiario
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario)
						throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o código da carteira formatado.
	 * @param boleto - Boleto
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o código da conta corrente do benificiário formatado.
	 * @param beneficiario - Beneficiario
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario)
				throws UnicoMensagemUsuarioException;

	/**
	 * Retorna a variação formatada.
	 * @param boleto - Boleto
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o nosso número formatado.
	 * @param boleto - Boleto
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o código do convênio formatado.
	 * @param beneficiario - Beneficiario
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario)
					throws UnicoMensagemUsuarioException;

	/**
	 * Retorna a agência formatada.
	 * @param beneficiario - Beneficiario
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getAgenciaFormatadoCodBarras(Beneficiario beneficiario)
				throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o digito verificador do nosso número.
	 * @param boleto - Boleto
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna nosso número que será visível no boleto.
	 * @param boleto - Boleto
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna a linha com dados identificadores do beneficiario que deve ser visível no boleto
	 * @param beneficiario - Beneficiario
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o layout de arquivo da carteira
	 * @return array de LayoutArquivo
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException;

	/**
	 * Gera o arquivo de remessa da carteira.
	 * @param layout LayoutArquivo
	 * @param codificacao - CodificacaoArquivoRemessa
	 * @param beneficiario - Beneficiario
	 * @param boletos - List< Boleto>
	 * @param sequenciaArquivo - int
	 * @return ByteArrayOutputStream
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract ByteArrayOutputStream geraRemessa(LayoutArquivo layout, 
			CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int sequenciaArquivo)
					throws UnicoMensagemUsuarioException;

	/**
	 * Realiza o processamento do retorno
	 * @param layout - LayoutArquivo
	 * @param beneficiario - Beneficiario
	 * @param arquivoRetorno - ByteArrayInputStream
	 * @return List< OcorrenciaRetorno>
	 * @throws UnicoMensagemUsuarioException
	 */
	public abstract List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario,
			ByteArrayInputStream arquivoRetorno) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna o local de pagamento default
	 * @return array de String
	 */
	public abstract String[] getLocalPagamentoDefault();

	/**
	 * Retorna a instrução padrão
	 * @return array de String
	 */
	public abstract String[] getInstrucaoDefault();

	/**
	 * Retorna o tamanho da agencia definido
	 * @return int
	 */
	public abstract int getTamanhoAgencia();

	/**
	 * Retorna o tamanho da conta definido
	 * @return int
	 */
	public abstract int getTamanhoConta();

	/**
	 * Retorna o tamanho da carteira definida
	 * @return int
	 */
	public abstract int getTamanhoCarteira();

	/**
	 * Retorna o tamanho da variação definida
	 * @return int
	 */
	public abstract int getTamanhoVariacao();

	/**
	 * Retorna o tamanho do convenio definido
	 * @return int
	 */
	public abstract int getTamanhoConvenio();

	/**
	 * Retorna o tamanho do nosso número definido
	 * @return int
	 */
	public abstract int getTamanhoNossoNumero();

	/**
	 * Retorna a carteira se é registrada / não registrada
	 * @return boolean
	 */
	public abstract boolean isCobrancaRegistrada();

	/**
	 * Popula no boleto informações que possam estar para arquivo remessa
	 * @param layout - LayoutArquivo
	 */
	public abstract void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout);

	/**
	 * Retorna os motivos da ocorrência de retorno CNAB 240
	 * @param rb - ResourceBundle
	 * @param codigoOcorrencia - String
	 * @param rbCarteira - ResourceBundle
	 * @param poddToSearch - String
	 * @return String
	 */
	public String getMotivosOcorrenciaCnab240(ResourceBundle rb, String codigoOcorrencia, ResourceBundle rbCarteira,
			String poddToSearch) {
		StringBuilder motivo = new StringBuilder();
		String carteirasCodigoA = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String carteirasCodigoB = TribMunTinus.IiIIiiiiiiIiiI("");
		String carteirasCodigoC = CancelarArquivoResult.IiIIiiiiiiIiiI("");

		String baixaCodigo = null;

		if (rb.containsKey(codigoOcorrencia)) {
			motivo.append(codigoOcorrencia).append(TribMunTinus.IiIIiiiiiiIiiI("")).append(rb.getString(codigoOcorrencia))
					.append(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		} else {
			motivo.append(TribMunTinus.IiIIiiiiiiIiiI("") + codigoOcorrencia + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}

		if (carteirasCodigoA.contains(codigoOcorrencia)) {
			baixaCodigo = TribMunTinus.IiIIiiiiiiIiiI("");
		} else if (carteirasCodigoC.contains(codigoOcorrencia)) {
			baixaCodigo = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		} else if (carteirasCodigoB.contains(codigoOcorrencia)) {
			baixaCodigo = TribMunTinus.IiIIiiiiiiIiiI("");
		} else if (codigoOcorrencia.equalsIgnoreCase(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) {
			baixaCodigo = TribMunTinus.IiIIiiiiiiIiiI("");
		}

		if (baixaCodigo != null && rbCarteira != null && rbCarteira.containsKey(baixaCodigo + poddToSearch)) {
			motivo.append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(rbCarteira.getString("" + baixaCodigo + poddToSearch));
		}

		return motivo.toString();
	}

	/**
	 * Retorna os motivos da ocorrência de retorno CNAB 400
	 * @param rb - ResourceBundle
	 * @param codigoOcorrencia - String
	 * @param rbBanco - ResourceBundle
	 * @param sufixoBaixa - String
	 * @param rbEventos - ResourceBundle
	 * @param chaveEventos - String
	 * @return String
	 */
	public String getMotivosOcorrenciaCnab400(ResourceBundle rb, String codigoOcorrencia, ResourceBundle rbBanco,
			String sufixoBaixa, ResourceBundle rbEventos, String chaveEventos) {
		StringBuilder motivo = new StringBuilder();
		motivo.append(codigoOcorrencia);

		if (rb.containsKey(codigoOcorrencia)) {
			motivo.append(TribMunTinus.IiIIiiiiiiIiiI("")).append(rb.getString(codigoOcorrencia))
					.append(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}

		String codigoBaixa = null;

		if (codigoOcorrencia.equals("") || codigoOcorrencia.equals(TribMunTinus.IiIIiiiiiiIiiI("")) || codigoOcorrencia.equals(CancelarArquivoResult.IiIIiiiiiiIiiI(""))) {
			codigoBaixa = TribMunTinus.IiIIiiiiiiIiiI("");
		} else {
			codigoBaixa = codigoOcorrencia;
		}

		if (rbBanco != null && rbBanco.containsKey(codigoBaixa + sufixoBaixa)) {
			motivo.append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(rbBanco.getString("" + codigoBaixa + sufixoBaixa));
		}

		if (rbEventos != null && rbEventos.containsKey(chaveEventos)) {
			motivo.append(TribMunTinus.IiIIiiiiiiIiiI("")).append(rbEventos.getString(chaveEventos));
		}

		return motivo.toString();
	}

	protected void putEspecieDocumento(EspecieDocumento especieDocumento, String codigo) {
		mapaEspeciesDocumento.put(especieDocumento, codigo);
	}

	protected void removeEspecieDocumento(EspecieDocumento especieDocumento) {
		mapaEspeciesDocumento.remove(especieDocumento);
	}

	protected void clearEspecieDocumento() {
		mapaEspeciesDocumento.clear();
	}

	public EspecieDocumento[] getEspeciesDocumento() {
		return mapaEspeciesDocumento.keySet().toArray(new EspecieDocumento[mapaEspeciesDocumento.size()]);
	}

	public void verificaEspeciesDocumento(EspecieDocumento especieDocumento) throws UnicoMensagemUsuarioException {
		if (!mapaEspeciesDocumento.containsKey(especieDocumento)) {
			throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		}
	}

	protected String codigoEspecie(EspecieDocumento especieDocumento) throws UnicoMensagemUsuarioException {
		verificaEspeciesDocumento(especieDocumento);

		return mapaEspeciesDocumento.get(especieDocumento);
	}

	protected void putMoeda(Moeda moeda, String codigo) {
		mapaMoedas.put(moeda, codigo);
	}

	protected void removeMoeda(Moeda moeda) {
		mapaMoedas.remove(moeda);
	}

	protected void clearMoeda() {
		mapaMoedas.clear();
	}

	public Moeda[] getMoedas() {
		return mapaMoedas.keySet().toArray(new Moeda[mapaMoedas.size()]);
	}

	public void verificaMoeda(Moeda moeda) throws UnicoMensagemUsuarioException {
		if (!mapaMoedas.containsKey(moeda)) {
			throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		}
	}

	protected String codigoMoeda(Moeda moeda) throws UnicoMensagemUsuarioException {
		verificaMoeda(moeda);

		return mapaMoedas.get(moeda);
	}

	protected void putInstrucaoCobranca(InstrucaoCobranca instrucao, String codigo) {
		mapaInstrucoesCobranca.put(instrucao, codigo);
	}

	protected void removeInstrucaoCobranca(InstrucaoCobranca instrucao) {
		mapaInstrucoesCobranca.remove(instrucao);
	}

	protected void clearInstrucaoCobranca() {
		mapaInstrucoesCobranca.clear();
	}

	public InstrucaoCobranca[] getInstrucoesCobranca() {
		return mapaInstrucoesCobranca.keySet().toArray(new InstrucaoCobranca[mapaInstrucoesCobranca.size()]);
	}

	public void verificaInstrucaoCobranca(InstrucaoCobranca instrucao) throws UnicoMensagemUsuarioException {
		if (!mapaInstrucoesCobranca.containsKey(instrucao)) {
			throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		}
	}

	public String codigoInstrucaoCobranca(String codigoBase, InstrucaoCobranca instrucao)
			throws UnicoMensagemUsuarioException {
		String codigo = codigoBase;

		if (Util.stringNullOrEmpty(codigoBase)) {
			verificaInstrucaoCobranca(instrucao);

			codigo = mapaInstrucoesCobranca.get(instrucao);
		}

		return codigo;
	}

	public GeradorDeDigito getGeradorDeDigito() throws UnicoMensagemUsuarioException {
		return new GeradorDeDigitoPadrao();
	}

	public String[] getInformacaoDemonstrativo() {
		String[] informacao = new String[0];

		return informacao;
	}

	public String getDescricaoAceite(Boleto boleto) {
		String aceite = getSiglaAceiteParametroContatCorrente(boleto);
		if (Util.stringNullOrEmpty(aceite)) {
			aceite = "";
		}

		if (boleto.getAceite()) {
			return aceite;
		} else {
			return "";
		}
	}

	public String getDescricaoEspecieBoleto(Boleto boleto) {
		return boleto.getEspecieDocumento().getCodigo();
	}

	public String getNomeArquivoRemessa(Beneficiario beneficiario, int seqArquivo, String tipoArquivo, int tipoLayout,
			LayoutArquivo lay) throws UnicoMensagemUsuarioException {
		return CancelarArquivoResult.IiIIiiiiiiIiiI("") + seqArquivo + TribMunTinus.IiIIiiiiiiIiiI("");
	}

	protected void putCodigoMovimento(CodigoMovimentoRemessa instrucao, String codigo) {
		mapaCodigoMovimento.put(instrucao, codigo);
	}

	protected void removeCodigoMovimento(CodigoMovimentoRemessa instrucao) {
		mapaCodigoMovimento.remove(instrucao);
	}

	protected void clearCodigoMovimento() {
		mapaCodigoMovimento.clear();
	}

	public CodigoMovimentoRemessa[] getCodigosMovimento() {
		return mapaCodigoMovimento.keySet().toArray(new CodigoMovimentoRemessa[mapaCodigoMovimento.size()]);
	}

	public void verificaCodigoMovimento(CodigoMovimentoRemessa instrucao) throws UnicoMensagemUsuarioException {
		if (!mapaCodigoMovimento.containsKey(instrucao)) {
			throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		}
	}

	public String codigoCodigoMovimento(CodigoMovimentoRemessa instrucao) throws UnicoMensagemUsuarioException {
		verificaCodigoMovimento(instrucao);

		return mapaCodigoMovimento.get(instrucao);
	}

	public void populaCodigosMovimentoRemessa() {
		putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, TribMunTinus.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_JUROS_MORA, "");
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_PERCENTUAL_MULTA, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_DESCONTO, TribMunTinus.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERAR_DADOS_SACADO, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERAR_DADOS_SACADOR, TribMunTinus.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_CARTEIRA, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.CANCELAR_PROTESTO, TribMunTinus.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_ESPECIE_TITULO, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.NEGATIVAR, TribMunTinus.IiIIiiiiiiIiiI(""));
		putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_NOMINAL_TITULO, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	}

	public String getInstrucaoCobranca1ParaArquivoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa())) {
			return boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa();
		} else if (boleto.temInstrucaoCobranca()) {
			return boleto.getCarteira()
					.codigoInstrucaoCobranca(null, boleto.getInstrucaoCobranca());
		}

		return TribMunTinus.IiIIiiiiiiIiiI("");
	}

	public String getInstrucaoCobranca2ParaArquivoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
		return CancelarArquivoResult.IiIIiiiiiiIiiI("");
	}

	public boolean isImprimirEnderecoBeneficiario() {
		return false;
	}

	public int getPosicaoInicialNossoNumeroRetorno(Beneficiario beneficiario, int valorPadrao) {
		String posicao = beneficiario.getValorParametro(TribMunTinus.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(posicao)) {
			return Integer.parseInt(posicao);
		}
		return valorPadrao;
	}

	public int getTamanhoNossoNumeroRetorno(Beneficiario beneficiario, int valorPadrao) {
		String tamanho = beneficiario.getValorParametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(tamanho)) {
			return Integer.parseInt(tamanho);
		}
		return valorPadrao;
	}

	public BigDecimal getValorBoletoRemessa(Boleto boleto) {
		if (!boleto.getBeneficiario()
				.isInformaDescontoRemessa()) {
			return boleto.getValorBoletoComAcrescimo()
					.subtract(boleto.getValorDescontoInformado());
		} else {
			return boleto.getValorBoletoComAcrescimo();
		}
	}

	public BigDecimal getValorDescontoInformado(Boleto boleto) {
		if (!boleto.getBeneficiario()
				.isInformaDescontoRemessa()) {
			return BigDecimal.ZERO;
		} else {
			return boleto.getValorDescontoInformado();
		}
	}

	@Override
	public String toString() {
		return getDescricao();
	}

	public URL getImageRecibo() {
		return null;
	}

	public URL getImagemLogoCarteira() {
		return null;
	}

	public String getSiglaAceiteParametroContatCorrente(Boleto boleto) {
		return getSiglaAceiteParametroContatCorrente(boleto.getBeneficiario());
	}
	
	public String getSiglaAceiteParametroContatCorrente(Beneficiario benef) {
		String siglaAceite = "";
		if (benef != null) {
			siglaAceite = benef.getValorParametro(ParametrosContaCorrente.SIGLA_ACEITE.getComando());
		}
		
		return siglaAceite;
	}
	
	public boolean isPossuiSegmentoYRetornoCnab240(String conteudo) {
		return UtilBoleto.getString(conteudo, 14, 1).equalsIgnoreCase(TribMunTinus.IiIIiiiiiiIiiI(""));
	}
	
	public boolean isPossuiBlocoPixRetornoCnab400(String conteudo, String codigoMovimento) {
		return UtilBoleto.getString(conteudo, 1, 1).equalsIgnoreCase(codigoMovimento);
	}
	
	public Integer getTamanhoCnab400() {
		return 400;
	}
}
