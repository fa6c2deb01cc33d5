/*
 * Finds, creates and maintains shopping carts, identified either by a key string or by a branch
 * and entity pair. It also checks the freight chosen at checkout against the quotes stored on the
 * cart. getOrCreateCarrinhoCompras calls getCarrinhoCompras with reiniciar set to true, and
 * inserts a fresh cart only when nothing is found. gravarCotacoesFrete writes quotes as a JSON
 * array that validarFrete later reads back, so both depend on the same OpcaoEntrega fields.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.CarrinhoComprasDAO;
import br.telnerio.commons.domain.pojo.b2c.CarrinhoCompras;
import br.telnerio.commons.domain.pojo.b2c.OpcaoEntrega;
import br.telnerio.commons.domain.pojo.enuns.StatusCarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public class CarrinhoComprasRN extends AbstractRegraNegocio<CarrinhoCompras, CarrinhoComprasDAO>
{

   public CarrinhoComprasRN() {
      super(new CarrinhoComprasDAO());
   }

   public static CarrinhoComprasRN getInstance() {
      return PoolRegraNegocio.getInstance().getRegraNegocio(CarrinhoComprasRN.class);
   }

   public CarrinhoCompras getOrCreateCarrinhoCompras(
      final Sessao sessao,
      final String chave,
      final Long idFilial,
      final Long idEntidade
   ) throws UnicoMensagemUsuarioException {
      // With reiniciar true, a cart found by entity is reset to PENDENTE and its reservation time
      // is cleared before it is returned.
      CarrinhoCompras carrinhoCompras = getCarrinhoCompras(sessao, chave, idFilial, idEntidade, true);
      if (carrinhoCompras == null) {
         carrinhoCompras = new CarrinhoCompras();
         // A new cart gets a random UUID key, not the chave passed in, so a caller with an unknown
         // key or a key from another branch receives a different key. The id comes from the DAO
         // insert.
         carrinhoCompras.setChave(UUID.randomUUID().toString());
         carrinhoCompras.setData(DataHoraFactory.getData());
         carrinhoCompras.setIdFilial(idFilial);
         carrinhoCompras.setIdEntidade(idEntidade);
         carrinhoCompras.setStatus(StatusCarrinhoCompras.PENDENTE);
         carrinhoCompras.setId(getDao().incluir(sessao, carrinhoCompras));
      }
      return carrinhoCompras;
   }

   public CarrinhoCompras getCarrinhoCompras(final Sessao sessao, final String chave, final Long idFilial, final Long idEntidade, final boolean reiniciar) throws UnicoMensagemUsuarioException {
      CarrinhoCompras carrinhoCompras = null;
      // A null or empty key together with a null or zero entity returns null without any query.
      if (Util.stringNullOrEmpty(chave)) {
         // se não tem chave, se tiver idEntidade tenta procurar
         if (!Util.longNullOuZero(idEntidade)) {
            carrinhoCompras = getCarrinhoComprasEntidade(sessao, idFilial, idEntidade, reiniciar);
         }
      }
      else {
         // Pesquisa por chave
         carrinhoCompras = getDao().buscarPorChave(chave);
         // A cart stored under another branch is treated as not found. equals is called on the
         // stored branch, so a null idFilial never matches.
         if (carrinhoCompras != null && !carrinhoCompras.getIdFilial().equals(idFilial)) {
            carrinhoCompras = null;
         }
      }
      return carrinhoCompras;
   }

   public CarrinhoCompras getCarrinhoCheckout(final String chave, final Long idFilial) {
      return getDao().getCarrinhoCheckout(chave, idFilial);
   }

   public CarrinhoCompras getCarrinhoComprasEntidade(Sessao sessao, Long idFilial, Long idEntidade, boolean reiniciar) throws UnicoMensagemUsuarioException {
      CarrinhoCompras carrinhoCompras = getDao().getCarrinhoComprasEntidade(idFilial, idEntidade);
      // The reset is persisted through alterar; without reiniciar the cart is returned unchanged.
      if (carrinhoCompras != null && reiniciar) {
         carrinhoCompras.setStatus(StatusCarrinhoCompras.PENDENTE);
         carrinhoCompras.setDataHoraReserva(null);
         alterar(carrinhoCompras, sessao);
      }
      return carrinhoCompras;
   }

   public Long getIdEntidade(String chave) {
      return getDao().buscarIdEntidadePorChave(chave);
   }

   public void cancelarOutrosCarrinhos(String chave, Long idFilial, Long idEntidade) {
      getDao().cancelarOutrosCarrinhos(chave, idFilial, idEntidade);
   }

   public void alterarCepDestino(String chave, Long cepDestino) {
      getDao().alterarCepDestino(chave, cepDestino);
   }

   public void gravarCotacoesFrete(final Long idCarrinho, final List<OpcaoEntrega> opcoesEntregas) {
      // Each option is copied with null as the last constructor argument. Only the region form,
      // type, description, value, deadline and pay-on-delivery flag are kept in the JSON.
      final List<OpcaoEntrega> opcoesRificadas = opcoesEntregas.stream()
         .map(opcao -> new OpcaoEntrega(
            opcao.getFormaEntregaRegiao(),
            opcao.getTipoEntrega(),
            opcao.getDescricao(),
            opcao.getValor(),
            opcao.getPrazo(),
            opcao.isPagEntrega(),
            null
         ))
         .collect(Collectors.toList());
      getDao().alterarCotacoesFrete(JSONUtil.getJSONArray(opcoesRificadas).toString(), idCarrinho);
   }

   public BigDecimal validarFrete(final CarrinhoCompras carrinhoCompras, final OpcaoEntrega opcaoEntrega) throws UnicoMensagemUsuarioException {
      BigDecimal valorFrete = BigDecimal.ZERO;
      // No option, or local pickup, costs zero and skips the check. Otherwise the chosen option
      // must match a stored quote and have an equal value by compareTo. For example, 10.0 and
      // 10.00 pass, but 10.00 against 9.99 throws. A cart with no stored quotes always throws.
      if (opcaoEntrega != null && !TipoEntrega.RETIRADA_LOCAL.equals(opcaoEntrega.getTipoEntrega())) {
         final Collection<OpcaoEntrega> cotacoes = Util.stringNullOrEmpty(carrinhoCompras.getCotacoesFrete()) ?
            new ArrayList<>() :
            JSONUtil.getObjectCollection(carrinhoCompras.getCotacoesFrete(), OpcaoEntrega.class);
         final OpcaoEntrega cotacaoEscolhida = cotacoes.stream()
            .filter(cotacao -> isMesmaOpcao(cotacao, opcaoEntrega))
            .findFirst()
            .orElse(null);
         if (cotacaoEscolhida == null
            || cotacaoEscolhida.getValor() == null
            || opcaoEntrega.getValor() == null
            || cotacaoEscolhida.getValor().compareTo(opcaoEntrega.getValor()) != 0) {
            throw new UnicoMensagemUsuarioException(
               LogBalanca.IiIIiiiiiiIiiI(""),
               HttpClientResponse.IiIIiiiiiiIiiI("")
            );
         }
         // The value from the stored quote is returned, not the one sent by the caller.
         valorFrete = cotacaoEscolhida.getValor();
      }
      return valorFrete;
   }

   /**
    * Value and deadline are not compared here, because validarFrete checks the value on its own.
    * Objects.equals treats two nulls as equal.
    */
   private boolean isMesmaOpcao(final OpcaoEntrega a, final OpcaoEntrega b) {
      return Objects.equals(a.getTipoEntrega(), b.getTipoEntrega())
         && Objects.equals(a.getFormaEntregaRegiao(), b.getFormaEntregaRegiao())
         && Objects.equals(a.getDescricao(), b.getDescricao());
   }
}
