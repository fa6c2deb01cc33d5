/*
 * Answers the lot listener's request for a product by passing the lots of that product's rows in
 * the view's item table to buscarMaiorCodigo.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.desktop.MaiorCodigoLoteListener;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class RegistroProducaoView$4
	implements
		MaiorCodigoLoteListener {

	final RegistroProducaoView view;

	RegistroProducaoView$4(RegistroProducaoView registroProducaoView) {
		Objects.requireNonNull(registroProducaoView);
		view = registroProducaoView;
		super();
	}

    public Integer getMaiorCodigo(Long id_produto) {
        // An empty table returns 0 without calling buscarMaiorCodigo; otherwise only rows whose
        // product id equals id_produto contribute their lot.
        if (view.getTableItens().getRowCount() > 0) {
	        List<RegistroProducaoItem> lista = (List<RegistroProducaoItem>) view.getTableItens().getFonteDados();
	
	        return buscarMaiorCodigo(lista.stream().filter(p -> p.getIdProduto().equals(id_produto)).map(RegistroProducaoItem::getLote).collect(Collectors.toList()));
        }
        return 0;
    }

}
