/*
 * Computes the ICMS-desonerado incentive deduction for the current sale. calcular() queries the
 * item ids linked to the context operation, loads each Item and passes the list to calcular(List),
 * which sums the per-item deductions into the context totalizers. calcular(Item) decides whether
 * an item qualifies, derives its amount and attaches it to the item as an INCENTIVO_FISCAL
 * discount, so it changes the item as well as returning the value.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoItemDescontoPdv;
import br.telnerio.commons.domain.pojo.pafecf.ItemDesconto;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CalculoIncentivoFiscal {
	private final PdvControl pc = PdvControl.getPdvControl();
	private final OperacaoContexto contexto = pc.getOperacaoContexto();

	public void calcular() {
		List<Item> list = new ArrayList<>();
		// The column, references and conditions come from decoded literals; the last condition
		// limits rows to the context operation id, alongside an equals-1 filter and a
		// greater-than-0 filter.
		USelect select = new USelect(CupomVinculado.decodeString(""));
		select.add(new ColunaSQL(GravarItem.decodeString("")));
		select.add(new Referencia(CupomVinculado.decodeString("")));
		select.add(new Referencia(GravarItem.decodeString("")));
		select.add(new Referencia(CupomVinculado.decodeString("")));
		select.add(new Condicao(GravarItem.decodeString(""), Operador.IGUAL, 1));
		select.add(new Condicao(CupomVinculado.decodeString(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(GravarItem.decodeString(""), Operador.IGUAL, contexto.getOperacao().getId()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// Each row's id is loaded through a separate ItemRN lookup and cast to Item.
			list.add((Item) ItemRN.getInstance().buscarPorId(sql.getLong(CupomVinculado.decodeString(""))));
		}
		sql.close();
		calcular(list);
	}

	public void calcular(List<Item> produtos) {
		// The sum starts at zero, so an empty list sets the totalizer's incentive to zero instead
		// of leaving its previous value.
		BigDecimal totalIncentivoFiscal = BigDecimal.ZERO;
		for (Item produto : produtos) {
			totalIncentivoFiscal = totalIncentivoFiscal.add(calcular(produto));
		}
		contexto.getTotalizadores().setIncentivoFiscal(totalIncentivoFiscal);
	}

	public BigDecimal calcular(Item item) {
		// deduz o ICMS Desonerado apenas se houver alíquota
		boolean deduzir = !item.isCancelado() && item.getTipoKit() != TipoKit.KIT_PAI.getId()
				&& item.isDeduzIcmsDesonerado()
				&& item.getAliquotaIcmsDesonerado().compareTo(BigDecimal.ZERO) > 0;
		// Cancelled items, kit parent items, items without the deduct flag and items whose rate is
		// zero or negative contribute zero and get no discount.
		if (!deduzir) {
			return BigDecimal.ZERO;
		}
		BigDecimal ValorLiquidoItem = item.calcularValorLiquido();
		// calcula a Redução na Base de Cálculo do ICMS se houver aliquota
		if (item.getAliquotaReducaoIcmsNfceSat().compareTo(BigDecimal.ZERO) > 0) {
			// The net value is multiplied by the reduction rate taken as a percentage and rounded
			// half-even to 2 places: for example, 200.00 × 60 / 100 = 120.00.
			ValorLiquidoItem = ValorLiquidoItem.multiply(item.getAliquotaReducaoIcmsNfceSat()).divide(Util.CEM, 2,
					RoundingMode.HALF_EVEN);
		}
		// Continuing the example, 120.00 × 18 / 100 = 21.60; with no reduction rate the result
		// would be 200.00 × 18 / 100 = 36.00.
		BigDecimal valorDesoneradoDeduzido = ValorLiquidoItem.multiply(item.getAliquotaIcmsDesonerado()).divide(Util.CEM, 2,
				RoundingMode.HALF_EVEN);
		item.addDesconto(new ItemDesconto(TipoItemDescontoPdv.INCENTIVO_FISCAL, valorDesoneradoDeduzido));
		return valorDesoneradoDeduzido;
	}

	// Decodifica o texto usando o nome da classe e do método chamadores como chave
	public static String decodeString(Object a) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// insert(0, className) puts the class name before the method name; the masks are specific
		// to this class.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) a;
		int length = text.length();
		char[] chars = new char[length];
		int secondMask = 119;
		int firstMask = 102;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (firstMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0)
				break;
			chars[index] = (char) (secondMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}
		return new String(chars);
	}

}
