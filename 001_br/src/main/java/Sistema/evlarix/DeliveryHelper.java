/*
 * Rebuilds a delivery order as a new open account for a given customer, inside one database
 * transaction. refazer clones the source account, resets its identity, times and status, sets the
 * delivery fee and opens it, then re-adds the source items at current prices. Plain items go
 * through recalcularItem, which re-prices each item and its options. Kit components are grouped by
 * kit hash and rebuilt by relancarKit from the parent product's current composition. An item or
 * kit that cannot be re-added is skipped, and a message is added to the caller's criticas list and
 * logged.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.Operacao.ProximaSequencia;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.IOpcionalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.ContaEvlarixHelper;

public class DeliveryHelper {

   /**
    * Shared controller, fetched once when the class loads, that supplies the session, the
    * configuration, the client for fee and item lookups, the log and the operation context.
    */
   private static final PdvControl PC = PdvControl.getPdvControl();

   /**
    * A null customer leaves the fee untouched. Otherwise the client looks up the fee by CEP and
    * region, and a customer without an address passes a null CEP.
    */
   public static void calcularValorEntrega(final ContaCliente conta, final Entidade cliente) {
      if (cliente != null) {
         final Long idRegiao = cliente.getIdRegiao();
         String cep = null;
         if (cliente.getEndereco() != null) {
            cep = cliente.getEndereco().getCep();
         }
         conta.setValorEntrega(PC.getClientEvlarix().getValorEntrega(cep, idRegiao));
      }
   }

   /**
    * Returns the new account, already opened and filled. On a user-message exception it rolls back
    * and rethrows. criticas must accept additions, since every skipped item or kit adds a message
    * to it.
    */
   public static ContaCliente refazer(final ContaCliente contaCorrente, final Entidade cliente, final boolean agendar,
            final List<String> criticas) throws UnicoMensagemUsuarioException {
      log(String.format(ProximaSequencia.obterTexto(""),
               new Object[] { contaCorrente.getTipoPedido().getDescricao(), contaCorrente.getNumeroConta() }));

      final Sessao sessao = PC.getSessao();

      // 3 & 5 is 1, so CPF validation is on only when this setting equals 1.
      final boolean validarCpf = PC.getConfiguracao().getInt(GravarItem.obterTexto("")) == (3 & 5);

      // This check runs before the transaction starts, so a failure here leaves nothing to roll
      // back.
      ContaEvlarixHelper.validarCpfDelivery(cliente.getCnpjCpf(), validarCpf);

      try {

         ConnectionSql.inicioTransacao();

         // The copy starts from the source account's data; the setters below clear its identity,
         // hash, times, courier and scheduling so it begins as a fresh open delivery order.
         ContaCliente novaConta = (ContaCliente) contaCorrente.clonar();

         novaConta.setId(null);
         novaConta.setIdCliente(cliente.getId());
         novaConta.setNomeCliente(cliente.getNome());
         novaConta.setCodigoCliente(cliente.getCodigo());
         novaConta.setSituacao(SituacaoEvlarix.EM_PEDIDO);
         novaConta.setStatus(StatusContaCliente.ABERTA);
         // 3 >> 2 is 0, so the account number starts at zero.
         novaConta.setNumeroConta((long) (3 >> 2));
         novaConta.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
         novaConta.setHash(null);
         novaConta.setData(null);
         novaConta.setHoraAbertura(null);
         novaConta.setHoraUltimoConsumo(null);
         novaConta.setHoraFechamento(null);
         novaConta.setIdEntregador(null);
         novaConta.setHoraPedidoEfetuado(null);
         novaConta.setHoraEmPreparo(null);
         novaConta.setHoraPronto(null);
         novaConta.setHoraEmEntrega(null);
         novaConta.setHoraEntregue(null);
         // Only a scheduled rebuild gets a pending scheduling status; otherwise the status is
         // cleared.
         novaConta.setStatusAgendamento(agendar ? StatusAgendamentoPedido.AGENDAMENTO_PENDENTE : null);
         novaConta.setInicioAgendamento(null);
         novaConta.setFimAgendamento(null);

         // Runs before abrirConta, so the fee is already set when the account is opened.
         calcularValorEntrega(novaConta, cliente);

         OperacoesEvlarix.abrirConta(novaConta);

         // componentes de kit são agrupados pelo hash do kit e relançados a partir do produto pai
         final Map<Object, KitInfo> kitsParaProcessar = new HashMap<>();

         // Items are read by the source account's hash, which is still intact; only the copy's
         // hash was cleared.
         final List<ContaClienteItem> itens = PC.getClientEvlarix().buscarItensPorHashConta(contaCorrente.getHash());

         // Cover charges, service fees, cancelled items and automatic entries are dropped without
         // adding any message to criticas.
         for (ContaClienteItem itemOriginal : itens) {
            if (itemOriginal.isCouvertArtistico()) {
               continue;
            }

            if (itemOriginal.isTaxaServico()) {
               continue;
            }

            if (itemOriginal.isCancelado()) {
               continue;
            }

            if (itemOriginal.isLancamentoAutomatico()) {
               continue;
            }

            // Kit components are not re-added one by one. Only the parent product, waiter and
            // price list are kept, and the kit is rebuilt later from its current composition.
            if (TipoKit.KIT_COMPONENTE.getId().compareTo(itemOriginal.getKit()) == 0) {
               final KitInfo kit = new KitInfo();
               kit.idProdutoPai = itemOriginal.getIdProdutoKitPai();
               kit.idGarcom = itemOriginal.getIdGarcom();
               kit.pauta = itemOriginal.getPauta();

               // putIfAbsent keeps the first component seen for each kit hash. For example, three
               // components that share one hash give one KitInfo and one rebuild.
               kitsParaProcessar.putIfAbsent(itemOriginal.getHashKit(), kit);

               continue;
            }

            recalcularItem(itemOriginal, novaConta, criticas, cliente, sessao);
         }

         new InicioOperacao().iniciaNovaOperacao(TipoOperacao.CONSULTA_PRECO);

         // A HashMap gives no fixed order, so kits may be added to the account in any order
         // relative to each other.
         for (final KitInfo kit : kitsParaProcessar.values()) {
            relancarKit(kit, novaConta, criticas, cliente, sessao);
         }

         // The commit comes after every item and kit has been handled; items that were skipped
         // with a message do not stop it.
         ConnectionSql.commit();

         return novaConta;
      }
      catch (final UnicoMensagemUsuarioException e) {
         // Undoes everything done since inicioTransacao before the exception goes on to the
         // caller.
         ConnectionSql.rollback();
         throw e;
      }
   }

   /**
    * Re-prices one source item and adds it to the new account by changing the source item object
    * in place. An unknown or inactive product code adds a message and returns without adding the
    * item.
    */
   private static void recalcularItem(final ContaClienteItem item, final ContaCliente conta, final List<String> criticas,
            final Entidade cliente, final Sessao sessao) throws UnicoMensagemUsuarioException {
      Produto produto = null;

      produto = ProdutoRN.getInstance().buscarPorCodigo(item.getCodigoProduto());

      if (produto == null) {
         criticar(criticas, ProximaSequencia.obterTexto(""), item.getCodigoProduto());
         return;
      }

      if (produto.isInativo()) {
         criticar(criticas, GravarItem.obterTexto(""), item.getCodigoProduto());
         return;
      }

      // Clearing the id and hash and zeroing the printed quantity, production order and flags lets
      // the item go in as a new entry; 3 & 4 is 0, so these calls set zero and false.
      item.setId(null);
      item.setIdContaCliente(conta.getId());
      item.setQuantidadeImpressa(BigDecimal.ZERO);
      item.setIdOp((long) (3 & 4));
      item.setProntoNaOp((3 & 4) != 0);
      item.setHash(null);
      item.setHashImpressao(3 & 4);
      item.setConfirmado((3 & 4) != 0);

      // A manually changed price is kept as it is. Otherwise discounts and unit price are zeroed
      // and recomputed, from the combination parts if there are any, or else from the product,
      // package, price list and customer category.
      if (!item.isPrecoAlterado()) {
         item.setDescontoManual(!(true));
         item.setDescontoPromocao(BigDecimal.ZERO);
         item.setDescontoUnitario(BigDecimal.ZERO);
         item.setPrecoUnitario(BigDecimal.ZERO);

         if (!Util.listNullOrEmpty(item.getCombinados())) {
            ContaClienteItemRN.getInstance().calcularPrecoUnitarioCombinado(item, sessao);
         } else {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem());

            item.setProduto(sessao, item.getCodigoProdutoDigitado(), produto, item.getQuantidade(), embalagem,
                     item.getPauta(), cliente != null ? cliente.getIdCategoriaCliente() : null);
         }
      }

      // Option prices are refreshed even when a manual item price is kept.
      recalcularOpcionais(item, produto);

      // Each combination part refreshes its options from its own product. A part whose code no
      // longer matches a product keeps its old option values, and no message is added.
      for (final ContaClienteItemCombinacao comb : item.getCombinados()) {
         Produto prodComb = ProdutoRN.getInstance().buscarPorCodigo(comb.getCodigoProduto());

         if (prodComb != null) {
            recalcularOpcionais(comb, prodComb);
         }
      }

      ContaClienteRN.getInstance().incluirItemNaConta(sessao, conta, item);
   }

   /**
    * Formats the message once, then both hands it to the caller's list and writes it to the log.
    */
   private static void criticar(final List<String> criticas, final String formato, final Object... argumentos) {
      final String mensagem = String.format(formato, argumentos);
      criticas.add(mensagem);
      log(mensagem);
   }

   /**
    * Rebuilds one kit from the parent product's current components. All components share a new
    * random kit hash, so they stay grouped apart from the source kit. Each component is priced
    * with the kit's price list and the customer's category, and no package is passed.
    */
   private static void relancarKit(final KitInfo kit, final ContaCliente conta, final List<String> criticas,
            final Entidade cliente, final Sessao sessao) throws UnicoMensagemUsuarioException {
      final List<ComponenteKit> componentes = buscarComponentesKit(kit.idProdutoPai, kit.pauta, criticas);

      // A null list means buscarComponentesKit has already added a message, so nothing more is
      // reported here.
      if (componentes == null) {
         return;
      }

      final UUID hashNovoKit = UUID.randomUUID();

      for (final ComponenteKit compKit : componentes) {
         final ContaClienteItem itemKit = new ContaClienteItem();

         itemKit.setDescontoPromocao(compKit.getDescontoPromocao());
         itemKit.setKit(TipoKit.KIT_COMPONENTE.getId());
         itemKit.setHashKit(hashNovoKit);
         itemKit.setIdProdutoKitPai(kit.idProdutoPai);

         final ProdutoPdv prodPdvComp = compKit.getProduto();

         itemKit.setUnidade(UnidademedidaRN.getInstance().buscarPorCodigo(prodPdvComp.getUnidade()));
         itemKit.setGarcom(EntidadeRN.getInstance().buscarPorId(kit.idGarcom));

         Embalagem embalagem = null;

         final Produto produto = ProdutoRN.getInstance().buscarPorId(prodPdvComp.getId());

         final Long tabela = cliente != null ? cliente.getIdCategoriaCliente() : null;

         itemKit.setProduto(sessao, produto.getCodigo(), produto, compKit.getQuantidade(), embalagem, kit.pauta,
                  tabela);

         ContaClienteRN.getInstance().incluirItemNaConta(sessao, conta, itemKit);
      }
   }

   /**
    * Returns the kit's component list. It returns null after adding a message when the product is
    * missing, is inactive, or yields no components.
    */
   private static List<ComponenteKit> buscarComponentesKit(final Long idKit, final Long pauta,
            final List<String> criticas) {
      Produto produtoKit = null;

      produtoKit = ProdutoRN.getInstance().buscarPorId(idKit);

      if (produtoKit == null) {
         criticar(criticas, ProximaSequencia.obterTexto(""), idKit);
         return null;
      }

      if (produtoKit.isInativo()) {
         criticar(criticas, GravarItem.obterTexto(""), produtoKit.getCodigo());
         return null;
      }

      // Sets the kit's original price list on the shared operation context before validation, and
      // leaves it set for later lookups.
      PC.getOperacaoContexto().setPautaPrecos(pauta);

      // Validates one unit of the kit; 2 ^ 3 is 1, so the first flag is true, and 5 >> 3 is 0, so
      // the second is false.
      final ProdutoPdv produtoKitPdv = ProdutoPdv.getObjetoValidado(produtoKit, BigDecimal.ONE, (2 ^ 3) != 0,
            5 >> 3 != 0, produtoKit.getCodigo());

      // A null or empty component list is reported with the validation's own critique text.
      if (Util.listNullOrEmpty(produtoKitPdv.getListaComponentesKit())) {
         criticar(criticas, ProximaSequencia.obterTexto(""), produtoKitPdv.getCritica());
         return null;
      }

      return produtoKitPdv.getListaComponentesKit();
   }

   /**
    * Refreshes in place the prices of a combination part's options from the given product. It also
    * clears each option's id and its link to the combination.
    */
   private static void recalcularOpcionais(final ContaClienteItemCombinacao comb, final Produto produto) {
      final List<ContaClienteItemCombinacaoOpcional> opcionais = comb.getOpcionaisTipoCom();

      for (ContaClienteItemCombinacaoOpcional original : opcionais) {
         final BigDecimal preco = IOpcionalRN.buscarPreco(produto, original.getIdOpcional(), original.getComSem());

         original.setId(null);
         original.setIdContaClienteItemCombinacao(null);
         original.setValor(preco);
      }
   }

   /**
    * Gives each of an item's options the product's current price for its option id and getComSem
    * value, and clears the option's id and item link.
    */
   private static void recalcularOpcionais(final ContaClienteItem itemOriginal, final Produto produto) {
      final List<ContaClienteItemOpcional> opcionais = itemOriginal.getOpcionaisTipoCom();

      for (final ContaClienteItemOpcional opc : opcionais) {
         final BigDecimal preco = IOpcionalRN.buscarPreco(produto, opc.getIdOpcional(), opc.getComSem());

         opc.setId(null);
         opc.setIdItem(null);
         opc.setValor(preco);
      }
   }

   /**
    * Every message from this helper goes to the controller's log with the same first argument.
    */
   private static void log(final String mensagem) {
      PC.getLog().escreve(GravarItem.obterTexto(""), mensagem);
   }

   /**
    * Kit data kept from the first component seen for each kit hash; relancarKit needs only these
    * three values.
    */
   private static class KitInfo {

      Long idProdutoPai;
      Long pauta;
      Long idGarcom;
   }
}
