/*
 * Adds kit parent lines to sales operations, one operation per row of a native query run on a
 * button click. For each operation, incluirPais groups the customer account's kit component
 * entries by kit hash and totals each kit. It then walks the operation's items in counter order,
 * writing a new KIT_PAI item before each complete run of components and renumbering every item.
 * Product and group lookups stay cached in instance maps for the listener's lifetime, while the
 * other collections hold one operation's working state. User-facing texts come from decodificar,
 * whose result depends on the calling class and method.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

public class RegistrarKitPaiDasContasCliente implements ActionListener {

    /**
     * Caches ProdutoRN lookups by id, null results included, so an id with no product is queried
     * only once; entries survive across operations and clicks.
     */
    private Map<Long, Produto> produtos = new HashMap<>();
    /**
     * Same caching scheme as produtos, for hierarchy groups looked up by id.
     */
    private Map<Long, Hierarquia> grupos = new HashMap<>();
    /**
     * Maps each kit hash to a synthetic parent account item; insertion order is the order the hash
     * first appears in the account items, and matching below pairs the n-th parent with the n-th
     * component run.
     */
    private Map<UUID, ContaClienteItem> pais = new LinkedHashMap<>();
    /**
     * Component account items per kit hash, in the same insertion order as pais; its lists are
     * emptied during matching.
     */
    private Map<UUID, List<ContaClienteItem>> componentes = new LinkedHashMap<>();
    /**
     * Operation items of kit type component waiting until their run ends and the parent is written
     * ahead of them.
     */
    private List<Item> itensComponentes = new ArrayList<>();
    /**
     * Final item sequence for the current operation, in the order its counters are assigned.
     */
    private List<Item> novosItens = new ArrayList<>();

    @Override
    public void actionPerformed(ActionEvent e) {
        MensagemSistema.showMensagemAtencao(
                ActionGeraFinanceiroDevolucao.decodificar(""), 
                ComprovanteVasilhame.decodificar(""));
        // The event source must be a Janela, otherwise the cast throws ClassCastException.
        Janela origem = (Janela) e.getSource();
        origem.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Sql sqlContaCliente = new SqlNativo(ActionGeraFinanceiroDevolucao.decodificar(""));
        sqlContaCliente.executaQuery();
        // A business error on one operation is logged and the loop moves on, so the remaining
        // operations are still processed.
        while (sqlContaCliente.next()) {
            try {
                incluirPais(sqlContaCliente);
            } catch (UnicoMensagemUsuarioException ex) {
                LogSistema.escreveStackTrace(Log.ERRO, ex);
            }
        }
        sqlContaCliente.close();
        origem.setCursor(Cursor.getDefaultCursor());
        MensagemSistema.showMensagemAtencao(
                ComprovanteVasilhame.decodificar(""), 
                ActionGeraFinanceiroDevolucao.decodificar(""));
    }

    private void incluirPais(Sql sqlContaCliente) throws UnicoMensagemUsuarioException {
        // descarta o estado deixado por uma operacao anterior que falhou
        pais.clear();
        componentes.clear();
        itensComponentes.clear();
        novosItens.clear();
        // Reads the operation id from the current query row; the operation's account hash leads to
        // the customer account.
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(sqlContaCliente.getLong(""));
        ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
        if (contaCliente == null) {
            throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.decodificar(""),
                    ActionGeraFinanceiroDevolucao.decodificar("") + operacao.getHashContaCliente() + ComprovanteVasilhame.decodificar(""));
        }
        List<ContaClienteItem> itensKit = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
        for (ContaClienteItem item : itensKit) {
            // Entries with no kit parent product id are left out of grouping entirely.
            if (Util.longNullOuZero(item.getIdProdutoKitPai())) {
                continue;
            }
            ContaClienteItem pai = pais.get(item.getHashKit());
            if (pai == null) {
                pai = new ContaClienteItem();
                // The parent's product comes from the first entry seen for each kit hash; later
                // entries with the same hash only add children.
                pai.setIdProduto(item.getIdProdutoKitPai());
                pais.put(item.getHashKit(), pai);
            }
            List<ContaClienteItem> filhos = componentes.get(item.getHashKit());
            if (filhos == null) {
                filhos = new ArrayList<>();
                componentes.put(item.getHashKit(), filhos);
            }
            filhos.add(item);
        }
        // An account without any kit entries aborts this operation before anything is written.
        if (pais.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""), ComprovanteVasilhame.decodificar("") + contaCliente.getId() + ActionGeraFinanceiroDevolucao.decodificar(""));
        }
        // Totals must be computed here, because the matching loop removes entries from these same
        // child lists.
        for (Map.Entry<UUID, ContaClienteItem> entrada : pais.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            List<ContaClienteItem> componentes0 = componentes.get(entrada.getKey());
            for (ContaClienteItem componente : componentes0) {
                total = total.add(componente.getValorLiquido());
            }
            entrada.getValue().setValorTotal(total);
        }
        List<ContaClienteItem> pais0 = new ArrayList<>(pais.values());
        // Copies only the outer list; the inner lists are still the ones held in componentes.
        List<List<ContaClienteItem>> componentes0 = new ArrayList<>(componentes.values());
        List<Item> itens0 = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
        // Counters must be non-null, since the comparator calls compareTo on them.
        itens0.sort((item1, item2) -> item1.getContador().compareTo(item2.getContador()));
        for (Item item : itens0) {
            if (item.getKit() == TipoKit.KIT_COMPONENTE) {
                if (componentes0.isEmpty()) {
                    throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.decodificar(""),
                            ActionGeraFinanceiroDevolucao.decodificar(""));
                }
                // Each component item consumes one account entry of the current kit; with kits of
                // 2 and 1 children, the first two component items close kit one and the third
                // closes kit two.
                componentes0.get(0).remove(0);
                itensComponentes.add(item);
                if (componentes0.get(0).isEmpty()) {
                    componentes0.remove(0);
                    ContaClienteItem pai = pais0.remove(0);
                    Produto produto = getProduto(pai.getIdProduto());
                    if (produto == null) {
                        throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.decodificar(""),
                                ActionGeraFinanceiroDevolucao.decodificar("") + pai.getIdProduto() + ComprovanteVasilhame.decodificar(""));
                    }
                    Hierarquia grupo = getGrupo(produto.getIdHierarquia());
                    if (grupo == null) {
                        throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""),
                                ComprovanteVasilhame.decodificar("") + produto.getIdHierarquia() + ActionGeraFinanceiroDevolucao.decodificar(""));
                    }
                    // The new parent has no id, so the save loop inserts it rather than altering
                    // it.
                    item = new Item();
                    item.setContador(novosItens.size() + 1);
                    item.setIdOperacao(operacao.getId());
                    item.setProduto(produto.getCodigo());
                    item.setSinonimo(produto.getCodigo());
                    item.setNomeProduto(produto.getDescricao());
                    item.setImpressaoCupom(produto.getDescricao());
                    item.setUnidadeMedida(produto.getUnidadeMedida());
                    item.setTipo(TipoRegistroProduto.PRODUTO);
                    item.setPrecoUnitario(pai.getValorTotal());
                    item.setPrecoBruto(pai.getValorTotal());
                    item.setPrecoLiquido(pai.getValorTotal());
                    item.setQuantidade(BigDecimal.ONE);
                    item.setDecimaisPreco(produto.getCasasDecimais());
                    item.setFatorConversao(BigDecimal.ONE);
                    item.setIat(produto.getIat());
                    item.setIppt(produto.getIppt());
                    item.setHierarquia(grupo.getCodigo());
                    item.setKit(TipoKit.KIT_PAI);
                    item.setEcfSerie(operacao.getEcfSerie());
                    item.setEcfModelo(operacao.getEcfModelo());
                    item.setCoo(operacao.getCoo());
                    item.setCcf(operacao.getCcfgnf());
                    // For a matching tax code, an internal ICMS rate of 18.00 becomes 1800 via
                    // movePointRight(2) and is passed to Util.zeroEsquerda with width 4.
                    if (produto.getTributacao().equals(ComprovanteVasilhame.decodificar(""))) {
                        item.setTributacao(ActionGeraFinanceiroDevolucao.decodificar("") + Util.zeroEsquerda(produto.getAliquotaIcmsInterna().movePointRight(2), 4));
                    } else {
                        item.setTributacao(produto.getTributacao() + ComprovanteVasilhame.decodificar(""));
                    }
                    novosItens.add(item);
                    // The buffered components follow their parent and get its product code as kit
                    // parent; for items A, C1, B, C2 with one two-child kit, the order becomes A
                    // 1, B 2, parent 3, C1 4, C2 5.
                    for (Item filho : itensComponentes) {
                        filho.setKitPai(item.getProduto());
                        filho.setContador(novosItens.size() + 1);
                        novosItens.add(filho);
                    }
                    itensComponentes.clear();
                }
            } else {
                item.setContador(novosItens.size() + 1);
                novosItens.add(item);
            }
        }
        // Leftover parents or component runs mean the counts did not match, and the operation is
        // rejected before any item is saved.
        if (!pais0.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""),
                    ComprovanteVasilhame.decodificar("") + operacao.getId());
        }
        if (!componentes0.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""),
                    ComprovanteVasilhame.decodificar("") + operacao.getId());
        }
        for (Item item : novosItens) {
            // Each item is committed in its own transaction, inserted when its id is null and
            // altered otherwise.
            ConnectionSql.inicioTransacao();
            if (item.getId() == null) {
                ItemRN.getInstance().incluir(item, Contexto.getInstance().getSessao());
            } else {
                ItemRN.getInstance().alterar(item, Contexto.getInstance().getSessao());
            }
            ConnectionSql.commit();
        }
        // Clears the working state after a successful save; the leading clears cover runs that
        // threw part-way.
        pais.clear();
        componentes.clear();
        componentes0.clear();
        novosItens.clear();
    }

    /**
     * Returns the cached value when the key is present even if that value is null, so callers must
     * check for null.
     */
    private Produto getProduto(Long id) {
        if (!produtos.containsKey(id)) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(id);
            produtos.put(id, produto);
            return produto;
        }
        return produtos.get(id);
    }

    /**
     * Same lookup pattern as getProduto, backed by the grupos map.
     */
    private Hierarquia getGrupo(Long id) {
        if (!grupos.containsKey(id)) {
            Hierarquia grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(id);
            grupos.put(id, grupo);
            return grupo;
        }
        return grupos.get(id);
    }

    // a chave e o nome da classe e do metodo que chama o decodificador
    public static String decodificar(Object object) {
        String string = (String) object;
        // Index 1 of this stack trace is the method that called decodificar, so moving a call to
        // another method or class changes its result.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String callerStackTrace = new StringBuffer(element.getClassName()).append(element.getMethodName()).toString();
        // The key is read from its last character backwards and restarts at its end once
        // exhausted.
        int j = callerStackTrace.length() - 1;
        int sizeACharArray = string.length();
        char[] aCharArray = new char[sizeACharArray];
        int mascaraImpar = 55;
        int mascaraPar = 67;
        int i = j;
        int i1 = sizeACharArray - 1;
        while (i1 >= 0) {
            // Characters are processed from the end, alternating masks 67 and 55, and each pair of
            // characters shares one key character.
            aCharArray[i1] = ((char) (mascaraPar ^ (string.charAt(i1) ^ callerStackTrace.charAt(i))));
            if (--i1 < 0) {
                break;
            }
            aCharArray[i1] = ((char) (mascaraImpar ^ (string.charAt(i1) ^ callerStackTrace.charAt(i))));
            i1--;
            if (--i < 0) {
                i = j;
            }
        }
        return new String(aCharArray);
    }
    

    /**
     * Casts its argument to String, throwing ClassCastException for any other type.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
