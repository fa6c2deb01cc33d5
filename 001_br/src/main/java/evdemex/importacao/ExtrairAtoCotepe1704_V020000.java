/*
 * Turns fixed-width text lines into E12, E13, E14, E15 and E21 records, one method per record
 * type. Each method creates a fresh record, reads every field through an ImportacaoAtoCotepe
 * helper by start position and length, and returns the record. The methods share no state, so they
 * can be called in any order. Money fields pass a decimal count as the last argument, which is two
 * in most cases.
 */
package evdemex.importacao;

public class ExtrairAtoCotepe1704_V020000 extends ExtrairAtoCotepe1704 {

	@Override
	public ImportaAtoCotepe1704_E12 extrairReducaoz(String linha) {
		ImportaAtoCotepe1704_E12 ret = new ImportaAtoCotepe1704_E12();
		// The three counters come from adjacent fields at 47, 53 and 62, with widths 6, 9 and 6.
		ret.setCrz(ImportacaoAtoCotepe.getInt(linha, 47, 6));
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 53, 9));
		ret.setCro(ImportacaoAtoCotepe.getInt(linha, 62, 6));
		ret.setData(ImportacaoAtoCotepe.getData(linha, 68));
		ret.setDataHora(ImportacaoAtoCotepe.getDataHora(linha, 76));
		ret.setVendaBruta(ImportacaoAtoCotepe.getBigDecimal(linha, 90, 14, 2));
		ret.setDescontoSubTotalIncideIss(ImportacaoAtoCotepe.getString(linha, 104, 1));

		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E13 extrairTotalizadorReducaoz(String linha) {
		ImportaAtoCotepe1704_E13 ret = new ImportaAtoCotepe1704_E13();
		ret.setCrz(ImportacaoAtoCotepe.getInt(linha, 47, 6));
		ret.setCodigoTotalizador(ImportacaoAtoCotepe.getString(linha, 53, 7));
		ret.setValorAcumulado(ImportacaoAtoCotepe.getBigDecimal(linha, 60, 13, 2));

		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E14 extrairOperacao(String linha) {
		ImportaAtoCotepe1704_E14 ret = new ImportaAtoCotepe1704_E14();
		ret.setCcf(ImportacaoAtoCotepe.getInt(linha, 47, 9));
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 56, 9));
		ret.setData(ImportacaoAtoCotepe.getData(linha, 65));
		ret.setValorBruto(ImportacaoAtoCotepe.getBigDecimal(linha, 73, 14, 2));
		ret.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 87, 13, 2));
		ret.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 101, 13, 2));
		ret.setValorLiquido(ImportacaoAtoCotepe.getBigDecimal(linha, 115, 14, 2));
		ret.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, 129, 1));
		ret.setNomeAdquirente(ImportacaoAtoCotepe.getString(linha, 144, 40));
		ret.setCnpjCpfAdquirente(ImportacaoAtoCotepe.getString(linha, 184, 14));
		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E15 extrairItem(String linha) {
		ImportaAtoCotepe1704_E15 ret = new ImportaAtoCotepe1704_E15();

		// 0x10F is 271 and 0xED is 237. The item fields below also use hexadecimal offsets, so
		// 0xB6 is 182 and 0xE6 is 230.
		int posicaoIndicadorAT = 0x10F;
		int posicaoIndicadorCancelamento = 0xED;

		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 0x2F, 0x09));
		ret.setSequencia(ImportacaoAtoCotepe.getInt(linha, 0x41, 0x03));
		ret.setCodigoProduto(ImportacaoAtoCotepe.getString(linha, 0x44, 0x0E));
		ret.setNomeProduto(ImportacaoAtoCotepe.getString(linha, 0x52, 0x32));
		// The decimal counts at 0x110 and 0x111 are read before quantity and price because those
		// two calls take them as their decimal argument. Reordering would pass the unset values
		// instead: 0 for quantity and the fallback 2 for price.
		ret.setDecimalQuantidade(ImportacaoAtoCotepe.getInt(linha, 0x110, 0x01));
		ret.setDecimalPreco(ImportacaoAtoCotepe.getInt(linha, 0x111, 0x01));
		ret.setQuantidade(ImportacaoAtoCotepe.getBigDecimal(linha, 0xB6, 0x07, ret.getDecimalQuantidade()));
		ret.setCodigoUnidade(ImportacaoAtoCotepe.getString(linha, 0xBD, 0x03));
		// getDecimalPreco returns 2 when the digit read was 0.
		ret.setPrecoUnitario(ImportacaoAtoCotepe.getBigDecimal(linha, 0xC0, 0x08, ret.getDecimalPreco()));
		// Discount and surcharge always use two decimals, unlike quantity and price.
		ret.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 0xC8, 0x08, 0x02));
		ret.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 0xD0, 0x08, 0x02));
		ret.setTotalizador(ImportacaoAtoCotepe.getString(linha, 0xE6, 0x07));
		ret.setIndicadorAT(ImportacaoAtoCotepe.getString(linha, posicaoIndicadorAT, 0x01));
		ret.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, posicaoIndicadorCancelamento, 0x01));

		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E21 extrairMeioPagamento(String linha) {
		ImportaAtoCotepe1704_E21 ret = new ImportaAtoCotepe1704_E21();
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 47, 9));
		ret.setCcf(ImportacaoAtoCotepe.getInt(linha, 56, 9));
		ret.setGnf(ImportacaoAtoCotepe.getInt(linha, 65, 9));
		ret.setMeioPagamento(ImportacaoAtoCotepe.getString(linha, 74, 15));
		ret.setValor(ImportacaoAtoCotepe.getBigDecimal(linha, 89, 13, 2));

		return ret;
	}
}
