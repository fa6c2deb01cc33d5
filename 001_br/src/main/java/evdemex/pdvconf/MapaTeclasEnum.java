/*
 * Maps selectable keyboard keys to integer key codes and display labels. NENHUMA, with id 0,
 * stands for no key, and getById turns a stored code back into a constant.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MapaTeclasEnum implements AbstractEnum<Integer> {

	NENHUMA(0, "Nenhuma"),
	BACKSPACE(8, "Backspace"),
	TAB(9, "Tab"),
	ENTER(10, "Enter"),
	ESC(27, "Esc"),
	PAGE_UP(33, "Page Up"),
	PAGE_DOWN(34, "Page Down"),
	END(35, "End"),
	HOME(36, "Home"),
	ESQUERDA(37, "Seta para esquerda"),
	ACIMA(38, "Seta para cima"),
	DIREITA(39, "Seta para direita"),
	ABAIXO(40, "Seta para baixo"),
	NUMERO_0(48, "0"),
	NUMERO_1(49, "1"),
	NUMERO_2(50, "2"),
	NUMERO_3(51, "3"),
	NUMERO_4(52, "4"),
	NUMERO_5(53, "5"),
	NUMERO_6(54, "6"),
	NUMERO_7(55, "7"),
	NUMERO_8(56, "8"),
	NUMERO_9(57, "9"),
	MULTIPLICAR(106, "*"),
	SOMAR(107, "+"),
	SUBTRAIR(109, "-"),
	DECIMAL(110, ","),
	DIVIDIR(111, "/"),
	F1(112, "F1"),
	F2(113, "F2"),
	F3(114, "F3"),
	F4(115, "F4"),
	F5(116, "F5"),
	F6(117, "F6"),
	F7(118, "F7"),
	F8(119, "F8"),
	F9(120, "F9"),
	F10(121, "F10"),
	F11(122, "F11"),
	F12(123, "F12"),
	DELETE(127, "Delete"),
	INSERT(155, "Insert");

	private final Integer id;
	private final String descricao;

	MapaTeclasEnum(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Unlike the fromId lookups that fall back to a default, this returns null both for a null id
	 * and for a code not listed, such as 65. Callers must therefore handle null.
	 */
	public static MapaTeclasEnum getById(Integer id) {
		if (id == null) {
			return null;
		}
		for (MapaTeclasEnum tecla : values()) {
			// Compares with equals because both sides are Integer objects. With ==, references
			// would be compared, and codes above 127, such as INSERT at 155, need not match.
			if (tecla.id.equals(id)) {
				return tecla;
			}
		}
		return null;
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
		return descricao;
	}
}
