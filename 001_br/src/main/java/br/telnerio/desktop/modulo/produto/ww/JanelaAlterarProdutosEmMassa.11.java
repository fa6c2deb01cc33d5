package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.DepartamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.desktop.EditorComboBox;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cadastros.componentes.UnicoEmpresaComboBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoEmpresaComboBox comboEmpresasSubstituir;
    
    private UnicoComboBox comboCasasDecimaisCusto;
    private UnicoComboBox comboCasasDecimaisPreco;
    
    private UnicoAutoCompletionComboBox comboImagemEtiqueta;
    private UnicoNumberField txtFatorConversaoUnidadeMedida;
    private UnicoEnumComboBox<TipoFatorConversao> comboTipoFatorConversaoUnidadeMedida;
    private UnicoAutoCompletionComboBox comboUnidadeConvertidaEtiqueta;
    private UnicoEnumComboBox<EnumSimNao> chkPesavel;
    private UnicoNumberField txtDepartamento;
    private UnicoNumberField txtDiasVencimento;
    private UnicoAutoCompletionComboBox comboDepartamento;
    private UnicoEnumComboBox<EnumSimNao> chkImprimeValidade;
    private UnicoEnumComboBox<EnumSimNao> chkDataEmbalagem;
    private UnicoEnumComboBox<EnumSimNao> chkInfoNutricionais;
    private UnicoEnumComboBox<EnumSimNao> chkImpDataValidade;
    private UnicoEnumComboBox<EnumSimNao> chkImpDataEmbalagem;
    private UnicoEnumComboBox<EnumSimNao> chkConferePeso;
    private UnicoAutoCompletionComboBox comboValorNutricional;
    private UnicoNumberField editValorEnergetico;
    private UnicoNumberField editCarboidratos;
    private UnicoNumberField editProteina;
    private UnicoNumberField editFibraAlimentar;
    private UnicoNumberField editGordurasTotais;
    private UnicoNumberField editGordurasSaturadas;
    private UnicoNumberField editGordurasTrans;
    private UnicoNumberField editSodio;
    private UnicoNumberField editPercentualDescontoMaximo;
    private UnicoNumberField editPercentualAcrescimoMaximo;
    private UnicoEnumComboBox<EnumSimNao> chkEnviaUnimobile;
    private UnicoEnumComboBox<EnumSimNao> chkIgnorarEnvioIntegracaoFiscal;
    private UnicoNumberField txtPeso;
    private UnicoNumberField txtPesoLiquido;
    private UnicoEnumComboBox<TipoVolume> comboTipoVolume;
    
    private UnicoEmpresaComboBox getComboEmpresasSubstituir() {
        if (comboEmpresasSubstituir == null) {
            comboEmpresasSubstituir = new UnicoEmpresaComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
        }
        return comboEmpresasSubstituir;
    }

    private UnicoComboBox getComboCasasDecimaisCusto() {
        if (comboCasasDecimaisCusto == null) {
            comboCasasDecimaisCusto = new UnicoComboBox(VendasDAO.IIiiIiiiiIIii(""));
            comboCasasDecimaisCusto.setModel(new DefaultComboBoxModel<>(new Integer[]{2, 3, 4, 5, 6, null}));
            comboCasasDecimaisCusto.setValorDefault(null);
            comboCasasDecimaisCusto.setValor(null);
        }
        return comboCasasDecimaisCusto;
    }

    private UnicoComboBox getComboCasasDecimaisPreco() {
        if (comboCasasDecimaisPreco == null) {
            comboCasasDecimaisPreco = new UnicoComboBox(GoConfigCampo.IIiiIiiiiIIii(""));
            comboCasasDecimaisPreco.setModel(new DefaultComboBoxModel<>(new Integer[]{2, 3, 4, 5, 6, null}));
            comboCasasDecimaisPreco.setValor(null);
            comboCasasDecimaisPreco.setValorDefault(null);
        }
        return comboCasasDecimaisPreco;
    }

    private UnicoAutoCompletionComboBox getComboImagemEtiqueta() {
        if (comboImagemEtiqueta == null) {
            comboImagemEtiqueta = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
            comboImagemEtiqueta.setRegraNegocio(CadastroImagemRN.getInstance());
        }
        return comboImagemEtiqueta;
    }

    private UnicoNumberField getTxtFatorConversaoUnidadeMedida() {
        if (txtFatorConversaoUnidadeMedida == null) {
            txtFatorConversaoUnidadeMedida = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            txtFatorConversaoUnidadeMedida.setTamanho(0xC);
            txtFatorConversaoUnidadeMedida.setCasasDecimais(0x2);
        }
        return txtFatorConversaoUnidadeMedida;
    }

    private UnicoEnumComboBox<TipoFatorConversao> getComboTipoFatorConversaoUnidadeMedida() {
        if (comboTipoFatorConversaoUnidadeMedida == null) {
            comboTipoFatorConversaoUnidadeMedida = new UnicoEnumComboBox<>(TipoFatorConversao.class, VendasDAO.IIiiIiiiiIIii(""));
            comboTipoFatorConversaoUnidadeMedida.addItem(null);
            comboTipoFatorConversaoUnidadeMedida.setValor(null);
        }
        return comboTipoFatorConversaoUnidadeMedida;
    }

    private UnicoAutoCompletionComboBox getComboUnidadeConvertidaEtiqueta() {
        if (comboUnidadeConvertidaEtiqueta == null) {
            comboUnidadeConvertidaEtiqueta = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 0xB);
            comboUnidadeConvertidaEtiqueta.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidadeConvertidaEtiqueta;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkPesavel() {
        if (chkPesavel == null) {
            chkPesavel = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkPesavel.setSelectedIndex(0);
        }
        return chkPesavel;
    }

    private UnicoNumberField getTxtDiasVencimento() {
        if (txtDiasVencimento == null) {
            txtDiasVencimento = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtDiasVencimento;
    }

    private UnicoNumberField getTxtDepartamento() {
        if (txtDepartamento == null) {
            txtDepartamento = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtDepartamento;
    }

    private UnicoAutoCompletionComboBox getComboDepartamento() {
        if (comboDepartamento == null) {
            comboDepartamento = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 0x5AE);
            comboDepartamento.setRegraNegocio(DepartamentoRN.getInstance());
        }
        return comboDepartamento;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkImprimeValidade() {
        if (chkImprimeValidade == null) {
            chkImprimeValidade = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkImprimeValidade.setSelectedIndex(0);
        }
        return chkImprimeValidade;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkDataEmbalagem() {
        if (chkDataEmbalagem == null) {
            chkDataEmbalagem = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkDataEmbalagem.setSelectedIndex(0);
        }
        return chkDataEmbalagem;
    }

    final UnicoEnumComboBox<EnumSimNao> getChkInfoNutricionais() {
        if (chkInfoNutricionais == null) {
            chkInfoNutricionais = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkInfoNutricionais.setSelectedIndex(0);
            chkInfoNutricionais.addItemListener((ItemEvent e) -> {
                boolean vis = EnumSimNao.SIM.equals(getChkInfoNutricionais().getValor());
                setEnabledTabelaNutricional(vis);
                getComboValorNutricional().setEnabled(vis);
                limpaValoresCamposNutricionais();
                if (getChkInfoNutricionais().getValor() == null) {
                    getComboValorNutricional().setValor(null);
                } else {
                    if (!vis) {
                        getComboValorNutricional().setValor(null);
                        zeraValoresCamposNutricionais();
                    }
                }
            });
        }
        return chkInfoNutricionais;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkImpDataValidade() {
        if (chkImpDataValidade == null) {
            chkImpDataValidade = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkImpDataValidade.setSelectedIndex(0);
        }
        return chkImpDataValidade;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkImpDataEmbalagem() {
        if (chkImpDataEmbalagem == null) {
            chkImpDataEmbalagem = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkImpDataEmbalagem.setSelectedIndex(0);
        }
        return chkImpDataEmbalagem;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkConferePeso() {
        if (chkConferePeso == null) {
            chkConferePeso = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkConferePeso.setSelectedIndex(0);
        }
        return chkConferePeso;
    }

    final UnicoAutoCompletionComboBox getComboValorNutricional() {
        if (comboValorNutricional == null) {
            comboValorNutricional = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 0x5AF);
            comboValorNutricional.setRegraNegocio(ValorNutricionalRN.getInstance());
            comboValorNutricional.setEnabled(false);
            // fills the nutritional fields from the chosen table when the editor loses focus
            comboValorNutricional.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusLost(final FocusEvent evt) {
                    try {
                        EditorComboBox edt = (EditorComboBox) evt.getSource();
                        ValorNutricional vl = (ValorNutricional) edt.getObjetoEntity();
                        if (vl != null) {
                            getEditValorEnergetico().setValor(vl.getEnergia());
                            getEditCarboidratos().setValor(vl.getCarboidrato());
                            getEditProteina().setValor(vl.getProteina());
                            getEditFibraAlimentar().setValor(vl.getFibraAlimentar());
                            getEditGordurasTotais().setValor(vl.getGordura());
                            getEditGordurasSaturadas().setValor(vl.getGorduraSaturada());
                            getEditGordurasTrans().setValor(vl.getGorduraTrans());
                            getEditSodio().setValor(vl.getSodio());
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void focusGained(FocusEvent e) {
                }
            });
        }
        return comboValorNutricional;
    }

    private UnicoNumberField getEditValorEnergetico() {
        if (editValorEnergetico == null) {
            editValorEnergetico = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editValorEnergetico;
    }

    private UnicoNumberField getEditCarboidratos() {
        if (editCarboidratos == null) {
            editCarboidratos = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editCarboidratos;
    }

    private UnicoNumberField getEditProteina() {
        if (editProteina == null) {
            editProteina = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editProteina;
    }

    private UnicoNumberField getEditFibraAlimentar() {
        if (editFibraAlimentar == null) {
            editFibraAlimentar = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editFibraAlimentar;
    }

    private UnicoNumberField getEditGordurasTotais() {
        if (editGordurasTotais == null) {
            editGordurasTotais = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editGordurasTotais;
    }

    private UnicoNumberField getEditGordurasSaturadas() {
        if (editGordurasSaturadas == null) {
            editGordurasSaturadas = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editGordurasSaturadas;
    }

    private UnicoNumberField getEditGordurasTrans() {
        if (editGordurasTrans == null) {
            editGordurasTrans = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editGordurasTrans;
    }

    private UnicoNumberField getEditSodio() {
        if (editSodio == null) {
            editSodio = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editSodio;
    }

    private UnicoNumberField getEditPercentualDescontoMaximo() {
        if (editPercentualDescontoMaximo == null) {
            editPercentualDescontoMaximo = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editPercentualDescontoMaximo;
    }

    private UnicoNumberField getEditPercentualAcrescimoMaximo() {
        if (editPercentualAcrescimoMaximo == null) {
            editPercentualAcrescimoMaximo = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editPercentualAcrescimoMaximo;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkIgnorarEnvioIntegracaoFiscal() {
        if (chkIgnorarEnvioIntegracaoFiscal == null) {
            chkIgnorarEnvioIntegracaoFiscal = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkIgnorarEnvioIntegracaoFiscal.setSelectedIndex(0x0);
        }
        return chkIgnorarEnvioIntegracaoFiscal;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkEnviaUnimobile() {
        if (chkEnviaUnimobile == null) {
            chkEnviaUnimobile = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaUnimobile.setSelectedIndex(0);
        }
        return chkEnviaUnimobile;
    }

    private UnicoNumberField getTxtPeso() {
        if (txtPeso == null) {
            txtPeso = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPeso;
    }

    private UnicoNumberField getTxtPesoLiquido() {
        if (txtPesoLiquido == null) {
            txtPesoLiquido = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPesoLiquido;
    }

    private UnicoEnumComboBox<TipoVolume> getComboTipoVolume() {
        if (comboTipoVolume == null) {
            comboTipoVolume = new UnicoEnumComboBox<>(TipoVolume.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboTipoVolume.setSelectedIndex(0);
        }
        return comboTipoVolume;
    }
}
