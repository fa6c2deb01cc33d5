package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.sped.fiscal.ConsumoEnergia;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.TipoAssinante;
import br.telnerio.commons.sped.fiscal.TipoLigacao;
import br.telnerio.commons.sped.fiscal.TipoTensao;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoTextField editSubserie;

    private UnicoEnumComboBox<ConsumoEnergia> comboConsumoEnergia;

    private UnicoEnumComboBox<TipoLigacao> comboTipoLigacao;

    private UnicoEnumComboBox<TipoTensao> comboTipoTensao;

    private UnicoEnumComboBox<TipoAssinante> comboTipoAssinante;

    private UnicoEnumComboBox<FaturamentoNFCom> comboFaturamentoNFCom;

    private UnicoAutoCompletionComboBox comboEstadoPrestacaoServico;

    private UnicoAutoCompletionComboBox comboCidadePrestacaoServico;

    private UnicoForm formDadosObra;

    private UnicoAutoCompletionComboBox comboEstadoObra;

    private UnicoAutoCompletionComboBox comboCidadeObra;

    private UnicoTextField editBairroObra;

    private UnicoTextField editComplementoLocalObra;

    private UnicoTextField editLogradouroObra;

    private UnicoMaskField editCepObra;

    private UnicoTextField editInscricaoImobiliariaObra;

    private UnicoTextField editNumeroIdentificacaoObra;

    public UnicoEnumComboBox<FaturamentoNFCom> getComboFaturamentoNFCom() {
        if (comboFaturamentoNFCom == null) {
            comboFaturamentoNFCom = new UnicoEnumComboBox<FaturamentoNFCom>(FaturamentoNFCom.class, UnicoStatusBar.IIiiIiiiiIIii(""));
        }

        return comboFaturamentoNFCom;
    }

    public UnicoTextField getEditSubserie() {
        if (editSubserie == null) {
            editSubserie = new UnicoTextField("");
            editSubserie.setApenasNumeros(-(-1) != 0);
        }

        return editSubserie;
    }

    public UnicoEnumComboBox<ConsumoEnergia> getComboConsumoEnergia() {
        if (comboConsumoEnergia == null) {
            comboConsumoEnergia = new UnicoEnumComboBox<ConsumoEnergia>(ConsumoEnergia.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            comboConsumoEnergia.insertItemAt(null, 5 >> 3);
        }

        return comboConsumoEnergia;
    }

    public UnicoEnumComboBox<TipoAssinante> getComboTipoAssinante() {
        if (comboTipoAssinante == null) {
            comboTipoAssinante = new UnicoEnumComboBox<TipoAssinante>(TipoAssinante.class, UnicoStatusBar.IIiiIiiiiIIii(""));
            comboTipoAssinante.insertItemAt(null, 0x2 & 0x5);
        }

        return comboTipoAssinante;
    }

    public UnicoEnumComboBox<TipoLigacao> getComboTipoLigacao() {
        if (comboTipoLigacao == null) {
            comboTipoLigacao = new UnicoEnumComboBox<TipoLigacao>(TipoLigacao.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
            comboTipoLigacao.insertItemAt(null, 3 >> 2);
        }

        return comboTipoLigacao;
    }

    public UnicoEnumComboBox<TipoTensao> getComboTipoTensao() {
        if (comboTipoTensao == null) {
            comboTipoTensao = new UnicoEnumComboBox<TipoTensao>(TipoTensao.class, UnicoStatusBar.IIiiIiiiiIIii(""));
            comboTipoTensao.insertItemAt(null, 3 ^ 3);
        }

        return comboTipoTensao;
    }

    public UnicoAutoCompletionComboBox getComboEstadoPrestacaoServico() {
        if (comboEstadoPrestacaoServico == null) {
            comboEstadoPrestacaoServico = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x39 & 0x56) {

                @Override
                public void load() {
                }
            };

            comboEstadoPrestacaoServico.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoPrestacaoServico.setObrigatorio(-(-1) != 0);
            comboEstadoPrestacaoServico.setSelectedIndex(-4 >> 2);
            // Reloads the cities of the chosen state when the editor loses focus
            comboEstadoPrestacaoServico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                    carregaComboCidadePrestacaoServico();
                }
            });
        }

        return comboEstadoPrestacaoServico;
    }

    final void carregaComboCidadePrestacaoServico() {
        if (getComboEstadoPrestacaoServico().getSelectedItem() != null && getComboEstadoPrestacaoServico().getValor() != null) {
            this.getComboCidadePrestacaoServico().atualizaDados();
        }
    }

    public UnicoAutoCompletionComboBox getComboCidadePrestacaoServico() {
        if (comboCidadePrestacaoServico == null) {
            comboCidadePrestacaoServico = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x1f & 0x6f);
            comboCidadePrestacaoServico.setCarregarComboboxListener(() -> {
                Long valor = getComboEstadoPrestacaoServico().getValorLong();
                if (!Util.longNullOuZero(valor)) {
                    return CidadeRN.getInstance().getComboPorEstado(valor);
                }
                return null;
            });

            comboCidadePrestacaoServico.setLoadDataOnFocus(-(-1) != 0);
        }
        return comboCidadePrestacaoServico;
    }

    public UnicoForm getFormDadosObra() {
        if (formDadosObra == null) {
            formDadosObra = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));

            if (isNFseNacional()) {
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboTipoDadosObra(), 0x7e & 0x15, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroIdentificacaoObra(), 0x55 & 0x3e, (2 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCodigoCadImobiliarioObra(), 0x7f & 0x14, (4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCepObra(), 0xf & 0x7f, 3 >> 1 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditLogradouroObra(), 0x3f & 0x72, 3 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroObra(), 0x6b & 0x1e, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditBairroObra(), 0x36 & 0x7b, (4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditComplementoLocalObra(), 0x7a & 0x37, (3 & 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboEstadoObra(), 0xf & 0x7a, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboCidadeObra(), 0x7f & 0x32, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditInscricaoImobiliariaObra(), 0x34 & 0x5f, 3 >> 1 != 0);
            } else {
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroProjeto(), 0x36 & 0x5d, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroMatricula(), 0x76 & 0x1d, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroArt(), 0x55 & 0x3e, (0x2 & 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroCei(), 0x57 & 0x3c, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditCepObra(), 0x6f & 0x1f, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditLogradouroObra(), 50, (3 ^ 3) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditNumeroObra(), 10, (0x4 ^ 5) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditBairroObra(), 50, -(-1) != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getEditComplementoLocalObra(), 50, 5 >> 2 != 0);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboEstadoObra(), 10, false);
                formDadosObra.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), this.getComboCidadeObra(), 50, 0x3 > 1);
            }
        }

        return formDadosObra;
    }

    private boolean isNFseNacional() {
        return ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse());
    }

    public UnicoAutoCompletionComboBox getComboEstadoObra() {
        if (comboEstadoObra == null) {
            comboEstadoObra = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x15 & 0x7a) {

                @Override
                public void load() {
                }
            };

            comboEstadoObra.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoObra.setSelectedIndex(-4 >> 2);
            // Reloads the cities of the chosen state when the editor loses focus
            comboEstadoObra.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                    carregaComboCidadeObra();
                }
            });
        }

        return comboEstadoObra;
    }

    final void carregaComboCidadeObra() {
        if (getComboEstadoObra().getSelectedItem() != null && getComboEstadoObra().getValor() != null) {
            this.getComboCidadeObra().atualizaDados();
        }
    }

    public UnicoAutoCompletionComboBox getComboCidadeObra() {
        if (comboCidadeObra == null) {
            comboCidadeObra = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x2f & 0x5f);
            comboCidadeObra.setCarregarComboboxListener(() -> {
                Long valor = getComboEstadoObra().getValorLong();
                if (!Util.longNullOuZero(valor)) {
                    return CidadeRN.getInstance().getComboPorEstado(valor);
                }
                return null;
            });

            comboCidadeObra.setLoadDataOnFocus(0x3 > 1);
        }

        return comboCidadeObra;
    }

    public UnicoTextField getEditBairroObra() {
        if (editBairroObra == null) {
            editBairroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            if (isNFseNacional()) {
                editBairroObra.setEditavel((0x2 & 5) != 0);
                editBairroObra.setEnabled(0x3 > 2);
            }
        }

        return editBairroObra;
    }

    public UnicoTextField getEditComplementoLocalObra() {
        if (editComplementoLocalObra == null) {
            editComplementoLocalObra = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            if (isNFseNacional()) {
                editComplementoLocalObra.setEditavel((0x2 & 5) != 0);
                editComplementoLocalObra.setEnabled((0x2 & 5) != 0);
            }
        }

        return editComplementoLocalObra;
    }

    public UnicoTextField getEditLogradouroObra() {
        if (editLogradouroObra == null) {
            editLogradouroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            if (isNFseNacional()) {
                editLogradouroObra.setEditavel((0x2 & 5) != 0);
                editLogradouroObra.setEnabled((3 & 4) != 0);
            }
        }

        return editLogradouroObra;
    }

    public UnicoMaskField getEditCepObra() {
        if (editCepObra == null) {
            editCepObra = new UnicoMaskField(TipoMascara.CEP.getId(), PainelDePrecoMain.IIiiIiiiiIIii(""));
            editCepObra.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent event) {
                }
            });

            if (isNFseNacional()) {
                editCepObra.setEditavel((0x2 & 5) != 0);
                editCepObra.setEnabled(0x3 > 2);
            }
        }

        return editCepObra;
    }

    public UnicoTextField getEditInscricaoImobiliariaObra() {
        if (editInscricaoImobiliariaObra == null) {
            editInscricaoImobiliariaObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            editInscricaoImobiliariaObra.setEditavel((3 & 4) != 0);
            editInscricaoImobiliariaObra.setEnabled(0x3 > 2);
        }

        return editInscricaoImobiliariaObra;
    }

    public UnicoTextField getEditNumeroIdentificacaoObra() {
        if (editNumeroIdentificacaoObra == null) {
            editNumeroIdentificacaoObra = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editNumeroIdentificacaoObra.setEditavel(0x5 >> 3 != 0);
            editNumeroIdentificacaoObra.setEnabled((3 ^ 3) != 0);
        }

        return editNumeroIdentificacaoObra;
    }

}
