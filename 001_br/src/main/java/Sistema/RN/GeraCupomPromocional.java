/*
 * Builds the text of promotional coupons to print after a sale. Construction takes the current
 * operation from the PDV context and loads its items and payments once. gerar then queries the
 * campaigns valid today for this branch. For each campaign whose value and quantity thresholds the
 * sale meets, it appends one or more coupon blocks to a shared StringBuilder, and it returns the
 * built text split into a list. Helpers work out the net sale value from payments and the quantity
 * sold per campaign from the items.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Model.NovoParamComprovanteCredito;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CupomPromocionalCondicao;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocional;
import br.telnerio.commons.modulo.pdv.regranegocio.CupomPromocionalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evdemex.helper.TotalizadoresPdvHelper;

public class GeraCupomPromocional {
	
	private final PdvControl pc = PdvControl.getPdvControl();
	/**
	 * Field initializers run in declaration order, so operacao is read before itens and pagamentos
	 * use its id. All three stay fixed for the life of the instance.
	 */
	private Operacao operacao = pc.getOperacaoContexto().getOperacao();
	private List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
	private List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
	
	public List<String> gerar() {
		// Without the licensed feature, or for an operation that is not a sale, nothing is queried
		// and an empty list is returned.
		if(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUPOM_PROMOCIONAL) || !operacao.getTipo().isVenda()) {
			return Collections.emptyList();
		}
		
		StringBuilder sb = new StringBuilder();
		
		for(CupomPromocional cup : getCuponsVigentes()) {
			BigDecimal qtdVendida = getQuantidadeVendida(cup);
			if(!isGerarCupom(cup, qtdVendida)) {
				continue;
			}
			gerarCupom(sb, cup, qtdVendida);
		}
		
		// An empty builder means no campaign qualified. Otherwise the accumulated text is split
		// into the returned list.
		return sb.length() > 0 ? Arrays.asList(sb.toString().split(NovoParamComprovanteCredito.IIiiIiiIIiIi(""))) : Collections.emptyList();
	}
	
	private void gerarCupom(StringBuilder sb, CupomPromocional cup, BigDecimal qtdVendida) {
		// The separator is one piece of text repeated once per printer column, so it spans the
		// full print width.
		String separador = Util.replicate(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getNumeroColunas());
		int qtdCupons = getQtdCupons(cup, qtdVendida);
		// Each iteration writes one complete coupon copy. A count of zero or less writes nothing.
		for(int i = 0, length = qtdCupons;i < length;i++) {
			sb.append(NovoParamComprovanteCredito.IIiiIiiIIiIi("")).append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(separador).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(separador).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(cup.getDescricao()).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(operacao.getNumeroDocumentoFiscal()).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(vlr(operacao.getConsumidorNome())).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			// The CPF/CNPJ is masked by pc.ocultarCpfCnpj before printing. A missing name,
			// document or phone is replaced by vlr's fallback text.
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(vlr(pc.ocultarCpfCnpj(operacao.getConsumidorCpfCnpj()))).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(vlr(formatarFone(operacao.getConsumidorTelefone()))).append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
			sb.append(ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(Util.formataDataHora(operacao.getHoraFinal(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""))).append(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
			sb.append(NovoParamComprovanteCredito.IIiiIiiIIiIi("")).append(operacao.getChaveAcessoNfce()).append(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
		}
	}
	
	private String formatarFone(String valor) {
		return Util.stringNullOrEmpty(valor) ? "" : Util.formatarTelefone(valor);
	}
	
	private String vlr(String valor) {
		return Util.stringNullOrEmpty(valor) ? NovoParamComprovanteCredito.IIiiIiiIIiIi("") : valor;
	}
	
	private int getQtdCupons(CupomPromocional cup, BigDecimal qtdVendida) {
		// An ATINGIU campaign yields a single coupon, however far the sale exceeds its thresholds.
		if(cup.getCondicao() == CupomPromocionalCondicao.ATINGIU) {
			return 1;
		}
		
		// A value-based campaign gives one coupon per full multiple of its value. For example, net
		// 250.00 with value 100.00 gives 250/100 floored, which is 2. In this branch the quantity
		// is ignored.
		if(cup.getValor().compareTo(BigDecimal.ZERO) > 0) {
			return getValorLiquidoOperacao().divide(cup.getValor(), 0, RoundingMode.FLOOR).intValue();
		} else {
			// A null or zero quantity is treated as 1 so the division is defined. For example, 7
			// units sold with quantity 3 gives 7/3 floored, which is 2.
			BigDecimal qtd = cup.getQuantidade();
			if(Util.bigDecimalNullOrZero(qtd)) {
				qtd = BigDecimal.ONE;
			}
			return qtdVendida.divide(qtd, 0, RoundingMode.FLOOR).intValue();
		}
	}
	
	private boolean isGerarCupom(CupomPromocional cup, BigDecimal qtdVendida) {
		// Both the value and the quantity thresholds must be reached. A campaign with zero value
		// and zero quantity always passes this check.
		if(getValorLiquidoOperacao().compareTo(cup.getValor()) < 0 || qtdVendida.compareTo(cup.getQuantidade()) < 0) {
			return false;
		}
		return true;
	}
	
	private BigDecimal getValorLiquidoOperacao() {
		// Recomputed from the loaded payments on every call, including once per qualifying
		// value-based campaign.
		return TotalizadoresPdvHelper.getValorCupomPromocional(pagamentos);
	}
	
	private BigDecimal getQuantidadeVendida(CupomPromocional cup) {
		// A coupon tied to neither a product nor a family counts as zero sold, so only a zero
		// quantity threshold lets it pass.
		if(Util.longNullOuZero(cup.getIdProduto()) && Util.longNullOuZero(cup.getIdFamiliaProduto())) {
			return BigDecimal.ZERO;
		}
		
		BigDecimal qtd = BigDecimal.ZERO;
		
		for(Item item : itens) {
			// An item matches by product, or by family when the coupon has one. Cancelled items
			// and kit parent lines are skipped and contribute no quantity.
			if((item.getProduto().equals(cup.getProduto()) || (!Util.longNullOuZero(cup.getIdFamiliaProduto()) && item.getFamiliaProduto().equals(cup.getFamiliaProduto())))
				&& !item.isCancelado() && item.getKit() != TipoKit.KIT_PAI) {
				qtd = qtd.add(item.getQuantidade());
			}
		}
		
		return qtd;
	}
	
	private List<CupomPromocional> getCuponsVigentes() {
		List<CupomPromocional> cupons = new ArrayList<>();
		
		LocalDate data = DataHoraFactory.getData();
		
		USelect select = new USelect(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(NovoParamComprovanteCredito.IIiiIiiIIiIi("")));
		select.add(new Referencia(ValidaNumeracaoNfce.IIiiIiiIIiIi("")));
		select.add(new Referencia(NovoParamComprovanteCredito.IIiiIiiIIiIi("")));
		select.add(new Referencia(ValidaNumeracaoNfce.IIiiIiiIIiIi("")));
		// Today must lie between the two date columns, inclusive on both ends, and a further
		// column must equal 0.
		select.add(new Condicao(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, data));
		select.add(new Condicao(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, data));
		select.add(new Condicao(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while(sql.next()) {
			Long idCupom = sql.getLong(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
			// Campaigns not linked to the session's branch are dropped before the full entity is
			// loaded.
			if(!isCupomPromocionalParaFilial(idCupom)) {
				continue;
			}
			// Only the id is read from each row. The full campaign is then loaded by id through
			// CupomPromocionalRN.
			cupons.add((CupomPromocional)CupomPromocionalRN.getInstance().buscarPorId(idCupom));
		}
		
		sql.close();
		
		return cupons;
	}
	
	private boolean isCupomPromocionalParaFilial(Long idCupom) {
		Set<Long> filiais = new HashSet<>();
		 
		USelect select = new USelect(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(ValidaNumeracaoNfce.IIiiIiiIIiIi("")));
		select.add(new Referencia(NovoParamComprovanteCredito.IIiiIiiIIiIi("")));
		select.add(new Condicao(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), Operador.IGUAL, idCupom));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while(sql.next()) {
			filiais.add(sql.getLong(NovoParamComprovanteCredito.IIiiIiiIIiIi("")));
		}
		
		sql.close();
		
		// A campaign with no linked branches applies to every branch. Otherwise the session's
		// branch must be among the linked ones.
		if(!filiais.isEmpty() && !filiais.contains(pc.getSessao().getIdFilial())) {
			return false;
		}
		
		return true;
	}
	
	// Decodes a string using the calling class and method name as the key
	public static String decodeText(Object text) {
		// The key is the calling method's class name followed by its method name, taken from frame
		// 1 of a fresh stack trace, which is the method that called decodeText.
		String simpName = new StringBuffer(new LinkageError().getStackTrace()[1].getClassName()).append(new LinkageError().getStackTrace()[1].getMethodName()).toString();
		int keyIndex = simpName.length() - 1;
		String cipher = (String) text;
		char[] output = new char[cipher.length()];
		int j = keyIndex;
		// Walks the text backwards in pairs. The later character of each pair is XORed with 25 and
		// the current key character, and the earlier one with 51 and the same key character. The
		// key index then steps back one and wraps to the key's end after passing its start.
		for(int i = cipher.length() - 1;i >= 0;) {
			output[i] = (char) (25 ^ (cipher.charAt(i) ^ simpName.charAt(j)));
			i--;
			if(i < 0) {
				break;
			}
			output[i] = (char) (51 ^ (cipher.charAt(i) ^ simpName.charAt(j)));
			i--;
			j--;
			if(j < 0) {
				j = keyIndex;
			}
		}
		return new String(output);
	}

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
