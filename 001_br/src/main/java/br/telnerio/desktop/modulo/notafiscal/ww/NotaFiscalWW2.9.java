package br.telnerio.desktop.modulo.notafiscal.ww;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoSaidaImpressaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.modulo.financeiro.impressao.FinanceiroImpressaoDesktop;
import br.telnerio.desktop.modulo.notafiscal.nfe.ImprimirDANFE;
import br.telnerio.desktop.modulo.notafiscal.nfe.InutilizacaoNfeWW;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaInutilizacaoNfse;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

	final TipoNotaFiscal tipoDocumento;

	private UnicoMenuItem btnImprimirDanfe;
	private UnicoMenuItem btnPreVisualizarDanfe;
	private UnicoMenuItem btnInutilizarNumeracao;
	private UnicoMenuItem btnInutilizarNumeracaoNfse;
	private UnicoMenuItem btnConsultarInutilizacoes;
	private UnicoMenuItem btnConsultarNfe;

	private void abrirEventos() throws UnicoMensagemUsuarioException {
		if (!isLinhaSelecionada()) {
			return;
		}

		if (!isNfe()) {
			return;
		}

		Long id = getIDNotafiscalSelecionada();

		NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(id);

		if (nf != null && !Util.stringNullOrEmpty(nf.getChaveNfe())) {
			if (nf.isEmissaoTerceiros() || StatusNotaFiscal.NFE_AUTORIZADA.equals(nf.getStatus())) {
				AutorEvento autorEvento = nf.isEmissaoTerceiros() ? AutorEvento.DESTINATARIO : AutorEvento.EMITENTE;

				NotaFiscalEventoWW w = new NotaFiscalEventoWW(id, autorEvento);

				// program id of the events window: 203 for incoming notes, 202 otherwise
				int programaId = TipoNotaFiscal.ENTRADA.equals(tipoDocumento) ? 203 : 202;

				w.setIdPrograma(programaId);

				TrabalharComFrame.addDocument(w);
			}
		}
	}

	public UnicoMenuItem getBtnImprimirDanfe() {
		if (btnImprimirDanfe == null) {
			btnImprimirDanfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnImprimirDanfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnImprimirDanfe.addActionListener(e -> {
				try {
					imprimirDanfe();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnImprimirDanfe;
	}

	private void imprimirContrato() throws UnicoMensagemUsuarioException {
		Long id = getNotaFiscalSelecionada().getId();
		FinanceiroImpressaoDesktop.getInstance()
				.imprimirContrato(FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(2, id));
	}

	private void imprimirDanfe() throws UnicoMensagemUsuarioException {
		List<NotaFiscal> notas = new ArrayList<>();
		if (getTablePanel().getGridControler().isUsarCheckbox()) {
			List notasIds = getTablePanel().getIdsSelecionados("");
			for (Object o : notasIds) {
				notas.add((NotaFiscal) NotaFiscalCommonRN.getInstance().buscarPorId((Long) o));
			}
		}
		if (Util.listNullOrEmpty(notas)) {
			notas.add(getNotaFiscalSelecionada());
		}

		List<NotaFiscal> notasNfe = new ArrayList<>();
		List<NotaFiscal> notasNfse = new ArrayList<>();

		if (!Util.listNullOrEmpty(notas)) {
			for (NotaFiscal nf : notas) {
				if (NotaFiscalRN.getInstance().isNfse(nf)) {
					notasNfse.add(nf);
					continue;
				}
				if (nf.getStatus().in(new AbstractEnum[] { StatusNotaFiscal.NFE_AUTORIZADA,
						StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA, StatusNotaFiscal.NFE_EMITIDA_EPEC,
						StatusNotaFiscal.CANCELADA })) {
					notasNfe.add(nf);
				} else if (nf.isNotaEntrada() && nf.getArquivoXmlNotaOriginal() != null) {
					notasNfe.add(nf);
				} else {
					MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
							ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				}
			}
			if (!Util.listNullOrEmpty(notasNfe) && !Util.listNullOrEmpty(notasNfse)) {
				throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
						ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			} else if (!Util.listNullOrEmpty(notasNfe)) {
				ImprimirDANFE.getInstance().imprimir(notasNfe);
			} else if (!Util.listNullOrEmpty(notasNfse)) {
				for (NotaFiscal nf : notasNfse) {
					Long nfId = nf.getId();
					NfseManagerView.getInstance().imprimirNFSe(Contexto.getInstance().getSessao(), nfId,
							TipoSaidaImpressaoNfse.TELA);
				}
			}
		} else {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
	}

	public UnicoMenuItem getBtnPreVisualizarDanfe() {
		if (btnPreVisualizarDanfe == null) {
			btnPreVisualizarDanfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnPreVisualizarDanfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnPreVisualizarDanfe.addActionListener(e -> {
				if (isNfe() && isNotaEmitida()) {
					try {
						preVisualizarDanfe();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}
			});
		}

		return btnPreVisualizarDanfe;
	}

	private void preVisualizarDanfe() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (isNfe()) {
				Long notaFiscalSelecionada = getIDNotafiscalSelecionada();
				NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(notaFiscalSelecionada);
				ImprimirDANFE.getInstance().preVisualizar(nf, Contexto.getInstance().getSessao());
			}
		}
	}

	public UnicoMenuItem getBtnInutilizarNumeracao() {
		if (btnInutilizarNumeracao == null) {
			btnInutilizarNumeracao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnInutilizarNumeracao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnInutilizarNumeracao.addActionListener(e -> {
				try {
					inutilizarNumeracao();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnInutilizarNumeracao;
	}

	public UnicoMenuItem getBtnInutilizarNumeracaoNfse() {
		if (btnInutilizarNumeracaoNfse == null) {
			btnInutilizarNumeracaoNfse = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnInutilizarNumeracaoNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnInutilizarNumeracaoNfse.addActionListener(e -> {

				JanelaInutilizacaoNfse janela = new JanelaInutilizacaoNfse();
				janela.setVisible(true);

				if (janela.isOk()) {
					Serie serie = janela.getSerie();
					String faixaInutilizacao = janela.getNumeroInutilizacao();
					JanelaProcessoNfseUnico processo = new JanelaProcessoNfseUnico(faixaInutilizacao,
							serie.getModelo(), serie.getCodigo());
					processo.doProcesso();
					processo.setVisible(true);
					this.atualizaTabela();
				}
			});
		}
		return btnInutilizarNumeracaoNfse;
	}

	private void inutilizarNumeracao() throws UnicoMensagemUsuarioException {
		NotaFiscal nota = getNotaFiscalSelecionada();
		if (!nota.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())
				|| !nota.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}

		if (nota.getStatus().getTipoAcaoExcluirNotaFiscal().equals(TipoAcaoExcluir.EXCLUIR)) {
			new InutilizarNumeracaoNfeManagerView().inutilizar(nota);
			this.atualizaTabela();
		} else {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + nota.getStatus().getDescricao()
							+ NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
	}

	public UnicoMenuItem getBtnConsultarInutilizacoes() {
		if (btnConsultarInutilizacoes == null) {
			btnConsultarInutilizacoes = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnConsultarInutilizacoes.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnConsultarInutilizacoes.addActionListener(e -> {
				try {
					TrabalharComFrame.addDocument(new InutilizacaoNfeWW());
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnConsultarInutilizacoes;
	}

	public UnicoMenuItem getBtnConsultarNfe() {
		if (btnConsultarNfe == null) {
			btnConsultarNfe = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnConsultarNfe.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnConsultarNfe.addActionListener(e -> {
				if (isNfe() && isNotaEmitida()) {
					try {
						consultarSituacao();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}
			});
		}
		return btnConsultarNfe;
	}

	private void consultarSituacao() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (isNfeAutorizada()) {
				String chaveNfe = getNotaFiscalSelecionada().getChaveNfe();
				NfeManagerView.getInstance().consultaNFeNoSiteSefaz(chaveNfe);
			} else {
				MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
						NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			}
		}
	}

}
