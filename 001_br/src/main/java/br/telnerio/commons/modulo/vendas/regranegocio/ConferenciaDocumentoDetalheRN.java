/*
 * Business rules for the detail rows that tie documents (notas fiscais, cargas, DAVs, pedidos) to
 * one conferência, working through ConferenciaDocumentoDetalheDAO. The validation methods look up
 * each document's conferência id in the DAO. They reject, with user-facing exceptions, document
 * sets that span more than one conferência, documents that do not allow conferência, and documents
 * whose conferred state does not fit the operation. Other methods create, update or delete detail
 * rows for a given conferência id, and gravarLista picks the action from an integer operation
 * code. Shared instances come from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoDetalhe;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDetalheDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class ConferenciaDocumentoDetalheRN extends AbstractRegraNegocio<ConferenciaDocumentoDetalhe, ConferenciaDocumentoDetalheDAO> {

	public ConferenciaDocumentoDetalheRN() {
		super(new ConferenciaDocumentoDetalheDAO());
	}

	/**
	 * Fetches this class's instance from PoolRegraNegocio and casts it to this type.
	 */
	public static ConferenciaDocumentoDetalheRN getInstance() {
		return (ConferenciaDocumentoDetalheRN) PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoDetalheRN.class);
	}

	public List<ConferenciaDocumentoDetalhe> buscarDetalhesPorConferenciaDocumento(Long id) {
		return getDao().buscarDetalhesPorConferenciaDocumento(id);
	}

	/**
	 * Widens the selection so that a nota fiscal already in a conferência brings along every nota
	 * fiscal of that conferência; documents with no conferência are returned unchanged.
	 */
	public DocumentoConferidoInterface[] buscarDocumentosRelacionadosConferencia(DocumentoConferidoInterface... documentoPermiteConferencias) throws UnicoMensagemUsuarioException {
		HashSet<Long> idConferenciaLista = new HashSet<>();
		List<DocumentoConferidoInterface> listaRetorno = new ArrayList<>();

		for (DocumentoConferidoInterface documentoPermiteConferencia : documentoPermiteConferencias) {
			Long idConferenciaPorDocumento = getDao().buscarIdConferenciaPorDocumento(documentoPermiteConferencia);
			// A null or zero id means the document is not linked to any conferência, so it is kept
			// as given.
			if (Util.longNullOuZero(idConferenciaPorDocumento)) {
				listaRetorno.add(documentoPermiteConferencia);
			}
			else {
				idConferenciaLista.add(idConferenciaPorDocumento);
				// Expansion happens only while the documents seen so far share a single
				// conferência id. For example, with two notas from conferência 7 and then one from
				// conferência 9, the two notas from 7 expand to all of 7's notas. Once 9 arrives
				// the set has two ids, so that document and every later one are added as they are.
				if (idConferenciaLista.size() == 1 && documentoPermiteConferencia instanceof NotaFiscal) {
					Long idConferencia = idConferenciaPorDocumento;
					List<ConferenciaDocumentoDetalhe> buscarDetalhesPorConferenciaDocumento = getDao().buscarDetalhesPorConferenciaDocumento(idConferencia);

					for (ConferenciaDocumentoDetalhe conferenciaDocumentoDetalhe : buscarDetalhesPorConferenciaDocumento) {
						// Skips notas already in the result, so a second nota from the same
						// conferência does not add duplicates when the detail rows are scanned
						// again.
						if (listaRetorno.stream().noneMatch(dci -> dci.getId().equals(conferenciaDocumentoDetalhe.getIdNotaFiscal()))) {
							NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(conferenciaDocumentoDetalhe.getIdNotaFiscal());
							listaRetorno.add(notaFiscal);
						}
					}
				}
				else {
					listaRetorno.add(documentoPermiteConferencia);
				}
			}
		}
		return Util.lista2Array(DocumentoConferidoInterface.class, listaRetorno);
	}

	/**
	 * Checks documents before a conferência starts. Documents in excecoes count as already part of
	 * the current operation, and novos are the ones not found there by identifier. It returns
	 * normally only when every document allows conferência and none is already conferred.
	 */
	public void validarDocumentoConferencia(DocumentoConferidoInterface[] excecoes, DocumentoConferidoInterface... documentoPermiteConferencia) throws UnicoMensagemUsuarioException {

		List<DocumentoConferidoInterface> novos = Arrays.stream(documentoPermiteConferencia)
				.filter(documentoNovo -> Arrays.stream(excecoes)
						.noneMatch(outro -> documentoNovo.getIdentificadorDocumento().equals(outro.getIdentificadorDocumento())))
				.collect(Collectors.toList());

		// Joined identifier lists of the existing and new documents, used only to build the
		// message text below.
		String listaIdentificadoresExistentes = Util.list2String(Arrays.stream(excecoes).map(DocumentoConferidoInterface::getIdentificadorDocumento).collect(Collectors.toList()), ProductBatch.IiIIiiiiiiIiiI(""));

		String listaIdentificadoresNovos = Util.list2String(novos.stream().map(DocumentoConferidoInterface::getIdentificadorDocumento).collect(Collectors.toList()), ParametrosUnirConta.IiIIiiiiiiIiiI(""));

		List<String> naoPermite = new ArrayList<>();
		List<String> conferido = new ArrayList<>();
		// A document that does not allow conferência is recorded only in naoPermite, never in
		// conferido, because of the else-if.
		for (DocumentoConferidoInterface dci : documentoPermiteConferencia) {
			if (!dci.permiteConferencia())
				naoPermite.add(dci.getIdentificadorDocumento());
			else if (dci.isConferido()) {
				conferido.add(dci.getIdentificadorDocumento());
			}
		}
		// Called only for its check: it throws if the documents belong to more than one
		// conferência, so that error takes precedence over the ones below.
		this.buscarIdConferenciaPorDocumentos(documentoPermiteConferencia);

		if (!Util.listNullOrEmpty(naoPermite)) {
			StringBuilder sb = new StringBuilder();
			sb.append(ProductBatch.IiIIiiiiiiIiiI("") + naoPermite.get(0) + ParametrosUnirConta.IiIIiiiiiiIiiI(""));

			// The message is rebuilt with the plural wording and the full list when more than one
			// document is rejected.
			if (naoPermite.size() > 1) {
				sb = new StringBuilder();
				sb.append(ProductBatch.IiIIiiiiiiIiiI("") + Util.list2String(naoPermite, ParametrosUnirConta.IiIIiiiiiiIiiI("")) + ProductBatch.IiIIiiiiiiIiiI(""));
			}
			throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), sb.toString());
		}
		else if (!Util.listNullOrEmpty(conferido)) {
			String s;
			// Conferred documents that are also in excecoes get a message naming them, followed by
			// any new identifiers.
			List<String> collect = Arrays.stream(excecoes).map(DocumentoConferidoInterface::getIdentificadorDocumento).filter(conferido::contains).collect(Collectors.toList());
			if (!Util.listNullOrEmpty(collect)) {
				s = collect.size() > 1
						? ProductBatch.IiIIiiiiiiIiiI("") + Util.list2String(collect, ParametrosUnirConta.IiIIiiiiiiIiiI("")) + ProductBatch.IiIIiiiiiiIiiI("")
						: ParametrosUnirConta.IiIIiiiiiiIiiI("") + collect.get(0) + ProductBatch.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty(listaIdentificadoresNovos))
					s += (novos.size() > 1 ? ParametrosUnirConta.IiIIiiiiiiIiiI("") : ProductBatch.IiIIiiiiiiIiiI("")) + listaIdentificadoresNovos;
			}
			else {
				// Otherwise the message names the existing documents and then the conferred ones,
				// choosing singular or plural wording by list size.
				s = excecoes.length > 1
						? ParametrosUnirConta.IiIIiiiiiiIiiI("") + listaIdentificadoresExistentes + ProductBatch.IiIIiiiiiiIiiI("")
						: ParametrosUnirConta.IiIIiiiiiiIiiI("") + listaIdentificadoresExistentes + ProductBatch.IiIIiiiiiiIiiI("");
				s += conferido.size() > 1
						? ParametrosUnirConta.IiIIiiiiiiIiiI("") + Util.list2String(conferido, ProductBatch.IiIIiiiiiiIiiI("")) + ParametrosUnirConta.IiIIiiiiiiIiiI("")
						: ProductBatch.IiIIiiiiiiIiiI("") + conferido.get(0) + ParametrosUnirConta.IiIIiiiiiiIiiI("");
			}
			s += ProductBatch.IiIIiiiiiiIiiI("");
			throw new UnicoPerguntaUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), s);
		}

	}

	/**
	 * Validation before reports. It rejects a mix of conferências, then documents that do not
	 * allow conferência. Unconferred documents are rejected only when isTelaRelatorioconferencia
	 * is true; with false they pass.
	 */
	public void validarDocumentoRelatorios(boolean isTelaRelatorioconferencia, DocumentoConferidoInterface... documentoPermiteConferencia) throws UnicoMensagemUsuarioException {
		List<String> naoPermite = new ArrayList<>();
		List<String> naoConferido = new ArrayList<>();
		HashSet<Long> idConferenciaSet = new HashSet<>();
		for (DocumentoConferidoInterface dci : documentoPermiteConferencia) {
			if (!dci.permiteConferencia())
				naoPermite.add(dci.getIdentificadorDocumento());
			else if (!dci.isConferido()) {
				// Only documents that allow conferência can be counted as not conferred.
				naoConferido.add(dci.getIdentificadorDocumento());
			}
			Long idConferencia = getDao().buscarIdConferenciaPorDocumento(dci);
			if (!Util.longNullOuZero(idConferencia)) {
				idConferenciaSet.add(idConferencia);
			}
		}
		// The multiple-conferência check runs before the per-document messages, so it wins when
		// both apply.
		if (idConferenciaSet.size() > 1) {
			throw new UnicoMensagemUsuarioException(ProductBatch.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""));
		}
		if (Util.listNullOrEmpty(naoPermite)) {
			if (!Util.listNullOrEmpty(naoConferido) && isTelaRelatorioconferencia) {
				StringBuilder sb = new StringBuilder();
				sb.append(ProductBatch.IiIIiiiiiiIiiI("") + naoConferido.get(0) + ParametrosUnirConta.IiIIiiiiiiIiiI(""));
				if (naoConferido.size() > 1) {
					sb = new StringBuilder();
					sb.append(ProductBatch.IiIIiiiiiiIiiI("") + Util.list2String(naoConferido, ParametrosUnirConta.IiIIiiiiiiIiiI("")) + ProductBatch.IiIIiiiiiiIiiI(""));
				}
				throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), sb.toString());
			}
		}
		else {
			StringBuilder sb = new StringBuilder();
			sb.append(ProductBatch.IiIIiiiiiiIiiI("") + naoPermite.get(0) + ParametrosUnirConta.IiIIiiiiiiIiiI(""));

			if (naoPermite.size() > 1) {
				sb = new StringBuilder();
				sb.append(ProductBatch.IiIIiiiiiiIiiI("") + Util.list2String(naoPermite, ParametrosUnirConta.IiIIiiiiiiIiiI("")) + ProductBatch.IiIIiiiiiiIiiI(""));
			}
			throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), sb.toString());
		}

	}

	/**
	 * Validation for returns. Every document must already be conferred and all must share at most
	 * one conferência. When all are conferred, at least one item divergence must show a shortfall,
	 * or the method throws.
	 */
	public void validarDocumentosDevolucaoConferencia(DocumentoConferidoInterface[] excecoes, DocumentoConferidoInterface... documentoPermiteConferencia) throws UnicoMensagemUsuarioException {
		List<DocumentoConferidoInterface> novos = Arrays.stream(documentoPermiteConferencia)
				.filter(documentoNovo -> Arrays.stream(excecoes)
						.noneMatch(outro -> documentoNovo.getIdentificadorDocumento().equals(outro.getIdentificadorDocumento())))
				.collect(Collectors.toList());

		String listaIdentificadoresExistentes = Util.list2String(Arrays.stream(excecoes).map(DocumentoConferidoInterface::getIdentificadorDocumento).collect(Collectors.toList()), ProductBatch.IiIIiiiiiiIiiI(""));

		String listaIdentificadoresNovos = Util.list2String(novos.stream().map(DocumentoConferidoInterface::getIdentificadorDocumento).collect(Collectors.toList()), ParametrosUnirConta.IiIIiiiiiiIiiI(""));
		HashSet<Long> idConferenciaSet = new HashSet<>();
		List<String> naoConferido = new ArrayList<>();
		for (DocumentoConferidoInterface dci : documentoPermiteConferencia) {
			// Unlike the other validations, permiteConferencia is not consulted here; only the
			// conferred flag matters.
			if (!dci.isConferido()) {
				naoConferido.add(dci.getIdentificadorDocumento());
			}
			Long idConferencia = getDao().buscarIdConferenciaPorDocumento(dci);
			if (!Util.longNullOuZero(idConferencia)) {
				idConferenciaSet.add(idConferencia);
			}
		}
		if (idConferenciaSet.size() > 1) {
			throw new UnicoMensagemUsuarioException(ProductBatch.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""));
		}
		if (Util.listNullOrEmpty(naoConferido)) {
			// Recomputes item divergences for these documents through
			// ConferenciaDocumentoItemDivergenciaRN.
			List<ConferenciaDocumentoItemDivergencia> itensDivergencias = new ConferenciaDocumentoItemDivergenciaRN().conferir(documentoPermiteConferencia);
			// Throws when no divergence has all three conditions: a nota fiscal item, one of the
			// three listed statuses, and a conferred quantity below the original. For example, 3
			// conferred out of 5 passes, while 5 out of 5 on every item throws.
			if (itensDivergencias.stream()
					.noneMatch(divergencia -> divergencia.getNotaFiscalItem() != null
							&& divergencia.getStatus().in(StatusDocumentoConferencia.PRODUTO_NAO_CONFERIDO, StatusDocumentoConferencia.DIVERGENCIA_NA_QUANTIDADE, StatusDocumentoConferencia.DIVERGENCIA_NAS_VARIACOES)
							&& divergencia.getQuantidadeConferidaUsuario().compareTo(divergencia.getQuantidadeOriginal()) < 0)) {
				throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
			}
		}
		else {
			String s = "";
			if (!Util.stringNullOrEmpty(listaIdentificadoresNovos)) {
				s += novos.size() > 1
						? ProductBatch.IiIIiiiiiiIiiI("") + listaIdentificadoresNovos + ParametrosUnirConta.IiIIiiiiiiIiiI("")
						: ProductBatch.IiIIiiiiiiIiiI("") + listaIdentificadoresNovos + ParametrosUnirConta.IiIIiiiiiiIiiI("");

			}
			StringBuilder sb = new StringBuilder();
			// Starts from the first unconferred identifier plus any new identifiers. When excecoes
			// has more than one entry it is replaced by a message listing the existing ones.
			sb.append(ProductBatch.IiIIiiiiiiIiiI("") + naoConferido.get(0) + s + ParametrosUnirConta.IiIIiiiiiiIiiI(""));
			if (excecoes.length > 1) {
				sb = new StringBuilder();
				sb.append(ProductBatch.IiIIiiiiiiIiiI("") + listaIdentificadoresExistentes + s + ParametrosUnirConta.IiIIiiiiiiIiiI(""));
			}
			throw new UnicoMensagemUsuarioException(ProductBatch.IiIIiiiiiiIiiI(""), sb.toString());
		}

	}

	public Long buscarIdConferenciaPorDocumento(DocumentoConferidoInterface dci) {
		return getDao().buscarIdConferenciaPorDocumento(dci);
	}

	/**
	 * Returns the single conferência id shared by the documents, or null when none is linked. For
	 * example, ids 5, null and 5 collapse to {5} and give 5, while 5 and 8 throw.
	 */
	public Long buscarIdConferenciaPorDocumentos(DocumentoConferidoInterface... documentos) throws UnicoMensagemUsuarioException {
		Set<Long> collect = Arrays.stream(documentos).map(getDao()::buscarIdConferenciaPorDocumento).filter(id -> !Util.longNullOuZero(id)).collect(Collectors.toSet());
		if (collect.size() > 1) {
			throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
		}
		return collect.stream().findFirst().orElse(null);
	}

	/**
	 * Links only documents with no conferência yet, so documents already in this or another
	 * conferência are skipped and a repeated call adds no duplicate rows.
	 */
	public void vincularDocumentosConferencia(Sessao sessao, Long idConferencia, DocumentoConferidoInterface... documentosPermiteConferencia) throws UnicoMensagemUsuarioException {
		List<DocumentoConferidoInterface> collect = Arrays.stream(documentosPermiteConferencia).filter(dci -> Util.longNullOuZero(getDao().buscarIdConferenciaPorDocumento(dci))).collect(Collectors.toList());
		for (DocumentoConferidoInterface dci : collect) {
			ConferenciaDocumentoDetalhe detalhe = new ConferenciaDocumentoDetalhe();
			detalhe.setIdConferenciaDocumento(idConferencia);
			// Writes the document id into whichever detail property the document names through
			// getNomeCampoConferencia, so each document type fills its own column.
			BeanUtil.set(detalhe, dci.getNomeCampoConferencia(), dci.getId());
			incluir(detalhe, sessao);
		}
	}

	/**
	 * Rejects the first detail whose filled document field already belongs to a conferência. The
	 * message shows that document's identifier rather than its raw id.
	 */
	public void validarDocumentosSemConferencia(List<ConferenciaDocumentoDetalhe> reganewConferencia) throws UnicoMensagemUsuarioException {
		for (ConferenciaDocumentoDetalhe conferenciaDocumentoDetalhe : reganewConferencia) {
			for (String s : getCamposDocumentoDetalhe()) {
				// The cast requires each name from getCamposDocumentoDetalhe to be a Long property
				// of the detail; a different type fails with ClassCastException.
				Long id = (Long) BeanUtil.get(conferenciaDocumentoDetalhe, s);
				if (!Util.longNullOuZero(id) && !Util.longNullOuZero(getDao().buscarIdConferenciaPorCampo(s, id))) {
					throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("") + buscarIdentificadorDocumento(s, id) + ParametrosUnirConta.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	// Resolves the identifying value of the document referenced by the given detail field
	private Object buscarIdentificadorDocumento(String s, Long id) {
		// Picks the rule class matching the field name and asks it for a display value for the id;
		// an unmatched name returns the id itself.
		if (s.equals(ProductBatch.IiIIiiiiiiIiiI(""))) {
			return NotaFiscalRN.getInstance().buscarValorPorID(id, ProductBatch.IiIIiiiiiiIiiI(""));
		}
		else if (s.equals(ParametrosUnirConta.IiIIiiiiiiIiiI(""))) {
			return CargaRN.getInstance().buscarValorPorID(id, "");
		}
		else if (s.equals(ProductBatch.IiIIiiiiiiIiiI(""))) {
			return DavRN.getInstance().buscarValorPorID(id, "");
		}
		else if (s.equals(ParametrosUnirConta.IiIIiiiiiiIiiI(""))) {
			return PedidoRN.getInstance().buscarValorPorID(id, "");
		}
		return id;
	}

	/**
	 * The four document reference properties of a detail; a new array is built on every call.
	 */
	private String[] getCamposDocumentoDetalhe() {
		return new String[] { ParametrosUnirConta.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("") };
	}

	public void excluirDetalhesPorConferenciaDocumento(Sessao sessao, Long idConferencia) {
		getDao().excluirDetalhesPorConferenciaDocumento(sessao, idConferencia);
	}

	/**
	 * Operation code 0 inserts the given details, 1 syncs them with the stored ones, and 2 deletes
	 * every stored detail of the conferência while ignoring the list. Any other code does nothing.
	 */
	public void gravarLista(Sessao sessao, int operacao, List<ConferenciaDocumentoDetalhe> reganewConferencia, Long idConferenciaManual) throws UnicoMensagemUsuarioException {
		Long idConferencia = idConferenciaManual;
		if (operacao == 2) {
			excluirConferencia(sessao, getDao().buscarDetalhesPorConferenciaDocumento(idConferencia));
		}
		else if (operacao == 0) {
			incluirConferencia(sessao, reganewConferencia, idConferencia);
		}
		else if (operacao == 1) {
			alterarConferencia(sessao, reganewConferencia, idConferencia);
		}
	}

	/**
	 * Changes the caller's detail objects by stamping the conferência id on each one before
	 * inserting it.
	 */
	private void incluirConferencia(Sessao sessao, List<ConferenciaDocumentoDetalhe> reganewConferencia2, Long idConferencia) throws UnicoMensagemUsuarioException {
		for (ConferenciaDocumentoDetalhe conferenciaDocumentoDetalhe : reganewConferencia2) {
			conferenciaDocumentoDetalhe.setIdConferenciaDocumento(idConferencia);
			incluir(conferenciaDocumentoDetalhe, sessao);
		}
	}

	private void alterarConferencia(Sessao sessao, List<ConferenciaDocumentoDetalhe> reganewConferencia, Long idConferencia) throws UnicoMensagemUsuarioException {
		Long id = idConferencia;
		// The map is built before any insert, so details inserted below are not in it and cannot
		// be deleted at the end. Collectors.toMap throws if two stored details share an id.
		Map<Long, ConferenciaDocumentoDetalhe> colecao = getDao().buscarDetalhesPorConferenciaDocumento(id).stream().collect(Collectors.toMap(ConferenciaDocumentoDetalhe::getId, Function.identity()));

		// Details with a null or zero id are new and get inserted; the rest are updated.
		incluirConferencia(sessao, reganewConferencia.stream().filter(d -> Util.longNullOuZero(d.getId())).collect(Collectors.toList()), id);
		for (ConferenciaDocumentoDetalhe detalhe : reganewConferencia.stream().filter(d -> !Util.longNullOuZero(d.getId())).collect(Collectors.toList())) {
			// Each detail that is still present is removed from the map, leaving only stored
			// details that are missing from the list.
			colecao.remove(detalhe.getId());
			alterar(detalhe, sessao);
		}
		// Deletes the leftovers. For example, with stored ids 1, 2 and 3 and incoming 1, 3 and a
		// new detail, the new one is inserted, 1 and 3 are updated and 2 is deleted.
		excluirConferencia(sessao, new ArrayList<>(colecao.values()));

	}

	/**
	 * Deletes each detail in order; an empty list does nothing.
	 */
	public void excluirConferencia(Sessao sessao, List<ConferenciaDocumentoDetalhe> reganewConferencia) throws UnicoMensagemUsuarioException {
		for (ConferenciaDocumentoDetalhe conferenciaDocumentoDetalhe : reganewConferencia) {
			excluir(conferenciaDocumentoDetalhe, sessao);
		}
	}

}
