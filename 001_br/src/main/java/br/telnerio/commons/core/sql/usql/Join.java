package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;

import java.io.Serializable;

public class Join implements Serializable {
	
	/**
	 * Decodifica o texto percorrendo-o do fim para o início, alternando XOR
	 * com 10 e com 111.
	 */
	public static String decodificar(Object value) {
		// Throws ClassCastException when value is not a String, and NullPointerException when it
		// is null.
		char[] chars = ((String) value).toCharArray();
		// The keys alternate counting from the last character, so each position's key depends on
		// the length. For length 3, indices 2 and 0 get 10 and index 1 gets 111. XOR undoes
		// itself, so running the method twice on the same text returns the text unchanged.
		for (int i = chars.length - 1; i >= 0;) {
			chars[i] = (char) (chars[i--] ^ 10);
			// With odd length the loop ends right after a XOR with 10, so index -1 is never read.
			if (i < 0) {
				break;
			}
			chars[i] = (char) (chars[i--] ^ 111);
		}
		return new String(chars);
	}
	
	private static final long serialVersionUID = 1L;
	
	private String tabelaDe;
	
	private String aliasDe;
	
	private String tabelaPara;
	
	private String aliasPara;
	
	private String fk;
	
	private ChaveEstrangeira chaveEstrangeira;
	
	private EnumJoin tipoJoin;
	
	public Join() {
	}
	
	/**
	 * Construtor padrão já definindo um join do tipo LEFT JOIN.
	 * 
	 * @param tabelaDe
	 *            Tabela de origem.
	 * @param aliasDe
	 *            Alias da tabela de origem.
	 * @param tabelaPara
	 *            Tabela referenciada.
	 * @param aliasPara
	 *            Alias da tabela referenciada.
	 * @param fk
	 *            Fk tabela de origem.
	 * @param chaveEstrangeira
	 *            Para uma chave da tabela referenciada.
	 */
	public Join(String tabelaDe, String aliasDe, String tabelaPara, String aliasPara, String fk, ChaveEstrangeira chaveEstrangeira) {
		super();
		this.tabelaDe = tabelaDe;
		this.aliasDe = aliasDe;
		this.tabelaPara = tabelaPara;
		this.aliasPara = aliasPara;
		this.fk = fk;
		this.chaveEstrangeira = chaveEstrangeira;
		// The six-argument constructor always sets LEFT_JOIN. The seven-argument one overwrites it
		// afterwards.
		this.tipoJoin = EnumJoin.LEFT_JOIN;
	}
	
	/**
	 * Construtor padrão.
	 * 
	 * @param tabelaDe
	 *            Tabela de origem.
	 * @param aliasDe
	 *            Alias da tabela de origem.
	 * @param tabelaPara
	 *            Tabela referenciada.
	 * @param aliasPara
	 *            Alias da tabela referenciada.
	 * @param fk
	 *            Fk tabela de origem.
	 * @param chaveEstrangeira
	 *            Para uma chave da tabela referenciada.
	 * @param tipoJoin
	 *            Tipo do join desejado.
	 */
	public Join(String tabelaDe, String aliasDe, String tabelaPara, String aliasPara, String fk, ChaveEstrangeira chaveEstrangeira, EnumJoin tipoJoin) {
		this(tabelaDe, aliasDe, tabelaPara, aliasPara, fk, chaveEstrangeira);
		// A null tipoJoin is stored as given; getTipoJoin turns it into LEFT_JOIN when read.
		this.tipoJoin = tipoJoin;
	}
	
	/**
	 * @return the tabelaDe
	 */
	public String getTabelaDe() {
		return tabelaDe;
	}
	
	/**
	 * @param tabelaDe
	 *            the tabelaDe to set
	 */
	public void setTabelaDe(String tabelaDe) {
		this.tabelaDe = tabelaDe;
	}
	
	/**
	 * @return the aliasDe
	 */
	public String getAliasDe() {
		return aliasDe;
	}
	
	/**
	 * @param aliasDe
	 *            the aliasDe to set
	 */
	public void setAliasDe(String aliasDe) {
		this.aliasDe = aliasDe;
	}
	
	/**
	 * @return the tabelaPara
	 */
	public String getTabelaPara() {
		return tabelaPara;
	}
	
	/**
	 * @param tabelaPara
	 *            the tabelaPara to set
	 */
	public void setTabelaPara(String tabelaPara) {
		this.tabelaPara = tabelaPara;
	}
	
	/**
	 * @return the aliasPara
	 */
	public String getAliasPara() {
		return aliasPara;
	}
	
	/**
	 * @param aliasPara
	 *            the aliasPara to set
	 */
	public void setAliasPara(String aliasPara) {
		this.aliasPara = aliasPara;
	}
	
	/**
	 * @return the fk
	 */
	public String getFk() {
		return fk;
	}
	
	/**
	 * @param fk
	 *            the fk to set
	 */
	public void setFk(String fk) {
		this.fk = fk;
	}
	
	/**
	 * @return the chaveEstrangeira
	 */
	public ChaveEstrangeira getChaveEstrangeira() {
		return chaveEstrangeira;
	}
	
	/**
	 * @param chaveEstrangeira
	 *            the chaveEstrangeira to set
	 */
	public void setChaveEstrangeira(ChaveEstrangeira chaveEstrangeira) {
		this.chaveEstrangeira = chaveEstrangeira;
	}
	
	/**
	 * @return the tipoJoin
	 */
	public EnumJoin getTipoJoin() {
		// Null is replaced by LEFT_JOIN and stored. After the no-arg constructor or
		// setTipoJoin(null), this getter returns LEFT_JOIN.
		if (tipoJoin == null) {
			tipoJoin = EnumJoin.LEFT_JOIN;
		}
		return tipoJoin;
	}
	
	/**
	 * @param tipoJoin
	 *            the tipoJoin to set
	 */
	public void setTipoJoin(EnumJoin tipoJoin) {
		this.tipoJoin = tipoJoin;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
