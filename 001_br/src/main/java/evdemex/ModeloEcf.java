/*
 * Lists fiscal printer models with a numeric id, a display name and two availability flags; get
 * finds a model by id and getModelos filters the list for the running platform and mode. Both walk
 * values(), so results follow declaration order.
 */
package evdemex;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Modelos de impressora fiscal (ECF) suportados pelo PDV.
 */
public enum ModeloEcf implements AbstractEnum<Integer> {

	SEM_IMPRESSORA(0, "Sem impressora", false, false),
	SWEDA(1, "Sweda", false, false),
	BEMATECH(2, "Bematech", true, false),
	BEMATECH_CV0909(3, "Bematech Convênio 09/09", true, false),
	DATAREGIS(4, "Dataregis", true, false),
	EPSON(5, "Epson", true, false),
	EPSON_CV0909(6, "Epson Convênio 09/09", true, false),
	URANO(7, "Urano", true, false),
	PERTO(8, "Perto", true, false),
	TELLEVIA(9, "Tellevia", false, false),
	TELLEVIA_FRAMEWORK(10, "Tellevia Framework", false, false),
	TELLEVIA_FRAMEWORK_CV0909(11, "Tellevia Framework Convênio 09/09", false, false),
	TELLEVIA_MATRICIAL(12, "Tellevia Matricial", false, false),
	BEMATECH_MATRICIAL(13, "Bematech Matricial", false, false),
	YANCO_MATRICIAL(14, "Yanco Matricial", false, false),
	ZPM(15, "ZPM", true, false),
	TERMOPRINTER(16, "Termoprinter", true, false),
	MECAF_OEM_MATRICIAL(17, "Mecaf OEM Matricial", false, false),
	SWEDA_MATRICIAL(18, "Sweda Matricial", false, false),
	NCR(19, "NCR", true, false),
	ELGIN_DLL(20, "Elgin", true, false),
	NFCE(21, "Documento eletrônico", false, false),
	DEBUG(98, "Emulador", false, true),
	DEBUG_COM_LICENCA(99, "Emulador com licença", false, true);

	/**
	 * Persisted id; the declared values are 0 to 21, then 98 and 99, all distinct.
	 */
	private final Integer id;
	private final String descricao;
	/** O driver do modelo é uma DLL, disponível somente no Windows. */
	private final boolean somenteWindows;
	/** Emulador, disponível somente em modo de depuração. */
	private final boolean depuracao;

	ModeloEcf(Integer id, String descricao, boolean somenteWindows, boolean depuracao) {
		this.id = id;
		this.descricao = descricao;
		this.somenteWindows = somenteWindows;
		this.depuracao = depuracao;
	}

	/**
	 * Modelo pelo id; null quando não existe.
	 */
	public static ModeloEcf get(int id) {
		for (ModeloEcf modelo : values()) {
			// Unboxes the Integer for the comparison; an id outside the list, such as 22, ends the
			// loop and returns null.
			if (modelo.id == id) {
				return modelo;
			}
		}
		return null;
	}

	/**
	 * Modelos que podem ser escolhidos no sistema operacional e modo de execução atuais.
	 */
	public static List<ModeloEcf> getModelos(boolean windows, boolean debug) {
		List<ModeloEcf> modelos = new ArrayList<>();
		for (ModeloEcf modelo : values()) {
			// A model is kept unless it needs Windows on another system or is an emulator outside
			// debug: of the 24 models, 11 remain with windows and debug both false, and 22 with
			// only windows true.
			if ((!modelo.somenteWindows || windows) && (!modelo.depuracao || debug)) {
				modelos.add(modelo);
			}
		}
		return modelos;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		// String conversions show the description, not the constant name.
		return descricao;
	}
}
