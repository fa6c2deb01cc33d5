package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.notafiscal.regranegocio.TabelaMVARN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoExtraComponenteAlterarEmMassa;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoPrevidenciaria;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.produto.componentes.UnicoNcmTableComboBox;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoEnumComboBox<TipoProduto> comboTipoProduto;
    private UnicoNcmTableComboBox comboNcm;
    private UnicoEnumComboBox<IAT> comboIAT;

    private UnicoForm formExtras;

    /* Dados da guia de ICMS*/
    private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsSt;
    private UnicoNumberField txtValorIcmsSt;
    private UnicoNumberField txtPercentualReducaoMVA;
    private UnicoAutoCompletionComboBox comboTabelaMVA;
    private UnicoTableComboBox comboCest;
    /* Fim - dados da guia de ICMS*/

    /* Guia IPI */
    private UnicoEnumComboBox<CstIPI> comboCstIPI;
    private UnicoNumberField txtIPI;
    private UnicoEnumComboBox<ModoCalculoIPI> comboModoCalculoIPI;
    private UnicoEnumComboBox<CstIPI> comboCstIPIEntrada;
    private UnicoNumberField txtIPIEntrada;
    private UnicoEnumComboBox<ModoCalculoIPI> comboModoCalculoIPIEntrada;
    /* Fim - guia IPI */

    /* Guia PIS/COFINS */
    //campos de alíquota entrada/saida
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
    private UnicoNumberField txtPis;
    private UnicoNumberField txtCofins;
    private UnicoNumberField editAliquotaPisEntrada;
    private UnicoNumberField editAliquotaCofinsEntrada;

    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocial;
    private UnicoPromptTextFieldTipoCredito editTipoCredito;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicao;
    private UnicoPromptTextFieldContribuicaoPrevidenciaria editContribuicaoPrevidenciaria;
    /* Fim - guia PIS/COFINS */

    private UnicoForm getFormExtras() {
        if (this.formExtras == null) {
            Map<String, UnicoForm> nomeOrdemMapFormSubgrupo = new LinkedHashMap<>(2);
            UnicoExtraComponenteAlterarEmMassa extra;
            UnicoForm formSubgrupo;
            String campoInt;
            int MARGEM = 0;
            for (int posicao = 1; posicao <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); posicao++) {
                campoInt = VendasDAO.IIiiIiiiiIIii("") + (posicao <= 8 ? "" : "");
                formSubgrupo = nomeOrdemMapFormSubgrupo.get(campoInt);
                if (formSubgrupo == null) {
                    formSubgrupo = new UnicoForm();
                    formSubgrupo.setMargem(MARGEM, MARGEM, MARGEM, MARGEM);
                    nomeOrdemMapFormSubgrupo.put(campoInt, formSubgrupo);
                }
                extra = new UnicoExtraComponenteAlterarEmMassa(GoConfigCampo.IIiiIiiiiIIii("") + posicao, VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("") + posicao, Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarCamposAdicionais());
                campoInt = VendasDAO.IIiiIiiiiIIii("") + posicao;
                formSubgrupo.addFormComponente(campoInt, extra, true);
            }
            UnicoForm formSubgrupo1;
            Iterator iterator = nomeOrdemMapFormSubgrupo.entrySet().iterator();
            this.formExtras = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            while (iterator.hasNext()) {
                Map.Entry<String, UnicoForm> forms = (Map.Entry) iterator.next();
                formSubgrupo1 = forms.getValue();
                this.formExtras.addFormComponente(forms.getKey(), formSubgrupo1, false);
            }
        }
        return this.formExtras;
    }

    private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsSt() {
        if (comboModalidadeBcIcmsSt == null) {
            comboModalidadeBcIcmsSt = new UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), VendasDAO.IIiiIiiiiIIii(""));
            comboModalidadeBcIcmsSt.removeItem(ModalidadeDeterminacaoBcIcmsSt.NENHUMA);
            comboModalidadeBcIcmsSt.insertItemAt(null, 0);
            comboModalidadeBcIcmsSt.setSelectedIndex(0);
            comboModalidadeBcIcmsSt.addItemListener((ItemEvent e) -> {
                ModalidadeDeterminacaoBcIcmsSt valor = comboModalidadeBcIcmsSt.getValor();
                boolean habilitaMva = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(valor) || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(valor) || valor == null;
                boolean habilitaValor = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(valor);
                getTxtValorIcmsSt().setEnabled(habilitaMva || habilitaValor);
                getTxtPercentualReducaoMVA().setEnabled(habilitaMva);
                if (!habilitaMva) {
                    getTxtPercentualReducaoMVA().setValor(BigDecimal.ZERO);
                }
                if (!habilitaMva && !habilitaValor) {
                    getTxtValorIcmsSt().setValor(BigDecimal.ZERO);
                }
            });
        }
        return comboModalidadeBcIcmsSt;
    }

    private UnicoNumberField getTxtValorIcmsSt() {
        if (txtValorIcmsSt == null) {
            txtValorIcmsSt = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtValorIcmsSt;
    }

    private UnicoNumberField getTxtPercentualReducaoMVA() {
        if (txtPercentualReducaoMVA == null) {
            txtPercentualReducaoMVA = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            txtPercentualReducaoMVA.setTamanho(5);
        }
        return txtPercentualReducaoMVA;
    }

    private UnicoAutoCompletionComboBox getComboTabelaMVA() {
        if (comboTabelaMVA == null) {
            comboTabelaMVA = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 58);
            comboTabelaMVA.setRegraNegocio(TabelaMVARN.getInstance());
        }
        return comboTabelaMVA;
    }

    private UnicoTableComboBox getComboCest() {
        if (comboCest == null) {
            comboCest = new UnicoTableComboBox(VendasDAO.IIiiIiiiiIIii(""), 1000037);
            comboCest.setGridControler(CestRN.getInstance().getGridComponente(Contexto.getInstance().getSessao()));
            comboCest.setColunaPesquisa(1);
        }
        return comboCest;
    }

    private UnicoEnumComboBox<CstIPI> getComboCstIPI() {
        if (comboCstIPI == null) {
            comboCstIPI = new UnicoEnumComboBox<>(CstIPI.class, GoConfigCampo.IIiiIiiiiIIii(""));
            comboCstIPI.removeAllItems();
            for (CstIPI cst : CstIPI.class.getEnumConstants()) {
                if (cst.isSaida()) {
                    comboCstIPI.addItem(cst);
                }
            }
            comboCstIPI.insertItemAt(null, 0);
            comboCstIPI.setSelectedIndex(0);
        }
        return comboCstIPI;
    }

    private UnicoEnumComboBox<CstIPI> getComboCstIPIEntrada() {
        if (comboCstIPIEntrada == null) {
            comboCstIPIEntrada = new UnicoEnumComboBox<>(CstIPI.class, VendasDAO.IIiiIiiiiIIii(""));
            comboCstIPIEntrada.removeAllItems();
            for (CstIPI cst : CstIPI.class.getEnumConstants()) {
                if (!cst.isSaida()) {
                    comboCstIPIEntrada.addItem(cst);
                }
            }
            comboCstIPIEntrada.insertItemAt(null, 0);
            comboCstIPIEntrada.setSelectedIndex(0);
        }
        return comboCstIPIEntrada;
    }

    private UnicoNumberField getTxtIPI() {
        if (txtIPI == null) {
            txtIPI = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtIPI;
    }

    private UnicoEnumComboBox<ModoCalculoIPI> getComboModoCalculoIPI() {
        if (comboModoCalculoIPI == null) {
            comboModoCalculoIPI = new UnicoEnumComboBox<>(ModoCalculoIPI.class, true, VendasDAO.IIiiIiiiiIIii(""));
            comboModoCalculoIPI.setSelectedIndex(0);
        }
        return comboModoCalculoIPI;
    }

    private UnicoNumberField getTxtIPIEntrada() {
        if (txtIPIEntrada == null) {
            txtIPIEntrada = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtIPIEntrada;
    }

    private UnicoEnumComboBox<ModoCalculoIPI> getComboModoCalculoIPIEntrada() {
        if (comboModoCalculoIPIEntrada == null) {
            comboModoCalculoIPIEntrada = new UnicoEnumComboBox<>(ModoCalculoIPI.class, true, VendasDAO.IIiiIiiiiIIii(""));
            comboModoCalculoIPIEntrada.setSelectedIndex(0);
        }
        return comboModoCalculoIPIEntrada;
    }

    private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada() {
        if (comboCstPisCofinsEntrada == null) {
            comboCstPisCofinsEntrada = new UnicoEnumComboBox<>(CstPisCofins.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            for (CstPisCofins cst : CstPisCofins.values()) {
                if (cst.getEntrada() != null && !cst.getEntrada()) {
                    comboCstPisCofinsEntrada.removeItem(cst);
                }
            }
        }
        return comboCstPisCofinsEntrada;
    }

    private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
        if (comboCstPisCofinsSaida == null) {
            comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, VendasDAO.IIiiIiiiiIIii(""));
            for (CstPisCofins cst : CstPisCofins.values()) {
                if (cst.getEntrada() != null && !cst.getSaida()) {
                    comboCstPisCofinsSaida.removeItem(cst);
                }
            }
        }
        return comboCstPisCofinsSaida;
    }

    private UnicoNumberField getTxtCofins() {
        if (txtCofins == null) {
            txtCofins = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            txtCofins.setCasasDecimais(4);
        }
        return txtCofins;
    }

    private UnicoNumberField getTxtPis() {
        if (txtPis == null) {
            txtPis = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            txtPis.setCasasDecimais(4);
        }
        return txtPis;
    }

    private UnicoNumberField getEditAliquotaCofinsEntrada() {
        if (editAliquotaCofinsEntrada == null) {
            editAliquotaCofinsEntrada = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            editAliquotaCofinsEntrada.setCasasDecimais(4);
        }
        return editAliquotaCofinsEntrada;
    }

    private UnicoNumberField getEditAliquotaPisEntrada() {
        if (editAliquotaPisEntrada == null) {
            editAliquotaPisEntrada = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            editAliquotaPisEntrada.setCasasDecimais(4);
        }
        return editAliquotaPisEntrada;
    }

    private UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocial() {
        if (editContribuicaoSocial == null) {
            editContribuicaoSocial = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }
        return editContribuicaoSocial;
    }

    private UnicoPromptTextFieldTipoCredito getEditTipoCredito() {
        if (editTipoCredito == null) {
            editTipoCredito = new UnicoPromptTextFieldTipoCredito();
        }
        return editTipoCredito;
    }

    private UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicao() {
        if (editReceitaSemContribuicao == null) {
            editReceitaSemContribuicao = new UnicoPromptTextFieldReceitaSemContribuicao();
        }
        return editReceitaSemContribuicao;
    }

    private UnicoPromptTextFieldContribuicaoPrevidenciaria getEditContribuicaoPrevidenciaria() {
        if (editContribuicaoPrevidenciaria == null) {
            editContribuicaoPrevidenciaria = new UnicoPromptTextFieldContribuicaoPrevidenciaria();
        }
        return editContribuicaoPrevidenciaria;
    }

    private UnicoNcmTableComboBox getComboNcm() {
        if (this.comboNcm == null) {
            this.comboNcm = new UnicoNcmTableComboBox(TipoRegistroNcm.PRODUTO);
            this.comboNcm.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return this.comboNcm;
    }

    private UnicoEnumComboBox<TipoProduto> getComboTipoProduto() {
        if (this.comboTipoProduto == null) {
            this.comboTipoProduto = new UnicoEnumComboBox<>(TipoProduto.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            this.comboTipoProduto.removeItem(TipoProduto.SERVICOS);
        }
        return this.comboTipoProduto;
    }

    private UnicoEnumComboBox<IAT> getComboIAT() {
        if (this.comboIAT == null) {
            this.comboIAT = new UnicoEnumComboBox<IAT>(IAT.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return this.comboIAT;
    }
}
