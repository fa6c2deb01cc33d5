/*
 * Exercises AjusteEstoqueItemRN.validarQuantidadeNumerosSerieLevantamento on one item with a list
 * of two serial numbers while the counted quantity varies. Only a quantity equal to the list size
 * passes, and an item with no serial list passes whatever its quantity.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;

/** In a stock survey each counted unit of a serialized product needs its serial number. */
class AjusteEstoqueItemRNTest {

	@Test
	void numerosDeSerieDoLevantamentoBatemComAQuantidadeContada() {
		AjusteEstoqueItemRN rn = new AjusteEstoqueItemRN();
		AjusteEstoque ajuste = new AjusteEstoque();
		AjusteEstoqueItem item = new AjusteEstoqueItem();
		item.setListaNumeroSeries(List.of("SN1", "SN2"));

		// The quantity 2.000 passes, so the comparison is numeric and ignores scale. The quantity
		// 3, one serial short, and the quantity 1, one serial too many, both throw.
		item.setQuantidade(new BigDecimal("2.000"));
		assertDoesNotThrow(() -> rn.validarQuantidadeNumerosSerieLevantamento(ajuste, item));
		item.setQuantidade(new BigDecimal("3"));
		assertThrows(UnicoMensagemUsuarioException.class, () -> rn.validarQuantidadeNumerosSerieLevantamento(ajuste, item));
		item.setQuantidade(BigDecimal.ONE);
		assertThrows(UnicoMensagemUsuarioException.class, () -> rn.validarQuantidadeNumerosSerieLevantamento(ajuste, item));

		item.setListaNumeroSeries(null);
		assertDoesNotThrow(() -> rn.validarQuantidadeNumerosSerieLevantamento(ajuste, item), "produto sem numero de serie");
	}
}
