/*
 * Collects the outcome of one production-record generation run: the codes of the records it
 * created and three lists of product strings, each for a different reason a product was left out
 * or held. Callers fill it through the add methods, which append to lists the constructor creates
 * empty, and the first addRegistroGerado sets gerouRegistro to true.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.util.ArrayList;
import java.util.List;

public class ResultadoGeracaoRegistroProducao extends AbstractPojoSimplificado {

    /**
     * Stays false until addRegistroGerado or setGerouRegistro(true) is called, and it is not reset
     * when the code list is replaced or emptied.
     */
    private boolean gerouRegistro;
    private List<String> listaCodigosRegistroProducao;
    private List<String> listaProdutosNaoUtilizados;
    private List<String> listaProdutosComLoteDocumento;
    private List<String> listaProdutosAguardandoLote;

    /**
     * Starting every list empty lets the add methods append without null checks and lets readers
     * iterate a result that recorded nothing.
     */
    public ResultadoGeracaoRegistroProducao() {
        super();
        listaCodigosRegistroProducao = new ArrayList<>();
        listaProdutosNaoUtilizados = new ArrayList<>();
        listaProdutosComLoteDocumento = new ArrayList<>();
        listaProdutosAguardandoLote = new ArrayList<>();
    }

    public boolean isGerouRegistro() {
        return gerouRegistro;
    }

    public void setGerouRegistro(final boolean gerouRegistro) {
        this.gerouRegistro = gerouRegistro;
    }

    public List<String> getListaCodigosRegistroProducao() {
        return listaCodigosRegistroProducao;
    }

    /**
     * Replaces the list that addRegistroGerado appends to, so the new list must be non-null and
     * mutable; gerouRegistro keeps its current value.
     */
    public void setListaCodigosRegistroProducao(final List<String> listaCodigosRegistroProducao) {
        this.listaCodigosRegistroProducao = listaCodigosRegistroProducao;
    }

    public List<String> getListaProdutosNaoUtilizados() {
        return listaProdutosNaoUtilizados;
    }

    public void setListaProdutosNaoUtilizados(final List<String> listaProdutosNaoUtilizados) {
        this.listaProdutosNaoUtilizados = listaProdutosNaoUtilizados;
    }

    public List<String> getListaProdutosComLoteDocumento() {
        return listaProdutosComLoteDocumento;
    }

    public void setListaProdutosComLoteDocumento(final List<String> listaProdutosComLoteDocumento) {
        this.listaProdutosComLoteDocumento = listaProdutosComLoteDocumento;
    }

    public List<String> getListaProdutosAguardandoLote() {
        return listaProdutosAguardandoLote;
    }

    public void setListaProdutosAguardandoLote(final List<String> listaProdutosAguardandoLote) {
        this.listaProdutosAguardandoLote = listaProdutosAguardandoLote;
    }

    /**
     * Duplicate codes are kept, and the flag stays true after the first call, so isGerouRegistro
     * means at least one code was added.
     */
    public void addRegistroGerado(final String codigoRegistro) {
        gerouRegistro = true;
        listaCodigosRegistroProducao.add(codigoRegistro);
    }

    /**
     * Like the other add methods, this appends to whatever list the matching setter last
     * installed.
     */
    public void addProdutoNaoUtilizado(final String produto) {
        listaProdutosNaoUtilizados.add(produto);
    }

    public void addProdutoComLoteDocumento(final String produto) {
        listaProdutosComLoteDocumento.add(produto);
    }

    public void addProdutoAguardandoLote(final String produto) {
        listaProdutosAguardandoLote.add(produto);
    }

}
