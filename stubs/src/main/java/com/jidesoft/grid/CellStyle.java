// Stand-in for the commercial JIDE grid CellStyle (not served by any registry): colours and font style a StyleModel gives a cell.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

public class CellStyle {

	private Color background;
	private Color foreground;
	private int fontStyle = -1;
	private Font font;
	private Icon icon;
	private Border border;
	private int horizontalAlignment = -1;

	public Color getBackground() { return background; }
	public void setBackground(Color background) { this.background = background; }
	public Color getForeground() { return foreground; }
	public void setForeground(Color foreground) { this.foreground = foreground; }
	public int getFontStyle() { return fontStyle; }
	public void setFontStyle(int fontStyle) { this.fontStyle = fontStyle; }
	public Font getFont() { return font; }
	public void setFont(Font font) { this.font = font; }
	public Icon getIcon() { return icon; }
	public void setIcon(Icon icon) { this.icon = icon; }
	public Border getBorder() { return border; }
	public void setBorder(Border border) { this.border = border; }
	public int getHorizontalAlignment() { return horizontalAlignment; }
	public void setHorizontalAlignment(int horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }
}
