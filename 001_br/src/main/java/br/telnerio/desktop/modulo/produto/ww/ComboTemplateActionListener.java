/*
 * When a template is picked in the combo, loads that variation template, clears the grade table
 * and writes each entry's description into a header cell, in the row or column given by its order.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoTemplateRN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class ComboTemplateActionListener implements ActionListener {

    public ComboTemplateActionListener(GradeProdutoView gradeProdutoView) {
        this.view = gradeProdutoView;
    }

    public void actionPerformed(ActionEvent evt) {
        Long id;
        // A null id, meaning nothing is selected, leaves the table untouched.
        if ((id = view.getComboTemplate().getValorLong()) != null) {
            VariacaoTemplateRN variacaoTemplateRN = VariacaoTemplateRN.getInstance();
            List<VariacaoTemplate> list = variacaoTemplateRN.buscarListaPorCodigo(id);
            view.limpaTable();
            // Each entry's ordem is used directly as a table index, so it must fall inside the
            // table's size. Entries whose tipo is neither 0 nor 1 are skipped.
            for (VariacaoTemplate variacaoTemplate : list) {
                // tipo 0 fills the row headers (first column), tipo 1 the column headers (first row)
                switch (variacaoTemplate.getTipo()) {
                    case 0:
                        view.getTable().setValueAt(variacaoTemplate.getDescricao(), variacaoTemplate.getOrdem(), 0);
                        break;

                    case 1:
                        view.getTable().setValueAt(variacaoTemplate.getDescricao(), 0, variacaoTemplate.getOrdem());
                        break;
                }
            }

        }
    }

    final GradeProdutoView view;
}
