/*
 * Entry point for producing a SEDIF-SN file. It fills a GeradorSedifSnModel with the session's
 * branch, the period, the file name and the purpose. It then returns whatever Remessa a fresh
 * GeradorSedifSn produces from that model.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;

import java.time.LocalDate;

public class SedifSnRN extends AbstractRegraNegocioSimplificada {

	private static SedifSnRN instance = null;

	/**
	 * Lazily created shared instance; it holds no state of its own between calls.
	 */
	public static SedifSnRN getInstance() {
		if (instance == null) {
			instance = new SedifSnRN();
		}
		return instance;
	}

	public Remessa gerarSedifSn(final LocalDate dataInicial, final LocalDate dataFinal, final String nomeArquivo, final FinalidadeArquivo finalidadeArquivo, Sessao sessao) throws UnicoMensagemUsuarioException {
		GeradorSedifSnModel model = new GeradorSedifSnModel();
		model.setFilial(sessao.getFilial());
		model.setNomeArquivo(nomeArquivo);
		model.setDataInicial(dataInicial);
		model.setDataFinal(dataFinal);
		model.setFinalidade(finalidadeArquivo);
		
		// A new generator and model are built on every call, so state never carries over from one
		// call to the next.
		GeradorSedifSn gerador = new GeradorSedifSn();
		gerador.setModel(model);
		return gerador.gerar();
	}

}
