/*
 * Holds the Conciflex-specific results of a receipt reconciliation on top of the
 * ConciliacaoRecebimentoRetorno base: lists of BandeiraConciflex, FormaPagamentoConciflex,
 * MeioCapturaConciflex, OperadoraConciflex and ProdutoConciflex entries, sale and payment response
 * lists, and VendaSistemaConciflex entries. Most lists are plain references that stay null until a
 * caller sets them. The two response lists have no setter and are created empty on first read, so
 * callers fill them by adding to whatever the getter returns.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex;

import br.telnerio.commons.domain.pojo.financeiro.BandeiraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.ProdutoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.VendaSistemaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.PagamentoConciflexResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.VendaConciflexResponse;

import java.util.ArrayList;
import java.util.List;

public class ConciflexRetorno extends ConciliacaoRecebimentoRetorno {

    private List<BandeiraConciflex> bandeiras;
    private List<FormaPagamentoConciflex> formasPagamento;
    /**
     * Backs getMeioCapturas and setMeioCapturas, so any bean-property-based mapper sees this list
     * as meioCapturas rather than meioCapturaConciflex.
     */
    private List<MeioCapturaConciflex> meioCapturaConciflex;
    private List<OperadoraConciflex> operadoras;
    private List<ProdutoConciflex> produtos;
    /**
     * Has no setter and is reachable only through getVendasConciflexResponse, which creates it on
     * demand.
     */
    private List<VendaConciflexResponse> vendasConciflexResponse;
    private List<PagamentoConciflexResponse> pagamentoConciflexResponse;
    /**
     * Read by both getVendaSistemas and getVendaSistemaConciflex, so a list set through
     * setVendaSistemaConciflex is visible from either getter.
     */
    private List<VendaSistemaConciflex> vendaSistemaConciflex;

    public List<BandeiraConciflex> getBandeiras() {
        return bandeiras;
    }

    public void setBandeiras(List<BandeiraConciflex> bandeiras) {
        this.bandeiras = bandeiras;
    }

    public List<FormaPagamentoConciflex> getFormasPagamento() {
        return formasPagamento;
    }

    public void setFormasPagamento(List<FormaPagamentoConciflex> formasPagamento) {
        this.formasPagamento = formasPagamento;
    }

    public List<MeioCapturaConciflex> getMeioCapturas() {
        return meioCapturaConciflex;
    }

    public void setMeioCapturas(List<MeioCapturaConciflex> meioCapturaConciflex) {
        this.meioCapturaConciflex = meioCapturaConciflex;
    }

    public List<OperadoraConciflex> getOperadoras() {
        return operadoras;
    }

    public void setOperadoras(List<OperadoraConciflex> operadoras) {
        this.operadoras = operadoras;
    }

    /**
     * Creates an empty ArrayList on the first call and keeps it, so every later call returns that
     * same instance; callers add sales to it in place because nothing can replace it.
     */
    public List<VendaConciflexResponse> getVendasConciflexResponse() {
        if (vendasConciflexResponse == null)
            vendasConciflexResponse = new ArrayList<>();
        return vendasConciflexResponse;
    }

    /**
     * Returns the same field as getVendaSistemaConciflex, and may return null, unlike the two
     * lazily created response lists.
     */
    public List<VendaSistemaConciflex> getVendaSistemas() {
        return vendaSistemaConciflex;
    }

    /**
     * Follows the same lazy pattern as getVendasConciflexResponse: an empty list is made once on
     * first read, and callers then append to it since there is no setter.
     */
    public List<PagamentoConciflexResponse> getPagamentoConciflexResponse() {
        if (pagamentoConciflexResponse == null)
            pagamentoConciflexResponse = new ArrayList<>();
        return pagamentoConciflexResponse;
    }

    public List<VendaSistemaConciflex> getVendaSistemaConciflex() {
        return vendaSistemaConciflex;
    }

    public void setVendaSistemaConciflex(List<VendaSistemaConciflex> vendaSistemaConciflex) {
        this.vendaSistemaConciflex = vendaSistemaConciflex;
    }

    public List<ProdutoConciflex> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoConciflex> produtos) {
        this.produtos = produtos;
    }

}
