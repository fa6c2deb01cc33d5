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
}
