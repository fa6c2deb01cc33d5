/*
 * Builds a titled panel with a scrolling checkbox list of chart-of-accounts hierarchy entries and
 * two buttons below it that mark all or clear the ticks. The list is created lazily with a filter
 * that keeps rows where one field differs from the NAO_SE_APLICA type id OR another field is null.
 * getDadosSelecionados and getCombo read the list field directly, relying on the constructor
 * having created it.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class UnicoEscolhaHierarquiaPlanoContas extends UnicoFormPanel {

    private UnicoButton btnMarcarTodos;
    private UnicoButton btnLimpar;
    private boolean isObrigatorio;
    private String descricao;
    private UnicoHierarquiaPlanoContasCheckBoxList comboOrigem;
    /**
     * Preferred width and height of the area holding the list.
     */
    private int largura = 330;
    private int altura = 11414 & 21503;

    /**
     * Builds all components at once, so comboOrigem is filled before any public getter can run.
     */
    public UnicoEscolhaHierarquiaPlanoContas(String descricao, boolean isObrigatorio) {
        this.descricao = descricao;
        this.isObrigatorio = isObrigatorio;
        iniComponenbte();
    }

    private void iniComponenbte() {
        setTitulo(descricao);

        UnicoPanel panel = new UnicoPanel();
        panel.setPreferredSize(new Dimension(largura, altura));
        panel.setLayout(new BorderLayout(-(-4), -(-4)));
        JScrollPane scrollPane = new JScrollPane(getComboOrigem());
        panel.add(scrollPane);
        add(MainPvDav.IIiiIiiiiIIii(""), panel, true);

        UnicoForm unicoFormBotoes = new UnicoForm();
        // 3 ^ 3 is 0, so the button form gets no margin on any side.
        unicoFormBotoes.setMargem(3 ^ 3, 3 ^ 3, 3 ^ 3, 3 ^ 3);
        unicoFormBotoes.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null,
                getBtnMarcarTodos(), -(-5), 3 >> 2 != 0);
        unicoFormBotoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                getBtnLimpar(), -(-5), 3 >> 1 != 0);
        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), unicoFormBotoes, true);
    }

    /**
     * The conditions form a flat sequence of condition, OR, condition, and the list receives them
     * at creation. Changing the order would change how the OR joins them.
     */
    private UnicoHierarquiaPlanoContasCheckBoxList getComboOrigem() {
        if (comboOrigem == null) {
            List<Condicao> condicoes = new ArrayList<>();

            condicoes.add(new Condicao(MainPvDav.IIiiIiiiiIIii(""), Operador.DIFERENTE, TipoPlanoContas.NAO_SE_APLICA.getId().intValue()));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), Operador.IS_NULL));
            comboOrigem = new UnicoHierarquiaPlanoContasCheckBoxList(descricao, condicoes);
            comboOrigem.setObrigatorio(isObrigatorio);
        }
        return comboOrigem;
    }

    private UnicoButton getBtnMarcarTodos() {
        if (btnMarcarTodos == null) {
            btnMarcarTodos = new UnicoButton("", MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            btnMarcarTodos.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Acts on the list through the lazy getter, which by now returns the instance
                    // built in the constructor.
                    getComboOrigem().selecionaTodos();
                }
            });
        }
        return btnMarcarTodos;
    }

    private UnicoButton getBtnLimpar() {
        if (btnLimpar == null) {
            btnLimpar = new UnicoButton("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.LIMPAR);
            btnLimpar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    getComboOrigem().limparSelecao();
                }
            });
        }
        return btnLimpar;
    }

    /**
     * Reads the field without the getter; it is non-null because the constructor created it.
     */
    public List<HierarquiaPlanoContas> getDadosSelecionados() {
        return comboOrigem.getDadosSelecionados();
    }

    public UnicoHierarquiaPlanoContasCheckBoxList getCombo() {
        return comboOrigem;
    }
}
