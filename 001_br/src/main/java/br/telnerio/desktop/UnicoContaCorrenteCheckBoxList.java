/*
 * Checkbox list of checking accounts, loaded with the session's account list when built, that can
 * mark entries whose ids appear in a given list.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;

import java.util.List;

import javax.swing.ListModel;

public class UnicoContaCorrenteCheckBoxList extends UnicoCheckBoxList<ContaCorrente> {

    public UnicoContaCorrenteCheckBoxList(String descricao) {
        super(descricao);

        // The account list is fetched once here; later account changes are not reflected.
        setDados(ContaCorrenteCommonRN.getInstance().getListComboBox(Contexto.getInstance().getSessao()));
    }

    public void setMarcarPorListaId(List<Long> idsContas) {
        final ListModel listModel = getModel();
        // A null or empty id list, or an empty model, marks nothing.
        if (!Util.listNullOrEmpty(idsContas) && listModel != null && listModel.getSize() > 0) {
            for (int posicao = 0; posicao <= listModel.getSize() - 1; posicao++) {
                ContaCorrente contaCorrente = (ContaCorrente) listModel.getElementAt(posicao);

                for (Long idContaCorrenteTransferir : idsContas) {
                    if (contaCorrente.getId().equals(idContaCorrenteTransferir)) {
                        // Marks are added to any existing selection, never cleared; ids [7, 9]
                        // over accounts with ids 3, 7, 9 mark positions 1 and 2.
                        getCheckBoxListSelectionModel().addSelectionInterval(posicao, posicao);
                        break;
                    }
                }
            }
        }
    }
}
