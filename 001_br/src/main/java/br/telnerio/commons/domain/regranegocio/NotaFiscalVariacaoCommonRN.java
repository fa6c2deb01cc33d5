/*
 * Handles the per-variation quantities recorded for invoice items. Reads and deletions go straight
 * to NotaFiscalVariacaoCommonDAO. gravarVariacoes checks an item's variation map against its total
 * quantity and then inserts one NotaFiscalVariacao per map entry. getVariacoesString reads those
 * rows back and renders them as text. Callers normally obtain the instance through getInstance,
 * which looks it up in PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalVariacaoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class NotaFiscalVariacaoCommonRN extends AbstractRegraNegocio<NotaFiscalVariacao, NotaFiscalVariacaoCommonDAO>{

	public NotaFiscalVariacaoCommonRN() {
		super(new NotaFiscalVariacaoCommonDAO());
	}

	public NotaFiscalVariacaoCommonRN(NotaFiscalVariacaoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Accepts several item ids at once and passes them unchanged to the DAO; getVariacoesString
	 * calls it with a single id.
	 */
	public List<NotaFiscalVariacao> buscarListaPorIdNotaFiscalItem(Long... ids){
		return getDao().buscarListaPorIdNotaFiscalItem(ids);
	}

	public void excluirByIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		getDao().excluirByIdNotaFiscalItem(sessao, idNotaFiscalItem);
	}
	
	public void excluirByIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirByIdNotaFiscal(sessao, idNotaFiscal);
	}

	public BigDecimal getQuantidadeVendidaPorItemWeb(Long idProduto, int variacao) {
		return getDao().getQuantidadeVendidaPorItemWeb(idProduto, variacao);
	}
	
    /**
     * Looks up the instance registered for this class in PoolRegraNegocio instead of constructing
     * one, so the DAO it uses is whatever the pool supplied.
     */
    public static NotaFiscalVariacaoCommonRN getInstance() {
        PoolRegraNegocio pool = PoolRegraNegocio.getInstance();
        NotaFiscalVariacaoCommonRN rn = pool.getRegraNegocio(NotaFiscalVariacaoCommonRN.class);
        return rn;
    }
    
    /**
     * A null or empty variation map writes nothing and raises nothing. Otherwise every map value
     * is converted to BigDecimal and summed before any row is inserted, so a mismatch aborts with
     * no partial writes. Example: quantity 2 × embalagem 6 gives 12.00, and values 5 and 7 sum to
     * 12. The two match because compareTo ignores scale where equals would not. Rounding to two
     * places first means 1.333 × 3 = 3.999 becomes 4.00, matching a sum of 4.
     */
    public void gravarVariacoes(Sessao sessao, NotaFiscalItem item) throws UnicoMensagemUsuarioException {
		if(!Util.mapNullOrEmpty(item.getVariacoes())) {
			BigDecimal somaQuantidadeVariacoes = item.getVariacoes().values().stream()
					.map(qtd -> new BigDecimal(qtd))
					.reduce(BigDecimal.ZERO, BigDecimal::add);
			// A soma das variações deve bater com a quantidade total do item (quantidade x embalagem)
			if(item.getQuantidade().multiply(item.getEmbalagem()).setScale(2, RoundingMode.HALF_EVEN).compareTo(somaQuantidadeVariacoes) != 0) {
				throw new UnicoMensagemUsuarioException(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("") + item.getProduto() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
			}
			// Each map key becomes one row linked through item.getId(), so the item must already
			// carry its id when this runs.
			for (Integer variacao : item.getVariacoes().keySet()) {
				NotaFiscalVariacao nfVariacao = new NotaFiscalVariacao();
				nfVariacao.setIdNotaFiscalItem(item.getId());
				nfVariacao.setVariacao(variacao);
				nfVariacao.setQuantidade(new BigDecimal(item.getVariacoes().get(variacao)));
				NotaFiscalVariacaoCommonRN.getInstance().incluir(nfVariacao, sessao);
			}
		}
	}
    
    public Map<Integer, NotaFiscalVariacao> buscarNotafiscalVariacaoPorIdDavItem(Long idNotaFiscalItem) {
    	return getDao().buscarNotafiscalVariacaoPorIdDavItem(idNotaFiscalItem);
	}

	/**
	 * Rounds each stored quantity to a whole number with HALF_EVEN (2.5 becomes 2, 3.5 becomes 4)
	 * after the variation code and a separator. An item with no stored variations yields an empty
	 * string.
	 */
	public String getVariacoesString(Long idNotaFiscalItem) {
		StringBuilder sb = new StringBuilder();
		List<NotaFiscalVariacao> notaFiscalVariacaoList = buscarListaPorIdNotaFiscalItem(idNotaFiscalItem);
		if(!Util.listNullOrEmpty(notaFiscalVariacaoList)) {
			for (NotaFiscalVariacao nota : notaFiscalVariacaoList) {
				if(sb.length() > 0) {
					sb.append("");
				}
				sb.append(nota.getVariacao());
				sb.append(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				sb.append(nota.getQuantidade().setScale(0, RoundingMode.HALF_EVEN));
			}
		}
		return sb.toString();
	}

}
