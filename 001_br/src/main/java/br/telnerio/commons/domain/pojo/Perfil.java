/*
 * Carries one Perfil record as plain mutable state: a Long id and nome, five boolean flags (three
 * menu ones and two altera ones), seven day flags from domingo to sabado, and fourteen hour
 * strings, one horaInicial and one horaFinal per day name. Every accessor reads or writes its
 * field directly, with no validation, defaulting or cross-field checks, so any rule tying a day
 * flag to its hours has to live in the callers.
 */
package br.telnerio.commons.domain.pojo;


public class Perfil extends AbstractPojo {

	/**
	 * If the class is Serializable through AbstractPojo, this fixed value keeps the stream id
	 * stable when fields change; changing the number stops streams written with the old value from
	 * being read.
	 */
	public static final long serialVersionUID = -8336354908094601540L;

	/**
	 * A boxed Long, so it can be null, and the no-arg constructor leaves it null; getId and setId
	 * below expose it by overriding the superclass accessors.
	 */
	private Long id;

	private String nome;

	/**
	 * These five flags, like the day flags below, start false because no constructor sets them.
	 */
	private boolean menuReorganizavel;

	private boolean menuOcultavel;

	private boolean menuFlutuavel;
	
	private boolean alteraColunasConfiguradas;
	
	private boolean alteraRelatorioConfigurado;
	
	/**
	 * Each day flag is paired with a horaInicial/horaFinal string below by name only; nothing here
	 * keeps them consistent, so a false flag may still hold hours and a true one may have null
	 * hours.
	 */
	private boolean domingo;
	
	private boolean segunda;
	
	private boolean terca;
	
	private boolean quarta;
	
	private boolean quinta;
	
	private boolean sexta;
	
	private boolean sabado;
	
	/**
	 * Hours are free-form strings with no parsing or format check, so an empty string, or a start
	 * later than the end, is stored unchanged.
	 */
	private String horaInicialDomingo;
	
	private String horaFinalDomingo;
	
	private String horaInicialSegunda;
	
	private String horaFinalSegunda;
	
	private String horaInicialTerca;
	
	private String horaFinalTerca;
	
	private String horaInicialQuarta;
	
	private String horaFinalQuarta;
	
	private String horaInicialQuinta;
	
	private String horaFinalQuinta;
	
	private String horaInicialSexta;
	
	private String horaFinalSexta;
	
	private String horaInicialSabado;
	
	private String horaFinalSabado;
	

	/**
	 * Leaves every field at its default: id and nome null, all flags false and all hours null.
	 */
	public Perfil() {
		super();
	}

	public Perfil(final Long id) {
		super();
		this.id = id;
	}
	
	/**
	 * Sets only id and nome; for example, new Perfil(3L, "Admin") gives id 3 and nome "Admin",
	 * with every flag false and every hour null.
	 */
	public Perfil(final Long id, final String nome) {
		super();
		this.id = id;
		this.nome = nome;
	}

	/**
	 * Overrides the superclass accessor, so code that works on the base type reads this class's
	 * own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public boolean isMenuReorganizavel() {
		return menuReorganizavel;
	}

	public void setMenuReorganizavel(final boolean menuReorganizavel) {
		this.menuReorganizavel = menuReorganizavel;
	}

	public boolean isMenuOcultavel() {
		return menuOcultavel;
	}

	public void setMenuOcultavel(final boolean menuOcultavel) {
		this.menuOcultavel = menuOcultavel;
	}

	public boolean isMenuFlutuavel() {
		return this.menuFlutuavel;
	}

	public void setMenuFlutuavel(final boolean menuFlutuavel) {
		this.menuFlutuavel = menuFlutuavel;
	}

	public boolean isAlteraColunasConfiguradas() {
		return alteraColunasConfiguradas;
	}

	public void setAlteraColunasConfiguradas(boolean alteraColunasConfiguradas) {
		this.alteraColunasConfiguradas = alteraColunasConfiguradas;
	}

	public boolean isAlteraRelatorioConfigurado() {
		return alteraRelatorioConfigurado;
	}
	
	public void setAlteraRelatorioConfigurado(boolean alteraRelatorioConfigurado) {
		this.alteraRelatorioConfigurado = alteraRelatorioConfigurado;
	}

	public boolean isDomingo() {
		return domingo;
	}

	public void setDomingo(boolean domingo) {
		this.domingo = domingo;
	}

	public boolean isSegunda() {
		return segunda;
	}

	public void setSegunda(boolean segunda) {
		this.segunda = segunda;
	}

	public boolean isTerca() {
		return terca;
	}

	public void setTerca(boolean terca) {
		this.terca = terca;
	}

	public boolean isQuarta() {
		return quarta;
	}

	public void setQuarta(boolean quarta) {
		this.quarta = quarta;
	}

	public boolean isQuinta() {
		return quinta;
	}

	public void setQuinta(boolean quinta) {
		this.quinta = quinta;
	}

	public boolean isSexta() {
		return sexta;
	}

	public void setSexta(boolean sexta) {
		this.sexta = sexta;
	}

	public boolean isSabado() {
		return sabado;
	}

	public void setSabado(boolean sabado) {
		this.sabado = sabado;
	}

	/**
	 * The fourteen hour accessors from here on are plain pass-throughs, and a null passed to a
	 * setter is stored as null.
	 */
	public String getHoraInicialDomingo() {
		return horaInicialDomingo;
	}

	public void setHoraInicialDomingo(String horaInicialDomingo) {
		this.horaInicialDomingo = horaInicialDomingo;
	}

	public String getHoraFinalDomingo() {
		return horaFinalDomingo;
	}

	public void setHoraFinalDomingo(String horaFinalDomingo) {
		this.horaFinalDomingo = horaFinalDomingo;
	}

	public String getHoraInicialSegunda() {
		return horaInicialSegunda;
	}

	public void setHoraInicialSegunda(String horaInicialSegunda) {
		this.horaInicialSegunda = horaInicialSegunda;
	}

	public String getHoraFinalSegunda() {
		return horaFinalSegunda;
	}

	public void setHoraFinalSegunda(String horaFinalSegunda) {
		this.horaFinalSegunda = horaFinalSegunda;
	}

	public String getHoraInicialTerca() {
		return horaInicialTerca;
	}

	public void setHoraInicialTerca(String horaInicialTerca) {
		this.horaInicialTerca = horaInicialTerca;
	}

	public String getHoraFinalTerca() {
		return horaFinalTerca;
	}

	public void setHoraFinalTerca(String horaFinalTerca) {
		this.horaFinalTerca = horaFinalTerca;
	}

	public String getHoraInicialQuarta() {
		return horaInicialQuarta;
	}

	public void setHoraInicialQuarta(String horaInicialQuarta) {
		this.horaInicialQuarta = horaInicialQuarta;
	}

	public String getHoraFinalQuarta() {
		return horaFinalQuarta;
	}

	public void setHoraFinalQuarta(String horaFinalQuarta) {
		this.horaFinalQuarta = horaFinalQuarta;
	}

	public String getHoraInicialQuinta() {
		return horaInicialQuinta;
	}

	public void setHoraInicialQuinta(String horaInicialQuinta) {
		this.horaInicialQuinta = horaInicialQuinta;
	}

	public String getHoraFinalQuinta() {
		return horaFinalQuinta;
	}

	public void setHoraFinalQuinta(String horaFinalQuinta) {
		this.horaFinalQuinta = horaFinalQuinta;
	}

	public String getHoraInicialSexta() {
		return horaInicialSexta;
	}

	public void setHoraInicialSexta(String horaInicialSexta) {
		this.horaInicialSexta = horaInicialSexta;
	}

	public String getHoraFinalSexta() {
		return horaFinalSexta;
	}

	public void setHoraFinalSexta(String horaFinalSexta) {
		this.horaFinalSexta = horaFinalSexta;
	}

	public String getHoraInicialSabado() {
		return horaInicialSabado;
	}

	public void setHoraInicialSabado(String horaInicialSabado) {
		this.horaInicialSabado = horaInicialSabado;
	}

	public String getHoraFinalSabado() {
		return horaFinalSabado;
	}

	public void setHoraFinalSabado(String horaFinalSabado) {
		this.horaFinalSabado = horaFinalSabado;
	}
}
