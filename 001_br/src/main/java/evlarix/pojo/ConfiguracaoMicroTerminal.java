/*
 * Holds the settings for one micro terminal as a persistable pojo: its IP, the brand and model of
 * the attached scale, a set of integer parameters and the print point it sends to. It has no
 * logic; every accessor reads or writes its field directly, and the int fields start at zero when
 * never set.
 */
package evlarix.pojo;

import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * Extends AbstractPojo, so the id getter and setter below override the base class's.
 */
public class ConfiguracaoMicroTerminal  extends AbstractPojo {
	private Long id;
	private String ip;
	private MarcaBalanca marcaBalanca;
	private ModeloBalanca modeloBalanca;
	/**
	 * dividirPor, multiplicarPor, posIni and posFim are plain ints with no checks here; a zero or
	 * negative value is stored as given, and any range rule must come from the code that reads
	 * them.
	 */
	private int dividirPor;
	private int multiplicarPor;
	private int posIni;
	private int posFim;
	private int portaSerial; /** Porta Serial utilizada pela balança*/
	/**
	 * The print point is kept both as a code and a name, each set on its own; nothing here keeps
	 * the two in step.
	 */
	private Long codigoPontoImpressao;
	private String nomePontoImpressao;
	private int layoutImpressao;
		
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public MarcaBalanca getMarcaBalanca() {
		return marcaBalanca;
	}

	public void setMarcaBalanca(MarcaBalanca marcaBalanca) {
		this.marcaBalanca = marcaBalanca;
	}

	public ModeloBalanca getModeloBalanca() {
		return modeloBalanca;
	}

	public void setModeloBalanca(ModeloBalanca modeloBalanca) {
		this.modeloBalanca = modeloBalanca;
	}

	public int getDividirPor() {
		return dividirPor;
	}

	public void setDividirPor(int dividirPor) {
		this.dividirPor = dividirPor;
	}

	public int getMultiplicarPor() {
		return multiplicarPor;
	}

	public void setMultiplicarPor(int multiplicarPor) {
		this.multiplicarPor = multiplicarPor;
	}

	public int getPosIni() {
		return posIni;
	}

	public void setPosIni(int posIni) {
		this.posIni = posIni;
	}

	public int getPosFim() {
		return posFim;
	}

	public void setPosFim(int posFim) {
		this.posFim = posFim;
	}

	public int getPortaSerial() {
		return portaSerial;
	}

	public void setPortaSerial(int portaSerial) {
		this.portaSerial = portaSerial;
	}

	public Long getCodigoPontoImpressao() {
		return codigoPontoImpressao;
	}

	public void setCodigoPontoImpressao(Long codigoPontoImpressao) {
		this.codigoPontoImpressao = codigoPontoImpressao;
	}

	public int getLayoutImpressao() {
		return layoutImpressao;
	}

	public void setLayoutImpressao(int layoutImpressao) {
		this.layoutImpressao = layoutImpressao;
	}

	public String getNomePontoImpressao() {
		return nomePontoImpressao;
	}

	public void setNomePontoImpressao(String nomePontoImpressao) {
		this.nomePontoImpressao = nomePontoImpressao;
	}
	
	
}
