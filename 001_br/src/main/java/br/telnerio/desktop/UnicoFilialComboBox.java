/*
 * Multi-select combo of branches whose items come from FilialCommonRN, optionally filtered by the
 * logged user's profile. The selection can be read back as Filial objects, ids or codes. Each load
 * pre-selects the branch held in Contexto. When nothing is chosen, getFiliais and getIdsFiliais
 * can fall back to that same branch, depending on their flag.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.ArrayList;
import java.util.List;

public class UnicoFilialComboBox extends UnicoCheckBoxListComboBox<Long> {

    public UnicoFilialComboBox(Long idFilial, String titulo, Integer tamanho, boolean usaPerfil) {
        super(titulo, tamanho, true);
        // The lambda uses the idFilial and usaPerfil captured here but reads the profile id from
        // Contexto each time it runs, so a user change after construction is seen at the next
        // load.
        setCarregarComboboxListener(() -> {
            if (usaPerfil) {
                return FilialCommonRN.getInstance().getCombo(idFilial, Contexto.getInstance().getUsuario().getIdPerfil(), false, true);
            } else {
                return FilialCommonRN.getInstance().getCombo(idFilial, null, false, true);
            }
        });
    }

    @Override
    protected void carregaCombo() {
        super.carregaCombo();
        // Pre-selecionando a filial logada no combo.
        setSelectPorId(Contexto.getInstance().getFilial().getId());
    }
    
    public List<Filial> getFiliais() {
        return getFiliais(false);
    }

    /**
     * Ids come from each selected ItemComboBox, cast to Long, and an item of another type throws
     * ClassCastException. With no ids and getTodas false, the logged branch is returned as a
     * one-element list and is also re-selected in the combo. With getTodas true the result is
     * null.
     */
    public List<Filial> getFiliais(boolean getTodas) {
        var idsFilial = new ArrayList<Long>();
        var obj = getSelectedObjects();
        if (obj != null) {
            for (var i: obj) {
                var filial = (ItemComboBox)i;
                idsFilial.add((Long) filial.getId());
            }        
        }
        if (idsFilial.size() == 0) {
            if (!getTodas) {
                var filiais = new ArrayList<Filial>(1);
                filiais.add(Contexto.getInstance().getFilial());
                setSelectPorId(Contexto.getInstance().getFilial().getId());
                return filiais;
            }
            return null;
        } 
        return FilialCommonRN.getInstance().getFiliais(idsFilial);
    }
    
    /**
     * Unlike getFiliais, a non-null but empty selection returns an empty array. The Contexto
     * fallback or null applies only when getSelectedObjects returns null.
     */
    public Long[] getIdsFiliais(boolean getTodas) {
        var obj = getSelectedObjects();
        if (obj != null) {
            var idsFilial = new ArrayList<Long>();
            for (var i: obj) {
                var filial = (ItemComboBox)i;
                idsFilial.add((Long) filial.getId());
            }
            return idsFilial.toArray(new Long[0]);
        }
        if (getTodas) {
            return new Long[]{Contexto.getInstance().getFilial().getId()};
        }
        return null;
    }
    
    public String[] getCodigosFiliais() {        
        List<Filial> filiais = FilialCommonRN.getInstance().getFiliais(getListaIdSelecionado());

        return filiais.stream()
                .map(Filial::getCodigo)
                .toArray(String[]::new);
    }
}
