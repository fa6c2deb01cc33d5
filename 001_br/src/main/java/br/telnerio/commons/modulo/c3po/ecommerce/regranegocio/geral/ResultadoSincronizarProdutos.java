/*
 * Collects the outcome of a product synchronization and renders it as one text report. Callers
 * record each product through addResultadoSincronizacao, which files the product's toString() into
 * one of four lists chosen by result type. They record each ad through addResultadoAnuncio, which
 * groups ads per product id in ResultadoSincronizarAnuncios objects. A separate counter, advanced
 * by contarProdutosSincronizado, supplies a synchronized total when no product strings were
 * recorded. getMensagem reads all of this state plus the inherited avisos and erros text, so it
 * should be called after recording ends.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultadoSincronizarProdutos
        extends AbstractResultadoSincronizar {

    /**
     * Starts at 0 so that contarProdutosSincronizado can add to it at once. It must not be set to
     * null before that call, because += unboxes it.
     */
    private Integer quantidadeProdutosSincronizados = 0;
    /**
     * The four product lists stay null until their first entry, so null means nothing of that type
     * was recorded. getMensagem treats null and empty the same way.
     */
    private List<String> listaProdutosSincronizados;
    private List<String> listaProdutosIgnorados;
    private List<String> listaProdutosInconsistencia;
    private List<String> listaProdutosAguardandoSincronizacao;

    /**
     * Keyed by Produto.getId(), so products that share an id also share one ad result, labelled
     * with the toString() of the first such product seen. The map is created lazily in
     * getResultadoAnuncios.
     */
    private Map<Long, ResultadoSincronizarAnuncios> mapSinconizacaoAnuncios;

    /**
     * A null tipo, or any value other than the four checked, matches no branch, so the product is
     * dropped without error. Calling the constant's equals keeps a null tipo from throwing.
     */
    public void addResultadoSincronizacao(Produto produto, TipoResultadoSincronizar tipo) {

        if (produto == null) {
            return;
        }

        if (TipoResultadoSincronizar.SINCRONIZADO.equals(tipo)) {
            addProdutoSincronizado(produto);
        } else if (TipoResultadoSincronizar.IGNORADO.equals(tipo)) {
            addProdutoIgnodaro(produto);
        } else if (TipoResultadoSincronizar.INCONSISTENCIA.equals(tipo)) {
            addProdutoInconsistencia(produto);
        } else if (TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO.equals(tipo)) {
            addProdutoAguardandoSincronizacao(produto);
        }
    }

    /**
     * Each of the four add methods stores only the product's toString() text, not the object. A
     * product recorded twice therefore appears twice in the report.
     */
    private void addProdutoSincronizado(Produto produto) {

        if (produto == null) {
            return;
        }

        if (listaProdutosSincronizados == null) {
            listaProdutosSincronizados = new ArrayList<String>();
        }

        listaProdutosSincronizados.add(produto.toString());
    }

    private void addProdutoIgnodaro(Produto produto) {

        if (produto == null) {
            return;
        }

        if (listaProdutosIgnorados == null) {
            listaProdutosIgnorados = new ArrayList<String>();
        }

        listaProdutosIgnorados.add(produto.toString());
    }


    private void addProdutoInconsistencia(Produto produto) {

        if (produto == null) {
            return;
        }

        if (listaProdutosInconsistencia == null) {
            listaProdutosInconsistencia = new ArrayList<String>();
        }

        listaProdutosInconsistencia.add(produto.toString());
    }

    private void addProdutoAguardandoSincronizacao(Produto produto) {

        if (produto == null) {
            return;
        }

        if (listaProdutosAguardandoSincronizacao == null) {
            listaProdutosAguardandoSincronizacao = new ArrayList<String>();
        }

        listaProdutosAguardandoSincronizacao.add(produto.toString());
    }

    @Override
    public boolean isContemAvisos() {
        if (!Util.stringNullOrEmpty(getAvisos())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isContemErros() {
        if (!Util.stringNullOrEmpty(getErros())) {
            return true;
        }
        return false;
    }

    /**
     * Only the errors text decides success. Inconsistent or ignored products alone still count as
     * success.
     */
    @Override
    public boolean isSucesso() {
        return Util.stringNullOrEmpty(getErros());
    }

    public Integer getQuantidadeProdutosSincronizados() {
        return quantidadeProdutosSincronizados;
    }

    public void setQuantidadeProdutosSincronizados(Integer quantidadeProdutosSincronizados) {
        this.quantidadeProdutosSincronizados = quantidadeProdutosSincronizados;
    }

    /**
     * Used for the summary only when listaProdutosSincronizados is empty. For example, three calls
     * with no recorded products make the report show 3.
     */
    public void contarProdutosSincronizado() {
        this.quantidadeProdutosSincronizados += 1;
    }

    /**
     * A null or empty ad is ignored before the product is used. Otherwise produto must be
     * non-null, because getResultadoAnuncios calls getId() on it. As in addResultadoSincronizacao,
     * unmatched types are dropped.
     */
    public void addResultadoAnuncio(Produto produto, String anuncio, TipoResultadoSincronizar tipo) {
        if (!Util.stringNullOrEmpty(anuncio)) {
            ResultadoSincronizarAnuncios resultadoAnuncios = getResultadoAnuncios(produto);
            if (TipoResultadoSincronizar.SINCRONIZADO.equals(tipo)) {
                resultadoAnuncios.getListaAnunciosSincronizados().add(anuncio);
            } else if (TipoResultadoSincronizar.IGNORADO.equals(tipo)) {
                resultadoAnuncios.getListaAnunciosIgnorados().add(anuncio);
            } else if (TipoResultadoSincronizar.INCONSISTENCIA.equals(tipo)) {
                resultadoAnuncios.getListaAnunciosInconsistencias().add(anuncio);
            } else if (TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO.equals(tipo)) {
                resultadoAnuncios.getListaAnunciosAguardandoSincronizacao().add(anuncio);
            }
        }
    }

    private ResultadoSincronizarAnuncios getResultadoAnuncios(Produto produto) {
        if (mapSinconizacaoAnuncios == null) {
            mapSinconizacaoAnuncios = new HashMap<Long, ResultadoSincronizarAnuncios>();
        }

        // A null id is a valid HashMap key, so all products without an id share one entry.
        ResultadoSincronizarAnuncios resultadoSincronizarAnuncios = mapSinconizacaoAnuncios.get(produto.getId());
        if (resultadoSincronizarAnuncios == null) {
            resultadoSincronizarAnuncios = new ResultadoSincronizarAnuncios();
            resultadoSincronizarAnuncios.setProduto(produto.toString());
            mapSinconizacaoAnuncios.put(produto.getId(), resultadoSincronizarAnuncios);
        }
        return resultadoSincronizarAnuncios;
    }

    /**
     * Builds the report in this order: avisos, erros, product counts, ad counts, the product
     * lists, then each product's ad message. Every section appears only when it has content, so an
     * empty result gives "".
     */
    public String getMensagem() {

        StringBuilder resultado = new StringBuilder();
        if (!Util.stringNullOrEmpty(getAvisos())) {
            // Each heading comes from a static text helper call, followed by the inherited avisos
            // text and a blank line.
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(Util.newLine());
            resultado.append(getAvisos()).append(Util.newLine());
            resultado.append(Util.newLine());
        }

        if (!Util.stringNullOrEmpty(getErros())) {
            resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.newLine());
            resultado.append(getErros()).append(Util.newLine());
            resultado.append(Util.newLine());
        }

        // The list size takes precedence over the counter. With 2 recorded strings and a counter
        // of 5, the count shown is 2. The counter is shown only when the list is empty.
        if (!Util.listNullOrEmpty(listaProdutosSincronizados)) {
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(listaProdutosSincronizados.size()).append(Util.newLine());
        } else if (!Util.intNullOuZero(quantidadeProdutosSincronizados)) {
            resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(quantidadeProdutosSincronizados).append(Util.newLine());
        }

        if (!Util.listNullOrEmpty(listaProdutosIgnorados)) {
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(listaProdutosIgnorados.size()).append(Util.newLine());
        }
        if (!Util.listNullOrEmpty(listaProdutosInconsistencia)) {
            resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(listaProdutosInconsistencia.size()).append(Util.newLine());
        }
        if (!Util.listNullOrEmpty(listaProdutosAguardandoSincronizacao)) {
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(listaProdutosAguardandoSincronizacao.size()).append(Util.newLine());
        }

        if (!Util.mapNullOrEmpty(mapSinconizacaoAnuncios)) {
            // Each ad total sums list sizes across all products, starting from zero. For example,
            // products with 2 and 3 synchronized ads give 5. A zero total skips its line. Ads
            // awaiting synchronization are not counted here.
            Long quantidadeAnunciosSincronizados = mapSinconizacaoAnuncios.values().stream().mapToLong(m -> m.getListaAnunciosSincronizados().size()).reduce(3 - 3, Long::sum);
            if (!Util.longNullOuZero(quantidadeAnunciosSincronizados)) {
                resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(quantidadeAnunciosSincronizados).append(Util.newLine());
            }
            Long quantidadeAnunciosIgnorados = mapSinconizacaoAnuncios.values().stream().mapToLong(m -> m.getListaAnunciosIgnorados().size()).reduce(7 - 7, Long::sum);
            if (!Util.longNullOuZero(quantidadeAnunciosIgnorados)) {
                resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(quantidadeAnunciosIgnorados).append(Util.newLine());
            }
            Long quantidadeAnunciosComInconsitencias = mapSinconizacaoAnuncios.values().stream().mapToLong(q -> q.getListaAnunciosInconsistencias().size()).reduce(2 - 2, Long::sum);
            if (!Util.longNullOuZero(quantidadeAnunciosComInconsitencias)) {
                resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(quantidadeAnunciosComInconsitencias).append(Util.newLine());
            }
            // The blank line is added whenever the map has entries, even if all three ad totals
            // were zero.
            resultado.append(Util.newLine());
        }

        if (!Util.listNullOrEmpty(listaProdutosSincronizados)) {
            // Separates the detailed lists from the summary above, but only when something was
            // already written.
            if (resultado.length() > 0) {
                resultado.append(Util.newLine());
            }
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(Util.newLine());
            listaProdutosSincronizados.forEach(p -> {
                resultado.append(p).append(Util.newLine());
            });
            resultado.append(Util.newLine());
        }


        if (!Util.listNullOrEmpty(listaProdutosIgnorados)) {
            resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.newLine());
            listaProdutosIgnorados.forEach(p -> {
                resultado.append(p).append(Util.newLine());
            });
            resultado.append(Util.newLine());
        }

        if (!Util.listNullOrEmpty(listaProdutosInconsistencia)) {
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(Util.newLine());
            listaProdutosInconsistencia.forEach(p -> {
                resultado.append(p).append(Util.newLine());
            });
            resultado.append(Util.newLine());
        }
        if (!Util.listNullOrEmpty(listaProdutosAguardandoSincronizacao)) {
            resultado.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.newLine());
            listaProdutosAguardandoSincronizacao.forEach(p -> {
                resultado.append(p).append(Util.newLine());
            });
            resultado.append(Util.newLine());
        }


        if (!Util.mapNullOrEmpty(mapSinconizacaoAnuncios)) {
            resultado.append(TcFaixa.IiIIiiiiiiIiiI("")).append(Util.newLine());
            // HashMap iteration order is unspecified, so the per-product ad sections may appear in
            // any order. Messages that are null or empty are skipped, and each message is appended
            // as-is, without an added newline.
            for (ResultadoSincronizarAnuncios resultadoAnuncio : mapSinconizacaoAnuncios.values()) {
                String mensagemAnuncio = resultadoAnuncio.getMensagemAnuncio();
                if (!Util.stringNullOrEmpty(mensagemAnuncio)) {
                    resultado.append(mensagemAnuncio);
                }
            }
        }

        return resultado.toString();
    }
}
