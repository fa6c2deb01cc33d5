package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DummyListenerProgresso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.importacao.ImportacaoAtoCotepeRN;

/**
 * Janela de importação do arquivo do Ato Cotepe 17/04 (MFD/TDM): monta o modelo a partir da tela,
 * valida, importa e exibe o relatório de erros e advertências.
 */
@SuppressWarnings("serial")
public abstract class ImportacaoAtoCotepeTransacao<V extends ImportacaoAtoCotepeView> extends JanelaTransacao<V> {

	/** Nome do arquivo do Ato Cotepe no malote enviado à importação (o conteúdo é o caminho do arquivo). */
	protected static final String ARQUIVO_ATO_COTEPE = "atocotepe";

	protected ImportacaoAtoCotepeTransacao(String titulo, V formPanel) {
		super(titulo, titulo);
		setFormPanel(formPanel);
	}

	protected abstract String getEncoding();

	protected abstract ImportacaoAtoCotepeModel getModel();

	protected abstract void validarAntesGravar(ImportacaoAtoCotepeModel model, Remessa remessa) throws UnicoMensagemUsuarioException;

	protected Remessa getRemessa() {
		Malote malote = new Malote();
		malote.inclui(ARQUIVO_ATO_COTEPE, getFormPanel().getTextArquivoTDM().getValorString());
		return new Remessa(malote);
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		ImportacaoAtoCotepeModel model = getModel();
		model.setProgresso(new DummyListenerProgresso());
		Remessa remessa = getRemessa();

		validarAntesGravar(model, remessa);

		Remessa retorno = importar(remessa, model);
		if (retorno != null) {
			JanelaRelatorio.visualizar(retorno);
		}
	}

	/**
	 * A importação das operações também recompõe as reduções Z; a das reduções importa apenas elas.
	 */
	protected Remessa importar(Remessa remessa, ImportacaoAtoCotepeModel model) throws UnicoMensagemUsuarioException {
		return ImportacaoAtoCotepeRN.getInstance().importa(remessa, model,
				getFormPanel() instanceof ImportacaoAtoCotepeOperacoesView, Util.getDiretorioAplicacao());
	}
}
