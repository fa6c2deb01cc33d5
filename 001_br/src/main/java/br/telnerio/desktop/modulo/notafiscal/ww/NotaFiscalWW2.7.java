package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteWW;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

    private UnicoMenuItem btnEnviarEmailNfe;
    private UnicoMenuItem btnEnviarWhatsApp;
    private UnicoMenuItem btnSalvarXml;
    private UnicoMenuItem btnSalvarXmlNfse;
    private UnicoMenuItem btnConsultarDocumentosDestinados;
    private UnicoMenuItem btnConhecimentosRelacionados;
    private UnicoMenuItem btnAtualizaStatusNfse;
    private UnicoSplitButton btnMenuNFe;

    // Processa um arquivo escolhido pelo usuário e atualiza a tabela em seguida
    private void importarAIDFs() throws UnicoMensagemUsuarioException {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File arquivo = chooser.getSelectedFile();
            JanelaProcessoNfseUnico janela = new JanelaProcessoNfseUnico(arquivo);
            janela.doProcesso();
            janela.setVisible(true);
            atualizaTabela();
        }
    }

    public UnicoMenuItem getBtnAtualizaStatusNfse() {
        if (btnAtualizaStatusNfse == null) {
            btnAtualizaStatusNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnAtualizaStatusNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAtualizaStatusNfse.addActionListener((ActionEvent e) -> {
                try {
                    this.atualizarStatusNfse();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAtualizaStatusNfse;
    }

    public UnicoSplitButton getBtnMenuNFe() {
        if (btnMenuNFe == null) {
            btnMenuNFe = new UnicoSplitButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuNFe.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuNFe.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));

            btnMenuNFe.add(getBtnCartaCorrecao());
            btnMenuNFe.add(getBtnImpressaoCartaCorrecao());
            if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
                btnMenuNFe.add(getBtnEventos());
            }


            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && isNotaSaida()) {
                btnMenuNFe.add(getBtnComprovanteEntrega());
            }
            btnMenuNFe.add(getBtnImprimirDanfe());
            btnMenuNFe.add(getBtnPreVisualizarDanfe());
            btnMenuNFe.add(getBtnAtualizarStatus());
            btnMenuNFe.add(getBtnInutilizarNumeracao());
            btnMenuNFe.add(getBtnConsultarInutilizacoes());
            btnMenuNFe.add(getBtnConsultarNfe());
            btnMenuNFe.add(getBtnTransmitirEpec());
            btnMenuNFe.add(getBtnValidarXmlNfe());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_NFES_POR_SELECAO)) {
                btnMenuNFe.add(getBtnEnviarEmailSelecao());
            }
            btnMenuNFe.add(getBtnEnviarEmailNfe());
            btnMenuNFe.add(getBtnEnviarWhatsApp());
            btnMenuNFe.add(getBtnSalvarXml());

            if (!LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
                btnMenuNFe.add(getBtnConsultarDocumentosDestinados());
            }

            if (ModuloManager.getInstance().isAtivo(Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA) && isNotaEntrada()) {
                btnMenuNFe.add(getBtnConhecimentosRelacionados());
            }
            btnMenuNFe.setVisible(!(isNotaEntrada() && LicencaManager.getInstance().isStart()));
        }
        return btnMenuNFe;
    }

    public UnicoMenuItem getBtnConhecimentosRelacionados() {
        if (this.btnConhecimentosRelacionados == null) {
            this.btnConhecimentosRelacionados = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            this.btnConhecimentosRelacionados.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.btnConhecimentosRelacionados.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    try {
                        this.buscarConhecimentosRelacionados();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.btnConhecimentosRelacionados;
    }

    private void buscarConhecimentosRelacionados() throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = this.getNotaFiscalSelecionada();
        ConhecimentoEntradaNota conhecimentoEntradaNota = new ConhecimentoEntradaNota();
        conhecimentoEntradaNota.setIdNotaFiscal(notaFiscal.getId());
        conhecimentoEntradaNota.setEmissaoEntrada(notaFiscal.getEmissao());
        conhecimentoEntradaNota.setModelo(notaFiscal.getSerie());
        conhecimentoEntradaNota.setSerie(notaFiscal.getModelo());
        conhecimentoEntradaNota.setIdClienteFornecedor(notaFiscal.getIdEntidade());
        conhecimentoEntradaNota.setNomeClienteFornecedor(notaFiscal.getRazaoSocial());
        conhecimentoEntradaNota.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
        conhecimentoEntradaNota.setValor(notaFiscal.getValorTotalNota());

        TrabalharComFrame.addDocument(new ConhecimentoTransporteWW(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal(), conhecimentoEntradaNota));
    }

    public UnicoMenuItem getBtnConsultarDocumentosDestinados() {
        if (btnConsultarDocumentosDestinados == null) {
            btnConsultarDocumentosDestinados = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnConsultarDocumentosDestinados.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnConsultarDocumentosDestinados.addActionListener((ActionEvent event) ->
            {
                try {
                    TrabalharComFrame.addDocument(new ConsultaDocumentosDestinadosWW(getId()));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnConsultarDocumentosDestinados;
    }

    public UnicoMenuItem getBtnSalvarXml() {
        if (btnSalvarXml == null) {
            btnSalvarXml = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnSalvarXml.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnSalvarXml.addActionListener((ActionEvent e) -> {
                try {
                    this.salvarXmlNfeEmDisco();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnSalvarXml;
    }

    public UnicoMenuItem getBtnSalvarXmlNfse() {
        if (btnSalvarXmlNfse == null) {
            btnSalvarXmlNfse = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnSalvarXmlNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnSalvarXmlNfse.addActionListener((ActionEvent e) -> {
                try {
                    this.salvarXmlNfeEmDisco();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnSalvarXmlNfse;
    }

    private void salvarXmlNfeEmDisco() throws UnicoMensagemUsuarioException {
        List<Long> ids = null;
        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            ids = getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(ids)) {
            ids = Collections.singletonList(getIDNotafiscalSelecionada());
        }
        if (!Util.listNullOrEmpty(ids)) {
            Map<String, InputStream> mapaArquivos = new HashMap<>();
            String diretorio = NotaFiscalTransmissao.IIiiIiiiiIIii("");
            for (Long id : ids) {
                NotaFiscal r = NotaFiscalCommonRN.getInstance().buscarPorId(id);
                if (r != null) {
                    NotaFiscalRN.getInstance().validarSePermiteSalvarXmlEmDisco(r);

                    if (r.getArquivoXmlAutorizada() != null) {
                        String sufixo = "";
                        String identificador = "";
                        if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(r.getSerie())) {
                            sufixo = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
                            identificador = r.getChaveNfe();
                        } else if (NotaFiscalRN.getInstance().isNfse(r)) {
                            sufixo = NotaFiscalTransmissao.IIiiIiiiiIIii("");
                            identificador = r.getNumeroNfse();
                            if (Util.stringNullOrEmpty(identificador)) {
                                identificador = r.getNumeroNotaFiscal();
                            }
                            diretorio = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
                        }
                        // Arquivo XML de nfe autorizada
                        mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlAutorizada()));
                        // Arquivo XML de nfe cancelada
                        if (r.getArquivoXmlCancelada() != null) {
                            mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlCancelada()));
                        }
                        // Arquivos XMLs das cartas de correção autorizadas
                        List<CartaCorrecao> listaXmlCartaCorrecao = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(r.getId());
                        for (CartaCorrecao cartaCorrecao : listaXmlCartaCorrecao) {
                            if (cartaCorrecao.getStatus().equals(StatusCartaCorrecao.AUTORIZADA)) {
                                mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + Util.zeroEsquerda(cartaCorrecao.getSequencia(), 3) + NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ByteArrayInputStream(cartaCorrecao.getArquivoTransmitido()));
                            }
                        }
                    } else if (r.getArquivoXmlNotaOriginal() != null) {
                        mapaArquivos.put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + r.getChaveNfe() + NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlNotaOriginal()));
                    } else {
                        MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("") + r.getNumeroNotaFiscal() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                }
            }

            if (mapaArquivos.size() > 0) {
                UtilDesktop.salvarInputStreamEmDisco(mapaArquivos, false, diretorio);
            }
        } else {
            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
    }

    public UnicoMenuItem getBtnEnviarEmailNfe() {
        if (btnEnviarEmailNfe == null) {
            btnEnviarEmailNfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEnviarEmailNfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEnviarEmailNfe.addActionListener((ActionEvent e) -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.EMAIL);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEnviarEmailNfe;
    }

    public UnicoMenuItem getBtnEnviarWhatsApp() {
        if (btnEnviarWhatsApp == null) {
            btnEnviarWhatsApp = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEnviarWhatsApp.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEnviarWhatsApp.addActionListener((ActionEvent e) -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.WHATSAPP);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEnviarWhatsApp;
    }

}
