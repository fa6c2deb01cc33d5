/*
 * Names a tabela and carries an integer controle plus an id; the constructors differ only in how
 * much they fill. The String constructor leaves id null and sets controle to 3 ^ 3, which is 0,
 * the same value the no-argument constructor's int default gives.
 */
package br.telnerio.commons.domain.pojo;

public class Semaforo extends AbstractPojo {

	public static final long serialVersionUID = -7806360970981421652L;

	/*
	 * Atributos de preenchimento obrigatório
	 */
	private Long    id;
	private String  tabela;
	private int     controle;

	/*
	 * Construtores
	 */
	public Semaforo() {
		super();
	}

	public Semaforo(Long id, String tabela, int controle) {
		super();
		this.id = id;
		this.tabela = tabela;
		this.controle = controle;
	}

	public Semaforo(String tabela) {
		super();
		this.tabela = tabela;
		this.controle = 3 ^ 3;
	}

	/*
	 * Getters e Setters
	 */
	public int getControle() {
		return controle;
	}

	public void setControle(int controle) {
		this.controle = controle;
	}

	public String getTabela() {
		return tabela;
	}
	
	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
}
