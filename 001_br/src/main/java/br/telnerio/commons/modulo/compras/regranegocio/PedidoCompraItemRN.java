/*
 * Business rules for purchase-order items. Most methods hand queries straight to the item DAO,
 * which getDao casts back from the inherited accessor. validarInclusaItemComImpostos checks an
 * item's tax fields for consistency and stops at the first broken rule by throwing
 * UnicoMensagemUsuarioException. buscarItensRelacionarNotafiscal collects the supplier's
 * open-order items for an invoice item's product and picks the one to preselect. Instances are
 * taken from the shared PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.ItensRelacionarNotafiscal;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.PedidoCompraItemDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class PedidoCompraItemRN extends PedidoCompraItemCommonRN {

    /**
     * Hands a PedidoCompraItemDAO to the parent, which is what lets the getDao override below cast
     * to that type.
     */
    public PedidoCompraItemRN() {
		super(new PedidoCompraItemDAO());
	}
	
    /**
     * Returns the pool-managed instance. Methods in this class call it instead of using this, so
     * their lookups run on the pooled object.
     */
    public static PedidoCompraItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraItemRN.class);
    }

	/**
	 * @param idPedidoCompra
	 * @param idProduto
	 * @return itens pedido compra do produto
	 */
	public List<PedidoCompraItem> buscarListaPorIdPedidoCompraProduto(Long idPedidoCompra, Long idProduto) {
		return this.getDao().buscarListaPorIdPedidoCompraProduto(idPedidoCompra, idProduto);
	}
	
	/**
	 * @param idItemPedido
	 * @return saldo da variação do item de pedido
	 */
	public String buscaSaldoVariacaoItemPedido(Long idItemPedido) {
		// Loads the item through the pooled instance, then hands it to the overload that takes the
		// item itself.
		PedidoCompraItem item = PedidoCompraItemRN.getInstance().buscarPorId(idItemPedido);
		return buscaSaldoVariacaoItemPedido(item);
	}
	
	/**
	 * @param ids
	 * @return lista itens de pedido
	 */
	public List<PedidoCompraItem> buscaPorIdsItemPedido(List<Long> ids) {
		return this.getDao().buscaPorIdsItemPedido(ids);
	}
	
	/**
	 * @param idPedidoCompra
	 * @param idProduto
	 * @return selectPedidoCompraProduto
	 */
	public USelect getSelectPedidoCompraProduto(Long idPedidoCompra, Long idProduto, LocalDate dataInicial, LocalDate dataFinal) {
		// Wraps each single id in a one-element list so both overloads share one DAO query. A null
		// id becomes a list holding one null.
		return getSelectPedidoCompraProduto(Collections.singletonList(idPedidoCompra), Collections.singletonList(idProduto), dataInicial, dataFinal);
	}
	
	/**
	 * @param idsPedidoCompra
	 * @param idsProduto
	 * @return selectPedidoCompraProduto
	 */
	public USelect getSelectPedidoCompraProduto(List<Long> idsPedidoCompra, List<Long> idsProduto, LocalDate dataInicial, LocalDate dataFinal) {
		return this.getDao().getSelectPedidoCompraProduto(idsPedidoCompra, idsProduto, dataInicial, dataFinal);
	}
	
	public BigDecimal buscaValorTotalDesconto(Long idPedidoCompra) {
		return this.getDao().buscaValorTotalDesconto(idPedidoCompra);
	}
	
	/**
	 * With no child product ids passed, idsProdutoFilho reaches the DAO as an empty array, not
	 * null.
	 */
	public USelect monstaSQLPedidoCompra(List<Long> idsPedido, List<Long> idsProduto, Long... idsProdutoFilho ) {
		return this.getDao().monstaSQLPedidoCompra(idsPedido, idsProduto, idsProdutoFilho);
	}
	
    @Override
	public PedidoCompraItemDAO getDao() {
		// The cast holds because the constructor passes a PedidoCompraItemDAO to the parent.
		return (PedidoCompraItemDAO) super.getDao();
	}
        
    public void validarInclusaItemComImpostos(Sessao sessao, PedidoCompraItem item) throws UnicoMensagemUsuarioException {
        String situacao;
        
        // Valida itens com situação tributária informada, sem situação do Simples Nacional e que consideram o valor total da nota
        boolean validar = !Util.stringNullOrEmpty(item.getSituacaotributaria()) && Util.stringNullOrEmpty(item.getSituacaotributariaSN()) && !item.isNaoConsiderarValorTotalNota();

        // Componentes de kit não são validados
        if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
            validar = false;
        }
        
        if (validar) {
            // validar is only true when the code is non-empty, so substring(1) cannot fail. It
            // drops the first character, e.g. "abc" becomes "bc".
            situacao = item.getSituacaotributaria().substring(1);
            
            // Rejects the item when the remaining code equals one of the fixed codes and the ICMS
            // rate is exactly zero. Branches under Simples Nacional are exempt.
            if ((situacao.equals(DescontosItau.IiIIiiiiiiIiiI("")) || situacao.equals(CacheTemporario.IiIIiiiiiiIiiI("")) || situacao.equals(DescontosItau.IiIIiiiiiiIiiI("")) || situacao.equals(CacheTemporario.IiIIiiiiiiIiiI(""))) && item.getPercentualIcms().compareTo(BigDecimal.ZERO) == 0 && sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
                throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + situacao + DescontosItau.IiIIiiiiiiIiiI(""));
            }
        }
        
        // A null situation is swapped for an empty string so the equals call below cannot throw.
        String situacaoTributaria = item.getSituacaotributaria() != null ? item.getSituacaotributaria() : "";
        BigDecimal percentualIcmsDiferido = item.getPercentualIcmsDiferido();
        // A deferred ICMS percentage above 100 is refused only for this one situation code.
        // Exactly 100 passes.
        if (situacaoTributaria.equals(CacheTemporario.IiIIiiiiiiIiiI("")) && percentualIcmsDiferido.compareTo(Util.CEM) > 0) {
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        
        // BigDecimal.compareTo returns -1, 0 or 1, so these rules demand rate and base have the
        // same sign. For example, rate 18 with base 0 gives 1 against 0 and fails, unless the
        // reduction is exactly 100.
        int percentualComBaseIcms = item.getPercentualIcms().compareTo(BigDecimal.ZERO);
        int baseIcms = item.getBaseIcms().compareTo(BigDecimal.ZERO);
        boolean isentoIcms = item.getPercentualReducaoIcms().compareTo(Util.CEM) == 0;
        if (percentualComBaseIcms != baseIcms && !isentoIcms) {
            // ou is empty when the base is positive, and otherwise holds a fragment spliced in
            // twice. This makes the message's wording depend on which side is missing.
            String ou = baseIcms > 0 ? "" : DescontosItau.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(CacheTemporario.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI(""));
        }

        int percentualComBasePis = item.getAliquotaPis().compareTo(BigDecimal.ZERO);
        int basePis = item.getBasePis().compareTo(BigDecimal.ZERO);
        // The PIS code is looked up by id and reused for COFINS below. An unknown code (null) or a
        // zero-rate code lets rate/base mismatches through for both.
        final CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, item.getCstPis());
        if (!(percentualComBasePis == basePis || cstPisCofins == null || cstPisCofins.isAliquotaZero())) {
            String ou = basePis > 0 ? "" : CacheTemporario.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        int percentualComBaseCofins = item.getAliquotaCofins().compareTo(BigDecimal.ZERO);
        int baseCofins = item.getBaseCofins().compareTo(BigDecimal.ZERO);
        if (!(percentualComBaseCofins == baseCofins || cstPisCofins == null || cstPisCofins.isAliquotaZero())) {
            String ou = baseCofins > 0 ? "" : DescontosItau.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(CacheTemporario.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI(""));
        }
        // Substitution ICMS value, base and rate must share a sign. This is checked as two pairs:
        // value against base, then value against rate.
        int icmsSubstituicao = item.getIcmsSubstituicao().compareTo(BigDecimal.ZERO);
        int baseIcmsSubstituicao = item.getBaseIcmsSubstituicao().compareTo(BigDecimal.ZERO);
        int percentualIcmsSubstituicao = item.getPercentualIcmsSubstituicao().compareTo(BigDecimal.ZERO);
        if (icmsSubstituicao != baseIcmsSubstituicao) {
            String ou = baseIcmsSubstituicao > 0 ? "" : CacheTemporario.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        if (icmsSubstituicao != percentualIcmsSubstituicao) {
            String ou = icmsSubstituicao > 0 ? "" : DescontosItau.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(CacheTemporario.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI(""));
        }
        int percIpi = item.getPercentualIpi().compareTo(BigDecimal.ZERO);
        int baseIpi = item.getBaseIpi().compareTo(BigDecimal.ZERO);
        if (percIpi != baseIpi) {
            String ou = baseIpi > 0 ? "" : CacheTemporario.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + ou + DescontosItau.IiIIiiiiiiIiiI("") + ou + CacheTemporario.IiIIiiiiiiIiiI(""));
        }

        // Once a situation is informed, an ICMS rate of 100 or more is refused. For example, 100
        // fails and 99.99 passes, and a null or zero rate is skipped.
        if (!Util.stringNullOrEmpty(item.getSituacaotributaria()) && !Util.bigDecimalNullOrZero(item.getPercentualIcms()) && item.getPercentualIcms().compareTo(Util.CEM) >= 0) {
            // The extra message fragment is used only when getTipoValorICMS() returns 0.
            String tipoICMS = item.getTipoValorICMS() == 0 ? DescontosItau.IiIIiiiiiiIiiI("") : "";
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + tipoICMS + CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        // An IPI rate of 100 or more is refused only when the IPI situation is set and is not a
        // zero-rate one.
        if (item.getSituacaoTributariaIPI() != null && !item.getSituacaoTributariaIPI().isAliquotaZero() && !Util.bigDecimalNullOrZero(item.getPercentualIpi()) && item.getPercentualIpi().compareTo(Util.CEM) >= 0) {
            String tipoIPI = item.getTipoValorICMS() == 0 ? DescontosItau.IiIIiiiiiiIiiI("") : "";
            throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("") + tipoIPI + CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        
        // The poverty-fund percentage and its value must be both zero or both non-zero, by sign.
        if (item.getPercIcmsFundoPobrezaInterno().compareTo(BigDecimal.ZERO) != item.getIcmsFundoPobrezaInterno().compareTo(BigDecimal.ZERO)) {
        	throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
        }
        
        // The same sign rule applies to the substitution poverty-fund percentage and value.
        if (item.getPercentualIcmsFundoPobrezaST().compareTo(BigDecimal.ZERO) != item.getIcmsFundoPobrezaST().compareTo(BigDecimal.ZERO)) {
        	throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Busca itens de um pedido que tem produto relacionado a nota
     * 
     * @param sessao
     * @param idFornecedor
     * @param notaItem
     * @return itensRelacionarNotafiscal
     */
    public ItensRelacionarNotafiscal buscarItensRelacionarNotafiscal(Sessao sessao, Long idFornecedor, NotaFiscalItem notaItem) {
        // Variáveis
        List<PedidoCompra> listaPedidosCompra;
        List<PedidoCompraItem> lisItens;
        // -1 means no selection. i rises only for items added to itens, so it always equals the
        // index of the item just added.
        int selecionado = -1, i = -1;
        ItensRelacionarNotafiscal itensRelacionarNotafiscal;
        List<PedidoCompraItem> itens = new ArrayList<>();
        boolean achou = false;
        
        // Buscando lista pedidos do fornecedor
        listaPedidosCompra = PedidoCompraRN.getInstance().buscaListaPedidosEmAbertoPorFornecedor(sessao.getFilial().getId(), idFornecedor);
        // With a null invoice item, the result is an empty list with selection -1.
        if (notaItem != null) {
            // Demais itens do pedido
            for (PedidoCompra ped : listaPedidosCompra) {
                // Fetches this order's items for the invoice item's product. A null result skips
                // the order.
                if ((lisItens = PedidoCompraItemRN.getInstance().buscaItensPorProdutosPedido(ped.getId(), notaItem.getIdProduto())) != null) {
                    for (PedidoCompraItem item : lisItens) {
                        // Only items with a positive balance are offered. Zero or negative
                        // balances are left out and do not advance i.
                        if (item.getSaldo().compareTo(BigDecimal.ZERO) > 0) {
                            i++;
                            
                            // Records whether the item already linked to the invoice line appears
                            // among the offered ones.
                            if (item.getId().equals(notaItem.getIdPedidoCompraItem())) {
                                achou = true;
                            }
                            
                            item.setCodigoPedidoCompra(ped.getCodigo());
                            itens.add(item);
                            // The invoice keeps order number and item number as text, so both are
                            // compared against String.valueOf of the order code and item number.
                            // For example, code 15 and item 2 match "15" and "2". If several items
                            // match, the last one wins.
                            if (!(Util.stringNullOrEmpty(notaItem.getNumeroPedidoCompra())) && !(Util.stringNullOrEmpty(notaItem.getNumeroItemPedidoCompra()))) {
                                if (notaItem.getNumeroPedidoCompra().equals(String.valueOf(ped.getCodigo())) && notaItem.getNumeroItemPedidoCompra().equals(String.valueOf(item.getNrItem()))) {
                                    selecionado = i;
                                }
                            }
                        }
                    }
                }
            }
            
            // When the linked item was not among the offered ones, it is loaded by id, appended
            // and selected. This overrides any selection made by number matching.
            if (!achou) {
                PedidoCompraItem item;
                if ((item = PedidoCompraItemCommonRN.getInstance().buscarPorId(notaItem.getIdPedidoCompraItem())) != null) {
                    PedidoCompra compra;
                    // The order code is copied onto the item only when its order is found. Either
                    // way, the item is still appended.
                    if ((compra = PedidoCompraCommonRN.getInstance().buscarPorId(item.getIdPedidoCompra())) != null) {
                        item.setCodigoPedidoCompra(compra.getCodigo());
                    }
                    itens.add(item);
                    selecionado = itens.size() - 1;
                }
            }
        }
        
        // Monta objeto itensRelacionarNotaFiscal para retorno
        itensRelacionarNotafiscal = new ItensRelacionarNotafiscal();
        itensRelacionarNotafiscal.setItens(itens);
        // Index into the list set above, or -1 when nothing was chosen.
        itensRelacionarNotafiscal.setItemSelecionado(selecionado);
        
        return itensRelacionarNotafiscal;
    }
    
    public List<Long> buscarIdsPedidoCompraPorIdsItens(List<Long> idsItens){
    	// Hands the item ids to the DAO to get the ids of their purchase orders.
    	return this.getDao().buscarIdsPedidoCompraPorIdsItens(idsItens);
    }
    
}
