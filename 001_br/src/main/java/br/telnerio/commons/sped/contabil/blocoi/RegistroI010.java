package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.sped.contabil.IndicadorFormaEscrituracao;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.util.ArrayList;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "I010", descricao = "Identifica\u00e7\u00e3o da escritura\u00e7\u00e3o cont\u00e1bil")
public class RegistroI010 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {
	
	public static final long serialVersionUID = 5482526524436218232L;
	
	private IndicadorFormaEscrituracao formaEscrituracao;
	private String codigoVersao;
	
	/**
	 * registroI030 and registroI350 stay null until their setters are called.
	 */
	private RegistroI030 registroI030;
	
	/**
	 * The three lists start empty rather than null, so callers can add to them through the
	 * getters. Each setter replaces the whole list object, so passing null makes that getter
	 * return null.
	 */
	private List<RegistroI050> registrosI050 = new ArrayList<RegistroI050>();
	private List<RegistroI150> registrosI150 = new ArrayList<RegistroI150>();
	private List<RegistroI200> registrosI200 = new ArrayList<RegistroI200>();
	
	private RegistroI350 registroI350;
	
	public IndicadorFormaEscrituracao getFormaEscrituracao() {
		return formaEscrituracao;
	}

	public void setFormaEscrituracao(IndicadorFormaEscrituracao formaEscrituracao) {
		this.formaEscrituracao = formaEscrituracao;
	}

	public String getCodigoVersao() {
		return codigoVersao;
	}

	public void setCodigoVersao(String codigoVersao) {
		this.codigoVersao = codigoVersao;
	}

	public RegistroI030 getRegistroI030() {
		return registroI030;
	}

	public void setRegistroI030(RegistroI030 registroI030) {
		this.registroI030 = registroI030;
	}

	public List<RegistroI050> getRegistrosI050() {
		return registrosI050;
	}

	public void setRegistrosI050(List<RegistroI050> registrosI050) {
		this.registrosI050 = registrosI050;
	}

	public List<RegistroI150> getRegistrosI150() {
		return registrosI150;
	}

	public void setRegistrosI150(List<RegistroI150> registrosI150) {
		this.registrosI150 = registrosI150;
	}

	public List<RegistroI200> getRegistrosI200() {
		return registrosI200;
	}

	public void setRegistrosI200(List<RegistroI200> registrosI200) {
		this.registrosI200 = registrosI200;
	}

	public RegistroI350 getRegistroI350() {
		return registroI350;
	}

	public void setRegistroI350(RegistroI350 registroI350) {
		this.registroI350 = registroI350;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		// A null form of bookkeeping writes an empty field instead of throwing, which keeps every
		// later field in its place. Otherwise the id from the enum's getId is written.
		this.appendString(layout, getFormaEscrituracao() != null ? getFormaEscrituracao().getId() : "");
		// codigoVersao is passed with no null check, so a null here is handled however
		// appendString handles it.
		this.appendString(layout, getCodigoVersao());
		
		this.appendFim(layout);
		
		return layout.toString();
	}
	
}
