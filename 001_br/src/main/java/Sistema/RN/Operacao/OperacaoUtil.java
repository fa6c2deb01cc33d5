/*
 * Utility operations for the PDV's current sale and operation records: opening the cash drawer, a
 * set of existence checks, choosing an operation to cancel, converting currency values and listing
 * CFOPs. It is one eagerly created instance holding the PdvControl it read at class
 * initialisation. Most methods build a USelect from ColunaSQL, Referencia, Condicao and Ordem
 * parts, run it with Sql, read rows with next() and then close it. Several read PdvControl state
 * as input: the configuration, the logged-in user, the OperacaoContexto and the fiscal printer.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.DavPdv;

public class OperacaoUtil {
	
	/**
	 * Captured once, when the singleton below is built, so every call works against that same
	 * PdvControl object.
	 */
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	
	/**
	 * Created eagerly at class initialisation; callers reach it only through getInstance because
	 * the constructor is private.
	 */
	private static final OperacaoUtil instance = new OperacaoUtil();
	public static OperacaoUtil getInstance(){
		return instance;
	}
	private OperacaoUtil(){
		
	}

	/**
	 * Acts only while the context says the drawer is not yet open, so repeated calls during one
	 * operation do nothing after the first.
	 */
	public void abreGaveta(){
		OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
		if(!operacaoContexto.isGavetaAberta()){
			boolean abreGaveta = false;
			// The loop does not stop early, but the result is the same: one payment whose
			// finalizer has isAbreGaveta true is enough to open the drawer.
			for(DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos()){
				if(detalhePagamento.getFinalizador().isAbreGaveta()){
					abreGaveta = true;
				}
			}
			if(abreGaveta){
				pdvControl.getImpressoraFiscal().abreGaveta();
			}
			// Set even when no payment asked for the drawer, so a payment added to the context
			// after this call will not open it through this method.
			operacaoContexto.setGavetaAberta(true);
		}
	}
	
	/**
	 * Verifica se existe alguma operação lançada para a configuração e o usuário atuais na data de hoje.
	 * @return
	 */
	public boolean temMovimento(){
		// Two string settings and one int setting from the configuration, plus the user's code,
		// become equality filters below.
		String valorConfiguracao = pdvControl.getConfiguracao().getString(Tef.IIiiIiiIIiIi(""));
		String valorConfiguracao2 = pdvControl.getConfiguracao().getString(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		int numeroConfiguracao = pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi(""));
		String codigoUsuario = pdvControl.getUsuario().getCodigo();
		
		// One selected column, five Referencia entries and five equality conditions, one of them
		// on today's date from DataHoraFactory.
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, valorConfiguracao));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, valorConfiguracao2));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, DataHoraFactory.getData()));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, numeroConfiguracao));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, codigoUsuario));
		// Only existence matters, so one row is enough; next() returning true is the result.
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		boolean retorno = sql.next();
		
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica se a operação possui DAV.
	 * @param idOperacao
	 * @return
	 */
	public boolean isOperacaoPossuiDav(Long idOperacao){
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		// The second filter requires a value that differs from an empty string, in addition to
		// matching the given operation id.
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.DIFERENTE, ""));
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean retorno = sql.next();
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica se o documento já foi lançado em uma operação do tipo informado.
	 * Caso seja encontrado então retorna TRUE.
	 * 
	 * @param operacaoUtilizada
	 * @param documento a ser verificado.
	 * @return
	 */
	public boolean isDocumentoUtilizado(TipoOperacao operacaoUtilizada, String documento){
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		// The flag is compared with the int id of EnumSimNao.NAO, and the type with the
		// operacaoUtilizada id. operacaoUtilizada and its id must be non-null because intValue()
		// is called on them.
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, operacaoUtilizada.getId().intValue()));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, documento));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean retorno = sql.next();
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica se a venda em andamento possui produto.
	 * @return
	 */
	public boolean isVendaTemProduto(){
		// The operation in the context must already have an id, because its getId() value feeds
		// the first filter.
		OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("")));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, operacaoContexto.getOperacao().getId()));
		// The explicit E and the parentheses keep the three OU alternatives grouped, so a row must
		// match the operation id and at least one of them: PRODUTO record type, a non-null value,
		// or an empty string.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, ""));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		boolean retorno = sql.next();
		
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica se o cupom vinculado a DAV está pendente.
	 * 
	 * @param dav DAV no qual será verificado o vínculo para retorna o cupom.
	 * @return True|False
	 */
	public boolean isDavUtilizado(DavPdv dav){
		// The operation on screen takes part in both the query and the checks on the row.
		Operacao operacaoTela = pdvControl.getOperacaoContexto().getOperacao();
		
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, dav.getDataDav()));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, dav.getNumeroDav()));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, dav.getTipoDav()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// The parenthesised group accepts a row when a value is above 0 or when a value equals the
		// screen operation id. Util.firstNonNull turns a null id into 0L, so an operation that is
		// not yet saved still gives a comparable value.
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""),Operador.MAIOR_QUE, 0));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""),Operador.IGUAL, Util.firstNonNull(operacaoTela.getId(),0L)));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		boolean retorno = false;
		
		// No limit or order is set, so only the first row the database returns is examined.
		if(sql.next()){
			LocalDate data = sql.getDate(VasilhameTotalizacao.IIiiIiiIIiIi(""));
			int pdv = sql.getInt(Tef.IIiiIiiIIiIi(""));
			String codigoOperacao = sql.getString(VasilhameTotalizacao.IIiiIiiIIiIi(""));
			int cooOperacao = sql.getInt(Tef.IIiiIiiIIiIi(""));
			TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, sql.getInt(VasilhameTotalizacao.IIiiIiiIIiIi("")));
			// The count is reduced to 1 or 0, so the checks below only ask whether any items
			// exist.
			int qtdeItens = sql.getInt(Tef.IIiiIiiIIiIi("")) > 0 ? 1 : 0;
			
			// With a fiscal coupon open, the DAV counts as used if the row is the operation on
			// screen (date, PDV, code and sequence all equal), or if it is a sale of one of the
			// four listed kinds with no items.
			if(pdvControl.getImpressoraFiscal().isCupomFiscalAberto()){
				if((data.compareTo(operacaoTela.getData()) == 0 && pdv == operacaoTela.getPdv() && 
						codigoOperacao.equals(operacaoTela.getCodigo()) && cooOperacao == operacaoTela.getSequencia())
					|| ((tipoOperacao == TipoOperacao.VENDA
					|| tipoOperacao == TipoOperacao.VENDA_ENTREGA_FUTURA
					|| tipoOperacao == TipoOperacao.VENDA_ENTREGA_FUTURA_LISTA_PRESENTES 
					|| tipoOperacao == TipoOperacao.VENDA_GARANTIA_ESTENDIDA)
					&& qtdeItens == 0)  ){
					
					retorno = true;
				}
			}else{
				// With no coupon open, only VENDA and VENDA_ENTREGA_FUTURA rows with no items
				// count, so the list-of-gifts and extended-warranty kinds give false here.
				if((tipoOperacao == TipoOperacao.VENDA || tipoOperacao == TipoOperacao.VENDA_ENTREGA_FUTURA) && qtdeItens == 0){
					retorno = true;
				}
			}
		}
		
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Verifica e retorna a operação que poderá ser cancelada.
	 * @return
	 */
	public Operacao getOperacaoParaCancelar(){
	 	// Configuration values and the user code are used as filters, as in temMovimento, though
	 	// the lookups here are in a different order.
	 	String valorConfiguracao = pdvControl.getConfiguracao().getString(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		String valorConfiguracao2 = pdvControl.getConfiguracao().getString(Tef.IIiiIiiIIiIi(""));
		int numeroConfiguracao = pdvControl.getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		String codigoUsuario = pdvControl.getUsuario().getCodigo();
		LocalDate data = DataHoraFactory.getData();
		
		USelect select = new USelect(Tef.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, valorConfiguracao));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, valorConfiguracao2));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, numeroConfiguracao));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, codigoUsuario));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL,data));
		// After five equality filters, the parenthesised group accepts a row whose value is 0 or
		// NULL.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Ordering by one column with the flag true, then limiting to one row, picks a single
		// candidate when several match.
		select.add(new Ordem(VasilhameTotalizacao.IIiiIiiIIiIi(""), true));
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		Operacao operacao = null;
		if(sql.next()){
			// The row gives only an id; the full Operacao is loaded through OperacaoRN.
			Operacao op = OperacaoRN.getInstance().buscarPorId(sql.getLong(Tef.IIiiIiiIIiIi("")));
			
			// A loaded operation whose type id is not positive is discarded, so the method returns
			// null both when no row matches and when the operation is rejected.
			if(op != null && op.getTipo().getId().intValue() > 0){
				operacao = op;
			}
		}
		sql.close();
		
		return operacao;
	}
	
	/**
	 * Converte o valor usando o fator de conversão. O arredondamento da operação é "HALF_EVEN".
	 * @param valor O valor a ser alterado.
	 * @param cotacaoOriginal A cotação atual.
	 * @param novaCotacao A nova cotação a ser aplicada no valor.
	 * @param tipoFator O tipo utilizado na conversão do valor.
	 * @return O valor convertido.
	 */
	public BigDecimal converteMoeda(final BigDecimal valor, final BigDecimal cotacaoOriginal, final BigDecimal novaCotacao, TipoFatorConversao tipoFator){
		// Stays ZERO when novaCotacao is not positive, so a zero or negative rate gives 0 instead
		// of a division error.
		BigDecimal novoValor = BigDecimal.ZERO;
		
		if(novaCotacao.compareTo(BigDecimal.ZERO) > 0){
			switch(tipoFator){
				case MUTIPLICACAO:{
					BigDecimal vlMoedaOriginal = BigDecimal.ZERO;
					if(valor.compareTo(BigDecimal.ZERO) > 0){
						// Recursing with DIVISAO gives valor divided by novaCotacao at scale 2.
						// For example, valor 10.00 with novaCotacao 5 gives 2.00; a valor of zero
						// or less leaves it at ZERO.
						vlMoedaOriginal = converteMoeda(BigDecimal.ZERO, valor, novaCotacao, TipoFatorConversao.DIVISAO);
					}
					
					// compareTo ignores scale. With valor 10.00, cotacaoOriginal 2 and novaCotacao
					// 5, the 2.00 above equals 2, so 10.00 is returned unchanged. With
					// cotacaoOriginal 3 the branch below gives 3 × 5 = 15.00.
					if(cotacaoOriginal.compareTo(vlMoedaOriginal) == 0){
						novoValor = valor;
					}else{
						novoValor = cotacaoOriginal.multiply(novaCotacao).setScale(2, RoundingMode.HALF_EVEN);
					}
					break;
				}
				case DIVISAO:{
					// Divides cotacaoOriginal, not valor, by the new rate. For example, 10 / 3
					// gives 3.33 with HALF_EVEN rounding at two decimals.
					novoValor = cotacaoOriginal.divide(novaCotacao, 2, RoundingMode.HALF_EVEN);
					break;
				}
				default: {
					break;
				}
			}
		}
		
		return novoValor;
	}

	/**
	 * Procura os cfops que estão sendo utilizados na operação filtrado pelo tipo do registro
	 * diferente de Kit PAI.
	 * @param idOperacao
	 * @return lista de cfops
	 */
	public List<Long> getCfops(Long idOperacao){
		// Built locally and always returned, so a query with no rows gives an empty list, never
		// null.
		List<Long> lista = new ArrayList<>();
		
		USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
		select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		// DISTINCT means each CFOP appears once, even when many items of the operation share it.
		// Rows whose type equals the KIT_PAI id are excluded above.
		select.setDistinct(true);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while(sql.next()){
			Long cfop = sql.getLong(VasilhameTotalizacao.IIiiIiiIIiIi(""));
			// Values that Util.longNullOuZero flags are skipped, so only usable CFOP ids reach the
			// list.
			if(!Util.longNullOuZero(cfop)){
				lista.add(cfop);
			}
		}
		
		sql.close();
		
		return lista;
	}
}
