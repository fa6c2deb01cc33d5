/*
 * Finds the first existing file in a fixed list of candidate library paths, returning its path, or
 * null when none of them exists.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BuscarDLLA3 {

    public static String getDll(){
        for(final String dllPath : BuscarDLLA3.getDLLS()){
            if(Files.exists(Paths.get(dllPath))){
                return dllPath;
            }
        }
        return null;
    }

    /**
     * Candidates are checked in insertion order, so when several exist, the earliest entry wins.
     */
    private static List<String> getDLLS(){
        final List<String> dlls = new ArrayList<>();
        dlls.add(ProdutoNFE.IiIIiiiiiiIiiI(""));
        dlls.add(VeiculoCiot.IiIIiiiiiiIiiI(""));
        dlls.add(ProdutoNFE.IiIIiiiiiiIiiI(""));
        dlls.add(VeiculoCiot.IiIIiiiiiiIiiI(""));
        return dlls;
    }

}
