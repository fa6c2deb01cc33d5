package br.telnerio.desktop.modulo.preco.ww;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.math.BigDecimal;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    final int origemChamada;
    FormacaoPreco formacaoPreco;
    UnicoAutoCompletionComboBox comboFilial;
    private UnicoNumberField txtValorDesconto;
    private UnicoNumberField txtValorRebaixa;
    private UnicoNumberField txtValorDespesasVariaveisVenda;
    private UnicoNumberField txtPercentualDespesasVariaveisVenda;
    private UnicoNumberField txtPercentualDiferimentoICMSEntrada;
    private UnicoNumberField txtBasePisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsEntrada;
    private UnicoNumberField txtValorPisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsSaida;
    private UnicoNumberField txtValorPisCofinsSaida;
    private UnicoNumberField txtBaseAbatimentoIcmsSobrePisCofinsSaida;
    private UnicoForm formProduto;
    private UnicoTextField txtNome;
    private UnicoTextField txtFamilia;
    private UnicoNumberField txtPercentualLucroPrecoMinimo;
    private UnicoNumberField txtValorLucroPrecoMinimo;
    private UnicoNumberField txtQuantidadeItemNota;
    private UnicoNumberField txtFatorConversaoItemNota;
    private UnicoPanel panelLegendaAviso;

    final UnicoNumberField getTxtPercentualDiferimentoICMSEntrada() {
        if (txtPercentualDiferimentoICMSEntrada == null) {
            txtPercentualDiferimentoICMSEntrada = new UnicoNumberField(0x3f & 0x49, 0x27 & 0x5e, MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualDiferimentoICMSEntrada);
        }
        return txtPercentualDiferimentoICMSEntrada;
    }

    final UnicoNumberField getTxtValorDesconto() {
        if (txtValorDesconto == null) {
            txtValorDesconto = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            txtValorDesconto.setValor(BigDecimal.ZERO);
            txtValorDesconto.setEnabled(origemChamada != (1 ^ 3) && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x36ed & 0x4b5f) ? -(-1) != 0 : false);
            configurarCampoDigitavel(txtValorDesconto);
        }
        return txtValorDesconto;
    }

    protected UnicoNumberField getTxtValorRebaixa() {
        if (txtValorRebaixa == null) {
            txtValorRebaixa = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtValorRebaixa.setValor(BigDecimal.ZERO);
            txtValorRebaixa.setEnabled((3 ^ 3) != 0);
            configurarCampoDigitavel(txtValorRebaixa);
        }
        return txtValorRebaixa;
    }

    final UnicoNumberField getTxtPercentualPisCofinsEntrada() {
        if (txtPercentualPisCofinsEntrada == null) {
            txtPercentualPisCofinsEntrada = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualPisCofinsEntrada);
        }
        return txtPercentualPisCofinsEntrada;
    }

    private UnicoNumberField getTxtBasePisCofinsEntrada() {
        if (txtBasePisCofinsEntrada == null) {
            txtBasePisCofinsEntrada = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            txtBasePisCofinsEntrada.setEnabled(5 >> 3 != 0);
            configurarCampoDigitavel(txtBasePisCofinsEntrada);
        }
        return txtBasePisCofinsEntrada;
    }

    private UnicoNumberField getTxtPercentualPisCofinsSaida() {
        if (txtPercentualPisCofinsSaida == null) {
            txtPercentualPisCofinsSaida = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualPisCofinsSaida);
            txtPercentualPisCofinsSaida.setCasasDecimais(-(-4));
        }
        return txtPercentualPisCofinsSaida;
    }

    private UnicoNumberField getTxtValorPisCofinsEntrada() {
        if (txtValorPisCofinsEntrada == null) {
            txtValorPisCofinsEntrada = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtValorPisCofinsEntrada.setCasasDecimais(-(-2));
            txtValorPisCofinsEntrada.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
            txtValorPisCofinsEntrada.setValor(BigDecimal.ZERO);
            txtValorPisCofinsEntrada.setEnabled(3 >> 2 != 0);
        }
        return txtValorPisCofinsEntrada;
    }

    final UnicoNumberField getTxtPercentualDespesasVariaveisVenda() {
        if (txtPercentualDespesasVariaveisVenda == null) {
            txtPercentualDespesasVariaveisVenda = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualDespesasVariaveisVenda);
            txtPercentualDespesasVariaveisVenda.setEnabled(5 >> 2 != 0);
        }
        return txtPercentualDespesasVariaveisVenda;
    }

    final UnicoNumberField getTxtValorDespesasVariaveisVenda() {
        if (txtValorDespesasVariaveisVenda == null) {
            txtValorDespesasVariaveisVenda = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtValorDespesasVariaveisVenda);
            txtValorDespesasVariaveisVenda.setEnabled(5 >> 3 != 0);
        }
        return txtValorDespesasVariaveisVenda;
    }

    private UnicoNumberField getTxtValorPisCofinsSaida() {
        if (txtValorPisCofinsSaida == null) {
            txtValorPisCofinsSaida = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            txtValorPisCofinsSaida.setCasasDecimais(5 >> 1);
            txtValorPisCofinsSaida.setNaoReceberValorQuandoPossuirFoco(3 >> 1 != 0);
            txtValorPisCofinsSaida.setValor(BigDecimal.ZERO);
            txtValorPisCofinsSaida.setEnabled((3 & 4) != 0);
        }
        return txtValorPisCofinsSaida;
    }

    private UnicoNumberField getTxtBaseAbatimentoIcmsSobrePisCofinsSaida() {
        if (txtBaseAbatimentoIcmsSobrePisCofinsSaida == null) {
            txtBaseAbatimentoIcmsSobrePisCofinsSaida = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setCasasDecimais(5 >> 1);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setValor(BigDecimal.ZERO);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setEnabled((3 & 4) != 0);
        }
        return txtBaseAbatimentoIcmsSobrePisCofinsSaida;
    }

    private UnicoNumberField getTxtPercentualLucroPrecoMinimo() {
        if (txtPercentualLucroPrecoMinimo == null) {
            txtPercentualLucroPrecoMinimo = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            txtPercentualLucroPrecoMinimo.setValor(BigDecimal.ZERO);
            txtPercentualLucroPrecoMinimo.setEnabled((2 & 5) != 0);
            configurarCampoDigitavel(txtPercentualLucroPrecoMinimo);
        }
        return txtPercentualLucroPrecoMinimo;
    }

    private UnicoNumberField getTxtValorLucroPrecoMinimo() {
        if (txtValorLucroPrecoMinimo == null) {
            txtValorLucroPrecoMinimo = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtValorLucroPrecoMinimo);
            txtValorLucroPrecoMinimo.setEnabled(3 >> 2 != 0);
        }
        return txtValorLucroPrecoMinimo;
    }

    protected Produto getProduto() {
        return formacaoPreco.getProduto();
    }

    public void setProduto(Produto produto) {
        Produto produtoLocal = produto;
        PanelFormacaoPreco panel = this;
        if (produtoLocal != null && panel.formacaoPreco == null) {
            panel.formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), produtoLocal.getId());
        }

    }

    public void initComponents() {
        int margem = -(-5);
        this.setBounds(margem,margem,margem,margem);
        this.add(GerenciadorBackup.IIiiIiiiiIIii(""), this.getFormProduto(), (4 ^ 5) != 0);
        this.add(MainPvDav.IIiiIiiiiIIii(""), this.getPanelCentro(), (2 ^ 3) != 0);
        packAllForms();
    }

    private UnicoForm getFormProduto() {
        PanelFormacaoPreco panel = this;
        PanelFormacaoPreco panelCopia;
        if (panel.formProduto == null) {
            // origin 2 shows the invoice item quantity and conversion fields
            int legenda = (panel.getOrigemChamada() == 5 >> 1 ? 3 & 5 : 0);
            panel.formProduto = new UnicoForm(GerenciadorBackup.IIiiIiiiiIIii(""));
            UnicoForm formulario = panel.formProduto;
            int margem = -(-5);
            formulario.setMargem(margem, margem, margem, margem);
            if (legenda != 0) {
                UnicoForm formAviso = panel.formProduto;
                String rotuloAviso = MainPvDav.IIiiIiiiiIIii("");
                String dicaAviso = GerenciadorBackup.IIiiIiiiiIIii("");
                UnicoPanel painelAviso = panel.getPanelLegendaAviso(0x5727 & 0x2bfd);
                int flagAviso = 2 & 5;
                formAviso.addFormComponente(rotuloAviso, dicaAviso, painelAviso, flagAviso, flagAviso != 0, 5 >> 2 != 0);
                UnicoForm formNome = panel.formProduto;
                String rotuloNome = MainPvDav.IIiiIiiiiIIii("");
                String dicaNome = GerenciadorBackup.IIiiIiiiiIIii("");
                UnicoTextField txtNome = panel.getTxtNome();
                int flagNome = 3 ^ 3;
                formNome.addFormComponente(rotuloNome, dicaNome, txtNome, 0x7d & 0x57, flagNome != 0, flagNome != 0);
                UnicoForm formRotulo = panel.formProduto;
                String rotuloNota = MainPvDav.IIiiIiiiiIIii("");
                UnicoLabel labelNota = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
                int flagNota = 3 ^ 3;
                formRotulo.addFormComponente(rotuloNota, null, labelNota, 0x7c & 0x3f, flagNota != 0, flagNota != 0);
                UnicoForm formEspaco = panel.formProduto;
                String rotuloEspaco = MainPvDav.IIiiIiiiiIIii("");
                UnicoLabel labelEspaco = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
                int flagEspaco = 3 ^ 3;
                formEspaco.addFormComponente(rotuloEspaco, null, labelEspaco, 0x45 & 0x7b, flagEspaco != 0, flagEspaco != 0);
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 0x7a & 0x5f, (3 ^ 3) != 0, (3 & 5) != 0);
                if (!panel.isHabilitaPrecoPorFilial()) {
                    if (panel.isTemFamilia()) {
                        UnicoForm formFamilia = panel.formProduto;
                        String rotuloFamilia = GerenciadorBackup.IIiiIiiiiIIii("");
                        String dicaFamilia = MainPvDav.IIiiIiiiiIIii("");
                        UnicoTextField txtFamilia = panel.getTxtFamilia();
                        int flagFamilia = 3 & 4;
                        formFamilia.addFormComponente(rotuloFamilia, dicaFamilia, txtFamilia, 0x7f & 0x55, flagFamilia != 0, flagFamilia != 0);
                        panelCopia = panel;
                        UnicoForm formQuantidade = panelCopia.formProduto;
                        String rotuloQuantidade = GerenciadorBackup.IIiiIiiiiIIii("");
                        UnicoNumberField txtQuantidadeItemNota = panel.getTxtQuantidadeItemNota();
                        int flagQuantidade = 3 >> 2;
                        formQuantidade.addFormComponente(rotuloQuantidade, null, txtQuantidadeItemNota, 0x1f & 0x6f, flagQuantidade != 0, flagQuantidade != 0);
                        UnicoForm formFator = panelCopia.formProduto;
                        String rotuloFator = MainPvDav.IIiiIiiiiIIii("");
                        UnicoNumberField txtFatorConversaoItemNota = panel.getTxtFatorConversaoItemNota();
                        int flagFator = 3 ^ 3;
                        formFator.addFormComponente(rotuloFator, null, txtFatorConversaoItemNota, 0xf & 0x7f, flagFator != 0, flagFator != 0);
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 0x7b & 0x14, (3 & 4) != 0, 3 >> 1 != 0);
                    } else {
                        UnicoForm formFamilia = panel.formProduto;
                        String rotuloFamilia = MainPvDav.IIiiIiiiiIIii("");
                        UnicoLabel labelFamilia = new UnicoLabel("");
                        int flagFamilia = 3 & 4;
                        formFamilia.addFormComponente(rotuloFamilia, "", labelFamilia, 0x337d & 0x4eb7, flagFamilia != 0, flagFamilia != 0);
                        panelCopia = panel;
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeItemNota(), 0x6f & 0x1f, false, false);
                        panelCopia.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, panel.getTxtFatorConversaoItemNota(), 15, false, false);
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 16, false, true);
                    }
                } else {
                    UnicoForm formFamilia = panel.formProduto;
                    String rotuloFamilia = MainPvDav.IIiiIiiiiIIii("");
                    String dicaFamilia = GerenciadorBackup.IIiiIiiiiIIii("");
                    UnicoAutoCompletionComboBox comboFilial = panel.getComboFilial();
                    int flagFamilia = 3 & 4;
                    formFamilia.addFormComponente(rotuloFamilia, dicaFamilia, comboFilial, 0x7d & 0x57, flagFamilia != 0, flagFamilia != 0);
                    UnicoForm formQuantidade = panel.formProduto;
                    String rotuloQuantidade = MainPvDav.IIiiIiiiiIIii("");
                    UnicoNumberField txtQuantidadeItemNota = panel.getTxtQuantidadeItemNota();
                    int flagQuantidade = 2 & 5;
                    formQuantidade.addFormComponente(rotuloQuantidade, null, txtQuantidadeItemNota, 0x1f & 0x6f, flagQuantidade != 0, flagQuantidade != 0);
                    UnicoForm formFator = panel.formProduto;
                    String rotuloFator = GerenciadorBackup.IIiiIiiiiIIii("");
                    UnicoNumberField txtFatorConversaoItemNota = panel.getTxtFatorConversaoItemNota();
                    int flagFator = 3 & 4;
                    formFator.addFormComponente(rotuloFator, null, txtFatorConversaoItemNota, 0x4f & 0x3f, flagFator != 0, flagFator != 0);
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 0x57 & 0x38, 3 >> 2 != 0, -(-1) != 0);
                    if (panel.isTemFamilia()) {
                        panelCopia = panel;
                        UnicoForm formFamiliaFilial = panelCopia.formProduto;
                        String rotuloFamiliaFilial = GerenciadorBackup.IIiiIiiiiIIii("");
                        String dicaFamiliaFilial = MainPvDav.IIiiIiiiiIIii("");
                        UnicoTextField txtFamilia = panel.getTxtFamilia();
                        int flagFamiliaFilial = 3 & 4;
                        formFamiliaFilial.addFormComponente(rotuloFamiliaFilial, dicaFamiliaFilial, txtFamilia, 0x5f & 0x75, flagFamiliaFilial != 0, flagFamiliaFilial != 0);
                    } else {
                        panelCopia = panel;
                    }
                }
            } else {
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getPanelLegendaAviso(811), 0, false, true);
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtNome(), 135, false, true);
                if (panel.isTemFamilia() && panel.isHabilitaPrecoPorFilial()) {
                    panelCopia = panel;
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getComboFilial(), 64, false, false);
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtFamilia(), 64, false, true);
                } else {
                    if (panel.isHabilitaPrecoPorFilial()) {
                        panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getComboFilial(), 135, false, true);
                    }
                    if (panel.isTemFamilia()) {
                        panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtFamilia(), 135, false, true);
                    }
                    panelCopia = panel;
                }
            }
        } else {
            panelCopia = panel;
        }

        return panelCopia.formProduto;
    }

}
