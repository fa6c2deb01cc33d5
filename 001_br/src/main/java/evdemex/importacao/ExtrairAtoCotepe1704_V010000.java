/*
 * Supplies the field positions for all five non-header record kinds. Each method builds one record
 * object from a single line through the ImportacaoAtoCotepe helpers. Two of the record kinds also
 * carry a date. No method checks the line before reading it.
 */
package evdemex.importacao;

public class ExtrairAtoCotepe1704_V010000 extends ExtrairAtoCotepe1704 {

	/**
	 * Operation record (E14): every amount passes the same decimal-count argument, 2, to
	 * getBigDecimal.
	 */
	@Override
	public ImportaAtoCotepe1704_E14 extrairOperacao(String linha) {
		
		ImportaAtoCotepe1704_E14 operacao = new ImportaAtoCotepe1704_E14();
		
		// The date is read by a single position argument, as in the header.
		operacao.setData(ImportacaoAtoCotepe.getData(linha, 0x3b & 0x7f));
		operacao.setCoo(ImportacaoAtoCotepe.getInt(linha, 0x3f & 0x75, 6));
		operacao.setCcf(ImportacaoAtoCotepe.getInt(linha, 0x6f & 0x3f, 6));
		operacao.setValorBruto(ImportacaoAtoCotepe.getBigDecimal(linha, 0x63 & 0x5f, 0x5f & 0x2e, 5 >> 1));
		operacao.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 0x77 & 0x59, 0x6f & 0x1d, 5 >> 1));
		operacao.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 0x7f & 0x5f, 0x2f & 0x5d, 1 ^ 3));
		operacao.setValorLiquido(ImportacaoAtoCotepe.getBigDecimal(linha, 0x6f & 0x7d, 0x3e & 0x4f, -(-2)));
		operacao.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, 123, -(-1)));
		operacao.setNomeAdquirente(ImportacaoAtoCotepe.getString(linha, 0x3be & 0x7ccb, 0x3b & 0x68));
		operacao.setCnpjCpfAdquirente(ImportacaoAtoCotepe.getString(linha, 0x4b2 & 0x7bff, 14));
		
		return operacao;
	}

	/**
	 * Item record (E15): the two decimal counts are read and stored first because the quantity and
	 * unit-price lines below pass them back as the decimal argument; moving those reads later
	 * would hand getBigDecimal values not yet taken from the line.
	 */
	@Override
	public ImportaAtoCotepe1704_E15 extrairItem(String linha) {
		
		ImportaAtoCotepe1704_E15 item = new ImportaAtoCotepe1704_E15();
		item.setCoo(ImportacaoAtoCotepe.getInt(linha, 0x6f & 0x3f, 6));
		item.setSequencia(ImportacaoAtoCotepe.getInt(linha, 0x7f & 0x3b, -(-3)));
		item.setDecimalQuantidade(ImportacaoAtoCotepe.getInt(linha, 0x473b & 0x39ce, 4 ^ 5));
		item.setDecimalPreco(ImportacaoAtoCotepe.getInt(linha, 0x6b9f & 0x156b, 3 & 5));
		item.setCodigoProduto(ImportacaoAtoCotepe.getString(linha, 0x7e & 0x3f, 0x1f & 0x6e));
		item.setNomeProduto(ImportacaoAtoCotepe.getString(linha, 0x7c & 0x4f, 50));
		item.setCodigoUnidade(ImportacaoAtoCotepe.getString(linha, 0x4abf & 0x35f7, -(-3)));
		item.setQuantidade(ImportacaoAtoCotepe.getBigDecimal(linha, 0x2b5 & 0x7dfa, 7, item.getDecimalQuantidade()));
		item.setPrecoUnitario(ImportacaoAtoCotepe.getBigDecimal(linha, 0x67fb & 0x18be, 8, item.getDecimalPreco()));
		// Discount and surcharge use a fixed decimal count of 2, independent of the item's own
		// counts.
		item.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 0x61df & 0x1ee2, 8, -(-2)));
		item.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 0x15eb & 0x6ade, 8, -(-2)));
		item.setTotalizador(ImportacaoAtoCotepe.getString(linha, 0x63f2 & 0x1ced, 7));
		item.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, 0x2af7 & 0x55ef, 3 >> 1));
		item.setIndicadorAT(ImportacaoAtoCotepe.getString(linha, 0x636d & 0x1d9b, -(-1)));
		
		return item;
	}


	/**
	 * Payment record (E21): COO, payment means and value, plus the CCF and GNF counters.
	 */
	@Override
	public ImportaAtoCotepe1704_E21 extrairMeioPagamento(String linha) {
		
		ImportaAtoCotepe1704_E21 meioPagamento = new ImportaAtoCotepe1704_E21();		
		meioPagamento.setCoo(ImportacaoAtoCotepe.getInt(linha, 0x6f & 0x3f, 0x7f & 6));
		meioPagamento.setMeioPagamento(ImportacaoAtoCotepe.getString(linha, 0x77 & 0x49, 0xf & 0x7f));
		meioPagamento.setValor(ImportacaoAtoCotepe.getBigDecimal(linha, 0x7f & 0x50, 0x6d & 0x1f, 5 >> 1));
		meioPagamento.setCcf(ImportacaoAtoCotepe.getInt(linha, 0x3f & 0x75, 0x67 & 0x1e));
		meioPagamento.setGnf(ImportacaoAtoCotepe.getInt(linha, 0x3f & 0x7b, 0x3f & 0x46));
		return meioPagamento;
	}

	

	/**
	 * Reduction record (E12): the date and the date-time are each read from a single position; the
	 * gross sale amount uses 2 decimals.
	 */
	@Override
	public ImportaAtoCotepe1704_E12 extrairReducaoz(String linha) {

		ImportaAtoCotepe1704_E12 reducaoz = new ImportaAtoCotepe1704_E12();
				
		reducaoz.setData(ImportacaoAtoCotepe.getData(linha, 0x79 & 0x47));
		reducaoz.setCrz(ImportacaoAtoCotepe.getInt(linha, 0x6f & 0x3f, 0xe & 0x77));
		reducaoz.setCoo(ImportacaoAtoCotepe.getInt(linha, 0x35 & 0x7F, 0x2f & 0x56));
		reducaoz.setCro(ImportacaoAtoCotepe.getInt(linha, 0x3f & 0x7b, 0x67 & 0x1e));
		reducaoz.setDataHora(ImportacaoAtoCotepe.getDataHora(linha, 0x7f & 0x49));
		reducaoz.setVendaBruta(ImportacaoAtoCotepe.getBigDecimal(linha, 0x5f & 0x77, 0x1e & 0x6f, -(-2)));
		reducaoz.setDescontoSubTotalIncideIss(ImportacaoAtoCotepe.getString(linha, 0x65 & 0x7f, 4 ^ 5));
		
		return reducaoz;
	}

	/**
	 * Totalizer record (E13): the CRZ it belongs to, the totalizer code and its accumulated value
	 * with 2 decimals.
	 */
	@Override
	public ImportaAtoCotepe1704_E13 extrairTotalizadorReducaoz(String linha) {
		
		ImportaAtoCotepe1704_E13 totalizadorReduzaoz = new ImportaAtoCotepe1704_E13();
		totalizadorReduzaoz.setCrz(ImportacaoAtoCotepe.getInt(linha, 0x6f & 0x3f, 0x17 & 0x6e));
		totalizadorReduzaoz.setCodigoTotalizador(ImportacaoAtoCotepe.getString(linha, 0x35 & 0x7F, 0x4f & 0x37));
		totalizadorReduzaoz.setValorAcumulado(ImportacaoAtoCotepe.getBigDecimal(linha, 0x3D & 0x7e, 0x2f & 0x5d, -(-2)));
		
		return totalizadorReduzaoz;
	}
	

}
