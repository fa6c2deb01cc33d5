/*
 * Business rules for transport documents (CT-e), built on the shared CT-e rules base class and a
 * ConhecimentoTransporteDAO. From a list of distributed NF-e XMLs it derives the CT-e's notes,
 * sender and recipient entities, delivery address, cargo totals per unit type, predominant product
 * and simplified deliveries, and it checks that those NF-es fit together before they are added. It
 * also splits a value into installments, composes the observation text and guards substitution,
 * cancellation, complement, annulment and transmission. Financial records reach a CT-e through an
 * event looked up by the CT-e id with origin type -9: buscaFinanceiro reads them,
 * verificaDuplicatasBaixadas and excluirDuplicatas build on that, and geraDuplicatasContasAPagar
 * writes one after an authorized annulment. Most validations call getCteAnuladoPeloCteOrigem to
 * learn whether an annulment already points at the CT-e.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.OutputStreamDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEntregaSimplificada;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;
import br.telnerio.commons.domain.pojo.enuns.CalculoIbpt;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.commons.modulo.cte.ImprimirDacte;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteDAO;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeTipoUnidadeMedidaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoConhecimentoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.IbptRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.sped.fiscal.TipoFreteRedespacho;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.ZipOutputStream;

public class ConhecimentoTransporteRN extends ConhecimentoTransporteCommonRN {

	/**
	 * Cached instance handed out by getInstance; it stays null until the first call and is then
	 * reused for the life of the class.
	 */
	private static ConhecimentoTransporteRN instance;

	/**
	 * Hands a fresh ConhecimentoTransporteDAO to the base class; getDao below casts the stored DAO
	 * back to that type, so the two must stay in step.
	 */
	public ConhecimentoTransporteRN() {
		super(new ConhecimentoTransporteDAO());

	}

	/**
	 * Returns the cached instance, fetching it from PoolRegraNegocio on first use; later calls
	 * return that same object without asking the pool again.
	 */
	public static ConhecimentoTransporteRN getInstance() {
		if (instance == null)
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteRN.class);
		return instance;
	}

	/**
	 * Builds the grid controller behind a CT-e combo: six columns (the first with width 0, the
	 * others visible with widths 90, 90, 100, 80 and 300), a default reference, a filter on the
	 * session's branch id and a default ascending order. When somenteAutorizadas is true it adds
	 * one more reference and an IN filter on the status.
	 */
	public GridControler<?> getGridTableCombo(Sessao sessao, boolean somenteAutorizadas) {
		List<ColunaSQL> list = new ArrayList<>();
		list.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), 0, false));
		list.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 90, true));
		list.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 90, true));
		list.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 100, true));
		list.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 80, true));
		list.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 300, true));
		// The grid is bound to this rule object together with the column list built above, so row
		// loading goes through this class.
		GridControler<?> gridControler = new GridControler<ConhecimentoTransporte>(sessao, this, list, false);
		gridControler.addReferenciaDefault(new Referencia(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		// Every combo is restricted to the session's branch, so the session must carry a branch
		// with an id.
		gridControler.addCodicaoDefault(new Condicao(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		if (somenteAutorizadas) {
			gridControler.addReferenciaDefault(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
			// Exactly four statuses are accepted: authorized, or issued in the EPEC, FSDA or SVC
			// contingency; a CT-e in any other status stays out of the combo.
			gridControler.addCodicaoDefault(new Condicao(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusConhecimento.CTE_AUTORIZADA.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_EPEC.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_FSDA.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_SVC.getId() }));
		}
		gridControler.addReferenciaDefault(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")));
		gridControler.addOrdemDefault(new Ordem(TcItemServico.IiIIiiiiiiIiiI(""), true));
		return gridControler;
	}

	/**
	 * Throws on the first NF-e whose access key without prefix equals the key of a note already on
	 * the CT-e, naming that key in the message; the comparison is an exact string match. Then the
	 * party checks run: when ctesvalidarMesmosDestinatarios is false the strict per-note check,
	 * when true the looser global one.
	 */
	public void validaDadosXml(List<NfeDistribuicao> nfes, String cnpjCpfDestinoFinal, String cnpjCpfRemetente, List<ConhecimentoTransporteNota> notasAdicionadas, boolean ctesvalidarMesmosDestinatarios) throws UnicoMensagemUsuarioException {
		for (NfeDistribuicao nfe : nfes) {
			String chaveLimpa = nfe.getNfeXML().getInformacao().getChaveSemPrefixo();
			for (ConhecimentoTransporteNota conhecimentoNota : notasAdicionadas) {
				if (chaveLimpa.equals(conhecimentoNota.getChaveAcesso())) {
					throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + chaveLimpa);
				}
			}
		}
		if (!ctesvalidarMesmosDestinatarios)
			validaDadosXmlNaoGlobalizado(nfes, cnpjCpfDestinoFinal, cnpjCpfRemetente, notasAdicionadas);
		else {
			validaDadosXmlGlobalizado(nfes, cnpjCpfDestinoFinal, cnpjCpfRemetente, notasAdicionadas);
		}
	}

	/**
	 * Strict check: every NF-e must give the same recipient document and the same sender document.
	 * A null expected value is replaced by the first note's value, so passing null means all notes
	 * must equal the first; an empty string is not replaced and is compared as it is. Example:
	 * expected null, recipients A, A, B: A is adopted from the first note and the third throws.
	 */
	private void validaDadosXmlNaoGlobalizado(List<NfeDistribuicao> nfes, String cnpjCpfDestinatario, String cnpjCpfRemetente, List<ConhecimentoTransporteNota> notasAdicionadas) throws UnicoMensagemUsuarioException {
		String tempCpfCnpj;
		for (NfeDistribuicao nfe : nfes) {
			// Both values come back through CPFCNPJ.formataCpfCnpj, so a non-null expected value
			// from the caller must be in that same formatted form for equals to succeed.
			tempCpfCnpj = getCnpjCpfDestinatario(nfe);
			String tempCpfCnpjRemetente = getCnpjCpfRemetente(nfe);
			if (cnpjCpfDestinatario == null)
				cnpjCpfDestinatario = tempCpfCnpj;
			if (cnpjCpfRemetente == null)
				cnpjCpfRemetente = tempCpfCnpjRemetente;
			if (!tempCpfCnpj.equals(cnpjCpfDestinatario))
				throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
			if (!tempCpfCnpjRemetente.equals(cnpjCpfRemetente))
				throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Issuer document: the CNPJ, or the CPF when the CNPJ is null or empty, then formatted so
	 * values from different notes compare in one format.
	 */
	private String getCnpjCpfRemetente(NfeDistribuicao nfe) {
		String tempCpfCnpjRemetente = nfe.getNfeXML().getInformacao().getEmitente().getCnpj();
		if (Util.stringNullOrEmpty(tempCpfCnpjRemetente)) {
			tempCpfCnpjRemetente = nfe.getNfeXML().getInformacao().getEmitente().getCpf();
		}
		tempCpfCnpjRemetente = CPFCNPJ.formataCpfCnpj(tempCpfCnpjRemetente);
		return tempCpfCnpjRemetente;
	}

	/**
	 * Recipient document with a three-step fallback: CNPJ, then CPF, then the foreign id, each
	 * tried only when the previous one is null or empty; the chosen value is formatted the same
	 * way as the sender's.
	 */
	private String getCnpjCpfDestinatario(NfeDistribuicao nfe) {
		String tempCpfCnpj = nfe.getNfeXML().getInformacao().getDestinatario().getCnpj();
		if (Util.stringNullOrEmpty(tempCpfCnpj)) {
			tempCpfCnpj = nfe.getNfeXML().getInformacao().getDestinatario().getCpf();
		}
		if (Util.stringNullOrEmpty(tempCpfCnpj)) {
			tempCpfCnpj = nfe.getNfeXML().getInformacao().getDestinatario().getIdEstrangeiro();
		}
		tempCpfCnpj = CPFCNPJ.formataCpfCnpj(tempCpfCnpj);
		return tempCpfCnpj;
	}

	/**
	 * Loose check: the expected recipient and the expected sender are each compared with every
	 * note only when given non-empty, independently of one another. Afterwards the batch must
	 * share at least one party.
	 */
	private void validaDadosXmlGlobalizado(List<NfeDistribuicao> nfes, String cnpjCpfDestinatario, String cnpjCpfRemetente, List<ConhecimentoTransporteNota> notasAdicionadas) throws UnicoMensagemUsuarioException {
		boolean validarDestinatario = !Util.stringNullOrEmpty(cnpjCpfDestinatario);
		boolean validarRemetente = !Util.stringNullOrEmpty(cnpjCpfRemetente);
		String tempCpfCnpj;
		if (validarDestinatario || validarRemetente) {
			for (NfeDistribuicao nfe : nfes) {
				tempCpfCnpj = getCnpjCpfDestinatario(nfe);
				String tempCpfCnpjRemetente = getCnpjCpfRemetente(nfe);
				if (validarDestinatario && !tempCpfCnpj.equals(cnpjCpfDestinatario))
					throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
				if (validarRemetente && !tempCpfCnpjRemetente.equals(cnpjCpfRemetente))
					throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
			}
		}
		// Throws only when the senders differ and the recipients differ too. Example: notes from
		// one sender to two recipients pass; notes from two senders to two recipients throw. When
		// the senders match, the recipient scan is skipped by short-circuit.
		if (!possuiMesmoRemetente(nfes) && !possuiMesmoDestinatario(nfes)) {
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * True when every note gives the same recipient document as the first one; it returns false at
	 * the first difference. An empty list and a one-note list both yield true.
	 */
	public boolean possuiMesmoDestinatario(List<NfeDistribuicao> nfes) {
		String tempCpfCnpj = null;
		for (NfeDistribuicao nfe : nfes) {
			String tempCpfCnpjSecundario = getCnpjCpfDestinatario(nfe);
			if (tempCpfCnpj == null)
				tempCpfCnpj = tempCpfCnpjSecundario;
			if (!tempCpfCnpj.equals(tempCpfCnpjSecundario))
				return false;
		}
		return true;
	}

	/**
	 * Same scan as possuiMesmoDestinatario, but over the issuer document; it stops at the first
	 * note whose sender differs from the first one's.
	 */
	public boolean possuiMesmoRemetente(List<NfeDistribuicao> nfes) {
		String tempCpfCnpj = null;
		for (NfeDistribuicao nfe : nfes) {
			String tempCpfCnpjSecundario = getCnpjCpfRemetente(nfe);
			if (tempCpfCnpj == null)
				tempCpfCnpj = tempCpfCnpjSecundario;
			if (!tempCpfCnpj.equals(tempCpfCnpjSecundario))
				return false;
		}
		return true;
	}

	/**
	 * 
	 * Busca o remetente da primeira nota no cadastro de entidades e, se encontrado, marca-o como cliente.
	 * 
	 * @param sessao
	 * @param listaNfe
	 * @return retorna a entidade remetente encontrada
	 * @throws UnicoMensagemUsuarioException
	 */
	public Entidade verificaSeExisteRemetente(Sessao sessao, List<NfeDistribuicao> listaNfe) throws UnicoMensagemUsuarioException {
		// The return sits inside the loop, so only the first NF-e is examined, whether or not an
		// entity is found for it; an empty list returns null.
		for (NfeDistribuicao nfe : listaNfe) {
			// The lookup uses the issuer's CNPJ alone, unlike getCnpjCpfRemetente, which falls
			// back to the CPF, and passes an empty entity-type filter.
			Entidade remetente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, nfe.getNfeXML().getInformacao().getEmitente().getCnpj(), new TipoEntidade[0]);
			if (remetente != null) {
				// An entity whose client flag is 0 is set to 1 and saved at once, so this lookup
				// has a persistent side effect on the entity record.
				if (remetente.getCliente().intValue() == 0) {
					remetente.setCliente(1);
					EntidadeRN.getInstance().alterar(remetente, sessao);
				}
			}
			return remetente;
		}
		return null;
	}

	/**
	 * Finds the recipient entity of the first NF-e and, as in the sender lookup, flags it as
	 * client and saves it when its client flag is 0. Only the first note counts because of the
	 * return inside the loop; an empty list returns null.
	 */
	public Entidade verificaSeExisteDestinatario(Sessao sessao, List<NfeDistribuicao> listaNfe) throws UnicoMensagemUsuarioException {
		boolean nIE = false;
		String cnpjCpfDestinatario = "";
		Entidade destinatario = null;
		for (NfeDistribuicao nfe : listaNfe) {
			DestinatarioNFE nfeDestinatario = nfe.getNfeXML().getInformacao().getDestinatario();
			// nIE comes from comparing the recipient address's state with a fixed code, so the
			// address and its state must be present; since the loop returns after one note, it
			// reflects only the first NF-e.
			nIE = nfeDestinatario.getEndereco().getEstado().equals(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			// destinatário estrangeiro usa o id estrangeiro; sem ele, a busca é feita pelo país e pelo nome
			if (nIE) {
				cnpjCpfDestinatario = nfeDestinatario.getIdEstrangeiro();
			} else {
				// For a domestic recipient the CNPJ wins over the CPF; when both are empty the
				// document stays the empty string it started with, and that is what the lookup
				// receives.
				if (!Util.stringNullOrEmpty(nfeDestinatario.getCnpj())) {
					cnpjCpfDestinatario = nfeDestinatario.getCnpj();
				} else if (!Util.stringNullOrEmpty(nfeDestinatario.getCpf())) {
					cnpjCpfDestinatario = nfeDestinatario.getCpf();
				}
			}
			// Two lookup paths: a recipient with nIE set and no foreign id is searched by country
			// code and name; everyone else by document, with !nIE passed as the extra flag of
			// buscarPorCpfCnpjAtivando.
			if (nIE && Util.stringNullOrEmpty(cnpjCpfDestinatario)) {
				destinatario = EntidadeRN.getInstance().buscaEntidadeExterior(nfeDestinatario.getEndereco().getCodigoPais(), nfeDestinatario.getNome());
			} else
				destinatario = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cnpjCpfDestinatario, !nIE, new TipoEntidade[0]);
			if (destinatario != null) {
				if (destinatario.getCliente().intValue() == 0) {
					destinatario.setCliente(1);
					EntidadeRN.getInstance().alterar(destinatario, sessao);
				}
			}
			return destinatario;
		}
		return null;
	}

	/**
	 * 
	 * A partir da lista de NFs distribuidas, cria registros de notas no CT-e.
	 * 
	 * @param list
	 */
	public List<ConhecimentoTransporteNota> buscaConhecimentosNota(List<NfeDistribuicao> list) {
		// Creates one note per NF-e in list order, without merging duplicates: access key,
		// emission date, number, series, ICMS total as the note value, the serialized XML and the
		// NF-e model with its description.
		List<ConhecimentoTransporteNota> notas = new ArrayList<ConhecimentoTransporteNota>();
		for (NfeDistribuicao nfe : list) {
			ConhecimentoTransporteNota nota = new ConhecimentoTransporteNota();
			nota.setChaveAcesso(nfe.getNfeXML().getInformacao().getChaveSemPrefixo());
			// The emission date falls back to the date part of the emission date-time when the
			// plain date is absent; with both absent the note keeps a null date. Example: no date
			// and a date-time at 10:30 on day D give day D.
			LocalDate dataEmissao = nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getDataEmissao();
			if(dataEmissao == null) {
				LocalDateTime dataHoraEmissao = nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getDataHoraEmissao();
				if(dataHoraEmissao != null)
					dataEmissao = dataHoraEmissao.toLocalDate();
			}
			nota.setDataEmissaoNota(dataEmissao);
			nota.setNumeroNota(nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getNumero());
			nota.setSerie(nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getSerie());
			nota.setValorNota(nfe.getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal());
			// The same XML string is stored twice, as UTF-8 bytes and as text;
			// buscaListaArquivosItensJaGravados rebuilds an NfeDistribuicao from those bytes with
			// the same class list, so the two must agree.
			String xmlNfe = XStreamUtil.toXml(nfe, false, new Class[] { NfeDistribuicao.class });
			nota.setArquivoXml(xmlNfe.getBytes(StandardCharsets.UTF_8));
			nota.setXml(xmlNfe);
			nota.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
			nota.setDescricaoModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.toString());
			notas.add(nota);
		}
		return notas;
	}

	/**
	 * Returns a map built from the delivery place of the first NF-e that has one, skipping notes
	 * without it; returns null when none has. Values are street, truncated number, complement,
	 * district, person type, raw document, city found by IBGE code and state found by code, under
	 * fixed string keys.
	 */
	public HashMap<String, Object> buscaEnderecoEntrega(List<NfeDistribuicao> list) {
		for (NfeDistribuicao nfe : list) {
			EnderecoNFE end = nfe.getNfeXML().getInformacao().getLocalEntrega();
			if (end == null)
				continue;
			HashMap<String, Object> mapEntrega = new HashMap<String, Object>();
			mapEntrega.put(TcItemServico.IiIIiiiiiiIiiI(""), end.getLogradouro());
			String num = end.getNumero();
			if (!Util.stringNullOrEmpty(num)) {
				// The number is cut to the size of a column read from the data dictionary.
				// Example: column size 6 and a number of 9 characters keep the first 6. Null or
				// empty numbers are stored unchanged.
				int tamanhoDescricao = DicionarioDados.getInstance().getTabela(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).getColuna(TcItemServico.IiIIiiiiiiIiiI("")).getTamanho();
				if (num.length() > tamanhoDescricao) {
					num = num.substring(0, tamanhoDescricao);
				}
			}
			mapEntrega.put(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), num);
			mapEntrega.put(TcItemServico.IiIIiiiiiiIiiI(""), end.getComplemento());
			mapEntrega.put(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), end.getBairro());
			String cpfCnpjSemMascara = null;
			// tipo de pessoa conforme o CNPJ ou o CPF informado no local de entrega
			TipoPessoa tipoPessoa = null;
			// The CNPJ takes precedence over the CPF; with neither, both the person type and the
			// document are stored as null.
			if (!Util.stringNullOrEmpty(end.getCnpj())) {
				tipoPessoa = TipoPessoa.JURIDICA;
				cpfCnpjSemMascara = end.getCnpj();
			} else if (!Util.stringNullOrEmpty(end.getCpf())) {
				tipoPessoa = TipoPessoa.FISICA;
				cpfCnpjSemMascara = end.getCpf();
			}
			mapEntrega.put(TcItemServico.IiIIiiiiiiIiiI(""), tipoPessoa);
			mapEntrega.put(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), cpfCnpjSemMascara);
			// City and state are resolved through their rule singletons on every call, and the map
			// holds the returned objects rather than the raw codes.
			mapEntrega.put(TcItemServico.IiIIiiiiiiIiiI(""), CidadeRN.getInstance().buscarPorCodigoIBGE(end.getCodigoCidade()));
			mapEntrega.put(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), EstadoRN.getInstance().buscarPorCodigo(end.getEstado()));
			return mapEntrega;
		}
		return null;
	}

	/**
	 * Maps each distinct unit code found in the items of all NF-es to the entity's matching unit
	 * record, querying once per code. A code whose lookup returned null is looked up again at its
	 * next occurrence, because get returns null for it as well.
	 */
	public HashMap<String, EntidadeTipoUnidadeMedida> buscarUnidadesMedida(List<NfeDistribuicao> list, Entidade entidade) {
		HashMap<String, EntidadeTipoUnidadeMedida> mapUnidades = new HashMap<String, EntidadeTipoUnidadeMedida>();
		for (NfeDistribuicao nfe : list) {
			for (DetalheNFE i : nfe.getNfeXML().getInformacao().getItens()) {
				String unidadeMedida = i.getProduto().getUnidadeMedida();
				if (mapUnidades.get(unidadeMedida) == null) {
					EntidadeTipoUnidadeMedida medidaCorrespondente = EntidadeTipoUnidadeMedidaRN.getInstance().buscarPorEntidadeCodigo(entidade.getId(), unidadeMedida);
					mapUnidades.put(unidadeMedida, medidaCorrespondente);
				}
			}
		}
		return mapUnidades;
	}

	/**
	 * 
	 * Regra para pegar lista do campo carga do CTe. Soma as quantidades dos itens das notas por tipo de unidade de medida, partindo das cargas já recuperadas.
	 * 
	 * @param mapUnidades
	 * @param list
	 * @param cargasRecuperadas
	 */
	public List<ConhecimentoTransporteCarga> agrupaCargas(HashMap<String, EntidadeTipoUnidadeMedida> mapUnidades, List<NfeDistribuicao> list, List<ConhecimentoTransporteCarga> cargasRecuperadas) {
		// Seeds the map with the cargos already recovered, keyed by unit type, so new quantities
		// are added onto those same objects instead of creating duplicates.
		HashMap<Object, ConhecimentoTransporteCarga> mapAux = new HashMap<Object, ConhecimentoTransporteCarga>();
		if (cargasRecuperadas != null) {
			for (ConhecimentoTransporteCarga c : cargasRecuperadas) {
				mapAux.put(c.getUnidadeMedida(), c);
			}
		}
		ConhecimentoTransporteCarga carga = null;
		EntidadeTipoUnidadeMedida medidaCorrespondente;
		BigDecimal quantidade;
		for (NfeDistribuicao nfe : list) {
			for (DetalheNFE i : nfe.getNfeXML().getInformacao().getItens()) {
				quantidade = i.getProduto().getQuantidade();
				medidaCorrespondente = mapUnidades.get(i.getProduto().getUnidadeMedida());
				// Each item is translated from its NF-e unit code to the entity's unit type, and
				// quantities are summed per type. Example: 10 of one code and 5 of another, both
				// mapped to the same type, give one cargo of 15; a recovered cargo of 3 in that
				// type makes it 18. Every unit code must map to a non-null record in mapUnidades.
				if ((carga = mapAux.get(medidaCorrespondente.getTipoUnidade())) == null) {
					carga = new ConhecimentoTransporteCarga();
					carga.setDescricaoUnidadeMedida(medidaCorrespondente.getTipoUnidade().getDescricao());
					carga.setUnidadeMedida(medidaCorrespondente.getTipoUnidade());
					carga.setQuantidade(quantidade);
					mapAux.put(medidaCorrespondente.getTipoUnidade(), carga);
				} else {
					carga.setQuantidade(carga.getQuantidade().add(quantidade));
				}
			}
		}
		// The result follows HashMap iteration order, not the order of the notes or of the
		// recovered cargos.
		return new ArrayList<ConhecimentoTransporteCarga>(mapAux.values());
	}

	/**
	 * 
	 * 
	 * @param nfes
	 * @return descrição do produto predominante
	 */
	public String buscarProdutoPredominante(List<NfeDistribuicao> nfes) {
		// Stays the empty string when no NF-e has any item, and that empty string is returned
		// unchanged.
		String produto = "";
		HashMap<String, BigDecimal> mapProduto = new HashMap<String, BigDecimal>();
		for (NfeDistribuicao nfe : nfes) {
			// percorre cada um dos itens da nota
			for (DetalheNFE i : nfe.getNfeXML().getInformacao().getItens()) {
				// soma as quantidades por nome de produto de todos os itens de todas as nfes
				String nome = i.getProduto().getDescricao();
				BigDecimal qtdNotaAtual, qtdSomada;
				// Quantities are added as plain numbers regardless of the item's unit, so items in
				// different units of the same description sum together.
				qtdNotaAtual = i.getProduto().getQuantidade();
				qtdSomada = mapProduto.get(nome);
				if (qtdSomada == null) {
					qtdSomada = qtdNotaAtual;
				} else {
					qtdSomada = qtdSomada.add(qtdNotaAtual);
				}
				mapProduto.put(nome, qtdSomada);
			}
		}
		// Retorna o que tiver mais quantidade
		BigDecimal maior = null;
		// Keeps the entry with the largest summed quantity; only a strictly greater value replaces
		// the current one, so in a tie the winner is whichever entry the HashMap yields first.
		// Example: A with 3 and 4 sums to 7 and beats B with 5.
		for (Map.Entry<String, BigDecimal> prod : mapProduto.entrySet()) {
			BigDecimal qtd = prod.getValue();
			if (maior == null || qtd.compareTo(maior) > 0) {
				maior = qtd;
				produto = prod.getKey();
			}
		}
		// Trunca a descrição para o tamanho máximo da coluna
		int tamanhoDescricao = DicionarioDados.getInstance().getTabela(TcItemServico.IiIIiiiiiiIiiI("")).getColuna(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).getTamanho();
		// Example: column size 60 and a 75-character description keep its first 60 characters;
		// shorter descriptions pass through as they are.
		if (produto.length() > tamanhoDescricao)
			produto = produto.substring(0, tamanhoDescricao);
		return produto;
	}

	/**
	 * 
	 * Retorna um grupo de parcelas de acordo com a condicao de pagamento informada
	 */
	public List<FinanceiroDado> geraParcelasFinanceiro(BigDecimal valorReceber, boolean isMostrarVencimentoRemetente, CondicaoPagamento condicaoPagamento, Long idRemetente, LocalDate dataBase, Long idTipo) {
		// Splits valorReceber into equal installments, each due dataBase plus its term in days and
		// optionally pinned to a fixed day of that month, with the rounding leftover moved to the
		// first one. Terms come from the installment count when it is positive, otherwise from the
		// prazos string; with neither, the result is empty.
		int[] cPagamento = null;
		int numParcelas = 0;
		int diaVencimento = condicaoPagamento.getDiaVencimento();
		List<FinanceiroDado> parcelas = new ArrayList<FinanceiroDado>();
		// With this flag, the sender's own due day overrides the condition's, but only when the
		// sender is found and its day is positive.
		if (isMostrarVencimentoRemetente) {
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(idRemetente);
			if (entidade != null && entidade.getDiaVencimento() > 0)
				diaVencimento = entidade.getDiaVencimento();
		}
		if (!Util.stringNullOrEmpty(condicaoPagamento.getPrazos()) || condicaoPagamento.getParcelas() > 0) {
			String[] itensParcelas;
			if (condicaoPagamento.getParcelas() > 0) {
				// A positive installment count wins over the prazos string: CondicaoPagamentoRN
				// turns the count into a term string, which is then split like a typed one.
				itensParcelas = CondicaoPagamentoRN.getInstance().numeroParcelas2Prazo(condicaoPagamento.getParcelas()).split(TcItemServico.IiIIiiiiiiIiiI(""));
			} else {
				itensParcelas = condicaoPagamento.getPrazos().split(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			numParcelas = itensParcelas.length;
			cPagamento = new int[numParcelas];
			for (int i = 0; i < itensParcelas.length; i++) {
				// An empty piece of the split keeps term 0, so that installment is due on the base
				// date itself; a non-numeric piece makes Integer.parseInt throw
				// NumberFormatException.
				if (!itensParcelas[i].isEmpty()) {
					cPagamento[i] = Integer.parseInt(itensParcelas[i]);
				}
			}
		}
		BigDecimal valorParcela = BigDecimal.ZERO;
		if (valorReceber.compareTo(BigDecimal.ZERO) > 0 && numParcelas > 0) {
			// Division rounds up to cents, so the installments can add up to more than the total.
			// Example: 100.00 in 3 gives 33.34 each, summing to 100.02. A zero or negative total
			// leaves every installment at 0.
			BigDecimal temp = valorReceber.divide(new BigDecimal(numParcelas), 2, RoundingMode.CEILING);
			valorParcela = temp;
		}
		BigDecimal somaParcelas = BigDecimal.ZERO;
		for (int i = 0; i < numParcelas; i++) {
			// Each due date starts at dataBase plus the installment's term, so dataBase must not
			// be null.
			LocalDate dataBaseAjustadaVencimento = dataBase.plusDays(cPagamento[i]);
			if (diaVencimento > 0) {
				// recua o dia até obter uma data válida no mês
				boolean ajustadoVencimento = false;
				int dia = diaVencimento;
				// Tries the due day in the month of the shifted date and steps the day down until
				// the date is valid. Example: day 31 in a 30-day month: 31 throws, 30 succeeds.
				// Only year and month of the shifted date are kept, so the result can fall earlier
				// in that month than the shifted date.
				while (!ajustadoVencimento) {
					try {
						dataBaseAjustadaVencimento = DataHoraFactory.of(dataBaseAjustadaVencimento.getYear(), dataBaseAjustadaVencimento.getMonthValue(), dia);
						ajustadoVencimento = true;
					} catch (DateTimeException e) {
						ajustadoVencimento = false;
						dia--;
					}
				}
			}
			FinanceiroDado parcela = new FinanceiroDado();
			// The document type is looked up again for every installment, always with the same
			// idTipo.
			parcela.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipo));
			parcela.setVencimento(dataBaseAjustadaVencimento);
			parcela.setValor(valorParcela);
			parcelas.add(parcela);
			somaParcelas = somaParcelas.add(valorParcela);
		}
		if (!parcelas.isEmpty()) {
			// Joga a diferença das parcelas na primeira
			FinanceiroDado primeiraParcela = parcelas.get(0);
			// Adds valorReceber minus the sum to the first installment: with the example above,
			// 33.34 + (100.00 - 100.02) = 33.32, so the total is exact. For a non-positive total
			// the first installment receives all of valorReceber.
			primeiraParcela.setValor(primeiraParcela.getValor().add(valorReceber.subtract(somaParcelas)));
		}
		return parcelas;
	}

	/**
	 * Composes the observation text from blocks, each added only when its data exists and
	 * separated by new lines: approximate taxes with IBPT source, fiscal note and key; a block
	 * based on the nature of operation percentage; complemented installments; interstate ICMS
	 * shares; and, for layout version 3 or above with OUTRAS_INFORMACOES_CTE active, insurance,
	 * driver and vehicle data.
	 */
	public String gerarObservacaoConhecimentoTransporte(Sessao sessao, ConhecimentoTransporte obj, String observacaoImposto, TipoCte tipoCte, List<FinanceiroDado> financeiros, String observacaoFisco) {
		ConhecimentoTransporte conhecimentoTransporte = obj;
		StringBuilder mensagemObs = new StringBuilder();
		boolean possuiImpostoMunicipal = !Util.bigDecimalNullOrZero(conhecimentoTransporte.getImpostoAproximadoMunicipal());
		boolean possuiImpostoEstadual = !Util.bigDecimalNullOrZero(conhecimentoTransporte.getImpostoAproximadoEstadual());
		boolean possuiImpostoFederal = !Util.bigDecimalNullOrZero(conhecimentoTransporte.getImpostoAproximadoFederal());
		boolean versao3Ou40 = VersaoCte.isVersao3OuSuperior(sessao.getFilial().getParametroCTE().getVersao());
		// Any non-zero amount among federal, state and municipal opens the tax block; parts are
		// joined in that order, federal, state, municipal.
		if (possuiImpostoMunicipal || possuiImpostoEstadual || possuiImpostoFederal) {
			String descImposto = "";
			String chaveIbpt = conhecimentoTransporte.getChaveIbpt();
			String fonteIbpt = conhecimentoTransporte.getFonteIbpt();
			if (possuiImpostoFederal) {
				descImposto += TcItemServico.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(conhecimentoTransporte.getImpostoAproximadoFederal(), "") + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
			}
			if (possuiImpostoEstadual) {
				if (!Util.stringNullOrEmpty(descImposto)) {
					// The connector before the state part depends on whether a municipal part will
					// follow, so the first and the last joins can use different connectors.
					descImposto += possuiImpostoMunicipal ? TcItemServico.IiIIiiiiiiIiiI("") : VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
				}
				descImposto += TcItemServico.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(conhecimentoTransporte.getImpostoAproximadoEstadual(), "") + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
			}
			if (possuiImpostoMunicipal) {
				if (!Util.stringNullOrEmpty(descImposto))
					descImposto += TcItemServico.IiIIiiiiiiIiiI("");
				descImposto += VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(conhecimentoTransporte.getImpostoAproximadoMunicipal(), "") + TcItemServico.IiIIiiiiiiIiiI("");
			}
			String msg = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + descImposto + Util.newLine();
			if (!Util.stringNullOrEmpty(fonteIbpt)) {
				msg += TcItemServico.IiIIiiiiiiIiiI("") + fonteIbpt + " ";
			}
			if (!Util.stringNullOrEmpty(observacaoFisco)) {
				msg += observacaoFisco + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
			}
			if (!Util.stringNullOrEmpty(chaveIbpt)) {
				msg += chaveIbpt;
			}
			// The builder is still empty at this point, so nothing is put in front of this first
			// block.
			mensagemObs.append(!Util.stringNullOrEmpty(mensagemObs.toString()) ? Util.newLine() : "");
			mensagemObs.append(msg);
		}
		NaturezaOperacaoRN naturezaOperacaoRN = NaturezaOperacaoRN.getInstance();
		// The percentage is read from the nature of operation as a one-column value map; a null or
		// zero percentage, or a null or zero service value, skips this block.
		BigDecimal percentualNaturezaOperacao = (BigDecimal) naturezaOperacaoRN.buscarValoresPorID(conhecimentoTransporte.getIdNaturezaOperacao(), new String[] { TcItemServico.IiIIiiiiiiIiiI("") }).get(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		String strPercentualNaturezaOperacao = "";
		if (!Util.bigDecimalNullOrZero(percentualNaturezaOperacao) && !Util.bigDecimalNullOrZero(conhecimentoTransporte.getValorTotalPrestacaoServicos())) {
			strPercentualNaturezaOperacao = strPercentualNaturezaOperacao.replace(TcItemServico.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(percentualNaturezaOperacao, VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")));
			strPercentualNaturezaOperacao = strPercentualNaturezaOperacao.replace(TcItemServico.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(Util.valorDesconto(conhecimentoTransporte.getValorTotalPrestacaoServicos(), percentualNaturezaOperacao, 2), ""));
			mensagemObs.append(!Util.stringNullOrEmpty(mensagemObs.toString()) ? Util.newLine() + strPercentualNaturezaOperacao : strPercentualNaturezaOperacao);
		}
		// Only a complement-values CT-e with a non-empty installment list, and only when branch
		// property 616 is true, lists each installment's due date and value after the given tax
		// observation.
		if (TipoCte.COMPLEMENTO_VALORES.equals(tipoCte) && !Util.listNullOrEmpty(financeiros)) {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 616)) {
				StringBuilder duplicatasComplementadas = new StringBuilder(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + observacaoImposto);
				for (FinanceiroDado financeiro : financeiros) {
					duplicatasComplementadas.append(Util.formataDataHora(financeiro.getVencimento(), "")).append(TcItemServico.IiIIiiiiiiIiiI("")).append(financeiro.getValor()).append(" ");
				}
				mensagemObs.append(mensagemObs.length() == 0 ? "" : Util.newLine());
				mensagemObs.append(duplicatasComplementadas.toString().trim()).append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
		}
		// ICMS DESTINO
		if (!Util.bigDecimalNullOrZero(conhecimentoTransporte.getIcmsDestino()) || !Util.bigDecimalNullOrZero(conhecimentoTransporte.getIcmsOrigem())) {
			mensagemObs.append(mensagemObs.length() == 0 ? "" : Util.newLine());
			mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI(""));
			mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(conhecimentoTransporte.getIcmsDestino(), ""));
			if (!Util.bigDecimalNullOrZero(conhecimentoTransporte.getIcmsFundoPobreza())) {
				mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(conhecimentoTransporte.getIcmsFundoPobreza(), ""));
			}
			mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(conhecimentoTransporte.getIcmsOrigem(), "")).append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			mensagemObs.append(Util.newLine());
		}
		if (versao3Ou40 && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTRAS_INFORMACOES_CTE)) {
			// A new line is added here whenever the text is not empty, even if none of the
			// following parts then writes anything.
			mensagemObs.append(mensagemObs.length() == 0 ? "" : Util.newLine());
			// The insurance header appears when any one of the four insurance fields is set, and
			// each field is then printed only when present.
			if (conhecimentoTransporte.getResponsavelSeguro() != null || !Util.stringNullOrEmpty(conhecimentoTransporte.getNomeSeguradora()) || !Util.stringNullOrEmpty(conhecimentoTransporte.getNumeroApolice()) || !Util.stringNullOrEmpty(conhecimentoTransporte.getNumeroAverbacao())) {
				mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(Util.newLine());
				if (!Util.stringNullOrEmpty(conhecimentoTransporte.getNomeSeguradora())) {
					mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(conhecimentoTransporte.getNomeSeguradora()).append(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				if (conhecimentoTransporte.getResponsavelSeguro() != null) {
					mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(conhecimentoTransporte.getResponsavelSeguro().getDescricao()).append(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				if (!Util.stringNullOrEmpty(conhecimentoTransporte.getNumeroApolice())) {
					mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(conhecimentoTransporte.getNumeroApolice()).append(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				if (!Util.stringNullOrEmpty(conhecimentoTransporte.getNumeroAverbacao())) {
					mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(conhecimentoTransporte.getNumeroAverbacao()).append(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				mensagemObs.append(Util.newLine());
			}
			// The driver is loaded by id; a null or zero id, or an id with no entity, leaves the
			// driver part out, and the RNTRC line appears only when the driver has one.
			if (!Util.longNullOuZero(conhecimentoTransporte.getIdMotorista())) {
				Entidade motorista = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdMotorista());
				if (motorista != null) {
					mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(Util.newLine());
					mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(motorista.getNome()).append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(motorista.getCnpjCpf()).append(Util.newLine());
					if (!Util.stringNullOrEmpty(motorista.getRntrcTransportador())) {
						mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(motorista.getRntrcTransportador()).append(Util.newLine());
					}
				}
			}
			if (!Util.listNullOrEmpty(conhecimentoTransporte.getVeiculos())) {
				mensagemObs.append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(Util.newLine());
				MeioTransporte mt = null;
				Estado estadoLicenciamento = null;
				// Each vehicle's transport means is loaded by id; one that is not found is
				// skipped, and the state suffix appears only when its licensing state is found.
				for (ConhecimentoTransporteVeiculo cv : conhecimentoTransporte.getVeiculos()) {
					mt = MeioTransporteRN.getInstance().buscarPorId(cv.getIdMeioTransporte());
					if (mt != null) {
						estadoLicenciamento = EstadoRN.getInstance().buscarPorId(mt.getIdEstadoLicenciamento());
						mensagemObs.append(TcItemServico.IiIIiiiiiiIiiI("")).append(mt.getTipoVeiculo() != null ? mt.getTipoVeiculo().getDescricao() : "").append(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).append(mt.getPlacaVeiculo()).append(estadoLicenciamento != null ? TcItemServico.IiIIiiiiiiIiiI("") + estadoLicenciamento.getCodigo() : "").append(Util.newLine());
					}
				}
			}
		}
		return mensagemObs.toString();
	}

	/**
	 * Attachments for mailing one CT-e, named after its access key: the authorized XML when it is
	 * stored, and the DACTE when ImprimirDacte returns bytes. Either can be missing, so the list
	 * may be empty.
	 */
	public List<DataSource> getAnexosEmail(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		String fileName = conhecimento.getChaveAcesso();
		List<DataSource> fontes = new ArrayList<>();
		if (conhecimento.getArquivoXmlAutorizada() != null) {
			fontes.add(new InputStreamDataSource(fileName + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(conhecimento.getArquivoXmlAutorizada())));
		}
		byte[] dacte = ImprimirDacte.getInstance().geraDacte(conhecimento);
		if (dacte != null) {
			fontes.add(new InputStreamDataSource(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + fileName + TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(dacte)));
		}
		return fontes;
	}

	/**
	 * Mails the branch's authorized and cancelled CT-e XMLs of a period, zipped, to the given
	 * address. Throws when the query finds no CT-e, when none of them has a stored XML, when
	 * closing the zip fails, or when sending fails; it returns true only after a successful send.
	 */
	public boolean enviarEmailContador(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, String destinatario) throws UnicoMensagemUsuarioException {
		String cpfCnpj = sessao.getFilial().getCnpj();
		// The query is limited to the session's branch and to the statuses CTE_AUTORIZADA and
		// CANCELADA; the two null arguments leave the other filters unset.
		List<ConhecimentoTransporte> conhecimentos = getDao().buscarConhecimentoPorPeriodo(dataInicio, dataFim, sessao.getFilial().getId(), null, null, new StatusConhecimento[] { StatusConhecimento.CTE_AUTORIZADA, StatusConhecimento.CANCELADA });
		if (conhecimentos != null && conhecimentos.size() != 0) {
			boolean zipValido = false;
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			// The zip is built entirely in memory; a CT-e can contribute two entries, the
			// authorized and the cancelled XML, under its key with different suffixes.
			ZipOutputStream out = new ZipOutputStream(bs);
			for (ConhecimentoTransporte ct : conhecimentos) {
				String chave = ct.getChaveAcesso();
				if (ct.getArquivoXmlAutorizada() != null) {
					Util.escreveInputStreamInZipEntry(out, ct.getArquivoXmlAutorizada(), chave + TcItemServico.IiIIiiiiiiIiiI(""));
					zipValido = true;
				}
				if (ct.getArquivoXmlCancelada() != null) {
					Util.escreveInputStreamInZipEntry(out, ct.getArquivoXmlCancelada(), chave + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
					zipValido = true;
				}
			}
			// zipValido stays false when no CT-e had either XML; the half-built zip is then
			// dropped by throwing.
			if (!zipValido) {
				throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			DataSource zipFile;
			try {
				// The zip stream must be closed before the bytes go to the data source, because
				// closing writes the zip's central directory.
				out.close();
				bs.close();
				// The attachment name embeds the branch document with its mask removed by
				// CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico.
				zipFile = new OutputStreamDataSource(TcItemServico.IiIIiiiiiiIiiI("") + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj) + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), bs);
			} catch (IOException e) {
				throw new UnicoException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), e.getMessage());
			}
			String assunto = TcItemServico.IiIIiiiiiiIiiI("") + cpfCnpj;
			String mensagem = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + cpfCnpj + TcItemServico.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicio, "") + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, "");
			// Email.enviar receives the session, the address, subject, text and the zip as the
			// only attachment; a false return becomes a user error.
			boolean enviado = Email.enviar(sessao, destinatario, null, assunto, mensagem, new DataSource[] { zipFile }, null, false);
			if (!enviado) {
				throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			return true;
		}
		throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
	}

	public ConhecimentoTransporte buscaConhecimento(String descricao, String grupoDescricao, Long filial) {
		// Plain delegation to the DAO with the same three arguments.
		return getDao().buscaConhecimento(descricao, grupoDescricao, filial);
	}

	public StatusConhecimento buscaStatusConhecimento(String numeroComp, String grupoDescricao, Long filial) {
		// Plain delegation to the DAO, returning the status it finds.
		return getDao().buscaStatusConhecimento(numeroComp, grupoDescricao, filial);
	}

	/**
	 * Installments of a CT-e: finds the financial event whose origin is the CT-e id with origin
	 * type -9, keeps its destination records with a null or zero current-account posting id, and
	 * sorts them by due date. No event, or an event with no destinations, gives an empty list,
	 * never null.
	 */
	public List<FinanceiroDado> buscaFinanceiro(Long idCte) {
		List<FinanceiroDado> parcelas;
		EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(idCte, -9);
		if (evento != null) {
			List<FinanceiroDado> destinos = evento.getListaDestinos();
			parcelas = new ArrayList<FinanceiroDado>();
			if (destinos != null) {
				for (FinanceiroDado fd : destinos) {
					if (Util.longNullOuZero(fd.getIdContaCorrenteLancamento())) {
						parcelas.add(fd);
					}
				}
			}
			parcelas.sort(Comparator.comparing(FinanceiroDado::getVencimento));
		} else {
			parcelas = new ArrayList<FinanceiroDado>();
		}
		return parcelas;
	}

	/**
	 * Checks that valor2 plus all installment values, minus the service value, lies between zero
	 * and a tolerance that grows by a fixed step per installment. The total may exceed the service
	 * value by up to that tolerance but never fall short. Example with 3 installments: a surplus
	 * from 0 to three steps passes, any deficit fails. A null list leaves valor2 against the
	 * service value with zero tolerance.
	 */
	public boolean financeiroValido(List<FinanceiroDado> parcelas, BigDecimal valor2, BigDecimal valorPrestacaoServicos) {
		boolean valido;
		BigDecimal valorFinanceiro = valor2;
		BigDecimal margemErro = BigDecimal.ZERO;
		if (parcelas != null) {
			for (FinanceiroDado fd : parcelas) {
				valorFinanceiro = valorFinanceiro.add(fd.getValor());
				margemErro = margemErro.add(new BigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
			}
		}
		BigDecimal diferenca = valorFinanceiro.subtract(valorPrestacaoServicos);
		if (diferenca.compareTo(margemErro) <= 0 && diferenca.compareTo(BigDecimal.ZERO) >= 0) {
			valido = true;
		} else {
			valido = false;
		}
		return valido;
	}

	/**
	 * Loads the CT-e by id and delegates to the overload; a null or zero id does nothing and loads
	 * nothing.
	 */
	public void alterarStatusComplementoViagem(Sessao sessao, Long idConhecimento, StatusConhecimentoComplementoViagem status, Long idNfseGerada) throws UnicoMensagemUsuarioException {
		if (Util.longNullOuZero(idConhecimento))
			return;
		ConhecimentoTransporte conhecimento = buscarPorId(idConhecimento);
		alterarStatusComplementoViagem(sessao, conhecimento, status, idNfseGerada);
	}

	/**
	 * Sets the complement-trip status and the generated NFS-e id and saves through alterar; a null
	 * CT-e returns without change.
	 */
	public void alterarStatusComplementoViagem(Sessao sessao, ConhecimentoTransporte conhecimento, StatusConhecimentoComplementoViagem status, Long idNfseGerada) throws UnicoMensagemUsuarioException {
		if (conhecimento == null)
			return;
		conhecimento.setStatusComplementoViagem(status);
		conhecimento.setIdNfseGerada(idNfseGerada);
		alterar(conhecimento, sessao);
	}

	/**
	 * Reopens every CT-e whose complement trip was linked to the given NFS-e: status back to
	 * ABERTO and the NFS-e link cleared, each saved by its own alterar call.
	 */
	public void estornarBaixaConhecimentoTransporteComplementoViagem(Sessao sessao, Long idNfse) throws UnicoMensagemUsuarioException {
		if (idNfse == null)
			return;
		List<ConhecimentoTransporte> cteComplementoViagem = getDao().buscarConhecimentosPorNfseGeradaDeComplementoViagem(idNfse);
		if (cteComplementoViagem != null) {
			for (ConhecimentoTransporte conhecimento : cteComplementoViagem) {
				alterarStatusComplementoViagem(sessao, conhecimento, StatusConhecimentoComplementoViagem.ABERTO, null);
			}
		}
	}

	/**
	 * Annulment CT-e (type ANULACAO_VALORES) whose origin is the given CT-e, or null; the
	 * validations below use it to refuse actions on a CT-e that is already annulled.
	 */
	public ConhecimentoTransporte getCteAnuladoPeloCteOrigem(Long idConhecimentoOrigem) {
		return getDao().buscarPorIdConhecimentoOrigem(idConhecimentoOrigem, new TipoCte[] { TipoCte.ANULACAO_VALORES });
	}

	/**
	 * Same origin lookup, but for a substitute CT-e of either the normal or the simplified
	 * substitution type.
	 */
	public ConhecimentoTransporte getCteSbstituidoPeloCteOrigem(Long idConhecimentoOrigem) {
		return getDao().buscarPorIdConhecimentoOrigem(idConhecimentoOrigem, new TipoCte[] { TipoCte.SUBSTITUTO, TipoCte.SUBSTITUTO_SIMPLIFICADO });
	}

	/**
	 * Returns null for a null or empty key without querying the DAO.
	 */
	public ConhecimentoTransporte buscarPorChaveAcesso(String chaveAcesso) {
		ConhecimentoTransporte conhecimento = null;
		if (!Util.stringNullOrEmpty(chaveAcesso)) {
			conhecimento = getDao().buscarPorChaveAcesso(chaveAcesso);
		}
		return conhecimento;
	}

	/**
	 * Preconditions for substituting a CT-e: the branch layout must not be V2, no substitute may
	 * exist yet, the CT-e must not be an annulment, and a referenced annulment key that matches a
	 * stored CT-e must belong to an annulment registered with this CT-e as origin.
	 */
	public void validaCteSubstituicao(Filial filial, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		if (VersaoCte.V2.equals(filial.getParametroCTE().getVersao()))
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		ConhecimentoTransporte occ = null;
		occ = getCteSbstituidoPeloCteOrigem(conhecimento.getId());
		if (occ != null)
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + occ.getNumeroConhecimento());
		if (conhecimento.getTipoCte().getId().equals(TipoCte.ANULACAO_VALORES.getId()))
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		ConhecimentoTransporte cteAnulacao = buscarPorChaveAcesso(conhecimento.getChaveCTeAnulacao());
		occ = getCteAnuladoPeloCteOrigem(conhecimento.getId());
		if (cteAnulacao != null && occ == null)
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + cteAnulacao.getNumeroConhecimento() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		// When such an annulment exists, the CT-e is changed in memory: taker marked as not an
		// ICMS contributor and the annulment key copied from that record. Nothing is saved here.
		if (occ != null && !Util.stringNullOrEmpty(occ.getChaveAcesso())) {
			conhecimento.setTomadorContribuinteICMS(false);
			conhecimento.setChaveCTeAnulacao(occ.getChaveAcesso());
		}
	}

	/**
	 * Cancellation is refused, in this order, when a manifest holding the CT-e has a status that
	 * does not allow cancelling documents, when the CT-e is itself an annulment, when it carries
	 * an annulment key, or when an annulment has it as origin.
	 */
	public void validaCancelamentoCte(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		List<ManifestoConhecimento> listaManifestoConhecimentos = ManifestoConhecimentoRN.getInstance().buscarListaPorIdConhecimento(conhecimento.getId());
		if (!Util.listNullOrEmpty(listaManifestoConhecimentos)) {
			for (ManifestoConhecimento obj : listaManifestoConhecimentos) {
				ManifestoDocumento manifesto = ManifestoDocumentoRN.getInstance().buscarPorId(obj.getIdManifesto());
				if (manifesto != null && !manifesto.getStatus().isPermiteCancelarDocumentos()) {
					throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + TcItemServico.IiIIiiiiiiIiiI(""));
				}
			}
		}
		if (conhecimento.getTipoCte().getId().equals(TipoCte.ANULACAO_VALORES.getId()))
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(conhecimento.getChaveCTeAnulacao())) {
			ConhecimentoTransporte cteAnulacao = buscarPorChaveAcesso(conhecimento.getChaveCTeAnulacao());
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + cteAnulacao.getNumeroConhecimento());
		}
		ConhecimentoTransporte occ = null;
		occ = getCteAnuladoPeloCteOrigem(conhecimento.getId());
		if (occ != null) {
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + occ.getNumeroConhecimento());
		}
	}

	public void validaComplementoViagem(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		// Complement trip is refused only for an annulment CT-e; every other type passes.
		if (conhecimento.getTipoCte().getId().equals(TipoCte.ANULACAO_VALORES.getId()))
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Complement of values is refused for an annulment CT-e and for a CT-e that already has an
	 * annulment; the second message names both numbers.
	 */
	public void validaCteComplementoValores(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		if (conhecimento.getTipoCte().getId().equals(TipoCte.ANULACAO_VALORES.getId()))
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		ConhecimentoTransporte occ = null;
		occ = getCteAnuladoPeloCteOrigem(conhecimento.getId());
		if (occ != null) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + TcItemServico.IiIIiiiiiiIiiI("") + occ.getNumeroConhecimento());
		}
	}

	/**
	 * Same two refusals as validaCteComplementoValores, for the complementary CT-e case, with
	 * their own messages.
	 */
	public void validaCteComplementar(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		if (conhecimento.getTipoCte().getId().equals(TipoCte.ANULACAO_VALORES.getId()))
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		ConhecimentoTransporte occ = null;
		occ = getCteAnuladoPeloCteOrigem(conhecimento.getId());
		if (occ != null) {
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + occ.getNumeroConhecimento());
		}
	}

	/**
	 * Preconditions for annulling: layout not V2, the CT-e not itself an annulment, no earlier
	 * annulment of it, and no installment already settled. Then it picks a nature of operation by
	 * comparing origin and destination state codes, storing its id on the CT-e, and throws if no
	 * nature exists for the chosen code.
	 */
	public void validaCteAnulacao(Filial filial, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		if (VersaoCte.V2.equals(filial.getParametroCTE().getVersao()))
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		if (conhecimento.getTipoCte().equals(TipoCte.ANULACAO_VALORES)) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		}
		ConhecimentoTransporte occ = getCteAnuladoPeloCteOrigem(conhecimento.getId());
		if (occ != null) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + TcItemServico.IiIIiiiiiiIiiI("") + occ.getNumeroConhecimento() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		}
		if (verificaDuplicatasBaixadas(conhecimento)) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		}
		Estado estadoOrigem = EstadoRN.getInstance().buscarPorId(conhecimento.getIdEstadoOrigem());
		Estado estadoDestino = EstadoRN.getInstance().buscarPorId(conhecimento.getIdEstadoDestino());
		NaturezaOperacao naturezaOperacao = null;
		String codigo = null;
		// Three branches choose the code: same state, different states, each excluding certain
		// state codes, and a fallback for everything else. Both states must be found by id, since
		// their codes are read directly.
		if (estadoOrigem.getCodigo().equals(estadoDestino.getCodigo()) && !estadoOrigem.getCodigo().equals(TcItemServico.IiIIiiiiiiIiiI("")) && !estadoDestino.getCodigo().equals(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""))) {
			codigo = TcItemServico.IiIIiiiiiiIiiI("");
			naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo);
		} else if (!estadoOrigem.getCodigo().equals(estadoDestino.getCodigo()) && !estadoOrigem.getCodigo().equals(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")) && !estadoDestino.getCodigo().equals(TcItemServico.IiIIiiiiiiIiiI(""))) {
			codigo = VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
			naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo);
		} else {
			codigo = TcItemServico.IiIIiiiiiiIiiI("");
			naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo);
		}
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + codigo);
		}
		conhecimento.setIdNaturezaOperacao(naturezaOperacao.getId());
	}

	/**
	 * True when buscaFinanceiro returns any installment for which
	 * FinanceiroDadoRN.existeLancamento is true; the loop keeps checking after the first hit, and
	 * an empty list gives false.
	 */
	public boolean verificaDuplicatasBaixadas(ConhecimentoTransporte conhecimento) {
		boolean duplicataBaixada = false;
		List<FinanceiroDado> financeiro = buscaFinanceiro(conhecimento.getId());
		if (financeiro != null) {
			for (FinanceiroDado duplicata : financeiro) {
				if (FinanceiroDadoRN.getInstance().existeLancamento(duplicata))
					duplicataBaixada = true;
			}
		}
		return duplicataBaixada;
	}

	/**
	 * Exclui os titulos financeiros gerados pelo conhecimento; recusa quando algum ja tem baixa.
	 */
	public void excluirDuplicatas(Sessao sessao, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		// The settled check runs first, so nothing is deleted when any installment has a posting;
		// otherwise every installment from buscaFinanceiro is deleted one by one.
		if (verificaDuplicatasBaixadas(conhecimento)) {
			throw new UnicoMensagemUsuarioException(TcItemServico.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		}
		List<FinanceiroDado> financeiro = buscaFinanceiro(conhecimento.getId());
		if (financeiro != null) {
			for (FinanceiroDado duplicata : financeiro) {
				FinanceiroDadoRN.getInstance().excluir(duplicata, sessao);
			}
		}
	}

	/**
	 * After transmission, copies the financial document type from branch property 322 onto the
	 * CT-e, then creates the payable only for an annulment that came back CTE_AUTORIZADA; other
	 * types and statuses just receive the document type.
	 */
	public void depoisTransmitir(Sessao sessao, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		conhecimento.setIdTipoDocumentoFinanceiro(PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 322));
		if (TipoCte.ANULACAO_VALORES.equals(conhecimento.getTipoCte()) && StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
			// Goes through getInstance() rather than this, so the pooled instance does the work.
			getInstance().geraDuplicatasContasAPagar(sessao, conhecimento);
		}
	}

	/**
	 * An annulment CT-e owes its value back to the service taker: one payable (tipo P) of the total
	 * service value, due on the emission date, under an event with the CT-e as origin (-9).
	 */
	public void geraDuplicatasContasAPagar(Sessao sessao, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		Long idEntidade = getIdTomadorServico(conhecimento);
		BigDecimal valor = conhecimento.getValorTotalPrestacaoServicos();
		// A taker that cannot be resolved, or a null or non-positive value, ends the method
		// without creating any record.
		if (Util.longNullOuZero(idEntidade) || valor == null || valor.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		// Without an emission date-time, today's date is used for emission, entry and due date
		// alike.
		LocalDate emissao = conhecimento.getDataHoraEmissao() != null ? conhecimento.getDataHoraEmissao().toLocalDate() : DataHoraFactory.getData();
		FinanceiroDado duplicata = new FinanceiroDado();
		duplicata.setIdFilial(conhecimento.getIdFilial());
		duplicata.setIdEntidade(idEntidade);
		duplicata.setIdOrigem(conhecimento.getId());
		duplicata.setTipoOrigem(-9);
		duplicata.setTipo(TipoFinanceiro.PAGAR.getId());
		duplicata.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
		duplicata.setParcela(1);
		duplicata.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(conhecimento.getIdTipoDocumentoFinanceiro()));
		duplicata.setDocumento(conhecimento.getNumeroConhecimento());
		duplicata.setHistorico(conhecimento.getNumeroConhecimento());
		duplicata.setEmissao(emissao);
		duplicata.setEntrada(emissao);
		duplicata.setRegistro(DataHoraFactory.getDataHora());
		duplicata.setVencimento(emissao);
		duplicata.setValor(valor);
		duplicata.setSaldo(valor);
		duplicata.setIdUsuario(sessao.getIdUsuario());

		// The event carries the CT-e id and the same -9 that buscaFinanceiro passes when it looks
		// events up by origin.
		EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), emissao, conhecimento.getNumeroConhecimento(), -9,
				valor, idEntidade, StatusEvento.NORMAL.getId(), conhecimento.getId(), sessao.getIdUsuario(),
				TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.CADASTRO.getId());
		evento.addListaDestinos(duplicata);
		// The duplicata is not saved on its own; it goes to grava as the event's only destination.
		EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
	}

	/**
	 * Checks only annulment CT-es: validaPeriodoContabil runs for accounts payable with today's
	 * date, branch property 322 must be non-zero, and the origin CT-e must have no settled
	 * installment. Any other type passes untouched.
	 */
	public void validaTransmissao(Sessao sessao, ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		if (conhecimento.getTipoCte().equals(TipoCte.ANULACAO_VALORES)) {
			PeriodoContabilRN.getInstance().validaPeriodoContabil(sessao, 0, ModuloSistemaPeriodoContabil.CONTAS_A_PAGAR, DataHoraFactory.getData());
			if (Util.longNullOuZero(PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 322))) {
				throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
			}
			// The origin CT-e is loaded by the annulment's origin id and must exist, since its
			// installments and number are read next.
			ConhecimentoTransporte conhecimentoOrigem = buscarPorId(conhecimento.getIdConhecimentoOrigem());
			if (verificaDuplicatasBaixadas(conhecimentoOrigem)) {
				throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("") + conhecimentoOrigem.getNumeroConhecimento() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public Integer countConhecimentosComplementares(Long idOrigem) {
		// Plain delegation to the DAO, returning its count for the given origin id.
		return getDao().countConhecimentosComplementares(idOrigem);
	}

	/**
	 * Parses the stored authorized XML into a distribution object only when the status is
	 * CTE_AUTORIZADA; any other status returns null. For an authorized CT-e the XML bytes must be
	 * present.
	 */
	public CTeDistribuicaoInterface getXmlCTeAutorizado(ConhecimentoTransporte conhecimento) throws UnicoMensagemUsuarioException {
		CTeDistribuicaoInterface cteD = null;
		if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
			String cte = Util.inputStream2String(new ByteArrayInputStream(conhecimento.getArquivoXmlAutorizada()));
			cteD = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(cte);
		}
		return cteD;
	}

	/**
	 * Reverse of buscaConhecimentosNota: rebuilds NfeDistribuicao objects from the XML bytes saved
	 * on each note, skipping notes without bytes; a null list gives an empty list.
	 */
	public List<NfeDistribuicao> buscaListaArquivosItensJaGravados(List<ConhecimentoTransporteNota> notas) {
		List<NfeDistribuicao> listaNfes = new ArrayList<NfeDistribuicao>();
		if (notas != null) {
			for (ConhecimentoTransporteNota n : notas) {
				byte[] arquivoXml = n.getArquivoXml();
				if (arquivoXml != null) {
					String xmlNfe = Util.byteArrayToString(arquivoXml);
					listaNfes.add((NfeDistribuicao) XStreamUtil.toObject(xmlNfe, new Class[] { NfeDistribuicao.class }));
				}
			}
		}
		return listaNfes;
	}

	/**
	 * Narrowing cast of the base DAO; it holds because the constructor always passes a
	 * ConhecimentoTransporteDAO.
	 */
	@Override
	public ConhecimentoTransporteDAO getDao() {
		return (ConhecimentoTransporteDAO) super.getDao();
	}

	/**
	 * 
	 * Busca os conhecimentos de transporte para o AutoComplete do MDF-e.
	 */
	public List<ConhecimentoTransporte> buscarConhecimentosAutoCompleteMDFEWeb(Long idEntidade, int idEntidadeAuxiliar, String codEntidadeAuxiliar, Long idFilial) {
		return getDao().buscarConhecimentosAutoCompleteMDFEWeb(idEntidade, idEntidadeAuxiliar, codEntidadeAuxiliar, idFilial);
	}

	/**
	 * Fills the approximate-tax fields from the IBPT data of the nature of operation's NBS code,
	 * but only when the nature exists and has a non-zero NBS id. Each level's value is
	 * Util.valorDesconto of the service total and its rate at 2 decimals; a null or zero rate
	 * gives 0.
	 */
	public void buscarDadosImpostoAproximado(Sessao sessao, ConhecimentoTransporte cte) {
		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(cte.getIdNaturezaOperacao());
		if (naturezaOperacao != null && !Util.longNullOuZero(naturezaOperacao.getIdNbs())) {
			HashMap<?, ?> map = IbptRN.getInstance().buscarDadosParaCalculoImpostoAproximadoPorIdNbs(sessao, naturezaOperacao.getIdNbs());
			BigDecimal aliquotaMunicipal = (BigDecimal) map.get(CalculoIbpt.ALIQUOTA_MUNICIPAL);
			BigDecimal aliquotaEstadual = (BigDecimal) map.get(CalculoIbpt.ALIQUOTA_ESTADUAL);
			BigDecimal aliquotaFederal = (BigDecimal) map.get(CalculoIbpt.ALIQUOTA_FEDERAL);
			BigDecimal valorImpostoAproximadoMunicipal = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoEstadual = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoFederal = BigDecimal.ZERO;
			BigDecimal base = BigDecimal.ZERO;
			boolean municipal = !Util.bigDecimalNullOrZero(aliquotaMunicipal);
			boolean estadual = !Util.bigDecimalNullOrZero(aliquotaEstadual);
			boolean federal = !Util.bigDecimalNullOrZero(aliquotaFederal);
			// The base stays zero when all three rates are empty, so stored base and values are
			// zero in that case.
			if (municipal || estadual || federal) {
				base = cte.getValorTotalPrestacaoServicos();
			}
			if (municipal) {
				valorImpostoAproximadoMunicipal = Util.valorDesconto(base, aliquotaMunicipal, 2);
			}
			if (estadual) {
				valorImpostoAproximadoEstadual = Util.valorDesconto(base, aliquotaEstadual, 2);
			}
			if (federal) {
				valorImpostoAproximadoFederal = Util.valorDesconto(base, aliquotaFederal, 2);
			}
			cte.setBaseImpostoAproximado(base);
			cte.setPercImpostoAproximadoMunicipal(aliquotaMunicipal);
			cte.setPercImpostoAproximadoEstadual(aliquotaEstadual);
			cte.setPercImpostoAproximadoFederal(aliquotaFederal);
			cte.setImpostoAproximadoMunicipal(valorImpostoAproximadoMunicipal);
			cte.setImpostoAproximadoEstadual(valorImpostoAproximadoEstadual);
			cte.setImpostoAproximadoFederal(valorImpostoAproximadoFederal);
			// Totals add the three rates and the three values; add is called on each rate, so all
			// three must be non-null here even when zero.
			cte.setPercImpostoAproximado(aliquotaMunicipal.add(aliquotaEstadual).add(aliquotaFederal));
			cte.setImpostoAproximado(valorImpostoAproximadoMunicipal.add(valorImpostoAproximadoEstadual).add(valorImpostoAproximadoFederal));
			// Source and key come from the same map as the rates, so they describe the same IBPT
			// data.
			cte.setFonteIbpt((String) map.get(CalculoIbpt.FONTE));
			cte.setChaveIbpt((String) map.get(CalculoIbpt.CHAVE));
		}
	}

	/**
	 * Reads one date-time column of the given CT-e and compares it with the fixed cutoff built
	 * below; equal or later returns true. The stored value must not be null.
	 */
	public boolean isNT2024001OuSuperior(Long idConhecimentoCorrente) {
	    LocalDateTime date = (LocalDateTime) getInstance().buscarValorPorID(idConhecimentoCorrente, TcItemServico.IiIIiiiiiiIiiI(""));
	    LocalDateTime NT2024001 = DataHoraFactory.of(2024, 8, 4, 0, 0, 1);
	    if (date.compareTo(NT2024001) >= 0)
	        return true;
	    return false;
	}

	/**
	 * Groups NF-es into simplified deliveries by start city (the issuer's) and end city (the
	 * delivery place when present, otherwise the recipient's), merging into the deliveries passed
	 * in. Each NF-e adds one note to its delivery; NF-es whose cities are not found are skipped.
	 * New deliveries start with no redispatch.
	 */
	public List<ConhecimentoTransporteEntregaSimplificada> gerarEntregas(List<NfeDistribuicao> listaNFes, List<ConhecimentoTransporteEntregaSimplificada> entregas) {
		// One CacheLocal serves all city and state lookups of this call.
		CacheLocal cacheLocal = new CacheLocal();
		// The key is the two city ids joined as text. Example: cities 12 and 345 give "12345".
		// Collectors.toMap throws IllegalStateException if two given deliveries share a key.
		Map<String, ConhecimentoTransporteEntregaSimplificada> mapEntregas = entregas.stream().collect(Collectors.toMap(e -> e.getIdCidadeInicio() + "" + e.getIdCidadeFim(), Function.identity()));
		for (NfeDistribuicao nfeXml : listaNFes) {
			Cidade cidadeInicio = cacheLocal.getCidadePorCodigoIbge(nfeXml.getNfeXML().getInformacao().getEmitente().getEndereco().getCodigoCidade());
			Cidade cidadeFim = nfeXml.getNfeXML().getInformacao().getLocalEntrega() != null ? cacheLocal.getCidadePorCodigoIbge(nfeXml.getNfeXML().getInformacao().getLocalEntrega().getCodigoCidade())
					: cacheLocal.getCidadePorCodigoIbge(nfeXml.getNfeXML().getInformacao().getDestinatario().getEndereco().getCodigoCidade());
			if (cidadeInicio != null && cidadeFim != null) {
				// An existing delivery with the same pair is reused; otherwise a new one is built
				// with names, states and state codes of both cities.
				ConhecimentoTransporteEntregaSimplificada entrega = mapEntregas.computeIfAbsent(cidadeInicio.getId() + "" + cidadeFim.getId(), (String chave) -> {
					ConhecimentoTransporteEntregaSimplificada novaEntrega = new ConhecimentoTransporteEntregaSimplificada();
					novaEntrega.setIdCidadeInicio(cidadeInicio.getId());
					novaEntrega.setNomeCidadeInicio(cidadeInicio.getNome());
					novaEntrega.setIdEstadoInicio(cidadeInicio.getIdEstado());
					novaEntrega.setCodigoEstadoInicio(cacheLocal.getEstado(cidadeInicio.getIdEstado()).getCodigo());
					novaEntrega.setIdEstadoFim(cidadeFim.getIdEstado());
					novaEntrega.setIdCidadeFim(cidadeFim.getId());
					novaEntrega.setCodigoEstadoFim(cacheLocal.getEstado(cidadeFim.getIdEstado()).getCodigo());
					novaEntrega.setNomeCidadeFim(cidadeFim.getNome());
					novaEntrega.setRedespacho(TipoFreteRedespacho.SEM_REDESPACHO);
					return novaEntrega;
				});
				// Reuses buscaConhecimentosNota on a one-element list, so each delivery note
				// carries the full XML like the CT-e's own notes.
				ConhecimentoTransporteNota nota = buscaConhecimentosNota(Collections.singletonList(nfeXml)).get(0);
				// getNotasFiscais must return a mutable list, both for reused and for newly built
				// deliveries.
				entrega.getNotasFiscais().add(nota);
			}
		}
		// The deliveries passed in are changed in place, and the result follows HashMap order
		// rather than input order.
		return new ArrayList<>(mapEntregas.values());
	}
	

	/** Entity that takes the service (pays the freight), as the CT-e's tomador says. */
	public Long getIdTomadorServico(ConhecimentoTransporte conhecimento) {
		TomadorServico tomador = conhecimento.getTomadorServico();
		// No taker set gives null, which geraDuplicatasContasAPagar treats as no payable to
		// create.
		if (tomador == null) {
			return null;
		}
		switch (tomador) {
			case REMETENTE:
				return conhecimento.getIdRemetente();
			case EXPEDIDOR:
				return conhecimento.getIdExpedidor();
			case RECEBEDOR:
				return conhecimento.getIdRecebedor();
			case DESTINATARIO:
				return conhecimento.getIdDestinatario();
			// Any other taker value, including the other-taker option, uses the separate taker id.
			default:
				return conhecimento.getIdTomadorOutros();
		}
	}

	/**
	 * Name of the entity that takes the service, picked by the tomador code among the names of sender, dispatcher,
	 * receiver, addressee and other taker; the CT-e type comes along with them from the reports' query.
	 */
	public String getNomeTomador(TipoCte tipoCte, String tomador, String nomeRemetente,
			String nomeExpedidor, String nomeRecebedor, String nomeDestinatario, String nomeOutros) {
		// EnumUtils.getPorId turns the code into the enum by id; when it returns null the other
		// taker's name is used, the same as the default case.
		TomadorServico tomadorServico = br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(TomadorServico.class, tomador);
		if (tomadorServico == null) {
			return nomeOutros;
		}
		switch (tomadorServico) {
			case REMETENTE:
				return nomeRemetente;
			case EXPEDIDOR:
				return nomeExpedidor;
			case RECEBEDOR:
				return nomeRecebedor;
			case DESTINATARIO:
				return nomeDestinatario;
			default:
				return nomeOutros;
		}
	}
}
