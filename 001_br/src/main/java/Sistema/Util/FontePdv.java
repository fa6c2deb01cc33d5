/*
 * Holds shared screen fonts derived from one base font at fixed styles and sizes, plus one
 * underlined bold 24-point variant. Other sizes can be made through derivar. The class cannot be
 * instantiated.
 */
package Sistema.Util;

import Sistema.RN.EspelhoVendaPOS;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

public class FontePdv {

	/**
	 * For sizes or styles without a preset constant.
	 */
	public static Font derivar(int style, float tamanho) {
		return base.deriveFont(style, tamanho);
	}

	/**
	 * Must stay above the constants, because static fields initialise in textual order and the
	 * constants below would otherwise derive from a null base.
	 */
	private static Font base = new Font(EspelhoVendaPOS.IIiiIiiIIiIi(""), 4 ^ 4, 1);

	public static final Font NORMAL_10 = base.deriveFont(Font.PLAIN, 10.0f);
	public static final Font NORMAL_12 = base.deriveFont(5 >> 3, 12.0f);
	public static final Font NORMAL_14 = base.deriveFont(Font.PLAIN, 14.0f);
	public static final Font NORMAL_16 = base.deriveFont(Font.PLAIN, 16.0f);
	public static final Font NORMAL_18 = base.deriveFont(Font.PLAIN, 18.0f);
	public static final Font NORMAL_22 = base.deriveFont(5 >> 3, 22.0f);

	public static final Font NEGRITO_10 = base.deriveFont(-(-1), 10.0f);
	public static final Font NEGRITO_12 = base.deriveFont(-(-1), 12.0f);
	public static final Font NEGRITO_13 = base.deriveFont(5 >> 2, 13.0f);
	public static final Font NEGRITO_14 = base.deriveFont(-(-1), 14.0f);
	public static final Font NEGRITO_16 = base.deriveFont(-(-1), 16.0f);
	public static final Font NEGRITO_18 = base.deriveFont(Font.BOLD, 18.0f);
	public static final Font NEGRITO_22 = base.deriveFont(-(-1), 22.0f);
	public static final Font NEGRITO_23 = base.deriveFont(-(-1), 23.0f);
	public static final Font NEGRITO_24 = base.deriveFont(-(-1), 24.0f);
	public static final Font NEGRITO_26 = base.deriveFont(Font.BOLD, 26.0f);
	public static final Font NEGRITO_28 = base.deriveFont(3 >> 1, 28.0f);
	public static final Font NEGRITO_32 = base.deriveFont(-(-1), 32.0f);
	public static final Font NEGRITO_36 = base.deriveFont(1, 36.0f);
	public static final Font NEGRITO_48 = base.deriveFont(1, 48.0f);
	public static final Font NEGRITO_72 = base.deriveFont(1, 72.0f);

	public static final Font NEGRITO_24_UNDERLINE;

	static {
		// Takes the bold 24 attributes, adds underline, and derives a separate font, so NEGRITO_24
		// itself stays without underline.
		Map attrs = NEGRITO_24.getAttributes();
		attrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		NEGRITO_24_UNDERLINE = NEGRITO_24.deriveFont((Map<TextAttribute, ?>) attrs);
	}

	public static final Font ITALICO_12 = base.deriveFont(Font.ITALIC, 12.0f);

	/**
	 * Private so the class only serves as a holder of static fonts.
	 */
	private FontePdv() {
	}
}
