/*
 * Reads the installment rows of one financing table from the database and finds the default
 * table's code. getParcelasTabelaFinanciamento runs two USelect queries in turn, both filtered on
 * the same table code, and puts every row into one list: first the installment rows in query
 * order, then a second set of rows that carry a payment condition. Each Sql result is closed
 * before the variable is reused or the method returns. The class also holds a string decoder whose
 * output depends on the class and method that call it.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.evlarix.ListagemComanda;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ParcelaTabelaFinanciamento {

	private boolean entrada;
	private int parcela;
	private BigDecimal taxa;
	private BigDecimal desconto;
	private BigDecimal acrescimo;
	private boolean pularmes;
	private String condicaoPagamento;	
	private String prazosCondicaoPagamento;
	
	/**
	 * The returned list is never null; with no matching rows in either query it is empty. Rows
	 * from the first query come before rows from the second, so callers that walk the list see
	 * plain installments first.
	 */
	public static List<ParcelaTabelaFinanciamento> getParcelasTabelaFinanciamento(PdvControl pdvControl, String codigoTabelaFinanciamento, boolean ativo) {
		List<ParcelaTabelaFinanciamento> parcelas = new ArrayList<ParcelaTabelaFinanciamento>();
		USelect uSelect = new USelect(ListagemComanda.IIiiIiiIIiIi("")); 
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi("")));
		uSelect.add(new Referencia(ListagemComanda.IIiiIiiIIiIi("")));
		// The table code is the only filter, so every row of that table is read and the ativo
		// check below does the rest of the selection.
		uSelect.add(new Condicao(Promocao.IIiiIiiIIiIi(""), Operador.IGUAL, codigoTabelaFinanciamento));
		uSelect.add(new Ordem(ListagemComanda.IIiiIiiIIiIi("")));
		uSelect.add(new Ordem(Promocao.IIiiIiiIIiIi("")));

		Sql rset = new Sql(uSelect);								
		rset.executaQuery();
		while (rset.next()) {
			boolean incluir = true;
			    // With ativo true every row is kept. With ativo false, a row whose flag column
			    // holds 1 is skipped, while 0, 2 or any other value is kept.
			    if( !ativo ){				
				if (rset.getInt(ListagemComanda.IIiiIiiIIiIi("")) == 1) {
					incluir = false;
				}
			}
			if (incluir) {
				ParcelaTabelaFinanciamento parcelaTabelaFinanciamento = new ParcelaTabelaFinanciamento();
				// Only the value 2 marks an entry installment. A value of 1 or 0 leaves entrada
				// false.
				parcelaTabelaFinanciamento.setEntrada         (rset.getInt(Promocao.IIiiIiiIIiIi("")) == 2);
				parcelaTabelaFinanciamento.setParcela         (rset.getInt(ListagemComanda.IIiiIiiIIiIi("")));
				parcelaTabelaFinanciamento.setTaxa            (rset.getBigDecimal(Promocao.IIiiIiiIIiIi(""), 6));
				parcelaTabelaFinanciamento.setPularmes        (rset.getInt(ListagemComanda.IIiiIiiIIiIi("")) == 1);
				parcelaTabelaFinanciamento.setDesconto        (rset.getBigDecimal(Promocao.IIiiIiiIIiIi(""), 2));
				parcelaTabelaFinanciamento.setAcrescimo       (rset.getBigDecimal(ListagemComanda.IIiiIiiIIiIi(""), 2));
				// First-query rows get a non-null condicaoPagamento, while their
				// prazosCondicaoPagamento stays null. Second-query rows fill in both fields.
				parcelaTabelaFinanciamento.setCondicaoPagamento("");
				parcelas.add(parcelaTabelaFinanciamento);
			}
		}
		// The first result is closed here because rset is then pointed at the second query and
		// could not be closed later.
		rset.close();
		
		uSelect = new USelect(Promocao.IIiiIiiIIiIi(""));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi("")));		
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi("")));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi(""))); 
		uSelect.add(new ColunaSQL(Promocao.IIiiIiiIIiIi(""), ListagemComanda.IIiiIiiIIiIi(""), new String[] { Promocao.IIiiIiiIIiIi("") }));
		uSelect.add(new ColunaSQL(ListagemComanda.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi(""), new String[] { ListagemComanda.IIiiIiiIIiIi("") })); 
		uSelect.add(new Referencia( Promocao.IIiiIiiIIiIi("") ));
		uSelect.add(new Condicao( ListagemComanda.IIiiIiiIIiIi(""), Operador.IGUAL, codigoTabelaFinanciamento ));
		uSelect.add(new Ordem(Promocao.IIiiIiiIIiIi("") ));
		
		rset = new Sql(uSelect);
		rset.executaQuery(); 
		
		while (rset.next()) {
			// These rows never set entrada or pularmes, so both keep the boolean default of false.
			ParcelaTabelaFinanciamento parcelaTabelaFinanciamento = new ParcelaTabelaFinanciamento();
			parcelaTabelaFinanciamento.setPrazosCondicaoPagamento( rset.getString(ListagemComanda.IIiiIiiIIiIi("")) );
			parcelaTabelaFinanciamento.setTaxa( rset.getBigDecimal(Promocao.IIiiIiiIIiIi(""), 4) );
			parcelaTabelaFinanciamento.setDesconto( rset.getBigDecimal(ListagemComanda.IIiiIiiIIiIi(""), 2) );
			parcelaTabelaFinanciamento.setAcrescimo( rset.getBigDecimal(Promocao.IIiiIiiIIiIi(""), 2) );
			parcelaTabelaFinanciamento.setCondicaoPagamento(  rset.getString(ListagemComanda.IIiiIiiIIiIi("")));
			// Every row from this query is stored as installment 1, whatever its term string
			// holds.
			parcelaTabelaFinanciamento.setParcela(1);
			parcelas.add(parcelaTabelaFinanciamento);
		}
		rset.close();		
		return parcelas;
	}
	
	/**
	 * Returns the code from the first row whose flag column equals EnumSimNao.SIM's id, or null
	 * when no row matches. Any further matching rows are ignored.
	 */
	public static String getCodigoTabelaFinanciamentoPadrao() {
		String codigoTabela = null;
		USelect uSelect = new USelect( Promocao.IIiiIiiIIiIi("") );
		uSelect.add(new ColunaSQL( ListagemComanda.IIiiIiiIIiIi("") ));
		uSelect.add(new Referencia( Promocao.IIiiIiiIIiIi("") ));
		uSelect.add(new Condicao( ListagemComanda.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue() ));
		
		Sql rset = new Sql(uSelect);
		rset.executaQuery();		
		if( rset.next() ){
			codigoTabela = rset.getString(Promocao.IIiiIiiIIiIi(""));
		}
		rset.close();		
		return codigoTabela;
	}
		
	@Override
	public String toString() {
		// Joins three decoded labels with parcela, entrada and taxa. A taxa that was never set
		// prints as "null".
		return Promocao.IIiiIiiIIiIi("")        + parcela  + 
		       ListagemComanda.IIiiIiiIIiIi("") + entrada + 
		       Promocao.IIiiIiiIIiIi("")        + taxa;
	}

	public boolean isEntrada() {
		return entrada;
	}

	public void setEntrada(boolean entrada) {
		this.entrada = entrada;
	}

	public int getParcela() {
		return parcela;
	}

	public void setParcela(int parcela) {
		this.parcela = parcela;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public boolean isPularmes() {
		return pularmes;
	}

	public void setPularmes(boolean pularmes) {
		this.pularmes = pularmes;
	}

	public String getPrazosCondicaoPagamento() {
		return prazosCondicaoPagamento;
	}

	public void setPrazosCondicaoPagamento(String prazosCondicaoPagamento) {
		this.prazosCondicaoPagamento = prazosCondicaoPagamento;
	}
	
	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}
	
// Decodifica um texto cifrado com XOR, usando como chave o nome da classe e do método chamador
public static String IIiiIiiIIiIi(Object string) {
  // Frame 1 of a fresh stack trace is the method that called this one. The key is that caller's
  // class name followed by its method name, so the same input decodes differently when called from
  // another class or method.
  StackTraceElement caller = new LinkageError().getStackTrace()[1];
  String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
  int lastKeyIndex=key.length()-1;
  int unusedMask=36;
  String escaped=(String)string;
  int escapedLength= escaped.length();
  char[] unescaped=new char[escapedLength];
  int secondMask=46;
  int firstMask=104;
  int keyIndex=lastKeyIndex;
  int combined=escapedLength-1;
  // The loop walks the input from its last char to its first, two chars at a time. The later char
  // of each pair is XORed with 104 and the earlier one with 46, and both are also XORed with the
  // same key char. After each pair the key index steps back by one and wraps to the key's end
  // below zero. For a 3-char input and a 2-char key: index 2 uses 104 and key[1], index 1 uses 46
  // and key[1], and index 0 uses 104 and key[0].
  while(combined>=0) {
	unescaped[combined]=(char)(firstMask ^ (escaped.charAt(combined) ^ key.charAt(keyIndex)));
	combined--;
	if(combined<0) {
	  break;
	}
	unescaped[combined]=(char)(secondMask ^ (escaped.charAt(combined) ^ key.charAt(keyIndex)));
	combined--;
	keyIndex--;
	if(keyIndex<0) {
	  keyIndex=lastKeyIndex;
	}
  }
  return new String(unescaped);
}
}
