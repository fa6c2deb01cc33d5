/*
 * Imports fiscal-file data into a shared ImportacaoAtoCotepeModel, then writes it, analyses it or
 * corrects it. Each entry point reads the remessa's malote with the Z-reduction reader first, then
 * the operations reader. Only after both have run is an ImportacaoAtoCotepeAnalise built on that
 * same model. Errors and warnings build up in the model, and imprimirErrosAdvertenciasSeExistirem
 * turns them into a report remessa, or null when there is nothing to show.
 */
package evdemex.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.util.ArrayList;
import java.util.List;

import unico.importacao.BancoDadosClassPatch;

import evdemex.importacao.erroanalises.ErroAnalise;

public class ImportacaoAtoCotepeRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Single instance handed out by getInstance; the class has no other fields, so every caller
	 * shares it.
	 */
	private static final ImportacaoAtoCotepeRN instance = new ImportacaoAtoCotepeRN();

	public static ImportacaoAtoCotepeRN getInstance() {
		return instance;
	}

	/**
	 * Same as the five-argument form with online set to true.
	 */
	public Remessa importa(Remessa remessa, ImportacaoAtoCotepeModel model, boolean importarRecompor,
			String caminhoDiretorioUnico) throws UnicoMensagemUsuarioException {
		return this.importa(remessa, model, importarRecompor, caminhoDiretorioUnico, true);
	}

	public Remessa importa(Remessa remessa, ImportacaoAtoCotepeModel model, boolean importarRecompor,
			String caminhoDiretorioUnico, boolean online) throws UnicoMensagemUsuarioException {
		Malote malote = remessa.getMalote();
		ImportacaoAtoCotepeReducaoZ reducaoZ = new ImportacaoAtoCotepeReducaoZ(model);
		reducaoZ.setFile(online);
		reducaoZ.leArquivo(malote, importarRecompor ? CondicaoPagamentoREST.IiIIiiiiiiIiiI("") : BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		// The operations file is read only when recomposing, with true as the second constructor
		// argument, where analisa and corrigir pass false.
		if (importarRecompor) {
			ImportacaoAtoCotepeOperacoes operacoes = new ImportacaoAtoCotepeOperacoes(model, true, caminhoDiretorioUnico);
			operacoes.setFile(online);
			operacoes.leArquivo(malote, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		}
		// The progress title and action label are set before the analysis runs, so the progress
		// display shows this step while it works.
		if (model.isAtualizarCupomDivergente()) {
			model.getProgresso().atualizaTitulo(BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
			model.getProgresso().atualizaLabelAcao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			ImportacaoAtoCotepeAnalise analise = new ImportacaoAtoCotepeAnalise(model);
			analise.analisar();
		}
		// Any error from the readers or the analysis skips writing, but those errors still reach
		// the report below.
		if (model.getErros().isEmpty()) {
			GravarImportacaoAtoCotepe gravarImportacao = new GravarImportacaoAtoCotepe(model);
			gravarImportacao.gravar();
		}
		// Analysis errors are added as warnings, and only after writing, so they never stop gravar
		// from running.
		model.getErrosAnalise().forEach(x -> model.addAdvertencia(x.getDescricao()));
		return this.imprimirErrosAdvertenciasSeExistirem(model.getErros(), model.getAdvertencias());
	}

	/**
	 * Reads both files without calling setFile and never writes; the result reports errors only,
	 * since warnings are passed as null.
	 */
	public Remessa analisa(Remessa remessa, ImportacaoAtoCotepeModel model, String caminhoDiretorioUnico)
			throws UnicoMensagemUsuarioException {
		Malote malote = remessa.getMalote();
		ImportacaoAtoCotepeReducaoZ reducaoZ = new ImportacaoAtoCotepeReducaoZ(model);
		reducaoZ.leArquivo(malote, BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		ImportacaoAtoCotepeOperacoes operacoes = new ImportacaoAtoCotepeOperacoes(model, false, caminhoDiretorioUnico);
		operacoes.leArquivo(malote, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
		// The model's errors are copied so analysis descriptions can be appended without changing
		// the model's list.
		List<String> erros = new ArrayList<>(model.getErros());
		if (model.getErros().isEmpty() && model.getPeriodoInicial() != null) {
			ImportacaoAtoCotepeAnalise analise = new ImportacaoAtoCotepeAnalise(model);
			analise.analisar();
			for (ErroAnalise erro : analise.getErrosAnalise()) {
				erros.add(erro.getDescricao());
			}
		}
		return this.imprimirErrosAdvertenciasSeExistirem(erros, null);
	}

	public List<String> corrigir(Remessa remessa, ImportacaoAtoCotepeModel model, String caminhoDiretorioUnico,
			boolean usarErrosAnalise) throws UnicoMensagemUsuarioException {
		return this.corrigir(remessa, model, caminhoDiretorioUnico, usarErrosAnalise, true);
	}

	/**
	 * With usarErrosAnalise the errors already stored in the model are reused and nothing is read;
	 * otherwise both files are re-read and analysed when periodoInicial is set. Example:
	 * periodoInicial is null, so erros stays null and only the write messages come back.
	 */
	public List<String> corrigir(Remessa remessa, ImportacaoAtoCotepeModel model, String caminhoDiretorioUnico,
			boolean usarErrosAnalise, boolean online) throws UnicoMensagemUsuarioException {
		List<ErroAnalise> erros = null;
		if (!usarErrosAnalise) {
			Malote malote = remessa.getMalote();
			ImportacaoAtoCotepeReducaoZ reducaoZ = new ImportacaoAtoCotepeReducaoZ(model);
			reducaoZ.setFile(online);
			reducaoZ.leArquivo(malote, BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
			ImportacaoAtoCotepeOperacoes operacoes = new ImportacaoAtoCotepeOperacoes(model, false, caminhoDiretorioUnico);
			operacoes.setFile(online);
			operacoes.leArquivo(malote, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
			if (model.getPeriodoInicial() != null) {
				ImportacaoAtoCotepeAnalise analise = new ImportacaoAtoCotepeAnalise(model);
				analise.analisar();
				erros = analise.getErrosAnalise();
			}
		} else {
			erros = model.getErrosAnalise();
		}
		// The write runs whatever erros holds, and its messages come first in the returned list,
		// followed by each corrected error's description.
		GravarImportacaoAtoCotepe gravarImportacao = new GravarImportacaoAtoCotepe(model);
		List<String> mensagens = gravarImportacao.importarReducaoComRecomposicaoGT();
		List<String> msgFinais = new ArrayList<>(mensagens);
		if (erros != null) {
			for (ErroAnalise erro : erros) {
				erro.corrigir(model.getSessao());
				msgFinais.add(erro.getDescricao());
			}
		}
		return msgFinais;
	}

	protected Remessa imprimirErrosAdvertenciasSeExistirem(List<String> erros, List<String> advertencias)
			throws UnicoMensagemUsuarioException {
		// Example: empty errors and null warnings give null; a single warning gives a report.
		if (Util.collectionNullOrEmpty(erros) && Util.collectionNullOrEmpty(advertencias)) {
			return null;
		}
		return new ImportacaoAtoCotepeRelatorio(erros, advertencias).imprimir();
	}

}
