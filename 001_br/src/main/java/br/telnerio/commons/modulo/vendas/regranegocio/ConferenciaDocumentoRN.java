/*
 * Runs the conference of documents: it tells whether a filial's document type needs one, closes it
 * with status, date, user and the counted volumes and weights, releases documents without
 * counting, reverses it, and prints three UViewer reports. Every write goes through
 * executarUpdate, which updates the row of the table named after the document's class, after the
 * same values are set on the object in memory. Conference data is a header, one detail per
 * document and counted items; a header is removed together with its items once no detail points to
 * it. Incoming notes move stock/cost through NotaFiscalRN once, guarded by a flag stored on the
 * note.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoDetalhe;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDetalheDAO;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDAO;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Obtain it through getInstance; the constructor ties it to a new ConferenciaDocumentoDAO, which
 * getDao relies on.
 */
public class ConferenciaDocumentoRN extends AbstractRegraNegocio<ConferenciaDocumento, ConferenciaDocumentoDAO> {

	public ConferenciaDocumentoRN() {
		super(new ConferenciaDocumentoDAO());
	}

	@Override
	protected ConferenciaDocumentoDAO getDao() {
		return (ConferenciaDocumentoDAO) super.getDao();
	}

	public static ConferenciaDocumentoRN getInstance() {
		// Returns what PoolRegraNegocio gives for this class; the class declares no fields of its
		// own.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoRN.class);
	}

	/** The document type goes through conference: the feature is on and the filial's property (e.g. 917 orders, 918 pre-sales) asks for it. */
	public boolean documentoPossuiConferencia(Filial filial, int propriedade) {
		// The license check runs first and short-circuits, so the filial property is read only
		// when the conference feature is active.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(filial, propriedade);
	}

	/**
	 * Takes the note out of its conference; a conference left without documents is dropped with its items.
	 */
	public void excluirConferenciaPorDocumento(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		ConferenciaDocumentoDetalheDAO detalheDAO = new ConferenciaDocumentoDetalheDAO();
		// The note's conference is found through its detail record; a null or zero id means the
		// note belongs to none, and nothing is done.
		Long idConferencia = detalheDAO.buscarIdConferenciaPorDocumento(notaFiscal);
		if (Util.longNullOuZero(idConferencia)) {
			return;
		}
		boolean restamDocumentos = false;
		// Every detail of the conference is scanned: only the one for this note is deleted, and
		// any other marks the conference as still in use. Example: a conference over notes 5 and
		// 7, reversed for note 5, keeps its header, its items and the detail of note 7.
		for (ConferenciaDocumentoDetalhe detalhe : detalheDAO.buscarDetalhesPorConferenciaDocumento(idConferencia)) {
			if (notaFiscal.getId().equals(detalhe.getIdNotaFiscal())) {
				detalheDAO.excluir(sessao, detalhe);
			} else {
				restamDocumentos = true;
			}
		}
		// Items are deleted before the header, and only when no other document remained; reversing
		// note 7 in the example above would now drop both.
		if (!restamDocumentos) {
			ConferenciaDocumentoItemRN.getInstance().excluirItensPorIdConferencia(sessao, idConferencia);
			ConferenciaDocumento conferencia = buscarPorId(idConferencia);
			// A null lookup result is skipped instead of being passed to excluir.
			if (conferencia != null) {
				excluir(conferencia, sessao);
			}
		}
	}

	/**
	 * Closes the conference of the documents: each one gets its status (with or without divergence), the date and the user;
	 * a note or an order also keeps the volumes counted and weighed at the conference.
	 */
	public void conferirDocumento(Sessao sessao, DocumentoConferidoInterface[] documentos, BigDecimal quantidadeVolumes,
			BigDecimal pesoBruto, BigDecimal pesoLiquido, boolean divergencia) throws UnicoMensagemUsuarioException {
		// One status for the whole batch: divergence true marks every document as checked with
		// divergence.
		StatusConferencia status = divergencia ? StatusConferencia.CONFERIDO_COM_DIVERGENCIA : StatusConferencia.CONFERIDO;
		for (DocumentoConferidoInterface documento : documentos) {
			// LocalDateTime.now() is read per document, so documents of one call can differ
			// slightly in their conference time; the user comes from the session.
			atualizarStatusConferencia(sessao, documento, status, LocalDateTime.now(), sessao.getIdUsuario());
			if (documento instanceof NotaFiscal) {
				NotaFiscal notaFiscal = (NotaFiscal) documento;
				// Only the measurements that are not null are written, on the object and in its
				// row, so a null keeps the stored value. With quantidadeVolumes 3 and both weights
				// null, only the column quantidade is updated; with all three null, no update
				// runs.
				List<ColunaUPD> colunas = new ArrayList<>();
				if (quantidadeVolumes != null) {
					notaFiscal.setQuantidade(quantidadeVolumes);
					colunas.add(new ColunaUPD("quantidade", quantidadeVolumes));
				}
				if (pesoBruto != null) {
					notaFiscal.setPesoBruto(pesoBruto);
					colunas.add(new ColunaUPD("pesobruto", pesoBruto));
				}
				if (pesoLiquido != null) {
					notaFiscal.setPesoLiquido(pesoLiquido);
					colunas.add(new ColunaUPD("pesoliquido", pesoLiquido));
				}
				if (!colunas.isEmpty()) {
					executarUpdate(documento, colunas.toArray(new ColunaUPD[0]));
				}
				// Runs after the status and the measurements are saved, and also when no
				// measurement was given.
				movimentarNotaConferida(sessao, notaFiscal);
			} else if (documento instanceof AbstractDav) {
				// DAV documents keep the same three values in their carrier columns; documents of
				// any other type only get the status update above.
				AbstractDav<?> dav = (AbstractDav<?>) documento;
				List<ColunaUPD> colunas = new ArrayList<>();
				if (quantidadeVolumes != null) {
					dav.setQuantidadeTransportadora(quantidadeVolumes);
					colunas.add(new ColunaUPD("quantidadetransportadora", quantidadeVolumes));
				}
				if (pesoBruto != null) {
					dav.setPesoBrutoTransportadora(pesoBruto);
					colunas.add(new ColunaUPD("pesobrutotransportadora", pesoBruto));
				}
				if (pesoLiquido != null) {
					dav.setPesoLiquidoTransportadora(pesoLiquido);
					colunas.add(new ColunaUPD("pesoliquidotransportadora", pesoLiquido));
				}
				if (!colunas.isEmpty()) {
					executarUpdate(documento, colunas.toArray(new ColunaUPD[0]));
				}
			}
		}
	}

	/** Releases the documents (notes) as checked without counting them. */
	public void liberarSemConferirNotaFiscal(Sessao sessao, DocumentoConferidoInterface[] documentos) throws UnicoMensagemUsuarioException {
		// Any document type gets CONFERIDO with the current date and user, never the divergence
		// status and never measurements; only notes also go through the stock movement.
		for (DocumentoConferidoInterface documento : documentos) {
			atualizarStatusConferencia(sessao, documento, StatusConferencia.CONFERIDO, LocalDateTime.now(), sessao.getIdUsuario());
			if (documento instanceof NotaFiscal) {
				movimentarNotaConferida(sessao, (NotaFiscal) documento);
			}
		}
	}

	/** Undoes the conference: the documents go back to pending and their conference (detail and items) is dropped. */
	public void estornarConferenciaDocumento(Sessao sessao, DocumentoConferidoInterface[] documentos) throws UnicoMensagemUsuarioException {
		for (DocumentoConferidoInterface documento : documentos) {
			// Notes reuse excluirConferenciaPorDocumento, which keeps the conference while other
			// notes still belong to it.
			if (documento instanceof NotaFiscal) {
				excluirConferenciaPorDocumento(sessao, (NotaFiscal) documento);
			} else {
				ConferenciaDocumentoDetalheDAO detalheDAO = new ConferenciaDocumentoDetalheDAO();
				// Other documents are looked up by their detail; one without a detail only has its
				// status reset below.
				ConferenciaDocumentoDetalhe detalhe = detalheDAO.buscarConferenciaPorDocumento(documento);
				if (detalhe != null) {
					// The conference id is read while the detail still exists; then the detail is
					// deleted, and the items and header go only if no detail is left.
					Long idConferencia = detalheDAO.buscarIdConferenciaPorDocumento(documento);
					detalheDAO.excluir(sessao, detalhe);
					if (!Util.longNullOuZero(idConferencia) && Util.listNullOrEmpty(detalheDAO.buscarDetalhesPorConferenciaDocumento(idConferencia))) {
						ConferenciaDocumentoItemRN.getInstance().excluirItensPorIdConferencia(sessao, idConferencia);
						ConferenciaDocumento conferencia = buscarPorId(idConferencia);
						if (conferencia != null) {
							excluir(conferencia, sessao);
						}
					}
				}
			}
			// Every document returns to PENDENTE with a null date and user.
			// movimentacaoGravadaConferencia is not touched here, so a note that already moved
			// stock does not move it again when conferred later.
			atualizarStatusConferencia(sessao, documento, StatusConferencia.PENDENTE, null, null);
		}
	}

	public UViewer gerarRelatorioConferenciaCega(int saida, String delimitador, boolean imprimirPaisagem, TipoExtensaoPlanilha extensao,
			DocumentoConferidoInterface[] documentos) throws UnicoMensagemUsuarioException {
		// Looks up the conference shared by the documents; with none (a null or zero id), the
		// report still prints its title and parameters, with no lines.
		Long idConferencia = ConferenciaDocumentoDetalheRN.getInstance().buscarIdConferenciaPorDocumentos(documentos);
		List<ConferenciaDocumentoItem> itens = Util.longNullOuZero(idConferencia) ? new ArrayList<>()
				: ConferenciaDocumentoItemRN.getInstance().buscarItensPorIdConferencia(idConferencia);
		return gerarRelatorioConferenciaCega(saida, delimitador, imprimirPaisagem, extensao, itens, identificadores(documentos));
	}

	/** Lists what was counted (code, product, unit, counted quantity), without the quantities of the documents. */
	public UViewer gerarRelatorioConferenciaCega(int saida, String delimitador, boolean imprimirPaisagem, TipoExtensaoPlanilha extensao,
			List<ConferenciaDocumentoItem> itens, String documentos) throws UnicoMensagemUsuarioException {
		// The four widths (15, 50, 10, 15) match the four column titles written below.
		UViewer viewer = new UViewer(true, "Conferência", saida, delimitador, imprimirPaisagem, extensao, 15, 50, 10, 15);
		viewer.inicioRelatorio();
		viewer.inicioTitulo();
		viewer.escreveParametro("Documentos", documentos);
		viewer.escreveColuna("Código");
		viewer.escreveColuna("Produto");
		viewer.escreveColuna("Unidade");
		viewer.escreveColuna("Quantidade");
		viewer.fimTitulo();
		for (ConferenciaDocumentoItem item : itens) {
			viewer.inicioLinha();
			viewer.escreveColuna(item.getCodigoProduto());
			viewer.escreveColuna(item.getNomeProduto());
			viewer.escreveColuna(item.getDescricaoUnidadeMedida());
			// A null number of decimal places prints the counted quantity with 0 decimals.
			viewer.escreveColuna(item.getQuantidade(), item.getCasasDecimais() == null ? 0 : item.getCasasDecimais());
			viewer.fimLinha();
		}
		viewer.fimRelatorio();
		return viewer;
	}

	public UViewer gerarRelatorioDivergencia(int saida, String delimitador, boolean imprimirPaisagem, TipoExtensaoPlanilha extensao,
			DocumentoConferidoInterface[] documentos) throws UnicoMensagemUsuarioException {
		// ConferenciaDocumentoItemDivergenciaRN.conferir computes the divergences from the
		// documents, and the purchase-order columns stay off.
		return gerarRelatorioDivergencia(saida, delimitador, imprimirPaisagem, extensao,
				new ConferenciaDocumentoItemDivergenciaRN().conferir(documentos), false, identificadores(documentos));
	}

	/** Compares, item by item, the quantity of the documents with the counted one (and the purchase order, when asked). */
	public UViewer gerarRelatorioDivergencia(int saida, String delimitador, boolean imprimirPaisagem, TipoExtensaoPlanilha extensao,
			List<ConferenciaDocumentoItemDivergencia> divergencias, boolean exibirPedidoCompra, String documentos) throws UnicoMensagemUsuarioException {
		// The width list must match the column count: eight widths when the purchase-order columns
		// are shown, and six otherwise (five shared columns plus Situação).
		UViewer viewer = exibirPedidoCompra
				? new UViewer(true, "Divergências", saida, delimitador, imprimirPaisagem, extensao, 10, 30, 8, 10, 10, 10, 10, 12)
				: new UViewer(true, "Divergências", saida, delimitador, imprimirPaisagem, extensao, 12, 40, 10, 12, 12, 14);
		viewer.inicioRelatorio();
		viewer.inicioTitulo();
		viewer.escreveParametro("Documentos", documentos);
		viewer.escreveColuna("Código");
		viewer.escreveColuna("Produto");
		viewer.escreveColuna("Unidade");
		viewer.escreveColuna("Documento");
		viewer.escreveColuna("Conferida");
		if (exibirPedidoCompra) {
			viewer.escreveColuna("Pedido");
			viewer.escreveColuna("Preço nota");
			viewer.escreveColuna("Preço pedido");
		} else {
			viewer.escreveColuna("Situação");
		}
		viewer.fimTitulo();
		for (ConferenciaDocumentoItemDivergencia item : divergencias) {
			viewer.inicioLinha();
			viewer.escreveColuna(item.getCodigoProduto());
			viewer.escreveColuna(item.getNomeProduto());
			viewer.escreveColuna(item.getDescricaoUnidadeMedida());
			// Document and counted quantities are each printed with their own decimal count.
			viewer.escreveColuna(item.getQuantidadeOriginal(), item.getDecimais());
			viewer.escreveColuna(item.getQuantidadeConferidaUsuario(), item.getDecimaisConferida());
			if (exibirPedidoCompra) {
				viewer.escreveColuna(item.getQuantidadePedidoCompra(), item.getDecimais());
				viewer.escreveColuna(item.getPrecoNotaFiscal(), item.getDecimaisCusto());
				viewer.escreveColuna(item.getPrecoPedidoCompra(), item.getDecimaisCusto());
			} else {
				// A row without a status prints an empty Situação cell.
				viewer.escreveColuna(item.getStatus() == null ? "" : item.getStatus().getDescricao());
			}
			viewer.fimLinha();
		}
		viewer.fimRelatorio();
		return viewer;
	}

	/** Checklist for the physical count: the items of the documents with their quantities and a blank column to fill in. */
	public UViewer gerarRelatorioListaConferenciaFisica(int saida, String delimitador, boolean imprimirPaisagem, TipoExtensaoPlanilha extensao,
			DocumentoConferidoInterface[] documentos) throws UnicoMensagemUsuarioException {
		// Five widths for five columns. The rows come from the same divergence computation that
		// the divergence report uses, but only the document quantity is printed, and the Conferida
		// cell is left empty to be filled in by hand.
		UViewer viewer = new UViewer(true, "Conferência física", saida, delimitador, imprimirPaisagem, extensao, 12, 45, 10, 13, 20);
		viewer.inicioRelatorio();
		viewer.inicioTitulo();
		viewer.escreveParametro("Documentos", identificadores(documentos));
		viewer.escreveColuna("Código");
		viewer.escreveColuna("Produto");
		viewer.escreveColuna("Unidade");
		viewer.escreveColuna("Quantidade");
		viewer.escreveColuna("Conferida");
		viewer.fimTitulo();
		for (ConferenciaDocumentoItemDivergencia item : new ConferenciaDocumentoItemDivergenciaRN().conferir(documentos)) {
			viewer.inicioLinha();
			viewer.escreveColuna(item.getCodigoProduto());
			viewer.escreveColuna(item.getNomeProduto());
			viewer.escreveColuna(item.getDescricaoUnidadeMedida());
			viewer.escreveColuna(item.getQuantidadeOriginal(), item.getDecimais());
			viewer.escreveColuna("");
			viewer.fimLinha();
		}
		viewer.fimRelatorio();
		return viewer;
	}

	private String identificadores(DocumentoConferidoInterface[] documentos) {
		// Joins the identifiers with ", ": documents identified A and B give "A, B".
		return Arrays.stream(documentos).map(DocumentoConferidoInterface::getIdentificadorDocumento).collect(Collectors.joining(", "));
	}

	private void atualizarStatusConferencia(Sessao sessao, DocumentoConferidoInterface documento, StatusConferencia status,
			LocalDateTime data, Long idUsuario) {
		// The object is updated first, so callers holding it see the new values; then the three
		// columns are written in one update. The (Object) casts make overload resolution use
		// Object as the static type of the date and the user, which also covers the nulls passed
		// on reversal.
		documento.setStatusConferencia(status);
		documento.setDataConferencia(data);
		documento.setIdUsuarioConferencia(idUsuario);
		executarUpdate(documento, new ColunaUPD("statusconferencia", status.getId()),
				new ColunaUPD("dataconferencia", (Object) data), new ColunaUPD("idusuarioconferencia", (Object) idUsuario));
	}

	private void executarUpdate(DocumentoConferidoInterface documento, ColunaUPD... colunas) {
		// The table name is the document's simple class name in lower case (NotaFiscal becomes
		// notafiscal), and documento.getId() picks the row; the statement is closed after it runs.
		Sql sql = new Sql(new UUpdate(documento.getClass().getSimpleName().toLowerCase(), documento.getClass(), documento.getId(), colunas));
		sql.executaUpdate();
		sql.close();
	}

	/** An incoming note whose stock/cost waited for the conference is moved now. */
	private void movimentarNotaConferida(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		// Only incoming notes whose movement is not yet recorded are moved. The flag is set on the
		// object and stored right after the movement, so later calls skip the note; a movement
		// that throws leaves the flag unset.
		if (notaFiscal.isNotaEntrada() && !notaFiscal.isMovimentacaoGravadaConferencia()) {
			NotaFiscalRN.getInstance().movimentarNotaFiscalConferencia(sessao, notaFiscal);
			notaFiscal.setMovimentacaoGravadaConferencia(true);
			executarUpdate(notaFiscal, new ColunaUPD("movimentacaogravadaconferencia", (Object) Boolean.TRUE));
		}
	}
}
