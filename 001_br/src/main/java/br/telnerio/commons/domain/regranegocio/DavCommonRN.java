package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DavCommonDAO;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import java.time.LocalDate;
import java.util.List;
import br.telnerio.commons.core.sistema.Sessao;

public class DavCommonRN extends AbstractRegraNegocio<Dav, DavCommonDAO> {

	public DavCommonRN() {
		super(new DavCommonDAO());
	}

	public DavCommonRN(DavCommonDAO dao) {
		super(dao);
	}

	public static DavCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavCommonRN.class);
	}

	public List<Dav> buscarListaDav(Long codigoDavInicial, Long codigoDavFinal, LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV documento, StatusDAV statusDav) {
		return getDao().buscarListaDav(codigoDavInicial, codigoDavFinal, dataInicial, dataFinal, documento, statusDav);
	}

	public Long getCodigoDav(Sessao sessao, TipoDocumentoDAV tipoDocumento) {
		return getDao().getCodigoDav(sessao, tipoDocumento);
	}

	/**
	 * The document code with 10 digits, zeros on the left (as the PAF-ECF prints DAV numbers); a code longer than
	 * that or not numeric is returned as it is, and null gives an empty text.
	 */
	public String getCodigoDavFormatado(Object codigo) {
		if (codigo == null) {
			return "";
		}
		String texto = codigo.toString().trim();
		if (!texto.matches("\\d{1,10}")) {
			return texto;
		}
		StringBuilder formatado = new StringBuilder(texto);
		while (formatado.length() < 10) {
			formatado.insert(0, '0');
		}
		return formatado.toString();
	}

	/** True when the document was created by merging others (some document points to it as its merge). */
	public boolean isDocumentoOriginadoMesclagem(Long idDav) {
		if (idDav == null) {
			return false;
		}
		return !getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Condicao("iddavmesclada",
				br.telnerio.commons.core.sql.usql.Operador.IGUAL, idDav)).isEmpty();
	}

	/**
	 * Lots and serial numbers belong to the stock of the document's branch: a document whose items carry them
	 * cannot move to another branch.
	 */
	public void validaLoteSerie(Dav dav) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (dav == null || dav.getItens() == null) {
			return;
		}
		for (br.telnerio.commons.domain.pojo.pvdav.DavItem item : dav.getItens()) {
			if (item.isPossuiNumeroSerie() || (item.getLotes() != null && !item.getLotes().isEmpty())) {
				throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("Trocar filial",
						"O documento possui itens com lote ou número de série informado; retire-os antes de trocar a filial.");
			}
		}
	}

	/**
	 * Checks the branch chosen for the document and moves the document to it and to the stock location given.
	 */
	public void validaTrocaFilial(br.telnerio.commons.domain.pojo.pvdav.AbstractDav dav, Long idFilialNovo, Long idLocalEstoqueDestino, Sessao sessao)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (idFilialNovo == null) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("Trocar filial", "Informe a filial de destino.");
		}
		if (idFilialNovo.equals(dav.getIdFilial())) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("Trocar filial", "O documento já pertence à filial informada.");
		}
		dav.setIdFilial(idFilialNovo);
		if (idLocalEstoqueDestino != null) {
			dav.setIdLocalEstoque(idLocalEstoqueDestino);
		}
	}
}
