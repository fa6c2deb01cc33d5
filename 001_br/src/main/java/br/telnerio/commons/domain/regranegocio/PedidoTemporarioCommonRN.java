/*
 * Saves an order and one of its items as a temporary copy. gravaPedidoTemporario uses reflection
 * to copy every Pedido attribute onto a PedidoTemporario and every PedidoItem attribute onto a
 * PedidoTemporarioItem. It then inserts or updates each through PedidoTemporarioRN and
 * PedidoTemporarioItemRN. The header is saved first because its id becomes the item's parent
 * reference through setIddav.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoTemporarioCommonDAO;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporario;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoTemporarioItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoTemporarioRN;

import java.lang.reflect.Field;
import java.util.List;

public class PedidoTemporarioCommonRN extends AbstractRegraNegocio<PedidoTemporario, PedidoTemporarioCommonDAO> {

	public PedidoTemporarioCommonRN() {
		this(new PedidoTemporarioCommonDAO());
	}

	public PedidoTemporarioCommonRN(PedidoTemporarioCommonDAO dao) {
		super(dao);
	}

	public static PedidoTemporarioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoTemporarioCommonRN.class);
	}

	public PedidoTemporario gravaPedidoTemporario(Sessao sessao, PedidoTemporario pDoc, Pedido pPedido, PedidoItem pDocItem) throws UnicoMensagemUsuarioException {
		Object objeto = null;
		// Atualizar os dados do documento
		if (pDoc == null) {
			pDoc = new PedidoTemporario();
		}
		// The copy overwrites every field named like a Pedido attribute, id included. The
		// temporary record's own id is kept here and restored after the loop; otherwise an
		// existing record would take the order's id.
		Long id = pDoc.getId();
		List<Field> campos = Util.buscarListaAtributosPojo(Pedido.class);
		for (Field pedidoCampo : campos) {
			BeanUtil.set(pDoc, pedidoCampo.getName(), BeanUtil.get(pPedido, pedidoCampo.getName()));
		}
		pDoc.setId(id);
		pDoc.setIdUsuario(sessao.getIdUsuario());
		// The owner always comes from the session. The branch comes from the session only when the
		// order did not supply one.
		if (Util.longNullOuZero(pDoc.getIdFilial())) {
			pDoc.setIdFilial(sessao.getIdFilial());
		}
		// Gravar o documento no BD
		if (Util.longNullOuZero(pDoc.getId())) {
			Long idDav = PedidoTemporarioRN.getInstance().incluir(pDoc, sessao);
			pDoc.setId(idDav);
		} else {
			PedidoTemporarioRN.getInstance().alterar(pDoc, sessao);
		}
		// Adicionar o item ao documento
		PedidoTemporarioItem davItem = null;
		// idItemTemporario on the order item points to its temporary copy. When it is set and the
		// copy is found, that copy is updated; otherwise a new one is built.
		if (!Util.longNullOuZero(pDocItem.getIdItemTemporario())) {
			davItem = PedidoTemporarioItemRN.getInstance().buscarPorId(pDocItem.getIdItemTemporario());
		}
		if (davItem == null) {
			davItem = new PedidoTemporarioItem();
		}
		id = davItem.getId();
		campos = Util.buscarListaAtributosPojo(PedidoItem.class);
		for (Field campo2 : campos) {
			BeanUtil.set(davItem, campo2.getName(), BeanUtil.get(pDocItem, campo2.getName()));
		}
		davItem.setId(id);
		davItem.setIddav(pDoc.getId());
		// Gravar o ITEM BD
		if (Util.longNullOuZero(davItem.getId())) {
			Long idDavItem = PedidoTemporarioItemRN.getInstance().incluir(davItem, sessao);
			// Writing the new id back onto the caller's item makes the next call for the same item
			// update it rather than insert another copy.
			pDocItem.setIdItemTemporario(idDavItem);
		} else {
			PedidoTemporarioItemRN.getInstance().alterar(davItem, sessao);
		}
		return pDoc;
	}

}
