/*
 * Applies the business rules for NFC-e sale operations. It converts stored Operacao records to and
 * from RetornoAutorizacao objects, voids the numbers of rejected contingency notes or whole number
 * ranges by recording them as inutilized, and builds and updates records that link a note to the
 * one replacing it. Reads are delegated to the OperacaoNfceDAO behind the single instance. Writes
 * go through the OperacaoRN, InutilizacaoNfceRN and CancelamentoOperacaoRN singletons. Voiding a
 * rejected contingency follows a fixed order: validate, change the operation, run
 * ProcessaCancelamento, then record the inutilization.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.regranegocio.OperacaoNfceCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.pdv.dao.OperacaoNfceDAO;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.processa.ProcessaCancelamento;

public class OperacaoNfceRN extends OperacaoNfceCommonRN {

	/*
	 * Codigos de rejeicao que permitem inutilizar a contingencia rejeitada
	 */
	public static final List<Integer> REJEICOES_SEM_RETRANSMISSAO = Arrays.asList(592, 780);

	/**
	 * Built eagerly when the class loads and returned by getInstance; the private constructor
	 * blocks any other instance.
	 */
	private static final OperacaoNfceRN instance = new OperacaoNfceRN();

	public static OperacaoNfceRN getInstance() {
		return instance;
	}

	/**
	 * Passes an OperacaoNfceDAO to the superclass, which is what makes the cast in getDao hold.
	 */
	private OperacaoNfceRN() {
		super(new OperacaoNfceDAO());
	}

	/**
	 * Monta uma classe RetornoAutorizacao para enviar ao cliente
	 * 
	 * @param idOperacao
	 * @return
	 */
	public RetornoAutorizacao getRetornoAutorizacao(Long idOperacao) {
		// Loads the operation by id and hands it to the overload below, so both entry points
		// produce the same RetornoAutorizacao.
		return this.getRetornoAutorizacao(this.buscarPorId(idOperacao));
	}

	/**
	 * Monta uma classe RetornoAutorizacao para enviar ao cliente
	 * 
	 * @param operacao
	 * @return
	 */
	public RetornoAutorizacao getRetornoAutorizacao(Operacao operacao) {
		RetornoAutorizacao ret = new RetornoAutorizacao();

		ret.setTipo(operacao.getTipo());
		ret.setIdOperacao(operacao.getId());
		ret.setDataHoraTransmissao(operacao.getHoraTransmissao());
		ret.setFormaEmissaoNfe(operacao.getFormaEmissaoNfce());
		ret.setMensagemProtocolo(operacao.getMensagemProtocoloNfce());
		ret.setMensagemRetorno(operacao.getMensagemRetornoNfce());
		ret.setNumeroProtocolo(operacao.getNumeroProtocoloNfce());
		ret.setFilial(operacao.getFilial());
		ret.setModelo(operacao.getModeloNfce());
		ret.setNumero(operacao.getNumeroNfce());
		ret.setSerie(operacao.getSerieNfce());
		ret.setStatusNfce(operacao.getStatusNfce());
		ret.setStatusProtocolo(operacao.getStatusProtocoloNfce());
		ret.setStatusRetorno(operacao.getStatusRetornoNfce());
		ret.setTipoAmbiente(operacao.getTipoAmbienteNfce());
		ret.setChaveAcesso(operacao.getChaveAcessoNfce());
		ret.setNumeroChaveAcesso(operacao.getNumeroChaveAcessoNfce());
		// Marks the note as cancelled when the operation is flagged cancelled, has no type, or has
		// a type that is not concluded. With a null type the result is true and isConcluido is
		// never called, because the || stops first.
		ret.setOperacaoCancelada(operacao.isCancelado() || operacao.getTipo() == null
				|| !operacao.getTipo().isConcluido());

		// The authorized XML is stored as UTF-8 bytes and decoded back here; when nothing is
		// stored, the field stays unset.
		if (operacao.getXmlNfceAutorizado() != null) {
			ret.setXmlAutorizado(new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8));
		}

		// A cancellation is kept in its own record, looked up by operation id, and attached to the
		// result only when one exists.
		CancelamentoOperacao cancelamento = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());

		if (cancelamento != null) {
			ret.setCancelamento(CancelamentoOperacaoRN.getInstance().getRetornoCancelamento(operacao, cancelamento));
		}

		return ret;
	}

	/**
	 * Altera a operacao para receber o retorno da autorizacao
	 * 
	 * @param operacao
	 * @param retornoNfce
	 */
	public void setRetornoAutorizacao(Operacao operacao, RetornoAutorizacao retornoNfce) {
		byte[] xmlNfceAutorizado = null;

		// Encodes as UTF-8, mirroring the decoding in getRetornoAutorizacao; a missing XML stays
		// null.
		if (retornoNfce.getXmlAutorizado() != null)
			xmlNfceAutorizado = retornoNfce.getXmlAutorizado().getBytes(StandardCharsets.UTF_8);

		// Any status other than these four cancels the operation. A null status also gives true,
		// because null differs from each constant.
		boolean cancelarOperacao = retornoNfce.getStatusNfce() != StatusNfce.AUTORIZADA
				&& retornoNfce.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA
				&& retornoNfce.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA
				&& retornoNfce.getStatusNfce() != StatusNfce.PROBLEMAS_NA_AUTORIZACAO;

		// Keeps the operation's current type when the return carries none. The other fields below
		// are overwritten even with null values.
		if (retornoNfce.getTipo() != null)
			operacao.setTipo(retornoNfce.getTipo());

		operacao.setCancelado(cancelarOperacao);
		operacao.setModeloNfce(retornoNfce.getModelo());
		operacao.setSerieNfce(retornoNfce.getSerie());
		operacao.setNumeroNfce(retornoNfce.getNumero());
		operacao.setChaveAcessoNfce(retornoNfce.getChaveAcesso());
		operacao.setStatusNfce(retornoNfce.getStatusNfce());
		operacao.setFormaEmissaoNfce(retornoNfce.getFormaEmissaoNfe());
		operacao.setTipoAmbienteNfce(retornoNfce.getTipoAmbiente());
		operacao.setStatusRetornoNfce(retornoNfce.getStatusRetorno());
		operacao.setMensagemRetornoNfce(retornoNfce.getMensagemRetorno());
		operacao.setStatusProtocoloNfce(retornoNfce.getStatusProtocolo());
		operacao.setMensagemProtocoloNfce(retornoNfce.getMensagemProtocolo());
		operacao.setNumeroProtocoloNfce(retornoNfce.getNumeroProtocolo());
		operacao.setHoraTransmissao(retornoNfce.getDataHoraTransmissao());
		// Replaces any previously stored XML; when the return has no XML, this clears it.
		operacao.setXmlNfceAutorizado(xmlNfceAutorizado);

		// Cancellation is attributed to the operation's own user at the current time, not to a
		// session user.
		if (cancelarOperacao) {
			operacao.setCanceladoUsuario(operacao.getUsuario());
			operacao.setCanceladoData(DataHoraFactory.getDataHora());
		}
	}

	/**
	 * Conta as NFC-e em contigencia
	 * 
	 * @return
	 */
	public int countContigencias() {
		return getDao().countContigencias();
	}

	@Override
	public OperacaoNfceDAO getDao() {
		// Narrows the superclass DAO so callers can reach the NFC-e-specific queries.
		return (OperacaoNfceDAO) super.getDao();
	}

	// Envolve o XML com a assinatura informada e corrige o trecho inicial
	public byte[] corrigeAssinaturaXml(byte[] xml, String signature) {
		String xmlasString = Util.byteArrayToString(xml);
		// Reserves 100 characters beyond the XML length for the pieces prepended below.
		StringBuilder sbNFeCompressed = new StringBuilder(xmlasString.length() + 100);

		// Wraps only when a signature is given and the XML does not already begin with the
		// LoteCancelamentoNFSe text. The result is the TrechoDocumentacao text, then the
		// signature, then the LoteCancelamentoNFSe text, then the XML.
		if (!Util.stringNullOrEmpty(signature) && !xmlasString.startsWith(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))) {
			sbNFeCompressed.append(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
			sbNFeCompressed.append(signature);
			sbNFeCompressed.append(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
		}

		sbNFeCompressed.append(xmlasString);

		// CORRECAO: CASO PRECISE LOCALIZAR O INICIO:
		int pos = sbNFeCompressed.indexOf(TrechoDocumentacao.IiIIiiiiiiIiiI(""));

		// Replaces 11 characters at the first occurrence of the TrechoDocumentacao text with the
		// LoteCancelamentoNFSe text. That occurrence may be the one just prepended.
		if (pos > -1)
			sbNFeCompressed.replace(pos, pos + 11, LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));

		return sbNFeCompressed.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Retorna uma lista de contingencias rejeitadas com numero duplicado
	 * 
	 * @param serie
	 *            - OBRIGATORIO
	 * @param numero
	 *            - OBRIGATORIO
	 * @return
	 */
	public List<Operacao> buscarContigenciasRejeitadasComNumeroDuplicado(String serie, String numero) {
		return getDao().buscarContigenciasRejeitadasComNumeroDuplicado(serie, numero);
	}

	/**
	 * Valida se a contingencia pode ser inutilizada com base na rejeicao
	 * 
	 * @param operacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void validarInutilizacaoContingenciaRejeitada(Operacao operacao) throws UnicoMensagemUsuarioException {
		// Only an existing operation in CONTIGENCIA_REJEITADA can pass this check; a null
		// operation is rejected here before any field is read.
		if (operacao == null || operacao.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA)
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""),
					LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));

		// The rejection code chosen by getRejeicao must be one of REJEICOES_SEM_RETRANSMISSAO, and
		// the user message lists the allowed codes.
		if (!REJEICOES_SEM_RETRANSMISSAO.contains(getRejeicao(operacao)))
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""),
					LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")
							+ REJEICOES_SEM_RETRANSMISSAO);
	}

	/**
	 * Inutiliza a numeracao da NFC-e permitindo a geracao de um novo numero
	 * 
	 * @param operacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void inutilizarContingenciaRejeitada(Operacao operacao, Sessao sessao)
			throws UnicoMensagemUsuarioException {

		// Validation runs before any field is changed, so an operation that fails is left as it
		// was.
		this.validarInutilizacaoContingenciaRejeitada(operacao);

		// Records in the history the rejection code that justified voiding the number.
		operacao.setHistorico(TrechoDocumentacao.IiIIiiiiiiIiiI("") + getRejeicao(operacao)
				+ LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
		operacao.setStatusNfce(StatusNfce.INUTILIZAR_NUMERACAO);
		operacao.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);

		// Unlike setRetornoAutorizacao, the cancelling user here comes from the session.
		operacao.setCancelado(true);
		operacao.setCanceladoUsuario(sessao.getUsuario().getCodigo());
		operacao.setCanceladoData(DataHoraFactory.getDataHora());

		// Runs the cancellation processing only after the status and cancellation fields are set,
		// then stores the inutilization record for this operation.
		new ProcessaCancelamento().processar(operacao);

		// Insere o registro de inutilização
		InutilizacaoNfceRN.getInstance().gravarInutilizacao(operacao, sessao);
	}

	/**
	 * Recupera o codigo de rejeição da SEFAZ onde deve ter retornado o ID de duplicada
	 * 
	 * @param operacao
	 * @return
	 */
	private Integer getRejeicao(Operacao operacao) {
		Integer rejeicao;

		// Prefers the protocol status when it is an allowed code, otherwise falls back to the
		// return status. For example, protocol 592 gives 592, while protocol 100 with return 780
		// gives 780.
		if (REJEICOES_SEM_RETRANSMISSAO.contains(operacao.getStatusProtocoloNfce())) {
			rejeicao = operacao.getStatusProtocoloNfce();
		} else {
			rejeicao = operacao.getStatusRetornoNfce();
		}
		return rejeicao;
	}

	public void inutilizarNumeracoes(Sessao sessao, String serie, int numeroInicial, int numeroFinal, String justificativa,
			InutilizacaoNfeDistribuicao distribuicao, byte[] xmn) throws UnicoMensagemUsuarioException {
		// The environment (production or homologation) comes from the branch's NFC-e parameters,
		// and every record created below uses that value.
		Filial filial = sessao.getFilial();
		TipoAmbienteNfe tipoAmbiente = filial.getParametroNfceSat().getTipoAmbienteNfce();
		// When a SEFAZ distribution and its XML are both supplied, the call records an
		// inutilization that is already done, and the series-in-use check is skipped.
		boolean atualizar = distribuicao != null && xmn != null;

		// Without that data, a series that was never used for this branch and environment is
		// refused.
		if (!atualizar && !getInstance().isSerieUtilizada(filial.getCodigo(), serie, tipoAmbiente)) {
			throw new UnicoMensagemUsuarioException(
					TrechoDocumentacao.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + serie
							+ TrechoDocumentacao.IiIIiiiiiiIiiI(""));
		}

		// Verifica se algum numero do intervalo ja foi utilizado
		for (int verificaNumero = numeroInicial; verificaNumero <= numeroFinal; verificaNumero++) {
			// Checks the whole range before anything is written, so one number already in use
			// aborts with nothing inserted. If numeroInicial is greater than numeroFinal, neither
			// loop runs.
			if (this.buscarPorNumeroDocumento(filial.getCodigo(), serie, String.valueOf(verificaNumero),
					tipoAmbiente) != null) {
				throw new UnicoMensagemUsuarioException(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),
						TrechoDocumentacao.IiIIiiiiiiIiiI("") + verificaNumero + LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")
								+ serie + TrechoDocumentacao.IiIIiiiiiiIiiI(""));
			}
		}

		Usuario usuario = sessao.getUsuario();
		Estado estado = EstadoRN.getInstance().buscarPorCodigo(filial.getEstado());
		LocalDate dataInutilizacao = DataHoraFactory.getData();
		LocalDateTime dataHoraInutilizacao = DataHoraFactory.getDataHora();
		// Drops the first two characters of the year's digits to get the year field of the
		// inutilization.
		String anoNfce = String.valueOf(dataInutilizacao.getYear()).substring(2);
		String cnpjFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());

		// Inutiliza numeros
		for (int numero = numeroInicial; numero <= numeroFinal; numero++) {
			// Formats the number with Util.zeroEsquerda at width 8 so the operation and the
			// inutilization store the same text.
			String numeroStr = Util.zeroEsquerda(numero, 8);

			// Each voided number gets a cancelled VENDA operation on PDV 1, already marked as
			// replicated and processed, with the justification kept as its return message.
			Operacao operacaoInutilizada = new Operacao();
			operacaoInutilizada.setEmpresa(filial.getCodigo());
			operacaoInutilizada.setFilial(filial.getCodigo());
			operacaoInutilizada.setUsuario(usuario.getCodigo());
			operacaoInutilizada.setAtualizacao(1);
			operacaoInutilizada.setTipo(TipoOperacao.VENDA);
			operacaoInutilizada.setHoraInicial(dataHoraInutilizacao);
			operacaoInutilizada.setHoraFinal(dataHoraInutilizacao);
			operacaoInutilizada.setPdv(1);
			operacaoInutilizada.setData(dataInutilizacao);
			operacaoInutilizada.setCancelado(true);
			operacaoInutilizada.setCanceladoData(dataHoraInutilizacao);
			operacaoInutilizada.setCanceladoUsuario(usuario.getCodigo());
			operacaoInutilizada.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
			operacaoInutilizada.setNfce(true);
			operacaoInutilizada.setNumeroNfce(numeroStr);
			operacaoInutilizada.setSerieNfce(serie);
			operacaoInutilizada.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
			operacaoInutilizada.setStatusNfce(StatusNfce.INUTILIZAR_NUMERACAO);
			operacaoInutilizada.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
			operacaoInutilizada.setTipoAmbienteNfce(tipoAmbiente);
			operacaoInutilizada.setMensagemRetornoNfce(justificativa);
			operacaoInutilizada.setStatusProcessamento(StatusProcessamento.PROCESSADO);
			operacaoInutilizada.setVersaoNfce(VersaoLayoutNfe.V4);

			// The matching inutilization record starts as AUTORIZANDO unless the distribution data
			// below completes it.
			InutilizacaoNfce nfce = new InutilizacaoNfce();
			nfce.setAno(anoNfce);
			nfce.setCnpj(cnpjFilial);
			nfce.setEmpresa(filial.getCodigo());
			nfce.setFilial(filial.getCodigo());
			nfce.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
			nfce.setSerie(serie);
			nfce.setNumero(numeroStr);
			nfce.setCodigoIBGEEstado(estado.getCodigoIbge());
			nfce.setData(dataInutilizacao);
			nfce.setTipoAmbiente(tipoAmbiente);
			nfce.setJustificativa(justificativa);
			nfce.setSituacaoInutilizacao(SituacaoInutilizacaoNfce.AUTORIZANDO);

			// Only distribuicao is tested here, not xmn. When it is present, the SEFAZ status,
			// reason and protocol are copied, the record is set to CONCLUIDA, and the operation
			// becomes NUMERACAO_INUTILIZADA. The protocol is also stored as the key.
			if (distribuicao != null) {
				Integer codigoStatus = distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao()
						.getCodigoStatus();
				String descricaoMotivo = distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao()
						.getDescricaoMotivo();
				LocalDateTime dataRecebimento = distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao()
						.getDataRecebimento();
				String protocolo = distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao().getProtocolo();

				nfce.setStatusRetorno(codigoStatus);
				nfce.setMensagemRetorno(descricaoMotivo);
				nfce.setNumeroProtocolo(protocolo);
				nfce.setChave(protocolo);
				nfce.setXmlAutorizado(xmn);
				nfce.setSituacaoInutilizacao(SituacaoInutilizacaoNfce.CONCLUIDA);
				nfce.setReplicacao(3);

				// When SEFAZ reports a receipt time, its date replaces the local date of the
				// inutilization.
				if (dataRecebimento != null) {
					nfce.setData(dataRecebimento.toLocalDate());
					nfce.setDataRecebimento(dataRecebimento.toLocalDate().toString());
				}

				operacaoInutilizada.setStatusNfce(StatusNfce.NUMERACAO_INUTILIZADA);
			}

			// Insere a operacao
			OperacaoRN.getInstance().incluir(operacaoInutilizada, sessao);

			// Each number is stored as a pair: the operation first, then its inutilization record.
			InutilizacaoNfceRN.getInstance().incluir(nfce, sessao);
		}

	}

	/**
	 * Busca uma lista de operações pelo status
	 * 
	 * @param termoFiltro
	 *            Filtro que será aplicado para busca textual do termo digitado (OBRIGATÓRIO)
	 * @param listaStatus
	 *            A lista de status das operação a serem consultadas
	 * @return Uma lista de operações
	 */
	public List<Operacao> buscarListaPorStatus(String termoFiltro, List<StatusNfce> listaStatus) {
		// Delegates to the DAO; the filter term is required, as noted above.
		return getDao().buscarListaPorStatus(termoFiltro, listaStatus);
	}

	/**
	 * Busca uma lista de operações pelo status
	 * 
	 * @param termoFiltro
	 *            Filtro que será aplicado para busca textual do termo digitado (OBRIGATÓRIO)
	 * @param status
	 *            Status será filtrado
	 * @return Uma lista de operações
	 */
	public List<Operacao> buscarListaPorStatus(String termoFiltro, StatusNfce... status) {
		// Varargs form of the query above, also delegated to the DAO.
		return getDao().buscarListaPorStatus(termoFiltro, status);
	}

	/**
	 * Builds a new, unsaved operation of type NFCE_SUBSTITUIDA_NAO_CONCLUIDA with a fresh UUID.
	 * Its identity fields are copied from the given operation, its NFC-e key, series, number, XML
	 * and status come from the Pendente fields, and it links back through idNfceSubstituta.
	 */
	public Operacao criarOperacaoSubstituida(Operacao operacao) {
		Operacao novaOperacao = new Operacao();

		novaOperacao.setUuid(UUID.randomUUID());

		novaOperacao.setEmpresa(operacao.getEmpresa());
		novaOperacao.setFilial(operacao.getFilial());
		novaOperacao.setPdv(operacao.getPdv());
		novaOperacao.setData(operacao.getData());
		novaOperacao.setSequencia(operacao.getSequencia());
		novaOperacao.setHoraInicial(operacao.getHoraInicial());
		novaOperacao.setHoraFinal(operacao.getHoraFinal());
		novaOperacao.setTipo(TipoOperacao.NFCE_SUBSTITUIDA_NAO_CONCLUIDA);
		novaOperacao.setUsuario(operacao.getUsuario());
		novaOperacao.setVersaoEvdeMex(operacao.getVersaoEvdeMex());
		novaOperacao.setNfce(true);
		novaOperacao.setChaveAcessoNfce(operacao.getChaveAcessoNfcePendente());
		novaOperacao.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
		novaOperacao.setTipoAmbienteNfce(operacao.getTipoAmbienteNfce());
		novaOperacao.setModeloNfce(operacao.getModeloNfce());
		novaOperacao.setSerieNfce(operacao.getSerieNfcePendente());
		novaOperacao.setNumeroNfce(operacao.getNumeroNfcePendente());
		novaOperacao.setXmlNfceAutorizado(operacao.getXmlNfceAutorizadoPendente());
		novaOperacao.setStatusNfce(operacao.getStatusNfcePendente());
		novaOperacao.setStatusProcessamento(StatusProcessamento.PROCESSADO);
		novaOperacao.setVersaoNfce(operacao.getVersaoNfce());
		novaOperacao.setIdNfceSubstituta(operacao.getId());

		return novaOperacao;

	}

	public void alteraNfceSubstituta(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Does nothing unless the operation points to another one through a non-null, non-zero
		// idNfceSubstituta.
		if (!Util.longNullOuZero(operacao.getIdNfceSubstituta())) {
			Operacao substituta = this.buscarPorId(operacao.getIdNfceSubstituta());
			// Updates the linked operation only when it exists and its status differs from this
			// operation's pending status.
			if (substituta != null && substituta.getStatusNfce() != operacao.getStatusNfcePendente()) {
				// Copies this operation's current status, protocols, cancellation time and XMLs
				// into the linked operation's pending fields.
				substituta.setStatusNfcePendente(operacao.getStatusNfce());
				substituta.setNumeroProtocoloNfcePendente(operacao.getNumeroProtocoloNfce());
				substituta.setProtocoloCancelamentoPendente(operacao.getNumeroProtocoloCancelamento());
				substituta.setDataHoraCancelamentoPendente(operacao.getCanceladoData());
				substituta.setXmlNfceAutorizadoPendente(operacao.getXmlNfceAutorizado());
				substituta.setXmlNfceCancelamentoPendente(operacao.getXmlNfceCancelamento());
				// A pending AUTORIZADA on this operation turns the status just copied into
				// AUTORIZADA_COM_PENDENCIA before the linked operation is saved.
				if (operacao.getStatusNfcePendente() == StatusNfce.AUTORIZADA)
					substituta.setStatusNfcePendente(StatusNfce.AUTORIZADA_COM_PENDENCIA);
				OperacaoRN.getInstance().alterar(substituta, sessao);
			}
		}

	}

	public Operacao buscarNfceSubstituida(Long idNfceSubstituta) {
		// Delegates to the DAO to find the operation linked by the given id.
		return getDao().buscarNfceSubstituida(idNfceSubstituta);
	}

	/**
	 * Delegates to the DAO to get the last number issued for the company and series.
	 */
	public String buscarUltimoNumeroEmitido(String empresa, String serie) {
		return getDao().buscarUltimoNumeroEmitido(empresa, serie);
	}
	/**
	 * Delegates to the DAO to report whether any operation in the given transmission statuses
	 * falls within the date range.
	 */
	public boolean existePendenciaTransmissao(List<String> statusTransmissao, LocalDate dataInicial, LocalDate dataFinal) {
		return this.getDao().existePendenciaTransmissao(statusTransmissao, dataInicial, dataFinal);
	}

}
