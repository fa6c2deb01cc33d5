/*
 * Computes and formats record 2100 by summing amounts from the Registro2110drcst entries kept in a
 * string-keyed map. Each total is recomputed from the map on every call, and the derived balances
 * call the basic sums again, so nothing is cached. getLayout emits the fields in order; the map
 * should be fully filled before it is called.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "2100", descricao = "DEMONSTRATIVO DA APURAÇÃO MENSAL DO ICMS A RESSARCIR, "
		+ "RESTITUIR OU COMPLEMENTAR DAS MERCADORIAS SUJEITAS A SUBSTITUIÇÃO TRIBUTÁRIA")
public class Registro2100drcst extends RegistroSped implements RegistroBloco2drcst {

	/**
	 * Created lazily by getMap2110, so it stays null until first access or until setMap2110 is
	 * called. Entries with the same key replace each other, so only one 2110 per key is summed.
	 */
	private HashMap<String,Registro2110drcst> map2110drcst;
	
	/**
	 * Sums start from ZERO, so an empty map gives 0. A null amount on any entry makes
	 * BigDecimal.add throw NullPointerException.
	 */
	public BigDecimal getSomaIcmsSTRestituicao () {
		
		return getListaRegistro2110drcst().stream()
				.map(registro2110 -> registro2110.getValorIcmsSTARestituir())
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	
	public BigDecimal getSomaIcmsSTComplemento () {
		
		return getListaRegistro2110drcst().stream()
				.map(registro2110 -> registro2110.getValorIcmsSTComplementar())
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	
	/**
	 * Takes the positive part of restitution minus complement: 100 and 30 give 70, while 30 and
	 * 100 give 0. Together with getSaldoIcmsComplementar, at most one of the two is nonzero.
	 */
	public BigDecimal getSaldoIcmsSTRestituicao () {
		
		final BigDecimal somaRestituicao = this.getSomaIcmsSTRestituicao();
		final BigDecimal somaComplemento = this.getSomaIcmsSTComplemento();
		
		if (somaRestituicao.compareTo(somaComplemento) > 0 ) {
			
			return somaRestituicao.subtract(somaComplemento);
		}
		
		return BigDecimal.ZERO;
	}
	
	public BigDecimal getSaldoIcmsSTRessarcimento () {

		// Adds two separate per-entry sums; for example, 50 plus 20 gives 70. The entry list is
		// copied twice, once for each stream.
		return getListaRegistro2110drcst().stream()
				.map(registro2110 -> registro2110.getValorIcmsSTOperacoesSaidaOutrosEstados())
				.reduce(BigDecimal.ZERO, BigDecimal::add)
				.add(getListaRegistro2110drcst().stream()
						.map(registro2110 -> registro2110.getTotalCreditosSaidasDesinadasSimplesNacional())
						.reduce(BigDecimal.ZERO, BigDecimal::add));

	}
	
	/**
	 * Mirror of getSaldoIcmsSTRestituicao: 30 restitution and 100 complement give 70, and equal
	 * sums give 0.
	 */
	public BigDecimal getSaldoIcmsComplementar () {
		
		final BigDecimal somaRestituicao = this.getSomaIcmsSTRestituicao();
		final BigDecimal somaComplemento = this.getSomaIcmsSTComplemento();
		
		if (somaComplemento.compareTo(somaRestituicao) > 0 ) {
			
			return somaComplemento.subtract(somaRestituicao);
		}
		
		return BigDecimal.ZERO;

	}
	
	public BigDecimal getSaldoIcmsOperacaoPropria () {
		
		return getListaRegistro2110drcst().stream()
				.map(registro2110 -> registro2110.getValorIcmsOperacoesPropriasSaidaOutrosEstados())
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	
	public BigDecimal getValorCreditoIcms () {
		
		final BigDecimal saldoIcmsSTRestituicao = this.getSaldoIcmsSTRestituicao();
		final BigDecimal saldoIcmsSTRessarcimento = this.getSaldoIcmsSTRessarcimento();
		
		final BigDecimal saldoIcmsComplementar = this.getSaldoIcmsComplementar();
		
		// With restitution balance 70, ressarcimento 20 and complement 0, temp is 90. With
		// complement 50, restitution 0 and ressarcimento 20, temp is -30, which is clamped to 0.
		final BigDecimal temp = saldoIcmsSTRestituicao.add(saldoIcmsSTRessarcimento).subtract(saldoIcmsComplementar);
		
		if (temp.compareTo(BigDecimal.ZERO) > 0) {
			
			return temp;
			
		}else {
			
			return BigDecimal.ZERO;
		}
	}
	
	public BigDecimal getValorIcmsComplementar () {
		
		final BigDecimal saldoIcmsSTRestituicao = this.getSaldoIcmsSTRestituicao();
		final BigDecimal saldoIcmsSTRessarcimento = this.getSaldoIcmsSTRessarcimento();
		
		final BigDecimal saldoIcmsComplementar = this.getSaldoIcmsComplementar();
		
		// This is the exact negation of the temp in getValorCreditoIcms, so at most one of the two
		// methods returns nonzero. For the -30 case above, this method returns 30.
		final BigDecimal temp = saldoIcmsComplementar.subtract(saldoIcmsSTRestituicao.add(saldoIcmsSTRessarcimento));
		
		if (temp.compareTo(BigDecimal.ZERO) > 0) {
			
			return temp;
			
		}else {
			
			return BigDecimal.ZERO;
		}
	}
	
	public HashMap<String,Registro2110drcst> getMap2110 () {
		
		if(map2110drcst == null) {
			
			map2110drcst = new HashMap<>();
				
		}
		
		return map2110drcst;
		
	}
	
	public List<Registro2110drcst> getListaRegistro2110drcst(){
		
		// A new list of the map values is built on each call, in HashMap iteration order, so
		// changes to the list don't reach the map.
		return new ArrayList<Registro2110drcst>(this.getMap2110().values());
		
	}

	/**
	 * Passing null makes the next getMap2110 call create a fresh empty map.
	 */
	public void setMap2110 (HashMap<String,Registro2110drcst> map2110) {
		
		this.map2110drcst = map2110;
		
	}

	/**
	 * Retorna o registro concatenado a seus respectivos valores.
	 * 
	 * @return String
	 */
	@Override
	public String getLayout() {

		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro());
		// Every getter below streams the whole map again, so all fields agree only if the map is
		// not changed while the line is being built.
		appendNumero(sb, this.getSomaIcmsSTRestituicao(), 2); // 2. Valor total do ICMS ST a restituir
		appendNumero(sb, this.getSomaIcmsSTComplemento(), 2);  // 3. Valor total do ICMS ST a complementar
		appendNumero(sb, this.getSaldoIcmsSTRestituicao(), 2); // 4. Saldo do ICMS ST a restituir (campo 02 - campo 03, se positivo)
		appendNumero(sb, this.getSaldoIcmsSTRessarcimento(), 2); // 5. Saldo do ICMS ST a ressarcir
		appendNumero(sb, this.getSaldoIcmsComplementar(), 2); // 6. Saldo do ICMS ST a complementar (campo 03 - campo 02, se positivo)
		appendNumero(sb, this.getSaldoIcmsOperacaoPropria(), 2); // 7. Saldo do ICMS próprio a ressarcir
		appendNumero(sb, this.getValorCreditoIcms(), 2); // 8. Total de crédito do ICMS: campo 04 + campo 05 - campo 06, se positivo; caso contrário, 0,00
		appendNumero(sb, this.getValorIcmsComplementar(), 2); // 9. Total a complementar do ICMS: campo 06 - (campo 04 + campo 05), se positivo; caso contrário, 0,00
		appendFim(sb);

		return sb.toString();
	}

}
