/*
 * Groups account-plan rows under one named hierarchy, keyed by account id in a HashMap, and keeps
 * its own entradas and saidas totals beside them. These totals are not derived from the rows, so
 * callers must feed somaEntradas and somaSaidas here as well as on each row.
 * getPlanoContasOrdenada returns the rows in codigo order.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RegistroHierarquiaRelatorio implements IRegistroMovimentoPlanoContaRelatorio {
    private String nomeHierarquia;
    private Map<Long, RegistroPlanoContaMovimentoRelatorio> planoContas = new HashMap<>();
    private BigDecimal entradas = BigDecimal.ZERO;
    private BigDecimal saidas = BigDecimal.ZERO;

    public String getNomeHierarquia() {
        return nomeHierarquia;
    }

    public void setNomeHierarquia(String nomeHierarquia) {
        this.nomeHierarquia = nomeHierarquia;
    }

    public Map<Long, RegistroPlanoContaMovimentoRelatorio> getPlanoContas() {
        return planoContas;
    }

    /**
     * Copies the map values into a new list before sorting, so the map is left untouched. The sort
     * compares getCodigoPlanoConta values through Util.compararObjetos.
     */
    public List<RegistroPlanoContaMovimentoRelatorio> getPlanoContasOrdenada() {
        List<RegistroPlanoContaMovimentoRelatorio> lista = new ArrayList<>(this.getPlanoContas().values());
        Collections.sort(lista, new Comparator<RegistroPlanoContaMovimentoRelatorio>() {
            @Override
            public int compare(RegistroPlanoContaMovimentoRelatorio o1, RegistroPlanoContaMovimentoRelatorio o2) {
                return Util.compararObjetos(o1.getCodigoPlanoConta(), o2.getCodigoPlanoConta());
            }
        });
        return lista;
    }

    public RegistroPlanoContaMovimentoRelatorio getPlanoConta(Long id) {
        return this.getPlanoContas().get(id);
    }

    /**
     * Builds a new zeroed row and stores it under id, replacing any row and totals already there.
     * Call getPlanoConta first to add into an existing row.
     */
    public RegistroPlanoContaMovimentoRelatorio addPlanoConta(Long id, String codigo, String nome) {
        RegistroPlanoContaMovimentoRelatorio registro = new RegistroPlanoContaMovimentoRelatorio();
        registro.setCodigoPlanoConta(codigo);
        registro.setNomePlanoConta(nome);
        this.getPlanoContas().put(id, registro);
        return registro;
    }

    @Override
    public BigDecimal getEntradas() {
        return entradas;
    }

    @Override
    public BigDecimal getSaidas() {
        return saidas;
    }

    /**
     * A null amount is skipped and leaves the total unchanged.
     */
    public void somaEntradas(BigDecimal soma) {
        if (soma != null) {
            this.entradas = this.entradas.add(soma);
        }
    }

    public void somaSaidas(BigDecimal soma) {
        if (soma != null) {
            this.saidas = this.saidas.add(soma);
        }
    }

    /**
     * Returns entradas minus saidas: for entradas 500 and saidas 200 it returns 300, and the
     * result is negative when saidas exceed entradas.
     */
    public BigDecimal getSaldoFinal() {
        return this.getEntradas().subtract(this.getSaidas());
    }
}
