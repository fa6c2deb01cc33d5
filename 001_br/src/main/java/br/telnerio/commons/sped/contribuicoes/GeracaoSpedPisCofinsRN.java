/*
 * Checks the head office's SPED PIS/Cofins parameters and the license state, then builds a
 * GeradorPisCofinsModel from the call arguments and hands it to GeradorSpedPisCofins, whose
 * Remessa is returned. The checks run in a fixed order, and the first one that fails throws
 * UnicoMensagemUsuarioException before any model is built. Callers reach the class through a
 * lazily created single instance.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoEspecial;
import br.telnerio.commons.sped.contribuicoes.interfaces.EnvioNotasEntrada;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class GeracaoSpedPisCofinsRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Instancia unica desta classe
	 */
	private static GeracaoSpedPisCofinsRN instance;

	public static GeracaoSpedPisCofinsRN getInstance() {
		if (instance == null) {
			instance = new GeracaoSpedPisCofinsRN();
		}
		return instance;
	}

	/**
	 * The head office and its branches both come from the session, so the session decides which
	 * company is exported.
	 */
	public Remessa geraSped(String pNomeArquivo, LocalDate pDataInicial, LocalDate pDataFinal, TipoEscrituracao pTipoEscrituracao,
			String pNumeroReciboAnterior, IndicadorSituacaoEspecial pIndicadorSituacaoEspecial, EnvioNotasEntrada pEnvioNotasEntrada, Sessao pSessao) 
					throws UnicoMensagemUsuarioException {

		
		Filial matriz = FilialCommonRN.getInstance().getMatrizDaFilialAtual(pSessao);

		// Apenas filiais com indicador de inativo nulo ou NAO são exportadas no SPED.
		List<Filial> filiais = FilialCommonRN.getInstance().getFiliaisPorEmpresaDaFilialAtual(pSessao).stream()
				.filter(f -> f.getInativo() == null || InativoFilial.NAO.equals(f.getInativo())).collect(Collectors.toList());

		// The head office must have a SPED PIS/Cofins parameter with a main activity set, and this
		// is checked before the tax-incidence check below.
		if (matriz.getParametroSpedPisCofins() == null || matriz.getParametroSpedPisCofins().getAtividadePreponderante() == null) {
			throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
					ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}
		if (matriz.getParametroSpedPisCofins().getIncidenciaTributaria() == null) {
			throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
					ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}
		
		// A credit allocation setting is required only when tax incidence is not CUMULATIVO_2;
		// under CUMULATIVO_2 a null value is accepted.
		if (!matriz.getParametroSpedPisCofins().getIncidenciaTributaria().equals(IndicadorIncidenciaTributaria.CUMULATIVO_2) 
			&& matriz.getParametroSpedPisCofins().getApropriacaoCredito() == null) {
			throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
					ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}		
		// Holding any one of these four products is enough to pass; the exception is thrown only
		// when all four are missing.
		if (!LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.SPED_PISCOFINS)
				&& !LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.SPED_CONTRIBUICOES)
				&& !LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.SPED_PISCOFINS_PLUS)
				&& !LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS)) {
			throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
					ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}
		// Only the filtered list is passed here, so inactive branches take no part in the
		// per-branch check of the two PLUS products.
		LicencaManager.getInstance().validarLicencaPorFilial(ProdutoLicenca.SPED_PISCOFINS_PLUS, filiais);
		LicencaManager.getInstance().validarLicencaPorFilial(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, filiais);
		
		
		GeradorPisCofinsModel model = new GeradorPisCofinsModel();
		model.setFiliais(filiais);
		model.setEmpresa(matriz);
		model.setDataInicial(pDataInicial);
		model.setDataFinal(pDataFinal);
		model.setTipoEscrituracao(pTipoEscrituracao);
		model.setNomeArquivo(pNomeArquivo);
		model.setNumeroReciboAnterior(pNumeroReciboAnterior);
		model.setIndicadorSituacaoEspecial(pIndicadorSituacaoEspecial);
		// The presumed-profit flag comes from the head office's parameter, not from an argument.
		model.setEscrituracaoLucroPresumido(matriz.getParametroSpedPisCofins().getIndicadorLucroPresumido());
		model.setEnvioNotasEntrada(pEnvioNotasEntrada);
		model.setSessao(pSessao);
		// Whether accounting accounts are reported depends on a feature switch that is read on
		// each call.
		model.setInformarContaContabil(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL));
		// The calculation type is always set to INDIVIDUALIZADOS here, whatever arguments are
		// passed.
		model.setTipoApuracao(TipoApuracao.INDIVIDUALIZADOS);

		
		// A new generator is created for each call, so no generator state carries over between
		// runs.
		return new GeradorSpedPisCofins().gerar(model);
	}
}
