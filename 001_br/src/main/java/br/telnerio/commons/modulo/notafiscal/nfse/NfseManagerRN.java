/*
 * Runs the NFS-e lifecycle for a filial. It validates stored notas fiscais and sends them to the
 * municipal provider, one request per nota or as a single lot, queries their status, cancels them,
 * prints them and voids numbering, then writes each provider answer back into the NotaFiscal and
 * its items. getRps is the central builder: it turns a nota, its items, its instalments and the
 * filial and tomador data into the Rps that is sent or printed, grouping items per LC 116 service
 * code when asked and correcting PIS/COFINS rounding first. Provider answers pass through
 * atualizaStatusNotaFiscal, and ratearISS and ratearIbsCbs then spread the returned tax totals
 * over the items, each run inside a UnicoTransacao begin/commit pair. One TransmissorNfse is
 * created lazily from the session's filial and cached in the instance. Several public flows call
 * the ListenerProcessoNfse without a null check, so setListenerProcesso must be called before
 * them.
 */
package br.telnerio.commons.modulo.notafiscal.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.Transportadora;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.SituacaoEspecialTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoFrete;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.DadosISSXml;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ExigibilidadeIss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.RegimeEspecialTributacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.ProvedorPublica;
import br.telnerio.commons.core.documentosfiscais.unfse.util.ArquivoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.util.UtilSituacaoTributariaNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;
import br.telnerio.commons.domain.pojo.enuns.nfse.TipoRetornoProvedorNfse;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalAIDFRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.ProvedorUnicoNfseParametroRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NFSeIbsCbsUtil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * Instance state, meaning the cached transmitter, the listener and the session, persists across
 * calls and is only cleared by destroiInstanciaNfse. One instance therefore keeps talking to the
 * provider of the filial it first resolved.
 */
@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class NfseManagerRN extends AbstractRegraNegocioSimplificada {
	/**
	 * Upper bound for the PIS/COFINS rounding correction in ajustarArredondamento. A difference
	 * whose absolute value is larger than this is left untouched, so only small drifts between
	 * item sums and the nota total are corrected.
	 */
	private static final BigDecimal DIFERENCA_MAXIMA_ARREDONDAMENTO_PISCOFINS = new BigDecimal(OrderItem.IiIIiiiiiiIiiI(""));
	/**
	 * Holds the transmitter after the first getInstanciaNFSe call. It is null before that call and
	 * after destroiInstanciaNfse. imprimirNFSe and gerarArquivoPadraoImpressao read it directly to
	 * decide whether to build a separate transmitter that is not cached.
	 */
	private TransmissorNfse uNfse;
	/**
	 * Receives progress and error texts for the screen. No constructor sets it, so the flows that
	 * call it directly depend on setListenerProcesso having been called.
	 */
	private ListenerProcessoNfse listenerProcesso;
	/**
	 * Session given at construction. getInstanciaNFSe, getRps, ajustarArredondamento and
	 * inutilizarNumeracao read this field, while many public methods use the Sessao passed as an
	 * argument instead, which can be a different object.
	 */
	private Sessao sessao;
	/**
	 * Storage handed to every TransmissorNfse this class creates, whether the transmitter is
	 * cached or built only for printing.
	 */
	private final IFileStorage fileStorage;

	/**
	 * Uses a new ArquivoFiscal as the default file storage.
	 */
	public NfseManagerRN(Sessao novaSessao) {
		this(novaSessao, new ArquivoFiscal());
	}
	public NfseManagerRN(Sessao novaSessao, IFileStorage fileStorage) {
		sessao = novaSessao;
		this.fileStorage = fileStorage;
	}

	/**
	 * Builds the transmitter on first use from the field sessao's filial and returns the same
	 * instance afterwards. Every later call on this object therefore reaches the same provider,
	 * even when a method receives another Sessao or Filial as an argument.
	 */
	private TransmissorNfse getInstanciaNFSe() throws UnicoMensagemUsuarioException {
		if (uNfse == null) {
			uNfse = TransmissorNfseFactory.getTransmissorNfse(sessao.getFilial(), this.fileStorage);
		}
		return uNfse;
	}

	/**
	 * Drops both the cached transmitter and the session. After this call getInstanciaNFSe would
	 * read a null sessao, so the instance can no longer create a transmitter.
	 */
	public void destroiInstanciaNfse() {
		uNfse = null;
		sessao = null;
	}

	public void mandarMensagem(String mensagem) {
		mandarMensagem(mensagem, null);
	}

	/**
	 * Sends the text and then the exception's message as two separate listener messages. Each part
	 * is skipped when it is null, and both are skipped when no listener has been set.
	 */
	private void mandarMensagem(String mensagem, Exception e) {
		if(mensagem != null && listenerProcesso != null) {
			listenerProcesso.mandarMensagem(mensagem,true);
		}
		if(e != null && listenerProcesso != null) {
			listenerProcesso.mandarMensagem(e.getMessage(),true);
		}
	}

	public void setListenerProcesso(ListenerProcessoNfse listenerProcesso) {
		this.listenerProcesso = listenerProcesso;
	}

	/**
	 * Envia a lista de NFs passadas para validação/transmissão<br>
	 * @param sessao
	 * @param ids
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public Map<Long,RetornoProvedor> processaNfse(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		// Validates the whole batch before anything is sent: the id list must be non-empty, every
		// nota must exist, all notas must share one filial and one modelo, and the numbering must
		// be sequential. Any failure throws and nothing is transmitted. The ids list is sorted in
		// place, so the caller must pass a mutable list, and the numbering check follows that
		// ascending id order.
		if (Util.listNullOrEmpty(ids)) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}
		// Ordena a lista de notas
		Collections.sort(ids);

		// Busca as notas selecionadas
		HashMap<Long, NotaFiscal> notas = new HashMap<Long, NotaFiscal>();
		// The first nota's filial and modelo become the reference that every following nota must
		// match. A mismatch aborts the batch with a user message.
		Long idFilial = null;
		String modelo = null;
		// Position of the nota in the sorted batch, starting at 1. validaNumeracaoNfse adds it to
		// the last transmitted number, so the n-th nota must carry last+n. Example: with last
		// transmitted 100, the first nota is checked against 101 and the second against 102.
		int i = 1;
		for (Long idNota : ids) {
			NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);
			if (nota == null) {
				throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			} else {
				notas.put(idNota, nota);
			}
			if (idFilial == null) {
				idFilial = nota.getIdFilial();
			} else if (!idFilial.equals(nota.getIdFilial())) {
				throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			}
			if (modelo == null) {
				modelo = nota.getModelo();
			} else if (!modelo.equals(nota.getModelo())) {
				throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			}
			// Runs inside the loading loop, so a numbering error stops the batch before the
			// filial, the prestador or the provider are touched.
			this.validaNumeracaoNfse(sessao, nota, i++);
		}

		//Obtem a filial
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		// The filial is reloaded from the notas' stored id rather than taken from the session. Its
		// NFS-e parameter decides the provider type and therefore the transmission route below.
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}

		//Obtem o tipo de provedor
		ProvedorUnicoNfse tipo = filial.getParametroNFSE().getProvedorUnicoNfse();

		//Obtem o prestador
		Prestador prestador = this.getPrestador(filial, modelo);

		// Second pass, run once the prestador exists. Each nota is queried at the provider, and
		// the batch aborts if any nota is already authorised. That query also writes the
		// authorised status into the database before the exception is thrown.
		for (Long idNota : ids) {
			NotaFiscal nota = notas.get(idNota);
			// Verifica se a nota ja foi transmitida
			if (isNfseJaTransmitida(sessao, prestador, nota)) {
				throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getNumeroNotaFiscal()).append(OrderItem.IiIIiiiiiiIiiI("")).toString());
			}
		}

		Map<Long, RetornoProvedor> mapaRetornos = null;
		// Lot providers and OFF_LINE providers go through transmitirLote, which sends every RPS in
		// a single request. All other providers get one request per nota through
		// transmitirNotaANota.
		if (tipo.isEnvioEmLote() || tipo.getTipoRetorno().equals(TipoRetornoProvedorNfse.OFF_LINE)) {
			mapaRetornos = this.transmitirLote(sessao, ids, notas, filial, prestador, tipo);
		} else {
			mapaRetornos = this.transmitirNotaANota(sessao, ids, notas, filial, prestador, tipo.getTipoRetorno());
		}
		return mapaRetornos;
	}

	/**
	 * Sends the notas one request at a time in id order, pausing between requests. The first
	 * UnicoMensagemUsuarioException ends the loop and returns the answers gathered so far, so
	 * later notas stay unsent. The provider type and its parameters come from the session's
	 * filial, not from the filial argument.
	 */
	private Map<Long, RetornoProvedor> transmitirNotaANota(Sessao sessao, List<Long> ids, HashMap<Long, NotaFiscal> notas, Filial filial, Prestador prestador, TipoRetornoProvedorNfse retornoProvedor) throws UnicoMensagemUsuarioException {
		//Retornos
		Map<Long, RetornoProvedor> retornos = new HashMap<Long, RetornoProvedor>();
		//Obtem tipo de provedor
		ProvedorUnicoNfse provedorUnicoNfse = sessao.getFilial().getParametroNFSE().getProvedorUnicoNfse();

		Parametros parametros = ProvedorUnicoNfseParametroRN.getInstance().buscarMapParametrosPorProvedor(sessao.getIdFilial(), provedorUnicoNfse);

		//Envia nota a nota
		for (Long idNota : ids) {
			NotaFiscal nota = notas.get(idNota);
			
			//Manda mensagem
			this.listenerProcesso.mandarMensagem(new StringBuilder().insert(2 & 5, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getNumeroNotaFiscal()).append(OrderItem.IiIIiiiiiiIiiI("")).toString(), 3 >> 2 != 0);

			try {
				//Gera o RPS
				boolean agruparItensPorCodigoServico = this.getInstanciaNFSe().getProvedor().isAgruparItensPorCodigoServico(parametros);
				// ajustarValores is true here, so getRps may persist PIS/COFINS rounding
				// corrections on the nota and its items before the RPS leaves. It also validates
				// IBS/CBS data when items carry a classification code.
				Rps rps = this.getRps(nota, filial, prestador, agruparItensPorCodigoServico, true);

				//Envia o RPS
				this.getInstanciaNFSe().setListenerProcesso(this.listenerProcesso);
				// The listener is handed to the transmitter right before each send so that
				// provider-side messages reach the same receiver. The answer may be null.
				RetornoProvedor retorno = this.getInstanciaNFSe().enviarRps(parametros, prestador, rps);
				if (retorno != null) {
					this.listenerProcesso.mandarMensagem(retorno.getMensagem(), 5 >> 2 != 0);
					// The provider's number is copied only into the local rps object. The nota
					// receives it later through atualizaStatusNotaFiscal.
					rps.comNumero(retorno.getNumero());
				}

				//Atualiza os dados da nota fiscal
				if (retornoProvedor.equals(TipoRetornoProvedorNfse.SINCRONO)) {
					//Atualiza no banco
					UnicoTransacao.beginTransaction();
					// SINCRONO answers are final, so the status and the tax allocations are
					// written in one transaction per nota. A null answer leaves the nota as
					// NFSE_AGUARDANDO_RETORNO, and atualizou tells whether the nota ended
					// authorised.
					boolean atualizou = this.atualizaStatusNotaFiscal(sessao, nota, retorno, null);

					// When the answer carries per-RPS entries, each entry's IBS/CBS block is
					// allocated. Otherwise the answer's own block is used. ratearIbsCbs does
					// nothing unless the nota was authorised.
					if (retorno != null && !Util.listNullOrEmpty(retorno.getListaRetornoNfseLote())) {
						for (NFSeRetornoLote r : retorno.getListaRetornoNfseLote()) {
							ratearIbsCbs(sessao, r.getRetornoIbsCbs(), atualizou, nota);
						}
					} else if (retorno != null && retorno.getRetornoIbsCbs() != null) {
						ratearIbsCbs(sessao, retorno.getRetornoIbsCbs(), atualizou, nota);
					}

					// The commit comes before the authorisation check, so the stored message and
					// status survive even when the nota was rejected or left waiting.
					UnicoTransacao.commit();

					//Verifica se deu erro
					if (!atualizou) {
						// This throw is caught by the catch below, which reports it and ends the
						// batch. The text differs depending on whether the nota was left waiting
						// for an answer or was not authorised.
						throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO.equals(nota.getStatus()) ? OrderItem.IiIIiiiiiiIiiI("") : ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
					}
				} else if (retornoProvedor.equals(TipoRetornoProvedorNfse.ASSINCRONO)) {
					// ASSINCRONO providers are queried straight away. An already authorised result
					// is written to the database by isNfseJaTransmitida and reported on screen;
					// any other result leaves the nota as it is.
					if (this.isNfseJaTransmitida(sessao, prestador, nota)) {
						this.listenerProcesso.mandarMensagem(OrderItem.IiIIiiiiiiIiiI(""), -(-1) != 0);
					}
				}

				// Null answers are stored as well, so the map holds an entry for every nota
				// processed before a failure.
				retornos.put(idNota, retorno);
			} catch (UnicoMensagemUsuarioException e) {
				//Manda a mensagem para tela
				this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 >> 2, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(e.getMensagemSemCodigoDeErro()).toString(), -(-1) != 0);
				this.listenerProcesso.mandarMensagem(OrderItem.IiIIiiiiiiIiiI(""), -(-1) != 0);
				// Returning early here means the remaining notas are neither sent nor waited for.
				return retornos;
			}

			//Espera entre os envios ao provedor
			int segundosEspera = Util.string2int(parametros.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			// The pause between sends comes from a provider parameter read as seconds, and a value
			// that parses to 0 becomes 3. The multiplier below evaluates to 1000. Example: a
			// parameter of 5 leads to Util.espera(5000).
			if(segundosEspera == 0) {
				segundosEspera = -(-3);
			}
			Util.espera(segundosEspera * (0x17f9 & 0x6bee)); //segundos
		}
		return retornos;
	}

	/**
	 * Builds every RPS, sends them all in one request, and then writes that single answer to every
	 * nota inside one transaction. Any UnicoMensagemUsuarioException raised while building or
	 * sending becomes a REJEITADA answer, so the notas are still updated and the lot counter still
	 * advances.
	 */
	private Map<Long, RetornoProvedor> transmitirLote(Sessao sessao,List<Long> ids, HashMap<Long, NotaFiscal> notas, Filial filial, Prestador prestador, ProvedorUnicoNfse provedorUnicoNfse) throws UnicoMensagemUsuarioException {
		RetornoProvedor retorno = null;

		//Gera o lote, gera o rps, transmite e retorno dados
		try {
			//Obtem os parametros do provedor
			Parametros parametros = ProvedorUnicoNfseParametroRN.getInstance().buscarMapParametrosPorProvedor(sessao.getIdFilial(), provedorUnicoNfse);

			//Gera o rps e envia
			List<Rps> rpss = new ArrayList<Rps>();
			// The provider and its grouping flag are resolved once, so every RPS in the lot uses
			// the same grouping choice.
			Provedor provedor = this.getInstanciaNFSe().getProvedor();
			for (Long idNota : ids) {
				NotaFiscal nota = notas.get(idNota);
				//Gera o RPS
				rpss.add(this.getRps(nota, filial, prestador, provedor.isAgruparItensPorCodigoServico(parametros), true));
			}

			//Envia o RPS
			this.getInstanciaNFSe().setListenerProcesso(this.listenerProcesso);
			// One answer comes back for the whole list. Per-nota results travel in its per-RPS
			// list.
			retorno = this.getInstanciaNFSe().enviarRps(parametros, prestador, rpss);

			//Exibe a mesma mensagem
			if(retorno != null && !provedorUnicoNfse.isEnvioEmLote()) {
				// OFF_LINE providers that do not send in lots show the answer's message once here.
				// Lot providers show a line per nota after the update instead.
				this.listenerProcesso.mandarMensagem(retorno.getMensagem(), -(-1) != 0);
			}
		} catch (UnicoMensagemUsuarioException e) {
			//Gero um retorno
			retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(e.getMessage());

			//Escreve erro
			this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 ^ 3, OrderItem.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString(), true);
		}

		//Inicia a transacao
		UnicoTransacao.beginTransaction();

		//Guarda o numero do lote
		Integer numeroLote = ProvedorUnicoNfseParametroRN.getInstance().atualizaControleNumeroLote(sessao, filial.getId(), provedorUnicoNfse);

		//Atualiza os dados da nota fiscal
		Map<Long, RetornoProvedor> retornos = new HashMap<Long, RetornoProvedor>();
		// The lot number obtained from the control counter in the same transaction is stored on
		// each nota. Every nota also receives the same answer object in the returned map, and
		// atualizaStatusNotaFiscal picks each nota's own entry out of the answer by access key or
		// RPS number.
		for (Long idNota : ids) {
			retornos.put(idNota, retorno);
			NotaFiscal nota = notas.get(idNota);
			boolean atualizou = this.atualizaStatusNotaFiscal(sessao, nota, retorno, numeroLote);

			// IBS/CBS data is taken from the per-RPS entries when present, otherwise from the
			// answer itself. ratearIbsCbs ignores a null block and any nota that was not
			// authorised.
			if (retorno != null && !Util.listNullOrEmpty(retorno.getListaRetornoNfseLote())) {
				for (NFSeRetornoLote r : retorno.getListaRetornoNfseLote()) {
					ratearIbsCbs(sessao, r.getRetornoIbsCbs(), atualizou, nota);
				}
			} else if (retorno != null) {
				ratearIbsCbs(sessao, retorno.getRetornoIbsCbs(), atualizou, nota);
			}

			//Se o envio for em lote, mostra mensagem
			if(provedorUnicoNfse.isEnvioEmLote()) {
				//Exibe o numero da nota fiscal
				this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 >> 2, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getNumeroNotaFiscal()).append(OrderItem.IiIIiiiiiiIiiI("")).append(nota.getStatus().getDescricao()).toString(), 5 >> 2 != 0);

				//Exibe o erro se houver
				if(!StatusNotaFiscal.NFSE_AUTORIZADA.equals(nota.getStatus())) {
					// For notas that did not reach NFSE_AUTORIZADA, the transmission message
					// stored by atualizaStatusNotaFiscal is shown as the error.
					this.listenerProcesso.mandarMensagem(new StringBuilder().insert(2 & 5, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getMensagemTransmissaoNfe()).toString(), 3 >> 1 != 0);
				}
			}
		}

		//Finaliza a transacao
		UnicoTransacao.commit();

		// Returned only after the commit, so every nota in the map has already been persisted.
		return retornos;
	}

	/**
	 * Obtem o retorno do provedor em Envio
	 *
	 * @param nota
	 * @return RetornoProvedor
	 * @throws UnicoMensagemUsuarioException
	 */
	private RetornoProvedor getRetornoEnvioNota(Sessao sessao, NotaFiscal nota, boolean ignorarErro) throws UnicoMensagemUsuarioException {
		//Consulta no provedor
		Prestador prestador = this.getPrestador(sessao.getFilial(), nota.getModelo());
		// Queries the provider for a single nota using the prestador built from the session's
		// filial. With ignorarErro set, a provider failure yields null instead of being rethrown.
		RetornoProvedor retornoEnvio = null;
		try {
			String codigoAutenticidadeNfse = nota.getCodigoAutenticidadeNfse();
			// When the nota has no stored authenticity code, the code recorded for its RPS number
			// in the AIDF table is used instead.
			if(Util.stringNullOrEmpty(codigoAutenticidadeNfse)) {
				codigoAutenticidadeNfse = NotaFiscalAIDFRN.getInstance().buscarCodigoVerificacaoPorRps(sessao.getIdFilial(), nota.getNumeroNotaFiscal());
			}
			// Every identifier the nota holds is passed along, from NFS-e number and RPS number to
			// key, protocol, code and issue date.
			retornoEnvio = this.getInstanciaNFSe().consultarRps(prestador, nota.getModelo(), nota.getSerie(), nota.getNumeroNfse(), nota.getNumeroNotaFiscal(), nota.getChaveNfe(), nota.getId(), nota.getProtocoloNfe(), codigoAutenticidadeNfse, nota.getEmissao());
		} catch (UnicoMensagemUsuarioException e) {
			if (ignorarErro) {
				return null;
			} else {
				throw e;
			}
		}

		return retornoEnvio;
	}

	/**
	 * Convenience form that also refreshes the stored status when deletion is blocked.
	 */
	public void validaExclusaoNota(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
		this.validaExclusaoNota(sessao, idNota,3 >> 1 != 0);
	}

	/**
	 * Blocks deletion of a nota the provider reports as AUTORIZADA or CANCELADA. Provider errors
	 * are not ignored here, so a failed query also blocks deletion by throwing. With
	 * atualizaStatus, atualizaStatusNfse runs first, and its own cancelled check may throw before
	 * this method's message.
	 */
	public void validaExclusaoNota(Sessao sessao, Long idNota, boolean atualizaStatus) throws UnicoMensagemUsuarioException {
		StatusNfse status = this.getStatusNfse(sessao, idNota,5 >> 3 != 0);
		// A null status, meaning the nota is missing or the provider has no answer, lets deletion
		// proceed.
		if (status != null) {
			//Verifica se ja foi autorizada ou cancelada
			if (status.equals(StatusNfse.AUTORIZADA) || status.equals(StatusNfse.CANCELADA)) {
				//Verifica se foi para atualizar
				if(atualizaStatus) {
					//Atualiza o status
					this.atualizaStatusNfse(sessao, Collections.singletonList(idNota));
				}

				//Lanca excecao
				throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Obtem o status da NFSe
	 *
	 * @param idNota
	 * @return StatusNfse
	 * @throws UnicoMensagemUsuarioException
	 */
	public StatusNfse getStatusNfse(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
		// Provider errors are swallowed and reported as a null status.
		return this.getStatusNfse(sessao, idNota, (2 ^ 3) != 0);
	}

	/**
	 * Obtem o status da NFSe
	 *
	 * @param idNota
	 * @param ignorarErro
	 * @return StatusNfse
	 * @throws UnicoMensagemUsuarioException
	 */
	public StatusNfse getStatusNfse(Sessao sessao, Long idNota,boolean ignorarErro) throws UnicoMensagemUsuarioException {
		// An unknown id yields a null nota, which the private overload turns into a null status
		// without contacting the provider.
		NotaFiscal nfse = NotaFiscalRN.getInstance().buscarPorId(idNota);
		return getStatusNfse(sessao, nfse, ignorarErro);
	}

	/**
	 * Obtem o status da NFSe
	 *
	 * @param nota
	 * @param ignorarErro
	 * @return StatusNfse
	 * @throws UnicoMensagemUsuarioException
	 */
	private StatusNfse getStatusNfse(Sessao sessao, NotaFiscal nota, boolean ignorarErro) throws UnicoMensagemUsuarioException {
		if (nota == null ) {
			return null;
		}
		//Obtem o retorno do provedor
		RetornoProvedor retorno = this.getRetornoEnvioNota(sessao, nota, ignorarErro);
		if(retorno != null) {
			return retorno.getStatusNfse();
		}

		//Nao encontrou um status
		return null;
	}

	/**
	 * Verifica se a nota ja foi transmitida
	 *
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	private boolean isNfseJaTransmitida(Sessao sessao, Prestador prestador, NotaFiscal nota) throws UnicoMensagemUsuarioException {
		// Plain pre-send check. Cancelled notas are not rejected, and the database is only touched
		// when the provider reports AUTORIZADA.
		return this.isNfseJaTransmitida(sessao, prestador, nota, (3 ^ 3) != 0, (3 ^ 3) != 0);
	}

	/**
	 * Verifica se a nota ja foi transmitida
	 *
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	private boolean isNfseJaTransmitida(Sessao sessao, Prestador prestador, NotaFiscal nota, boolean alterarStatusSE_NAO_FOI, boolean consideraCancelada) throws UnicoMensagemUsuarioException {
		// Returns true only when the provider reports AUTORIZADA. In that case, or whenever
		// alterarStatusSE_NAO_FOI is set, the answer is written to the nota in its own
		// transaction, together with the ISS and IBS/CBS allocation. A null answer changes nothing
		// and returns false.
		boolean retorno = 5 >> 3 != 0;

		try {
			RetornoProvedor retornoEnvio = null;
			String codigoAutenticidadeNfse = nota.getCodigoAutenticidadeNfse();
			if(Util.stringNullOrEmpty(codigoAutenticidadeNfse)) {
				codigoAutenticidadeNfse = NotaFiscalAIDFRN.getInstance().buscarCodigoVerificacaoPorRps(sessao.getIdFilial(), nota.getNumeroNotaFiscal());
			}
			retornoEnvio = this.getInstanciaNFSe().consultarRps(prestador, nota.getModelo(), nota.getSerie(), nota.getNumeroNfse(), nota.getNumeroNotaFiscal(), nota.getChaveNfe(), nota.getId(), nota.getProtocoloNfe(), codigoAutenticidadeNfse, nota.getEmissao());

			if (retornoEnvio != null) {
				// A provider-side cancellation throws here. That throw is caught by this method's
				// own catch and rethrown with the generic prefix and its text.
				if(consideraCancelada) {
					if(StatusNfse.CANCELADA.equals(retornoEnvio.getStatusNfse())) {
						throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
					}
				}

				//Verifica se foi autorizada
				retorno = StatusNfse.AUTORIZADA.equals(retornoEnvio.getStatusNfse());

				//Verifica se deve atualizar o banco
				if(retorno || alterarStatusSE_NAO_FOI) {
					//Inicia a transacao
					UnicoTransacao.beginTransaction();

					//Atualiza a nota fiscal
					boolean atualizou = this.atualizaStatusNotaFiscal(sessao, nota, retornoEnvio, null);
					// ISS figures carried by the answer are spread over the items after the nota
					// update and before the IBS/CBS allocation.
					if(retornoEnvio.getDadosISSXml() != null) {
						ratearISS(nota, retornoEnvio.getDadosISSXml(), sessao);
					}
					ratearIbsCbs(sessao, retornoEnvio.getRetornoIbsCbs(), atualizou, nota);

					//Finaliza a transacao
					UnicoTransacao.commit();
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			// Certificate problems get a dedicated multi-line message. They are recognised either
			// by the cause's type or by a text inside the cause's class name. Every other error is
			// rethrown with its original text stripped of the error code.
			if (e.getCause() instanceof CertificateException || (e.getCause() != null && e.getCause().getClass().getName().contains(OrderItem.IiIIiiiiiiIiiI("")))) {
				throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, OrderItem.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(OrderItem.IiIIiiiiiiIiiI("")).toString());
			} else {
				throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
            new StringBuilder().insert(3 ^ 3, OrderItem.IiIIiiiiiiIiiI("")).append(e.getMensagemSemCodigoDeErro()).toString());
			}
		}

		return retorno;
	}

	/**
	 * Copies a provider answer onto the nota, persists it, and returns whether the final status is
	 * NFSE_AUTORIZADA. Most top-level fields are copied only when present, but link and
	 * authenticity code are always overwritten, even with null. A matching per-RPS entry then
	 * overrides them for this nota. The caller owns the transaction.
	 */
	private boolean atualizaStatusNotaFiscal(Sessao sessao, NotaFiscal notaFiscal, RetornoProvedor retorno, Integer numeroLote) throws UnicoMensagemUsuarioException {
		//Resposta
		boolean autorizada = 5 >> 3 != 0;

		//Analiza se deu retorno
		if(retorno != null) {
			//Atualiza a nota fiscal
			if(!Util.stringNullOrEmpty(retorno.getNumero())) {
				notaFiscal.setNumeroNfse(retorno.getNumero());
			}
			if(!Util.stringNullOrEmpty(retorno.getMensagem())) {
				notaFiscal.setMensagemTransmissaoNfe(retorno.getMensagem());
				notaFiscal.setMensagemProtocoloNfe(retorno.getMensagem());
			}
			// Access keys arrive in a map keyed by nota id, so in a lot each nota picks up only
			// its own key.
			if(retorno.getChaveAcessoNfse() != null && !Util.stringNullOrEmpty(retorno.getChaveAcessoNfse().get(notaFiscal.getId()))) {
				notaFiscal.setChaveNfe(retorno.getChaveAcessoNfse().get(notaFiscal.getId()));
			}
			if(!Util.stringNullOrEmpty(retorno.getXmlRetorno())) {
				// Answer XMLs are stored as UTF-8 bytes: the return XML as the authorised file and
				// the sent XML as the original file.
				notaFiscal.setArquivoXmlAutorizada(retorno.getXmlRetorno().getBytes(StandardCharsets.UTF_8));
			}
			if(!Util.stringNullOrEmpty(retorno.getXmlEnvio())) {
				notaFiscal.setArquivoXmlNotaOriginal(retorno.getXmlEnvio().getBytes(StandardCharsets.UTF_8));
			}
			if(retorno.getStatusNfse() != null) {
				// The provider status is translated into StatusNotaFiscal by looking up the same
				// numeric code.
				notaFiscal.setStatus(EnumUtils.getPorId(StatusNotaFiscal.class, retorno.getStatusNfse().getCodigo()));
			}
			if(!Util.stringNullOrEmpty(retorno.getProtocolo())) {
				notaFiscal.setProtocoloNfe(retorno.getProtocolo());
			}

			//Atualiza o link gerado
			notaFiscal.setLinkNfse(retorno.getlinkNFSe());

			//Atualiza o codigo de autenticidade
			notaFiscal.setCodigoAutenticidadeNfse(retorno.getCodigoAutenticidade());

			//Verifica se tem lista para atualizar
			if(!Util.listNullOrEmpty(retorno.getListaRetornoNfseLote())) {
				for (NFSeRetornoLote r : retorno.getListaRetornoNfseLote()) {
					try {
						// An entry matches by access key or, when that fails, by comparing the RPS
						// number with the nota number as Long values. A value that cannot be
						// parsed throws NumberFormatException, which is logged, and that entry is
						// skipped. The first matching entry wins because of the break.
						if((r.getChave() != null && r.getChave().equals(notaFiscal.getChaveNfe()) ||
									Long.valueOf(r.getNumeroRps()).equals(Long.valueOf(notaFiscal.getNumeroNotaFiscal()))))  {
							if(r.getDadosISSXml() != null) {
								ratearISS(notaFiscal, r.getDadosISSXml(), sessao);
							}
							// The matching entry overwrites number, status, messages, link,
							// verification code and key unconditionally, even when its values are
							// null.
							notaFiscal.setNumeroNfse(r.getNumeroNfse());
							notaFiscal.setStatus(EnumUtils.getPorId(StatusNotaFiscal.class, r.getStatus().getCodigo()));
							notaFiscal.setMensagemTransmissaoNfe(r.getMensagem());
							notaFiscal.setMensagemProtocoloNfe(r.getMensagem());
							notaFiscal.setLinkNfse(r.getLinkNfse());
							notaFiscal.setCodigoAutenticidadeNfse(r.getCodigoVerificacao());
							notaFiscal.setChaveNfe(r.getChave());
							// Authorisation clears the pending RPS flag. No other status changes
							// it here.
							if(notaFiscal.getStatus() == StatusNotaFiscal.NFSE_AUTORIZADA) {
								notaFiscal.setPendenciaRps(PendenciaRps.NENHUMA);
							}
							if(r.getXmlAutorizado() != null) {
								notaFiscal.setArquivoXmlAutorizada(r.getXmlAutorizado().getBytes(StandardCharsets.UTF_8));
							}
							break;
						}
					} catch (NumberFormatException e) {
						LogSistema.escreveErroFatal(e);
					}
				}
			}

			//Obtem se foi autorizada
			autorizada = notaFiscal.getStatus().equals(StatusNotaFiscal.NFSE_AUTORIZADA) ? true : false;
		} else {
			//Nao atualizou
			notaFiscal.setMensagemTransmissaoNfe(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			// Without an answer the nota is marked as waiting for one, so a later status query can
			// complete it.
			notaFiscal.setStatus(StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO);
		}

		//Verifica se guardo o numero do lote
		if(numeroLote != null) {
			// Only the lot flow passes a lot number. The other flows pass null and keep whatever
			// number the nota already had.
			notaFiscal.setNumeroLoteEnvio(numeroLote);
		}

		//Atualiza o status
		NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);

		//Retorna se autorizou
		return autorizada;
	}

	public boolean isCancelamentoSomenteNoSistema(Sessao sessao) {
		// True when the session filial's provider answers OFF_LINE.
		return TipoRetornoProvedorNfse.OFF_LINE.equals(sessao.getFilial().getParametroNFSE().getProvedorUnicoNfse().getTipoRetorno());
	}

	public void avisarCancelamentoSomenteNoSistema() {
		this.listenerProcesso.mandarMensagem(OrderItem.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);
	}

	/**
	 * Verifica se cancelou no provedor
	 * @param retorno
	 * @return boolean
	 */
	public boolean cancelouNoProvedor(RetornoProvedor retorno) {
		// Null-safe: a null answer counts as not cancelled.
		return retorno != null && StatusNfse.CANCELADA.equals(retorno.getStatusNfse());
	}

	/**
	 * Cancela a Nfse
	 *
	 * @param sessao
	 * @param idNota
	 * @param motivo
	 * @return RetornoProvedor
	 * @throws UnicoMensagemUsuarioException
	 */
	public RetornoProvedor cancelarNfse(Sessao sessao, Long idNota, String motivo) throws UnicoMensagemUsuarioException {
		//Obtem a nota fiscal
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);

		// An unknown id returns null without contacting the provider.
		if(nota == null) {
			return null;
		} else {
			this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 ^ 3, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getNumeroNotaFiscal()).toString(), -(-1) != 0);
		}

		//Obtem a Filial
		Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}

		//Obtem o tipo de provedor
		ProvedorUnicoNfse tipo = filial.getParametroNFSE().getProvedorUnicoNfse();

		//Obtem os parametros do provedor
		Parametros parametros = ProvedorUnicoNfseParametroRN.getInstance().buscarMapParametrosPorProvedor(sessao.getIdFilial(), tipo);

		//Gera o prestador
		Prestador prestador = this.getPrestador(filial, nota.getModelo());

		//Gera o rps
		boolean agruparItensPorCodigoServicoNaImpressao = this.getInstanciaNFSe().getProvedor().isAgruparItensPorCodigoServico(parametros);
		// ajustarValores is false, so cancelling writes no rounding correction. The RPS number is
		// then replaced by the NFS-e number the provider issued. Nothing is persisted in this
		// method.
		Rps rps = this.getRps(nota, filial, prestador, agruparItensPorCodigoServicoNaImpressao, 5 >> 3 != 0);
		rps.comNumero(nota.getNumeroNfse());

		//Cancela o RPS
		RetornoProvedor retorno = this.getInstanciaNFSe().cancelarRps(prestador, rps, motivo);

		//Manda mensagem para tela
		if(retorno != null) {
			// Only the provider's message is shown. gravarRetornoCancelamentoNfse is the method
			// that stores a cancellation answer.
			this.listenerProcesso.mandarMensagem(retorno.getMensagem(), 5 >> 2 != 0);
		}

		//Retorna os dados
		return retorno;
	}

	/**
	 * Records a cancellation answer on the nota: the lot number when it is non-zero, the
	 * cancellation XML (cleared when the answer has none), the messages, today's date and the
	 * justification, and it clears the pending RPS flag. The status itself is not changed here. A
	 * null answer or an unknown id does nothing.
	 */
	public void gravarRetornoCancelamentoNfse(Sessao sessao, Long idNota, String justificativa, RetornoProvedor retornoProvedor) throws UnicoMensagemUsuarioException {
		//Verifica se tem retorno
		if(retornoProvedor == null) {
			return;
		}

		//Obtem a nota fiscal
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(idNota);
		// The nota is loaded through the cache-oriented lookup rather than buscarPorId.
		if(nota == null) {
			return;
		}
		
		//Atualiza o numero do lote de cancelamento
		if(!Util.intNullOuZero(retornoProvedor.getNumeroLoteCancelamento())) {
			nota.setNumeroLoteCancelamento(retornoProvedor.getNumeroLoteCancelamento());
		}

		//Atualiza o xml de cancelamento
		nota.setArquivoXmlCancelada(retornoProvedor.getXmlRetorno() != null ? retornoProvedor.getXmlRetorno().getBytes(StandardCharsets.UTF_8) : null);

		//Atualiza a mensagem
		nota.setMensagemProtocoloNfe(retornoProvedor.getMensagem());
		nota.setMensagemTransmissaoNfe(retornoProvedor.getMensagem());

		//Atualiza a data de cancelamento
		nota.setCancelamento(DataHoraFactory.getData());

		//Atualiza a justificativa
		nota.setJustificativaCancelamentoNfe(justificativa);
		nota.setPendenciaRps(PendenciaRps.NENHUMA);

		//Persiste a nota
		NotaFiscalRN.getInstance().alterar(nota, sessao);
	}

	/**
	 * Obtem o tomador
	 *
	 * @param nota
	 * @return Tomador
	 * @throws UnicoMensagemUsuarioException
	 */
	private Tomador getTomador(NotaFiscal nota) throws UnicoMensagemUsuarioException {
		//Obtem o tomador
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(nota.getIdEntidade());

		// Without an entidade there is no tomador, and null is returned.
		if(entidade == null) {
			return null;
		}

		//Obtem a cidade
		Cidade cidade = CidadeRN.getInstance().buscarPorId(nota.getIdCidade());

		// The nota's city and its state are mandatory. Either one missing aborts with a user
		// message.
		if(cidade == null) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}

		//Obtem o estado
		Estado estado = EstadoRN.getInstance().buscarPorId(cidade.getIdEstado());

		if(estado == null) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}

		//Obtem o pais
		Pais pais = PaisRN.getInstance().buscarPorId(estado.getIdPais());
		// A country whose IBGE code is 0 is replaced by the nota's own country.
		if (pais.getCodigoIbge() == 0) {
			pais = PaisRN.getInstance().buscarPorId(nota.getIdPais());
		}

		//Inscricao municipal eventual nao informada
		String inscricaoMunicipalEventual = null;

		//Ponto de referencia nao informado
		String pontoReferencia = null;

		//Sigla do pais nao informada
		String siglaPais = null;

		//Obtem a situacao especial do tomador
		SituacaoEspecialTomador situacaoEspecialTomador = entidade.getTipoTomadorServico() != null ? SituacaoEspecialTomador.getPorNumero(entidade.getTipoTomadorServico().getId()) : null;

		//Tipo de logradouro: primeira palavra do endereco
		String tipoBairro = null;
		// The first word of the entidade's address is used as the street type. Example: "Rua das
		// Flores" gives "Rua". An address without a space, or one that starts with a space, gives
		// null.
		String tipoLogradouro = (entidade.getEndereco().getEndereco().indexOf(" ") > 0 ?
						entidade.getEndereco().getEndereco().substring(3 ^ 3, entidade.getEndereco().getEndereco().indexOf(" ")) : null);

		//Obtem o email de faturamento
		String emailFaturamento = entidade.getEmailFaturamento();
		// The billing e-mail falls back to the general e-mail when it is empty.
		if(Util.stringNullOrEmpty(emailFaturamento)) {
			emailFaturamento = entidade.getEmail();
		}

		//Obtem a inscricao estadual do tomador
		String inscricaoEstadualTomador = nota.getInscricaoEstadual();
		TipoContribuinte tipoContribuinteTomador = nota.getTipoContribuinte();
		// Exempt contributors send an empty state registration, and non-contributors send none at
		// all. Every other type keeps the nota's value.
		if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(tipoContribuinteTomador)) {
			inscricaoEstadualTomador = "";
		} else if (TipoContribuinte.NAO_CONTRIBUINTE.equals(tipoContribuinteTomador)) {
			inscricaoEstadualTomador = null;
		}

		//retorno o tomador
		return Tomador.novoTomador()
			.comBairro(nota.getBairro())
			.comCep(Util.limpaMascara(nota.getCep(), "")).comCodigoMunicipio(cidade.getCodigoTOM())
			.comCodigoPais(pais.getCodigoIbge().toString()).comComplemento(nota.getComplemento()).comCpfCnpj(nota.getCnpjCpf())
			.comDdd(getDDDTelefone(nota.getTelefone())).comDddFax(getDDDTelefone(entidade.getFax()))
			.comDddTelefoneComercial(getDDDTelefone(entidade.getTelefoneTrabalho())).comEmail(emailFaturamento)
			.comEstado(estado.getCodigo()).comFax(entidade.getFax()).comInscricaoEstadual(Util.limpaMascara(inscricaoEstadualTomador, OrderItem.IiIIiiiiiiIiiI("")))
			.comInscricaoMunicipal(entidade.getInscricaoMunicipal()).comLogradouro(nota.getEndereco()).comMunicipio(cidade.getNome()).comNomeFantasia(entidade.getNome())
			.comNomeMunicipio(cidade.getNome()).comNumero(nota.getNumeroEndereco()).comPais(pais.getNome()).comPontoReferencia(pontoReferencia)
			.comRazaoSocial(nota.getRazaoSocial()).comSiglaPais(siglaPais).comSituacaoEspecialTomador(situacaoEspecialTomador)
			.comTelefone(Util.apenasNumeros(nota.getTelefone())).comTelefoneComercial(Util.apenasNumeros(entidade.getTelefoneTrabalho()))
			.comTipoBairro(tipoBairro).comTipoLogradouro(tipoLogradouro).comUf(estado.getCodigo())
			.comCodigoIBGEMunicipio(String.valueOf(cidade.getCodigoIBGE())).comInscricaoMunicipalEventual(inscricaoMunicipalEventual)
            .comoSubstitutoTributario(entidade.isSubstitutoTributarioISS())
			.comTipoEnteGovernamental(TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ? entidade.getTipoEnteGovernamental() : null);
	}

	/**
	 * Obtem o DDD do telefone
	 *
	 * @param telefone
	 * @return String
	 */
	private String getDDDTelefone(String telefone) {
		//Verifica se esta informado
		if(Util.stringNullOrEmpty(telefone)) {
			// Returns the second and third digits after non-digits are removed. Example: "(011)
			// 5555-1234" becomes "01155551234" and yields "11". The input needs at least three
			// digits, since substring throws on shorter text.
			return null;
		}

		//Obtem o telefone apenas com os numeros
		telefone = Util.apenasNumeros(telefone);

		//Verifica se informou
		if(Util.stringNullOrEmpty(telefone)) {
			return null;
		}

		//Retorna o segundo e o terceiro caracter
		return telefone.substring(2 ^ 3, -(-3));
	}

	/**
	 * Obtem o prestador
	 *
	 * @param filial
	 * @param seriePrestacao
	 * @return Prestador
	 * @throws UnicoMensagemUsuarioException
	 */
	private Prestador getPrestador(Filial filial, String seriePrestacao) throws UnicoMensagemUsuarioException {
		// Obtem a cidade
		Cidade cidade = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
		// The filial's city is mandatory. Its IBGE code also selects the MunicipiosNfseUnico entry
		// that supplies the prefeitura site and logo, and fallbacks are used when the city is not
		// listed there.
		if (cidade == null) {
			throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""));
		}

		MunicipiosNfseUnico municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(cidade.getCodigoIBGE().toString());

		// Obtem o estado
		Estado estado = EstadoRN.getInstance().buscarPorId(cidade.getIdEstado());
		String ibgeUf = null;

		// The UF IBGE code stays null when the state or its code is missing.
		if (estado != null) {
			ibgeUf = estado.getCodigoIbge() != null ? estado.getCodigoIbge().toString() : null;
		}

		// Obtem a inscricao estadual do prestador
		String inscricaoEstadualPrestador = Util.limpaMascara(filial.getInscricaoEstadual(), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));

		// AEDF
		String aedfPrestador = null;

		// Retorna o prestador
		return Prestador.novoPrestador().comAedf(aedfPrestador).comBairro(filial.getBairro())
				.comCep(Util.limpaMascara(filial.getCep(), "")).comCodigoMunicipio(cidade.getCodigoTOM())
				.comComplemento(filial.getComplemento()).comCpfCnpj(filial.getCnpj()).comDataAdesaoSN(null)
				.comDdd(getDDDTelefone(filial.getTelefone())).comEmail(filial.getEmail())
				.comIncentivadorCultural(filial.isIncentivadorCultural())
				.comInscricaoMunicipal(filial.getInscricaoMunicipal()).comInscricaoEstadual(inscricaoEstadualPrestador)
				.comLogradouro(filial.getEndereco()).comMunicipio(cidade.getNome())
				.comNomeFantasia(filial.getNome()).comNumero(filial.getNumero())
				.comOptanteSimplesNacional(filial.isSimplesNacional() || filial.isExcessoSublimiteRecBruta())
				.comRazaoSocial(filial.getRazaoSocialCompleta()).comSeriePrestacao(seriePrestacao)
				.comTelefone(filial.getTelefone()).comUf(filial.getEstado())
				.comCodigoIBGEMunicipio(String.valueOf(cidade.getCodigoIBGE())).comTipoEnquadramento(TipoEnquadramentoFiscal.getPorNumero(filial.getTipoEnquadramento().getId()))
				.comCodigoIBGEUf(ibgeUf)
				.comRegimeEspecialTributacao(filial.getRegimeEspecialTributacao() != null ? RegimeEspecialTributacao.getPorNumero(filial.getRegimeEspecialTributacao().getId().toString()) : null)
				.comCaminhoLogo(filial.getParametroNFSE().getArquivoImagemDANFSE())
        .comProvedorDisponivel(filial.getParametroNFSE().getProvedorUnicoNfse().getProvedor())
        .comSitePrefeitura(municipiosNfseUnico != null ? municipiosNfseUnico.getSitePrefeitura() : OrderItem.IiIIiiiiiiIiiI(""))
        .comCaminhoLogoPrefeitura(municipiosNfseUnico != null ? municipiosNfseUnico.getCaminhoLogoPrefeitura() : null)
				.comRegApTribSN(filial.getRegimeSimplesNacionalNFSe());
	}

	/**
	 * Returns null when the filial has no city, when the city is not found, or when its IBGE code
	 * is not a listed municipality.
	 */
	public MunicipiosNfseUnico getMunicipioPrestador(Filial filial) {
		// Obtem o municipio do prestador
		Long idCidade = filial.getIdCidade();
		MunicipiosNfseUnico municipiosNfseUnico = null;

		Cidade cidade;
		if (!Util.longNullOuZero(idCidade)) {
			cidade = CidadeRN.getInstance().buscarPorId(idCidade);
			if (cidade != null) {
				municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(cidade.getCodigoIBGE().toString());
			}
		}
		return municipiosNfseUnico;
	}

	/**
	 * Obtem a transportadora
	 *
	 * @param nota
	 * @return Transportadora
	 */
	private Transportadora getTransportadora(NotaFiscal nota) {
		// Returns null unless the nota names a transportadora. Municipality code and name are
		// added only when the transportadora's city is found.
		Transportadora transportadora = null;
		if(nota != null) {
			//Se foi informada a transportadora
			if(!Util.longNullOuZero(nota.getIdTransportadora())) {
				//Cria a transportadora
				transportadora = Transportadora.novaTransportadora()
					.comEndereco(nota.getEnderecoTransportadora())
					.comInscricaoEstadual(nota.getIeTransportadora())
					.comNome(nota.getNomeTransportadora())
					.comPlaca(nota.getPlacaVeiculo())
					.comTipoFrete(TipoFrete.getPorNumero(nota.getTipoFrete().getId()))
					.comUf(nota.getEstadotransportadora());

				//Obtem a cidade
				Cidade cidade = CidadeRN.getInstance().buscarPorId(nota.getIdCidadeTransportadora());
				if(cidade != null) {
					//Atualiza o codigo e o nome
					transportadora
						.comCodigoIBGEMunicipio(cidade.getCodigoIBGE().toString())
						.comNomeMunicipio(cidade.getNome());
				}
			}
		}
		return transportadora;
	}

	/**
	 * Gera um objeto Rps a partir de uma nota fiscal.
	 *
	 * @param nota
	 * @param filial
	 * @param prestador
	 * @return Objeto Rps gerado a partir da nota
	 * @throws UnicoMensagemUsuarioException
	 */
	private Rps getRps(NotaFiscal nota, Filial filial, Prestador prestador, boolean agruparItensPorCodigoServico, boolean ajustarValores) throws UnicoMensagemUsuarioException {
		// Obtem o tomador
		Tomador tomador = this.getTomador(nota);

		//Atualiza a informacao complementar
		String observacao = "";

		//Analiza a informacao complementar gerada
		if(nota.getInfoCompGerada() != null && !nota.getInfoCompGerada().trim().isEmpty()) {
		  //Obtem a informacao complementar gerada
		  observacao = nota.getInfoCompGerada().trim();
		}

		//Analiza a informacao complementar personalizada
		if(nota.getInfoCompPersonalizada() != null && !nota.getInfoCompPersonalizada().trim().isEmpty()) {
		  //Verifica se ja tem observacao
		  if(!observacao.trim().isEmpty()) {
		    //Adiciona o separador na observacao
		    observacao = new StringBuilder().insert(5 >> 3, observacao).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).toString();
		  }

		  //Concatena a complementar
		  observacao = new StringBuilder().insert(3 >> 2, observacao).append(nota.getInfoCompPersonalizada().trim()).toString();
		}

		//Fixa o status
		StatusRps statusRps = StatusRps.NORMAL;
		// getRps builds the Rps that is sent or printed. Its observation is the generated
		// complementary info, then a separator, then the custom info, each trimmed. Its status
		// follows the nota: CANCELADA maps to CANCELADO, NFSE_AUTORIZADA maps to AUTORIZADO, and
		// everything else maps to NORMAL.
		if (nota.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
			statusRps = StatusRps.CANCELADO;
		} else if (nota.getStatus().equals(StatusNotaFiscal.NFSE_AUTORIZADA)) {
			statusRps = StatusRps.AUTORIZADO;
		}

		//Obtem o municipio onde esta sendo prestado o servico
		Long idCidadePrestacao = Util.longNullOuZero(nota.getIdCidadePrestacaoServico()) ? filial.getIdCidade() : nota.getIdCidadePrestacaoServico();
		// The service city is the nota's own when it is set and non-zero, otherwise the filial's
		// city. It is mandatory.
		Cidade cidadePrestacao = CidadeRN.getInstance().buscarPorId(idCidadePrestacao);
		if(cidadePrestacao == null) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}

		//Obtem o estado
		String ufPrestacao = null;
		// The UF of the service city stays null when its state is not found.
		Estado estado = EstadoCommonRN.getInstance().buscarPorId(cidadePrestacao.getIdEstado());
		if(estado != null) {
			ufPrestacao = estado.getCodigo();
		}

		// Obtem o desconto total
		BigDecimal descontoTotal = nota.getDescontoServicos().add(nota.getDescontoSubtotal());

		//Obtem os dados dos impostos da nota fiscal
		BigDecimal iss = nota.getIss();
		// IR rate as a percentage with four decimals: the retained IR divided by its base at ten
		// decimals, times 100. It is zero when either value is missing or zero. Example: IR 15.00
		// on a base of 1000.00 gives 0.0150000000 × 100 = 1.5000.
		BigDecimal aliquotaIr = !Util.bigDecimalNullOrZero(nota.getImpostoRenda()) && !Util.bigDecimalNullOrZero(nota.getBaseImpostoRenda()) ?
			nota.getImpostoRenda().divide(nota.getBaseImpostoRenda(), 0x5e & 0x2b, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(-(-4), RoundingMode.HALF_EVEN) : BigDecimal.ZERO;

		//Obtem o codigo de verificacao calculado da nota fiscal
		String codigoVerificacaoNotaFiscal = NotaFiscalAIDFRN.getInstance().buscarCodigoVerificacaoPorRps(filial.getId(), nota.getNumeroNotaFiscal());

		// Instancia um novo objeto Rps
		Rps rps = Rps.novoRps()
			// Atribui a Data de
			// Competencia
			.comDataCompetencia(nota.getEmissao())
			// Atribui a Data de Emissao
			.comDataEmissao(nota.getEmissao())
			// Atribui a Data e Hora de
			// Emissao
			.comDataHoraEmissao(nota.getDataHoraEmissao())
			.comObservacao(observacao)
			// Atribui a Serie de Prestacao
			.comSerie(prestador.getSeriePrestacao())
			// Informa status da nota
			.comStatusRps(statusRps)
			// Informa o tipo de RPS
			.comTipoRps(TipoRps.RPS)
			// Atribui o tomador de servicos
			.comTomador(tomador)
			// Atribui o numero do RPS
			.comNumero(nota.getNumeroNfse()).comNumeroNotaFiscal(nota.getNumeroNotaFiscal())
			.comTransportadora(this.getTransportadora(nota)).comModelo(nota.getSerie())
			.comIdNotaFiscal(nota.getId())
			// Fixa a chave NotaFiscal
			.comChaveAcesso(nota.getChaveNfe())
			.comTotalServicos(nota.getTotalServicos()).comValorDesconto(nota.getDescontoServicos())
			.comValorDescontoSubTotal(nota.getDescontoSubtotal()).comTotalNota(nota.getValorTotalNota())
			.comValorDescontoTotal(descontoTotal)
			.comValorBrutoServicos(nota.getTotalServicos().add(nota.getDescontoServicos()))
			.comValorLiquido(nota.getValorTotalNota()).comValorISSRetido(nota.getRetencaoISS())
			.comValorRetencaoPIS(nota.getPisRetido()).comValorRetencaoCOFINS(nota.getCofinsRetido())
			.comAliquotaIR(aliquotaIr).comValorRetencaoIR(nota.getImpostoRenda())
			.comValorRetencaoCSLL(nota.getContribuicaoSocial()).comValorRetencaoINSS(nota.getInss())
			// Atribui o codigo de verificacao
			.comCodigoVerificacao(!Util.stringNullOrEmpty(nota.getCodigoAutenticidadeNfse()) ? nota.getCodigoAutenticidadeNfse() : codigoVerificacaoNotaFiscal)
			.comValorBaseCalculoISS(nota.getBaseIss())
			.comValorISS(iss).comCodigoTOMMunicipioPrestacaoServico(cidadePrestacao.getCodigoTOM())
			.comCodigoIBGEMunicipioPrestacaoServico(cidadePrestacao.getCodigoIBGE().toString())
			.comNomeMunicipioPrestacaoServico(cidadePrestacao.getNome())
			.comSiglaUfPrestacaoServico(ufPrestacao)
			.comBairroObra(nota.getBairroObra())
			.comComplementoLocalObra(nota.getComplementoLocalObra())
			.comLogradouroObra(nota.getLogradouroObra())
			.comNumeroObra(nota.getNumeroObra())
			.comCepObra(Util.limpaMascara(nota.getCepObra(), ""))
			.comNumeroArt(nota.getNumeroArt())
			.comNumeroCei(nota.getNumeroCei())
			.comNumeroMatricula(nota.getNumeroMatricula())
			.comNumeroProjeto(nota.getNumeroProjeto())
			.comBaseCalculoIbsCbs(nota.getBaseCalculoIbsCbs())
			.comValorIbsUf(nota.getValorIbsUf())
			.comValorIbsMun(nota.getValorIbsMun())
			.comValorIbs(nota.getValorIbs())
			.comValorCbs(nota.getValorCbs())
			.comPrevisaoEntrega(nota.getPrevisaoEntrega())
            .comValorIbsMonofasicoRetido(nota.getValorIbsMonofasicoRetido())
            .comValorCbsMonofasicoRetido(nota.getValorCbsMonofasicoRetido())
            .comValorIbsUfDiferido(nota.getValorIbsUfDiferido())
            .comValorIbsMunDiferido(nota.getValorIbsMunDiferido())
            .comValorCbsDiferido(nota.getValorCbsDiferido())
			.comoConsumidorFinal(nota.isConsumidorFinal());

		//Obtem o nome da cidade obra
		Cidade cidadeObra = CidadeRN.getInstance().buscarPorId(nota.getIdCidadeObra());
		// Construction-site city data is filled only when the nota points to an existing city.
		// State and country are added step by step while each is found.
		if(cidadeObra != null) {
			rps.comCodigoCidadeObra(new StringBuilder().append("").append(cidadeObra.getCodigoIBGE()).toString()).comNomeCidadeObra(cidadeObra.getNome());

			//Obtem o estado
			Estado estado2 = EstadoRN.getInstance().buscarPorId(cidadeObra.getIdEstado());
			if(estado2 != null) {
				//Obtem a sigla do estado
				rps.comUfObra(estado2.getCodigo());

				//Obtem o pais
				Pais pais2 = PaisRN.getInstance().buscarPorId(estado2.getIdPais());
				if(pais2 != null) {
					rps.comCodigoPaisObra(pais2.getCodigoIbge().toString()).comNomePaisObra(pais2.getNome());
				}
			}
		}

		//Analiza se foi nota cancel
		if(nota.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
			//Atualiza o motivo do cancelamento e adiciona a datade cancelamnto
			rps.comMotivoCancelamento(nota.getJustificativaCancelamentoNfe())
				.comDataCancelamento(nota.getCancelamento());
		}

		//Obtem datas e valores das faturas
		List<FinanceiroDado> financeiroDados = FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(-(-2), nota.getId());
		// Each financial record of this nota becomes a non-cash instalment. Its payment form comes
		// from the document type's action when that has one, otherwise from the document type, and
		// the credit and debit card flags follow the action.
		if(!Util.listNullOrEmpty(financeiroDados)) {
			for (FinanceiroDado f : financeiroDados) {
				Fatura fatura = Fatura.novaFatura()
					.comSequencia(f.getParcela())
					.comNumero(f.getDocumento())
					.comDataVencimento(f.getVencimento())
					.comValor(f.getValor())
					.setaVista((3 ^ 3) != 0);

				if(f.getTipoDocumento() != null) {
					fatura.comFormaPagamentoNFE(f.getTipoDocumento().getAcao() != null && f.getTipoDocumento().getAcao().getFormaPagamentoNFe() != null ? f.getTipoDocumento().getAcao().getFormaPagamentoNFe() : f.getTipoDocumento().getFormaPagamentoNfe());
					if(f.getTipoDocumento().getAcao() != null) {
						fatura.comCartaoCredito(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(f.getTipoDocumento().getAcao()));
						fatura.comCartaoDebito(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(f.getTipoDocumento().getAcao()));
					}
				}
				rps.addFatura(fatura);
			}
		}

		//Obtem o a vista e ajusta ele caso tenha pos avista
		BigDecimal aVista = nota.getAVista().subtract(nota.getPosAVista()).subtract(nota.getCheque()).subtract(nota.getCarteiraDigital());
		// The cash share is aVista minus posAVista, cheque and carteiraDigital, and only a
		// positive remainder produces cash instalments. Example: aVista 100 with cheque 30 leaves
		// 70.
		if(aVista.compareTo(BigDecimal.ZERO) > 0) {
			//Verifica se o provedor e do tipo que vai quebrar o a vista
			if (this.getProvedor() instanceof ProvedorPublica) {
				//Obtem a sequencia da fatura
				int sequenciaFatura = rps.getFaturas().size() + (2 ^ 3);

				//Verifica se tem valor em dinheiro
				if(nota.getDinheiro().compareTo(BigDecimal.ZERO) > 0) {
					Fatura fatura = Fatura.novaFatura().comSequencia(sequenciaFatura++);
					rps.addFatura(fatura.comNumero(nota.getNumeroNotaFiscal().concat(OrderItem.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(nota.getDinheiro()).setaVista((3 & 5) != 0).comFormaPagamentoNFE(FormaPagamentoNFE.DINHEIRO));
				}

				//Devolucao
				if (nota.getDevolucao().compareTo(BigDecimal.ZERO) > 0) {
					Fatura fatura = Fatura.novaFatura().comSequencia(sequenciaFatura++);
					rps.addFatura(fatura.comNumero(nota.getNumeroNotaFiscal().concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(nota.getDevolucao()).setaVista(-(-1) != 0).comFormaPagamentoNFE(FormaPagamentoNFE.OUTROS));
				}

				//Outros
				if (nota.getOutros().compareTo(BigDecimal.ZERO) > 0) {
					Fatura fatura = Fatura.novaFatura().comSequencia(sequenciaFatura++);
					rps.addFatura(fatura.comNumero(nota.getNumeroNotaFiscal().concat(OrderItem.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(nota.getOutros()).setaVista((2 ^ 3) != 0).comFormaPagamentoNFE(FormaPagamentoNFE.OUTROS));
				}

				//Deposito
				if (nota.getDeposito().compareTo(BigDecimal.ZERO) > 0) {
					Fatura fatura = Fatura.novaFatura().comSequencia(sequenciaFatura++);
					rps.addFatura(fatura.comNumero(nota.getNumeroNotaFiscal().concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(nota.getDeposito()).setaVista((3 & 5) != 0).comFormaPagamentoNFE(FormaPagamentoNFE.DEPOSITO));
				}

				//Pix
				if (nota.getPix().compareTo(BigDecimal.ZERO) > 0) {
					// Pix is the last method, so its sequence is used without being incremented.
					rps.addFatura(Fatura.novaFatura().comSequencia(sequenciaFatura).comNumero(nota.getNumeroNotaFiscal().concat(OrderItem.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(nota.getPix()).setaVista((2 ^ 3) != 0).comFormaPagamentoNFE(FormaPagamentoNFE.PIX));
				}
			} else {
				// Other providers get a single cash instalment holding the whole remainder,
				// numbered after the existing instalments.
				rps.addFatura(Fatura.novaFatura().comSequencia(rps.getFaturas().size() + (2 ^ 3)).comNumero(nota.getNumeroNotaFiscal().concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).comDataVencimento(nota.getEmissao()).comValor(aVista).setaVista(-(-1) != 0));
			}
		}

		// Se estiver agrupando itens, agrupa os itens
		Provedor provedor = this.getInstanciaNFSe().getProvedor();
		List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getId());
		if (!Util.listNullOrEmpty(itens)) {
			// Only the transmission flows pass ajustarValores. Cancelling and printing build the
			// RPS without writing PIS/COFINS corrections or validating IBS/CBS.
			if (ajustarValores) {
				ajustarArredondamentoPisCofins(nota, itens);
			}
			// IBS/CBS validation runs only when at least one item has a classification code. The
			// government purchase type is set only for providers that send it.
			if (ajustarValores && isNotaFiscalComIbsCbs(itens)) {
				NFSeIbsCbsUtil.validar(itens);
				if (provedor.isEnviaCompraGovernamental()) {
					rps.comTipoOperacaoGovernamental(NFSeIbsCbsUtil.getTipoOperacaoGovernamentalBensImoveis(itens));
				}
			}

			//Tributa no municipio do prestador por padrao
			boolean tributaMunicipio = true;

			//Obtem o cfop no primeiro item
			NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(itens.get(3 >> 2).getIdCfop());
			// The first item as returned by the repository (before any sort) supplies the
			// NaturezaOperacao for the whole RPS. That covers municipal taxation, the operation
			// indicator (falling back to the session filial's), the three extra settings and the
			// service CST. Without a NaturezaOperacao, municipal taxation stays true.
			if(naturezaOperacao != null) {
				tributaMunicipio = naturezaOperacao.isTributaMunicipioPrestador();
				rps.comCodigoIndicadorOperacao(Util.stringNullOrEmpty(naturezaOperacao.getIndicadorOperacaoNFSe()) ? sessao.getFilial().getIndicadorOperacaoNFSe() : naturezaOperacao.getIndicadorOperacaoNFSe());
				rps.comConfiguracaoAdicional1(naturezaOperacao.getConfiguracaoAdicionalNfse1()).comConfiguracaoAdicional2(naturezaOperacao.getConfiguracaoAdicionalNfse2()).comConfiguracaoAdicional3(naturezaOperacao.getConfiguracaoAdicionalNfse3()).comTributacao(naturezaOperacao.getCstServico());

				//Obtem a configuracao 1, 2 e 3
				if(!Util.stringNullOrEmpty(naturezaOperacao.getConfiguracaoAdicionalNfse1())) {
					// The enum class for setting 1 may depend on the prestador's municipality. A
					// null class or a String class keeps the raw value without a description.
					Class classe = provedor.getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio()));

					if(classe != null && !classe.equals(String.class)) {
						AbstractEnumNFSe enumT = AbstractEnumNFSe.getPorId(classe, naturezaOperacao.getConfiguracaoAdicionalNfse1());
						if (enumT != null) {
							rps.comDescricaoConfiguracaoAdicional1(enumT.getDescricao());
						}
					}
				}

				// Settings 2 and 3 get a description only when the provider declares a non-String
				// enum class and the value is found in it.
				if(!Util.stringNullOrEmpty(naturezaOperacao.getConfiguracaoAdicionalNfse2()) && provedor.getClasseEnumConfiguracaoAdicional2() != null && !provedor.getClasseEnumConfiguracaoAdicional2().equals(String.class)) {
					AbstractEnumNFSe enumT = AbstractEnumNFSe.getPorId(provedor.getClasseEnumConfiguracaoAdicional2(), naturezaOperacao.getConfiguracaoAdicionalNfse2());
					if (enumT != null) {
						rps.comDescricaoConfiguracaoAdicional2(enumT.getDescricao());
					}
				}

				if(!Util.stringNullOrEmpty(naturezaOperacao.getConfiguracaoAdicionalNfse3()) && provedor.getClasseEnumConfiguracaoAdicional3() != null && !provedor.getClasseEnumConfiguracaoAdicional3().equals(String.class)) {
					AbstractEnumNFSe enumT = AbstractEnumNFSe.getPorId(provedor.getClasseEnumConfiguracaoAdicional3(), naturezaOperacao.getConfiguracaoAdicionalNfse3());
					if (enumT != null) {
						rps.comDescricaoConfiguracaoAdicional3(enumT.getDescricao());
					}
				}

				//Obtem o CST Servico para alguns provedores
				if(provedor.getClasseEnumSituacaoTributariaNFSe() != null) {
					// Some providers declare an enum for the service CST, and its description is
					// attached when the CST is found.
					AbstractEnumSituacaoTributariaNFSe enumT = UtilSituacaoTributariaNFSe.getPorId(provedor.getClasseEnumSituacaoTributariaNFSe(), naturezaOperacao.getCstServico());
					if (enumT != null) {
						rps.comDescricaoSituacaoTributariaNfse(enumT.getDescricao());
					}
				}
			}

			// Items are grouped by LC 116 service code into one Servico per code. The grouping
			// uses a HashMap, so the order of services in the RPS follows no item order. Items
			// without a code share the null key.
			if (agruparItensPorCodigoServico) {
				// Agrupa os itens pelo codigo listcao lc116
				Map<String, List<NotaFiscalItem>> mapa = new HashMap<String, List<NotaFiscalItem>>();
				for (NotaFiscalItem notaFiscalItem : itens) {
					List<NotaFiscalItem> listaItens = mapa.get(notaFiscalItem.getCodigoListaLC11603());
					if (listaItens == null) {
						listaItens = new ArrayList<NotaFiscalItem>();
					}
					listaItens.add(notaFiscalItem);
					mapa.put(notaFiscalItem.getCodigoListaLC11603(), listaItens);
				}
				Iterator<Map.Entry<String, List<NotaFiscalItem>>> it = mapa.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, List<NotaFiscalItem>> pair = it.next();
					StringBuilder descricao = new StringBuilder();
					BigDecimal percentualIss = null;
					Boolean incentivoFiscal = null;
					String codigoTributario = null;
					String codigoTributacaoMunicipioServico = null;
					String codigoServicoNacional = null;
					String codigoNBS = null;
					String cstPis = null;
					String tipoImunidadeMapa = null;
					String codigoCnae = null;
					String tributacao = null;
					BigDecimal somaBaseIss = BigDecimal.ZERO;
					BigDecimal somaBasePis = BigDecimal.ZERO;
					BigDecimal somaBaseCofins = BigDecimal.ZERO;
					BigDecimal somaBaseCsll = BigDecimal.ZERO;
					BigDecimal somaBaseInss = BigDecimal.ZERO;
					BigDecimal somaBaseIr = BigDecimal.ZERO;
					BigDecimal somaIR = BigDecimal.ZERO;
					BigDecimal somaRetencaoIss = BigDecimal.ZERO;
					BigDecimal somaPisRetido = BigDecimal.ZERO;
					BigDecimal somaCofinsRetido = BigDecimal.ZERO;
					BigDecimal somaCsll = BigDecimal.ZERO;
					BigDecimal somaInss = BigDecimal.ZERO;
					BigDecimal somaPis = BigDecimal.ZERO;
					BigDecimal somaCofins = BigDecimal.ZERO;
					BigDecimal aliquotaPisMapa = null;
					BigDecimal aliquotaCofinsMapa = null;
					BigDecimal valorReducaoBaseIss = BigDecimal.ZERO;
					BigDecimal somaValorIss = BigDecimal.ZERO;
					BigDecimal somaValorDesconto = BigDecimal.ZERO;
					BigDecimal somaValorLiquido = BigDecimal.ZERO;
					BigDecimal somaValorBruto = BigDecimal.ZERO;
					BigDecimal impostoAproximado = BigDecimal.ZERO;
					BigDecimal impostoAproximadoFederal = BigDecimal.ZERO;
					BigDecimal impostoAproximadoEstadual = BigDecimal.ZERO;
					BigDecimal impostoAproximadoMunicipal = BigDecimal.ZERO;
                    Integer exigibilidadeIss = null;
                    String codigoMunicipalServico = null;
                    String unidadeMedida = null;
                    String descricaoItemListaServico = null;
                    CSTIbsCbs cstIbsCbs = null;
                    CSTIbsCbs cstIbsCbsReg = null;
                    String codigoClassificacaoTributaria = null;
                    String codigoClassificacaoTribReg2 = null;
                    BigDecimal reducaoAliquotaIbsUf = null;
                    BigDecimal reducaoAliquotaIbsMun = null;
                    BigDecimal reducaoAliquotaCbs = null;
                    BigDecimal redAliquotaIbsUfReg = null;
                    BigDecimal redAliquotaIbsMunReg = null;
                    BigDecimal reducaoAliquotaCbsReg = null;
                    BigDecimal aliquotaIbsUf = null;
                    BigDecimal aliquotaEfetivaIbsUf = null;
                    BigDecimal aliquotaIbsMun = null;
                    BigDecimal aliquotaEfetivaIbsMun = null;
                    BigDecimal aliquotaCbs = null;
                    BigDecimal aliquotaEfetivaCbs = null;
                    BigDecimal aliquotaIbsUfReg = null;
                    BigDecimal aliquotaEfetIbsUfReg = null;
                    BigDecimal aliquotaIbsMunReg = null;
                    BigDecimal aliquotaEfetIbsMunReg = null;
                    BigDecimal aliquotaCbsReg = null;
                    BigDecimal aliquotaEfetivaCbsReg = null;
                    BigDecimal aliquotaMonoRetIbs = null;
                    BigDecimal aliquotaMonoRetCbs = null;
                    BigDecimal percentualIbsMunDiferido = null;
                    BigDecimal percentualIbsUfDiferido = null;
                    BigDecimal percentualCbsDiferido = null;
                    BigDecimal baseCalculoIbsCbs = BigDecimal.ZERO;
                    BigDecimal baseCalculoIbsCbsReg = BigDecimal.ZERO;
                    BigDecimal valorIbsUf = BigDecimal.ZERO;
                    BigDecimal valorIbsMun = BigDecimal.ZERO;
                    BigDecimal valorIbs = BigDecimal.ZERO;
                    BigDecimal valorCbs = BigDecimal.ZERO;
                    BigDecimal valorIbsUfReg = BigDecimal.ZERO;
                    BigDecimal valorIbsMunReg = BigDecimal.ZERO;
                    BigDecimal valorIbsReg = BigDecimal.ZERO;
                    BigDecimal valorCbsReg = BigDecimal.ZERO;
                    BigDecimal valorIbsUfDiferido = BigDecimal.ZERO;
                    BigDecimal valorIbsMunDiferido = BigDecimal.ZERO;
                    BigDecimal valorCbsDiferido = BigDecimal.ZERO;
                    BigDecimal quantidadeMonoRetIbsCbs = BigDecimal.ZERO;
                    BigDecimal valorMonoRetIbs = BigDecimal.ZERO;
                    BigDecimal valorMonoRetCbs = BigDecimal.ZERO;
					BigDecimal percImpostoAproximadoMunicipalMapa = BigDecimal.ZERO;
					BigDecimal percImpostoAproximadoEstadualMapa = BigDecimal.ZERO;
					BigDecimal percImpostoAproximadoFederalMapa = BigDecimal.ZERO;
                    List<NotaFiscalItem> listaItems = pair.getValue();
                    // Within a group, items are processed in contador order. This decides which
                    // item counts as the first one and which as the last one below.
                    listaItems.sort(Comparator.comparing(NotaFiscalItem::getContador));
					// Repeated service descriptions appear only once in the group's combined
					// description.
					List<String> descricoesJaInseridas=new ArrayList<String>();
					int cont=0;
					for (NotaFiscalItem nfsItem : listaItems) {
						cont++;
						String descricaoItem = NotaFiscalItemRN.getInstance().gerarDescricaoServicoNFSe(nfsItem);
						boolean existe = descricoesJaInseridas.contains(descricaoItem);
						if (!existe) {
							descricoesJaInseridas.add(descricaoItem);
						}

						//Dados obtidos do primeiro item do grupo
						if(cont == 1) {
							// Rates, CSTs, classification codes and deferral percentages come only
							// from the group's first item (lowest contador). Later items with
							// different values are not reflected.
							percentualIss = nfsItem.getPercentualIss();
							codigoTributario = nfsItem.getSituacaotributaria();
							tributacao = nfsItem.getTributacao();
							cstIbsCbs = nfsItem.getCstIbsCbs();
							cstIbsCbsReg = nfsItem.getCstIbsCbsReg();
							codigoClassificacaoTributaria = nfsItem.getCodigoClassificacaoTributaria();
							codigoClassificacaoTribReg2 = nfsItem.getCodigoClassificacaoTribReg();
							reducaoAliquotaIbsUf = nfsItem.getReducaoAliquotaIbsUf();
							reducaoAliquotaIbsMun = nfsItem.getReducaoAliquotaIbsMun();
							reducaoAliquotaCbs = nfsItem.getReducaoAliquotaCbs();
							redAliquotaIbsUfReg = nfsItem.getRedAliquotaIbsUfReg();
							redAliquotaIbsMunReg = nfsItem.getRedAliquotaIbsMunReg();
							reducaoAliquotaCbsReg = nfsItem.getReducaoAliquotaCbsReg();
							aliquotaIbsUf = nfsItem.getAliquotaIbsUf();
							aliquotaEfetivaIbsUf = nfsItem.getAliquotaEfetivaIbsUf();
							aliquotaIbsMun = nfsItem.getAliquotaIbsMun();
							aliquotaEfetivaIbsMun = nfsItem.getAliquotaEfetivaIbsMun();
							aliquotaCbs = nfsItem.getAliquotaCbs();
							aliquotaEfetivaCbs = nfsItem.getAliquotaEfetivaCbs();
							aliquotaIbsUfReg = nfsItem.getAliquotaIbsUfReg();
							aliquotaEfetIbsUfReg = nfsItem.getAliquotaEfetIbsUfReg();
							aliquotaIbsMunReg = nfsItem.getAliquotaIbsMunReg();
							aliquotaEfetIbsMunReg = nfsItem.getAliquotaEfetIbsMunReg();
							aliquotaCbsReg = nfsItem.getAliquotaCbsReg();
							aliquotaEfetivaCbsReg = nfsItem.getAliquotaEfetivaCbsReg();
							aliquotaMonoRetIbs = nfsItem.getAliquotaMonoRetIbs();
							aliquotaMonoRetCbs = nfsItem.getAliquotaMonoRetCbs();
							percentualIbsMunDiferido = nfsItem.getPercentualIbsMunDiferido();
							percentualIbsUfDiferido = nfsItem.getPercentualIbsUfDiferido();
							percentualCbsDiferido = nfsItem.getPercentualCbsDiferido();
						}
						Produto produto = ProdutoCommonRN.getInstance().buscarPorId(nfsItem.getIdProduto());
						if (produto != null) {
							// Product fields are refreshed from each product while any of these
							// six values is still missing. They end up coming from the first
							// product that fills all six, or from the group's last product
							// otherwise.
							if (incentivoFiscal == null || exigibilidadeIss == null || codigoMunicipalServico == null || unidadeMedida == null || Util.stringNullOrEmpty(codigoTributacaoMunicipioServico) || Util.stringNullOrEmpty(codigoCnae)) {
								codigoTributacaoMunicipioServico = produto.getCodigoTributacaoMunicipio();
								codigoCnae = produto.getCodigoCnae();
								unidadeMedida = produto.getUnidadeMedida();
								incentivoFiscal = produto.isIncentivoFiscal();
								exigibilidadeIss = produto.getExigibilidadeIss() != null ? produto.getExigibilidadeIss().getId() : null;
								codigoMunicipalServico = produto.getCodigoServico();
							}
							// The national service code and the NBS keep the value from the last
							// product in the group that supplies one.
							if (!Util.longNullOuZero(produto.getIdTributacaoNacionalISS())) {
								TributacaoNacionalISS tributacaoNacionalISS = TributacaoNacionalISSRN.getInstance().buscarPorId(produto.getIdTributacaoNacionalISS());
								if (tributacaoNacionalISS != null) {
									codigoServicoNacional = tributacaoNacionalISS.getCodigo();
								}
							}
							if (!Util.longNullOuZero(produto.getIdNcm())) {
								Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
								if (ncm != null) {
									codigoNBS = ncm.getCodigo();
								}
							}
						}

						// The LC 116 description is looked up once per group by the group key and
						// reused for every later item.
						if (descricaoItemListaServico == null) {
							Ncm ncm = NcmCommonRN.getInstance().buscarPorCodigo(pair.getKey());
							if (ncm != null) {
								descricaoItemListaServico = new StringBuilder().insert(5 >> 3, ncm.getCodigo()).append(OrderItem.IiIIiiiiiiIiiI("")).append(ncm.getDescricao()).toString();
							}
						}

						//Adiciona a descricao do item se ainda nao foi inserida
						if(!existe) {
							// A separator is added only between distinct descriptions, never
							// before the first.
							if (descricao.length() > 0) {
								descricao.append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
							}
							descricao.append(descricaoItem);
						}
						somaBaseIss = somaBaseIss.add(nfsItem.getBaseIss());
						somaBasePis = somaBasePis.add(nfsItem.getBasePis());
						somaBaseCofins = somaBaseCofins.add(nfsItem.getBaseCofins());
						// INSS, CSLL and IR bases are recovered from value and rate as value × 100
						// / rate, at ten decimals and then two. Example: INSS 11.00 at 11% gives a
						// base of 100.00. Items with no rate add nothing to these bases.
						if (!Util.bigDecimalNullOrZero(nfsItem.getPercInss())) {
							somaBaseInss = somaBaseInss.add((nfsItem.getInss().multiply(Util.CEM)).divide(nfsItem.getPercInss(), 0x4b & 0x3e, RoundingMode.HALF_EVEN).setScale(1 ^ 3, RoundingMode.HALF_EVEN));
						}
						if (!Util.bigDecimalNullOrZero(nfsItem.getPercContribuicaoSocial())) {
							somaBaseCsll = somaBaseCsll.add((nfsItem.getContribuicaoSocial().multiply(Util.CEM)).divide(nfsItem.getPercContribuicaoSocial(), 0x3b & 0x4e, RoundingMode.HALF_EVEN).setScale(5 >> 1, RoundingMode.HALF_EVEN));
						}
						if (!Util.bigDecimalNullOrZero(nfsItem.getPercImpostoRenda())) {
							somaBaseIr = somaBaseIr.add((nfsItem.getImpostoRenda().multiply(Util.CEM)).divide(nfsItem.getPercImpostoRenda(), 0xb & 0x7e, RoundingMode.HALF_EVEN).setScale(1 ^ 3, RoundingMode.HALF_EVEN));
						}
						somaPisRetido = somaPisRetido.add(nfsItem.getPisRetido());
						somaCofinsRetido = somaCofinsRetido.add(nfsItem.getCofinsRetido());
						somaPis = somaPis.add(nfsItem.getPis());
						somaCofins = somaCofins.add(nfsItem.getCofins());
						somaIR = somaIR.add(nfsItem.getImpostoRenda());
						somaInss = somaInss.add(nfsItem.getInss());
						somaCsll = somaCsll.add(nfsItem.getContribuicaoSocial());
						somaValorIss = somaValorIss.add(nfsItem.getIss());
						somaRetencaoIss = somaRetencaoIss.add(nfsItem.getRetencaoISS());
						// The group discount includes each item's share of the subtotal discount.
						somaValorDesconto = somaValorDesconto.add(nfsItem.getDesconto().add(nfsItem.getDescontoSubtotal()));
						somaValorBruto = somaValorBruto.add(nfsItem.getTotalBrutoComDesconto());
						somaValorLiquido = somaValorLiquido.add(nfsItem.getTotal());
						impostoAproximado = impostoAproximado.add(nfsItem.getImpostoAproximado());
						impostoAproximadoFederal = impostoAproximadoFederal.add(nfsItem.getImpostoAproximadoFederal());
						impostoAproximadoEstadual = impostoAproximadoEstadual.add(nfsItem.getImpostoAproximadoEstadual());
						impostoAproximadoMunicipal = impostoAproximadoMunicipal.add(nfsItem.getImpostoAproximadoMunicipal());
                        baseCalculoIbsCbs = baseCalculoIbsCbs.add(nfsItem.getBaseCalculoIbsCbs());
                        baseCalculoIbsCbsReg = baseCalculoIbsCbsReg.add(nfsItem.getBaseCalculoIbsCbsReg());
                        valorIbsUf = valorIbsUf.add(nfsItem.getValorIbsUf());
                        valorIbsMun = valorIbsMun.add(nfsItem.getValorIbsMun());
                        valorIbs = valorIbs.add(nfsItem.getValorIbs());
                        valorCbs = valorCbs.add(nfsItem.getValorCbs());
                        valorIbsUfReg = valorIbsUfReg.add(nfsItem.getValorIbsUfReg());
                        valorIbsMunReg = valorIbsMunReg.add(nfsItem.getValorIbsMunReg());
                        valorIbsReg = valorIbsReg.add(nfsItem.getValorIbsReg());
                        valorCbsReg = valorCbsReg.add(nfsItem.getValorCbsReg());
                        valorIbsUfDiferido = valorIbsUfDiferido.add(nfsItem.getValorIbsUfDiferido());
                        valorIbsMunDiferido = valorIbsMunDiferido.add(nfsItem.getValorIbsMunDiferido());
                        valorCbsDiferido = valorCbsDiferido.add(nfsItem.getValorCbsDiferido());
                        quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs.add(nfsItem.getQuantidadeMonoRetIbsCbs());
                        valorMonoRetIbs = valorMonoRetIbs.add(nfsItem.getValorMonoRetIbs());
                        valorMonoRetCbs = valorMonoRetCbs.add(nfsItem.getValorMonoRetCbs());
						NaturezaOperacao naturezaOperacao1 = NaturezaOperacaoRN.getInstance().buscarPorId(nfsItem.getIdCfop());
						BigDecimal valorReducaoBaseIssAddItem;
						if(naturezaOperacao1 != null && naturezaOperacao1.getReducaoiss().compareTo(BigDecimal.ZERO) > 0 && (valorReducaoBaseIssAddItem = nfsItem.getTotal().subtract(nfsItem.getBaseIss())).compareTo(BigDecimal.ZERO) > 0) {
							valorReducaoBaseIss = valorReducaoBaseIss.add(valorReducaoBaseIssAddItem);
						}

						// These values are overwritten for every item, so the group reports the
						// last item's CST PIS, own PIS/COFINS rates, immunity type and
						// approximate-tax percentages. A blank CST PIS becomes a fixed default
						// text.
						cstPis = Util.stringNullOrEmpty(nfsItem.getCstPis()) ? OrderItem.IiIIiiiiiiIiiI("") : nfsItem.getCstPis();
						aliquotaPisMapa = nfsItem.getAliquotaPis();
						aliquotaCofinsMapa = nfsItem.getAliquotaCofins();
						tipoImunidadeMapa = nfsItem.getTipoImunidadeISSNacional() != null ?  nfsItem.getTipoImunidadeISSNacional().getId() : null;
						percImpostoAproximadoMunicipalMapa = nfsItem.getPercImpostoAproximadoMunicipal();
						percImpostoAproximadoEstadualMapa = nfsItem.getPercImpostoAproximadoEstadual();
						percImpostoAproximadoFederalMapa = nfsItem.getPercImpostoAproximadoFederal();
					}
					String codigoCfps = null;
					// The ISS-retained flag is set when the group retained any ISS at all.
					int issRetido = (somaRetencaoIss.compareTo(BigDecimal.ZERO) > 0)?(5 >> 2):0;
					String codigoPais = null;
					// Missing municipal taxation code and CNAE fall back to the filial's values.
					if (Util.stringNullOrEmpty(codigoTributacaoMunicipioServico)) {
						codigoTributacaoMunicipioServico = filial.getCodigoTributacaoMunicipio();
					}
					if (Util.stringNullOrEmpty(codigoCnae)) {
						codigoCnae = filial.getCnae();
					}
					//Nao se aplica
					BigDecimal valorCondicionado = BigDecimal.ZERO;

					//Nao se aplica
					BigDecimal valorIncondicionado = BigDecimal.ZERO;
					//Nao se aplica
					BigDecimal outrasRetencoes = BigDecimal.ZERO;
					// Retention rates are recomputed from the group sums as retained value / base
					// at ten decimals, times 100, with two decimals. A zero base gives zero.
					// Example: PIS retained 0.65 on a base of 100.00 gives 0.65.
					BigDecimal aliquotaPis = !Util.bigDecimalNullOrZero(somaBasePis) ?
							somaPisRetido.divide(somaBasePis, 0x2f & 0x5a, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(-(-2), RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
					BigDecimal aliquotaCofins = !Util.bigDecimalNullOrZero(somaBaseCofins) ?
							somaCofinsRetido.divide(somaBaseCofins, 0xa & 0x7f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(5 >> 1, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
					BigDecimal aliquotaInss = !Util.bigDecimalNullOrZero(somaBaseInss) ?
							somaInss.divide(somaBaseInss, 0x1a & 0x6f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(-(-2), RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
					BigDecimal aliquotaIrServico = !Util.bigDecimalNullOrZero(somaBaseIr) ?
							somaIR.divide(somaBaseIr, 0x5e & 0x2b, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(5 >> 1, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
					BigDecimal aliquotaCsll = !Util.bigDecimalNullOrZero(somaBaseCsll) ?
							somaCsll.divide(somaBaseCsll, 0xe & 0x7b, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(1 ^ 3, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;

					// Approximate-tax percentages divide by the group's net total with no zero
					// guard, so they require a group whose items do not total zero. Example:
					// 150.00 of 1000.00 gives 15.00.
					BigDecimal impostoAproximadoCalculado = impostoAproximado.divide(somaValorLiquido, 0x6f & 0x1a, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(-(-2), RoundingMode.HALF_EVEN);
					BigDecimal impostoAproximadoFederalCalculado = impostoAproximadoFederal.divide(somaValorLiquido, 0x5a & 0x2f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(5 >> 1, RoundingMode.HALF_EVEN);
					BigDecimal impostoAproximadoEstadualCalculado = impostoAproximadoEstadual.divide(somaValorLiquido, 0x4a & 0x3f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(-(-2), RoundingMode.HALF_EVEN);
					BigDecimal impostoAproximadoMunicipalCalculado = impostoAproximadoMunicipal.divide(somaValorLiquido, 0x1b & 0x6e, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(1 ^ 3, RoundingMode.HALF_EVEN);

					//Instancia um novo servico
					Servico servico = Servico.novoServico().comAliquotaISS(percentualIss).comCodigoCfps(codigoCfps)
							.comCodigoCNAE(codigoCnae).comCodigoItemListaServico(pair.getKey()).comCodigoMunicipio(tomador.getCodigoMunicipio())
							.comCodigoPais(codigoPais).comCodigoTributacaoMunicipio(codigoTributacaoMunicipioServico)
							.comDescricao(descricao.toString()).comIssRetido(issRetido != 0)
							.comMunicipio(tomador.getMunicipio()).comCodigoSituacaoTributaria(codigoTributario).comTributacao(tributacao)
							.comValorBaseCalculoISS(somaBaseIss).comValorDesconto(somaValorDesconto).comValorDescontoCondicionado(valorCondicionado)
							.comValorDescontoIncondicionado(valorIncondicionado).comValorRetencaoIR(somaIR)
							.comValorIss(somaValorIss)
							.comValorIssRetido(somaRetencaoIss).comValorBruto(somaValorBruto)
							.comValorLiquido(somaValorLiquido)
							.comValorOutrasRetencoes(outrasRetencoes).comValorServicos(somaValorLiquido)
							.comTributacaoMunicipioPrestador(tributaMunicipio).comIncentivoFiscal(incentivoFiscal)
							.comExigibilidadeIss(ExigibilidadeIss.getPorId(exigibilidadeIss))
							.comCodigoMunicipalServico(codigoMunicipalServico)
							.comQuantidade(BigDecimal.ONE).comPrecoUnitario(somaValorLiquido).comUnidadeMedida(unidadeMedida)
							.comDescricaoItemListaServico(descricaoItemListaServico)
							.comValorTotal(somaValorLiquido)
							//ALIQUOTA
							.comAliquotaRetencaoCOFINS(aliquotaCofins).comAliquotaRetencaoCSLL(aliquotaCsll)
							.comAliquotaRetencaoINSS(aliquotaInss).comAliquotaRetencaoIR(aliquotaIrServico).comAliquotaRetencaoPIS(aliquotaPis)
							.comValorRetencaoPIS(somaPisRetido).comValorRetencaoCOFINS(somaCofinsRetido).comValorRetencaoCSLL(somaCsll).comValorRetencaoINSS(somaInss)
							//Aproximados.
							.comPercentualAproximadoTributos(impostoAproximadoCalculado)
							.comPercentualAproximadoTributosFederal(impostoAproximadoFederalCalculado)
							.comPercentualAproximadoTributosEstadual(impostoAproximadoEstadualCalculado)
							.comPercentualAproximadoTributosMunicipal(impostoAproximadoMunicipalCalculado)
							.comValorAproximadoTributos(impostoAproximado).comValorAproximadoTributosFederal(impostoAproximadoFederal)
							.comValorAproximadoTributosEstadual(impostoAproximadoEstadual).comValorAproximadoTributosMunicipal(impostoAproximadoMunicipal)
							.comCodigoServicoNacional(codigoServicoNacional)
                            //IBS CBS
                            .comCstIbsCbs(cstIbsCbs)
                            .comCodigoClassificacaoTributaria(codigoClassificacaoTributaria)
                            .comBaseCalculoIbsCbs(baseCalculoIbsCbs)
                            .comAliquotaIbsUf(aliquotaIbsUf)
                            .comReducaoAliquotaIbsUf(reducaoAliquotaIbsUf)
                            .comAliquotaEfetivaIbsUf(aliquotaEfetivaIbsUf)
                            .comValorIbsUf(valorIbsUf)
                            .comAliquotaIbsMun(aliquotaIbsMun)
                            .comReducaoAliquotaIbsMun(reducaoAliquotaIbsMun)
                            .comAliquotaEfetivaIbsMun(aliquotaEfetivaIbsMun)
                            .comValorIbsMun(valorIbsMun)
                            .comValorIbs(valorIbs)
                            .comAliquotaCbs(aliquotaCbs)
                            .comReducaoAliquotaCbs(reducaoAliquotaCbs)
                            .comAliquotaEfetivaCbs(aliquotaEfetivaCbs)
                            .comValorCbs(valorCbs)
                            .comCstIbsCbsReg(cstIbsCbsReg)
                            .comCodigoClassificacaoTribReg(codigoClassificacaoTribReg2)
                            .comBaseCalculoIbsCbsReg(baseCalculoIbsCbsReg)
                            .comAliquotaIbsUfReg(aliquotaIbsUfReg)
                            .comRedAliquotaIbsUfReg(redAliquotaIbsUfReg)
                            .comAliquotaEfetIbsUfReg(aliquotaEfetIbsUfReg)
                            .comValorIbsUfReg(valorIbsUfReg)
                            .comAliquotaIbsMunReg(aliquotaIbsMunReg)
                            .comRedAliquotaIbsMunReg(redAliquotaIbsMunReg)
                            .comAliquotaEfetIbsMunReg(aliquotaEfetIbsMunReg)
                            .comValorIbsMunReg(valorIbsMunReg)
                            .comValorIbsReg(valorIbsReg)
                            .comAliquotaCbsReg(aliquotaCbsReg)
                            .comReducaoAliquotaCbsReg(reducaoAliquotaCbsReg)
                            .comAliquotaEfetivaCbsReg(aliquotaEfetivaCbsReg)
                            .comValorCbsReg(valorCbsReg)
                            //IBS CBS DIFERIMENTO
                            .comValorIbsUfDiferido(valorIbsUfDiferido)
                            .comPercentualIbsUfDiferido(percentualIbsUfDiferido)
                            .comValorIbsMunDiferido(valorIbsMunDiferido)
                            .comPercentualIbsMunDiferido(percentualIbsMunDiferido)
                            .comValorCbsDiferido(valorCbsDiferido)
                            .comPercentualCbsDiferido(percentualCbsDiferido)
                            // IBS CBS MONOFASICA
                            .comQuantidadeMonoRetIbsCbs(quantidadeMonoRetIbsCbs)
                            .comAliquotaMonoRetIbs(aliquotaMonoRetIbs)
                            .comValorMonoRetIbs(valorMonoRetIbs)
                            .comAliquotaMonoRetCbs(aliquotaMonoRetCbs)
                            .comValorMonoRetCbs(valorMonoRetCbs)
                            .comCodigoNbs(codigoNBS)
                            .comCstPisCofins(cstPis)
                            .comTipoImunidade(tipoImunidadeMapa)
                            // Valores proprios pis cofins
                            .comValorBaseCalculoPisCofinsProprio(somaBasePis)
                            .comAliquotaPisProprio(aliquotaPisMapa)
                            .comAliquotaCofinsProprio(aliquotaCofinsMapa)
                            .comValorPisProprio(somaPis)
                            .comValorCofinsProprio(somaCofins)
                            //Percentuais aproximados
                            .comPercImpostoAproximadoMunicipal(percImpostoAproximadoMunicipalMapa)
                            .comPercImpostoAproximadoEstadual(percImpostoAproximadoEstadualMapa)
                            .comPercImpostoAproximadoFederal(percImpostoAproximadoFederalMapa);

					//Adiciona os dados no RPS
					rps.somaValorAproximadoTributos(impostoAproximado);
					// The RPS approximate-tax totals accumulate each group's sums. The RPS-level
					// percentages are computed from these totals at the end.
					rps.somaValorAproximadoTributosFederal(impostoAproximadoFederal);
					rps.somaValorAproximadoTributosEstadual(impostoAproximadoEstadual);
					rps.somaValorAproximadoTributosMunicipal(impostoAproximadoMunicipal);

					//Adiciona o servico no RPS
					rps.addServico(servico);
				}
			} else {
				// This sort reorders the shared item list. Each item then becomes its own Servico,
				// and the filial's codes are replaced by the product's where the product has them.
				itens.sort(Comparator.comparing(NotaFiscalItem::getContador));
				for (NotaFiscalItem item : itens) {
					String codigoPais = null;

					//Obtem o codigo de tributacao do municipio
					String codigoTributacaoMunicipio = filial.getCodigoTributacaoMunicipio();

					//Obtem o codigo do servico nacional
					String codigoServicoNacional = null;

					//Obtem o codigo NBS
					String codigoNbs = null;

                    //Obtem o cnae
					String codigoCnae = filial.getCnae();

                    //Atualiza a situacao tributaria do item
					String codigoTributario = item.getSituacaotributaria();

                    //Obtem a descricao do item
					String descricaoItemListaServico = null;

                    //Nao se aplica
					BigDecimal valorCondicionado = null;
					BigDecimal valorIncondicionado = null;

                    //Nao se aplica
					BigDecimal outrasRetencoes = BigDecimal.ZERO;

                    //Verifica se deu retencao
					int issRetido = (item.getRetencaoISS().compareTo(BigDecimal.ZERO) > 0) ? (3 & 5) : 0;

                    //Incentivo fiscal do produto
					int incentivoFiscal = 3 ^ 3;

                    //Codigo do servico do produto
					String codigoMunicipalServico = null;

                    //Exigibilidade do ISS do produto
					Integer exigibilidadeIss = null;

					//Obtem o produto
					Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
					// The product overrides the municipal taxation code and CNAE only with
					// non-empty values. Service code, incentive and ISS exigibility always come
					// from it when it exists.
					if (produto != null) {
						if(!Util.stringNullOrEmpty(produto.getCodigoTributacaoMunicipio())) {
							codigoTributacaoMunicipio = produto.getCodigoTributacaoMunicipio();
						}
						if (!Util.longNullOuZero(produto.getIdTributacaoNacionalISS())) {
							TributacaoNacionalISS tributacaoNacionalISS = TributacaoNacionalISSRN.getInstance().buscarPorId(produto.getIdTributacaoNacionalISS());
							if (tributacaoNacionalISS != null) {
								codigoServicoNacional = tributacaoNacionalISS.getCodigo();
							}
						}
						if (!Util.longNullOuZero(produto.getIdNcm())) {
							Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
							if (ncm != null) {
								codigoNbs = ncm.getCodigo();
							}
						}
						if(!Util.stringNullOrEmpty(produto.getCodigoCnae())) {
							codigoCnae = produto.getCodigoCnae();
						}

						codigoMunicipalServico = produto.getCodigoServico();
						// The incentive is kept as 1 or 0 and turned back into a boolean in the
						// builder.
						incentivoFiscal = produto.isIncentivoFiscal() ? 1 : 0;
						exigibilidadeIss = produto.getExigibilidadeIss() != null ? produto.getExigibilidadeIss().getId() : null;
					}
					// The LC 116 description is looked up per item. It stays null when the item
					// has no code or the code is not found.
					if (!Util.stringNullOrEmpty(item.getCodigoListaLC11603())) {
						Ncm ncm = NcmCommonRN.getInstance().buscarPorCodigo(item.getCodigoListaLC11603());
						if (ncm != null) {
							descricaoItemListaServico = new StringBuilder().insert(5 >> 3, ncm.getCodigo()).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(ncm.getDescricao()).toString();
						}
					}
					String tipoImunidade = item.getTipoImunidadeISSNacional() != null ?  item.getTipoImunidadeISSNacional().getId() : null;
					String descricaoItem = NotaFiscalItemRN.getInstance().gerarDescricaoServicoNFSe(item);
					// The Servico's ISS value is the item's ISS. The CSLL, INSS and IR retention
					// bases in the builder below are all filled with the item's ISS base.
					BigDecimal valorServicos = item.getIss();
					//Instancia um novo servico
					Servico servico = Servico.novoServico()
						// Atribui a aliquota do iss do item da nota fiscal.
						.comAliquotaISS(item.getPercentualIss())
						// Codigo de CNAE do servico, vindo da filial ou do produto.
						.comCodigoCNAE(codigoCnae)
						// Atribui o codigo item nota fiscal.
						.comCodigoItemListaServico(item.getCodigoListaLC11603()).comCodigoMunicipio(tomador.getCodigoMunicipio())
						// Atribui o codigo do pais do servico
						.comCodigoPais(codigoPais)
						// Atribui o codigo
						// da tributacao
						// por municipio
						// da filial ou do produto
						.comCodigoTributacaoMunicipio(codigoTributacaoMunicipio)
						// Atribui a descricao do servico
						.comDescricao(descricaoItem)
						// Atribui se fora realizada a retencao do iss
						.comIssRetido(issRetido != 0).comMunicipio(tomador.getMunicipio())
						// Atribui o codigo
						// da situacao
						// tributaria
						.comCodigoSituacaoTributaria(codigoTributario).comTributacao(item.getTributacao()).comValorDescontoCondicionado(valorCondicionado)
						.comValorDescontoIncondicionado(valorIncondicionado)
						//Atualiza o valor do iss
						.comValorIss(valorServicos)
						//Atribui o valor da retencao
						.comValorIssRetido(item.getRetencaoISS()).comValorBruto(item.getTotalBrutoComDesconto()).comValorLiquido(item.getTotal())
						.comValorOutrasRetencoes(outrasRetencoes)
						//Atribui se autoriza a tributacao do municipio.
						.comTributacaoMunicipioPrestador(tributaMunicipio).comCodigoMunicipalServico(codigoMunicipalServico)
						.comQuantidade(item.getQuantidade()).comPrecoUnitario(item.getPrecoUnitario())
						.comValorDesconto(item.getDesconto().add(item.getDescontoSubtotal()))
						.comValorTotal(item.getTotal()).comUnidadeMedida(item.getUnidade())
						.comValorBaseCalculoPIS(item.getBasePis()).comValorBaseCalculoCOFINS(item.getBaseCofins())
						.comValorBaseCalculoCSLL(item.getBaseIss())
						.comValorBaseCalculoINSS(item.getBaseIss())
						.comValorBaseCalculoRetencaoIR(item.getBaseIss())
						// Atualiza o valor Base de calculo ISS.
						.comValorBaseCalculoISS(item.getBaseIss())
						//Atribui os dados dos tributos
						.comValorAproximadoTributos(item.getImpostoAproximado()).comIncentivoFiscal(incentivoFiscal != 0)
						.comDescricaoItemListaServico(descricaoItemListaServico)
						.comValorServicos(item.getTotal())
						//Atribui a aliquota de retencao do COFINS
						.comAliquotaRetencaoCOFINS(item.getAliquotaCofinsRetido())
						//Atribui a aliquota de retencao da CSLL
						.comAliquotaRetencaoCSLL(item.getPercContribuicaoSocial())
						//Atribui a aliquota de retencao do INSS
						.comAliquotaRetencaoINSS(item.getPercInss())
						//Atribui a aliquota de retencao do IR
						.comAliquotaRetencaoIR(item.getPercImpostoRenda())
						//Atribui a aliquota de retencao do PIS
						.comAliquotaRetencaoPIS(item.getAliquotaPisRetido())
						.comExigibilidadeIss(ExigibilidadeIss.getPorId(exigibilidadeIss))
						//Atualiza a aliquota dos impostos aproximados
						.comPercentualAproximadoTributos(item.getPercImpostoAproximado())
						.comPercentualAproximadoTributosFederal(item.getPercImpostoAproximadoFederal())
						.comPercentualAproximadoTributosEstadual(item.getPercImpostoAproximadoEstadual())
						.comPercentualAproximadoTributosMunicipal(item.getPercImpostoAproximadoMunicipal())
						.comValorAproximadoTributos(item.getImpostoAproximado())
						.comValorAproximadoTributosFederal(item.getImpostoAproximadoFederal())
						.comValorAproximadoTributosEstadual(item.getImpostoAproximadoEstadual())
						.comValorAproximadoTributosMunicipal(item.getImpostoAproximadoMunicipal())
						// Atribui as aliquotas de retencao dos impostos do servico.
						.comAliquotaRetencaoPIS(item.getAliquotaPisRetido())
						.comValorRetencaoPIS(item.getPisRetido()).comAliquotaRetencaoCOFINS(item.getAliquotaCofinsRetido())
						.comValorRetencaoCOFINS(item.getCofinsRetido()).comAliquotaRetencaoIR(item.getPercImpostoRenda())
						.comValorRetencaoIR(item.getImpostoRenda()).comAliquotaRetencaoINSS(item.getPercInss())
						.comValorRetencaoINSS(item.getInss()).comAliquotaRetencaoCSLL(item.getPercContribuicaoSocial())
						.comValorRetencaoCSLL(item.getContribuicaoSocial())
						.comCodigoServicoNacional(codigoServicoNacional)
                        //IBS CBS
                        .comCstIbsCbs(item.getCstIbsCbs())
                        .comCodigoClassificacaoTributaria(item.getCodigoClassificacaoTributaria())
                        .comBaseCalculoIbsCbs(item.getBaseCalculoIbsCbs())
                        .comAliquotaIbsUf(item.getAliquotaIbsUf())
                        .comReducaoAliquotaIbsUf(item.getReducaoAliquotaIbsUf())
                        .comAliquotaEfetivaIbsUf(item.getAliquotaEfetivaIbsUf())
                        .comValorIbsUf(item.getValorIbsUf())
                        .comAliquotaIbsMun(item.getAliquotaIbsMun())
                        .comReducaoAliquotaIbsMun(item.getReducaoAliquotaIbsMun())
                        .comAliquotaEfetivaIbsMun(item.getAliquotaEfetivaIbsMun())
                        .comValorIbsMun(item.getValorIbsMun())
                        .comValorIbs(item.getValorIbs())
                        .comAliquotaCbs(item.getAliquotaCbs())
                        .comReducaoAliquotaCbs(item.getReducaoAliquotaCbs())
                        .comAliquotaEfetivaCbs(item.getAliquotaEfetivaCbs())
                        .comValorCbs(item.getValorCbs())
                        .comCstIbsCbsReg(item.getCstIbsCbsReg())
                        .comCodigoClassificacaoTribReg(item.getCodigoClassificacaoTribReg())
                        .comBaseCalculoIbsCbsReg(item.getBaseCalculoIbsCbsReg())
                        .comAliquotaIbsUfReg(item.getAliquotaIbsUfReg())
                        .comRedAliquotaIbsUfReg(item.getRedAliquotaIbsUfReg())
                        .comAliquotaEfetIbsUfReg(item.getAliquotaEfetIbsUfReg())
                        .comValorIbsUfReg(item.getValorIbsUfReg())
                        .comAliquotaIbsMunReg(item.getAliquotaIbsMunReg())
                        .comRedAliquotaIbsMunReg(item.getRedAliquotaIbsMunReg())
                        .comAliquotaEfetIbsMunReg(item.getAliquotaEfetIbsMunReg())
                        .comValorIbsMunReg(item.getValorIbsMunReg())
                        .comValorIbsReg(item.getValorIbsReg())
                        .comAliquotaCbsReg(item.getAliquotaCbsReg())
                        .comReducaoAliquotaCbsReg(item.getReducaoAliquotaCbsReg())
                        .comAliquotaEfetivaCbsReg(item.getAliquotaEfetivaCbsReg())
                        .comValorCbsReg(item.getValorCbsReg())
                        //IBS CBS DIFERIMENTO
                        .comValorIbsUfDiferido(item.getValorIbsUfDiferido())
                        .comPercentualIbsUfDiferido(item.getPercentualIbsUfDiferido())
                        .comValorIbsMunDiferido(item.getValorIbsMunDiferido())
                        .comPercentualIbsMunDiferido(item.getPercentualIbsMunDiferido())
                        .comValorCbsDiferido(item.getValorCbsDiferido())
                        .comPercentualCbsDiferido(item.getPercentualCbsDiferido())
                        // IBS CBS MONOFASICA
                        .comQuantidadeMonoRetIbsCbs(item.getQuantidadeMonoRetIbsCbs())
                        .comAliquotaMonoRetIbs(item.getAliquotaMonoRetIbs())
                        .comValorMonoRetIbs(item.getValorMonoRetIbs())
                        .comAliquotaMonoRetCbs(item.getAliquotaMonoRetCbs())
                        .comValorMonoRetCbs(item.getValorMonoRetCbs())
                        .comCodigoNbs(codigoNbs)
                        .comCstPisCofins(item.getCstPis())
                        .comTipoImunidade(tipoImunidade)
                        .comPercImpostoAproximadoMunicipal(item.getPercImpostoAproximadoMunicipal())
                        // Valores proprios pis cofins
                        .comValorBaseCalculoPisCofinsProprio(item.getBasePis())
                        .comAliquotaPisProprio(item.getAliquotaPis())
                        .comAliquotaCofinsProprio(item.getAliquotaCofins())
                        .comValorPisProprio(item.getPis())
                        .comValorCofinsProprio(item.getCofins())
                        //Percentuais aproximados
                        .comPercImpostoAproximadoEstadual(item.getPercImpostoAproximadoEstadual())
                        .comPercImpostoAproximadoFederal(item.getPercImpostoAproximadoFederal());

					// Per-item approximate taxes are summed into the RPS so that RPS-level
					// percentages can be derived afterwards.
					rps.somaValorAproximadoTributos(item.getImpostoAproximado());
					rps.somaValorAproximadoTributosFederal(item.getImpostoAproximadoFederal());
					rps.somaValorAproximadoTributosEstadual(item.getImpostoAproximadoEstadual());
					rps.somaValorAproximadoTributosMunicipal(item.getImpostoAproximadoMunicipal());

					//Verifica se tem base de calculo reduzida
					NaturezaOperacao naturezaOperacao1 = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop());
					BigDecimal valorReducaoBaseIss;
					// An ISS base reduction is set only when the item's CFOP has a positive
					// reducaoiss and the item total exceeds its ISS base. The reduction is that
					// excess.
					if(naturezaOperacao1 != null && naturezaOperacao1.getReducaoiss().compareTo(BigDecimal.ZERO) > 0 && (valorReducaoBaseIss = item.getTotal().subtract(item.getBaseIss())).compareTo(BigDecimal.ZERO) > 0) {
						servico.comValorReducaoBaseCalculoISS(valorReducaoBaseIss);
					}

					rps.addServico(servico);
				}
			}

			//Calcula os percentuais de aproximado esperados
			BigDecimal novoPercentualTributos = rps.getValorAproximadoTributos().divide(rps.getValorLiquido(), 0x1b & 0x6e, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(5 >> 1, RoundingMode.HALF_EVEN);
			// RPS-level percentages are computed against valorLiquido while it still holds the
			// nota total, before retentions are subtracted below. The division needs a non-zero
			// total. Example: 150.00 approximate tax over 1000.00 gives 15.00.
			BigDecimal novoPercentualTributosFederal = rps.getValorAproximadoTributosFederal().divide(rps.getValorLiquido(), 0x3a & 0x4f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
			BigDecimal novoPercentualTributosEstadual = rps.getValorAproximadoTributosEstadual().divide(rps.getValorLiquido(), 0x3a & 0x4f, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
			// Once all four percentages exist, valorLiquido is reduced by the retained COFINS,
			// CSLL, INSS, IR, PIS and ISS. Example: 1000.00 with 6.50 PIS and 30.00 COFINS
			// retained becomes 963.50.
			BigDecimal novoPercentualTributosMunicipal = rps.getValorAproximadoTributosMunicipal().divide(rps.getValorLiquido(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

			//Atualiza o valor liquido do RPS
			rps.comValorLiquido(rps.getValorLiquido().subtract(rps.getValorRetencaoCOFINS())
        .subtract(rps.getValorRetencaoCSLL()).subtract(rps.getValorRetencaoINSS())
        .subtract(rps.getValorRetencaoIR()).subtract(rps.getValorRetencaoPIS())
        .subtract(rps.getValorISSRetido()))
        .comPercentualAproximadoTributos(novoPercentualTributos)
        .comPercentualAproximadoTributosEstadual(novoPercentualTributosEstadual)
        .comPercentualAproximadoTributosFederal(novoPercentualTributosFederal)
        .comPercentualAproximadoTributosMunicipal(novoPercentualTributosMunicipal);
		}

		// A nota without items yields an RPS with nota-level values only: no services, no
		// recomputed percentages and no net reduction.
		return rps;
	}

	/**
	 * Processa o retorno do lote NFSe a partir de arquivo
	 * @param file
	 */
	public void processaRetornoLoteNfse(Sessao sessao, File file) throws UnicoMensagemUsuarioException {
		//Processa o arquivo
		this.processaRetornoLoteNfse(sessao, Util.file2String(file));
	}

	/**
     * Importa o arquivo de AIDFs no formato AIDF-NFS
     *
     * @param linhas
     * @throws UnicoMensagemUsuarioException
     */
    public void importarArquivoAIDF(Sessao sessao, List<String> linhas) throws UnicoMensagemUsuarioException {
        //Informa o inicio da importacao
        this.listenerProcesso.mandarMensagem(OrderItem.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);

        //Extrai os dados do arquivo
        List dados = this.getInstanciaNFSe().importarArquivoAIDF(linhas);

        //Verifica se extraiu algum dado
        if(!Util.listNullOrEmpty(dados)) {
            //Inicia a transacao
            UnicoTransacao.beginTransaction();

            //Salva os dados no banco de dados
            NotaFiscalAIDFRN.getInstance().gravarListaAIDFs(sessao, dados);

            //Finaliza a transacao
            UnicoTransacao.commit();
        }

        //Informa o fim da importacao
        this.listenerProcesso.mandarMensagem(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ((4 ^ 5) != 0));
    }

	/**
	 * Processa o retorno do lote NFSe a partir de arquivo
	 * @param files
	 */
	public void processaRetornoLoteNfse(Sessao sessao, List<File> files) throws UnicoMensagemUsuarioException {
		//Obtem o conteudo de todos os arquivos
		List<String> dados = files.stream().map(f -> Util.file2String(f)).collect(Collectors.toList());

		//Processa o retorno do lote
		this.processaRetornosLoteNfse(sessao, dados);
	}

	/**
	 * Processa o retorno do lote NFSe a partir de XML
	 * @param retorno
	 */
	public void processaRetornoLoteNfse(Sessao sessao, String retorno) throws UnicoMensagemUsuarioException {
		// A single XML answer is wrapped in a one-element list and processed like a batch.
		this.processaRetornosLoteNfse(sessao, Collections.singletonList(retorno));
	}

	/**
	 * Processa o retorno do lote NFSe a partir de XMLs
	 * @param retornos
	 */
	public void processaRetornosLoteNfse(Sessao sessao, List<String> retornos) throws UnicoMensagemUsuarioException {
		// Parses each XML into answers, finds the matching output nota of the session filial by
		// number and series, and applies the answer unless the nota is cancelled locally, using
		// one transaction per nota. Answers without a matching nota are skipped. Any
		// UnicoMensagemUsuarioException aborts the rest and is replaced by a generic message,
		// while notas already committed stay updated.
		try {
			//Informa o inicio do processamento
			this.listenerProcesso.mandarMensagem(OrderItem.IiIIiiiiiiIiiI(""), (3 & 5) != 0);

			//Trata todos os XMLs do lote
			for (String retorno : retornos) {
				//Realiza o parse dos dados
				List<RetornoProvedor> rets = this.getInstanciaNFSe().processarRetornoLote(retorno);
				// The number from the answer is formatted with Util.formataNumero (length argument
				// 6) before the lookup.
				for (RetornoProvedor ret : rets) {
					//Obtem o numero da nota fiscal
					String numeroNotaFiscal = Util.formataNumero(ret.getNumeroNotaFiscal(), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), 0x5e & 0x27);

					//Obtem a nota fiscal
					NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarNota(numeroNotaFiscal, null, ret.getSerieNotaFiscal(), sessao.getIdFilial(), TipoNotaFiscal.SAIDA, null);
					if(notaFiscal != null) {
						//Manda a mensagem para tela
						this.listenerProcesso.mandarMensagem(new StringBuilder().insert(5 >> 3, OrderItem.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).toString(), (3 & 4) != 0);

						//Verifica se a NF nao foi cancelada
						if(!notaFiscal.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
							//Inicia a transacao
							UnicoTransacao.beginTransaction();

							//Atualiza a nota
							boolean atualizou = this.atualizaStatusNotaFiscal(sessao, notaFiscal, ret, null);

							// The IBS/CBS block of every per-RPS entry is passed on. Allocation
							// only happens when the nota ended authorised.
							for (NFSeRetornoLote r : ret.getListaRetornoNfseLote()) {
								ratearIbsCbs(sessao, r.getRetornoIbsCbs(), atualizou, notaFiscal);
							}

							//Termina a transacao
							UnicoTransacao.commit();
						}

						//Atualiza o status na tela
						this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 >> 2, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(notaFiscal.getStatus().getDescricao()).toString(), (3 & 5) != 0);
					}
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(OrderItem.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Atualiza o status da NFS-e
	 * @param nfses
	 */
	public void atualizaStatusNfse(Sessao sessao, List<Long> nfses) throws UnicoMensagemUsuarioException {
		// Refreshes each stored nota from the provider and writes the answer even when it is not
		// an authorisation. The prestador is built once, from the session filial and the first
		// found nota's modelo, and reused for all the rest. A nota the provider reports as
		// cancelled throws and stops the loop, leaving later ids unchecked.
		Prestador prestador = null;

		//Atualiza o status da nota
		for (Long idNota : nfses) {
			//Obtem a nota
			NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);

			// Unknown ids are skipped. Here, unlike the transmission flows, every listener call is
			// guarded against a missing listener.
			if(nota != null) {
				if(this.listenerProcesso != null) {
					this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 ^ 3, OrderItem.IiIIiiiiiiIiiI("")).append(nota.getNumeroNotaFiscal()).toString(), (3 & 4) != 0);
				}

				//Obtem o prestador
				if(prestador == null) {
					prestador = this.getPrestador(sessao.getFilial(), nota.getModelo());
				}

				//Se nao foi cancelada, verifica o status
				if(!nota.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
					//Verificar se foi transmitida, atualizando na mesma hora
					this.isNfseJaTransmitida(sessao, prestador, nota, (4 ^ 5) != 0, (4 ^ 5) != 0);
				}

				//Atualiza o status na tela
				if(this.listenerProcesso != null) {
					this.listenerProcesso.mandarMensagem(new StringBuilder().insert(3 & 4, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(nota.getStatus().getDescricao()).toString(), 5 >> 2 != 0);

					//Manda o erro da rejeicao
					if(nota.getStatus().equals(StatusNotaFiscal.NFSE_REJEITADA)) {
						// For a rejection, the stored transmission message is shown as the reason.
						this.listenerProcesso.mandarMensagem(nota.getMensagemTransmissaoNfe(), (3 & 5) != 0);
					}
				}
			}
		}
	}

	/**
	 * Imprimi a NFSE
	 *
	 * @param sessao
	 * @param idNota
	 * @return RetornoImpressaoNfse
	 * @throws UnicoMensagemUsuarioException
	 */
	public RetornoImpressaoNfse imprimirNFSe(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
		// Without forcarArquivo, a prefeitura link is preferred when the other conditions allow
		// it.
		return this.imprimirNFSe(sessao, idNota, (2 & 5) != 0);
	}

	/**
	 * Imprimi a NFSE
	 *
	 * @param sessao
	 * @param idNota
	 * @return RetornoImpressaoNfse
	 * @throws UnicoMensagemUsuarioException
	 */
	public RetornoImpressaoNfse imprimirNFSe(Sessao sessao, Long idNota, boolean forcarArquivo) throws UnicoMensagemUsuarioException {
		//Obtem a nota fiscal
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);

		//Obtem o tipo de provedor
		Filial filial = sessao.getFilial();
		// An unknown id returns NENHUM. A link is returned only when the nota has one, internet is
		// reachable, the filial prints through the prefeitura and no file was forced. Otherwise
		// the RPS is rebuilt and the transmitter renders a file.
		ProvedorUnicoNfse tipo = filial.getParametroNFSE().getProvedorUnicoNfse();

		//Verifica se tem nota fiscal e se mandou imprimir
		if(nota != null) {
			//Obtem a configuracao para imprimir depois da autorizada
			if(!Util.stringNullOrEmpty(nota.getLinkNfse()) && Util.existeConexaoInternet(OrderItem.IiIIiiiiiiIiiI("")) && filial.getParametroNFSE().isImpressaoNfsePrefeitura() && !forcarArquivo) {
				RetornoImpressaoNfse retornoImpressaoNfse = new RetornoImpressaoNfse(TipoRetornoImpressaoNfse.LINK);
				retornoImpressaoNfse.setLink(nota.getLinkNfse());
				return retornoImpressaoNfse;
			} else {
				RetornoImpressaoNfse retornoImpressaoNfse = new RetornoImpressaoNfse(TipoRetornoImpressaoNfse.ARQUIVO);

				//Obtem o transmissor da nota fiscal
				TransmissorNfse transmissor = null;
				// Providers that print without a certificate get a separate transmitter when none
				// is cached yet, and that transmitter is not kept. Otherwise the cached
				// transmitter of the session's filial is used.
				if (!tipo.isImpressaoComCertificado()) {
					if (this.uNfse == null) {
						//Obtem o transmissor sem certificado
						transmissor = TransmissorNfseFactory.getTransmissorNfse(sessao.getFilial(), (3 ^ 3) != 0, this.fileStorage);
					} else {
						transmissor = this.getInstanciaNFSe();
					}
				} else {
					transmissor = this.getInstanciaNFSe();
				}

				//Obtem os parametros do provedor
				Parametros parametros = ProvedorUnicoNfseParametroRN.getInstance().buscarMapParametrosPorProvedor(sessao.getIdFilial(), tipo);

				//Gera o rps
				Provedor provedor = transmissor.getProvedor();
				try {
					// Printing uses ajustarValores false and the print-specific grouping flag,
					// which may differ from the grouping used when sending.
					Rps rps = this.getRps(nota, filial, this.getPrestador(filial, nota.getModelo()), provedor.isAgruparItensPorCodigoServicoNaImpressao(parametros), 5 >> 3 != 0);

					//Chama a impressao
					RetornoImpressaoRpsNfse retornoImpressaoRpsNfse = transmissor.imprimirNFSe(this.getPrestador(sessao.getFilial(), nota.getModelo()), rps);

					//Atribui os dados para gerar o pdf
					retornoImpressaoNfse.setNomeArquivo(retornoImpressaoRpsNfse.getNomeArquivo());
					// Only the file name and the bytes are taken from the transmitter's print
					// result.
					retornoImpressaoNfse.setArquivo(retornoImpressaoRpsNfse.getArquivo());
				} catch (UnicoMensagemUsuarioException e) {
					//Gera log
					LogSistema.escreveErroFatal(e);

					//Lanca a nova exception
					throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, OrderItem.IiIIiiiiiiIiiI("")).append(e.getMensagemSemCodigoDeErro()).toString());
				}

				//Retorna o arquivo
				return retornoImpressaoNfse;
			}
		} else {
			return new RetornoImpressaoNfse(TipoRetornoImpressaoNfse.NENHUM);
		}
	}

	/**
	 * Renders the same print file as imprimirNFSe for an explicit filial, without the link option,
	 * and returns only the bytes. Whenever getInstanciaNFSe is used, the transmitter belongs to
	 * the session's filial rather than to this argument.
	 */
	public byte[] gerarArquivoPadraoImpressao(Filial filial, NotaFiscal nota) throws UnicoMensagemUsuarioException {
		//Transmissor da nota fiscal
		TransmissorNfse transmissor = null;

		//Obtem o tipo de provedor
		ProvedorUnicoNfse tipo = filial.getParametroNFSE().getProvedorUnicoNfse();

		// A filial without a provider type yields null instead of an error.
		if(tipo == null) {
			return null;
		}

		//Obtem o transmissor da nota fiscal
		if (!tipo.isImpressaoComCertificado()) {
			if (this.uNfse == null) {
				//Obtem o transmissor sem certificado
				transmissor = TransmissorNfseFactory.getTransmissorNfse(filial, 5 >> 3 != 0, this.fileStorage);
			} else {
				transmissor = this.getInstanciaNFSe();
			}
		} else {
			transmissor = this.getInstanciaNFSe();
		}

		//Obtem os parametros do provedor
		Parametros parametros = ProvedorUnicoNfseParametroRN.getInstance().buscarMapParametrosPorProvedor(filial.getId(), tipo);

		//Gera o rps
		Provedor provedor = transmissor.getProvedor();
		try {
			Rps rps = this.getRps(nota, filial, this.getPrestador(filial, nota.getModelo()), provedor.isAgruparItensPorCodigoServicoNaImpressao(parametros), (2 & 5) != 0);

			//Chama a impressao
			RetornoImpressaoRpsNfse retornoImpressaoRpsNfse = transmissor.imprimirNFSe(this.getPrestador(filial, nota.getModelo()), rps);

			//Retorna o arquivo
			return retornoImpressaoRpsNfse.getArquivo();
		} catch (UnicoMensagemUsuarioException e) {
			//Gera log
			LogSistema.escreveErroFatal(e);

			//Lanca a nova exception
			throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, OrderItem.IiIIiiiiiiIiiI("")).append(e.getMensagemSemCodigoDeErro()).toString());
		}
	}

	public Class getClasseEnumMotivoCancelamento() throws UnicoMensagemUsuarioException {
		// Creates the transmitter if needed and asks its provider for the enum class of
		// cancellation reasons.
		return this.getInstanciaNFSe().getProvedor().getClasseEnumMotivoCancelamento();
	}

	/**
	 * Inutiliza a numeracao das NF informadas
	 * @param modelo
	 * @param serie
	 * @param sequenciaInicial
	 * @param sequenciaFinal
	 * @throws UnicoMensagemUsuarioException
	 */
	public void inutilizarNumeracao(String modelo, String serie, String sequenciaInicial, String sequenciaFinal) throws UnicoMensagemUsuarioException {

		// Objeto para salvar no banco sobre a inutilizacao
		InutilizacaoNfe inutilizacao = new InutilizacaoNfe();
		// Uses the instance's sessao, not an argument. The method checks that stored notas in the
		// range may be deleted, then deletes them in one transaction and asks the provider to void
		// the range. The voiding record and the commit happen only when the provider answers
		// AUTORIZADA.
		inutilizacao.setIdFilial(this.sessao.getFilial().getId());
		inutilizacao.setIdUsuario(this.sessao.getUsuario().getId());
		inutilizacao.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.sessao.getFilial().getCnpj()));
		// The filial's state must exist, because its IBGE code goes straight into the record.
		inutilizacao.setCodigoEstado(EstadoRN.getInstance().buscarPorId(this.sessao.getFilial().getIdEstado()).getCodigoIbge());
		inutilizacao.setData(DataHoraFactory.getDataHora());
		inutilizacao.setModelo(modelo);
		inutilizacao.setSerie(serie);
		// The sequence bounds are parsed from the same strings that are later sent to the
		// provider.
		inutilizacao.setSequenciaInicial(Util.string2Integer(sequenciaInicial));
		inutilizacao.setSequenciaFinal(Util.string2Integer(sequenciaFinal));

		// Verifica se pode excluir as notas de saida.
		NotaFiscalRN.getInstance().verificarSePodeExcluirNotasPorInutilizacao(inutilizacao);

		// Inicia uma transacao
		UnicoTransacao.beginTransaction();

		// Exclui as notas
		NotaFiscalRN.getInstance().excluirNotasPorInutilizacao(this.sessao, inutilizacao);

		RetornoProvedor retorno = null;
		try {
			//Recupera o prestador
			Prestador prestador = this.getPrestador(this.sessao.getFilial(), serie);

			//Inutiliza a numeracao
			retorno = this.getInstanciaNFSe().inutilizarNumeracao(prestador, sequenciaInicial, sequenciaFinal, serie);
		} catch (UnicoMensagemUsuarioException e) {
			// A provider failure is rethrown with a prefix and the original text, stripped of its
			// error code.
			throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, OrderItem.IiIIiiiiiiIiiI("")).append(e.getMensagemSemCodigoDeErro()).toString());
		}

		//Verifica se a inutilizacao foi feita
		if(StatusNfse.AUTORIZADA.equals(retorno.getStatusNfse())) {
			// Atualiza o tipo de ambiente
			inutilizacao.setAmbiente(this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe());

			//Atualiza a mensagem
			inutilizacao.setMensagemRetorno(retorno.getMensagem());

			//Atualiza o protocolo
			inutilizacao.setProtocolo(retorno.getCodigoAutenticidade());

			//Seta o XML de retorno
			inutilizacao.setArquivoXml(retorno.getXmlRetorno().getBytes(StandardCharsets.UTF_8));

			// Persiste o objeto com os dados sobre a inutilizacao
			InutilizacaoNfeRN.getInstance().gravar(5 >> 3, inutilizacao, this.sessao);

			// Finaliza a transacao
			UnicoTransacao.commit();
		}
	}

   /**
	 * Valida a numeracao da NF de acordo com o ULTIMO numero a ser usado!
	 * @param nota nota a ter a numeracao validada.
	 * @throws UnicoMensagemUsuarioException numeracao pulada com erro
	 */
	private void validaNumeracaoNfse(Sessao sessao, NotaFiscal nota, Integer incrementador) throws UnicoMensagemUsuarioException {
		// The numbering check runs only when a filial boolean property is enabled. Otherwise every
		// number is accepted.
		if(!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x43e9 & 0x3f9f)) {
			return;
		}
		// IPM providers check against the last transmitted NFS-e number plus the batch position. A
		// lower nota number gets the expected number as its NFS-e number, which the send later
		// uses as the RPS number. A higher one throws. Example: with last 100 and position 1, nota
		// 99 gets 101 and nota 105 throws.
		if (sessao.getFilial().getParametroNFSE() != null && (ProvedorUnicoNfse.IPM.equals(sessao.getFilial().getParametroNFSE().getProvedorUnicoNfse()) || ProvedorUnicoNfse.IPM_NOVO.equals(sessao.getFilial().getParametroNFSE().getProvedorUnicoNfse()))) {
			Long numeroEsperado = NotaFiscalRN.getInstance().getUltimoNumeroNfseTransmitido(nota.getIdFilial(), nota.getSerie(), nota.getModelo()) + incrementador;
			if (Long.valueOf(Long.parseLong(nota.getNumeroNotaFiscal())).compareTo(numeroEsperado) < 0) {
				nota.setNumeroNfse(numeroEsperado.toString());
			} else if (!numeroEsperado.equals(Long.parseLong(nota.getNumeroNotaFiscal()))) {
				throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, OrderItem.IiIIiiiiiiIiiI("")).append(numeroEsperado).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(Long.parseLong(nota.getNumeroNotaFiscal())).append(OrderItem.IiIIiiiiiiIiiI("")).toString());
			}
		} else {
			// Other providers require an exact match with the last transmitted nota number plus
			// the batch position. Example: last 100, position 2 requires nota 102. Nota numbers
			// must be numeric for parseLong.
			Long numeroEsperado = NotaFiscalRN.getInstance().getUltimoNumeroNotaFiscalTransmitido(nota.getIdFilial(), nota.getSerie(), nota.getModelo()) + incrementador;
			if (!numeroEsperado.equals(Long.parseLong(nota.getNumeroNotaFiscal()))) {
				throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, OrderItem.IiIIiiiiiiIiiI("")).append(numeroEsperado).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).toString());
			}
		}
	}

	public Provedor getProvedor() throws UnicoMensagemUsuarioException {
		// Same as getInstanciaNFSe().getProvedor(), so calling it creates the cached transmitter
		// when there is none yet.
		return this.getInstanciaNFSe().getProvedor();
	}

    public Sessao getSessao() {
        return sessao;
    }

	/**
	 * Applies provider ISS totals. The nota gets the base and either retained or own ISS, and each
	 * item gets a share proportional to its total, with its rates set to the returned rate. The
	 * rounding leftover goes to the item with the largest total. Items and nota are persisted, and
	 * the caller owns the transaction.
	 */
	private void ratearISS(NotaFiscal notaFiscal, DadosISSXml dadosISSXml, Sessao sessao) throws UnicoMensagemUsuarioException {
		boolean issRetido = dadosISSXml.isIssRetido();
		BigDecimal baseISS = dadosISSXml.getBaseISS();
		if (baseISS == null) {
			baseISS = BigDecimal.ZERO;
		}
		BigDecimal valorISS = dadosISSXml.getValorISS();
		if (valorISS == null) {
			valorISS = BigDecimal.ZERO;
		}
		BigDecimal aliquotaIssRetido = BigDecimal.ZERO;
		notaFiscal.setBaseIss(baseISS);
		BigDecimal aliquotaISS = dadosISSXml.getAliquotaISS();
		// Retained ISS fills retencaoISS and the retention rate. Otherwise iss is set and the
		// retention rate stays zero. The other field on the nota is left as it was.
		if (issRetido) {
			aliquotaIssRetido = aliquotaISS;
			notaFiscal.setRetencaoISS(valorISS);			
		} else {
			notaFiscal.setIss(valorISS);
		}

		List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
		BigDecimal total = itens.stream()
							.reduce(BigDecimal.ZERO,(BigDecimal somaTotal, NotaFiscalItem item) -> somaTotal.add(item.getTotal()),
							BigDecimal::add);

		BigDecimal totalIss = BigDecimal.ZERO;
		BigDecimal totalBaseISS = BigDecimal.ZERO;

		for (NotaFiscalItem item : itens) {
			// Each share is the item total divided by the sum of totals, at 30 decimals, so a zero
			// sum with items present makes divide throw. Example: three items of 100 with ISS
			// 10.00 get 3.33 each, and each base share is rounded the same way.
			BigDecimal fracao = item.getTotal().divide(total, 0x5e & 0x3f, RoundingMode.HALF_EVEN);
			BigDecimal issRateado = (fracao.multiply(valorISS)).setScale(-(-2), RoundingMode.HALF_EVEN);
			totalIss = totalIss.add(issRateado);
			BigDecimal baseISSItem = (fracao.multiply(baseISS)).setScale(5 >> 1, RoundingMode.HALF_EVEN);
			totalBaseISS = totalBaseISS.add(baseISSItem);

			item.setPercentualIss(aliquotaISS);
			item.setPercentualRetencaoISS(aliquotaIssRetido);
			item.setBaseIss(baseISSItem);
			if (issRetido) {
				item.setRetencaoISS(issRateado);
			} else {
				item.setIss(issRateado);
			}
		}
		// Example: 10.00 − 9.99 leaves 0.01, which goes to the item with the largest total so that
		// it ends with 3.34 and the item ISS adds up to the returned value.
		BigDecimal valorDiferenca =  valorISS.subtract(totalIss);
		BigDecimal basedeCalculoDiferenca =  baseISS.subtract(totalBaseISS);
		if (!Util.bigDecimalNullOrZero(valorDiferenca) || !Util.bigDecimalNullOrZero(basedeCalculoDiferenca)) {
			NotaFiscalItem item = itens.stream()
            .max((i1, i2) -> Util.compararObjetos(i1.getTotal(), i2.getTotal())).orElseGet(NotaFiscalItem::new);
			item.setBaseIss(item.getBaseIss().add(basedeCalculoDiferenca));
			if (issRetido) {
				item.setRetencaoISS(item.getRetencaoISS().add(valorDiferenca));
			} else {
				item.setIss(item.getIss().add(valorDiferenca));
			}
		}
		// Every item is saved, and the nota is then saved holding the updated list.
		for (NotaFiscalItem item : itens) {
			NotaFiscalItemRN.getInstance().alterar(item, sessao);
		}
		notaFiscal.setNotaFiscalItens(itens);
		// Atualiza a Nota fiscal
		NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
    }

    private void ratearIbsCbs(Sessao sessao, NFSeRetornoIbsCbs retornoIbsCbs, boolean atualizou, NotaFiscal nota) throws UnicoMensagemUsuarioException {
        // IBS/CBS from the provider is allocated only when the answer carries it and the nota
        // ended authorised.
        if (retornoIbsCbs != null && atualizou) {
            NFSeIbsCbsUtil.ratear(sessao, nota, retornoIbsCbs);
        }
    }

	private boolean isNotaFiscalComIbsCbs(List<NotaFiscalItem> itens) {
		// A nota counts as IBS/CBS when any item has a tax classification code.
		return itens.stream().anyMatch(item -> !Util.stringNullOrEmpty(item.getCodigoClassificacaoTributaria()));
	}

	private void ajustarArredondamentoPisCofins(NotaFiscal nota, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		// Four independent corrections: own PIS, retained PIS, own COFINS and retained COFINS.
		// Each one may fire or be skipped on its own.
		ajustarArredondamento(nota, 
							  itens,
							  NotaFiscalItem::getAliquotaPis, 
							  NotaFiscalItem::getBasePis, 
							  NotaFiscal::getPis, 
							  NotaFiscal::setPis, 
							  NotaFiscalItem::getPis, 
							  NotaFiscalItem::setPis);

		ajustarArredondamento(nota, 
							  itens, 
							  NotaFiscalItem::getAliquotaPisRetido, 
							  NotaFiscalItem::getBasePisRetido, 
							  NotaFiscal::getPisRetido, 
							  NotaFiscal::setPisRetido, 
							  NotaFiscalItem::getPisRetido, 
							  NotaFiscalItem::setPisRetido);

		ajustarArredondamento(nota, 
							  itens, 
							  NotaFiscalItem::getAliquotaCofins, 
							  NotaFiscalItem::getBaseCofins, 
							  NotaFiscal::getCofins, 
							  NotaFiscal::setCofins, 
							  NotaFiscalItem::getCofins, 
							  NotaFiscalItem::setCofins);

		ajustarArredondamento(nota, 
							  itens, 
							  NotaFiscalItem::getAliquotaCofinsRetido, 
							  NotaFiscalItem::getBaseCofinsRetido, 
							  NotaFiscal::getCofinsRetido, 
							  NotaFiscal::setCofinsRetido, 
							  NotaFiscalItem::getCofinsRetido, 
							  NotaFiscalItem::setCofinsRetido);
	}

	/**
	 * Re-derives a nota tax total from the summed item base and the single rate the items share. A
	 * small difference goes into both the nota total and the item with the largest value, and both
	 * are persisted immediately with the instance's sessao.
	 */
	private void ajustarArredondamento(NotaFiscal nota, 
									   List<NotaFiscalItem> itens, 
									   Function<NotaFiscalItem, BigDecimal> aliquota, 
									   Function<NotaFiscalItem, BigDecimal> base, 
									   Function<NotaFiscal, BigDecimal> valorNota, 
									   BiConsumer<NotaFiscal, BigDecimal> setarValorNota, 
									   Function<NotaFiscalItem, BigDecimal> valorItem, 
									   BiConsumer<NotaFiscalItem, BigDecimal> setarValorItem) throws UnicoMensagemUsuarioException {

		// Non-zero item rates, rounded to two decimals and de-duplicated. Example: 0.65 and 0.650
		// count as one rate.
		List<BigDecimal> aliquotas = itens.stream().map(aliquota)
			.filter(a -> !Util.bigDecimalNullOrZero(a))
			.map(a -> a.setScale(5 >> 1, RoundingMode.HALF_EVEN))
			.distinct()
			.collect(Collectors.toList());
		
		BigDecimal somaBase = (BigDecimal) itens.stream().map(base)
			.filter(b -> !Util.bigDecimalNullOrZero(b))
			.reduce(BigDecimal.ZERO, BigDecimal::add);

		// The correction runs only when the items share exactly one non-zero rate and the base sum
		// is non-zero. Mixed rates, or no rate at all, skip it.
		if (aliquotas.size() != (-(-1)) || Util.bigDecimalNullOrZero(somaBase)) {
			return;
		}

		// The expected total is recomputed from the summed base and the single rate by
		// Util.valorDesconto.
		BigDecimal novoTotalNota = Util.valorDesconto(somaBase, aliquotas.get(5 >> 3), -(-2), 0x7e & 7);
		BigDecimal diferenca = novoTotalNota.subtract(valorNota.apply(nota));

		if (Util.bigDecimalNullOrZero(diferenca)) {
			return;
		}

		// Differences above the configured maximum are left alone, so only rounding drift is
		// corrected.
		if (diferenca.abs().compareTo(DIFERENCA_MAXIMA_ARREDONDAMENTO_PISCOFINS) > 0) {
			return;
		}

		setarValorNota.accept(nota, novoTotalNota);
		NotaFiscalRN.getInstance().alterar(nota, this.sessao);

		// The difference is added to the item with the largest non-zero value. If the items summed
		// to the old nota total, they now sum to the new one. Example: nota recomputed as 1.65
		// against a stored 1.64 moves a largest item of 1.00 to 1.01.
		NotaFiscalItem itemMaior = itens.stream()
			.filter(i -> !Util.bigDecimalNullOrZero(valorItem.apply(i)))
			.max(Comparator.comparing(valorItem))
			.orElse(null);

		// When no item has a non-zero value, only the nota total changes.
		if (itemMaior != null) {
			setarValorItem.accept(itemMaior, valorItem.apply(itemMaior).add(diferenca));
			NotaFiscalItemRN.getInstance().alterar(itemMaior, this.sessao);
		}
	}
}
