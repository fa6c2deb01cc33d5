package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.domain.dao.fiscal.RegimeEspecialDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.sped.fiscal.DocumentoRegimeEspecial;
import java.time.LocalDate;
import java.util.List;

public class RegimeEspecialRN extends AbstractRegraNegocio<RegimeEspecial, RegimeEspecialDAO> {

	public RegimeEspecialRN() {
		super(new RegimeEspecialDAO());
	}

	public RegimeEspecialRN(RegimeEspecialDAO dao) {
		super(dao);
	}

	public static RegimeEspecialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegimeEspecialRN.class);
	}

	/**
	 * Lists the items of the documents (one line per C170 item); with apenasRegimeEspecial only the
	 * items under the special regime.
	 */
	public void gerarRelatorioDocumentosRegimeEspecial(List<DocumentoRegimeEspecial> documentos, UViewer view,
			boolean apenasRegimeEspecial) {
		view.inicioNivel(new int[] { 12, 9, 10, 27, 12, 6, 10, 14 });
		view.inicioTitulo();
		view.escreveTituloSemFundo("Documento", true);
		view.escreveTituloSemFundo("Data", true);
		view.escreveTituloSemFundo("Codigo", true);
		view.escreveTituloSemFundo("Produto", true);
		view.escreveTituloSemFundo("NCM", true);
		view.escreveTituloSemFundo("CFOP", true);
		view.escreveTituloSemFundo("% ICMS", true);
		view.escreveTituloSemFundo("ICMS", true);
		view.fimTitulo();
		if (documentos != null) {
			for (DocumentoRegimeEspecial documento : documentos) {
				if (apenasRegimeEspecial && !documento.isRegimeEspecial()) {
					continue;
				}
				view.inicioLinha();
				view.escreveColuna(documento.getDocumento());
				view.escreveColuna(documento.getData());
				view.escreveColuna(documento.getCodigo());
				view.escreveColuna(documento.getProduto());
				view.escreveColuna(documento.getNcm());
				view.escreveColuna(documento.getCfop());
				view.escreveColuna(documento.getPercentualIcms(), 2);
				view.escreveColuna(documento.getIcms(), 2);
				view.fimLinha();
			}
		}
		view.fimNivel();
		view.saltaLinha();
	}

	public RegimeEspecial buscarRegimeEspecialSped(Long idFilial, LocalDate dataReferencia) {
		return getDao().buscarRegimeEspecialSped(idFilial, dataReferencia);
	}
}
