package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;
import br.telnerio.commons.domain.pojo.VisaoCadastro;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import com.jidesoft.combobox.AbstractComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class UnicoForm extends UnicoPanel implements UnicoComponent {

	public static final long serialVersionUID = 4530053092781749290L;
	private int larguraCaracter = 6;
	private static String sufixoLabel = "";
	private String tituloPanel;
	private int maiorLarguraEsquerda;
	private int espacoHEntreCampos = 3;
	private int espacoVEntreCampos = 2;
	private Font fontLabel;
	private Font fontCampo;
	private boolean fonteCampoDoUsuario;
	private Margem margem = new Margem(5, 4, 5, 7);
	private Map<String, UnicoFormItem> mapItens = new LinkedHashMap<String, UnicoFormItem>();
	private String tabela;
	private boolean packExecutado;
	private int alturaCaracter = 20;
	private int alignmentLabel = SwingConstants.RIGHT;
	private boolean aplicarAlinhamentoPadraoLabel = true;
	private VisaoCadastro visaoCadastro;
	private int tamanhoFixoFonteCampo;
	private int tamanhoFixoFonteLabel;
	private boolean naoSetarFontesPersonalizadas;
	private int valorAuxiliarEsquerda = 4;
	private final static Map<String, FontMetrics> METRICAS_DESENHO = new ConcurrentHashMap<>();
	private boolean naoConfiguravelUsuario;
	private boolean adicionouComponentes;
	private boolean modoRepack;
	private static final int FOLGA_ESCALA_TELA = 2;

	public UnicoForm() {
		super();
		this.tituloPanel = null;

		iniciaPanel();
	}

	public UnicoForm(String titulo) {
		super();
		this.tituloPanel = titulo;

		iniciaPanel();
	}

	private void iniciaPanel() {
		this.setLayout(null);

		setTitulo(tituloPanel);

		this.fontLabel = (Font) UIManager.get(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		if (!naoSetarFontesPersonalizadas && Contexto.getInstance().getUsuario() != null) {
			int tamanhoFonteLabel = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLabel();

			if (tamanhoFonteLabel > 0) {
				this.fontLabel = new Font(fontLabel.getName(), fontLabel.getStyle(), tamanhoFonteLabel);
			} else if (this.tamanhoFixoFonteLabel > 0) {
				this.fontLabel = new Font(fontLabel.getName(), fontLabel.getStyle(), this.tamanhoFixoFonteCampo);
			}
		}

		this.fontCampo = (Font) UIManager.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		if (!naoSetarFontesPersonalizadas && Contexto.getInstance().getUsuario() != null) {

			int tamanhoFonteCampo = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteCampo();

			if (tamanhoFonteCampo > 0) {
				this.fontCampo = new Font(fontCampo.getName(), fontCampo.getStyle(), tamanhoFonteCampo);
				this.fonteCampoDoUsuario = true;
			} else if (this.tamanhoFixoFonteCampo > 0) {
				this.fontCampo = new Font(fontCampo.getName(), fontCampo.getStyle(), this.tamanhoFixoFonteCampo);
			}
		}
	}

	public void setTamanhoFixoFonteCampo(int tamanho) {
		this.tamanhoFixoFonteCampo = tamanho;
		if (tamanho > 0) {
			this.fontCampo = new Font(fontCampo.getName(), fontCampo.getStyle(), tamanho);
			this.fonteCampoDoUsuario = false;
		}
	}

	public void setTamanhoFixoFonteLabel(int tamanho) {
		this.tamanhoFixoFonteLabel = tamanho;
		if (tamanho > 0) {
			this.fontLabel = new Font(fontLabel.getName(), fontLabel.getStyle(), tamanho);
		}
	}

	public void setNaoSetarFontesPersonalizadas(boolean naoSetarFontesPersonalizadas) {
		this.naoSetarFontesPersonalizadas = naoSetarFontesPersonalizadas;
	}

	public void addFormComponente(String id, UnicoFormItem item) {
		if (item.getComponent() instanceof UnicoPeriodoComponente) {
			((UnicoPeriodoComponente) item.getComponent()).setIdForm(id);
		}

		if (item.getComponent() != null) {
			((Component) item.getComponent()).setName(id.replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ""));

		}
		mapItens.put(id, item);
	}

	public void addFormComponente(String id, UnicoForm panel, boolean obrigatorio) {
		addFormComponente(id, null, panel, 0, obrigatorio);
	}

	public void addFormComponente(String id, UnicoForm panel, boolean pularLinha, boolean obrigatorio) {
		addFormComponente(id, null, panel, 0, pularLinha, obrigatorio);
	}

	public void addFormComponente(String id, String titulo, UnicoForm panel, boolean obrigatorio) {
		addFormComponente(id, titulo, panel, 0, obrigatorio);
	}

	/**
	 * Método principal para adicionar componentes ao formulário.
	 * 
	 * Este método configura a maioria dos parâmetros de um componente.
	 *
	 *
	 * @param id                  Identificador único do componente.
	 * @param titulo              Título que será exibido como label.
	 * @param component           Componente Unico a ser adicionado ao formulário.
	 * @param largura             Largura em volta o componente deve ser exibido.
	 * @param linhasAltura        Quantidade de linhas em volta a altura deve ser
	 *                            exibida.
	 * @param pularLinha          Decide se deve ou não quebra linha no final do
	 *                            componente.
	 * @param ocultarLabel        Decide se o label deve ou não ser criada
	 *                            automaticamente.
	 * @param mostrarLabelAcimaCampo Decide se o label é colocado acima do campo.
	 * @param binding             Decide se a classe deve ser bindada ou não e quais
	 *                            POJO's serão utilizados.
	 * @param obrigatorio         Decide se o componente será validado ou não no
	 *                            processo de validação da classe.
	 */
	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean pularLinha, boolean ocultarLabel, boolean mostrarLabelAcimaCampo, boolean binding, boolean obrigatorio) {
		addFormComponente(id, new UnicoFormItem(id, titulo, component, largura, linhasAltura, pularLinha, ocultarLabel,
				mostrarLabelAcimaCampo, binding, obrigatorio));
	}

	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean obrigatorio) {
		this.addFormComponente(id, titulo, component, largura, linhasAltura, true, true, true, true, obrigatorio);
	}

	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean ocultarLabel, boolean obrigatorio) {
		this.addFormComponente(id, titulo, component, largura, linhasAltura, true, true, ocultarLabel, true,
				obrigatorio);
	}

	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean mostrarLabelAcimaCampo, boolean binding, boolean obrigatorio) {
		addFormComponente(id, titulo, component, largura, 0, pularLinha, mostrarLabelAcimaCampo, binding, true,
				obrigatorio);
	}

	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, boolean obrigatorio) {
		this.addFormComponente(id, titulo, component, largura, 0, true, true, true, true, obrigatorio);
	}

	public void addFormComponente(String id, UnicoLabel label, boolean obrigatorio) {
		this.addFormComponente(id, new UnicoFormItem(id, null, label, 0, 0, true, true, false, false, obrigatorio));
	}

	public void addFormComponente(String id, UnicoLabel label, int largura, boolean obrigatorio) {
		this.addFormComponente(id, new UnicoFormItem(id, null, label, largura, 0, true, true, false, false, obrigatorio));
	}

	public void addFormComponente(String id, UnicoButton button, int largura, boolean obrigatorio) {
		this.addFormComponente(id, new UnicoFormItem(id, null, button, largura, 0, true, true, false, false, obrigatorio));
	}

	/**
	 * Adiciona componente. A largura é calculada pelo tamanho do Label. Para
	 * adicionar campos utilize os metodos acima
	 *
	 * @param id
	 * @param label Titulo que será exibido como label.
	 */
	public void addFormComponente(String id, String label, boolean obrigatorio) {
		this.addFormComponente(id, new UnicoFormItem(id, null, new UnicoLabel(label), 0, 0, true, true, true,
				true, obrigatorio));
	}

	/**
	 * Adiciona um componente e o label associada.
	 *
	 * @param id
	 * @param component Componente utilizado junto com o label.
	 * @param labelAssociado O label associado ao componente.
	 * @param largura Tamanho do componente em carateres.
	 * @param obrigatorio Decide se o componente será validado ou não no processo de validação da classe.
	 */
	public void addFormComponente(String id, UnicoComponent component, UnicoLabel labelAssociado, int largura, boolean obrigatorio) {
		UnicoFormItem formItem = new UnicoFormItem(id, null, component, largura, 0, true, true, true, true, obrigatorio);
		formItem.setLabelAssossiado(labelAssociado);

		this.addFormComponente(id, formItem);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean obrigatorio) {
		this.addFormComponente(id, titulo, component, largura, 0, true, true, pularLinha, true, obrigatorio);
	}

	public void addFormComponente(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean ocultarLabel, boolean obrigatorio) {
		this.addFormComponente(id, titulo, component, largura, 0, true, true, ocultarLabel, pularLinha, obrigatorio);
	}

	/**
	 * Adiciona um componente e o label associada somente se o sistema executando seja Gnio.
	 *
	 * @param id
	 * @param component Componente utilizado junto com o label.
	 * @param labelAssociado O label associado ao componente.
	 * @param largura Tamanho do componente em carateres.
	 * @param obrigatorio Decide se o componente será validado ou não no processo de validação da classe.
	 */
	public void addFormComponenteGnio(String id, UnicoComponent component,
			UnicoLabel labelAssociado, int largura, boolean obrigatorio) {
		if (UnicoSistema.isGnio()) {
			UnicoFormItem formItem = new UnicoFormItem(id, null, component, largura, 0, true, true, true, true, obrigatorio);
			formItem.setLabelAssossiado(labelAssociado);

			this.addFormComponente(id, formItem);
		}
	}

	public void addFormComponenteGnio(String id, String titulo, UnicoComponent component, int largura,
			boolean obrigatorio) {
		this.addFormComponenteGnio(id, titulo, component, largura, 0, true, true, true, true, obrigatorio);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponenteGnio(String id, String titulo, UnicoComponent component, int largura,
			boolean pularLinha, boolean obrigatorio) {
		this.addFormComponenteGnio(id, titulo, component, largura, 0, true, true, pularLinha, true, obrigatorio);
	}

	/**
	 * Adiciona o componente à tela somente se o sistema em uso seja a variante Gnio.
	 * @param id                  Identificador único do componente.
	 * @param titulo              Título que será exibido como label.
	 * @param component           Componente Unico a ser adicionado ao formulário.
	 * @param largura             Largura em volta o componente deve ser exibido.
	 * @param linhasAltura        Quantidade de linhas em volta a altura deve ser
	 *                            exibida.
	 * @param pularLinha          Decide se deve ou não quebra linha no final do
	 *                            componente.
	 * @param ocultarLabel        Decide se o label deve ou não ser criada
	 *                            automaticamente.
	 * @param mostrarLabelAcimaCampo Decide se o label é colocado acima do campo.
	 * @param binding             Decide se a classe deve ser bindada ou não e quais
	 *                            POJO's serão utilizados.
	 * @param obrigatorio         Decide se o componente será validado ou não no
	 *                            processo de validação da classe.
	 */
	public void addFormComponenteGnio(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean pularLinha, boolean ocultarLabel, boolean mostrarLabelAcimaCampo, boolean binding,
			boolean obrigatorio) {
		if (UnicoSistema.isGnio()) {
			this.addFormComponente(id, new UnicoFormItem(id, titulo, component, largura, linhasAltura, pularLinha,
					ocultarLabel, mostrarLabelAcimaCampo, binding, obrigatorio));
		}
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param largura
	 * @param pularLinha
	 * @param ocultarLabel
	 * @param obrigatorio
	 */
	public void addFormComponenteGnio(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean ocultarLabel, boolean obrigatorio) {
		this.addFormComponenteGnio(id, titulo, component, largura, 0, true, true, ocultarLabel, pularLinha,
				obrigatorio);
	}

	/**
	 * Adiciona um componente e o label associada somente se o sistema executando seja Plus.
	 *
	 * @param id
	 * @param component Componente utilizado junto com o label.
	 * @param labelAssociado O label associado ao componente.
	 * @param largura Tamanho do componente em carateres.
	 * @param obrigatorio Decide se o componente será validado ou não no processo de validação da classe.
	 */
	public void addFormComponentePlus(String id, UnicoComponent component,
			UnicoLabel labelAssociado, int largura, boolean obrigatorio) {
		if (UnicoSistema.isPlus()) {
			UnicoFormItem formItem = new UnicoFormItem(id, null, component, largura, 0, true, true, true, true, obrigatorio);
			formItem.setLabelAssossiado(labelAssociado);

			this.addFormComponente(id, formItem);
		}
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 */
	public void addFormComponentePlus(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean obrigatorio) {
		this.addFormComponentePlus(id, titulo, component, largura, linhasAltura, true, true, true, true, obrigatorio);
	}

	public void addFormComponentePlus(String id, String titulo, UnicoComponent component, int largura,
			boolean obrigatorio) {
		this.addFormComponentePlus(id, titulo, component, largura, 0, true, true, true, true, obrigatorio);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponentePlus(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean obrigatorio) {
		this.addFormComponentePlus(id, titulo, component, largura, 0, true, true, pularLinha, true, obrigatorio);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponentePlus(String id, String titulo, UnicoComponent component, int largura, boolean pularLinha,
			boolean ocultarLabel, boolean obrigatorio) {
		this.addFormComponentePlus(id, titulo, component, largura, 0, true, true, ocultarLabel, pularLinha, obrigatorio);
	}

	/**
	 * Adiciona o componente à tela somente se o sistema em uso seja a variante Plus.
	 * @param id                  Identificador único do componente.
	 * @param titulo              Título que será exibido como label.
	 * @param component           Componente Unico a ser adicionado ao formulário.
	 * @param largura             Largura em volta o componente deve ser exibido.
	 * @param linhasAltura        Quantidade de linhas em volta a altura deve ser
	 *                            exibida.
	 * @param pularLinha          Decide se deve ou não quebra linha no final do
	 *                            componente.
	 * @param ocultarLabel        Decide se o label deve ou não ser criada
	 *                            automaticamente.
	 * @param mostrarLabelAcimaCampo Decide se o label é colocado acima do campo.
	 * @param binding             Decide se a classe deve ser bindada ou não e quais
	 *                            POJO's serão utilizados.
	 * @param obrigatorio         Decide se o componente será validado ou não no
	 *                            processo de validação da classe.
	 */
	public void addFormComponentePlus(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean pularLinha, boolean ocultarLabel, boolean mostrarLabelAcimaCampo, boolean binding, boolean obrigatorio) {
		if (UnicoSistema.isPlus()) {
			this.addFormComponente(id, new UnicoFormItem(id, titulo, component, largura, linhasAltura, pularLinha,
					ocultarLabel, mostrarLabelAcimaCampo, binding, obrigatorio));
		}
	}

	/**
	 * Adiciona um componente e o label associada somente se o sistema executando seja Gnio ou Plus.
	 *
	 * @param id
	 * @param component Componente utilizado junto com o label.
	 * @param labelAssociado O label associado ao componente.
	 * @param largura Tamanho do componente em carateres.
	 * @param obrigatorio Decide se o componente será validado ou não no processo de validação da classe.
	 */
	public void addFormComponenteGnioPlus(String id, UnicoComponent component,
			UnicoLabel labelAssociado, int largura, boolean obrigatorio) {
		if (UnicoSistema.isGnioOrPlus()) {
			UnicoFormItem formItem = new UnicoFormItem(id, null, component, largura, 0, true, true, true, true, obrigatorio);
			formItem.setLabelAssossiado(labelAssociado);

			this.addFormComponente(id, formItem);
		}
	}

	public void addFormComponenteGnioPlus(String id, String titulo, UnicoComponent component, int largura,
			boolean obrigatorio) {
		this.addFormComponenteGnioPlus(id, titulo, component, largura, 0, true, true, true, true, obrigatorio);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponenteGnioPlus(String id, String titulo, UnicoComponent component,
			int largura, boolean pularLinha, boolean obrigatorio) {
		this.addFormComponenteGnioPlus(id, titulo, component, largura, 0, true, true, pularLinha, true, obrigatorio);
	}

	/**
	 * @param id
	 * @param titulo
	 * @param component
	 * @param pularLinha
	 */
	public void addFormComponenteGnioPlus(String id, String titulo, UnicoComponent component,
										  int largura, int linhasAltura,
										  boolean pularLinha, boolean obrigatorio) {
		this.addFormComponenteGnioPlus(id, titulo, component, largura, linhasAltura, true, true, pularLinha, true, obrigatorio);
	}

	/**
	 * Adiciona o componente à tela somente se o sistema em uso seja a variante Gnio ou Plus.
	 * @param id                  Identificador único do componente.
	 * @param titulo              Título que será exibido como label.
	 * @param component           Componente Unico a ser adicionado ao formulário.
	 * @param largura             Largura em volta o componente deve ser exibido.
	 * @param linhasAltura        Quantidade de linhas em volta a altura deve ser
	 *                            exibida.
	 * @param pularLinha          Decide se deve ou não quebra linha no final do
	 *                            componente.
	 * @param ocultarLabel        Decide se o label deve ou não ser criada
	 *                            automaticamente.
	 * @param mostrarLabelAcimaCampo Decide se o label é colocado acima do campo.
	 * @param binding             Decide se a classe deve ser bindada ou não e quais
	 *                            POJO's serão utilizados.
	 * @param obrigatorio         Decide se o componente será validado ou não no
	 *                            processo de validação da classe.
	 */
	public void addFormComponenteGnioPlus(String id, String titulo, UnicoComponent component, int largura, int linhasAltura,
			boolean pularLinha, boolean ocultarLabel, boolean mostrarLabelAcimaCampo, boolean binding,
			boolean obrigatorio) {
		if (UnicoSistema.isGnioOrPlus()) {
			this.addFormComponente(id, new UnicoFormItem(id, titulo, component, largura, linhasAltura, pularLinha,
					ocultarLabel, mostrarLabelAcimaCampo, binding, obrigatorio));
		}
	}

	public void addFormComponenteGnioPlus(String id, String titulo, UnicoComponent component, int largura,
			boolean pularLinha, boolean ocultarLabel, boolean obrigatorio) {
		this.addFormComponenteGnioPlus(id, titulo, component, largura, 0, true, true, ocultarLabel, pularLinha,
				obrigatorio);
	}

	public UnicoFormItem getFormItem(String id) {
		return mapItens.get(id);
	}

	/**
	 * @return {@link int} altura do caracter baseado na fonte definida para o
	 *         label no formulario
	 */
	public int getAlturaCaracterLabel() {
		if (this.fontLabel != null) {
			FontMetrics metrics = getFontMetrics(fontLabel);

			if (metrics.getHeight() >= this.alturaCaracter) {
				return metrics.getHeight();
			} else {
				return this.alturaCaracter;
			}
		} else {
			return this.alturaCaracter;
		}
	}

	/**
	 * @return {@link int} altura do caracter baseado na fonte definida para o
	 *         campo no formulario
	 */
	public int getAlturaCaracterCampo() {
		if (this.fontCampo != null) {
			FontMetrics metrics = getFontMetrics(fontCampo);

			if (metrics.getHeight() >= this.alturaCaracter) {
				return metrics.getHeight();
			} else {
				return this.alturaCaracter;
			}
		} else {
			return this.alturaCaracter;
		}
	}

	public void setAlturaCaracter(int alturaCaracter) {
		this.alturaCaracter = alturaCaracter;
	}

	public int getEspacoHEntreCampos() {
		return espacoHEntreCampos;
	}

	public void setEspacoHEntreCampos(int espacoHEntreCampos) {
		this.espacoHEntreCampos = espacoHEntreCampos;
	}

	public int getEspacoVEntreCampos() {
		return espacoVEntreCampos;
	}

	public void setEspacoVEntreCampos(int espacoVEntreCampos) {
		this.espacoVEntreCampos = espacoVEntreCampos;
	}

	public Font getFontCampo() {
		return fontCampo;
	}

	public void setFontCampo(Font fontCampo) {
		this.fontCampo = fontCampo;
		this.fonteCampoDoUsuario = false;
	}

	public Font getFontLabel() {
		return fontLabel;
	}

	public void setFontLabel(Font fontLabel) {
		this.fontLabel = fontLabel;
	}

	public int getLarguraCaracter() {
		if (this.fontCampo != null) {
			int larguraCaracterFont = (int) (this.fontCampo.getSize() / (Util.isMac() ? 1.6 : 2.25));

			if (larguraCaracterFont > larguraCaracter) {
				larguraCaracter = larguraCaracterFont;
			}
		}

		return larguraCaracter;
	}

	private void ajustarLarguraRotuloAvulso(UnicoLabel label, UnicoFormItem item) {
		if (item.getComponent() instanceof UnicoLabel && item.getLargura() > 0 && item.getLinhasAltura() <= 0) {
			int largura = label.getUI().getPreferredSize(label).width + 2;

			if (largura > label.getWidth()) {
				label.setSize(largura, label.getHeight());
				label.setPreferredSize(new Dimension(largura, label.getHeight()));
			}
		}
	}

	private void ajustarLarguraConteudoFixo(Component component) {
		Font fonteCampoFixa = (Font) UIManager.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		boolean ehConteudoFixo = component instanceof AbstractButton || component instanceof UnicoDateField
				|| component instanceof UnicoDateTimeField;

		if (ehConteudoFixo && fonteCampoDoUsuario && fonteCampoFixa != null) {

			if (this.fontCampo.getSize() > fonteCampoFixa.getSize()) {

				int largura = component.getPreferredSize().width + 2;

				if (largura > component.getWidth()) {
					component.setSize(largura, component.getHeight());
				}
			}
		}
	}

	public int getLarguraString(String str) {
		FontMetrics metrics = getFontMetrics(this.fontLabel);
		int largura = metrics.stringWidth(str);

		int larguraComZoomEscala = getMetricasDesenho(this.fontLabel)
				.stream()
				.mapToInt(metricDesenho -> metricDesenho.stringWidth(str))
				.reduce(largura, Math::max);

		return larguraComZoomEscala;
	}

	private int getLarguraTituloColuna(String titulo, boolean ehLabel) {
		int largura = this.getLarguraString(titulo);

		if (!ehLabel && !Util.stringNullOrEmpty(titulo)) {
			String tituloSufixo = titulo + getSufixoLabel();
			int larguraComSufixo = this.getLarguraString(tituloSufixo) - this.valorAuxiliarEsquerda;

			return Math.max(largura, larguraComSufixo);
		}

		return largura;
	}

	public static List<FontMetrics> getMetricasDesenho(Font fonte) {
		if (GraphicsEnvironment.isHeadless()) {
			return Collections.emptyList();
		}

		GraphicsDevice[] dispositivos = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

		return Arrays.stream(dispositivos)
				.map(dispositivo -> dispositivo.getDefaultConfiguration().getDefaultTransform().getScaleX())
				.filter(escalaX -> escalaX != 1d)
				.distinct()
				.map(escalaX -> METRICAS_DESENHO.computeIfAbsent(
						fonte + RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + escalaX,
						chave -> criarMetricaDesenho(fonte, escalaX)))
				.collect(Collectors.toList());
	}

	private static FontMetrics criarMetricaDesenho(Font fonte, double escalaX) {
		Graphics2D g2d = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

		try {
			g2d.scale(escalaX, escalaX);

			Object dicasRenderizacao = Toolkit.getDefaultToolkit()
					.getDesktopProperty(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			if (dicasRenderizacao instanceof Map) {
				g2d.addRenderingHints((Map<?, ?>) dicasRenderizacao);
			}

			return g2d.getFontMetrics(fonte);
		} finally {
			g2d.dispose();
		}
	}

	public void setLarguraCaracter(int larguraCaracter) {
		this.larguraCaracter = larguraCaracter;
	}

	public static String getSufixoLabel() {
		return sufixoLabel;
	}

	public static void setSufixoLabel(String sufixoLabel) {
		UnicoForm.sufixoLabel = sufixoLabel;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
		for (Map.Entry<String, UnicoFormItem> entry : mapItens.entrySet()) {
			UnicoFormItem unicoFormItem = entry.getValue();
			if (unicoFormItem.getComponent() instanceof UnicoForm) {
				UnicoForm filho = (UnicoForm) unicoFormItem.getComponent();
				filho.setTabela(tabela);
			}
		}
	}

	public int getMaiorLarguraEsquerda() {
		return maiorLarguraEsquerda;
	}

	public boolean isPackExecutado() {
		return packExecutado;
	}

	private Margem getMargem() {
		return margem;
	}

	public void setMargem(int top, int left, int rigth, int botton) {
		this.margem.setTop(top);
		this.margem.setLeft(left);
		this.margem.setRigth(rigth);
		this.margem.setBotton(botton);
	}

	public void setMargemTop(int top) {
		this.margem.setTop(top);
	}

	public Map<String, UnicoFormItem> getListaItens() {
		return this.mapItens;
	}

	public Map<String, UnicoFormItem> getListaFormItens() {
		Map<String, UnicoFormItem> resultado = new LinkedHashMap<>();

		for (Map.Entry<String, UnicoFormItem> entry : this.mapItens.entrySet()) {
			UnicoFormItem formPessoalItem = entry.getValue();
			if (formPessoalItem.getComponent() instanceof UnicoForm
					&& !(formPessoalItem.getComponent() instanceof UnicoExtraComponente)) {
				UnicoForm form = (UnicoForm) formPessoalItem.getComponent();
				resultado.putAll(form.getListaFormItens());
			} else {
				resultado.put(formPessoalItem.getId(), formPessoalItem);
			}
		}

		return resultado;
	}

	public void pularLinhaUltimoComponente(boolean pularLinha) {
		Map<String, UnicoFormItem> formItens = this.getListaFormItens();

		if (!Util.mapNullOrEmpty(formItens)) {
			List<UnicoFormItem> itens = new ArrayList<>(formItens.values());
			UnicoFormItem ultimoItem = itens.get(itens.size() - 1);
			ultimoItem.setPularLinha(pularLinha);
		}
	}

	public void setValorAuxiliarEsquerda(int valorAuxiliarEsquerda) {
		this.valorAuxiliarEsquerda = valorAuxiliarEsquerda;
	}

	public void setListaItens(Map<String, UnicoFormItem> mapItens) {
		this.mapItens = mapItens;
	}

	public void setCamposObrigatorios(boolean obrigatorio) {
		List<UnicoFormItem> itens = new ArrayList<UnicoFormItem>(this.mapItens.values());

		for (UnicoFormItem itemFormulario : itens) {
			if (itemFormulario.getComponent() instanceof UnicoFormComponent) {
				((UnicoFormComponent) itemFormulario.getComponent()).setObrigatorio(obrigatorio);
				((UnicoFormComponent) itemFormulario.getComponent()).marcarValido();
			}
		}
	}

	public void repack() {
		this.modoRepack = true;

		this.removeAll();

		this.repaint();
		this.revalidate();
		this.pack();
		this.repaint();

		this.modoRepack = false;
	}

	public void pack() {
		this.packExecutado = true;

		int x = this.margem.getLeft();
		int y = this.margem.getTop();

		if (this.tituloPanel != null && !this.tituloPanel.isEmpty()) {
			y = y + 10;
		}

		int maxX = 0; // Maior posicao horizontal alcancada pelas linhas
		int larguraTituloColuna = 0; // Maior largura de label que inicia uma linha

		adicionouComponentes = false;

		List<UnicoFormItem> list = new ArrayList<UnicoFormItem>(this.mapItens.values());

		// Quantidade de componentes visiveis na linha atual
		int visiveisNaLinha = 0;

		for (int index1 = 0; index1 < list.size(); index1++) {
			UnicoFormItem item = (UnicoFormItem) list.get(index1);

			configurarFormItemPorVisaoCadastro(item);

			String titulo = item.getTitulo();

			boolean adicionaPosicao = ((Component) item.getComponent()).isVisible() ? true : false;
			UnicoForm formPessoal;
			if (item.getComponent() instanceof UnicoForm && (formPessoal = (UnicoForm) item.getComponent()).isPackExecutado()) {
				adicionaPosicao = formPessoal.getPreferredSize().getHeight() > 0 ? true : false;
			}

			if (adicionaPosicao || item.isPularLinha() || this.naoConfiguravelUsuario) {
				if (item.getComponent() instanceof UnicoLabel) {
					if (item.getComponent() instanceof UnicoLabelExtra) {
						titulo = ((UnicoLabelExtra) item.getComponent()).getTextoOriginal();
					} else {
						titulo = ((UnicoLabel) item.getComponent()).getTextoOriginal();
					}
				}

				if (adicionaPosicao) {
					if (visiveisNaLinha == 0 && titulo != null) {
						boolean ehLabel = item.getComponent() instanceof UnicoLabel;

						int auxLargura = this.getLarguraTituloColuna(titulo, ehLabel);

						if (larguraTituloColuna < auxLargura) {
							larguraTituloColuna = auxLargura;
						}
					}

					visiveisNaLinha++;
				}

				if (item.getComponent() instanceof UnicoForm) {
					UnicoForm componentePessoal = (UnicoForm) item.getComponent();

					componentePessoal.setNaoConfiguravelUsuario(this.naoConfiguravelUsuario);

					if(!componentePessoal.isPackExecutado()) {
						if (this.visaoCadastro != null) {
							componentePessoal.setVisaoCadastro(this.visaoCadastro);
						}

						componentePessoal.pack();
					} else {
						if (this.modoRepack) {
							componentePessoal.repack();
						}
					}

					if (larguraTituloColuna < componentePessoal.getMaiorLarguraEsquerda() + componentePessoal.getMargem().getLeft()) {
						larguraTituloColuna = componentePessoal.getMaiorLarguraEsquerda() + componentePessoal.getMargem().getLeft();
					}
				}

				if (list.size() > index1 + 1) {
					if (item.isPularLinha()) {
						// O proximo item visivel inicia a linha seguinte
						UnicoFormItem itemAux = null;
						for (int index2 = index1; index2 < list.size(); index2++) {
							itemAux = (UnicoFormItem) list.get(list.size() > index2 + 1 ? index2 + 1 : index2);
							if (((Component) itemAux.getComponent()).isVisible()) {
								break;
							}
						}

						if (itemAux != null) {
							titulo = itemAux.getTitulo();

							if (itemAux.getComponent() instanceof UnicoLabel) {
								titulo = (itemAux.getComponent() instanceof UnicoLabelExtra)
										? ((UnicoLabelExtra) itemAux.getComponent()).getTextoOriginal()
										: ((UnicoLabel) itemAux.getComponent()).getText();
							}

							if (titulo != null) {
								boolean ehLabel = itemAux.getComponent() instanceof UnicoLabel;

								int larguraAuxiliar = this.getLarguraTituloColuna(titulo, ehLabel);
								larguraTituloColuna = Math.max(larguraTituloColuna, larguraAuxiliar);
							}
						}

						visiveisNaLinha = 0;
					}
				}

				this.defineTamanhoParaComponente(item);
			}
		}

		this.maiorLarguraEsquerda = larguraTituloColuna;
		int larguraColunaLabel = larguraTituloColuna + (this.margem.getLeft() + this.valorAuxiliarEsquerda);
		int alturaLinha = 0;
		boolean linhaVaziaFinalizada = false;

		for (int index = 0; index < list.size(); index++) {
			UnicoFormItem item = (UnicoFormItem) list.get(index);
			boolean adicionaPosicao = ((Component) item.getComponent()).isVisible() ? true : false;
			if (item.getComponent() instanceof UnicoForm) {
				UnicoForm componentePessoal = (UnicoForm) item.getComponent();
				if (componentePessoal.isPackExecutado()) {
					adicionaPosicao = componentePessoal.getPreferredSize().getHeight() > 0 ? true : false;
				}
			}

			if (!adicionaPosicao) {
				if (!linhaVaziaFinalizada && ((item.isPularLinha() && !this.naoConfiguravelUsuario) || (index == list.size() - 1))) {
					if (maxX < x) {
						maxX = x;
					}

					y = y + alturaLinha;
					if (index < list.size() - 1) {
						y = y + this.getEspacoVEntreCampos();
					}
					x = this.margem.getLeft();
					linhaVaziaFinalizada = true;
				}
				continue;
			}

			linhaVaziaFinalizada = false;

			UnicoLabel label = null;
			boolean alinharNaColuna = false;

			// O label so e alinhado na coluna quando o componente inicia uma linha
			if (index != 0) {
				UnicoFormItem itemAux = null;
				for (int index2 = index; index2 > 0; index2--) {
					itemAux = (UnicoFormItem) list.get(index2 - 1);
					if (((Component) itemAux.getComponent()).isVisible() || itemAux.isPularLinha()) {
						break;
					}
				}

				if (itemAux != null && itemAux.isPularLinha()) {
					alinharNaColuna = true;
				}
			} else {
				alinharNaColuna = true;
			}

			if (item.getTitulo() == null && !(item.getComponent() instanceof UnicoLabel)) {
				if (index > 0 && !(list.get(index - 1).getComponent() instanceof UnicoLabel)) {
					x = x + this.getEspacoHEntreCampos();
				} else if (index == 0 && (item.getComponent() instanceof UnicoForm
						|| item.getComponent() instanceof UnicoCheckBox
						|| item.getComponent() instanceof UnicoRadioButton)) {
					x = x + 3;
				}
			} else {
				if (item.getComponent() instanceof UnicoLabel) {
					label = (UnicoLabel) item.getComponent();
				} else {
					label = new UnicoLabel(item.getTitulo());
					if (!Util.stringNullOrEmpty(label.getText())) {
						label.setText(label.getTextoOriginal() + UnicoForm.getSufixoLabel());
					}
				}

				if (alinharNaColuna && larguraColunaLabel > this.margem.getLeft()) {
					if (item.getComponent() instanceof UnicoLabel && item.getLargura() > 0) {
						label.setPreferredSize(new Dimension(item.getLargura(), this.getAlturaCaracterLabel()));
					} else {
						label.setPreferredSize(new Dimension(larguraColunaLabel, this.getAlturaCaracterLabel()));
					}
				} else {
					if (item.getComponent() instanceof UnicoLabel) {
						if (item.getLargura() > 0) {
							label.setPreferredSize(new Dimension(item.getLargura(), this.getAlturaCaracterLabel()));
						} else {
							if (item.getComponent() instanceof UnicoLabelExtra) {
								label.setPreferredSize(new Dimension(
										this.getLarguraString(((UnicoLabelExtra) label).getTextoOriginal()),
										this.getAlturaCaracterLabel()));
							} else {
								label.setPreferredSize(new Dimension(this.getLarguraString(label.getText()), this.getAlturaCaracterLabel()));
							}
						}
					} else {
						label.setPreferredSize(new Dimension(this.getLarguraString(label.getText()), this.getAlturaCaracterLabel()));
					}
				}

				label.setBounds(x, y, label.getPreferredSize().width, label.getPreferredSize().height);
				label.setFont(this.fontLabel);
				this.ajustarLarguraRotuloAvulso(label, item);
				label.setName(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")
						+ item.getId().replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ""));
				this.add(label);

				adicionouComponentes = true;
				if (this.aplicarAlinhamentoPadraoLabel) {
					label.setHorizontalAlignment(this.getAlignmentLabel());
				}

				x = (int) (x + label.getWidth() + this.getEspacoHEntreCampos());

				if (item.getComponent() instanceof UnicoLabel && item.isPularLinha()) {
					y = y
							+ (item.getLinhasAltura() > 0
									? (this.getAlturaCaracterLabel() * item.getLinhasAltura())
									: this.getAlturaCaracterLabel())
							+ this.getEspacoVEntreCampos();

					if (maxX < x) {
						maxX = x;
					}

					x = this.margem.getLeft();
				}
			}

			label = null;

			if (!(item.getComponent() instanceof UnicoLabel)) {
				Component component;

				if (item.getComponent() instanceof UnicoTextArea) {
					component = new JScrollPane((Component) item.getComponent());
					component.setBounds(x, y, item.getLargura() * this.getLarguraCaracter(),
							item.getLinhasAltura() * this.getAlturaCaracterCampo());

					if (alturaLinha < component.getBounds().height) {
						alturaLinha = component.getBounds().height;
					}
				} else if (item.getComponent() instanceof UnicoForm) {
					component = (Component) item.getComponent();

					if (((UnicoForm) component).getTitulo() == null) {
						if (Util.stringNullOrEmpty(item.getTitulo())) {
							x = x + 6;
						}

						if (alinharNaColuna) {
							int maior = ((UnicoForm) component).getMaiorLarguraEsquerda();

							if (maior > 0 && maior < larguraColunaLabel) {
								x = x + (larguraColunaLabel - maior - 13);
							}
						}
					}

					component.setBounds(x, y, component.getPreferredSize().width, component.getPreferredSize().height);

					if (alturaLinha < component.getBounds().height) {
						alturaLinha = component.getBounds().height;
					}
				} else if (item.getComponent() instanceof UnicoPanel && item.getLargura() == 0) {
					component = (Component) item.getComponent();

					if (((UnicoPanel) component).getTitulo() == null && Util.stringNullOrEmpty(item.getTitulo())) {
						x = x + 6;
					}

					component.setBounds(x, y, component.getPreferredSize().width, component.getPreferredSize().height);

					if (alturaLinha < component.getBounds().height) {
						alturaLinha = component.getBounds().height;
					}
				} else {
					component = (Component) item.getComponent();

					int largura = item.getLargura() * this.getLarguraCaracter();
					if (component instanceof UnicoDateField)
					{
						largura = largura + 12;
					}

					int altura = this.getAlturaCaracterCampo();

					// No Mac os combos recebem um pixel a mais de altura
					if (Util.isMac() && (component instanceof JComboBox || component instanceof AbstractComboBox)) {
						altura = altura + 1;
					}

					component.setBounds(x, y, largura, altura);

					if (alturaLinha < component.getBounds().height) {
						alturaLinha = component.getBounds().height;
					}
				}

				component.setFont(this.fontCampo);

				this.ajustarLarguraConteudoFixo(component);

				x = (int) (x + component.getBounds().getWidth() + this.getEspacoHEntreCampos());

				this.add(component);

				adicionouComponentes = true;

				if (item.isPularLinha() || index == list.size() - 1) {
					y = y + alturaLinha;

					if (index < list.size() - 1) {
						y = y + this.getEspacoVEntreCampos();
					}

					if (maxX < x) {
						maxX = x;
					}

					x = this.margem.getLeft();
					alturaLinha = 0;
				}
			}
		}

		if (adicionouComponentes) {
			this.setPreferredSize(new Dimension(maxX + this.margem.getRigth(), y + this.margem.getBotton()));
		} else {
			this.setPreferredSize(new Dimension(0, 0));
		}
	}

	private void configurarFormItemPorVisaoCadastro(UnicoFormItem item) {
		if (this.visaoCadastro != null) {
			CampoVisaoCadastro campoVisaoCadastro = this.visaoCadastro.getCampoVisaoCadastro(item.getId());

			if (campoVisaoCadastro != null) {
				boolean obrigatorio = false;
				Component component = null;

				if (item.getComponent() instanceof UnicoExtraComponente) {
					component = (Component) ((UnicoExtraComponente) item.getComponent()).getFormComponent();
				} else {
					component = (Component) item.getComponent();
				}

				if (component instanceof UnicoFormComponent) {
					if (!((UnicoFormComponent) component).isObrigatorio()) {
						((UnicoFormComponent) component).setObrigatorioPorVisao(campoVisaoCadastro.isObrigatorio());
					}

					obrigatorio = ((UnicoFormComponent) component).isObrigatorio();
				}

				if (!obrigatorio) {
					if (component.isVisible()) {
						component.setVisible(campoVisaoCadastro.isVisivel());
					}

					if (component.isEnabled()) {
						if (item.getComponent() instanceof UnicoExtraComponente) {
							((Component) item.getComponent()).setEnabled(campoVisaoCadastro.isEditavel());
						} else {
							if (component instanceof UnicoFormComponent) {
								((UnicoFormComponent) component).setEditavel(campoVisaoCadastro.isEditavel());
							}

							component.setEnabled(campoVisaoCadastro.isEditavel());
						}
					}
				}
			}
		}
	}

	private void defineTamanhoParaComponente(UnicoFormItem item) {
		if (this.tabela != null && item.isBinding() && !(item.getComponent() instanceof UnicoPromptTextField)) {
			if (item.getComponent() instanceof UnicoTextField || item.getComponent() instanceof UnicoNumberField) {
				if (!item.isTamanhoPeloComponente()) {
					if (DicionarioDados.getInstance().isExisteColuna(this.tabela.toLowerCase(), item.getId().toLowerCase())) {
						final Coluna coluna = DicionarioDados.getInstance().getColuna(this.tabela.toLowerCase(), item.getId().toLowerCase());

						if (item.getComponent() instanceof UnicoTextField) {
							if (coluna.getTipoDado() == br.telnerio.commons.core.sql.model.TipoDadoBase.TEXT) {
								((UnicoTextField) item.getComponent()).setTamanhoMaximo(5000);
							} else {
								((UnicoTextField) item.getComponent()).setTamanhoMaximo(coluna.getTamanho());
							}
						} else if (item.getComponent() instanceof UnicoNumberField) {
							int tamanhoMaximo = coluna.getTamanho();

							if (coluna.getTipoDado() == br.telnerio.commons.core.sql.model.TipoDadoBase.SMALLINT) {
								tamanhoMaximo = 4;
							} else if (coluna.getTipoDado() == br.telnerio.commons.core.sql.model.TipoDadoBase.INT) {
								tamanhoMaximo = 9;
							} else if (coluna.getTipoDado() == br.telnerio.commons.core.sql.model.TipoDadoBase.BIGINT
									|| coluna.getTipoDado() == br.telnerio.commons.core.sql.model.TipoDadoBase.SERIAL) {
								tamanhoMaximo = 18;
							}

							((UnicoNumberField) item.getComponent()).setTamanho(tamanhoMaximo);
							((UnicoNumberField) item.getComponent()).setCasasDecimais(coluna.getDecimal());
						}
					}
				}
			}
		}
	}

	public int getAlignmentLabel() {
		return alignmentLabel;
	}

	public void setAlignmentLabel(int alignmentLabel) {
		this.alignmentLabel = alignmentLabel;
	}

	public void setAplicarAlinhamentoPadraoLabel(boolean aplicarAlinhamentoPadraoLabel) {
		this.aplicarAlinhamentoPadraoLabel = aplicarAlinhamentoPadraoLabel;
	}

	public VisaoCadastro getVisaoCadastro() {
		return visaoCadastro;
	}

	public void setVisaoCadastro(VisaoCadastro visaoCadastro) {
		this.visaoCadastro = visaoCadastro;
	}

	public boolean isAdicionouComponentes() {
		return adicionouComponentes;
	}

	public void setNaoConfiguravelUsuario(boolean semConfiguracoesUsuario) {
		this.naoConfiguravelUsuario = semConfiguracoesUsuario;
	}

	public boolean isNaoConfiguravelUsuario() {
		return this.naoConfiguravelUsuario;
	}

	@Override
	protected void setVisibleFilhos(Container container, boolean visible) {
		if (container instanceof UnicoForm) {
			Collection<UnicoFormItem> itensFiltrosPessoais = ((UnicoForm) container).getMapItens().values();
			for (UnicoFormItem formItem : itensFiltrosPessoais) {
				((Component) formItem.getComponent()).setVisible(visible);
			}
		}
	}

	public void atualizarQuebraDeLinhasDosImpostos() {
		List<UnicoFormItem> itensFormulario = new ArrayList<UnicoFormItem>(this.getMapItens().values());
		boolean containerDeCampoTributarioVisivel = false;
		for (int indice = itensFormulario.size() - 1; indice > -1; indice--) {
			UnicoFormItem formItem = itensFormulario.get(indice);
			if (formItem.getComponent() instanceof UnicoForm
					&& this.possuiComponenteVisivel((UnicoForm) formItem.getComponent())) {
				formItem.setPularLinha(containerDeCampoTributarioVisivel);
				if (!containerDeCampoTributarioVisivel) {
					containerDeCampoTributarioVisivel = true;
				}
			}
		}
	}

	private boolean possuiComponenteVisivel(UnicoForm unicoForm) {
		for (UnicoFormItem formItem : new ArrayList<UnicoFormItem>(unicoForm.getMapItens().values())) {
			if (((Component) formItem.getComponent()).isVisible()) {
				return true;
			}
		}
		return false;
	}

	public Map<String, UnicoFormItem> getMapItens() {
		return mapItens;
	}

	private static class Margem {
		private int top;
		private int left;
		private int rigth;
		private int botton;

		public Margem(int top, int left, int rigth, int botton) {
			super();
			this.top = top;
			this.left = left;
			this.rigth = rigth;
			this.botton = botton;
		}

		public int getBotton() {
			return botton;
		}

		public void setBotton(int botton) {
			this.botton = botton;
		}

		public int getLeft() {
			return left;
		}

		public void setLeft(int left) {
			this.left = left;
		}

		public int getRigth() {
			return rigth;
		}

		public void setRigth(int rigth) {
			this.rigth = rigth;
		}

		public int getTop() {
			return top;
		}

		public void setTop(int top) {
			this.top = top;
		}
	}
}
