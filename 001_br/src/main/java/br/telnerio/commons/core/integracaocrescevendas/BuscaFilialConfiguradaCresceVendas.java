/*
 * Finds the branches that have platform credentials, reading a user and a password property for
 * each branch and keeping only those where both are non-empty. getFiliais returns the qualifying
 * branches in id order. getMapFiliais groups branches that share the same credential pair, so each
 * pair can be used once for several branches. Both methods load and sort the full branch list on
 * every call.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuscaFilialConfiguradaCresceVendas {

    public List<Filial> getFiliais(){
        List<Filial> filiais = new ArrayList<>();
        List<Filial> filiaisBD = FilialRN.getInstance().buscarLista();
        // Sorts the loaded list in place by id, so results and each map list follow id order.
        filiaisBD.sort(Comparator.comparing(Filial::getId));
        for (Filial filial : filiaisBD) {
            // The first property is read as the user and the second as the password; a branch is
            // skipped if either one is empty.
            String usuario = (String) PropriedadeRN.getInstance().getPropriedade(filial, 0x47f7 & 0x3baf);
            String senha = (String) PropriedadeRN.getInstance().getPropriedade(filial, 0x4baf & 0x37f6);
            if (!usuario.isEmpty() && !senha.isEmpty()) {
                filiais.add(filial);
            }
        }
        return filiais;
    }

    public Map<DoubleKeyMap, List<Filial>> getMapFiliais() {
        Map<DoubleKeyMap, List<Filial>> filiaisMap = new HashMap<>();
        List<Filial> filiaisBD = FilialRN.getInstance().buscarLista();
        filiaisBD.sort(Comparator.comparing(Filial::getId));
        for (Filial filial : filiaisBD) {
            String usuario = (String) PropriedadeRN.getInstance().getPropriedade(filial, 0x13f7 & 0x6faf);
            String senha = (String) PropriedadeRN.getInstance().getPropriedade(filial, 0x77ae & 0xbf7);
            if (!usuario.isEmpty()
                    && !senha.isEmpty()) {
                // The key holds the password first and the user second. computeIfAbsent creates
                // the list for the first branch with a given key, and branches with an equal key
                // are appended to that same list.
                filiaisMap.computeIfAbsent(new DoubleKeyMap<>(senha, usuario), key -> new ArrayList<>())
                        .add(filial);
            }
        }
        return filiaisMap;
    }

}
