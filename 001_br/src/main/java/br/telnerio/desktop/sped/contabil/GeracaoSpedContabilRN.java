/*
 * Builds an accounting SPED file for the session's current branch and a given accounting year.
 * geraArquivo first runs every check: branch present, headquarters found, both opening dates set,
 * year found, owned by idEmpresa and closed. Each failure throws UnicoMensagemUsuarioException
 * before any file work starts. It then works out the period, fills a GeradorSpedContabilModel and
 * passes it to GeradorSpedContabil, whose gerar result is returned.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.time.LocalDate;

public class GeracaoSpedContabilRN extends AbstractRegraNegocioSimplificada{

	private static GeracaoSpedContabilRN instance;

	/**
	 * Creates one shared instance on the first call and returns that same instance after; there is
	 * no synchronization.
	 */
	public static GeracaoSpedContabilRN getInstance() {
		if (instance == null) {
			instance = new GeracaoSpedContabilRN();
		}
		return instance;
	}

	public Remessa geraArquivo(Long exercicioId, Long idEmpresa, String nomeArquivo, TipoContabilizacaoSped tipoContabilizacaoSped, String numeroOrdemLivroDiario)
			throws UnicoMensagemUsuarioException {
		// The branch comes from the session context, not from idEmpresa, so both refer to separate
		// sources that the year check below ties together.
		Filial empresa = Contexto.getInstance().getFilial();
		if (empresa == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		Filial empresaMatriz = null;
		Filial matriz = null;
		// A headquarters branch serves as its own matriz; otherwise buscaMatriz looks it up, and a
		// null result fails the next check.
		if (IndicadorFilial.MATRIZ.equals(empresa.getIndicadorFilial())) {
			empresaMatriz = empresa;
			matriz = empresaMatriz;
		} else {
			empresaMatriz = FilialCommonRN.getInstance().buscaMatriz(empresa);
			matriz = empresaMatriz;
		}
		if (empresaMatriz == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		if (empresa.getDataAbertura() == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		// Both opening dates are needed because either one may be chosen below, depending on the
		// consolidation type.
		if (matriz.getDataAbertura() == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		ExercicioContabil exercicioContabil = ExercicioContabilCommonRN.getInstance().buscarPorId(exercicioId);
		if (exercicioContabil == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		// A null idEmpresa never matches here, so it is rejected.
		if (!exercicioContabil.getIdEmpresa().equals(idEmpresa)) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		// The year must be flagged closed and carry a closing date, since that date becomes the
		// end of the period.
		if (!exercicioContabil.isEncerrado() || exercicioContabil.getDataEncerramento() == null) {
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		}
		// O periodo padrao comeca em 1o de janeiro do ano do exercicio
		LocalDate dataInicialPadrao = DataHoraFactory.of(Integer.parseInt(exercicioContabil.getAno()), 1, 1);
		LocalDate dataFinalPadrao = exercicioContabil.getDataEncerramento();
		boolean usaDataPadrao = true;
		// tipoContabilizacaoSped must not be null, as equals is called on it.
		LocalDate dataAberturaEmpresa = tipoContabilizacaoSped.equals(TipoContabilizacaoSped.CENTRALIZADA) ? matriz.getDataAbertura() : empresa.getDataAbertura();
		// Empresa aberta no proprio ano do exercicio: comeca na data de abertura da filial
		if (Integer.valueOf(dataAberturaEmpresa.getYear()).equals(Integer.valueOf(exercicioContabil.getAno()))) {
			dataInicialPadrao = empresa.getDataAbertura();
			usaDataPadrao = false;
		}

		GeradorSpedContabilModel model = new GeradorSpedContabilModel();
		model.setDataInicial(dataInicialPadrao);
		model.setDataFinal(dataFinalPadrao);
		model.setNomeArquivo(nomeArquivo);
		// Centralized files are issued for the headquarters, all others for the current branch.
		if (tipoContabilizacaoSped.equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			model.setEmpresa(matriz);
		} else {
			model.setEmpresa(empresa);
		}
		model.setExercicio(exercicioContabil);
		// False here tells the generator the start date came from the opening date, not the
		// default.
		model.setUsaDataInicialPadrao(usaDataPadrao);
		model.setNumeroOrdemLivroDiario(numeroOrdemLivroDiario);
		model.setTipoContabilizacaoSped(tipoContabilizacaoSped);

		GeradorSpedContabil geradorSpedContabil = new GeradorSpedContabil();
		geradorSpedContabil.setModel(model);
		Remessa remessa = geradorSpedContabil.gerar();

		return remessa;
	}

}
