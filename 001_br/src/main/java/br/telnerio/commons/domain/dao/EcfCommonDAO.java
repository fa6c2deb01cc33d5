/*
 * Data access for ECF devices (Ecf). It offers a single lookup by serial number and lists filtered
 * by branch tax id or by a replication flag. A further query joins the distinct stored PAF version
 * values into one string.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;

import java.util.List;
import java.util.stream.Collectors;

public class EcfCommonDAO extends AbstractDAO<Ecf> {
    /**
     * Buscar por número série.
     *
     * @param numeroSerie the numero serie
     * @return the ecf
     */
    public Ecf buscarPorNumeroSerie(String numeroSerie) {
        return this.buscarPor(new Condicao[]{new Condicao(MPConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie)});
   }
   
   /**
    * 3 & 5 evaluates to 1, so this returns all rows whose flag column equals 1, with no row limit
    * applied.
    */
   public List<Ecf> buscarEcfsParaReplicar(){
        return this.buscarLista(new USelect(this.getTabela(), new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL,(3&5))));
    }

    /**
     * Lista as ECFs da matriz/filial informada.
     *
     * @param filial CPF/CNPJ da filial, com ou sem máscara
     * @return lista de ECFs
     */
    public List<Ecf> buscarListaEcfPorFilial(String filial) {
        // Strips the mask first, so the equality condition compares against the cleaned value
        // whatever form the caller passed.
        String formatNumer = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial);
        return buscarLista(new Condicao[]{new Condicao(MPConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL,formatNumer)});
    }
        
    /**
     * Selects the distinct values of one column, ordered by another, and concatenates them with no
     * separator. Rows "A" and "B" give "AB", no rows give an empty string, and a null value adds
     * the text null.
     */
    public String buscarVersoesPaf() {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(MPConfig.IiIIiiiiiiIiiI(""), true));
        select.setDistinct(true);
        String retorno = new Sql(select).executaQuery((rs) -> {
            return rs.getString(TotTribTinus.IiIIiiiiiiIiiI(""));
        }).stream().collect(Collectors.joining(""));
        return retorno;
    }
}
