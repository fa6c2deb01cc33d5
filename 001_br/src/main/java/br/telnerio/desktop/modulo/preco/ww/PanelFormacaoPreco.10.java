package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    private UnicoDateField editDataPreco;
    private UnicoNumberField txtCustoUltimaCompraAux;

    private UnicoFormPanel<?> panelCentro;
    private UnicoFormPanel<?> panelSuperior;
    private UnicoFormPanel<?> panelCalculoCusto;
    private UnicoFormPanel<?> panelCalculoPreco;
    private UnicoForm formInformacoes;

    private UnicoLabel lbOrigemPreco;
    private UnicoLabel lbCustoUltimaCompra;
    private UnicoLabel lbDataUltimaComposicao;

    private UnicoFormPanel<?> getPanelCentro() {
        if (panelCentro == null) {
            panelCentro = new UnicoFormPanel<>(3 ^ 3);
            panelCentro.add(MainPvDav.IIiiIiiiiIIii(""), getPanelSuperior(), true);
            panelCentro.add(GerenciadorBackup.IIiiIiiiiIIii(""), getPanelCalculoCusto(),
                    3 >> 2 != 0);
            panelCentro.add(MainPvDav.IIiiIiiiiIIii(""), getPanelCalculoPreco(), (3 & 4) != 0);
        }
        return panelCentro;
    }

    private UnicoFormPanel<?> getPanelSuperior() {
        if (panelSuperior == null) {
            panelSuperior = new UnicoFormPanel<>(1 >> 2);
            boolean liberaImediatamentePrecosProgramados = isLiberaImediatamentePrecosProgramados();
            boolean habilitaProgramarPreco = isHabilitaProgramarPreco();
            panelSuperior.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormInformacoes(habilitaProgramarPreco, liberaImediatamentePrecosProgramados), (true));
        }
        return panelSuperior;
    }

    private UnicoFormPanel<?> getPanelCalculoCusto() {
        if (panelCalculoCusto == null) {
            panelCalculoCusto = new UnicoFormPanel<>(3 & 4);
            panelCalculoCusto.setTitulo(MainPvDav.IIiiIiiiiIIii(""));
            panelCalculoCusto.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormCalculoCusto(),
                    (3 & 4) != 0);
        }
        return panelCalculoCusto;
    }

    private UnicoFormPanel<?> getPanelCalculoPreco() {
        if (panelCalculoPreco == null) {
            panelCalculoPreco = new UnicoFormPanel<>(3 >> 2);
            panelCalculoPreco.setTitulo(MainPvDav.IIiiIiiiiIIii(""));
            panelCalculoPreco.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormCalculoPreco(), 3 >> 2 != 0);
        }
        return panelCalculoPreco;
    }

    private UnicoForm getFormInformacoes(boolean habilitaProgramarPreco, boolean liberaImediatamentePrecosProgramados) {
        if (formInformacoes == null) {
            formInformacoes = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
            formInformacoes.setAlignmentLabel(3 ^ 1);
            formInformacoes.setMargem(0x6e & 0x1b, 0x6e & 0x1b, 0x6e & 0x1b, 0x6e & 0x1b);
            // 1 quando o produto tem preco promocional diferente de zero
            int temPromocao = getProdutoPreco().getPrecoPromocao().setScale(0xf & 0x76,
                    RoundingMode.HALF_EVEN).compareTo(
                            BigDecimal.ZERO.setScale(0x17 & 0x6e, RoundingMode.HALF_EVEN)) != 0
                            ? 4 ^ 5 : 0;
            if (habilitaProgramarPreco && !liberaImediatamentePrecosProgramados) {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x57a & 0x7bed, (3 ^ 3) != 0, (3 ^ 3) != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x19e7 & 0x67df, (2 & 5) != 0, (2 & 5) != 0);
                }
            }
            else {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0xeff & 0x71ff, 5 >> 3 != 0, 5 >> 3 != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x5ff3 & 0x216f, 3 >> 2 != 0, 3 >> 2 != 0);
                }
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        getLbDataUltimaComposicao(), 0x7e & 0x65, (3 ^ 3) != 0, (3 ^ 3) != 0);
            }
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 0x7d & 0x5f, 5 >> 3 != 0, 5 >> 3 != 0);
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getLbCustoUltimaCompra(), 0x6e & 0x7f, 3 >> 2 != 0, 3 >> 2 != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x5e & 0x7f, 5 >> 3 != 0, 5 >> 3 != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x5e & 0x7b, 5 >> 3 != 0,
                    temPromocao == 0 ? (4 ^ 5) != 0 : false);
            if (temPromocao != 0) {
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x78 & 0x5f, 3 >> 2 != 0,
                        (2 ^ 3) != 0);
            }
            if (habilitaProgramarPreco && !liberaImediatamentePrecosProgramados) {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x7f & 0x3b, -(-2), 5 >> 3 != 0, 5 >> 3 != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x4f & 0x7b, 5 >> 1, (3 ^ 3) != 0, (3 ^ 3) != 0);
                }
            }
            else {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x2e & 0x7b, -(-2), (2 & 5) != 0, (2 & 5) != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 58, 5 >> 1, (2 & 5) != 0, (2 & 5) != 0);
                }
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        getEditDataUltimaComposicaoPreco(), 15, 5 >> 3 != 0, 5 >> 3 != 0);
            }
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getEditDataPreco(), 15, (3 ^ 3) != 0, (3 ^ 3) != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    getTxtCustoUltimaCompraAux(), 17, (3 & 4) != 0, (3 & 4) != 0);
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getTxtValorCustoMedio(), 15, false, false);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    getTxtPrecoVendaAtual(), 15, false, false);
            if (temPromocao != 0) {
                formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                        getTxtPrecoPromocao(), 15, false, false);
            }
        }
        return formInformacoes;
    }
}
