package evdemex.importacao;

public class ExtrairAtoCotepe1704_V020000_MP4200 extends ExtrairAtoCotepe1704_V020000 {
	@Override
	public ImportaAtoCotepe1704_E15 extrairItem(String linha) {
		ImportaAtoCotepe1704_E15 ret = null;

		// with fewer than 3 decimals the quantity is recomputed from the item's net total
		if((ret = super.extrairItem(linha)).getDecimalQuantidade() < 3 && ret.getPrecoUnitario().signum() != 0) {
			// Mode 2 is ROUND_CEILING at the dividend's scale: (10.00 + 1.00 − 0) / 5.50 = 2.00. A
			// zero price keeps the quantity as read.
			ret.setQuantidade(ImportacaoAtoCotepe.getBigDecimal(linha, 216, 14, 2)
				.add(ret.getDesconto().subtract(ret.getAcrescimo())).divide(ret.getPrecoUnitario(), 2));
		}

		return ret;
	}
}
