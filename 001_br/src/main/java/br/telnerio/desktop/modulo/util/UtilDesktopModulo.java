/*
 * Works out which natural-of-operation (CFOP) record applies when a fiscal note is turned into a
 * movement of another type, and collects serial numbers for purchase-order items. The lookups try
 * stored records first: the note's own CFOP, then its inverse, then a code derived from the
 * movement type. A selection window is opened only when all of these fail. Serial numbers are
 * gathered item by item, and a per-product map shared across the loop lets each new window reject
 * numbers already typed for earlier items.
 */
package br.telnerio.desktop.modulo.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaNaturezaOperacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilDesktopModulo {

    /**
     * Returns null for any acao other than 2, and also when the note or its CFOP record is not
     * found.
     */
    public static NaturezaOperacao buscarNaturezaOperacao(Sessao session, int acao, Long idNotaFiscal, TipoMovimento tipoMovimento) throws UnicoMensagemUsuarioException {

        NaturezaOperacao cfopEscolhida = null;

        /* só busca a cfop para a ação 2 */
        if (acao == 2) {

            NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);

            if (notaFiscal != null) {

                NaturezaOperacao cfopNf = NaturezaOperacaoCommonRN.getInstance().buscarPorId(notaFiscal.getIdCfop());

                if (cfopNf != null) {

                    /*
                     * Compara o tipo movimento da nota com o tipo movimento
                     * informado
                     */
                    if (notaFiscal.getTipoDocumento().getId().equals(tipoMovimento.getId())) {
                        cfopEscolhida = cfopNf;
                    } else {

                        cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorId(cfopNf.getIdNaturezaOperacaoInversa());

                        if (cfopEscolhida == null) {

                            /* verificaca cfop por parametro tipo movimento */
                            cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(
                                    NaturezaOperacaoCommonRN.getInstance().getCodigoCFOPPorTipoMovimento(session, cfopNf.getCodigo(), notaFiscal.getEstado(), tipoMovimento));

                        }

                        if (cfopEscolhida == null) {

                            JanelaEscolhaNaturezaOperacao JanelaEscolhaNaturezaOperacao = new JanelaEscolhaNaturezaOperacao(FilialItem.IIiiIiiiiIIii(""), notaFiscal.getEstado(), tipoMovimento, false);
                            // Preselects the note's current CFOP so the user starts from it; the
                            // choice is read right after setVisible returns.
                            JanelaEscolhaNaturezaOperacao.getComboNaturezaOperacao().setValor(notaFiscal.getIdCfop());
                            JanelaEscolhaNaturezaOperacao.setVisible(true);

                            Long idNaturezaOperacao = JanelaEscolhaNaturezaOperacao.getIdNaturezaOperacao();

                            if (idNaturezaOperacao != null) {
                                cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idNaturezaOperacao);
                            } else {
                                // Leaving the window without a selection aborts the whole lookup
                                // instead of returning null.
                                throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                                        FilialItem.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                }
            }
        }

        return cfopEscolhida;
    }

    /**
     * Resolves one CFOP per item and keys the result by item id, so a repeated id keeps only its
     * last entry. A missing note yields an empty map.
     */
    public static Map<Long, NaturezaOperacao> buscarListaNaturezaOperacao(Sessao session, Long idNotaFiscal, List<NotaFiscalItem> listaItem, TipoMovimento tipoMovimento)
            throws UnicoMensagemUsuarioException {

        // Lives outside the loop, so a choice marked for all items carries over to every later
        // item that needs conversion.
        NaturezaOperacao cfopNfTodos = null;
        Map<Long, NaturezaOperacao> mapaNaturezaOperacao = new HashMap<Long, NaturezaOperacao>();
        NaturezaOperacao cfopEscolhida = null;
        NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(idNotaFiscal);

        if (notaFiscal != null) {

            for (NotaFiscalItem item : listaItem) {

                cfopEscolhida = null;

                NaturezaOperacao cfopNf = NaturezaOperacaoCommonRN.getInstance().buscarPorId(item.getIdCfop());

                /* Compara o tipo movimento da nota com o tipo movimento informado */
                if (notaFiscal.getTipoDocumento().getId().equals(tipoMovimento.getId())) {
                    // Can be null when the item's CFOP id matches no record; the null is stored in
                    // the map as is.
                    cfopEscolhida = cfopNf;
                } else if (cfopNfTodos != null) {
                    cfopEscolhida = cfopNfTodos;
                } else {
                    cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorId(cfopNf.getIdNaturezaOperacaoInversa());

                    if (cfopEscolhida == null) {

                        /* verificaca cfop por parametro tipo movimento */
                        cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(
                                NaturezaOperacaoCommonRN.getInstance().getCodigoCFOPPorTipoMovimento(session, cfopNf.getCodigo(), notaFiscal.getEstado(), tipoMovimento));

                    }

                    if (cfopEscolhida == null) {

                        // Unlike the single lookup, the window gets the item description in its
                        // title and true as last argument, and its check box is read afterwards.
                        JanelaEscolhaNaturezaOperacao JanelaEscolhaNaturezaOperacao = new JanelaEscolhaNaturezaOperacao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + item.getDescricao(), notaFiscal.getEstado(), tipoMovimento, true);
                        JanelaEscolhaNaturezaOperacao.getComboNaturezaOperacao().setValor(notaFiscal.getIdCfop());
                        JanelaEscolhaNaturezaOperacao.setVisible(true);

                        Long idNaturezaOperacao = JanelaEscolhaNaturezaOperacao.getIdNaturezaOperacao();

                        if (idNaturezaOperacao != null) {

                            cfopEscolhida = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idNaturezaOperacao);

                            // guarda cfop escolhida para todos os itens
                            if (JanelaEscolhaNaturezaOperacao.getCheckUtilizarEmTodos().isSelected()) {
                                cfopNfTodos = cfopEscolhida;
                            }
                        } else {
                            throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""),
                                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                        }
                    }
                }

                // Adiciona a cfop no mapa
                mapaNaturezaOperacao.put(item.getId(), cfopEscolhida);
            }
        }

        return mapaNaturezaOperacao;
    }

    /*
     * Decodifica um texto usando como chave o nome do método e da classe de
     * quem chamou
     */
    public static String IIiiIiiiiIIii(Object hash) {
        String hashVal = (String) hash;
        // Frame 1 of a fresh stack trace is the method that called this one, so the result changes
        // if the same call is moved to another method or class.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String hashJoined = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        // The key is the caller's method name followed by its class name; salt walks it from its
        // last character backward.
        int lastSalt = hashJoined.length() - 1;
        int salt = lastSalt;
        // A non-String argument fails at the cast above with ClassCastException.
        int result = hashVal.length();
        char[] arrayOfResult = new char[result];
        int position = result - 1;

        // Fills the output from the end: each key character serves two positions, the later one
        // XORed with 101 and the earlier with 95, and the key wraps to its end when exhausted.
        // Example: for a 5-character input, positions 4 and 3 use the key's last character, 2 and
        // 1 the one before it, and 0 the third from last.
        while (position >= 0) {
            arrayOfResult[position] = (char) (101 ^ (hashVal.charAt(position) ^ hashJoined.charAt(salt)));
            position--;
            if (position < 0) break;
            arrayOfResult[position] = (char) (95 ^ (hashVal.charAt(position) ^ hashJoined.charAt(salt)));
            position--;
            salt--;
            if (salt < 0) {
                salt = lastSalt;
            }
        }
        return new String(arrayOfResult);
    }

    /**
     * Result maps each purchase-order item id to its serial numbers, or to null when the product
     * is not serial-controlled or not found.
     */
    public static Map<Long, List<String>> getListaNumeroSerieItensPedidoCompra(List<Long> listaIdPedido) throws UnicoMensagemUsuarioException {
        // Holds every number entered so far per product id; the validator in getNumerosSerie reads
        // it to block repeats across items.
        Map<Long, List<String>> map = new HashMap<>();
        Map<Long, List<String>> mapRetorno = new HashMap<>();

        for (Long idPedido : listaIdPedido) {
            for (PedidoCompraItem item : PedidoCompraItemCommonRN.getInstance().buscarListaPorIdPedidoCompra(idPedido)) {

                // intValue drops any fraction, so a quantity of 3.5 expects 3 numbers.
                List<String> listaNumeroSerie = getNumerosSerie(TipoMovimento.ENTRADA, item.getIdProduto(), item.getQuantidade().intValue(), map);

                mapRetorno.put(item.getId(), listaNumeroSerie);

                if (!Util.listNullOrEmpty(listaNumeroSerie)) {
                    // Stores a copy so later addAll calls on the product's list do not change the
                    // list already placed in mapRetorno for this item.
                    addNumeroSerie(map, new ArrayList<>(listaNumeroSerie), item.getIdProduto());
                }
            }
        }
        return mapRetorno;
    }

    private static void addNumeroSerie(Map<Long, List<String>> map, List<String> numerosSerie, Long idProduto) {
        // A null or empty entry is replaced; otherwise numbers are appended without removing
        // duplicates, which the validator is relied on to prevent.
        if (Util.listNullOrEmpty(map.get(idProduto))) {
            map.put(idProduto, numerosSerie);
        } else {
            map.get(idProduto).addAll(numerosSerie);
        }
    }

    /**
     * Returns null without opening a window when the product is missing or not serial-controlled.
     */
    private static List<String> getNumerosSerie(TipoMovimento tipoMovimento, Long idProduto, int quantidade, Map<Long, List<String>> mapNumeroSerie) throws UnicoMensagemUsuarioException {

        JanelaNumeroSerie janelaNumeroSerie;
        List<String> listaNumeroSerie = null;
        Produto produto = null;

        if ((produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto)) != null) {
            if (produto.isNumeroSerie()) {

                janelaNumeroSerie = new JanelaNumeroSerie(tipoMovimento, idProduto, produto.getNome());
                janelaNumeroSerie.setQtdEsperada(quantidade);

                // Runs when a number is entered; it accepts the number unless a case-insensitive
                // match already sits in mapNumeroSerie for that product, in which case it shows a
                // warning and rejects it.
                janelaNumeroSerie.addValidadorNumeroSerie((numero, idProd) -> {

                    List<String> numeros = mapNumeroSerie.get(idProd);

                    if (Util.listNullOrEmpty(numeros) || !numeros.stream().filter(num -> numero.equalsIgnoreCase(num)).findFirst().isPresent()) {
                        return true;
                    }

                    MensagemSistema.showMensagemAtencao(FilialItem.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                    return false;
                });

                janelaNumeroSerie.setVisible(true);

                // Numbers are taken only when the window reports OK; any other outcome leaves the
                // list null and leads to the exception below.
                if (janelaNumeroSerie.isOk()) {
                    listaNumeroSerie = janelaNumeroSerie.getListaNumeroSeries();
                }

                if (Util.listNullOrEmpty(listaNumeroSerie)) {
                    throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + produto.getNome());
                }
            }
        }

        return listaNumeroSerie;
    }


    /**
     * Only casts: null passes through and a non-String throws ClassCastException.
     */
    public static String obterString(Object texto) {
        return (String) texto;
    }
}
