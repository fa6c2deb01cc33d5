/*
 * Monthly calendar view of a cash-flow projection, with one cell per day showing inflows, outflows
 * and the running balance. mostrar stores the projection and indexes its daily periods by start
 * date. It also finds the days where the balance turns negative and jumps to the month of the
 * projection start. montar then rebuilds the grid from that shared state. The arrow buttons shift
 * the month through mudarMes, which does nothing until mostrar has run once, and clicking a day
 * that has a period passes that period to the consumer given to the constructor.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

public class FluxoCaixaCalendarioPanel extends JPanel 
{

	/**
	 * Inflow colour; COR_SAIDA below is reused for outflow lines, negative balance lines and the
	 * thick border on days that turn negative.
	 */
	private static final Color COR_ENTRADA = new Color(0x2e, 0x9e, 0x5b);
	private static final Color COR_SAIDA = new Color(0xd9, 0x53, 0x4f);
	private static final Color COR_TEXTO_SUAVE = new Color(0x6e, 0x6e, 0x6e);
	private static final Color COR_BORDA = new Color(0xdc, 0xdc, 0xdc);
	private static final Color COR_HOJE = new Color(0xfd, 0xf6, 0xdd);
	/**
	 * Background for padding cells and for days that have no projected period.
	 */
	private static final Color COR_VAZIO = new Color(0xf7, 0xf7, 0xf7);

	/**
	 * Seven header labels, placed in order across a one-row, seven-column grid that lines up with
	 * the Monday-first day grid built in montar.
	 */
	private static final String[] DIAS_SEMANA = 
		{
			ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
			CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 
			ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
			CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 
			ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
			CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 
			ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
		};

	private static final DateTimeFormatter FORMATO_MES = DateTimeFormatter.ofPattern(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), new Locale(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));

	private final JLabel labelMes = new JLabel("", SwingConstants.CENTER);
	/**
	 * Zero rows lets the grid grow as needed; its seven columns fill left to right, so the leading
	 * padding cells put day 1 under its weekday.
	 */
	private final JPanel grade = new JPanel(new GridLayout(0, 7));
	/**
	 * Invoked without a null check whenever a day cell that has a period is clicked.
	 */
	final Consumer<FluxoCaixaProjecaoPeriodo> aoSelecionarDia;

	private FluxoCaixaProjecao projecao;

	/**
	 * Filled by mostrar and read by montar and criarCelula; mes always holds the first day of the
	 * month on screen.
	 */
	private Map<LocalDate, FluxoCaixaProjecaoPeriodo> diasPorData;
	private Set<LocalDate> diasQueViramNegativos;
	private LocalDate mes;

	public FluxoCaixaCalendarioPanel(Consumer<FluxoCaixaProjecaoPeriodo> aoSelecionarDia) 
	{
		super(new BorderLayout());
		this.aoSelecionarDia = aoSelecionarDia;
		setBackground(Color.WHITE);
		grade.setBackground(Color.WHITE);
		labelMes.setFont(labelMes.getFont().deriveFont(Font.BOLD, 13f));

		BasicArrowButton anterior = new BasicArrowButton(SwingConstants.WEST);

		anterior.setToolTipText(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

		anterior.addActionListener(e -> mudarMes(-1));

		BasicArrowButton proximo = new BasicArrowButton(SwingConstants.EAST);

		proximo.setToolTipText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

		proximo.addActionListener(e -> mudarMes(1));

		JPanel cabecalho = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 4));

		cabecalho.setBackground(Color.WHITE);

		cabecalho.add(anterior);

		cabecalho.add(labelMes);

		cabecalho.add(proximo);

		JPanel diasSemana = new JPanel(new GridLayout(1, 7));

		diasSemana.setBackground(Color.WHITE);

		for (String diaSemana : DIAS_SEMANA) 
		{
			JLabel label = new JLabel(diaSemana, SwingConstants.CENTER);

			label.setForeground(COR_TEXTO_SUAVE);

			diasSemana.add(label);
		}

		JPanel topo = new JPanel(new BorderLayout());

		topo.add(cabecalho, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

		topo.add(diasSemana, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

		add(topo, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

		add(grade, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
	}

	public void mostrar(FluxoCaixaProjecao projecao) 
	{
		this.projecao = projecao;

		// Collectors.toMap throws IllegalStateException if two periods share a start date, so the
		// projection needs one period per start date.
		diasPorData = projecao.getDias().stream()
				.collect(Collectors.toMap(FluxoCaixaProjecaoPeriodo::getInicio, Function.identity()));

		diasQueViramNegativos = getDiasQueViramNegativos(projecao.getDias(), projecao.getSaldoInicial());

		// Always day 1, which montar relies on to count the leading cells and to derive the month
		// end.
		mes = projecao.getDataInicial().withDayOfMonth(1);

		montar();
	}

	// Dias em que o saldo passa de não negativo para negativo
	private Set<LocalDate> getDiasQueViramNegativos(List<FluxoCaixaProjecaoPeriodo> periodos, BigDecimal saldoInicial) 
	{
		Set<LocalDate> dias = new HashSet<>();
		// Seeding from the initial balance marks the first period if the projection opens
		// non-negative and drops below zero at once. Example: initial 100, then balances -5, -10,
		// 3, -1 marks only the first and fourth days.
		boolean negativoAnterior = saldoInicial.signum() < 0;
		for (FluxoCaixaProjecaoPeriodo periodo : periodos) 
		{
			if (periodo.isSaldoNegativo() && !negativoAnterior) 
			{
				dias.add(periodo.getInicio());
			}
			// Later comparisons use each period's own flag, so only the first day of every
			// negative run is collected.
			negativoAnterior = periodo.isSaldoNegativo();
		}
		return dias;
	}

	private void mudarMes(int diferenca) 
	{
		if (projecao != null) 
		{
			// Day 1 plus whole months stays on day 1, so the invariant on mes holds.
			mes = mes.plusMonths(diferenca);
			montar();
		}
	}

	private void montar() 
	{
		String nomeMes = mes.format(FORMATO_MES);
		// Only the first character of the formatted month name is uppercased.
		labelMes.setText(new StringBuilder().insert(0, nomeMes.substring(0, 1).toUpperCase()).append(nomeMes.substring(1)).toString());
		// Cells from the previously shown month must go, otherwise the new ones would be appended
		// after them.
		grade.removeAll();

		// Células vazias antes do primeiro dia, com a semana começando na segunda-feira
		int dataDaSemana = mes.getDayOfWeek().getValue() - 1;

		// A month starting on Wednesday gives 3 - 1 = 2 empty cells before day 1, while a Monday
		// start gives none.
		for (int i = 0; i < dataDaSemana; i++) 
		{
			grade.add(criarCelulaVazia());
		}

		// First day of the next month minus one day, e.g. 31 for January or 29 for February in a
		// leap year.
		LocalDate fimDoMes = mes.plusMonths(1).minusDays(1);

		for (LocalDate data = mes; !data.isAfter(fimDoMes); data = data.plusDays(1)) 
		{
			// Dates missing from the map get null and are drawn as plain, non-clickable cells.
			grade.add(criarCelula(data, diasPorData.get(data)));
		}

		// Completa a última semana com células vazias
		int resto = (dataDaSemana + fimDoMes.getDayOfMonth()) % 7;

		// Example: 2 leading cells plus 31 days is 33, remainder 5, so 2 trailing cells complete
		// five full weeks; a remainder of 0 adds nothing.
		for (int i = 0; resto > 0 && i < 7 - resto; i++) 
		{
			grade.add(criarCelulaVazia());
		}
		// Needed after removeAll and add on a container already on screen, so that layout and
		// painting pick up the new cells.
		grade.revalidate();
		grade.repaint();
	}

	private JPanel criarCelulaVazia() 
	{
		JPanel celula = new JPanel();

		celula.setBackground(COR_VAZIO);

		celula.setBorder(BorderFactory.createLineBorder(COR_BORDA));
		return celula;
	}

	private JPanel criarCelula(LocalDate data, FluxoCaixaProjecaoPeriodo dia) 
	{
		JPanel celula = new JPanel();

		celula.setLayout(new BoxLayout(celula, BoxLayout.Y_AXIS));

		// A day with no period stays COR_VAZIO even when it is today; otherwise the projection's
		// current date gets COR_HOJE.
		celula.setBackground(dia == null ? COR_VAZIO : data.equals(projecao.getHoje()) ? COR_HOJE : Color.WHITE);
		// The 2-pixel outflow-coloured border appears only on dates collected in
		// diasQueViramNegativos.
		Border borda = diasQueViramNegativos.contains(data) ? BorderFactory.createLineBorder(COR_SAIDA, 2) : BorderFactory.createLineBorder(COR_BORDA);

		celula.setBorder(BorderFactory.createCompoundBorder(borda, BorderFactory.createEmptyBorder(2, 4, 2, 4)));

		JLabel numeroDia = new JLabel(String.valueOf(data.getDayOfMonth()));

		numeroDia.setFont(numeroDia.getFont().deriveFont(Font.BOLD));

		celula.add(numeroDia);

		// Days without a period stop at the number: no amount lines, no hand cursor and no click
		// listener.
		if (dia == null) 
		{
			return celula;
		}

		if (temValor(dia.getEntradas())) 
		{
			celula.add(criarLinha(new StringBuilder().insert(0, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).append(formatar(dia.getEntradas())).toString(), COR_ENTRADA, false));
		}

		if (temValor(dia.getSaidas())) 
		{
			celula.add(criarLinha(new StringBuilder().insert(0, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(formatar(dia.getSaidas())).toString(), COR_SAIDA, false));
		}

		// The balance line is always shown, in bold and in the outflow colour when the balance is
		// negative.
		celula.add(criarLinha(new StringBuilder().insert(0, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).append(formatar(dia.getSaldoAcumulado())).toString(), dia.isSaldoNegativo() ? COR_SAIDA : COR_TEXTO_SUAVE, dia.isSaldoNegativo()));

		celula.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		celula.addMouseListener(new MouseAdapter() 
		{
			@Override
			public void mouseClicked(MouseEvent e) 
			{
				// Passes the period captured when this cell was built; each montar builds new
				// cells with fresh captures.
				aoSelecionarDia.accept(dia);
			}
		});

		return celula;
	}

	private JLabel criarLinha(String texto, Color cor, boolean negrito) 
	{
		JLabel label = new JLabel(texto);
		label.setForeground(cor);
		label.setFont(label.getFont().deriveFont(negrito ? Font.BOLD : Font.PLAIN, 11f));
		return label;
	}

	private boolean temValor(BigDecimal valor) 
	{
		// Rounds the absolute value to whole units, so 0.4 hides the line while 0.5 or -0.5 shows
		// it; null also hides it.
		return valor != null && valor.abs().setScale(0, RoundingMode.HALF_UP).signum() != 0;
	}

	private String formatar(BigDecimal valor) 
	{
		// The result is trimmed so the label carries no surrounding spaces from the formatted
		// text.
		return Util.formataNumero(valor, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 20).trim();
	}

}
