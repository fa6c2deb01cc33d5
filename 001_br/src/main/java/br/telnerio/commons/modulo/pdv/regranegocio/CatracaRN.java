package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.pdv.dao.ComandaCatracaDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import evlarix.dao.ContaClienteDAO;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Agrupa as listas de comandas ocupadas de diferentes fontes para o requisito
 * de controle de Catraca.
 *
 */
public class CatracaRN {
    private static final CatracaRN instance = new CatracaRN();

    public static CatracaRN getInstance() {
        return instance;
    }

    public List<Long> buscarComandasOcupadas(Long idFilial) {
        //estrutura de dados que não aceita criar elementos repetidos
        TreeSet<Long> comandasOcupadas = new TreeSet<Long>(ContaClienteRN.getInstance().buscarComandasOcupadasCatraca(idFilial));
        comandasOcupadas.addAll(ComandaCatracaRN.getInstance().buscarComandasTravadas(idFilial));
        return new ArrayList<Long>(comandasOcupadas);
    }

    public static String getSqlComandasOcupadas(){
        StringBuilder sql = new StringBuilder(ContaClienteDAO.getSqlComandasOcupadasCatraca());
        sql.append(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        sql.append(ComandaCatracaDAO.getSqlComandasTravadas());
        return sql.toString();
    }
}
