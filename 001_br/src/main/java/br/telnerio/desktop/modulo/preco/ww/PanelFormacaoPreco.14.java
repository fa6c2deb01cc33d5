package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    private UnicoLabel labelAliquotaPercentualRedIcms;
    private UnicoLabel labelAliquotaReducaoIcmsNfcESat;
    private UnicoNumberField txtAliquotaReducaoIcmsNfcESat;
    private UnicoNumberField txtValorAliquotaReducaoIcmsNfcESat;

    private String observacaoRebaixa;
    private Long idMotivoRebaixa;
    FormacaoPreco formacaoPreco;
    private UnicoPanel panelLegendaAviso;
    private JLabel labelLegendaAviso;
    private boolean produtoTemEmbalagem;

    private UnicoLabel getLabelAliquotaPercentualRedIcms() {
        if (labelAliquotaPercentualRedIcms == null) {
            labelAliquotaPercentualRedIcms = new UnicoLabel();
            labelAliquotaPercentualRedIcms.setText(GerenciadorBackup.IIiiIiiiiIIii(""));
            labelAliquotaPercentualRedIcms.setUtilizarSufixoLabel(false);
        }
        return labelAliquotaPercentualRedIcms;
    }

    public void setTxtAliquotaReducaoIcmsNfcESat(BigDecimal aliquotaReducaoIcmsNfceSat) {
        formacaoPreco.setAliquotaReducaoIcmsNfcESat(aliquotaReducaoIcmsNfceSat);
        getTxtAliquotaReducaoIcmsNfcESat().setValor(aliquotaReducaoIcmsNfceSat);
    }

    private UnicoNumberField getTxtAliquotaReducaoIcmsNfcESat() {
        if (txtAliquotaReducaoIcmsNfcESat == null) {
            txtAliquotaReducaoIcmsNfcESat = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtAliquotaReducaoIcmsNfcESat);
        }
        return txtAliquotaReducaoIcmsNfcESat;
    }

    private UnicoLabel getLabelAliquotaReducaoIcmsNfcESat() {
        if (labelAliquotaReducaoIcmsNfcESat == null) {
            labelAliquotaReducaoIcmsNfcESat = criaLabelInformativo(false, false);
        }
        return labelAliquotaReducaoIcmsNfcESat;
    }

    private UnicoNumberField getTxtValorAliquotaReducaoIcmsNfcESat() {
        if (txtValorAliquotaReducaoIcmsNfcESat == null) {
            txtValorAliquotaReducaoIcmsNfcESat = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            txtValorAliquotaReducaoIcmsNfcESat.setCasasDecimais(2);
            txtValorAliquotaReducaoIcmsNfcESat.setValor(BigDecimal.ZERO);
            txtValorAliquotaReducaoIcmsNfcESat.setEnabled(false);
        }
        return txtValorAliquotaReducaoIcmsNfcESat;
    }

    final void atualizaLucroCalculado() {
        if (isMargemContribuicao()) {
            formacaoPreco.setPercentualLucroCalculado(formacaoPreco.getPercentualLucroAjustado());
            formacaoPreco.setValorLucroCalculado(formacaoPreco.getValorLucroAjustado());
        } else {
            formacaoPreco.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
            formacaoPreco.setValorMarkupCalculado(formacaoPreco.getValorMarkupAjustado());
        }
    }

    public boolean isMargemContribuicao() {
        // 203: property of the branch that holds the price calculation mode
        return ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
                .equals(PropriedadeRN.getInstance().getPropriedadeInt(
                        Contexto.getInstance().getFilial(),
                        203));
    }

    public ModoCalculoPreco getModoCalculoPreco() {
        return isMargemContribuicao() ? ModoCalculoPreco.MARGEM_CONTRIBUICAO : ModoCalculoPreco.MARKUP;
    }

    private void atualizaAviso() {
        String msg = "";
        if (formacaoPreco.isCustoFichaTecnica() && (formacaoPreco.getPrecoUltimaCompraAtual().compareTo(formacaoPreco.getPrecoUltimaCompra()) != 0)) {
            msg += MainPvDav.IIiiIiiiiIIii("") + Util.bigDecimal2String(formacaoPreco.getCustoAtualProduto().setScale(formacaoPreco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN), "") + GerenciadorBackup.IIiiIiiiiIIii("");
        }

        BigDecimal margemLucroCalculado = getTxtPercentualLucroCalculado().getValor();
        if (!isMargemContribuicao()) {
            margemLucroCalculado = formacaoPreco.getPercentualMarkupCalculado();
        }

        if (margemLucroCalculado.compareTo(getTxtPercentualMinimo().getValor()) < 0 || margemLucroCalculado.compareTo(getTxtPercentualMaximo().getValor()) > 0) {
            if (!isMargemContribuicao()) {
                msg = msg.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                        : msg + GerenciadorBackup.IIiiIiiiiIIii("");
            } else {
                msg = msg.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                        : msg + GerenciadorBackup.IIiiIiiiiIIii("");
            }
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.RED.getCor());
            if (margemLucroCalculado.compareTo(getTxtPercentualMinimo().getValor()) < 0) {
                getLabelLegendaAviso().setText(msg + MainPvDav.IIiiIiiiiIIii(""));
            } else if (margemLucroCalculado.compareTo(getTxtPercentualMaximo().getValor()) > 0) {
                getLabelLegendaAviso().setText(msg + GerenciadorBackup.IIiiIiiiiIIii(""));
            }
            return;
        }

        atualizaAvisoDentroDaMargemMinimoMaximo(margemLucroCalculado, msg);
    }

    private void atualizaAvisoDentroDaMargemMinimoMaximo(BigDecimal margemLucroCalculado,
                                                         String msgMargem) {
        String msgComplemento = msgMargem.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                : msgMargem + GerenciadorBackup.IIiiIiiiiIIii("");
        BigDecimal lucro = margemLucroCalculado;
        if (!isMargemContribuicao()) {
            msgComplemento = msgComplemento.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                    : msgComplemento + GerenciadorBackup.IIiiIiiiiIIii("");
            lucro = formacaoPreco.getPercentualMarkupCalculado();
        }

        if (getTxtPercentualLucroAtual().getValor().compareTo(lucro) == 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.GREEN.getCor());
            getLabelLegendaAviso().setText(msgComplemento + MainPvDav.IIiiIiiiiIIii(""));
        } else if (lucro.compareTo(getTxtPercentualLucroAtual().getValor()) > 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.YELLOW.getCor());
            getLabelLegendaAviso().setText(msgComplemento + GerenciadorBackup.IIiiIiiiiIIii(""));
        } else if (lucro.compareTo(getTxtPercentualLucroAtual().getValor()) < 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.YELLOW.getCor());
            getLabelLegendaAviso().setText(msgComplemento + MainPvDav.IIiiIiiiiIIii(""));
        }
    }

    private UnicoPanel getPanelLegendaAviso(int larguraPanel) {
        if (panelLegendaAviso == null) {
            // default width when none is given
            if (larguraPanel == 0) {
                larguraPanel = 270;
            }
            panelLegendaAviso = new UnicoPanel(new BorderLayout());
            panelLegendaAviso.setBorder(BorderFactory.createEtchedBorder());
            panelLegendaAviso.setPreferredSize(new Dimension(larguraPanel, 20));
            panelLegendaAviso.add(getLabelLegendaAviso(), GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        return panelLegendaAviso;
    }

    private JLabel getLabelLegendaAviso() {
        if (labelLegendaAviso == null) {
            labelLegendaAviso = new JLabel();
            labelLegendaAviso.setHorizontalTextPosition(JLabel.CENTER);
            labelLegendaAviso.setHorizontalAlignment(JLabel.CENTER);
            labelLegendaAviso.setFont(new Font(labelLegendaAviso.getFont().getName(), Font.BOLD, 12));
        }
        return labelLegendaAviso;
    }

    protected String getObservacaoRebaixa() {
        if (observacaoRebaixa == null) {
            observacaoRebaixa = "";
        }
        return observacaoRebaixa;
    }

    public void setObservacaoRebaixa(String observacaoRebaixa) {
        this.observacaoRebaixa = observacaoRebaixa;
        formacaoPreco.setObservacaoRebaixa(observacaoRebaixa);
    }

    public Long getIdMotivoRebaixa() {
        return idMotivoRebaixa;
    }

    public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
        this.idMotivoRebaixa = idMotivoRebaixa;
        formacaoPreco.setIdMotivoRebaixa(idMotivoRebaixa);
    }

    public boolean isProdutoTemEmbalagem() {
        return produtoTemEmbalagem;
    }

    public void setProdutoTemEmbalagem(boolean produtoTemEmbalagem) {
        this.produtoTemEmbalagem = produtoTemEmbalagem;
    }

}
