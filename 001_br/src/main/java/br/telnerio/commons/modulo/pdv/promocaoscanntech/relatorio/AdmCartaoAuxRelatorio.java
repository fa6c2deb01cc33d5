/*
 * Gathers the card sales of one network and brand for a report. VendaAuxRelatorio rows are
 * appended with addVenda and read back either sorted by PDV and document or grouped by origin. The
 * original network and brand texts sit beside the rede and codigoBandeira values and the linked
 * AdministradoraCartao and BandeiraCartao.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class AdmCartaoAuxRelatorio extends RegistroAuxRelatorio {

    private String                   redeOriginal;
    private String                   bandeiraOriginal;
    private String                   rede;
    private String                   codigoBandeira;
    private AdministradoraCartao     administradoraCartao;
    private BandeiraCartao           bandeiraCartao;
    /**
     * Starts empty and has no setter, so addVenda is the only way rows get in.
     */
    private List<VendaAuxRelatorio> vendas = new ArrayList<>();

    public String getRede() {
        return rede;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public void addVenda(VendaAuxRelatorio iras) {
        vendas.add(iras);
    }

    public List<VendaAuxRelatorio> getVendasOrdenada() {
        // Sorts the stored list in place and returns that same list, so each call reorders vendas
        // and callers receive a live reference, not a copy.
        Collections.sort(vendas, new Comparator<VendaAuxRelatorio>() {
            // Both arrays are reused on every compare call, so the comparator keeps state from one
            // comparison to the next.
            Comparable[] objs1 = new Comparable[2];
            Comparable[] objs2 = new Comparable[2];
            @Override
            public int compare(VendaAuxRelatorio itemRede1, VendaAuxRelatorio itemRede2) {
                objs1[0] = itemRede1.getPdv();
                objs1[1] = itemRede1.getDocumento();
                objs2[0] = itemRede2.getPdv();
                objs2[1] = itemRede2.getDocumento();

                // The PDV and the document of each sale are passed to Util.compararObjetos in that
                // order.
                return Util.compararObjetos(objs1, objs2);
            }
        });
        return vendas;
    }

    public Map<String, List<VendaAuxRelatorio>> getVendasPorOrigem(){

        // Groups the sorted sales by getOrigem into a TreeMap, so origins come out in key order
        // and each group keeps the order of the sort. A sale whose origin is null makes groupingBy
        // throw a NullPointerException.
        Map<String, List<VendaAuxRelatorio>> agrupado = this.getVendasOrdenada().stream()
                .collect(Collectors.groupingBy(VendaAuxRelatorio ::getOrigem, TreeMap::new ,Collectors.toList()));

        return agrupado;
    }

    public String getRedeOriginal() {
        return redeOriginal;
    }

    public void setRedeOriginal(String redeOriginal) {
        this.redeOriginal = redeOriginal;
    }

    public String getBandeiraOriginal() {
        return bandeiraOriginal;
    }

    public void setBandeiraOriginal(String bandeiraOriginal) {
        this.bandeiraOriginal = bandeiraOriginal;
    }

    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    public void setCodigoBandeira(String codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    public AdministradoraCartao getAdministradoraCartao() {
        return administradoraCartao;
    }

    public void setAdministradoraCartao(AdministradoraCartao administradoraCartao) {
        this.administradoraCartao = administradoraCartao;
    }

    public BandeiraCartao getBandeiraCartao() {
        return bandeiraCartao;
    }

    public void setBandeiraCartao(BandeiraCartao bandeiraCartao) {
        this.bandeiraCartao = bandeiraCartao;
    }
}
