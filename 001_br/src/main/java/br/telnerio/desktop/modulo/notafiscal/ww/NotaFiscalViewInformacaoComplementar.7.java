package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoFormPanel                                           panelDocumentosReferenciadosCteTerceiros;
    private UnicoForm                                                formOutroDocumentoReferenciado;
    private UnicoButton                                              botaoIncluirNota;
    private UnicoButton                                              botaoGravarNota;
    private UnicoTextField                                           editChaveCteTerceiros;
    private UnicoButton                                              botaoGravarCteTerceiros;
    private UnicoNumberField                                         editCOODocumentoReferenciado;
    private UnicoTextField                                           editChaveDocumentoReferenciado;
    private UnicoDateField                                           editDataDocumentoReferenciado;
    private UnicoTextField                                           editNumeroECFSerieDocumentoReferenciado;
    private UnicoEnumComboBox<TipoNotaFiscal>                        comboTipoNotaFiscalDocumentoReferenciado;

    public UnicoButton getBotaoGravarNota() {
        if (botaoGravarNota == null) {
            botaoGravarNota = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarNota.addActionListener(e -> {
				try {
				    gravarNota();
				} catch (UnicoMensagemUsuarioException e1) {
				    UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
        }
        return botaoGravarNota;
    }

    public void gravarNota() throws UnicoMensagemUsuarioException {
        String modelo = getTxtModeloNotaFiscalReferenciada().getValorString();
        String serie = getTxtSerieNotaFiscalReferenciada().getValorString();
        String numero = getTxtNumeroNotaFiscalReferenciada().getText();
        Long cliente = getComboEntidadeNotaFiscalReferenciada().getValor();

        if (getComboEntidadeNotaFiscalReferenciada().getEntidade() == null && !Util.longNullOuZero(getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor())) {
            cliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor();
        }

        boolean isPreenchidoSerie = !(Util.stringNullOrEmpty(serie));
        boolean isPreenchidoModelo = !(Util.stringNullOrEmpty(modelo));
        boolean isPreenchidoNumero = !(Util.stringNullOrEmpty(numero));

        if (!isPreenchidoNumero) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (!isPreenchidoModelo) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (!isPreenchidoSerie) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        if (Util.longNullOuZero(cliente)) {
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }

        NotaFiscal nota;

        if ((nota = NotaFiscalRN.getInstance().buscarPorNumeroModeloIdFilialIdEntidade(numero, modelo, serie, Contexto.getInstance().getFilial().getId(), cliente)) != null) {

            if (!nota.getSerie().equalsIgnoreCase(PainelDePrecoMain.IIiiIiiiiIIii("")) && CPFCNPJ.isCPF(nota.getCnpjCpf())) {
                MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                return;
            }

            if (nota.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
                if (!nota.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA) && TipoEmissaoNotaFiscal.PROPRIA.equals(nota.getTipoEmissao())) {
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }

            if (nota.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
                if (Util.stringNullOrEmpty(nota.getChaveNfe())) {
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }

            List<NotaFiscalDocumentoReferenciado> lista;
            if ((lista = getTableNotaReferenciada().getFonteDados()) != null) {
                for (NotaFiscalDocumentoReferenciado elem : lista) {
                    if (elem.getOrigem() == 2 && elem.getIdDocumentoReferenciado().equals(nota.getId())) {
                        getEditNumeroCOO().requestFocus();
                        MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
                        return;
                    }
                }
            }


            NotaFiscalDocumentoReferenciado resultado = new NotaFiscalDocumentoReferenciado();
            resultado.setIdDocumentoReferenciado(nota.getId());
            resultado.setNumeroDocumentoNotaFiscal(nota);
            resultado.setOrigem(2);

            getTableNotaReferenciada().getModelo().add(resultado);
            getTableNotaReferenciada().fireTableDataChanged();

            limparCamposNota();

            getNotaFiscalView().gerarObservacaoNotaFiscal();
        } else {
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii("") ,PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
    }

    public UnicoButton getBotaoIncluirNota() {
        if (botaoIncluirNota == null) {
            botaoIncluirNota = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirNota.addActionListener(e -> limparCamposNota());
        }
        return botaoIncluirNota;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableCteTerceiros() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
        return colunas;
    }

    public UnicoFormPanel getPanelDocumentosReferenciadosCteTerceiros() {
        if (panelDocumentosReferenciadosCteTerceiros == null) {
            UnicoTableBotoesPanel painelCteTerceiros = new UnicoTableBotoesPanel();
            painelCteTerceiros.setPreferredSize(new Dimension(180, 180));
            painelCteTerceiros.setLarguraPadraoBotao(70);
            painelCteTerceiros.setTable(getTableCteTerceiros());
            painelCteTerceiros.addBotao(getBotaoIncluirCteTerceiros());
            painelCteTerceiros.addBotao(getBotaoExcluirCteTerceiros());

            UnicoForm formCteTerceiros = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formCteTerceiros.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveCteTerceiros(), 35, false, false);
            formCteTerceiros.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , null, getBotaoGravarCteTerceiros(), 10, false, false);

            panelDocumentosReferenciadosCteTerceiros = new UnicoFormPanel();
            panelDocumentosReferenciadosCteTerceiros.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosCteTerceiros.add(PainelDePrecoMain.IIiiIiiiiIIii("") , formCteTerceiros, true);
            panelDocumentosReferenciadosCteTerceiros.add(UnicoStatusBar.IIiiIiiiiIIii(""), painelCteTerceiros, false);
        }
        return panelDocumentosReferenciadosCteTerceiros;
    }

    public UnicoForm getFormOutroDocumentoReferenciado() {
        if (formOutroDocumentoReferenciado == null) {

            formOutroDocumentoReferenciado = new UnicoForm();

            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getComboModeloDocumentoReferenciado(), 23, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditCOODocumentoReferenciado(), 15, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditPDVDocumentoReferenciado(), 12, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroECFSerieDocumentoReferenciado(), 25, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroDocumentoReferenciado(), 15, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveDocumentoReferenciado(), 45, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSerieDocumentoReferenciado(), 12, true);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataDocumentoReferenciado(), 14, false);
            formOutroDocumentoReferenciado.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii("") , UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoNotaFiscalDocumentoReferenciado(), 14, false);

        }
        return formOutroDocumentoReferenciado;
    }

    public UnicoTextField getEditChaveDocumentoReferenciado() {
        if (editChaveDocumentoReferenciado == null) {
            editChaveDocumentoReferenciado = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editChaveDocumentoReferenciado.addValidador(new ValidadorChaveDocumentoEletronico());
        }
        return editChaveDocumentoReferenciado;
    }

    public UnicoNumberField getEditCOODocumentoReferenciado() {
        if (editCOODocumentoReferenciado == null) {
            editCOODocumentoReferenciado = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            editCOODocumentoReferenciado.setComportamentoAtual(1);
        }
        return editCOODocumentoReferenciado;
    }

    public UnicoDateField getEditDataDocumentoReferenciado() {
        if (editDataDocumentoReferenciado == null) {
            editDataDocumentoReferenciado = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
         }
        return editDataDocumentoReferenciado;
    }

    public UnicoTextField getEditNumeroECFSerieDocumentoReferenciado() {
        if (editNumeroECFSerieDocumentoReferenciado == null) {
            editNumeroECFSerieDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));

        }
        return editNumeroECFSerieDocumentoReferenciado;
    }
    public UnicoEnumComboBox<TipoNotaFiscal> getComboTipoNotaFiscalDocumentoReferenciado() {
        if (comboTipoNotaFiscalDocumentoReferenciado == null) {
            comboTipoNotaFiscalDocumentoReferenciado = new UnicoEnumComboBox<TipoNotaFiscal>(TipoNotaFiscal.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            comboTipoNotaFiscalDocumentoReferenciado.removeItem(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE);
        }
        return comboTipoNotaFiscalDocumentoReferenciado;
    }

}
