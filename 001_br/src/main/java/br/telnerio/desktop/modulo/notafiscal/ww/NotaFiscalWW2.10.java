package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Window for working with fiscal notes: transmission, import and printing
 * actions and their helper checks.
 */
public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

	private UnicoButton btnImportar;

	private UnicoButton btnTransmitir;

	private UnicoMenuItem btnValidarXmlNfe;

	boolean mei;

	public UnicoMenuItem getBtnValidarXmlNfe() {
		if (btnValidarXmlNfe == null) {
			btnValidarXmlNfe = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnValidarXmlNfe.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnValidarXmlNfe.addActionListener(e -> {
				if (isNfe() && isNotaEmitida()) {
					try {
						validarXML();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}

			});
		}
		return btnValidarXmlNfe;
	}

	private void validarXML() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada() && isPermiteGeracaoNFe()) {
			NfeManagerView.getInstance().validarXML(getIDNotafiscalSelecionada());
		}
	}

	public UnicoButton getBtnTransmitir() {
		if (btnTransmitir == null) {
			btnTransmitir = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
			btnTransmitir.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnTransmitir.addActionListener(e -> {
				try {
					transmitirNFe();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			btnTransmitir.setVisible(!isNotaEntrada() || !LicencaManager.getInstance().isStart());
			if (btnTransmitir.isVisible())
				configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
		}
		return btnTransmitir;
	}

	private void transmitirNFe() throws UnicoMensagemUsuarioException {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VERIFICA_NOTAS_PENDENTES_TRANSMISSAO) && isNfe()
				&& NotaFiscalTransmissao.existeNotaFiscalNaoTransmitida())
			return;

		LicencaView.getInstance().chamarVerificacaoLicencaWS();
		if (isNfse()) {
			if ((ModeloNfse.UNICO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())
					|| ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse()))
					&& LicencaManager.getInstance().isNfse())
				transmitirNFSeUnico(false);
		} else {
			transmitirNFe3();
		}
	}

	private void transmitirNFe3() throws UnicoMensagemUsuarioException {
		List<Long> ids;
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		else
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (!Util.listNullOrEmpty(ids)) {
			NotaFiscalRN.getInstance().validarTransmissaoNFe(ids);
			NotaFiscalTransmissao.transmitirNFe3(ids);
			atualizaTabela();
		}
	}

	private void transmitirNFSeUnico(boolean validar) throws UnicoMensagemUsuarioException {
		List<Long> ids = null;
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		if (Util.listNullOrEmpty(ids))
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (!Util.listNullOrEmpty(ids)) {
			NotaFiscalRN.getInstance().validarTransmissaoNFse(ids, validar);
			NotaFiscalTransmissao.transmitirNFSeUnico(ids);
			atualizaTabela();
		}
	}

	public UnicoButton getBtnImportar() {
		if (btnImportar == null) {
			btnImportar = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnImportar.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnImportar.addActionListener(e -> {
				try {
					verificarRegistroDemonstracao(10);
					TrabalharComFrame.addDocument(new ImportarParaNotaWW(getId()));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			btnImportar.setVisible(!isNotaEntrada() || !LicencaManager.getInstance().isStart());
			if (btnImportar.isVisible())
				configuraTeclaAtalho(KeyEvent.VK_F8, btnImportar.getActionPerformed());
		}
		return btnImportar;
	}

	private boolean incidenciaTributariaSpedNaoValida() throws UnicoMensagemUsuarioException {
		return isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 166)
				&& FilialRN.getInstance().buscaIncidenciaTributariaMatriz(
						Contexto.getInstance().getSessao()) == null;
	}

	final Long getIDNotafiscalSelecionada() {
		return getValorFromLinhaSelecionadaLong("");
	}

	final NotaFiscal getNotaFiscalSelecionada() throws UnicoMensagemUsuarioException {
		Long id = getIDNotafiscalSelecionada();
		if (Util.longNullOuZero(id))
			throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(id);
		if (notaFiscal == null)
			throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		return notaFiscal;
	}

	final boolean isNotaEmitida() {
		return NotaFiscalRN.getInstance().isNotaEmitida(getIDNotafiscalSelecionada());
	}

	final TipoNotaFiscal tipoDocumento;

	private boolean incluir;

	private Usuario usuario;

	final private String tituloTransacao;

	private Long idTransacaoFinanceira;

	private boolean isNotaEntrada() {
		return tipoDocumento.equals(TipoNotaFiscal.ENTRADA);
	}

	private boolean isNotaSaida() {
		return tipoDocumento.equals(TipoNotaFiscal.SAIDA);
	}

	private boolean isNotaTransferencia() {
		return NotaFiscalRN.getInstance().isNotaFiscalTransferencia(getIDNotafiscalSelecionada());
	}

	private boolean isNfeAutorizada() {
		return NotaFiscalRN.getInstance().isNfeAutorizada(getIDNotafiscalSelecionada());
	}

	private boolean isNfeContingencia() {
		return NotaFiscalRN.getInstance().isNfeContingencia(getIDNotafiscalSelecionada());
	}

	private boolean isNfse() {
		return isNfse(getIDNotafiscalSelecionada());
	}

	private boolean isNfse(final Long idNotaFiscal) {
		return NotaFiscalRN.getInstance().isNfse(idNotaFiscal);
	}

	final boolean isNfe() {
		return isNfe(getIDNotafiscalSelecionada());
	}

	private boolean isNfe(final Long idNotaFiscal) {
		return NotaFiscalRN.getInstance().isNfe(idNotaFiscal);
	}

	private boolean isPermiteGeracaoNFe() {
		return NotaFiscalRN.getInstance().isPermiteGeracaoNFe(getIDNotafiscalSelecionada());
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		final boolean notaFiscalTransferencia = incluir ? false : isNotaTransferencia();
		return new JanelaTransacao<NotaFiscalRN>(getId(), tituloTransacao, tipoDocumento,
				notaFiscalTransferencia, mei, idTransacaoFinanceira) {
			@Override
			public void transacaoSalvaComSucesso() {
				if (!isInclusao()) {
					setTituloTransacao(TELA_ALTERAR);

					if (tipoDocumento.equals(TipoNotaFiscal.ENTRADA)) {
						setMenu(TELA_ALTERAR_NOTA_ENTRADA);
						setSaveImage(SALVAR_BTN_ALTERAR_NOTA_ENTRADA_ICONE);
						setIconeTela(NOTA_FISCAL_ENTRADA_16X6_ICONE);
					}
					setTitle(tituloTransacao);
					setIsInclusao(false);
				}
			}
		};
	}

	@Override
	public void liberarJanela() {
		super.liberarJanela();
		NfeManagerView.getInstance().destroiInstanciaNfe3();
		NfseManagerView.getInstance().destroiInstanciaNfseNacional();
	}

	private boolean isAcessoCliente() {
		boolean acessoCliente = false;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)
				&& getUsuario().getTipoAcesso() != null
				&& getUsuario().getTipoAcesso() == TipoAcesso.CLIENTE)
			acessoCliente = true;
		return acessoCliente;
	}

	public Usuario getUsuario() {
		if (usuario == null)
			usuario = Contexto.getInstance().getUsuario();
		return usuario;
	}

	private void adicionarImpressaoDanfe() {
		addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirDanfe();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
			}
		});
	}

	private void adicionarImpressaoContrato() {
		addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirContrato();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return GoConfigCampo.IIiiIiiiiIIii("");
			}
		});
	}

	private void adicionarImpressaoEtiquetaDanfeSimplificada() {
		if(isNotaEntrada()) {
			return;
		}
		addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirEtiquetaDanfeSimplificada();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return "Etiqueta DANFE simplificada";
			}
		});
	}

	private void adicionarImpressaoEtiquetaVolume() {
		if (LicencaManager.getInstance().isPlus() && ModuloManager.getInstance().isAtivo(
				Modulo.ETIQUETA) && isNotaSaida()) {
			addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirEtiquetaVolume();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return "Etiqueta de volume";
				}
			});
		}
	}

	private void adicionarImpressaoEtiquetaIdentificacaoVenda() {
		if (LicencaManager.getInstance().isPlus() && ModuloManager.getInstance().isAtivo(
				Modulo.ETIQUETA) && isNotaSaida()) {
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirEtiquetaIdentificacaoVenda();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return "Etiqueta de identificação da venda";
				}
			});
		}
	}

	private void adicionarImpressaoBoleto() {
		if (isNotaSaida() && LicencaManager.getInstance().isBoleto()) {
			addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirBoleto();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");
				}
			});
		}
	}

	private void imprimirBoleto() throws UnicoMensagemUsuarioException {
		List<Long> ids = null;
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		if (Util.listNullOrEmpty(ids))
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (Util.listNullOrEmpty(ids))
			return;

		List<FinanceiroDado> financeiros = FinanceiroDadoRN.getInstance().buscarBoletosNotasFiscais(ids);

		// Only receivable documents whose type allows a boleto are kept
		List<FinanceiroDado> financeirosIgnorados = new ArrayList<>();
		for (FinanceiroDado financeiro : financeiros) {
			if (!financeiro.getTipoDocumento().isPermiteGerarBoleto()
					|| !financeiro.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER)) {
				financeirosIgnorados.add(financeiro);
			}
		}
		for (FinanceiroDado ignorado : financeirosIgnorados)
			financeiros.remove(ignorado);

		if (Util.listNullOrEmpty(financeiros)) {
			MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			return;
		} else if (!Util.listNullOrEmpty(financeirosIgnorados)) {
			MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}

		GerarArquivoRemessa arquivoRemessa = new GerarArquivoRemessa();
		arquivoRemessa.getView().carregarListaDocumentos(financeiros); 

		TrabalharComFrame.addDocument(arquivoRemessa);
	}
	
}
