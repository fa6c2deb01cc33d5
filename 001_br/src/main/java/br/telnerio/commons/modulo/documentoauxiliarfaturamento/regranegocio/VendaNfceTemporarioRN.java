/*
 * Keeps a temporary copy of an in-progress NFC-e sale and of one of its items, and reads that copy
 * back for a session. gravaVendaNfceTemporario copies every attribute listed for VendaNfce onto
 * the temporary header by reflection and saves it. It then does the same for the item and saves it
 * linked to the header's id. The ids of the temporary records survive the copy, so repeat calls
 * update the same rows instead of inserting new ones.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporario;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporarioItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceTemporarioDAO;

import java.lang.reflect.Field;

public class VendaNfceTemporarioRN extends AbstractRegraNegocio<VendaNfceTemporario, VendaNfceTemporarioDAO> {

	public VendaNfceTemporarioRN() {
		super(new VendaNfceTemporarioDAO());
	}

	public VendaNfceTemporarioRN(VendaNfceTemporarioDAO dao) {
		super(dao);
	}

	public static VendaNfceTemporarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceTemporarioRN.class);
	}
	
	/**
	 * vendaTemporario may be null on a first save, but vendaItem must not be, since its temporary
	 * id is read directly.
	 */
	public VendaNfceTemporario gravaVendaNfceTemporario(Sessao sessao, VendaNfceTemporario vendaTemporario, VendaNfce vendaNfce, VendaNfceItem vendaItem) throws UnicoMensagemUsuarioException {
		if(vendaTemporario == null){
			vendaTemporario = new VendaNfceTemporario();
		}
		
		// The copy below overwrites every field named like a VendaNfce field, which may include
		// id, so the temporary record's own id is kept here and restored after the loop.
		Long id = vendaTemporario.getId();
		for (Field atributo : Util.buscarListaAtributosPojo(VendaNfce.class)) {
			BeanUtil.set(vendaTemporario, atributo.getName(), BeanUtil.get(vendaNfce, atributo.getName()));
		}
		vendaTemporario.setId(id);
		vendaTemporario.setIdUsuario(sessao.getIdUsuario());
		// A branch id copied from the sale is kept; the session's branch is used only when that
		// value is null or zero.
		if (Util.longNullOuZero(vendaTemporario.getIdFilial())) {
			vendaTemporario.setIdFilial(sessao.getIdFilial());
		}
		
		// A null or zero id means no row exists yet; incluir returns the new id, which is stored
		// because the item below links to it.
		if (Util.longNullOuZero(vendaTemporario.getId())) {
			vendaTemporario.setId(VendaNfceTemporarioRN.getInstance().incluir(vendaTemporario, sessao));
		} else {
            VendaNfceTemporarioRN.getInstance().alterar(vendaTemporario, sessao);
		}
		
		VendaNfceTemporarioItem vendaTemporarioItem = null;
		// The stored item is looked up only when the caller's item already carries a temporary id;
		// with no id, or when the lookup returns null, a new item is built.
		if (!Util.longNullOuZero(vendaItem.getIdItemTemporario())) {
			vendaTemporarioItem = VendaNfceTemporarioItemRN.getInstance().buscarPorId(vendaItem.getIdItemTemporario());
		}
		if (vendaTemporarioItem == null) {
			vendaTemporarioItem = new VendaNfceTemporarioItem();
		}
		
		id = vendaTemporarioItem.getId();
		for (Field atributo : Util.buscarListaAtributosPojo(VendaNfceItem.class)) {
			BeanUtil.set(vendaTemporarioItem, atributo.getName(), BeanUtil.get(vendaItem, atributo.getName()));
		}
        vendaTemporarioItem.setId(id);
		// The link to the header is set after the copy so that a copied value cannot replace it.
		vendaTemporarioItem.setIddav(vendaTemporario.getId());
		if (Util.longNullOuZero(vendaTemporarioItem.getId())) {
            // The new id is written back into vendaItem, so the next call for the same item finds
            // it at the lookup above and updates it instead of inserting again.
            vendaItem.setIdItemTemporario(VendaNfceTemporarioItemRN.getInstance().incluir(vendaTemporarioItem, sessao));
		} else {
            VendaNfceTemporarioItemRN.getInstance().alterar(vendaTemporarioItem, sessao);
		}
		
		return vendaTemporario;
	}
	
	public VendaNfceTemporario buscarVendaNfceTemporario(Sessao sessao) {
		return getDao().buscarVendaNfceTemporario(sessao);
	}
}
