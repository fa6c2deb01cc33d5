/*
 * Builds a manifest from a batch of NF-e distribution XMLs without persisting it. Each XML is
 * parsed and fed to a ManifestoXMLNFe accumulator, which gathers the notes, the unloading city
 * code per access key, the loading city codes, the totals and the state markers. The method then
 * resolves the IBGE codes to Cidade rows through CidadeCommonRN and copies everything onto a new
 * ManifestoDocumento.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ManifestoDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoUnidadeMedidaPesoMercadoria;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCidadeCarga;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoXMLNFe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ManifestoDocumentoCommonRN extends AbstractRegraNegocio<ManifestoDocumento, ManifestoDocumentoCommonDAO> {

	public ManifestoDocumentoCommonRN() {
		super(new ManifestoDocumentoCommonDAO());
	}

	public ManifestoDocumentoCommonRN(ManifestoDocumentoCommonDAO dao) {
		super(dao);
	}

	public static ManifestoDocumentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoDocumentoCommonRN.class);
	}

	/**
	 * A new manifest filled from the authorized NF-e XMLs it carries: the notes (as third-party notes when
	 * terceiros), their unloading cities, the loading cities, the loading/unloading state when all notes share one,
	 * the number of notes, the total value and the gross weight (in tons). XMLs that are not NF-e are skipped.
	 */
	public ManifestoDocumento gerarManifestoComXML(List<String> xmls, boolean terceiros) throws UnicoMensagemUsuarioException {
		ManifestoXMLNFe acumulador = new ManifestoXMLNFe();
		for (String xml : xmls) {
			// Blank entries are not parsed at all. Anything that parses into another type, or an
			// NfeDistribuicao without an NF-e body, is dropped silently rather than reported.
			Object documento = Util.stringNullOrEmpty(xml) ? null : XStreamUtil.toObject(xml, NfeDistribuicao.class);
			if (documento instanceof NfeDistribuicao && ((NfeDistribuicao) documento).getNfeXML() != null) {
				acumulador.accumulator((NfeDistribuicao) documento);
			}
		}
		ManifestoDocumento manifesto = new ManifestoDocumento();
		manifesto.setEmissao(DataHoraFactory.getDataHora());
		for (ManifestoNotaFiscal nota : acumulador.getNotas()) {
			// One city lookup is made per note. A note whose key has no code, or whose code
			// matches no Cidade, keeps no unloading city.
			Long codigoIbge = acumulador.getMapChaveNfeCidadeDescarga().get(nota.getChave());
			Cidade cidade = codigoIbge != null ? CidadeCommonRN.getInstance().buscarPorCodigoIBGE(codigoIbge) : null;
			if (cidade != null) {
				nota.setIdCidadeDescarga(cidade.getId());
				nota.setNomeCidadeDescarga(cidade.getNome());
				// The accumulator's state string only gates the assignment. The stored id comes
				// from the matched city, and each later matched city overwrites it.
				if (!Util.stringNullOrEmpty(acumulador.getEstadoDescarregamento())) {
					manifesto.setIdEstadoDescarregamento(cidade.getIdEstado());
				}
			}
		}
		List<ManifestoCidadeCarga> cidadesCarregamento = new ArrayList<>();
		for (Long codigoIbge : acumulador.getCodigoIbgeCidadesCarregamento()) {
			// Null codes and codes with no registered city are left out, so this list can be
			// shorter than the accumulator's.
			Cidade cidade = codigoIbge != null ? CidadeCommonRN.getInstance().buscarPorCodigoIBGE(codigoIbge) : null;
			if (cidade != null) {
				ManifestoCidadeCarga cidadeCarga = new ManifestoCidadeCarga();
				cidadeCarga.setIdCidade(cidade.getId());
				cidadeCarga.setNomeCidade(cidade.getNome());
				cidadesCarregamento.add(cidadeCarga);
				if (!Util.stringNullOrEmpty(acumulador.getEstadoCarregamento())) {
					manifesto.setIdEstadoCarregamento(cidade.getIdEstado());
				}
			}
		}
		manifesto.setCidadesCarregamento(cidadesCarregamento);
		// The same note list goes to exactly one of the two collections, never both.
		if (terceiros) {
			manifesto.setNfesTerceiro(acumulador.getNotas());
		} else {
			manifesto.setNfes(acumulador.getNotas());
		}
		manifesto.setQuantidadeTotalNfe(BigDecimal.valueOf(acumulador.getNotas().size()));
		manifesto.setValorTotalMercadoria(acumulador.getValorTotal());
		manifesto.setTipoUnidadeMedidaPeso(TipoUnidadeMedidaPesoMercadoria.TONELADA);
		// Divides by 1000 at scale 4 with half-even rounding. For example, 2500.5 gives 2.5005,
		// and 1.25 gives 0.0012 because 0.00125 rounds to the even digit.
		manifesto.setPesoBrutoTotalMercadoria(acumulador.getPesoBruto().divide(BigDecimal.valueOf(1000), 4, RoundingMode.HALF_EVEN));
		return manifesto;
	}
}
