package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Models of non-fiscal printers. ESC/POS printers take the code page and the line spacing from
 * the configuration; the others use their own.
 */
public enum ModeloImpressoraNaoFiscal implements AbstractEnum<Integer> {

	DEFAULT(0, "Default", false),
	BEMATECH(1, "Bematech", false),
	DIEBOLD(2, "Diebold", false),
	TELLEVIA(3, "Tellevia", true),
	ESCPOS_42(4, "Escpos 42", true),
	STAR(5, "Star", false),
	PDF(6, "Pdf", false),
	ELGIN_VOX(7, "Elgin Vox", true),
	ELGIN_I9(8, "Elgin I9", true),
	ELGIN_I8(9, "Elgin I8", true),
	ESCPOS_48(10, "Escpos 48", true),
	BEMATECH_MP2800TH_42(11, "Bematech Mp2800Th 42", true),
	BEMATECH_MP2800TH_48(12, "Bematech Mp2800Th 48", true),
	DIEBOLD_IM453HP(13, "Diebold Im453Hp", false),
	PRINT_ID(14, "Print Id", true),
	ESCPOS_32(15, "Escpos 32", true),
	EVADIN(16, "Evadin", true),
	PC_FORT_E200M(17, "Pc Fort E200M", true),
	PRINT_ID_TOUCH(18, "Print Id Touch", true),
	GERTEC_G250(19, "Gertec G250", true),
	M11_PRO(20, "M11 Pro", true),
	M10_PRO(21, "M10 Pro", true),
	RP_PRINTER_PLUS(22, "Rp Printer Plus", true),
	RK3568_R(23, "Rk3568 R", true),
	TEC_TOY(24, "Tec Toy", true),
	GOLDEN_SKY(25, "Golden Sky", true),
	SUNMI_K2(26, "Sunmi K2", true),
	SMART_POS(27, "Smart Pos", false);

	private static final String[] CODIGOS_PAGINA_ESCPOS = {"CP850", "CP860", "CP437", "ISO-8859-1"};

	private final Integer id;
	private final String descricao;
	private final boolean escpos;

	private ModeloImpressoraNaoFiscal(Integer id, String descricao, boolean escpos) {
		this.id = id;
		this.descricao = descricao;
		this.escpos = escpos;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Code pages the model accepts; empty when the model uses its own.
	 */
	public String[] getCodigosPagina() {
		return escpos ? CODIGOS_PAGINA_ESCPOS.clone() : new String[0];
	}

	public boolean isSuportaConfigurarEspacoEntreLinhas() {
		return escpos;
	}

	/**
	 * Null for an unknown id.
	 */
	/**
	 * The ESC/POS printers take the partial cut command (the paper stays attached by a point).
	 */
	public boolean isSuportaCorteParcial() {
		return escpos;
	}

	public static ModeloImpressoraNaoFiscal getModelo(int id) {
		for (ModeloImpressoraNaoFiscal modelo : values()) {
			if (modelo.id == id) {
				return modelo;
			}
		}
		return null;
	}
}
