package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

	// Vendas X Devoluções
	private static final int VENDAS = 0;
	private static final int DEVOLUCOES = 1;

	private List<Filial> filiais = null;

	private Map<String, RegistroProdutoAuxRelatorio> totaisUnidadeMedida = null;
	
	/**
	 * Final and created here, so unlike filiais and totaisUnidadeMedida it is never null; only its
	 * entries change.
	 */
	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<Long, BigDecimal>();

	/**
	 * Starts null, and both flags below start false.
	 */
	private Long idLocalEstoqueFiltro;
	private boolean isFiltrarEstoque = false;
	private boolean converterUnidadeMedidaProduto = false;

}
