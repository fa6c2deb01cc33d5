/*
 * Parses fixed-width lines into E12, E13, E14, E15 and E21 records using this layout's own offsets
 * and widths. Each method builds a new record from ImportacaoAtoCotepe helpers and returns it
 * without keeping state, so calls can come in any order. Item lines carry a trimmed 100-character
 * name, with the decimal counts near the end of the line. The payment description is passed
 * through Util.tiraZerosDaFrente.
 */
package evdemex.importacao;

import br.telnerio.commons.core.util.Util;

public class ExtrairAtoCotepe1704_V020000_FS800I extends ExtrairAtoCotepe1704 {

	@Override
	public ImportaAtoCotepe1704_E12 extrairReducaoz(String linha) {
		ImportaAtoCotepe1704_E12 ret = new ImportaAtoCotepe1704_E12();
		ret.setCrz(ImportacaoAtoCotepe.getInt(linha, 47, 6));
		// COO is 6 digits at 53 and CRO is 9 digits at 59, so both end before the date at 68.
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 53, 6));
		ret.setCro(ImportacaoAtoCotepe.getInt(linha, 59, 9));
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

		// CCF and COO take 6 digits each, at 47 and 53. That puts the date at 59 and the gross
		// value, 14 digits with 2 decimals, at 67.
		ret.setCcf(ImportacaoAtoCotepe.getInt(linha, 47, 6));
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 53, 6));
		ret.setData(ImportacaoAtoCotepe.getData(linha, 59));
		ret.setValorBruto(ImportacaoAtoCotepe.getBigDecimal(linha, 67, 14, 2));
		ret.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 81, 13, 2));
		ret.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 95, 13, 2));
		ret.setValorLiquido(ImportacaoAtoCotepe.getBigDecimal(linha, 109, 14, 2));
		ret.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, 123, 1));
		ret.setNomeAdquirente(ImportacaoAtoCotepe.getString(linha, 138, 40));
		ret.setCnpjCpfAdquirente(ImportacaoAtoCotepe.getString(linha, 178, 14));
		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E15 extrairItem(String linha) {
		ImportaAtoCotepe1704_E15 ret = new ImportaAtoCotepe1704_E15();
		// The cancellation flag sits at 237 and the AT flag at 271, both after the totalizer at
		// 230.
		int posicaoIndicadorAT = 271;
		int posicaoIndicadorCancelamento = 237;

		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 47, 9));
		ret.setSequencia(ImportacaoAtoCotepe.getInt(linha, 59, 3));
		ret.setCodigoProduto(ImportacaoAtoCotepe.getString(linha, 68, 14));
		// The 100-character name field runs from 82 to 181 and is trimmed, so surrounding spaces
		// do not reach the record.
		ret.setNomeProduto(ImportacaoAtoCotepe.getString(linha, 82, 100).trim());
		// Each decimal count is read just before the value that takes it as its decimal argument.
		// A price digit of 0 becomes 2 through getDecimalPreco.
		ret.setDecimalQuantidade(ImportacaoAtoCotepe.getInt(linha, 272, 1));
		ret.setQuantidade(ImportacaoAtoCotepe.getBigDecimal(linha, 182, 7, ret.getDecimalQuantidade()));
		ret.setCodigoUnidade(ImportacaoAtoCotepe.getString(linha, 189, 3));
		ret.setDecimalPreco(ImportacaoAtoCotepe.getInt(linha, 273, 1));
		ret.setPrecoUnitario(ImportacaoAtoCotepe.getBigDecimal(linha, 192, 8, ret.getDecimalPreco()));
		ret.setDesconto(ImportacaoAtoCotepe.getBigDecimal(linha, 200, 8, 2));
		ret.setAcrescimo(ImportacaoAtoCotepe.getBigDecimal(linha, 208, 8, 2));
		ret.setTotalizador(ImportacaoAtoCotepe.getString(linha, 230, 7));
		ret.setIndicadorCancelamento(ImportacaoAtoCotepe.getString(linha, posicaoIndicadorCancelamento, 1));
		ret.setIndicadorAT(ImportacaoAtoCotepe.getString(linha, posicaoIndicadorAT, 1));

		return ret;
	}

	@Override
	public ImportaAtoCotepe1704_E21 extrairMeioPagamento(String linha) {
		ImportaAtoCotepe1704_E21 ret = new ImportaAtoCotepe1704_E21();
		ret.setCoo(ImportacaoAtoCotepe.getInt(linha, 47, 9));
		ret.setCcf(ImportacaoAtoCotepe.getInt(linha, 53, 9));
		ret.setGnf(ImportacaoAtoCotepe.getInt(linha, 59, 9));
		// The 24-character payment field is passed through Util.tiraZerosDaFrente before it is
		// stored.
		ret.setMeioPagamento(Util.tiraZerosDaFrente(ImportacaoAtoCotepe.getString(linha, 65, 24)));
		ret.setValor(ImportacaoAtoCotepe.getBigDecimal(linha, 80, 13, 2));

		return ret;
	}
}
